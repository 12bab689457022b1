/*
 * Toggles the selection state of a tapped call charge entry and redraws the list, so that after an
 * entry is selected it is the only one in state "2".
 */
package com.obdario.more.view;

import android.view.View;
import android.widget.AdapterView;

import com.obdario.more.entity.CallChargeSet;

class CallChargeSetItemClickListener implements AdapterView.OnItemClickListener {
    final CallChargeSetActivity activity;

    CallChargeSetItemClickListener(CallChargeSetActivity callChargeSetActivity) {
        this.activity = callChargeSetActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        CallChargeSet callChargeSet = this.activity.callChargeSets.get(i);
        if (callChargeSet != null) {
            // Selected holds a numeric string: "2" becomes "1", "1" becomes "2" and resets every
            // other "2" to "1", and "0" stays "0". Example: states [2,1,0], tap index 1, gives
            // [1,2,0]. A non-numeric value makes parseInt throw.
            int parseInt = Integer.parseInt(callChargeSet.getSelected());
            if (parseInt == 2) {
                callChargeSet.setSelected("1");
            } else if (parseInt == 1) {
                callChargeSet.setSelected("2");
                if (this.activity.callChargeSets != null) {
                    for (CallChargeSet callChargeSet2 : this.activity.callChargeSets) {
                        // Null entries and the entry equal to the tapped one by equals are
                        // skipped, so only other selected entries are reset.
                        if (!(callChargeSet2 == null || callChargeSet2.equals(callChargeSet) || !"2".equals(callChargeSet2.getSelected()))) {
                            callChargeSet2.setSelected("1");
                        }
                    }
                }
            } else if (parseInt == 0) {
                callChargeSet.setSelected("0");
            }
            // The list is handed back to the adapter and redrawn even when no state changed.
            this.activity.adapter.setItems(this.activity.callChargeSets);
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
