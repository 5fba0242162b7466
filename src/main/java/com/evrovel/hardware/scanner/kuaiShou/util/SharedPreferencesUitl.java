/*
 * Wraps one named SharedPreferences file and a single editor, offering boolean and string reads
 * and writes plus key removal. One instance is kept for the process, and each write or delete
 * commits at once, so the value is saved before the call returns.
 */
package com.evrovel.hardware.scanner.kuaiShou.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.honeywell.license.ActivationResult;

public class SharedPreferencesUitl {
    private static SharedPreferencesUitl preferencesUitl;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    public SharedPreferencesUitl(Context context, String name) {
        sharedPreferences = context.getSharedPreferences(name, Context.MODE_APPEND);
        editor = sharedPreferences.edit();
    }

    /**
     * 获取唯一的SharedPreferencesUitl
     */
    public static SharedPreferencesUitl getInstance(Context context, String name) {
        // The name is used only on the first call; later calls return the same file whatever name
        // they pass.
        if (preferencesUitl == null) {
            preferencesUitl = new SharedPreferencesUitl(context, name);
        }
        return preferencesUitl;
    }

    /**
     * 写入基本数据类型的数据,Boolean类型
     */
    public void write(String key, boolean data) {
        editor.putBoolean(key, data);
        editor.commit();
    }

    /**
     * 以字符串形式写入激活结果
     */
    public void write(String key, ActivationResult data) {
        // String.valueOf turns a null result into the text "null".
        editor.putString(key, String.valueOf(data));
        editor.commit();
    }

    /**
     * 将boolean数组逐个写入同一个键
     */
    public void write(String key, boolean[] values) {
        // Every element is put under the same key, so after commit that key holds only the last
        // element.
        for (int i = 0; i < values.length; i++) {
            editor.putBoolean(key, values[i]);
        }
        editor.commit();
        editor.apply();
    }

    /**
     * 读取数据,Boolean类型
     */
    public boolean read(String key, boolean data) {
        return sharedPreferences.getBoolean(key, data);
    }

    /**
     * 获取保存信息
     */
    public String read(String key, String defaultvalues) {
        return sharedPreferences.getString(key, defaultvalues);
    }

    /**
     * 读取boolean数组,每一项都从同一个键读取
     */
    public boolean[] read(String key, boolean[] data) {
        // Each slot reads the same key and falls back to the matching entry of data, so every slot
        // holds the stored value when the key exists.
        boolean[] values = new boolean[data.length];
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                values[i] = sharedPreferences.getBoolean(key, data[i]);
            }
        }
        return values;
    }

    /**
     * 基本数据类型中的删除
     */
    public void delete(String key) {
        editor.remove(key);
        editor.commit();
    }
}
