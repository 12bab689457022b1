/*
 * Draws the user's album management grid, one cell per album entry with a photo, a status badge
 * and a check icon. The locked flag from BaseDragAdapter picks between two modes. Unlocked shows
 * clear photos with an auditing or lock badge chosen by status. Locked hides the badge, blurs
 * photos through LockedBlurProcessor and shows the check icon on each entry whose status is not
 * "1". Reordering and the flag reset come from BaseDragAdapter.
 */
package com.obdario.view.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.helper.AppHelper;

import com.jalreren.R;
import com.obdario.common.util.RoundedBitmapDisplayer2;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * 用户相册管理页图片适配器
 * 
 */
public class PhotoGridAdapter extends BaseDragAdapter {
	private LayoutInflater inflater;
	public boolean multiSelect = false;
	/** Set when a deleted photo is to be added back at the end (DeleteAlbumPhotoThread). */
	public boolean pendingReinsert;

	public PhotoGridAdapter(Context context, ArrayList<DragUserAlbumInfo> albums, boolean locked) {
		super(context, albums, locked);
		this.inflater = LayoutInflater.from(context);
		if (albums == null) {
			new ArrayList<DragUserAlbumInfo>();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoGridViewHolder holder = null;
		DragUserAlbumInfo info = getItem(position);
		// An out-of-range position yields no entry, and the method then returns null rather than a
		// view.
		if (info == null) {
			return null;
		}
		if (convertView == null) {
			holder = new PhotoGridViewHolder();
			// Inflating with a null parent means the root layout parameters from the XML are not
			// applied at this point.
			convertView = inflater.inflate(R.layout.view_user_photo_gridview_item, null, false);
			holder.photo = (ImageView) convertView.findViewById(R.id.user_photot_gridviet_item_image);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.user_photot_gridviet_item);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.user_photot_gridviet_item_statue);
			RelativeLayout relativeLayout = (RelativeLayout) convertView
					.findViewById(R.id.user_photo_gridview_item_image_relative);
			convertView.setTag(holder);
		} else {
			holder = (PhotoGridViewHolder) convertView.getTag();
		}

		// 设置图标
		if (!locked) {
            // Each load builds fresh display options without a post-processor, so unlocked photos
            // show as downloaded.
            if (info.m_icoNetWorkUrl != null) {
                ImageLoader.getInstance().displayImage(info.m_icoNetWorkUrl, holder.photo,
                        AppHelper.buildCacheOptions(true, true).displayer(new RoundedBitmapDisplayer2(8))
                                .imageScaleType(ImageScaleType.EXACTLY).build());
            } else {
                // Without a URL, any pending load for this recycled view is cancelled so it cannot
                // overwrite the default header image.
                ImageLoader.getInstance().cancelDisplayTask(holder.photo);
                holder.photo.setImageDrawable(null);
                holder.photo.setBackgroundResource(R.drawable.ms_common_def_header);
            }
            // The badge is made visible first and then hidden for status "1"; status "3" shows the
            // auditing badge and "4" or "5" the lock badge.
            holder.statusIcon.setVisibility(View.VISIBLE);

            if (info.status.equals("1")) {
                holder.statusIcon.setVisibility(View.GONE);
            } else if (info.status.equals("3")) {
                holder.statusIcon.setBackgroundResource(R.drawable.ms_album_auditing);
            } else if (info.status.equals("4") || info.status.equals("5")) {
                holder.statusIcon.setBackgroundResource(R.drawable.ms_album_lock);
            }
        } else {
            holder.statusIcon.setVisibility(View.GONE);
            if (info.m_icoNetWorkUrl != null) {
                // The post-processor is given this row's entry, so each photo is blurred or kept
                // according to its own status.
                ImageLoader.getInstance().displayImage(info.m_icoNetWorkUrl, holder.photo,
                        AppHelper.buildCacheOptions(true, true).displayer(new RoundedBitmapDisplayer2(8))
                                .imageScaleType(ImageScaleType.EXACTLY).postProcessor(new LockedBlurProcessor(PhotoGridAdapter.this, info))
                                .build());
            } else {
                ImageLoader.getInstance().cancelDisplayTask(holder.photo);
                holder.photo.setImageDrawable(null);
                holder.photo.setBackgroundResource(R.drawable.ms_common_def_header);
            }
            // The check icon is updated for every item, with or without a URL.
            if (info.status.equals("1")) {
                holder.checkIcon.setVisibility(View.GONE);
            } else {
                holder.checkIcon.setVisibility(View.VISIBLE);
            }
            holder.statusIcon.setVisibility(View.GONE);
        }
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the three image views looked up once at inflation and kept in the row's tag.
	 */
	private class PhotoGridViewHolder {
		private ImageView checkIcon;
		private ImageView photo;
		private ImageView statusIcon;
	}
}
