package com.dranero.escore.scorewall;

import com.dranero.escore.sdk.YjfSDK;

/**
 * 为消耗积分而做的初始化结束: 成功后再消耗一次, 失败时通知消耗失败.
 */
class ConsumeScoreCallback implements YjfSDK.InitListener {
	final ScoreWallSDK sdk;
	final int scoreCount;

	ConsumeScoreCallback(ScoreWallSDK sdk, int scoreCount) {
		this.sdk = sdk;
		this.scoreCount = scoreCount;
	}

	@Override
	public void onInitFinished(boolean success) {
		if (success) {
			sdk.consumeScore(scoreCount);
		} else if (sdk.notifier != null) {
			sdk.notifier.updateScoreFailed(2, 400, "消耗失败!");
		}
	}
}
