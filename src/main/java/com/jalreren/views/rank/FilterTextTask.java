package com.jalreren.views.rank;

/**
 * 在界面线程设置筛选文字的可见性.
 */
public class FilterTextTask implements Runnable {
	RankingActivity activity;
	int visibility;

	public FilterTextTask(RankingActivity activity, int visibility) {
		this.activity = activity;
		this.visibility = visibility;
	}

	@Override
	public void run() {
		activity.filterText.setVisibility(visibility);
	}
}
