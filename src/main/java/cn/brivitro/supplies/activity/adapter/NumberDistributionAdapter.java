/*
 * Binds a list of NumberDistribution records to list rows, showing each record's target site code
 * with its begin and end numbers, on a background chosen from its color label. The list view
 * learns the row count from getCount and then requests each visible row from getView. getView
 * inflates a row and caches its three text views in a ViewHolder only when no recycled row is
 * given; otherwise it reuses the cached views and just rebinds the data.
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
import cn.brivitro.supplies.database.bean.NumberDistribution;

import java.util.List;

public class NumberDistributionAdapter extends BaseAdapter {
	
	private List<NumberDistribution> numberDistributionList;
	private LayoutInflater inflater;  
	private Context context;
	
	public NumberDistributionAdapter(Context context,List<NumberDistribution> numberDistributionList){
		this.context=context;
		this.numberDistributionList=numberDistributionList;
		inflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Never reports more than 30 rows: a 45-record list shows records 0 to 29, and positions
		// beyond that are never requested.
		return numberDistributionList.size()<30 ? numberDistributionList.size() : 30;
	}

	@Override
	public Object getItem(int position) {
		return numberDistributionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView=inflater.inflate(R.layout.numberdistribution_list_item, null);
            viewHolder.tv_site_name=(TextView)convertView.findViewById(R.id.tv_site_name);
            viewHolder.tv_begin_number=(TextView)convertView.findViewById(R.id.tv_begin_number);
            viewHolder.tv_end_number=(TextView)convertView.findViewById(R.id.tv_end_number);
            
            // The holder is kept as the row's tag so a recycled row can be rebound without calling
            // findViewById again.
            convertView.setTag(viewHolder);  
        }else{  
            viewHolder=(ViewHolder)convertView.getTag();  
        } 
        NumberDistribution data=numberDistributionList.get(position);
        viewHolder.tv_site_name.setText(data.getTarget_Site_Code());
        viewHolder.tv_begin_number.setText(data.getBegin_number());
        viewHolder.tv_end_number.setText(data.getEnd_number());
        // All three branches set the background because recycled rows keep their last color. A
        // null or unknown label falls through to white, since equals is invoked on the literal.
        if("灰色".equals(data.getColor())){
        	convertView.setBackgroundColor(Color.GRAY);
        }else if("黄色".equals(data.getColor())){
        	convertView.setBackgroundColor(Color.YELLOW);
        }else{
        	convertView.setBackgroundColor(Color.WHITE);
        }
        return convertView;
	}

	// 自定义控件集合
	class ViewHolder{  
		TextView tv_site_name;  
		TextView tv_begin_number;
		TextView tv_end_number;
    }
}
