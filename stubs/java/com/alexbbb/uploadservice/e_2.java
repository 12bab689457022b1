// Stand-in for the android-upload-service library (com.alexbbb.uploadservice; obfuscated names, not
// available from a registry).
// An upload request (obfuscated name e_2): a(path, field, fileName, contentType) adds a file,
// a(name, value) a header, b(name, value) a form field, a(userAgent) the user agent and
// a(retries) how often a failed upload is retried.
package com.alexbbb.uploadservice;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class e_2 {
    final Context context;
    final String uploadId;
    final String url;
    final List<String[]> files = new ArrayList<>();
    final Map<String, String> headers = new LinkedHashMap<>();
    final Map<String, String> parameters = new LinkedHashMap<>();
    String userAgent;
    int maxRetries;

    protected e_2(Context context, String uploadId, String url) {
        this.context = context;
        this.uploadId = uploadId;
        this.url = url;
    }

    /** fileName and contentType may be null: the file's own name and application/octet-stream. */
    public void a(String path, String parameterName, String fileName, String contentType) {
        files.add(new String[]{path, parameterName, fileName, contentType});
    }

    public void a(String name, String value) {
        headers.put(name, value);
    }

    public void b(String name, String value) {
        parameters.put(name, value);
    }

    public void a(String userAgent) {
        this.userAgent = userAgent;
    }

    public void a(int maxRetries) {
        this.maxRetries = maxRetries;
    }
}
