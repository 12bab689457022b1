package com.obdario.view.activity;

import android.view.View;

/**
 * Records F_TAB as the current tab; this tab has no second-click action.
 */
class MainTabFTabClickListener implements android.view.View.OnClickListener {
    final MainTabActivity mainTabActivity;

    MainTabFTabClickListener(MainTabActivity maintabactivity) {
        super();
        mainTabActivity = maintabactivity;
    }

    @Override
    public void onClick(View view) {
        mainTabActivity.currentTag = "F_TAB";
    }
}
