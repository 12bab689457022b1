/*
 * Watches the search field on the nearby filter screen and turns the search button on or off after
 * every edit. The button is enabled with background bg5 only when the text has 1 to 9 characters.
 * Otherwise it is disabled with bg4.
 */
package com.obdario.nearby.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalreren.R;

class SearchTextWatcher implements TextWatcher {
    final NearbyFilterActivity activity;

    SearchTextWatcher(NearbyFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {

        // Inclusive range check on the text length. For example, "abc" (3) enables the button,
        // while an empty field or a 10-character string disables it.
        if (this.activity.searchEdit.getText().toString().length() >= 1 && this.activity.searchEdit.getText().toString().length() <= 9) {
            this.activity.searchButton.setBackgroundResource(R.drawable.nearby_button_bg5);
            this.activity.searchButton.setEnabled(true);
        } else {
            this.activity.searchButton.setBackgroundResource(R.drawable.nearby_button_bg4);
            this.activity.searchButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
