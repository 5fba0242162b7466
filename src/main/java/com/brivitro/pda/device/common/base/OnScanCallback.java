/*
 * Receives what ScanEventManager reports: the device serial number, scanned codes with a phone
 * value and an optional path, and one boolean result for each scanner or system setting request.
 */
package com.brivitro.pda.device.common.base;

/**
 * ScanEventManager 收到扫描服务的回执广播后回调
 */
public interface OnScanCallback {

    void receiveSn(String sn);

    void receiveScanData(String code, String phone);

    void receiveScanData(String code, String phone, String path);

    void stopScan(boolean result);

    void allowClickHomeKey(boolean result);

    void allowPullStatusBar(boolean result);

    void setScanLight(boolean result);

    void setScanInterval(boolean result);

    void setSysTime(boolean result);

    void setScanDelayInterval(boolean result);

    void setScanOutputModel(boolean result);

    void getOcrState(boolean result);
}
