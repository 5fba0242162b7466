/*
 * Connects the shared VersionManager to dialogs. One listener answers a check result by showing an
 * update prompt, opens a progress dialog that starts the download, updates that dialog with
 * progress and installs once the download finishes. Every other outcome, meaning no update, a
 * failed check or a failed download, is passed as a message to each registered UpdateCallback. The
 * instance is a process-wide singleton that keeps the Context from its first getInstance call and
 * builds all dialogs with it. The progress views and download dialog are filled in by
 * showDownloadDialog, so progress, finish and failure events expect that dialog to have been shown
 * first.
 */
package cn.brivitro.supplies.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.brivitro.supplies.R;

import com.brivitro.version.manager.OnVersionUpdateListener;
import com.brivitro.version.manager.VersionManager;
import com.brivitro.version.manager.model.UpdateInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UpdateManager {

    /**
     * Created once under the class lock; later getInstance calls return it even when given a
     * different Context.
     */
    private static UpdateManager mInstance;
    private Context context;
    /**
     * Receivers of callback(); the shared listener is registered with VersionManager on each
     * addCallback and removed when this list becomes empty.
     */
    private List<UpdateCallback> updateCallbackList = new ArrayList<>();
    private ProgressBar mProgress;
    private TextView mProgressText;
    private Dialog downloadDialog;

    public interface UpdateCallback {
        /*无更新的回调*/
        void onVersionNotUpdate(String msg);
    }

    /**
     * A single listener object, so removeCallback unregisters the same instance that addCallback
     * registered.
     */
    private OnVersionUpdateListener callback = new OnVersionUpdateListener() {
        @Override
        public void onVersionUpdate(UpdateInfo updateInfo) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("检测到新版本");
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.dialog_update_view,null);
            TextView text_content = (TextView) layout.findViewById(R.id.text_content);
            text_content.setText(updateInfo.getContent());
            builder.setView(layout);
            // The download starts only if the user presses this button; closing the prompt any
            // other way starts nothing.
            builder.setPositiveButton("下载", new DialogInterface.OnClickListener() { // 显示一个按钮，以及其事件监听
                // 点击按钮后的相应操作
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 显示下载界面
                    showDownloadDialog();
                }
            }).show();
        }

        @Override
        public void onVersionNotUpdate() {
            callback("无版本更新");
        }

        @Override
        public void onVersionUpdateFail(Exception e) {
            callback("检测更新失败：" + e.getMessage());
        }

        @Override
        public void onDownloadProgress(long totalSize, long downLoadedSize, long percent100) {
            mProgress.setProgress((int)percent100);
            // Sizes are shown in whole kilobytes by integer division, e.g. 51200 of 1048576 bytes
            // reads "50kb/1024kb".
            mProgressText.setText(String.format(Locale.CHINESE, "%dkb/%dkb", downLoadedSize / 1024, totalSize / 1024));
        }

        @Override
        public void onDownloadFinish() {
            // The progress dialog is closed before VersionManager installs the downloaded package.
            downloadDialog.dismiss();
            VersionManager.getInstance().install();
        }

        @Override
        public void onDownloadFail(Exception e) {
            downloadDialog.dismiss();
            callback("下载失败：" + e.getMessage());
        }
    };

    /**
     * Every message goes to onVersionNotUpdate, so receivers can tell a failure from "no update"
     * only by its text.
     */
    private void callback(String msg) {
        for(UpdateCallback item:updateCallbackList){
            item.onVersionNotUpdate(msg);
        }
    }

    public static UpdateManager getInstance(Context context){
        synchronized (UpdateManager.class){
            if(mInstance == null){
                mInstance = new UpdateManager(context);
            }
        }

        return mInstance;
    }

    private UpdateManager(Context context){
        this.context = context;
    }

    public void addCallback(UpdateCallback item){
        updateCallbackList.add(item);
        VersionManager.getInstance().addOnVersionUpdateListener(callback);
    }

    public void removeCallback(UpdateCallback item){
        updateCallbackList.remove(item);
        // The shared listener is unregistered only once no callback is left.
        if (updateCallbackList.isEmpty()) {
            VersionManager.getInstance().removeOnVersionUpdateListener(callback);
        }
    }

    /**
     * 显示软件更新对话框
     */
    public void showAppUpdate(String content){
        //实例化Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("更新内容介绍");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_update_view,null);
        TextView text_content = (TextView) layout.findViewById(R.id.text_content);
        text_content.setText(content);
        builder.setView(layout);
        // Confirming here skips the version prompt and goes straight to the download dialog.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() { // 显示一个按钮，以及其事件监听
            // 点击按钮后的相应操作
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 显示下载界面
                showDownloadDialog();
            }
        }).show();
    }
    /**
     * 显示软件下载对话框
     */
    private void showDownloadDialog() {
        // 构造软件下载对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // 给下载对话框增加进度条
        final LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.update_progress, null);
        mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
        mProgressText = (TextView) v.findViewById(R.id.update_progress_text);
        builder.setView(v);
        // 取消更新
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                VersionManager.getInstance().cancelDownload();
            }
        });
        // The back button does the same as the cancel button: it closes the dialog and stops the
        // download.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                VersionManager.getInstance().cancelDownload();
            }
        });

        downloadDialog = builder.create();
        // Touching outside does not close it, so the dialog ends only through cancel, back, finish
        // or failure.
        downloadDialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before the download starts, so mProgress and mProgressText already
        // exist when progress events arrive.
        downloadDialog.show();
        // 下载文件
        VersionManager.getInstance().download();
    }
}
