/*
 * Keeps a FaceListControl as an EventCallback, and onEvent ignores each reason and data it
 * receives.
 */
package com.obdario.control;

import com.obdario.control.async.EventCallback;

class FaceListEventHandler implements EventCallback
{
	FaceListEventHandler(FaceListControl faceListControl)
	{
		super();
		this.control = faceListControl;
	}

	final FaceListControl control;

	@Override
	public void onEvent(int reason, Object data)
	{

	}
}
