/*
 * Handles the back key for the chat dialog: when the fragment is not enabled the key is consumed;
 * otherwise the navigation bar is hidden and the key goes on to the dialog's default handling.
 */
package com.obdario.live.view;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

class ImmersiveKeyListener implements DialogInterface.OnKeyListener {
	final ChatDialogFragment fragment;
	
	ImmersiveKeyListener(ChatDialogFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onKey(DialogInterface dialogInterface, int keyCode,
			KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!this.fragment.enabled) {
				return true;
			}
			this.fragment.descText.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
		
		return false;
	}
}
