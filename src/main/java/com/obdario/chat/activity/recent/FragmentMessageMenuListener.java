/*
 * Carries out the long-press menu on one row of the recent-messages fragment. Pick 0 deletes that
 * conversation, pick 1 deletes every conversation in the list, pick 2 unpins the row and pick 3
 * pins it. Any other pick does nothing. Each branch changes the DAOs and the fragment's in-memory
 * list and then refreshes the adapter. The delete branches also broadcast a message-count refresh.
 */
package com.obdario.chat.activity.recent;

import android.content.Intent;

import com.obdario.action.ActionConstants;
import com.obdario.cache.db.UserDetailDao;
import com.obdario.chat.adapter.RecentMessageAdapter;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.util.AppUtils;
import com.obdario.control.init.ApplicationBase;
import com.dorrerel.tools.SharePreferenceHelp;

import app.helper.AppHelper;

import java.util.ArrayList;
import java.util.Iterator;

class FragmentMessageMenuListener implements MenuDialog.OnItemPickListener {
    /**
     * Row the menu was opened for. Its user id and message id pick the preference key and the
     * stranger case.
     */
    final RecentMessageFragment fragment;
    final RecentMessage message;

    FragmentMessageMenuListener(RecentMessageFragment recentMessageFragment, RecentMessage recentMessage) {
        this.fragment = recentMessageFragment;
        this.message = recentMessage;
    }

    @Override
    public void onItemPick(int i, MenuDialog menuDialog, Object obj, Object obj2) {
        ((Integer) menuDialog.getTag()).intValue();
        // Row taken from the dialog's data, used for the DAO updates and deletions.
        RecentMessage recentMessage = (RecentMessage) menuDialog.getData();
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        // The aggregated stranger row is keyed by the shared stranger message id
                        // instead of a user id. Its pin flag is stored under "chat_msg_top"
                        // followed by that id and updated by message id.
                        if (this.message.getMsgID().equals(RecentMessageAdapter.strangerMsgId)) {
                            AppUtils.saveBooleanPreference(AppHelper.newBuilderFrom("chat_msg_top").append(RecentMessageAdapter.strangerMsgId).toString(), true);
                            this.fragment.recentDao.updateTopByMsgId(RecentMessageAdapter.strangerMsgId, 1);
                            // Reloading from the DAO before notifying lets the adapter show the
                            // row in its new pinned order.
                            this.fragment.loadMessages();
                            this.fragment.notifyAdapterChanged();
                        } else {
                            // A normal row's pin preference key is "chat_msg_top" followed by the
                            // user id, so user 42 gives chat_msg_top42.
                            AppUtils.saveBooleanPreference(AppHelper.newBuilderFrom("chat_msg_top").append(this.message.getUserid()).toString(), true);
                            this.fragment.recentDao.updateTop(recentMessage.getUserid(), 1);
                            this.fragment.loadMessages();
                            this.fragment.notifyAdapterChanged();
                        }
                    }
                } else if (this.message.getMsgID().equals(RecentMessageAdapter.strangerMsgId)) {
                    // Unpinning mirrors pinning: the preference is set to false and the top column
                    // to 0.
                    AppUtils.saveBooleanPreference(AppHelper.newBuilderFrom("chat_msg_top").append(RecentMessageAdapter.strangerMsgId).toString(), false);
                    this.fragment.recentDao.updateTopByMsgId(RecentMessageAdapter.strangerMsgId, 0);
                    this.fragment.loadMessages();
                    this.fragment.notifyAdapterChanged();
                } else {
                    AppUtils.saveBooleanPreference(AppHelper.newBuilderFrom("chat_msg_top").append(this.message.getUserid()).toString(), false);
                    this.fragment.recentDao.updateTop(recentMessage.getUserid(), 0);
                    this.fragment.loadMessages();
                    this.fragment.notifyAdapterChanged();
                }
            } else {
                // Iterates over a copy because removing from the fragment's list while iterating
                // it directly would throw ConcurrentModificationException.
                ArrayList newArrayList = new ArrayList();
                newArrayList.addAll(this.fragment.messages);
                Iterator it = newArrayList.iterator();
                while (it.hasNext()) {
                    RecentMessage recentMessage2 = (RecentMessage) it.next();
                    // For each row, the recent entry and its stored conversation are deleted by
                    // user id before the row leaves the list.
                    this.fragment.recentDao.deleteByUserId(recentMessage2.getUserid());
                    this.fragment.messageDao.deleteConversation(recentMessage2.getUserid());
                    this.fragment.messages.remove(recentMessage2);
                }
                this.fragment.notifyAdapterChanged();
                newArrayList.clear();
                // The count broadcast lets other screens recompute unread totals after the bulk
                // delete.
                this.fragment.getActivity().sendBroadcast(new Intent(ActionConstants.MSG_REFRESH_CHAT_MESSAGE_COUNT));
            }
        } else {
            // A single delete also removes the user's cached details from the per-account detail
            // store, keyed by the logged-in user id in shared preferences.
            this.fragment.recentDao.deleteByUserId(recentMessage.getUserid());
            this.fragment.messageDao.deleteConversation(recentMessage.getUserid());
            UserDetailDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).deleteUser(recentMessage.getUserid());
            this.fragment.messages.remove(recentMessage);
            this.fragment.notifyAdapterChanged();
            this.fragment.getActivity().sendBroadcast(new Intent(ActionConstants.MSG_REFRESH_CHAT_MESSAGE_COUNT));
        }
    }
}
