/*
 * Adds three things to the broadcast-based scanner: it sets a flashlight mode at init, sends the
 * auto-scan interval through AndroidScan, and prefixes the SN on one model.
 */
package com.brivitro.pda.device.seuic;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.brivitro.pda.device.api.device.AndroidScanDevice;
import com.brivitro.pda.device.api.model.AndroidScan;
import com.brivitro.pda.device.api.utils.DeviceInfoUtil;

public class SeuicDevice extends AndroidScanDevice {

    @Override
    public void init(Context context) {
        super.init(context);
        // Mode 3 is sent once at init through the settings broadcast below.
        setFlashlightModel(context, 3);
    }

    @Override
    public void setAutoScanSpeed(long interval) {
        // The interval is cast to int before it is sent.
        AndroidScan.setScanIntervalForSeuic(mAppContext, (int) interval);
    }

    @Override
    public void getSN() {
        if (isSEUICQ7()){
            // On the matching model the SN is "Q7" followed by the device id. Other models use the
            // base getSN.
            onSNResult("Q7" + DeviceInfoUtil.getDeviceId(mAppContext));
        }else {
            super.getSN();
        }
    }

    private boolean isSEUICQ7(){
        if ("AUTOID Q7".equals(Build.MODEL.toUpperCase())){
            return true;
        }
        return false;
    }

    /** 设置补光灯 */
    public static void setFlashlightModel(Context context, int flashlightModel) {
        // The parameter number and value travel as int extras in one settings broadcast.
        Intent i = new Intent("com.seuic.scanner.action.PARAM_SETTINGS");
        i.putExtra("number", 7);
        i.putExtra("value", flashlightModel);
        context.sendBroadcast(i);
    }

}
