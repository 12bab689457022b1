/*
 * Confirming the low-balance dialog opens RechargeCoinsActivity from the gift view's context; the
 * entered text is ignored and cancel does nothing.
 */
package com.obdario.chat.view;

import android.content.Intent;

import com.obdario.live.view.CustomInputDialogFragment;
import com.obdario.more.view.RechargeCoinsActivity;

/**
 * 余额不足时的充值对话框回调
 */
class RechargeDialogListener implements CustomInputDialogFragment.InputDialogCallback {

	final CircleGiftMultiView giftView;
	
	RechargeDialogListener(CircleGiftMultiView view) 
	{
		giftView = view;
	}
	
	@Override
	public void onConfirm(String content) {
		giftView.context.startActivity(new Intent(giftView.context, RechargeCoinsActivity.class));
		
	}

	@Override
	public void cancel() {
		
	}

}
