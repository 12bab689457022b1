/*
 * Tapping tab E while E_TAB is already the current tag broadcasts LIVE_SECOND_CLICK_ACTION.
 * Tapping it while another tab is current only sets currentTag to E_TAB, so the broadcast needs a
 * second tap.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.view.View;

import com.obdario.action.ActionConstants;

class MainTabETabClickListener implements android.view.View.OnClickListener {
    final MainTabActivity mainTabActivity;

    MainTabETabClickListener(MainTabActivity maintabactivity) {
        super();
        mainTabActivity = maintabactivity;
    }

    @Override
    public void onClick(View view) {
        if (mainTabActivity.currentTag.equals("E_TAB")) {
            Intent intent = new Intent(ActionConstants.LIVE_SECOND_CLICK_ACTION);
            mainTabActivity.sendBroadcast(intent);
        } else {
            mainTabActivity.currentTag = "E_TAB";
        }
    }
}
