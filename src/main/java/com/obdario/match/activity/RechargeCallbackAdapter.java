/*
 * Connects the recharge prompt dialog to the male matching screen: confirming opens the coin
 * recharge page, and cancelling ends the current search through the activity.
 */
package com.obdario.match.activity;

import android.app.Activity;

import com.obdario.live.view.CustomInputDialogFragment;
import com.obdario.view.activity.RechargeCoinsActivityNew;

import app.helper.AppHelper;

 class RechargeCallbackAdapter implements CustomInputDialogFragment.InputDialogCallback
{

	final BoySearchingActivity activity;
	RechargeCallbackAdapter(BoySearchingActivity baseactivity) {
		super();
		activity = baseactivity;
	}

	public void onConfirm(String msg) {
		// The message passed in is not used.
		AppHelper.startActivity((Activity) activity, RechargeCoinsActivityNew.class);
	};

	public void cancel()
	{
		activity.cancelSearch();
	}

}
