package com.obdario.common.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;

import java.util.HashMap;

/**
 * Only one static player is active at a time, and starting a new sound replaces it.
 */
public class SoundPlayer {
	private static MediaPlayer mediaPlayer;
	private static HashMap<String, MediaPlayer> playerPool = new HashMap<String, MediaPlayer>();

	/**
	 * Stops any previous playback first. The URI is built from the package name com.obdario, so
	 * resId must belong to it. Setup and prepare errors are logged and the player is released unstarted.
	 */
	public static void playRawResource(Context context, int resId, boolean repetitive) {
		if (mediaPlayer != null) {
			stopAndRelease();
		}
		mediaPlayer = new MediaPlayer();
		try {
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			// This one device model plays on the music stream in ringtone mode. All others use the
			// ring stream in normal mode.
			if(Build.MODEL.equals("GT-N7108D")){
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				audioManager.setMode(AudioManager.MODE_RINGTONE);
			}else{
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
				audioManager.setMode(AudioManager.MODE_NORMAL);
			}
			
			String url = "android.resource://com.obdario/"+resId;
			mediaPlayer.setDataSource(context, Uri.parse(url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		mediaPlayer.setLooping(repetitive);
		try {
			mediaPlayer.prepare();
		} catch (Exception e) {
			e.printStackTrace();
			mediaPlayer.release();
			mediaPlayer = null;
			return;
		}
		mediaPlayer.start();
	}

	/**
	 * Clears the field so the next play call creates a fresh player.
	 */
	public static void stopAndRelease() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
