/*
 * Forwards each countdown tick as message 1 to the surface's handler, which adds a meteor; ticks
 * after stop are dropped, and the finish callback does nothing.
 */
package com.obdario.live.view.meteorshower;

import com.obdario.common.util.ListenableCountDownTimer;

class TickForwarder implements ListenableCountDownTimer.TickListener {
    final MeteorShowerSurface surface;

    TickForwarder(MeteorShowerSurface surface2) {
        surface = surface2;
    }

    @Override
    public void onTick2(long millisUntilFinished) {
        if (surface.stopped) {
            return;
        }
        surface.handler.sendEmptyMessage(1);
    }

    @Override
    public void onFinish() {
    }
}
