/*
 * Names the scan drivers that DeviceMap assigns to each device model, one driver per model.
 */
package com.brivitro.pda.device.api.drive;

public enum DriveType {

    IWRIST,
    KAILI,
    UROVO,
    SEUIC,
    XXXX,
    JUNAN,
    EVROVEL,
    NEWLAND,

    /**
     * 安卓自带广播接收API
     */
    ANDROID_SCAN,

    ZTO_EVROVEL_1_0,
    ZTO_EVROVEL_1_1,
    ZTO_COMMON_2_1,
    ZTO_COMMON_2_3,
    ZTO_COMMON_2_4,
}
