/*
 * Admin main menu. initView binds twelve clickable rows plus the back button, and setListener
 * routes all thirteen to this activity's onClick, which dispatches on the view id. Handled ids
 * include resetting the stored key (after a confirmation dialog), opening the user download
 * screen, opening system Settings, opening ServiceSettingActivity for the upload service, and
 * going back. Ids without a case fall into default and take no action.
 */
package cn.brivitro.supplies.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivitro.supplies.R;
import cn.brivitro.supplies.modle.PdaMsgConfig;

public class SettingMainMenuActivity extends ZTOBaseActivity implements
        View.OnClickListener {
    private RelativeLayout serverAddressLayout;
    private RelativeLayout settin_volume;
    private RelativeLayout stationRelativeLayout;
    private RelativeLayout exitRelativeLayout;
    private RelativeLayout czRelativeLayout;
    private TextView leftText;
    private Button back;
    private RelativeLayout upUserRelativeLayout;
    private RelativeLayout lockLayout;
    private RelativeLayout wifiLayout;
    private RelativeLayout bluetoothLayout;
    private RelativeLayout updaLayout;
    private RelativeLayout connRelativeLayout;
    private RelativeLayout timeLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_main_menu);
        initView();
        setListener();
    }

    private void initView() {
        settin_volume = (RelativeLayout) findViewById(R.id.settin_volume);
        bluetoothLayout = (RelativeLayout) findViewById(R.id.settin_bluetooth);
        serverAddressLayout = (RelativeLayout) findViewById(R.id.setting_server_address);
        leftText = (TextView) findViewById(R.id.leftText);
        stationRelativeLayout = (RelativeLayout) findViewById(R.id.setting_station);
        exitRelativeLayout = (RelativeLayout) findViewById(R.id.setting_exit);
        czRelativeLayout = (RelativeLayout) findViewById(R.id.setting_server_cz);
        upUserRelativeLayout = (RelativeLayout) findViewById(R.id.setting_upUser);
        lockLayout = (RelativeLayout) findViewById(R.id.setting_lock);
        wifiLayout = (RelativeLayout) findViewById(R.id.setting_wifi);
        updaLayout = (RelativeLayout) findViewById(R.id.setting_update);
        connRelativeLayout = (RelativeLayout) findViewById(R.id.setting_communication);
        timeLayout = (RelativeLayout) findViewById(R.id.setting_sync_time);
        back = (Button) findViewById(R.id.back);
        back.setText("返回");
        leftText.setText("系统管理主菜单");
    }

    private void setListener() {
        settin_volume.setOnClickListener(this);
        bluetoothLayout.setOnClickListener(this);
        serverAddressLayout.setOnClickListener(this);
        stationRelativeLayout.setOnClickListener(this);
        exitRelativeLayout.setOnClickListener(this);
        czRelativeLayout.setOnClickListener(this);
        back.setOnClickListener(this);
        lockLayout.setOnClickListener(this);
        wifiLayout.setOnClickListener(this);
        upUserRelativeLayout.setOnClickListener(this);
        updaLayout.setOnClickListener(this);
        connRelativeLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_server_cz:// 重置key
                // The key is written only inside the listener handed to showConfirmation. If the
                // user does not confirm, the stored key stays as it was.
                showConfirmation("是否确定把key值重置？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        PdaMsgConfig.setKey(SettingMainMenuActivity.this, "0000000000");
                        // The key is read back right after writing. The success toast appears only
                        // when the stored value matches the one just written; otherwise nothing is
                        // shown.
                        if (PdaMsgConfig.getKey(SettingMainMenuActivity.this) == "0000000000" || PdaMsgConfig.getKey(SettingMainMenuActivity.this).equals("0000000000")){
                            showShortToast("key值重置成功！");
                        }
                    }
                });
                break;

            case R.id.setting_upUser:// 下载用户
                // This goes through the base class's startActivity(Class) helper, whereas the
                // communication row builds an explicit Intent.
                startActivity(DownloadUserActivity.class);
                break;

            case R.id.setting_wifi:// WIFI管理
                // ACTION_SETTINGS opens the root of the system Settings app rather than a Wi-Fi
                // page, so the user must navigate to Wi-Fi from there.
                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                startActivity(intent);
                break;

            case R.id.setting_communication:
                startActivity(new Intent(this, ServiceSettingActivity.class));
                break;
            case R.id.back:// 返回
                back();
                break;
            // Clicks on rows such as volume, Bluetooth, station, lock, update or time sync reach
            // this branch.
            default:
                break;
        }
    }

}
