/*
 * Drives a scanner that is controlled through system broadcasts. init registers a receiver for
 * scan-data and serial-number intents, clears the scan prefix and suffix, and broadcasts a
 * scan-mode setting and a sound setting. Commands such as serial lookup, sequence scan and time
 * setting go through AndroidScan with the context saved by BaseDevice.init, so init must run
 * first. Incoming data flows from the inner receiver to the scan or serial listener, and destroy
 * unregisters that receiver.
 */
package com.brivitro.pda.device.api.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.brivitro.pda.device.api.model.AndroidScan;
import com.brivitro.pda.device.api.model.DeviceMap;

import java.nio.charset.StandardCharsets;

/**
 * Description: AndroidScanDevice
 */
public class AndroidScanDevice extends BaseDevice {

    private final String TAG = getClass().getSimpleName();
    private PdaDataReceiver mPdaDataReceiver;

    @Override
    public void init(Context context) {
        super.init(context);
        // A new receiver is made on each init, and destroy unregisters this same instance.
        mPdaDataReceiver = new PdaDataReceiver();
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.receive_scan_action");
        filter.addAction("com.android.receive_pda_sn");
        filter.addAction("com.yto.action.GET_SCANDATA");
        // All three actions share one filter, so onReceive must tell them apart by action.
        context.registerReceiver(mPdaDataReceiver, filter);
        //disable prefix and suffix
        AndroidScan.setScanPrefix(context, "");
        AndroidScan.setScanSuffix(context, "");
        // Broadcasts the active mode sys_mode to the scanner, and no reply is awaited.
        Intent modeIntent = new Intent(
                "com.kaicom.action.scan_active_mode");
        modeIntent.putExtra("active_mode", "sys_mode");
        context.sendBroadcast(modeIntent);
        // Broadcasts a setting with scanner_sound_play false, so scans play no sound.
        Intent soundIntent = new Intent("com.android.service_settings");
        soundIntent.putExtra("scanner_sound_play", false);
        context.sendBroadcast(soundIntent);
    }

    @Override
    public void connect() {

    }

    @Override
    public boolean checkConnect() {
        // Always reports connected because this device has no connect step, which is why connect
        // and disconnect are empty.
        return true;
    }

    @Override
    public void startScan() {

    }

    @Override
    public void stopScan() {

    }


    @Override
    public void getSN() {
        AndroidScan.requestSn(mAppContext);
    }

    @Override
    public void startAutoScan() {
        // BaseDevice.keyDown reaches this through onKeyStartAutoScan, for example on F2 or volume
        // up.
        AndroidScan.enableSequenceScan(mAppContext);
    }


    @Override
    public void stopAutoScan() {
        AndroidScan.disableSequenceScan(mAppContext);
    }

    @Override
    public void setAutoScanSpeed(long triggerSpeed) {
        // The value is passed through unchanged, and no unit is applied here.
        AndroidScan.setScanInterval(mAppContext, triggerSpeed);
    }

    @Override
    public void onResume(Context context) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void destroy() {
        // Undoes the registration made in init, so init must have run first.
        mAppContext.unregisterReceiver(mPdaDataReceiver);
    }

    @Override
    public void disconnect() {

    }


    @Override
    public void setTime(long time) {
        AndroidScan.setTime(mAppContext, time);
    }

    @Override
    public void setKeyHomeEnable(boolean isEnable) {
        AndroidScan.setHomeKeyEnable(mAppContext, isEnable);
    }

    @Override
    public void setStatusBarEnable(boolean isEnable) {
        AndroidScan.setStatusBarEnable(mAppContext, isEnable);
    }


    /**
     * receive scan data
     */
    private class PdaDataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Each action also needs its extra, so an intent with a known action but no extra is
            // ignored.
            if ("com.android.receive_scan_action".equals(action)
                    && intent.hasExtra("data")) {
                String data = intent.getStringExtra("data");
                if (mScanCallback != null) {
                    mScanCallback.onScanResult(cleanCode(data));
                }
            } else if ("com.android.receive_pda_sn".equals(action) && intent.hasExtra("pda_sn")) {
                String sn = intent.getStringExtra("pda_sn");
                onSNResult(sn);
            } else if ("com.yto.action.GET_SCANDATA".equals(action) && intent.hasExtra("data")) {
                // This action carries its data as bytes, which are decoded as UTF-8 before the
                // same cleanup.
                String data = new String(intent.getByteArrayExtra("data"), StandardCharsets.UTF_8);
                if (mScanCallback != null) {
                    mScanCallback.onScanResult(cleanCode(data));
                }
            }
        }
    }

    /**
     * The device type comes from DeviceMap, and nothing happens when no listener is set.
     */
    public void onSNResult(String sn) {
        if (mOnSNListener != null) {
            mOnSNListener.onSNResult(sn, DeviceMap.getDeviceType().name());
        }
    }


    /**
     * clean result string
     *
     * @return String
     */
    private String cleanCode(String codeStr) {
        // Null or empty input becomes null, so the scan listener can receive null.
        if (TextUtils.isEmpty(codeStr)) {
            return null;
        }
        // Removes every CR and LF anywhere in the string, so AB12 followed by CR LF becomes AB12.
        return codeStr.replaceAll("\r|\n", "");
    }

}
