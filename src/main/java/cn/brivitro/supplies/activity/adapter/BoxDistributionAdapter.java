/*
 * Binds a list of BoxDistribution records to list rows, showing each record's begin number, scan
 * count and target site code on a row tinted by its color label. The list view asks getCount how
 * many rows exist and then calls getView for each visible position. getView reuses a recycled row,
 * and the ViewHolder cached on it, whenever one is passed in, so inflation and view lookups happen
 * only once per row object.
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
import cn.brivitro.supplies.database.bean.BoxDistribution;

import java.util.List;

public class BoxDistributionAdapter extends BaseAdapter {
	
	private List<BoxDistribution> boxDistributionList;
	private LayoutInflater inflater;  
	private Context context;
	
	public BoxDistributionAdapter(Context context,List<BoxDistribution> boxDistributionList){
		this.context=context;
		this.boxDistributionList=boxDistributionList;
		inflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Caps the row count at 30, so a list of 45 records shows only its first 30. Positions 30
		// and above are never requested, and an empty list gives no rows.
		return boxDistributionList.size()<30 ? boxDistributionList.size() : 30;
	}

	@Override
	public Object getItem(int position) {
		return boxDistributionList.get(position);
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
            convertView=inflater.inflate(R.layout.boxdistribution_list_item, null);
            viewHolder.tv_start_number=(TextView)convertView.findViewById(R.id.tv_start_number);
            viewHolder.tv_number_num=(TextView)convertView.findViewById(R.id.tv_number_num);
            viewHolder.tv_site_name=(TextView)convertView.findViewById(R.id.tv_site_name);
            // Storing the holder on the row lets a recycled row skip findViewById on later binds.
            convertView.setTag(viewHolder);  
        }else{  
            viewHolder=(ViewHolder)convertView.getTag();  
        } 
        BoxDistribution data=boxDistributionList.get(position);
        viewHolder.tv_start_number.setText(data.getBegin_number());
        // Appending an empty string turns the scan count into a String before it is set as the
        // row's text.
        viewHolder.tv_number_num.setText(data.getScanNum()+"");
        viewHolder.tv_site_name.setText(data.getTarget_Site_Code());
        // Every branch sets a background because a recycled row still carries the previous
        // record's color. Any label other than the two checked falls to white, including null,
        // since equals is called on the literal.
        if("灰色".equals(data.getColor())){
        	convertView.setBackgroundColor(Color.GRAY);
        }else if("黄色".equals(data.getColor())){
        	convertView.setBackgroundColor(Color.YELLOW);
        }else{
        	convertView.setBackgroundColor(Color.WHITE);
        }
        return convertView;
	}

	
	class ViewHolder{  
		TextView tv_start_number;  
		TextView tv_number_num;
		TextView tv_site_name;
    }
}
