/*
 * Delivers medal-list results on the activity's thread. A message with what 3 carries an ArrayList
 * that replaces the activity's medals, and then the grid adapter is rebound; all other codes are
 * ignored.
 */
package com.obdario.view.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class GetMedalListHandler extends Handler {
   final GetMedalListActivity activity;

   GetMedalListHandler(GetMedalListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message message) {
      super.handleMessage(message);
      if (message.what == 3) {
         this.activity.medals = (ArrayList)message.obj;
         this.activity.bindGridAdapter();
      }

   }
}
