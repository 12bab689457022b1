/*
 * Adapts EventCallback to FaceListControl's FlowsChangeListener: the action code becomes a
 * MyViewFlowsType through valueOfDefault, and the tag is passed on unchanged.
 */
package com.obdario.chat.view;

import com.obdario.chat.view.viewflow.MyViewFlowsType;
import com.obdario.control.async.EventCallback;

class FaceListCallbackAdapter implements EventCallback {

	final FaceListControl control;
	
	FaceListCallbackAdapter(FaceListControl control) {
		this.control = control;
	}
	
	@Override
	public void onEvent(int action, Object tag) {
		// Read at each event, so a listener set after construction is still reached; with none
		// set, events are dropped.
		FaceListControl.FlowsChangeListener listener = control.listener;
		if(listener == null) return;
		MyViewFlowsType type = MyViewFlowsType.valueOfDefault(action);
		listener.onChanged(type, tag);
	}

}
