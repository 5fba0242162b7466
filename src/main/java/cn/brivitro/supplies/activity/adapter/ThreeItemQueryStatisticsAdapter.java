/*
 * Shows ListViewItemModle entries in the statistics row layout, in reverse list order, with a
 * green background for entries whose color label matches and white otherwise. It takes the data
 * list and the null-safe count from ThreeItemAdaapter, and it declares its own three-field
 * ViewHolder, which hides the inherited one.
 */
package cn.brivitro.supplies.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivitro.supplies.R;
import cn.brivitro.supplies.modle.ListViewItemModle;

import java.util.List;

public class ThreeItemQueryStatisticsAdapter extends ThreeItemAdaapter {
    public ThreeItemQueryStatisticsAdapter(Context context, List<ListViewItemModle> adapterData) {
        super(context, adapterData);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        if(convertView==null){
            // Only the layout differs from the base class; the view ids and binding steps are the
            // same.
            convertView= LayoutInflater.from(context).inflate(R.layout.list_query_statistics_item,null);
            viewHolder=new ViewHolder();
            viewHolder.text1=(TextView)convertView.findViewById(R.id.one);
            viewHolder.text2=(TextView)convertView.findViewById(R.id.two);
            viewHolder.text3=(TextView)convertView.findViewById(R.id.three);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();

        }
        // Reversed indexing: with 4 entries, position 0 shows index 3, so the last entry in the
        // list appears at the top.
        viewHolder.text1.setText(adapterData.get(getCount()-position-1).getOne());
        viewHolder.text2.setText(adapterData.get(getCount()-position-1).getTwo());
        viewHolder.text3.setText(adapterData.get(getCount()-position-1).getThree());
        // Both branches set the background, so a recycled row never keeps the previous entry's
        // green tint.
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
