/*
 * Static wrappers around one shared DeviceManager for reading the device ID, setting the system
 * clock and turning the HOME key and status bar on or off.
 */
package com.brivitro.pda.device.urovo.utils;

import android.device.DeviceManager;

public class DeviceTool {

    private static DeviceManager deviceManager = new DeviceManager();

    /***
     * 获得设备ID
     * **/
    public static String getDeviceId() {
        return deviceManager.getDeviceId();
    }

    /***
     * 设置设备系统时间
     */
    public static void setSystemTime(long currentTime) {
        // Zero or negative times are ignored.
        if (currentTime > 0) {
            deviceManager.setCurrentTime(currentTime);
        }
    }

    /***
     * 取消或开启HOME键
     **/
    public static void enableHomeKey(boolean enable) {
        deviceManager.enableHomeKey(enable);
    }

    /***
     * 取消或开启状态栏
     **/
    public static void enableStatusBar(boolean enable) {
        deviceManager.enableStatusBar(enable);
    }
}
