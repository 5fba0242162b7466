/*
 * Drives the PDAScanDrive singleton through broadcasts sent on the Robolectric application. It
 * checks delivery of scanned codes and serial numbers, dropping of duplicates, and which driver
 * init picks from the model and the version property. It also checks key handling and the release
 * of receivers and scanner on destroy. The main looper is idled after each broadcast, so listeners
 * run on the main thread before the asserts. The listeners belong to each test instance while the
 * drive is shared, so unregister removes both after every test. DateUtils.getAge and the
 * TimeSelectUtils dialogs are checked as well.
 */
package com.brivitro.pda.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.device.ScanManager;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;

import com.brivitro.pda.device.api.OnSNListener;
import com.brivitro.pda.device.api.OnScanListener;
import com.brivitro.pda.device.api.device.AndroidScanDevice;
import com.brivitro.pda.device.api.utils.DateUtils;
import com.brivitro.pda.device.api.utils.TimeSelectUtils;
import com.brivitro.pda.device.common.ZTOCommonDevice_2_1;
import com.brivitro.pda.device.common.ZTOCommonDevice_2_3;
import com.brivitro.pda.device.common.ZTOCommonDevice_2_4;
import com.brivitro.pda.device.evrovel.EvrovelDevice;
import com.brivitro.pda.device.evrovel.ZTOEvrovelDevice_1_0;
import com.brivitro.pda.device.evrovel.ZTOEvrovelDevice_1_1;
import com.brivitro.pda.device.iwrist.IwristDevice;
import com.brivitro.pda.device.junan.JunanDevice;
import com.brivitro.pda.device.kaili.KailiDevice;
import com.brivitro.pda.device.newland.NewlandDevice;
import com.brivitro.pda.device.seuic.SeuicDevice;
import com.brivitro.pda.device.urovo.UrovoDevice;
import com.brivitro.pda.device.xxxx.XXXXDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * PDAScanDrive as the screens use it: LoginActivity inits it and asks for the SN, ZTOBaseActivity
 * registers an OnScanListener while in front. The device's scan service is stood in for by its
 * broadcasts. PDAScanDrive is a singleton that lives on between tests: codes differ per test.
 */
@RunWith(RobolectricTestRunner.class)
public class PDAScanDriveTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PDAScanDrive drive = PDAScanDrive.getInstance();
    private final List<String> codes = new ArrayList<>();
    private final List<String> sns = new ArrayList<>();
    /**
     * Becomes true if any scan callback ran off the main looper, and never goes back to false.
     */
    private boolean offMainThread;

    private final OnScanListener screen = code -> {
        // The |= keeps a single off-thread delivery from being hidden by later ones.
        offMainThread |= Looper.myLooper() != Looper.getMainLooper();
        codes.add(code);
    };
    /**
     * Records each reply as "sn/type" so both parts can be asserted in one string.
     */
    private final OnSNListener login = (sn, type) -> sns.add(sn + "/" + type);

    @After
    public void unregister() {
        // Needed because the drive outlives this instance and would otherwise keep calling this
        // test's lists.
        drive.removeScanCallback(screen);
        drive.removeSNCallback(login);
    }

    /** What the PDA's scan service sends; the main looper delivers it. */
    private void send(Intent intent) {
        app.sendBroadcast(intent);
        // Without idling, the receivers would not yet have run when the asserts that follow check
        // the lists.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void scan(String code) {
        // The scan service's broadcast carrying the code in the "code" extra.
        send(new Intent("com.android.zto.pda.action.rec.start_scan").putExtra("code", code));
    }

    private String lastSentAction() {
        // Last broadcast sent on the application, including those the drive sends, such as the
        // serial request.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1).getAction();
    }

    @Test
    public void scanReachesTheScreenInFrontAndSnReplyReachesLogin() {
        // With the default test model and no version property, init succeeds.
        assertTrue(drive.init(app));
        drive.addSNCallback(login);
        drive.addScanCallback(screen);

        assertTrue(drive.getSn());
        assertEquals("com.android.zto.pda.action.get_sn", lastSentAction());
        send(new Intent("com.android.zto.pda.action.rec.get_sn").putExtra("sn", "ZT20240001"));
        // The type passed with the serial number is Build.BRAND for this driver.
        assertEquals("ZT20240001/" + Build.BRAND, sns.get(sns.size() - 1));

        scan("JOB0001");
        assertEquals(Arrays.asList("JOB0001"), codes);
        assertFalse(offMainThread);

        drive.removeScanCallback(screen); // onPause: the screen behind gets nothing
        scan("JOB0002");
        // The removed listener gets nothing, so the list still holds only the first code.
        assertEquals(1, codes.size());
    }

    @Test
    public void sameCodeWithinASecondIsDroppedAnotherCodeIsNot() throws Exception {
        drive.init(app);
        drive.addScanCallback(screen);
        scan("DUP01");
        scan(" DUP01\r\n"); // the same code once blanks are stripped
        // An empty code is dropped.
        scan("");
        scan("DUP02");
        // Delivered, since the previous code was DUP02; only a repeat of the last code within a
        // second is dropped.
        scan("DUP01");
        Thread.sleep(1100);
        // Delivered, since more than a second has passed since the last DUP01.
        scan("DUP01");
        // Trace: DUP01 kept, padded DUP01 dropped, empty dropped, DUP02 kept, DUP01 kept, then
        // DUP01 kept after the pause: four codes.
        assertEquals(Arrays.asList("DUP01", "DUP02", "DUP01", "DUP01"), codes);
    }

    @Test
    public void protocolPropertyThenKnownModelPickTheDriver() throws Exception {
        // Each case gives model, version property (null means unset) and expected driver class. A
        // property that is set beats the model, as the K7 case with 2.1 shows, and model matching
        // ignores case.
        Object[][] cases = {
                {"robolectric", null, ZTOCommonDevice_2_4.class},
                {"robolectric", "2.2.1", ZTOCommonDevice_2_1.class},
                {"robolectric", "2.3", ZTOCommonDevice_2_3.class},
                {"robolectric", "2.5", ZTOCommonDevice_2_4.class},
                {"K7", "2.1", ZTOCommonDevice_2_1.class},
                {"K7", "2.5", KailiDevice.class},
                {"k7", null, KailiDevice.class},
                {"I6310", null, UrovoDevice.class},
                {"S5", null, EvrovelDevice.class},
                {"EVROVEL_X9S", null, ZTOEvrovelDevice_1_0.class},
                {"S9", null, ZTOEvrovelDevice_1_1.class},
                {"IWRIST I9", null, IwristDevice.class},
                {"PDT-90P", null, SeuicDevice.class},
                {"NLS-MT90", null, NewlandDevice.class},
                {"C6000", null, XXXXDevice.class},
                {"C40", null, JunanDevice.class},
                {"N2", null, AndroidScanDevice.class},
        };
        // mDevice is private, so the chosen driver is read through reflection.
        Field device = PDAScanDrive.class.getDeclaredField("mDevice");
        device.setAccessible(true);
        for (Object[] c : cases) {
            ShadowBuild.setModel((String) c[0]);
            // Reset so that a property set by the previous case does not carry over.
            ShadowSystemProperties.reset();
            if (c[1] != null) {
                ShadowSystemProperties.override("sys.zto.pda.action.version", (String) c[1]);
            }
            assertTrue(Arrays.toString(c), drive.init(app));
            assertEquals(Arrays.toString(c), c[2], device.get(drive).getClass());
        }
        ShadowBuild.setModel("robolectric");
        ShadowSystemProperties.override("sys.zto.pda.action.version", "1.0");
        // An unknown model with version 1.0 matches no driver, and init reports failure.
        assertFalse(drive.init(app));
    }

    @Test
    public void kailiModelTakesKaicomScanAndSnBroadcasts() {
        ShadowBuild.setModel("K7");
        drive.init(app);
        drive.addScanCallback(screen);
        drive.addSNCallback(login);
        // This driver takes the code from the "data" extra and strips the trailing line break.
        send(new Intent("com.android.receive_scan_action").putExtra("data", "KL0001\r\n"));
        assertEquals(Arrays.asList("KL0001"), codes);

        drive.getSn();
        assertEquals("com.android.receive_get_pda_sn", lastSentAction());
        send(new Intent("com.android.receive_pda_sn").putExtra("pda_sn", "KL20240001"));
        // The serial reply's type is the fixed string KAILI, not Build.BRAND.
        assertEquals(Arrays.asList("KL20240001/KAILI"), sns);
    }

    @Test
    public void scanKeysDriveAutoScanOtherKeysGoToTheScreen() {
        drive.init(app);
        // F2 is consumed and starts auto scan; F3 is consumed and stops it.
        assertTrue(drive.keyDown(KeyEvent.KEYCODE_F2, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F2)));
        assertTrue(drive.getAutoScanState());
        assertTrue(drive.keyDown(KeyEvent.KEYCODE_F3, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F3)));
        assertFalse(drive.getAutoScanState());
        // A key that is not a scan key returns false, leaving it for the screen.
        assertFalse(drive.keyDown(KeyEvent.KEYCODE_1, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1)));
    }

    @Test
    public void androidScanModelTakesTheYtoScanBroadcast() {
        ShadowBuild.setModel("N2");
        drive.init(app);
        drive.addScanCallback(screen);
        // Here the code arrives as UTF-8 bytes and is decoded and trimmed to YT0001.
        send(new Intent("com.yto.action.GET_SCANDATA").putExtra("data", "YT0001\r\n".getBytes(StandardCharsets.UTF_8)));
        assertEquals(Arrays.asList("YT0001"), codes);
    }

    @Test
    public void destroyReleasesTheDriversReceiversAndScanner() throws Exception {
        for (String model : new String[]{"S5", "EVROVEL_X9S", "S9", "I6310"}) {
            ShadowBuild.setModel(model);
            // The receiver count before init must come back after destroy, so destroy unregisters
            // all that init registered.
            int receivers = shadowOf(app).getRegisteredReceivers().size();
            drive.init(app);
            drive.destroy();
            assertEquals(model, receivers, shadowOf(app).getRegisteredReceivers().size());
        }
        // After the loop the drive holds the driver chosen for the last model, I6310, whose
        // scanner must be off.
        Field device = PDAScanDrive.class.getDeclaredField("mDevice");
        Field scanManager = UrovoDevice.class.getDeclaredField("mScanManager");
        device.setAccessible(true);
        scanManager.setAccessible(true);
        assertFalse(((ScanManager) scanManager.get(device.get(drive))).getScannerState());
    }

    @Test
    public void ageCountsFromTheBirthdayOfALeapYear() {
        Calendar birth = Calendar.getInstance();
        // The birthday is set to today's month and day, so the age is a whole number of years,
        // with no partial year to round.
        int age = birth.get(Calendar.YEAR) - 2024;
        birth.set(Calendar.YEAR, 2024);
        assertEquals(age, DateUtils.getAge(birth.getTimeInMillis()));
    }

    @Test
    public void timePickerCancelledThenShownAgainAnswersTheNewCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> picked = new ArrayList<>();
        // First pick: the date is confirmed, then the time dialog is cancelled, so nothing is
        // reported.
        TimeSelectUtils.show(activity, (y, m, d, h, min) -> picked.add("first"));
        click(DialogInterface.BUTTON_POSITIVE); // the date
        click(DialogInterface.BUTTON_NEGATIVE); // the time: cancelled
        TimeSelectUtils.show(activity, (y, m, d, h, min) -> picked.add("second"));
        click(DialogInterface.BUTTON_POSITIVE);
        click(DialogInterface.BUTTON_POSITIVE);
        // Only the second callback fires; the cancelled pick reports nothing and does not answer
        // the later one.
        assertEquals(Arrays.asList("second"), picked);
    }

    /**
     * Clicks a button on the newest dialog, then idles the main looper so the next dialog or
     * callback has run.
     */
    private void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
