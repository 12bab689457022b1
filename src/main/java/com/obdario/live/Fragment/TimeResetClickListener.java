package com.obdario.live.Fragment;

import android.view.View;

import com.obdario.live.utils.LivePickerState;

class TimeResetClickListener implements View.OnClickListener {
   final LivePkTimeFragment fragment;

   TimeResetClickListener(LivePkTimeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      LivePickerState.selectionConfirmed = true;
      this.fragment.picker.m();
      this.fragment.picker.b();
   }
}
