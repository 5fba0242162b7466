/*
 * Keeps the registered listeners and turns each version or download event into one Runnable posted
 * to the main looper, which delivers it to every listener in turn. Subclasses raise the version
 * events through the protected methods, and downloads report through the DownloadCore overrides.
 */
package com.brivitro.version.manager.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brivitro.version.manager.OnVersionUpdateListener;
import com.brivitro.version.manager.VersionManagerConfig;
import com.brivitro.version.manager.model.UpdateInfo;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 版本管理核心：持有监听，把每个回调交给主线程（监听会创建对话框、设置界面）
 */
public abstract class AbsCore extends DownloadCore {
    protected Context mContext;
    /**
     * Copy-on-write, so adding or removing a listener during a dispatch does not disturb the loop.
     * The list is read when the Runnable runs, not when the event is posted.
     */
    private final CopyOnWriteArrayList<OnVersionUpdateListener> mListeners = new CopyOnWriteArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private interface Event {
        void send(OnVersionUpdateListener listener);
    }

    protected AbsCore(Context context, VersionManagerConfig config) {
        mContext = context;
        mConfig = config;
    }

    public void addOnVersionUpdateListener(OnVersionUpdateListener listener) {
        // Registering the same listener twice keeps a single entry, so it still gets each event
        // once.
        mListeners.addIfAbsent(listener);
    }

    public void removeOnVersionUpdateListener(OnVersionUpdateListener listener) {
        mListeners.remove(listener);
    }

    private void post(final Event event) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OnVersionUpdateListener listener : mListeners) {
                    event.send(listener);
                }
            }
        });
    }

    protected void versionUpdate(final UpdateInfo info) {
        post(l -> l.onVersionUpdate(info));
    }

    protected void versionNotUpdate() {
        post(l -> l.onVersionNotUpdate());
    }

    protected void versionUpdateFail(final Exception e) {
        post(l -> l.onVersionUpdateFail(e));
    }

    @Override
    public void updateDownloadProgress(final long totalSize, final long downLoadedSize, final long percent100) {
        post(l -> l.onDownloadProgress(totalSize, downLoadedSize, percent100));
    }

    @Override
    public void downloadFinish() {
        post(l -> l.onDownloadFinish());
    }

    @Override
    public void downloadFail(final Exception e) {
        post(l -> l.onDownloadFail(e));
    }
}
