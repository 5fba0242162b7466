/*
 * Receives the three possible outcomes of a version check, then the progress, completion or
 * failure of any apk download that follows.
 */
package com.brivitro.version.manager;

import com.brivitro.version.manager.model.UpdateInfo;

/**
 * 版本检测与下载的回调，均在主线程调用
 */
public interface OnVersionUpdateListener {
    /** 有新版本 */
    void onVersionUpdate(UpdateInfo updateInfo);

    /** 无新版本 */
    void onVersionNotUpdate();

    /** 检测失败 */
    void onVersionUpdateFail(Exception e);

    void onDownloadProgress(long totalSize, long downLoadedSize, long percent100);

    void onDownloadFinish();

    void onDownloadFail(Exception e);
}
