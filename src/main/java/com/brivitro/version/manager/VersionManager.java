/*
 * Process-wide facade over a VersionManagerCore. init checks that the config has an app key and an
 * APK save path, then creates the core. The download, install, check, cancel, delete and path
 * methods forward to that core, and until init succeeds they do nothing and getDownloadPath
 * returns null.
 */
package com.brivitro.version.manager;

import android.content.Context;
import android.text.TextUtils;

import com.brivitro.version.manager.core.AbsCore;

/**
 * 版本检测管理
 */
public class VersionManager {
    private static VersionManager mInstance;
    private VersionManagerConfig mConfig;
    private VersionManagerCore mManager;

    /**
     * 单例获取VersionManager对象
     */
    public static VersionManager getInstance() {
        // Locks on every call, so only one instance is ever created.
        synchronized (VersionManager.class) {
            if (mInstance == null) {
                mInstance = new VersionManager();
            }
        }
        return mInstance;
    }

    /**
     * 初始化版本管理器核心
     */
    public void init(Context context, VersionManagerConfig config) {
        // The config is stored before it is checked, so a rejected config is still returned by
        // getConfig while the previous core stays in place.
        mConfig = config;
        if (TextUtils.isEmpty(mConfig.getAppKey())) {
            throw new IllegalArgumentException("请设置AppKey.");
        }
        if (TextUtils.isEmpty(mConfig.getApkFileSavePath())) {
            throw new IllegalArgumentException("请设置APK文件保存地址.");
        }
        // Each successful init builds a new core.
        mManager = new VersionManagerCore(context, config);
    }

    protected AbsCore getManager() {
        return mManager;
    }

    /**
     * 下载apk文件
     */
    public void download() {
        if (mManager == null) return;
        mManager.download();
    }

    /**
     * 安装app
     */
    public void install() {
        if (mManager == null) return;
        mManager.install();
    }

    /**
     * 检测版本升级
     */
    public void checkVersion() {
        if (mManager == null) return;
        mManager.checkVersion();
    }

    /**
     * 取消当前的下载
     */
    public void cancelDownload() {
        if (mManager == null) return;
        mManager.cancelDownload();
    }

    /**
     * 删除已经下载或者安装完成的app文件
     */
    public void deleteInstallPackage() {
        if (mManager == null) return;
        mManager.deleteInstallPackage();
    }

    /**
     * 获取App文件下载地址
     */
    public String getDownloadPath() {
        if (mManager == null) return null;
        return mManager.getDownloadPath();
    }

    public VersionManagerConfig getConfig() {
        return mConfig;
    }

    /**
     * 添加下载进度以及升级时异常返回接口
     */
    public void addOnVersionUpdateListener(OnVersionUpdateListener listener) {
        // Unlike the other forwarding methods, this one has no null check, so init must succeed
        // first.
        mManager.addOnVersionUpdateListener(listener);
    }

    /**
     * 删除下载升级时的接口
     */
    public void removeOnVersionUpdateListener(OnVersionUpdateListener listener) {
        mManager.removeOnVersionUpdateListener(listener);
    }
}
