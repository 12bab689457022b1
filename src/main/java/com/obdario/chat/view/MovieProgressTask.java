/*
 * Each run adds one to the recorder's timeCount and shows it on the progress bar. At recordMaxTime
 * it stops recording and notifies recordFinishListener.
 */
package com.obdario.chat.view;

import java.util.TimerTask;

class MovieProgressTask extends TimerTask {

	final MovieRecorderView recorder;
	
	MovieProgressTask(MovieRecorderView movieRecorderView) {
		this.recorder = movieRecorderView;
	}

	@Override
	public void run()
	{
		++recorder.timeCount;
		recorder.progressBar.setProgress( recorder.timeCount );

		// Checks equality; since the count grows by one per run, the limit is hit exactly once.
		if ( recorder.timeCount == recorder.recordMaxTime )
		{
			recorder.stop();

			if ( null != recorder.recordFinishListener )
			{
				recorder.recordFinishListener.onRecordFinish();
			}
		}
	}

}
