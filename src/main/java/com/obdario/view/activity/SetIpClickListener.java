/*
 * Starts SetIpActivity from the owning MoreSetActivity on any click, whatever view was tapped.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.view.View;

import com.obdario.more.view.SetIpActivity;

class SetIpClickListener implements View.OnClickListener {
    final MoreSetActivity activity;

    SetIpClickListener(MoreSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        Intent intent = new Intent(this.activity, SetIpActivity.class);
        this.activity.startActivity(intent);
    }
}
