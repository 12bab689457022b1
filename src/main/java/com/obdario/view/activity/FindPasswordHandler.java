/*
 * Main-thread handler that drives FindPasswodActivity's screen from message codes. Code 1 shows
 * the unregistered-number dialog and 2 opens the verification dialog. Code 3 dismisses dialogs and
 * toasts the string in obj, 4 starts a 30-second SMS resend cooldown, and 5 finishes the activity.
 * Unknown codes are ignored.
 */
package com.obdario.view.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.control.dialog.MyToast;
import com.obdario.time.TimeCounter;

import java.util.Timer;

class FindPasswordHandler extends Handler {
    final FindPasswodActivity activity;
    
    FindPasswordHandler(FindPasswodActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // Closes the loading dialog, then asks the user to register or keep recovering. The choice
        // is handled by FindPasswordDialogListener, which gets this handler rather than the
        // activity.
        case 1:
        	if (activity.loadingDialog != null) {
    			activity.loadingDialog.dismiss();
    		}
            final CustomizeDialog2 notRegisteredDialog = new CustomizeDialog2(activity.getBaseActivity());
            notRegisteredDialog.setTitle("手机号码未注册");
            notRegisteredDialog.setMessage("你填写的号码"+activity.phoneNumber+"尚未注册，请先注册账号");
            notRegisteredDialog.setCancelable(true);
            notRegisteredDialog.setCancelListenerEnabled(true);
            notRegisteredDialog.setButtonTexts("马上注册", "继续找回", "");
            notRegisteredDialog.setDialogType(CustomzieHelp.DialogType.ok_cancel, new FindPasswordDialogListener(this));
            notRegisteredDialog.show();
            break;
        case 2:
            activity.showVerifyDialog();
            break;
        case 3:
        	// Both dialogs are null-checked because either one may never have been created.
        	if (activity.loadingDialog != null)
                activity.loadingDialog.dismiss();
            if (activity.dialog != null)
                activity.dialog.dismiss();
            String msgStr = (String) msg.obj;
            MyToast.showToast(activity.getBaseActivity(), msgStr, Toast.LENGTH_SHORT);
            break;
        // Disables and greys out the send button, labels it "30s", and sets a TimeCounter to 30.
        // It then schedules GiftSelectionState on a timer thread named "smscode" with no delay and
        // a 1000 ms period, so the first tick fires at once.
        case 4:
            if(activity.dialog != null)
                activity.dialog.dismiss();
            activity.sendSmsButton.setEnabled(false);
            activity.sendSmsButton.setBackgroundResource(R.drawable.common_btn_bg2);
            activity.sendSmsButton.setTextColor(Color.parseColor("#888888"));
            activity.sendSmsButton.setText("30s");
            activity.timeCounter = new TimeCounter();
            activity.timeCounter.setCountdown(30);
            activity.resendTimer = new Timer("smscode");
            activity.resendTask = new GiftSelectionState(this);
            activity.resendTimer.schedule(activity.resendTask, 0, 1000);
            break;
        case 5:
            // Dismisses the loading dialog before finishing so it does not outlive the activity.
            if(activity.dialog != null)
                activity.dialog.dismiss();
            activity.getBaseActivity().finish();
            break;
        }
    }
}
