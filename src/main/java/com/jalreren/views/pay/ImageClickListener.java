package com.jalreren.views.pay;

import android.view.View;

/**
 * 支付图片与支付按钮相同.
 */
class ImageClickListener implements View.OnClickListener {
	final View_pay_select view;

	ImageClickListener(View_pay_select view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		new ConfirmClickListener(view).onClick(v);
	}
}
