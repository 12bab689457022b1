/*
 * Event callback that removes the activity's gift view on event code 1 and ignores every other
 * code and argument.
 */
package com.obdario.dynamic.view;

import com.obdario.control.async.EventCallback;

class BaseActivityEventListener implements EventCallback {
    final BaseActivity activity;

    BaseActivityEventListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int what, Object arg) {
        if (what == 1) {
            activity.removeGiftView();
        }
    }
}
