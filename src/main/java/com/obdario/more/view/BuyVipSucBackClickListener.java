/*
 * Closes the VIP purchase success screen when its title bar's left button is clicked.
 */
package com.obdario.more.view;

import android.view.View;

import com.jalreren.R;

class BuyVipSucBackClickListener implements View.OnClickListener {
    final BuyVipSucActivity activity;

    BuyVipSucBackClickListener(BuyVipSucActivity buyVipSucActivity) {
        this.activity = buyVipSucActivity;
    }

    public void onClick(View view) {
        // Only the view with id leftButton finishes the screen; any other view's click is ignored.
        if (view.getId() == R.id.leftButton) {
            this.activity.finish();
        }
    }
}
