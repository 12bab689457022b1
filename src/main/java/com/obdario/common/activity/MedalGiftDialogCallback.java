/*
 * Closes MedalGiftDialogActivity on any onEvent call, whatever the event code or payload.
 * onEventWithArgs does nothing.
 */
package com.obdario.common.activity;

import com.obdario.common.listener.ActionCallback;

class MedalGiftDialogCallback implements ActionCallback {
  final MedalGiftDialogActivity activity;

  MedalGiftDialogCallback(MedalGiftDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onEvent(int i, Object object) {
    this.activity.finish();
  }

  @Override
  public void onEventWithArgs(int i, Object object, Object object1, Object object2) {
  }
}
