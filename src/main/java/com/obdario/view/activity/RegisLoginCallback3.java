/*
 * Result listener for RegisLoginActivity that does its network work on the unposted pass and
 * reports outcomes through the activity's messageHandler. Payload 2 requests a verification code
 * and counts the sends. Payload 1 registers with the area code, mobile and verification code
 * through ServerApi.register. On success it decrypts the returned password, stores it and logs in
 * with it. Other payloads and the posted pass do nothing. Registration error 301 redirects to
 * LoginActivity. Other failures post code 3 or 4, with the server's content when there is one.
 */
package com.obdario.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;

import app.dimen.DensityUtil;
import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StrUtil;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.model.net.parser.ParserBase;
import com.obdario.user.session.UserLoginHelper;
import com.dorrerel.http.MyCrpty;
import com.dorrerel.tools.SharePreferenceHelp;

import org.json.JSONException;
import org.json.JSONObject;

// Runs the registration (1) and verification-code (2) requests and handles their results
class RegisLoginCallback3 implements ResultListener {

    final RegisLoginActivity owner;

    RegisLoginCallback3(RegisLoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(TaskMessage taskMessage) {
        if (!taskMessage.posted) {
            // The payload must be an Integer; null or another type throws here.
            int i = (Integer) taskMessage.getPayload();
            if (i != 1) {
                if (i == 2) {
                    TaskMessage taskMessage2;
                    if (owner.areaCode.equals("0086")) {
                        if (owner.sendCount >= owner.maxSmsCount) {
                            taskMessage2 = DensityUtil.verifyCodeRequest(owner.areaCode, owner.mobile, "", "");
                        } else {
                            taskMessage2 = DensityUtil.verifyCodeRequest(owner.areaCode, owner.mobile, "", "");
                        }
                    } else {
                        taskMessage2 = DensityUtil.verifyCodeRequest(owner.areaCode, owner.mobile, "", "");
                    }
                    // The request's payload is a Boolean flag. When it is true, its result text is
                    // parsed for errno.
                    boolean isvalid = (Boolean) taskMessage2.getPayload();
                    if (isvalid) {
                        JSONObject jsonobject2 = DensityUtil.parseJsonObject((String) taskMessage2.getResult(), false);
                        int i2 = DensityUtil.optInt(jsonobject2, "errno", -1);
                        if (i2 == 0) {
                            String s2 = DensityUtil.optString(jsonobject2, "islast");
                            if ("1".equals(s2)) {
                                owner.callReceived = true;
                            }
                            // sendCount is the counter compared with maxSmsCount before the next
                            // request. An islast of "1" also sets callReceived.
                            owner.sendCount++;
                            Message message = Message.obtain();
                            message.what = 1;
                            owner.messageHandler.sendMessage(message);
                        } else {
                            // A non-zero errno posts code 4 with the server's content text.
                            String s3 = DensityUtil.optString(jsonobject2, "content");
                            Message message = Message.obtain();
                            message.what = 4;
                            message.obj = s3;
                            owner.messageHandler.sendMessage(message);
                        }
                    } else {
                        // A failed request may still return JSON. Non-empty content posts code 4,
                        // and empty content posts code 3 without text. A body that does not parse
                        // posts code 3 with the raw body.
                        try {
                            String s1 = (String) taskMessage2.getResult();
                            JSONObject jsonobject1 = DensityUtil.parseJsonObject(s1, false);
                            if (jsonobject1 != null) {
                                String s = DensityUtil.optString(jsonobject1, "content");
                                if (!StrUtil.isEmpty(s)) {
                                    Message message = Message.obtain();
                                    message.what = 4;
                                    message.obj = s;
                                    owner.messageHandler.sendMessage(message);
                                } else {
                                    Message message = Message.obtain();
                                    message.what = 3;
                                    owner.messageHandler.sendMessage(message);
                                }
                            } else {
                                Message message = Message.obtain();
                                message.what = 3;
                                message.obj = s1;
                                owner.messageHandler.sendMessage(message);
                            }
                        } catch (Exception e) {
                            AppLogs.logException(e);
                        }
                    }
                }
            } else {
                String s4 = owner.areaCode;
                String s5 = owner.mobile;
                String s6 = owner.verifyCode;
                // The local message starts with payload false. Only a 200 response whose parsed
                // errno is 0 sets it to true. Its result holds the parsed content, or the raw body
                // when the call failed.
                TaskMessage taskMessage1 = new TaskMessage(Boolean.valueOf(false));
                HttpHelper.HttpResult result = ServerApi.register(s4, s5, s6);
                if (result.success && result.code == 200) {
                    HttpHelper.ParseResult parseresult = HttpHelper.ParseResult.parse(result.body, 0);
                    taskMessage1.setResult(parseresult.content);
                    if (parseresult.errno == 0) {
                        taskMessage1.setResult(parseresult.content);
                        taskMessage1.setPayload(Boolean.valueOf(true));
                    } else {
                        taskMessage1.setResult(parseresult.content);
                    }
                } else {
                    taskMessage1.setResult(result.body);
                }

                boolean flag1 = (Boolean) taskMessage1.getPayload();
                if (flag1) {
                    // On success the content is parsed again and must itself carry errno 0 before
                    // its password field is read.
                    JSONObject jsonobject = DensityUtil.parseJsonObject((String) taskMessage1.getResult(), false);
                    if (DensityUtil.optInt(jsonobject, "errno", -1) == 0) {
                        try {
                            // The password field is decrypted with MyCrpty, then stored as
                            // setPassword and marked as a first registration. A missing field
                            // throws JSONException, which is printed and skips the login.
                            String s9 = MyCrpty.serverCrptyDecryp(jsonobject.getString("password"), "YOUR_DECRYPT_KEY");
                            SharePreferenceHelp.getInstance(owner.getContext()).setStringValue("setPassword", s9);
                            SharePreferenceHelp.getInstance(owner.getContext()).setStringValue("isFirstRegiser", "true");
                            // LoginActivity.loginInProgress is set before logging in with the
                            // decrypted password. Only a non-null result with errno 0 opens
                            // UserDetailActivity with isRegister true and finishes this screen.
                            LoginActivity.loginInProgress = true;
                            ParserBase parserBase = new UserLoginHelper().loginWithStoredCredentials(owner.areaCode, owner.mobile, s9, true);
                            if (parserBase != null && parserBase.errno == 0) {
                                Intent intent = new Intent(owner.getBaseActivity(), UserDetailActivity.class);
                                intent.putExtra("isRegister", true);
                                owner.getBaseActivity().startActivity(intent);
                                owner.getBaseActivity().finish();
                            }
                        } catch (JSONException jsonexception) {
                            jsonexception.printStackTrace();
                        }
                    }
                    // The loading dialog is dismissed after a successful registration whatever the
                    // login outcome.
                    Dialog dialog = owner.loadingDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    JSONObject jsonobject = DensityUtil.parseJsonObject((String) taskMessage1.getResult(), false);
                    // The failure result is either parsed content or the raw body, and a missing
                    // errno reads as -1. A redirect to LoginActivity therefore happens only when
                    // that text is JSON carrying errno 301.
                    if (DensityUtil.optInt(jsonobject, "errno", -1) == 301) {
                        Intent intent1 = new Intent(owner.getBaseActivity(), LoginActivity.class);
                        intent1.putExtra("userName", owner.mobile);
                        owner.getBaseActivity().startActivity(intent1);
                        owner.getBaseActivity().finish();
                    } else {
                        // Any other registration error posts code 3 with the content text.
                        String s8 = DensityUtil.optString(jsonobject, "content");
                        Message message = Message.obtain();
                        message.what = 3;
                        message.obj = s8;
                        owner.messageHandler.sendMessage(message);
                    }
                }
            }
        }
    }
}
