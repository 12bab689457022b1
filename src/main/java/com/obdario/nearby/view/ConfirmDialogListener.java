/*
 * Handles the confirmation dialog on the user detail screen. Only an OK pick acts. When a
 * connection is available it sends a UserOperationRequest for the viewer and the target. Otherwise
 * it shows a long toast instead, and no request is made.
 */
package com.obdario.nearby.view;

import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.control.dialog.MyToast;
import com.obdario.net.request2.UserOperationRequest;
import com.dorrerel.http.NetState;
import android.widget.Toast;

class ConfirmDialogListener implements CustomizeDialog2.OnDialogPickListener {
    final UserInfoDetailActivity activity;

    ConfirmDialogListener(UserInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogPick(CustomzieHelp.DialogPick choice, CustomizeDialog2 source, Object data, Object extraData) {
        // Cancel or any other choice falls through with no effect.
        if (choice.equals(CustomzieHelp.DialogPick.ok)) {
            if(NetState.checkNetConnection()){
                UserOperationRequest request = new UserOperationRequest(this.activity);
                // The request receives two strings in this order: the activity's userId turned
                // into text with String.valueOf, then targetId as is.
                request.execute(new String[]{String.valueOf(this.activity.userId), this.activity.targetId});
            }else{
                MyToast.showToast(this.activity, "网络异常，请检查网络", Toast.LENGTH_LONG);
            }
        }
    }
}
