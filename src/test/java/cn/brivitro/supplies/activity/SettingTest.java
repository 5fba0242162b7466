/*
 * Drives the settings screen opened from the main menu and checks each action against the server
 * data. The sync refills local tables and the rule, the change form looks up site names and sends
 * a request, the about page shows device facts, and the version check asks the update server. Each
 * test logs in and opens settings by its position in the menu grid.
 */
package cn.brivitro.supplies.activity;

import static cn.brivitro.supplies.activity.Start.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.brivitro.supplies.R;
import cn.brivitro.supplies.database.DBManager;
import cn.brivitro.supplies.database.dao.DaoSession;
import cn.brivitro.supplies.modle.PdaMsgConfig;
import cn.brivitro.supplies.utils.UpdateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 主菜单的“设置”：基础信息同步、修改信息、关于、检测新版本。
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest extends Screens {

    /** 登录，等主菜单自己的基础数据加载完，再打开设置 */
    private Activity settings() throws Exception {
        Activity main = login("1001", "123456");
        // The main menu's own company load has finished before the test clears or reads any table.
        await(() -> DBManager.getInstance().getCompanyTable().getCompanyCount() > 0);
        GridView menu = main.findViewById(R.id.gv_main);
        menu.performItemClick(null, 6, 6);
        return follow(main);
    }

    @Test
    public void syncLoadsMaterialTypesRulesAndSites() throws Exception {
        Activity settings = settings();
        DaoSession db = DBManager.getInstance().getDaoSession();
        // Clearing the tables and the rule first shows that the three values checked below come
        // from this sync.
        db.getMaterialTypeDao().deleteAll();
        db.getAllCompanyDao().deleteAll();
        PdaMsgConfig.setRule(settings, "");

        click(settings, R.id.ll_message_sync);
        // The sync ends in a dialog whose message, not its title, is checked.
        await(() -> dialog() != null && "基础信息更新完成".equals(shadowOf(dialog()).getMessage().toString()));
        assertEquals(6, DBManager.getInstance().getMaterialTypeTable().getMaterialTypes().size());
        assertEquals("^[0-9]{12}$", PdaMsgConfig.getRule(settings));
        assertEquals("上海闵行网点", DBManager.getInstance().getCompanyTable().getSiteNameByCode("21001"));
    }

    @Test
    public void modifyLooksTheSiteUpByCodeAndSendsTheChange() throws Exception {
        Activity settings = settings();
        click(settings, R.id.ll_modify_information);
        Activity site = follow(settings);
        assertEquals("21000", text(site, R.id.site_setting_company));
        // Typing a code is enough to fill the name into the field with id site_setting_password.
        type(site, R.id.site_setting_code, "21001");
        assertEquals("上海闵行网点", text(site, R.id.site_setting_password));

        click(site, R.id.site_setting_to_apply_for);
        // The server records each change request it receives, and exactly one is expected.
        await(() -> Start.pda.getSiteChanges().size() == 1);
        Map<String, String> change = Start.pda.getSiteChanges().get(0);
        assertEquals("21000", change.get("oldSiteCode"));
        assertEquals("上海浦东网点", change.get("oldSiteName"));
        assertEquals("21001", change.get("newSiteCode"));
        // The same value that pending in Screens uses.
        assertEquals("21000.1001", change.get("code"));
    }

    @Test
    public void aboutShowsTheDevicesFacts() throws Exception {
        Activity settings = settings();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 3L << 30 is 3 × 1,073,741,824 = 3,221,225,472 bytes, which the screen shows as "3.0 GB",
        // so the display divides by 2^30.
        memory.totalMem = 3L << 30;
        // Set before the about screen opens, so it reads this value.
        shadowOf((ActivityManager) settings.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        click(settings, R.id.ll_about);
        Activity about = follow(settings);
        assertEquals("Version 2.7.0", text(about, R.id.txt_version));
        assertEquals("1111111", text(about, R.id.txt_sn));
        assertEquals("型号", cell(about, R.id.tv_brand, R.id.tv_left_desc));
        assertEquals(Build.MODEL, cell(about, R.id.tv_brand, R.id.tv_right_value));
        assertEquals(Build.VERSION.RELEASE, cell(about, R.id.tv_android_version, R.id.tv_right_value));
        assertEquals("3.0 GB", cell(about, R.id.tv_ram, R.id.tv_right_value));
    }

    /** CommonTextView 的左或右文字 */
    private static String cell(Activity a, int row, int side) {
        // Rows reuse the same child ids, so the child is searched for inside its row.
        return ((TextView) a.findViewById(row).findViewById(side)).getText().toString();
    }

    @Test
    public void checkForNewVersionAsksTheUpdateServer() throws Exception {
        Activity settings = settings();
        List<String> results = new ArrayList<>();
        // The method reference serves as the callback, so UpdateCallback's one method takes a
        // String, and results collects each one.
        UpdateManager.UpdateCallback result = results::add;
        UpdateManager.getInstance(settings).addCallback(result);
        click(settings, R.id.ll_test_new_version);
        await(() -> results.contains("无版本更新"));
        Dialog shown = ShadowDialog.getLatestDialog(); // 登录会显示“正在登录...”
        // Checks that the version check did not start a new login, whose progress dialog would
        // still be showing.
        assertFalse("no new login", shown != null && shown.isShowing());

        String data = new String(Files.readAllBytes(versions.toPath()), StandardCharsets.UTF_8);
        // Raising the stored version from 13 to 14 in the copied data makes the next check report
        // a newer version.
        Files.write(versions.toPath(), data.replace("YOUR_APP_KEY.versionCode=13", "YOUR_APP_KEY.versionCode=14")
                .getBytes(StandardCharsets.UTF_8));
        click(settings, R.id.ll_test_new_version);
        assertDialog("检测到新版本");
        // Removes the callback so it stops collecting after the test.
        UpdateManager.getInstance(settings).removeCallback(result);
    }
}
