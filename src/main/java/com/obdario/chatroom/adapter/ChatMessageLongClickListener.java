/*
 * Turns long presses on chat avatars into roomInfo events. A received-message avatar reports its
 * row position as event 8. A gift header reports the tapped user id as event 9, unless that id is
 * null, literal-null or the current user's.
 */
package com.obdario.chatroom.adapter;

import android.view.View;

import com.jalreren.R;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天消息气泡长按事件处理
 */
class ChatMessageLongClickListener implements View.OnLongClickListener
{
    final ChatRoomChatAdapter adapter;
    
    ChatMessageLongClickListener(ChatRoomChatAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    @Override
    public boolean onLongClick(View v)
    {
        Map<String, Object> params = new HashMap<>();
        switch (v.getId()){

            case R.id.left_iv_headpic:
                int position = (int) v.getTag();
                params.put("position", position);
                adapter.roomInfo.onDataReceived(8, params);
                break;
            case R.id.gift_new_header_left:
            case R.id.gift_new_header_right:
                String id = (String) v.getTag();
                if(!TextParseUtil.isNullOrLiteralNull(id)){
                    if (!ApplicationBase.userInfo.getUserid().equals(id)) {
                        params.put("fromUserId", id);
                        adapter.roomInfo.onDataReceived(9, params);
                    }
                }
        }
        // Returns true for every view, so Android treats each long press as consumed.
        return true;
    }
}
