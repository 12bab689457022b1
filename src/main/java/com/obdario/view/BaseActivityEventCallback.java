/*
 * Adapts the async EventCallback so that an event of type 1 removes the gift view from the given
 * BaseActivity; every other event type is ignored.
 */
package com.obdario.view;

import com.obdario.control.async.EventCallback;

class BaseActivityEventCallback implements EventCallback {
    final BaseActivity activity;

    BaseActivityEventCallback(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onEvent(int eventType, Object obj) {
        if (eventType == 1) {
            this.activity.removeGiftView2();
        }
    }
}
