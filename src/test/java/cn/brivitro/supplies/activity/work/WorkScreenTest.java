package cn.brivitro.supplies.activity.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivitro.stubs.server.PdaServer;
import cn.brivitro.supplies.R;
import cn.brivitro.supplies.activity.menu.MenuItem;
import cn.brivitro.supplies.application.MyApp;
import cn.brivitro.supplies.database.DBManager;
import cn.brivitro.supplies.database.bean.Dels;
import cn.brivitro.supplies.modle.PdaMsgConfig;

import com.brivitro.pda.device.PDAScanDrive;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The work screens as a logged-in user of site 21000 (user 1001, device 1111111) meets them: the
 * PdaServer stand-in answers, scans come as the PDA's scan broadcast, sounds have a data source.
 */
public abstract class WorkScreenTest {
    protected Application app;
    protected PdaServer server;
    /** Screens started here; paused and closed after each test so none stays registered for scans. */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void logIn() throws Exception {
        server = PdaServer.start(0, PdaServer.DATA_FILE);
        System.setProperty("pda.server.url", server.getUrl());
        app = RuntimeEnvironment.getApplication();
        // what LoginActivity leaves behind
        PdaMsgConfig.setPdaNumber(app, "1111111");
        PdaMsgConfig.setKey(app, "5A3F9C1E7B");
        PdaMsgConfig.setLogCompany(app, "21000");
        PdaMsgConfig.setLogCompanyName(app, "上海浦东网点");
        PdaMsgConfig.setUserName(app, "1001");
        PdaMsgConfig.setUserPass(app, "123456");
        MyApp.getInstance().setOPENID("openid-1");
        PDAScanDrive.getInstance().init(app);
        scan("start " + System.nanoTime()); // the driver drops a code repeated within a second, also across tests
        for (String sound : new String[]{"scan", "error", "repeat"}) {
            int id = app.getResources().getIdentifier(sound, "raw", app.getPackageName());
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id),
                    new ShadowMediaPlayer.MediaInfo(100, 0));
        }
    }

    @After
    public void closeScreensAndStopServer() {
        closeScreens();
        System.clearProperty("pda.server.url");
        server.stop();
    }

    /** Back out of every screen started so far, so none stays registered for scans. */
    private void closeScreens() {
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<?> c = started.get(i);
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        started.clear();
    }

    protected static DBManager db() {
        return DBManager.getInstance();
    }

    /** Opens a screen by its menu labels, e.g. 直配 then 按箱发放. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Class<T> screen, int... menuPath) throws Exception {
        closeScreens();
        cn.brivitro.supplies.core.InitBaseData base = new cn.brivitro.supplies.core.InitBaseData(app);
        base.initRegular(); base.initMaterialType(); base.getAllCompany();
        if (menuPath.length == 1) return start(Robolectric.buildActivity(screen));
        Activity at = start(Robolectric.buildActivity(cn.brivitro.supplies.activity.DirectDistributionActivity.class));
        for (int i = 1; i < menuPath.length; i++) {
            at = pick(at, menuPath[i]);
        }
        assertEquals(screen, at.getClass());
        return (T) at;
    }

    /** Taps the menu entry with this label and starts what it asks for. */
    private Activity pick(Activity menu, int label) {
        GridView grid = find(menu.getWindow().getDecorView(), GridView.class);
        for (int i = 0; i < grid.getCount(); i++) {
            if (((MenuItem) grid.getItemAtPosition(i)).getItemName().equals(menu.getString(label))) {
                grid.performItemClick(null, i, i);
                return next(menu);
            }
        }
        throw new AssertionError("no menu entry " + menu.getString(label));
    }

    private static <V> V find(View v, Class<V> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Starts what the screen's last startActivity asked for; the screen goes to the back. */
    private Activity next(Activity from) throws AssertionError {
        Intent intent = shadowOf(from).getNextStartedActivity();
        for (ActivityController<?> c : started) {
            if (c.get() == from && !from.isFinishing()) c.pause().stop();
        }
        try {
            return start(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private <T extends Activity> T start(ActivityController<T> c) {
        started.add(c);
        return c.setup().get();
    }

    /** What the PDA's scan service sends when a code is read. */
    protected void scan(String code) {
        app.sendBroadcast(new Intent("com.android.zto.pda.action.rec.start_scan").putExtra("code", code));
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the screens' worker threads (server calls) finish and post back. */
    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Answers the dialog in front with its positive button. */
    protected static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps a list row, as a user ticks a record. */
    protected static void tapRow(ListView list, int position) {
        list.performItemClick(null, position, position);
        idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String text) {
        View v = a.findViewById(id);
        v.requestFocus();
        ((TextView) v).setText(text);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Scans the order number and waits for the server's site. */
    protected void lookUpOrder(Activity a, String order, String site) throws Exception {
        a.findViewById(R.id.et_order_number).requestFocus();
        scan(order);
        waitUntil(() -> !text(a, R.id.et_target_network).isEmpty());
        assertEquals(site, text(a, R.id.et_target_network));
    }

    /** Ticks the first row, 删除 it into the delete table, then 上传 the rest; returns the server's rows. */
    protected List<Map<String, String>> deleteFirstThenUpload(Activity a, int listId, String delCode) throws Exception {
        ListView list = a.findViewById(listId);
        int before = list.getCount();
        tapRow(list, 0);
        click(a, R.id.tv_delect);
        confirm();
        assertEquals(before - 1, list.getCount());
        Dels deleted = db().getDaoSession().getDelsDao().loadAll().get(0);
        assertEquals(delCode, deleted.getDel_code());

        click(a, R.id.ll_right_rapid_upload);
        confirm();
        waitUntil(() -> text(a, R.id.tv_title_count).equals("[0]"));
        List<Map<String, String>> up = server.getUploads();
        assertEquals(before - 1, up.size());
        List<String> sent = new ArrayList<>();
        for (Map<String, String> row : up) sent.add(row.get("start_number"));
        String gone = deleted.getBegin_number() != null ? deleted.getBegin_number() : deleted.getSend_waybill_number();
        assertFalse(sent.contains(gone));
        return up;
    }
}
