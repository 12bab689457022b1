/*
 * Tracks the length of the publish text on every change. Past 140 characters, it stores the
 * overshoot as a negative number in publishStatus and shows that number in the count view. At 140
 * characters or fewer, or when the text is empty, publishStatus returns to 0 and the count view is
 * made invisible while keeping its layout space.
 */
package com.obdario.dynamic.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.helper.AppHelper;

class ContentCounterWatcher implements TextWatcher {
    ContentCounterWatcher(Dynamic_PublicActivity activity) {
        this.activity = activity;
    }

    final Dynamic_PublicActivity activity;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null && s.length() > 0) {
            if (s.length() > 140) {
                activity.wordCountText.setVisibility(View.VISIBLE);
                // For example, 150 characters gives 140 - 150 = -10.
                activity.publishStatus = 140 - s.length();
                AppHelper.setTextIntString(new StringBuilder(), activity.publishStatus, "", activity.wordCountText);
            } else {
                activity.publishStatus = 0;
                activity.wordCountText.setVisibility(View.INVISIBLE);
            }
        } else {
            activity.publishStatus = 0;
            activity.wordCountText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
