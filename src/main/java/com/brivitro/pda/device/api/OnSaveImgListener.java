package com.brivitro.pda.device.api;

/**
 * 保存扫描图片路径
 */
public interface OnSaveImgListener {
    /**
     * 检查当前是否支持保存图片
     */
    void checkSaveImgSupport(boolean isSupport);

    /**
     * 是否成功配置保存图片
     */
    void hasSaveImgConfigSucc(boolean hasConfigSucc);

    /**
     * 保存图片路径回调
     */
    void saveImgPath(String channel, String imagePath, boolean isRotate);
}
