package com.cysabex.control;

import android.view.View;

/**
 * 拨号盘 "*" 和 "#" 的长按: 以 1 和按键字符回调 ViewCallBack.
 */
class DialPanelInputLongClickListener implements View.OnLongClickListener {
	final DialPanelInput panel;

	DialPanelInputLongClickListener(DialPanelInput panel) {
		this.panel = panel;
	}

	@Override
	public boolean onLongClick(View view) {
		String key = DialPanelInputClickListener.keyText(view);
		if (key != null && panel.ViewCallBack != null) {
			panel.ViewCallBack.callback(1, key);
			return true;
		}
		return false;
	}
}
