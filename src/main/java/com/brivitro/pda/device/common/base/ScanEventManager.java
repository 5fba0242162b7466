/*
 * A process-wide singleton that receives the device's reply broadcasts and passes them to
 * registered OnScanCallback listeners. init stores the context, maps eleven reply actions to one
 * ScanHandler, and registers the receiver once. sendBroadcast sends requests through that same
 * context, so init must run first. Listeners sit in a CopyOnWriteArrayList, and each dispatch loop
 * walks over a snapshot of it.
 */
package com.brivitro.pda.device.common.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScanEventManager extends IntentEvent {
    private static ScanEventManager mInstance;
    private static final String TAG = "ScanEventManager";

    /**
     * Because iteration uses a snapshot, a callback can register or unregister while a dispatch is
     * running without a ConcurrentModificationException. The list allows duplicates.
     */
    private final Collection<OnScanCallback> mScanCallbacks = new CopyOnWriteArrayList<>();

    private ScanEventManager() {
    }

    /**
     * Creates the instance lazily under the class lock. This does not call init.
     */
    public static ScanEventManager getInstance() {
        synchronized (ScanEventManager.class) {
            if (mInstance == null)
                mInstance = new ScanEventManager();
        }
        return mInstance;
    }

    public void init(Context context) {
        setContext(context);
        final ScanHandler handler = new ScanHandler();
        //扫码数据
        addHandler(Actions.RECEIVE_START_SCAN, handler);
        //获取SN
        addHandler(Actions.RECEIVE_SN, handler);
        //停止扫描
        addHandler(Actions.RECEIVE_STOP_SCAN, handler);
        //设置系统时间
        addHandler(Actions.RECEIVE_SET_SYSTEM_TIME, handler);
        //设置扫描间隔
        addHandler(Actions.RECEIVE_SET_SCAN_INTERVAL, handler);
        //设置顶部状态栏下拉模式
        addHandler(Actions.RECEIVE_ALLOW_PULL_STATUSBAR, handler);
        //设置禁用home键
        addHandler(Actions.RECEIVE_ALLOW_CLICK_HOME_KEY, handler);
        //设置扫描补光灯开启
        addHandler(Actions.RECEIVE_SET_SCAN_LIGHT, handler);
        //设置扫描输出模式
        addHandler(Actions.RECEIVE_SET_SCAN_OUTPUT_MODEL, handler);
        //设置扫描间隔(无数据)
        addHandler(Actions.RECEIVE_SET_SCAN_DELAY_INTERVAL, handler);
        //获取支持OCR广播
        addHandler(Actions.RECEIVE_OCR_SUPPORT_STATE, handler);

        // Registration must come after every addHandler call, because the filter is fixed when the
        // receiver is registered.
        registerReceiver();
        Log.e(TAG, "ScanEventManager init.");
    }

    /**
     * Unregisters the receiver. The registered callbacks stay in the list.
     */
    public void close(){
        super.close();
    }

    //注册扫码广播回调
    public void registerScanCallback(final OnScanCallback callback) {
        synchronized (mScanCallbacks) {
            // There is no duplicate check, so a callback added twice is notified twice. remove
            // deletes one occurrence.
            mScanCallbacks.add(callback);
        }
    }

    //取消注册扫码广播
    public void unregisterScanCallback(final OnScanCallback callback) {
        synchronized (mScanCallbacks) {
            mScanCallbacks.remove(callback);
        }
    }

    //发送广播
    public void sendBroadcast(Intent intent) {
        // The cmd_id is logged as null when the request carries none.
        Log.e(TAG, "cmd_id:" + intent.getStringExtra("cmd_id") + "action" + intent.getAction());
        getContext().sendBroadcast(intent);
    }

    private class ScanHandler implements Handler {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // "result" is read for every action and defaults to false. For scan data and SN
            // replies it is only logged.
            boolean result = intent.getBooleanExtra("result", false);
            Log.e(TAG, "action:" + action + "cmd_id:" + intent.getStringExtra("cmd_id") + "result:" + result);
            switch (action) {
                case Actions.RECEIVE_START_SCAN:   //获取扫码数据
                    String code = intent.getStringExtra("code");
                    // A scan with a missing or empty code is dropped, and no callback is called.
                    if (TextUtils.isEmpty(code)) return;
                    // These OCR extras may be null when the reply leaves them out.
                    String ocr_code = intent.getStringExtra("ocr_code");
                    String ocr_path = intent.getStringExtra("ocr_path");
                    for (OnScanCallback callback : mScanCallbacks) {
                        callback.receiveScanData(code, ocr_code, ocr_path);
                    }
                    break;

                case Actions.RECEIVE_ALLOW_CLICK_HOME_KEY:   //禁用home键
                    Log.e(TAG, "设置禁用home键:" + result);
                    for (OnScanCallback callback : mScanCallbacks) {
                        callback.allowClickHomeKey(result);
                    }
                    break;

                case Actions.RECEIVE_ALLOW_PULL_STATUSBAR:   //设置顶部状态栏下拉模式
                    Log.e(TAG, "设置允许下拉状态栏:" + result);
                    for (OnScanCallback callback : mScanCallbacks) {
                        callback.allowPullStatusBar(result);
                    }
                    break;

                case Actions.RECEIVE_SN:  //获取SN
                    String sn = intent.getStringExtra("sn");
                    Log.e(TAG, "获取SN:" + sn);
                    for (OnScanCallback callback : mScanCallbacks) {
                        callback.receiveSn(sn);
                    }
                    break;

                case Actions.RECEIVE_SET_SCAN_INTERVAL: //设置扫描间隔结果
                    Log.e(TAG, "设置扫描间隔:" + result);
                    for (OnScanCallback callback : mScanCallbacks) {
                        callback.setScanInterval(result);
                    }
                    break;

                case Actions.RECEIVE_SET_SCAN_LIGHT: //设置扫描补光结果
                    Log.e(TAG, "设置扫描时是否补光:" + result);
                    for (OnScanCallback callback : mScanCallbacks) {
                        callback.setScanLight(result);
                    }
                    break;

                case Actions.RECEIVE_SET_SCAN_OUTPUT_MODEL: //设置扫描输出模式结果
                    Log.e(TAG, "设置扫描输出模式:" + result);
                    for (OnScanCallback callback : mScanCallbacks) {
                        callback.setScanOutputModel(result);
                    }
                    break;

                case Actions.RECEIVE_STOP_SCAN: //停止扫描
                    Log.e(TAG, "停止扫描:" + result);
                    for (OnScanCallback callback : mScanCallbacks) {
                        callback.stopScan(result);
                    }
                    break;

                case Actions.RECEIVE_SET_SYSTEM_TIME: //设置系统时间结果
                    Log.e(TAG, "设置系统时间:" + result);
                    for (OnScanCallback callback : mScanCallbacks) {
                        callback.setSysTime(result);
                    }
                    break;

                // The no-data interval reply calls the same setScanInterval as the data interval
                // reply, so a callback cannot tell the two apart from the method alone.
                case Actions.RECEIVE_SET_SCAN_DELAY_INTERVAL: //设置扫描间隔(无数据)
                    Log.e(TAG, "设置扫描间隔(未扫描到数据时):" + result);
                    for (OnScanCallback callback : mScanCallbacks) {
                        callback.setScanInterval(result);
                    }
                    break;

                // When ZTOCommonDevice_2_4's OCRReceiver is also registered, it receives this same
                // action too and notifies its own listener.
                case Actions.RECEIVE_OCR_SUPPORT_STATE: //获取OCR支持状态
                    Log.e(TAG, "获取OCR支持状态:" + result);
                    for (OnScanCallback callback : mScanCallbacks) {
                        callback.getOcrState(result);
                    }
                    break;
            }
        }
    }

}
