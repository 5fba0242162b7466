/*
 * Supplies the serial number for one model by reading a system property through reflection. It
 * strips spaces and keeps at most 15 characters. Other models use the base class getSN.
 */
package com.brivitro.pda.device.junan;

import android.os.Build;

import com.brivitro.pda.device.api.device.AndroidScanDevice;

import java.lang.reflect.Method;

public class JunanDevice extends AndroidScanDevice {

    @Override
    public void getSN() {
        if (isRFIDForC40()) {
            onSNResult(getSerialNumberForC40());
        } else {
            super.getSN();
        }
    }

    @Deprecated
    private boolean isRFIDForC40() {
        if ("C40".equals(Build.MODEL.toUpperCase())) {
            return true;
        }
        return false;
    }

    /**
     * 获取序列号
     */
    public static String getSerialNumberForC40() {
        String serialNumber = null;
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection.
            Class c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            serialNumber = (String) (get.invoke(c, "gsm.serial"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Spaces anywhere are removed first. For example, "AB 12 CD" becomes "AB12CD", and a
        // 20-character result keeps its first 15 characters.
        serialNumber = serialNumber.replace(" ", "").trim();
        if (serialNumber.length() > 15) {
            return serialNumber.substring(0, 15);
        }
        return serialNumber;
    }
}
