/*
 * Click handler that cancels its dialog when one was given. The activity passed to the constructor
 * is dropped.
 */
package com.obdario.family.activity;

import android.app.Dialog;
import android.view.View;

class FamilyInfoDialogCancelListener implements View.OnClickListener {
	final Dialog dialog;

	FamilyInfoDialogCancelListener(FamilyInfoDetailActivity familyInfoDetailActivity, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (this.dialog != null) {
			this.dialog.cancel();
		}
	}
}
