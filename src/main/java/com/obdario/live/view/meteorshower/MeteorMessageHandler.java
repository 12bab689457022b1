/*
 * Turns message codes into sprite spawns on the thread whose Looper the handler was created on: 1
 * adds a meteor, 2 adds a streak, and other codes are ignored.
 */
package com.obdario.live.view.meteorshower;

import android.os.Handler;
import android.os.Message;

class MeteorMessageHandler extends Handler {
    final MeteorShowerSurface surface;

    MeteorMessageHandler(MeteorShowerSurface surface2) {
        surface = surface2;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            if (surface.meteorManager != null) surface.meteorManager.addMeteor();
        } else if (msg.what == 2) {
            if (surface.meteorManager != null) surface.meteorManager.addStreak();
        }
    }
}
