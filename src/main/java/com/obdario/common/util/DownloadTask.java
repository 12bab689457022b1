/*
 * Downloads a URL into a local file on a DownloadThread and reports progress, completion or an
 * error code to a TransferCallback. start() creates the thread, which runs downloadFile(); that
 * method streams the response into the file in 5120-byte chunks and reports through sendProgress,
 * sendComplete and sendError. When the task is built with isUI true, those calls post Messages to
 * a DownloadHandler2 on the main looper; otherwise they call the listener directly on the worker
 * thread. The status field is shared by the worker, the handler and getStatus callers.
 */
package com.obdario.common.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obdario.common.util.transfer.TransferCallback;
import com.obdario.html.HttpHelper;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 下载任务类。用来实现异步下载。
 * 状态：2022 下载中，2023 下载完成，2024 下载出错。
 */
public class DownloadTask {

	/*声明*/
	private String url = null; // 下载url地址
	private Thread worker = null; // 下载线程
	private String filePath = null; // 下载文件保存路径
	private boolean resume = false; // 继续下载标记
	private long fileSize = 0; // 下载文件大小
	private Handler handler = null; // 消息处理器
	/**
	 * Volatile because the worker thread writes it while other threads read it; a task that has
	 * not reported anything yet starts at the error value 2024.
	 */
	volatile int status = 2024; // 下载任务状态
	TransferCallback listener = null; // 下载事件回调
	private Object tag;

	/**
	 * 带参构造方法。
	 */
	public DownloadTask(String fileUrl, TransferCallback cb, boolean isUI) {
		url = fileUrl;
		listener = cb;
		if (isUI) {
			handler = new DownloadHandler2(this, Looper.getMainLooper());
		}
	}

	public String getFilePath() {
		return filePath;
	}

	public Object getTag() {
		return tag;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * 下载文件内容。
	 * 错误码：0 URL 错误，1 文件未找到，2 IO 错误，3 文件创建失败。
	 */
	public boolean downloadFile() {
		File destFile = null;
		long localFileLen = 0L;
		HttpURLConnection conn = null;
		InputStream in = null;
		FileOutputStream fout = null;
		byte buff[] = new byte[5120];
		long totalLen = 0L;

		long count = 0;
		int progress = 0;
		int bytes = 0;

		try {
			if (TextParseUtil.isNullOrLiteralNull(filePath)) {
				// With no path set, downloads go to a fixed obdario.apk in the apk directory.
				filePath = StoragePaths.apksDir + "obdario.apk";
			}
			destFile = new File(filePath);
			// A fresh download passes true as the second argument and a resumed one passes false;
			// a false return ends the task with error code 3 before any connection is opened.
			if (!StoragePaths.createFileIfAbsent(destFile, !resume)) {
				sendError(2024, filePath, 3);
				return false;
			}
			if (resume) {
				try {
					// The length of the existing file sets where a resumed download picks up; any
					// failure to read it falls back to 0, which also drops the Range header below.
					RandomAccessFile fin = new RandomAccessFile(destFile, "r");
					localFileLen = fin.length();
					fin.close();
				} catch (Exception e) {
					localFileLen = 0;
				}
			}
			conn = (HttpURLConnection) (new URL(url)).openConnection();
			conn.setRequestProperty("User-Agent", HttpHelper.buildUserAgent());
			conn.setRequestProperty("X-API-UA", HttpHelper.buildUserAgent());
			if (localFileLen > 0) {
				// Example: 4000 bytes already on disk and fileSize 10000 send the header
				// bytes=4000-10000.
				conn.setRequestProperty("Range", "bytes=" + localFileLen + "-" + fileSize);
			}
			in = conn.getInputStream();

			if (resume) {
				totalLen = fileSize;
				if (localFileLen > 0) {
					// The multiply and divide are long arithmetic, so percent is a whole number:
					// 4000 local bytes of 10000 give 40.
					double percent = localFileLen * 100 / totalLen;
					progress = (int) (percent);
					sendProgress(2022, progress);
				}
			} else {
				totalLen = conn.getContentLength();
			}
			fout = new FileOutputStream(filePath, true);
			while ((bytes = in.read(buff)) != -1) {
				fout.write(buff, 0, bytes);
				fout.flush();
				count += bytes;
				// Progress is sent only when the whole percent rises, so there is about one
				// message per percent; 51200 of 204800 bytes gives 25.
				double percent = count * 100 / totalLen;
				if ((int) (percent) > progress) {
					progress = (int) (percent);
					sendProgress(2022, progress);
				}
			}
			in.close();
			fout.close();
			sendComplete(2023, filePath);
			return true;

		} catch (MalformedURLException e) {
			e.printStackTrace();
			// MalformedURLException and FileNotFoundException are subclasses of IOException, so
			// they must be caught before it to report codes 0 and 1 instead of 2.
			sendError(2024, filePath, 0);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			sendError(2024, filePath, 1);
		} catch (IOException e) {
			e.printStackTrace();
			sendError(2024, filePath, 2);
		} finally {
			closeQuietly(in);
			closeQuietly(fout);
			if (conn != null) {
				conn.disconnect();
			}
		}
		return false;
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 设置下载文件保存路径。
	 */
	public void setFilePath(String value) {
		filePath = value;
	}

	/**
	 * 启动下载任务。
	 */
	public void start() {
		worker = new DownloadThread(this);
		worker.start();
	}

	/**
	 * 向消息处理器发送下载任务进度更新消息。
	 */
	private void sendProgress(int id, int progress) {
		if (handler != null) {
			Message msg = new Message();
			msg.what = id;
			msg.arg1 = progress;
			handler.sendMessage(msg);
		}

		// With a handler, the listener receives progress only through the handler.
		if (listener != null && id == 2022) {
			// The status becomes 2022 here on the worker thread, even when the handler will also
			// set it when it handles the message.
			if (status != 2022) {
				status = 2022;
			}

			if (handler == null) {
				listener.onProgress(progress);
			}
		}
	}

	/**
	 * 向消息处理器发送下载任务完成消息。
	 */
	private void sendComplete(int id, Object obj) {
		if (handler != null) {
			Message msg = new Message();
			msg.what = id;
			msg.obj = obj;
			handler.sendMessage(msg);
		} else {
			// Without a handler, completion goes straight to the listener on this thread, and an
			// IOException from onComplete marks the task as failed.
			if (listener != null && id == 2023) {
				status = 2023;
				try {
					listener.onComplete((String) obj);
				} catch (IOException e) {
					status = 2024;
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 向消息处理器发送下载任务错误消息。
	 */
	private void sendError(int id, Object obj, int errorId) {
		if (handler != null) {
			Message msg = new Message();
			msg.what = id;
			msg.obj = obj;
			msg.arg1 = errorId;
			handler.sendMessage(msg);
		} else {
			if (listener != null && id == 2024) {
				status = 2024;
				listener.onErrorCode(Integer.valueOf(errorId));
				listener.onError((String) obj, Integer.valueOf(errorId));
			}
		}
	}

	/**
	 * 设置下载任务状态。
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * 设置扩展数据对象。
	 */
	public void setTag(Object tag) {
		this.tag = tag;
	}
}
