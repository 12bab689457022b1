/*
 * Dialog callback that asks FamilyInfoDetailActivity to quit the family, passing the stored
 * string, only when the ok button is picked. Any other pick does nothing.
 */
package com.obdario.family.activity;

import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;

class FamilyInfoConfirmListener implements CustomizeDialog2.OnDialogPickListener {
	final FamilyInfoDetailActivity activity;
	final String value;

	FamilyInfoConfirmListener(FamilyInfoDetailActivity familyInfoDetailActivity, String str) {
		this.activity = familyInfoDetailActivity;
		this.value = str;
	}

	@Override
	public void onDialogPick(CustomzieHelp.DialogPick whichButton, CustomizeDialog2 dialog, Object userself, Object extra) {
		// Calling equals on the ok constant means a null pick cannot throw.
		if (CustomzieHelp.DialogPick.ok.equals(whichButton)) {
			FamilyInfoDetailActivity.requestQuitFamily(this.activity, this.value);
		}
	}
}
