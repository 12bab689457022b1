package com.obdario.chatroom.activity.functionpanel;

import android.os.Handler;
import android.os.Message;

import com.obdario.control.tools.AppLogs;

/**
 * The handler to operate the count down timer.
 */
class CountdownHandler extends Handler {

    final RoomOrderFragment owner;

    CountdownHandler(RoomOrderFragment roomOrderFragment) {
        owner = roomOrderFragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Only message 0, the tick from SecondsCountdownTask, is handled.
        if (message.what != 0) {
             return;
        }
        // Negative counts are never displayed.
        if (owner.remainSeconds >= 0) {
            AppLogs.printLog(5, "chenlin", app.helper.AppHelper.newBuilderFrom("secondsInt:").append(owner.remainSeconds).toString());
            owner.remainTimeView.setText(owner.formatTime(owner.remainSeconds));
        }
        // At exactly zero the timer is cancelled and the order list on screen, if any, reloads.
        if (owner.remainSeconds == 0) {
            owner.cancelCountdown();
            OrderListFragment callback = OrderListFragment.instance;
            if (callback != null)
                callback.loadList();
        }
    }
}
