/*
 * Stores the local path of a finished file download for the detail screen. The path is kept both
 * in the activity's encodedBlogId field and in the audio path preference keyed by the activity's
 * blogId.
 */
package com.obdario.dynamic.view;

import java.io.File;

import org.xutils.common.Callback;

import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.html.HttpHelper;

class FileDownloadCallback implements Callback.CommonCallback<File> {
    final Dynamic_Details_Activity activity;

    FileDownloadCallback(Dynamic_Details_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable ex, boolean z) {
        HttpHelper.getXutilsErrorCode(ex);
    }

    @Override
    public void onCancelled(Callback.CancelledException cancelledException) {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(File result) {
        // Null files and unusable paths are ignored, as are errors and cancellations, so whatever
        // path was stored before stays in place.
        if (result != null) {
            String strPath = result.getPath();
            if (TextParseUtil.isNotNullOrLiteralNull(strPath)) {
                this.activity.encodedBlogId = strPath;
                AppUtils.saveAudioPathPreference(this.activity.blogId, strPath);
            }
        }
    }
}
