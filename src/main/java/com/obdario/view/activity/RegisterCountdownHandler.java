/*
 * Main-thread handler for the register screen. A what-1 message carries the remaining countdown,
 * which becomes the send-SMS button text. At 0 the handler stops and clears the timer, re-enables
 * and restyles the button, and lets RegisterActivity refresh it. A what-3 message dismisses any
 * progress dialog and shows message.obj as a long toast, and other codes are ignored.
 */
package com.obdario.view.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.helper.AppHelper;

import com.jalreren.R;
import com.obdario.control.util.StrUtil;
import com.obdario.control.util.ToastUtil;

class RegisterCountdownHandler extends Handler {
    final RegisterActivity activity;

    RegisterCountdownHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 1:
                activity.sendSmsButton.setText(AppHelper.newBuilderFrom("").append((Integer)message.obj).append("").toString());
                if ((Integer)message.obj == 0) {
                    if (activity.timer != null) {
                        activity.timer.cancel();
                        activity.timerTask.cancel();
                        activity.timer = null;
                    }

                    activity.sendSmsButton.setEnabled(true);
                    activity.sendSmsButton.setBackgroundResource(R.drawable.common_btn_bg);
                    activity.sendSmsButton.setTextColor(Color.parseColor(""));
                    RegisterActivity.updateSmsButton(activity);
                }
                break;
            case 3:
                // The dialog field is cleared after dismissing, so a later message skips the
                // dismiss.
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                    activity.progressDialog = null;
                }

                try {
                    // The cast and toast sit inside the try block, so a non-String obj or a toast
                    // failure is swallowed instead of crashing the handler. Null or blank text is
                    // replaced before it is shown.
                    String txt = (String)message.obj;
                    if (!StrUtil.isNotBlankOrNull(txt)) {
                        txt = "";
                    }

                    ToastUtil.getInstance().showToast(activity, txt, Toast.LENGTH_LONG);
                } catch (Exception e) {
                    ;
                }
        }

    }
}
