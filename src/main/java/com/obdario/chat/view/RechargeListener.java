/*
 * A dialog callback that opens RechargeCoinsActivityNew from the VideoCallView's context when
 * confirmed. It ignores the entered text, and cancel does nothing.
 */
package com.obdario.chat.view;

import android.content.Intent;

import com.obdario.live.view.CustomInputDialogFragment;
import com.obdario.view.activity.RechargeCoinsActivityNew;

class RechargeListener implements CustomInputDialogFragment.InputDialogCallback {
	final VideoCallView view;

	RechargeListener(VideoCallView view) {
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
