package com.obdario.view.activity;

import android.content.Intent;
import android.net.Uri;

import com.obdario.control.dialog.CustomDialog;
import com.obdario.control.util.SystemEnum;

import java.io.File;

/**
 * OK on the "install the new version" dialog opens the system installer for the downloaded
 * package (the path the download handed over as updateUrl).
 */
class InstallConfirmListener implements CustomDialog.PickListener {
   final UpgradeHandler handler;

   InstallConfirmListener(UpgradeHandler handler) {
      this.handler = handler;
   }

   @Override
   public void onPick(SystemEnum.DialogPick pick, CustomDialog dialog, Object arg, Object extra) {
      if (pick.equals(SystemEnum.DialogPick.ok) && handler.activity.updateUrl != null) {
         Intent intent = new Intent(Intent.ACTION_VIEW);
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         intent.setDataAndType(Uri.fromFile(new File(handler.activity.updateUrl)), "application/vnd.android.package-archive");
         handler.activity.startActivity(intent);
      }
   }
}
