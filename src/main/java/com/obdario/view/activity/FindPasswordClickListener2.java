/*
 * Handles taps on the password-recovery screen by branching on the tapped view's id, reading its
 * inputs and writing the results into fields of the owning FindPasswodActivity. The send-code
 * button checks the network and the phone number, then issues Integer payload 1, which
 * FindPasswordResultListener handles as the registration check, and shows a loading dialog. The
 * next button validates both inputs and queues payload 3, the reset step, on a fresh
 * BackgroundTask. Both requests report to the activity's dismissListener. The country views open
 * the picker, the clear icon empties the phone field and the return button closes the screen.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.html.NetworkUtil;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.common.util.AppUtils;
import com.obdario.control.async.BackgroundTask;
import com.obdario.control.async.TaskMessage;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.util.StrUtil;
import com.obdario.control.util.ToastUtil;

class FindPasswordClickListener2 implements android.view.View.OnClickListener {
    final FindPasswodActivity findPasswodActivity;

    FindPasswordClickListener2(FindPasswodActivity findpasswodactivity) {
        super();
        findPasswodActivity = findpasswodactivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_sms_code_btn:
                if (!NetworkUtil.isNetworkAvailable()) {
                    ToastUtil.getInstance().showBottomToast(findPasswodActivity.getBaseActivity(), "网络异常，请检查网络");
                } else {
                    // The number is stored on the activity before it is validated, because the
                    // background step reads phoneNumber from the activity rather than from the
                    // field.
                    findPasswodActivity.phoneNumber = findPasswodActivity.phoneEdit.getText().toString();
                    if (StrUtil.isEmpty(findPasswodActivity.phoneNumber)) {
                        MyToast.showToast(findPasswodActivity.getBaseActivity(), "请输入手机号码", Toast.LENGTH_SHORT);
                        return;
                    }
                    // 国内号码须为11位
                    if ("0086".equals(findPasswodActivity.countryCode) && findPasswodActivity.phoneNumber.length() < 11) {
                        // Only a 0086 number shorter than 11 characters is rejected. A longer
                        // domestic number passes, and other country codes accept any non-empty
                        // length.
                        MyToast.showToast(findPasswodActivity.getBaseActivity(), "请输入11位手机号码", Toast.LENGTH_SHORT);
                        return;
                    }

                    // The request is issued first, and the loading dialog is created straight
                    // after it and kept in the activity's dialog field.
                    findPasswodActivity.requestWithCallback(new TaskMessage(Integer.valueOf(1)), findPasswodActivity.dismissListener);
                    findPasswodActivity.dialog = new LoadingDialog(findPasswodActivity.getBaseActivity());
                    findPasswodActivity.dialog.setCompactLayout();
                    findPasswodActivity.dialog.showWithAnimation();
                }
                break;
            case R.id.find_password_next_button:
                // password takes the SMS-code field's text and verifyCode takes the new-password
                // field's text. The length rule below and the later reset, login and stored
                // setPassword value all use the fields in this arrangement.
                findPasswodActivity.password = findPasswodActivity.smsCodeEdit.getText().toString();
                findPasswodActivity.verifyCode = findPasswodActivity.newPasswordEdit.getText().toString();

                if (StrUtil.isEmpty(findPasswodActivity.password)
                        || StrUtil.isEmpty(findPasswodActivity.verifyCode)) {
                    ToastUtil.getInstance().showBottomToast(findPasswodActivity.getBaseActivity(), "验证码和密码不能为空");
                } else if (findPasswodActivity.verifyCode.length() < 6
                        || findPasswodActivity.verifyCode.length() > 12) {
                    // Reached when the new-password text has fewer than 6 or more than 12
                    // characters. For example, 5 or 13 characters fail here, while 6 and 12 pass.
                    ToastUtil.getInstance().showBottomToast(findPasswodActivity.getBaseActivity(), "密码只能为6-12位");
                } else {
                    AppUtils.saveStringPreference("checksn", "0");
                    findPasswodActivity.loadingDialog = new LoadingDialog(findPasswodActivity
                            .getBaseActivity());
                    findPasswodActivity.loadingDialog.setCompactLayout();
                    findPasswodActivity.loadingDialog.showWithAnimation();

                    // The message is added as pending and the callback attached before runPending
                    // starts the task, so the callback is in place before step 3 runs.
                    BackgroundTask task = new BackgroundTask();
                    task.addPending(new TaskMessage(Integer.valueOf(3)));
                    task.runWithCallback(findPasswodActivity.dismissListener);
                    task.runPending();
                }
                break;

            case R.id.tv_select_country:
            case R.id.user_input_country_layout:
                // Request code 0 is used for the country picker. FindPasswordResultListener takes
                // an Intent payload's name and num extras as the chosen country.
                findPasswodActivity.getBaseActivity().startActivityForResult(new Intent(findPasswodActivity.getBaseActivity(), CounryPositionActivity.class), 0);
                break;
            case R.id.clearNumberImageView:
                // Clearing the Editable in place fires the TextWatchers attached to the field,
                // such as FindPasswordTextWatcher2.
                findPasswodActivity.phoneEdit.getText().clear();
                break;

            case R.id.find_password_button_return:
                findPasswodActivity.closeActivity();
                break;
            default:
                break;
        }
    }
}
