/*
 * Routes each click on the login screen by view id: navigation, switching to registration, opening
 * the country picker, clearing fields, password recovery, third-party login, and the phone login
 * submit. The submit path checks the network, then that account and password are non-empty, then
 * lengths that depend on the country code. Only when all checks pass does it show a loading dialog
 * and call requestSmsCode. Each failed check shows a bottom toast and calls showInputMethod. Ids
 * that are not listed have no effect.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.view.View;

import app.dimen.DensityUtil;

import com.jalreren.R;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.common.util.AppUtils;
import com.obdario.control.util.StrUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.html.NetworkUtil;
import com.obdario.view.ViewEventLauncher;
import com.obdario.view.ViewEventTag;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch(view.getId()) {
            // The left button and iv_return both call navigateToNextPage, and iv_return hides the
            // keyboard first.
            case R.id.button_left: {
                activity.navigateToNextPage();
                break;
            }

            // Behaves the same as btn_register: the typed phone text is carried over as "userName"
            // with "isFrom" 1, and the login screen finishes.
            case R.id.button_right: {
                intent = new Intent(activity, RegisterActivity.class);
                intent.putExtra("userName", activity.phoneEdit.getText().toString());
                intent.putExtra("isFrom", 1);
                activity.startActivityWithAnim(intent);
                activity.finish();
                break;
            }

            case R.id.tv_select_country:
            case R.id.user_input_country_layout: {
                intent = new Intent(activity, CounryPositionActivity.class);
                // Uses request code 0. CountryItemClickListener answers with result code 10,
                // carrying the country name and code.
                activity.startActivityForResult(intent, 0);
                break;
            }

            case R.id.clearNumberImageView: {
                // Clearing the Editable in place still fires the field's text watchers.
                activity.phoneEdit.getText().clear();
                break;
            }

            case R.id.iv_return: {
                DensityUtil.hideKeyboard(activity, activity.phoneEdit);
                activity.navigateToNextPage();
                break;
            }

            case R.id.textLock: {
                ViewEventLauncher.launchEventActivity(ViewEventTag.FindPasswodActivity, activity, new Intent());
                break;
            }

            case R.id.login_user_btn: {
                // The login type is stored before the network check, so it is written even when
                // the attempt stops there.
                AppUtils.saveStringPreference("LOGIN_TYPE", "phone");
                if(!NetworkUtil.isNetworkAvailable()) {
                    ToastUtil.getInstance().showBottomToast(activity, "网络异常，请检查网络");
                    activity.showInputMethod();
                } else {
                    // When hasUserName is set, the userName already held by the activity is kept
                    // and the phone field is not read.
                    if(!activity.hasUserName) {
                        activity.userName = activity.phoneEdit.getText().toString();
                    }
                    activity.savedPassword = activity.passwordEdit.getText().toString();
                    if(StrUtil.isEmpty(activity.userName) || StrUtil.isEmpty(activity.savedPassword)) {
                        ToastUtil.getInstance().showBottomToast(activity, "账号或密码不能为空");
                        activity.showInputMethod();
                    } else if(activity.countryCode.equals("0086")) {
                        if(activity.userName.length() < 6) {
                            ToastUtil.getInstance().showBottomToast(activity, "账号输入错误");
                            activity.showInputMethod();
                        } else if(activity.savedPassword.length() < 6 || activity.savedPassword.length() > 12) {
                            ToastUtil.getInstance().showBottomToast(activity, "请输入6-12位密码");
                            activity.showInputMethod();
                        } else {
                            // The new dialog replaces whatever progressDialog referenced before
                            // the request starts.
                            activity.progressDialog = new LoadingDialog(activity);
                            activity.progressDialog.setCompactLayout();
                            activity.progressDialog.showWithAnimation();
                            activity.requestSmsCode();
                        }
                    } else if(activity.userName.length() < 5) {
                        ToastUtil.getInstance().showBottomToast(activity, "账号输入错误");
                        activity.showInputMethod();
                    } else if(activity.savedPassword.length() < 6 || activity.savedPassword.length() > 12) {
                        ToastUtil.getInstance().showBottomToast(activity, "请输入6-12位密码");
                        activity.showInputMethod();
                    } else {
                        activity.progressDialog = new LoadingDialog(activity);
                        activity.progressDialog.setCompactLayout();
                        activity.progressDialog.showWithAnimation();
                        activity.requestSmsCode();
                    }
                }
                break;
            }

            case R.id.btn_register: {
                intent = new Intent(activity, RegisterActivity.class);
                intent.putExtra("userName", activity.phoneEdit.getText().toString());
                intent.putExtra("isFrom", 1);
                activity.startActivityWithAnim(intent);
                activity.finish();
                break;
            }

            case R.id.clearPasswordImageView: {
                activity.passwordEdit.getText().clear();
                break;
            }

            // Both third-party paths set a login type through DensityUtil and store a matching
            // LOGIN_TYPE preference before starting the login. The network check used for phone
            // login is not applied here.
            case R.id.login_button_wx: {
                DensityUtil.setLoginType(101);
                AppUtils.saveStringPreference("LOGIN_TYPE", "weixin");
                activity.sendWxAuth();
                break;
            }

            case R.id.login_button_qq: {
                DensityUtil.setLoginType(99);
                AppUtils.saveStringPreference("LOGIN_TYPE", "qq");
                activity.toggleQqLogin();
                break;
            }
        }
    }
}
