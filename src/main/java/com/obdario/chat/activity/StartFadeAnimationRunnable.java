/*
 * Runnable that starts the fade-out animation on showMsgLayout. It first attaches a
 * FadeOutAnimationListener so the layout is hidden when the animation ends.
 */
package com.obdario.chat.activity;

class StartFadeAnimationRunnable implements Runnable {

    final ShowBannerRunnable owner;

    StartFadeAnimationRunnable(ShowBannerRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.outAnimation.setAnimationListener(new FadeOutAnimationListener(this));
        owner.activity.showMsgLayout.startAnimation(owner.activity.outAnimation);
    }
}
