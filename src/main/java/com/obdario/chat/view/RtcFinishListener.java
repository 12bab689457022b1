/*
 * Countdown listener that ignores ticks. On finish, it calls updateBeautyMode with an empty string
 * on the host activity, clears the view's animating flag and plays the next gift. The view's
 * context must be an RTCStreamingActivity.
 */
package com.obdario.chat.view;

import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.common.util.ListenableCountDownTimer;

class RtcFinishListener implements ListenableCountDownTimer.TickListener {

	final VideoChatGiftAnimView view;

	RtcFinishListener(VideoChatGiftAnimView view) {
		this.view = view;
	}

	@Override
	public void onTick2(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		((RTCStreamingActivity)view.context).updateBeautyMode("");
		view.isAnimating = false;
		view.playNextGift();
	}
	
}
