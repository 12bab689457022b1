/*
 * Acts on the option picked from a recent-chat row's menu. Option 0 deletes the dialog's
 * conversation. Option 1 deletes every listed conversation. Options 2 and 3 clear or set the
 * pinned-to-top flag. Each option ends by refreshing the status bar, and the delete options also
 * broadcast an unread-count refresh.
 */
package com.obdario.chat.activity;

import android.content.Intent;

import com.obdario.action.ActionConstants;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.cache.db.UserDetailDao;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.util.AppUtils;
import com.obdario.control.init.ApplicationBase;
import com.dorrerel.tools.SharePreferenceHelp;

import app.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;

class RecentChatMenuCallback implements MenuDialog.OnItemPickListener {

    final RecentChatActivity activity;

    final RecentMessage message;


    RecentChatMenuCallback(RecentChatActivity recentchatactivity, RecentMessage recentmessage) {
        activity = recentchatactivity;
        message = recentmessage;
    }

    @Override
    public void onItemPick(int i, MenuDialog menudialog, Object obj, Object obj1) {

        int j = ((Integer) menudialog.getTag()).intValue();
        // The row this menu acts on comes from the dialog's data, which holds a RecentMessage.
        RecentMessage recentmessage = (RecentMessage) menudialog.getData();
        switch (i) {
            case 0:// 删除
                activity.recentDao.deleteByUserId(recentmessage.getUserid());
                activity.msgDao.deleteConversation(recentmessage.getUserid());
                String userid = recentmessage.getUserid();
                String currentUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
                // The user detail store is opened for the current user id saved in shared
                // preferences, and only the deleted partner's entry is removed.
                UserDetailDao.getInstance(currentUserId).deleteUser(userid);
                activity.messageList.remove(recentmessage);
                activity.setupStatusBar();
                activity.sendBroadcast(new Intent(ActionConstants.MSG_REFRESH_CHAT_MESSAGE_COUNT));
                break;

            case 1:// 清空聊天记录
                List<RecentMessage> removeList = new ArrayList<>();
                // Iterates over a copy so that entries can be removed from messageList without
                // changing the list being looped over. User details are not deleted in this
                // branch.
                removeList.addAll(activity.messageList);

                for (RecentMessage recentMessage : removeList) {
                    activity.recentDao.deleteByUserId(recentMessage.getUserid());
                    activity.msgDao.deleteConversation(recentMessage.getUserid());
                    activity.messageList.remove(recentMessage);
                }

                activity.setupStatusBar();
                removeList.clear();
                activity.sendBroadcast(new Intent(ActionConstants.MSG_REFRESH_CHAT_MESSAGE_COUNT));
                break;
            case 2:
                // 取消置顶
                AppUtils.saveBooleanPreference(AppHelper
                            .newBuilderFrom("chat_msg_top")
                            .append(message.getUserid()).toString(), false);
                activity.recentDao.updateTop(recentmessage.getUserid(), 0); // 取消置顶，状态为0

                // The list is reloaded from the database after the top column changes, so its
                // order reflects the new pin state.
                activity.loadRecentMessages();
                activity.setupStatusBar();
                break;

            case 3:// 置顶
                AppUtils.saveBooleanPreference(AppHelper
                            .newBuilderFrom("chat_msg_top")
                            .append(message.getUserid()).toString(), true);
                activity.recentDao.updateTop(recentmessage.getUserid(), 1); // 置顶，状态为1

                activity.loadRecentMessages();
                activity.setupStatusBar();
                break;
        }
    }

}
