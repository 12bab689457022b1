/*
 * Forwards clicks on the call button to the activity held by the owning drag-touch listener;
 * clicks on any other view are ignored.
 */
package com.obdario.chat.activity;

import android.view.View;

import com.jalreren.R;

class CallButtonClickListener implements View.OnClickListener {
	final CallDragTouchListener owner;

	CallButtonClickListener(CallDragTouchListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.btn_call) {
			owner.activity.onClick(view);
		}
	}
}
