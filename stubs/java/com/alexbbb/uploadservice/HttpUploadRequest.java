// Stand-in for the android-upload-service library (com.alexbbb.uploadservice; not available from a
// registry).
// An upload request: addFileToUpload adds a file, addHeader a header, addParameter a form field,
// setCustomUserAgent the user agent and setMaxRetries how often a failed upload is retried.
package com.alexbbb.uploadservice;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class HttpUploadRequest {
    final Context context;
    final String uploadId;
    final String url;
    final List<String[]> files = new ArrayList<>();
    final Map<String, String> headers = new LinkedHashMap<>();
    final Map<String, String> parameters = new LinkedHashMap<>();
    String userAgent;
    int maxRetries;

    protected HttpUploadRequest(Context context, String uploadId, String url) {
        this.context = context;
        this.uploadId = uploadId;
        this.url = url;
    }

    /** fileName and contentType may be null: the file's own name and application/octet-stream. */
    public void addFileToUpload(String path, String parameterName, String fileName, String contentType) {
        files.add(new String[]{path, parameterName, fileName, contentType});
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void addParameter(String name, String value) {
        parameters.put(name, value);
    }

    public void setCustomUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }
}
