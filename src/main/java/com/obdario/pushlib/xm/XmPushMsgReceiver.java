/*
 * Handles Xiaomi push SDK callbacks by extending its PushMessageReceiver. The notification
 * callbacks pick out a topic or alias and log the message, while the pass-through callback makes
 * the same pick without logging. onCommandResult and onReceiveRegisterResult both check for a
 * successful register command and store its first argument in the static PushHelper.regId shared
 * with the Meizu receiver.
 */
package com.obdario.pushlib.xm;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import com.obdario.pushlib.PushHelper;

import java.util.List;

public class XmPushMsgReceiver extends PushMessageReceiver {

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        String mTopic = null;
        String mAlias = null;
        // Topic wins over alias: the alias is read only when the topic is null or empty, so at
        // most one of the two locals is set.
        if (!TextUtils.isEmpty(message.getTopic())){
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())){
            mAlias = message.getAlias();
        }
        Log.i("XmPushMsgReceiver",  "onNotificationMessageArrived:"+message.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        String mTopic = null;
        String mAlias = null;
        if (!TextUtils.isEmpty(message.getTopic())){
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())){
            mAlias = message.getAlias();
        }
        Log.i("XmPushMsgReceiver",  "onNotificationMessageClicked:"+message.toString());
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        String mTopic = null;
        String mAlias = null;
        if (!TextUtils.isEmpty(message.getTopic())){
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())){
            mAlias = message.getAlias();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        // A null command makes the String switch below throw NullPointerException, whereas
        // onReceiveRegisterResult compares from the constant side.
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Guards against a null or short argument list; for arguments ["abc"] this gives cmdArg1
        // "abc" and cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Only a successful registration is handled; other command results are ignored
        switch (command) {
            case "register":
                // Result code 0 means success; any other code leaves PushHelper.regId as it was.
                if (message.getResultCode() == 0L) {
                    PushHelper.regId = cmdArg1;
                    Log.i("XmPushMsgReceiver",  "COMMAND_REGISTER:"+PushHelper.regId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        // Comparing from the constant side makes a null command simply fail the check.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                // Same shared field as onCommandResult sets, so the later of the two callbacks
                // decides the stored id.
                PushHelper.regId = cmdArg;
                Log.i("XmPushMsgReceiver",  "onReceiveRegisterResult:"+PushHelper.regId);
            }
        }
    }
}
