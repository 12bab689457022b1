/*
 * Starts call screens and sends call-state broadcasts from the application context. Because those
 * activity launches happen outside an activity, they add FLAG_ACTIVITY_NEW_TASK. openFromPush
 * handles a call opened from a notification. It records the call id for the signed-in user and
 * brings the app forward through its start page. It then opens the chat screen, runs a camera and
 * microphone check that ends in CallPermissionCallback, or opens nothing when a match call has no
 * match.
 */
package com.obdario.call.launcher;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.cache.MessageCountDao;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.action.ActionConstants;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.AppStartPager;
import com.obdario.view.activity.MainTabActivity;
import com.dorrerel.tools.SharePreferenceHelp;

public class CallNavigator {
    /**
     * Outgoing voice call: sets callout and fromOut and does not add the video extra.
     */
    public static void startVoiceCall(UserInfo userInfo) {
        ApplicationBase.instance.startActivity(new Intent(ApplicationBase.instance, NewChatActivity.class)
                .putExtra("userid", userInfo.getUserid())
                .putExtra("callout", true)
                .putExtra("fromOut", true)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Outgoing video call: same as startVoiceCall, but with video set and no fromOut extra.
     */
    public static void startVideoCall(UserInfo userInfo) {
        ApplicationBase.instance.startActivity(new Intent(ApplicationBase.instance, NewChatActivity.class)
                .putExtra("userid", userInfo.getUserid())
                .putExtra("callout", true)
                .putExtra("video", true)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * 启动应用并打开通话页面。
     *
     * @param calledUserId 呼叫的用户ID
     * @param calledCallId 被呼叫 callId
     * @param callType     通话类型
     */
    public static void openFromPush(String calledUserId, String calledCallId, String callType) {
        // The count store is chosen by the user id saved in shared preferences.
        MessageCountDao messageCountDao = MessageCountDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
        // Skips a call id for which isNullOrLiteralNull holds; the hasMessage check keeps the same
        // id from being added twice.
        if (!TextParseUtil.isNullOrLiteralNull(calledCallId) && !messageCountDao.hasMessage(calledCallId)) {
            messageCountDao.addMessage(calledCallId);
        }
        Intent notificationIntent = null;
        boolean fromMatch = false;
        // Only callType "R" marks a match call.
        if (!TextParseUtil.isNullOrLiteralNull(callType) && callType.equals("R")) {
            fromMatch = true;
        }
        ComponentName cn = new ComponentName(ApplicationBase.instance.getPackageName(), AppStartPager.class.getName());
        // MAIN plus LAUNCHER with RESET_TASK_IF_NEEDED starts the start page the way the launcher
        // icon would, before any call screen is opened.
        notificationIntent = new Intent(Intent.ACTION_MAIN).setComponent(cn);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        ApplicationBase.instance.startActivity(notificationIntent);
        if (!fromMatch) {
            // Written as "video".equals so a null callType is safe here; such a call reaches the
            // chat branch.
            if ("video".equals(callType)) {
                MainTabActivity mainTabActivity = MainTabActivity.instance;
                // Video calls need MainTabActivity to host the permission request. If it does not
                // exist yet, the call screen opens if camera and microphone are already granted,
                // and otherwise the callback shows its permission failure toast.
                if (mainTabActivity == null) {
                    new CallPermissionCallback(calledUserId).onNext(ContextCompat.checkSelfPermission(ApplicationBase.instance, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(ApplicationBase.instance, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED);
                    return;
                }
                // RxPermissions asks for both permissions through the activity and reports one
                // boolean to the callback, true only if both are granted.
                RxPermissions rxPermissions = new RxPermissions(mainTabActivity);
                rxPermissions
                        .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                        .subscribe(new CallPermissionCallback(calledUserId));
            }
            else {
                // Non-video types, e.g. callType "voice", open the chat screen with the caller as
                // both userid and called_userid.
                ApplicationBase.instance.startActivity(new Intent(ApplicationBase.instance, NewChatActivity.class)
                        .putExtra("userid", calledUserId)
                        .putExtra("called_userid", calledUserId)
                        .putExtra("called_callid", calledCallId)
                        .putExtra("fromMatch",fromMatch)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
        else {
            // A match call opens the chat screen only while BoySearchingActivity.matched is true;
            // otherwise only the start page was shown.
            if (BoySearchingActivity.matched) {
                ApplicationBase.instance.startActivity(new Intent(ApplicationBase.instance, NewChatActivity.class)
                        .putExtra("userid", calledUserId)
                        .putExtra("called_userid", calledUserId)
                        .putExtra("called_callid", calledCallId)
                        .putExtra("fromMatch", fromMatch)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }

    /**
     * Broadcasts the network state under the extra calling_net_state.
     */
    public static void sendNetStateBroadcast(int netWorkStateLost) {
        Intent callingSignStateIntent = new Intent(ActionConstants.CALLING_STATE_NET_ACTION);
        callingSignStateIntent.putExtra("calling_net_state", netWorkStateLost);
        ApplicationBase.instance.sendBroadcast(callingSignStateIntent);
    }

    public static void sendCallStateBroadcast(int state) {
        Intent intent = new Intent(ActionConstants.CALLING_STATE_ACTION);
        intent.putExtra("calling_state", state);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    /**
     * Carries no extras; the action alone signals the end.
     */
    public static void sendCallEndBroadcast() {
        Intent intent = new Intent(ActionConstants.CALLING_TIME_OUT_STATE_ACTION);
        ApplicationBase.instance.sendBroadcast(intent);
    }
}
