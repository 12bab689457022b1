/*
 * Binds a list of LiveListEntity items to rows of one item layout, reusing each row through a
 * ViewHolder kept as the row's tag. getView sizes the main picture from liveType only when it
 * first inflates a row. On every bind it then fills a strip of small images, an optional icon, the
 * nickname and a status badge from the entity at that position. The main picture of every row
 * carries its entity as a tag and shares a single click listener instance. setLiveType should run
 * before rows are created, because recycled rows keep the size they were first given.
 */
package com.obdario.live.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.entity.LiveListEntity;
import com.obdario.live.entity.LiveZhouxing;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LiveFocusAdapter extends BaseAdapter{
	Context context;
	List<LiveListEntity> liveList;
	/**
	 * Shared by every image load in this adapter: one placeholder for an empty URI, while loading
	 * and on failure, RGB_565 bitmaps, and caching in memory and on disk.
	 */
	private DisplayImageOptions displayOptions = null;
	/**
	 * A single listener instance, built with this adapter, set on the main picture of every
	 * inflated row.
	 */
	private View.OnClickListener itemClickListener = new PlaybackClickListener(this);
	/**
	 * Read by getView only when inflating a row; null or any value other than hot, follow or new
	 * leaves the picture at its layout size.
	 */
	private String liveType;
	
	
	public LiveFocusAdapter(Context context,List<LiveListEntity> liveList){
		this.context = context;
		this.liveList = liveList;
		displayOptions = new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageForEmptyUri(R.drawable.ms_common_def_square_rightangle)
		.showImageOnLoading(R.drawable.ms_common_def_square_rightangle)
		.showImageOnFail(R.drawable.ms_common_def_square_rightangle)
		.cacheInMemory(true).cacheOnDisc(true).build();
	}
	
	@Override
	public int getCount() {
		// A null list yields zero rows.
		return liveList == null ? 0 : liveList.size();
	}
	@Override
	public Object getItem(int position) {
		return liveList.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than the entity.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// No row to recycle: inflate one and cache its child views in a ViewHolder so later binds
		// skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_live_focus_list, null);
			holder.picView = (ImageView) convertView.findViewById(R.id.iv_live_pic);
			holder.picView.setOnClickListener(itemClickListener);
			holder.zhouxingLayout = (LinearLayout) convertView.findViewById(R.id.ll_zhouxing);
			holder.nicknameView = (TextView) convertView.findViewById(R.id.tv_live_nickname);
			RelativeLayout mRelRoot = (RelativeLayout) convertView
					.findViewById(R.id.rel_live_item_root);
			holder.starIconView = (ImageView) convertView
					.findViewById(R.id.iv_xingguang_value);
			holder.infoLayout = (RelativeLayout) convertView.findViewById(R.id.rel_info);
			holder.livingLayout = (LinearLayout) convertView.findViewById(R.id.ll_live_living);
			holder.typeIcon = (ImageView) convertView.findViewById(R.id.iv_live_type);
			holder.playbackText = (TextView) convertView.findViewById(R.id.tv_live_playback);

			// For hot or follow the picture is as wide as the screen and 4dp taller than wide,
			// e.g. a 1080px screen gives width 1080 and height 1080 plus 4dp in pixels.
			if ("hot".equals(liveType) || "follow".equals(liveType)) {
				int screenWidth = ApplicationBase.screenWidth;
				holder.picView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, DeviceUtils.dpToPx(context, 4.0F) + screenWidth));
			}else if("new".equals(liveType)){
				// For new the width is half the screen minus 2dp, e.g. a 1080px screen gives 540
				// minus 2dp, and the height is again 4dp more than the width.
				int screenWidth = ApplicationBase.screenWidth/2-DeviceUtils.dpToPx(context, 2.0F);
				holder.picView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, DeviceUtils.dpToPx(context, 4.0F) + screenWidth));
			}
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();			
		}

		LiveListEntity liveEntity = liveList.get(position);
		// A recycled row still holds the previous entity's images, so the strip is cleared first;
		// each entry with a non-empty image URL then adds one 30dp by 30dp ImageView.
		holder.zhouxingLayout.removeAllViews();
		if (liveEntity.getZhouxing() != null && liveEntity.getZhouxing().size() > 0) {
			for (LiveZhouxing zhouxing : liveEntity.getZhouxing()) {
				if (zhouxing != null && !TextParseUtil.isNullOrLiteralNull(zhouxing.getImage()) ) {
					ImageView picView = new ImageView(context);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DeviceUtils.dpToPx(context, 30.0F), DeviceUtils.dpToPx(context, 30.0F));
					holder.zhouxingLayout.addView(picView, layoutParams);
					ImageLoader.getInstance().displayImage(zhouxing.getImage(), picView, displayOptions);
				}
			}
		}
		// Set on every bind, so a click on a recycled row carries this row's entity and not the
		// one it was first bound to.
		holder.picView.setTag(liveEntity);
		// The icon shows only when xingguang exists and has a usable icon URL; otherwise it is set
		// GONE so a recycled row does not keep an old icon.
		if (liveEntity.getXingguang() != null && TextParseUtil.isNotNullOrLiteralNull(liveEntity.getXingguang().getIcon())) {
			holder.starIconView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(liveEntity.getXingguang().getIcon(), holder.starIconView, displayOptions);
		}else {
			holder.starIconView.setVisibility(View.GONE);
		}

		// Falls back to the avatar when pic is null or the literal null; a null or empty avatar
		// URL gets the empty-URI placeholder.
		if (!TextParseUtil.isNullOrLiteralNull(liveEntity.getPic())) {
			ImageLoader.getInstance().displayImage(liveEntity.getPic(), holder.picView, displayOptions);
		}else {
			ImageLoader.getInstance().displayImage(liveEntity.getAvatar(), holder.picView, displayOptions);
		}
		holder.nicknameView.setText(TextParseUtil.isNullOrLiteralNull(liveEntity.getNickname()) ? "" : liveEntity.getNickname());

		// The info bar hides only when there is neither a nickname nor a xingguang object; a
		// xingguang without an icon still keeps it visible.
		if (TextParseUtil.isNullOrLiteralNull(liveEntity.getNickname())&&liveEntity.getXingguang()==null) {
			holder.infoLayout.setVisibility(View.GONE);
		}else {
			holder.infoLayout.setVisibility(View.VISIBLE);
		}

		// Only the three fettle values liveing, pking and micing change the badge; any other value
		// leaves the icon, text and background this row last showed.
		if ("liveing".equals(liveEntity.getFettle())) {
			holder.typeIcon.setImageResource(R.drawable.live_list_livetv_icon);
			holder.playbackText.setText("直播中");
			holder.livingLayout.setBackgroundResource(R.drawable.live_bg);
		}else if ("pking".equals(liveEntity.getFettle())) {
			holder.typeIcon.setImageResource(R.drawable.live_list_livepk_icon);
			holder.playbackText.setText("直播PK");
			holder.livingLayout.setBackgroundResource(R.drawable.live_pk_bg);
		}else if ("micing".equals(liveEntity.getFettle())) {
			holder.typeIcon.setImageResource(R.drawable.live_list_links_icon);
			holder.playbackText.setText("连麦中");
			holder.livingLayout.setBackgroundResource(R.drawable.live_mic_bg);
		}

		// Badge visibility depends on status alone, whatever the fettle.
		if ("connected".equals(liveEntity.getStatus())) {
			holder.livingLayout.setVisibility(View.VISIBLE);
		}else {
			holder.livingLayout.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Child views of one row, stored as the row's tag and read back when the row is recycled.
	 */
	public class ViewHolder {
		ImageView picView;
		LinearLayout zhouxingLayout;
		ImageView starIconView;
		TextView nicknameView;
		RelativeLayout infoLayout;
		LinearLayout livingLayout;
		ImageView typeIcon;
		TextView playbackText;
	}

	/**
	 * Affects only rows inflated after the call.
	 */
	public void setLiveType(String liveType) {
		this.liveType = liveType;
	}
}
