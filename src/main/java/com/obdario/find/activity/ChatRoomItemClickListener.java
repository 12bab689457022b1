/*
 * Decides what a tap on a chat-room row does. Rooms without a users object are ignored. Members
 * with a positive role enter directly. Everyone else enters only while the room is below its user
 * limit, and otherwise sees a "room full" alert dialog.
 */
package com.obdario.find.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.util.TextParseUtil;

class ChatRoomItemClickListener implements AdapterView.OnItemClickListener {
	final FindActivity activity;

	ChatRoomItemClickListener(FindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// The list has a header view added without data, so a tap on the header yields null here
		// and the early return covers it.
		ChatRoomEntity chatRoom = (ChatRoomEntity) adapterView.getItemAtPosition(i);
		if (chatRoom == null) {
			return;
		}
		if (chatRoom.getUsers() != null) {
			// Role is a numeric string. A blank or literal "null" role counts as zero and falls
			// through to the capacity check.
			if (!TextParseUtil.isNullOrLiteralNull(chatRoom.getRole()) && Integer.parseInt(chatRoom.getRole()) > 0) {
				activity.startChatRoomActivity(chatRoom);
			} else {
				// Count and max are strings parsed as ints. For example, count "50" with max "50"
				// counts as full and shows the alert, while "49" enters. A non-numeric value
				// throws NumberFormatException.
				if (Integer.parseInt(chatRoom.getUsers().getCount()) >= Integer.parseInt(chatRoom.getUsers().getMax())) {
					Intent intent = new Intent(activity, AlertDialogActivity.class);
					intent.putExtra("from", "ChatRoomList");
					intent.putExtra("title", "温馨提示");
					intent.putExtra("content", "聊天室人满了，请稍后再试。");
					intent.putExtra("ok_text", "我知道了");
					activity.startActivity(intent);
				} else {
					activity.startChatRoomActivity(chatRoom);
				}
			}
		}
	}
}
