package com.obdario.live.Fragment;

import com.bigkoo.pickerview.listener.OnDismissListener;
import com.obdario.live.utils.LivePickerState;

class PickerSelectListener implements OnDismissListener {
   final LivePkFragment fragment;

   PickerSelectListener(LivePkFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onDismiss(Object o) {
      this.fragment.giftLayout.setVisibility(0);
      if (LivePickerState.confirmed) {
         this.fragment.pkTime = (String)this.fragment.pkTimes.get(LivePickerState.selectedIndex);
         this.fragment.showPkTime(this.fragment.pkTime);
         LivePickerState.confirmed = false;
         LivePickerState.selectedIndex = 0;
      }

   }
}
