// Stand-in for the android-upload-service library (com.alexbbb.uploadservice; not available from a
// registry).
// startUpload(request) sends the request on a worker thread as a multipart/form-data POST and
// broadcasts its progress on getActionBroadcast() to this app: extra "id" the upload id and
// "status" 1 progress ("progress" percent), 2 completed ("serverResponseCode",
// "serverResponseMessage") or 3 error ("errorException"). A failed attempt is retried up to the
// request's retry count.
package com.alexbbb.uploadservice;

import android.content.Context;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class UploadService {
    static final String ACTION_BROADCAST = "com.alexbbb.uploadservice.broadcast.status";
    static final int STATUS_IN_PROGRESS = 1;
    static final int STATUS_COMPLETED = 2;
    static final int STATUS_ERROR = 3;

    private static final String BOUNDARY = "-------UploadServiceBoundary" + System.nanoTime();
    private static final String CRLF = "\r\n";

    public static String getActionBroadcast() {
        return ACTION_BROADCAST;
    }

    public static void startUpload(final HttpUploadRequest request) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Exception last = null;
                for (int attempt = 0; attempt <= request.maxRetries; attempt++) {
                    try {
                        upload(request);
                        return;
                    } catch (IOException e) {
                        last = e;
                    }
                }
                Intent intent = status(request, STATUS_ERROR);
                intent.putExtra("errorException", last);
                request.context.sendBroadcast(intent);
            }
        }, "UploadService").start();
    }

    private static void upload(HttpUploadRequest request) throws IOException {
        long total = 0;
        for (String[] file : request.files) {
            total += new File(file[0]).length();
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setChunkedStreamingMode(0);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            if (request.userAgent != null) {
                connection.setRequestProperty("User-Agent", request.userAgent);
            }
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            for (Map.Entry<String, String> parameter : request.parameters.entrySet()) {
                out.write(("--" + BOUNDARY + CRLF
                        + "Content-Disposition: form-data; name=\"" + parameter.getKey() + "\"" + CRLF + CRLF
                        + parameter.getValue() + CRLF).getBytes(StandardCharsets.UTF_8));
            }
            long sent = 0;
            int lastPercent = -1;
            byte[] buffer = new byte[8192];
            for (String[] file : request.files) {
                File f = new File(file[0]);
                String fileName = file[2] != null ? file[2] : f.getName();
                String contentType = file[3] != null ? file[3] : "application/octet-stream";
                out.write(("--" + BOUNDARY + CRLF
                        + "Content-Disposition: form-data; name=\"" + file[1] + "\"; filename=\"" + fileName + "\"" + CRLF
                        + "Content-Type: " + contentType + CRLF + CRLF).getBytes(StandardCharsets.UTF_8));
                InputStream in = new FileInputStream(f);
                try {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        sent += n;
                        int percent = total > 0 ? (int) (sent * 100 / total) : 100;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            Intent progress = status(request, STATUS_IN_PROGRESS);
                            progress.putExtra("progress", percent);
                            request.context.sendBroadcast(progress);
                        }
                    }
                } finally {
                    in.close();
                }
                out.write(CRLF.getBytes(StandardCharsets.UTF_8));
            }
            out.write(("--" + BOUNDARY + "--" + CRLF).getBytes(StandardCharsets.UTF_8));
            out.flush();
            out.close();

            int code = connection.getResponseCode();
            InputStream body = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            if (body != null) {
                int n;
                while ((n = body.read(buffer)) > 0) {
                    response.write(buffer, 0, n);
                }
                body.close();
            }
            Intent done = status(request, STATUS_COMPLETED);
            done.putExtra("serverResponseCode", code);
            done.putExtra("serverResponseMessage", new String(response.toByteArray(), StandardCharsets.UTF_8));
            request.context.sendBroadcast(done);
        } finally {
            connection.disconnect();
        }
    }

    private static Intent status(HttpUploadRequest request, int status) {
        Intent intent = new Intent(ACTION_BROADCAST);
        intent.setPackage(request.context.getPackageName());
        intent.putExtra("id", request.uploadId);
        intent.putExtra("status", status);
        return intent;
    }
}
