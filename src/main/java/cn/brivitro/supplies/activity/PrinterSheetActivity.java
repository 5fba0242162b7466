/*
 * Drives a handheld scanning screen that records printers shipped against a purchase order. The
 * operator enters an order number, which is looked up on a server for the destination site and the
 * allowed material count. Then a delivery number is entered, then printer SNs, each saved as a
 * local record with upload state "0". Whichever field has focus decides what a scan, or an Enter,
 * Tab or Down key, means. The lookup result in repSiteBuyInfoVo is written by the network callback
 * and read by the SN step. initList reloads the pending records after every change and shows them
 * newest-first, where they can be re-highlighted, deleted or uploaded in bulk.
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
import cn.brivitro.supplies.activity.adapter.PrintersheetDataAdapter;
import cn.brivitro.supplies.api.ReqCallBack;
import cn.brivitro.supplies.api.ZTOReqAPI;
import cn.brivitro.supplies.application.MyApp;
import cn.brivitro.supplies.core.LocalDataUpload;
import cn.brivitro.supplies.database.DBManager;
import cn.brivitro.supplies.database.bean.Dels;
import cn.brivitro.supplies.database.bean.Printersheet;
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
 * Scanned input reaches this screen through onScanned, from the base activity, and keyboard input
 * through onKeyDown; both run the same order, delivery number, SN sequence.
 */
public class PrinterSheetActivity extends ZTOBaseActivity implements View.OnClickListener {

    private TextView tv_title_name, tv_title_count, et_order_number, et_target_network, et_scan_znumber;/** 订单数         订单编号      目的地网点 */
    private TextView et_otarget_number, et_pda_sn, et_scan_number;/** 目的地配送单号    SN码       已扫数 */
    private TextView tv_delect;/** 清除所选 */
    /**
     * Starts empty and is replaced by initList with the pending records from the database; after
     * that, doubleScan and the delete loop work on this in-memory copy.
     */
    private List<Printersheet> printersheetList = new ArrayList<>();/** 扫描信息集合 */
    private PrintersheetDataAdapter adapter;/** 扫描信息列表适配器 */
    private LinearLayout ll_left, ll_right_rapid_upload;
    private ListView lv_pda_info;/** 集合列表 */
    /**
     * Holds the last lookup that passed the completeness check. It is set to null when a reply
     * lacks fields, but it is kept on a network error. The SN step accepts input only while its
     * order number equals the order field's text.
     */
    private RepSiteBuyInfoVo repSiteBuyInfoVo;/** 获取订单信息数据类 */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before initView looks up the views, and initList needs
        // lv_pda_info from initView, so the order of these calls matters.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printersheet);
        initView();
        initList();
    }

    /**
     * <p>
     * 函数介绍：重复扫描执行的方法
     * </p>
     */
    public void doubleScan(Printersheet printersheet) {
        // The scanned SN is stored in send_waybill_number by addRecord, so a re-scanned SN is
        // matched against that field here.
        String num = printersheet.getSend_waybill_number();
        boolean isExist = false;
        Printersheet sheet = null;
        int index = 0;
        /** 将列表内的所有数据背景变为白色 */
        for (int i = 0; i < printersheetList.size(); i++) {
            // Every row is reset to white and unchecked, and each reset is written to the
            // database, so a re-scan also clears any selection made for deletion.
            printersheetList.get(i).setColor("白色");
            printersheetList.get(i).setIsCheck(false);
            // 将修改数据同步到数据库
            DBManager.getInstance().getPrintersheetTable().update(printersheetList.get(i));

        }
        /** 判断printersheetList内是否有重复数据 */
        for (int i = 0; i < printersheetList.size(); i++) {
            // Stops at the first match, so only one list entry is moved to the top even if several
            // rows shared the number.
            sheet = printersheetList.get(i);
            if (num.equals(sheet.getSend_waybill_number())) {
                isExist = true;
                index = i;
                break;
            }

        }
        // The header fields show the re-scanned record. addRecord stored the delivery number in
        // Printer_SN and the SN in send_waybill_number, which is why those two fields are read
        // back into et_otarget_number and et_pda_sn.
        et_order_number.setText(printersheet.getOrder_number());
        et_target_network.setText(printersheet.getTarget_Site_Code() + "-" + printersheet.getTarget_Site_Name());
        et_otarget_number.setText(printersheet.getPrinter_SN());
        et_pda_sn.setText(printersheet.getSend_waybill_number());


        // The yellow highlight is set only on the in-memory object and is not written to the
        // database, so the next initList shows the row in its stored color.
        if (isExist) {// 如果printersheetList列表中存在重复数据，将该条数据移除，重新添加于列表首位
            printersheetList.remove(index);
            sheet.setColor("黄色");
            printersheetList.add(0, sheet);
            // The record passed in comes from getByWaybillNumber, which does not filter by upload
            // state, so an already uploaded record can be added to the list here.
            adapter.notifyDataSetInvalidated();// 通知刷新界面
        } else {// 如果printersheetList列表中不存在重复数据，将该条数据添加于列表首位
            printersheet.setColor("黄色");
            printersheetList.add(0, printersheet);
            adapter.notifyDataSetInvalidated();// 通知刷新界面
        }


    }

    /**
     * <p>
     * 函数介绍：初始化列表
     * </p>
     */
    private void initList() {

        // Only records whose upload state is "0" are loaded. The delete path treats these as not
        // yet uploaded.
        printersheetList = DBManager.getInstance().getPrintersheetTable().getPrintersheetsByUpStates("0");

        // A fresh adapter is built on every call, so changes to the list are shown by calling
        // initList again rather than by notifying the old adapter.
        adapter = new PrintersheetDataAdapter(PrinterSheetActivity.this, printersheetList);

        lv_pda_info.setAdapter(adapter);
    }

    /**
     * <p>
     * 函数介绍：控件初始化方法
     * </p>
     */
    private void initView() {

        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText(getString(R.string.printer_out));


        tv_title_count = (TextView) findViewById(R.id.tv_title_count);
        // The title counter is made visible here. onResume and the upload and delete paths fill it
        // with the pending count in brackets.
        tv_title_count.setVisibility(View.VISIBLE);


        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        ll_right_rapid_upload = (LinearLayout) findViewById(R.id.ll_right_rapid_upload);
        // Making the upload button visible is what exposes the bulk-upload path handled in
        // onClick.
        ll_right_rapid_upload.setVisibility(View.VISIBLE);


        et_order_number = (TextView) findViewById(R.id.et_order_number);
        et_target_network = (TextView) findViewById(R.id.et_target_network);
        et_otarget_number = (TextView) findViewById(R.id.et_otarget_number);
        et_pda_sn = (TextView) findViewById(R.id.et_pda_sn);
        et_scan_number = (TextView) findViewById(R.id.et_scan_number);
        et_scan_znumber = (TextView) findViewById(R.id.et_scan_znumber);


        tv_delect = (TextView) findViewById(R.id.tv_delect);

        lv_pda_info = (ListView) findViewById(R.id.lv_pda_info);

        // Listeners are attached only after every view field is assigned, because onClick compares
        // the clicked view with these fields.
        initListeners();
    }

    /**
     * <p>
     * 函数介绍：添加控件监听器
     * </p>
     */
    private void initListeners() {
        ll_left.setOnClickListener(this);
        ll_right_rapid_upload.setOnClickListener(this);
        tv_delect.setOnClickListener(this);

        // A tap changes the row's color state through MyListView. That state is what hasChecked
        // and getIsCheck read when deleting.
        lv_pda_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            //点击条目改变该条目SN的背景颜色
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //改变条目背景
                MyListView.changePrintersheetColor(parent, position);
                adapter.notifyDataSetChanged();//通知刷新
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Views are told apart by identity with the fields set in initView.
        if (v == ll_left) {

            back();

        } else if (v == ll_right_rapid_upload) {
            // The pending records are read once, before the confirmation. The same list object is
            // then passed to the upload thread, so records added while the dialog is open are not
            // part of this upload.
            final List<Printersheet> list = DBManager.getInstance().getPrintersheetTable().getPrintersheetsByUpStates("0");
            if (list.size() > 0) {
                showConfirmation("本地共" + list.size() + "条数据，确定上传？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The upload runs on a new thread so the dialog callback returns at once.
                        // All view updates go back through runOnUiThread.
                        showProgress("数据正在上传...");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String errorMsg;
                                LocalDataUpload localDataUpload = new LocalDataUpload(PrinterSheetActivity.this);
                                errorMsg = localDataUpload.PrinterUpload(list);
                                // The progress dialog is closed before the list refresh is posted
                                // to the UI thread.
                                dismiss();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // The list is reloaded from the database, so rows that the
                                        // upload moved out of state "0" disappear from the screen.
                                        initList();

                                        // Success is judged by re-querying the pending count, not
                                        // by errorMsg. For example, if 5 were sent and 2 are still
                                        // pending, the failure sound plays and errorMsg is shown
                                        // if it is not empty. If 0 remain, nothing is announced.
                                        List<Printersheet> pendingList = DBManager.getInstance().getPrintersheetTable().getPrintersheetsByUpStates("0");
                                        int number = pendingList.size();
                                        if (number > 0) {
                                            //失败
                                            MySound.getMySound(PrinterSheetActivity.this).scansoundTrueOrFalse(false);
                                            if (!TextUtils.isEmpty(errorMsg)) {
                                                showDailog(errorMsg);
                                            }
                                        }

                                        //单号已扫数量
                                        et_scan_number.setText(DBManager.getInstance().getPrintersheetTable().countByOrderNumber(et_order_number.getText().toString()) + "");
                                        // The title shows the count left pending, for example
                                        // "[2]".
                                        tv_title_count.setText("[" + number + "]");
                                    }
                                });
                            }
                        }).start();
                    }
                });
            } else {
                showShortToast("没有可上传的数据");
            }
        } else if (v == tv_delect) {
            /** 清除所选 按钮 */
            Boolean ischeck = DBManager.getInstance().getPrintersheetTable().hasChecked();
            // Whether anything is selected is asked of the database, while the loop below walks
            // the in-memory list. Both are kept in step by doubleScan and the row-click handler.
            if (ischeck) {
                showConfirmation("是否删除已选的扫描记录？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only checked rows are handled. Each deletable row is removed on its own,
                        // so a mixed selection deletes the pending rows and shows a toast for each
                        // uploaded one.
                        for (Printersheet print : printersheetList) {
                            if (print.getIsCheck()) {
                                // The list can hold an uploaded record placed there by doubleScan,
                                // so the state is checked again before deleting.
                                if ("0".equals(print.getUp_states())) {
                                    //删除表中的这条数据
                                    DBManager.getInstance().getPrintersheetTable().delete(print);
                                    // 往删除表中添加备份数据
                                    Dels dels = new Dels();
                                    dels.setUp_states(print.getUp_states());
                                    // The fixed tag records which table the backup row came from.
                                    // The remaining setters copy the record field by field.
                                    dels.setDel_code("Printersheet");
                                    dels.setOrder_number(print.getOrder_number());
                                    dels.setSend_waybill_number(print.getSend_waybill_number());
                                    dels.setMaterialName(print.getMaterialName());
                                    dels.setColor(print.getColor());
                                    dels.setIsCheck(print.getIsCheck());
                                    dels.setOut_Site_Code(print.getOut_Site_Code());
                                    dels.setOut_Site_Name(print.getOut_Site_Name());
                                    dels.setTarget_Site_Code(print.getTarget_Site_Code());
                                    dels.setTarget_Site_Name(print.getTarget_Site_Name());
                                    // The delete table has no printer SN field, so the value kept
                                    // in Printer_SN, the delivery number, is stored in Ba_gun_SN.
                                    dels.setBa_gun_SN(print.getPrinter_SN());
                                    dels.setScanTime(print.getScanTime());
                                    DBManager.getInstance().getDeleteTable().addData(dels);
                                } else {
                                    showShortToast("此记录已上传，无法删除");
                                }
                            }
                        }
                        // The list is reloaded after the loop, not inside it, so the list being
                        // iterated is never changed while the for-each runs.
                        initList();
                        //单号已扫数量
                        et_scan_number.setText(DBManager.getInstance().getPrintersheetTable().countByOrderNumber(et_order_number.getText().toString()) + "");
                        // Both counters are recomputed from the database rather than adjusted by
                        // the number of rows deleted.
                        tv_title_count.setText("[" + DBManager.getInstance().getPrintersheetTable().getPrintersheetsByUpStates("0").size() + "]");
                    }
                });
            } else {
                showShortToast("请选择需要删除的数据");
            }
        }
    }

    /**
     * <p>
     * 函数介绍：扫描回调方法
     * </p>
     *
     * @param result 扫描的数据
     */
    @Override
    protected void onScanned(final String result) {
        super.onScanned(result);
        /** 扫描订单编号时 */
        if (et_order_number.isFocused()) {
            // With the order field focused, only a scan that passes the order-number rule starts a
            // lookup. Anything else is refused with a failure sound.
            boolean isOrderNumber = RegularUtils.isOrderNumber(result);
            if (isOrderNumber) {
                MySound.getMySound(this).scansoundTrueOrFalse(true);
                /** 网络请求，通过单号获取目的地信息 */
                getSiteBuyInfo(result);
            } else {
                MySound.getMySound(this).scansoundTrueOrFalse(false);
                showShortToast("单号规则验证失败");
            }
            /** 扫描目的地配送单号时 */
        } else if (et_otarget_number.isFocused()) {
            // An order number scanned while the delivery field has focus clears the form and
            // starts a new lookup, so the operator can switch orders without moving focus.
            boolean isOrderNumber = RegularUtils.isOrderNumber(result);
            if (!isOrderNumber) {
                // A delivery number is accepted only once the order field has text, and it must
                // pass isbarCodeNumber. A rejected one is cleared from the field.
                if (!isEmpty(et_order_number)) {
                    boolean isbarCodeNumber = RegularUtils.isbarCodeNumber(result, getApplicationContext());
                    if (isbarCodeNumber) {
                        MySound.getMySound(this).scansoundTrueOrFalse(true);
                        et_otarget_number.setText(result);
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
                // The form is cleared before the new lookup, so fields from the previous order are
                // not left showing while the request is pending.
                empty();
                MySound.getMySound(this).scansoundTrueOrFalse(true);
                /** 网络请求，通过单号获取目的地信息 */
                getSiteBuyInfo(result);
            }
            /** 扫描SN码时 */
        } else if (et_pda_sn.isFocused()) {
            boolean isOrderNumber = RegularUtils.isOrderNumber(result);
            if (!isOrderNumber) {
                // The SN step needs a delivery number, since addRecord stores that text in
                // Printer_SN.
                if (!isEmpty(et_otarget_number)) {
                    boolean isPrintSN = RegularUtils.isPrintSN(result);
                    if (isPrintSN) {
                        // The duplicate check comes before the order-lookup check, so a re-scanned
                        // SN is flagged and highlighted even when no order is loaded.
                        boolean isThere = DBManager.getInstance().getPrintersheetTable().isPrintersheetExist(result);
                        if (isThere) {//扫描了重复单号，执行重复扫描方法
                            MySound.getMySound(this).scanSoundRejection();
                            doubleScan(DBManager.getInstance().getPrintersheetTable().getByWaybillNumber(result));
                            showShortToast("此单号已录取");
                        } else if (repSiteBuyInfoVo == null || !et_order_number.getText().toString().trim().equals(repSiteBuyInfoVo.getOrder_number())) {
                            // 订单编号未经查询（手输、查询失败或重扫显示的其他订单），须先查询
                            MySound.getMySound(this).scansoundTrueOrFalse(false);
                            et_order_number.requestFocus();
                            showShortToast("请输入订单编号");
                        } else {
                            // The stored count for the order in the field is read again on every
                            // scan, so records deleted earlier free up room under the cap.
                            int count = DBManager.getInstance().getPrintersheetTable().countByOrderNumber(et_order_number.getText().toString());
                            // Cap per order: the stored count for this order must stay below
                            // MaterialCount from the last lookup. For example, with "3", a count
                            // of 2 allows one more scan and a count of 3 is refused.
                            // repSiteBuyInfoVo is the lookup of the order shown (checked above),
                            // and MaterialCount must parse as an integer.
                            if (count < Integer.parseInt(repSiteBuyInfoVo.getMaterialCount())) {
                                // 显示SN码
                                et_pda_sn.setText(result);
                                //添加数据
                                addRecord(result);
                                // The new record becomes visible only after this reload. addRecord
                                // itself writes only to the database and plays the success sound.
                                initList();
                                //单号已扫数量
                                et_scan_number.setText(DBManager.getInstance().getPrintersheetTable().countByOrderNumber(et_order_number.getText().toString()) + "");
                                tv_title_count.setText("[" + DBManager.getInstance().getPrintersheetTable().getPrintersheetsByUpStates("0").size() + "]");
                            } else {
                                MySound.getMySound(this).scansoundTrueOrFalse(false);
                                showShortToast("不能继续扫描了");
                            }
                        }
                    } else {
                        showShortToast("SN不符合规则");
                        MySound.getMySound(this).scansoundTrueOrFalse(false);
                    }
                } else {
                    MySound.getMySound(this).scansoundTrueOrFalse(false);
                    et_otarget_number.requestFocus();
                    showShortToast("配送单号不能为空");
                }
            } else {
                MySound.getMySound(this).scansoundTrueOrFalse(true);
                empty();
                getSiteBuyInfo(result);
            }
        }
    }

    /**
     * <p>
     * 函数介绍：通过单号获取目的地信息
     * </p>
     *
     * @param orderNumber 单号
     */
    private void getSiteBuyInfo(final String orderNumber) {
        // The lookup runs on its own thread. Every view change made from the callbacks is posted
        // with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The progress dialog is opened from the worker thread. It is closed at the end of
                // run, after ZTOReqAPI.getSiteBuyInfo returns.
                showProgress("正在查询订单信息");
                GetSiteBuyInfoVo siteBuyInfoVo = new GetSiteBuyInfoVo();
                siteBuyInfoVo.setCompany(PdaMsgConfig.getLogCompany(PrinterSheetActivity.this));
                siteBuyInfoVo.setSn(Util.getIMEI(PrinterSheetActivity.this));

                siteBuyInfoVo.setKey(PdaMsgConfig.getKey(PrinterSheetActivity.this));
                siteBuyInfoVo.setOpenid(MyApp.getInstance().getOPENID());
                // The request carries the company, the device identifier from Util.getIMEI, the
                // configured key, the app's OPENID and the order number to look up.
                siteBuyInfoVo.setOrder_number(orderNumber);
                ZTOReqAPI.getSiteBuyInfo(siteBuyInfoVo, new ReqCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        // The response is stored before it is checked; an incomplete reply is
                        // dropped again below, so addRecord and the count cap do not use it.
                        repSiteBuyInfoVo = (RepSiteBuyInfoVo) o;
                        // A null reply leaves the form as it is and shows no message.
                        if (repSiteBuyInfoVo != null) {
                            // All four fields must be non-empty before the reply is used.
                            // MaterialCount in particular is later parsed as the cap on SNs per
                            // order.
                            if (!repSiteBuyInfoVo.getSiteCode().equals("") && !repSiteBuyInfoVo.getSiteName().equals("") &&
                                    !repSiteBuyInfoVo.getMaterialName().equals("") && !repSiteBuyInfoVo.getMaterialCount().equals("")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The order field is set from the server's order number
                                        // rather than from the text that was scanned. The SN-step
                                        // guard compares the field with this same value, so the
                                        // two match after a good lookup.
                                        et_order_number.setText(repSiteBuyInfoVo.getOrder_number());
                                        //目的地
                                        et_target_network.setText(repSiteBuyInfoVo.getSiteCode() + "-" + repSiteBuyInfoVo.getSiteName());

                                        // et_scan_znumber shows the allowed total, and
                                        // et_scan_number below shows how many are stored for the
                                        // order, for example 3 and 1.
                                        et_scan_znumber.setText(repSiteBuyInfoVo.getMaterialCount());
                                        //单号已扫数量
                                        et_scan_number.setText(DBManager.getInstance().getPrintersheetTable().countByOrderNumber(orderNumber) + "");

                                        //焦点跳到打印机SN框
                                        et_otarget_number.requestFocus();
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Clearing the lookup makes the SN step refuse input until
                                        // another order is looked up successfully.
                                        repSiteBuyInfoVo = null;
                                        showShortToast("该单号没有信息");
                                        et_order_number.requestFocus();
                                        // The order, destination and total fields are cleared and
                                        // focus returns to the order field. The delivery number
                                        // and SN fields keep their text.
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
                                // On error repSiteBuyInfoVo keeps any earlier lookup, but the
                                // order field is emptied, so the SN guard fails until the order is
                                // entered and looked up again.
                                showShortToast(msg);
                                et_order_number.requestFocus();
                                et_order_number.setText("");
                                et_target_network.setText("");
                                et_scan_znumber.setText("");
                            }
                        });
                    }
                });
                // This runs once the request call returns. It is not tied to the callbacks.
                dismiss();
            }
        }).start();
    }

    /**
     * <p>
     * 函数介绍：添加数据
     * </p>
     *
     * @param result SN数据
     */
    private void addRecord(String result) {
        Printersheet sheet = new Printersheet();
        // The order number, material and destination come from the last lookup, not from the text
        // fields. The SN paths have already checked that this lookup matches the order field.
        sheet.setOrder_number(repSiteBuyInfoVo.getOrder_number());
        // The scanned printer SN goes into send_waybill_number, which is the field
        // isPrintersheetExist and getByWaybillNumber search for duplicates.
        sheet.setSend_waybill_number(result);
        // The delivery number typed or scanned earlier is stored in Printer_SN.
        sheet.setPrinter_SN(et_otarget_number.getText().toString());
        sheet.setMaterialName(repSiteBuyInfoVo.getMaterialName());
        // The material type is filled with the material name from the lookup.
        sheet.setMaterialType(repSiteBuyInfoVo.getMaterialName());
        sheet.setOut_Site_Code(PdaMsgConfig.getLogCompany(getApplicationContext()));
        sheet.setOut_Site_Name(PdaMsgConfig.getLogCompanyName(getApplicationContext()));
        sheet.setTarget_Site_Code(repSiteBuyInfoVo.getSiteCode());
        sheet.setTarget_Site_Name(repSiteBuyInfoVo.getSiteName());

        // State "0" puts the record among the pending rows that initList shows, the title counts
        // and the upload sends.
        sheet.setUp_states("0");
        // Combines the logged-in company and user with a dot, for example "C1" and "u1" give
        // "C1.u1".
        sheet.setScanUserCode(PdaMsgConfig.getLogCompany(PrinterSheetActivity.this) + "." + PdaMsgConfig.getUserName(PrinterSheetActivity.this));
        sheet.setScanTime(DateUtil.getTime());
        // New rows start white and unchecked, matching the reset that doubleScan applies to every
        // row.
        sheet.setColor("白色");

        sheet.setIsCheck(false);
        // The success sound is played here after the insert, so the SN paths in onScanned and
        // onKeyDown do not play it themselves.
        DBManager.getInstance().getPrintersheetTable().addData(sheet);
        MySound.getMySound(this).scansoundTrueOrFalse(true);
    }

    /**
     * <p>
     * 函数介绍：给EditText设置空方法
     * </p>
     */
    private void empty() {
        // Clears five input fields. The allowed total in et_scan_znumber and the stored lookup in
        // repSiteBuyInfoVo are left as they are.
        et_order_number.setText("");
        et_otarget_number.setText("");
        et_pda_sn.setText("");
        et_target_network.setText("");
        et_scan_number.setText("");
    }

    /** 界面显示回调方法 */
    @Override
    protected void onResume() {
        super.onResume();
        // The pending count is shown in brackets on every resume, for example "[4]" with four
        // records in state "0".
        tv_title_count.setText("[" + DBManager.getInstance().getPrintersheetTable().getPrintersheetsByUpStates("0").size() + "]");
    }

    /**
     * 设置按键监听（下方向键、回车键、Tab键）
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Down, Enter and Tab act as submit keys for the focused field, mirroring onScanned but
        // with the field's own text as input.
        if ((keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_TAB)) {
            if (et_order_number.isFocused()) {
                if (!isEmpty(et_order_number)) {
                    // The text is trimmed before the rule check, so surrounding spaces typed by
                    // hand do not cause a rejection.
                    String result = et_order_number.getText().toString().trim();
                    boolean isOrderNumber = RegularUtils.isOrderNumber(result);
                    if (isOrderNumber) {
                        /** 网络请求，通过单号获取目的地信息 */
                        getSiteBuyInfo(result);
                    } else {
                        showShortToast("单号规则验证失败");
                    }
                } else {
                    showShortToast("订单编号不能为空");
                }

            } else if (et_otarget_number.isFocused()) {

                // Here the delivery number's format is checked before the order field is checked,
                // which is the reverse of the scan path. The trimmed text is written back when it
                // is accepted.
                if (!isEmpty(et_otarget_number)) {
                    String result = et_otarget_number.getText().toString().trim();
                    boolean isbarCodeNumber = RegularUtils.isbarCodeNumber(result, getApplicationContext());
                    if (isbarCodeNumber) {
                        if (!isEmpty(et_order_number)) {
                            et_otarget_number.setText(result);
                            et_pda_sn.requestFocus();
                        } else {
                            et_order_number.requestFocus();
                            showShortToast("订单编号不能为空");
                        }

                    } else {
                        showShortToast("配送单号格式不对");
                        MySound.getMySound(this).scansoundTrueOrFalse(false);
                        et_otarget_number.setText("");
                        // An invalid delivery number returns early without hintKb.
                        return false;
                    }
                } else {
                    showShortToast("配送单号不能为空");
                }

            } else if (et_pda_sn.isFocused()) {
                if (!isEmpty(et_pda_sn)) {
                    String result = et_pda_sn.getText().toString().trim();
                    boolean isOrderNumber = RegularUtils.isOrderNumber(result);
                    if (!isOrderNumber) {
                        if (!isEmpty(et_otarget_number)) {
                            // The target field is filled only by a successful lookup or by
                            // doubleScan, so an empty destination stops an SN typed before any
                            // order was loaded.
                            if (isEmpty(et_order_number) || isEmpty(et_otarget_number) || isEmpty(et_target_network) || isEmpty(et_pda_sn)) {
                                showShortToast("操作失误！");
                                hintKb();
                                return false;
                            }
                            boolean isPrintSN = RegularUtils.isPrintSN(result);
                            if (isPrintSN) {
                                // As in onScanned, a duplicate SN is detected before the lookup is
                                // compared, and it re-highlights the existing row.
                                boolean isThere = DBManager.getInstance().getPrintersheetTable().isPrintersheetExist(result);
                                if (isThere) {//扫描了重复单号，执行重复扫描方法
                                    MySound.getMySound(this).scanSoundRejection();
                                    doubleScan(DBManager.getInstance().getPrintersheetTable().getByWaybillNumber(result));
                                    showShortToast("此单号已录取");
                                    return false;
                                } else if (repSiteBuyInfoVo == null || !et_order_number.getText().toString().trim().equals(repSiteBuyInfoVo.getOrder_number())) {
                                    et_order_number.requestFocus();
                                    showShortToast("请输入订单编号");
                                } else {
                                    int count = DBManager.getInstance().getPrintersheetTable().countByOrderNumber(et_order_number.getText().toString());
                                    // This is the same cap as in onScanned. For example, with
                                    // MaterialCount "2" and 2 records stored, the toast is shown
                                    // and no record is added.
                                    if (count < Integer.parseInt(repSiteBuyInfoVo.getMaterialCount())) {
                                        // 显示SN码
                                        et_pda_sn.setText(result);
                                        //添加数据
                                        addRecord(result);
                                        initList();
                                        //单号已扫数量
                                        et_scan_number.setText(DBManager.getInstance().getPrintersheetTable().countByOrderNumber(et_order_number.getText().toString()) + "");
                                        tv_title_count.setText("[" + DBManager.getInstance().getPrintersheetTable().getPrintersheetsByUpStates("0").size() + "]");
                                    } else {
                                        // Here the refusal is only a toast, with no failure sound.
                                        showShortToast("不能继续扫描了");
                                    }
                                }
                            } else {
                                showShortToast("SN不符合规则");
                                MySound.getMySound(this).scansoundTrueOrFalse(false);
                                return false;
                            }
                        } else {
                            et_otarget_number.requestFocus();
                            showShortToast("配送单号不能为空");
                        }
                    } else {
                        // An order number typed into the SN field clears the form and starts a new
                        // lookup, like a scanned one.
                        empty();
                        getSiteBuyInfo(result);
                    }

                } else {
                    showShortToast("SN码不能为空");
                }
            }
            // For every submit key the keyboard is hidden after handling, unless an earlier branch
            // returned.
            hintKb();
            // Returning false reports the key as not consumed, even though the field's input was
            // handled above.
            return false;
        }
        // All other keys, including back, go to the base activity's handling.
        return super.onKeyDown(keyCode, event);
    }
}
