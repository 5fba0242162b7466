package cn.brivitro.supplies.activity.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import cn.brivitro.supplies.R;
import cn.brivitro.supplies.activity.Screens;
import cn.brivitro.supplies.activity.Start;
import cn.brivitro.supplies.activity.menu.MenuItem;
import cn.brivitro.supplies.database.DBManager;
import cn.brivitro.supplies.database.bean.Dels;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The work screens as user 1001 of site 21000 runs them: logged in, each opened from the main
 * menu; scans come as the PDA's scan broadcast, the server stand-in answers, sounds have a source.
 */
public abstract class WorkScreenTest extends Screens {
    private Activity menu;
    /** Work screens opened from the menu; backed out of before the next one, so one takes scans. */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Before
    public void soundsPlay() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        for (String sound : new String[]{"scan", "error", "repeat"}) {
            int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(sound, "raw", pkg);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + pkg + "/" + id),
                    new ShadowMediaPlayer.MediaInfo(100, 0));
        }
    }

    @After
    public void backToTheMenu() {
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
        started.clear();
    }

    protected static DBManager db() {
        return DBManager.getInstance();
    }

    /** Opens a screen by its menu labels, e.g. 直配 then 按箱发放, logging in first. */
    protected <T extends Activity> T open(Class<T> screen, int... menuPath) throws Exception {
        if (menu == null) {
            menu = login("1001", "123456");
            Start.await(() -> db().getCompanyTable().getCompanyCount() > 0); // the menu's own base data
            scan("start " + System.nanoTime()); // the driver drops a code repeated within a second
        }
        backToTheMenu();
        Activity at = menu;
        for (int label : menuPath) {
            at = pick(at, label);
        }
        assertEquals(screen, at.getClass());
        return screen.cast(at);
    }

    /** Taps the menu entry with this label and starts what it asks for; the menu goes behind. */
    private Activity pick(Activity from, int label) throws Exception {
        GridView grid = from.findViewById(from == menu ? R.id.gv_main : R.id.gv_directdistribution_main);
        for (int i = 0; i < grid.getCount(); i++) {
            if (((MenuItem) grid.getItemAtPosition(i)).getItemName().equals(from.getString(label))) {
                grid.performItemClick(null, i, i);
                Intent next = shadowOf(from).getNextStartedActivity();
                ActivityController<? extends Activity> c = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                started.add(c);
                return c.setup().get();
            }
        }
        throw new AssertionError("no menu entry " + from.getString(label));
    }

    /** What the PDA's scan service sends when a code is read. */
    protected static void scan(String code) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.android.zto.pda.action.rec.start_scan").putExtra("code", code));
        Start.idle();
    }

    /** Answers the dialog in front with its positive button. */
    protected static void confirm() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Start.idle();
    }

    /** Taps a list row, as a user ticks a record. */
    protected static void tapRow(ListView list, int position) {
        list.performItemClick(null, position, position);
        Start.idle();
    }

    /** Scans the order number and waits for the server's site. */
    protected static void lookUpOrder(Activity a, String order, String site) throws Exception {
        a.findViewById(R.id.et_order_number).requestFocus();
        scan(order);
        Start.await(() -> !text(a, R.id.et_target_network).isEmpty());
        assertEquals(site, text(a, R.id.et_target_network));
    }

    /** Ticks the first row, 删除 it into the delete table, then 上传 the rest; returns the server's rows. */
    protected static List<Map<String, String>> deleteFirstThenUpload(Activity a, int listId, String delCode) throws Exception {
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
        Start.await(() -> text(a, R.id.tv_title_count).equals("[0]"));
        List<Map<String, String>> up = Start.pda.getUploads();
        assertEquals(before - 1, up.size());
        List<String> sent = new ArrayList<>();
        for (Map<String, String> row : up) sent.add(row.get("start_number"));
        String gone = deleted.getBegin_number() != null ? deleted.getBegin_number() : deleted.getSend_waybill_number();
        assertFalse(sent.contains(gone));
        return up;
    }
}
