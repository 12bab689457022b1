package com.dranero.escore.data;

import java.util.HashMap;
import java.util.Map;

/**
 * 进行中和已结束的下载任务, 以广告编号为键 (com.dranero.escore.sdk.task.DownloadTask).
 */
public class DownloadStore {
	public static Map<String, Object> downloads = new HashMap<String, Object>();
}
