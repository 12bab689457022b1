/*
 * Enables the search button only while the search field holds 1 to 9 characters, and switches its
 * background drawable to match. The check runs after every edit. The other two watcher callbacks
 * are empty.
 */
package com.obdario.dynamic.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalreren.R;

class FilterTextWatcher implements TextWatcher {
    FilterTextWatcher(DynamicFilterActivity activity) {
        this.activity = activity;
    }

    final DynamicFilterActivity activity;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads searchEdit instead of s. For example, an empty field or 10 characters disables the
        // button, while 5 characters enables it.
        if (activity.searchEdit.getText().toString().length() < 1 || activity.searchEdit.getText().toString().length() > 9) {
            activity.searchButton.setBackgroundResource(R.drawable.nearby_button_bg4);
            activity.searchButton.setEnabled(false);
        } else {
            activity.searchButton.setBackgroundResource(R.drawable.nearby_button_bg2);
            activity.searchButton.setEnabled(true);
        }
    }
}
