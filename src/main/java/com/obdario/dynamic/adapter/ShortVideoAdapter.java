/*
 * List adapter for short-video posts, filled from outside through the public blogs field. Each
 * cell is sized from the screen width and shows the post description. Its cover is the first
 * picture's large URL loaded through the shared ImageLoader.
 */
package com.obdario.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.action.AppConstants;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoAdapter extends BaseAdapter {

	private Context context;
	public List<BlogEntity> blogs = new ArrayList<BlogEntity>();
	
	public ShortVideoAdapter(Context context){
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// Only this method checks for a null list; getItem and getView read blogs directly.
		return blogs==null?0:blogs.size();
	}

	@Override
	public Object getItem(int position) {
		return blogs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled through the tag holder, so every view below must be set on both the
		// new and the reused path.
		VideoViewHolder holder = null;
		if(convertView==null){
			// The row is inflated without a parent, so the root's layout params are dropped. The
			// video container still gets its params from its RelativeLayout parent in the row,
			// which is why the cast below holds.
			convertView = LayoutInflater.from(context).inflate(R.layout.short_video_item, null);
			holder = new VideoViewHolder();
			holder.videoLayout = (RelativeLayout)convertView.findViewById(R.id.rel_video);
			holder.coverImage = (ImageView)convertView.findViewById(R.id.iv_video);
			holder.descText = (TextView)convertView.findViewById(R.id.tv_desc);
			convertView.setTag(holder);
		}else{
			holder = (VideoViewHolder)convertView.getTag();
		}
		BlogEntity item = blogs.get(position);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.videoLayout.getLayoutParams();
		// Every cell is half the screen wide and 0.8 screen widths tall; a 1080 px wide screen
		// gives 540 x 864.
		layoutParams.width = ApplicationBase.screenWidth/2;
		layoutParams.height = ApplicationBase.screenWidth*8/10;
		holder.videoLayout.setLayoutParams(layoutParams);
		List<BlogImageEntity> imageList = item.getPictures();
		// The first picture is the cover, and a null or literal "null" URL is passed to the loader
		// as "". Posts without pictures get the default square drawable, which also replaces a
		// cover left over on a recycled row.
		if (imageList != null && imageList.size()>0) {
			BlogImageEntity image = imageList.get(0);
			String imageUrl = image.getLarge();
			ImageLoader.getInstance().displayImage(TextParseUtil.isNullOrLiteralNull(imageUrl) ? "" : imageUrl,
					holder.coverImage,
					AppConstants.squareOptions);
		}else {
			holder.coverImage.setImageResource(R.drawable.ms_common_def_square_rightangle);
		}
		holder.descText.setText(item.getDescription());
		return convertView;
	}
	
	/**
	 * Holds the views looked up once per inflated row.
	 */
	class VideoViewHolder{
		RelativeLayout videoLayout;
		ImageView coverImage;
		TextView  descText;
	}

}
