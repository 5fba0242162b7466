package com.brivitro.pda.device.api;

public interface OnScanOCRListener {

    void hasOCRConfigSucc(boolean isSucc);

    void checkOCRSupport(boolean supported);

    void onOCRMark(String typePath, String marks);

    void onOCRPath(String path);

    void onOCRPhone(String path);

    void onOCRReceiveInfo(String name, String phone);
}
