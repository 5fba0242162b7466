/*
 * Serial number lookup for scanners whose model is TC25, which reports "BM" plus the device ID and
 * leaves every other model to the parent class's lookup.
 */
package com.brivitro.pda.device.zebra;

import android.os.Build;

import com.brivitro.pda.device.api.device.AndroidScanDevice;
import com.brivitro.pda.device.api.utils.DeviceInfoUtil;

/**
 * 斑马扫描设备
 */
public class ZebraDevice extends AndroidScanDevice {

    /**
     * 斑马设备的序列号由 "BM" 加设备 ID 组成
     */
    @Override
    public void getSN() {
        if(isZEBRA()){
            StringBuffer sb=new StringBuffer();
            sb.append("BM").append(DeviceInfoUtil.getDeviceId(mAppContext));
            onSNResult(sb.toString());
        }else{
            // Other models keep the inherited serial number lookup.
            super.getSN();
        }
    }

    /**
     * 是否是zebra设备
     */
    private boolean isZEBRA(){
        // Upper-casing makes the match case-insensitive, so "tc25" also counts, but any other
        // model string, such as "TC26", does not.
        if("TC25".equals(Build.MODEL.toUpperCase())){
            return  true;
        }else{
            return false;
        }
    }
}
