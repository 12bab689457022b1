package com.obdario.chat.activity;

/**
 * Runs 100 ms after a voice message starts: marks playback as running (isFirstLoad, which event 17
 * and the adapter read) and redraws the list so the playing row shows its animation.
 */
class ReportSender implements Runnable {
	final ChatActionListener listener;

	ReportSender(ChatActionListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.isFirstLoad = true;
		listener.activity.messageAdapter.notifyDataSetChanged();
	}
}
