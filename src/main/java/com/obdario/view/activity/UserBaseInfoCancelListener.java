package com.obdario.view.activity;

import android.content.DialogInterface;

class UserBaseInfoCancelListener implements DialogInterface.OnCancelListener {
   final UserBaseInfoActivity activity;

   UserBaseInfoCancelListener(UserBaseInfoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onCancel(DialogInterface dialog) {
      // 128 is FLAG_KEEP_SCREEN_ON; cancelling the dialog lets the screen turn off again.
      this.activity.getWindow().clearFlags(128);
   }
}
