/*
 * Passes recorder callbacks on to the recordHandler of UserBaseInfoActivity. Progress posts the
 * formatted elapsed time and limit signals. Done posts the recorded file or shows a
 * microphone-permission tip. Status changes post start, stop or error messages. Elapsed time
 * reaches onItemDone only through the activity's lastClickTime, so onItemProgress must run before
 * a recording can count.
 */
package com.obdario.view.activity;

import android.os.Handler;
import android.os.Message;

import app.helper.AppHelper;
import com.obdario.common.util.DeviceUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.TextUtil;

import app.media.audio.AudioPlayer.DownloadItem;
import app.media.audio.AudioPlayer.DownloadTask;
import app.media.audio.AudioPlayer.DownloadListener;

class UserBaseInfoRecordListener implements DownloadListener {
   final UserBaseInfoActivity activity;

   UserBaseInfoRecordListener(UserBaseInfoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemProgress(DownloadItem item, long duration, float progress) {
      // Progress is dropped when the time text view is missing, which also leaves lastClickTime
      // unchanged.
      if (this.activity.redioTimeText != null) {
         long maxSeconds;
         // The limit is 180 seconds when vip_level is "0" and 360 seconds otherwise.
         if (ApplicationBase.getUserInfo().getVip_level().equals("0")) {
            maxSeconds = 180L;
         } else {
            maxSeconds = 360L;
         }

         // The elapsed milliseconds are kept in lastClickTime; onItemDone reads them back
         // as the recording length.
         this.activity.lastClickTime = duration;
         long seconds = this.activity.lastClickTime / 1000L;
         Handler handler = this.activity.recordHandler;
         Message message = handler.obtainMessage(6, TextUtil.formatDuration(seconds));
         handler.sendMessage(message);
         // seconds is integer-divided, so 180999 ms gives 180. Every progress callback within the
         // first second sends 13, and every callback within the limit second can send 16 again.
         if (seconds == 1L) {
            handler = this.activity.recordHandler;
            message = handler.obtainMessage(13, Boolean.valueOf(true));
            handler.sendMessage(message);
         } else if (seconds == maxSeconds) {
            handler = this.activity.recordHandler;
            message = handler.obtainMessage(16, Boolean.valueOf(false));
            handler.sendMessage(message);
         }
      }

   }

   @Override
   public void onItemDone(DownloadItem item, boolean granted) {
      this.activity.item = item;
      String securityCenterTip = "\n\n请在安全中心-应用权限管理-爱聊-权限中开启相关权限";
      if (granted) {
         long duration = this.activity.lastClickTime;
         // A recording of 1000 ms or less is treated like a denied microphone: at 800 ms the
         // permission tip appears instead of messages 12 and 14.
         if (duration > 1000L) {
            // Message 12 carries the file path and the duration in ms as an Object array, and is
            // followed by 14 carrying "LOADING".
            Object[] record = new Object[]{this.activity.item.getFilePath(), duration};
            Handler handler = this.activity.recordHandler;
            handler.sendMessage(handler.obtainMessage(12, record));
            handler = this.activity.recordHandler;
            handler.sendMessage(handler.obtainMessage(14, "LOADING"));
         } else {
            // Devices matching brand code 5 get the security-center hint instead of the settings
            // hint.
            AppHelper.showPermissionTips(this.activity, 2, "爱聊需要获取麦克风权限，才能录音。"
                  + (!DeviceUtils.isBrandByCode(5) ? "\n\n请在设置-应用-爱聊-权限中开启相关权限" : securityCenterTip), null);
         }
      } else {
         AppHelper.showPermissionTips(this.activity, 2, "爱聊需要获取麦克风权限，才能录音。"
               + (!DeviceUtils.isBrandByCode(5) ? "\n\n请在设置-应用-爱聊-权限中开启相关权限" : securityCenterTip), null);
      }

   }

   /**
    * Task-level progress is not used.
    */
   @Override
   public void onTaskProgress(DownloadTask job, long duration, float progress) {
   }

   @Override
   public void onTaskStatus(DownloadTask job, int status) {
      Message message;
      // Status -1 and status 2 both send message 25 with the status in arg1. Status 1 marks the
      // activity as recording and sends 26. Any other status sends nothing.
      if (status == -1) {
         message = new Message();
         message.what = 25;
         message.arg1 = -1;
         this.activity.recordHandler.sendMessage(message);
      } else if (status == 1) {
         this.activity.isRecord = true;
         this.activity.recordHandler.sendEmptyMessage(26);
      } else if (status == 2) {
         message = new Message();
         message.what = 25;
         message.arg1 = 2;
         this.activity.recordHandler.sendMessage(message);
      }

   }
}
