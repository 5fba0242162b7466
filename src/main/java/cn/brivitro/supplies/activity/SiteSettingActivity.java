/*
 * Screen for requesting a change of the bound site. The current-site field is prefilled from
 * PdaMsgConfig.getLogCompany. Typing a code of five or more characters looks it up in the local
 * company table and fills the name field. Submitting checks that three fields are non-empty and
 * shows a progress indicator. A worker thread then builds a GetReviseSiteVo from stored login
 * data, the device identifier and the form, and sends it via ZTOReqAPI.setSiteCode, whose
 * callbacks toast the reply or the error.
 */
package cn.brivitro.supplies.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivitro.supplies.R;
import cn.brivitro.supplies.api.ReqCallBack;
import cn.brivitro.supplies.api.ZTOReqAPI;
import cn.brivitro.supplies.application.MyApp;
import cn.brivitro.supplies.database.DBManager;
import cn.brivitro.supplies.modle.PdaMsgConfig;
import cn.brivitro.supplies.modle.request.GetReviseSiteVo;
import cn.brivitro.supplies.utils.Util;

public class SiteSettingActivity extends ZTOBaseActivity implements
		View.OnClickListener {
	private EditText companyEditText;
	private Button acquireButton;
	private EditText nameEditText;
	private Button toApplyForButton;
	private EditText codeEditText;
	private LinearLayout ll_left;
	private TextView tv_title_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_site);
		initView();
		setListener();
	}

	private void initView() {
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		tv_title_name.setText(getString(R.string.setting));
		acquireButton = (Button) findViewById(R.id.site_setting_acquire);
		toApplyForButton = (Button) findViewById(R.id.site_setting_to_apply_for);
		ll_left = (LinearLayout) findViewById(R.id.ll_left);
		companyEditText = (EditText) findViewById(R.id.site_setting_company);
		codeEditText = (EditText) findViewById(R.id.site_setting_code);
		nameEditText = (EditText) findViewById(R.id.site_setting_password);
		companyEditText.setText(PdaMsgConfig.getLogCompany(SiteSettingActivity.this));
	}

	private void setListener() {
		ll_left.setOnClickListener(this);
		acquireButton.setOnClickListener(SiteSettingActivity.this);
		toApplyForButton.setOnClickListener(SiteSettingActivity.this);

		codeEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The lookup runs on every change once the length reaches five, so a 7-character
				// code is queried at lengths 5, 6 and 7. Any prefix not found in the table clears
				// both fields. Clearing the code field re-enters this watcher with length 0, and
				// that pass only empties the name field.
				if(codeEditText.length()>=5){
					String company = DBManager.getInstance().getCompanyTable().getSiteNameByCode(codeEditText.getText().toString().trim());
					if (company==null){
						showInfo("输入的公司站点不存在，请重新输入！");
						codeEditText.setText("");
						nameEditText.setText("");
					}else{
						nameEditText.setText(company);
					}
				}else{
					nameEditText.setText("");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == ll_left) {
			back();
		} else if (v == acquireButton) {// 获取公司编码
			// The field is cleared first, so when no stored company exists it stays empty rather
			// than keeping old text.
			companyEditText.setText("");
			String lastCompanyCode = PdaMsgConfig.getLogCompany(SiteSettingActivity.this);
			if (lastCompanyCode != null && lastCompanyCode.length() > 0) {
				companyEditText.setText(lastCompanyCode);
			} else {
				showShortToast(("获取失败，请尝试登录后再进行操作！"));
			}

		} else if (v == toApplyForButton) {// 申请修改
			// The three checks run in field order and return at the first empty one, each with its
			// own toast, before any progress dialog is shown.
			if (companyEditText.getText().toString().trim() == null
					|| companyEditText.getText().toString().trim().length() <= 0) {
				showShortToast(("当前绑定网点不能为空"));
				return;
			}
			if (codeEditText.getText().toString().trim() == null
					|| codeEditText.getText().toString().trim().length() <= 0) {
				showShortToast(("邦定网点编码不能为空"));
				return;
			}
			if (nameEditText.getText().toString().trim() == null
					|| nameEditText.getText().toString().trim().length() <= 0) {
				showShortToast(("绑定网点名称不能为空"));
				return;
			}
			showProgress("正在申请修改中...");
			new Thread(new Runnable() {

				@Override
				public void run() {
					GetReviseSiteVo getReviseSiteVo = new GetReviseSiteVo();
					getReviseSiteVo
							.setCompany(PdaMsgConfig.getLogCompany(SiteSettingActivity.this));
					// The code sent is "<company>.<user name>" from stored login data, e.g.
					// company "1001" and user "admin" give "1001.admin".
					getReviseSiteVo
							.setCode(PdaMsgConfig.getLogCompany(SiteSettingActivity.this)
									+ "."
									+ PdaMsgConfig.getUserName(SiteSettingActivity.this));
					getReviseSiteVo.setSn(Util.getIMEI(SiteSettingActivity.this));
					getReviseSiteVo.setKey(PdaMsgConfig.getKey(SiteSettingActivity.this));
					getReviseSiteVo.setOpenid(MyApp.getInstance().getOPENID());
					getReviseSiteVo.setOldSiteCode(companyEditText.getText().toString().trim());
					// The old site name comes from the local table, not from the form. If the
					// lookup gives null or an empty name, a toast is shown, the progress indicator
					// is dismissed and no request is sent.
					String oldName = DBManager.getInstance().getCompanyTable().getSiteNameByCode(companyEditText.getText().toString().trim());
					if(oldName != null && !oldName.equals("") && oldName.length()>0){
						getReviseSiteVo.setOldSiteName(oldName);
					}else{
						showShortToast(("未找到该网点"));
						dismiss();
						return;
					}
					getReviseSiteVo.setNewSiteCode(codeEditText.getText().toString().trim());
					getReviseSiteVo.setNewSiteName(nameEditText.getText().toString().trim());


					// Whatever the server returns, the user only sees it as a long toast.
					// dismiss() comes directly after this call rather than inside the callbacks.
					ZTOReqAPI.setSiteCode(getReviseSiteVo, new ReqCallBack() {

						@Override
						public void onSuccess(Object response) {
							showLongToast(response.toString());
						}

						@Override
						public void onError(String error) {
							showLongToast(error);
						}
					});

					dismiss();
				}
			}).start();
		}
	}
}
