package com.obdario.view.activity;

import android.view.View;

/**
 * Click handler that sets MainTabActivity's current tag to "F_TAB" if it is not already selected;
 * a repeat click changes nothing.
 */
class ShareResultCallback implements View.OnClickListener {
    final MainTabActivity activity;

    ShareResultCallback(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.currentTag.equals("F_TAB")) {
            activity.currentTag = "F_TAB";
        }

    }
}
