/*
 * Callbacks for OCR on scans: config success, support check, and recognized mark, path, phone and
 * receiver info.
 */
package com.brivitro.pda.device.api;

public interface OnScanOCRListener {

    void hasOCRConfigSucc(boolean isSucc);

    void checkOCRSupport(boolean supported);

    void onOCRMark(String code, String mark);

    void onOCRPath(String path);

    void onOCRPhone(String phone);

    void onOCRReceiveInfo(String code, String receiveInfo);
}
