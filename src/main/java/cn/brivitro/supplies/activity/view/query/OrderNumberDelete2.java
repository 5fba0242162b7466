/*
 * Lists the supply-issue records kept in five local tables and lets the user delete one. The first
 * spinner choice merges all five tables, and the other five choices each pick a single table. Each
 * of the three query methods fills the shared list and then builds a new adapter. The list holds
 * all records, only records whose upload state is "0" when the checkbox is ticked, or the matches
 * for one number that is typed, entered or scanned. The adapter reports a row button through
 * clickListener, which records the row and opens a confirmation dialog in delete. The dialog's
 * answer removes the record from the table named by the row's type label and then from the list.
 */
package cn.brivitro.supplies.activity.view.query;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.brivitro.supplies.R;
import cn.brivitro.supplies.activity.ZTOBaseActivity;
import cn.brivitro.supplies.activity.adapter.OrderNoThreeAdapter;
import cn.brivitro.supplies.activity.view.XListView;
import cn.brivitro.supplies.api.PositionCallBack;
import cn.brivitro.supplies.database.DBManager;
import cn.brivitro.supplies.database.bean.BoxDistribution;
import cn.brivitro.supplies.database.bean.Facesheet;
import cn.brivitro.supplies.database.bean.NumberDistribution;
import cn.brivitro.supplies.database.bean.PDAsheet;
import cn.brivitro.supplies.database.bean.Printersheet;
import cn.brivitro.supplies.modle.ListViewItemModle;
import cn.brivitro.supplies.utils.MyDialog;
import cn.brivitro.supplies.utils.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements PositionCallBack so that each adapter, which receives this activity as its third
 * constructor argument, can report a row button press back through clickListener.
 */
public class OrderNumberDelete2 extends ZTOBaseActivity implements PositionCallBack{
	private XListView listView;
	private Button queryBill;
	/**
	 * Shared by the three query methods, the adapter, delete and the handler; it is created lazily
	 * by the first query, and onResume runs query before any user input arrives, so the click
	 * listeners find it non-null.
	 */
	private List<ListViewItemModle> list;
	private TextView title;
	private EditText billEditText; //单号编辑框
	private Spinner spinner;
	private LinearLayout ll_left;
	/**
	 * Replaced by a new adapter on every query, so delete and the handler always notify whichever
	 * adapter is currently set on the list view.
	 */
	private OrderNoThreeAdapter itemAdaapter;
	private Button deleteButton;
	private int positionButton;
	private CheckBox checkBox;
	int offSetX = 0;
	int offSetY = 2;
	private ArrayList<String> idlist;
	/**
	 * Time of the previous pull-to-refresh in epoch milliseconds; 0 means no refresh has happened
	 * yet.
	 */
	private long preTime;
	/**
	 * Tells the delayed handler message which gesture posted it, because the messages themselves
	 * carry no what code.
	 */
	private boolean isLoadMore;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because findViewById resolves against it, and
		// initViews must run before the listener setup that uses the fields it fills.
		setContentView(R.layout.query_order_number_delete);
		initViews();
		initListener();
		initXlistListener();
	}
	

	/** XListView addListener */
	private void initXlistListener() {
		// Both pull gestures start disabled; onResume and an unticked checkbox enable load-more
		// later, while pull-to-refresh is never enabled in this file.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(new XListView.IXListViewListener() {
			
			// 上拉加载
			@Override
			public void onLoadMore() {
				// The flag is set before posting, so the handler takes the load-more branch about
				// 800 ms later and then clears the flag.
				isLoadMore = true;
				handler.sendMessageDelayed(Message.obtain(), 800);
			}

			// 下拉刷新
			@Override
			public void onRefresh() {
				handler.sendMessageDelayed(Message.obtain(), 800);

				// The first refresh only records the time, and each later refresh labels the
				// header with the previous refresh time in year-month-day hours:minutes:seconds
				// form.
				if (preTime != 0) {
					listView.setRefreshTime(refreshData(preTime));
				}
				preTime = System.currentTimeMillis();
			}

			private String refreshData(long preTime) {
				// Formatting the label also stops both indicators right away, before the delayed
				// handler message arrives and stops them again.
				listView.stopLoadMore();
				listView.stopRefresh();
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date date = new Date(preTime);
				return format.format(date);
			}
		});

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	private void initViews() {
		checkBox=(CheckBox) findViewById(R.id.checkbox_data);
		queryBill=(Button) findViewById(R.id.bt_query_billnum);
		spinner=(Spinner) findViewById(R.id.query_order_spinner);
		ll_left=(LinearLayout) findViewById(R.id.ll_left);
		billEditText=(EditText) findViewById(R.id.query_order_bill_number);
        listView=(XListView) findViewById(R.id.query_order_listView);
        title=(TextView) findViewById(R.id.tv_title_name);
        // The header title is set in code rather than taken from the layout.
        title.setText("扫描记录");
	}
	private void initListener() {
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Ticked means only records with upload state "0" are shown and load-more is
				// turned off, while unticked reloads every record and turns load-more back on.
				if(isChecked){
					listView.setPullLoadEnable(false);
					queryNotUpload("");
				}else{
					listView.setPullLoadEnable(true);	
					query("");
				}
			}
		});
      spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// A spinner change always runs the full query, whatever the checkbox shows.
				query("");
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A plain row tap only records and highlights the position; a deletion starts only
				// from the adapter callback in clickListener.
				selectedPosition=position;
				MyListView.changeColor(parent, position);
				itemAdaapter.notifyDataSetChanged();
			}
		});
	  
		ll_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OrderNumberDelete2.this.finish();
			}
		});
		queryBill.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String bill=billEditText.getText().toString();
				// Old results are cleared and the view refreshed before the input is checked, so
				// an empty field leaves an empty list and shows the toast.
				if(!list.isEmpty()){
					list.clear();
					itemAdaapter.notifyDataSetChanged();
					}
				if(TextUtils.isEmpty(bill)){
					Toast.makeText(OrderNumberDelete2.this, "请输入运单号！",Toast.LENGTH_SHORT).show();
					return;
				}else{
					// The button passes the text untrimmed, while the Enter key path trims it
					// first.
					querybybill(bill);
				}
			}
		});
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Enter's ACTION_DOWN looks up the typed waybill number (an empty field lists everything)
		// and is consumed, and its ACTION_UP returns false without reaching super, so the focused
		// view never receives Enter.
		if(event.getAction()==KeyEvent.ACTION_DOWN&&event.getKeyCode()==KeyEvent.KEYCODE_ENTER){
			try {
				String bill=billEditText.getText().toString().trim();
				if(TextUtils.isEmpty(bill)){
					query(bill);
				}else{
					querybybill(bill);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
        if(event.getAction()==KeyEvent.ACTION_UP&&event.getKeyCode()==KeyEvent.KEYCODE_ENTER){
			return false;
		}
		return super.dispatchKeyEvent(event);
	}
	private void queryNotUpload(String num) {
		// Each query reuses the same list object, emptying it first, so rows never pile up across
		// calls.
		if(list==null) list = new ArrayList<ListViewItemModle>();
		list.clear();
		// Spinner ids map as 0 for all tables, 1 face sheets, 2 PDA sheets, 3 printer sheets, 4
		// box distribution and 5 number distribution; the same mapping is used in all three query
		// methods.
		long spinnerItemId = spinner.getSelectedItemId();
		// Id 0 concatenates the five tables in a fixed order. For example, two unuploaded face
		// sheets and one PDA sheet give three rows with the face sheets first.
		if(spinnerItemId==0){
			List<Facesheet> facesheetlist =  DBManager.getInstance().getFacesheetTable().getFacesheetsByUpStates("0");
			for (Facesheet facesheet : facesheetlist) {
				ListViewItemModle item=new ListViewItemModle();
				// Column one holds the box number for face sheet, box and number records but the
				// sent waybill number for PDA and printer records; column two holds the type label
				// that delete later matches.
				item.setOne(facesheet.getBoxNum());
				item.setTwo("面单发放");
				item.setThree(facesheet.getUp_states());
				item.setFour(facesheet.getScanTime());
				list.add(item);
			}
			List<PDAsheet> pdasheetlist=DBManager.getInstance().getPdasheetTable().getPDAsheetsByUpStates("0");
			for (PDAsheet pdaSheet : pdasheetlist) {
				ListViewItemModle item=new ListViewItemModle();
				item.setOne(pdaSheet.getSend_waybill_number());
				item.setTwo("把枪发放");
				item.setThree(pdaSheet.getUp_states());
				item.setFour(pdaSheet.getScanTime());
				list.add(item);
			}
			List<Printersheet> printersheetlist=DBManager.getInstance().getPrintersheetTable().getPrintersheetsByUpStates("0");
			for(Printersheet printersheet:printersheetlist){
				ListViewItemModle item=new ListViewItemModle();
				item.setOne(printersheet.getSend_waybill_number());
				item.setTwo("打印机发放");
				item.setThree(printersheet.getUp_states());
				item.setFour(printersheet.getScanTime());
				list.add(item);
			}	
			List<BoxDistribution> boxlist=DBManager.getInstance().getBoxDistributionTable().getBoxDistributionsByUpStates("0");
			for(BoxDistribution boxDistribution:boxlist){
				ListViewItemModle item=new ListViewItemModle();
				item.setOne(boxDistribution.getBoxNum());
				item.setTwo("按箱发放");
				item.setThree(boxDistribution.getUp_states());
				item.setFour(boxDistribution.getScanTime());
				list.add(item);
			}
			List<NumberDistribution> numlist=DBManager.getInstance().getNumberDistributionTable().getNumberDistributionsByUpStates("0");
			for(NumberDistribution numberDistribution:numlist){
				ListViewItemModle item=new ListViewItemModle();
				item.setOne(numberDistribution.getBoxNum());
				item.setTwo("号段发放");
				item.setThree(numberDistribution.getUp_states());
				item.setFour(numberDistribution.getScanTime());
				list.add(item);
			}
		}
		// Ids 1 to 5 each read one table, and any other id leaves the list empty but still
		// installs an adapter.
		if(spinnerItemId==1){
			List<Facesheet> facesheetlist =  DBManager.getInstance().getFacesheetTable().getFacesheetsByUpStates("0");
			for (Facesheet facesheet : facesheetlist) {
				ListViewItemModle item=new ListViewItemModle();
				item.setOne(facesheet.getBoxNum());
				item.setTwo("面单发放");
				item.setThree(facesheet.getUp_states());
				item.setFour(facesheet.getScanTime());
				list.add(item);
			}
		}
		if(spinnerItemId==2){
			List<PDAsheet> pdasheetlist=DBManager.getInstance().getPdasheetTable().getPDAsheetsByUpStates("0");
			for (PDAsheet pdaSheet : pdasheetlist) {
				ListViewItemModle item=new ListViewItemModle();
				item.setOne(pdaSheet.getSend_waybill_number());
				item.setTwo("把枪发放");
				item.setThree(pdaSheet.getUp_states());
				item.setFour(pdaSheet.getScanTime());
				list.add(item);
			}
		}
		if(spinnerItemId==3){
			List<Printersheet> printersheetlist=DBManager.getInstance().getPrintersheetTable().getPrintersheetsByUpStates("0");
			for(Printersheet printersheet:printersheetlist){
				ListViewItemModle item=new ListViewItemModle();
				item.setOne(printersheet.getSend_waybill_number());
				item.setTwo("打印机发放");
				item.setThree(printersheet.getUp_states());
				item.setFour(printersheet.getScanTime());
				list.add(item);
			}		
		}
		if(spinnerItemId==4){
			List<BoxDistribution> boxlist=DBManager.getInstance().getBoxDistributionTable().getBoxDistributionsByUpStates("0");
			for(BoxDistribution boxDistribution:boxlist){
				ListViewItemModle item=new ListViewItemModle();
				item.setOne(boxDistribution.getBoxNum());
				item.setTwo("按箱发放");
				item.setThree(boxDistribution.getUp_states());
				item.setFour(boxDistribution.getScanTime());
				list.add(item);
			}
		}
		if(spinnerItemId==5){
			List<NumberDistribution> numlist=DBManager.getInstance().getNumberDistributionTable().getNumberDistributionsByUpStates("0");
			for(NumberDistribution numberDistribution:numlist){
				ListViewItemModle item=new ListViewItemModle();
				item.setOne(numberDistribution.getBoxNum());
				item.setTwo("号段发放");
				item.setThree(numberDistribution.getUp_states());
				item.setFour(numberDistribution.getScanTime());
				list.add(item);
			}
		}
		// A fresh adapter is built over the shared list with this activity as its row callback,
		// which also drops any highlight from an earlier adapter.
		itemAdaapter = new OrderNoThreeAdapter(this, list,this);
		listView.setAdapter(itemAdaapter);
	}	
	/*
	 * 扫描抛单号
	 */
	@Override
	protected void onScanned(String scannedCode) {
		// A scanned code goes straight to the single-number lookup, ignoring the edit box and the
		// checkbox state.
		super.onScanned(scannedCode);
		querybybill(scannedCode);
	}
	/**
	 * Each table lookup returns at most one record, and null means no match, so id 0 gives between
	 * zero and five rows for one number, one per table that holds it.
	 */
	private void querybybill(String bill) {
		if(list==null) list = new ArrayList<ListViewItemModle>();
		list.clear();
		long spinnerItemId = spinner.getSelectedItemId();
		if(spinnerItemId==0){
			// Face sheet, box and number tables are matched with selectByNum or selectbynum, while
			// the PDA and printer tables are matched with getByWaybillNumber.
			Facesheet facesheet =  DBManager.getInstance().getFacesheetTable().selectByNum(bill);
			if(facesheet!=null){
				ListViewItemModle item=new ListViewItemModle();
				item.setOne(facesheet.getBoxNum());
				item.setTwo("面单发放");
				item.setThree(facesheet.getUp_states());
				item.setFour(facesheet.getScanTime());
				list.add(item);
			}
			PDAsheet pdasheet=DBManager.getInstance().getPdasheetTable().getByWaybillNumber(bill);
			if(pdasheet!=null){
				ListViewItemModle item=new ListViewItemModle();
				item.setOne(pdasheet.getSend_waybill_number());
				item.setTwo("把枪发放");
				item.setThree(pdasheet.getUp_states());
				item.setFour(pdasheet.getScanTime());
				list.add(item);
			}
			Printersheet printersheet=DBManager.getInstance().getPrintersheetTable().getByWaybillNumber(bill);
			if(printersheet!=null){
				ListViewItemModle item=new ListViewItemModle();
				item.setOne(printersheet.getSend_waybill_number());
				item.setTwo("打印机发放");
				item.setThree(printersheet.getUp_states());
				item.setFour(printersheet.getScanTime());
				list.add(item);
			}	
			BoxDistribution boxDistribution=DBManager.getInstance().getBoxDistributionTable().selectbynum(bill);
			if(boxDistribution!=null){
				ListViewItemModle item=new ListViewItemModle();
				item.setOne(boxDistribution.getBoxNum());
				item.setTwo("按箱发放");
				item.setThree(boxDistribution.getUp_states());
				item.setFour(boxDistribution.getScanTime());
				list.add(item);
			}
			NumberDistribution numberDistribution=DBManager.getInstance().getNumberDistributionTable().selectbynum(bill);
			if(numberDistribution!=null){
				ListViewItemModle item=new ListViewItemModle();
				item.setOne(numberDistribution.getBoxNum());
				item.setTwo("号段发放");
				item.setThree(numberDistribution.getUp_states());
				item.setFour(numberDistribution.getScanTime());
				list.add(item);
			}
		}
		if(spinnerItemId==1){
			Facesheet facesheet =  DBManager.getInstance().getFacesheetTable().selectByNum(bill);
			if(facesheet!=null){
				ListViewItemModle item=new ListViewItemModle();
				item.setOne(facesheet.getBoxNum());
				item.setTwo("面单发放");
				item.setThree(facesheet.getUp_states());
				item.setFour(facesheet.getScanTime());
				list.add(item);
			}
		}
		if(spinnerItemId==2){
			PDAsheet pdasheet=DBManager.getInstance().getPdasheetTable().getByWaybillNumber(bill);
			if(pdasheet!=null){
				ListViewItemModle item=new ListViewItemModle();
				item.setOne(pdasheet.getSend_waybill_number());
				item.setTwo("把枪发放");
				item.setThree(pdasheet.getUp_states());
				item.setFour(pdasheet.getScanTime());
				list.add(item);
			}
		}
		if(spinnerItemId==3){
			Printersheet printersheet=DBManager.getInstance().getPrintersheetTable().getByWaybillNumber(bill);
			if(printersheet!=null){
				ListViewItemModle item=new ListViewItemModle();
				item.setOne(printersheet.getSend_waybill_number());
				item.setTwo("打印机发放");
				item.setThree(printersheet.getUp_states());
				item.setFour(printersheet.getScanTime());
				list.add(item);
			}		
		}
		if(spinnerItemId==4){
			BoxDistribution boxDistribution=DBManager.getInstance().getBoxDistributionTable().selectbynum(bill);
			if(boxDistribution!=null){
				ListViewItemModle item=new ListViewItemModle();
				item.setOne(boxDistribution.getBoxNum());
				item.setTwo("按箱发放");
				item.setThree(boxDistribution.getUp_states());
				item.setFour(boxDistribution.getScanTime());
				list.add(item);
			}
		}
		if(spinnerItemId==5){
			NumberDistribution numberDistribution=DBManager.getInstance().getNumberDistributionTable().selectbynum(bill);
			if(numberDistribution!=null){
				ListViewItemModle item=new ListViewItemModle();
				item.setOne(numberDistribution.getBoxNum());
				item.setTwo("号段发放");
				item.setThree(numberDistribution.getUp_states());
				item.setFour(numberDistribution.getScanTime());
				list.add(item);
			}
		}
		itemAdaapter = new OrderNoThreeAdapter(this, list,this);
		listView.setAdapter(itemAdaapter);
	}
	
	/**
	 * Uses the same spinner mapping and row layout as queryNotUpload but reads every record of
	 * each table with no upload-state filter.
	 */
	private void query(String num) {
		if(list==null) list = new ArrayList<ListViewItemModle>();
		list.clear();
		long spinnerItemId = spinner.getSelectedItemId();
		if(spinnerItemId==0){
			List<Facesheet> facesheetlist =  DBManager.getInstance().getFacesheetTable().getFacesheets();
			for (Facesheet facesheet : facesheetlist) {
				ListViewItemModle item=new ListViewItemModle();
				item.setOne(facesheet.getBoxNum());
				item.setTwo("面单发放");
				item.setThree(facesheet.getUp_states());
				item.setFour(facesheet.getScanTime());
				list.add(item);
			}
			List<PDAsheet> pdasheetlist=DBManager.getInstance().getPdasheetTable().getPDAsheets();
			for (PDAsheet pdaSheet : pdasheetlist) {
				ListViewItemModle item=new ListViewItemModle();
				item.setOne(pdaSheet.getSend_waybill_number());
				item.setTwo("把枪发放");
				item.setThree(pdaSheet.getUp_states());
				item.setFour(pdaSheet.getScanTime());
				list.add(item);
			}
			List<Printersheet> printersheetlist=DBManager.getInstance().getPrintersheetTable().getPrintersheets();
			for(Printersheet printersheet:printersheetlist){
				ListViewItemModle item=new ListViewItemModle();
				item.setOne(printersheet.getSend_waybill_number());
				item.setTwo("打印机发放");
				item.setThree(printersheet.getUp_states());
				item.setFour(printersheet.getScanTime());
				list.add(item);
			}	
			List<BoxDistribution> boxlist=DBManager.getInstance().getBoxDistributionTable().getBoxDistributions();
			for(BoxDistribution boxDistribution:boxlist){
				ListViewItemModle item=new ListViewItemModle();
				item.setOne(boxDistribution.getBoxNum());
				item.setTwo("按箱发放");
				item.setThree(boxDistribution.getUp_states());
				item.setFour(boxDistribution.getScanTime());
				list.add(item);
			}
			List<NumberDistribution> numlist=DBManager.getInstance().getNumberDistributionTable().getNumberDistributions();
			for(NumberDistribution numberDistribution:numlist){
				ListViewItemModle item=new ListViewItemModle();
				item.setOne(numberDistribution.getBoxNum());
				item.setTwo("号段发放");
				item.setThree(numberDistribution.getUp_states());
				item.setFour(numberDistribution.getScanTime());
				list.add(item);
			}
		}
		if(spinnerItemId==1){
			List<Facesheet> facesheetlist =  DBManager.getInstance().getFacesheetTable().getFacesheets();
			for (Facesheet facesheet : facesheetlist) {
				ListViewItemModle item=new ListViewItemModle();
				item.setOne(facesheet.getBoxNum());
				item.setTwo("面单发放");
				item.setThree(facesheet.getUp_states());
				item.setFour(facesheet.getScanTime());
				list.add(item);
			}
		}
		if(spinnerItemId==2){
			List<PDAsheet> pdasheetlist=DBManager.getInstance().getPdasheetTable().getPDAsheets();
			for (PDAsheet pdaSheet : pdasheetlist) {
				ListViewItemModle item=new ListViewItemModle();
				item.setOne(pdaSheet.getSend_waybill_number());
				item.setTwo("把枪发放");
				item.setThree(pdaSheet.getUp_states());
				item.setFour(pdaSheet.getScanTime());
				list.add(item);
			}
		}
		if(spinnerItemId==3){
			List<Printersheet> printersheetlist=DBManager.getInstance().getPrintersheetTable().getPrintersheets();
			for(Printersheet printersheet:printersheetlist){
				ListViewItemModle item=new ListViewItemModle();
				item.setOne(printersheet.getSend_waybill_number());
				item.setTwo("打印机发放");
				item.setThree(printersheet.getUp_states());
				item.setFour(printersheet.getScanTime());
				list.add(item);
			}		
		}
		if(spinnerItemId==4){
			List<BoxDistribution> boxlist=DBManager.getInstance().getBoxDistributionTable().getBoxDistributions();
			for(BoxDistribution boxDistribution:boxlist){
				ListViewItemModle item=new ListViewItemModle();
				item.setOne(boxDistribution.getBoxNum());
				item.setTwo("按箱发放");
				item.setThree(boxDistribution.getUp_states());
				item.setFour(boxDistribution.getScanTime());
				list.add(item);
			}
		}
		if(spinnerItemId==5){
			List<NumberDistribution> numlist=DBManager.getInstance().getNumberDistributionTable().getNumberDistributions();
			for(NumberDistribution numberDistribution:numlist){
				ListViewItemModle item=new ListViewItemModle();
				item.setOne(numberDistribution.getBoxNum());
				item.setTwo("号段发放");
				item.setThree(numberDistribution.getUp_states());
				item.setFour(numberDistribution.getScanTime());
				list.add(item);
			}
		}
		itemAdaapter = new OrderNoThreeAdapter(this, list,this);
		listView.setAdapter(itemAdaapter);
	}
	
	@Override
    protected void onResume() {
    	super.onResume();
    	// Every return to the foreground re-enables load-more and reloads the full list for the
    	// current spinner choice, replacing any checkbox filter or number search shown before.
    	listView.setPullLoadEnable(true);
    	query("");
    }
	/**
	 * delete
	 */
	int selectedPosition=-1;
	private void delete() {
		// Does nothing until a row has been chosen, so a callback that arrives first opens no
		// dialog.
		if(selectedPosition!=-1){
		// Every list.get(selectedPosition) is read again when the dialog answers, so
		// selectedPosition and the list must not change while the dialog is open or a different
		// row is deleted.
		MyDialog.dialog("是否删除"+list.get(selectedPosition).getOne()+"?", "确认", this, new MyDialog.DialogListener() {
			
			@Override
			public void dialogClick(boolean isCancel, String pwd) {
				// The row's type label picks the table, and its column-one value is the key passed
				// to that table's deletebybill. A label matching none of the five branches deletes
				// nothing and leaves the list unchanged.
				if("面单发放".equals(list.get(selectedPosition).getTwo())){
					DBManager.getInstance().getFacesheetTable().deletebybill(list.get(selectedPosition).getOne());
					// The database row is deleted before the entry is removed by index, and
					// selectedPosition stays unchanged afterwards.
					list.remove(selectedPosition);
					itemAdaapter.notifyDataSetChanged();
				}else if("把枪发放".equals(list.get(selectedPosition).getTwo())){
					DBManager.getInstance().getPdasheetTable().deletebybill(list.get(selectedPosition).getOne());
					list.remove(selectedPosition);
					itemAdaapter.notifyDataSetChanged();
				}else if("打印机发放".equals(list.get(selectedPosition).getTwo())){
					DBManager.getInstance().getPrintersheetTable().deletebybill(list.get(selectedPosition).getOne());
					list.remove(selectedPosition);
					itemAdaapter.notifyDataSetChanged();
				}
				else if("按箱发放".equals(list.get(selectedPosition).getTwo())){
					DBManager.getInstance().getBoxDistributionTable().deletebybill(list.get(selectedPosition).getOne());
					list.remove(selectedPosition);
					itemAdaapter.notifyDataSetChanged();
				}
				else if("号段发放".equals(list.get(selectedPosition).getTwo())){
					DBManager.getInstance().getNumberDistributionTable().deletebybill(list.get(selectedPosition).getOne());
					list.remove(selectedPosition);
					itemAdaapter.notifyDataSetChanged();
				}
				
			}
		});
		}
	}
	@Override
	public void clickListener(View view, int positionButton) {
		try {
			// A position of -1 keeps the earlier selection, and any other position takes the row
			// index from the view's tag, which must be an Integer.
			if (positionButton != -1) {
				selectedPosition=(Integer) view.getTag();
			}
			// A tag of the wrong type, or an index outside the list when the dialog text is built,
			// throws here and is caught and printed, so the tap has no effect.
			delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/* 下拉刷新 */
	private Handler handler = new Handler() {

		// The handler is created during field initialisation on the main thread, so this runs on
		// the UI thread, about 800 ms after a pull gesture.
		public void handleMessage(android.os.Message msg) {
			if (isLoadMore) {
				// The load-more branch keeps the current rows and clears the flag so that the next
				// message is treated as a refresh unless set again.
				initMoreDatas();
				isLoadMore = false;
				listView.stopLoadMore();
			} else {
				// The refresh branch empties the shared list before calling initRefreshDatas, and
				// the current adapter is notified after either branch.
				list.clear();
				initRefreshDatas();
				listView.stopRefresh();
			}
			itemAdaapter.notifyDataSetChanged();// 刷新模拟数据，未实现分批加载
		}
	};

	/* 加载更多数据 */
	private void initMoreDatas() {
	}

	/* 下拉刷新 */
	private void initRefreshDatas() {
	}
}
