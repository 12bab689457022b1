/*
 * Each click flips the activity's shareToMoments flag, then calls updateShareIcon(1) so the icon
 * reflects the new value.
 */
package com.obdario.dynamic.view;

import android.view.View;

class ToggleAtClickListener implements View.OnClickListener {
    ToggleAtClickListener(Dynamic_PublicActivity activity) {
        this.activity = activity;
    }

    final Dynamic_PublicActivity activity;

    @Override
    public void onClick(View view) {
        activity.shareToMoments = !activity.shareToMoments;
        activity.updateShareIcon(1);
    }
}
