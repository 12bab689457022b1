package com.jalreren.views.updatechild;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 返回键: 不保存, 关闭页面.
 */
class RemarkNameKeyDownListener implements CallBackListener {
	final View_Friend_RemarkName view;

	RemarkNameKeyDownListener(View_Friend_RemarkName view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		view.entity.ToBackActivity();
	}
}
