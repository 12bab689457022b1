/*
 * Shows the find-password countdown on the send-SMS button. Each what-1 message carries the
 * remaining count as an Integer, and that count becomes the button text. When the count reaches 0,
 * the handler cancels and clears the activity's resend timer and task, re-enables and restyles the
 * button, and asks the activity to refresh it.
 */
package com.obdario.view.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import app.helper.AppHelper;

import com.jalreren.R;

class FindPasswordCountdownHandler extends Handler {
    final FindPasswodActivity activity;

    FindPasswordCountdownHandler(FindPasswodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            activity.sendSmsButton.setText(AppHelper.newBuilderFrom("").append((Integer)message.obj).append("").toString());
            if ((Integer)message.obj == 0) {
                // The timer field is set to null after cancelling, so a later zero tick skips the
                // cancel calls.
                if (activity.resendTimer != null) {
                    activity.resendTimer.cancel();
                    activity.resendTask.cancel();
                    activity.resendTimer = null;
                }

                this.activity.sendSmsButton.setEnabled(true);
                this.activity.sendSmsButton.setBackgroundResource(R.drawable.common_btn_bg);
                this.activity.sendSmsButton.setTextColor(Color.parseColor(""));
                activity.updateSendButton();
            }
        }

    }
}
