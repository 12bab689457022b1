/*
 * Handles the three buttons on the SMS-verification registration screen. It reads and writes
 * RegisLoginActivity's fields directly, such as verifyCode, loadingDialog and the countdown views,
 * and then calls back into the activity to register or resend.
 */
package com.obdario.view.activity;

import android.os.Message;
import android.view.View;

import com.jalreren.R;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.control.async.BackgroundTask;
import com.obdario.control.async.TaskMessage;
import com.obdario.control.util.StrUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.html.NetworkUtil;

import app.dimen.DensityUtil;

class RegisLoginClickListener implements View.OnClickListener {
    final RegisLoginActivity activity;

    RegisLoginClickListener(RegisLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The return button only reopens the register activity.
            case R.id.register_login_view_button_return:
                activity.openRegisterActivity();
                return;
            case R.id.register_login_view_info_button:
                // The event is reported before the network check, so it is counted even when the
                // submit is then refused.
                DensityUtil.reportEvent(5);
                if (!NetworkUtil.isNetworkAvailable()) {
                    ToastUtil.getInstance().showBottomToast(activity.getBaseActivity(), "网络异常，请检查网络");
                    return;
                }
                // The code is stored on the activity before validation, so requestRegister reads
                // it from verifyCode.
                activity.verifyCode = activity.numberEdit.getText().toString();
                if (StrUtil.isEmpty(activity.verifyCode)) {
                    Message obtainMessage = Message.obtain();
                    // An empty code is reported through messageHandler with what 4 and the hint
                    // text, instead of a direct toast.
                    obtainMessage.what = 4;
                    obtainMessage.obj = "请输入验证码";
                    activity.messageHandler.sendMessage(obtainMessage);
                    return;
                }
                // The loading dialog is kept on the activity so the register flow can dismiss it
                // later.
                activity.loadingDialog = new LoadingDialog(activity.getBaseActivity());
                activity.loadingDialog.setCompactLayout();
                activity.loadingDialog.showWithAnimation();
                activity.requestRegister();
                return;
            case R.id.tv_repeat_receiver_sms:
                // Once sendCount reaches maxSmsCount, the hint text is replaced as well; below the
                // limit, only the visibility changes.
                if (activity.sendCount >= activity.maxSmsCount) {
                    activity.countdownTextView.setVisibility(View.VISIBLE);
                    activity.getCodeTextView.setVisibility(View.VISIBLE);
                    activity.getCodeTextView.setText("内未收到验证码可重新收听");
                    activity.resendTextView.setVisibility(View.GONE);
                } else {
                    activity.countdownTextView.setVisibility(View.VISIBLE);
                    activity.getCodeTextView.setVisibility(View.VISIBLE);
                    activity.resendTextView.setVisibility(View.GONE);
                }
                // The countdown is restarted and the hint refreshed before the resend request is
                // queued.
                activity.setDownTimer(30000L);
                activity.updateVerifyHint();
                BackgroundTask task = new BackgroundTask();
                // The pending TaskMessage with code 2 is queued and requestCallback attached
                // before runPending starts the work.
                task.addPending(new TaskMessage(2));
                task.runWithCallback(activity.requestCallback);
                task.runPending();
                return;
            default:
                return;
        }
    }
}
