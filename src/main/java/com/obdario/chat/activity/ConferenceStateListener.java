/*
 * Reacts to conference state changes by switching on the state's ordinal. Ordinal 0 marks the
 * video call view's next call as the first one. Ordinals 4, 5, 8 and 9 finish the hosting
 * activity, and every other ordinal is ignored. The int argument is never read.
 */
package com.obdario.chat.activity;

import com.qiniu.pili.droid.rtcstreaming.RTCConferenceState;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceStateChangedListener;

// 会议状态监听器
class ConferenceStateListener implements RTCConferenceStateChangedListener {
   final RTCStreamingActivity activity;

   ConferenceStateListener(RTCStreamingActivity rTCStreamingActivity) {
      this.activity = rTCStreamingActivity;
   }

   @Override
   public void onConferenceStateChanged(RTCConferenceState rTCConferenceState, int i) {
      // Branching on ordinal() ties each case to the enum's declaration order, so a reordered enum
      // would change which states close the screen.
      switch(rTCConferenceState.ordinal()) {
         case 0:
            this.activity.videoCallView.isFirstCall = true;
            return;
         case 1:
         case 2:
         case 3:
         case 6:
         case 7:
         default:
            return;
         case 4:
            this.activity.finish();
            return;
         case 5:
            this.activity.finish();
            return;
         case 8:
            this.activity.finish();
            return;
         case 9:
            this.activity.finish();
            return;
         case 10:
         case 11:
            return;
      }
   }
}
