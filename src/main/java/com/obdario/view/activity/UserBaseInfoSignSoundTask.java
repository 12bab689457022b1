/*
 * Handles the server reply to a voice-signature upload. On errno 0 it stores the returned sign
 * sound and review status, plus the local duration, on the user objects. It then updates the
 * duration label, refreshes user info and posts message 20 with the returned content. Any other
 * reply shows an upload-failed toast. The record dialog is dismissed in a finally block, while
 * onFinish dismisses the loading indicator and resets the record view.
 */
package com.obdario.view.activity;

import android.os.Message;

import com.jalreren.R;
import com.obdario.common.asynctask.base.BaseAsyncTask;
import com.obdario.common.util.ResourceUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;
import com.obdario.control.util.TextUtil;

import app.dimen.DensityUtil;

import org.json.JSONObject;

class UserBaseInfoSignSoundTask extends BaseAsyncTask {
   final UserBaseInfoActivity activity;

   UserBaseInfoSignSoundTask(UserBaseInfoActivity activity) {
      this.activity = activity;
   }

   @Override
   protected void onFinish() {
      UserBaseInfoActivity.dismissLoading(this.activity);
      UserBaseInfoActivity.resetRecordView(this.activity);
   }

   @Override
   protected void onSuccess(Object result) {
      JSONObject json = (JSONObject)result;

      try {
         // A null reply, or one without errno (read as -1), counts as a failure.
         if (json != null && json.optInt("errno", -1) == 0) {
            String signSound = DensityUtil.optStringOrNull(json, "signsound");
            String content = DensityUtil.optStringOrNull(json, "content");
            String status = DensityUtil.optStringOrNull(json, "signsoundstatus");
            this.activity.mSelf.setSignsound(signSound);
            // The stored sign-sound time is the activity's mStartTime, not a value from the reply.
            this.activity.mSelf.setSignsoundtime(String.valueOf(this.activity.mStartTime));
            this.activity.mSelf.setSignsoundstatus(status);
            // The status is written to the application-wide user info as well as to mSelf.
            ApplicationBase.getUserInfo().setSignsoundstatus(status);
            // status "1" means the voice signature is still under review
            if (StrUtil.isNotBlankOrNull(status) && "1".equals(status)) {
               this.activity.recordTimeText.setText("审核中");
               this.activity.recordTimeText.setTextColor(ResourceUtil.getColorFromApp(R.color.redTxt));
            } else {
               this.activity.recordTimeText.setText(TextUtil.formatDuration(this.activity.mStartTime));
               this.activity.recordTimeText.setTextColor(ResourceUtil.getColorFromApp(R.color.black));
            }

            this.activity.requestUserInfo();
            Message message = new Message();
            message.what = 20;
            message.obj = content;
            this.activity.recordHandler.sendMessage(message);
         } else {
            this.activity.showToastRes(R.string.upload_failed);
         }
      } finally {
         // Runs even if a step above throws, so the record dialog is dismissed on success, failure
         // or exception.
         UserBaseInfoActivity.dismissRecordDialog(this.activity);
      }

   }
}
