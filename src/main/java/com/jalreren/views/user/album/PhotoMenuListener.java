package com.jalreren.views.user.album;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.cysabex.control.dialogs.DialogMenu;
import com.cysabex.control.dialogs.DialogMenu$IDialogsMenuCallBack;
import com.cysabex.tool.AppTool;

import java.io.File;

/**
 * 选照片菜单: 0 拍照 (存到 tempPhotoPath, 请求码 1), 1 从相册选 (请求码 2).
 */
class PhotoMenuListener implements DialogMenu$IDialogsMenuCallBack {
	final View_UserAlbumManager view;

	PhotoMenuListener(View_UserAlbumManager view) {
		this.view = view;
	}

	@Override
	public void CallBack(int menuId, DialogMenu dialogMenu, Object sender, Object e) {
		try {
			if (menuId == 0) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(view.tempPhotoPath)));
				view.getBaseActivity().startActivityForResult(intent, 1);
			} else if (menuId == 1) {
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				view.getBaseActivity().startActivityForResult(intent, 2);
			}
		} catch (ActivityNotFoundException ex) {
			AppTool.ShowActivityNotSupper(view.getBaseActivity());
		}
	}
}
