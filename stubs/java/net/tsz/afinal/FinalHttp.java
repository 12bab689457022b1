// Stand-in for the afinal library (net.tsz.afinal; distributed as a jar only).
// download(url, target, resume, callback) fetches url into the file target on a worker thread
// (continuing a partial file with a Range request when resume is true) and reports to the
// callback on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FinalHttp {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String charset = "UTF-8";
    private int timeoutMs = 10000;

    public void configCharset(String charset) {
        this.charset = charset;
    }

    public void configTimeout(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void download(final String url, final String target, final boolean isResume, final AjaxCallBack<File> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = new File(target);
                HttpURLConnection connection = null;
                try {
                    long existing = isResume && file.exists() ? file.length() : 0;
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(timeoutMs);
                    connection.setReadTimeout(timeoutMs);
                    connection.setRequestProperty("Accept-Charset", charset);
                    if (existing > 0) {
                        connection.setRequestProperty("Range", "bytes=" + existing + "-");
                    }
                    final int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                        final String message = connection.getResponseMessage();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(new IOException("HTTP " + code), code, message);
                            }
                        });
                        return;
                    }
                    boolean append = code == HttpURLConnection.HTTP_PARTIAL;
                    long current = append ? existing : 0;
                    long length = connection.getContentLengthLong();
                    final long total = length < 0 ? -1 : length + current;
                    File parent = file.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file, append);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            current += n;
                            final long now = current;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onLoading(total, now);
                                }
                            });
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(file);
                        }
                    });
                } catch (final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e, 0, e.getMessage());
                        }
                    });
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }, "FinalHttp").start();
    }
}
