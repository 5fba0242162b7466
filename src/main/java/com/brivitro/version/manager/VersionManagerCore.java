/*
 * Asks an update server whether the configured app key has a build newer than this app, keeps the
 * answer, then downloads, installs or deletes that apk. checkVersion stores the version it finds
 * in mUpdateInfo. Until a check has filled it, download and install do nothing,
 * deleteInstallPackage deletes nothing and getDownloadPath returns null. Each outcome goes through
 * the AbsCore methods, which deliver it to the listeners on the main thread.
 */
package com.brivitro.version.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.brivitro.version.manager.core.AbsCore;
import com.brivitro.version.manager.download.CustomDownload;
import com.brivitro.version.manager.download.Download;
import com.brivitro.version.manager.model.UpdateInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 版本检测、下载与安装
 */
public class VersionManagerCore extends AbsCore {
    // 更新服务器的版本检测地址；系统属性可改（运行、测试时指向本机的替身）
    private static final String CHECK_URL = "http://version.manager.example/api/version/check";
    private static final String DEV_CHECK_URL = "http://dev.version.manager.example/api/version/check";
    /**
     * The property is read on every check, so setting it before checkVersion sends the request
     * elsewhere, as Start does in the tests.
     */
    public static final String PROP_CHECK_URL = "version.manager.url";
    public static final String PROP_DEV_CHECK_URL = "version.manager.dev.url";

    /**
     * Gets this core as the DownloadCore it can report progress, finish and failure to.
     */
    private final Download mDownload = new CustomDownload(this);
    /**
     * Keeps its earlier value when a later check finds no update.
     */
    private UpdateInfo mUpdateInfo; // 最近一次检测到的新版本

    public VersionManagerCore(Context context, VersionManagerConfig config) {
        super(context, config);
    }

    /**
     * 向更新服务器询问app key是否有比本应用versionCode更新的版本
     */
    public void checkVersion() {
        String url = mConfig.hasDev ? System.getProperty(PROP_DEV_CHECK_URL, DEV_CHECK_URL)
                : System.getProperty(PROP_CHECK_URL, CHECK_URL);
        try {
            // For app key "my key" and versionCode 13 this appends
            // "?appKey=my+key&versionCode=13". If encoding fails or the package is missing, a
            // check failure is reported and no request is sent. URLEncoder.encode throws
            // NullPointerException on a null key, so the app key must be set.
            url += "?appKey=" + URLEncoder.encode(mConfig.getAppKey(), "UTF-8") + "&versionCode=" + getVersionCode();
        } catch (UnsupportedEncodingException | PackageManager.NameNotFoundException e) {
            versionUpdateFail(e);
            return;
        }
        HttpService.get(url, new HttpService.Callback() {
            @Override
            public void onSuccess(String msg) {
                try {
                    JSONObject json = new JSONObject(msg);
                    // A reply that is not JSON or lacks one of these fields throws JSONException
                    // and is reported as a check failure, the same as a failed request.
                    if (!json.getBoolean("hasUpdate")) {
                        versionNotUpdate();
                        return;
                    }
                    mUpdateInfo = new UpdateInfo(json.getInt("versionCode"), json.getString("content"),
                            json.getString("downloadUrl"));
                    versionUpdate(mUpdateInfo);
                } catch (JSONException e) {
                    versionUpdateFail(e);
                }
            }

            @Override
            public void onFail(Exception e) {
                versionUpdateFail(e);
            }
        });
    }

    @SuppressWarnings("deprecation")
    private int getVersionCode() throws PackageManager.NameNotFoundException {
        return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
    }

    /**
     * 下载检测到的新版本
     */
    public void download() {
        if (mUpdateInfo == null) return;
        mDownload.download(mUpdateInfo.getDownloadUrl(), mUpdateInfo.getVersionCode(), getDownloadPath());
    }

    public void cancelDownload() {
        mDownload.cancel();
    }

    /**
     * 打开系统安装界面安装下载的apk
     */
    public void install() {
        String path = getDownloadPath();
        if (path == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // The context may not be an Activity, and starting an activity from any other context
        // needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public void deleteInstallPackage() {
        String path = getDownloadPath();
        if (path != null) {
            new File(path).delete();
        }
    }

    /**
     * apk保存路径：保存目录/文件名（为空时用版本号）.apk
     */
    public String getDownloadPath() {
        if (mUpdateInfo == null) return null;
        String name = mConfig.getApkFileName();
        // With save path "/sdcard/apk" and versionCode 14 this gives "/sdcard/apk/14.apk". With
        // file name "app" it gives "/sdcard/apk/app.apk". A null save path turns into the text
        // "null".
        return mConfig.getApkFileSavePath() + "/"
                + (TextUtils.isEmpty(name) ? String.valueOf(mUpdateInfo.getVersionCode()) : name) + ".apk";
    }
}
