/*
 * Base activity that connects the PDAScanDrive hardware scanner to subclasses. Between onResume
 * and onPause it registers its scan listener with the scanner singleton and sets itself as MyApp's
 * top activity. Non-empty scan results go to onScanned, which subclasses override. Key presses are
 * offered to the scanner first and reach normal handling only if it does not take them. It also
 * offers a one-button alert dialog.
 */
package cn.brivitro.supplies.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;

import cn.brivitro.supplies.activity.base.BaseActivity;
import cn.brivitro.supplies.application.MyApp;

import com.brivitro.pda.device.PDAScanDrive;
import com.brivitro.pda.device.api.OnScanListener;

public class ZTOBaseActivity extends BaseActivity {

    /**
     * 标记当前Activity是否为登录界面
     */
    protected boolean isLoginActivity = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true when the scan driver handles the key stops the system from also treating
        // it as an ordinary key press.
        if (PDAScanDrive.getInstance().keyDown(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The confirm button's listener is empty, so pressing it only closes the dialog.
     */
    public void showDailog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ZTOBaseActivity.this);
        builder.setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).create().show();
    }

    /**
     * Holding a single listener instance lets onPause remove the same object that onResume added.
     */
    private OnScanListener mOnScanListener = new OnScanListener() {
        @Override
        public void onScanResult(String scanCode) {
            // Null or empty results are dropped, so onScanned only ever receives non-empty text.
            if (TextUtils.isEmpty(scanCode)) {
                return;
            }
            onScanned(scanCode);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        MyApp.getInstance().setTopActivity(this);

        PDAScanDrive.getInstance().addScanCallback(mOnScanListener);
        PDAScanDrive.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        PDAScanDrive.getInstance().removeScanCallback(mOnScanListener);
        PDAScanDrive.getInstance().onPause();
    }

    /**
     * Does nothing by default. Subclasses override it to act on scanned barcodes while they are in
     * the foreground.
     */
    protected void onScanned(String barcode){}
}
