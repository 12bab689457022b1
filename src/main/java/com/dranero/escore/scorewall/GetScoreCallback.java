package com.dranero.escore.scorewall;

import com.dranero.escore.sdk.YjfSDK;

/**
 * 为查询积分而做的初始化结束: 成功后再查询一次, 失败时通知查询失败.
 */
class GetScoreCallback implements YjfSDK.InitListener {
	final ScoreWallSDK sdk;

	GetScoreCallback(ScoreWallSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	public void onInitFinished(boolean success) {
		if (success) {
			sdk.getScore();
		} else if (sdk.notifier != null) {
			sdk.notifier.updateScoreFailed(1, 400, "查询失败!");
		}
	}
}
