package com.dranero.escore.sdk.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.dranero.escore.data.DownloadStore;
import com.dranero.escore.sdk.widget.WallInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 广告应用的下载: 在后台线程从 resourceUrl 下载到缓存目录, 下载中 state 1, 失败 2, 完成 4 并打开安装界面.
 * 状态变化时给 handler 发消息 3 (obj 为广告).
 */
public class DownloadManager {
	private static DownloadManager instance = null;
	Handler handler;

	public static DownloadManager getInstance(Handler handler) {
		if (instance == null) {
			instance = new DownloadManager();
		}
		instance.handler = handler;
		return instance;
	}

	public void download(final Context context, final WallInfo info) {
		final File file = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), info.fileName);
		final DownloadTask task = new DownloadTask(info, file.getPath());
		DownloadStore.downloads.put(String.valueOf(info.id), task);
		info.state = 1;
		notifyState(info);
		new Thread("escore-download") {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(info.resourceUrl).openConnection();
					InputStream in = conn.getInputStream();
					OutputStream out = null;
					try {
						out = new FileOutputStream(file);
						byte[] buffer = new byte[8192];
						int n;
						while ((n = in.read(buffer)) > 0) {
							out.write(buffer, 0, n);
						}
					} finally {
						if (out != null) {
							out.close();
						}
						in.close();
						conn.disconnect();
					}
					info.state = 4;
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} catch (Exception e) {
					info.state = 2;
				}
				notifyState(info);
			}
		}.start();
	}

	private void notifyState(WallInfo info) {
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(3, info));
		}
	}
}
