package com.jalreren.views.util;

import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * 返回: 关闭; 左按钮: 保存图片到手机; 右按钮 (自己的相册): 裁剪后设为头像; 点图片或上下栏: 显示或隐藏上下栏.
 */
class ImageClickListener2 implements View.OnClickListener {
	final View_ReadImageList view;

	ImageClickListener2(View_ReadImageList view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (v == view.backView) {
			view.getBaseActivity().finish();
		} else if (v == view.leftButton) {
			View_ReadImageList.callDownloadImage(view, view.selectedImagePath);
		} else if (v == view.rightButton) {
			if (view.imagePath != null && view.imagePath.length() > 0) {
				view.startPhotoZoom(Uri.fromFile(new File(view.imagePath)));
			}
		} else {
			view.hideBars = !view.hideBars;
			View_ReadImageList.callSetBarsVisible(view);
		}
	}
}
