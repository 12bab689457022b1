/*
 * A FrameLayout that adds itself to ChatPushReceiver's static chatListeners list to receive chat
 * message callbacks. It subscribes when constructed, subscribes again on attach if it is missing
 * from the list, and removes itself on detach. onNewMessage only logs the message and
 * onReadMessage does nothing.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.notify.ChatPushReceiver;
import com.obdario.control.init.ApplicationBase;
import com.dorrerel.tools.AppLogs;
import com.dorrerel.tools.SharePreferenceHelp;

public class BaseVideoCallView extends FrameLayout implements ChatPushReceiver.MessageListener {
    public BaseVideoCallView(@NonNull Context context) {
        this(context, null);
    }

    public BaseVideoCallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoCallView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Added at construction, so it listens even before it is attached; the contains check on
        // attach keeps a reattached view from being listed twice.
        ChatPushReceiver.chatListeners.add(this);
        String userId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
    }

    @Override
    public void onNewMessage(ChatMessage chatMessage) {
        // Calls toString on the message, so it expects a non-null message.
        AppLogs.printLog(5, "Morgan", "chatMessage===" + chatMessage.toString());
    }

    @Override
    public void onReadMessage(String fromuserid) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!ChatPushReceiver.chatListeners.contains(this)) {
            ChatPushReceiver.chatListeners.add(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing itself from the static list on detach stops that list from keeping this view
        // and its Context reachable after it leaves the window.
        ChatPushReceiver.chatListeners.remove(this);
        super.onDetachedFromWindow();
    }
}
