/*
 * Receives Meizu push SDK callbacks by extending MzPushMessageReceiver. The message and
 * notification callbacks only write to the log. The registration callbacks store the push id in
 * the static PushHelper.regId, which the Xiaomi receiver also writes. The status callbacks repost
 * each status object unchanged on the default EventBus, so other code learns of push switch,
 * registration, alias, tag and unregistration results by subscribing to those types rather than by
 * calling this class.
 */
package com.obdario.pushlib.mz;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

import com.obdario.pushlib.PushHelper;

import org.greenrobot.eventbus.EventBus;

public class MzPushMsgReceiver extends MzPushMessageReceiver {

    @Override
    public void onMessage(Context context, String s) {
        // Logs through the SDK's DebugLogger, while the other callbacks here use android.util.Log.
        DebugLogger.i("MzPushMessageReceiver", "onMessage " + s);
    }

    @Override
    public void onMessage(Context context, Intent intent) {
        Log.i("MzPushMessageReceiver", "flyme3 onMessage ");
        String content = intent.getExtras().toString();
    }

    @Override
    public void onMessage(Context context, String s, String s1) {
        Log.i("MzPushMessageReceiver", "onMessage " + s + " platformExtra " + s1);
    }

    @Override
    public void onNotificationArrived(Context context, String s, String s1, String s2) {
        Log.i("MzPushMessageReceiver", "onNotificationArrived title " + s + "content " + s1 + " selfDefineContentString " + s2);
    }

    @Override
    public void onNotificationClicked(Context context, String s, String s1, String s2) {
        Log.i("MzPushMessageReceiver", "onNotificationClicked title " + s + "content " + s1 + " selfDefineContentString " + s2);
    }

    @Override
    public void onNotificationDeleted(Context context, String s, String s1, String s2) {
        Log.i("MzPushMessageReceiver", "onNotificationDeleted title " + s + "content " + s1 + " selfDefineContentString " + s2);
    }

    @Override
    public void onNotifyMessageArrived(Context context, String s) {
        Log.i("MzPushMessageReceiver", "onNotifyMessageArrived messsage " + s);
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        // Posts the status object itself on the default EventBus; subscribers to PushSwitchStatus
        // receive it on a thread chosen by each subscriber's thread mode.
        EventBus.getDefault().post(pushSwitchStatus);
    }

    @Override
    @Deprecated
    public void onRegister(Context context, String s) {
        Log.i("MzPushMessageReceiver", "onRegister pushID " + s);
        // Overwrites the shared static id; whichever of this method and onRegisterStatus runs last
        // decides the stored value.
        PushHelper.regId = s;
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        Log.i("MzPushMessageReceiver", "onRegisterStatus " + registerStatus + " " + context.getPackageName());
        // The id is stored before the post, so a subscriber handling the RegisterStatus event can
        // already read it from PushHelper.regId.
        PushHelper.regId = registerStatus.getPushId();
        EventBus.getDefault().post(registerStatus);
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        Log.i("MzPushMessageReceiver", "onSubAliasStatus " + subAliasStatus + " " + context.getPackageName());
        // Alias and tag results are posted the same way, one event type per status class.
        EventBus.getDefault().post(subAliasStatus);
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        Log.i("MzPushMessageReceiver", "onSubTagsStatus " + subTagsStatus + " " + context.getPackageName());
        EventBus.getDefault().post(subTagsStatus);
    }

    @Override
    @Deprecated
    public void onUnRegister(Context context, boolean b) {
        // Only logs; PushHelper.regId keeps its last value, and the status version below posts its
        // result instead.
        Log.i("MzPushMessageReceiver", "onUnRegister " + b);
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        Log.i("MzPushMessageReceiver", "onUnRegisterStatus " + unRegisterStatus + " " + context.getPackageName());
        EventBus.getDefault().post(unRegisterStatus);
    }

    /**
     * Leaves the builder as it was passed in.
     */
    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {

    }
}
