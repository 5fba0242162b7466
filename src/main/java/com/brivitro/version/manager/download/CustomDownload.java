/*
 * Downloads an APK through HttpService into a ".temp" file inside the configured save folder, and
 * passes progress, completion and failure on to the DownloadCore given to the constructor. When
 * the download finishes, the temp file is renamed to the caller's download path before the core is
 * told it is done. Cancelling sets a flag through a static HttpService call.
 */
package com.brivitro.version.manager.download;

import android.text.TextUtils;
import android.util.Log;

import com.brivitro.version.manager.HttpService;
import com.brivitro.version.manager.core.DownloadCore;

import java.io.File;

/**
 * 自定义下载
 */

public class CustomDownload implements Download {
    private static final String TAG = "";

    private DownloadCore mBase;
    private String mDownloadTempPath; // 下载临时路径
    private String mDownloadPath; // 下载路径
    @Override
    public void download(String url, int versionCode,String downloadPath) {
        // Both paths are stored in fields before the download starts, because the finish callback
        // reads them later when it renames the file.
        mDownloadTempPath=getApkTempPath(versionCode);
        mDownloadPath=downloadPath;
        Log.d(TAG,"下载缓存目录:"+mDownloadTempPath);
        Log.d(TAG,"下载目录:"+mDownloadPath);
        HttpService.download(url, mDownloadTempPath, new HttpService.DownloadCallback() {
            @Override
            public void onDownloadProgress(long totalBytes, long readyBytes, long progress) {
                mBase.updateDownloadProgress(totalBytes, readyBytes, progress);
            }

            @Override
            public void onDownloadFinish() {
                // The rename runs before downloadFinish so the file is already at its final path
                // when the core is notified.
                renameTempFile();
                mBase.downloadFinish();
            }

            @Override
            public void onDownloadFail(Exception e) {
                mBase.downloadFail(e);
            }
        });
    }

    @Override
    public void cancel() {
        // This is a static HttpService call, so it is not tied to this instance.
        HttpService.setCancelDownload(true);
    }


    public CustomDownload(DownloadCore base){
        mBase = base;
    }

    private String getApkTempPath(int versionCode) {
        File folder = new File(mBase.mConfig.getApkFileSavePath());
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getPath()+"/"+getApkTempName(versionCode);
    }

    private String getApkTempName(int versionCode) {
        // With no configured file name and versionCode 42, the name is "42.temp"; with the name
        // "app", it is "app.temp".
        return (TextUtils.isEmpty(mBase.mConfig.getApkFileName())?
                String.valueOf(versionCode):mBase.mConfig.getApkFileName())+".temp";
    }

    private void renameTempFile(){
        File tempFile=new File(mDownloadTempPath);
        File downloadFile=new File(mDownloadPath);
        // If the temp file does not exist, nothing is renamed.
        if(tempFile.exists()){
            tempFile.renameTo(downloadFile);
        }
    }

}
