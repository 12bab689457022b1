/*
 * Receives gift callbacks from the libGDX fragment. start is ignored; end clears the owning view's
 * play state, then asks it to play the next gift.
 */
package com.obdario.chat.view;

import com.obdario.live.view.LibgdxGiftFragment;

class LibgdxGiftListener implements LibgdxGiftFragment.GiftListener {
	final VideoChatGiftAnimView view;

	LibgdxGiftListener(VideoChatGiftAnimView view) {
		this.view = view;
	}

	@Override
	public void start() {

	}

	@Override
	public void end() {
		VideoChatGiftAnimView.clearPlayState(view);
		view.playNextGift();
	}
}
