/*
 * Builds MD5 digests of a message joined with a key and renders them as Base64 text or as
 * uppercase hexadecimal. Text is turned into bytes with a caller-given charset, or UTF-8 for the
 * String overloads, hashed with MessageDigest and then encoded; the hex paths share the hexDigits
 * table.
 */
package cn.brivitro.supplies.api;

import Decoder.BASE64Encoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {
    public static  final  String UTF8="UTF-8";
    public static  final String GBK="GBK";

    /**
     * MD5加密
     */
    private static byte[] encryptMD5(byte[] data) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(data);
        return md5.digest();
    }
    /**
     * 将字节数组转换为BASE64字符串
     */
    private static String encryptBASE64(byte[] key) throws Exception {
        return (new BASE64Encoder()).encodeBuffer(key);
    }
    /**
     * 该方法拟定为BASE64+MD5算法，使用时本方法需再摄入密钥
     * @throws Exception
     */
    public static String digest(String CodeList,String key,String charset) throws Exception {
        // The key is appended to the message before hashing, so digest("ab","K",cs) hashes the
        // bytes of "abK"; the charset changes those bytes, and so the digest, for non-ASCII text.
        String result = encryptBASE64(encryptMD5((CodeList+key).getBytes(charset)));
        String lineSeparator = System.getProperty( "line.separator" );
        // When the platform separator is a bare "\n", every "\n" in the encoded text becomes
        // "\r\n", so callers get CRLF line breaks there.
        if(lineSeparator.equals("\n")){
            result = result.replaceAll("\\n", "\r\n");
        }
        return result;
    }

    /**
     * MD5算法，返回摘要的十六进制字符串（大写），使用时本方法需再摄入密钥
     * @throws Exception
     */
    public static String digests(String CodeList, String key, String charset) throws Exception {
        StringBuilder buf = new StringBuilder();
        for (byte b : encryptMD5((CodeList+key).getBytes(charset))) {
            // A byte is sign-extended to int before shifting, so the mask is needed: for
            // (byte)0xAB, b >>> 4 & 0xf is 0xA and b & 0xf is 0xB, giving "AB".
            buf.append(hexDigits[b >>> 4 & 0xf]).append(hexDigits[b & 0xf]);
        }
        String result = buf.toString();
        String lineSeparator = System.getProperty( "line.separator" );
        if(lineSeparator.equals("\n")){
            result = result.replaceAll("\\n", "\r\n");
        }
        return result;
    }
    public static String digest2(String InEcode, String key, String scanCodes, String sn) throws Exception {
        return encryptMD5(InEcode+key+scanCodes+sn);
    }

    public static byte[] encryptMd5(byte[] data) throws NoSuchAlgorithmException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(data);
        return md5.digest();
    }

    public static String encryptBase64(byte[] key) throws Exception {
        return (new BASE64Encoder()).encodeBuffer(key);
    }

    public static String encryptBASE64(String key) throws Exception {
        // trim removes any leading or trailing whitespace, such as line breaks, from the encoded
        // text.
        return (new BASE64Encoder()).encodeBuffer(key.getBytes(UTF8)).trim();
    }
    public static String encryptMD5(String key) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(key.getBytes(UTF8));
        byte[] bytes = md5.digest();
        // MD5 yields 16 bytes, so the result is always 32 hex characters.
        StringBuilder buf = new StringBuilder(bytes.length * 2);
        int len = bytes.length;
        for(int i = 0; i < len; i++) {
            byte b = bytes[i];
            buf.append(hexDigits[b >>> 4 & 0xf]);
            buf.append(hexDigits[b & 0xf]);
        }
        return new String(buf);
    }

    public static final char[] hexDigits =
            {'0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static void main(String[] args) throws Exception {
       System.out.println(DigestUtil.digest("示例ABC123","AAA","GBK"));
    }
}
