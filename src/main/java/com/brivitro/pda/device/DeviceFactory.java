/*
 * Maps a DriveType to a new vendor-specific Device implementation. Each call builds a fresh
 * instance. PDAScanDrive.init is the caller shown here, and it passes the type it derived from
 * DeviceMap and the protocol version property.
 */
package com.brivitro.pda.device;

import com.brivitro.pda.device.api.LogHelper;
import com.brivitro.pda.device.api.device.AndroidScanDevice;
import com.brivitro.pda.device.api.device.Device;
import com.brivitro.pda.device.api.drive.DriveType;
import com.brivitro.pda.device.common.ZTOCommonDevice_2_1;
import com.brivitro.pda.device.common.ZTOCommonDevice_2_3;
import com.brivitro.pda.device.common.ZTOCommonDevice_2_4;
import com.brivitro.pda.device.evrovel.EvrovelDevice;
import com.brivitro.pda.device.evrovel.ZTOEvrovelDevice_1_0;
import com.brivitro.pda.device.evrovel.ZTOEvrovelDevice_1_1;
import com.brivitro.pda.device.iwrist.IwristDevice;
import com.brivitro.pda.device.junan.JunanDevice;
import com.brivitro.pda.device.kaili.KailiDevice;
import com.brivitro.pda.device.newland.NewlandDevice;
import com.brivitro.pda.device.seuic.SeuicDevice;
import com.brivitro.pda.device.urovo.UrovoDevice;
import com.brivitro.pda.device.xxxx.XXXXDevice;

public class DeviceFactory {

    private static final String TAG = "DeviceFactory";

    /**
     * The switch runs over the enum, so a null driveType throws NullPointerException before any
     * case is tried; PDAScanDrive.init checks for null before calling. Each listed constant
     * returns its own new object, so two calls give two independent devices.
     */
    public static Device get(DriveType driveType) {
        switch (driveType) {
            case IWRIST:
                return new IwristDevice();
            case KAILI:
                return new KailiDevice();
            case UROVO:
                return new UrovoDevice();
            case EVROVEL:
                return new EvrovelDevice();
            case SEUIC:
                return new SeuicDevice();
            case NEWLAND:
                return new NewlandDevice();
            case XXXX:
                return new XXXXDevice();
            case JUNAN:
                return new JunanDevice();
            case ANDROID_SCAN:
                return new AndroidScanDevice();
            case ZTO_EVROVEL_1_0:
                return new ZTOEvrovelDevice_1_0();
            case ZTO_EVROVEL_1_1:
                return new ZTOEvrovelDevice_1_1();
            case ZTO_COMMON_2_1:
                return new ZTOCommonDevice_2_1();
            case ZTO_COMMON_2_3:
                return new ZTOCommonDevice_2_3();
            case ZTO_COMMON_2_4:
                return new ZTOCommonDevice_2_4();
        }
        // Reached only for a constant with no case above. The error is logged and null returned,
        // which init treats as a missing driver and reports as failure.
        LogHelper.e(TAG, "not find device type.");
        return null;
    }
}
