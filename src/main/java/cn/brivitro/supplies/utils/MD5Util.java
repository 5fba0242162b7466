/*
 * Returns the 16-byte MD5 digest of a string's UTF-8 bytes.
 */
package cn.brivitro.supplies.utils;

import java.security.MessageDigest;

/**
 * MD5摘要（请求签名用）
 */
public class MD5Util {

    /**
     * 字符串按UTF-8取MD5摘要，返回16字节
     */
    public static byte[] MD5Byte(String str) throws Exception {
        // A new digest object is made on each call, so calls share no state.
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        return md5.digest(str.getBytes("UTF-8"));
    }
}
