/*
 * Listener for the report menu. Items 1 to 5 each store their id in activity.receivedCount and
 * start a ChatInfoTask with the chat userId, that id as text, and an empty third argument. Other
 * ids do nothing, and this listener never dismisses the menu.
 */
package com.obdario.chat.activity;

import com.obdario.common.dialog.MenuDialog;
import com.obdario.net.request2.ChatInfoTask;

class ChatReportDialogListener implements MenuDialog.OnItemPickListener {

	final ChatActivity activity;

	ChatReportDialogListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemPick(int menuId, MenuDialog dialog, Object arg1, Object arg2) {
		switch (menuId) {
			case 1:
				// The five cases differ only in the stored number. For example, menu id 3 sets
				// receivedCount to 3 and passes "3" as the task's second argument.
				activity.receivedCount = 1;
				new ChatInfoTask(activity).executeTask(new String[]{activity.userId, String.valueOf(activity.receivedCount), ""});
				break;
			case 2:
				activity.receivedCount = 2;
				new ChatInfoTask(activity).executeTask(new String[]{activity.userId, String.valueOf(activity.receivedCount), ""});
				break;

			case 3:
				activity.receivedCount = 3;
				new ChatInfoTask(activity).executeTask(new String[]{activity.userId, String.valueOf(activity.receivedCount), ""});
				break;

			case 4:
				activity.receivedCount = 4;
				new ChatInfoTask(activity).executeTask(new String[]{activity.userId, String.valueOf(activity.receivedCount), ""});
				break;
			case 5:
				activity.receivedCount = 5;
				new ChatInfoTask(activity).executeTask(new String[]{activity.userId, String.valueOf(activity.receivedCount), ""});
				break;
			default:
				break;
		}
	}
}
