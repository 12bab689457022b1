/*
 * Dismiss handler for the PK time picker. It always re-shows the fragment's gift layout. Only when
 * LivePickerState.confirmed is set does it copy pkTimes at selectedIndex into pkTime and display
 * it.
 */
package com.obdario.live.Fragment;

import android.view.View;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.obdario.live.utils.LivePickerState;

class PickerSelectListener implements OnDismissListener {
   final LivePkFragment fragment;

   PickerSelectListener(LivePkFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onDismiss(Object o) {
      this.fragment.giftLayout.setVisibility(View.VISIBLE);
      if (LivePickerState.confirmed) {
         this.fragment.pkTime = this.fragment.pkTimes.get(LivePickerState.selectedIndex);
         this.fragment.showPkTime(this.fragment.pkTime);
         // Resetting the shared state means a later dismissal without confirming changes nothing.
         LivePickerState.confirmed = false;
         LivePickerState.selectedIndex = 0;
      }

   }
}
