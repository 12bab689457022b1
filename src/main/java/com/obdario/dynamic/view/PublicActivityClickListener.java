/*
 * Flips the activity's shareToWeibo flag on each click, then calls updateShareIcon(3) so the share
 * icon matches the new value.
 */
package com.obdario.dynamic.view;

import android.view.View;

class PublicActivityClickListener implements View.OnClickListener {

    final Dynamic_PublicActivity activity;

    PublicActivityClickListener(Dynamic_PublicActivity dynamic_PublicActivity) {
        this.activity = dynamic_PublicActivity;
    }

    public void onClick(View v) {
        this.activity.shareToWeibo = this.activity.shareToWeibo?false:true;
        this.activity.updateShareIcon(3);
    }
}
