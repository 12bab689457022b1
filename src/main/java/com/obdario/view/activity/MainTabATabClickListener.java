/*
 * Tapping tab A while A_TAB is already the current tag broadcasts YINYUAN_SECOND_CLICK_ACTION.
 * Tapping it while another tab is current only sets currentTag to A_TAB, so the broadcast needs a
 * second tap.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.view.View;

import com.obdario.action.ActionConstants;

class MainTabATabClickListener implements android.view.View.OnClickListener {
    final MainTabActivity mainTabActivity;

    MainTabATabClickListener(MainTabActivity maintabactivity) {
        super();
        mainTabActivity = maintabactivity;
    }

    @Override
    public void onClick(View view) {
        if (mainTabActivity.currentTag.equals("A_TAB")) {
            Intent intent = new Intent(ActionConstants.YINYUAN_SECOND_CLICK_ACTION);
            mainTabActivity.sendBroadcast(intent);
        } else {
            mainTabActivity.currentTag = "A_TAB";
        }
    }
}
