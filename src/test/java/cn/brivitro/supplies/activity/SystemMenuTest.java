/*
 * Reaches the system menu from the login screen and checks its actions: a key reset after
 * confirmation, fetching and reloading the user list, and switching the upload service, whose
 * timer task is run once by hand. The admin password screen is opened directly and checked with
 * both a wrong and a right password.
 */
package cn.brivitro.supplies.activity;

import static cn.brivitro.supplies.activity.Start.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivitro.supplies.R;
import cn.brivitro.supplies.database.DBManager;
import cn.brivitro.supplies.modle.PdaMsgConfig;
import cn.brivitro.supplies.service.UploadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.Map;

/**
 * 系统管理主菜单（登录界面的“系统管理”）：重置 key、用户资料、数据通讯；及没有入口的管理员登入界面。
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMenuTest extends Screens {

    private Activity systemMenu() throws Exception {
        Activity login = launch();
        click(login, R.id.activity_main_setting);
        return follow(login);
    }

    @Test
    public void resetKeyAfterConfirmation() throws Exception {
        Activity menu = systemMenu();
        assertEquals("5A3F9C1E7B", PdaMsgConfig.getKey(menu));
        // The click only shows a confirm dialog, and the key changes after its positive button is
        // pressed.
        click(menu, R.id.setting_server_cz);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // performClick was called directly, so the looper is idled here.
        Start.idle();
        assertEquals("0000000000", PdaMsgConfig.getKey(menu));
        assertEquals("key值重置成功！", toast());
    }

    @Test
    public void usersListsTheStoredUsersAndUpdateFetchesTheSitesUsers() throws Exception {
        Activity menu = systemMenu();
        click(menu, R.id.setting_upUser);
        Activity users = follow(menu);
        ListView list = users.findViewById(R.id.lv_userinfo);
        // Before the fetch, the screen sets no adapter.
        assertNull(list.getAdapter());

        click(users, R.id.confirm);
        await(() -> list.getAdapter() != null);
        // Two users come back for the site, and the name on the second row is checked.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("李娜", ((TextView) row.findViewById(R.id.tv_uesrName)).getText().toString());

        click(users, R.id.back);
        click(menu, R.id.setting_upUser);
        ListView again = follow(menu).findViewById(R.id.lv_userinfo);
        // Reopening shows the two users without another fetch, so they were stored.
        assertEquals(2, again.getAdapter().getCount());
    }

    @Test
    public void dataTransferSwitchesTheUploadServiceWhichUploadsPendingRows() throws Exception {
        Activity menu = systemMenu();
        click(menu, R.id.setting_communication);
        Activity transfer = follow(menu);
        click(transfer, R.id.sw_service);
        // Robolectric records the start intent but does not run the service.
        Intent started = shadowOf(transfer.getApplication()).getNextStartedService();
        assertEquals(UploadService.class.getName(), started.getComponent().getClassName());
        assertEquals(View.VISIBLE, transfer.findViewById(R.id.tv_tishi).getVisibility());

        pending("7000000009");
        // The service is built by hand from that intent, because nothing else creates it.
        ServiceController<UploadService> service = Robolectric.buildService(UploadService.class, started).create();
        // 计时器线程（没有 Looper）上的一次运行
        Thread timer = new Thread(service.get().new UpLoadDataTimerTask());
        // The task runs on a plain thread and is joined, so it has finished before the checks.
        timer.start();
        timer.join();
        // Idling delivers what the task posted to the main thread, such as the toast.
        Start.idle();
        // The first upload the server recorded carries the pending row's number.
        Map<String, String> upload = Start.pda.getUploads().get(0);
        assertEquals("7000000009", upload.get("start_number"));
        // The row is marked "1" after the upload succeeds.
        assertEquals("1", DBManager.getInstance().getFacesheetTable().getByBeginNumber("7000000009").getUp_states());
        assertEquals("1条记录上传成功,0条记录上传失败", toast());
        service.destroy();

        click(transfer, R.id.sw_service);
        // Switching off records a stop for the same service, and the hint is hidden again.
        Intent stopped = shadowOf(transfer.getApplication()).getNextStoppedService();
        assertEquals(UploadService.class.getName(), stopped.getComponent().getClassName());
        assertEquals(View.GONE, transfer.findViewById(R.id.tv_tishi).getVisibility());
    }

    @Test
    public void adminLoginOpensTheSystemMenuOnlyWithTheRightPassword() {
        // Built directly, with no intent.
        Activity admin = open(SettingActivity.class, null);
        type(admin, R.id.setting_admin_pass, "1234567890");
        click(admin, R.id.confirm);
        assertEquals("输入密码有误", toast());
        // A wrong password starts no screen.
        assertNull(shadowOf(admin).getNextStartedActivity());

        type(admin, R.id.setting_admin_pass, "9999999999");
        click(admin, R.id.confirm);
        assertEquals(SettingMainMenuActivity.class.getName(),
                shadowOf(admin).getNextStartedActivity().getComponent().getClassName());
        // The right password opens the system menu and finishes the admin screen.
        assertTrue(admin.isFinishing());
    }
}
