package com.brivitro.pda.device.kaili;

import com.brivitro.pda.device.api.device.AndroidScanDevice;

/**
 * 凯立PDA设备：扫描和SN都走凯立的系统广播（AndroidScanDevice）
 */
public class KailiDevice extends AndroidScanDevice {
}
