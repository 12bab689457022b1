// Stand-in for the android-upload-service library (com.alexbbb.uploadservice; not available from a
// registry).
// A multipart/form-data upload request.
package com.alexbbb.uploadservice;

import android.content.Context;

public class MultipartUploadRequest extends HttpUploadRequest {
    public MultipartUploadRequest(Context context, String uploadId, String url) {
        super(context, uploadId, url);
    }
}
