/*
 * Each click flips the activity's shareToQzone flag, then calls updateShareIcon(2) so the icon
 * reflects the new value.
 */
package com.obdario.dynamic.view;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    ToggleClickListener(Dynamic_PublicActivity activity) {
        this.activity = activity;
    }

    final Dynamic_PublicActivity activity;

    @Override
    public void onClick(View view) {
        activity.shareToQzone = !activity.shareToQzone;
        activity.updateShareIcon(2);
    }
}
