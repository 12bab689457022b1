/*
 * Handles viewer events for Multipic_LookBigImage: type 3 closes the screen, type 4 flips the bars
 * by passing the negation of barsVisible to setBarsVisible, and other types do nothing.
 */
package com.obdario.dynamic.view;

import com.obdario.common.listener.ActionCallback;

class LookBigImageActionListener implements ActionCallback {
    final Multipic_LookBigImage activity;

    LookBigImageActionListener(Multipic_LookBigImage multipic_LookBigImage) {
        activity = multipic_LookBigImage;
    }

    @Override
    public void onEvent(int eventType, Object obj) {
        if (eventType == 3) {
            activity.finish();
        } else if (eventType == 4) {
            activity.setBarsVisible(!activity.barsVisible);
        }
    }

    @Override
    public void onEventWithArgs(int eventType, Object obj, Object obj2, Object obj3) {

    }
}
