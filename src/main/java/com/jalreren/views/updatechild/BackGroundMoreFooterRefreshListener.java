package com.jalreren.views.updatechild;

import com.cysabex.control.PullToRefreshView;
import com.cysabex.control.PullToRefreshView$OnFooterRefreshListener;

/**
 * 上拉加载下一页背景.
 */
class BackGroundMoreFooterRefreshListener implements PullToRefreshView$OnFooterRefreshListener {
	final View_Setting_BackGround_More view;

	BackGroundMoreFooterRefreshListener(View_Setting_BackGround_More view) {
		this.view = view;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView refreshView) {
		view.loadData(false, false);
	}
}
