/*
 * Uploads params[0] through ServerApi.uploadBlogAttachment and then either hands the reply to a
 * callback or carries on with posting a video blog. doInBackground blanks the body on a failed or
 * non-200 call, a null-like body or a JSON errno other than "0". With a LiveScreenShareFragment
 * listener, onPostExecute only forwards that string under the stored type code; otherwise it reads
 * errno itself, starts a BlogPostTask with the returned url on "0", and calls dropUpload on the
 * other outcomes. The three-string constructor supplies the title, description, dynamicType and
 * both DAOs that this posting path uses.
 */
package com.obdario.net.request;

import android.content.Intent;
import android.widget.Toast;

import com.obdario.db.BlogDao;
import com.obdario.db.BlogTaskDao;
import com.obdario.e.blogtask.BlogPostTask;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.action.ActionConstants;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.live.Fragment.LiveScreenShareFragment;
import com.obdario.net.callback.ResultCallback;
import com.dorrerel.tools.SharePreferenceHelp;

import app.helper.AppHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicVideoUploadTask extends AsyncTaskBase {
    private BlogDao dynamicCacheDao;
    private BlogTaskDao dynamicDao;
    private ResultCallback listener = null;
    /**
     * Request code passed to onResult on the LiveScreenShareFragment path.
     */
    private int type = 0;
    private String title;
    private String description;
    /**
     * Also serves as the key for deleting the pending task and the cached blog, and is sent in the
     * broadcast and to BlogPostTask.
     */
    private String dynamicType;

    public DynamicVideoUploadTask(ResultCallback resultCallback, int type) {
        this.listener = resultCallback;
        this.type = type;
    }

    public DynamicVideoUploadTask(String title, String description, String type) {
        this.title = title;
        this.description = description;
        this.dynamicType = type;
        dynamicCacheDao = BlogDao.getInstance(
                SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
        dynamicDao = BlogTaskDao
                .getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(Object... params) throws JSONException {
        String resultStr = null;
        HttpHelper.HttpResult result;
        // The upload reads only params[0].
        result = ServerApi.uploadBlogAttachment((String)params[0]);
        if (result.success && result.code == 200) {
            resultStr = result.body;
        }
        if (!TextParseUtil.isNullOrLiteralNull(resultStr)) {
            JSONObject resultJson = AppUtils.parseJsonObject(resultStr, false);
            if (resultJson != null) {
                String errno = resultJson.optString("errno");
                if (TextParseUtil.isNotNullOrLiteralNull(errno) && !"0".equals(errno)) {
                    resultStr = "";
                }
            }
        } else {
            resultStr = "";
        }
        return resultStr;
    }

    @Override
    protected void onPostExecute(Object result) {
        Map<String, Object> resultMap = AppHelper.singletonMap("resultStr", (String) result);
        if (listener != null && listener instanceof LiveScreenShareFragment) {
            listener.onResult(type, resultMap);
        } else {
            String resultStr = (String) resultMap.get("resultStr");
            if (TextParseUtil.isNotNullOrLiteralNull(resultStr)) {
                JSONObject resultJson = AppUtils.parseJsonObject(resultStr, false);
                if (resultJson != null) {
                    String errno = resultJson.optString("errno");
                    String content = resultJson.optString("content");
                    // errno is compared as a string, so a numeric 0 in the JSON matches because
                    // optString renders it as "0".
                    if (errno.equals("0")) {
                        // A missing "url" key yields the empty string, which is still passed to
                        // BlogPostTask.
                        String url = resultJson.optString("url");
                        // Screen width and height are sent as strings, and dynamicType goes in
                        // last through AppHelper.appendTwo with an empty second part; the
                        // remaining arguments are fixed literals.
                        new BlogPostTask(null, 0, "" + DeviceUtils.getScreenWidth(),
                                "" + DeviceUtils.getScreenHeight(), url, title, description, 0, "", "svideo", "",
                                AppHelper.appendTwo(new StringBuilder(), dynamicType, ""))
                                        .execute();
                    } else {
                        dropUpload(content);
                    }
                } else {
                    // A body that AppUtils.parseJsonObject cannot read and an empty or null-like
                    // body both end in dropUpload with the same default message.
                    dropUpload("上传视频动态失败");
                }
            } else {
                dropUpload("上传视频动态失败");
            }
        }
    }

    /**
     * Shows the message. Then it drops the pending task and the cached blog keyed by dynamicType,
     * and broadcasts dynamicType so receivers can update.
     */
    private void dropUpload(String message) {
        Toast.makeText(ApplicationBase.instance, message, Toast.LENGTH_SHORT).show();
        dynamicDao.deleteByType(dynamicType);
        dynamicCacheDao.deleteByLocalId(dynamicType);
        ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.SEND_VIDEO_BLOG_SUCCESS_ACTION)
                .putExtra("dynamicType", dynamicType));
    }

}
