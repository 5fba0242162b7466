/*
 * Shows ListViewItemModle entries in rows with four text fields and a delete button, reusing the
 * data list and the null-safe, uncapped count inherited from ThreeItemAdaapter. Unlike the base
 * class, it binds rows in list order. The adapter itself is the click listener for every delete
 * button: getView stamps each button with its row position, and onClick forwards that position to
 * the PositionCallBack supplied at construction.
 */
package cn.brivitro.supplies.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.brivitro.supplies.R;
import cn.brivitro.supplies.api.PositionCallBack;
import cn.brivitro.supplies.modle.ListViewItemModle;

import java.util.List;

public class OrderNoThreeAdapter extends ThreeItemAdaapter implements  View.OnClickListener{
    /**
     * This field is overwritten with whichever position was bound last. Clicks do not use it; they
     * read the position from the button's tag.
     */
    int position;
    private Context context;
    private PositionCallBack listener;
    public OrderNoThreeAdapter(Context context, List<ListViewItemModle> adapterData) {
        super(context, adapterData);
        this.context = context;

    }

    /**
     * Use this constructor when delete clicks must reach a caller; the listener it receives is
     * what onClick invokes.
     */
    public OrderNoThreeAdapter(Context context, List<ListViewItemModle> adapterData, PositionCallBack listener) {
        super(context, adapterData);
        this.context = context;
        this.listener=listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any exception thrown while binding is logged, and the row is returned in whatever state
        // it reached.
        try{

            ViewHolder viewHolder=null;
            if(convertView==null){
                convertView= LayoutInflater.from(context).inflate(R.layout.listview_order_number_item,null);
                viewHolder=new ViewHolder();
                viewHolder.text1=(TextView)convertView.findViewById(R.id.one);
                viewHolder.text2=(TextView)convertView.findViewById(R.id.two);
                viewHolder.text3=(TextView)convertView.findViewById(R.id.three);
                viewHolder.text4=(TextView)convertView.findViewById(R.id.four);
                viewHolder.bt_delete=(Button)convertView.findViewById(R.id.bt_delete);
                convertView.setTag(viewHolder);
            }else{
                viewHolder=(ViewHolder)convertView.getTag();

            }
            viewHolder.text1.setText(adapterData.get(position).getOne());
            viewHolder.text2.setText(adapterData.get(position).getTwo());
            viewHolder.text4.setText(adapterData.get(position).getFour());
            this.position = position;
            // One listener instance serves all rows, so the position travels in the button's tag,
            // which is rewritten on every bind. For example, a row object first shown at position
            // 2 and later reused for position 9 reports 9. The button's tag is separate from the
            // row's ViewHolder tag.
            viewHolder.bt_delete.setOnClickListener(this);
            viewHolder.bt_delete.setTag(position);
            // The third field shows one fixed mark for "1", the text -1 for "-1", and another mark
            // for anything else, including null.
            if("1".equals(adapterData.get(position).getThree())){
                viewHolder.text3.setText("已");
            }else if("-1".equals(adapterData.get(position).getThree())){
                viewHolder.text3.setText("-1");
            }else{
                viewHolder.text3.setText("未");
            }
            // The background is reset to white when the label does not match, so a recycled row
            // drops a previous green tint.
            if("绿色".equals( adapterData.get(position).getColor())){
                convertView.setBackgroundColor(Color.GREEN);
            }else{
                convertView.setBackgroundColor( Color.WHITE);
            }
        }catch (Exception e){
            Log.e("item条目：", "getView: "+e.toString() );
        }
      return convertView;
	}

    class ViewHolder{
        TextView text1;
        TextView text2;
        TextView text3;
        TextView text4;
        Button bt_delete;
    }

    @Override
    public void onClick(View view) {
        try{
            // the row position is carried in the button's tag
            listener.clickListener(view,(Integer) view.getTag());
        }catch (Exception e){
            Log.e("回调给activity", "onClick: "+e.toString() );
        }
    }
}
