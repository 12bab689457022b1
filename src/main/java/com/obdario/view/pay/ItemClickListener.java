/*
 * Forwards a click on a Setting_ItemList_Child to that child's listener as event tag 1 with the
 * child's position. If the listener is null, the click is dropped.
 */
package com.obdario.view.pay;

import android.view.View;

import com.obdario.control.async.EventCallback;

class ItemClickListener implements View.OnClickListener {
	final Setting_ItemList_Child child;

	ItemClickListener(Setting_ItemList_Child child) {
		this.child = child;
	}

	@Override
	public void onClick(View view) {
		Setting_ItemList_Child owner = child;
		EventCallback listener = owner.listener;
		if (listener != null)
			listener.onEvent(1, owner.position);
	}
}
