/*
 * Shared click handler for ChooseAdapter rows: it recovers the row index from the view tag, moves
 * the adapter's highlight, then tells the adapter's item listener.
 */
package com.obdario.more.view.layout;

import android.view.View;

class ChooseItemClickListener implements View.OnClickListener {
	final ChooseAdapter	adapter;

	ChooseItemClickListener(ChooseAdapter adapter) {
		this.adapter = adapter;
	}


	@Override
	public void onClick(View v) {
		adapter.selectedPosition = (Integer) v.getTag();
		// The selection is updated before the callback, so the listener already sees the new
		// highlight.
		adapter.selectItem(adapter.selectedPosition);
		if (adapter.itemClickListener != null) {
			adapter.itemClickListener.onItemClick(v, adapter.selectedPosition);
		}
	}
}
