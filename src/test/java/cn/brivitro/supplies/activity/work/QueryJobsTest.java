/*
 * Seeds the local tables straight through db() with records of each distribution kind, then checks
 * two query screens. The scan-records screen is checked for listing, a checkbox, a kind spinner,
 * lookup by typed or scanned number, and deletion. The scan-count screen is checked for per-kind
 * counts for the logged-in user over a date range. Records are written before open() starts a
 * screen, so the screen finds them when it first loads. rows() reads the adapter's items rather
 * than drawn views, so the assertions do not depend on layout.
 */
package cn.brivitro.supplies.activity.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.view.KeyEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.brivitro.supplies.R;
import cn.brivitro.supplies.activity.Start;
import cn.brivitro.supplies.activity.view.query.OrderNumberDelete2;
import cn.brivitro.supplies.activity.view.query.QueryBusinessStatistics;
import cn.brivitro.supplies.database.bean.BoxDistribution;
import cn.brivitro.supplies.database.bean.Facesheet;
import cn.brivitro.supplies.database.bean.NumberDistribution;
import cn.brivitro.supplies.database.bean.PDAsheet;
import cn.brivitro.supplies.database.bean.Printersheet;
import cn.brivitro.supplies.modle.ListViewItemModle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** 扫描记录 and 扫描统计 over the records the distribution screens keep. */
@RunWith(RobolectricTestRunner.class)
public class QueryJobsTest extends WorkScreenTest {
    /**
     * The scan user code the seeded records carry; the counts test writes one record under
     * 21000.1002 to check it is left out.
     */
    private static final String ME = "21000.1001";

    /** One record of each kind as the screens store it: key, up state, user, days ago. */
    private static void keep(int kind, String key, String up, String user, int daysAgo) {
        // The date is today minus daysAgo with the time fixed at noon, so daysAgo 1 always lands
        // on yesterday whenever the test runs.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -daysAgo);
        String time = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + " 12:00:00";
        // Kinds 0 to 3 are face sheet, gun, printer and box; any other value, 4 here, makes a
        // number-range record. Guns and printers get no box number.
        switch (kind) {
            case 0: Facesheet f = new Facesheet(key); f.setBoxNum(key); f.setUp_states(up); f.setScanUserCode(user);
                f.setScanTime(time); db().getFacesheetTable().addData(f); break;
            case 1: PDAsheet p = new PDAsheet(key); p.setUp_states(up); p.setScanUserCode(user);
                p.setScanTime(time); db().getPdasheetTable().addData(p); break;
            case 2: Printersheet r = new Printersheet(key); r.setUp_states(up); r.setScanUserCode(user);
                r.setScanTime(time); db().getPrintersheetTable().addData(r); break;
            case 3: BoxDistribution b = new BoxDistribution(key); b.setBoxNum(key); b.setUp_states(up); b.setScanUserCode(user);
                b.setScanTime(time); db().getBoxDistributionTable().addData(b); break;
            default: NumberDistribution n = new NumberDistribution(key); n.setBoxNum(key); n.setUp_states(up);
                n.setScanUserCode(user); n.setScanTime(time); db().getNumberDistributionTable().addData(n);
        }
    }

    /** The rows a list shows, as "kind:number:state" (or "kind:count"), footer left out. */
    private static List<String> rows(ListView list, boolean withNumber) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // The null check turns a list with no adapter yet into an empty result instead of an
        // exception.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Items of any other type, such as a footer or total entry, are skipped.
            if (adapter.getItem(i) instanceof ListViewItemModle) {
                ListViewItemModle m = (ListViewItemModle) adapter.getItem(i);
                // Column two holds the kind label, column one the number, column three the up
                // state or the count, as the expected strings show.
                out.add(m.getTwo() + ":" + (withNumber ? m.getOne() + ":" : "") + m.getThree());
            }
        }
        return out;
    }

    @Test
    public void scanRecordsListFilterLookUpAndDelete() throws Exception {
        keep(0, "881000000001", "0", ME, 0);
        keep(1, "2A00-107-000001", "1", ME, 0);
        keep(2, "HMA123456", "0", ME, 0);
        keep(3, "60000001", "0", ME, 0);
        keep(4, "123456789999", "0", ME, 0);
        OrderNumberDelete2 a = open(OrderNumberDelete2.class, R.string.scan_search);
        ListView list = a.findViewById(R.id.query_order_listView);
        Spinner kind = a.findViewById(R.id.query_order_spinner);
        assertEquals(List.of("面单发放:881000000001:0", "把枪发放:2A00-107-000001:1", "打印机发放:HMA123456:0",
                "按箱发放:60000001:0", "号段发放:123456789999:0"), rows(list, true));

        // Ticking the checkbox narrows the five rows to four.
        click(a, R.id.checkbox_data);
        assertEquals(4, rows(list, true).size());
        // Spinner position 2 leaves only the gun record, the one seeded with up state 1.
        kind.setSelection(2);
        Start.idle();
        assertEquals(List.of("把枪发放:2A00-107-000001:1"), rows(list, true));

        kind.setSelection(0);
        Start.idle();
        // Enter is sent through the activity's dispatchKeyEvent, not the field, so the screen's
        // own key handling runs the lookup.
        type(a, R.id.query_order_bill_number, "HMA123456");
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(List.of("打印机发放:HMA123456:0"), rows(list, true));
        click(a, R.id.bt_query_billnum);
        assertEquals(List.of("打印机发放:HMA123456:0"), rows(list, true));
        // An empty number with the query button only prompts; the list keeps what it showed.
        type(a, R.id.query_order_bill_number, "");
        click(a, R.id.bt_query_billnum);
        assertEquals("请输入运单号！", toast());
        assertEquals(list.getAdapter().getCount(), list.getChildCount()); // no row left on screen

        // A scan fills the number and looks it up, as typing and Enter do.
        scan("60000001");
        assertEquals(List.of("按箱发放:60000001:0"), rows(list, true));
        // A row view is built from the adapter and its delete button clicked; the confirm dialog
        // it opens is answered by confirm().
        list.getAdapter().getView(0, null, list).findViewById(R.id.bt_delete).performClick();
        Start.idle();
        confirm();
        assertEquals(0, rows(list, true).size());
        // The record is gone from the box table itself, not only from the list.
        assertFalse(db().getBoxDistributionTable().isBoxDistributionExist("60000001"));
    }

    @Test
    public void scanCountsPerKindForTheUserInADateRange() throws Exception {
        // Three face sheets: two today and one yesterday, of which one is up state 0 and two are
        // 1; up state does not change the counts below.
        keep(0, "881000000001", "0", ME, 0);
        keep(0, "881000001001", "1", ME, 0);
        keep(0, "881000002001", "1", ME, 1);
        keep(1, "2A00-107-000001", "0", ME, 0);
        keep(4, "123456789999", "0", ME, 0);
        // The only box record belongs to another user, so 按箱发放 counts 0.
        keep(3, "60000001", "0", "21000.1002", 0);
        QueryBusinessStatistics a = open(QueryBusinessStatistics.class, R.string.scan_count);
        ListView list = a.findViewById(R.id.query_statistics_listview);

        click(a, R.id.query_statistics_query_button);
        // The default range is today only: 2 face sheets, 1 gun, 0 printers, 0 boxes, 1 number
        // range, total 2+1+0+0+1 = 4.
        assertEquals(List.of("面单发放:2", "把枪发放:1", "打印机发放:0", "按箱发放:0", "号段发放:1", "合计:4"), rows(list, false));
        // The view built for position 0 shows the total, although rows() meets it as the last
        // adapter item.
        TextView first = list.getAdapter().getView(0, null, list).findViewById(R.id.two);
        assertEquals("合计", first.getText().toString()); // the total shows first

        // Starting a day earlier takes in yesterday's face sheet: 面单发放 goes from 2 to 3 and the
        // total from 4 to 5.
        pickDate(a, R.id.query_statistics_startdate_button, -1);
        click(a, R.id.query_statistics_query_button);
        assertEquals("面单发放:3", rows(list, false).get(0));
        assertEquals("合计:5", rows(list, false).get(5));

        pickDate(a, R.id.query_statistics_startdate_button, 1);
        click(a, R.id.query_statistics_query_button);
        // A start date after the end date is refused in an alert dialog, not a toast.
        assertEquals("结束时间必须大于开始时间", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
    }

    /** Taps a date button and sets the date picker to today plus the given days. */
    private static void pickDate(Activity a, int button, int days) {
        click(a, button);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        // The button tap opened a DatePickerDialog, taken here as the latest dialog shown.
        DatePickerDialog dlg = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH and the date picker both count months from 0, so the value passes
        // unchanged.
        dlg.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The positive button hands the date to the screen's listener; idling lets it update
        // before the next query.
        dlg.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Start.idle();
    }
}
