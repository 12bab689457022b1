/*
 * Handles the results of the register screen's verification-code request on the main thread. For
 * what 1 (code sent) it dismisses the progress dialog, updates the tip or shows a toast, disables
 * the send button and starts a 30-step countdown. For what 2 it opens LoginActivity with the
 * mobile number and finishes, and for what 3 it shows the error text as a bottom toast and
 * refreshes the button.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.helper.AppHelper;

import com.jalreren.R;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.util.ToastUtil;
import com.obdario.time.TimeCounter;

import java.util.Timer;

class RegisterSmsHandler extends Handler {
    final RegisterActivity activity;

    RegisterSmsHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 1:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                    activity.progressDialog = null;
                }
                // A codeType of "2" puts the mobile number into the tip text. Any other value
                // clears the tip and shows a short toast saying the code was sent.
                if (this.activity.codeType.equals("2")) {
                    AppHelper.setTextTwo(AppHelper.newBuilderFrom(""), activity.mobile, "", this.activity.audioCodeTips);
                } else {
                    activity.audioCodeTips.setText("");
                    MyToast.showToast(activity, "验证码已发到您的手机，请注意查收", Toast.LENGTH_SHORT);
                }
                // The button stays disabled until the countdown handler re-enables it at zero,
                // which blocks repeated sends.
                activity.sendSmsButton.setEnabled(false);
                activity.sendSmsButton.setBackgroundResource(R.drawable.common_btn_bg2);
                activity.sendSmsButton.setTextColor(Color.parseColor(""));
                activity.sendSmsButton.setText("");
                // count down 30 seconds, ticking once per second
                activity.timeCounter = new TimeCounter();
                activity.timeCounter.setCountdown(30);
                // The timer and task are stored on the activity so the countdown handler can
                // cancel them at zero. A delay of 0 fires the first tick at once, and a period of
                // 1000 ms gives one tick per second.
                activity.timer = new Timer("smscode");
                activity.timerTask = new RegisterCountdownTask(this);
                activity.timer.schedule(activity.timerTask, 0L, 1000L);
                break;
            case 2:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                    activity.progressDialog = null;
                }
                Intent gotoLoginIntent = new Intent(activity, LoginActivity.class);
                gotoLoginIntent.putExtra("userName", activity.mobile);
                gotoLoginIntent.putExtra("fromSmsCode", true);

                activity.startActivity(gotoLoginIntent);
                activity.finish();
                break;
            case 3:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                    activity.progressDialog = null;
                }

                // message.obj must be non-null for this case, because toString is called on it
                // directly.
                ToastUtil.getInstance().showBottomToast(activity, message.obj.toString());

                RegisterActivity.updateSmsButton(activity);
        }

    }
}
