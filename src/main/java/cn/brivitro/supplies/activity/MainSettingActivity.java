/*
 * Shows the settings screen, where six rows share one click handler that tells them apart by
 * comparing view references. Rows either go back, open another screen in the app, open the system
 * settings, start a version check when a network is connected, or rerun three base-data loads on a
 * background thread. For that reload, the result shown to the user comes from the shared
 * Constant.requestsSucceeded flag.
 */
package cn.brivitro.supplies.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivitro.supplies.R;
import cn.brivitro.supplies.common.Constant;
import cn.brivitro.supplies.core.InitBaseData;
import cn.brivitro.supplies.utils.AppContext;

import com.brivitro.version.manager.VersionManager;

/**
 * 设置 Activity
 * 
 */
public class MainSettingActivity extends ZTOBaseActivity implements View.OnClickListener {

	private TextView tv_title_name;
	private LinearLayout ll_left;
	private LinearLayout ll_message_sync;
	private LinearLayout ll_network_setting;
	private LinearLayout ll_test_new_version;
	private LinearLayout ll_about, ll_modify_information;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mainsetting_layout);
		initView();
	}

	private void initView() {
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		tv_title_name.setText(getString(R.string.setting));
		ll_left = (LinearLayout) findViewById(R.id.ll_left);
		ll_message_sync = (LinearLayout) findViewById(R.id.ll_message_sync);
		ll_network_setting = (LinearLayout) findViewById(R.id.ll_network_setting);
		ll_test_new_version = (LinearLayout) findViewById(R.id.ll_test_new_version);
		ll_modify_information = (LinearLayout) findViewById(R.id.ll_modify_information);
		ll_about = (LinearLayout) findViewById(R.id.ll_about);
		
		setListener();
	}

	/**
	 * Every row uses this activity as its listener, so a new row needs both a line here and a
	 * matching branch in onClick.
	 */
	void setListener() {
		ll_left.setOnClickListener(this);
		ll_message_sync.setOnClickListener(this);
		ll_network_setting.setOnClickListener(this);
		ll_test_new_version.setOnClickListener(this);
		ll_modify_information.setOnClickListener(this);
		ll_about.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == ll_left) {// 返回按钮
			back();
		} else if (v == ll_message_sync) {// 基础消息同步
			// The reload runs off the UI thread; showProgress, dismiss and showInfo are called
			// from this worker thread.
			new Thread(new Runnable() {

				@Override
				public void run() {
					showProgress("正在更新基础信息......");
					InitBaseData data = new InitBaseData(MainSettingActivity.this);
					// Unlike the startup sequence in MainActivity, this reload calls no
					// deleteByDate, and initMaterialType runs before initRegular.
					data.initMaterialType();
					data.initRegular();
					data.getAllCompany();
					dismiss();
					// Success is read from the shared Constant.requestsSucceeded flag after all three loads
					// return; nothing in this method resets it first.
					if(Constant.requestsSucceeded){
						showInfo("基础信息更新完成");
					}else{
						showInfo("基础信息更新失败");
					}
					
				}
			}).start();
		} else if (v == ll_network_setting) {// 网络设置
			// Opens the device's system settings through the standard intent action, not a screen
			// of this app.
			startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
		} else if (v == ll_test_new_version) {
			// The version check starts only when a network is connected; otherwise a short toast
			// asks the user to connect.
			if(AppContext.isNetworkConnected(this)){				
				VersionManager.getInstance().checkVersion();
			}else{
				showShortToast("没有网络，请链接网络！");
			}
		} else if (v == ll_modify_information) {			
			startActivity(SiteSettingActivity.class);

		} else if (v == ll_about) {
			
			startActivity(SettingAboutActivity.class);
			
		}
	}
}
