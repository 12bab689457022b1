/*
 * Forwards each check change of a CallView toggle to callListener as event 105.
 */
package com.obdario.chat.view;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class CallViewCheckListener105 implements OnCheckedChangeListener {

	final CallView callView;
	
	CallViewCheckListener105(CallView callView) {
		this.callView = callView;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		// Clears hideCheckBox on every change, checked or not, before notifying.
		callView.hideCheckBox.setChecked( false );

		if(callView.callListener != null)
			callView.callListener.onEvent(105 , isChecked);
	}

}
