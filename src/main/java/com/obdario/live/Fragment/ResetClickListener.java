/*
 * Confirm click for the PK picker. It sets LivePickerState.confirmed before returnData and
 * dismiss, so PickerSelectListener applies the chosen time.
 */
package com.obdario.live.Fragment;

import android.view.View;

import com.obdario.live.utils.LivePickerState;

class ResetClickListener implements View.OnClickListener {
   final LivePkFragment fragment;

   ResetClickListener(LivePkFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      LivePickerState.confirmed = true;
      this.fragment.picker.returnData();
      this.fragment.picker.dismiss();
   }
}
