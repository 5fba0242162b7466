/*
 * Runs the three order-driven screens for face sheets, guns and printers. An order number scanned
 * into its field is looked up on the server, which fills the target site and the order's details.
 * Scans then add records that are counted, checked for repeats, deleted and uploaded. Two tests
 * check that scans are refused with 请输入订单编号 when the order on screen was only typed, was not
 * found, or had its site cleared. open() closes the previous screen first, so one screen at a time
 * takes the scan broadcasts.
 */
package cn.brivitro.supplies.activity.work;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.brivitro.supplies.R;
import cn.brivitro.supplies.activity.FacesheetActivity;
import cn.brivitro.supplies.activity.PDASheetActivity;
import cn.brivitro.supplies.activity.PrinterSheetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** 面单发放, 把枪发放, 打印机发放: an order from the server, then scans, delete, upload. */
@RunWith(RobolectricTestRunner.class)
public class SheetJobsTest extends WorkScreenTest {

    @Test
    public void faceSheetsByBoxForAnOrder() throws Exception {
        FacesheetActivity a = open(FacesheetActivity.class, R.string.face_sheet);
        // Looking up …0001 also fills the quantity, 5000, and selects material type 1.
        lookUpOrder(a, "Z202406010001", "21001-上海闵行网点");
        assertEquals("5000", text(a, R.id.et_scan_znumber));
        assertEquals("1.电子面单", ((Spinner) a.findViewById(R.id.sp_material_type)).getSelectedItem());

        scan("881000000001");
        scan("64000000000"); // 11 digits: no box rule
        assertEquals("箱号解析出错64000000000", toast());
        // Twelve-digit 64… and eight-digit 6… box numbers are accepted, giving three records, also
        // shown in the scan-number field.
        scan("640000000001");
        scan("60000001");
        assertEquals("[3]", text(a, R.id.tv_title_count));
        assertEquals("3", text(a, R.id.et_scan_number));

        // The add button takes a typed number the same way a scan does, so a repeat is refused
        // there too.
        type(a, R.id.et_single_plane_number, "881000000001");
        click(a, R.id.tv_add);
        assertEquals("此单号已录取", toast());
        assertEquals(3, ((ListView) a.findViewById(R.id.lv_info)).getCount());

        // The order number, the site code split from the site text, and the material type code are
        // sent with each row.
        Map<String, String> sent = deleteFirstThenUpload(a, R.id.lv_info, "Facesheet").get(0);
        assertEquals("Z202406010001", sent.get("order_number"));
        assertEquals("21001", sent.get("target_Site_Code"));
        assertEquals("1", sent.get("materialType"));
    }

    /** Types an order number without looking it up, then moves on to the next field. */
    private static void typeOrder(Activity a, String order, int next) {
        type(a, R.id.et_order_number, order);
        // Moving focus away keeps later scans out of the order field without triggering a lookup.
        a.findViewById(next).requestFocus();
    }

    @Test
    public void boxesGoOnlyToTheOrderLookedUp() throws Exception {
        FacesheetActivity a = open(FacesheetActivity.class, R.string.face_sheet);
        typeOrder(a, "Z202406010001", R.id.et_single_plane_number);
        scan("881000000001");
        // An order that was typed but not looked up gives no order to attach a box to.
        assertEquals("请输入订单编号", toast());

        lookUpOrder(a, "Z202406010002", "10000-北京朝阳网点");
        // The site field is emptied after a box is kept under …0002, before …0001 is looked up.
        scan("881000000001");
        ((TextView) a.findViewById(R.id.et_target_network)).setText("");
        lookUpOrder(a, "Z202406010001", "21001-上海闵行网点");
        scan("881000000001"); // shows its order, …0002
        // A new box after that rescan is refused, so only the first record is saved.
        scan("60000001");
        assertEquals("请输入订单编号", toast());
        assertEquals(1, db().getFacesheetTable().getFacesheets().size());
    }

    @Test
    public void gunsAndPrintersGoOnlyToTheOrderLookedUp() throws Exception {
        PDASheetActivity pda = open(PDASheetActivity.class, R.string.gun_out);
        typeOrder(pda, "Z202406010002", R.id.et_otarget_number);
        // The delivery number is taken; the SN after it is refused because the order was never
        // looked up.
        scan("123456789012");
        scan("2A00-107-000001");
        assertEquals("请输入订单编号", toast());
        lookUpOrder(pda, "Z202406010002", "10000-北京朝阳网点");
        pda.findViewById(R.id.et_order_number).requestFocus();
        scan("Z202406010005"); // the server leaves its quantity empty
        // The reply comes in later, so the toast is awaited instead of read at once.
        awaitToast("该单号没有信息");
        pda.findViewById(R.id.et_pda_sn).requestFocus(); // the delivery number stays
        // The failed lookup leaves no order, so the SN is refused again and no gun record is
        // saved.
        scan("2A00-107-000001");
        assertEquals("请输入订单编号", toast());
        assertEquals(0, db().getPdasheetTable().getPDAsheets().size());

        // One printer is kept under …0004 before the screen is reopened.
        PrinterSheetActivity printer = open(PrinterSheetActivity.class, R.string.printer_out);
        lookUpOrder(printer, "Z202406010004", "51000-广州天河网点");
        scan("223456789012");
        scan("HMA000001");
        // A reopened screen starts empty, and the typed order is not looked up, so HMA000002 is
        // refused.
        printer = open(PrinterSheetActivity.class, R.string.printer_out);
        typeOrder(printer, "Z202406010004", R.id.et_otarget_number);
        scan("223456789012");
        scan("HMA000002");
        assertEquals("请输入订单编号", toast());
        printer.findViewById(R.id.et_pda_sn).requestFocus();
        scan("HMA000001"); // fills every field from its record
        // A new SN entered with Enter through onKeyDown is still refused, and the table keeps its
        // one printer.
        type(printer, R.id.et_pda_sn, "HMA000002");
        printer.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("请输入订单编号", toast());
        assertEquals(1, db().getPrintersheetTable().getPrintersheets().size());
    }

    @Test
    public void pdaGunsForAnOrder() throws Exception {
        PDASheetActivity a = open(PDASheetActivity.class, R.string.gun_out);
        lookUpOrder(a, "Z202406010002", "10000-北京朝阳网点");
        scan("123456789012"); // delivery number, then the focus moves to the SN
        scan("SN-1");
        // SN-1 fails the gun SN pattern checked in WorkRulesTest.
        assertEquals("SN不符合规则", toast());
        scan("2A00-107-000001");
        scan("2A00-107-000002");
        assertEquals("[2]", text(a, R.id.tv_title_count));

        Map<String, String> sent = deleteFirstThenUpload(a, R.id.lv_pda_info, "PDAsheet").get(0);
        // The delivery number goes up as end_number and guns carry sheet type 5.
        assertEquals("123456789012", sent.get("end_number"));
        assertEquals("5", sent.get("sheetType"));
    }

    @Test
    public void printersForAnOrder() throws Exception {
        PrinterSheetActivity a = open(PrinterSheetActivity.class, R.string.printer_out);
        lookUpOrder(a, "Z202406010004", "51000-广州天河网点");
        // A five-digit delivery number is refused; 223456789012 is taken as the delivery number.
        scan("12345");
        assertEquals("配送单号格式不对", toast());
        scan("223456789012");
        // Both printer SN forms, HMA plus digits and eight digits, are accepted, giving two
        // records.
        scan("HMA123456");
        scan("20240001");
        assertEquals("[2]", text(a, R.id.tv_title_count));

        Map<String, String> sent = deleteFirstThenUpload(a, R.id.lv_pda_info, "Printersheet").get(0);
        assertEquals("223456789012", sent.get("end_number"));
        // Printers carry sheet type 6, where guns carry 5.
        assertEquals("6", sent.get("sheetType"));
    }
}
