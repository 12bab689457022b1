package com.jalreren.views.rank;

/**
 * 在界面线程设置筛选按钮的可见性.
 */
public class FilterVisibilityTask implements Runnable {
	RankingActivity activity;
	int visibility;

	public FilterVisibilityTask(RankingActivity activity, int visibility) {
		this.activity = activity;
		this.visibility = visibility;
	}

	@Override
	public void run() {
		activity.filterButton.setVisibility(visibility);
	}
}
