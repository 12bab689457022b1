package com.dranero.escore.scorewall;

import java.util.List;

/**
 * 后台取广告列表的第 pageSize 页 (墙页面, 默认图片); 取到后给 handler 发消息 1 (obj 为列表).
 * 失败的原因由 fetchAdList 自己发出 (5, 6).
 */
class AdListTask implements Runnable {
	final ScoreAdListSDK sdk;

	AdListTask(ScoreAdListSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	public void run() {
		List list = sdk.fetchAdList(sdk.context, sdk.pageSize, 0, 0);
		if (list != null && sdk.handler != null) {
			sdk.handler.sendMessage(sdk.handler.obtainMessage(1, list));
		}
	}
}
