/*
 * Shows a blank dialog that touches outside it cannot close, uses it as a lock screen, and tracks
 * whether it is up. lock() sets the flag, shows a toast and the dialog, and registers this object
 * as the dialog's key listener. The lock ends either through unlock() or when onKey sees one of
 * four release keys, and both paths clear mLock before dismissing.
 */
package com.brivitro.pda.device.api.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

public class DeviceLockScreen implements DialogInterface.OnKeyListener{
    /**
     * True from lock() until unlock() or a release key clears it; while true, lock() returns at
     * once, so a second dialog is never stacked.
     */
    private boolean mLock;
    private Dialog mDialog;
    public DeviceLockScreen(){}

    /**
     * 解锁
     */
    public void unlock() {
        // Does nothing once a release key has already cleared the flag, so the dialog is dismissed
        // only once.
        if (mLock && mDialog != null) {
            mLock = false;
            mDialog.dismiss();
        }
    }
    /**
     *  是否锁屏
     * @return
     */
    public boolean isLocked(){
        return mLock;
    }
    /**
     * 锁屏
     *
     * @param context
     */
    public void lock(Context context, String message) {
        if (mLock || context == null) {
            return;
        }
        mLock = true;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(null);
        mDialog = builder.create();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnKeyListener(this);

        mDialog.show();
    }

    /**
     * 锁屏事件拦截
     * @param dialog
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Log.d("123","keyCode = "+keyCode);
        // Only key-down counts, so the matching key-up returns false; any other key also returns
        // false and is left to the dialog's default handling.
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            switch (keyCode){
                case KeyEvent.KEYCODE_1:
                case KeyEvent.KEYCODE_VOLUME_UP:
                case KeyEvent.KEYCODE_BUTTON_A:
                case KeyEvent.KEYCODE_F1:
                    //复位锁屏
                    mLock = false;
                    dialog.dismiss();
                    return true;
            }
            return false;
        }
        return false;
    }

}
