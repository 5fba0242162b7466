/*
 * Sends system broadcasts that ask the device for its serial number or change scanner and system
 * settings. Each public method builds an Intent with one of the SEND_ actions. Setting methods add
 * a single extra whose key is one of the SETTING_ constants. The private overloads differ only in
 * the Java type of that extra, which decides how the receiving side must read it. The class keeps
 * no state, so its methods can be called in any order.
 */
package com.brivitro.pda.device.api.model;

import android.content.Context;
import android.content.Intent;

@Deprecated
public class AndroidScan {

    public static final String RECEIVE_SCAN_ACTION = "com.android.receive_scan_action";
    public static final String RECEIVE_SN_ACTION = "com.android.receive_pda_sn";
    public static final String RECEIVE_SCAN_DATA = "data";
    public static final String RECEIVE_SN_DATA = "pda_sn";

    public static final String SEND_PDA_ACTION = "com.android.receive_get_pda_sn";
    public static final String SEND_SETTING_ACTION = "com.android.service_settings";

    public static final String SETTING_SCAN_PREFIX = "scanner_prefix";
    public static final String SETTING_SCAN_SUFFIX = "scanner_suffix";
    public static final String SETTING_HOME = "pda_key_home";
    public static final String SETTING_STATUSBAR = "pda_statusbar";
    public static final String SETTING_TIME = "pda_systime";

    public static final String SETTING_SCAN_CONTINUE = "scanner_scan_continue";
    public static final String SETTING_SCAN_INTERVAL = "scanner_interval";

    public static final String SETTING_SCAN_VIBRATE = "scanner_vibrate";
    public static final String SETTING_SCAN_SOUND = "scanner_sound_play";

    private static final String ON = "on";
    private static final String OFF = "off";

    /**
     * Continuous scan is switched with these boolean extras, while the Home key and status bar
     * settings send the strings ON and OFF instead.
     */
    private static final boolean ON_SCAN = true;
    private static final boolean OFF_SCAN = false;

    /*扫描按键广播*/
    public static final String SCAN_KEY_ACTION = "android.intent.action.SCANNER_BUTTON_DOWN";

    //扫描数据广播
    public static final String YTO_SCAN_ACTION = "com.yto.action.GET_SCANDATA";

    /**
     * 获取PDA SN
     */
    public static void requestSn(final Context context) {
        // Sends the bare action with no extras; the method returns nothing, so the serial number
        // is not available from this call.
        sendBroadcast(context, SEND_PDA_ACTION);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 扫码设置
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 开启连续扫描功能
     */
    public static void enableSequenceScan(final Context context) {
        // Resolves to the boolean overload, so the extra holds boolean true rather than the string
        // "on".
        sendBroadcast(context, SEND_SETTING_ACTION,
                SETTING_SCAN_CONTINUE, ON_SCAN);
    }

    /**
     * 禁用连续扫描功能
     */
    public static void disableSequenceScan(final Context context) {
        sendBroadcast(context, SEND_SETTING_ACTION,
                SETTING_SCAN_CONTINUE, OFF_SCAN);
    }

    /**
     * 连续扫码时间间隔
     */
    public static void setScanInterval(final Context context, long delay) {
        // The interval goes out as a decimal string, so 500 becomes "500".
        sendBroadcast(context, SEND_SETTING_ACTION, SETTING_SCAN_INTERVAL, delay + "");
    }

    /**
     * 连续扫码时间间隔(SEUIC)
     */
    public static void setScanIntervalForSeuic(final Context context, int millTime) {
        // Uses the same action and key as setScanInterval, but the value is put as an int extra
        // instead of a string.
        sendBroadcastForSeuic(context, SEND_SETTING_ACTION, SETTING_SCAN_INTERVAL, millTime);
    }

    /**
     * 设置扫码前缀
     */
    public static void setScanPrefix(final Context context, final String prefix) {
        // Resolves to the String overload; the prefix text is passed through as given.
        sendBroadcast(context, SEND_SETTING_ACTION, SETTING_SCAN_PREFIX, prefix);
    }

    /**
     * 设置扫码后缀
     */
    public static void setScanSuffix(final Context context, final String suffix) {
        sendBroadcast(context, SEND_SETTING_ACTION, SETTING_SCAN_SUFFIX, suffix);
    }

    /**
     * 设置Home键是否可用
     */
    public static void setHomeKeyEnable(final Context context, final boolean enable) {
        // Sent as the string "on" or "off", not as a boolean extra.
        sendBroadcast(context, SEND_SETTING_ACTION, SETTING_HOME, enable ? ON : OFF);
    }

    /**
     * 设置状态栏是否可下拉
     */
    public static void setStatusBarEnable(final Context context, final boolean enable) {
        sendBroadcast(context, SEND_SETTING_ACTION, SETTING_STATUSBAR, enable ? ON : OFF);
    }

    /**
     * 设置系统时间
     */
    public static void setTime(final Context context, final long millisecond) {
        // The milliseconds go out as a decimal string, like the scan interval.
        sendBroadcast(context, SEND_SETTING_ACTION, SETTING_TIME, millisecond + "");
    }

    /**
     * The overloads below are chosen by the static type of the value: String, boolean, or the
     * separately named int variant. That type is the extra type the receiver sees.
     */
    private static void sendBroadcast(final Context context, final String action) {
        context.sendBroadcast(new Intent(action));
    }

    private static void sendBroadcast(final Context context, final String action,
                                      final String key, final String value) {
        context.sendBroadcast(new Intent(action).putExtra(key, value));
    }

    private static void sendBroadcastForSeuic(final Context context, final String action,
                                              final String key, final int millTime) {
        context.sendBroadcast(new Intent(action).putExtra(key, millTime));
    }

    private static void sendBroadcast(final Context context, final String action,
                                      final String key, final boolean value) {
        context.sendBroadcast(new Intent(action).putExtra(key, value));
    }
}
