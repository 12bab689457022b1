package com.cysabex.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;

/**
 * FileDownloader.downFileByAfinal: reports to the handler FILE_DOWNLOADING (arg1 = percent),
 * FILE_DOWNLOAD_COMPLETE or FILE_DOWNLOAD_FAILED; arg2 = the tag, obj = the save path.
 */
public class DownloadCallback extends AjaxCallBack<File> {
	Handler handler;
	long tag;
	String savePath;

	public DownloadCallback(Context context, Handler handler, long tag, String savePath) {
		this.handler = handler;
		this.tag = tag;
		this.savePath = savePath;
	}

	void send(int what, int percent) {
		if (handler == null) return;
		Message msg = handler.obtainMessage(what);
		msg.arg1 = percent;
		msg.arg2 = (int) tag;
		msg.obj = savePath;
		handler.sendMessage(msg);
	}

	@Override
	public void onLoading(long total, long current) {
		send(FileDownloader.FILE_DOWNLOADING, total > 0 ? (int) (current * 100 / total) : 0);
	}

	@Override
	public void onSuccess(File result) {
		send(FileDownloader.FILE_DOWNLOAD_COMPLETE, 100);
	}

	@Override
	public void onFailure(Throwable error, int errorNo, String strMsg) {
		send(FileDownloader.FILE_DOWNLOAD_FAILED, 0);
	}
}
