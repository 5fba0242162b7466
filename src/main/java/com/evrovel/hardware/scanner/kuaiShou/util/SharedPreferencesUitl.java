package com.evrovel.hardware.scanner.kuaiShou.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.honeywell.license.ActivationResult;

public class SharedPreferencesUitl {
    private static SharedPreferencesUitl preferencesUitl;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    public SharedPreferencesUitl(Context con, String name) {
        sharedPreferences = con.getSharedPreferences(name, Context.MODE_APPEND);
        editor = sharedPreferences.edit();
    }

    /**
     * 获取唯一的SharedPreferencesUitl
     */
    public static SharedPreferencesUitl getInstance(Context con, String name) {
        // Only the first name ever opens a file; later names reuse it.
        if (preferencesUitl == null) {
            preferencesUitl = new SharedPreferencesUitl(con, name);
        }
        return preferencesUitl;
    }

    /**
     * 写入基本数据类型的数据,Boolean类型
     */
    public void write(String keyString1, boolean data) {
        editor.putBoolean(keyString1, data);
        // commit() writes synchronously before returning.
        editor.commit();
    }

    /**
     * 以字符串形式写入激活结果
     */
    public void write(String keyString1, ActivationResult data) {
        // String.valueOf stores "null" for a null result.
        editor.putString(keyString1, String.valueOf(data));
        editor.commit();
    }

    /**
     * 将boolean数组逐个写入同一个键
     */
    public void write(String keyString1, boolean[] bytes) {
        // Each put replaces the previous one, so the key ends up holding the last element. An
        // empty array writes nothing.
        for (int i = 0; i < bytes.length; i++) {
            editor.putBoolean(keyString1, bytes[i]);
        }
        editor.commit();
        editor.apply();
    }

    /**
     * 读取数据,Boolean类型
     */
    public boolean read(String keyStrong1, boolean data) {
        return sharedPreferences.getBoolean(keyStrong1, data);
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
    public boolean[] read(String keyString1, boolean[] data) {
        boolean[] bytes = new boolean[data.length];
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                // Every slot gets the same stored value when the key exists; each data[i] is used
                // only when it is absent.
                bytes[i] = sharedPreferences.getBoolean(keyString1, data[i]);
            }
        }
        return bytes;
    }

    /**
     * 基本数据类型中的删除
     */
    public void delete(String keyString1) {
        editor.remove(keyString1);
        editor.commit();
    }
}
