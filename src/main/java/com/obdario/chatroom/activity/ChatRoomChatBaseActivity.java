/*
 * Base chat-room activity that registers itself in ChatPushReceiver's room message listeners from
 * onCreate until onDestroy. It tracks foreground and background switches through the shared
 * ApplicationBase.firstLaunch flag. onStop clears the flag and sends a task broadcast when the top
 * running task belongs to another package. The next onResume sees the cleared flag, sets it again
 * and sends the foreground broadcast. Both message callbacks are empty here.
 */
package com.obdario.chatroom.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;

import com.obdario.chat.dao.MessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.notify.ChatPushReceiver;
import com.obdario.common.util.AppUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.BaseFragmentActivity;
import com.dorrerel.tools.SharePreferenceHelp;
import app.helper.AppHelper;

import java.util.List;

/**
 * 房间活动界面
 */
public class ChatRoomChatBaseActivity extends BaseFragmentActivity implements ChatPushReceiver.MessageListener {

    protected String userId = "";

    /**
     * 获取当前用户的 MessageDao
     */
    public MessageDao findContentView() {
        return AppHelper.loadChatUser(ApplicationBase.instance, "userid");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        createActivity(savedInstanceState, false);

        //注册聊天消息监听
        ChatPushReceiver.roomMessageListeners.add(this);

        // Until this line runs, userId holds the empty string set at its declaration.
        userId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChatPushReceiver.roomMessageListeners.remove(this);
    }

    @Override
    protected void onResume() {
        //在后台重启程序
        if (!ApplicationBase.firstLaunch) {
            ApplicationBase.firstLaunch = true;
            //应用切换到前台
            AppUtils.sendBroadcastR(this);
        }

        super.onResume();
    }

    @Override
    protected void onStop() {

        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is fetched. An empty list leaves bBackgroud false, so the app counts
        // as still in front.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);

        boolean bBackgroud = false;
        if (!runningTaskInfos.isEmpty()) {
            ComponentName componentName = runningTaskInfos.get(0).topActivity;
            String packageName = componentName.getPackageName();
            // A top activity from any other package means the app has gone to the background.
            if (!packageName.equals("com.jalreren")) {
                bBackgroud = true;
            }
        }

        if (bBackgroud) {
            // Clearing the flag here is what makes the next onResume send the foreground
            // broadcast.
            ApplicationBase.firstLaunch = false;
            AppUtils.sendTaskBroadcast(this);
        }

        super.onStop();
    }

    @Override
    public void onNewMessage(ChatMessage message) {

    }

    @Override
    public void onReadMessage(String message_id) {

    }
}
