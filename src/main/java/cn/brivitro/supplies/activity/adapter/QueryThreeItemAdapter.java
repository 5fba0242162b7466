/*
 * Shows ListViewItemModle entries as three-column rows in reverse list order, relying on
 * ThreeItemAdaapter for the data list, the null-safe uncapped count and the inherited ViewHolder.
 * Unlike the base class, it uses its own row layout and does not tint the background.
 */
package cn.brivitro.supplies.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivitro.supplies.R;
import cn.brivitro.supplies.modle.ListViewItemModle;

import java.util.List;

public class QueryThreeItemAdapter extends ThreeItemAdaapter {
    public QueryThreeItemAdapter(Context context, List<ListViewItemModle> adapterData) {
        super(context, adapterData);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        // When no recycled row is given, it inflates its own layout but fills the three-field
        // ViewHolder inherited from the base class.
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.list_query_three_item,null);
            viewHolder=new ViewHolder();
            viewHolder.text1=(TextView)convertView.findViewById(R.id.one);
            viewHolder.text2=(TextView)convertView.findViewById(R.id.two);
            viewHolder.text3=(TextView)convertView.findViewById(R.id.three);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();

        }
        // The index getCount()-position-1 reverses the order. With 5 entries, position 0 reads
        // index 4 and position 4 reads index 0, so the last entry appears first.
        viewHolder.text1.setText(adapterData.get(getCount()-position-1).getOne());
        viewHolder.text2.setText(adapterData.get(getCount()-position-1).getTwo());
        viewHolder.text3.setText(adapterData.get(getCount()-position-1).getThree());
        return convertView;
    }
}
