/*
 * Opens the family chat room from the family header item and then clears the host's unread state.
 * It also broadcasts that a family was entered, which the list's receiver uses to refresh that
 * header.
 */
package com.obdario.chat.activity.recent;

import android.content.Intent;

import com.obdario.action.ActionConstants;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.View.FamilyChatroomItem;

class FamilyClickListener implements FamilyChatroomItem.FamilyClickListener {
	final RecentMessageFragment host;

	FamilyClickListener(RecentMessageFragment f) {
		host = f;
	}

	@Override
	public void onFamilyClick() {
		// Does nothing when the message room id is null or the literal text "null", so a user
		// without a usable family room gets no navigation and keeps the unread count.
		if (!TextParseUtil.isNullOrLiteralNull(ApplicationBase.getUserInfo().getFamily().getMessageroomid())) {
			Intent intent = new Intent(host.getActivity(), ChatRoomChatActivity.class);
			intent.putExtra("room_id", ApplicationBase.getUserInfo().getFamily().getMessageroomid());
			intent.putExtra("familyid", ApplicationBase.getUserInfo().getFamily().getId());
			intent.putExtra("type", 0);
			host.startActivity(intent);

			// Runs only after the chat room activity has been started, so the count is cleared
			// only when the room actually opens.
			host.clearUnread();
			host.getActivity().sendBroadcast(new Intent(ActionConstants.ENTER_FAMILY_ACTION));
		}
	}
}
