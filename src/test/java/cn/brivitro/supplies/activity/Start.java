/*
 * Starts PdaServer and UpdateServer and points system properties at them. It then launches the
 * manifest's start screen and acts as both user and device: it answers the permission request with
 * the given grant and broadcasts the SN reply. idle and await push queued main-thread work forward
 * so tests can wait for changes driven by the servers. The start test also draws the filled login
 * screen to a PNG file.
 */
package cn.brivitro.supplies.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import cn.brivitro.stubs.server.PdaServer;
import cn.brivitro.stubs.update.UpdateServer;
import cn.brivitro.supplies.R;

import com.brivitro.version.manager.VersionManagerCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * 启动本程序，Robolectric 作宿主（mvn -B test -Dtest=Start）：启动 stubs/ 中的公司服务器与更新服务器替身，
 * 系统属性指向它们；Robolectric 按清单建 MyApp 与启动界面；像用户那样允许权限申请，像设备那样回复 SN 广播；
 * 等界面从服务器填好，把它画成 PNG 并打印路径。各界面的测试也经这里启动。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /** 在替身服务器上绑定网点 21000 的 SN */
    public static final String SN = "1111111";

    /**
     * Public so tests can read what the PDA server recorded, such as site changes and uploads.
     */
    public static PdaServer pda;
    static UpdateServer update;

    public static void servers(File versions) throws Exception {
        pda = PdaServer.start(0, PdaServer.DATA_FILE);
        update = UpdateServer.start(0, versions);
        System.setProperty("pda.server.url", pda.getUrl());
        // Sets the normal check address, not the dev one, which checkVersion uses while hasDev is
        // false.
        System.setProperty(VersionManagerCore.PROP_CHECK_URL, update.getCheckUrl());
    }

    public static void stopServers() {
        pda.stop();
        update.stop();
    }

    /** 清单的启动界面，权限请求得到 grant 的答复，SN 请求得到设备的答复 */
    public static ActivityController<? extends Activity> launch(String sn, int grant) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> login = Robolectric.buildActivity(
                Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(login.get()).getLastRequestedPermission();
        if (asked != null) { // 系统的权限对话框，用户答复
            // Consumes the intent that the permission request started, so follow later sees only
            // screens the app opened.
            shadowOf(login.get()).getNextStartedActivity();
            if (grant == PackageManager.PERMISSION_GRANTED) {
                // Only a grant changes the app's permission state. A denial reaches the screen
                // only through the results.
                shadowOf(app).grantPermissions(asked.requestedPermissions);
            }
            int[] results = new int[asked.requestedPermissions.length];
            Arrays.fill(results, grant);
            // Every requested permission gets the same answer.
            login.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
            idle();
        }
        if (sn != null) {
            // Plays the device's reply. A null sn sends nothing, so the SN label stays empty.
            app.sendBroadcast(new Intent("com.android.zto.pda.action.rec.get_sn").putExtra("sn", sn));
        }
        return login;
    }

    public static void idle() {
        // Runs every task queued on the main looper, including tasks posted from background
        // threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 等后台线程与主线程把事做完 */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for up to 30 s, idling the main looper each time so results posted
        // from background threads are applied before the check.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void start() throws Exception {
        // Uses the default update data directly, since this run edits nothing.
        servers(UpdateServer.DEFAULT_DATA);
        try {
            Activity login = launch(SN, PackageManager.PERMISSION_GRANTED).get();
            EditText site = login.findViewById(R.id.activity_main_company_number);
            await(() -> site.length() > 0);
            View screen = login.getWindow().getDecorView();
            // Sized from the laid-out decor view. The NATIVE graphics mode is what makes draw
            // produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Login screen (site " + site.getText() + ") drawn to " + png);
        } finally {
            // Stops the servers even when launching or drawing fails, since no Screens teardown
            // runs here.
            stopServers();
        }
    }
}
