/*
 * Shows the country search clear button when the search field gains focus.
 */
package com.obdario.view.activity;

import android.view.View;

class CountryFocusListener implements View.OnFocusChangeListener {
    final CounryPositionActivity activity;

    CountryFocusListener(CounryPositionActivity counryPositionActivity) {
        activity = counryPositionActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Losing focus leaves the button as it is, and nothing here hides it again.
        if(hasFocus && activity.clearButton != null) {
            activity.clearButton.setVisibility(View.VISIBLE);
        }
    }
}
