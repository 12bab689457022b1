/*
 * On click, plays the activity_up_to_down animation on the share activity's showView and then
 * finishes that activity.
 */
package com.obdario.live.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jalreren.R;

class LiveShareCloseListener implements View.OnClickListener {

    final LiveShareActivity shareActivity;

    LiveShareCloseListener(LiveShareActivity liveShareActivity) {
        this.shareActivity = liveShareActivity;
    }

    @Override
    public void onClick(View view) {
        Animation animation = AnimationUtils.loadAnimation(this.shareActivity, R.anim.activity_up_to_down);
        this.shareActivity.showView.startAnimation(animation);
        // Fill-after keeps the view at the animation's end state once it ends; finish is called
        // straight away, without waiting for the animation.
        animation.setFillAfter(true);
        this.shareActivity.finish();
    }
}
