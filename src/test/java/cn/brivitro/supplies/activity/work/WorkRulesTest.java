/*
 * Checks the rules the scanning screens share: how a scanned box number becomes the range stored,
 * and that a range is kept once across face sheets and box distribution. It also checks that gun
 * and printer orders stop at their quantity and that number ranges are unique by start and by end.
 * Further cases cover which site a record gets after another site's record is rescanned, and the
 * RegularUtils patterns for order numbers and SNs. The box cases live in BOXES and run through
 * scanBoxes on both box screens, each screen checked against its own table.
 */
package cn.brivitro.supplies.activity.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import cn.brivitro.supplies.R;
import cn.brivitro.supplies.activity.BoxDistributionActivity;
import cn.brivitro.supplies.activity.FacesheetActivity;
import cn.brivitro.supplies.activity.NumberDistributionActivity;
import cn.brivitro.supplies.activity.PDASheetActivity;
import cn.brivitro.supplies.activity.PrinterSheetActivity;
import cn.brivitro.supplies.database.bean.BoxDistribution;
import cn.brivitro.supplies.database.bean.Facesheet;
import cn.brivitro.supplies.database.bean.NumberDistribution;
import cn.brivitro.supplies.utils.RegularUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The rules the distribution jobs rest on: box ranges, repeats, order quantities, code patterns. */
@RunWith(RobolectricTestRunner.class)
public class WorkRulesTest extends WorkScreenTest {

    /** Box number scanned → the range kept ("begin-end"), or "" where no rule takes it. */
    private static final String[][] BOXES = {
            {"881000000001", "881000000001-881000001000"},
            {"60000001", "60000001-60001000"},
            {"51234567", "51234567-51235566"},
            {"640000000001", "640000000001-640000002000"},
            {"12345678901234", "12345678901234-12345678903233"},
            {"73345678901234", ""},
            {"123456789012", "456789012001-456789013000"},
            {"1001234567", "1234567001-1234568000"},
            {"2001234567", "2001234567-2001235566"},
            {"10000000-10000999", "10000000-10000999"},
            {"A1234567", "A1234567-A1235566"},
            {"12345678901234567", ""},
            {"12345", ""},
    };

    /**
     * After each scan, collect rebuilds kept from the whole table, so a row mapping to "" must
     * leave the size unchanged and any other must add exactly one row and contain its range.
     */
    private void scanBoxes(List<String> kept, Runnable collect) {
        for (String[] box : BOXES) {
            // Recorded before the scan, since collect replaces the list's contents.
            int before = kept.size();
            scan(box[0]);
            collect.run();
            // The scanned code is the assertion message, so a failure names the box that broke.
            assertEquals(box[0], box[1].isEmpty() ? before : before + 1, kept.size());
            if (!box[1].isEmpty()) assertTrue(box[0], kept.contains(box[1]));
        }
    }

    @Test
    public void boxNumbersGiveTheirRangesOnBothBoxScreens() throws Exception {
        List<String> kept = new ArrayList<>();
        FacesheetActivity face = open(FacesheetActivity.class, R.string.face_sheet);
        lookUpOrder(face, "Z202406010001", "21001-上海闵行网点");
        // The face-sheet table is read into kept as begin-end, e.g. 881000000001-881000001000.
        scanBoxes(kept, () -> {
            kept.clear();
            for (Facesheet f : db().getFacesheetTable().getFacesheets()) kept.add(f.getBegin_number() + "-" + f.getEnd_number());
        });

        kept.clear();
        // Face sheets are cleared first, because box distribution refuses a range already kept as
        // a face sheet, as the next test shows.
        db().getDaoSession().getFacesheetDao().deleteAll();
        BoxDistributionActivity box = open(BoxDistributionActivity.class, R.string.direct_distribution, R.string.distribution_by_box);
        // The site field must hold a site before boxes are taken on this screen.
        box.findViewById(R.id.et_target_network).requestFocus();
        scan("57100");
        scanBoxes(kept, () -> {
            kept.clear();
            for (BoxDistribution b : db().getBoxDistributionTable().getBoxDistributions()) kept.add(b.getBegin_number() + "-" + b.getEnd_number());
        });
    }

    @Test
    public void aBoxRangeIsKeptOnceAcrossFaceSheetsAndBoxes() throws Exception {
        FacesheetActivity face = open(FacesheetActivity.class, R.string.face_sheet);
        lookUpOrder(face, "Z202406010001", "21001-上海闵行网点");
        // Two ranges are kept here: 881000000001 to …1000 and 60000001 to 60001000.
        scan("881000000001");
        scan("60000001");
        // The rule drops the first three digits and appends 001: 123881000000 gives 881000000 then
        // 001.
        scan("123881000000"); // the 12-digit rule gives it the range of 881000000001
        assertEquals("此单号已录取", toast());
        // The first list item is the first range scanned, with stored color 黄色.
        Facesheet top = (Facesheet) ((ListView) face.findViewById(R.id.lv_info)).getAdapter().getItem(0);
        assertEquals("881000000001", top.getBegin_number());
        assertEquals("黄色", top.getColor());

        BoxDistributionActivity box = open(BoxDistributionActivity.class, R.string.direct_distribution, R.string.distribution_by_box);
        box.findViewById(R.id.et_target_network).requestFocus();
        scan("57100");
        // A range kept as a face sheet is refused here too, with the same repeat message.
        scan("881000000001");
        assertEquals("此单号已录取", toast());
        scan("640000000001");
        // 999640000000 gives 640000000 plus 001, the range just kept.
        scan("999640000000"); // the range of 640000000001 again
        assertEquals("此单号已录取", toast());
        // Only 640000000001 is kept on this screen.
        assertEquals(1, db().getBoxDistributionTable().getBoxDistributions().size());

        face = open(FacesheetActivity.class, R.string.face_sheet);
        lookUpOrder(face, "Z202406010001", "21001-上海闵行网点");
        // The face-sheet screen refuses a range kept by box distribution, with a message naming
        // that screen.
        scan("640000000001");
        assertEquals("此单号已在按箱发放中扫描", toast());
        // The same refusal holds for a number typed into the field and confirmed with Enter
        // through onKeyDown.
        EditText boxNumber = face.findViewById(R.id.et_single_plane_number);
        boxNumber.setText("640000000001");
        boxNumber.requestFocus();
        face.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("此单号已在按箱发放中扫描", toast());
        // The two face sheets kept are the ones from the first screen, 881000000001 and 60000001.
        assertEquals(2, db().getFacesheetTable().getFacesheets().size());
    }

    @Test
    public void ordersStopAtTheirQuantityAndAnSnIsKeptOnce() throws Exception {
        PDASheetActivity pda = open(PDASheetActivity.class, R.string.gun_out);
        lookUpOrder(pda, "Z202406010002", "10000-北京朝阳网点"); // 2 guns
        scan("123456789012");
        scan("2A00-107-000001");
        scan("2A00-107-000002");
        // A repeated SN reports a repeat, not the quantity limit, although the order is full.
        scan("2A00-107-000001");
        assertEquals("此单号已录取", toast());
        // A third new SN on an order of two is stopped.
        scan("2A00-107-000003");
        assertEquals("不能继续扫描了", toast());
        assertEquals(2, db().getPdasheetTable().getPDAsheets().size());

        PrinterSheetActivity printer = open(PrinterSheetActivity.class, R.string.printer_out);
        lookUpOrder(printer, "Z202406010003", "57100-杭州西湖网点"); // 1 printer
        // A delivery number first, then the one SN the order allows.
        scan("323456789012");
        scan("HMA000001");
        scan("HMA000002");
        assertEquals("不能继续扫描了", toast());
        // After the limit a repeated SN still reports the repeat.
        scan("HMA000001");
        assertEquals("此单号已录取", toast());
        assertEquals(1, db().getPrintersheetTable().getPrintersheets().size());
    }

    @Test
    public void aNumberRangeIsKeptOnceByItsStartAndByItsEnd() throws Exception {
        NumberDistributionActivity a = open(NumberDistributionActivity.class, R.string.direct_distribution, R.string.distribution_by_number);
        a.findViewById(R.id.et_target_network).requestFocus();
        scan("51000");
        scan("123456789012");
        scan("123456789999");
        // Rescanning a kept start number, where a start is expected, is refused.
        scan("123456789012");
        assertEquals("此单号已录取", toast());
        // A new start is taken, but an end already used by another range is refused with its own
        // message.
        scan("323456789012");
        scan("123456789999");
        assertEquals("此结束单号已录取", toast());
        // Only the first range is saved.
        assertEquals(1, db().getNumberDistributionTable().getNumberDistributions().size());
    }

    @Test
    public void aRescannedRecordOfAnotherSiteLeavesItsSiteForTheNextRecord() throws Exception {
        BoxDistributionActivity box = open(BoxDistributionActivity.class, R.string.direct_distribution, R.string.distribution_by_box);
        EditText site = box.findViewById(R.id.et_target_network);
        site.setText("57100");
        site.onEditorAction(EditorInfo.IME_ACTION_DONE); // the soft keyboard's Done, without a key event
        assertEquals("57100-杭州西湖网点", site.getText().toString());
        // A box is kept for 57100; then 51000 is scanned into the site field.
        scan("881000000001");
        site.requestFocus();
        scan("51000");
        // Rescanning a box kept for 57100 puts that record's site back in the field.
        scan("881000000001");
        assertEquals("57100-杭州西湖网点", site.getText().toString());
        // The next new box therefore goes to 57100, not to the 51000 scanned before.
        scan("60000001");
        assertEquals("57100", db().getBoxDistributionTable().getByBeginNumber("60000001").getTarget_Site_Code());

        NumberDistributionActivity number = open(NumberDistributionActivity.class, R.string.direct_distribution, R.string.distribution_by_number);
        site = number.findViewById(R.id.et_target_network);
        site.setText("51000");
        site.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // One range is kept for 51000; then 57100 is scanned into the site field.
        scan("123456789012");
        scan("123456789999");
        site.requestFocus();
        scan("57100");
        // Rescanning that range's start restores 51000 in the field.
        scan("123456789012");
        assertEquals("51000-广州天河网点", site.getText().toString());
        scan("223456789012");
        scan("223456789999");
        // The next range is kept for 51000 with the name split from the site text.
        NumberDistribution next = db().getNumberDistributionTable().getByBeginNumber("223456789012");
        assertEquals("51000", next.getTarget_Site_Code());
        assertEquals("广州天河网点", next.getTarget_Site_Name());

        scan("323456789012");
        site.setText("57100"); // retyped as a bare code before the end number
        // The bare code left in the field is used as the site for this range.
        scan("323456789999");
        assertEquals("57100", db().getNumberDistributionTable().getByBeginNumber("323456789012").getTarget_Site_Code());
    }

    @Test
    public void orderNumberAndSnPatterns() {
        // Order numbers start with uppercase Z, or are IP or IF forms; a lowercase z, another
        // letter, bare digits, or Z with 11 or 18 digits fail.
        String[] orders = {"Z202406010001", "Z1234567890-12345", "IP1", "IF"};
        String[] notOrders = {"Z12345678901", "Z123456789012345678", "z202406010001", "Y202406010001", "123456789012"};
        for (String s : orders) assertTrue(s, RegularUtils.isOrderNumber(s));
        for (String s : notOrders) assertFalse(s, RegularUtils.isOrderNumber(s));

        // Gun SNs include dash and underscore forms, but 2A00 with underscores, SN-1, 12 plain
        // digits and 21 characters fail.
        String[] pdaSns = {"2A00-107-000001", "1234567890", "12345678901A", "ABC_DEF_GHIJ"};
        String[] notPdaSns = {"123456789012", "SN-1", "2A00_107_000001", "123456789012345678901"};
        for (String s : pdaSns) assertTrue(s, RegularUtils.isPDASN(s));
        for (String s : notPdaSns) assertFalse(s, RegularUtils.isPDASN(s));

        // Printer SNs are eight digits, or HMA with six or ten digits; seven or nine digits, HMA
        // with five, lowercase, or a trailing letter fail.
        String[] printSns = {"20240001", "HMA123456", "HMA1234567890"};
        String[] notPrintSns = {"2024000", "202400011", "HMA12345", "hma123456", "HMA123456X"};
        for (String s : printSns) assertTrue(s, RegularUtils.isPrintSN(s));
        for (String s : notPrintSns) assertFalse(s, RegularUtils.isPrintSN(s));
    }
}
