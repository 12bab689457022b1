/*
 * Handles the buttons of an input dialog during an RTC call. Confirming opens the coin recharge
 * screen, and its chatid argument is ignored. Cancelling acts only when the activity's callOut
 * flag is set: it ends the call, updates the call controller's join status, then finishes the
 * activity.
 */
package com.obdario.chat.activity;

import app.helper.AppHelper;
import com.obdario.live.view.CustomInputDialogFragment;
import com.obdario.view.activity.RechargeCoinsActivityNew;
import com.dorrerel.interfaces.DorrerelInterface;

// 对话框回调
class RTCCallDialogListener implements CustomInputDialogFragment.InputDialogCallback {
   final RTCStreamingActivity activity;

   RTCCallDialogListener(RTCStreamingActivity rTCStreamingActivity) {
      this.activity = rTCStreamingActivity;
   }

   @Override
   public void onConfirm(String chatid) {
      AppHelper.startActivityFromActivity(this.activity, RechargeCoinsActivityNew.class);
   }

   @Override
   public void cancel() {
      if (this.activity.callOut) {
         DorrerelInterface.endCall();
         this.activity.videoCallView.callController.updateStatusJoin();
         this.activity.finish();
      }
   }
}
