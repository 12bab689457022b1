/*
 * When the countdown animation ends, sends message 1 to the fragment's handler, handing control
 * back to it. Start and repeat events are ignored.
 */
package com.obdario.live.Fragment;

import android.view.animation.Animation;

class RedPacketAnimationListener implements Animation.AnimationListener {
   final RedPacketTimerFragment fragment;

   RedPacketAnimationListener(RedPacketTimerFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      this.fragment.handler.sendEmptyMessage(1);
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationStart(Animation animation) {
   }
}
