/*
 * Download listener for one blog's media file. On success it builds the local path from the audio
 * directory and the sound URL's file name without its extension. It saves that path as the blog's
 * video path when position is 1 and as its audio path otherwise. It then posts message 2023 so
 * BlogMessageHandler can open or play the file. Failures are only logged, and progress is ignored.
 */
package com.obdario.dynamic.list;

import android.os.Message;

import com.obdario.common.util.AppUtils;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.html.HttpClient;

import app.helper.AppHelper;

/**
 * 音频下载回调
 *
 */
class SoundDownloadCallback implements HttpClient.DownloadListener {
	final DynamicListFragment fragment;
	final BlogEntity entity;
	final int position;
	SoundDownloadCallback(
			final DynamicListFragment fragment,
			final BlogEntity entity,
			final int position) {
		this.fragment = fragment;
		this.entity = entity;
		this.position = position;
	}
	
	@Override
	public void onDownloadFailed() {
		AppLogs.logMessage("====down File===onDownloadFailed===");
	}
	@Override
	public void onProgress(int progress) {}
	@Override
	public void onDownloadSuccess() {
		// 下载成功，保存文件路径并发送消息
		String fileName = MediaManager
				.getFileNameWithoutExtension(entity.getSound());
		String path = AppHelper.appendThree(new StringBuilder(),
				StoragePaths.audioDir, "", fileName);
		// If the sound URL yields no file name, nothing is saved or posted.
		if (TextParseUtil.isNotNullOrLiteralNull(fileName)) {
			if (position == 1) {
				AppUtils.saveVideoPathPreference(entity.getId(), path);
			} else {
				AppUtils.saveAudioPathPreference(entity.getId(), path);
			}
			Message msg = Message.obtain();
			msg.what = 2023;
			// position is sent as arg1, which the handler reads as its flag: position 1 opens the
			// file, and any other value toggles list playback of it.
			msg.arg1 = position;
			msg.obj = path;
			fragment.handler.sendMessage(msg);
		}
	}
}
