/*
 * An AlertDialog showing a DatePicker above a 24-hour TimePicker, both set from the millisecond
 * value given to the constructor. Pressing the positive button rebuilds a Calendar from the picker
 * values, with seconds and milliseconds set to zero, and passes its milliseconds to the listener.
 * The negative button has no listener and only closes the dialog.
 */
package cn.brivitro.supplies.activity.view.datedialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * 日期时间选择对话框：选好日期和时间，按"确定"把所选时刻（毫秒）交给监听。
 */
public class DateTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private OnDateTimeSetListener onDateTimeSetListener;

    /**
     * @param date 初始显示的时刻（毫秒）
     */
    public DateTimePickerDialog(Context context, long date) {
        super(context);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);

        datePicker = new DatePicker(context);
        // The change listener is null because the values are only read when the positive button is
        // pressed.
        datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        layout.addView(timePicker);
        setView(layout);
        setTitle("选择时间");
        setButton(BUTTON_POSITIVE, "确定", this);
        // The cast picks the DialogInterface.OnClickListener overload of setButton instead of the
        // Message one.
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
        onDateTimeSetListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Without a listener, pressing the positive button only closes the dialog.
        if (which == BUTTON_POSITIVE && onDateTimeSetListener != null) {
            Calendar cal = Calendar.getInstance();
            // DatePicker months are zero-based like Calendar months, so the value is passed on
            // without adjustment.
            cal.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                    timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
            // Calendar.getInstance keeps the current milliseconds, so they are cleared to get an
            // exact minute.
            cal.set(Calendar.MILLISECOND, 0);
            onDateTimeSetListener.OnDateTimeSet(this, cal.getTimeInMillis());
        }
    }

    /** 选定时刻的回调 */
    public interface OnDateTimeSetListener {
        void OnDateTimeSet(AlertDialog dialog, long date);
    }
}
