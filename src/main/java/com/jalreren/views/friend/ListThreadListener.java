package com.jalreren.views.friend;

import android.view.View;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 界面线程: 一次请求结束, 关闭加载提示与刷新条, 允许下一次请求; 已有数据时刷新广告条与榜单.
 */
class ListThreadListener implements CallBackListener {
	final View_SnsScene_DakaList view;

	ListThreadListener(View_SnsScene_DakaList view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		view.loadingToast.Cancal();
		view.refreshBar.setVisibility(View.GONE);
		view.loadingFlag = false;
		if (view.adItems != null) view.refreshAds();
	}
}
