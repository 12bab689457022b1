/*
 * Confirmation dialog listener. On OK it runs a UserOperationRequest for the chat's userId with an
 * empty second argument. Cancel and any other pick do nothing.
 */
package com.obdario.chat.activity;

import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.net.request2.UserOperationRequest;

class ChatCustomDialogListener implements CustomizeDialog2.OnDialogPickListener {

	final ChatActivity activity;

	ChatCustomDialogListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogPick(CustomzieHelp.DialogPick dialogPick, CustomizeDialog2 dialog, Object object, Object object2) {
		if (dialogPick.equals(CustomzieHelp.DialogPick.ok)) {
			// This listener does not dismiss the dialog itself.
			new UserOperationRequest(activity).executeTask(new String[] { activity.userId, ""});;
		}else if(dialogPick.equals(CustomzieHelp.DialogPick.cancel)){
		}
	}

}
