package com.jalreren.main;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/** Shows the soft keyboard for the city-code field 500 ms after the dialog opens. */
class CityCodeDelayedTask implements Runnable {
	final Context context;

	CityCodeDelayedTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
}
