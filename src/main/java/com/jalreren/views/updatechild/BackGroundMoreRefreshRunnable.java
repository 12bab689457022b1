package com.jalreren.views.updatechild;

/**
 * 结束上拉刷新状态.
 */
class BackGroundMoreRefreshRunnable implements Runnable {
	final View_Setting_BackGround_More view;

	BackGroundMoreRefreshRunnable(View_Setting_BackGround_More view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.refreshView.onFooterRefreshComplete();
	}
}
