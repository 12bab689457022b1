package com.jalreren.views.util;

import android.view.View;
import android.widget.AbsListView;

/**
 * 围观列表滚动: 顶部状态栏只在列表位于最上方时显示.
 */
class SquareScrollListener implements AbsListView.OnScrollListener {
	final SquareView view;

	SquareScrollListener(SquareView view) {
		this.view = view;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (view.headerView != null) view.headerView.setVisibility(firstVisibleItem == 0 ? View.VISIBLE : View.GONE);
	}
}
