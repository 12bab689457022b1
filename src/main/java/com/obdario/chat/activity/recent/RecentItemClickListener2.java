/*
 * Opens the right screen for a tapped recent-conversation row after marking its messages read.
 * Reserved ids either open the visitor record screen or the plain chat screen, the stranger
 * aggregate row opens the stranger list, and every other row opens the new chat screen. Afterwards
 * it asks the host to redraw and broadcasts that a family was entered.
 */
package com.obdario.chat.activity.recent;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.helper.AppHelper;
import com.obdario.action.ActionConstants;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.RecentStrangerChatActivityNew;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.constants.UserConstants;
import com.obdario.view.activity.VisitorRecordActivity;
import com.obdario.chat.adapter.RecentMessageAdapter;

class RecentItemClickListener2 implements AdapterView.OnItemClickListener {
	final RecentMessageFragment host;

	RecentItemClickListener2(RecentMessageFragment f) {
		host = f;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RecentMessage recentMessage = (RecentMessage) parent.getItemAtPosition(position);
		// Returns before any navigation if the host's message DAO is not ready.
		if (null == host.messageDao) {
			return;
		}
		host.messageDao.markMessagesRead(recentMessage.getUserid());
		// The stranger aggregate row keeps its stored count, while every other row resets its
		// new-message count to 0 in both the store and the row object.
		if (!recentMessage.getMsgID().equals(RecentMessageAdapter.strangerMsgId)) {
			host.recentDao.updateNewNum(recentMessage.getUserid(), 0);
			recentMessage.setNewNum(0);
		}
		// Distances below 0.01 are raised to 0.01, so a stored 0.004 becomes "0.01" while 2.5
		// stays "2.5". The value is passed on as a string.
		String distance = AppHelper.newBuilderFrom("").append(recentMessage.getDistance() < 0.01 ? 0.01 : recentMessage.getDistance()).append("").toString();
		if (UserConstants.CheckNumberIsMishu(recentMessage.getUserid())) {
			// Of the reserved ids, only "9001" leads to the visitor record screen, and that screen
			// receives no extras.
			if ("9001".equals(recentMessage.getUserid())) {
				Intent intent = new Intent(host.getActivity(), VisitorRecordActivity.class);
				host.getActivity().startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(host.getActivity(), ChatActivity.class);
				intent.putExtra("userid", recentMessage.getUserid());
				intent.putExtra("friendShowName", recentMessage.getShowName());
				intent.putExtra("distance", distance);
				host.getActivity().startActivity(intent);
			}
		} else if (recentMessage.getMsgID().equals(RecentMessageAdapter.strangerMsgId)) {
			Intent intent = new Intent();
			intent.setClass(host.getActivity(), RecentStrangerChatActivityNew.class);
			host.getActivity().startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.setClass(host.getActivity(), NewChatActivity.class);
			intent.putExtra("userid", recentMessage.getUserid());
			intent.putExtra("friendShowName", recentMessage.getShowName());
			intent.putExtra("distance", distance);
			host.getActivity().startActivity(intent);
		}
		host.notifyAdapterChanged();

		// This broadcast is sent after any row tap, not only for family rows.
		host.getActivity().sendBroadcast(new Intent(ActionConstants.ENTER_FAMILY_ACTION));
	}
}
