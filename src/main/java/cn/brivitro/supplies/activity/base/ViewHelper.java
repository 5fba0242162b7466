/*
 * Wraps one Activity to show toasts, alert dialogs and a spinner progress dialog from any thread,
 * running UI work through runOnUiThread. It keeps one AlertDialog field and one ProgressDialog
 * field. Every method that shows a dialog first calls dismiss, which closes and clears both
 * fields, so a new dialog replaces the previous one rather than stacking on top of it. It also
 * offers text and visibility setters and ActionBar up-navigation handling.
 */
package cn.brivitro.supplies.activity.base;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import cn.brivitro.supplies.R;

public class ViewHelper {
	/**
	 * The current spinner, or null. It is written and cleared only inside UI-thread runnables.
	 */
	ProgressDialog progressDialog;
	/**
	 * The last alert dialog shown by a show method, or null once dismissed.
	 */
	AlertDialog dialog;

	Activity activity;

	public ViewHelper(Activity act) {
		this.activity = act;
	}

	public void showToast(final String message, final int duration) {
		showToast(activity, message, duration);
	}

	/**
	 * 静态工具toast
	 * 
	 * @param ac
	 *            activity
	 * @param message
	 *            消息内容
	 * @param duration
	 */
	public static void showToast(final Activity ac, final String message, final int duration) {
		// With a null activity the toast is skipped silently.
		if (ac != null) {
			// runOnUiThread runs the toast at once on the UI thread and posts it from any other
			// thread.
			ac.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(ac, message, duration).show();
				}
			});
		}
	}

	public void setVisibility(int resId, int visibility) {
		// resId must name a view in the current layout.
		this.activity.findViewById(resId).setVisibility(visibility);
	}

	public void showToast(final int resId, final int duration) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(activity, resId, duration).show();
			}
		});
	}

	public void showInfo(final String title, final String message, final DialogInterface.OnClickListener okListener) {
		// Off the UI thread, dismiss posts its runnable before this one, so the old dialogs close
		// before the new dialog is assigned. On the UI thread both run immediately, in the same
		// order.
		dismiss();
		activity.runOnUiThread(new Runnable() {
			public void run() {

				// setCancelable(false) means the back key cannot close this dialog. Only the OK
				// button closes it.
				dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false)
						.setPositiveButton(R.string.ok, okListener).create();
				dialog.show();
			}
		});
	}

	public void showConfirmation(final String title, final String message,
			final DialogInterface.OnClickListener okListener, final DialogInterface.OnClickListener cancleListener) {
		dismiss();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Unlike the titled showInfo, this dialog stays cancelable with the back key.
				dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
						.setPositiveButton(R.string.yes, okListener).setNegativeButton(R.string.no, cancleListener)
						.create();
				dialog.show();

			}
		});
	}

	public void showSmsConfirmation(final String title, final String message,
			final DialogInterface.OnClickListener sendListener, final DialogInterface.OnClickListener cancleListener) {
		dismiss();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
						.setPositiveButton(R.string.re_send, sendListener).setNegativeButton(R.string.no, cancleListener)
						.create();
				dialog.show();

			}
		});
	}

	public void showConfirmation(final String title, final String message,
			final DialogInterface.OnClickListener okListener) {
		dismiss();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
						.setPositiveButton(R.string.yes, okListener)
						.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.dismiss();
							}
						}).create();
				dialog.show();
			}
		});
	}

	public void showInfo(int resId) {
		dismiss();
		// The resource is resolved on the calling thread, before the dialog is posted.
		final String message = activity.getString(resId);
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// A null listener means OK only closes the dialog.
				dialog = new AlertDialog.Builder(activity).setMessage(message)
						.setPositiveButton(R.string.ok, null).create();
				dialog.show();
			}
		});
	}

	public void showInfo(final String message) {
		dismiss();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				dialog = new AlertDialog.Builder(activity).setMessage(message)
						.setPositiveButton(R.string.ok, null).create();
				dialog.show();
			}
		});
	}

	public void showError(final String message) {
		dismiss();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// The title is fixed to the error string resource, and only the message varies.
				dialog = new AlertDialog.Builder(activity).setTitle(R.string.error).setMessage(message)
						.setPositiveButton(R.string.ok, null).create();
				dialog.show();
			}
		});
	}

	public void showProgress(final int resId, boolean isEnableCancel) {
		// The resource text is resolved here, and no show listener is attached.
		showProgress(activity.getString(resId), isEnableCancel, null);
	}

	public void showProgress(final String info, final boolean isEnableCancel,
			final DialogInterface.OnShowListener ls) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// This already runs on the UI thread, so dismiss executes immediately and clears
				// the old dialogs before the new spinner is assigned.
				dismiss();
				progressDialog = new ProgressDialog(activity);
				progressDialog.setMessage(info);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				// Touching outside never closes the spinner. The back key closes it only when
				// isEnableCancel is true.
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(isEnableCancel);
				// ls may be null, in which case nothing is called on show.
				progressDialog.setOnShowListener(ls);
				progressDialog.show();
			}
		});
	}

	public void dismiss() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (progressDialog != null) {
					progressDialog.dismiss();
					// Clearing the field makes repeated dismiss calls harmless no-ops.
					progressDialog = null;
				}
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}

			}
		});

	}

	public void setText(int id, String text) {
		TextView text_view = (TextView) activity.findViewById(id);
		// id must name a TextView in the current layout.
		text_view.setText(text);

	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void setUpActionBar() {
		setUpActionBar(true);
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void setUpActionBar(boolean enable) {
		// getActionBar exists only from Honeycomb, so older devices skip the setup entirely.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ActionBar ab = activity.getActionBar();
			// The action bar is null when the activity's theme has none.
			if (ab != null) {
				ab.setDisplayHomeAsUpEnabled(enable);
				ab.setDisplayShowTitleEnabled(true);
			}
		}
	}

	/**
	 * ActionBar 的back
	 * 
	 * @param item
	 * @return
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home id is the up arrow enabled by setUpActionBar. Returning false for other items
		// lets the caller handle them.
		if (item.getItemId() == android.R.id.home) {
			activity.finish();
			return true;
		}
		return false;
	}

}
