/*
 * Carries out the long-press menu for a row of the recent-chat fragment. Pick 0 deletes one
 * conversation, pick 1 deletes all of them, pick 2 unpins and pick 3 pins, with other picks
 * ignored. Pinning stores a "chat_msg_top" plus user id preference and sets the DAO top column to
 * 1 or 0, then reloads. Both delete branches broadcast a count refresh and then a
 * delete-conversation action with no user id. RecentBroadcastReceiver answers that action with a
 * full reload of the list.
 */
package com.obdario.chat.activity.recent;

import android.content.Intent;

import com.obdario.action.ActionConstants;
import com.obdario.cache.db.UserDetailDao;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.util.AppUtils;
import com.obdario.control.init.ApplicationBase;
import com.dorrerel.tools.SharePreferenceHelp;

import app.helper.AppHelper;

import java.util.ArrayList;
import java.util.Iterator;

class RecentMessageMenuListener implements MenuDialog.OnItemPickListener {
    /**
     * Row the menu was opened for. Its user id forms the pin preference key.
     */
    final RecentMessage message;
    final RecentChatFragment fragment;

    RecentMessageMenuListener(RecentChatFragment recentChatFragment, RecentMessage recentMessage) {
        this.fragment = recentChatFragment;
        this.message = recentMessage;
    }

    @Override
    public void onItemPick(int i, MenuDialog menuDialog, Object obj, Object obj2) {
        ((Integer) menuDialog.getTag()).intValue();
        // Row from the dialog's data, used for the DAO changes.
        RecentMessage recentMessage = (RecentMessage) menuDialog.getData();
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        AppUtils.saveBooleanPreference(AppHelper.newBuilderFrom("chat_msg_top").append(this.message.getUserid()).toString(), true);
                        this.fragment.recentMsgDao.updateTop(recentMessage.getUserid(), 1);
                        // The list is reloaded from the DAO before the adapter is notified, so the
                        // pinned order is shown.
                        this.fragment.loadRecentMessages();
                        this.fragment.notifyAdapterChanged();
                    }
                } else {
                    AppUtils.saveBooleanPreference(AppHelper.newBuilderFrom("chat_msg_top").append(this.message.getUserid()).toString(), false);
                    this.fragment.recentMsgDao.updateTop(recentMessage.getUserid(), 0);
                    this.fragment.loadRecentMessages();
                    this.fragment.notifyAdapterChanged();
                }
            } else {
                // Iterating over a copy allows rows to be removed from the fragment's own list
                // inside the loop without ConcurrentModificationException.
                ArrayList newArrayList = new ArrayList();
                newArrayList.addAll(this.fragment.recentMessages);
                Iterator it = newArrayList.iterator();
                while (it.hasNext()) {
                    RecentMessage recentMessage2 = (RecentMessage) it.next();
                    this.fragment.recentMsgDao.deleteByUserId(recentMessage2.getUserid());
                    this.fragment.chatMsgDao.deleteConversation(recentMessage2.getUserid());
                    this.fragment.recentMessages.remove(recentMessage2);
                }
                this.fragment.notifyAdapterChanged();
                newArrayList.clear();
                this.fragment.getActivity().sendBroadcast(new Intent(ActionConstants.MSG_REFRESH_CHAT_MESSAGE_COUNT));
                // This broadcast has no user id, so the receiver above reloads the whole list
                // instead of deleting anything more.
                this.fragment.getActivity().sendBroadcast(new Intent(ActionConstants.MSG_DELETE_CONVERSATION));
            }
        } else {
            this.fragment.recentMsgDao.deleteByUserId(recentMessage.getUserid());
            this.fragment.chatMsgDao.deleteConversation(recentMessage.getUserid());
            // A single delete also drops the user's cached details from the detail store of the
            // logged-in account.
            UserDetailDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).deleteUser(recentMessage.getUserid());
            this.fragment.recentMessages.remove(recentMessage);
            this.fragment.notifyAdapterChanged();
            this.fragment.getActivity().sendBroadcast(new Intent(ActionConstants.MSG_REFRESH_CHAT_MESSAGE_COUNT));
            this.fragment.getActivity().sendBroadcast(new Intent(ActionConstants.MSG_DELETE_CONVERSATION));
        }
    }
}
