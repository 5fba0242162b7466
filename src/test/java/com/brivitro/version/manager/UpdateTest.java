/*
 * Tests the version check and APK download against an in-process UpdateServer. setUp points the
 * check URL system property at that server, configures VersionManager, and registers a callback
 * that collects the reported messages. Each test calls serve to write the version entry and the
 * APK before checking. waitFor then polls while running the main looper, so results posted to it
 * are delivered. The tests cover an equal or older version, a newer version that is downloaded and
 * installed, a deleted APK, an unreachable server, and unzipping a folder entry.
 */
package com.brivitro.version.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.brivitro.stubs.update.UpdateServer;
import cn.brivitro.supplies.R;
import cn.brivitro.supplies.utils.UpdateManager;
import cn.brivitro.supplies.utils.ZipToFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 版本检测与更新：像登录界面那样配置 VersionManager、经 UpdateManager 收结果，对着更新服务器替身。
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<String> messages = new ArrayList<>();
    /**
     * The callback is held in a field so that removeCallback in tearDown gets the same instance
     * addCallback got in setUp.
     */
    private final UpdateManager.UpdateCallback callback = messages::add;
    private UpdateServer server;
    private File data;

    @Before
    public void setUp() throws IOException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This is the empty data file the server is started with; serve fills it in before each
        // check.
        data = tmp.newFile("versions.properties");
        // Port 0 binds any free port, so the tests don't clash with a port already in use.
        server = UpdateServer.start(0, data);
        System.setProperty(VersionManagerCore.PROP_CHECK_URL, server.getCheckUrl());
        // 与 LoginActivity.initVersion 相同的配置
        VersionManager.getInstance().init(activity.getApplicationContext(), new VersionManagerConfig.Builder()
                .setAppKey("YOUR_APP_KEY")
                .setApkFileSavePath(new File(tmp.getRoot(), "apk").getPath())
                .setHasNeedAutoInstall(false)
                .setHasNeedAutoDownload(false)
                .setInstallPackageAutoDelete(true)
                .setUseCustomVersion(false)
                .setDownloadManagerTitle("下载中...")
                .setUseSystemDownload(false)
                .build());
        UpdateManager.getInstance(activity).addCallback(callback);
    }

    @After
    public void tearDown() {
        // The callback is removed so that later tests don't deliver messages into this test's
        // list.
        UpdateManager.getInstance(null).removeCallback(callback);
        server.stop();
        // The property is cleared so it doesn't leak into other tests that run in the same JVM.
        System.clearProperty(VersionManagerCore.PROP_CHECK_URL);
    }

    /** 替身为 YOUR_APP_KEY 持有的最新版本；应用自己的 versionCode 是 13 */
    private void serve(int versionCode, String content, byte[] apk) throws IOException {
        // The APK is written as app.apk in the temp root, which is the name the .file entry below
        // points to.
        Files.write(new File(tmp.getRoot(), "app.apk").toPath(), apk);
        // Keys are prefixed with the app key passed in setUp; versionCode 14, for example, is
        // above the app's 13, so it counts as an update.
        Files.write(data.toPath(), ("YOUR_APP_KEY.versionCode=" + versionCode + "\nYOUR_APP_KEY.content=" + content
                + "\nYOUR_APP_KEY.file=app.apk\n").getBytes(StandardCharsets.UTF_8));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Allows up to 500 rounds of 20 ms, about 10 seconds, idling the main looper each round.
        // If the condition is still false, the assert after the loop fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private AlertDialog checkFindsUpdate() throws InterruptedException {
        VersionManager.getInstance().checkVersion();
        // An alert dialog appears only when the server holds a newer version.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void equalOrOlderVersionOnServerLetsLoginGoOn() throws Exception {
        // 另一界面注册后又注销，登录界面仍收到结果
        UpdateManager.UpdateCallback other = msg -> { };
        // A second callback is added and removed first, to show that removing one callback leaves
        // the login's callback in place.
        UpdateManager.getInstance(null).addCallback(other);
        UpdateManager.getInstance(null).removeCallback(other);
        // Version 13 equals the app's own and 12 is older; both must report "无版本更新" and show no
        // dialog.
        for (int version : new int[]{13, 12}) {
            serve(version, "旧版本", new byte[]{1});
            messages.clear();
            VersionManager.getInstance().checkVersion();
            waitFor(() -> !messages.isEmpty());
            assertEquals("无版本更新", messages.get(0));
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void newerVersionIsShownDownloadedAndInstalled() throws Exception {
        // 300,000 bytes from a fixed seed make the download large and the same on every run.
        byte[] apk = new byte[300_000];
        new Random(6).nextBytes(apk);
        serve(14, "修复扫描问题", apk);

        AlertDialog update = checkFindsUpdate();
        assertEquals("修复扫描问题", ((TextView) update.findViewById(R.id.text_content)).getText().toString());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Clicking the positive button replaces the latest dialog with the progress dialog, which
        // the test waits for here.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != update);
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        // The progress dialog closing marks the end of the download.
        waitFor(() -> !progress.isShowing());

        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.update_progress)).getProgress());
        // 300,000 / 1024 = 292.97, shown as 292, so the sizes are whole kilobytes rounded down.
        assertEquals("292kb/292kb", ((TextView) progress.findViewById(R.id.update_progress_text)).getText().toString());
        File file = new File(VersionManager.getInstance().getDownloadPath());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        // The install is checked as an ACTION_VIEW intent carrying the file Uri and the APK MIME
        // type.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(file), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A successful download reports no message to the callback.
        assertTrue(messages.isEmpty());
    }

    @Test
    public void missingApkReportsTheFailure() throws Exception {
        serve(14, "新版本", new byte[]{1});
        AlertDialog update = checkFindsUpdate();
        // The APK is deleted only after the check succeeded, so only the download fails, with HTTP
        // 404.
        Files.delete(new File(tmp.getRoot(), "app.apk").toPath());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !messages.isEmpty());
        assertEquals("下载失败：HTTP 404", messages.get(0));
    }

    @Test
    public void zipWithAFolderEntryUnpacksTheFilesInIt() throws Exception {
        File zip = tmp.newFile("res.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("data/"));
            out.putNextEntry(new ZipEntry("data/a.txt"));
            out.write(new byte[]{7, 8});
        }
        File dir = tmp.newFolder("out");
        // The target directory is passed with a trailing separator.
        ZipToFile.Unzip(zip.getPath(), dir.getPath() + File.separator);
        assertArrayEquals(new byte[]{7, 8}, Files.readAllBytes(new File(dir, "data/a.txt").toPath()));
    }

    @Test
    public void unreachableServerReportsTheFailure() throws Exception {
        serve(14, "新版本", new byte[]{1});
        AlertDialog update = checkFindsUpdate();
        // The server is stopped after the check, so the download cannot connect, and no install
        // intent may follow.
        server.stop();
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !messages.isEmpty());
        assertTrue(messages.get(0), messages.get(0).startsWith("下载失败："));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        int port;
        // Binding port 0 and closing the socket yields a port that nothing listens on, so the
        // check itself fails.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // The check path is kept, so only the port differs from the working URL.
        System.setProperty(VersionManagerCore.PROP_CHECK_URL, "http://127.0.0.1:" + port + UpdateServer.CHECK_PATH);
        messages.clear();
        VersionManager.getInstance().checkVersion();
        waitFor(() -> !messages.isEmpty());
        assertTrue(messages.get(0), messages.get(0).startsWith("检测更新失败："));
    }
}
