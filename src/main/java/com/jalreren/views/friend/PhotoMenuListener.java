package com.jalreren.views.friend;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.cysabex.control.dialogs.DialogMenu;
import com.cysabex.control.dialogs.DialogMenu$IDialogsMenuCallBack;
import com.cysabex.tool.AppTool;

import java.io.File;

/**
 * 头像菜单: 0 拍照 (PHOTOHRAPH), 1 从相册选 (SELECT_PICTURE), 2 取消.
 */
class PhotoMenuListener implements DialogMenu$IDialogsMenuCallBack {
	final View_FillUserInfo view;

	PhotoMenuListener(View_FillUserInfo view) {
		this.view = view;
	}

	@Override
	public void CallBack(int menuId, DialogMenu dialogMenu, Object sender, Object e) {
		try {
			if (menuId == 0) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(view.tempPhotoPath)));
				view.getBaseActivity().startActivityForResult(intent, View_FillUserInfo.PHOTOHRAPH);
			} else if (menuId == 1) {
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				view.getBaseActivity().startActivityForResult(intent, View_FillUserInfo.SELECT_PICTURE);
			}
		} catch (ActivityNotFoundException ex) {
			AppTool.ShowActivityNotSupper(view.getBaseActivity());
		}
	}
}
