/*
 * Passes debug and error messages straight to android.util.Log with the caller's tag.
 */
package com.brivitro.pda.device.api;

import android.util.Log;

/**
 * 扫描驱动的日志输出
 */
public class LogHelper {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
