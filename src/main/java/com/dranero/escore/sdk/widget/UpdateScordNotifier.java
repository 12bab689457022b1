package com.dranero.escore.sdk.widget;

/**
 * 积分操作的结果通知 (type 1 查询, 2 消耗).
 */
public interface UpdateScordNotifier {
	void updateScoreFailed(int type, int code, String message);
}
