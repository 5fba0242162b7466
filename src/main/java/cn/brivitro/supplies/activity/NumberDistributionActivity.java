/*
 * Lets an operator record distribution ranges, each a target site plus a start number and an end
 * number, entered either by scanner (onScanned) or by keys (onKeyDown). Both paths branch on which
 * of the three fields has focus and move focus forward as each field is accepted. searchSite turns
 * a typed site code into "code-name" text and keeps the bare code in target_network, which
 * addRecord later stores on the new record. Saved rows with up state "0" fill the list and the
 * title count, and can be deleted (each copy also goes into the delete table) or uploaded on a
 * worker thread. Scanning a number that is already saved does not add a row; doubleScan instead
 * moves that row to the top, marked yellow.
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
import cn.brivitro.supplies.activity.adapter.NumberDistributionAdapter;
import cn.brivitro.supplies.core.LocalDataUpload;
import cn.brivitro.supplies.database.DBManager;
import cn.brivitro.supplies.database.bean.Dels;
import cn.brivitro.supplies.database.bean.MaterialType;
import cn.brivitro.supplies.database.bean.NumberDistribution;
import cn.brivitro.supplies.modle.PdaMsgConfig;
import cn.brivitro.supplies.utils.DateUtil;
import cn.brivitro.supplies.utils.MyListView;
import cn.brivitro.supplies.utils.MySound;
import cn.brivitro.supplies.utils.RegularUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps three things in step: the database table, numberDistributionList shown by adapter, and the
 * "[n]" title count. After each save, delete or upload they are rebuilt by calling initList and
 * then re-querying the count.
 */
public class NumberDistributionActivity extends ZTOBaseActivity implements View.OnClickListener {
    private TextView tv_title_name;
    private TextView tv_title_count;
    private LinearLayout ll_left;
    private TextView tv_delect;
    private Spinner sp_material_type;
    private LinearLayout ll_right_rapid_upload;

    private EditText et_target_network;
    private EditText et_start_number;
    private EditText et_end_number;
    private ListView lv_number_info;

    private NumberDistributionAdapter adapter;

    /**
     * Replaced by a new list on every initList call. The adapter is built on this same list
     * object, so doubleScan's in-place reordering shows up after notifyDataSetInvalidated.
     */
    private List<NumberDistribution> numberDistributionList = new ArrayList<>();
    /**
     * Holds only the site code, the part before the dash, never the "code-name" text in the field.
     * It is set to "" when a lookup fails, and addRecord copies it into the record's target site
     * code.
     */
    private String target_network = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initMaterialType and initList, because both use views that it
        // looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numbersection);
        initView();
        initMaterialType();
        initList();
    }

    private void initMaterialType() {
        // Each type is shown as "id.name", so id 3 with name "Box" becomes "3.Box". addRecord
        // later passes the selected position, not this text, to getMaterialType, so the spinner
        // keeps the order returned by getMaterialTypes.
        List<MaterialType> materialTypeList = DBManager.getInstance().getMaterialTypeTable().getMaterialTypes();
        List<String> materialTypeListString = new ArrayList<>();
        for (MaterialType
                singleMaterialType : materialTypeList) {
            materialTypeListString.add(singleMaterialType.getMaterialId() + "." + singleMaterialType.getMaterialName());
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, R.id.tv_type_name, materialTypeListString);
        sp_material_type.setAdapter(arrayAdapter);
    }

    //对已录入的进行重复扫描
    public void doubleScan(NumberDistribution numberDistribution) {
        // Highlights a record that was entered again. It clears all highlights, finds the row with
        // the same begin number in the visible list, and moves that row, or inserts the given
        // record, at position 0 with the yellow value.
        boolean isRepeat = false;
        int index = 0;
        NumberDistribution found = null;
        //初始化所有单号颜色变为白色
        String barCodeNumber = numberDistribution.getBegin_number();
        // Every visible row is reset to white and unchecked, and each is written back to the
        // database. As a result only the rescanned row stays highlighted, and any rows ticked for
        // deletion lose their selection.
        for (int i = 0; i < numberDistributionList.size(); i++) {
            numberDistributionList.get(i).setColor("白色");
            numberDistributionList.get(i).setIsCheck(false);
            DBManager.getInstance().getNumberDistributionTable().update(numberDistributionList.get(i));
        }
        // Rows match on begin number only, and the first match wins. If nothing matches, found
        // holds the last row visited, but it is not used because isRepeat stays false.
        for (int i = 0; i < numberDistributionList.size(); i++) {
            found = numberDistributionList.get(i);
            if (barCodeNumber.equals(found.getBegin_number())) {
                isRepeat = true;
                index = i;
                break;
            }
        }
        // The field and target_network both take the record's site.
        target_network = numberDistribution.getTarget_Site_Code();
        // The field gets "code-name", so later split("-") checks see two parts and do not look the
        // site up again.
        et_target_network.setText(numberDistribution.getTarget_Site_Code() + "-" + numberDistribution.getTarget_Site_Name());
        //判断颜色
        if (isRepeat) {
            // Moving the row keeps the list from holding two copies. For example, [A,B,C] with C
            // rescanned becomes [C,A,B] with C yellow. The yellow value is set in memory only, so
            // the next initList shows C white again.
            numberDistributionList.remove(index);
            found.setColor("黄色");
            numberDistributionList.add(0, found);
            adapter.notifyDataSetInvalidated();
        } else {
            // Reached when the record from the database is not among the up-state-"0" rows on
            // screen. The list then grows by one until the next initList rebuilds it.
            numberDistribution.setColor("黄色");
            numberDistributionList.add(0, numberDistribution);
            adapter.notifyDataSetInvalidated();
        }
    }

    private void initList() {
        // Creates a new list and a new adapter each time, so any order or colour that doubleScan
        // applied in memory is dropped on reload.
        numberDistributionList = DBManager.getInstance().getNumberDistributionTable().getNumberDistributionsByUpStates("0");
        adapter = new NumberDistributionAdapter(this, numberDistributionList);
        lv_number_info.setAdapter(adapter);
    }

    private void initView() {
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText(getString(R.string.distribution_by_number));
        tv_title_count = (TextView) findViewById(R.id.tv_title_count);
        tv_title_count.setVisibility(View.VISIBLE);
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        tv_delect = (TextView) findViewById(R.id.tv_delect);
        ll_right_rapid_upload = (LinearLayout) findViewById(R.id.ll_right_rapid_upload);
        sp_material_type = (Spinner) findViewById(R.id.sp_material_type);
        ll_right_rapid_upload.setVisibility(View.VISIBLE);

        et_target_network = (EditText) findViewById(R.id.et_target_network);
        et_start_number = (EditText) findViewById(R.id.et_start_number);
        et_end_number = (EditText) findViewById(R.id.et_end_number);
        lv_number_info = (ListView) findViewById(R.id.lv_number_info);
        setListener();
    }


    void setListener() {
        ll_left.setOnClickListener(this);
        ll_right_rapid_upload.setOnClickListener(this);
        tv_delect.setOnClickListener(this);

        lv_number_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, final int position, long id) {
                MyListView.changeNumberDistributionColor(adapterView, position);
                // Redraws the rows so the colour change made for the tapped position becomes
                // visible.
                adapter.notifyDataSetChanged();
            }
        });

        et_target_network.setOnEditorActionListener((v, actionId, event) -> {
            // DONE counts without a key event (the soft keyboard's) or with a key-down event, while
            // NEXT and IME_NULL count with or without one. All three resolve the typed site code.
            if ((actionId == EditorInfo.IME_ACTION_DONE
                    && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) || actionId == EditorInfo.IME_ACTION_NEXT
                    || actionId == EditorInfo.IME_NULL) {
                searchSite();
                // Returning true consumes the editor action. Any other action returns false and
                // gets the default handling.
                return true;
            }
            return false;
        });


    }

    @Override
    public void onClick(View v) {
        // Dispatches on view identity, matching the three views that setListener registered.
        if (v == ll_left) {
            back();
        } else if (v == ll_right_rapid_upload) {
            // The rows are read before the dialog opens, and this same list is what gets uploaded
            // once the user confirms.
            final List<NumberDistribution> list = DBManager.getInstance().getNumberDistributionTable().getNumberDistributionsByUpStates("0");
            if (list.size() > 0) {
                showConfirmation("本地共" + list.size() + "条数据，确定上传？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgress("数据正在上传...");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The upload runs on a worker thread, and only the string it
                                // returns is carried back to the UI thread.
                                final String xml = new LocalDataUpload(NumberDistributionActivity.this).NumberUpload(list);
                                dismiss();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Success is judged by how many rows are still at up state
                                        // "0" afterwards. For example, if 5 are sent and 2 remain,
                                        // count is 2: the error sound plays, the returned text is
                                        // shown if it is not empty, and the title reads "[2]". If
                                        // count is 0, only the title is updated.
                                        initList();
                                        int count = DBManager.getInstance().getNumberDistributionTable().getNumberDistributionsByUpStates("0").size();
                                        if (count > 0) {
                                            MySound.getMySound(NumberDistributionActivity.this).scansoundTrueOrFalse(false);
                                            if (!TextUtils.isEmpty(xml)) {
                                                showDailog(xml);
                                            }
                                        }
                                        tv_title_count.setText("[" + count + "]");
                                    }
                                });
                            }
                        }).start();
                    }
                });
            } else {
                // Nothing is pending, so no dialog and no thread are started.
                showShortToast("没有可上传的数据");
            }
        } else if (v == tv_delect) {
            // The gate asks the database whether any row is checked, while the loop below tests
            // isCheck on the in-memory list.
            if (DBManager.getInstance().getNumberDistributionTable().hasChecked()) {
                showConfirmation("是否删除已选的扫描记录？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (NumberDistribution distribution : numberDistributionList) {
                            if (distribution.getIsCheck()) {
                                // Only rows still at up state "0" are removed. Each one is copied
                                // field by field into a Dels row tagged "NumberDistribution" and
                                // added to the delete table. Rows already uploaded stay and show a
                                // toast, one per such row.
                                if ("0".equals(distribution.getUp_states())) {
                                    DBManager.getInstance().getNumberDistributionTable().delete(distribution);
                                    Dels dels = new Dels();
                                    dels.setUp_states(distribution.getUp_states());
                                    dels.setDel_code("NumberDistribution");
                                    dels.setBegin_number(distribution.getBegin_number());
                                    dels.setEnd_number(distribution.getEnd_number());
                                    dels.setColor(distribution.getColor());
                                    dels.setIsCheck(distribution.getIsCheck());
                                    dels.setOut_Site_Code(distribution.getOut_Site_Code());
                                    dels.setOut_Site_Name(distribution.getOut_Site_Name());
                                    dels.setTarget_Site_Code(distribution.getTarget_Site_Code());
                                    dels.setTarget_Site_Name(distribution.getTarget_Site_Name());
                                    dels.setScanNum(distribution.getScanNum());
                                    dels.setScanTime(distribution.getScanTime());
                                    DBManager.getInstance().getDeleteTable().addData(dels);
                                }else{
                                    showShortToast("此记录已上传，无法删除");
                                }
                            }
                        }
                        // Reloads and recounts once after the loop, not once per deleted row.
                        initList();
                        tv_title_count.setText("[" + DBManager.getInstance().getNumberDistributionTable().getNumberDistributionsByUpStates("0").size() + "]");
                    }
                });
            } else {
                showShortToast("请选择需要删除的数据");
            }
        }
    }


    @Override
    protected void onScanned(String result) {
        super.onScanned(result);
        // Scanner input is routed by focus. Here the scanned value is treated as a site code: a
        // known code fills "code-name" and moves focus to the start field, and an unknown code
        // clears both the field and target_network.
        if (et_target_network.isFocused()) { //网点
            String company = DBManager.getInstance().getCompanyTable().getSiteNameByCode(result);
            if (company != null && !"".equals(company)) {
                MySound.getMySound(this).scansoundTrueOrFalse(true);
                et_target_network.setText(result + "-" + company);
                target_network = result;
                et_start_number.requestFocus();
            } else {
                MySound.getMySound(this).scansoundTrueOrFalse(false);
                showShortToast("未找到该网点");
                target_network = "";
                MySound.getMySound(this).scansoundTrueOrFalse(false);
                et_target_network.setText("");
            }
        } else if (et_start_number.isFocused()) {
            //开始单号
            String trim = et_target_network.getText().toString().trim();
            // A bare code such as "1001" splits into one part and is resolved by searchSite first.
            // "1001-Name" splits into two parts and is left as it is.
            String[] s = trim.split("-");
            if (s.length < 2) {
                searchSite();
            }
            // searchSite can clear the field when a lookup fails, so emptiness is checked only
            // after that call.
            if (!isEmpty(et_target_network)) {
                // The scan must pass one of the two RegularUtils checks before any database
                // lookup.
                if (RegularUtils.isbarCodeNumber(result, getApplicationContext()) || RegularUtils.isbarNumber(result)) {
                    //单号有无收寄
                    boolean startExists = DBManager.getInstance().getNumberDistributionTable().isNumberDistributionExist(result);
                    if (!startExists) {
                        MySound.getMySound(this).scansoundTrueOrFalse(true);
                        et_start_number.setText(result);
                        // Clearing the end field makes sure the next end scan pairs with this new
                        // start.
                        et_end_number.setText("");
                        et_end_number.requestFocus();
                    } else {
                        //判断颜色走势
                        MySound.getMySound(this).scanSoundRejection();
                        // The saved record is loaded by its begin number and handed to doubleScan,
                        // which brings it to the top of the list.
                        NumberDistribution existing = DBManager.getInstance().getNumberDistributionTable().getByBeginNumber(result);
                        doubleScan(existing);
                        showShortToast("此单号已录取");
                    }
                } else {

                    showShortToast("开始单号格式不对");
                    MySound.getMySound(this).scansoundTrueOrFalse(false);
                    et_start_number.setText("");
                }
            } else {
                MySound.getMySound(this).scansoundTrueOrFalse(false);
                showShortToast("目标网点不能为空");
                MySound.getMySound(this).scansoundTrueOrFalse(false);
                et_target_network.requestFocus();
            }
        } else if (et_end_number.isFocused()) {
            // An end scan is rejected until the start field holds something.
            if (!isEmpty(et_start_number)) {
                if (RegularUtils.isbarCodeNumber(result, getApplicationContext()) || RegularUtils.isbarNumber(result)) {
                    //单号有无收寄
                    boolean startExists = DBManager.getInstance().getNumberDistributionTable().isNumberDistributionExist(et_start_number.getText().toString().trim());
                    if (!startExists) {
                        boolean endExists = DBManager.getInstance().getNumberDistributionTable().isNumberDistributionExistByEndNumber(result);
                        if (!endExists) {
                            et_end_number.setText(result);
                            // addRecord saves only when its own checks pass. The list and count
                            // are rebuilt here either way.
                            addRecord(result);
                            initList();
                            tv_title_count.setText("[" + DBManager.getInstance().getNumberDistributionTable().getNumberDistributionsByUpStates("0").size() + "]");
                        } else {
                            MySound.getMySound(this).scanSoundRejection();
                            // The existing record is loaded by its end number here, whereas
                            // getByBeginNumber(...) loads by start number.
                            NumberDistribution existing = DBManager.getInstance().getNumberDistributionTable().select(result);
                            doubleScan(existing);
                            showShortToast("此结束单号已录取");
                        }
                    } else {
                        //判断颜色走势
                        MySound.getMySound(this).scanSoundRejection();
                        NumberDistribution existing = DBManager.getInstance().getNumberDistributionTable().getByBeginNumber(et_start_number.getText().toString().trim());
                        doubleScan(existing);
                        showShortToast("此开始单号已录取");
                    }
                } else {
                    showShortToast("结束单号格式不对");
                    MySound.getMySound(this).scansoundTrueOrFalse(false);
                    et_end_number.setText("");
                }
            } else {
                MySound.getMySound(this).scansoundTrueOrFalse(false);
                showShortToast("开始单号不能为空");
                et_start_number.requestFocus();
            }
        }
    }


    /**
     * 录入扫描单号
     *
     * @param result
     */
    private void addRecord(String result) {
        // Builds and saves a record from the start field, the given end number, the resolved
        // target, the logged-in site and user, and the selected material type. On success it
        // clears both number fields so the next pair can be entered.
        String body = et_start_number.getText().toString().trim();
        // A target changed to a bare code since the start number is looked up first.
        if (et_target_network.getText().toString().trim().split("-").length < 2) {
            searchSite();
        }
        // Both numbers must be longer than 5 characters and the target resolved. Otherwise nothing
        // is saved and the fields are left as they are, but the caller still reloads the list.
        if (body.length() > 5 && result.length() > 5 && !isEmpty(et_target_network)) {
            NumberDistribution nD = new NumberDistribution();
            nD.setBegin_number(body);
            nD.setEnd_number(result);
            nD.setScanNum(1);
            nD.setUp_states("0");
            //出仓网点
            nD.setOut_Site_Code(PdaMsgConfig.getLogCompany(getApplicationContext()));
            nD.setOut_Site_Name(PdaMsgConfig.getLogCompanyName(getApplicationContext()));
            //目标网点名称
            nD.setTarget_Site_Code(target_network);
            String site = et_target_network.getText().toString().trim();
            String[] s = site.split("-");
            // Takes the text between the first and second dash. "1001-Name" gives "Name", and
            // "1001-A-B" gives only "A".
            nD.setTarget_Site_Name(s[1]);
            //扫描人
            nD.setScanUserCode(PdaMsgConfig.getLogCompany(this) + "." + PdaMsgConfig.getUserName(this));
            nD.setScanTime(DateUtil.getTime());
            // The box number is the same value as the end number.
            nD.setBoxNum(result);
            nD.setColor("白色");
            nD.setIsCheck(false);
            // The material type is looked up by the spinner's selected index.
            String materialType = DBManager.getInstance().getMaterialTypeTable().getMaterialType(sp_material_type.getSelectedItemPosition());
            nD.setMaterialType(materialType);
            DBManager.getInstance().getNumberDistributionTable().addData(nD);
            MySound.getMySound(this).scansoundTrueOrFalse(true);
            et_start_number.setText("");
            et_end_number.setText("");
            // Focus goes back to the start field, ready for the next start-and-end pair.
            et_start_number.requestFocus();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title count is refreshed each time the screen resumes, so changes made elsewhere
        // while it was hidden are shown.
        tv_title_count.setText("[" + DBManager.getInstance().getNumberDistributionTable().getNumberDistributionsByUpStates("0").size() + "]");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Enter, Tab and D-pad down submit the focused field, mirroring onScanned. This path also
        // requires numbers longer than 5 characters before checking for duplicates.
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_TAB:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (et_target_network.isFocused()) {
                    searchSite();
                } else if (et_start_number.isFocused()) {
                    if (!isEmpty(et_start_number)) {
                        if (RegularUtils.isbarCodeNumber(et_start_number.getText().toString(), getApplicationContext()) || RegularUtils.isbarNumber(et_start_number.getText().toString())) {
                            //判断输入框是否包含目标网点
                            String trim = et_target_network.getText().toString().trim();
                            String[] s = trim.split("-");
                            if (s.length < 2) {
                                searchSite();
                            }
                            if (!isEmpty(et_target_network)) {
                                String startNumber = et_start_number.getText().toString().trim();
                                // A start number of 5 characters or fewer stops here with no toast
                                // and no sound, and focus stays on the start field.
                                if (startNumber.length() > 5) {
                                    boolean startExists = DBManager.getInstance().getNumberDistributionTable().isNumberDistributionExist(startNumber);
                                    if (!startExists) {
                                        // Writes back the trimmed text, then clears the end field
                                        // and moves focus to it.
                                        et_start_number.setText(startNumber);
                                        et_end_number.setText("");
                                        et_end_number.requestFocus();
                                    } else {
                                        MySound.getMySound(this).scanSoundRejection();
                                        NumberDistribution existing = DBManager.getInstance().getNumberDistributionTable().getByBeginNumber(startNumber);
                                        doubleScan(existing);
                                        showShortToast("此单号已录取");
                                    }
                                }
                            } else {
                                showShortToast("目标网点不能为空");
                                et_target_network.requestFocus();
                                MySound.getMySound(this).scansoundTrueOrFalse(false);
                            }
                        } else {
                            showShortToast("开始单号格式不对");
                            et_start_number.setText("");
                            MySound.getMySound(this).scansoundTrueOrFalse(false);
                            // A format error returns early and skips hintKb.
                            return false;
                        }
                    } else {
                        showShortToast("开始单号不能为空");
                        MySound.getMySound(this).scansoundTrueOrFalse(false);
                    }
                } else if (et_end_number.isFocused()) {
                    if (!isEmpty(et_end_number)) {
                        if (RegularUtils.isbarCodeNumber(et_end_number.getText().toString(), getApplicationContext()) || RegularUtils.isbarNumber(et_end_number.getText().toString())) {
                            if (!isEmpty(et_start_number)) {
                                String endNumber = et_end_number.getText().toString().trim();
                                // Both numbers must be longer than 5 characters. Otherwise nothing
                                // happens and focus stays on the end field.
                                if (endNumber.length() > 5 && et_start_number.getText().toString().trim().length() > 5) {
                                    String start = et_start_number.getText().toString().trim();
                                    boolean startExists = DBManager.getInstance().getNumberDistributionTable().isNumberDistributionExist(start);
                                    if (!startExists) {
                                        boolean endExists = DBManager.getInstance().getNumberDistributionTable().isNumberDistributionExistByEndNumber(endNumber);
                                        if (!endExists) {
                                            et_end_number.setText(endNumber);
                                            addRecord(endNumber);
                                            initList();
                                            tv_title_count.setText("[" + DBManager.getInstance().getNumberDistributionTable().getNumberDistributionsByUpStates("0").size() + "]");
                                        } else {
                                            MySound.getMySound(this).scanSoundRejection();
                                            // A duplicate end number loads its record through
                                            // select(endNumber), as the scan path does, before
                                            // highlighting it.
                                            NumberDistribution existing = DBManager.getInstance().getNumberDistributionTable().select(endNumber);
                                            doubleScan(existing);
                                            showShortToast("此结束单号已录取");
                                        }
                                    } else {
                                        MySound.getMySound(this).scanSoundRejection();
                                        NumberDistribution existing = DBManager.getInstance().getNumberDistributionTable().getByBeginNumber(start);
                                        doubleScan(existing);
                                        showShortToast("此开始单号已录取");
                                    }
                                }
                            } else {
                                showShortToast("开始单号不能为空");
                                MySound.getMySound(this).scansoundTrueOrFalse(false);
                                et_start_number.requestFocus();
                            }
                        } else {
                            showShortToast("结束单号格式不对");
                            MySound.getMySound(this).scansoundTrueOrFalse(false);
                            et_end_number.setText("");
                            return false;
                        }
                    } else {
                        MySound.getMySound(this).scansoundTrueOrFalse(false);
                        showShortToast("结束单号不能为空");
                    }
                }
                // Hides the keyboard, then returns false so the key is reported as not handled.
                hintKb();
                return false;
        }
        // All other keys fall through to the base class.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Resolves the code at the start of the target field. Text that already has a name, such as
     * "1001-Old", is looked up again by "1001" and rewritten with the current name.
     */
    private void searchSite() {
        if (!isEmpty(et_target_network)) {
            String[] s = et_target_network.getText().toString().trim().split("-");
            // Both "1001" and "1001-X" look up "1001", because only the part before the first dash
            // is used.
            String company = DBManager.getInstance().getCompanyTable().getSiteNameByCode(s[0]);
            if (company != null && !"".equals(company)) {
                et_target_network.setText(s[0] + "-" + company);
                target_network = s[0];
                et_start_number.requestFocus();
            } else {
                MySound.getMySound(this).scansoundTrueOrFalse(false);
                showShortToast("未找到该网点");
                // A failed lookup clears both the field and the stored code, so later
                // isEmpty(et_target_network) checks fail and no record can be saved.
                target_network = "";
                et_target_network.setText("");
            }
        } else {
            MySound.getMySound(this).scansoundTrueOrFalse(false);
            showShortToast("请输入网点编码");
        }
    }
}
