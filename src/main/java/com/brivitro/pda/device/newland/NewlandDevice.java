/*
 * Reports the telephony identifier as the serial number. It uses the MEID on Android 8.0 and above
 * and getDeviceId below that.
 */
package com.brivitro.pda.device.newland;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.brivitro.pda.device.api.device.AndroidScanDevice;

public class NewlandDevice extends AndroidScanDevice {

    @Override
    public void getSN() {
        onSNResult(getMEID());
    }

    public String getMEID() {

        TelephonyManager telephonyManager = (TelephonyManager) mAppContext.getSystemService(Context.TELEPHONY_SERVICE);
        String meid = "";
        // getMeid exists only from API level 26, so older releases fall back to getDeviceId.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            meid = telephonyManager.getMeid();
        } else {
            meid = telephonyManager.getDeviceId();
        }

        return meid;
    }
}
