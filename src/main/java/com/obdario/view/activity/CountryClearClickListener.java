/*
 * Empties the country picker's search field when its clear button is clicked.
 */
package com.obdario.view.activity;

import android.view.View;

class CountryClearClickListener implements View.OnClickListener {
    final CounryPositionActivity activity;

    CountryClearClickListener(CounryPositionActivity counryPositionActivity) {
        activity = counryPositionActivity;
    }

    @Override
    public void onClick(View view) {
        // If the field is not set up yet, the click is ignored.
        if(activity.searchInput != null) {
            activity.searchInput.setText("");
        }
    }
}
