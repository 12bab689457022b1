package com.jalreren.views.util;

import android.view.View;

/**
 * 在界面线程刷新消息列表: 没有消息时显示空状态, 有消息时滚到最后一条.
 */
class UiRefreshTask implements Runnable {
	final SquareView view;

	UiRefreshTask(SquareView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.listAdapter == null) return;
		view.listAdapter.notifyDataSetChanged();
		view.emptyView.setVisibility(view.listAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
		view.scrollToBottom();
	}
}
