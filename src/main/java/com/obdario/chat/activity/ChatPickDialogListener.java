/*
 * Confirmation dialog listener for NewChatActivity. Cancel dismisses the dialog passed in at
 * construction. OK starts an ErrnoQueryTask with the stored content and shows a compact loading
 * dialog.
 */
package com.obdario.chat.activity;

import com.obdario.chat.asynctask.ErrnoQueryTask;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.dialog.LoadingDialog;

class ChatPickDialogListener implements CustomizeDialog2.OnDialogPickListener {

	final NewChatActivity activity;
	final CustomizeDialog2 dialog;
	final String content;

	ChatPickDialogListener(NewChatActivity activity, CustomizeDialog2 dialog, String content) {
		this.activity = activity;
		this.dialog = dialog;
		this.content = content;
	}

	@Override
	public void onDialogPick(CustomzieHelp.DialogPick dialogPick, CustomizeDialog2 dialog, Object object, Object object2) {
		if (dialogPick.equals(CustomzieHelp.DialogPick.cancel)) {
			this.dialog.dismiss();
		}else if(dialogPick.equals(CustomzieHelp.DialogPick.ok)){
			new ErrnoQueryTask(activity).execute(new String[] {content});
			// The loading dialog is kept on the activity rather than in a local variable, so it
			// can still be reached after this method returns. The OK branch does not dismiss the
			// confirmation dialog.
			activity.loadingDialog = new LoadingDialog(activity);
			activity.loadingDialog.setCompactLayout();
			activity.loadingDialog.showWithAnimation();
		}
	}

}
