/*
 * Handles picks from the avatar source menu on FamilyInfoDetailActivity. Item 1 opens a chooser
 * for apps that can pick an image, with request code 2. Item 2 captures a camera photo; on API
 * levels above 22 it first checks the CAMERA runtime permission and requests it with code 1 if it
 * is missing. Other items are ignored.
 */
package com.obdario.family.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.jalreren.R;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.util.DeviceUtils;

class FamilyInfoPhotoPickListener implements MenuDialog.OnItemPickListener {
	final FamilyInfoDetailActivity activity;

	FamilyInfoPhotoPickListener(FamilyInfoDetailActivity familyInfoDetailActivity) {
		this.activity = familyInfoDetailActivity;
	}

	@Override
	public void onItemPick(int whichButton, MenuDialog dialog, Object userself, Object extra) {
		Intent intent;
		switch (whichButton) {
			case 1:
				intent = new Intent("android.intent.action.PICK");
				intent.setType("image/*");
				this.activity.startActivityForResult(Intent.createChooser(intent, this.activity.getResources().getString(R.string.public_user_head_set_photo)), 2);
				return;
			case 2:
				if (Build.VERSION.SDK_INT > 22) {
					int result = ContextCompat.checkSelfPermission(this.activity, "android.permission.CAMERA");
					// Without the grant, this asks for the permission and stops here. This method
					// does not retry the capture afterwards.
					if (result != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.CAMERA"}, 1);
						return;
					} else {
						DeviceUtils.captureImageTo(this.activity, this.activity.avatarPicker.title, 1);
						return;
					}
				}
				// API 22 and below grant permissions at install time, so the capture runs
				// directly.
				DeviceUtils.captureImageTo(this.activity, this.activity.avatarPicker.title, 1);
				return;
			default:
				return;
		}
	}
}
