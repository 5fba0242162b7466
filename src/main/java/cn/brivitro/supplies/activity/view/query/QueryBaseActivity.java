/*
 * Runs a date-range query screen: onCreate binds the receipt-query layout's spinner, date fields,
 * result list and total label, and makes this activity the click listener for its three buttons.
 * The date buttons open a date-time dialog whose result is written straight into the start or end
 * field. The query button reads both fields, rejects an end earlier than the start, and otherwise
 * passes the spinner's selection to query, which shows list through an adapter and its size as the
 * total. initValues and onDateSet form a second path: they share timeType, time, startTime and
 * endTime, so a subclass can set timeType, show dlg and have the chosen day land in the matching
 * field.
 */
package cn.brivitro.supplies.activity.view.query;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.brivitro.supplies.R;
import cn.brivitro.supplies.activity.adapter.QueryThreeItemAdapter;
import cn.brivitro.supplies.activity.base.BaseActivity;
import cn.brivitro.supplies.activity.view.datedialog.DateTimePickerDialog;
import cn.brivitro.supplies.modle.ListViewItemModle;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class QueryBaseActivity extends BaseActivity implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener {

    /** 日期选择对话框 */
    DatePickerDialog dlg = null;

    /** 时间控件的值 */
    String time = "";

    /** 开始时间 */
    String startTime;

    /** 结束时间 */
    String endTime;

    /** 查询条件 */
    Spinner spinner;

    /** 当前选择的时间类型（startTime / endTime） */
    String timeType = "";

    EditText startTimeEd, endTimeEd;

    ListView listView;

    List<ListViewItemModle> list = null;

    public TextView sunTextView;

    public TextView title;

    QueryThreeItemAdapter adapter ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.query_receipt);

        spinner = (Spinner) findViewById(R.id.uery_receipt_spinner);

        findViewById(R.id.query_receipt_startdate_button).setOnClickListener(
                this);
        findViewById(R.id.query_receipt_enddate_button).setOnClickListener(
                this);
        findViewById(R.id.query_receipt_query_button).setOnClickListener(this);

        startTimeEd = (EditText) findViewById(R.id.query_receipt_startdate);
        endTimeEd = (EditText) findViewById(R.id.query_receipt_enddate);

        listView = (ListView)findViewById(R.id.query_receipt_listview);
        sunTextView = (TextView)findViewById(R.id.query_receipt_sum);

    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Month is zero-based, so the padding test uses month < 9 before adding one: month 2, day
        // 5 gives "-03-05 ", month 9 gives "-10". The trailing space separates the time appended
        // below.
        time = year
                + "-"
                + (month < 9 ? "0" + (month + 1) : (month + 1))
                + "-"
                + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + " ";
        // If timeType is still empty, neither branch runs and only time changes.
        if (timeType.equals("startTime")) {
            startTime = time + "00:00:00";
            startTimeEd.setText(startTime);
        }
        if (timeType.equals("endTime")) {
            // An end date covers the day up to its last second.
            endTime = time + "23:59:59";
            endTimeEd.setText(endTime);
        }
    }

    /**
     * 初始化时间选择控件
     * 
     */
    protected void initValues() {
        // Must run after startTimeEd and endTimeEd are bound, since it writes to both. Until it
        // runs, dlg stays null.
        Calendar cal = Calendar.getInstance();
        int y = cal.get(Calendar.YEAR);
        int m = cal.get(Calendar.MONTH);
        int d = cal.get(Calendar.DATE);
        dlg = new DatePickerDialog(this, this, y, m, d);

        // Same padding as onDateSet, so the start and end fields cover the whole current day by
        // default.
        time = cal.get(Calendar.YEAR)
                + "-"
                + (cal.get(Calendar.MONTH) < 9 ? "0"
                        + (cal.get(Calendar.MONTH) + 1) : (cal
                        .get(Calendar.MONTH) + 1))
                + "-"
                + (cal.get(Calendar.DATE) < 10 ? "0" + cal.get(Calendar.DATE)
                        : cal.get(Calendar.DATE)) + " ";
        startTime = time + "00:00:00";
        endTime = time + "23:59:59";
        startTimeEd.setText(startTime);
        endTimeEd.setText(endTime);
    }

    /**
     * Depth-first search that returns the first DatePicker met among nested children. It returns
     * null for a null group or when none is found.
     */
    private DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }

    /**
     * The chosen time goes into whichever field is passed, start or end.
     */
    public void showDialog(final EditText timeEd) {
        DateTimePickerDialog dialog = new DateTimePickerDialog(this,
                System.currentTimeMillis());
        dialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {

            @Override
            public void OnDateTimeSet(AlertDialog dialog, long date) {
                // The result has the fixed-width form "yyyy-MM-dd HH:mm:ss", matching what
                // initValues and onDateSet produce, so the fields stay comparable as strings.
                timeEd.setText(getStringDate(date));
            }
        });
        dialog.show();

    }

    // 将时间戳转为字符串
    public static String getStringDate(Long creat_date) {
        // HH gives 24-hour time. A new formatter is built on each call.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(creat_date);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.query_receipt_startdate_button:
        	showDialog(startTimeEd);
            break;
        case R.id.query_receipt_enddate_button:
            showDialog(endTimeEd);
            break;
        case R.id.query_receipt_query_button:
            // Text is re-read here because the dialog edits the fields directly without updating
            // startTime or endTime.
            startTime = startTimeEd.getText().toString();
            endTime = endTimeEd.getText().toString();
            // Plain string comparison orders these zero-padded, fixed-width timestamps the same
            // way as time. Equal start and end pass the check.
            if (endTime.compareTo(startTime) < 0) {
                this.showError("结束时间必须大于开始时间");
            } else {
                query(spinner.getSelectedItem().toString());
            }
            break;
        case R.id.back:
            queryBack();
            break;

        default:
            break;
        }
    }

    /**
     * 查询
     * 
     * @param reciptType
     */
    protected void query(String reciptType) {

        startTime = startTimeEd.getText().toString();
        endTime = endTimeEd.getText().toString();

        // list is not filled here, so it must be set to a non-null list before this runs, because
        // its size feeds the total label.
        adapter = new QueryThreeItemAdapter(this, list);
        listView.setAdapter(adapter);
        sunTextView.setText("总量:" + list.size());
    }

    /**
     * 返回查询界面
     */
    protected void queryBack() {
        finish();
    }

}
