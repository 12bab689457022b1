/*
 * Countdown tick listener for the red-packet activity: ticks do nothing, and the finish moves the
 * activity to state 5 with the packet's content.
 */
package com.obdario.common.activity;

class RedPacketCountdownListener implements
		com.obdario.common.util.ListenableCountDownTimer.TickListener {

	private final SystemRedPacketShowActyivity activity;

	RedPacketCountdownListener(SystemRedPacketShowActyivity systemRedPacketShowActyivity) {
		activity = systemRedPacketShowActyivity;
	}

	@Override
	public void onTick2(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		SystemRedPacketShowActyivity.updateState(activity, 5, activity.redPacket.getContent());
	}
}
