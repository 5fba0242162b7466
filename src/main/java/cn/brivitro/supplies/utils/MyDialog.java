/*
 * Shows modal alert dialogs that report the user's answer through DialogListener. dialogInput adds
 * a text field and passes its trimmed text, while dialog offers confirm and cancel buttons. Both
 * disable dismissal by touching outside and close on Enter or Back key-down, and closing that way
 * or by cancel never calls the listener.
 */
package cn.brivitro.supplies.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.EditText;

import cn.brivitro.supplies.R;

public class MyDialog {

    public static void dialogInput(String message, String yes,Context context,final DialogListener dialogListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage(message);

        builder.setTitle("提示");

        builder.setIcon(R.drawable.messagebox_icon);

        // The inflated layout's root view must be an EditText for this cast to succeed.
        final EditText inputView =  (EditText) LayoutInflater.from(context).inflate(R.layout.input, null);
        builder.setView(inputView);

        builder.setPositiveButton(yes,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button reaches the listener, always with flag true and
                        // the trimmed input.
                        dialogListener.dialogClick(true,inputView.getText().toString().trim());
                    }
                }).setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                 // Dismisses on key-down only, so the matching key-up does not act a second time;
                 // returning false lets the dialog's default key handling run as well.
                 if(keyCode==KeyEvent.KEYCODE_ENTER || keyCode==KeyEvent.KEYCODE_BACK) {
                     if(event.getAction() == KeyEvent.ACTION_DOWN){
                         dialog.dismiss();
                     }
                 }
                return false;
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    public static void dialog(String message, String yes,Context context,final DialogListener dialogListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage(message);

        builder.setTitle("提示");

        builder.setIcon(R.drawable.messagebox_icon);

        builder.setPositiveButton(yes,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener gets an empty string because this dialog has no input
                        // field.
                        dialogListener.dialogClick(true,"");

                    }
                }).setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only dismisses; the listener is not told.
                        dialog.dismiss();
                    }
                }).setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode==KeyEvent.KEYCODE_ENTER || keyCode==KeyEvent.KEYCODE_BACK) {
                    if(event.getAction() == KeyEvent.ACTION_DOWN){
                        dialog.dismiss();
                    }
                }
                return false;
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }


    /**
     * Callback for the positive button; flag is true in every call this class makes.
     */
    public  interface   DialogListener {
    public abstract  void dialogClick(boolean flag,String inputString);
    }
}
