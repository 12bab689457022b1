package com.dranero.escore.sdk.task;

import com.dranero.escore.sdk.widget.WallInfo;

/**
 * 一个广告应用的下载: 广告 (其 state 即下载状态) 和保存的文件.
 */
public class DownloadTask {
	public WallInfo info;
	public String path;

	public DownloadTask(WallInfo info, String path) {
		this.info = info;
		this.path = path;
	}
}
