/*
 * Close-button handler for FamilyShareActivity. It starts the up-to-down slide on layoutShowView,
 * keeps the slide's end state through setFillAfter, and finishes the activity straight away
 * without waiting for the animation to end.
 */
package com.obdario.family.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jalreren.R;

class ShareCloseClickListener implements View.OnClickListener {
    final FamilyShareActivity activity;

    ShareCloseClickListener(FamilyShareActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.activity_up_to_down);
        activity.layoutShowView.startAnimation(anim);
        anim.setFillAfter(true);
        activity.finish();
    }
}
