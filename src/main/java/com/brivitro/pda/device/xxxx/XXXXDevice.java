/*
 * Overrides the serial-number lookup: on C6000 or C70 models it reports "CW" followed by the
 * device ID through onSNResult, and on any other model it uses the base class lookup.
 */
package com.brivitro.pda.device.xxxx;

import android.os.Build;
import android.util.Log;

import com.brivitro.pda.device.api.device.AndroidScanDevice;
import com.brivitro.pda.device.api.utils.DeviceInfoUtil;

public class XXXXDevice extends AndroidScanDevice {

    @Override
    public void getSN() {
        Log.d("123", "获取SN");
        if (isCHENGWEI()) {
            String sn = "CW" + DeviceInfoUtil.getDeviceId(mAppContext);
            onSNResult(sn);
        } else {
            super.getSN();
        }
    }

    @Deprecated
    private boolean isCHENGWEI() {
        String model = Build.MODEL;
        // The model is upper-cased first, so "c70" also matches.
        if ("C6000".equals(model.toUpperCase()) || "C70".equals(model.toUpperCase())) {
            return true;
        }
        return false;
    }

}
