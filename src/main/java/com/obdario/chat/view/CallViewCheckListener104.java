/*
 * Forwards each check change of a CallView toggle to callView.callListener as event 104 with the
 * new state; ignored without a listener.
 */
package com.obdario.chat.view;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class CallViewCheckListener104 implements OnCheckedChangeListener {

	final CallView callView;
	
	CallViewCheckListener104(CallView callView) {
		this.callView = callView;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(callView.callListener != null)
			callView.callListener.onEvent(104, isChecked);
	}

}
