/*
 * Handles a tap in the call-type action dialog of the chat screen. It dismisses the dialog, then
 * branches on the chosen item's action type: 1 is the video path and 2 is the voice path. Each
 * path either starts the call through NewChatActivity.chatClick or passes the server-supplied
 * dialog button to GiftDialogHelper. Which one runs depends on the is_call flag of the matching
 * button in the CallButton held since construction.
 */
package com.obdario.chat.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obdario.chat.entity.CallButton;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.view.action.ActionDialog;
import com.obdario.common.view.action.item.ActionItem;
import com.obdario.control.tools.GiftDialogHelper;

class CallTypeItemClickListener implements AdapterView.OnItemClickListener {
    final NewChatActivity activity;

    final ActionDialog dialog;

    final CallButton callButton;

    CallTypeItemClickListener(NewChatActivity newchatactivity, ActionDialog actiondialog, CallButton callbutton) {
        this.activity = newchatactivity;
        this.dialog = actiondialog;
        this.callButton = callbutton;
    }

    public void onItemClick(AdapterView adapteramount, View view, int i, long l) {
        // The dialog is dismissed first, so it also closes when the item is null or has an unknown
        // action type.
        dialog.dismiss();
        ActionItem actionitem = (ActionItem) adapteramount.getItemAtPosition(i);
        if (actionitem != null) {
            int t = actionitem.getActionType();
            switch (t) {
                default:
                    break;
                case 1:
                    // is_call equal to 1 allows the call directly. Any other value shows the
                    // DialogButton carried for video instead of calling.
                    if (callButton.getVideo_button().getIs_call() == 1) {
                        activity.chatClick(1, "video");
                    } else {
                        DialogButton dialogbutton = callButton.getVideo_button().getButton();
                        GiftDialogHelper dialoghelper = new GiftDialogHelper();
                        dialoghelper.handleButton(activity, 5, "", dialogbutton);
                    }
                    break;

                case 2:
                    // Voice mirrors the video branch but calls chatClick with 0 and "call" rather
                    // than 1 and "video".
                    if (callButton.getVoice_button().getIs_call() == 1) {
                        activity.chatClick(0, "call");
                    } else {
                        DialogButton dialogbutton1 = callButton.getVoice_button().getButton();
                        GiftDialogHelper dialoghelper1 = new GiftDialogHelper();
                        dialoghelper1.handleButton(activity, 5, "", dialogbutton1);
                    }
                    break;
            }
        }
    }
}
