package com.cysabex.control;

import com.cysabex.event.FastCallBack;

/**
 * 过滤结果: 没有结果时显示空数据提示, 否则隐藏它.
 */
class SearchFilterCallBack implements FastCallBack {
	final ControlSearchT9Tip tip;

	SearchFilterCallBack(ControlSearchT9Tip tip) {
		this.tip = tip;
	}

	@Override
	public void callback(int count, Object values) {
		if (count <= 0 && tip.searchInput.getText().length() > 0) {
			tip.showNoResultView();
		} else {
			tip.hideNoResultView();
		}
	}
}
