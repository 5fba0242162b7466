/*
 * Adapts a scanner driven through the HardwareManager SDK to the BaseDevice contract. init must
 * run before anything else: it creates the auto-scan helper, broadcasts a scan-mode switch, opens
 * the SDK Scanner with a listener that forwards decoded text to the scan listener, and registers a
 * receiver for the scan-button broadcast. destroy reverses the last two steps. Build.MODEL drives
 * most branches. Models matched by isNewEvrovel run continuous scanning through the SDK's static
 * ScannerConfig fields instead of DeviceAutoScan. The G1 swaps the F1 and F2 roles and restarts
 * the scanner before each scan. Serial-number lookup also falls through several sources depending
 * on the model.
 */
package com.brivitro.pda.device.evrovel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.device.DeviceManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.evrovel.hardware.HardwareManager;
import com.evrovel.hardware.KEY_CODE;
import com.evrovel.hardware.scanner.Scanner;
import com.evrovel.hardware.scanner.ScannerConfig;
import com.evrovel.hy.device.ProductInfo;
import com.brivitro.pda.device.api.LogHelper;
import com.brivitro.pda.device.api.device.BaseDevice;
import com.brivitro.pda.device.api.model.AndroidScan;
import com.brivitro.pda.device.api.model.DeviceMap;
import com.brivitro.pda.device.api.utils.DeviceAutoScan;
import com.brivitro.pda.device.api.utils.DeviceInfoUtil;

public class EvrovelDevice extends BaseDevice {

    private static final String TAG = "EvrovelDevice";
    private static final String SCAN_KEY_ACTION = "android.intent.action.SCANNER_BUTTON_DOWN";

    /**
     * Software repeat-scan helper, used only for models not matched by isNewEvrovel; every scanner
     * callback resets it.
     */
    private DeviceAutoScan mAutoScan;
    private Scanner mScanner;

    private PdaDataReceiver mPdaDataReceiver;

    public EvrovelDevice() {
        LogHelper.d(TAG, "初始化极客SDK");
    }


    @Override
    public void init(Context context) {
        super.init(context);
        mAutoScan = new DeviceAutoScan(this);

        setScanModel(mAppContext, 1);

        HardwareManager.getInstance().init(context);
        mScanner = HardwareManager.getInstance().getScanner();
        mScanner.setScannerListener(new Scanner.ScannerListener() {
            @Override
            public void getScanData(String scanData) {
                // The reset happens before the filter below, so even a dropped result restarts the
                // helper's cycle.
                mAutoScan.reset();
                // Any result containing an opening brace anywhere is discarded and never reaches
                // the scan listener; for example "a{b" is dropped and "123456" is forwarded.
                if (scanData.contains("{")) {
                    return;
                }
                if (getOnScanListener() != null) {

                    getOnScanListener().onScanResult(scanData);
                }
            }

            @Override
            public void getWeight(String weight) {

            }

            @Override
            public void getData(String data, String s1) {
                LogHelper.d(TAG, "data=" + data + " s1=" + s1);
            }
        });
        // The scanner is opened only after its listener is attached. 100 is then written into the
        // SDK's global auto-scan wait, which setAutoScanSpeed overwrites later on isNewEvrovel
        // models.
        mScanner.open();
        ScannerConfig.autoScanWaitTime = 100;

        mPdaDataReceiver = new PdaDataReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(SCAN_KEY_ACTION);
        // The receiver is registered on mAppContext, and destroy unregisters it from the same
        // context.
        mAppContext.registerReceiver(mPdaDataReceiver, filter);
    }

    @Override
    public void destroy() {
        mScanner.close();
        mAppContext.unregisterReceiver(mPdaDataReceiver);
    }

    /**
     * Any of these five SDK key codes fires a single scan through startScan.
     */
    private boolean hasScanKey(int keyCode) {
        return keyCode == KEY_CODE.SCAN_LEFT_SHANG || keyCode == KEY_CODE.SCAN_LEFT_XIA
                || keyCode == KEY_CODE.SCAN_RIGHT_SHANG || keyCode == KEY_CODE.SCAN_RIGHT_XIA
                || keyCode == KEY_CODE.SCAN_SHOOT;
    }

    private boolean isEvrovelG1() {
        return "G1".equals(Build.MODEL);
    }

    private boolean hasF1Key(int keyCode) {
        return keyCode == KEY_CODE.F1;
    }

    private boolean hasF2Key(int keyCode) {
        return keyCode == KEY_CODE.F2;
    }

    private boolean hasF3Key(int keyCode) {
        return keyCode == KEY_CODE.F3;
    }

    @Override
    public boolean keyDown(int keyCode, KeyEvent event) {

        LogHelper.d(TAG, "F1 > " + KEY_CODE.F1);
        LogHelper.d(TAG, "F2 > " + KEY_CODE.F2);
        LogHelper.d(TAG, "F3 > " + KEY_CODE.F3);

        // Order of checks: scan keys first, then F1, F2 and F3, and only then the volume keys on
        // isNewEvrovel models. Every handled key returns true so the event is consumed; anything
        // else falls through to BaseDevice. On a G1, F1 starts auto-scan and F2 locks; on all
        // other models those two roles are swapped.
        if (hasScanKey(keyCode)) {
            startScan();
            return true;
        } else if (hasF1Key(keyCode)) {
            if (isEvrovelG1()) {
                onKeyStartAutoScan();
            } else {
                onKeyLock(keyCode);
            }
            return true;
        } else if (hasF2Key(keyCode)) {
            if (isEvrovelG1()) {
                onKeyLock(keyCode);
            } else {
                onKeyStartAutoScan();
            }
            return true;
        } else if (hasF3Key(keyCode)) {
            onKeyStopAutoScan();
            return true;
        } else if (isNewEvrovel()) {
            // Volume up turns continuous scanning on and volume down turns it off. Both go through
            // startAutoScanForX7, so both also call scan once.
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                startAutoScanForX7(true);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                startAutoScanForX7(false);
                return true;
            }
        }

        return super.keyDown(keyCode, event);
    }


    /**
     * Writes the SDK's static isAutoScan flag, then calls scan whether the flag is true or false.
     * The flag is global and is shared by startAutoScan, stopAutoScan and the volume keys.
     */
    private void startAutoScanForX7(boolean useAutoScan){
        ScannerConfig.isAutoScan = useAutoScan;
        if (mScanner != null) {
            mScanner.scan();
        }
    }


    /**
     * Exact, case-sensitive model names whose serial number is read from
     * DeviceManager.getDeviceId.
     */
    private boolean useDeviceManagerSN() {
        return "sq39Q".equals(Build.MODEL) || "msm8610".equals(Build.MODEL) || "S7".equals(Build.MODEL);
    }

    /**
     * @return 是否新的极客
     */
    @Deprecated
    public static boolean isNewEvrovel() {
        // Case-insensitive substring test on Build.MODEL. For example, "abc x7 pro" upper-cases to
        // "ABC X7 PRO" and matches on "X7".
        return Build.MODEL.toUpperCase().contains("REDMI 5 PLUS") ||
                Build.MODEL.toUpperCase().contains("OD105") ||
                Build.MODEL.toUpperCase().contains("SHT") ||
                Build.MODEL.toUpperCase().contains("ZTO-C") ||
                Build.MODEL.toUpperCase().contains("X7")||
                Build.MODEL.toUpperCase().contains("NEOLIX")
                ;
    }


    @Override
    public void getSN() {
        LogHelper.d(TAG, "获取SN");
        // Priority order: DeviceManager models first. isNewEvrovel models then get "X7" prefixed
        // to the device id. Otherwise ProductInfo is tried, then the device id, and finally
        // AndroidScan.requestSn, which is the one path here that does not call onSNResult.
        if (useDeviceManagerSN()) {
            onSNResult(new DeviceManager().getDeviceId());
        } else if (isNewEvrovel()) {
            String sn = "X7" + DeviceInfoUtil.getDeviceId(mAppContext);
            onSNResult(sn);
        } else {
            ProductInfo productInfo = new ProductInfo();
            String sn1 = productInfo.getSN(mAppContext);

            LogHelper.d(TAG, "sn1 = " + sn1);
            // A candidate must be non-empty and longer than two characters. A value such as "ab"
            // falls through to the next source.
            if (!TextUtils.isEmpty(sn1) && sn1.length() > 2) {
                onSNResult(sn1);
            } else {
                String sn2 = DeviceInfoUtil.getDeviceId(mAppContext);
                LogHelper.d(TAG, "sn2 = " + sn2);
                if (!TextUtils.isEmpty(sn2) && sn2.length() > 2) {
                    onSNResult(sn2);
                } else {
                    AndroidScan.requestSn(mAppContext);
                }
            }
        }
    }

    /**
     * Tags the SN with the current DeviceMap type name, and drops it silently when no SN listener
     * is set.
     */
    private void onSNResult(String sn) {
        if (mOnSNListener != null) {
            mOnSNListener.onSNResult(sn, DeviceMap.getDeviceType().name());
        }
    }

    @Override
    public void startScan() {
        LogHelper.d(TAG, "startScan");
        // On a G1 the scanner is stopped and the calling thread sleeps 100 ms before scanning
        // again. The finally block makes scan run even if the sleep is interrupted. The sleep
        // blocks whoever calls this, keyDown included.
        if (isEvrovelG1()) {
            mScanner.stop();
            LogHelper.d(TAG, "startScan");
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                mScanner.scan();
            }

        } else {
            mScanner.scan();
        }

    }

    @Override
    public void stopScan() {
        LogHelper.d(TAG, "stopScan");
        mScanner.stop();
    }

    @Override
    public void startAutoScan() {
        System.out.println("startAutoScan");
        // isNewEvrovel models use the SDK flag, with the scan call that comes with it. Other
        // models use the software helper, and stopAutoScan below follows the same split.
        if (isNewEvrovel()) {

            startAutoScanForX7(true);


        } else {
            mAutoScan.start();
        }
    }

    @Override
    public void stopAutoScan() {
        LogHelper.d(TAG, "stopAutoScan");

        if (isNewEvrovel()) {
            startAutoScanForX7(false);
        } else {
            mAutoScan.stop();
        }

    }

    /**
     * Connection is reported as present unconditionally; connect and disconnect below do nothing.
     */
    @Override
    public boolean checkConnect() {
        return true;
    }

    @Override
    public void connect() {

    }

    @Override
    public void disconnect() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume(Context context) {

    }

    @Override
    public void setKeyHomeEnable(boolean enable) {
    }

    @Override
    public void setStatusBarEnable(boolean enable) {
    }

    @Override
    public String[] getLockShortKeyNames() {
        // Display labels for the lock shortcut keys, returned in a new array on each call.
        return new String[]{"Fn+1", "1", "音量键上"};
    }

    @Override
    public void setAutoScanSpeed(long speed) {
        // On isNewEvrovel models speed is narrowed to int for the SDK wait, so values past
        // Integer.MAX_VALUE wrap; for example, 2147483648 becomes -2147483648. Other models pass
        // the full long to the helper.
        if (isNewEvrovel()) {
            ScannerConfig.autoScanWaitTime = (int) speed;
        } else {
            mAutoScan.setSpeed(speed);
        }
    }


    @Override
    public void setTime(long time) {
        // This check is case-sensitive, unlike isNewEvrovel. Matching models get a vendor
        // broadcast with the time as a long extra; all others go through AndroidScan.setTime.
        if (Build.MODEL.contains("EVROVEL_")) {
            Intent intent = new Intent("com.evrovel.action.SET_DATETIME");
            intent.putExtra("datetime", time);
            mAppContext.sendBroadcast(intent);
        } else {
            AndroidScan.setTime(mAppContext, time);
        }
    }


    /**
     * 设置扫描方式
     *
     * @param context context
     * @param model   扫描模式
     */
    public static void setScanModel(Context context, int model) {
        // Broadcast and forget: nothing here waits for or checks a reply. init passes 1.
        Intent intent = new Intent("com.evrovel.action.HARDWARE_SCAN_SWITCH");
        intent.putExtra("extra", model);
        context.sendBroadcast(intent);
    }

    /**
     * Handles the scan-button broadcast by reopening the scanner and calling startScan, so on a G1
     * the stop, sleep and scan sequence also runs here.
     */
    private class PdaDataReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Only this action is registered in init, but the action is still checked, so any
            // other intent delivered here is ignored.
            if (SCAN_KEY_ACTION.equals(intent.getAction())) {
                LogHelper.d(TAG, "X7 手动出光");
                if (mScanner != null) {
                    mScanner.open();
                    startScan();
                }
            }
        }
    }
}
