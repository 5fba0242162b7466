/*
 * Shows the user records stored in the local user table in a list and refreshes them from a remote
 * request on demand. onCreate builds the views, wires the back and update buttons, and fills the
 * list from the table. Tapping update shows a progress dialog whose show callback starts a worker
 * thread. That thread builds the request and sends it, and on success copies each returned record
 * into the table and then reloads the list on the UI thread. The worker dismisses the dialog once
 * the request call returns.
 */
package cn.brivitro.supplies.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivitro.supplies.R;
import cn.brivitro.supplies.activity.adapter.UpdateUserInfoAdapater;
import cn.brivitro.supplies.api.ReqCallBack;
import cn.brivitro.supplies.api.ZTOReqAPI;
import cn.brivitro.supplies.database.DBManager;
import cn.brivitro.supplies.database.bean.UserInfo;
import cn.brivitro.supplies.modle.PdaMsgConfig;
import cn.brivitro.supplies.modle.request.GetUserInfoVo;
import cn.brivitro.supplies.modle.response.RepUserInfoVo;
import cn.brivitro.supplies.utils.Util;

import java.util.List;

public class DownloadUserActivity extends ZTOBaseActivity implements View.OnClickListener {

    private TextView leftText;
    private Button back;
    private Button update;
    private ListView lv_userinfo;
    private UpdateUserInfoAdapater adapater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_arrearage);
        initView();
        setListener();
        // The list first shows whatever the table already holds, before any download.
        getUserInfoDB();
    }

    private void initView() {
        leftText = (TextView) findViewById(R.id.leftText);
        leftText.setText("用户资料");
        back = (Button) findViewById(R.id.back);
        back.setText("返回");
        update = (Button) findViewById(R.id.confirm);
        update.setText("更新");
        update.setVisibility(View.VISIBLE);
        lv_userinfo = (ListView) findViewById(R.id.lv_userinfo);
    }

    private void setListener() {
        back.setOnClickListener(this);
        update.setOnClickListener(this);
    }

    private void getUserInfoDB() {
        List<UserInfo> list = DBManager.getInstance().getUserInfoTable().getUserInfos();
        // On a null or empty result no adapter is set, so a list that was already showing keeps
        // its previous adapter and rows.
        if (list == null || list.size() <= 0) return;
        setAdapater(list);
    }

    private void setAdapater(List<UserInfo> list) {
        // Each reload builds a new adapter over the freshly read list and replaces the old one.
        adapater = new UpdateUserInfoAdapater(this, list);
        lv_userinfo.setAdapter(adapater);
    }

    private void getUserInfo() {
        // The request is built and sent off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                GetUserInfoVo userInfoVo = new GetUserInfoVo();
                userInfoVo.setKey(PdaMsgConfig.getKey(DownloadUserActivity.this));
                userInfoVo.setSn(Util.getIMEI(DownloadUserActivity.this));
                userInfoVo.setCompany(PdaMsgConfig.getLogCompany(DownloadUserActivity.this));
                // The same fixed timestamp string is sent on every request.
                userInfoVo.setData("1987-08-06 10:38:32");
                ZTOReqAPI.getUserInfo(userInfoVo, new ReqCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        // The callback payload must be a List of RepUserInfoVo; any other type
                        // fails this cast.
                        List<RepUserInfoVo> userInfoVos = (List<RepUserInfoVo>) obj;
                        if (userInfoVos != null && userInfoVos.size() > 0) {
                            for (RepUserInfoVo u : userInfoVos) {
                                addUser(u);
                            }
                        }
                        // The reload re-reads the whole table and touches the ListView, so it is
                        // posted to the UI thread whichever thread delivers the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getUserInfoDB();
                            }
                        });

                    }

                    @Override
                    public void onError(String error) {
                        DownloadUserActivity.this.showShortToast(error);
                    }
                });
                // This runs on the worker thread as soon as the request call returns.
                DownloadUserActivity.this.dismiss();
            }
        }).start();
    }

    /**
     * Copies every field of one response record into a new UserInfo row and adds it to the table;
     * null records are skipped.
     */
    private void addUser(RepUserInfoVo u) {
        if (u == null) return;
        UserInfo info = new UserInfo();
        info.setSite(u.getSite());
        info.setUserCode(u.getUserCode());
        info.setUserName(u.getUserName());
        info.setUserPass(u.getUserPass());
        info.setUserStatus(u.getUserStatus());
        info.setUpdateTime(u.getUpdateTime());
        info.setUserPhone(u.getUserPhone());
        info.setUserId(u.getUserId());
        info.setQualification(u.getQualification());
        info.setQualificationPhone(u.getQualificationPhone());
        info.setPassCiphertext(u.getPassCiphertext());
        DBManager.getInstance().getUserInfoTable().addUserInfo(info);
    }

    @Override
    public void onClick(View v) {
        if (v == back) {
            back();
        } else if (v == update) {
            // The request starts only from the dialog's show callback, so the progress dialog is
            // already on screen when the worker begins.
            showProgress("正在获取用户信息", false, new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    getUserInfo();
                }
            });
        }
    }
}
