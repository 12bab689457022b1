package com.abc.adwallsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 广告墙的网络任务. 广告墙服务器 (框架更新, 积分) 无处可达, 这些请求都按失败回答;
 * 安装包从页面给出的地址下载.
 * 发给 handler 的消息: 0 框架更新结果, 8 下载进度 (obj 广告编号, arg1 百分比), 9 下载结束 (arg1 1 成功 0 失败),
 * ScoreListener.TYPE_QUERYSCORE / TYPE_REDUCSOCRE 积分结果 (arg1 积分, 失败时 -1, obj 失败原因).
 */
public class AdTaskManager {
	final Context context;
	final Handler handler;
	final String adUnitId;

	public AdTaskManager(Context context, Handler handler, String adUnitId) {
		this.context = context;
		this.handler = handler;
		this.adUnitId = adUnitId;
	}

	/** 询问框架更新 (结果 arg1 1 = 有新版本): 没有服务器, 没有新版本 */
	public void requestFramework() {
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(0, 0, 0, SdkConfig.frameworkVersion));
		}
	}

	public void queryScore() {
		scoreFailed(ScoreListener.TYPE_QUERYSCORE);
	}

	public void deleteScore() {
		scoreFailed(ScoreListener.TYPE_REDUCSOCRE);
	}

	private void scoreFailed(int taskType) {
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(taskType, -1, 0, "score server unreachable"));
		}
	}

	/** 在后台线程下载安装包到 FileUtil.getApkPath, 报告进度和结果 */
	public void downloadApk(final String downloadUrl, final long contentLength, final String adId) {
		new Thread("beewall-download") {
			@Override
			public void run() {
				boolean ok = false;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
					InputStream in = conn.getInputStream();
					OutputStream out = null;
					try {
						File file = new File(FileUtil.getApkPath(context, downloadUrl));
						file.getParentFile().mkdirs();
						out = new FileOutputStream(file);
						byte[] buffer = new byte[8192];
						long done = 0;
						int lastPercent = -1;
						int n;
						while ((n = in.read(buffer)) > 0) {
							out.write(buffer, 0, n);
							done += n;
							int percent = contentLength > 0 ? (int) (done * 100 / contentLength) : 0;
							if (percent != lastPercent && handler != null) {
								lastPercent = percent;
								handler.sendMessage(handler.obtainMessage(8, percent, 0, adId));
							}
						}
						ok = true;
					} finally {
						if (out != null) {
							out.close();
						}
						in.close();
						conn.disconnect();
					}
				} catch (Exception e) {
					LogUtil2.printException(e);
				}
				if (handler != null) {
					Message msg = handler.obtainMessage(9, ok ? 1 : 0, 0, adId);
					handler.sendMessage(msg);
				}
			}
		}.start();
	}
}
