/*
 * Handles the two buttons of a CustomizeDialog2: ok dismisses the dialog given to the constructor,
 * and cancel opens SetNotDisturbActivity from the chat activity.
 */
package com.obdario.chat.activity;

import android.content.Intent;

import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.view.activity.SetNotDisturbActivity;

class GiftCallbackImpl implements CustomizeDialog2.OnDialogPickListener {

	final NewChatActivity activity;

	/**
	 * This stored dialog, not the dlg argument, is the one dismissed on ok; on cancel nothing is
	 * dismissed here.
	 */
	final CustomizeDialog2 dialog;

	GiftCallbackImpl(NewChatActivity activity, CustomizeDialog2 dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onDialogPick(CustomzieHelp.DialogPick dialogPick,
			CustomizeDialog2 dlg, Object object, Object object2) {
		if (dialogPick.equals(CustomzieHelp.DialogPick.ok)) {
			dialog.dismiss();
		} else if (dialogPick.equals(CustomzieHelp.DialogPick.cancel)) {
			Intent giftIntent = new Intent(activity,
					SetNotDisturbActivity.class);
			activity.startActivity(giftIntent);
		}
	}
}
