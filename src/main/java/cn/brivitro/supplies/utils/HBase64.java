/*
 * Turns bytes into a single-line Base64 string.
 */
package cn.brivitro.supplies.utils;

import android.util.Base64;

/**
 * BASE64编码（请求签名用）
 */
public class HBase64 {

    /**
     * 字节数组转BASE64字符串，不换行
     */
    public static String encode(byte[] data) {
        // NO_WRAP leaves out the line breaks Android's encoder would otherwise insert.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
