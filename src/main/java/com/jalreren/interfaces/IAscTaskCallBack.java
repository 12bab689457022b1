package com.jalreren.interfaces;

import java.util.Map;

/**
 * 异步任务的回调: 任务号和结果参数.
 */
public interface IAscTaskCallBack {
	void dobeforeAscTask(int taskId, Map<String, Object> paramter);

	void doInAscTask(int taskId, Map<String, Object> paramter);

	void doAfterAscTask(int taskId, Map<String, Object> paramter);

	void doWhenCancelAscTask(int taskId, Map<String, Object> paramter);
}
