package com.jalreren.views.chat;

/** 主线程: 0 刷新列表, 1 进入无缝模式 */
class ChatingUiRunnable implements Runnable {
	final View_Chating_UI view;
	final int what;

	ChatingUiRunnable(View_Chating_UI view, int what) {
		this.view = view;
		this.what = what;
	}

	@Override
	public void run() {
		if (what == 0) view.refreshMessageList();
		else view.setInputMode(1, true);
	}
}
