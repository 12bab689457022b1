/*
 * Handles the two bottom buttons of a MenuDialog. The left button maps to buttonItems index 0 and
 * the right button to index 1. The item is reported to the listener, and then the dialog is
 * cancelled if cancelable2 is set.
 */
package com.obdario.common.dialog;

import android.view.View;

import com.jalreren.R;

class ListButtonClickListener implements View.OnClickListener {

	final MenuDialog dialog;

	ListButtonClickListener(MenuDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.control_dialogsList_button_left:
		case R.id.control_dialogsList_button_right:
			// An exception here, such as buttonItems having fewer entries than the index, is
			// swallowed and the cancel check below still runs.
			try {
				MenuItem item = dialog.buttonItems
						.get(v.getId() == R.id.control_dialogsList_button_left ? 0
								: 1);
				if (this.dialog.listener != null) {
					this.dialog.listener.onItemPick(item.itemId, dialog,
							item, null);
				}
				// A disabled item is still reported but leaves the dialog open.
				if (item!=null&&!item.enabled) {
					return;
				}
			} catch (Exception e) {
				
			}
			if (this.dialog.cancelable2) {
				this.dialog.cancel();
			}
			break;
		default:
			break;
		}
	}

}
