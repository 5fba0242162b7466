/*
 * Drives the two direct-distribution screens opened from the menu. A site is set from a scanned or
 * typed code, then scans add box or number-range records. One record is deleted and the rest
 * uploaded, and the uploaded row must carry the chosen site. Each helper call idles the main
 * looper before returning, so every assertion sees the screen after the scan or key has been
 * handled.
 */
package cn.brivitro.supplies.activity.work;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cn.brivitro.supplies.R;
import cn.brivitro.supplies.activity.BoxDistributionActivity;
import cn.brivitro.supplies.activity.NumberDistributionActivity;
import cn.brivitro.supplies.activity.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** 直配 → 按箱发放 and 号段发放: a site from the shipped sites list, then boxes or number ranges. */
@RunWith(RobolectricTestRunner.class)
public class DirectJobsTest extends WorkScreenTest {

    /** Typed text confirmed with the keyboard's next/enter action. */
    private static void typeAndGo(Activity a, int id, String text) {
        type(a, id, text);
        ((EditText) a.findViewById(id)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
        // Lets the listener's work, such as turning a site code into "code-name", finish before
        // the caller asserts.
        Start.idle();
    }

    @Test
    public void boxesToASite() throws Exception {
        BoxDistributionActivity a = open(BoxDistributionActivity.class, R.string.direct_distribution, R.string.distribution_by_box);
        // Scans go to the focused field, so the next scans are taken as site codes.
        a.findViewById(R.id.et_target_network).requestFocus();
        scan("99999");
        // An unknown site code gives a toast and leaves the field empty rather than keeping the
        // bad code.
        assertEquals("未找到该网点", toast());
        assertEquals("", text(a, R.id.et_target_network));
        scan("57100");
        assertEquals("57100-杭州西湖网点", text(a, R.id.et_target_network));

        // Box numbers of different lengths, 12 and 14 digits, are both accepted, one record each.
        scan("881000000101");
        scan("12345678901234");
        assertEquals("[2]", text(a, R.id.tv_title_count));
        // Entering a number already scanned, by typing instead of scanning, is refused and the
        // count stays at two.
        typeAndGo(a, R.id.et_single_plane_number, "881000000101");
        assertEquals("此单号已录取", toast());
        assertEquals("[2]", text(a, R.id.tv_title_count));

        // The site text "57100-杭州西湖网点" is sent split into its code and its name.
        Map<String, String> sent = deleteFirstThenUpload(a, R.id.lv_box_info, "BoxDistribution").get(0);
        assertEquals("57100", sent.get("target_Site_Code"));
        assertEquals("杭州西湖网点", sent.get("target_Site_Name"));
    }

    @Test
    public void numberRangesToASite() throws Exception {
        NumberDistributionActivity a = open(NumberDistributionActivity.class, R.string.direct_distribution, R.string.distribution_by_number);
        typeAndGo(a, R.id.et_target_network, "51000");
        assertEquals("51000-广州天河网点", text(a, R.id.et_target_network));

        // Scans alternate start number and end number, so a bad start is refused before any range
        // begins.
        scan("abc");
        assertEquals("开始单号格式不对", toast());
        // Four scans make two ranges: 123456789012 to …9999 and 223456789012 to …9999.
        scan("123456789012");
        scan("123456789999");
        scan("223456789012");
        scan("223456789999");
        assertEquals("[2]", text(a, R.id.tv_title_count));

        Map<String, String> sent = deleteFirstThenUpload(a, R.id.lv_number_info, "NumberDistribution").get(0);
        assertEquals("51000", sent.get("target_Site_Code"));
        // The first range is deleted, so the one sent is 223456789012 to 223456789999: its first
        // nine digits plus 999.
        assertEquals(sent.get("start_number").substring(0, 9) + "999", sent.get("end_number"));
    }
}
