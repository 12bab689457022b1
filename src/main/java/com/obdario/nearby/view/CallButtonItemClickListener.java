/*
 * Handles a choice in the call action dialog. The picked item's action type selects either the
 * video or the voice button from the CallButton. If that button's is_call is 1, the call goes
 * ahead and permissionType is first written on the activity: 1 for video, 0 for voice. Otherwise
 * GiftDialogHelper handles that button's own payload instead.
 */
package com.obdario.nearby.view;

import android.view.View;
import android.widget.AdapterView;

import com.obdario.chat.asynctask.DialogButtonTask;
import com.obdario.chat.entity.CallButton;
import com.obdario.common.view.action.ActionDialog;
import com.obdario.common.view.action.item.ActionItem;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.GiftDialogHelper;

class CallButtonItemClickListener implements AdapterView.OnItemClickListener {
    final UserInfoDetailActivity activity;
    final ActionDialog dialog;
    final CallButton callButton;

    CallButtonItemClickListener(UserInfoDetailActivity activity, ActionDialog dialog, CallButton callButton) {
        this.activity = activity;
        this.dialog = dialog;
        this.callButton = callButton;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissed before the item is read, so the dialog closes even when the item is null or
        // its type is neither 1 nor 2.
        this.dialog.dismiss();
        ActionItem item = (ActionItem) parent.getItemAtPosition(position);
        if (item != null) {
            // 1 = video call, 2 = voice call
            switch (item.getActionType()) {
                case 1:
                    if (this.callButton.getVideo_button().getIs_call() == 1) {
                        this.activity.permissionType = 1;
                        // Video goes through DialogButtonTask with the caller id, the callee id
                        // and the literal "video". Voice instead calls onCallClick directly.
                        new DialogButtonTask(this.activity).execute(new String[]{ApplicationBase.getUserInfo().getUserid(), this.activity.userInfo.getUserid(), "video"});
                        return;
                    }
                    // Any is_call other than 1, such as 0, reaches here. Type 5 and an empty
                    // string are passed the same way for video and voice.
                    new GiftDialogHelper().handleButton(this.activity, 5, "", this.callButton.getVideo_button().getButton());
                    return;
                case 2:
                    if (this.callButton.getVoice_button().getIs_call() == 1) {
                        this.activity.permissionType = 0;
                        this.activity.onCallClick();
                        return;
                    }
                    new GiftDialogHelper().handleButton(this.activity, 5, "", this.callButton.getVoice_button().getButton());
                    return;
                default:
                    return;
            }
        }
    }
}
