/*
 * Runs on the Timer thread and posts a VideoCallTimeUpdater to the activity's UI thread on each
 * tick.
 */
package com.obdario.chat.view;

import java.util.TimerTask;

/**
 * 视频通话计时任务
 */
class VideoCallTimerTask extends TimerTask {

	final VideoCallView callView;
	
	VideoCallTimerTask(VideoCallView videoCallView)
	{
		callView = videoCallView;
	}
	
	@Override
	public void run() {
		//更新通话时间显示
		try {
			callView.activity.runOnUiThread(new VideoCallTimeUpdater(VideoCallTimerTask.this));
		} catch (Exception e) {
			// If posting throws, the ping timer and task are cancelled and pingTimer is cleared;
			// errors raised while doing so are discarded.
			try {
				if( callView.pingTimer != null ) {
					callView.pingTimer.cancel();
					callView.pingTask.cancel();
					callView.pingTimer =null;
				}
			} catch (Exception ex) {
			}
			
		}
	}

}
