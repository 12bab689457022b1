/*
 * Handles player events passed through EventCallback; only code 100 is examined, and its payload
 * is cast to Boolean.
 */
package com.obdario.ranking.views.activitys;

import com.obdario.control.async.EventCallback;

class PlayerEventListener implements EventCallback {
    PlayerEventListener(PlayVideoActiviy activity) {
    }

    @Override
    public void onEvent(int what, Object msg) {
        if (what == 100) {
            boolean isInit = (Boolean) msg;
        }
    }
}
