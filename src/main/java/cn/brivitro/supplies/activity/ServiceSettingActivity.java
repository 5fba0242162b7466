/*
 * Lets the user turn the background UploadService on or off with a switch, and remembers the
 * choice under the "UPLOAD" key through Util. initView binds the views, attaches the listeners,
 * then calls initSwitch, which reads the saved flag and sets the switch and the hint text to
 * match. Each toggle writes the flag, starts or stops UploadService and shows or hides the hint,
 * so the stored flag, the service and the hint change together.
 */
package cn.brivitro.supplies.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import cn.brivitro.supplies.R;
import cn.brivitro.supplies.service.UploadService;
import cn.brivitro.supplies.utils.Util;

public class ServiceSettingActivity extends ZTOBaseActivity implements
		View.OnClickListener {
	private Button back;
	private TextView leftText;
	private Switch sw_service;
	private TextView tv_tishi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_servicesetting_layout);
		initView();
	}

	private void initView() {
		leftText = (TextView) findViewById(R.id.leftText);
		leftText.setText("数据通讯");
		tv_tishi = (TextView) findViewById(R.id.tv_tishi);
		back = (Button) findViewById(R.id.back);
		back.setText("返回");
		sw_service = (Switch) findViewById(R.id.sw_service);
		// The listener is attached before initSwitch runs. So when the saved flag is true,
		// setChecked(true) changes the default unchecked state and fires onCheckedChanged, which
		// writes the flag again and calls startService each time the screen opens.
		setListener();
		initSwitch();
	}

	private void setListener() {
		back.setOnClickListener(this);
		sw_service
				.setOnCheckedChangeListener(new android.widget.Switch.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						
						if (isChecked) {
							// The flag is written through setBooleanService, but initSwitch reads
							// it back with getBooleanPreferences; both calls use the same "UPLOAD"
							// key.
							Util.setBooleanService(ServiceSettingActivity.this,
									"UPLOAD", true);
							startService(new Intent(ServiceSettingActivity.this, UploadService.class));
							tv_tishi.setVisibility(View.VISIBLE);
						}else {
							Util.setBooleanService(ServiceSettingActivity.this,
									"UPLOAD", false);
							stopService(new Intent(ServiceSettingActivity.this, UploadService.class));
							tv_tishi.setVisibility(View.GONE);
						}

					}

				});
	}

	@Override
	public void onClick(View v) {
		if (v == back) {
			back();
		} 
	}

	void initSwitch() {
		// The default is false, so the switch starts off and the hint stays hidden until the user
		// has enabled the service once.
		boolean openservice = Util.getBooleanPreferences(this, "UPLOAD", false);
		if (openservice) {
			sw_service.setChecked(true);
			tv_tishi.setVisibility(View.VISIBLE);
		} else {
			sw_service.setChecked(false);
			tv_tishi.setVisibility(View.GONE);
		}
	}

}
