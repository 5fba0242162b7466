/*
 * Before each test it copies the default update data into a temporary file and starts both
 * servers. After each test it closes every screen it opened, newest first, and stops the servers.
 * The helpers launch the app through Start, type and click as a user would, and open whatever
 * screen the current one started, so each test follows the app's own path from screen to screen.
 */
package cn.brivitro.supplies.activity;

import static cn.brivitro.supplies.activity.Start.await;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.brivitro.stubs.update.UpdateServer;
import cn.brivitro.supplies.R;
import cn.brivitro.supplies.database.DBManager;
import cn.brivitro.supplies.database.bean.Facesheet;
import cn.brivitro.supplies.utils.DateUtil;

import com.brivitro.pda.device.PDAScanDrive;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 各界面测试的共同部分：服务器替身（更新服务器的数据是可改的副本），经 Start 启动程序，
 * 像用户那样点击、输入，跟随界面打开的下一个界面；测试结束时关掉打开过的界面。
 */
public abstract class Screens {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A copy made for each test, which a test may edit so the update server reports another
     * version.
     */
    protected File versions;
    /**
     * Controllers of every screen this test opened, in the order they were opened.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    /**
     * Tells closeScreens whether to destroy the scan driver. open alone never sets it.
     */
    private boolean launched;

    @Before
    public void startServers() throws Exception {
        versions = tmp.newFile("versions.properties");
        // REPLACE_EXISTING is needed because newFile has already created the empty file.
        Files.copy(UpdateServer.DEFAULT_DATA.toPath(), versions.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Start.servers(versions);
    }

    @After
    public void closeScreens() {
        // Reverse order closes each screen before the screen that started it.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        // 驱动是跨测试留存的单例：登录界面 init 过它，就像进程结束那样释放，下一个测试的 init 不再叠加回调
        if (launched) {
            PDAScanDrive.getInstance().destroy();
        }
        Start.stopServers();
    }

    protected Activity launch(String sn, int grant) throws Exception {
        ActivityController<? extends Activity> c = Start.launch(sn, grant);
        launched = true;
        opened.add(c);
        return c.get();
    }

    /** 启动程序，等登录界面从服务器填上网点 */
    protected Activity launch() throws Exception {
        Activity login = launch(Start.SN, PackageManager.PERMISSION_GRANTED);
        EditText site = login.findViewById(R.id.activity_main_company_number);
        await(() -> site.length() > 0);
        return login;
    }

    /** 登录到主菜单 */
    protected Activity login(String user, String pass) throws Exception {
        Activity login = launch();
        type(login, R.id.activity_main_user_number, user);
        type(login, R.id.activity_main_pwd, pass);
        click(login, R.id.activity_main_login);
        // peek leaves the intent in place so that follow can consume it.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return follow(login);
    }

    /** 一条未上传的面单记录 */
    protected static void pending(String box) {
        // The given number fills three of the constructor's arguments, and the date comes from the
        // current clock.
        Facesheet f = new Facesheet("Z202406010001", box, box, "0", 1, "21000", "上海浦东网点", "21001",
                "上海闵行网点", DateUtil.format(new Date()), "21000.1001", box, "张伟", "1", false, "白色");
        DBManager.getInstance().getFacesheetTable().addData(f);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Only sets the text and, unlike click, does not idle the looper.
     */
    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs what the click posted to the main looper. Work done on other threads still needs
        // await.
        Start.idle();
    }

    /** 打开 from 启动的下一个界面 */
    protected Activity follow(Activity from) {
        // Consumes the started intent, so a second follow from the same screen needs a new start.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        try {
            return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected Activity open(Class<? extends Activity> screen, Intent intent) {
        // setup takes the screen through create, start and resume, and the controller is kept so
        // the screen can be closed later.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        return c.get();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static void awaitToast(String text) throws InterruptedException {
        try {
            await(() -> text.equals(toast()));
        } catch (AssertionError e) {
            // Reports the latest toast next to the expected one instead of a bare timeout.
            throw new AssertionError("toast " + toast() + ", not " + text);
        }
    }

    protected static void assertDialog(String title) throws InterruptedException {
        // Looks only at the newest AlertDialog, so an older dialog with the right title does not
        // count.
        await(() -> dialog() != null && dialog().isShowing() && title.equals(shadowOf(dialog()).getTitle().toString()));
    }
}
