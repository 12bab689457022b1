package com.obdario.chat.view;

import android.content.Intent;

import com.obdario.live.view.CustomInputDialogFragment;
import com.obdario.view.activity.RechargeCoinsActivityNew;

/**
 * The low-balance tips of CircleGiftMultiView: confirming opens the recharge screen, cancel does nothing.
 */
class BalanceTipsCallback implements CustomInputDialogFragment.InputDialogCallback {
	final CircleGiftMultiView view;

	BalanceTipsCallback(CircleGiftMultiView view) {
		this.view = view;
	}

	@Override
	public void onConfirm(String input) {
		view.context.startActivity(new Intent(view.context, RechargeCoinsActivityNew.class));
	}

	@Override
	public void cancel() {
	}
}
