package com.cysabex.control;

import android.view.View;

/**
 * 底栏 "刷新": 重新获取礼物列表.
 */
class RefreshClickListener implements View.OnClickListener {
	final MultiGiftControl control;

	RefreshClickListener(MultiGiftControl control) {
		this.control = control;
	}

	@Override
	public void onClick(View view) {
		control.regetValue();
	}
}
