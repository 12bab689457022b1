/*
 * After a layout pass, reads timeText's on-screen Y position and hands it to giftAnimView as the
 * danmaku top margin.
 */
package com.obdario.chat.view;

import android.view.ViewTreeObserver.OnGlobalLayoutListener;

class DanmakuTopMarginListener implements OnGlobalLayoutListener {
	
	final VideoCallTimeUpdater updater;
	
	DanmakuTopMarginListener(VideoCallTimeUpdater updater) {
		this.updater = updater;
	}
	
	@Override
	public void onGlobalLayout() {
		// Removes itself first, so each registration acts on only one of the recurring layout
		// passes.
		updater.task.callView.timeText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		int location[] = new int[2];
		updater.task.callView.timeText.getLocationOnScreen(location);
		updater.task.callView.giftAnimView.setDanmakuTopMargin(location[1]);
	}

}
