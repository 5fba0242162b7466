/*
 * Binds a list of Printersheet records to two-column rows, showing each record's send waybill
 * number and printer serial number on a background chosen from its color label. The list view
 * takes the row count from getCount and requests each visible row through getView. getView reuses
 * a recycled row and the ViewHolder stored on it when available, and inflates and caches the views
 * only when no recycled row is given.
 */
package cn.brivitro.supplies.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brivitro.supplies.R;
import cn.brivitro.supplies.activity.base.BaseActivity;
import cn.brivitro.supplies.database.bean.Printersheet;

import java.util.List;

public class PrintersheetDataAdapter extends BaseAdapter {
    private List<Printersheet> printersheetList;
    private LayoutInflater inflater;
    private Context context;
    private BaseActivity activity;

    public PrintersheetDataAdapter(Context context, List<Printersheet> printersheetList) {
        this.context = context;
        this.printersheetList = printersheetList;
        inflater = LayoutInflater.from(context);
        // The cast requires the context to be a BaseActivity; any other Context fails with
        // ClassCastException here.
        activity = (BaseActivity) context;
    }

    @Override
    public int getCount() {
        // No more than 30 rows are reported, so records past index 29 are never displayed.
        return printersheetList.size() < 30 ? printersheetList.size() : 30;
    }

    @Override
    public Object getItem(int position) {
        return printersheetList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // It inflates the same row layout and view ids as the PDA sheet list, so both lists
            // share one row design.
            convertView = inflater.inflate(R.layout.pdasheet_list_item, null);
            viewHolder.tv_pda_number = (TextView) convertView.findViewById(R.id.tv_pda_number);
            viewHolder.tv_otarget_number = (TextView) convertView.findViewById(R.id.tv_otarget_number);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Printersheet data = printersheetList.get(position);
        viewHolder.tv_pda_number.setText(data.getSend_waybill_number());
        // The printer serial number goes into the second column, the view that the PDA sheet list
        // fills with the gun serial number.
        viewHolder.tv_otarget_number.setText(data.getPrinter_SN());
        // A background is chosen on every bind so a reused row does not keep an earlier record's
        // color. Null or unknown labels give white.
        if ("灰色".equals(data.getColor())) {
            convertView.setBackgroundColor(Color.GRAY);
        } else if ("黄色".equals(data.getColor())) {
            convertView.setBackgroundColor(Color.YELLOW);
        } else {
            convertView.setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }

    // 自定义控件集合
    class ViewHolder {
        TextView tv_pda_number;
        TextView tv_otarget_number;
    }
}
