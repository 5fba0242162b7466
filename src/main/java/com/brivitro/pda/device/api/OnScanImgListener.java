package com.brivitro.pda.device.api;

public interface OnScanImgListener {

    void hasScanImgConfigSucc(boolean isSucc);

    void checkScanImgSupport(boolean supported);

    void scanImgPath(String path, String errorMsg,boolean isSucc);

    void scanImgByteArray(String resultType, byte[] value, String errorMsg);
}
