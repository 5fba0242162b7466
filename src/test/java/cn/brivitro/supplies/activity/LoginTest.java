/*
 * Tests the login screen against the server data named in the class comment: start-up labels, an
 * unknown SN, refused permissions, a successful login followed by logout, and rejected input.
 * Screens starts the servers before each test and stops them after it.
 */
package cn.brivitro.supplies.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.GridView;

import cn.brivitro.supplies.R;
import cn.brivitro.supplies.activity.menu.MenuItem;
import cn.brivitro.supplies.modle.PdaMsgConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 启动、登录与注销，对着公司服务器替身（pda-server.txt：SN 1111111 绑定网点 21000，用户 1001 密码 123456）。
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends Screens {

    @Test
    public void startShowsVersionSnPendingCountAndTheSiteTheServerBindsToTheSn() throws Exception {
        // Two unsent rows stored before launch make the count label read 2.
        pending("7000000001");
        pending("7000000002");
        Activity login = launch();
        assertEquals("仓储版本：2.7.0", text(login, R.id.version_code));
        assertEquals("SN:1111111", text(login, R.id.main_sn));
        assertEquals("未传:2", text(login, R.id.tv_no_upload_data));
        assertEquals("21000", text(login, R.id.activity_main_company_number));
        // Checks the key the app stores after starting with the known SN.
        assertEquals("5A3F9C1E7B", PdaMsgConfig.getKey(login));
    }

    @Test
    public void unknownSnGetsTheIllegalLoginDialog() throws Exception {
        // An SN the server does not know, with permissions granted, gets the dialog. The stored
        // key equals the one the reset test in SystemMenuTest expects.
        launch("9999999", PackageManager.PERMISSION_GRANTED);
        assertDialog("非法登录");
        assertEquals("0000000000", PdaMsgConfig.getKey(dialog().getContext()));
    }

    @Test
    public void deniedPermissionsGetTheWarningAndNoRequest() throws Exception {
        // A null SN means no SN reply is sent, so the label stays empty. The loop checks that the
        // app never broadcast a request for the SN.
        Activity login = launch(null, PackageManager.PERMISSION_DENIED);
        assertDialog("警告");
        assertEquals("SN:", text(login, R.id.main_sn));
        for (Intent sent : shadowOf(login.getApplication()).getBroadcastIntents()) {
            assertNotEquals("com.android.zto.pda.action.get_sn", sent.getAction());
        }
    }

    @Test
    public void rightPasswordReachesTheMainMenuAndLogoutReturnsToLogin() throws Exception {
        Activity main = login("1001", "123456");
        assertTrue(main instanceof MainActivity);
        GridView menu = main.findViewById(R.id.gv_main);
        // Seven items. The one at index 6 is settings, which SettingTest opens by that position.
        assertEquals(7, menu.getAdapter().getCount());
        assertEquals("设置", ((MenuItem) menu.getAdapter().getItem(6)).getItemName());

        click(main, R.id.ll_exit);
        assertDialog("提示");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // performClick was called directly, so the looper is idled here before finishing is
        // checked.
        Start.idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void emptyFieldOrWrongPasswordGetsItsToastAndNoLogin() throws Exception {
        Activity login = launch();
        type(login, R.id.activity_main_user_number, "1001");
        click(login, R.id.activity_main_login);
        // The empty-password toast is shown at once, so it is read without waiting.
        assertEquals("密码不能为空。", toast());

        type(login, R.id.activity_main_pwd, "000000");
        click(login, R.id.activity_main_login);
        // A wrong password needs the server's reply, so this polls for the toast.
        awaitToast("用户名与密码不一致！");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }
}
