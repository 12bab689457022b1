/*
 * xUtils string callback for a request about one blog on the details screen. On a JSON reply with
 * errno 0 it has the activity apply the praise to that blog and its image view. Any other errno
 * posts the server's msg text to the activity handler as message 4. Errors only go through
 * HttpHelper's error-code handling, and cancel and finish do nothing.
 */
package com.obdario.dynamic.view;

import android.os.Message;
import android.widget.ImageView;

import com.obdario.html.HttpHelper;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.dynamic.entity.BlogEntity;

import org.json.JSONObject;
import org.xutils.common.Callback;

class BlogLoadCallback implements Callback.CommonCallback<String> {
    final Dynamic_Details_Activity activity;
    final BlogEntity blog;
    final ImageView imageView;

    BlogLoadCallback(Dynamic_Details_Activity activity, BlogEntity blog, ImageView imageView) {
        this.activity = activity;
        this.blog = blog;
        this.imageView = imageView;
    }

    @Override
    public void onCancelled(Callback.CancelledException arg0) {
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        HttpHelper.getXutilsErrorCode(throwable);
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(String result) {
        // Null or literal-null bodies and replies that don't parse as JSON are dropped without
        // feedback.
        if (TextParseUtil.isNotNullOrLiteralNull(result)) {
            JSONObject json = AppUtils.parseJsonObject(result, false);
            if (json != null) {
                if (json.optInt("errno") == 0) {
                    activity.praiseBlog(blog, imageView);
                } else {
                    Message msg = new Message();
                    msg.what = 4;
                    msg.obj = json.optString("msg");
                    activity.handler.sendMessage(msg);
                }
            }
        }
    }
}
