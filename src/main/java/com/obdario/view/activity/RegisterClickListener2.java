/*
 * Handles every click on the registration screen by view id. It clears the number, switches to
 * login, registers with the entered code, requests a verification code, starts social login, opens
 * the terms help page, or opens the country picker. Registering and code requests both check the
 * network first and show a toast when it is down. Otherwise they show a compact loading dialog
 * around the request.
 */
package com.obdario.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import app.helper.AppHelper;
import app.dimen.DensityUtil;
import com.jalreren.R;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.util.StrUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.html.NetworkUtil;

class RegisterClickListener2 implements View.OnClickListener {
    final RegisterActivity activity;
    RegisterClickListener2(RegisterActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.clearNumberImageView: {
                activity.numberEdit.getText().clear();
                break;
            }
            case R.id.button_right: {
                AppHelper.startActivityFromActivity((Activity) activity, LoginActivity.class);
                activity.finish();
                break;
            }
            case R.id.view_pay_liaodou_button_return: {
                activity.dispatchPendingIntent();
                break;
            }
            case R.id.view_pay_privilege_info_button: {
                DensityUtil.dipToPx(5);
                if (!NetworkUtil.isNetworkAvailable())
                {
                    ToastUtil.getInstance().showBottomToast(activity, "");
                    break;
                }
                // trim makes a code of only spaces count as empty.
                final String smsCode = activity.smsCodeEdit.getText().toString().trim();

                // An empty code posts message 4 to smsHandler and returns without registering or
                // showing a dialog.
                if (StrUtil.isEmpty(smsCode)) {
                    Message msg = Message.obtain();
                    msg.what = 4;
                    msg.obj = "";
                    activity.smsHandler.sendMessage(msg);

                    return;
                }

                // The dialog is shown before register runs and replaces any earlier reference in
                // progressDialog.
                activity.progressDialog = new LoadingDialog(activity);
                activity.progressDialog.setCompactLayout();
                activity.progressDialog.showWithAnimation();

                RegisterActivity.register(activity, smsCode);
                break;
            }
            case R.id.send_sms_code_btn: {
                DensityUtil.dipToPx(3);
                if (!NetworkUtil.isNetworkAvailable())
                {
                    ToastUtil.getInstance().showBottomToast(activity, "");
                    break;
                }
                activity.mobile = activity.numberEdit.getText().toString();

                if (StrUtil.isEmpty(activity.mobile)) {
                    MyToast.showToast(activity, "请输入手机号码", Toast.LENGTH_SHORT);

                    return;
                }

                // Numbers outside "0086" need at least 5 characters, so "1234" is rejected. "0086"
                // numbers need exactly 11 characters starting with 1, so "12345678901" passes and
                // "22345678901" fails.
                if (!"0086".equals(activity.areaCode)) {
                    if (activity.mobile.length() < 5) {
                        MyToast.showToast(activity, "请输入有效号码", Toast.LENGTH_SHORT);

                        return;
                    }
                } else {
                    if (activity.mobile.length() != 11 || !activity.mobile.startsWith("1")) {
                        MyToast.showToast(activity, "请输入有效号码", Toast.LENGTH_SHORT);

                        return;
                    }
                    activity.codeType = "1";
                }

                // Code type 1 for "0086"; other areas get type 2, smsAttempts set to 3 and the
                // send button refreshed before the request goes out.
                if ("0086".equals(activity.areaCode)) {
                    activity.codeType = "1";
                } else {
                    activity.codeType = "2";
                    activity.smsAttempts = 3;
                    RegisterActivity.updateSmsButton(activity);
                }

                RegisterActivity.sendVerifyCode(activity);
                activity.progressDialog = new LoadingDialog(activity);
                activity.progressDialog.setCompactLayout();
                activity.progressDialog.showWithAnimation();

                break;
            }
            case R.id.login_button_qq: {
                activity.loginQq();
                break;
            }
            case R.id.login_button_wx: {
                activity.removeGiftView2();
                break;
            }
            case R.id.user_register_checkbox_text: {
                intent = new Intent(activity, SetHelpActivity.class);
                intent.putExtra("helpName", "agree");
                activity.startActivity(intent);
                break;
            }
            // Both the country row and its label open the picker with request code 0.
            case R.id.user_input_country_layout://选择国家
            case R.id.tv_select_country: {
                intent = new Intent(activity, CounryPositionActivity.class);
                activity.startActivityForResult(intent, 0);
                break;
            }
            default:
                break;
        }
    }

}
