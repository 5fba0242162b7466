package cn.brivitro.supplies.activity.work;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.Spinner;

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
        lookUpOrder(a, "Z202406010001", "21001-上海闵行网点");
        assertEquals("5000", text(a, R.id.et_scan_znumber));
        assertEquals("1.电子面单", ((Spinner) a.findViewById(R.id.sp_material_type)).getSelectedItem());

        scan("881000000001");
        scan("64000000000"); // 11 digits: no box rule
        assertEquals("箱号解析出错64000000000", toast());
        scan("10000000-1000-999"); // 17 characters, three parts
        assertEquals("箱号解析出错10000000-1000-999", toast());
        scan("640000000001");
        scan("60000001");
        scan("A1234567");
        assertEquals("A1235566", db().getFacesheetTable().saveByNum("A1234567").getEnd_number());
        assertEquals("[4]", text(a, R.id.tv_title_count));
        assertEquals("4", text(a, R.id.et_scan_number));

        type(a, R.id.et_single_plane_number, "881000000001");
        click(a, R.id.tv_add);
        assertEquals("此单号已录取", toast());
        assertEquals(4, ((ListView) a.findViewById(R.id.lv_info)).getCount());

        Map<String, String> sent = deleteFirstThenUpload(a, R.id.lv_info, "Facesheet").get(0);
        assertEquals("Z202406010001", sent.get("order_number"));
        assertEquals("21001", sent.get("target_Site_Code"));
        assertEquals("1", sent.get("materialType"));
    }

    @Test
    public void pdaGunsForAnOrder() throws Exception {
        PDASheetActivity a = open(PDASheetActivity.class, R.string.gun_out);
        lookUpOrder(a, "Z202406010002", "10000-北京朝阳网点");
        scan("123456789012"); // delivery number, then the focus moves to the SN
        scan("SN-1");
        assertEquals("SN不符合规则", toast());
        scan("2A00-107-000001");
        scan("2A00-107-000002");
        assertEquals("[2]", text(a, R.id.tv_title_count));

        Map<String, String> sent = deleteFirstThenUpload(a, R.id.lv_pda_info, "PDAsheet").get(0);
        assertEquals("123456789012", sent.get("end_number"));
        assertEquals("5", sent.get("sheetType"));
    }

    @Test
    public void printersForAnOrder() throws Exception {
        PrinterSheetActivity a = open(PrinterSheetActivity.class, R.string.printer_out);
        lookUpOrder(a, "Z202406010004", "51000-广州天河网点");
        scan("12345");
        assertEquals("配送单号格式不对", toast());
        scan("223456789012");
        scan("HMA123456");
        scan("20240001");
        assertEquals("[2]", text(a, R.id.tv_title_count));

        Map<String, String> sent = deleteFirstThenUpload(a, R.id.lv_pda_info, "Printersheet").get(0);
        assertEquals("223456789012", sent.get("end_number"));
        assertEquals("6", sent.get("sheetType"));
    }
}
