/*
 * Keeps the recent-conversation screen in step with app-wide broadcasts by routing each action to
 * the host fragment's stores, list and header views. Most branches change a store through the
 * host's DAOs and then call loadMessages or notifyAdapterChanged so the list shows the change.
 * Family actions update the family header item, and room-message broadcasts update the family
 * count or the at-me indicator. All state lives on the host, so the host must have created its
 * DAOs, list view and header views before broadcasts arrive.
 */
package com.obdario.chat.activity.recent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;

import app.helper.AppHelper;
import com.obdario.action.ActionConstants;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;

class RecentChatReceiver extends BroadcastReceiver {
	final RecentMessageFragment host;

	RecentChatReceiver(RecentMessageFragment f) {
		super();
		host = f;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing userid, or one that reads "null", reloads the whole list. A real id deletes
		// that user's recent entry and conversation, then drops the matching rows from the
		// in-memory list.
		if (ActionConstants.DELETE_RECENT_USER_ACTION.equals(intent.getAction())) {
			String userId = intent.getStringExtra("userid");
			if (TextParseUtil.isNullOrLiteralNull(userId)) {
				host.loadMessages();
				host.notifyAdapterChanged();
			} else {
				host.recentDao.deleteByUserId(userId);
				host.messageDao.deleteConversation(userId);
				if (null != host.messages) {
					if (host.messages.size() > 0) {
						for (int i = 0; i < host.messages.size(); i++) {
							if (host.messages.get(i).getUserid().equals(userId)) {
								host.messages.remove(host.messages.get(i));
							}
						}
						// Notifies only when the in-memory list was non-empty, because an empty
						// list has nothing to redraw.
						host.notifyAdapterChanged();
					}
				}
			}
		} else if (ActionConstants.CLEAR_UNREAD_ACTION.equals(intent.getAction())) {
			String userId = intent.getStringExtra("userid");
		} else if (ActionConstants.SHOW_TOP_TIPS_ACTION.equals(intent.getAction())) {
			host.showTopTipsDialog();
		} else if (ActionConstants.FRIEND_BLACK_ACTION.equals(intent.getAction())) {
			String userId = intent.getStringExtra("userid");
			if (null != host.recentDao) {
				// The black state is stored as 1 when the friend is blacklisted and 0 after
				// unblocking. The list is then reloaded so the row shows the new state.
				host.recentDao.updateBlackState(userId, 1);
				host.loadMessages();
			}
		} else if (ActionConstants.FRIEND_UNBLACK_ACTION.equals(intent.getAction())) {
			String userId = intent.getStringExtra("userid");
			if (null != host.recentDao) {
				host.recentDao.updateBlackState(userId, 0);
				host.loadMessages();
			}
		} else if (ActionConstants.UPDATE_DISTANCE_ACTION.equals(intent.getAction())) {
			String userId = intent.getStringExtra("userid");
			String avatar = intent.getStringExtra("avatar");
			String nickname = intent.getStringExtra("nickname");
			String distance = intent.getStringExtra("distance");
			// The stored distance changes only when the extra holds a real value. The list reloads
			// either way, as long as the DAO exists.
			if (!TextParseUtil.isNullOrLiteralNull(distance)) {
				host.recentDao.updateDistance(userId, distance);
			}
			if (null != host.recentDao) {
				host.loadMessages();
			}
		} else if (ActionConstants.NOT_DISTURB_ACTION.equals(intent.getAction())) {
			int isopen = intent.getIntExtra("isopen", 0);
			// An isopen of 1 turns do-not-disturb on and rebuilds its header along with the tips,
			// ad and chat room headers. Any other value turns it off and removes only the
			// do-not-disturb header.
			if (isopen == 1) {
				host.notDisturbOn = true;
				host.refreshNotDisturbHeader();
				host.showTopTips(true);
				host.refreshAdHeader();
				host.refreshChatRoomHeader();
			} else {
				host.notDisturbOn = false;
				if (null != host.notDisturbHeader) {
					host.listView2.removeHeaderView(host.notDisturbHeader);
				}
			}
			host.notifyAdapterChanged();
		} else if (ActionConstants.HIDE_STRANGER_ACTION.equals(intent.getAction())) {
			int num = intent.getIntExtra("isopen", 0);
			// The tips flag is the inverse of isopen: 1 hides the top tips and 0 shows them. Any
			// other value changes nothing.
			if (num == 1) {
				//开开启
				host.showTopTips(false);
			} else if (num == 0) {
				//关闭
				host.showTopTips(true);
			}
		} else if (ActionConstants.FAMILY_COUNT_ACTION.equals(intent.getAction())) {

			host.refreshFamilyCount();
		} else if (ActionConstants.FAMILY_OTHER_COUNT_ACTION.equals(intent.getAction())) {
			host.refreshFamilyCount();
		} else if (ActionConstants.ENTER_FAMILY_ACTION.equals(intent.getAction())) {
			//进入家族
			RecentMessage recentMessage = (RecentMessage) intent.getSerializableExtra("room_msg");
			// The header is updated only when the message's room matches the current family room.
			// The unread count falls back to 0 if the message DAO is missing.
			if (null != host.familyItem && null != recentMessage && TextParseUtil.isNotNullOrLiteralNull(recentMessage.getRoomID())
					&& recentMessage.getRoomID().equals(ApplicationBase.getFamilyRoomId())) {
				int count = 0;
				if (host.messageDao != null) {
					count = host.messageDao.countUnreadInRoom(ApplicationBase.getFamilyRoomId());
				}
				host.familyItem.showRecentMessage(count, recentMessage);
			}
		} else if (ActionConstants.EXIT_FAMILY_ACTION.equals(intent.getAction())) {
			//退出家族
			ApplicationBase.getUserInfo().setFamily(null);
			// Clears the user's family and sets a preference flag so the family item is rebuilt
			// later, then removes the header from the list.
			AppUtils.saveBooleanPreference("update_family_item", true);
			host.listView2.removeHeaderView(host.familyItem);
		} else if (ActionConstants.FAMILY_ROOM_MESSAGE_ACTION.equals(intent.getAction())) {
			// While the chat room activity instance is non-null, its messages are not reflected
			// here.
			if (null != ChatRoomChatActivity.instance) {
				return;
			}
			String messageRoomId = intent.getStringExtra("messageroomid");
			String msgText = intent.getStringExtra("msg_text");
			int num = intent.getIntExtra("msg_nums", 0);
			if (messageRoomId.equals(ApplicationBase.getFamilyRoomId())) {
				//更新家族的数字
				if (null != host.familyItem) {
					host.familyItem.showLastMessage(msgText, num);
				}
				// For the family room, the header's last message and count are updated and a
				// notification is shown. Any other room updates the play text and shows the at-me
				// marker instead.
				host.showMessageNotification(messageRoomId, msgText, true, num);
			} else {
				if (null != host.playNumsText) {
					String nickName = ApplicationBase.getUserInfo().getNickname();
					// strip the own nickname from the message text
					if (TextParseUtil.isNotNullOrLiteralNull(nickName)) {
						String targetText = AppHelper.concatStrings("", nickName);
						int index = msgText.indexOf(targetText);
						if (index > -1) {
							// Every occurrence of the built nickname text is removed before the
							// text is parsed as HTML.
							msgText = msgText.replace(targetText, "");
						}
					}
					host.playNumsText.setText(Html.fromHtml(msgText));
				}
				//@消息
				if (null != host.atMeText) {
					host.atMeText.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
