package com.cysabex.net;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashSet;
import java.util.List;

/**
 * Worker of DownMediaClient$MediaDownQueue: each task downloads its urls one after the other
 * (DownMediaClient.DownMediaFile to a temp file unless a save path is given), then broadcasts
 * broadcastAction with the urls under urlExtraKey and the local paths under pathExtraKey. A task
 * is known by its afterUrl while queued or running.
 */
public class QueueHandler extends Handler {
	final Context context;
	final HashSet<String> queuedUrls = new HashSet<String>();

	public QueueHandler(DownMediaClient$MediaDownQueue queue, Looper looper, Context context) {
		super(looper);
		this.context = context;
	}

	/** false when afterUrl is already queued */
	public synchronized boolean PutDownUrl(String afterUrl) {
		return queuedUrls.add(afterUrl);
	}

	public synchronized Boolean CheckOnDownUrl(String afterUrl) {
		return queuedUrls.contains(afterUrl);
	}

	public synchronized void Clear() {
		queuedUrls.clear();
	}

	@Override
	public void handleMessage(Message msg) {
		if (!(msg.obj instanceof List)) return;
		List<?> task = (List<?>) msg.obj;
		String action = (String) task.get(0);
		String[] urls = (String[]) task.get(1);
		String[] paths = (String[]) task.get(2);
		String urlExtraKey = (String) task.get(3);
		String pathExtraKey = (String) task.get(4);
		String afterUrl = (String) task.get(5);
		String[] localPaths = new String[urls.length];
		for (int i = 0; i < urls.length; i++) {
			String temp = DownMediaClient.DownMediaFile(urls[i]);
			if (temp.length() > 0 && paths[i] != null && paths[i].length() > 0 && com.cysabex.tool.MediaManager.MoveFile(temp, paths[i])) {
				localPaths[i] = paths[i];
			} else {
				localPaths[i] = temp;
			}
		}
		synchronized (this) {
			queuedUrls.remove(afterUrl);
		}
		Intent intent = new Intent(action);
		intent.putExtra(urlExtraKey, urls);
		intent.putExtra(pathExtraKey, localPaths);
		context.sendBroadcast(intent);
	}
}
