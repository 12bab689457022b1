package com.obdario.match.activity;

import android.media.MediaPlayer;

/**
 * 签名语音播放结束
 */
class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
	final BoySearchingActivity activity;

	SoundCompletionListener(BoySearchingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.stopSound();
	}
}
