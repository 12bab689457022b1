/*
 * Dispatches picks from the family detail options menu. Item 1 starts quitting. Items 2 and 4 open
 * SetFamilyInfoActivity to edit the introduction or the name. Item 3 shows the avatar dialog. Item
 * 5 opens the same screen with index 2 and no starting text. Item 7 opens the apply list. Item 8
 * flips allowOutsideJoin. Any other value does nothing.
 */
package com.obdario.family.activity;

import android.content.Intent;

import com.obdario.common.dialog.MenuDialog;

class FamilyInfoOptionListener implements MenuDialog.OnItemPickListener {
	final FamilyInfoDetailActivity activity;

	FamilyInfoOptionListener(FamilyInfoDetailActivity familyInfoDetailActivity) {
		this.activity = familyInfoDetailActivity;
	}

	@Override
	public void onItemPick(int whichButton, MenuDialog dialog, Object userself, Object extra) {
		Intent intent;
		switch (whichButton) {
			case 1:
				// When familyRole is "0", quitting goes straight to confirmQuit with an empty
				// string. Any other role, including null, first shows the quit dialog.
				if ("0".equals(this.activity.familyRole)) {
					this.activity.confirmQuit("");
					return;
				}
				this.activity.showQuitDialog();
				return;
			case 2:
				intent = new Intent(this.activity, SetFamilyInfoActivity.class);
				intent.putExtra("familyId", this.activity.familyId);
				intent.putExtra("str_input", this.activity.familyInfo.getIntroduce());
				intent.putExtra("index", 0);
				this.activity.startActivitySlide(intent);
				return;
			case 3:
				this.activity.showAvatarDialog();
				return;
			case 4:
				intent = new Intent(this.activity, SetFamilyInfoActivity.class);
				intent.putExtra("familyId", this.activity.familyId);
				intent.putExtra("str_input", this.activity.familyInfo.getName());
				intent.putExtra("index", 1);
				this.activity.startActivitySlide(intent);
				return;
			case 5:
				intent = new Intent(this.activity, SetFamilyInfoActivity.class);
				intent.putExtra("familyId", this.activity.familyId);
				intent.putExtra("index", 2);
				this.activity.startActivitySlide(intent);
				return;
			case 7:
				// Started with plain startActivity, unlike the other screens here, so it gets no
				// slide transition.
				intent = new Intent(this.activity, ApplyListActivity.class);
				this.activity.startActivity(intent);
				return;
			case 8:
				// This case only toggles the activity field and returns.
				if (this.activity.allowOutsideJoin) {
					this.activity.allowOutsideJoin = false;
					return;
				} else {
					this.activity.allowOutsideJoin = true;
					return;
				}
			default:
				return;
		}
	}
}
