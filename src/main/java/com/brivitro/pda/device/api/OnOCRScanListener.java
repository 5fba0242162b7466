package com.brivitro.pda.device.api;

/**
 * OCR扫描回调
 */
public interface OnOCRScanListener {
    /**
     * OCR扫描结果
     */
    void onOCRScanResult(String channel, String result);
}
