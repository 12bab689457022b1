/*
 * Runs the background work of the find-password screen, choosing by the task's Integer payload
 * between resetting the password (1) and requesting a verification code (2). Outcomes go back to
 * the activity as Message codes on its timerHandler: 5 after a reset and automatic login succeed,
 * 1 after a code is sent, 4 carrying server text for a reported error, and 3 when a failed request
 * has no usable text. A reset that succeeds also logs in with the new password, stores it in
 * shared preferences and opens the next screen. The listener reads areaCode, mobile,
 * pendingNumber, newPassword and smsThreshold from the activity, and the static
 * FindPasLoginActivity.smsCount is shared with it.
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

class FindPasLoginListener implements ResultListener {
    final FindPasLoginActivity activity;

    FindPasLoginListener(FindPasLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(TaskMessage taskMessage) {
        // Messages flagged as posted are skipped, so each request runs only on the unposted
        // delivery.
        if(!taskMessage.posted) {
            TaskMessage result;
            JSONObject json;
            int errno;
            // Unboxing the payload throws NullPointerException if it is null; payloads other than
            // 1 and 2 fall through the switch and do nothing.
            switch((Integer)taskMessage.getPayload()) {
                case 1:
                    result = DensityUtil.resetPassword(this.activity.areaCode, this.activity.mobile, this.activity.pendingNumber, this.activity.newPassword);
                    // The payload of the returned TaskMessage says whether the request went
                    // through, and its result holds the raw response text that is parsed below.
                    if(((Boolean)result.getPayload()).booleanValue()) {
                        json = DensityUtil.parseJsonObject((String)result.getResult(), false);
                        // A missing or unreadable errno becomes -1, so only an explicit 0 counts
                        // as success.
                        errno = DensityUtil.optIntOrDefault(json, "errno", -1);
                        if(errno == 0) {
                            UserLoginHelper loginHelper = new UserLoginHelper();
                            // Logs in again with the new password, so the user does not have to
                            // type it after the reset.
                            ParserBase loginResult = loginHelper.loginWithStoredCredentials(this.activity.areaCode, this.activity.mobile, this.activity.newPassword, true);
                            // A null login result is treated like a server error and goes to the
                            // message-4 branch below.
                            if(loginResult != null && loginResult.errno == 0) {
                                // The new password is stored only after the login with it has
                                // succeeded.
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("setPassword", this.activity.newPassword);
                                Message message = Message.obtain();
                                message.what = 5;
                                this.activity.timerHandler.sendMessage(message);
                                // An isblank preference of 0 opens the main tabs; any other value
                                // opens the profile screen. For example, 1 leads to
                                // UserDetailActivity.
                                if(ApplicationBase.preferences.getInt("isblank", 0) == 0) {
                                    Intent intent = new Intent(this.activity.getBaseActivity(), MainTabActivity.class);
                                    this.activity.getBaseActivity().startActivity(intent);
                                } else {
                                    Intent intent = new Intent(this.activity.getBaseActivity(), UserDetailActivity.class);
                                    this.activity.getBaseActivity().startActivity(intent);
                                }
                            } else {
                                Message message = Message.obtain();
                                message.what = 4;
                                // When loginResult is null or its content is blank, the error text
                                // is the empty string. A missing message text is never sent.
                                message.obj = loginResult != null && StrUtil.isNotBlankOrNull(loginResult.getContent())?loginResult.getContent():"";
                                this.activity.timerHandler.sendMessage(message);
                            }
                        } else {
                            String content = DensityUtil.optStringOrNull(json, "content");
                            Message message = Message.obtain();
                            message.what = 4;
                            message.obj = content;
                            this.activity.timerHandler.sendMessage(message);
                        }
                    } else {
                        // On a failed request, errno 301 sends the user to LoginActivity with the
                        // mobile number prefilled and closes this screen. Any other value shows
                        // the server's content. Parsing errors are only logged.
                        try {
                            json = DensityUtil.parseJsonObject((String)result.getResult(), false);
                            errno = DensityUtil.optIntOrDefault(json, "errno", -1);
                            if(errno == 301) {
                                Intent intent = new Intent(this.activity.getBaseActivity(), LoginActivity.class);
                                intent.putExtra("userName", this.activity.mobile);
                                this.activity.getBaseActivity().startActivity(intent);
                                this.activity.getBaseActivity().finish();
                            } else {
                                String content = DensityUtil.optStringOrNull(json, "content");
                                Message message = Message.obtain();
                                message.what = 4;
                                message.obj = content;
                                this.activity.timerHandler.sendMessage(message);
                            }
                        } catch (Exception e) {
                            AppLogs.logException(e);
                        }
                    }
                    break;
                case 2:
                    if(this.activity.areaCode.equals("0086")) {
                        if(FindPasLoginActivity.smsCount >= this.activity.smsThreshold) {
                            result = DensityUtil.requestVerifyCode(this.activity.areaCode, this.activity.mobile, "", "");
                        } else {
                            result = DensityUtil.requestVerifyCode(this.activity.areaCode, this.activity.mobile, "", "");
                        }
                    } else {
                        result = DensityUtil.requestVerifyCode(this.activity.areaCode, this.activity.mobile, "", "");
                    }

                    // The same success, content and failure handling as the reset path, but a good
                    // response leads to message 1.
                    if(((Boolean)result.getPayload()).booleanValue()) {
                        json = DensityUtil.parseJsonObject((String)result.getResult(), false);
                        errno = DensityUtil.optIntOrDefault(json, "errno", -1);
                        if(errno == 0) {
                            // The counter is static, so it outlives this activity instance and
                            // counts only codes the server accepted (errno 0).
                            FindPasLoginActivity.smsCount++;
                            String isLast = DensityUtil.optStringOrNull(json, "islast");
                            // When the server marks this as the last send ("islast" equal to "1"),
                            // callReceived is set on the activity.
                            if("1".equals(isLast)) {
                                this.activity.callReceived = true;
                            }

                            Message message = Message.obtain();
                            message.what = 1;
                            this.activity.timerHandler.sendMessage(message);
                        } else {
                            String content = DensityUtil.optStringOrNull(json, "content");
                            Message message = Message.obtain();
                            message.what = 4;
                            message.obj = content;
                            this.activity.timerHandler.sendMessage(message);
                        }
                    } else {
                        try {
                            String response = (String)result.getResult();
                            JSONObject responseJson = DensityUtil.parseJsonObject(response, false);
                            // If the body is JSON with content, message 4 shows that text. JSON
                            // without content gives a bare message 3. A body that is not JSON is
                            // passed whole as message 3's obj.
                            if(responseJson != null) {
                                String content = DensityUtil.optStringOrNull(responseJson, "content");
                                if(!StrUtil.isEmpty(content)) {
                                    Message message = Message.obtain();
                                    message.what = 4;
                                    message.obj = content;
                                    this.activity.timerHandler.sendMessage(message);
                                } else {
                                    Message message = Message.obtain();
                                    message.what = 3;
                                    this.activity.timerHandler.sendMessage(message);
                                }
                            } else {
                                Message message = Message.obtain();
                                message.what = 3;
                                message.obj = response;
                                this.activity.timerHandler.sendMessage(message);
                            }
                        } catch (Exception e) {
                            AppLogs.logException(e);
                        }
                    }
            }
        }

    }
}
