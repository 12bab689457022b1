package com.AlsaLia.net.engine.download.httpDownload;

import com.AlsaLia.net.engine.Engine;
import com.AlsaLia.net.engine.EngineConstants;
import com.AlsaLia.net.engine.LogUtil;
import com.AlsaLia.net.engine.download.DownloadInfo;
import com.AlsaLia.net.engine.download.DownloadTask;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP 下载: 从已有文件的长度处续传 (Range), 写到 mDestination + mFileName; 结束 (完成, 失败或停止) 时
 * 通知应用并让出引擎的一个运行名额.
 */
public class HttpDownload extends DownloadTask {

	public HttpDownload(DownloadInfo downloadInfo) {
		super(downloadInfo);
	}

	/** 任务失败: 状态 2, 记下停止时间并通知应用 (code 为原因, -1 文件名无效, -2 网络或写文件出错) */
	public void notifyDownloadError(DownloadInfo info, int code) {
		LogUtil.error(EngineConstants.LogTag, "download failed (" + code + "): " + info);
		info.mState = 2;
		info.mStopTime = System.currentTimeMillis();
		Engine.getInstance().appApiInterface.notifyApp(info);
	}

	@Override
	public void run() {
		DownloadInfo info = downloadInfo;
		try {
			File file = new File(info.mDestination + info.mFileName);
			file.getParentFile().mkdirs();
			long start = file.exists() ? file.length() : 0;
			HttpURLConnection conn = (HttpURLConnection) new URL(info.mUrl).openConnection();
			if (start > 0) {
				conn.setRequestProperty("Range", "bytes=" + start + "-");
			}
			int status = conn.getResponseCode();
			if (status == HttpURLConnection.HTTP_OK) {
				start = 0;
			} else if (status != HttpURLConnection.HTTP_PARTIAL) {
				throw new Exception("HTTP " + status);
			}
			info.mCurrentBytes = start;
			if (conn.getContentLength() > 0) {
				info.mTotalBytes = start + conn.getContentLength();
			}
			RandomAccessFile out = new RandomAccessFile(file, "rw");
			InputStream in = conn.getInputStream();
			try {
				out.setLength(start);
				out.seek(start);
				byte[] buffer = new byte[8192];
				int n;
				while (!isTaskStop && (n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
					info.mCurrentBytes += n;
					info.downloadedInGap += n;
				}
			} finally {
				out.close();
				in.close();
				conn.disconnect();
			}
			writeCfgFile();
			if (!isTaskStop) {
				info.mState = 1;
				info.mPercentage = 1;
				Engine.getInstance().appApiInterface.notifyApp(info);
				new File(file.getPath() + ".cfg").delete();
				Engine.getInstance().notifyEngineTaskFinish();
			}
		} catch (Exception e) {
			if (!isTaskStop) {
				notifyDownloadError(info, -2);
				Engine.getInstance().notifyEngineTaskFinish();
			}
		}
	}
}
