/*
 * Sends one form POST and returns the reply text. The body is written as GBK bytes, with timeouts
 * of 15 s to connect and 30 s to read. Any status other than 200 is thrown as an exception. The
 * reply is read fully and decoded as UTF-8, and the connection is disconnected on every path.
 */
package cn.brivitro.supplies.api;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * http请求
 */
public class HttpHeper {

    /**
     * POST表单（值已按GBK做URL编码），返回服务器应答文本（UTF-8）
     */
    public static String httpUrlConnectionPost(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=GBK");
            OutputStream out = conn.getOutputStream();
            // The body must already be URL-encoded; here it is only turned into GBK bytes.
            out.write(body.getBytes("GBK"));
            out.close();
            // Any code other than 200 fails, including other 2xx codes, and the code is put in the
            // exception message.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            in.close();
            // Decoding happens only after all bytes are collected, so a multi-byte character split
            // across two 4096-byte reads stays whole.
            return buf.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
