package com.jalreren.views.util;

import android.provider.MediaStore;

/**
 * 把当前大图 (本地路径) 存入手机相册, 结果文字交给 MessageHandler (消息 5), 然后放开锁.
 */
class ImageReadThread extends Thread {
	final View_ReadImageList view;
	final String path;

	ImageReadThread(View_ReadImageList view, String path) {
		this.view = view;
		this.path = path;
	}

	@Override
	public void run() {
		String text;
		try {
			String uri = MediaStore.Images.Media.insertImage(view.getBaseActivity().getContentResolver(), path,
					new java.io.File(path).getName(), null);
			text = uri != null ? "图片已保存到相册" : "图片读取失败";
		} catch (Exception e) {
			text = "图片读取失败";
		}
		synchronized (view.loadLock) {
			view.loadLock = false;
		}
		view.handler.obtainMessage(5, text).sendToTarget();
	}
}
