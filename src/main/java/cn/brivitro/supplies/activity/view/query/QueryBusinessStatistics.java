/*
 * Shows counts of scan records in a date range on a statistics screen built on QueryBaseActivity's
 * shared fields. onCreate swaps in its own layout, rebinds the date fields and list, then
 * initValues fills today's bounds and creates dlg. Each date button sets timeType before showing
 * dlg, so the inherited onDateSet writes a 00:00:00 start or a 23:59:59 end into the right field
 * and field. The query button checks that startTime is not after endTime and calls the no-argument
 * query. That query counts rows in five tables for the user's organisation key and lists them with
 * a total.
 */
package cn.brivitro.supplies.activity.view.query;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivitro.supplies.R;
import cn.brivitro.supplies.activity.adapter.ThreeItemQueryStatisticsAdapter;
import cn.brivitro.supplies.database.DBManager;
import cn.brivitro.supplies.modle.ListViewItemModle;
import cn.brivitro.supplies.modle.PdaMsgConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QueryBusinessStatistics extends QueryBaseActivity {

    ListViewItemModle listViewItemModle = null;

    Map<String, String> map = new HashMap<String, String>();

    int count = 0;
    ThreeItemQueryStatisticsAdapter statisticsAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the layout set by the base onCreate, so the spinner and sunTextView bound there
        // belong to a layout that is no longer shown.
        this.setContentView(R.layout.query_business_statistics);

        findViewById(R.id.query_statistics_startdate_button)
                .setOnClickListener(this);
        findViewById(R.id.query_statistics_enddate_button).setOnClickListener(
                this);
        findViewById(R.id.query_statistics_query_button).setOnClickListener(
                this);
        findViewById(R.id.ll_left).setOnClickListener(this);

        startTimeEd = (EditText) findViewById(R.id.query_statistics_startdate);
        endTimeEd = (EditText) findViewById(R.id.query_statistics_enddate);

        listView = (ListView) findViewById(R.id.query_statistics_listview);

        // Comes after startTimeEd and endTimeEd are rebound, because initValues writes today's
        // range into them.
        initValues();

        initTitle();

    }

    private void initTitle() {
        title = (TextView) findViewById(R.id.tv_title_name);
        title.setText("扫描统计");

    }

    /**
     * 查询
     */
    protected void query() {
        list = new ArrayList<ListViewItemModle>();
        // The key is company and user name joined by a dot. It filters every count and also fills
        // the first column of each row.
        String orgaNo = PdaMsgConfig.getLogCompany(this) + "."
				+ PdaMsgConfig.getUserName(this);
        // 获取对应时间段扫描各业务记录数，并设置展示数据
        int facesheetCount = DBManager.getInstance().getFacesheetTable()
                .selectbydate(startTime, endTime, orgaNo);// 面单发放条数
        int pdasheetCount = DBManager.getInstance().getPdasheetTable()
                .selectbydate(startTime, endTime, orgaNo);// 把枪发放条数
        int printersheetCount = DBManager.getInstance().getPrintersheetTable()
                .selectbydate(startTime, endTime, orgaNo);// 打印机发放条数
        int boxCount = DBManager.getInstance().getBoxDistributionTable()
                .selectbydate(startTime, endTime, orgaNo);// 按箱发放条数
        int numberCount = DBManager.getInstance().getNumberDistributionTable()
                .selectbydate(startTime, endTime, orgaNo);// 按号段发放条数

        // Six rows: indexes 0–4 show one table count each, and 5 shows their sum. For example,
        // counts 2, 0, 1, 3, 4 give a total row of 10.
        for (int i = 0; i <= 5; i++) {
            listViewItemModle = new ListViewItemModle();
            listViewItemModle.setOne(orgaNo);
            if (i == 0) {
                listViewItemModle.setTwo("面单发放");
                listViewItemModle.setThree(facesheetCount + "");
            } else if (i == 1) {
                listViewItemModle.setTwo("把枪发放");
                listViewItemModle.setThree(pdasheetCount + "");
            } else if (i == 2) {
                listViewItemModle.setTwo("打印机发放");
                listViewItemModle.setThree(printersheetCount + "");
            } else if (i == 3) {
                listViewItemModle.setTwo("按箱发放");
                listViewItemModle.setThree(boxCount + "");
            } else if (i == 4) {
                listViewItemModle.setTwo("号段发放");
                listViewItemModle.setThree(numberCount + "");
            } else if (i == 5) {
                listViewItemModle.setTwo("合计");
                listViewItemModle.setThree((numberCount + facesheetCount + printersheetCount
                        + pdasheetCount + boxCount) + "");
            }
            list.add(listViewItemModle);
        }

        statisticsAdapter = new ThreeItemQueryStatisticsAdapter(this, list);
        listView.setAdapter(statisticsAdapter);
    }
    
    @Override
    protected void queryBack() {
        super.queryBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.query_statistics_startdate_button:
            timeType = "startTime";
            dlg.show();
            break;
        case R.id.query_statistics_enddate_button:
            timeType = "endTime";
            dlg.show();
            break;
        case R.id.query_statistics_query_button:

            // Compares the fields rather than the text boxes. initValues and onDateSet are the
            // only writers of both the fields and the boxes, so they stay in step here.
            if (endTime.compareTo(startTime) < 0) {
                this.showError("结束时间必须大于开始时间");
            } else {
                query();
            }
            break;
       // The header's left area acts as back and closes the screen.
       case R.id.ll_left:
            queryBack();
            break;
        default:
            break;
        }
    }

}
