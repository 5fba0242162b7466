/*
 * Holds one app-wide progress dialog in a static field. showProgress replaces any existing dialog
 * with a new non-cancelable one, and dismissProgress closes it and clears the field.
 */
package cn.brivitro.supplies.activity.view;

import android.app.ProgressDialog;
import android.content.Context;

public class ViewUtil {

    public static ProgressDialog progressDialog;

    public static void showProgress(Context context, String title, String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        } else {
            // Closing the old dialog first keeps only one on screen at a time.
            progressDialog.dismiss();
            progressDialog = null;
            progressDialog =  new ProgressDialog(context);
        }
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissProgress(Context context) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null; // the static field keeps no finished screen alive
    }
}
