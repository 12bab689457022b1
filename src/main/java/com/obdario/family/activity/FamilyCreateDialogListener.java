/*
 * Handles picks from FamilyCreateActivity's avatar menu dialog. Item 1 opens the activity's
 * picker, item 2 captures a photo with the camera, and any other item does nothing. On API levels
 * above 22, the camera path first checks the CAMERA runtime permission and, if it is missing,
 * requests it with request code 1 instead of capturing.
 */
package com.obdario.family.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.util.DeviceUtils;

class FamilyCreateDialogListener implements MenuDialog.OnItemPickListener {
	final FamilyCreateActivity activity;

	FamilyCreateDialogListener(FamilyCreateActivity familyCreateActivity) {
		this.activity = familyCreateActivity;
	}

	@Override
	public void onItemPick(int whichButton, MenuDialog dialog, Object userself, Object extra) {
		switch (whichButton) {
			case 1:
				this.activity.openPicker();
				return;
			case 2:
				// Runtime permission checks start at API 23. Older levels grant permissions at
				// install time.
				if (Build.VERSION.SDK_INT > 22) {
					int result = ContextCompat.checkSelfPermission(this.activity, "android.permission.CAMERA");
					// A result other than PERMISSION_GRANTED means no camera grant. Ask with
					// request code 1 and return without capturing.
					if (result != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.CAMERA"}, 1);
						return;
					} else {
						DeviceUtils.captureImageTo(this.activity, this.activity.avatarDialog.title, 1);
						return;
					}
				}
				// Reached only on API 22 and below, so the capture runs with no permission check.
				DeviceUtils.captureImageTo(this.activity, this.activity.avatarDialog.title, 1);
				return;
			default:
				return;
		}
	}
}
