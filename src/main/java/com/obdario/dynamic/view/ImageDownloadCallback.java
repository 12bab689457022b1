/*
 * Finishes a media download for a MyBlogActivity row. The saved file's path is stored as a
 * preference keyed by the blog id, then posted to the activity's mHandler as message 2023 with the
 * path as obj. Errors only compute an error code, and cancellations do nothing.
 */
package com.obdario.dynamic.view;

import android.os.Message;

import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.html.HttpHelper;

import java.io.File;

import org.xutils.common.Callback;

class ImageDownloadCallback implements Callback.CommonCallback<File> {
    final MyBlogActivity activity;
    final BlogEntity entity;
    final int position;

    ImageDownloadCallback(MyBlogActivity activity, int position, BlogEntity entity) {
        this.activity = activity;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onCancelled(Callback.CancelledException cancelledException) {
    }

    @Override
    public void onError(Throwable ex, boolean z) {
        HttpHelper.getXutilsErrorCode(ex);
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(File result) {
        if (result != null) {
            String strPath = result.getPath();
            if (TextParseUtil.isNotNullOrLiteralNull(strPath)) {
                // position works as a media kind here: 1 saves under the video preference and any
                // other value under the audio one. The same value is sent in arg1.
                if (this.position == 1) {
                    AppUtils.saveVideoPathPreference(this.entity.getId(), strPath);
                } else {
                    AppUtils.saveAudioPathPreference(this.entity.getId(), strPath);
                }
                Message msg = Message.obtain();
                msg.what = 2023;
                msg.arg1 = this.position;
                msg.obj = strPath;
                this.activity.mHandler.sendMessage(msg);
            }
        }
    }
}
