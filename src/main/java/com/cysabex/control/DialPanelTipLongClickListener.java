package com.cysabex.control;

import android.view.View;

/**
 * 提示栏动作的长按: 以 -1 和视图回调 ViewCallBack.
 */
class DialPanelTipLongClickListener implements View.OnLongClickListener {
	final DialPanelTip tip;

	DialPanelTipLongClickListener(DialPanelTip tip) {
		this.tip = tip;
	}

	@Override
	public boolean onLongClick(View view) {
		if (tip.ViewCallBack != null) {
			tip.ViewCallBack.callback(-1, view);
			return true;
		}
		return false;
	}
}
