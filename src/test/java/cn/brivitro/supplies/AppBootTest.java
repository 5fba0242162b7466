/*
 * Checks that Robolectric boots the app from its manifest as the MyApp singleton and that its
 * string resources resolve.
 */
package cn.brivitro.supplies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import cn.brivitro.supplies.application.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppBootTest {

    @Test
    public void manifestBootsMyAppAndResourcesResolveThroughR() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        assertSame(app, MyApp.getInstance());
        assertEquals("物资PDA", app.getString(R.string.app_name));
        // The device API library's R gives app_name the same id, so either R class reaches the
        // same string.
        assertEquals(R.string.app_name, com.brivitro.pda.device.api.R.string.app_name);
    }
}
