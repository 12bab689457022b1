/*
 * Click handler for the call button. It ends the current call and saves it with code 13. For a
 * call that came from a match, it also broadcasts an empty contact message and calls endCall2.
 */
package com.obdario.chat.activity;

import android.view.View;

import com.jalreren.R;
import com.obdario.common.util.AppUtils;
import com.dorrerel.interfaces.DorrerelInterface;

class CallButtonClickListener2 implements View.OnClickListener {
	final NewChatActivity activity;

	CallButtonClickListener2(NewChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_call) {
			// The button is disabled and then re-enabled one second later by
			// EnableCallButtonDelayed, so a second tap within that second does nothing.
			activity.callButton.setEnabled(false);
			activity.callButton.postDelayed(new EnableCallButtonDelayed(this), 1000);

			DorrerelInterface.endCall();
			activity.endCallAndSave(13);
			if (activity.fromMatch){
				AppUtils.sendContactBroadcast("");
				activity.endCall2();
			}
		}
	}
}
