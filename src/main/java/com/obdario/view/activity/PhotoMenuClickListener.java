/*
 * Click handler that sets MainTabActivity's current tag to "C_TAB" if it is not already selected;
 * a repeat click changes nothing.
 */
package com.obdario.view.activity;

import android.view.View;

class PhotoMenuClickListener implements View.OnClickListener {
    final MainTabActivity activity;

    PhotoMenuClickListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.currentTag.equals("C_TAB")) {
            activity.currentTag = "C_TAB";
        }

    }
}
