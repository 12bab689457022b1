/*
 * Autofocus callback that ignores the result; its constructor keeps no reference to the recorder
 * view.
 */
package com.obdario.chat.view;

import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;

class MovieAutoFocusCallback implements AutoFocusCallback {

	MovieAutoFocusCallback(MovieRecorderView movieRecorderView) {
	}

	@Override
	public void onAutoFocus( boolean focusSuccess, Camera camera )
	{
	}

}
