// Stand-in for android.device.DeviceManager of the Urovo SDK (system settings of the PDA). No PDA
// here: the device id is this machine's serial, and the settings are only held.
package android.device;

import android.os.Build;

public class DeviceManager {

    private long currentTime;
    private boolean homeKeyEnabled = true;
    private boolean statusBarEnabled = true;

    public String getDeviceId() {
        return Build.SERIAL;
    }

    public void setCurrentTime(long time) {
        currentTime = time;
    }

    public void enableHomeKey(boolean enable) {
        homeKeyEnabled = enable;
    }

    public void enableStatusBar(boolean enable) {
        statusBarEnabled = enable;
    }
}
