/*
 * Text watcher that swaps two views: the given button is visible only while the input has text,
 * and expressCheckBox2 is visible only while it is empty.
 */
package com.obdario.chat.activity;

import android.text.Editable;
import android.view.View;
import android.widget.Button;

import com.obdario.common.util.SimpleTextWatcher;

class ClearButtonTextWatcher extends SimpleTextWatcher {

	final NewChatActivity activity;
	final Button button;

	ClearButtonTextWatcher(NewChatActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		boolean hide = (editable.length() == 0);
		button.setVisibility(hide ? View.GONE : View.VISIBLE);
		// The checkbox is set to INVISIBLE rather than GONE, so it keeps its space in the layout
		// while hidden.
		activity.expressCheckBox2.setVisibility(hide ? View.VISIBLE
				: View.INVISIBLE);
	}
}
