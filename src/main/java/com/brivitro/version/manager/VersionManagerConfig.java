/*
 * Holds the settings that VersionManagerCore reads when it checks for an update and builds the apk
 * path, filled through the nested Builder. The app key goes into the check request, and the save
 * path and file name form the apk path. The flags are package-private fields, so classes in this
 * package read them directly without getters.
 */
package com.brivitro.version.manager;

/**
 * 版本检测配置
 */
public class VersionManagerConfig {
    private String appKey; // 应用标识
    private String apkFileSavePath; // apk文件保存目录
    private String apkFileName; // apk文件名，为空时用版本号
    /**
     * Set through setHasDev on a built config, not through the Builder; checkVersion uses it to
     * choose between the dev and the normal check address.
     */
    boolean hasDev; // 是否使用开发服务器
    boolean hasNeedAutoInstall;
    boolean hasNeedAutoDownload;
    boolean installPackageAutoDelete;
    boolean useCustomVersion;
    boolean useSystemDownload;
    String downloadManagerTitle;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getApkFileSavePath() {
        return apkFileSavePath;
    }

    public String getApkFileName() {
        return apkFileName;
    }

    public void setHasDev(boolean hasDev) {
        this.hasDev = hasDev;
    }

    /**
     * Every setter writes into the one config created with the Builder, so build returns that same
     * object each time, and setter calls made after build still change it.
     */
    public static class Builder {
        private final VersionManagerConfig config = new VersionManagerConfig();

        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder setApkFileSavePath(String apkFileSavePath) {
            config.apkFileSavePath = apkFileSavePath;
            return this;
        }

        public Builder setHasNeedAutoInstall(boolean hasNeedAutoInstall) {
            config.hasNeedAutoInstall = hasNeedAutoInstall;
            return this;
        }

        public Builder setHasNeedAutoDownload(boolean hasNeedAutoDownload) {
            config.hasNeedAutoDownload = hasNeedAutoDownload;
            return this;
        }

        public Builder setInstallPackageAutoDelete(boolean installPackageAutoDelete) {
            config.installPackageAutoDelete = installPackageAutoDelete;
            return this;
        }

        public Builder setUseCustomVersion(boolean useCustomVersion) {
            config.useCustomVersion = useCustomVersion;
            return this;
        }

        public Builder setDownloadManagerTitle(String downloadManagerTitle) {
            config.downloadManagerTitle = downloadManagerTitle;
            return this;
        }

        public Builder setUseSystemDownload(boolean useSystemDownload) {
            config.useSystemDownload = useSystemDownload;
            return this;
        }

        public VersionManagerConfig build() {
            return config;
        }
    }
}
