/*
 * Click handler for the room list that decides whether a tapped room opens its chat or shows a
 * room-full dialog.
 */
package com.obdario.chatroom.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.util.TextParseUtil;

class RoomItemClickListener implements AdapterView.OnItemClickListener {
    final ChatRoomListActivity activity;

    RoomItemClickListener(ChatRoomListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChatRoomEntity entity = (ChatRoomEntity) parent.getItemAtPosition(position);
        if (entity != null) {
            // Rooms without user data are ignored, because the full-room check needs its count and
            // max.
            if (entity.getUsers() == null) {
                return;
            }
            // A role above zero opens the room whatever its occupancy. Otherwise the room opens
            // only while count is below max; for example, count "50" with max "50" shows the
            // dialog instead. Role, count and max go through Integer.parseInt, so a non-numeric
            // value throws NumberFormatException.
            if (!TextParseUtil.isNullOrLiteralNull(entity.getRole()) && Integer.parseInt(entity.getRole()) > 0) {
                this.activity.openRoomChat(entity);
            } else if (Integer.parseInt(entity.getUsers().getCount()) >= Integer.parseInt(entity.getUsers().getMax())) {
                Intent intent = new Intent(this.activity, AlertDialogActivity.class);
                intent.putExtra("from", "ChatRoomList");
                intent.putExtra("title", "温馨提示");
                intent.putExtra("content", "聊天室人满了，请稍后再试。");
                intent.putExtra("ok_text", "我知道了");
                this.activity.startActivity(intent);
            } else {
                this.activity.openRoomChat(entity);
            }
        }
    }
}
