package com.obdario.live.Fragment;

import com.bigkoo.pickerview.b.b_2;
import com.obdario.live.utils.LivePickerState;

class PickerSelectListener implements b_2 {
   final LivePkTimeFragment fragment;

   PickerSelectListener(LivePkTimeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void a(Object o) {
      this.fragment.giftLayout.setVisibility(0);
      if (LivePickerState.selectionConfirmed) {
         this.fragment.pkTime = (String)this.fragment.pkTimes.get(LivePickerState.selectedIndex);
         this.fragment.showPkTime(this.fragment.pkTime);
         LivePickerState.selectionConfirmed = false;
         LivePickerState.selectedIndex = 0;
      }

   }
}
