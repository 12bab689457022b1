/*
 * Dialog callback for CapStreamingPKActivity. Confirming opens SetYourRealAuthActivity and closes
 * the PK screen. Cancelling does nothing, so the user stays where they are.
 */
package com.obdario.live.streaming.activity;

import com.obdario.live.view.CustomInputDialogFragment;
import com.obdario.view.activity.SetYourRealAuthActivity;

import android.content.Intent;

class PkAuthCallback implements CustomInputDialogFragment.InputDialogCallback {
    final CapStreamingPKActivity activity;

    @Override // com.obdario.live.view.CustomInputDialogFragment.InputDialogCallback
    public void cancel() {
    }

    PkAuthCallback(CapStreamingPKActivity capStreamingPKActivity) {
        this.activity = capStreamingPKActivity;
    }

    @Override // com.obdario.live.view.CustomInputDialogFragment.InputDialogCallback
    public void onConfirm(String str) {
        this.activity.startActivity(new Intent(this.activity, SetYourRealAuthActivity.class));
        // finish is called after startActivity, so the new screen replaces this one and back
        // navigation does not return here.
        this.activity.finish();
    }
}
