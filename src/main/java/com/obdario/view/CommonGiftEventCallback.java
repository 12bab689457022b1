/*
 * Turns async events into gift cleanup for CommonGiftFragmentActivity: event type 1 removes the
 * gift view, and any other type does nothing.
 */
package com.obdario.view;

import com.obdario.control.async.EventCallback;

class CommonGiftEventCallback implements EventCallback {
    final CommonGiftFragmentActivity activity;

    CommonGiftEventCallback(CommonGiftFragmentActivity commonGiftFragmentActivity) {
        this.activity = commonGiftFragmentActivity;
    }

    @Override
    public void onEvent(int eventType, Object obj) {
        if (eventType == 1) {
            this.activity.removeGiftView();
        }
    }
}
