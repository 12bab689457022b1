/*
 * Click handler for the "B_TAB" tab. The first click selects the tab by setting currentTag, and a
 * click while the tab is already selected broadcasts RANKING_SECOND_CLICK_ACTION so receivers can
 * react to the repeat tap.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.view.View;

import com.obdario.action.ActionConstants;

class UiHandler implements View.OnClickListener {
    final MainTabActivity activity;

    UiHandler(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.currentTag.equals("B_TAB")) {
            Intent intent = new Intent(ActionConstants.RANKING_SECOND_CLICK_ACTION);
            activity.sendBroadcast(intent);
        } else {
            activity.currentTag = "B_TAB";
        }

    }
}
