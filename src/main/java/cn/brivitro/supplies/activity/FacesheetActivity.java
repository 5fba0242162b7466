/*
 * Records material box scans against a purchase order and keeps them in a local table until they
 * are uploaded. An order number, scanned or typed, goes to getSiteBuyInfo, whose reply fills the
 * target site, the material and the quota fields and is kept in repSiteBuyInfoVo. A box number
 * then passes through CountForWaybillNO, which writes a start/end range into shared fields. Next
 * come the duplicate checks against this table and the box-distribution table, then the
 * order-match and quota checks, and finally addRecord stores a row with upload state "0". The
 * upload and delete buttons act on those pending rows and refresh the list and counters.
 */
package cn.brivitro.supplies.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.brivitro.supplies.R;
import cn.brivitro.supplies.activity.adapter.FacesheetDataAdapter;
import cn.brivitro.supplies.api.ReqCallBack;
import cn.brivitro.supplies.api.ZTOReqAPI;
import cn.brivitro.supplies.application.MyApp;
import cn.brivitro.supplies.core.LocalDataUpload;
import cn.brivitro.supplies.database.DBManager;
import cn.brivitro.supplies.database.bean.Dels;
import cn.brivitro.supplies.database.bean.Facesheet;
import cn.brivitro.supplies.database.bean.MaterialType;
import cn.brivitro.supplies.modle.LocalDataUploadVo;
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
 * Screen for box scans. Progress, dialogs, toasts and the base scan hook come from
 * ZTOBaseActivity; scanner results arrive through onScanned and keyboard submits through
 * onKeyDown, and both run the same checks.
 */
public class FacesheetActivity extends ZTOBaseActivity implements View.OnClickListener{

    private ListView lv_info;
    /**
     * et_scan_znumber shows the material count of the looked-up order, which is its quota.
     * et_scan_number shows how many rows are stored for the order on screen.
     */
    private TextView et_order_number,et_target_network,
            et_single_plane_number,et_scan_number,et_scan_znumber;
    private TextView tv_title_name, tv_title_count,tv_delect,tv_add;
    private LinearLayout ll_left, ll_right_rapid_upload;

    private FacesheetDataAdapter adapter;
    /**
     * Backing list for the adapter. initList replaces this reference and builds a new adapter each
     * time, so code that holds the old list sees no later reloads.
     */
    private List<Facesheet> facesheetList =new ArrayList<>();
    private List<LocalDataUploadVo> listColoer = new ArrayList<>();

    /**
     * Reply from the last order lookup. It is null until a lookup succeeds and is set back to null
     * when a reply has an empty field. It is written from the request callback and read on the UI
     * thread.
     */
    private RepSiteBuyInfoVo repSiteBuyInfoVo;
    private Spinner sp_material_type; //材料品名
    /**
     * Range produced by CountForWaybillNO and read by the duplicate checks and addRecord.
     * addRecord resets both to "" once the row is stored.
     */
    private String start_number = "";
    private String end_number = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordersheet);
        // initView must run first, because initListeners, initMaterialType and initList all use
        // the view fields it fills; any other order throws NullPointerException.
        initView();
        initListeners();
        initMaterialType();
        initList();
    }



    /**
     * Highlights a box that was scanned again. Every listed row is set back to white, unchecked,
     * and saved; then the row with the same begin number moves to the top in yellow. If no listed
     * row matches, fs itself is inserted at the top. This happens, for example, when that row has
     * already been uploaded, since the list holds only state "0" rows. The yellow colour is set in
     * memory only, so the next initList shows the row as stored, white.
     */
    public void doubleScan(Facesheet fs) {
        // fs must be non-null. Callers fetch it with getByBeginNumber right after isFacesheetExist
        // reports a match.
        String fsNum = fs.getBegin_number();
        for(int i=0;i<facesheetList.size();i++){
            facesheetList.get(i).setColor("白色");
            facesheetList.get(i).setIsCheck(false);
            DBManager.getInstance().getFacesheetTable().update(facesheetList.get(i));
        }
        Facesheet fa = null;
        boolean find = false;
        int location = 0;
        // Only the first row with an equal begin number is taken.
        for(int i=0;i<facesheetList.size();i++){
            fa = facesheetList.get(i);
            if(fsNum.equals(fa.getBegin_number())){
                find = true;
                location = i;
                break;
            }
        }
        // The header fields change to the duplicate's order, site and stored scanNum, so they can
        // show an order other than the one last looked up.
        et_order_number.setText(fs.getOrder_number());
        et_target_network.setText(fs.getTarget_Site_Code()+"-"+fs.getTarget_Site_Name());
        et_scan_znumber.setText(fs.getScanNum()+"");
            // Example: list [A, B, C] with B matching at index 1 becomes [B (yellow), A, C].
            if (find) {
                facesheetList.remove(location);
                fa.setColor("黄色");
                facesheetList.add(0,fa);
            }else {
                fs.setColor("黄色");
                facesheetList.add(0,fs);
            }

        adapter.notifyDataSetInvalidated();
    }




    /**
     * 初始化列表
     */
    private void initList() {
        // Reloads the rows in state "0", the ones the delete branch treats as not uploaded, and
        // rebinds a new adapter to them.
        facesheetList = DBManager.getInstance().getFacesheetTable().getFacesheetsByUpStates("0");
        adapter = new FacesheetDataAdapter(this, facesheetList);
        lv_info.setAdapter(adapter);

    }

    /**
     * 初始化材料品名数据
     */
    private void initMaterialType(){
        // Spinner entries read "id.name" in table order. addRecord maps the selected position back
        // through getMaterialType(position), so the two orders must stay aligned.
        List<MaterialType> materialTypes = DBManager.getInstance().getMaterialTypeTable().getMaterialTypes();
        List<String> stringMaterial = new ArrayList<>();
        for (MaterialType materialType : materialTypes) {
            stringMaterial.add(materialType.getMaterialId() +"."+ materialType.getMaterialName());
        }
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_item, R.id.tv_type_name, stringMaterial);
        sp_material_type.setAdapter(adapter);
    }

    private void initView() {
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText(getString(R.string.face_sheet));

        tv_title_count = (TextView) findViewById(R.id.tv_title_count);
        tv_title_count.setVisibility(View.VISIBLE);

        ll_left = (LinearLayout) findViewById(R.id.ll_left);

        ll_right_rapid_upload = (LinearLayout) findViewById(R.id.ll_right_rapid_upload);
        ll_right_rapid_upload.setVisibility(View.VISIBLE);

        et_order_number = (TextView) this.findViewById(R.id.et_order_number);
        et_target_network = (TextView) this.findViewById(R.id.et_target_network);
        et_single_plane_number = (TextView) this.findViewById(R.id.et_single_plane_number);
        et_scan_number = (TextView) this.findViewById(R.id.et_scan_number);
        et_scan_znumber = (TextView) this.findViewById(R.id.et_scan_znumber);
        sp_material_type = (Spinner) this.findViewById(R.id.sp_material_type);
        lv_info = (ListView) this.findViewById(R.id.lv_info);
        tv_delect = (TextView) findViewById(R.id.tv_delect);
        tv_add = (TextView) findViewById(R.id.tv_add);
    }


    private void initListeners() {
        ll_left.setOnClickListener(this);
        ll_right_rapid_upload.setOnClickListener(this);
        tv_delect.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        // A row tap hands the row to MyListView.changeFacesheetColor and then redraws. The delete
        // button later reads each row's isCheck flag.
        lv_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyListView.changeFacesheetColor(parent,position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Declared final so the upload thread can capture it. It holds the pending rows as they
        // stood when the button was pressed.
        final List pendingList;
        if (v == ll_left) {
            back();
        } else if (v == ll_right_rapid_upload) {
            pendingList = DBManager.getInstance().getFacesheetTable().getFacesheetsByUpStates("0");
            // With nothing pending, only a toast is shown and no dialog opens.
            if (pendingList.size()>0){
                showConfirmation("本地共"+pendingList.size()+"条数据，确定上传？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgress("数据正在上传...");
                        // SheetUpload runs off the UI thread. Its returned text is error detail,
                        // and null or empty means nothing to report.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String errorMsg = new LocalDataUpload(FacesheetActivity.this).SheetUpload(pendingList);
                                dismiss();
                                // List and label updates must run on the UI thread. A failure
                                // sound plays only while rows stay pending, and the error dialog
                                // opens only if there is a message. The label is always updated: 5
                                // pending with 2 uploaded gives "[3]".
                                FacesheetActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        initList();
                                        int pendingCount = DBManager.getInstance().getFacesheetTable().getFacesheetsByUpStates("0").size();
                                        if (pendingCount > 0) {
                                            MySound.getMySound(FacesheetActivity.this).scansoundTrueOrFalse(false);
                                            if (!TextUtils.isEmpty(errorMsg)) { //有上传错误的信息
                                                showDailog(errorMsg);
                                            }
                                        }
                                        tv_title_count.setText("[" + pendingCount + "]");
                                    }
                                });

                            }
                        }).start();
                    }
                });
            }else {
                showShortToast("没有可上传的数据");
            }
        } else if (v == tv_add){
            // A tap on add sends the typed box number through onScanned, so it goes through the
            // same focus-based dispatch and checks as a scan.
            onScanned(et_single_plane_number.getText().toString());
        } else if (v == tv_delect ){
            // hasChecked asks the table whether any row is marked. The confirmed loop then checks
            // each in-memory row's flag.
            if(DBManager.getInstance().getFacesheetTable().hasChecked()){
                showConfirmation("是否删除已选的扫描记录？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (Facesheet sheet:facesheetList){
                            if(sheet.getIsCheck()){
                                // Only rows in state "0" are removed. Each checked uploaded row
                                // gets its own toast and stays in the table.
                                if("0".equals(sheet.getUp_states())){ //未上传
                                    DBManager.getInstance().getFacesheetTable().delete(sheet);
                                    // The deleted row's fields are copied into the delete table,
                                    // with del_code "Facesheet" naming the source table.
                                    Dels dels=new Dels();
                                    dels.setUp_states(sheet.getUp_states());
                                    dels.setDel_code("Facesheet");
                                    dels.setOrder_number(sheet.getOrder_number());
                                    dels.setBegin_number(sheet.getBegin_number());
                                    dels.setEnd_number(sheet.getEnd_number());
                                    dels.setColor(sheet.getColor());
                                    dels.setIsCheck(sheet.getIsCheck());
                                    dels.setOut_Site_Code(sheet.getOut_Site_Code());
                                    dels.setOut_Site_Name(sheet.getOut_Site_Name());
                                    dels.setTarget_Site_Code(sheet.getTarget_Site_Code());
                                    dels.setTarget_Site_Name(sheet.getTarget_Site_Name());
                                    dels.setScanNum(sheet.getScanNum());
                                    dels.setScanTime(sheet.getScanTime());
                                    DBManager.getInstance().getDeleteTable().addData(dels);
                                }else { //已上传
                                    showShortToast("此记录已上传，无法删除");
                                }
                            }
                        }
                        // After deletion the list, the per-order count for the order on screen and
                        // the pending count are all reloaded from the table.
                        initList();
                        et_scan_number.setText(DBManager.getInstance().getFacesheetTable().countByOrderNumber(et_order_number.getText().toString())+"");
                        tv_title_count.setText("["+DBManager.getInstance().getFacesheetTable().getFacesheetsByUpStates("0").size() + "]");
                    }
                });
            }else {
                showShortToast("请选择需要删除的数据");
            }

        }

    }


    /**
     * 箱号解析
     */
    public boolean CountForWaybillNO(String boxNo) {
        // Converts a scanned box number into a range held in start_number and end_number, which
        // the duplicate checks and addRecord then read. Branch order matters: a 12-character code
        // starting with "881" or "64" must be tested before the general 12-character rule, or it
        // would get the wrong range. Returns false when no rule matches, parseLong throws or a
        // 17-character code does not split into two parts.
        // Example: "881000000001" gives 881000000001 to 881000001000.
        if (!TextUtils.isEmpty(boxNo) && boxNo.length() == 12 && boxNo.startsWith("881")) {
            try{
                long i=Long.parseLong(boxNo);
                start_number = String.valueOf(i);
                i=i+999;
                end_number = String.valueOf(i);
            }catch (Exception e){
                e.printStackTrace();
                return false;
            }
        } else if (!TextUtils.isEmpty(boxNo) && boxNo.length() == 8 && (boxNo.startsWith("6") || boxNo.startsWith("5")||boxNo.startsWith("A")||boxNo.startsWith("B")||boxNo.startsWith("C"))) {
            try{
                // A、B、C开头的箱号保留字母，只对其后7位数字计数，例："A1234567"到"A1235566"
                String head = Character.isDigit(boxNo.charAt(0)) ? "" : boxNo.substring(0, 1);
                // A digit-led code keeps its first digit and is formatted with eight digits; a
                // letter-led code keeps its letter and gets seven. Leading zeros survive:
                // "50000001" gives "50000001" to "50001000".
                String digits = "%0" + (8 - head.length()) + "d";
                long i=Long.parseLong(boxNo.substring(head.length()));
                start_number = head + String.format(digits, i);
                i=i+999;
                end_number = head + String.format(digits, i);
            }catch (Exception e){
                e.printStackTrace();
                return false;
            }
        } else if (!TextUtils.isEmpty(boxNo) && boxNo.length() == 12 && boxNo.startsWith("64") ) {
            try{
                long i=Long.parseLong(boxNo);
                start_number = String.valueOf(i);
                i=i+1999;
                end_number = String.valueOf(i);
            }catch (Exception e){
                e.printStackTrace();
                return false;
            }
        } else if (!TextUtils.isEmpty(boxNo) && boxNo.length() == 14  && !boxNo.startsWith("73") ) {
            try{
                long i=Long.parseLong(boxNo);
                start_number = String.valueOf(i);
                i=i+1999;
                end_number = String.valueOf(i);
            }catch (Exception e){
                e.printStackTrace();
                return false;
            }
        } else if (!TextUtils.isEmpty(boxNo) && boxNo.length() == 12){

            try {
                long i=Long.parseLong(boxNo.substring(3) + "001");
                start_number = String.valueOf(i);
                i=i+999;
                end_number = String.valueOf(i);

            }catch (Exception e){
                e.printStackTrace();
                return false;
            }
        } else if (!TextUtils.isEmpty(boxNo) && boxNo.length() == 10 && boxNo.startsWith("100")) {
            try {
                long i=Long.parseLong(boxNo.substring(3) + "001");
                start_number = String.valueOf(i);
                i=i+999;
                end_number = String.valueOf(i);

            }catch (Exception e){
                e.printStackTrace();
                return false;
            }

        } else if (!TextUtils.isEmpty(boxNo) && boxNo.length() == 10) {
            try{
                long i=Long.parseLong(boxNo);
                start_number = String.valueOf(i);
                i=i+999;
                end_number = String.valueOf(i);
            }catch (Exception e){
                e.printStackTrace();
                return false;
            }
        } else if (!TextUtils.isEmpty(boxNo) && boxNo.length() == 17) {
            try{
                String[] arr = boxNo.split("-");
                if(arr.length==2){
                    start_number = arr[0];
                    end_number = arr[1];
                }else {
                    showShortToast("箱号解析出错");
                    return false;
                }
                return true;
            }catch (Exception e){
                e.printStackTrace();
                return false;
            }
        } else {
            // Empty or null input and any other length land here. start_number and end_number are
            // set only on success, so after false they still hold earlier values, which callers do
            // not read.
            return false;
        }
        return true;
    }

    @Override
    protected void onScanned(String result) {
        // Dispatch is by focus: the order field, the box field, or neither.
        super.onScanned(result);

        if (et_order_number.isFocused()) { //焦点在订单编号里
            // Only codes that match the order-number pattern start a lookup from the order field.
            if (RegularUtils.isOrderNumber(result)) {
                getSiteBuyInfo(result);
            } else {
                MySound.getMySound(FacesheetActivity.this).scansoundTrueOrFalse(false);
                showShortToast("请输入订单编号");
            }

        } else if (et_single_plane_number.isFocused()) { //焦点在箱号里

            // A code shaped like an order number scanned into the box field starts a new lookup,
            // so the operator can change order without moving focus.
            if (RegularUtils.isOrderNumber(result)) {
                getSiteBuyInfo(result);
            } else {
                if(!isEmpty(et_order_number)){
                    // Checks run in a fixed order: parse, duplicate in this table (which also
                    // highlights it via doubleScan), duplicate in the box-distribution table,
                    // order lookup matching the shown order, and finally the quota.
                    if (CountForWaybillNO(result)) {

                        if(DBManager.getInstance().getFacesheetTable().isFacesheetExist(start_number)){
                            MySound.getMySound(FacesheetActivity.this).scanSoundRejection();
                            doubleScan(DBManager.getInstance().getFacesheetTable().getByBeginNumber(start_number));
                            showShortToast("此单号已录取");
                            return;
                        }else if(DBManager.getInstance().getBoxDistributionTable().isBoxDistributionExist(start_number)){

                            MySound.getMySound(FacesheetActivity.this).scanSoundRejection();
                            showShortToast("此单号已在按箱发放中扫描");
                            return;
                        }else if (repSiteBuyInfoVo == null || !et_order_number.getText().toString().trim().equals(repSiteBuyInfoVo.getOrder_number())) {
                            // 订单编号未经查询（手输或重扫显示的其他订单），须先查询
                            MySound.getMySound(FacesheetActivity.this).scansoundTrueOrFalse(false);
                            et_order_number.requestFocus();
                            showShortToast("请输入订单编号");
                        }else {
                            // This is the per-order quota. The number of stored rows for the order
                            // must stay below the material count from the last order lookup, which
                            // is the order shown.
                            if (DBManager.getInstance().getFacesheetTable().countByOrderNumber(et_order_number.getText().toString().trim()) <
                                    Integer.parseInt(repSiteBuyInfoVo.getMaterialCount())) {
                                // The scanned code is shown briefly, then addRecord stores the row
                                // and clears the field. getMaterialCount must parse as an int, but
                                // the lookup only rejects an empty value. Example: with a count of
                                // "10", a ninth stored row still allows a scan, and at ten the
                                // scan is refused.
                                et_single_plane_number.setText(result);
                                addRecord(result);
                                et_scan_number.setText(DBManager.getInstance().getFacesheetTable().countByOrderNumber(et_order_number.getText().toString())+"");
                               // Counters are refreshed from the table after the insert, and
                               // initList reloads the list so the new row appears.
                               tv_title_count.setText("[" + DBManager.getInstance().getFacesheetTable().getFacesheetsByUpStates("0").size()+"]");
                               initList();
                            }else {
                                MySound.getMySound(FacesheetActivity.this).scansoundTrueOrFalse(false);
                                showShortToast("不能继续扫描了");
                            }
                        }
                    } else {
                        showShortToast("箱号解析出错"+result);
                    }
                }else {
                    MySound.getMySound(FacesheetActivity.this).scansoundTrueOrFalse(false);
                    et_order_number.requestFocus();
                    showShortToast("订单编号不能为空");
                }

            }
        } else { //焦点在其他地方
            // When neither field has focus, the scan is rejected with a sound and focus returns to
            // the order field.
            MySound.getMySound(FacesheetActivity.this).scansoundTrueOrFalse(false);
            et_order_number.requestFocus();
        }
    }

    /**
     * 获取订单信息
     */
    private void getSiteBuyInfo(final String barcodeStr) {
        // The lookup runs off the UI thread. The callback sets repSiteBuyInfoVo before switching
        // to the UI thread; a reply with an empty field is dropped again below.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Called from the worker thread. dismiss follows as soon as the getSiteBuyInfo
                // call returns.
                showProgress("正在查询订单信息");
                GetSiteBuyInfoVo giv = new GetSiteBuyInfoVo();
                // The request carries the company, the device IMEI, the configured key, the app
                // OPENID and the order code.
                giv.setCompany(PdaMsgConfig.getLogCompany(FacesheetActivity.this));
                giv.setSn(Util.getIMEI(FacesheetActivity.this));
                giv.setKey(PdaMsgConfig.getKey(FacesheetActivity.this));
                giv.setOpenid(MyApp.getInstance().getOPENID());
                giv.setOrder_number(barcodeStr);

                ZTOReqAPI.getSiteBuyInfo(giv, new ReqCallBack() {
                    @Override
                    public void onSuccess(Object t) {
                        // The field is replaced before any check, so a null reply also clears the
                        // previous lookup and makes box scans ask for the order again.
                        repSiteBuyInfoVo = (RepSiteBuyInfoVo) t;
                        if (repSiteBuyInfoVo != null) {
                            FacesheetActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // All four fields must be non-empty for the reply to be
                                    // accepted.
                                    if (!repSiteBuyInfoVo.getSiteCode().equals("") &&
                                            !repSiteBuyInfoVo.getSiteName().equals("") &&
                                            !repSiteBuyInfoVo.getMaterialName().equals("") &&
                                            !repSiteBuyInfoVo.getMaterialCount().equals("")) {
                                        // The order field takes the number from the reply, which
                                        // is the value the box-scan order-match check compares
                                        // against.
                                        et_order_number.setText(repSiteBuyInfoVo.getOrder_number());
                                        // getMaterialIndex turns the reply's material name into a
                                        // spinner position; true animates the change.
                                        int index = DBManager.getInstance().getMaterialTypeTable().getMaterialIndex(repSiteBuyInfoVo.getMaterialName());
                                        sp_material_type.setSelection(index,true);
                                        et_target_network.setText(repSiteBuyInfoVo.getSiteCode() + "-" + repSiteBuyInfoVo.getSiteName());
                                        et_scan_znumber.setText(repSiteBuyInfoVo.getMaterialCount());
                                        // This count uses barcodeStr, the code that was looked up.
                                        et_scan_number.setText(DBManager.getInstance().getFacesheetTable().countByOrderNumber(barcodeStr)+"");
                                        //自动跳去扫描面单
                                        et_single_plane_number.requestFocus();
                                        MySound.getMySound(FacesheetActivity.this.getApplicationContext()).scansoundTrueOrFalse(true);
                                    } else {
                                        // Clearing the reply here means every box scan is refused
                                        // until a new lookup succeeds.
                                        repSiteBuyInfoVo = null;
                                        showShortToast("单号规则错误");
                                        et_order_number.requestFocus();
                                        et_order_number.setText("");
                                        et_target_network.setText("");
                                        et_scan_znumber.setText("");
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(final String msg) {
                        FacesheetActivity.this.runOnUiThread(new Runnable() {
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
     * Callers run this only after CountForWaybillNO returned true and the lookup matches the shown
     * order, so start_number, end_number and repSiteBuyInfoVo are set. scanNum stores the order's
     * material count, not a sequence number.
     */
    private void addRecord(String boxNum) {
        Facesheet facesheet = new Facesheet();
        facesheet.setOrder_number(repSiteBuyInfoVo.getOrder_number());//订单编号
        facesheet.setBegin_number(start_number);
        facesheet.setEnd_number(end_number);
        facesheet.setScanNum(Integer.parseInt(repSiteBuyInfoVo.getMaterialCount()));
        // The sending site is the logged-in company from PdaMsgConfig.
        facesheet.setOut_Site_Code(PdaMsgConfig.getLogCompany(getApplicationContext()));
        facesheet.setOut_Site_Name(PdaMsgConfig.getLogCompanyName(getApplicationContext()));
        facesheet.setTarget_Site_Code(repSiteBuyInfoVo.getSiteCode());//目的网点编码
        facesheet.setTarget_Site_Name(repSiteBuyInfoVo.getSiteName());//目的网点名称
        // State "0" puts the row in the pending list used by the upload, delete and count code.
        facesheet.setUp_states("0");
        // The material comes from the spinner position and relies on the spinner and table orders
        // matching.
        facesheet.setMaterialType(DBManager.getInstance().getMaterialTypeTable().getMaterialType(sp_material_type.getSelectedItemPosition()));
        facesheet.setBoxNum(boxNum);//箱号
        // The scanner identity is stored as "company.user".
        facesheet.setScanUserCode(PdaMsgConfig.getLogCompany(this) + "." + PdaMsgConfig.getUserName(this));
        facesheet.setScanTime(DateUtil.getTime());//扫描时间
        facesheet.setColor("白色");
        facesheet.setIsCheck(false);

        DBManager.getInstance().getFacesheetTable().addData(facesheet);

        // Clearing the range keeps old values out of the next record, and the emptied field is
        // ready for the next box.
        start_number = "";
        end_number = "";
        et_single_plane_number.setText("");

        MySound.getMySound(FacesheetActivity.this).scansoundTrueOrFalse(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the pending count from the table whenever the screen becomes visible again.
        tv_title_count.setText("["+DBManager.getInstance().getFacesheetTable().getFacesheetsByUpStates("0").size()+"]");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Down, Enter and Tab submit the focused field, reading its trimmed text instead of a scan
        // result. Each handled path returns false, so the key is not reported as consumed.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_TAB) {
            if (et_order_number.isFocused()) {
                // An empty field gets a long toast. A non-empty value must match the order-number
                // pattern before a lookup starts.
                if (!isEmpty(et_order_number)) {
                    String orderNum = et_order_number.getText().toString().trim();
                    if (RegularUtils.isOrderNumber(orderNum)) {
                        getSiteBuyInfo(orderNum);
                    } else {
                        showShortToast("单号规则验证失败");
                    }
                } else {
                    showLongToast("订单编号不能为空");
                }

            } else if (et_single_plane_number.isFocused()) {

                String bNum = et_single_plane_number.getText().toString().trim();
                // The same chain as onScanned runs on the typed box number. The duplicate and
                // parse failures below return early and skip hintKb.
                if (RegularUtils.isOrderNumber(bNum)) {
                    getSiteBuyInfo(bNum);
                } else {
                    if(!isEmpty(et_order_number)){
                        if (CountForWaybillNO(bNum)) {
                            if(DBManager.getInstance().getFacesheetTable().isFacesheetExist(start_number)){
                                MySound.getMySound(FacesheetActivity.this).scanSoundRejection();
                                doubleScan(DBManager.getInstance().getFacesheetTable().getByBeginNumber(start_number));
                                showShortToast("此单号已录取");
                                return false;
                            }else if(DBManager.getInstance().getBoxDistributionTable().isBoxDistributionExist(start_number)){
                                MySound.getMySound(FacesheetActivity.this).scanSoundRejection();
                                showShortToast("此单号已在按箱发放中扫描");
                                return false;
                            }else if (repSiteBuyInfoVo == null || !et_order_number.getText().toString().trim().equals(repSiteBuyInfoVo.getOrder_number())) {
                                MySound.getMySound(FacesheetActivity.this).scansoundTrueOrFalse(false);
                                et_order_number.requestFocus();
                                showShortToast("请输入订单编号");
                            }else {
                                // The quota rule matches the one in onScanned: stored rows for the
                                // order must stay below the material count.
                                if (DBManager.getInstance().getFacesheetTable().countByOrderNumber(et_order_number.getText().toString().trim()) <
                                        Integer.parseInt(repSiteBuyInfoVo.getMaterialCount())) {
                                    et_single_plane_number.setText(bNum);
                                    addRecord(bNum);
                                    et_scan_number.setText(DBManager.getInstance().getFacesheetTable().countByOrderNumber(et_order_number.getText().toString())+"");
                                    tv_title_count.setText("[" + DBManager.getInstance().getFacesheetTable().getFacesheetsByUpStates("0").size()+"]");
                                    initList();
                                }else {
                                    MySound.getMySound(FacesheetActivity.this).scansoundTrueOrFalse(false);
                                    showShortToast("不能继续添加了");
                                }
                            }
                        } else {
                            showShortToast("箱号解析出错");
                            return false;
                        }
                    }else {
                        MySound.getMySound(FacesheetActivity.this).scansoundTrueOrFalse(false);
                        et_order_number.requestFocus();
                        showShortToast("订单编号不能为空");
                    }

                }
            } else {
                 // With focus elsewhere, the key only moves focus back to the order field.
                 et_order_number.requestFocus();
            }
            hintKb();
            return false;
        }

        // Every other key goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
