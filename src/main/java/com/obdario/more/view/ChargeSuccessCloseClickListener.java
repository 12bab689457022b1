/*
 * On close, stops the activity's tracker, opens the coin recharge screen and finishes the charge
 * success screen.
 */
package com.obdario.more.view;

import android.app.Activity;
import android.view.View;

import app.helper.AppHelper;

import com.obdario.view.activity.RechargeCoinsActivityNew;

class ChargeSuccessCloseClickListener implements View.OnClickListener {
    final ChargeSuccessActivity activity;

    ChargeSuccessCloseClickListener(ChargeSuccessActivity chargeSuccessActivity) {
        this.activity = chargeSuccessActivity;
    }

    public void onClick(View view) {
        this.activity.tracker.stop();
        // The recharge screen is started from this activity before finish is called, since the
        // start uses the activity as its context.
        AppHelper.startActivityFromActivity((Activity) this.activity, RechargeCoinsActivityNew.class);
        this.activity.finish();
    }
}
