package com.cysabex.net;

import android.os.Message;

/**
 * FileDownloader.downFile: downloads on this thread, then tells the handler
 * FILE_DOWNLOAD_COMPLETE or FILE_DOWNLOAD_FAILED (arg2 = the tag, obj = the saved path).
 */
public class DownloadThread extends Thread {
	FileDownloader downloader;

	public DownloadThread(FileDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public void run() {
		boolean success = downloader.downFile_NoThread();
		if (downloader.handler == null) return;
		Message msg = downloader.handler.obtainMessage(success ? FileDownloader.FILE_DOWNLOAD_COMPLETE
				: FileDownloader.FILE_DOWNLOAD_FAILED);
		msg.arg2 = (int) downloader.longTag;
		msg.obj = downloader.getSavePath();
		downloader.handler.sendMessage(msg);
	}
}
