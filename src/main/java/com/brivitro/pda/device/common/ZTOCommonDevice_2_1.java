/*
 * Drives a scanner device by sending Android broadcast intents through the shared ScanEventManager
 * and handling the replies in an OnScanCallback. Each command intent names an action and carries a
 * fresh random UUID under cmd_id, with any argument under cmd_value. init() must run before
 * scanning: it creates the DeviceAutoScan helper, initialises the manager, registers the callback,
 * sets output model 1 and asks whether OCR is supported, while destroy() unregisters the callback
 * and closes the manager. Hardware keys drive auto-scan, whose running state lives in isScanning
 * and is pushed to the auto-scan listener.
 */
package com.brivitro.pda.device.common;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;

import com.brivitro.pda.device.api.LogHelper;
import com.brivitro.pda.device.api.device.BaseDevice;
import com.brivitro.pda.device.api.utils.DeviceAutoScan;
import com.brivitro.pda.device.common.base.OnScanCallback;
import com.brivitro.pda.device.common.base.ScanEventManager;

import java.util.UUID;

/**
 * 中通通用的设备
 */

public class ZTOCommonDevice_2_1 extends BaseDevice {
    private static final String TAG = "ZTOCommonDevice_2_1";
    protected final String cmdId = "cmd_id";
    protected final String cmdValue = "cmd_value";
    /**
     * Created in init(); auto-scan start and stop, setAutoScanContinuTime and scan-result handling
     * all use it, so none of them may run before init().
     */
    private DeviceAutoScan mAutoScan;

    /**
     * Process-wide singleton obtained at construction; destroy() closes it.
     */
    private ScanEventManager scanEventManager = ScanEventManager.getInstance();
    public ZTOCommonDevice_2_1(){
        LogHelper.d(TAG,"初始化中通PDA 2.1 协议");
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume(Context context) {
    }

    @Override
    public void init(Context context) {
        super.init(context);
        mAutoScan = new DeviceAutoScan(this);
        // The manager is initialised before the callback is registered and before the first
        // broadcasts below are sent through it.
        scanEventManager.init(context);

        scanEventManager.registerScanCallback(callback);
        setScanOutputModel(1);
        // The answer to this query arrives later in callback.getOcrState, so getOcrState() reads
        // false until then.
        sendOcrStateBroadcast();
    }

    @Override
    public void destroy() {
        scanEventManager.unregisterScanCallback(callback);
        scanEventManager.close();
    }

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
    public void getSN() {
        LogHelper.d(TAG,"获取SN");
        Intent intent = new Intent("com.android.zto.pda.action.get_sn");
        // The reply comes back through callback.receiveSn, which forwards the serial together with
        // Build.BRAND to mOnSNListener.
        intent.putExtra(cmdId, UUID.randomUUID().toString());
        scanEventManager.sendBroadcast(intent);
    }

    public void sendOcrStateBroadcast(){
        LogHelper.d(TAG,"获取是否支持OCR");
        Intent intent = new Intent("com.android.zto.pda.action.ocr_support");
        intent.putExtra(cmdId, UUID.randomUUID().toString());
        scanEventManager.sendBroadcast(intent);
    }

    private boolean ocrState = false; //默认不支持

    @Override
    public boolean getOcrState() {
        return ocrState;
    }

    private final String scanContinueTime = "scan_continue_time"; // 长按连续扫描时间

    private final String ocrScan = "ocr_scan";

    /**
     * Default 3001 ms; startScan adds one more, so the device receives 3002 unless
     * setScanContinuTime changes it (for example, 2000 is sent as 2001).
     */
    private int continueTime = 3000 + 1;

    private boolean openOcr = false;

    @Override
    public void startScan() {
        Intent intent = new Intent("com.android.zto.pda.action.start_scan");
        intent.putExtra(cmdId, UUID.randomUUID().toString());
        intent.putExtra(scanContinueTime, continueTime + 1);
        Log.d("ScanEventManager","openOcr="+openOcr);
        // The OCR flag comes from setOpenOcr and only affects start_scan intents sent after it;
        // setOpenOcr itself also broadcasts ocr_power.
        intent.putExtra(ocrScan, openOcr);
        scanEventManager.sendBroadcast(intent);
    }

    @Override
    public void setScanContinuTime(int time) {
        continueTime = time;
    }

    @Override
    public void setAutoScanContinuTime(int time) {
        mAutoScan.setTimeOut(time);
    }

    @Override
    public void stopScan() {
        Log.d(TAG, "发送停止扫描广播");
        Intent intent = new Intent("com.android.zto.pda.action.stop_scan");
        intent.putExtra(cmdId, UUID.randomUUID().toString());
        scanEventManager.sendBroadcast(intent);
    }

    boolean isScanning = false;
    @Override
    public void startAutoScan() {
        LogHelper.d(TAG,"startAutoScan");
        // The flag is set before the helper starts, so getAutoScanState and the key handlers
        // already see the new state when the listener is told.
        isScanning = true;
        mAutoScan.start();
        if(mAutoScanListener!=null){
            mAutoScanListener.onAutoScanStateChanged(isScanning);
        }
    }

    @Override
    public void setAutoScanSpeed(long speed) {
        LogHelper.d(TAG,"设置扫描间隔");
        mAutoScan.setSpeed(speed);
    }

    @Override
    public void stopAutoScan() {
        LogHelper.d(TAG,"stopAutoScan");
        isScanning = false;
        mAutoScan.stop();
        if(mAutoScanListener!=null){
            mAutoScanListener.onAutoScanStateChanged(isScanning);
        }
    }

    @Override
    public void setTime(long timeMillis) {
        // Sends the same set_systime action as setSysTime; the device's answer reaches the setting
        // listener via callback.setSysTime.
        Intent intent = new Intent("com.android.zto.pda.action.set_systime");
        intent.putExtra(cmdId, UUID.randomUUID().toString());
        intent.putExtra(cmdValue, timeMillis);
        scanEventManager.sendBroadcast(intent);
    }

    @Override
    public void setKeyHomeEnable(boolean enable) {
        Intent intent = new Intent("com.android.zto.pda.action.allow_click_home_key");
        intent.putExtra(cmdId, UUID.randomUUID().toString());
        intent.putExtra(cmdValue, enable);
        scanEventManager.sendBroadcast(intent);
    }

    @Override
    public void setStatusBarEnable(boolean enable) {
        Intent intent = new Intent("com.android.zto.pda.action.allow_pull_statusbar");
        intent.putExtra(cmdId, UUID.randomUUID().toString());
        intent.putExtra(cmdValue, enable);
        scanEventManager.sendBroadcast(intent);
    }

    @Override
    public void setScanLight(boolean value) {
        Intent intent = new Intent("com.android.zto.pda.action.set_scan_light");
        intent.putExtra(cmdId, UUID.randomUUID().toString());
        intent.putExtra(cmdValue, value);
        scanEventManager.sendBroadcast(intent);
    }

    @Override
    public void setScanInterval(long time) {
        Intent intent = new Intent("com.android.zto.pda.action.set_scan_interval");
        intent.putExtra(cmdId, UUID.randomUUID().toString());
        intent.putExtra(cmdValue, time);
        scanEventManager.sendBroadcast(intent);
    }

    @Override
    public void setScanDelayInterval(long time) {
        Intent intent = new Intent("com.android.zto.pda.action.set_scan_delay_interval");
        intent.putExtra(cmdId, UUID.randomUUID().toString());
        intent.putExtra(cmdValue, time);
        scanEventManager.sendBroadcast(intent);
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    @Override
    public void allowRecycleScan(boolean value) {
        Intent intent = new Intent("com.android.zto.pda.action.start_recycle_scan");
        intent.putExtra(cmdId, UUID.randomUUID().toString());
        intent.putExtra(cmdValue, value);
        scanEventManager.sendBroadcast(intent);
    }

    @Override
    public void setSysTime(long time) {
        Intent intent = new Intent("com.android.zto.pda.action.set_systime");
        intent.putExtra(cmdId, UUID.randomUUID().toString());
        intent.putExtra(cmdValue, time);
        scanEventManager.sendBroadcast(intent);
    }

    @Override
    public void setScanOutputModel(int model) {
        Intent intent = new Intent("com.android.zto.pda.action.scan_output_model");
        intent.putExtra(cmdId, UUID.randomUUID().toString());
        intent.putExtra(cmdValue, model);
        scanEventManager.sendBroadcast(intent);
    }

    @Override
    public void setKeyTaskEnable(boolean enable) {
        Intent intent = new Intent("com.android.zto.pda.action.allow_click_switch_task_key");
        intent.putExtra(cmdId, UUID.randomUUID().toString());
        intent.putExtra(cmdValue, enable);
        scanEventManager.sendBroadcast(intent);
    }

    /**
     * Receives the device's replies from ScanEventManager; only the SN, scan-data, system-time and
     * OCR-support replies do anything, and the other acknowledgements are ignored.
     */
    private OnScanCallback callback = new OnScanCallback() {
        @Override
        public void receiveSn(String sn) {
            if (mOnSNListener != null) {
                mOnSNListener.onSNResult(sn, getDeviceBrand());
            }
        }
        @Override
        public void receiveScanData(String code, String phone) {

            // The auto-scan helper is reset on each decoded code before the listeners run, in both
            // the two- and three-argument forms.
            mAutoScan.reset();
            if (getOnScanListener() != null) {
                getOnScanListener().onScanResult(code);
            }

            if (getScanOCRListener() != null) {
                getScanOCRListener().onOCRPhone(phone);
            }
        }
        @Override
        public void receiveScanData(String code, String phone, String path) {

            mAutoScan.reset();
            if (getOnScanListener() != null) {
                getOnScanListener().onScanResult(code);
            }

            // The phone and the image path go to the same OCR listener in two separate calls,
            // phone first.
            if (getScanOCRListener() != null) {
                getScanOCRListener().onOCRPhone(phone);
            }
            if (getScanOCRListener() != null) {
                getScanOCRListener().onOCRPath(path);
            }
        }
        @Override
        public void stopScan(boolean result) {
        }
        @Override
        public void allowClickHomeKey(boolean result) {
        }
        @Override
        public void allowPullStatusBar(boolean result) {

        }
        @Override
        public void setScanLight(boolean result) {

        }
        @Override
        public void setScanInterval(boolean result) {

        }
        @Override
        public void setSysTime(boolean result) {
            if (getOnSettingListener() != null) {
                getOnSettingListener().setSysTime(result);
            }
        }
        @Override
        public void setScanDelayInterval(boolean result) {

        }
        @Override
        public void setScanOutputModel(boolean result) {

        }

        @Override
        public void getOcrState(boolean result) {
            // Cached for getOcrState(); it holds whatever the device last reported.
            ocrState = result;
        }
    };

    @Override
    public boolean keyDown(int keyCode, KeyEvent event) {
        // F8 to F10 are scan trigger keys: calling startTracking on key-down is what lets Android
        // later call keyLongPress for them, and returning true claims the press; shortPress is set
        // only on the first down, when the repeat count is 0.
        Log.e("MainActivity短按","keyDown" + "keyCode = " + keyCode + "");
        switch (keyCode) {
            case KeyEvent.KEYCODE_F8: // 短按
            case KeyEvent.KEYCODE_F9: // 短按
            case KeyEvent.KEYCODE_F10: // 短按
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    event.startTracking();
                    Log.e("MainActivity短按", "event.getRepeatCount() = " + event.getRepeatCount());
                    if (event.getRepeatCount() == 0) {
                        shortPress = true;
                    }
                    return true;
                }
                return false;
            case KeyEvent.KEYCODE_F1:
            case KeyEvent.KEYCODE_BUTTON_A:
                // Handled by the inherited onKeyLock and always consumed.
                onKeyLock(keyCode);
                return true;
            case KeyEvent.KEYCODE_BUTTON_B:
            case KeyEvent.KEYCODE_F2:
                // Start and stop keys check isScanning first, so pressing F2 during auto-scan or
                // F3 while idle changes nothing but is still consumed.
                if(!isScanning){
                    startAutoScan();
                }
                return true;
            case KeyEvent.KEYCODE_EXPLORER: // 停止连扫
            case KeyEvent.KEYCODE_F3: // 停止连扫
                if(isScanning){
                    stopAutoScan();
                }
                return true;
        }
        return false;
    }

    /**
     * True from the first key-down of F8 to F10 until either its long press or its key-up.
     */
    boolean shortPress = false;

    @Override
    public boolean keyLongPress(int keyCode, KeyEvent event) {
        Log.e("MainActivity长按","keyCode = " + keyCode );
        switch (keyCode){
            case KeyEvent.KEYCODE_F8:
            case KeyEvent.KEYCODE_F9:
            case KeyEvent.KEYCODE_F10:
                // A long press toggles auto-scan: one long press starts it and the next stops it.
                shortPress = false;
                if(isScanning) {
                    Log.e("MainActivity长按","keyCode = " + keyCode + "结束连扫");
                    stopAutoScan();
                }else{
                    Log.e("MainActivity长按","keyCode = " + keyCode + "开始连扫");
                    startAutoScan();
                }
                return true;
        }
        return false;
    }

    @Override
    public boolean keyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_F8: // 短按
            case KeyEvent.KEYCODE_F9: // 短按
            case KeyEvent.KEYCODE_F10: // 短按
                shortPress = false;
                return true;
        }
        // Keys other than F8 to F10 fall back to the inherited handling.
        return super.keyUp(keyCode, event);
    }

    @Override
    public boolean getAutoScanState() {
        return this.isScanning;
    }

    @Override
    public void setOpenOcr(boolean isOpen) {
        openOcr = isOpen;
        sendOcrFlag(openOcr);
    }

    public void sendOcrFlag(boolean isOpenOcr){
        Intent intent = new Intent("com.android.zto.pda.action.ocr_power");
        // Unlike the other commands, this one carries no cmd_id and passes its value under openOcr
        // instead of cmd_value.
        intent.putExtra("openOcr", isOpenOcr);
        scanEventManager.sendBroadcast(intent);
    }
}
