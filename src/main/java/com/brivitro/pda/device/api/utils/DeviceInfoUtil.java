/*
 * Reads the telephony device ID through TelephonyManager and returns an empty string when the
 * service is missing or the call throws. getDeviceId itself can still return null.
 */
package com.brivitro.pda.device.api.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceInfoUtil {

    public static String getDeviceId(Context context) {
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                deviceId = tm.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }

}
