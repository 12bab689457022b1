package com.dranero.escore.sdk.task;

import android.content.Context;

import com.dranero.escore.sdk.widget.UpdateScordNotifier;

/**
 * 积分的查询和消耗. 积分墙服务器无处可达, 请求按失败回答.
 */
public class ScoreTask {
	UpdateScordNotifier notifier;

	public void setNotifier(UpdateScordNotifier notifier) {
		this.notifier = notifier;
	}

	public void queryScore(Context context) {
		if (notifier != null) {
			notifier.updateScoreFailed(1, 400, "查询失败!");
		}
	}

	public void consumeScore(Context context, int scoreCount) {
		if (notifier != null) {
			notifier.updateScoreFailed(2, 400, "消耗失败!");
		}
	}
}
