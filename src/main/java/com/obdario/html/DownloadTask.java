/*
 * Downloads a URL into a local file over HttpURLConnection and reports progress and outcome to an
 * Android Handler as Messages with what codes 2022, 2023 and 2024. It can also fetch a URL as a
 * Bitmap through Apache HttpClient. Set url, filePath and extra through the constructor and
 * setters first, then call download, which blocks, or startThread, which runs download on a new
 * DownloadThread. Every message carries extra, so one Handler can tell several tasks apart.
 */
package com.obdario.html;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.obdario.common.util.AppUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.StrUtil;
import com.dorrerel.tools.SharePreferenceHelp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownloadTask {

    /**
     * Most recent thread made by startThread; each call replaces it with a new one.
     */
    Thread thread = null;

    private String url;
    private Handler handler;
    /**
     * Null or empty makes download pick a temporary media path and store it here, so later calls
     * reuse that file.
     */
    private String filePath = null;
    private int extra = 0;
    /**
     * When true, download keeps the existing file, starts from its length and measures percent
     * against the totalSize field.
     */
    private boolean resume = false;
    private long totalSize = 0;

    public DownloadTask(String url, Handler handler) {
        this.url = url;
        this.handler = handler;
    }

    public DownloadTask() {
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    // 消息类型 2022: 下载进度, 2023: 下载完成, 2024: 下载失败
    public boolean download() {
        InputStream input = null;
        FileOutputStream output = null;
        try {
            if (StrUtil.isEmpty(filePath)) {
                filePath = MediaManager.createTempMediaPath();
            }
            File f = new File(filePath);
            // Passes !resume to AppUtils.createFile and goes on only if it returns true; otherwise
            // control falls through to the 2024 failure message.
            if (AppUtils.createFile(f, resume ? false : true)) {
                long size = 0;
                if (resume) {
                    try {
                        RandomAccessFile rfile = new RandomAccessFile(f, "");
                        // The length already on disk is the offset to resume from; if reading it
                        // fails, size stays 0 and no Range header is sent.
                        size = rfile.length();
                    } catch (Exception e) {
                        AppLogs.logException(e);
                    }
                }

                URL urlHttp = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) urlHttp.openConnection();
                conn.setRequestProperty("User-Agent", HttpHelper.buildUserAgent());
                conn.setRequestProperty("", HttpHelper.buildUserAgent());
                conn.setRequestProperty("X-API-TOKEN", SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("token"));
                // 断点续传时从已下载的长度开始请求
                if (size > 0) {
                    // For example, size 1000 and totalSize 5000 request bytes=1000-5000.
                    String range = "bytes=" + size + "-" + totalSize;
                    conn.setRequestProperty("Range", range);
                }
                input = conn.getInputStream();
                if (input != null) {
                    int percent = 0;
                    byte[] buffer = new byte[1024];
                    int length;
                    // These locals shadow the field; count covers only the bytes read by this
                    // call.
                    long totalSize = 0, count = 0;
                    if (this.resume) {
                        totalSize = this.totalSize;
                        if (size > 0) {
                            // Announces the share already on disk before reading, e.g. 2500 of
                            // 10000 bytes sends 25.
                            percent = (int) (size * 100 / totalSize);
                            this.sendProgress(2022, percent);
                        }
                    } else {
                        totalSize = conn.getContentLength();
                    }
                    // Opened in append mode, so new bytes follow whatever the file already holds.
                    output = new FileOutputStream(filePath, true);
                    while ((length = input.read(buffer)) != -1) {
                        output.write(buffer, 0, length);
                        count += length;
                        int count_percent = (int) ((count * 100) / totalSize);
                        // A message goes out only when the whole percentage rises, e.g. count 512
                        // of 2048 gives 25, so reading 1 KB chunks does not send one message per
                        // read.
                        if (count_percent > percent) {
                            percent = count_percent;
                            sendProgress(2022, percent);
                        }
                    }
                    try {
                        output.flush();
                    } catch (Exception e) {
                        AppLogs.logException(e);
                    }
                    try {
                        // Syncing to the device before sending 2023 means a receiver that opens
                        // filePath sees the written bytes.
                        output.getFD().sync();
                    } catch (Exception e) {
                        AppLogs.logException(e);
                    }
                    this.sendStatus(2023, filePath);
                    return true;
                }
            }
        } catch (Exception ex) {
            AppLogs.logException(ex);
        } finally {
            try {
                if (input != null)
                    input.close();
            } catch (IOException e1) {
                AppLogs.logException(e1);
            }
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e1) {
                AppLogs.logException(e1);
            }
        }
        // Reached after any caught exception, a false from createFile or a null stream; obj is
        // null for failures.
        this.sendStatus(2024, null);
        return false;
    }

    /**
     * Sends a GET with the short timeout and the app User-Agent, and decodes the body only on
     * status 200. Returns null on any other status, a failed decode, a recycled bitmap or a caught
     * exception.
     */
    public Bitmap fetchBitmap() {
        Bitmap bitmap = null;
        HttpGet request = new HttpGet(url);
        HttpHelper.setupRequest(request, false);
        try {
            DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
            HttpResponse response = defaultHttpClient.execute(request);
            if (response != null) {
                StatusLine status = response.getStatusLine();
                if (status.getStatusCode() == HttpStatus.SC_OK) {
                    InputStream stream = response.getEntity().getContent();
                    if (stream != null) {
                        try {
                            bitmap = BitmapFactory.decodeStream(stream);
                        } catch (OutOfMemoryError e2) {
                            // On OutOfMemoryError it asks for a collection and decodes once more
                            // from the same stream; an Error thrown by that second decode passes
                            // out of this method, since the outer catch takes only Exception.
                            System.gc();
                            bitmap = BitmapFactory.decodeStream(stream);
                        } catch (Exception e) {
                            AppLogs.logException(e);
                        }
                    }
                    if (bitmap != null) {
                        if (!bitmap.isRecycled()) {
                            return bitmap;
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLogs.logException(e);
        }
        return null;
    }

    public void startThread() {
        thread = new DownloadThread(this);
        thread.start();
    }

    /**
     * Progress messages put the percent in arg1 and extra in arg2; with no Handler nothing is
     * sent.
     */
    private void sendProgress(int what, int percent) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = what;
            msg.arg1 = percent;
            msg.arg2 = extra;
            handler.sendMessage(msg);
        }
    }

    /**
     * Status messages put the result in obj, which is the saved file path on success, and extra in
     * both arg1 and arg2.
     */
    private void sendStatus(int what, Object obj) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = what;
            msg.obj = obj;
            msg.arg1 = extra;
            msg.arg2 = extra;
            handler.sendMessage(msg);
        }
    }
}
