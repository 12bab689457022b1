/*
 * When the close view is tapped, plays the up-to-down animation on the share layout and finishes
 * the share activity.
 */
package com.obdario.dynamic.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jalreren.R;

class ShareCloseClickListener implements View.OnClickListener {
    final BlogShareView view;

    ShareCloseClickListener(BlogShareView view) {
        this.view = view;
    }

    @Override
    public void onClick(View arg0) {
        Animation outAnim = AnimationUtils.loadAnimation(view, R.anim.activity_up_to_down);
        view.showViewLayout.startAnimation(outAnim);
        // setFillAfter keeps the animation's end state applied after it completes.
        outAnim.setFillAfter(true);
        view.finish();
    }
}
