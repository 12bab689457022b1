package com.jalreren.views.rank;

import com.jalreren.SimpleAsyncTask.SimpleAsyncTaskCallBack;

/**
 * 排行类型请求结束: 显示缓存的类型 (请求成功时已更新缓存).
 */
public class RankingTypesCallBack extends SimpleAsyncTaskCallBack<Void, Object> {
	RankingActivity activity;

	public RankingTypesCallBack(RankingActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPostExecute(Object result) {
		activity.showCachedTypes();
	}
}
