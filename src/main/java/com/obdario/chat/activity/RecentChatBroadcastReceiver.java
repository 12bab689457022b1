/*
 * Broadcast receiver that keeps RecentChatActivity's conversation list in step with app events,
 * branching on the intent action. A chat-list refresh without a user id reloads everything. With a
 * user id it deletes that user's recent entry and conversation from both DAOs and drops that
 * user's items from the in-memory list. Blacklist and unblacklist set the stored black state to 1
 * or 0 and reload. A user-info refresh stores a new distance and reloads. The do-not-disturb
 * setting toggles notDisturbEnabled and refreshes or removes header views.
 */
package com.obdario.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.action.ActionConstants;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.util.TextParseUtil;

class RecentChatBroadcastReceiver extends BroadcastReceiver {
    final RecentChatActivity activity;

    RecentChatBroadcastReceiver(RecentChatActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        int i = 0;
        if (ActionConstants.MSG_REFRESH_CHAT_LIST.equals(intent.getAction())) {
            String stringExtra = intent.getStringExtra("userid");
            // When isNullOrLiteralNull accepts the user id extra, a full reload replaces the
            // single-user delete.
            if (TextParseUtil.isNullOrLiteralNull(stringExtra)) {
                activity.loadRecentMessages();
                activity.setupStatusBar();
            } else {
                activity.recentDao.deleteByUserId(stringExtra);
                activity.msgDao.deleteConversation(stringExtra);
                // With a null or empty in-memory list the database rows are still deleted, but the
                // status bar is not rebuilt.
                if (activity.messageList != null && activity.messageList.size() > 0) {
                    // 只移除该用户的会话
                    while (i < activity.messageList.size()) {
                        if (activity.messageList.get(i).getUserid().equals(stringExtra)) {
                            activity.messageList.remove(activity.messageList.get(i));
                        } else {
                            i++;
                        }
                    }
                    activity.setupStatusBar();
                }
            }
        } else if (ActionConstants.MSG_REFRESH_CHAT_LIST_BY_USERID.equals(intent.getAction())) {
            intent.getStringExtra("userid");
        } else if (ActionConstants.FRIEND_BLACK_ACTION.equals(intent.getAction())) {
            String stringExtra2 = intent.getStringExtra("userid");
            // The DAO null check covers both the update and the reload; when the DAO is null the
            // broadcast changes nothing.
            if (activity.recentDao != null) {
                activity.recentDao.updateBlackState(stringExtra2, 1);
                activity.loadRecentMessages();
            }
        } else if (ActionConstants.FRIEND_UNBLACK_ACTION.equals(intent.getAction())) {
            String stringExtra2 = intent.getStringExtra("userid");
            if (activity.recentDao != null) {
                activity.recentDao.updateBlackState(stringExtra2, 0);
                activity.loadRecentMessages();
            }
        } else if (ActionConstants.USER_INFO_REFRESH_ACTION.equals(intent.getAction())) {
            String stringExtra2 = intent.getStringExtra("userid");
            intent.getStringExtra("avatar");
            intent.getStringExtra("nickname");
            String distance = intent.getStringExtra("distance");
            // The distance is written only when the extra is present.
            if (!TextParseUtil.isNullOrLiteralNull(distance)) {
                activity.recentDao.updateDistance(stringExtra2, distance);
            }
            if (activity.recentDao != null) {
                activity.loadRecentMessages();
            }
        } else if (ActionConstants.SETTING_DISTURB_ACTION.equals(intent.getAction())) {
            // isopen defaults to 0 when the extra is absent, so such a broadcast turns the mode
            // off.
            if (intent.getIntExtra("isopen", 0) == 1) {
                activity.notDisturbEnabled = true;
                activity.refreshNotDisturbHeader();
                activity.refreshAdHeader();
                activity.refreshChatRoomHeader();
            } else {
                activity.notDisturbEnabled = false;
                // When the mode is turned off, only the do-not-disturb header is removed; the ad
                // and chat-room headers are left as they are.
                activity.listView.removeHeaderView(activity.notDisturbHeadView);
            }
            activity.setupStatusBar();

        }
    }
}
