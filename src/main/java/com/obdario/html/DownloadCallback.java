/*
 * Writes an OkHttp response body into the file fileName under dir and reports to a
 * HttpClient.DownloadListener. A transport failure goes straight to onDownloadFailed. onResponse
 * streams the body in chunks of up to 2048 bytes, calls onProgress after each chunk and calls
 * onDownloadSuccess after a flush.
 */
package com.obdario.html;

import com.obdario.common.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class DownloadCallback implements Callback {

    final HttpClient.DownloadListener listener;
    final String dir;
    final String fileName;

    DownloadCallback(HttpClient.DownloadListener listener, String dir, String fileName) {
        this.listener = listener;
        this.dir = dir;
        this.fileName = fileName;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        listener.onDownloadFailed();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        InputStream is = null;
        byte[] buf = new byte[2048];
        int len;
        FileOutputStream fos = null;
        // 储存下载文件的目录
        AppUtils.ensureDirectory(dir);
        try {
            is = response.body().byteStream();
            long total = response.body().contentLength();
            File file = new File(dir, fileName);
            fos = new FileOutputStream(file);
            long sum = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // Percent of bytes written so far against the declared body length, e.g. sum 1536
                // of total 6144 gives 25.
                int progress = (int) (sum * 1.0f / total * 100);
                listener.onProgress(progress);
            }
            // Success is reported only after the whole body has been read; any exception while
            // reading, writing or notifying reports failure instead.
            fos.flush();
            listener.onDownloadSuccess();
        } catch (Exception e) {
            listener.onDownloadFailed();
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // be closed.
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
                // 关闭失败时忽略
            }
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                // 关闭失败时忽略
            }
        }
    }

}
