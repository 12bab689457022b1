package com.jalreren.views.call.daquan;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.tool.MediaManager.MediaModel;
import com.cysabex.util.BitmapOperate;
import com.jalreren.BaseActivity;

/**
 * 商家大图 (View_CallDaquanBusinessInfo 点图片): 整页显示已下载的图片 ("photo" 为不带扩展名的文件名),
 * 点一下关闭.
 */
public class View_CallDaquanPhoto extends BaseActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setOnClickListener(this);
		setContentView(imageView);
		String photo = getIntent().getStringExtra("photo");
		String path = photo == null || photo.length() == 0 ? null
				: MediaManager.GetFileFullPath(MediaModel.Customize, FileType.CallNumFullImage, photo, true);
		Bitmap bitmap = path == null ? null : BitmapOperate.GetBitmap(path);
		if (bitmap != null) imageView.setImageBitmap(bitmap);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
