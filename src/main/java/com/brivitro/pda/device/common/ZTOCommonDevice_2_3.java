/*
 * Adds scan-image support on top of ZTOCommonDevice_2_1. After the parent's init() it registers
 * ScanImgReceiver on mAppContext for three reply actions, and it sends its own commands straight
 * through mAppContext instead of ScanEventManager. setSaveImgConfigSucc records the chosen mode so
 * the receiver knows how to read later scan_img_result intents.
 */
package com.brivitro.pda.device.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.brivitro.pda.device.common.enums.SupportImgFormat;

import java.util.UUID;

public class ZTOCommonDevice_2_3 extends ZTOCommonDevice_2_1{
    private static final String TAG = "ZTOCommonDevice_2_3";

    private BroadcastReceiver mSaveImgReceiver;

    /**
     * 0 means images are saved as files and reported by path, and 1 means they arrive as byte
     * arrays; results under any other value reach no listener.
     */
    private int scanImgMode = 0;

    @Override
    public void init(Context context) {
        super.init(context);
        mSaveImgReceiver = new ScanImgReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.zto.pda.action.rec.scan_img_support");
        filter.addAction("com.android.zto.pda.action.rec.scan_img_config");
        filter.addAction("com.android.zto.pda.action.rec.scan_img_result");
        mAppContext.registerReceiver(mSaveImgReceiver, filter);
    }

    public void checkSaveImgSupport(){
        Intent intent = new Intent("com.android.zto.pda.action.scan_img_support");
        intent.putExtra(cmdId, UUID.randomUUID().toString());
        mAppContext.sendBroadcast(intent);
    }


    public void setSaveImgConfigSucc(boolean hasOpenScanImg,int scanImgMode, SupportImgFormat format, int compress, String scanImgPath,int scanImgByteArrayType) {
        this.scanImgMode = scanImgMode;
        Intent intent = new Intent("com.android.zto.pda.action.scan_img_config");
        intent.putExtra(cmdId, UUID.randomUUID().toString());
        intent.putExtra("scan_img_switch",hasOpenScanImg);
        intent.putExtra("scan_img_mode",scanImgMode);

        // File mode sends the suffix, compression and path; any other mode sends only the
        // byte-array type, so format, compress and path are ignored there.
        if(scanImgMode == 0) {
            if (format == null) {
                // A null format falls back to JPG.
                format = SupportImgFormat.JPG;
            }
            intent.putExtra("save_img_suffix", format.suffix);

            // Compression outside 20 to 100 becomes 80: 10 or 150 is sent as 80, while 20 and 100
            // pass unchanged.
            if (compress < 20 || compress > 100) {
                compress = 80;
            }
            intent.putExtra("save_img_compress", compress);
            intent.putExtra("save_img_path", scanImgPath);
        }else{
            intent.putExtra("scan_img_byteArray_type",scanImgByteArrayType);
        }

        mAppContext.sendBroadcast(intent);
    }

    public class ScanImgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Each reply carries its outcome under the key result, and a missing extra reads as
            // false.
            switch (action) {
                case "com.android.zto.pda.action.rec.scan_img_config":
                    boolean hasScanImgConfigSucc = intent.getBooleanExtra("result", false);
                    Log.e(TAG,"获取扫码同步存图的配置设置状态:"+hasScanImgConfigSucc);
                    if(getScanImgListener()!=null) {
                        getScanImgListener().hasScanImgConfigSucc(hasScanImgConfigSucc);
                    }
                    break;
                case "com.android.zto.pda.action.rec.scan_img_support":
                    boolean hasScanImg = intent.getBooleanExtra("result", false);
                    Log.e(TAG,"获取扫码同步存图的支持状态:"+hasScanImg);
                    if(getScanImgListener()!=null) {
                        getScanImgListener().checkScanImgSupport(hasScanImg);
                    }
                    break;
                case "com.android.zto.pda.action.rec.scan_img_result":
                    // The code is read for both modes; which extras are read next depends on the
                    // scanImgMode set by the last setSaveImgConfigSucc call, which is 0 if it was
                    // never called.
                    String code = intent.getStringExtra("code");
                    if((getScanImgListener() != null) & (scanImgMode ==0)) {
                        boolean saveSucc = intent.getBooleanExtra("save_succ", false);
                        String imgPath = intent.getStringExtra("img_path");
                        getScanImgListener().scanImgPath(code,imgPath,saveSucc);
                    }
                    if((getScanImgListener() != null) & (scanImgMode ==1)) {
                        byte[] img_byteArray = intent.getByteArrayExtra("img_byteArray");
                        String img_resolution = intent.getStringExtra("img_resolution");
                        getScanImgListener().scanImgByteArray(code,img_byteArray,img_resolution);
                    }
                    break;
            }
        }
    }
}
