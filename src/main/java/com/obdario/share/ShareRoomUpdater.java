package com.obdario.share;

import android.content.Intent;

import com.obdario.action.ActionConstants;
import com.obdario.common.util.AppUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;

import org.json.JSONObject;

final class ShareRoomUpdater implements Runnable {
    ShareRoomUpdater(String roomid,String blogid){
        this.roomId =  roomid;
        this.blogId = blogid;
    }
    final String roomId;
    final String blogId;

    @Override
    public void run() {
        // A blocking server call, so run this off the main thread.
        HttpHelper.HttpResult submitResult = ServerApi.submitShareLog(roomId, blogId);
        // Stored room, blog and source are cleared right after submitting, whatever the result.
        AppUtils.saveStringPair("share_roomid", "", "share_blogid", "");
        AppUtils.saveStringPreference("share_from", "");
        //处理分享结果刷新请求
        try {
            JSONObject shareJsonObject = AppUtils.parseJsonObject(submitResult.body, true);
            // The refresh broadcast goes out only when errno is present and 0; any exception is
            // swallowed.
            if (shareJsonObject != null && shareJsonObject.has("errno") && shareJsonObject.optInt("errno") == 0) {
                Intent intent = new Intent(ActionConstants.SHARE_RESULT_INVITE_REFRESH_NOTICE_ACTION);
                ApplicationBase.instance.sendBroadcast(intent);
            }
        }catch (Exception e){
            
        }
    }
}
