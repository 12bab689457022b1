/*
 * Click handler that sets MainTabActivity's current tag to "D_TAB" if it is not already selected;
 * a repeat click changes nothing.
 */
package com.obdario.view.activity;

import android.view.View;

class LiveRoomFragment implements View.OnClickListener {
    final MainTabActivity activity;

    LiveRoomFragment(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.currentTag.equals("D_TAB")) {
            activity.currentTag = "D_TAB";
        }

    }
}
