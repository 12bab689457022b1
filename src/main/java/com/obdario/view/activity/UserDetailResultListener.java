/*
 * Runs the profile screen's background work, chosen by the task's Integer payload. Payload 4 loads
 * the recommendation list, then either hands it to mHandler (what 5) or goes straight to
 * MainTabActivity. Payload 1 refreshes the logged-in user's info into ApplicationBase,
 * NewMarkPreferences and local storage. Any other payload builds a UserInfo from the form fields,
 * and only for an unposted payload 0 uploads it and reports through mHandler or postMessage.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.os.Message;

import app.dimen.DensityUtil;
import app.helper.AppHelper;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StrUtil;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.model.entity.RecommendList;
import com.obdario.share.NewMarkPreferences;
import com.obdario.user.model.UserInfo;
import com.obdario.user.session.UserInfoService;

import org.json.JSONException;
import org.json.JSONObject;

class UserDetailResultListener implements ResultListener {
    final UserDetailActivity activity;

    UserDetailResultListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(TaskMessage taskMessage) {
        // Unboxing the payload throws NullPointerException if it is null.
        if(((Integer)taskMessage.getPayload()).intValue() == 4) {
            RecommendList recommendList = null;
            HttpHelper.HttpResult result = ServerApi.getRecommend();
            // Only HTTP 200 with a non-blank body is parsed. Any other response skips the
            // recommendations and goes to the main tabs.
            if(result.code == 200 && !StrUtil.isBlankOrNull(result.body)) {
                String body = result.body;
                if(!StrUtil.isBlankOrNull(body)) {
                    ServerResponseParser parser = new ServerResponseParser();
                    recommendList = parser.parseRecommendList(body);
                    // The raw body is cached in preferences whether or not the parser returned
                    // entities.
                    AppUtils.saveStringPreference("RecommendListInfo", body);
                }

                // The recommendation screen appears only when at least one entity was parsed. A
                // null list or an empty list finishes into MainTabActivity.
                if(recommendList != null && recommendList.getRecommendEntities() != null && recommendList.getRecommendEntities().size() > 0) {
                    Message message = Message.obtain();
                    message.what = 5;
                    message.obj = recommendList;
                    this.activity.mHandler.sendMessage(message);
                } else {
                    Intent intent = new Intent(this.activity, MainTabActivity.class);
                    this.activity.startActivityWithAnimation(intent);
                    this.activity.finish();
                }
            } else {
                Intent intent = new Intent(this.activity, MainTabActivity.class);
                this.activity.startActivityWithAnimation(intent);
                this.activity.finish();
            }

        } else if(((Integer)taskMessage.getPayload()).intValue() == 1) {
            // Without a login session there is no user id to query, so nothing is refreshed.
            if(ApplicationBase.getUserLoginInfo() == null) {
                return;
            }

            TaskMessage userInfoResult = DensityUtil.getUserInfo(ApplicationBase.getUserLoginInfo().getUserid());
            if(((Boolean)userInfoResult.getPayload()).booleanValue()) {
                UserInfo userInfo = (UserInfo)userInfoResult.getResult();
                ApplicationBase.userInfo = userInfo;
                // The profile counts as complete, so the "new" mark is cleared, only when both the
                // sign text and the city are present. Null and the literal "null" both count as
                // missing.
                if(!TextParseUtil.isNullOrLiteralNull(userInfo.getSigntext()) && !TextParseUtil.isNullOrLiteralNull(userInfo.getCity())) {
                    (new NewMarkPreferences()).setUserInfoNew(false);
                } else {
                    (new NewMarkPreferences()).setUserInfoNew(true);
                }

                (new UserInfoService()).insertUserInfo(userInfo);
            }
        } else {
            JSONObject json;
            String response;
            // Timestamp taken before the form is read, so the later log measures form building
            // plus upload.
            this.activity.timestamp = System.currentTimeMillis();
            UserInfo userInfo = new UserInfo();
            userInfo.setInvite_code(this.activity.inviteCodeInput.getText().toString().trim());
            userInfo.setNickname(this.activity.nicknameInput.getText().toString());
            userInfo.setBirthday(this.activity.birthday);
            userInfo.setGender(String.valueOf(this.activity.gender));
            // A blank or null avatar path is sent as the empty string, never as null.
            if(StrUtil.isBlankOrNull(this.activity.avatarPath)) {
                userInfo.setAvatar_large("");
            } else {
                userInfo.setAvatar_large(this.activity.avatarPath);
            }

            // For other payloads the UserInfo is built but not uploaded. Posted messages are
            // skipped so that the upload runs once.
            if(!taskMessage.posted && ((Integer)taskMessage.getPayload()).intValue() == 0) {
                TaskMessage uploadResult = DensityUtil.setUserInfo(userInfo);
                AppLogs.logError(AppHelper.newStringBuilder("注册上传的资料未=time2======")
                        .append(System.currentTimeMillis() - this.activity.timestamp).toString());
                if (((Boolean) uploadResult.getPayload()).booleanValue()) {
                    response = (String) uploadResult.getResult();

                    try {
                        if (!StrUtil.isEmpty(response)) {
                            json = DensityUtil.parseJsonObject(response, false);
                            // getString throws JSONException when "content" is missing. The catch
                            // below then ends handling without any message, so the screen gets no
                            // result.
                            String content = json.getString("content");
                            // errno 0 sends empty message 0, errno 303 posts code 1 with the
                            // server text, and any other value, including a missing one (-1),
                            // posts code 3.
                            if (DensityUtil.optIntOrDefault(json, "errno", -1) == 0) {
                                this.activity.mHandler.sendEmptyMessage(0);
                            } else if (DensityUtil.optIntOrDefault(json, "errno", -1) == 303) {
                                this.activity.postMessage(1, content);
                            } else {
                                this.activity.postMessage(3, "");
                            }
                        } else {
                            // An empty response body and a failed request, handled below, both
                            // post code 3 with empty text.
                            this.activity.postMessage(3, "");
                        }
                    } catch (JSONException e) {
                    }
                } else {
                    this.activity.postMessage(3, "");
                }
            }
        }
    }
}
