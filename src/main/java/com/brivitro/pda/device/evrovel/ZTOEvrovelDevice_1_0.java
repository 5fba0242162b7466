/*
 * Drives a scanner purely through broadcasts. Commands go out on ACTION_SETTING, with an extra
 * that selects the operation. Replies come back on ACTION_RECEIVER to an inner receiver, which
 * forwards scan text and serial numbers to the registered listeners. init must run first: it
 * creates the auto-scan helper, registers the receiver and broadcasts a scan-mode switch. destroy
 * unregisters the receiver. Continuous scanning is done in software by DeviceAutoScan, which is
 * paused in onPause, restarted in onResume while still open, and reset by every incoming scan
 * result.
 */
package com.brivitro.pda.device.evrovel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.brivitro.pda.device.api.LogHelper;
import com.brivitro.pda.device.api.device.BaseDevice;
import com.brivitro.pda.device.api.model.DeviceMap;
import com.brivitro.pda.device.api.utils.DeviceAutoScan;

public class ZTOEvrovelDevice_1_0 extends BaseDevice {

    private static final String TAG = "ZTODevice";

    /**
     * Shared by the lifecycle methods, the auto-scan methods and the receiver.
     */
    private DeviceAutoScan mAutoScan;

    private PdaDataReceiver mPdaDataReceiver;

    public ZTOEvrovelDevice_1_0() {
        LogHelper.d(TAG, "初始化中通PDA 1.0 协议");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        mAutoScan = new DeviceAutoScan(this);
        mPdaDataReceiver = new PdaDataReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_RECEIVER);
        // The receiver is registered before the scan-mode broadcast and before any command can be
        // sent, so replies to getSN or startScan have a listener.
        context.registerReceiver(mPdaDataReceiver, filter);

        // This uses the vendor scan-switch action rather than ACTION_SETTING, with the value 1.
        setScanModel(mAppContext, 1);
    }

    @Override
    public void onResume(Context context) {
        // Auto-scan restarts only when the helper reports it is open. onPause below only pauses
        // it, so an auto-scan stopped with stopAutoScan is not revived here.
        if (mAutoScan.isOpen()) {
            startAutoScan();
        }
    }

    @Override
    public void onPause() {
        pauseAutoScan();
    }

    @Override
    public void getSN() {
        LogHelper.d(TAG, "获取SN");
        // The serial number comes back later as an EXTRA_SN extra in PdaDataReceiver, not as a
        // return value.
        Intent intent = new Intent(ACTION_SETTING);
        intent.putExtra(EXTRA_GET_SN, true);
        mAppContext.sendBroadcast(intent);
    }

    @Override
    public void startScan() {
        LogHelper.d(TAG, "startScan");
        Intent intent = new Intent(ACTION_SETTING);
        // EXTRA_SCAN true starts a scan; stopScan sends the same extra with false on the same
        // action.
        intent.putExtra(EXTRA_SCAN, true);
        mAppContext.sendBroadcast(intent);
    }

    @Override
    public void stopScan() {
        LogHelper.d(TAG, "stopScan");
        Intent intent = new Intent(ACTION_SETTING);
        intent.putExtra(EXTRA_SCAN, false);
        mAppContext.sendBroadcast(intent);
    }

    @Override
    public void startAutoScan() {
        LogHelper.d(TAG, "startAutoScan");
        mAutoScan.start();
    }

    @Override
    public void setAutoScanSpeed(long speed) {
        // The speed is passed to the helper unchanged.
        mAutoScan.setSpeed(speed);
    }

    @Override
    public void stopAutoScan() {
        LogHelper.d(TAG, "stopAutoScan");
        mAutoScan.stop();
    }

    @Override
    public void pauseAutoScan() {
        LogHelper.d(TAG, "pauseAutoScan");
        mAutoScan.pause();
    }


    @Override
    public void setTime(long time) {
        Intent intent = new Intent(ACTION_SETTING);
        // The time goes out as a long extra, with no check that it was applied.
        intent.putExtra(EXTRA_SYSTIME, time);
        mAppContext.sendBroadcast(intent);
    }


    @Override
    public void setKeyHomeEnable(boolean enable) {
        Intent intent = new Intent(ACTION_SETTING);
        intent.putExtra(EXTRA_KEY_HOME, enable);
        mAppContext.sendBroadcast(intent);
    }

    @Override
    public void setStatusBarEnable(boolean enable) {
        Intent intent = new Intent(ACTION_SETTING);
        intent.putExtra(EXTRA_STATUSBAR, enable);
        mAppContext.sendBroadcast(intent);
    }

    /**
     * 设置扫描方式
     *
     * @param context context
     * @param model   扫描模式
     */
    public static void setScanModel(Context context, int model) {
        Intent intent = new Intent("com.evrovel.action.HARDWARE_SCAN_SWITCH");
        intent.putExtra("extra", model);
        context.sendBroadcast(intent);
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
    public void destroy() {
        mAppContext.unregisterReceiver(mPdaDataReceiver);
    }

    /**
     * ACTION_RECEIVER is the action registered for incoming replies, and ACTION_SETTING is the
     * action every command is sent on.
     */
    private static final String ACTION_RECEIVER = "com.android.zto.pda.receiver";
    private static final String ACTION_SETTING = "com.android.zto.pda.settings";

    private static final String EXTRA_DATA = "data";
    private static final String EXTRA_SN = "sn";
    private static final String EXTRA_GET_SN = "get_sn";
    private static final String EXTRA_SCAN = "scan";
    private static final String EXTRA_SYSTIME= "systime";
    private static final String EXTRA_LONG_SCAN = "long_scan";
    private static final String EXTRA_LONG_SCAN_INTERVAL = "long_scan_interval";
    private static final String EXTRA_KEY_HOME = "key_home";
    private static final String EXTRA_STATUSBAR = "statusbar";

    private class PdaDataReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            intent.getAction();

            // One broadcast may carry both scan data and a serial number. Each extra is checked
            // independently, scan data first.
            if (intent.hasExtra(EXTRA_DATA)) {
                String data = intent.getStringExtra(EXTRA_DATA);
                // The helper is reset before the result is forwarded, and even when no scan
                // listener is set.
                mAutoScan.reset();
                if (getOnScanListener() != null) {

                    getOnScanListener().onScanResult(data);
                }
            }

            if (intent.hasExtra(EXTRA_SN)) {
                String sn = intent.getStringExtra(EXTRA_SN);
                if (mOnSNListener != null) {
                    mOnSNListener.onSNResult(sn, DeviceMap.getDeviceType().name());
                }
            }
        }
    }
}
