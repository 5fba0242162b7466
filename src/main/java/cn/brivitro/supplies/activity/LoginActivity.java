/*
 * Drives the device login screen. Once the basic permissions are granted, it fills in device
 * details, gets the device SN, fetches a key and then the company code from the server, and only
 * after that can the user sign in. The chain runs from initSN to either the SN callback or a
 * direct getZTOKey call. On success, getZTOKey calls getCompany, which fills the site and user
 * fields, and the password field too when saving is enabled. Pressing login checks the three
 * fields and starts a version check. Sign-in then continues from the UpdateManager callback
 * through login, getUserInfo and isStart, which matches the typed password against the local user
 * table, fetches an openId and opens MainActivity.
 */
package cn.brivitro.supplies.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.brivitro.supplies.R;
import cn.brivitro.supplies.api.ReqCallBack;
import cn.brivitro.supplies.api.ZTOReqAPI;
import cn.brivitro.supplies.application.MyApp;
import cn.brivitro.supplies.common.Constant;
import cn.brivitro.supplies.core.InitBaseData;
import cn.brivitro.supplies.database.DBManager;
import cn.brivitro.supplies.database.bean.BoxDistribution;
import cn.brivitro.supplies.database.bean.Facesheet;
import cn.brivitro.supplies.database.bean.NumberDistribution;
import cn.brivitro.supplies.database.bean.PDAsheet;
import cn.brivitro.supplies.database.bean.Printersheet;
import cn.brivitro.supplies.database.bean.UserInfo;
import cn.brivitro.supplies.modle.PdaMsgConfig;
import cn.brivitro.supplies.modle.request.GetCompanyVo;
import cn.brivitro.supplies.modle.request.GetUserInfoVo;
import cn.brivitro.supplies.modle.request.GetZTOKeyVo;
import cn.brivitro.supplies.modle.response.RepCompanyVo;
import cn.brivitro.supplies.modle.response.RepUserInfoVo;
import cn.brivitro.supplies.modle.response.RepZTOKeyVo;
import cn.brivitro.supplies.utils.AppContext;
import cn.brivitro.supplies.utils.PdaHelper;
import cn.brivitro.supplies.utils.UpdateManager;
import cn.brivitro.supplies.utils.Util;
import cn.brivitro.supplies.utils.WifiAdmin;

import com.brivitro.mpermission.permission.MPermission;
import com.brivitro.mpermission.permission.annotation.OnMPermissionDenied;
import com.brivitro.mpermission.permission.annotation.OnMPermissionGranted;
import com.brivitro.mpermission.permission.annotation.OnMPermissionNeverAskAgain;
import com.brivitro.pda.device.PDAScanDrive;
import com.brivitro.pda.device.api.OnSNListener;
import com.brivitro.version.manager.VersionManager;
import com.brivitro.version.manager.VersionManagerConfig;

import java.io.File;
import java.util.List;

/**
 * LoginActivity：登录
 */
public class LoginActivity extends ZTOBaseActivity implements View.OnClickListener {
    private Button settinButton, loginButton;
    private EditText siteEditText, userEditText, passEditText;
    private TextView deviceSn;
    private TextView deviceSnGet;
    private TextView version;
    /**
     * Trimmed values taken from the three edit texts on each login click; isStart later uses site
     * and user to build the lookup key and pass for the local password check.
     */
    private String site, user, pass;
    private CheckBox wifiCheckBox, savePass;
    private WifiAdmin wifiAdmin;
    private ImageView imageView;
    /**
     * Last company reply from getCompany, kept in a field so the runnable posted to the UI thread
     * can read it.
     */
    private RepCompanyVo repCompanyVo;
    private TextView tv_no_upload_data;

    /**
     * Counts getCompany failures: the first failure retries through getZTOKey, and the second
     * shows the error and resets the count to 0.
     */
    private int companyErrorCount = 0;

    /**
     * All four permissions are requested together under BASIC_PERMISSION_REQUEST_CODE, and the
     * MPermission annotations bind the grant, deny and never-ask handlers below to that code.
     */
    private final String[] BASIC_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE};


    private final int BASIC_PERMISSION_REQUEST_CODE = 100;

    /**
     * Logs the current permission state, then asks for all of BASIC_PERMISSIONS at once; the
     * outcome arrives through onRequestPermissionsResult and the annotated handlers.
     */
    private void requestBasicPermission() {
        MPermission.printMPermissionResult(true, this, BASIC_PERMISSIONS);
        MPermission.with(this)
                .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                .permissions(BASIC_PERMISSIONS)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to MPermission, which calls the method annotated for the matching
        // request code; without this call the handlers below would never run.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
        MPermission.printMPermissionResult(false, this, BASIC_PERMISSIONS);
        initSN();
    }


    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
        MPermission.printMPermissionResult(false, this, BASIC_PERMISSIONS);
        openAppApplySystemPermissionDialog();
    }

    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void AskForPermission() {
        openAppApplySystemPermissionDialog();
    }

    /**
     * Dialog that cannot be cancelled and offers two exits: kill the process, or open this app's
     * system details page so permissions can be granted there.
     */
    private void openAppApplySystemPermissionDialog() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("警告")
                .setMessage("未全部授权，部分功能可能无法正常运行，请在设置中打开权限")
                .setNegativeButton("退出程序", (dialog, which) -> {
                    Process.killProcess(Process.myPid());
                })
                .setPositiveButton("打开设置", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package: URI limits the settings screen to this application.
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                })
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // 拦截Home键、状态栏和任务键
        PDAScanDrive.getInstance().init(getApplicationContext());
        PDAScanDrive.getInstance().setKeyHomeEnable(true);
        PDAScanDrive.getInstance().setStatusBarEnable(true);
        PDAScanDrive.getInstance().setKeyTaskEnable(true);
        // VersionManager is set up here so the later checkVersion call on login has a config, and
        // the views are bound before setListener and before the permission path writes to them.
        initVersion();
        initView();
        setListener();
        // Requested last, because a grant leads straight into initSN, which writes to the views
        // bound above.
        requestBasicPermission();

    }

    /**
     * 获取app目录下，用来存放文件
     *
     * @return
     */
    public String getAppRoot() {
        // From Android 10 (API 29) on, files go under the app-specific external Documents
        // directory; earlier versions use the root of shared external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContextWrapper contextWrapper = new ContextWrapper(getApplicationContext());
            File path = contextWrapper.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            return path.getPath();
        } else {
            return Environment.getExternalStorageDirectory().getPath();
        }
    }

    /**
     * 初始化版本检测配置
     */
    private void initVersion() {
        // Update checker settings: no automatic download or install, the package is deleted after
        // install, and the system download manager is not used.
        VersionManagerConfig.Builder builder = new VersionManagerConfig.Builder()
                .setAppKey("YOUR_APP_KEY")
                //apk文件保存路径
                .setApkFileSavePath(getAppRoot())
                .setHasNeedAutoInstall(false)
                .setHasNeedAutoDownload(false)
                .setInstallPackageAutoDelete(true)
                .setUseCustomVersion(false)
                //下载管理器标题设置
                .setDownloadManagerTitle("下载中...")
                .setUseSystemDownload(false);
        VersionManagerConfig versionConfig = builder.build();
        // In debug builds the built config is switched to a separate app key and the dev flag
        // before it is passed to VersionManager.
        if (ZTOReqAPI.isDebug) {
            versionConfig.setAppKey("YOUR_DEBUG_APP_KEY");
            versionConfig.setHasDev(true);
        }
        VersionManager.getInstance().init(getApplicationContext(), versionConfig);
    }

    private void initView() {
        settinButton = (Button) findViewById(R.id.activity_main_setting);
        loginButton = (Button) findViewById(R.id.activity_main_login);
        siteEditText = (EditText) findViewById(R.id.activity_main_company_number);
        userEditText = (EditText) findViewById(R.id.activity_main_user_number);
        passEditText = (EditText) findViewById(R.id.activity_main_pwd);
        deviceSn = (TextView) findViewById(R.id.main_sn);
        deviceSnGet = (TextView) findViewById(R.id.main_sn_get);
        version = (TextView) findViewById(R.id.version_code);
        wifiCheckBox = (CheckBox) findViewById(R.id.activity_main_radio_wifi);
        savePass = (CheckBox) findViewById(R.id.activity_main_radio_save);
        imageView = (ImageView) findViewById(R.id.logo);
        tv_no_upload_data = (TextView) findViewById(R.id.tv_no_upload_data);
        // WifiAdmin is created here so initNet can switch Wi-Fi once permissions are granted.
        wifiAdmin = new WifiAdmin(LoginActivity.this);
    }

    private void setListener() {
        //设置
        settinButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        deviceSnGet.setOnClickListener(this);
        // Registers the version callback through which login continues; it and the SN listener are
        // both removed in onDestroy.
        UpdateManager.getInstance(this).addCallback(callback);
        //设置SN号
        PDAScanDrive.getInstance().addSNCallback(mOnSNListener);
    }

    @Override
    public void onClick(View view) {
        if (view == loginButton) {
            // When no PDA number is stored yet, fixed manufacturer and number values are written
            // so later reads of these settings return something.
            if(TextUtils.isEmpty(PdaMsgConfig.getPdaNumber(LoginActivity.this))){
                PdaMsgConfig.setPdaManufacturer(LoginActivity.this,"KAILI");
                PdaMsgConfig.setPdaNumber(LoginActivity.this, "1111111");
                Constant.manufacturer = "KAILI";
            }

            site = siteEditText.getText().toString().trim();
            user = userEditText.getText().toString().trim();
            pass = passEditText.getText().toString().trim();
            // Fields are checked in the order site, user, password, so only the first empty one is
            // reported.
            if (site == null || site.length() <= 0 || site.equals("")) {
                showShortToast("网点编号为空，请退出重新加载。");
            } else if (user == null || user.length() <= 0 || user.equals("")) {
                showShortToast("员工编号不能为空");
            } else if (pass == null || pass.length() <= 0 || pass.equals("")) {
                showShortToast("密码不能为空。");
            } else {
                // Passing the checks does not log in directly; it starts a version check, and
                // login is called from the UpdateManager callback when no update is needed.
                if (AppContext.isNetworkConnected(this)) {
                    VersionManager.getInstance().checkVersion();
                } else {
                    Toast.makeText(this, "没有网络，请连接网络！", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (view == settinButton) {
            startActivity(SettingMainMenuActivity.class);
        } else if (view == deviceSnGet) {
            // Asks the driver for the SN again; the answer comes back through mOnSNListener, which
            // also fetches the key again.
            PDAScanDrive.getInstance().getSn();
        }
    }

    /**
     * Shared UpdateManager callback; onVersionNotUpdate is where login starts, but only while this
     * activity is the top one.
     */
    private UpdateManager.UpdateCallback callback = new UpdateManager.UpdateCallback() {

        @Override
        public void onVersionNotUpdate(String currentVersion) {
            if (MyApp.getInstance().getTopActivity() == LoginActivity.this) login(); // 设置里检测版本时不再登录
        }
    };

    public void login() {
        // The progress stays on screen through getUserInfo and isStart and is dismissed in the
        // openId callbacks.
        showProgress("正在登录...");
        if (AppContext.isNetworkConnected(this)) {
            getUserInfo();
        } else {
            showShortToast("请检查网络连接。");
        }
    }

    /**
     * function: 启动程序
     */
    private void isStart() {
        // The lookup key joins site and user with a dot. For example, site 123 and user 45 give
        // 123.45, which is checked together with the typed password against the rows written by
        // addUser.
        String users = site + "." + user;
        if (DBManager.getInstance().getUserInfoTable().isUserExist(users, pass)) {
            final InitBaseData initBaseData = new InitBaseData(this);
            // User name and password are saved before the openId request, so they can be filled in
            // next time even if that request fails.
            PdaMsgConfig.setUserPass(LoginActivity.this, pass);
            PdaMsgConfig.setUserName(LoginActivity.this, user);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // initOpenId runs on a new thread. A non-empty openId is stored on MyApp and
                    // sets Constant.requestsSucceeded before MainActivity opens; an empty openId
                    // or an error clears that flag.
                    initBaseData.initOpenId(new ReqCallBack() {
                        @Override
                        public void onSuccess(Object obj) {
                            String openId = (String) obj;
                            if (openId != null && openId.length() > 0) {
                                MyApp.getInstance().setOPENID(openId); // 保存openId
                                Constant.requestsSucceeded = true;
                                startActivity(MainActivity.class);
                                dismiss();
                            } else {
                                dismiss();
                                showShortToast("登录失败，openId为空");
                                Constant.requestsSucceeded = false;
                            }
                        }

                        @Override
                        public void onError(String error) {
                            Constant.requestsSucceeded = false;
                            dismiss();
                            showShortToast(error);
                        }
                    });
                }
            }).start();
        } else {
            // On a mismatch the saved password is cleared, so getCompany will not fill it in
            // again.
            PdaMsgConfig.setUserPass(LoginActivity.this, "");
            showShortToast("用户名与密码不一致！");

        }

    }

    /**
     * function: 请求服务器获取员工信息。
     */

    private void getUserInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                GetUserInfoVo getUserInfoVo = new GetUserInfoVo();
                // Key, IMEI and company come from what getZTOKey, Util and getCompany stored
                // earlier.
                getUserInfoVo.setKey(PdaMsgConfig.getKey(LoginActivity.this));
                getUserInfoVo.setSn(Util.getIMEI(LoginActivity.this));
                getUserInfoVo.setCompany(PdaMsgConfig.getLogCompany(LoginActivity.this));
                getUserInfoVo.setData("1987-08-06 10:38:32");
                ZTOReqAPI.getUserInfo(getUserInfoVo, new ReqCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        List<RepUserInfoVo> repUserVos = (List<RepUserInfoVo>) obj;
                        // Each returned user is written locally before isStart runs, so the
                        // password check sees the server's list. A null or empty list falls
                        // through to a check against the rows already stored.
                        if (repUserVos != null && repUserVos.size() > 0) {
                            for (RepUserInfoVo vo : repUserVos) {
                                addUser(vo);
                            }
                        }
                        isStart();
                    }

                    @Override
                    public void onError(String error) {
                        showShortToast(error);
                    }
                });

            }
        }).start();
    }

    /**
     * function: 将员工的密码存到本地用于比较
     * @param repUserVo
     */
    private void addUser(RepUserInfoVo repUserVo) {
        // Entries without a user code are skipped. The others are copied field by field into a
        // UserInfo row, including the password and its ciphertext, which the local check in
        // isStart relies on.
        if (repUserVo != null && !TextUtils.isEmpty(repUserVo.getUserCode())) {
            UserInfo userInfo = new UserInfo();
            userInfo.setSite(repUserVo.getSite());
            userInfo.setUserCode(repUserVo.getUserCode());
            userInfo.setUserName(repUserVo.getUserName());
            userInfo.setUserPass(repUserVo.getUserPass());
            userInfo.setUserStatus(repUserVo.getUserStatus());
            userInfo.setUpdateTime(repUserVo.getUpdateTime());
            userInfo.setUserPhone(repUserVo.getUserPhone());
            userInfo.setUserId(repUserVo.getUserId());
            userInfo.setQualification(repUserVo.getQualification());
            userInfo.setQualificationPhone(repUserVo.getQualificationPhone());
            userInfo.setPassCiphertext(repUserVo.getPassCiphertext());
            DBManager.getInstance().getUserInfoTable().addUserInfo(userInfo);
        }
    }

    private OnSNListener mOnSNListener = new OnSNListener() {
        @Override
        public void onSNResult(final String number, final String manufacturer) {
            // Runs when the driver reports the SN: it saves number and manufacturer, shows the SN,
            // then continues with getZTOKey, just as initSN does when an SN is already stored.
            PdaMsgConfig.setPdaManufacturer(LoginActivity.this, manufacturer);
            PdaMsgConfig.setPdaNumber(LoginActivity.this, number);
            Constant.manufacturer = manufacturer;
            deviceSn.setText("SN:" + number);
            getZTOKey();
        }
    };


    @Override
    protected void onResume() {

        super.onResume();

    }

    private void initSN() {
        // Fills the version, MAC and IP labels; a missing MAC shows 未知, and any other MAC is
        // upper-cased.
        String version = PdaHelper.getVersion(this);
        this.version.setText("仓储版本：" + version);
        String mac = AppContext.getMac(this);
        if (mac == null) {
            mac = "未知";
        } else {
            mac = mac.toUpperCase();
        }
        TextView tv = (TextView) findViewById(R.id.mac);
        tv.setText("MAC : " + mac);

        // getIp gives the address as an int, where 0 shows 未知 and any other value is formatted by
        // IntToIp.
        int ip = AppContext.getIp(this);
        String ips = "未知";
        if (ip != 0) {
            ips = AppContext.IntToIp(ip);
        }
        tv = (TextView) findViewById(R.id.ip);
        tv.setText("IP : " + ips);
        initNet();
        initSavePass();
        censusNotUploadedData();
        String SN = PdaMsgConfig.getPdaNumber(this);
        // A stored SN counts only with at least 5 characters. Otherwise the driver is asked for
        // it: if getSn returns true, the key fetch waits for mOnSNListener; if it returns false,
        // execution falls through to getZTOKey.
        if(TextUtils.isEmpty(SN) || SN.length() < 5){
            if (PDAScanDrive.getInstance().getSn()) return; // 秘钥在收到SN后获取
        }else{
            Constant.manufacturer = PdaMsgConfig.getPdaManufacturer(getApplicationContext());
            deviceSn.setText("SN:"+ SN);
        }
        /**
         * 获取用户秘钥
         */
        getZTOKey();
    }

    @Override
    protected void onDestroy() {
        // Both listeners were registered on shared instances in setListener, so they are removed
        // here to stop callbacks reaching a destroyed activity.
        PDAScanDrive.getInstance().removeSNCallback(mOnSNListener);
        UpdateManager.getInstance(this).removeCallback(callback);
        super.onDestroy();
    }

    private void getCompany() {
        GetCompanyVo vo = new GetCompanyVo();
        // The company is looked up by device IMEI and the key stored by getZTOKey.
        vo.setSys_sn(Util.getIMEI(this));
        vo.setKey(PdaMsgConfig.getKey(this));
        ZTOReqAPI.getCompany(vo, new ReqCallBack() {
            @Override
            public void onSuccess(Object obj) {
                repCompanyVo = (RepCompanyVo) obj;
                if (repCompanyVo != null && !repCompanyVo.equals("")) {
                    // Widget updates are posted to the UI thread because this callback is not
                    // guaranteed to run there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            siteEditText.setText(repCompanyVo.getCompanyCode());
                            String company = PdaMsgConfig.getLogCompany(LoginActivity.this);
                            // A company code that differs from the saved one deletes all local
                            // users, so logins from the old company no longer match. For example,
                            // saved A and returned B clears the table before B is saved.
                            if (!company.equals(repCompanyVo.getCompanyCode())) {
                                DBManager.getInstance().getUserInfoTable().deleteAll();
                            }
                            PdaMsgConfig.setLogCompanyName(LoginActivity.this, repCompanyVo.getCompanyName());
                            PdaMsgConfig.setLogCompany(LoginActivity.this, repCompanyVo.getCompanyCode());
                            // The saved user name is always restored, but the password only when
                            // the save-password box is checked.
                            userEditText.setText(PdaMsgConfig.getUserName(LoginActivity.this));
                            if (savePass.isChecked()) {
                                passEditText.setText(PdaMsgConfig.getUserPass(LoginActivity.this));
                            } else {
                                passEditText.setText("");
                            }
                        }
                    });
                }
            }
            @Override
            public void onError(String error) {
                // On the first failure the count becomes 1, which is below 2, so the
                // key-then-company chain runs again. A second failure makes it 2, resets it to 0
                // and shows the error. A success does not reset the count.
                companyErrorCount++;
                if (companyErrorCount < 2) {
                    getZTOKey();
                } else {
                    companyErrorCount = 0;
                    showShortToast(error);
                }
            }
        });
    }

    // 初始化网络
    private void initNet() {
        // The Wi-Fi box is checked when the current connection is Wi-Fi; if it is still unchecked,
        // Wi-Fi is switched off. After that the box turns Wi-Fi on or off directly.
        if (AppContext.getNetworkType(this) == ConnectivityManager.TYPE_WIFI) {
            wifiCheckBox.setChecked(true);
        }
        if (!wifiCheckBox.isChecked()) {
            wifiAdmin.closeWifi();
        }
        wifiCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    wifiAdmin.openWifi();
                } else {
                    wifiAdmin.closeWifi();
                }

            }
        });
    }

//**********************************未上传数量统计*****************************************************************

    /**
     * function：统计未传信息数量
     */
    void censusNotUploadedData() {
        // Counts rows with upload state "0" across five tables and shows the total. For example, 2
        // face sheets and 3 box distributions give 未传:5.
        List<Facesheet> facesheets = DBManager.getInstance().
                getFacesheetTable().getFacesheetsByUpStates("0");
        List<PDAsheet> pdasheets = DBManager.getInstance().
                getPdasheetTable().getPDAsheetsByUpStates("0");
        List<Printersheet> printersheets = DBManager.getInstance().
                getPrintersheetTable().getPrintersheetsByUpStates("0");
        List<BoxDistribution> boxDistributions = DBManager.getInstance().
                getBoxDistributionTable().getBoxDistributionsByUpStates("0");
        List<NumberDistribution> numberDistributions = DBManager.getInstance().
                getNumberDistributionTable().getNumberDistributionsByUpStates("0");
        int notUploaded = facesheets.size() + pdasheets.size() + boxDistributions.size() + printersheets.size() + numberDistributions.size();
        if (notUploaded > 0) {
            tv_no_upload_data.setText("未传:" + notUploaded);
        } else {
            tv_no_upload_data.setText("未传:" + notUploaded);
        }
    }


    /**
     * 保存密码
     */

    private void initSavePass() {
        // Restores the checkbox from the savePass preference (default false) and writes every
        // later change back; getCompany reads the box to decide whether to fill in the password.
        if (Util.getBooleanPreferences(this, "savePass", false)) {
            savePass.setChecked(true);
        } else {
            savePass.setChecked(false);
        }
        savePass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Util.setBooleanSave(LoginActivity.this, "savePass", true);
                } else {
                    Util.setBooleanSave(LoginActivity.this, "savePass", false);
                }
            }
        });
    }

    /**
     * function 请求服务器获取Key。
     */
    private void getZTOKey() {
        // Progress is shown before the thread starts and dismissed in both callbacks.
        showProgress("请稍后");
        new Thread(new Runnable() {
            @Override
            public void run() {
                GetZTOKeyVo getZTOKeyVo = new GetZTOKeyVo();
                // Sends the stored key with the IMEI; a reply carrying a different key replaces
                // the stored one before getCompany reads it.
                getZTOKeyVo.setKey(PdaMsgConfig.getKey(LoginActivity.this));
                getZTOKeyVo.setSys_sn(Util.getIMEI(LoginActivity.this));
                ZTOReqAPI.getZTOKey(getZTOKeyVo, new ReqCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        // Any exception while reading the reply, such as a null key, is swallowed
                        // and getCompany is skipped, but dismiss still runs.
                        try {
                            RepZTOKeyVo keyVo = (RepZTOKeyVo) obj;
                            if (keyVo != null) {
                                if (!keyVo.getKey().equals(PdaMsgConfig.getKey(LoginActivity.this))) {
                                    PdaMsgConfig.setKey(LoginActivity.this, keyVo.getKey());
                                }
                                getCompany();
                            }
                        } catch (Exception ex) {
                        }
                        dismiss();
                    }
                    @Override
                    public void onError(String error) {
                        dismiss();
                        // An error containing 非法 overwrites the stored key with a fixed value and
                        // opens the blocking dialog on the UI thread; any other error is shown as
                        // a toast.
                        if (!TextUtils.isEmpty(error) && error.contains("非法")) {
                            PdaMsgConfig.setKey(LoginActivity.this, "0000000000");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showiIllegalDailog();
                                }
                            });
                        } else {
                            showShortToast(error);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Dialog for an illegal-login reply: the negative button calls back(), and the positive one
     * calls getZTOKey again, restarting the key and company chain.
     */
    public void showiIllegalDailog() {
       AlertDialog dialog = new AlertDialog.Builder(this)
            .setTitle("非法登录")
            .setMessage("请网点管理员到\n" +
                    "电脑上-总部门户内搜索菜单\"发放管理\"-输入SN后 查询点击重置SN.")
                .setNegativeButton("关闭应用", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        back();
                    }
                })
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getZTOKey();
                    }
                })
        .create();
        dialog.show();
    }
}
