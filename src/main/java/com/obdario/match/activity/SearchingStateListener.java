/*
 * Turns audio player state changes into messages for the male matching screen. State 1 sends 26,
 * the code BoySearchingMessageHandler handles as playback started. States -1 and 2 release the
 * proximity wake lock, unregister the headset receiver and send 25 to show playback stopped.
 * Recording and progress callbacks do nothing.
 */
package com.obdario.match.activity;

import com.obdario.common.proximity.ProximityWakeLockManager;
import app.media.audio.AudioPlayer;

	//语音状态
	 class SearchingStateListener implements AudioPlayer.DownloadListener
	{
	final BoySearchingActivity activity;
	SearchingStateListener(BoySearchingActivity baseactivity)
	{
		super();
		activity = baseactivity;
	}

	   @Override
	   public void	onStateChange(AudioPlayer.DownloadTask task, int stateCode)
	   {
		if(stateCode == 1)
		{
			activity.mHandler.sendEmptyMessage(26);
		}else if(stateCode == -1){
			ProximityWakeLockManager.getInstance().release();
			activity.unregisterHeadsetReceiver();
			activity.mHandler.sendEmptyMessage(25);
		}else if(stateCode == 2){
			ProximityWakeLockManager.getInstance().release();
			activity.unregisterHeadsetReceiver();
			activity.mHandler.sendEmptyMessage(25);
		}
	   }

	   @Override
	   public void onRecordProgress(AudioPlayer.RecordTask task, long time, float progress)
	   {
	   }

	   @Override
	   public void onRecordFinish(AudioPlayer.RecordTask task, boolean success)
	   {
	   }

	   @Override
	   public void onProgress(AudioPlayer.DownloadTask task, long time, float progress)
	   {
	   }

}
