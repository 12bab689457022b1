/*
 * Dispatches clicks on chat row views by view id, reading the message, user id or row position
 * that the adapter stored in the view's tags. Voice messages go back through the adapter's
 * listener.onMessageAction. Avatars, images and the read-state icon are reported to
 * roomInfo.onDataReceived with an event code, and system rows go to showFamilyIntro. A received
 * voice message that is not yet downloaded is first fetched through downloadVoice, whose result
 * arrives in AudioDownloadListener.
 */
package com.obdario.chatroom.adapter;

import android.content.Intent;
import android.view.View;

import app.helper.AppHelper;
import com.jalreren.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.common.util.DownloadTask;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.html.ServerApi;
import com.obdario.nearby.view.UserInfoDetailActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天消息气泡视图事件处理
 */
class ChatMessageClickListener implements View.OnClickListener
{
    /**
     * Owning adapter, also read back by AudioDownloadListener through this field.
     */
    final ChatRoomChatAdapter adapter;

    ChatMessageClickListener(ChatRoomChatAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 播放音频，需要先下载
     */
    private void downloadVoice(ChatMessage msg,int position)
    {
        ChatRoomChatAdapter chatAdapter = adapter;
        // Marks this row as playing and sets the activity's countdownFinished flag before the
        // download starts; AudioDownloadListener resets both when the download ends.
        chatAdapter.playingPosition = position;
        if(ChatRoomChatActivity.instance != null)
        {
            ChatRoomChatActivity.instance.countdownFinished = true;
        }
        String audioUrl = ServerApi.getMessageUrl(msg.getBody());
        // State 11 is written both to the in-memory message and, by message id, through the object
        // that AppHelper.loadChatUser returns.
        msg.setState(11);

        AppHelper.loadChatUser(ApplicationBase.instance, "userid").updateState(msg.getMsgID(), 11);

        // 下载音频文件
        DownloadTask downloadTask = new DownloadTask(audioUrl, new AudioDownloadListener(this, msg, position), true);
        // The file is named after the message id under StoragePaths.audioDir; for example, id 42
        // gives audioDir/42.amr.
        downloadTask.setFilePath(StoragePaths.audioDir + "/" + msg.getMsgID() + ".amr");
        downloadTask.start();
        // Refreshes the list so the row shows state 11 while the download runs.
        chatAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void onClick(View v)
    {
        ChatMessage msg, msgTemp;
        switch (v.getId())
        {
            case R.id.gift_new_header_left:
            // The tag is a user id. Another user's id is reported as event 11 under fromUserId,
            // while the current user's own id opens UserInfoDetailActivity directly. A null or
            // literal-null id does nothing.
            case R.id.gift_new_header_right:// 头像点击事件
                String id = (String) v.getTag();
                if(!TextParseUtil.isNullOrLiteralNull(id)){
                    if (!ApplicationBase.userInfo.getUserid().equals(id)) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("fromUserId", id);
                        adapter.roomInfo.onDataReceived(11, params);
                    } else {
                        Intent intent = new Intent(adapter.context, UserInfoDetailActivity.class);
                        intent.putExtra("userid", ApplicationBase.userInfo.getUserid());
                        adapter.context.startActivity(intent);
                    }
                }
                break;
            case R.id.left_rel_sound_layout:// 点击接收音频事件
                msg = (ChatMessage) v.getTag();
                // The row position is kept under a second tag keyed by the layout id; only
                // messages with commType 2 are handled.
                int position = (int)v.getTag(R.id.left_rel_sound_layout);
                if (msg.getCommType() == 2)
                {
                    // State 4 downloads. State 6 goes to the listener if a local file name is
                    // already set and downloads again if not. Any other state goes straight to the
                    // listener.
                    if (msg.getState() == 4)
                    {// 未下载
                        downloadVoice(msg,position);
                    }
                    else if (msg.getState() == 6)
                    {// 下载失败
                        if (!TextParseUtil.isNullOrLiteralNull(msg.getLocalFileName()))
                        {
                            ChatRoomChatAdapter chatAdapter = adapter;
                            if (null != chatAdapter.listener)
                            {
                                chatAdapter.listener.onMessageAction(msg, position, chatAdapter);
                            }
                        }
                        else
                        {
                            downloadVoice(msg,position);
                        }
                    }
                    else
                    {
                        ChatRoomChatAdapter chatAdapter = adapter;
                        if (null != chatAdapter.listener)
                        {
                            chatAdapter.listener.onMessageAction(msg, position, chatAdapter);
                        }
                    }
                }
                break;
            case R.id.left_iv_headpic:// 接收头像
                // Here the tag is an Integer row position, not a message; the user id is taken
                // after the last underscore, so a_b_123 gives 123, and a string with no underscore
                // is used whole.
                int positionHeader = (Integer) v.getTag();
                msgTemp = adapter.messages.get(positionHeader);

                Intent intent = new Intent(adapter.context, UserInfoDetailActivity.class);

                String fromUserId = msgTemp.getFromUserid();
                int lastIndex = fromUserId.lastIndexOf("_");
                intent.putExtra("userid", fromUserId.substring(lastIndex + 1));
                intent.putExtra("indexFrom", 0);
                Map<String,Object> params = new HashMap<>();
                params.put("position", positionHeader);
                // The row position is reported to roomInfo as event 10.
                adapter.roomInfo.onDataReceived(10, params);
                break;
            case R.id.left_message_pic:// 点击接收图片事件
                msgTemp = (ChatMessage) v.getTag();
                // A null or literal-null message id is ignored; otherwise the message is sent as
                // event 1 under the key item.
                if (!TextParseUtil.isNullOrLiteralNull(msgTemp.getMsgID()))
                {
                    Map<String, Object> param = AppHelper.singletonMap("item", msgTemp);
                    adapter.roomInfo.onDataReceived(1, param);
                }
                break;
            case R.id.right_ll_sound_layout:// 点击发送音频事件
                msg = (ChatMessage) v.getTag();
                // Sent voice messages skip the download states and go directly to the listener
                // with their row position.
                int positionRight = (int)v.getTag(R.id.right_ll_sound_layout);
                if (msg.getCommType() == 2)
                {
                    ChatRoomChatAdapter chatAdapter = adapter;
                    if (null != chatAdapter.listener)
                    {
                        chatAdapter.listener.onMessageAction(msg, positionRight, chatAdapter);
                    }
                }
                break;
            case R.id.right_message_pic:// 点击发送图片事件
                msgTemp = (ChatMessage) v.getTag();
                if (!TextParseUtil.isNullOrLiteralNull(msgTemp.getMsgID()))
                {
                    Map<String, Object> param = AppHelper.singletonMap("item", msgTemp);
                    adapter.roomInfo.onDataReceived(1, param);
                }
                break;
            case R.id.right_iv_text_readState_iv:
                msg = (ChatMessage)v.getTag();
                // Only messages in state 4 are reported, as event 6 under the key chatMessage.
                if (msg.getState() == 4)
                {
                    Map<String, Object> param = AppHelper.singletonMap("chatMessage", msg);
                    adapter.roomInfo.onDataReceived(6, param);
                }
                break;
            case R.id.right_iv_headpic:
                // Opens the current user's own profile without reading any tag.
                Intent intentRight = new Intent(adapter.context, UserInfoDetailActivity.class);
                intentRight.putExtra("userid", ApplicationBase.userInfo.getUserid());
                adapter.context.startActivity(intentRight);
                break;
            case R.id.system_info:
                // The tag text is passed to showFamilyIntro; a null or literal-null tag does
                // nothing.
                String value = (String) v.getTag();
                if(!TextParseUtil.isNullOrLiteralNull(value)){
                    adapter.showFamilyIntro(value);
                }
                break;
        }
    }

}
