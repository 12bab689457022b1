/*
 * Message handler for LiuxingyuSurface: what 1 asks the surface's manager for a meteor and what 2
 * for a star. Both are skipped while no manager has been obtained, and other codes are ignored.
 */
package com.obdario.live.view.liuxingyu;

import android.os.Handler;
import android.os.Message;

class SurfaceHandler extends Handler {
    final LiuxingyuSurface surface;
    SurfaceHandler(LiuxingyuSurface surface) {
        this.surface = surface;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 1:
                // manager is assigned only in onMeasure, so messages arriving before the first
                // measure do nothing.
                if (surface.manager != null) {
                    surface.manager.spawnMeteor();
                }
                break;
            case 2:
                if (surface.manager != null) {
                    surface.manager.spawnStar();
                }
                break;
        }
    }
}
