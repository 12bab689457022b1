/*
 * Closes the medal list activity when the attached view is clicked.
 */
package com.obdario.view.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final GetMedalListActivity activity;

    FinishClickListener(GetMedalListActivity getMedalListActivity) {
        this.activity = getMedalListActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
