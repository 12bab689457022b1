package com.cysabex.control;

import android.view.View;

/**
 * 提示栏点击 (图标, 提示文字, 动作): 以被点视图的 id 和视图回调 ViewCallBack.
 */
class DialPanelTipClickListener implements View.OnClickListener {
	final DialPanelTip tip;

	DialPanelTipClickListener(DialPanelTip tip) {
		this.tip = tip;
	}

	@Override
	public void onClick(View view) {
		if (tip.ViewCallBack != null) {
			tip.ViewCallBack.callback(view.getId(), view);
		}
	}
}
