/*
 * Binds a list of Facesheet records to list rows, showing each record's begin number, scan count
 * and target site name on a row tinted by its color label. The list view asks getCount for the
 * number of rows and then calls getView per visible position. getView reuses a recycled row and
 * its cached ViewHolder when one is passed in, so each row object is inflated and looked up only
 * once.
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
import cn.brivitro.supplies.database.bean.Facesheet;

import java.util.List;

public class FacesheetDataAdapter extends BaseAdapter {
	
	private List<Facesheet> dataList;
	private LayoutInflater inflater;  
	private Context context;
	private BaseActivity activity;
	
	public FacesheetDataAdapter(Context context,List<Facesheet> dataList){
		this.context=context;
		this.dataList=dataList;
		inflater=LayoutInflater.from(context);
		// The constructor casts the context to BaseActivity, so any other kind of Context throws
		// ClassCastException as soon as the adapter is built.
		activity=(BaseActivity)context;
	}

	@Override
	public int getCount() {
		// At most 30 rows are shown: with 45 records only the first 30 appear, and an empty list
		// yields none.
		return dataList.size()<30 ? dataList.size() : 30;
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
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
            convertView=inflater.inflate(R.layout.facesheet_list_item, null);
            viewHolder.tv_start_number=(TextView)convertView.findViewById(R.id.tv_start_number);
            viewHolder.tv_number_num=(TextView)convertView.findViewById(R.id.tv_number_num);
            viewHolder.tv_site_name=(TextView)convertView.findViewById(R.id.tv_site_name);
            convertView.setTag(viewHolder);  
        }else{  
            viewHolder=(ViewHolder)convertView.getTag();  
        } 
        Facesheet data=dataList.get(position);
        viewHolder.tv_start_number.setText(data.getBegin_number());
        // The empty-string concatenation converts the scan count to a String for setText.
        viewHolder.tv_number_num.setText(data.getScanNum()+"");
        viewHolder.tv_site_name.setText(data.getTarget_Site_Name());
        // A background is set in every branch so a reused row never keeps the previous record's
        // tint. Unrecognised or null labels give white.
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
