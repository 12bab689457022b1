package com.obdario.chat.activity;

import com.obdario.common.dialog.MenuDialog;
import com.obdario.net.request2.ChatInfoTask;

/**
 * A report reason (1 to 5) picked for the peer is sent with ChatInfoTask, as ChatActivity does.
 */
class ReportReasonListener implements MenuDialog.OnItemPickListener {
    final NewChatActivity activity;

    ReportReasonListener(NewChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemPick(int menuId, MenuDialog dialog, Object data, Object data2) {
        if (menuId >= 1 && menuId <= 5) {
            new ChatInfoTask(activity).executeTask(new String[]{NewChatActivity.chatUserId2, String.valueOf(menuId), ""});
        }
    }
}
