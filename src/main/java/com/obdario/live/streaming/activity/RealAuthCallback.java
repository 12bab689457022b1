/*
 * On confirm it opens SetYourRealAuthActivity and finishes the streaming activity. On cancel the
 * activity stays open.
 */
package com.obdario.live.streaming.activity;

import com.obdario.live.view.CustomInputDialogFragment;
import com.obdario.view.activity.SetYourRealAuthActivity;

import app.helper.AppHelper;

class RealAuthCallback implements CustomInputDialogFragment.InputDialogCallback {
    final CapStreamingActivity activity;

    RealAuthCallback(CapStreamingActivity capstreamingactivity) {
        activity = capstreamingactivity;
    }

    public void onConfirm(String s) {
        AppHelper.startActivityFromContext(activity, SetYourRealAuthActivity.class);
        activity.finish();
    }

    public void cancel() {
    }
}
