/*
 * Shows the tip text in the activity's top text while a finger is down on the view, and hides and
 * empties it on release.
 */
package com.obdario.match.activity;

import android.view.MotionEvent;
import android.view.View;

class BoySearchingTouchListener implements View.OnTouchListener {
    private final BoySearchingActivity activity;

    BoySearchingTouchListener(BoySearchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.topText.setVisibility(View.VISIBLE);
                activity.topText.setText("上传最美头像和录制语音签名，更容易速配到有缘人");
                break;
            case MotionEvent.ACTION_UP:
                activity.topText.setVisibility(View.GONE);
                activity.topText.setText("");
                break;
        }
        // Returning true consumes every touch, including moves, so the view keeps getting this
        // gesture's events and no click handling runs from it.
        return true;
    }


}
