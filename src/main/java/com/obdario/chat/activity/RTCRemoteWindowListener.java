/*
 * Registers as a remote window event listener but ignores every event. The constructor does not
 * keep the activity, so the attach, detach and first-frame callbacks have no effect.
 */
package com.obdario.chat.activity;

import com.qiniu.pili.droid.rtcstreaming.RTCRemoteWindowEventListener;
import com.qiniu.pili.droid.rtcstreaming.RTCVideoWindow;

// 远程视频窗口监听器
class RTCRemoteWindowListener implements RTCRemoteWindowEventListener {

   RTCRemoteWindowListener(RTCStreamingActivity rTCStreamingActivity) {
   }

   @Override
   public void onRemoteWindowAttached(RTCVideoWindow rTCVideoWindow, String str) {
   }

   @Override
   public void onRemoteWindowDetached(RTCVideoWindow rTCVideoWindow, String str) {
   }

   @Override
   public void onFirstRemoteFrameArrived(String str) {
   }
}
