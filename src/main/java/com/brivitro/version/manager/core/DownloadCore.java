/*
 * Receives download progress, finish and failure, and shares the config with subclasses through a
 * public field.
 */
package com.brivitro.version.manager.core;

import com.brivitro.version.manager.VersionManagerConfig;

/**
 * 下载方式回报下载进度、完成与失败的对象
 */
public abstract class DownloadCore {
    public VersionManagerConfig mConfig;

    public abstract void updateDownloadProgress(long totalSize, long downLoadedSize, long percent100);

    public abstract void downloadFinish();

    public abstract void downloadFail(Exception e);
}
