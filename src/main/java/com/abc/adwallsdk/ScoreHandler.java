package com.abc.adwallsdk;

import android.os.Handler;
import android.os.Message;

/**
 * 积分任务的结果 (见 AdTaskManager): 交给接入者的 ScoreListener.
 */
class ScoreHandler extends Handler {
	final BeeWallScore score;

	ScoreHandler(BeeWallScore score) {
		this.score = score;
	}

	@Override
	public void handleMessage(Message msg) {
		if (score.listener == null) {
			return;
		}
		if (msg.arg1 < 0) {
			score.listener.onReceiveScoreFailed(msg.what, (String) msg.obj);
		} else {
			score.listener.onReceiveScore(msg.what, msg.arg1);
		}
	}
}
