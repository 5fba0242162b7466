/*
 * Binds a list of UserInfo records to rows showing each user's code, name and phone number. The
 * list view gets the row count from getCount and then calls getView for each visible position.
 * getView inflates a row and caches its three text views in a ViewHolder only when no recycled row
 * is supplied; otherwise it rebinds the cached views.
 */
package cn.brivitro.supplies.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brivitro.supplies.R;
import cn.brivitro.supplies.activity.base.BaseActivity;
import cn.brivitro.supplies.database.bean.UserInfo;

import java.util.List;

public class UpdateUserInfoAdapater extends BaseAdapter {
	private List<UserInfo> userList;
	private LayoutInflater inflater;  
	private Context context;
	private BaseActivity activity;
	
	public UpdateUserInfoAdapater(Context context, List<UserInfo> userList) {
		this.context=context;
		this.userList=userList;
		inflater=LayoutInflater.from(context);
		// Casting the context to BaseActivity makes construction throw ClassCastException for any
		// other Context.
		activity=(BaseActivity)context;
	}

	@Override
	public int getCount() {
		// Unlike the sheet adapters, this count has no cap: every user in the list gets a row.
		return userList.size();
	}

	@Override
	public Object getItem(int position) {
		return userList.get(position);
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
            convertView=inflater.inflate(R.layout.download_userinfo_item, null);
            viewHolder.tv_uesrId=(TextView)convertView.findViewById(R.id.tv_uesrId);
            viewHolder.tv_uesrName=(TextView)convertView.findViewById(R.id.tv_uesrName);
            viewHolder.tv_uesrPhone=(TextView)convertView.findViewById(R.id.tv_uesrPhone);
            
            // The cached holder on the row is what the recycled branch reads back.
            convertView.setTag(viewHolder);  
        }else{  
            viewHolder=(ViewHolder)convertView.getTag();  
        } 
        UserInfo data=userList.get(position);
        viewHolder.tv_uesrId.setText(data.getUserCode());
        viewHolder.tv_uesrName.setText(data.getUserName());
        viewHolder.tv_uesrPhone.setText(data.getUserPhone());
		// All three text fields are rewritten on every bind, and no background is set, so a
		// recycled row carries nothing over from the user it showed before.
		return convertView;
	}

	// 自定义控件集合
	class ViewHolder{  
		TextView tv_uesrId;  
		TextView tv_uesrName;
		TextView tv_uesrPhone;
    }
}
