/*
 * Runnable that replays the red-packet fragment's countdown animation on its time image, letting
 * the start be posted and run later.
 */
package com.obdario.live.Fragment;

class AnimationStarter implements Runnable {

    final RedPacketTimerFragment fragment;

    AnimationStarter(RedPacketTimerFragment redPacketTimerFragment) {
        this.fragment = redPacketTimerFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.fragment.timeImage.startAnimation(RedPacketTimerFragment.getCountdownAnimation(this.fragment));
    }
}
