/*
 * Displays ListViewItemModle entries as three-column rows, newest first, and tints a row green
 * when its color label matches. It is also the base for the other three-item adapters, which share
 * its protected context and data list and its null-safe count, and override getView with their own
 * layouts. getView reuses a recycled row and the ViewHolder cached on it when one is supplied.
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
import cn.brivitro.supplies.modle.ListViewItemModle;

import java.util.List;

public class ThreeItemAdaapter extends BaseAdapter {
    /**
     * These protected fields are read directly by subclasses, which inflate with the context and
     * index into the same list.
     */
    protected Context context;
    protected List<ListViewItemModle> adapterData;

    public ThreeItemAdaapter(Context context, List<ListViewItemModle> adapterData) {
        this.context = context;
        this.adapterData = adapterData;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked to index into it.
        return adapterData!=null?adapterData.size():0;
    }

    @Override
    public Object getItem(int position) {
        return adapterData!=null?adapterData.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder=null;
        if(convertView==null){
            convertView=LayoutInflater.from(context).inflate(R.layout.listview_three_item,null);
            viewHolder=new ViewHolder();
            viewHolder.text1=(TextView)convertView.findViewById(R.id.one);
            viewHolder.text2=(TextView)convertView.findViewById(R.id.two);
            viewHolder.text3=(TextView)convertView.findViewById(R.id.three);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();

        }
        // getCount()-position-1 maps the top row to the last entry. With 3 entries, positions 0, 1
        // and 2 read indexes 2, 1 and 0.
        viewHolder.text1.setText(adapterData.get(getCount()-position-1).getOne());
        viewHolder.text2.setText(adapterData.get(getCount()-position-1).getTwo());
        viewHolder.text3.setText(adapterData.get(getCount()-position-1).getThree());
        // The background is reset to white when the label does not match, so a recycled green row
        // loses its tint.
        if("绿色".equals( adapterData.get(getCount()-position-1).getColor())){
            convertView.setBackgroundColor(Color.GREEN);
        }else{
            convertView.setBackgroundColor( Color.WHITE);
        }
        return convertView;
    }
    class ViewHolder{
        TextView text1;
        TextView text2;
        TextView text3;
    }
}
