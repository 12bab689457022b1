/*
 * Routes async events to BaseFragmentActivity: type 1 removes the gift animation, and every other
 * event type is ignored.
 */
package com.obdario.view;

import com.obdario.control.async.EventCallback;

class BaseFragmentEventCallback implements EventCallback {
    final BaseFragmentActivity activity;

    BaseFragmentEventCallback(BaseFragmentActivity baseFragmentActivity) {
        this.activity = baseFragmentActivity;
    }

    @Override
    public void onEvent(int eventType, Object obj) {
        if (eventType == 1) {
            this.activity.removeGiftAnimation();
        }
    }
}
