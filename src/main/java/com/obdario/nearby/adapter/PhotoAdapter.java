/*
 * Shows UserPhoto thumbnails in a grid, one ImageView per cell, loaded by the shared ImageLoader
 * with the round avatar options. A null list counts as empty. setPhotos only swaps the list
 * reference, so callers must notify the adapter to redraw.
 */
package com.obdario.nearby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalreren.R;
import com.obdario.action.AppConstants;
import com.obdario.nearby.entity.UserPhoto;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends BaseAdapter {

	public class PhotoViewHolder {
		public ImageView imageView;
	}

	List<UserPhoto> photos = new ArrayList<UserPhoto>();
	private Context context;

	public PhotoAdapter(Context context, List<UserPhoto> photos) {
		super();
		this.context = context;
		this.photos = photos;
	}

	public void setPhotos(List<UserPhoto> photos) {
		this.photos = photos;
	}

	@Override
	public int getCount() {
		if (this.photos != null) {
			return this.photos.size();
		}
		return 0;
	}

	@Override
	public UserPhoto getItem(int position) {
		// A null or empty list yields null, and getView then returns the passed-in view unchanged.
		if (this.photos != null && this.photos.size() > 0) {
			return this.photos.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		UserPhoto photo = this.getItem(i);
		if (photo == null) {
			return view;
		}

		PhotoViewHolder holder = null;
		View outView = view;
		if (view == null) {
			holder = new PhotoViewHolder();
			// The cell's holder is stored in its tag so that a recycled cell skips the lookup.
			outView = LayoutInflater.from(this.context).inflate(
					R.layout.grid_view_item_picture, null, false);

			holder.imageView = (ImageView) outView
					.findViewById(R.id.picture_image);
			outView.setTag(holder);
		} else {
			holder = (PhotoViewHolder) outView.getTag();
		}
		// Clearing the bitmap first keeps a recycled cell from showing the previous photo while
		// the new thumbnail loads.
		holder.imageView.setImageBitmap(null);
		// 设置图片
		ImageLoader
				.getInstance()
				.displayImage(photo.getThumb(), holder.imageView,
						AppConstants.roundAvatarOptions);

		return outView;
	}

}
