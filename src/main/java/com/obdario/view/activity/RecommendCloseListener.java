/*
 * Closes the recommendation screen. When choiceCheckBox is ticked it first saves
 * "notPopBatchAccost" as true; an unticked box leaves the preference unchanged.
 */
package com.obdario.view.activity;

import android.view.View;

import com.obdario.common.util.AppUtils;

class RecommendCloseListener implements View.OnClickListener {
    final NewRecommendAnchorActivity activity;

    RecommendCloseListener(NewRecommendAnchorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.choiceCheckBox.isChecked()) {
            AppUtils.saveBooleanPreference("notPopBatchAccost", true);
        }
        activity.finish();
    }
}
