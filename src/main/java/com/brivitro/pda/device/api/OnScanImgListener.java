/*
 * Callbacks for scan images: config success, support check, and image results as path or bytes.
 */
package com.brivitro.pda.device.api;

public interface OnScanImgListener {

    void hasScanImgConfigSucc(boolean isSucc);

    void checkScanImgSupport(boolean supported);

    void scanImgPath(String code, String imgPath,boolean isSucc);

    void scanImgByteArray(String code, byte[] imgBytes, String resolution);
}
