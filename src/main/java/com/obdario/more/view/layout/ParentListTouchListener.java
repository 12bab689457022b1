/*
 * Consumes drag moves on the category list so it does not scroll by dragging, while taps still
 * pass through.
 */
package com.obdario.more.view.layout;

import android.view.MotionEvent;
import android.view.View;

class ParentListTouchListener implements View.OnTouchListener {
	ParentListTouchListener(ViewMiddle middle) {}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true keeps ACTION_MOVE from the ListView; other actions return false and reach
		// it.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return false;
	}
}
