package com.jalreren.views.rank.fragments;

import com.jalreren.SimpleAsyncTask;

/**
 * 取到随机聊天的说明后刷新真心话入口.
 */
class RandomChatCallBack extends SimpleAsyncTask.SimpleAsyncTaskCallBack<Object, Object> {
	final OnlineListFragment fragment;

	RandomChatCallBack(OnlineListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPostExecute(Object result) {
		fragment.showTruthMatch();
	}
}
