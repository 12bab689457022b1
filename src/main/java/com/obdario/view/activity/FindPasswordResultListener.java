/*
 * Runs the password-recovery steps and reports their outcomes to the activity's timerHandler as
 * Message codes. The one exception is a country-picker Intent, which updates the country fields
 * directly. Each step calls a DensityUtil request, checks the response's Boolean payload, parses
 * the String result as JSON and reads its errno and content fields. Codes posted are: 1 for a
 * found number, 2 for errno 301 from the check, 3 for a failure carrying a content string
 * (possibly empty), 4 for a sent code and 5 for a completed reset and login. The steps share the
 * activity's countryCode, phoneNumber, password and verifyCode fields, which
 * FindPasswordClickListener2 fills in.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.os.Message;

import app.dimen.DensityUtil;

import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StrUtil;
import com.obdario.model.net.parser.ParserBase;
import com.obdario.user.session.UserLoginHelper;
import com.dorrerel.tools.SharePreferenceHelp;

import org.json.JSONObject;

/**
 * One listener for the screen: an Intent payload is the picked country (activity result); an
 * Integer payload is a background step (1 check that the number is registered, 2 send the SMS code,
 * 3 reset the password).
 */
class FindPasswordResultListener implements ResultListener {
    final FindPasswodActivity activity;

    FindPasswordResultListener(FindPasswodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(TaskMessage taskMessage) {
        if (!(taskMessage.getPayload() instanceof Integer)) {
            Intent intent = (Intent) taskMessage.getPayload();
            // A null payload also arrives here, since null is not an Integer; it passes the Intent
            // cast and is ignored.
            if (intent == null) {
                return;
            }
            String name = intent.getStringExtra("name");
            String num = intent.getStringExtra("num");
            // Both extras must be non-empty, otherwise the previous country stays in place.
            // countryCode takes the num extra, which the 0086 checks compare against.
            if (!StrUtil.isEmpty(name) && !StrUtil.isEmpty(num)) {
                activity.countryCode = num;
                activity.countriesText.setText(name);
                activity.countryNameText.setText(num);
            }
            return;
        }
        // Messages with the posted flag set run no step.
        if (!taskMessage.posted) {
            TaskMessage response;
            JSONObject json;
            switch((Integer)taskMessage.getPayload()) {
                case 1:
                    try {
                        // For step 1, a true payload with errno 0 posts code 1, while a true
                        // payload with any other errno posts nothing. A false payload posts code 2
                        // for errno 301 and code 3 with the content field for any other errno.
                        response = DensityUtil.checkMobile(this.activity.countryCode, this.activity.phoneNumber);
                        if ((Boolean)response.getPayload()) {
                            JSONObject result = DensityUtil.parseJson((String)response.getResult(), false);
                            int errno = DensityUtil.getIntField(result, "errno", -1);
                            if (errno == 0) {
                                Message message = Message.obtain();
                                message.what = 1;
                                this.activity.timerHandler.sendMessage(message);
                            }
                        } else {
                            json = DensityUtil.parseJson((String)response.getResult(), false);
                            if (DensityUtil.getIntField(json, "errno", -1) == 301) {
                                Message message = Message.obtain();
                                message.what = 2;
                                this.activity.timerHandler.sendMessage(message);
                            } else {
                                String content = DensityUtil.getStringField(json, "content");
                                Message message = Message.obtain();
                                message.what = 3;
                                message.obj = content;
                                this.activity.timerHandler.sendMessage(message);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception in step 1 posts code 3 with an empty message, including a
                        // failed cast or unboxing of the payload.
                        AppLogs.logException(e);
                        Message message = Message.obtain();
                        message.what = 3;
                        message.obj = "";
                        this.activity.timerHandler.sendMessage(message);
                    }
                    break;
                case 2:
                    // Only the failure branch further down is wrapped in try/catch. An exception
                    // from the request or from the success branch leaves onResult without posting
                    // a code and without advancing verifyMode.
                    if (activity.countryCode.equals("0086")) {
                        if (FindPasswodActivity.verifyMode >= this.activity.smsLimit) {
                            response = DensityUtil.checkVerifyCode(activity.countryCode, this.activity.phoneNumber, "", "");
                        } else {
                            response = DensityUtil.checkVerifyCode(this.activity.countryCode, this.activity.phoneNumber, "", "");
                        }
                    } else {
                        response = DensityUtil.checkVerifyCode(this.activity.countryCode, this.activity.phoneNumber, "", "");
                    }
                    // A true payload posts code 4 on errno 0, and code 3 with the content field
                    // for any other errno.
                    if ((Boolean)response.getPayload()) {
                        json = DensityUtil.parseJson((String)response.getResult(), false);
                        if (DensityUtil.getIntField(json, "errno", -1) == 0) {
                            Message message = Message.obtain();
                            message.what = 4;
                            this.activity.timerHandler.sendMessage(message);
                        } else {
                            String content = DensityUtil.getStringField(json, "content");
                            Message message = Message.obtain();
                            message.what = 3;
                            message.obj = content;
                            this.activity.timerHandler.sendMessage(message);
                        }
                    } else {
                        // A false payload posts code 3 with the response's content when that is
                        // non-empty. Otherwise it posts the fixed send-failure text, which also
                        // covers a null JSON object and a parse exception.
                        try {
                            json = DensityUtil.parseJson((String)response.getResult(), false);
                            if (json != null) {
                                String content = DensityUtil.getStringField(json, "content");
                                if (!StrUtil.isEmpty(content)) {
                                    Message message = Message.obtain();
                                    message.what = 3;
                                    message.obj = content;
                                    this.activity.timerHandler.sendMessage(message);
                                } else {
                                    Message message = Message.obtain();
                                    message.obj = "验证码发送失败";
                                    message.what = 3;
                                    this.activity.timerHandler.sendMessage(message);
                                }
                            } else {
                                Message message = Message.obtain();
                                message.what = 3;
                                message.obj = "验证码发送失败";
                                this.activity.timerHandler.sendMessage(message);
                            }
                        } catch (Exception e) {
                            AppLogs.logException(e);
                            Message message = Message.obtain();
                            message.what = 3;
                            message.obj = "验证码发送失败";
                            this.activity.timerHandler.sendMessage(message);
                        }
                    }

                    // verifyMode is static, so the count of handled sends persists across activity
                    // instances. The 0086 branch compares this count with smsLimit.
                    ++FindPasswodActivity.verifyMode;
                    break;
                case 3:
                    // The number is read again from the field, so an edit made after step 1 is
                    // what the reset and login receive.
                    this.activity.phoneNumber = this.activity.phoneEdit.getText().toString();
                    String mobile = this.activity.countryCode;
                    String userName = this.activity.phoneNumber;
                    String newPassword = this.activity.password;
                    String verifyCode = this.activity.verifyCode;
                    // countryCode goes in as the first argument (held in the local named mobile)
                    // and phoneNumber as the second. password carries the SMS-code text and
                    // verifyCode the new-password text.
                    TaskMessage resetResponse = DensityUtil.resetPassword(mobile, userName, newPassword, verifyCode);
                    if ((Boolean)resetResponse.getPayload()) {
                        JSONObject result = DensityUtil.parseJson((String)resetResponse.getResult(), false);
                        int errno = DensityUtil.getIntField(result, "errno", -1);
                        if (errno == 0) {
                            // After a reset with errno 0, the login uses the new-password text.
                            // Only a non-null parser with errno 0 counts as success, and that text
                            // is then saved under setPassword.
                            ParserBase parser = (new UserLoginHelper()).loginWithStoredCredentials(activity.countryCode, this.activity.phoneNumber, this.activity.verifyCode, true);
                            if (parser != null && parser.errno == 0) {
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("setPassword", this.activity.verifyCode);
                                Message message = Message.obtain();
                                // Code 5 is posted before the next screen starts. An isblank value
                                // of 0 leads to MainTabActivity, and any other value leads to
                                // UserDetailActivity.
                                message.what = 5;
                                this.activity.timerHandler.sendMessage(message);
                                if (ApplicationBase.preferences.getInt("isblank", 0) == 0) {
                                    Intent mainTabActivityIntent = new Intent(this.activity.getBaseActivity(), MainTabActivity.class);
                                    this.activity.getBaseActivity().startActivity(mainTabActivityIntent);
                                } else {
                                    Intent userDetailActivityIntent = new Intent(this.activity.getBaseActivity(), UserDetailActivity.class);
                                    this.activity.getBaseActivity().startActivity(userDetailActivityIntent);
                                }
                            } else {
                                Message errorMessage = Message.obtain();
                                errorMessage.what = 3;
                                // A null parser, or a parser whose content is blank, yields an
                                // empty message.
                                errorMessage.obj = parser != null && StrUtil.isNotBlankOrNull(parser.getContent()) ? parser.getContent() : "";
                                this.activity.timerHandler.sendMessage(errorMessage);
                            }
                        } else {
                            String content = DensityUtil.getStringField(result, "content");
                            Message message = Message.obtain();
                            message.what = 3;
                            message.obj = content;
                            this.activity.timerHandler.sendMessage(message);
                        }
                    } else {
                        try {
                            // When the reset payload is false, the content field is posted with
                            // code 3. A parse or cast failure posts an empty string instead.
                            JSONObject errorJson = DensityUtil.parseJson((String)resetResponse.getResult(), false);
                            String content = DensityUtil.getStringField(errorJson, "content");
                            Message message = Message.obtain();
                            message.what = 3;
                            message.obj = content;
                            this.activity.timerHandler.sendMessage(message);
                        } catch (Exception e) {
                            AppLogs.logException(e);
                            Message message = Message.obtain();
                            message.what = 3;
                            message.obj = "";
                            this.activity.timerHandler.sendMessage(message);
                        }
                    }
            }
        }

    }
}
