/*
 * Closes the purchase success screen when its title bar's left button is clicked.
 */
package com.obdario.more.view;

import android.view.View;

import com.jalreren.R;

class BuyNobleSucBackClickListener implements View.OnClickListener {
    final BuyNobleSucActivity activity;

    BuyNobleSucBackClickListener(BuyNobleSucActivity buyNobleSucActivity) {
        this.activity = buyNobleSucActivity;
    }

    public void onClick(View view) {
        // Only the view with id leftButton closes the screen; clicks from any other view using
        // this listener are ignored.
        if (view.getId() == R.id.leftButton) {
            this.activity.finish();
        }
    }
}
