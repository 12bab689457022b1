/*
 * Runs when the dialog it is attached to is cancelled, and changes only the flags of the
 * UserBaseInfoActivity window.
 */
package com.obdario.view.activity;

import android.content.DialogInterface;
import android.view.WindowManager;

class UserBaseInfoCancelListener implements DialogInterface.OnCancelListener {
   final UserBaseInfoActivity activity;

   UserBaseInfoCancelListener(UserBaseInfoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onCancel(DialogInterface dialog) {
      // Clearing FLAG_KEEP_SCREEN_ON on cancel lets the screen turn off again.
      this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
   }
}
