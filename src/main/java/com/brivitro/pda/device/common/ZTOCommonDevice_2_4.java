/*
 * Adds OCR control on top of ZTOCommonDevice_2_3 using broadcasts. init calls super.init first,
 * then registers one OCRReceiver on mAppContext for the three OCR reply actions. checkOCRSupport
 * and setOCRConfig send request broadcasts, each tagged with a fresh cmd_id. The receiver passes
 * each reply to the listener returned by getScanOCRListener, and only when that listener is
 * non-null. The send methods and the receiver both use mAppContext, so init must run before either
 * is used.
 */
package com.brivitro.pda.device.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.brivitro.pda.device.common.base.Actions;

import java.util.UUID;

public class ZTOCommonDevice_2_4 extends ZTOCommonDevice_2_3{
    private static final String TAG="ZTOCommonDevice_2_4";

    private BroadcastReceiver mOCRReceiver;

    public void init(Context context) {
        super.init(context);
        // A new receiver is created and registered on each init call, listening for the support,
        // config and scan replies.
        mOCRReceiver = new OCRReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Actions.RECEIVE_OCR_SUPPORT_STATE);
        intentFilter.addAction(Actions.RECEIVE_OCR_CONFIG);
        intentFilter.addAction(Actions.RECEIVE_OCR_SCAN);
        mAppContext.registerReceiver(mOCRReceiver, intentFilter);
    }

    /**
     * 获取OCR的支持状态
     */
    public void checkOCRSupport() {
        Intent intent = new Intent(Actions.SEND_OCR_SUPPORT_STATE);
        // A random UUID gives each request its own cmd_id. The replies handled in OCRReceiver do
        // not read this id back.
        intent.putExtra("cmd_id", UUID.randomUUID().toString());
        mAppContext.sendBroadcast(intent);
     }

    /**
     *
     * @param ocrScan
     *  OCR开关
     * @param ocrScanMode
     *  OCR扫描模式
     * @param ocrScanReceiveInfo
     *  是否回传OCR识别的ocr_receive_info
     * @param ocrScanMark
     *  是否回传OCR识别的ocr_mark
     */
    public void setOCRConfig(boolean ocrScan, int ocrScanMode, boolean ocrScanReceiveInfo, boolean ocrScanMark) {
        Intent intent = new Intent(Actions.SET_OCR_CONFIG);
        intent.putExtra("cmd_id", UUID.randomUUID().toString());
        intent.putExtra("ocr_scan", ocrScan);
        // The mode and the two return flags are sent only when OCR is switched on. For example,
        // setOCRConfig(false, 2, true, true) sends only ocr_scan=false.
        if (ocrScan) {
            intent.putExtra("ocr_scan_mode", ocrScanMode);
            intent.putExtra("ocr_scan_receive_info", ocrScanReceiveInfo);
            intent.putExtra("ocr_scan_mark", ocrScanMark);
        }
        mAppContext.sendBroadcast(intent);
     }

    /**
     * Picks the listener method by the reply's action. Actions outside the three cases fall
     * through the switch and do nothing.
     */
    public class OCRReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            switch (action) {
                case Actions.RECEIVE_OCR_SUPPORT_STATE:
                    // If the reply has no "result" extra, it reads as false, which the listener
                    // sees as unsupported.
                    boolean supported = intent.getBooleanExtra("result", false);
                    Log.e(TAG, "获取OCR的支持状态:" + supported);
                    if (getScanOCRListener() != null) {
                        getScanOCRListener().checkOCRSupport(supported);
                    }
                    break;
                case Actions.RECEIVE_OCR_CONFIG:
                    boolean configSucc = intent.getBooleanExtra("result", false);
                    Log.e(TAG, "获取OCR配置设置状态:" + configSucc);
                    if (getScanOCRListener() != null) {
                        getScanOCRListener().hasOCRConfigSucc(configSucc);
                    }
                    break;
                case Actions.RECEIVE_OCR_SCAN:
                    // A single scan reply feeds both listener calls with the same code. Any extra
                    // that is absent arrives as null, for example ocr_mark when marks were not
                    // requested.
                    String code = intent.getStringExtra("code");
                    String ocr_receive_info = intent.getStringExtra("ocr_receive_info");
                    String ocr_mark = intent.getStringExtra("ocr_mark");
                    if (getScanOCRListener() != null) {
                        getScanOCRListener().onOCRReceiveInfo(code, ocr_receive_info);
                    }
                    if (getScanOCRListener() != null) {
                        getScanOCRListener().onOCRMark(code, ocr_mark);
                    }
                    break;
            }
        }
    }
}
