package com.obdario.view.activity;

import android.view.View;

/**
 * Records B_TAB as the current tab; this tab has no second-click action.
 */
class MainTabBTabClickListener implements android.view.View.OnClickListener {
    final MainTabActivity mainTabActivity;

    MainTabBTabClickListener(MainTabActivity maintabactivity) {
        super();
        mainTabActivity = maintabactivity;
    }

    @Override
    public void onClick(View view) {
        mainTabActivity.currentTag = "B_TAB";
    }
}
