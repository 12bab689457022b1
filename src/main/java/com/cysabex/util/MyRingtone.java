package com.cysabex.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.cysabex.tool.AppLogs;

/**
 * A sound (uri) played with MediaPlayer on a chosen audio stream (default: notification).
 */
public class MyRingtone {
	final Context context;
	final Uri uri;
	int streamType = AudioManager.STREAM_NOTIFICATION;
	boolean loop = false;
	float leftVolume = 1f;
	float rightVolume = 1f;
	MediaPlayer player = null;

	MyRingtone(Context context, Uri uri) {
		this.context = context;
		this.uri = uri;
	}

	public static MyRingtone getRingtone(Context context, Uri uri) {
		return new MyRingtone(context, uri);
	}

	public static MyRingtone getRingtone(Context context, Uri uri, int streamType) {
		MyRingtone ringtone = new MyRingtone(context, uri);
		ringtone.streamType = streamType;
		return ringtone;
	}

	public void setStreamType(int streamType) {
		this.streamType = streamType;
	}

	public void setLoop(boolean loop) {
		this.loop = loop;
		if (player != null) player.setLooping(loop);
	}

	public void setVolume(float left, float right) {
		leftVolume = left;
		rightVolume = right;
		if (player != null) player.setVolume(left, right);
	}

	public synchronized void play() {
		stop();
		try {
			player = new MediaPlayer();
			player.setAudioStreamType(streamType);
			player.setDataSource(context, uri);
			player.setLooping(loop);
			player.setVolume(leftVolume, rightVolume);
			player.prepare();
			player.start();
		} catch (Exception e) {
			AppLogs.PrintException(e);
			if (player != null) player.release();
			player = null;
		}
	}

	public synchronized void stop() {
		if (player == null) return;
		try {
			player.stop();
		} catch (Exception e) {
			AppLogs.PrintException(e);
		}
		player.release();
		player = null;
	}

	public synchronized boolean isPlaying() {
		try {
			return player != null && player.isPlaying();
		} catch (Exception e) {
			return false;
		}
	}
}
