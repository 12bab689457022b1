package com.obdario.view.activity;

import android.view.View;

/**
 * Records D_TAB as the current tab; this tab has no second-click action.
 */
class MainTabDTabClickListener implements android.view.View.OnClickListener {
    final MainTabActivity mainTabActivity;

    MainTabDTabClickListener(MainTabActivity maintabactivity) {
        super();
        mainTabActivity = maintabactivity;
    }

    @Override
    public void onClick(View view) {
        mainTabActivity.currentTag = "D_TAB";
    }
}
