/*
 * Carries the version code, notes and apk address that checkVersion reads from the server's JSON
 * reply. They are set once in the constructor and only read after that.
 */
package com.brivitro.version.manager.model;

/**
 * 更新服务器返回的新版本信息
 */
public class UpdateInfo {
    private int versionCode; // 新版本号
    private String content; // 更新说明
    private String downloadUrl; // apk下载地址

    public UpdateInfo(int versionCode, String content, String downloadUrl) {
        this.versionCode = versionCode;
        this.content = content;
        this.downloadUrl = downloadUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
