package com.obdario.live.view.liuxingyu;

import android.os.Handler;
import android.os.Message;

/**
 * Message handler for LiuxingyuView: what 1 spawns a meteor and what 2 a star through the view's
 * manager, skipped while it is null.
 */
class ViewHandler extends Handler {
    final LiuxingyuView view;
    ViewHandler(LiuxingyuView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // MeteorTimer posts both codes on each tick, so each tick requests a meteor and then a
        // star, each subject to the 15-sprite cap.
        switch (msg.what) {
            case 1:
                if (view.manager != null) {
                    view.manager.spawnMeteor();
                }
                break;
            case 2:
                if (view.manager != null) {
                    view.manager.spawnStar();
                }
                break;
        }
    }
}
