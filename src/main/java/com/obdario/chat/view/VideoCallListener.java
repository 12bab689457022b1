/*
 * An ActionCallback that passes arg1 of event 123 to VideoCallView.handleCallMessage; every other
 * event and every plain onEvent call is ignored.
 */
package com.obdario.chat.view;

import com.obdario.common.listener.ActionCallback;

class VideoCallListener implements ActionCallback {
	final VideoCallView view;

	VideoCallListener(VideoCallView view) {
		this.view = view;
	}

	@Override
	public void onEvent(int event, Object data) {
	}

	@Override
	public void onEventWithArgs(int event, Object arg1, Object arg2, Object arg3) {
		switch(event) {
			case 123:
				// arg1 must be a String or null; any other type throws ClassCastException.
				String message = (String)arg1;
				view.handleCallMessage(message);
		}

	}
}
