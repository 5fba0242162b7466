/*
 * Drives the scanner through the platform ScanManager. Scan results arrive as broadcasts with
 * byte-array barcodes, which are decoded as UTF-8 and passed to mScanCallback. Continuous scanning
 * uses the hardware continuous trigger mode when the firmware build date is after a cutoff. On
 * older builds it falls back to the DeviceAutoScan loop, which each result resets. SN, time, home
 * key and status bar are delegated to DeviceTool.
 */
package com.brivitro.pda.device.urovo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.device.ScanManager;
import android.device.scanner.configuration.Triggering;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.Log;

import com.brivitro.pda.device.api.LogHelper;
import com.brivitro.pda.device.api.device.AndroidScanDevice;
import com.brivitro.pda.device.api.model.DeviceMap;
import com.brivitro.pda.device.api.utils.DeviceAutoScan;
import com.brivitro.pda.device.urovo.utils.DeviceTool;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * 优博讯PDA设备
 */
public class UrovoDevice extends AndroidScanDevice {
    private static final String TAG = "UrovoDevice";

    private ScanDataReceiver receiver = null;
    private ScanManager mScanManager;
    private DeviceAutoScan mAutoScan;

    private static final String SCAN_ACTION = "urovo.rcv.message";// 扫描结束action
    private static final String EXTRA_BARCODE_TYPE = "barcodeType";
    /**
     * Intent extras are looked up by exact key, so this spelling must stay as it is.
     */
    private static final String EXTRA_BARCODE = "barocode";
    private static final String EXTRA_LENGTH = "length";
    private static final String charset = "UTF-8";

    public UrovoDevice() {
        LogHelper.d(TAG, "初始化优博讯SDK");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // mAutoScan is created before the receiver is registered, because onReceive calls
        // mAutoScan.reset.
        mAutoScan = new DeviceAutoScan(this);
        mScanManager = new ScanManager();
        receiver = new ScanDataReceiver();
        context.registerReceiver(receiver, new IntentFilter(SCAN_ACTION));
        mScanManager.switchOutputMode(0);
    }

    @Override
    public void destroy() {
        // Teardown order: stop decoding, lock the trigger when getTriggerLockState is true, close
        // the scanner when it is open, then unregister the receiver.
        super.destroy();
        if (mScanManager != null) {
            mScanManager.stopDecode();
        }
        boolean isClosed = mScanManager.getTriggerLockState();
        if (mScanManager != null && isClosed) {
            mScanManager.lockTriggler();
        }
        boolean isOpened = mScanManager.getScannerState();
        if (mScanManager != null && isOpened) {
            mScanManager.closeScanner();
        }
        mAppContext.unregisterReceiver(receiver);
    }

    /** 是否支持连续扫描 */
    private boolean supportContinuousScan(){
        boolean isSupportContinuous = false;
        // The date is formatted as yyyy-MM-dd, so string order matches date order. For example,
        // "2015-03-01" compares greater and is accepted, while a build on the cutoff day compares
        // equal and is not.
        String buildTime = DateFormat.format("yyyy-MM-dd", Build.TIME).toString();
        if (buildTime.compareTo("2014-12-05") > 0) {
            isSupportContinuous = true;
        }
        return isSupportContinuous;
    }

    @Override
    public void startScan() {
        // Any decode in progress is stopped, with a 100 ms pause before restarting. The finally
        // block still starts decoding if the sleep is interrupted.
        mScanManager.stopDecode();
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            mScanManager.startDecode();
        }
    }

    @Override
    public void stopScan() {
        mScanManager.stopDecode();
    }

    @Override
    public void startAutoScan() {
        if (supportContinuousScan()){
            mScanManager.setTriggerMode(Triggering.CONTINUOUS);
        } else {
            mAutoScan.start();
        }
    }

    @Override
    public void stopAutoScan() {
        if (supportContinuousScan()){
            // HOST mode returns triggering to host control. The fallback path stops the current
            // decode and then the software loop.
            mScanManager.setTriggerMode(Triggering.HOST);
        } else {
            stopScan();
            mAutoScan.stop();
        }
    }

    @Override
    public void setAutoScanSpeed(long interval) {}

    @Override
    public void getSN() {
        LogHelper.d(TAG, "获取SN");
        // The SN is read synchronously from DeviceTool, logged and delivered in the same call.
        String sn = DeviceTool.getDeviceId();
        LogHelper.d(TAG, "SN:" + sn);
        if (mOnSNListener != null) {
            mOnSNListener.onSNResult(sn, DeviceMap.getDeviceType().name());
        }
    }

    @Override
    public void setTime(long ms) {
        DeviceTool.setSystemTime(ms);
    }

    @Override
    public void setKeyHomeEnable(boolean enable) {
        DeviceTool.enableHomeKey(enable);
    }

    @Override
    public void setStatusBarEnable(boolean enable) {
        DeviceTool.enableStatusBar(enable);
    }

    private class ScanDataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (SCAN_ACTION.equals(action)) {
                byte[] barcode;
                byte barcodeType = intent.getByteExtra(EXTRA_BARCODE_TYPE, (byte) 0);
                barcode = intent.getByteArrayExtra(EXTRA_BARCODE);
                // Broadcasts without barcode bytes are ignored.
                if (barcode == null)return;
                // A missing length defaults to 0, which yields an empty string. A length larger
                // than the array makes the String constructor throw, which the general catch
                // prints.
                int barcodelen = intent.getIntExtra(EXTRA_LENGTH, 0);
                Log.d(TAG, Arrays.toString(barcode));
                try {

                    String barCode = new String(barcode, 0, barcodelen, charset);
                    // The auto-scan loop is reset before the callback, whether or not a callback
                    // is set.
                    mAutoScan.reset();
                    if (mScanCallback != null) {
                        mScanCallback.onScanResult(barCode);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("com.android.receive_pda_sn".equals(action)) {
                String sn = intent.getStringExtra("pda_sn");
                if (mOnSNListener != null) {
                    mOnSNListener.onSNResult(sn, DeviceMap.getDeviceType().name());
                }
            }
        }

    }

}
