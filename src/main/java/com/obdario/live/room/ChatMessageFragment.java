/*
 * Fragment that adds itself to ChatPushReceiver's static listener list on create and removes
 * itself on detach. Pushed chat messages and read receipts therefore reach onNewMessage and
 * onReadMessage only while it is attached.
 */
package com.obdario.live.room;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.notify.ChatPushReceiver;
import com.obdario.control.init.ApplicationBase;
import com.dorrerel.tools.SharePreferenceHelp;

public class ChatMessageFragment extends Fragment implements ChatPushReceiver.MessageListener {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragment会监听消息推送过来的数据
        ChatPushReceiver.chatListeners.add(this);
        SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
    }

    /**
     * 收到新消息
     *
     * @param chatMessage 消息实体
     */
    @Override
    public void onNewMessage(ChatMessage chatMessage) {

    }

    /**
     * 收到已读回执
     *
     * @param msgId 消息id
     */
    @Override
    public void onReadMessage(String msgId) {

    }

    /**
     * 界面销毁的时候退出监听
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // The list is static, so without this removal the receiver would keep holding and calling
        // this fragment after it is detached.
        ChatPushReceiver.chatListeners.remove(this);
    }
}
