/*
 * Handles the answer to the update prompt. On ok, with an SD card present, it shows the activity's
 * popup dialog as a non-cancelable download-progress dialog and starts a DownloadTask that reports
 * to the activity's handler. Without an SD card it shows a bottom toast asking for one.
 */
package com.obdario.view.activity;

import com.obdario.control.dialog.CustomDialog;
import com.obdario.control.init.XmlParseHandler;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.SystemEnum;
import com.obdario.control.util.ToastUtil;
import com.obdario.html.DownloadTask;

class AboutUpdateDialogListener implements CustomDialog.PickListener {
   final SetAboutActivity activity;

   AboutUpdateDialogListener(SetAboutActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onPick(SystemEnum.DialogPick pick, CustomDialog dialog, Object arg, Object extra) {
      // Any pick other than ok does nothing.
      if (pick.equals(SystemEnum.DialogPick.ok)) {
         if (MediaManager.isSdCardAvailable()) {
            // The dialog is made non-cancelable before it is shown, so it stays up while the
            // download thread runs.
            this.activity.getPopupDialog().setCancelable(false);
            this.activity.getPopupDialog().setTitle("正在下载最新版本，请稍候...");
            this.activity.getPopupDialog().show();
            (new DownloadTask(XmlParseHandler.emptyText, this.activity.handler)).startThread();
         } else {
            ToastUtil.getInstance().showBottomToast(this.activity, "SD卡不可用,请先插入SD卡");
         }
      }

   }
}
