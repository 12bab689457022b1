/*
 * Handles a click by playing the up-to-down animation on the ShareFragment's showLayout, keeping
 * its end state, and closing the fragment.
 */
package com.obdario.live.Fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jalreren.R;

class ProgressHideClickListener implements View.OnClickListener {
    final ShareFragment fragment;
    
    ProgressHideClickListener(ShareFragment sharefragment) {
        super();
        fragment = sharefragment;
    }

    @Override
    public void onClick(View v) {
        Animation hideAnimation = AnimationUtils.loadAnimation(fragment.getActivity(),
                R.anim.activity_up_to_down);
        fragment.showLayout.startAnimation(hideAnimation);
        hideAnimation.setFillAfter(true);
        // Closes right away, without waiting for the animation to finish.
        fragment.closeFragment();
    }
}
