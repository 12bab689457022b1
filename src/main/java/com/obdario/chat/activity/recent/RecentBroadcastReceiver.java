/*
 * Keeps the recent-chat fragment in step with app-wide broadcasts by switching on the intent's
 * action. Depending on the action it deletes conversations, changes flags or distance and reloads,
 * toggles the do-not-disturb and top-box headers, updates family counts and messages, or shows
 * chat-room text. Only the first action that matches is handled.
 */
package com.obdario.chat.activity.recent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;

import com.obdario.action.ActionConstants;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;

import app.helper.AppHelper;

class RecentBroadcastReceiver extends BroadcastReceiver {
    final RecentChatFragment fragment;

    RecentBroadcastReceiver(RecentChatFragment recentChatFragment) {
        this.fragment = recentChatFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int i;
        // With no user id, the conversation is not deleted here and the whole list is reloaded
        // from the DAO. With an id, the row is deleted from both DAOs and from the list held in
        // memory.
        if (ActionConstants.MSG_DELETE_CONVERSATION.equals(intent.getAction())) {
            String stringExtra = intent.getStringExtra("userid");
            if (TextParseUtil.isNullOrLiteralNull(stringExtra)) {
                this.fragment.loadRecentMessages();
                this.fragment.notifyAdapterChanged();
            } else {
                this.fragment.recentMsgDao.deleteByUserId(stringExtra);
                this.fragment.chatMsgDao.deleteConversation(stringExtra);
                if (this.fragment.recentMessages != null && this.fragment.recentMessages.size() > 0) {
                    int i2 = 0;
                    // The index moves on only when nothing was removed, so adjacent matches are
                    // not skipped. For example, removing A from [A, A, B] takes out index 0 twice,
                    // then keeps B at 0, and the loop ends at 1.
                    while (i2 < this.fragment.recentMessages.size()) {
                        if (this.fragment.recentMessages.get(i2).getUserid().equals(stringExtra)) {
                            this.fragment.recentMessages.remove(this.fragment.recentMessages.get(i2));
                        } else {
                            i2++;
                        }
                    }
                    // The adapter is notified only when the list was non-empty on entry.
                    this.fragment.notifyAdapterChanged();
                }
            }
        } else if (ActionConstants.MSG_RECENT_USER_UPDATE.equals(intent.getAction())) {
            intent.getStringExtra("userid");
        } else if (ActionConstants.MSG_SHOW_TOP_CHAT.equals(intent.getAction())) {
            // Shows the fragment's top-chat dialog.
            this.fragment.showTopChatDialog();
        } else if (ActionConstants.MSG_RECENT_FLAG_ON.equals(intent.getAction())) {
            String stringExtra2 = intent.getStringExtra("userid");
            // Flag on and flag off set the flag column to 1 or 0 and reload, and are skipped
            // entirely while the DAO is null.
            if (this.fragment.recentMsgDao != null) {
                this.fragment.recentMsgDao.updateFlag(stringExtra2, 1);
                this.fragment.loadRecentMessages();
            }
        } else if (ActionConstants.MSG_RECENT_FLAG_OFF.equals(intent.getAction())) {
            String stringExtra3 = intent.getStringExtra("userid");
            if (this.fragment.recentMsgDao != null) {
                this.fragment.recentMsgDao.updateFlag(stringExtra3, 0);
                this.fragment.loadRecentMessages();
            }
        } else if (ActionConstants.MSG_UPDATE_USER_INFO.equals(intent.getAction())) {
            String stringExtra4 = intent.getStringExtra("userid");
            intent.getStringExtra("avatar");
            intent.getStringExtra("nickname");
            String stringExtra5 = intent.getStringExtra("distance");
            // Only the distance extra is stored, and only when the helper accepts it. The list is
            // then reloaded if the DAO exists.
            if (!TextParseUtil.isNullOrLiteralNull(stringExtra5)) {
                this.fragment.recentMsgDao.updateDistance(stringExtra4, stringExtra5);
            }
            if (this.fragment.recentMsgDao != null) {
                this.fragment.loadRecentMessages();
            }
        } else if (ActionConstants.MSG_NOT_DISTURB_CHANGED.equals(intent.getAction())) {
            // A missing isopen extra counts as 0, which means off. Turning on sets the flag and
            // rebuilds the not-disturb, top-box, ad and chat-room headers. Turning off only
            // removes the not-disturb header if one was created.
            if (intent.getIntExtra("isopen", 0) == 1) {
                this.fragment.notDisturbEnabled = true;
                this.fragment.refreshNotDisturbHeader();
                this.fragment.refreshTopBox(true);
                this.fragment.showAdHeader();
                this.fragment.showChatRoomHeader();
            } else {
                this.fragment.notDisturbEnabled = false;
                if (this.fragment.notDisturbHeader != null) {
                    this.fragment.listView3.removeHeaderView(this.fragment.notDisturbHeader);
                }
            }
            this.fragment.notifyAdapterChanged();
        } else if (ActionConstants.MSG_HEADER_SWITCH_CHANGED.equals(intent.getAction())) {
            int intExtra = intent.getIntExtra("isopen", 0);
            // isopen 1 passes false to refreshTopBox and 0 passes true. Any other value changes
            // nothing, and a missing extra reads as 0.
            if (intExtra == 1) {
                this.fragment.refreshTopBox(false);
            } else if (intExtra == 0) {
                this.fragment.refreshTopBox(true);
            }
        } else if (ActionConstants.MSG_FAMILY_COUNT_UPDATE.equals(intent.getAction())) {
            // Both family-count actions run the same update.
            this.fragment.updateFamilyCount();
        } else if (ActionConstants.MSG_FAMILY_COUNT_REFRESH.equals(intent.getAction())) {
            this.fragment.updateFamilyCount();
        } else if (ActionConstants.MSG_REFRESH_CHAT_MESSAGE_COUNT.equals(intent.getAction())) {
            RecentMessage recentMessage = (RecentMessage) intent.getSerializableExtra("room_msg");
            // Only acts when the family item exists and the broadcast carries a message whose room
            // id equals the family room id. The unread count shown falls back to 0 when there is
            // no message DAO.
            if (this.fragment.familyItem != null && recentMessage != null && TextParseUtil.isNotNullOrLiteralNull(recentMessage.getRoomID()) && recentMessage.getRoomID().equals(ApplicationBase.getFamilyRoomId())) {
                if (this.fragment.chatMsgDao != null) {
                    i = this.fragment.chatMsgDao.countUnreadInRoom(ApplicationBase.getFamilyRoomId());
                } else {
                    i = 0;
                }
                this.fragment.familyItem.showRecentMessage(i, recentMessage);
            }
        } else if (ActionConstants.MSG_QUIT_FAMILY.equals(intent.getAction())) {
            // Leaving the family clears it from the global user info, sets the update_family_item
            // preference and takes the family header off the list.
            ApplicationBase.getUserInfo().setFamily(null);
            AppUtils.saveBooleanPreference("update_family_item", true);
            this.fragment.listView3.removeHeaderView(this.fragment.familyItem);
        } else if (ActionConstants.MSG_CHATROOM_MESSAGE.equals(intent.getAction()) && ChatRoomChatActivity.instance == null) {
            String stringExtra6 = intent.getStringExtra("messageroomid");
            String stringExtra7 = intent.getStringExtra("msg_text");
            int intExtra2 = intent.getIntExtra("msg_nums", 0);
            // A message for the family room updates the family item's last message and count,
            // notifies the fragment and stops there. Other rooms fall through to the header views.
            if (stringExtra6.equals(ApplicationBase.getFamilyRoomId())) {
                if (this.fragment.familyItem != null) {
                    this.fragment.familyItem.showLastMessage(stringExtra7, intExtra2);
                }
                this.fragment.notifyNewMessage(stringExtra6, stringExtra7, true, intExtra2);
                return;
            }
            if (this.fragment.playNumsView != null) {
                String nickname = ApplicationBase.getUserInfo().getNickname();
                // The string built from the user's own nickname is cut out of the text before it
                // is shown, and the result is rendered as HTML.
                if (TextParseUtil.isNotNullOrLiteralNull(nickname)) {
                    String concatStrings = AppHelper.concatStrings("", nickname);
                    if (stringExtra7.indexOf(concatStrings) > -1) {
                        stringExtra7 = stringExtra7.replace(concatStrings, "");
                    }
                }
                this.fragment.playNumsView.setText(Html.fromHtml(stringExtra7));
            }
            if (this.fragment.atMeView != null) {
                // Any non-family chat-room message makes the at-me marker visible.
                this.fragment.atMeView.setVisibility(View.VISIBLE);
            }
        }
    }
}
