/*
 * Receives upload service events and mirrors them on the adapter's ChatMessage whose message ID
 * equals the upload ID. Progress updates the pace text. Errors and failed completions reset pace
 * to 0 and state to 4. A completion succeeds only with HTTP 200, a JSON body and errno 0; it then
 * sets the body to the returned mid, pace to 100 and state to 1. Each change is followed by
 * notifyDataSetChanged, and empty upload IDs are only logged.
 */
package com.obdario.chat.activity;

import android.text.TextUtils;

import com.alexbbb.uploadservice.AbstractUploadServiceReceiver;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.control.tools.AppLogs;
import com.dorrerel.parseJson.OperateJson;

import app.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传进度处理
 */
class UploadProgressReceiver extends AbstractUploadServiceReceiver
{
    final NewChatActivity activity;

    UploadProgressReceiver(NewChatActivity chatactivity)
    {
        super();
        activity = chatactivity;
    }

    @Override
    public void onProgress(String uploadId, int progress)
    {
        AppLogs.printLog(5, "AbstractUploadServiceReceiver", "The progress of the upload with ID " + uploadId + " is: " + progress);
        // An empty or null ID skips the lookup; the log line above has already run.
        if( TextUtils.isEmpty(uploadId) ){
        }else{
            ChatMessage m = activity.messageAdapter.findMessage(uploadId);
            // The found message is changed only when its ID equals this upload ID exactly.
            if( uploadId.equals(m.getMsgID()) ){
                // Pace is stored as text; e.g. progress 42 becomes the string 42.
                m.setPace(progress+"");
                activity.messageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onError(String uploadId, Exception exception)
    {
        AppLogs.printLog(5, "AbstractUploadServiceReceiver", AppHelper.newBuilderObject("Error in upload with ID: ", uploadId,". ").append(exception.getLocalizedMessage()).toString());
        if( TextUtils.isEmpty(uploadId) ){
        }else{
            ChatMessage m = activity.messageAdapter.findMessage(uploadId);
            if( uploadId.equals(m.getMsgID()) ){
                m.setPace("0");
                m.setState(4);//发送失败
                activity.messageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCompleted(String uploadId, int serverResponseCode, String serverResponseMessage)
    {
        AppLogs.printLog(5, "AbstractUploadServiceReceiver", "Upload with ID " + uploadId + " has been completed with HTTP " + serverResponseCode + ". " + "Response from server: " + serverResponseMessage);
        if( TextUtils.isEmpty(uploadId) ){
        }else{
            ChatMessage m = activity.messageAdapter.findMessage(uploadId);
            if( uploadId.equals(m.getMsgID()) ){
                // Success needs three checks in order: HTTP 200, a response that parses as JSON,
                // and errno 0, where a missing errno reads as -1 and so fails.
                if( serverResponseCode == 200 ){
                    JSONObject jsonObject = OperateJson.ReadJsonString(serverResponseMessage, false);

                    if( jsonObject != null ){
                        if (jsonObject.optInt("errno", -1) == 0){
                            AppLogs.printLog(5, "msglog", "消息已上传成功");
                            // If mid is absent, the JSONException is swallowed and the body stays
                            // empty, yet the message is still marked state 1.
                            String body="";
                            try {
                                body=jsonObject.getString("mid");
                            } catch (JSONException e) {
                            }
                            // The message body is replaced by the server's mid value.
                            m.setBody(body);
                            m.setPace("100");
                            m.setState(1);//发送成功，待确认送达
                            activity.messageAdapter.notifyDataSetChanged();
                        }else {
                            m.setPace("0");
                            m.setState(4);//发送失败
                            activity.messageAdapter.notifyDataSetChanged();
                        }
                    }else{
                        m.setPace("0");
                        m.setState(4);//发送失败
                        activity.messageAdapter.notifyDataSetChanged();
                    }

                }else{
                    m.setPace("0");
                    m.setState(4);//发送失败
                    activity.messageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

}
