/*
 * Admin login screen. initView relabels the confirm button as a login button and makes it visible.
 * Pressing it calls login, which compares the trimmed password field with a fixed string. On a
 * match it opens SettingMainMenuActivity and finishes this screen. Any other input shows an error
 * toast and leaves the screen open.
 */
package cn.brivitro.supplies.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.brivitro.supplies.R;

public class SettingActivity extends ZTOBaseActivity {

	private Button backButton;

	private TextView leftText;
	private Button loginButton;
	private EditText nameEditText;
	private EditText passEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_main);
		initView();
		setListener();
	}

	private void initView() {
		backButton = (Button) findViewById(R.id.back);
		leftText = (TextView) findViewById(R.id.leftText);
		loginButton = (Button) findViewById(R.id.confirm);
		nameEditText = (EditText) findViewById(R.id.setting_admin_name);
		passEditText = (EditText) findViewById(R.id.setting_admin_pass);
		loginButton.setVisibility(View.VISIBLE);
		loginButton.setText("登入");
		leftText.setText("管理员登入");
	}

	private void setListener() {
		loginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				login();
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});
	}

	/**************************************************
	 * 功能:管理员登入<br>
	 ***************************************************/
	public void login() {
		// Only the password field decides the outcome, and trim means leading or trailing spaces
		// the user types do not matter.
		if (passEditText.getText().toString().trim().equals("9999999999")) {
			startActivity(SettingMainMenuActivity.class);
			// This screen is finished after the menu starts, so going back from the menu skips the
			// login page and the password must be entered again next time.
			finish();
		} else {
			Toast.makeText(this, "输入密码有误", Toast.LENGTH_LONG).show();
		}
	}
}
