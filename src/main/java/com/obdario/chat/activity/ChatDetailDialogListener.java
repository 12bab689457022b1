/*
 * Listener for the chat detail menu. Items 5 and 6 open the report and blacklist dialogs, item 7
 * calls setupStatusBar, and item 8 opens UserInfoDetailActivity for the chat user. Each handled
 * item dismisses the menu; any other id leaves it open.
 */
package com.obdario.chat.activity;

import android.content.Intent;

import com.obdario.common.dialog.MenuDialog;
import com.obdario.nearby.view.UserInfoDetailActivity;

class ChatDetailDialogListener implements MenuDialog.OnItemPickListener {

	final ChatActivity activity;

	ChatDetailDialogListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemPick(int menuId, MenuDialog dialog, Object arg1, Object arg2) {
		switch (menuId) {
			case 5:
				activity.showReportDialog();
				dialog.dismiss();
				break;
			case 6:
				activity.showBlacklistDialog();
				dialog.dismiss();
				break;
			case 7:
				activity.setupStatusBar();
				dialog.dismiss();
				break;
			case 8:
				Intent intent = new Intent(activity, UserInfoDetailActivity.class);
				intent.putExtra("userid", activity.userId);
				activity.startActivity(intent);
				dialog.dismiss();
				break;
			default:
				break;
		}
	}

}
