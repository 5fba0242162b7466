/*
 * Base for the app's screens. Each instance locks itself to portrait, registers a receiver so that
 * one broadcast from closeAllActivity finishes every live instance, and hands toasts, progress
 * spinners and alert dialogs to its own ViewHelper. The startActivity overloads launch a target
 * class with a left-slide animation and can finish the current screen. Back navigation plays the
 * right-slide animation instead. The receiver is registered in onCreate and unregistered in
 * onDestroy, so the two calls must stay paired.
 */
package cn.brivitro.supplies.activity.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.brivitro.supplies.R;

public class BaseActivity extends Activity {
    // 广播
    private closeActivityBroadcastReceiver closeAllActivityReceiver;
    /**
     * Created in onCreate. Every show, dismiss and setText helper below goes through it, so none
     * of them may be called before onCreate has run.
     */
    ViewHelper                             viewHelper;

    @SuppressWarnings("deprecation")
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 设置ACTIVITY强制为竖屏
        IntentFilter intentFilter = new IntentFilter();
        // Only this one action is delivered to the receiver, and closeAllActivity sends that same
        // action string.
        intentFilter.addAction(closeActivityBroadcastReceiver.ACTION_CLOSE_ACTIVITY);
        // The field is assigned inside the call, so the object stored is the one that was
        // registered.
        registerReceiver(closeAllActivityReceiver = new closeActivityBroadcastReceiver(),
                         intentFilter);
        viewHelper = new ViewHelper(this);
    };

    @Override
    protected void onDestroy() {
        // Must pair with the registration in onCreate, because unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        unregisterReceiver(closeAllActivityReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, which by default finishes the activity, so the
        // right-slide animation applies to that exit.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    /**
     * Launches the class with no extras and leaves this activity on the back stack.
     */
    public void startActivity(Class orgClass) {

        startActivity(new Intent(this, orgClass));
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    /**
     * When isFinish is true, this screen is finished after the launch, so back from the new screen
     * does not return here.
     */
    protected void startActivity(Class orgClass, boolean isFinish) {
        startActivity(new Intent(this, orgClass));
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        if (isFinish) {
            finish();
        }
    }

    /**
     * Stores the whole array under key, and the target activity reads it with getStringArrayExtra.
     */
    protected void startActivity(Class orgClass, boolean isFinish, String key, String val[]) {

        Intent intent = new Intent(this, orgClass);
        intent.putExtra(key, val);
        startActivity(intent);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        if (isFinish) {
            finish();
        }
    }

    /**
     * Copies every entry of bundle into the intent as extras before the launch.
     */
    protected void startActivity(Class orgClass, boolean isFinish, Bundle bundle) {
        Intent intent = new Intent(this, orgClass);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        if (isFinish) {
            finish();
        }
    }

    /**
     * Stores a single string under key, and the target activity reads it with getStringExtra.
     */
    protected void startActivity(Class orgClass, boolean isFinish, String key, String val) {
        Intent intent = new Intent(this, orgClass);
        intent.putExtra(key, val);
        startActivity(intent);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        if (isFinish) {
            finish();
        }
    }

    /**
     * Every BaseActivity that has been created and not yet destroyed receives this broadcast,
     * including the sender, so all of them finish. Delivery is asynchronous, so code after this
     * call still runs first.
     */
    protected void closeAllActivity() {
        Intent mIntent = new Intent();
        mIntent.setAction(closeActivityBroadcastReceiver.ACTION_CLOSE_ACTIVITY);
        sendBroadcast(mIntent);
    }

    public void hintKb() {
        // peekDecorView returns null when the window has no decor view yet. In that case there is
        // no window token and nothing is hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 hides the keyboard regardless of how it was opened.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Goes through onBackPressed so that the back animation is applied here too.
     */
    protected void back() {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewById(int id) {
        return (T)this.findViewById(id);
    }

    /**
     * The string resource id is resolved to text inside ViewHelper. isEnableCancel decides whether
     * the back key can close the spinner.
     */
    public void showProgress(final int id, boolean isEnableCancel) {
        viewHelper.showProgress(id, isEnableCancel);
    }

    /**
     * flag is the cancelability of the spinner. No show listener is attached.
     */
    public void showProgress(String info, boolean flag) {
        viewHelper.showProgress(info, flag, null);
    }

    public void showProgress(String info, boolean flag, DialogInterface.OnShowListener ls) {
        viewHelper.showProgress(info, flag, ls);
    }

    /**
     * A spinner that the user can never cancel, with ls called once it appears.
     */
    public void showProgress(String info, DialogInterface.OnShowListener ls) {
        viewHelper.showProgress(info, false, ls);
    }

    public void showProgress(String info) {
        showProgress(info, false);
    }

    public void showProgress(int id) {
        showProgress(id, false);
    }

    /**
     * Closes both the spinner and any alert dialog tracked by ViewHelper.
     */
    public void dismiss() {
        viewHelper.dismiss();
    }

    public void showToast(final String msg, final int duration) {
        viewHelper.showToast(msg, duration);
    }

    public void showToast(final int id, final int duration) {
        viewHelper.showToast(id, duration);
    }

    public void showShortToast(final String msg) {
        // Closes any open spinner or dialog before the short toast appears.
        dismiss();
        showToast(msg);
    }

    public void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public void showLongToast(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    public void showInfo(String title, String msg, DialogInterface.OnClickListener okListener) {
        viewHelper.showInfo(title, msg, okListener);
    }

    public void showInfo(String msg, DialogInterface.OnClickListener okListener) {
        // Uses an empty title, so the dialog shows only the message and the OK button.
        viewHelper.showInfo("", msg, okListener);
    }

    public void showConfirmation(String title, String msg,
                                 DialogInterface.OnClickListener okListener,
                                 DialogInterface.OnClickListener cancleListener) {
        viewHelper.showConfirmation(title, msg, okListener, cancleListener);
    }

    public void showConfirmation(String title, String msg, DialogInterface.OnClickListener okListener) {
        // The negative button supplied by ViewHelper only closes the dialog.
        viewHelper.showConfirmation(title, msg, okListener);
    }

    public void showConfirmation(String msg, DialogInterface.OnClickListener okListener) {
        // Uses a fixed Chinese title for this and the other one-message confirmation overloads.
        viewHelper.showConfirmation("提示", msg, okListener);
    }

    public void showSmsConfirmation(String msg, DialogInterface.OnClickListener sendListener,
                                    DialogInterface.OnClickListener cancleListener) {
        // The positive button carries the re_send label instead of yes.
        viewHelper.showSmsConfirmation("提示", msg, sendListener, cancleListener);
    }

    public void showConfirmation(String msg, DialogInterface.OnClickListener okListener,
                                 DialogInterface.OnClickListener cancleListener) {
        viewHelper.showConfirmation("提示", msg, okListener, cancleListener);
    }

    public void showInfo(int msgId) {
        viewHelper.showInfo(msgId);
    }

    public void showInfo(String msg) {
        viewHelper.showInfo(msg);
    }

    public void showError(String msg) {
        viewHelper.showError(msg);
    }

    public void setText(int id, String text) {
        viewHelper.setText(id, text);
    }

    public void setText(int id, Long value) {
        // String concatenation turns the value into text, for example 42L becomes "42", and a null
        // Long becomes "null".
        viewHelper.setText(id, value + "");
    }

    public void setText(int id, Integer value) {
        viewHelper.setText(id, value + "");
    }

    public String getInput(int id) {
        // id must name an EditText in the current layout.
        EditText edit = (EditText)this.findViewById(id);
        return edit.getText().toString();
    }

    public boolean isEmpty(TextView text) {
        String value = text.getText().toString();
        // True only for zero-length text. Whitespace-only input such as " " counts as not empty.
        return TextUtils.isEmpty(value);
    }

    public void dispalyUpResult() {
    }

    /***
     * 程序在同时打开多个Activity时需要发送该广播关闭所有Activity
     * 
     */
    protected class closeActivityBroadcastReceiver extends BroadcastReceiver {

        /**
         * Shared by the intent filter in onCreate and by closeAllActivity.
         */
        public static final String ACTION_CLOSE_ACTIVITY = "ACTION_CLOSE_ACTIVITY";

        /**
         * Being an inner class, finish() here ends the enclosing activity instance that registered
         * this receiver.
         */
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_CLOSE_ACTIVITY)) {
                finish();
            }

        }
    }

}
