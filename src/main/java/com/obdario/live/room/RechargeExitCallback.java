/*
 * Handles an input dialog: confirm opens RechargeCoinsActivityNew and then finishes the current
 * activity, and cancel does nothing.
 */
package com.obdario.live.room;

import android.content.Intent;

import com.obdario.live.view.CustomInputDialogFragment;
import com.obdario.view.activity.RechargeCoinsActivityNew;

class RechargeExitCallback implements CustomInputDialogFragment.InputDialogCallback {
    
    final LiveRoomFragment fragment;
    
    RechargeExitCallback(LiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(String content) {
        Intent intent = new Intent(this.fragment.getActivity(), RechargeCoinsActivityNew.class);
        this.fragment.startActivity(intent);
        // Finishing removes the current activity from the back stack, so going back from the
        // recharge screen does not return to it.
        this.fragment.getActivity().finish();
    }

    @Override
    public void cancel() {
        // no-op
    }
}
