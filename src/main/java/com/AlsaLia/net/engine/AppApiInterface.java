package com.AlsaLia.net.engine;

import com.AlsaLia.net.engine.download.DownloadInfo;

import java.util.List;

/**
 * 使用引擎的应用: 提供配置, 接收任务进度和引擎关闭时的全部任务.
 */
public interface AppApiInterface {
	EngineConfigInfo getEngineConfigInfo();

	void notifyApp(DownloadInfo downloadInfo);

	void notifyAppEngineClose(List<DownloadInfo> downloadList);
}
