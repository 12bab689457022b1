/*
 * Performs a photo complaint in two passes of one TaskMessage callback. While posted is false, it
 * reads the complaint type from the payload and the photo id from the extra, and calls
 * ServerApi.complainPhoto with the activity's userId. It then builds a reply whose payload says
 * whether errno was 0 and whose result holds the message text, and queues and posts it. Once
 * posted, the payload flag chooses between a fixed success toast and a toast of the result text.
 */
package com.obdario.more.view;

import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.ToastUtil;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;

import org.json.JSONException;
import org.json.JSONObject;

class ReportResultCallback implements ResultListener {
	/** 照片activity对象的引用 */
    final PhotosActivity activity;

    /**
     * 构造函数.
     * @param acvtivity 照片activity对象
     */
    ReportResultCallback(PhotosActivity acvtivity) {
        this.activity = acvtivity;
    }

    @Override
    public void onResult(TaskMessage tm) {
        // 尚未投递时执行举报请求
        if (!tm.posted){
            int complainType = (Integer)tm.getPayload();//获取参数
            Long photoId = ((Long) tm.getExtra()).longValue();
            
            String povType = String.valueOf(complainType);
            String complainReason = "";

            final String srcUserId = activity.userId;
            // The payload starts as false, so every failure path leaves it false and the later
            // pass shows the result text.
            final TaskMessage sm = new TaskMessage(Boolean.valueOf(false));//可回传任意对象
            HttpHelper.HttpResult result = ServerApi.complainPhoto(photoId, povType, complainReason, srcUserId);
            if (result.success) {
                HttpHelper.ParseResult pr = HttpHelper.ParseResult.parse(result.body, 0);
                if (pr.errno == 0) {
                    sm.setPayload(Boolean.valueOf(true));
                }
                // If the content is not JSON or has no "content" key, the raw response body
                // becomes the shown text.
                try {
                    JSONObject json = new JSONObject(pr.content);
                    sm.setResult(json.getString("content"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppLogs.logException(e);
                    sm.setResult(result.body);
                }
            } else {
                sm.setResult(result.body);
            }
            // 投递结果
            tm.getTask().addRecycled(sm);
            // 任务处理结束
            tm.getTask().postResult();
        // 已投递的结果处理
        } else {
            if((Boolean) tm.getPayload()){
                //举报成功
                ToastUtil.getInstance().showBottomToast(activity, "举报成功");
                return;
            }
            //举报失败
            ToastUtil.getInstance().showBottomToast(activity, tm.getResult().toString());
        }
    }
}
