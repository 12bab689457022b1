/*
 * Consumes drag moves on the child list so it does not scroll by dragging, while taps still pass
 * through.
 */
package com.obdario.more.view.layout;

import android.view.MotionEvent;
import android.view.View;

class ChildListTouchListener implements View.OnTouchListener {
	ChildListTouchListener(ViewMiddle middle) {}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true keeps ACTION_MOVE from reaching the ListView; down and up return false
		// and reach it.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return false;
	}
}
