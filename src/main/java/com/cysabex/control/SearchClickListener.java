package com.cysabex.control;

import android.view.View;

/**
 * 清除按钮: 清空并收起搜索栏, 恢复顶部栏.
 */
class SearchClickListener implements View.OnClickListener {
	final ControlSearchT9Tip tip;

	SearchClickListener(ControlSearchT9Tip tip) {
		this.tip = tip;
	}

	@Override
	public void onClick(View v) {
		tip.hideT9Tip();
		tip.hideNoResultView();
		tip.showTopBar();
	}
}
