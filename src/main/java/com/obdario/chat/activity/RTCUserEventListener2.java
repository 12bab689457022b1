/*
 * Writes one info log line for each user who joins or leaves the conference, passing the user
 * string. It keeps no reference to the activity and changes no state.
 */
package com.obdario.chat.activity;

import app.helper.AppHelper;
import com.qiniu.pili.droid.rtcstreaming.RTCUserEventListener;

// 用户事件监听器
class RTCUserEventListener2 implements RTCUserEventListener {

   RTCUserEventListener2(RTCStreamingActivity rTCStreamingActivity) {
   }

   @Override
   public void onUserJoinConference(String str) {
      AppHelper.logInfoText("onUserJoinConference: ", str, 5, "Alex");
   }

   @Override
   public void onUserLeaveConference(String str) {
      AppHelper.logInfoText("onUserLeaveConference: ", str, 5, "Alex");
   }
}
