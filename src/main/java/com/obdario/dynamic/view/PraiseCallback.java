/*
 * Completes a praise request for a MyBlogActivity row. On errno 0 it increments the activity's
 * praise count string, shows it, and calls praiseBlog with the stored entity, position and image
 * view. Any other errno sends the server's msg to the activity's mHandler as message 2. Errors,
 * cancellations and empty or unparseable replies change nothing.
 */
package com.obdario.dynamic.view;

import android.os.Message;
import android.widget.ImageView;

import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.html.HttpHelper;

import org.json.JSONObject;
import org.xutils.common.Callback;

class PraiseCallback implements Callback.CommonCallback<String> {
    final MyBlogActivity activity;
    final BlogEntity entity;
    final ImageView imageView;
    final int position;

    PraiseCallback(MyBlogActivity activity, BlogEntity entity, int position, ImageView imageView) {
        this.activity = activity;
        this.entity = entity;
        this.position = position;
        this.imageView = imageView;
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
    public void onSuccess(String result) {
        JSONObject jsonObject;
        if (TextParseUtil.isNotNullOrLiteralNull(result) && (jsonObject = AppUtils.parseJsonObject(result, false)) != null) {
            if (jsonObject.optInt("errno") == 0) {
                // incrementCountString takes and returns a string, so the count is kept as text
                // between updates and set on the view directly.
                this.activity.praiseCount = this.activity.incrementCountString(this.activity.praiseCount);
                this.activity.praiseCountView.setText(this.activity.praiseCount);
                this.activity.praiseBlog(this.entity, this.position, this.imageView);
                return;
            }
            Message msg = new Message();
            msg.what = 2;
            msg.obj = jsonObject.optString("msg");
            this.activity.mHandler.sendMessage(msg);
        }
    }
}
