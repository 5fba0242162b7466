/*
 * Runs a scan screen that records boxes sent to a target site: the user fixes a site in the first
 * field, then scans or types box numbers into the second. CountForWaybillNO turns each box number
 * into a begin/end number range and writes it to start_number and end_number. add and onKeyDown
 * read those fields right after that call, and addRecord clears them once the row is saved. New
 * rows go to the box distribution table with up state "0", and the list and the "[n]" count are
 * reread from that table after each change. Rows can be uploaded on a worker thread or deleted,
 * and each deleted row is copied into the delete table.
 */
package cn.brivitro.supplies.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.brivitro.supplies.R;
import cn.brivitro.supplies.activity.adapter.BoxDistributionAdapter;
import cn.brivitro.supplies.core.LocalDataUpload;
import cn.brivitro.supplies.database.DBManager;
import cn.brivitro.supplies.database.bean.BoxDistribution;
import cn.brivitro.supplies.database.bean.Dels;
import cn.brivitro.supplies.database.bean.MaterialType;
import cn.brivitro.supplies.modle.PdaMsgConfig;
import cn.brivitro.supplies.utils.DateUtil;
import cn.brivitro.supplies.utils.MyListView;
import cn.brivitro.supplies.utils.MySound;

import java.util.ArrayList;
import java.util.List;

/**
 * 按箱分拣
 */
public class BoxDistributionActivity extends ZTOBaseActivity implements
        View.OnClickListener {

    private LinearLayout ll_left, ll_right_rapid_upload;
    private TextView tv_title_name, tv_title_count, tv_delect;
    private EditText et_target_network, et_single_plane_number;
    private ListView lv_box_info;
    private Spinner sp_material_type;
    /**
     * Holds the rows shown in the list; initList replaces the whole object with a fresh query of
     * rows in state "0", and doubleScan reorders it in place.
     */
    private List<BoxDistribution> boxDistributionList = new ArrayList<>();
    private BoxDistributionAdapter adapter;

    /**
     * netWorkId is the site code confirmed by searchSite, onScanned or doubleScan, and is empty
     * after a failed lookup; start_number and end_number carry the range from the last successful
     * CountForWaybillNO call to the code that checks or saves the box.
     */
    private String netWorkId = "", start_number = "", end_number = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boxsection);
        // initView must run before initList, because initList sets the adapter on lv_box_info,
        // which initView looks up.
        initView();
        initMaterialType();
        initList();
    }

    private void initView() {
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText(getString(R.string.distribution_by_box));
        tv_title_count = (TextView) findViewById(R.id.tv_title_count);
        // The count label is shown here and filled later by onResume and after each add, upload or
        // delete.
        tv_title_count.setVisibility(View.VISIBLE);
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        tv_delect = (TextView) findViewById(R.id.tv_delect);
        ll_right_rapid_upload = (LinearLayout) findViewById(R.id.ll_right_rapid_upload);
        sp_material_type = (Spinner) findViewById(R.id.sp_material_type);
        ll_right_rapid_upload.setVisibility(View.VISIBLE);
        et_target_network = (EditText) findViewById(R.id.et_target_network);
        et_single_plane_number = (EditText) findViewById(R.id.et_single_plane_number);
        lv_box_info = (ListView) findViewById(R.id.lv_box_info);
        setListener();
    }

    void setListener() {
        ll_left.setOnClickListener(this);
        ll_right_rapid_upload.setOnClickListener(this);
        tv_delect.setOnClickListener(this);
        // A tap hands the row position to MyListView.changeBoxDistributionColor, then the adapter
        // is told to redraw so the change shows.
        lv_box_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                MyListView.changeBoxDistributionColor(parent, position);
                adapter.notifyDataSetChanged();
            }
        });
        // DONE is accepted only when there is no key event or on the key-down event; NEXT and
        // IME_NULL are accepted as they come. Returning true marks the action as handled.
        et_target_network.setOnEditorActionListener((v, actionId, event) -> {
            if ((actionId == EditorInfo.IME_ACTION_DONE && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_NULL) {
                searchSite();
                return true;
            }
            return false;
        });
        // The number field uses the same action test and passes its trimmed text to add, the same
        // path a scan takes.
        et_single_plane_number.setOnEditorActionListener((v, actionId, event) -> {
            if ((actionId == EditorInfo.IME_ACTION_DONE && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_NULL) {
                add(et_single_plane_number.getText().toString().trim());
                return true;
            }
            return false;
        });
    }

    /**
     * 初始化类型
     */
    private void initMaterialType() {
        // Each label is "id.name", for example id 3 and name "Box" give "3.Box"; labels keep the
        // order the table returns, so a spinner position is the index that addRecord later passes
        // to getMaterialType.
        List<MaterialType> saveMaterialType = DBManager.getInstance()
                .getMaterialTypeTable().getMaterialTypes();
        List<String> list = new ArrayList<>();
        for (MaterialType materialType : saveMaterialType) {
            list.add(materialType.getMaterialId() + "."
                    + materialType.getMaterialName());
        }
        ArrayAdapter<String> arr_adapter = new ArrayAdapter<>(
                this, R.layout.spinner_item, R.id.tv_type_name, list);
        sp_material_type.setAdapter(arr_adapter);
    }

    /**
     * Handles a box that is scanned again. Every listed row is reset to white and unchecked, and
     * each reset is written back to the table. The row whose begin number matches is then moved to
     * the top and marked yellow. If no listed row matches, the record passed in is inserted at the
     * top instead. The site field and netWorkId are refilled from that record.
     */
    public void doubleScan(BoxDistribution boxDistribution) {
        String startNumber = boxDistribution.getBegin_number();
        // The first pass clears the highlight and the check on every listed row and saves each one
        // to the table, so only the row picked below ends up yellow and no earlier selection
        // remains.
        for (int i = 0; i < boxDistributionList.size(); i++) {
            boxDistributionList.get(i).setColor("白色");
            boxDistributionList.get(i).setIsCheck(false);
            DBManager.getInstance().getBoxDistributionTable()
                    .update(boxDistributionList.get(i));
        }
        BoxDistribution listed = null;
        boolean isRepeat = false;
        int position = 0;
        // The second pass stops at the first row whose begin number equals the scanned one; listed
        // and position are only used when isRepeat is true.
        for (int i = 0; i < boxDistributionList.size(); i++) {
            listed = boxDistributionList.get(i);
            if (startNumber.equals(listed.getBegin_number())) {
                position = i;
                isRepeat = true;
                break;
            }
        }
        // The site field and netWorkId are refilled from the given record, so the following scans
        // go to that record's target site.
        netWorkId = boxDistribution.getTarget_Site_Code();
        et_target_network.setText(boxDistribution.getTarget_Site_Code() + "-"
                + boxDistribution.getTarget_Site_Name());
        // A matching row is moved rather than copied, so the list keeps one entry per begin
        // number. With no match, the given record is put on top, for instance a row already
        // uploaded, which the "0" query leaves out of the list.
        if (isRepeat) {
            boxDistributionList.remove(position);
            listed.setColor("黄色");
            boxDistributionList.add(0, listed);
            adapter.notifyDataSetInvalidated();
        } else {
            boxDistribution.setColor("黄色");
            boxDistributionList.add(0, boxDistribution);
            adapter.notifyDataSetInvalidated();
        }
    }

    /**
     * 初始化列表
     */
    private void initList() {
        // Only rows with up state "0", not yet uploaded, are shown.
        boxDistributionList = DBManager.getInstance()
                .getBoxDistributionTable()
                .getBoxDistributionsByUpStates("0");
        // The field now points to a new list object, so a new adapter is built over it and set on
        // the view each time.
        adapter = new BoxDistributionAdapter(BoxDistributionActivity.this,
                boxDistributionList);
        lv_box_info.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v == ll_left) {
            back();
        } else if (v == ll_right_rapid_upload) {
            // The upload set is read from the table, not from boxDistributionList, so it covers
            // every row in state "0" whatever the screen shows.
            final List<BoxDistribution> list = DBManager.getInstance()
                    .getBoxDistributionTable()
                    .getBoxDistributionsByUpStates("0");
            // With no rows in state "0", only a toast is shown and nothing is sent.
            if (list.size() > 0) {
                showConfirmation("本地共" + list.size() + "条数据，确定上传？",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                showProgress("数据正在上传...");
                                // BoxUpload runs off the UI thread; the message it returns is
                                // shown only if rows remain afterwards.
                                new Thread(new Runnable() {
                                    public void run() {
                                        LocalDataUpload localDataUpload = new LocalDataUpload(
                                                BoxDistributionActivity.this);
                                        String msg = localDataUpload
                                                .BoxUpload(list);
                                        dismiss();
                                        // Back on the UI thread, the list is reloaded and the rows
                                        // still in state "0" are counted. If any are left, the
                                        // failure sound plays and a non-empty msg is shown. The
                                        // label is set either way, for example "[0]" after a full
                                        // upload.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                initList();
                                                int size = DBManager
                                                        .getInstance()
                                                        .getBoxDistributionTable()
                                                        .getBoxDistributionsByUpStates(
                                                                "0").size();
                                                if (size > 0) {
                                                    MySound
                                                            .getMySound(
                                                                    BoxDistributionActivity.this)
                                                            .scansoundTrueOrFalse(
                                                                    false);
                                                    if (!TextUtils.isEmpty(msg)) {
                                                        showDailog(msg);
                                                    }
                                                }
                                                tv_title_count.setText("["
                                                        + size + "]");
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
            // The table is asked whether any row is checked, but the loop below walks
            // boxDistributionList, so only checked rows that are on screen are removed.
            if (DBManager.getInstance().getBoxDistributionTable()
                    .hasChecked()) {
                showConfirmation(
                        "是否删除已选的扫描记录？",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialogInterface, int i) {
                                for (BoxDistribution distribution : boxDistributionList) {
                                    if (distribution.getIsCheck()) {
                                        // Only rows still in state "0" are deleted; each checked
                                        // row in any other state raises its own toast and stays.
                                        if ("0".equals(distribution
                                                .getUp_states())) {// 未上传
                                            DBManager.getInstance()
                                                    .getBoxDistributionTable()
                                                    .delete(distribution);
                                            // The deleted row's fields are copied into a Dels
                                            // record tagged "BoxDistribution" and stored in the
                                            // delete table; BoxNum, ScanUserCode and MaterialType
                                            // are not carried over.
                                            Dels dels = new Dels();
                                            dels.setUp_states(distribution
                                                    .getUp_states());
                                            dels.setDel_code("BoxDistribution");
                                            dels.setBegin_number(distribution
                                                    .getBegin_number());
                                            dels.setEnd_number(distribution
                                                    .getEnd_number());
                                            dels.setColor(distribution
                                                    .getColor());
                                            dels.setIsCheck(distribution
                                                    .getIsCheck());
                                            dels.setOut_Site_Code(distribution
                                                    .getOut_Site_Code());
                                            dels.setOut_Site_Name(distribution
                                                    .getOut_Site_Name());
                                            dels.setTarget_Site_Code(distribution
                                                    .getTarget_Site_Code());
                                            dels.setTarget_Site_Name(distribution
                                                    .getTarget_Site_Name());
                                            dels.setScanNum(distribution
                                                    .getScanNum());
                                            dels.setScanTime(distribution
                                                    .getScanTime());
                                            DBManager.getInstance()
                                                    .getDeleteTable()
                                                    .addData(dels);
                                        } else {
                                            showShortToast("此记录已上传，无法删除");
                                        }
                                    }
                                }
                                // The list and the count are reread from the table, so the removed
                                // rows drop off the screen.
                                initList();
                                tv_title_count.setText("["
                                        + DBManager.getInstance()
                                        .getBoxDistributionTable()
                                        .getBoxDistributionsByUpStates(
                                                "0").size() + "]");
                            }

                        });
            } else {
                showShortToast("请选择需要删除的数据");
            }
        }
    }

    /**
     * 解析箱号，得到起止号段
     */
    public boolean CountForWaybillNO(String WaybillNO) {
        // Branches are tried in order and the first match wins, so a 12-digit "881…" or "64…"
        // number never reaches the generic 12-digit branch. For example, "881000000123" gives
        // 881000000123 to 881000001122. Non-digit text in a numeric branch makes Long.parseLong
        // throw, and the method returns false. On any false result, start_number and end_number
        // keep their earlier values.
        if (!TextUtils.isEmpty(WaybillNO) && WaybillNO.length() == 12
                && WaybillNO.startsWith("881")) {// 881开头的12位箱号，号段长度999
            try {
                long int_number = Long.parseLong(WaybillNO);
                start_number = int_number + "";
                end_number = (int_number + 999) + "";
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else if (!TextUtils.isEmpty(WaybillNO) && WaybillNO.length() == 8
                && (WaybillNO.startsWith("6") || WaybillNO.startsWith("5") || WaybillNO.startsWith("A") || WaybillNO.startsWith("B") || WaybillNO.startsWith("C"))) {
            // The format width is 8 minus the letter prefix, so a number that starts with a digit
            // keeps its leading zeros: "50000001" gives "50000001" to "50001000", and "61234567"
            // gives "61234567" to "61235566".
            try {
                // A、B、C开头的箱号保留字母，只对其后7位数字计数，例："A1234567"到"A1235566"
                String head = Character.isDigit(WaybillNO.charAt(0)) ? "" : WaybillNO.substring(0, 1);
                String digits = "%0" + (8 - head.length()) + "d";
                long int_number = Long.parseLong(WaybillNO.substring(head.length()));
                start_number = head + String.format(digits, int_number);
                end_number = head + String.format(digits, int_number + 999);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else if (!TextUtils.isEmpty(WaybillNO) && WaybillNO.length() == 12
                && WaybillNO.startsWith("64")) { // 64开头的12位箱号，号段长度1999
            // Same rule as the 881 branch but 1999 apart, for example "640000000000" gives
            // 640000000000 to 640000001999.
            try {
                long int_number = Long.parseLong(WaybillNO);
                start_number = int_number + "";
                end_number = (int_number + 1999) + "";
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else if (!TextUtils.isEmpty(WaybillNO)
                && WaybillNO.length() == 14 && !WaybillNO.startsWith("73")) {// 非73开头的14位箱号，号段长度1999
            // Any 14-character number not starting with "73" is parsed whole; a "73…" number of
            // that length matches no branch and ends in the final return false.
            try {
                long int_number = Long.parseLong(WaybillNO);
                start_number = int_number + "";
                end_number = (int_number + 1999) + "";
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else if (!TextUtils.isEmpty(WaybillNO) && WaybillNO.length() == 12) {// 其他12位箱号：去掉前三位并补001作为起始号
            // Drops the first three characters and appends "001": "123456789012" becomes
            // "456789012" + "001" = 456789012001, ending at 456789013000. Leading zeros are lost
            // because the value passes through a long.
            try {
                long int_number = Long.parseLong(WaybillNO.substring(3) + "001");
                start_number = int_number + "";
                end_number = (int_number + 999) + "";
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else if (!TextUtils.isEmpty(WaybillNO) && WaybillNO.length() == 10
                && WaybillNO.startsWith("100")) {// 100开头的10位箱号：去掉前三位并补001作为起始号
            // The same rule applies to ten-digit "100…" numbers: "1001234567" gives 1234567001 to
            // 1234568000.
            try {
                long int_number = Long.parseLong(WaybillNO.substring(3) + "001");
                start_number = int_number + "";
                end_number = (int_number + 999) + "";
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else if (!TextUtils.isEmpty(WaybillNO) && WaybillNO.length() == 10) {// 10位单号
            // Other 10-digit numbers start the range at their own value; because the text is
            // parsed as a long, "0000001234" becomes "1234" to "2233".
            try {
                long int_number = Long.parseLong(WaybillNO);
                start_number = int_number + "";
                end_number = (int_number + 999) + "";
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else if (!TextUtils.isEmpty(WaybillNO) && WaybillNO.length() == 17) {// 起止号以"-"分隔
            // The 17-character form must split on "-" into exactly two parts, for example
            // "12345678-12345678"; the two parts become the begin and end numbers as written.
            try {
                String[] split = WaybillNO.split("-");
                if (split.length == 2) {
                    start_number = split[0];
                    end_number = split[1];
                } else {
                    showShortToast("箱号解析出错");
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

    @Override
    protected void onScanned(String result) {
        super.onScanned(result);
        // The scan is routed to whichever field has focus; with neither field focused, it is
        // ignored here.
        if (et_target_network.isFocused()) {
            // The whole scan is taken as a site code. On success the pass sound plays, the field
            // gets "code-name" and focus moves to the number field; on failure the field and
            // netWorkId are cleared.
            String siteName = DBManager.getInstance().getCompanyTable()
                    .getSiteNameByCode(result);
            if (siteName == null || "".equals(siteName)) {
                MySound.getMySound(this).scansoundTrueOrFalse(false);
                showShortToast("未找到该网点");
                netWorkId = "";
                et_target_network.setText("");
            } else {
                MySound.getMySound(this).scansoundTrueOrFalse(true);
                netWorkId = result;
                et_target_network.setText(netWorkId + "-" + siteName);
                et_single_plane_number.requestFocus();
            }
        } else if (et_single_plane_number.isFocused()) {
            add(result);
        }
    }

    private void add(String result) {
        // A site field without a "code-name" pair, such as a typed bare code, is resolved first;
        // searchSite clears the field when the code is unknown, and the empty check below then
        // catches it.
        if (et_target_network.getText().toString().trim().split("-").length < 2) {
            searchSite();
        }
        if (!isEmpty(et_target_network)) {
            // CountForWaybillNO must succeed first, because both lookups below use the
            // start_number it has just set. A begin number already in the facesheet table is
            // rejected, and one already in this table is highlighted through doubleScan instead of
            // being saved again.
            if (CountForWaybillNO(result)) {
                if (DBManager.getInstance().getFacesheetTable()
                        .isFacesheetExist(start_number)) {
                    MySound.getMySound(BoxDistributionActivity.this)
                            .scanSoundRejection();
                    showShortToast("此单号已录取");
                } else if (!DBManager.getInstance()
                        .getBoxDistributionTable()
                        .isBoxDistributionExist(start_number)) {
                    // The field briefly holds the number; addRecord clears it after saving.
                    et_single_plane_number.setText(result);
                    addRecord(result);
                    initList();
                    tv_title_count.setText("["
                            + DBManager
                            .getInstance()
                            .getBoxDistributionTable()
                            .getBoxDistributionsByUpStates("0")
                            .size() + "]");
                } else {
                    MySound.getMySound(BoxDistributionActivity.this)
                            .scanSoundRejection();
                    BoxDistribution boxDistribution = DBManager
                            .getInstance().getBoxDistributionTable()
                            .getByBeginNumber(start_number);
                    doubleScan(boxDistribution);
                    showShortToast("此单号已录取");
                }
            } else {
                // An unparseable number only shows a toast with the raw text; nothing is saved and
                // no sound plays.
                showShortToast("箱号解析出错" + result);
            }
        } else {
            // With no site, the failure sound plays and focus returns to the site field, so the
            // next scan is read as a site code.
            MySound.getMySound(this).scansoundTrueOrFalse(false);
            showShortToast("网点不能为空");
            et_target_network.requestFocus();
        }
    }

    /**
     * Builds a row that is not uploaded, white and unchecked, with scan count 1, from
     * start_number, end_number, netWorkId and the name after the "-" in the site field, so it
     * needs that field in "code-name" form. The raw scanned text is kept as BoxNum. After saving,
     * the range fields and the number field are cleared and the pass sound plays.
     */
    private void addRecord(String plane_number) {
        BoxDistribution distribution = new BoxDistribution();
        distribution.setBegin_number(start_number);
        distribution.setEnd_number(end_number);
        distribution.setScanNum(1);
        distribution.setOut_Site_Code(PdaMsgConfig.getLogCompany(getApplicationContext()));
        distribution.setOut_Site_Name(PdaMsgConfig.getLogCompanyName(getApplicationContext()));
        distribution.setTarget_Site_Code(netWorkId);
        distribution.setTarget_Site_Name(et_target_network.getText().toString().trim().split("-")[1]);
        distribution.setUp_states("0");
        distribution.setBoxNum(plane_number);
        distribution.setScanUserCode(PdaMsgConfig.getLogCompany(this) + "."
                + PdaMsgConfig.getUserName(BoxDistributionActivity.this));
        distribution.setScanTime(DateUtil.getTime());
        distribution.setColor("白色");
        distribution.setIsCheck(false);
        // The spinner position is passed as an index into the material type table, which matches
        // the label order built in initMaterialType.
        distribution.setMaterialType(DBManager.getInstance()
                .getMaterialTypeTable()
                .getMaterialType(sp_material_type.getSelectedItemPosition()));
        DBManager.getInstance().getBoxDistributionTable().addData(distribution);
        start_number = "";
        end_number = "";
        et_single_plane_number.setText("");
        MySound.getMySound(this).scansoundTrueOrFalse(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count is refreshed each time the screen comes back to the front.
        tv_title_count.setText("["
                + DBManager.getInstance().getBoxDistributionTable()
                .getBoxDistributionsByUpStates("0").size() + "]");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Down, Enter and Tab run the same checks as add, but take the number from the field, and
        // an empty field only gives a toast. A parse failure returns false at once and skips
        // hintKb; in other cases hintKb runs and false is returned, so the key is not reported as
        // handled.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_TAB) {
            if (et_target_network.isFocused()) {
                searchSite();
            } else if (et_single_plane_number.isFocused()) {
                if (!isEmpty(et_single_plane_number)) {
                    if (et_target_network.getText().toString().trim().split("-").length < 2) {
                        searchSite();
                    }
                    String single_number = et_single_plane_number.getText().toString().trim();
                    if (!isEmpty(et_target_network)) {
                        if (CountForWaybillNO(single_number)) {
                            if (DBManager.getInstance().getFacesheetTable().isFacesheetExist(start_number)) {
                                MySound.getMySound(BoxDistributionActivity.this).scanSoundRejection();
                                showShortToast("此单号已录取");
                            } else if (!DBManager.getInstance()
                                    .getBoxDistributionTable()
                                    .isBoxDistributionExist(start_number)) {
                                et_single_plane_number.setText(single_number);
                                addRecord(single_number);
                                initList();
                                tv_title_count.setText("["
                                        + DBManager
                                        .getInstance()
                                        .getBoxDistributionTable()
                                        .getBoxDistributionsByUpStates("0")
                                        .size() + "]");
                            } else {
                                MySound.getMySound(BoxDistributionActivity.this)
                                        .scanSoundRejection();
                                BoxDistribution boxDistribution = DBManager
                                        .getInstance().getBoxDistributionTable()
                                        .getByBeginNumber(start_number);
                                doubleScan(boxDistribution);
                                showShortToast("此单号已录取");
                            }
                        } else {
                            showShortToast("箱号解析出错");
                            return false;
                        }
                    } else {
                        showShortToast("网点不能为空");
                        et_target_network.requestFocus();
                    }
                } else {
                    showShortToast("面单箱号不能为空");
                }
            }
            hintKb();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 搜索接网点
     */
    private void searchSite() {
        // The code is the text before the first "-", so a bare "123" and a filled "123-Name"
        // resolve to the same site. On success the field is rewritten as "code-name" and focus
        // moves to the number field; on failure the field and netWorkId are cleared.
        if (!isEmpty(et_target_network)) {
            String target_id = et_target_network.getText().toString().trim()
                    .split("-")[0];
            String siteName = DBManager.getInstance().getCompanyTable()
                    .getSiteNameByCode(target_id);
            if (siteName == null || "".equals(siteName)) {
                showShortToast("未找到该网点");
                netWorkId = "";
                et_target_network.setText("");
            } else {
                netWorkId = target_id;
                et_target_network.setText(netWorkId + "-" + siteName);
                et_single_plane_number.requestFocus();
            }
        } else {
            showShortToast("网点不能为空");
        }
    }
}
