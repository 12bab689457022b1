/*
 * Item click listener for the rights settings list whose handler does nothing, so taps on rows
 * have no effect here.
 */
package com.obdario.more.view;

import android.view.View;
import android.widget.AdapterView;

class VipRightsItemClickListener implements AdapterView.OnItemClickListener {
    VipRightsItemClickListener(VipRightsSettingsActivity vipRightsSettingsActivity) {
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
    }
}
