// Stand-in for the android-upload-service library (com.alexbbb.uploadservice; obfuscated names, not
// available from a registry).
// A multipart/form-data upload request (obfuscated name i).
package com.alexbbb.uploadservice;

import android.content.Context;

public class i extends e_2 {
    public i(Context context, String uploadId, String url) {
        super(context, uploadId, url);
    }
}
