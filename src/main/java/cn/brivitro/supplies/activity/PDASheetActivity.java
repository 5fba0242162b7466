/*
 * Runs a scanning screen that pairs PDA serial numbers with an order found by a lookup and with a
 * delivery barcode, and stores each pairing locally as a not-yet-uploaded row with up state "0".
 * Input comes through onScanned, or through onKeyDown for typed text, and is routed by which of
 * the three input fields has focus. The order field starts getSiteBuyInfo. The barcode field
 * checks the barcode's format. The SN field adds a record through addRecord, but only once the
 * lookup reply in repSiteBuyInfoVo matches the order number shown. After every add, delete or
 * upload, initList reloads the list and adapter from the database, and the title counter shows how
 * many rows are still unuploaded. Uploads and order lookups run on worker threads and post view
 * changes back with runOnUiThread.
 */
package cn.brivitro.supplies.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivitro.supplies.R;
import cn.brivitro.supplies.activity.adapter.PDAsheetDataAdapter;
import cn.brivitro.supplies.api.ReqCallBack;
import cn.brivitro.supplies.api.ZTOReqAPI;
import cn.brivitro.supplies.application.MyApp;
import cn.brivitro.supplies.core.LocalDataUpload;
import cn.brivitro.supplies.database.DBManager;
import cn.brivitro.supplies.database.bean.Dels;
import cn.brivitro.supplies.database.bean.PDAsheet;
import cn.brivitro.supplies.modle.PdaMsgConfig;
import cn.brivitro.supplies.modle.request.GetSiteBuyInfoVo;
import cn.brivitro.supplies.modle.response.RepSiteBuyInfoVo;
import cn.brivitro.supplies.utils.DateUtil;
import cn.brivitro.supplies.utils.MyListView;
import cn.brivitro.supplies.utils.MySound;
import cn.brivitro.supplies.utils.RegularUtils;
import cn.brivitro.supplies.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * PDA单管理界面
 */

public class PDASheetActivity extends ZTOBaseActivity implements View.OnClickListener {

    private TextView tv_title_name, tv_title_count, tv_delect, tv_add;
    private LinearLayout ll_left, ll_right_rapid_upload;
    /**
     * Despite the et_ prefix, these are TextViews. et_scan_number shows how many rows are stored
     * for the shown order, and et_scan_znumber shows the lookup's MaterialCount.
     */
    private TextView et_order_number, et_target_network, et_otarget_number, et_pda_sn, et_scan_number, et_scan_znumber;
    /**
     * Holds the rows shown in the list. initList replaces it with the database's up-state "0"
     * rows, and doubleScan reorders and recolours it in memory between reloads.
     */
    private List<PDAsheet> pdasheetList = new ArrayList<>();
    private ListView lv_pda_info;
    private PDAsheetDataAdapter adapter;
    /**
     * Holds the last order lookup reply, or null after a reply with an empty field. It is written
     * from the lookup callback and read on the UI thread by the scan paths and addRecord. The SN
     * paths use it only when its order number equals the trimmed text of the order field.
     */
    private RepSiteBuyInfoVo repSiteBuyInfoVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdasheet);
        // initView must run first, because initList sets the adapter on lv_pda_info, which
        // initView looks up.
        initView();
        initList();
    }

    /**
     * Handles an SN that already has a stored row. Every listed row is reset to white and
     * unchecked, and each reset is written back to the database. Then the stored record's order,
     * site, barcode and SN are shown in the fields. If that SN is in the list, its row moves to
     * the top marked yellow; otherwise the stored record itself is put on top in yellow. The
     * yellow mark is set only on in-memory objects and is not written to the database here.
     */
    public void doubleScan(PDAsheet sheetdata) {//重扫判断
        boolean isRepeat = false;
        int index = 0;
        String pdaSn = sheetdata.getSend_waybill_number();
        //重扫
        for (int i = 0; i < pdasheetList.size(); i++) {//还原本地数据
            PDAsheet row = pdasheetList.get(i);
            row.setColor("白色");
            row.setIsCheck(false);
            DBManager.getInstance().getPdasheetTable().update(row);
        }
        PDAsheet pdasheet = null;
        // This is a linear search by SN, and the break keeps the first match in index. Example:
        // list SNs [A, B, C] and a rescan of B give index 1, so B is removed and re-added at
        // position 0, giving [B, A, C].
        for (int i = 0; i < pdasheetList.size(); i++) {
            pdasheet = pdasheetList.get(i);
            if (pdaSn.equals(pdasheet.getSend_waybill_number())) {
                isRepeat = true;
                index = i;
                break;
            }
        }
        et_order_number.setText(sheetdata.getOrder_number());
        et_target_network.setText(sheetdata.getTarget_Site_Code() + "-" + sheetdata.getTarget_Site_Name());
        et_otarget_number.setText(sheetdata.getBa_gun_SN());
        et_pda_sn.setText(sheetdata.getSend_waybill_number());
        if (isRepeat) {
            pdasheetList.remove(index);//当前数据上移且为黄色
            pdasheet.setColor("黄色");
            pdasheetList.add(0, pdasheet);
            adapter.notifyDataSetInvalidated();
        } else {
            sheetdata.setColor("黄色");
            pdasheetList.add(0, sheetdata);
            adapter.notifyDataSetInvalidated();
        }
    }

    /**
     * Reloads the unuploaded rows and builds a new adapter around them, so the list and adapter
     * are always replaced together. Any in-memory order or colour change made by doubleScan is
     * dropped here.
     */
    private void initList() {
        pdasheetList = DBManager.getInstance().getPdasheetTable().getPDAsheetsByUpStates("0");
        adapter = new PDAsheetDataAdapter(PDASheetActivity.this, pdasheetList);
        lv_pda_info.setAdapter(adapter);
    }

    private void initView() {
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText(getString(R.string.order_form_issue));
        tv_title_count = (TextView) findViewById(R.id.tv_title_count);
        tv_title_count.setVisibility(View.VISIBLE);
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        ll_right_rapid_upload = (LinearLayout) findViewById(R.id.ll_right_rapid_upload);
        ll_right_rapid_upload.setVisibility(View.VISIBLE);
        et_order_number = (TextView) findViewById(R.id.et_order_number);
        et_target_network = (TextView) findViewById(R.id.et_target_network);
        et_otarget_number = (TextView) findViewById(R.id.et_otarget_number);
        et_pda_sn = (TextView) findViewById(R.id.et_pda_sn);
        et_scan_number = (TextView) findViewById(R.id.et_scan_number);
        et_scan_znumber = (TextView) findViewById(R.id.et_scan_znumber);
        tv_delect = (TextView) findViewById(R.id.tv_delect);
        tv_add = (TextView) findViewById(R.id.tv_add);
        lv_pda_info = (ListView) findViewById(R.id.lv_pda_info);
        initListeners();
    }

    private void initListeners() {
        ll_left.setOnClickListener(this);
        ll_right_rapid_upload.setOnClickListener(this);
        tv_delect.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        lv_pda_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyListView.changePDAsheetColor(parent, position);
                // notifyDataSetChanged redraws the rows after the colour helper runs for the
                // tapped position.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Dispatches on the clicked view by identity: back, upload, delete or add. Add feeds the typed
     * SN through the same onScanned path that a scan takes.
     */
    @Override
    public void onClick(View v) {
        if (v == ll_left) {
            back();
        } else if (v == ll_right_rapid_upload) {
            // The rows to upload are read once here, before the dialog, and that same list is
            // handed to the worker thread.
            final List<PDAsheet> list = DBManager.getInstance().getPdasheetTable().getPDAsheetsByUpStates("0");
            if (list.size() > 0) {
                showConfirmation("本地共" + list.size() + "条数据，确定上传？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgress("数据正在上传...");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // This runs on the worker thread. PDAUpload returns a message
                                // string, which is used below only when some rows remain
                                // unuploaded.
                                final String msg = new LocalDataUpload(PDASheetActivity.this).PDAUpload(list);
                                dismiss();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Afterwards the database decides the outcome: any row
                                        // still at up state "0" counts as not uploaded. Example: 5
                                        // rows sent with 2 left at state "0" give pdaCount 2, a
                                        // failure sound, the message if it is non-empty, and a
                                        // title of "[2]". With 0 rows left, no sound or message
                                        // plays.
                                        initList();
                                        int pdaCount = DBManager.getInstance().getPdasheetTable().getPDAsheetsByUpStates("0").size();
                                        if (pdaCount > 0) {
                                            MySound.getMySound(PDASheetActivity.this).scansoundTrueOrFalse(false);
                                            if (!TextUtils.isEmpty(msg)) {
                                                showDailog(msg);
                                            }
                                        }
                                        // The scanned count is recomputed for whatever order
                                        // number is in the field at that moment.
                                        et_scan_number.setText("" + DBManager.getInstance().getPdasheetTable().countByOrderNumber(et_order_number.getText().toString()));
                                        tv_title_count.setText("[" + pdaCount + "]");
                                    }
                                });
                            }
                        }).start();
                    }
                });
            } else {
                showShortToast("没有可上传的数据");
            }
        } else if (v == tv_add) {
            onScanned(et_pda_sn.getText().toString());
        } else if (v == tv_delect) {
            // The confirmation dialog is shown only when hasChecked() reports true. Otherwise
            // the user is asked to select rows first.
            boolean isDelectCount = DBManager.getInstance().getPdasheetTable().hasChecked();
            if (isDelectCount) {
                showConfirmation("是否删除已选的扫描记录？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletion walks the in-memory list and acts only on rows whose isCheck is
                        // set. Only unuploaded rows are deleted, and each one's fields are copied
                        // into a Dels record tagged "PDAsheet" and stored in the delete table.
                        // Each checked row that was already uploaded produces a toast instead.
                        for (PDAsheet pdAsheet : pdasheetList) {
                            if (pdAsheet.getIsCheck()) {
                                if("0".equals(pdAsheet.getUp_states())) {
                                    DBManager.getInstance().getPdasheetTable().delete(pdAsheet);
                                    Dels dels = new Dels();
                                    dels.setUp_states(pdAsheet.getUp_states());
                                    dels.setDel_code("PDAsheet");
                                    dels.setOrder_number(pdAsheet.getOrder_number());
                                    dels.setSend_waybill_number(pdAsheet.getSend_waybill_number());
                                    dels.setMaterialName(pdAsheet.getMaterialName());
                                    dels.setColor(pdAsheet.getColor());
                                    dels.setIsCheck(pdAsheet.getIsCheck());
                                    dels.setOut_Site_Code(pdAsheet.getOut_Site_Code());
                                    dels.setOut_Site_Name(pdAsheet.getOut_Site_Name());
                                    dels.setTarget_Site_Code(pdAsheet.getTarget_Site_Code());
                                    dels.setTarget_Site_Name(pdAsheet.getTarget_Site_Name());
                                    dels.setBa_gun_SN(pdAsheet.getBa_gun_SN());
                                    dels.setScanTime(pdAsheet.getScanTime());
                                    DBManager.getInstance().getDeleteTable().addData(dels);
                                } else {
                                    showShortToast("此记录已上传，无法删除");
                                }
                            }
                        }
                        // The reload and recount happen after the loop, so the list, scanned count
                        // and title all reflect every deletion at once.
                        initList();
                        et_scan_number.setText("" + DBManager.getInstance().getPdasheetTable().countByOrderNumber(et_order_number.getText().toString()));
                        tv_title_count.setText("[" + DBManager.getInstance().getPdasheetTable().getPDAsheetsByUpStates("0").size() + "]");
                    }
                });
            } else {
                showShortToast("请选择需要删除的数据");
            }
        }
    }

    /**
     * 扫描事件
     *
     * @param content
     */
    @Override
    protected void onScanned(String content) {
        super.onScanned(content);
        // Routing depends on which field has focus. A scan while none of the three fields has
        // focus does nothing beyond the base class call.
        if (et_order_number.isFocused()) {
            String etOrder_number = content;
            if (RegularUtils.isOrderNumber(etOrder_number)) {
                getSiteBuyInfo(etOrder_number);
            } else {
                MySound.getMySound(this).scansoundTrueOrFalse(false);
                showShortToast("单号规则验证失败");
            }
        } else if (et_otarget_number.isFocused()) {
            // A scan shaped like an order number in the barcode field switches orders: the fields
            // are cleared and a new lookup starts. Otherwise the barcode is accepted only when an
            // order number is present and isbarCodeNumber passes, and focus then moves on to the
            // SN field.
            if (!RegularUtils.isOrderNumber(content)) {
                if (!isEmpty(et_order_number)) {
                    if (RegularUtils.isbarCodeNumber(content, getApplicationContext())) {
                        MySound.getMySound(this).scansoundTrueOrFalse(true);
                        et_otarget_number.setText(content);
                        et_pda_sn.requestFocus();
                    } else {
                        showShortToast("配送单号格式不对");
                        MySound.getMySound(this).scansoundTrueOrFalse(false);
                        et_otarget_number.setText("");
                    }
                } else {
                    MySound.getMySound(this).scansoundTrueOrFalse(false);
                    et_order_number.requestFocus();
                    showShortToast("订单编号不能为空");
                }
            } else {
                empty();
                getSiteBuyInfo(content);
            }
        } else if (et_pda_sn.isFocused()) {
            // In the SN field, an order number again restarts everything with a lookup. An SN must
            // pass isPDASN and needs a barcode already entered.
            if (!RegularUtils.isOrderNumber(content)) {
                if (RegularUtils.isPDASN(content)) {
                    if (!isEmpty(et_otarget_number)) {
                        // An SN that is already stored is never added twice; doubleScan shows its
                        // stored record instead.
                        if (DBManager.getInstance().getPdasheetTable().isPDAsheetExist(content)) {
                            MySound.getMySound(PDASheetActivity.this).scanSoundRejection();
                            PDAsheet sheetdata = DBManager.getInstance().getPdasheetTable().getByWaybillNumber(content);
                            doubleScan(sheetdata);
                            showShortToast("此单号已录取");
                        } else if (repSiteBuyInfoVo == null || !et_order_number.getText().toString().trim().equals(repSiteBuyInfoVo.getOrder_number())) {
                            // 订单编号未经查询（手输、查询失败或重扫显示的其他订单），须先查询
                            MySound.getMySound(this).scansoundTrueOrFalse(false);
                            et_order_number.requestFocus();
                            showShortToast("请输入订单编号");
                        } else {
                            int count = DBManager.getInstance().getPdasheetTable().countByOrderNumber(et_order_number.getText().toString());
                            // Relies on the lookup of the order shown having set repSiteBuyInfoVo,
                            // with a MaterialCount that parses as an int. The lookup response is
                            // only checked for non-empty strings.
                            int toscan = Integer.parseInt(repSiteBuyInfoVo.getMaterialCount());
                            // Caps records per order: a record is added only while the stored
                            // count for the shown order is below the lookup's MaterialCount.
                            // Example: MaterialCount "3" with 2 stored gives 2 < 3, so the third
                            // is added and the scanned count reads 3. The next SN gives 3 < 3,
                            // which is false, so it is refused.
                            if (count < toscan) {
                                et_pda_sn.setText(content);
                                addRecord(content);
                                // initList runs after addRecord so the new row appears in the
                                // list.
                                initList();
                                et_scan_number.setText("" + DBManager.getInstance().getPdasheetTable().countByOrderNumber(et_order_number.getText().toString()));
                                tv_title_count.setText("[" + DBManager.getInstance().getPdasheetTable().getPDAsheetsByUpStates("0").size() + "]");
                            } else {
                                MySound.getMySound(PDASheetActivity.this).scansoundTrueOrFalse(false);
                                showShortToast("不能继续扫描了");
                            }
                        }
                    } else {
                        MySound.getMySound(this).scansoundTrueOrFalse(false);
                        et_otarget_number.requestFocus();
                        showShortToast("配送单号不能为空");
                    }
                } else {
                    showShortToast("SN不符合规则");
                    MySound.getMySound(this).scansoundTrueOrFalse(false);
                }
            } else {
                empty();
                getSiteBuyInfo(content);
            }
        }
    }

    /**
     * Looks up the order on a worker thread and stores the reply in repSiteBuyInfoVo, dropping it
     * again when a field is empty. addRecord() and the scan cap read it later. Field updates are
     * posted back with runOnUiThread because views may only change on the UI thread.
     */
    private void getSiteBuyInfo(final String barcodeStr) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The request carries the company, the device IMEI, the key and the open id
                // together with the scanned order number.
                showProgress("正在查询订单信息");
                GetSiteBuyInfoVo getSiteBuyInfoVo = new GetSiteBuyInfoVo();
                getSiteBuyInfoVo.setCompany(PdaMsgConfig.getLogCompany(PDASheetActivity.this));
                getSiteBuyInfoVo.setSn(Util.getIMEI(PDASheetActivity.this));
                getSiteBuyInfoVo.setKey(PdaMsgConfig.getKey(PDASheetActivity.this));
                getSiteBuyInfoVo.setOpenid(MyApp.getInstance().getOPENID());
                getSiteBuyInfoVo.setOrder_number(barcodeStr);
                ZTOReqAPI.getSiteBuyInfo(getSiteBuyInfoVo, new ReqCallBack() {
                    @Override
                    public void onSuccess(Object info) {
                        // The reply is stored before it is checked. A reply with an empty site
                        // code, site name, material name or material count is dropped only later,
                        // inside the UI runnable.
                        repSiteBuyInfoVo = (RepSiteBuyInfoVo) info;
                        if (repSiteBuyInfoVo != null) {
                            if (!(repSiteBuyInfoVo.getSiteCode().equals("")) && !(repSiteBuyInfoVo.getSiteName().equals(""))
                                    && !(repSiteBuyInfoVo.getMaterialName().equals("")) && !(repSiteBuyInfoVo.getMaterialCount().equals(""))) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        et_order_number.setText(repSiteBuyInfoVo.getOrder_number());
                                        et_target_network.setText(repSiteBuyInfoVo.getSiteCode() + "-" + repSiteBuyInfoVo.getSiteName());
                                        et_scan_znumber.setText(repSiteBuyInfoVo.getMaterialCount());
                                        // The scanned count uses barcodeStr, the number that was
                                        // queried, and focus moves to the barcode field as the
                                        // next step.
                                        et_scan_number.setText("" + DBManager.getInstance().getPdasheetTable().countByOrderNumber(barcodeStr));
                                        et_otarget_number.requestFocus();
                                        MySound.getMySound(getApplicationContext()).scansoundTrueOrFalse(true);
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        repSiteBuyInfoVo = null;
                                        showShortToast("该单号没有信息");
                                        et_order_number.requestFocus();
                                        et_order_number.setText("");
                                        et_target_network.setText("");
                                        et_scan_znumber.setText("");
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(final String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showShortToast(msg);
                                et_order_number.requestFocus();
                                et_order_number.setText("");
                                et_target_network.setText("");
                                et_scan_znumber.setText("");
                            }
                        });
                    }
                });
                dismiss();
            }
        }).start();
    }

    /**
     * Builds one unuploaded row (up state "0", white, unchecked) from the lookup reply, the
     * scanned SN and the barcode field, then stores it and plays the success sound. Callers first
     * check that repSiteBuyInfoVo is non-null and matches the shown order. The scan user code
     * joins the company code and user name with a dot, so company "A1" and user "u1" give "A1.u1".
     */
    private void addRecord(String content) {
        //添加数据到本地数据库
        PDAsheet sheetdata = new PDAsheet();
        sheetdata.setOrder_number(repSiteBuyInfoVo.getOrder_number());
        sheetdata.setSend_waybill_number(content);
        sheetdata.setBa_gun_SN(et_otarget_number.getText().toString());
        sheetdata.setMaterialName(repSiteBuyInfoVo.getMaterialName());
        sheetdata.setOut_Site_Code(PdaMsgConfig.getLogCompany(getApplicationContext()));
        sheetdata.setOut_Site_Name(PdaMsgConfig.getLogCompanyName(getApplicationContext()));
        sheetdata.setTarget_Site_Code(repSiteBuyInfoVo.getSiteCode());
        sheetdata.setTarget_Site_Name(repSiteBuyInfoVo.getSiteName());
        sheetdata.setUp_states("0");
        sheetdata.setScanUserCode(PdaMsgConfig.getLogCompany(PDASheetActivity.this) + "." + PdaMsgConfig.getUserName(PDASheetActivity.this));
        sheetdata.setScanTime(DateUtil.getTime());
        sheetdata.setColor("白色");
        sheetdata.setIsCheck(false);

        DBManager.getInstance().getPdasheetTable().addData(sheetdata);
        MySound.getMySound(PDASheetActivity.this).scansoundTrueOrFalse(true);
    }

    /**
     * Clears the entry fields and the scanned count before a new lookup. The target count in
     * et_scan_znumber stays until a lookup reply overwrites or clears it.
     */
    private void empty() {
        et_order_number.setText("");
        et_otarget_number.setText("");
        et_pda_sn.setText("");
        et_target_network.setText("");
        et_scan_number.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the unuploaded count each time the screen returns to the foreground, for
        // example after another screen has changed the table.
        tv_title_count.setText("[" + DBManager.getInstance().getPdasheetTable().getPDAsheetsByUpStates("0").size() + "]");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Down, Enter and Tab act as a submit for typed input in the focused field. They follow
        // the same steps as onScanned, but on trimmed text and with fewer sounds.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_TAB:
                if (et_order_number.isFocused()) {
                    if (!isEmpty(et_order_number)) {
                        String etOrder_number = et_order_number.getText().toString().trim();
                        if (RegularUtils.isOrderNumber(etOrder_number)) {
                            getSiteBuyInfo(etOrder_number);
                        } else {
                            showShortToast("单号规则验证失败");
                        }
                    } else {
                        showShortToast("订单编号不能为空");
                    }
                } else if (et_otarget_number.isFocused()) {
                    if (!isEmpty(et_otarget_number)) {
                        String etOtarget_number = et_otarget_number.getText().toString().trim();
                        if (RegularUtils.isbarCodeNumber(etOtarget_number, getApplicationContext())) {
                            if (!isEmpty(et_order_number)) {
                                et_otarget_number.setText(etOtarget_number);
                                et_pda_sn.requestFocus();
                            } else {
                                et_order_number.requestFocus();
                                showShortToast("订单编号不能为空");
                            }
                        } else {
                            showShortToast("配送单号格式不对");
                            MySound.getMySound(this).scansoundTrueOrFalse(false);
                            et_otarget_number.setText("");
                            // A bad barcode returns early and skips hintKb below.
                            return false;
                        }
                    } else {
                        showShortToast("配送单号不能为空");
                    }
                } else if (et_pda_sn.isFocused()) {
                    if (!isEmpty(et_pda_sn)) {
                        String etpda_sn = et_pda_sn.getText().toString().trim();
                        if (!RegularUtils.isOrderNumber(etpda_sn)) {
                            if (RegularUtils.isPDASN(etpda_sn)) {
                                if (!isEmpty(et_otarget_number)) {
                                    // Unlike the scan path, this also needs the target site field
                                    // filled, and only a successful lookup fills it. Otherwise the
                                    // input is refused with a generic error.
                                    if (!isEmpty(et_order_number) && !isEmpty(et_otarget_number) && !isEmpty(et_target_network) && !isEmpty(et_pda_sn)) {
                                        if (DBManager.getInstance().getPdasheetTable().isPDAsheetExist(etpda_sn)) {
                                            MySound.getMySound(PDASheetActivity.this).scanSoundRejection();
                                            PDAsheet sheetdata = DBManager.getInstance().getPdasheetTable().getByWaybillNumber(etpda_sn);
                                            doubleScan(sheetdata);
                                            showShortToast("此单号已录取");
                                            return false;
                                        } else if (repSiteBuyInfoVo == null || !et_order_number.getText().toString().trim().equals(repSiteBuyInfoVo.getOrder_number())) {
                                            et_order_number.requestFocus();
                                            showShortToast("请输入订单编号");
                                        } else {
                                            int count = DBManager.getInstance().getPdasheetTable().countByOrderNumber(et_order_number.getText().toString());
                                            int toscan = Integer.parseInt(repSiteBuyInfoVo.getMaterialCount());
                                            if (count < toscan) {
                                                et_pda_sn.setText(etpda_sn);
                                                addRecord(etpda_sn);
                                                initList();
                                                et_scan_number.setText("" + DBManager.getInstance().getPdasheetTable().countByOrderNumber(et_order_number.getText().toString()));
                                                tv_title_count.setText("[" + DBManager.getInstance().getPdasheetTable().getPDAsheetsByUpStates("0").size() + "]");
                                            } else {
                                                showShortToast("不能继续扫描了");
                                            }
                                        }
                                    } else {
                                        showShortToast("操作失误！");
                                    }

                                } else {
                                    et_otarget_number.requestFocus();
                                    showShortToast("配送单号不能为空");
                                }
                            } else {
                                showShortToast("SN不符合规则");
                                MySound.getMySound(this).scansoundTrueOrFalse(false);
                                return false;
                            }
                        } else {
                            empty();
                            getSiteBuyInfo(etpda_sn);
                        }
                    } else {
                        showShortToast("SN码不能为空");
                    }
                }
                // hintKb runs after every handled branch that does not return early.
                hintKb();
                break;
            default:
                // Any other key goes to the base class unchanged.
                return super.onKeyDown(keyCode, event);
        }
        // The handled keys return false, as do the early returns, so the key event is reported as
        // not consumed.
        return false;
    }
}
