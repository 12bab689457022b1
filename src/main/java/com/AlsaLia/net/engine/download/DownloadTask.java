package com.AlsaLia.net.engine.download;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 一个下载任务: 在自己的线程里运行, 可以停止; 进度记在旁边的 ".cfg" 文件里 (已下载和总字节数).
 */
public abstract class DownloadTask implements Runnable {
	public DownloadInfo downloadInfo;
	public volatile boolean isTaskStop = false;
	/** 平滑后的速度, 由引擎的统计使用 */
	public double tempRate = 0;

	protected DownloadTask(DownloadInfo downloadInfo) {
		this.downloadInfo = downloadInfo;
	}

	public void stopTask() {
		isTaskStop = true;
	}

	public void writeCfgFile() {
		Properties cfg = new Properties();
		cfg.setProperty("url", downloadInfo.mUrl);
		cfg.setProperty("currentBytes", String.valueOf(downloadInfo.mCurrentBytes));
		cfg.setProperty("totalBytes", String.valueOf(downloadInfo.mTotalBytes));
		try {
			FileOutputStream out = new FileOutputStream(downloadInfo.mDestination + downloadInfo.mFileName + ".cfg");
			try {
				cfg.store(out, null);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
