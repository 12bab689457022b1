package com.obdario.chat.activity;

import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.net.request2.UserOperationRequest;

/**
 * OK on the block dialog blocks the peer with UserOperationRequest, as ChatActivity does.
 */
class BlockConfirmListener implements CustomizeDialog2.OnDialogPickListener {
    final NewChatActivity activity;

    BlockConfirmListener(NewChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogPick(CustomzieHelp.DialogPick dialogPick, CustomizeDialog2 dialog, Object object, Object object2) {
        if (dialogPick.equals(CustomzieHelp.DialogPick.ok)) {
            new UserOperationRequest(activity).executeTask(new String[]{NewChatActivity.chatUserId2, ""});
        }
    }
}
