/*
 * Listens for broadcasts for MyCameraQiniuActivity and calls its showBeautyConfig when the
 * close-beauty-config action arrives. Null intents and other actions are ignored.
 */
package com.obdario.common.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.action.ActionConstants;

class MyCameraBroadcastReceiver extends BroadcastReceiver {
  final MyCameraQiniuActivity activity;

  MyCameraBroadcastReceiver(MyCameraQiniuActivity activity) {
    this.activity = activity;
  }

  public void onReceive(Context context, Intent intent) {
    if (intent == null)
      return;
    if (ActionConstants.CLOSE_BEAUTY_CONFIG_FRAGMENT_ACTION
        .equals(intent.getAction())) {
      activity.showBeautyConfig();
    }
  }
}
