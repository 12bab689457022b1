/*
 * Handles the red packet end broadcast for MeteorShowerFragment by cancelling and dropping its
 * countdown and stopping the particle surface. Unlike CountdownFinishListener, it sends no event
 * 122 to the callback. Other actions and a null intent are ignored.
 */
package com.obdario.live.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.action.ActionConstants;

class MeteorShowerReceiver extends BroadcastReceiver {

    final MeteorShowerFragment fragment;

    MeteorShowerReceiver(MeteorShowerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        if (ActionConstants.LIVE_RED_PACKET_END_ACTION.equals(intent.getAction())) {
            if (fragment.countdownTimer != null) {
                fragment.countdownTimer.cancel();
                fragment.countdownTimer = null;
            }
            if (fragment.meteorSurface != null) {
                fragment.meteorSurface.stop();
            }
        }
    }
}
