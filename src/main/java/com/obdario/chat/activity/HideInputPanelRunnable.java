/*
 * Empties the body text view and hides the mute and mic toggles, the same three steps
 * ClearInputRunnable performs.
 */
package com.obdario.chat.activity;

import android.view.View;

class HideInputPanelRunnable implements Runnable
{
	final NewChatActivity activity;

	HideInputPanelRunnable(NewChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.bodyTextView.setText("");
		activity.muteToggle.setVisibility(View.GONE);
		activity.micToggle.setVisibility(View.GONE);
	}
}
