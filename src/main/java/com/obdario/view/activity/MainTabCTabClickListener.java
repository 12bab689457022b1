package com.obdario.view.activity;

import android.view.View;

/**
 * Records C_TAB as the current tab; this tab has no second-click action.
 */
class MainTabCTabClickListener implements android.view.View.OnClickListener {
    final MainTabActivity mainTabActivity;

    MainTabCTabClickListener(MainTabActivity maintabactivity) {
        super();
        mainTabActivity = maintabactivity;
    }

    @Override
    public void onClick(View view) {
        mainTabActivity.currentTag = "C_TAB";
    }
}
