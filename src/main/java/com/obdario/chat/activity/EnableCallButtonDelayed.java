/*
 * Runnable that CallButtonClickListener2 posts one second after a click to re-enable the
 * activity's call button.
 */
package com.obdario.chat.activity;

class EnableCallButtonDelayed implements Runnable {

	final CallButtonClickListener2 outer;

	EnableCallButtonDelayed(CallButtonClickListener2 listener) {
		outer = listener;
	}

	@Override
	public void run() {
		outer.activity.callButton.setEnabled(true);
	}
}
