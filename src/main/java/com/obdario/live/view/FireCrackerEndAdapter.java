/*
 * When the firecracker animation ends, resets the tags of the four cracker views to -1, clears
 * showing and hides rootLayout3 with GONE. One second later, FireCrackerEndRunnable clears the
 * cracker images.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FireCrackerEndAdapter extends AnimatorListenerAdapter {
    final FireCrackerGiftFrameLayout owner;

    FireCrackerEndAdapter(FireCrackerGiftFrameLayout fireCrackerGiftFrameLayout) {
        this.owner = fireCrackerGiftFrameLayout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.owner.rightView1.setTag(Integer.valueOf(-1));
        this.owner.rightView2.setTag(Integer.valueOf(-1));
        this.owner.leftView1.setTag(Integer.valueOf(-1));
        this.owner.leftView2.setTag(Integer.valueOf(-1));
        this.owner.showing = false;
        this.owner.rootLayout3.setVisibility(View.GONE);
        this.owner.rootLayout3.postDelayed(new FireCrackerEndRunnable(this), 1000);
    }
}
