package com.brivitro.version.manager.download;

/**
 * apk下载方式
 */
public interface Download {
    /** 下载url到downloadPath */
    void download(String url, int versionCode, String downloadPath);

    /** 取消当前的下载 */
    void cancel();
}
