package com.cysabex.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cysabex.control.info.UserAlbumInfo;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.util.BitmapOperate;
import com.jalreren.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 相册网格的适配器: 本地已下载的相片, 否则按网络地址加载. isBigImg 时用大图.
 */
class AlbumAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final boolean isBigImg;
	private List<UserAlbumInfo> items = null;

	AlbumAdapter(AlbumListView listView, Context context, boolean isBigImg) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.isBigImg = isBigImg;
	}

	public void SetItems(List<UserAlbumInfo> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public UserAlbumInfo getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserAlbumInfo info = getItem(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.useralbumitem, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.album_head_icon);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		Bitmap bitmap = BitmapOperate.GetBitmap(MediaManager.UserFileSearch(info.m_ailiaoName, FileType.Album, info.getImageName(), isBigImg));
		String url = isBigImg ? info.m_imageNetWorkUrl : info.m_icoNetWorkUrl;
		if (ImageLoader.getInstance().isInited()) ImageLoader.getInstance().cancelDisplayTask(image);
		if (bitmap != null) {
			image.setImageBitmap(bitmap);
		} else if (url != null && ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().displayImage(url, image);
		} else {
			image.setImageResource(R.drawable.photo_bg);
		}
		convertView.setTag(position);
		return convertView;
	}
}
