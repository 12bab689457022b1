/*
 * Handles taps on the password-recovery screen, choosing the action by the tapped view's id. The
 * return button goes back to login. The submit button copies the two inputs into the activity's
 * pendingNumber and newPassword, validates them, shows a loading dialog and queues background task
 * 1. The resend link resets the hint views, restarts a 30-second countdown and queues task 2. Both
 * tasks report to the activity's smsListener, so their results arrive through that listener and
 * not through this class.
 */
package com.obdario.view.activity;

import android.view.View;

import com.jalreren.R;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.common.util.AppUtils;
import com.obdario.control.async.BackgroundTask;
import com.obdario.control.async.TaskMessage;
import com.obdario.control.util.StrUtil;
import com.obdario.control.util.ToastUtil;

class FindPasClickListener implements View.OnClickListener {
    final FindPasLoginActivity activity;

    FindPasClickListener(FindPasLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_pwd_view_button_return:
                this.activity.exitToLogin();
                return;
            case R.id.find_pwd_view_info_button:
                FindPasLoginActivity findPasLoginActivity = this.activity;
                // The values are stored on the activity rather than in locals, so they outlive
                // this call and the validation below reads them from there.
                findPasLoginActivity.pendingNumber = findPasLoginActivity.numberEdit.getText().toString();
                FindPasLoginActivity findPasLoginActivity2 = this.activity;
                findPasLoginActivity2.newPassword = findPasLoginActivity2.newPasswordEdit.getText().toString();
                if (StrUtil.isEmpty(this.activity.pendingNumber) || StrUtil.isEmpty(this.activity.newPassword)) {
                    ToastUtil.getInstance().showShortToast(this.activity.getBaseActivity(), "验证码和密码不能为空");
                } else if (this.activity.newPassword.length() < 6 || this.activity.newPassword.length() > 12) {
                    // Length is counted in chars: "abc12" (5) and a 13-char value are rejected,
                    // while "abc123" (6) and a 12-char value pass.
                    ToastUtil.getInstance().showShortToast(this.activity.getBaseActivity(), "密码只能为6-12位");
                } else {
                    AppUtils.saveStringPreference("checksn", "0");
                    this.activity.loadingDialog = new LoadingDialog(this.activity.getBaseActivity());
                    this.activity.loadingDialog.setCompactLayout();
                    this.activity.loadingDialog.showWithAnimation();
                    BackgroundTask task = new BackgroundTask();
                    // Submit uses TaskMessage 1 and resend uses 2, and the same smsListener is
                    // attached to both before runPending is called.
                    task.addPending(new TaskMessage(1));
                    task.runWithCallback(this.activity.smsListener);
                    task.runPending();
                }
                return;
            case R.id.tv_repeat_receiver_sms:
                // smsCount is static, so it is shared across instances of the activity; at or
                // above smsThreshold the hint text is replaced, and below it the existing text
                // stays.
                if (FindPasLoginActivity.smsCount >= this.activity.smsThreshold) {
                    this.activity.countdownText.setVisibility(View.VISIBLE);
                    this.activity.getCodeText.setVisibility(View.VISIBLE);
                    this.activity.getCodeText.setText("内未收到验证码可重新收听");
                    this.activity.resendText.setVisibility(View.GONE);
                } else {
                    this.activity.countdownText.setVisibility(View.VISIBLE);
                    this.activity.getCodeText.setVisibility(View.VISIBLE);
                    this.activity.resendText.setVisibility(View.GONE);
                }
                // 30000 ms is a 30-second countdown, and updateHintText runs only after the timer
                // has been set.
                this.activity.setDownTimer(30000L);
                this.activity.updateHintText();
                BackgroundTask task2 = new BackgroundTask();
                task2.addPending(new TaskMessage(2));
                task2.runWithCallback(this.activity.smsListener);
                task2.runPending();
                return;
            default:
                return;
        }
    }
}
