/*
 * Performs HTTP GET, JSON POST and file downloads, each on its own new thread, and reports results
 * through Callback or DownloadCallback on that thread. get and post turn a 200 response with a
 * non-empty body into onSuccess and report failures through onFail. download handles a 302 by
 * opening the Location URL itself and streams the body to saveFile while reporting percentage
 * progress. It stops when the static mCancelDownload flag is set and deletes the partial file, and
 * that flag is shared by every download and cleared when a new one starts.
 */
package com.brivitro.version.manager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

public class HttpService {

    /**
     * 连接超时时间
     */
    public static final int HTTP_CONNECT_TIMEOUT = 3000;
    /**
     * 读取数据超时时间
     */
    public static final int HTTP_READ_TIMEOUT = 3000;
    /**
     * 是否取消下载Apk文件标记
     */
    public static boolean mCancelDownload = false;

    /**
     * 是否取消下载Apk文件
     */
    public static void setCancelDownload(boolean cancelDownload) {
        // The worker thread reads this flag on every chunk of whichever download is running.
        mCancelDownload = cancelDownload;
    }

    public interface Callback {
        void onSuccess(String msg);

        void onFail(Exception e);
    }

    public interface DownloadCallback {
        /**
         * progress is a whole percent, and totalBytes is the server's Content-Length, which is -1
         * when the length is unknown.
         */
        void onDownloadProgress(long totalBytes, long readyBytes, long progress);

        void onDownloadFinish();

        void onDownloadFail(Exception e);
    }

    /**
     * get请求
     */
    public static void get(final String url, final Callback callback) {
        // With a null callback nothing is requested at all.
        if (callback == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = getR(url);
                    // A non-200 status, where getR returns null, and an empty body both end in
                    // onFail.
                    if (response != null && response.length() > 0) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFail(new Exception("接口请求失败."));
                    }
                } catch (IOException e) {
                    callback.onFail(e);
                }
            }
        }).start();
    }

    /**
     * post请求
     */
    public static void post(final String url, final String sign, final String body, final Callback callback) {
        if (callback == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = postR(url, sign, body);
                    if (response != null && response.length() > 0) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFail(new Exception("接口请求失败."));
                    }
                } catch (Exception e) {
                    callback.onFail(e);
                }
            }
        }).start();
    }

    /**
     * 下载文件
     */
    public static void download(final String downloadUrl, final String saveFile, final DownloadCallback callback) {
        if (callback == null) return;
        // Cleared before the worker starts so that a cancel left over from an earlier download
        // does not stop this one at once.
        setCancelDownload(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    downloadR(downloadUrl, saveFile, callback);
                } catch (IOException e) {
                    callback.onDownloadFail(e);
                }
            }
        }).start();
    }

    /**
     * Sends body as UTF-8 JSON with the signature in the x-sign header, and returns the joined
     * response lines or null for any non-200 status.
     */
    private static String postR(String uri, String sign, String body) throws Exception {
        URL url = new URL(uri);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-type", "application/json");
        conn.setRequestProperty("x-sign", sign);//请求签名
        conn.setReadTimeout(HTTP_READ_TIMEOUT);
        conn.setConnectTimeout(HTTP_CONNECT_TIMEOUT);
        conn.setDoOutput(true);
        conn.setDoInput(true);
        DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
        dos.write(body.getBytes(Charset.forName("UTF-8"))); // 写入请求的字符串
        dos.flush();
        dos.close();
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            InputStream inputStream = conn.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder response = new StringBuilder();
            String line;
            // readLine drops line terminators, so a multi-line body comes back joined into one
            // line.
            while ((line = bufferedReader.readLine()) != null) {
                response.append(line);
            }
            return response.toString();
        }
        return null;
    }

    private static String getR(String uri) throws IOException {
        URL url = new URL(uri);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET"); // 设置请求方法为GET
        conn.setReadTimeout(HTTP_READ_TIMEOUT); // 设置读取超时为3秒
        conn.setConnectTimeout(HTTP_CONNECT_TIMEOUT); // 设置连接网络超时为3秒
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            InputStream inputStream = conn.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                response.append(line);
            }
            return response.toString();
        } else {
            return null;
        }
    }

    private static void downloadR(String downloadUrl, String saveFile, DownloadCallback callback) throws IOException {
        System.out.println("下载=" + downloadUrl + " 保存=" + saveFile);
        URL url = new URL(downloadUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        // Automatic redirects are off for this first request so that a 302 can be handled below by
        // opening its Location URL. This first connection gets no explicit timeouts, while the
        // second one gets the 3 s limits.
        conn.setInstanceFollowRedirects(false); // 不允许302跳转
        conn.connect();
        int code = conn.getResponseCode();
        System.out.println("下载 code=" + code);
        if (code == HttpURLConnection.HTTP_MOVED_TEMP) {
            String redirectUrl = conn.getHeaderField("Location"); // 获取302重定向的真实下载地址
            conn = (HttpURLConnection) new URL(redirectUrl).openConnection();
            conn.setRequestMethod("GET");
            conn.setReadTimeout(HTTP_READ_TIMEOUT); // 设置读取超时为3秒
            conn.setConnectTimeout(HTTP_CONNECT_TIMEOUT); // 设置连接网络超时为3秒
            conn.connect();
            saveDownloadFile(conn, saveFile, callback);
        } else if (code == HttpURLConnection.HTTP_OK) {
            saveDownloadFile(conn, saveFile, callback);
        } else {
            // Other codes, including 301, are reported through the callback rather than thrown.
            callback.onDownloadFail(new IOException("HTTP " + code));
        }
    }

    private static void saveDownloadFile(HttpURLConnection conn, String saveFile, DownloadCallback callback) throws IOException {
        InputStream inputStream = conn.getInputStream();
        long total = conn.getContentLength(); // 获取下载内容的总长度
        int progress = 0;
        long readyBytes = 0;
        callback.onDownloadProgress(total, 0, 0);
        // The file is created or truncated before any bytes arrive, so even an empty response
        // leaves a file behind.
        FileOutputStream outputStream = new FileOutputStream(saveFile);//保存到本地文件
        byte[] buffer = new byte[1024];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            // Checked before writing, so the chunk read after cancellation is discarded.
            if (mCancelDownload) {
                // 取消下载
                break;
            }
            outputStream.write(buffer, 0, len);
            readyBytes += len;
            // Progress is reported only when the whole percent changes. With total 2048 and full
            // 1024-byte chunks, the first chunk gives 50 and the second gives 100.
            int prog = (int) (readyBytes * 1.0 / total * 100);
            if (progress != prog) {
                // 更新进度
                progress = prog;
                callback.onDownloadProgress(total, readyBytes, progress);
            }
        }
        // A cancelled download closes both streams, deletes the partial file and calls neither
        // onDownloadFinish nor onDownloadFail.
        if (mCancelDownload) {
            // 下载被取消了, 终止下载并且删除本地文件
            setCancelDownload(false);
            outputStream.close();
            inputStream.close();
            File file = new File(saveFile);
            if (file.exists()) {
                file.delete();
            }
            return;
        }
        // Finish is reported before the streams are closed.
        callback.onDownloadFinish();
        outputStream.close();
        inputStream.close();
    }

}
