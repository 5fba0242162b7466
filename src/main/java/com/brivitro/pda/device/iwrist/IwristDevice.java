/*
 * Drives a wrist-worn scanner through a DecoderHelper instance and through system broadcasts. init
 * fetches the helper, attaches a listener and connects, then registers a receiver for the
 * scan-data and serial-number actions. Barcodes from both the listener and the receiver go to the
 * scan listener from the base class, and serial numbers go to mOnSNListener. Key presses map to
 * single or continuous scans. Each scan call toggles on the helper's isScaning state. onResume and
 * onPause connect and disconnect only on one model, and destroy unregisters the receiver and
 * disconnects.
 */
package com.brivitro.pda.device.iwrist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;

import com.eastaeon.decoderapi.DecoderHelper;
import com.eastaeon.decoderapi.DecoderHelperListener;
import com.eastaeon.decoderapi.DecoderHelperResult;
import com.brivitro.pda.device.api.device.BaseDevice;
import com.brivitro.pda.device.api.model.AndroidScan;
import com.brivitro.pda.device.api.model.DeviceMap;
import com.brivitro.pda.device.api.utils.DeviceInfoUtil;

public class IwristDevice extends BaseDevice {
    /**
     * Broadcast action whose string extra under RECEIVE_SCAN_DATA carries one barcode.
     */
    public static final String RECEIVE_SCAN_ACTION = "com.android.receive_scan_action";
    public static final String RECEIVE_SCAN_DATA = "data";

    private static final String TAG = "IwristDevice";
    private PdaDataReceiver mPdaDataReceiver;
    private DecoderHelper mDecoderHelper;

    @Override
    public void init(Context context) {
        super.init(context);
        // The helper is built from mAppContext, so this call stays after super.init.
        initDecoderHelper();
        mPdaDataReceiver = new PdaDataReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.receive_pda_sn");
        filter.addAction(RECEIVE_SCAN_ACTION);
        context.registerReceiver(mPdaDataReceiver, filter);
    }

    @Override
    public boolean checkConnect() {
        // Reports false before init has created the helper, and false whenever the helper reports
        // a disconnect.
        return mDecoderHelper != null && !mDecoderHelper.isDisconnect();
    }

    @Override
    public void connect() {
        Log.d(TAG, "开始连接");
        // Helper exceptions are printed and swallowed, so a failed connect shows up only through
        // checkConnect.
        try {
            mDecoderHelper.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void disconnect() {
        Log.d(TAG, "断开连接");
        try {
            mDecoderHelper.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume(Context context) {
        // Build.MODEL is upper-cased first, so any letter case of the model matches. Other models
        // keep the connection open across pause.
        if ("IWRIST I9".equals(Build.MODEL.toUpperCase())) {
            connect();
        }
    }

    @Override
    public void onPause() {
        if ("IWRIST I9".equals(Build.MODEL.toUpperCase())) {
            disconnect();
        }
    }

    @Override
    public void getSN() {
        // On the matching model the SN is built locally and delivered at once, as "I9" followed by
        // the device id. Other models go through AndroidScan.requestSn instead.
        if (isIWRIST()) {
            onSNResult("I9" + DeviceInfoUtil.getDeviceId(mAppContext));
        } else {
            AndroidScan.requestSn(mAppContext);
        }
    }

    @Deprecated
    public static boolean isIWRIST() {
        // True only when the upper-cased model equals the constant exactly, so a model with extra
        // text fails.
        if ("IWRIST I9".equals(Build.MODEL.toUpperCase())) {
            return true;
        }
        return false;
    }

    private void initDecoderHelper() {
        // The listener is replaced on each call, and connect runs last, so the listener is in
        // place before any connection callback.
        mDecoderHelper = DecoderHelper.getInstance(mAppContext);
        mDecoderHelper.setDecoderHelperListeners(new DecoderHelperListener() {
            @Override
            public void onStartDecoderConnect() {
                Log.d(TAG, "开始连接PDA");
            }

            @Override
            public void onDecoderConnected() {
                Log.d(TAG, "已连接PDA");
            }

            @Override
            public void onStartDecoderDisconnect() {
                Log.d(TAG, "连接PDA失败");
            }

            @Override
            public void onDecoderDisconnected() {
                Log.d(TAG, "PDA连接断开");
            }

            @Override
            public void onDecodeTwoResultCallback(DecoderHelperResult decoderHelperResult) {
                // A decoded barcode is dropped when no scan listener is set.
                if (getOnScanListener() != null) {
                    getOnScanListener().onScanResult(decoderHelperResult.barcodeString);
                }
            }

            @Override
            public void onDecoderFailed(int errorCode, String errorMessage) {
                // A failed decode is only logged, and the scan listener receives nothing.
                Log.d(TAG, "PDA扫描未识别");
            }

            @Override
            public void onDecodeMultiResultCallback() {
            }
        });//注册监听
        connect();
    }

    @Override
    public void destroy() {
        // The receiver is unregistered before the helper disconnects, and the disconnect is
        // skipped when the helper was never created.
        mAppContext.unregisterReceiver(mPdaDataReceiver);
        if (mDecoderHelper != null) {
            mDecoderHelper.disconnect();
        }
    }

    @Override
    public boolean keyDown(int keyCode, KeyEvent event) {
        // Volume up goes to onKeyLock, 284 and 285 toggle a single scan, and 286 and volume down
        // toggle continuous scanning. Each of these returns true to consume the key. Any other key
        // returns false so the caller can handle it.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP: {
                onKeyLock(keyCode);
            }
            return true;

            case 284:
            case 285:
                startScan();
                return true;

            case 286:
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                startAutoScan();
            }
            return true;
        }
        return false;
    }

    @Override
    public void startScan() {
        // A second press while scanning stops the scan instead of starting another, so one key
        // both starts and stops.
        if (mDecoderHelper.isScaning()) {
            mDecoderHelper.stopScan();
        } else {
            mDecoderHelper.startScanOneTimes();
        }
    }

    @Override
    public void stopScan() {
        if (mDecoderHelper.isScaning()) {
            mDecoderHelper.stopScan();
        }
    }

    @Override
    public void startAutoScan() {
        // Single and continuous scans share isScaning, so calling this during a single scan stops
        // that scan rather than switching mode.
        if (mDecoderHelper.isScaning()) {
            Log.d(TAG, "停止连扫描");
            mDecoderHelper.stopScan();
        } else {
            Log.d(TAG, "开启连扫描");
            mDecoderHelper.startScan();
        }
    }

    @Override
    public void stopAutoScan() {
        if (mDecoderHelper.isScaning()) {
            Log.d(TAG, "停止连扫描");
            mDecoderHelper.stopScan();
        }
    }

    @Override
    public void setAutoScanSpeed(long interval) {
        // The long is cast to int, so 1500L becomes 1500 but values beyond the int range wrap.
        mDecoderHelper.setScanInterval((int) interval);
    }

    /**
     * The SN is paired with the name of DeviceMap's current device type. Nothing happens without a
     * listener.
     */
    private void onSNResult(String sn) {
        if (mOnSNListener != null) {
            mOnSNListener.onSNResult(sn, DeviceMap.getDeviceType().name());
        }
    }

    /*
     * 拦截音量加键
     */
    @Override
    public String[] getLockShortKeyNames() {
        // The single name returned matches the volume-up case that keyDown hands to onKeyLock.
        return new String[]{"音量键上"};
    }

    @Override
    public void setKeyHomeEnable(boolean enable) {
        //不处理
    }

    @Override
    public void setStatusBarEnable(boolean enable) {
        //不处理
    }

    @Override
    public void setTime(long timeMillis) {
        //不处理
    }

    private class PdaDataReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (RECEIVE_SCAN_ACTION.equals(action)) {
                // getStringExtra yields null when the extra is absent, and that null is forwarded
                // as is.
                String data = intent.getStringExtra(RECEIVE_SCAN_DATA);
                if (getOnScanListener() != null) {
                    getOnScanListener().onScanResult(data);
                }
            } else if ("com.android.receive_pda_sn".equals(action)) {
                // A serial broadcast delivers its pda_sn extra with the same device-type name that
                // onSNResult uses.
                String sn = intent.getStringExtra("pda_sn");
                if (mOnSNListener != null) {
                    mOnSNListener.onSNResult(sn, DeviceMap.getDeviceType().name());
                }
            }
        }
    }
}
