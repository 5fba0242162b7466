/*
 * Lists the device brands DeviceMap can report, with UNKNOW when no model matches.
 */
package com.brivitro.pda.device.api.model;

/**
 * 机身终端
 */
public enum DeviceType {

    UNKNOW, //未检测到设备
    IWRIST,
    KAILI,
    UROVO,

    JUNAN,

    EVROVEL,

    SEUIC,

    WANYINGHE,

    XXXX,

    CFON,

    SPEEDATA,

    NEWLAND,

    JUNPIN,
    ZEBRA, //斑马扫描

}
