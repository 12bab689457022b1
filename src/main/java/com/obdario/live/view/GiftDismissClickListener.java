/*
 * Closes the owning OneKeyLightMedalDialog when the view it is attached to is clicked.
 */
package com.obdario.live.view;

import android.view.View;

class GiftDismissClickListener implements View.OnClickListener {
    final OneKeyLightMedalDialog owner;

    GiftDismissClickListener(OneKeyLightMedalDialog oneKeyLightMedalDialog) {
        this.owner = oneKeyLightMedalDialog;
    }

    @Override
    public void onClick(View v) {
        this.owner.dismiss();
    }
}
