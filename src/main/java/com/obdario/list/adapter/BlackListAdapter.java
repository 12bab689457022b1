/*
 * Supplies list rows for a collection of UserBaseInfo entries. Each row shows a rounded avatar
 * loaded by Universal Image Loader, the nickname and the time the user was blacklisted. The list
 * is stored by reference from the constructor or setUsers, so getCount, getItem and getView all
 * read whichever list was last handed in. getView inflates a row once, caches its child views in a
 * holder stored as the view's tag, and refills those views on every call.
 */
package com.obdario.list.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.dialog.DialogMenuAdapter;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;
import com.obdario.nearby.entity.UserBaseInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import app.dimen.DensityUtil;
import app.helper.AppHelper;

import java.util.ArrayList;

/**
 * 黑名单列表 adapter
 */
public class BlackListAdapter extends BaseAdapter {

	/**
	 * Replaced by the constructor argument; passing a null list makes getCount throw a
	 * NullPointerException.
	 */
	private ArrayList<UserBaseInfo> users = new ArrayList<UserBaseInfo>();
	private Context context;
	private DisplayImageOptions imageOptions = null;
	public BlackListAdapter(Context context, ArrayList<UserBaseInfo> users) {
		this.context = context;
		this.users = users;
		// Built once per adapter and shared by every row. The square default header is passed as
		// both drawable arguments, images are scaled to fill the view exactly, and corners are
		// rounded by 4dp converted to pixels for the screen density.
		imageOptions = AppHelper.buildImageOptions(R.drawable.ms_common_def_header_square,R.drawable.ms_common_def_header_square,true,true).imageScaleType(ImageScaleType.EXACTLY).displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px( ApplicationBase.instance, 4.0F))).build();
		int iconSize = DensityUtil.dip2px( context,55.0F);
		int textHeight = DensityUtil.dip2px( context,55.0F);
		new ImageSize(iconSize, textHeight);
	}

	/**
	 * Swapping the list does not redraw anything by itself; notifyDataSetChanged has to be called
	 * afterwards.
	 */
	public void setUsers(ArrayList<UserBaseInfo> users) {
		this.users = users;
	}

	@Override
	public int getCount() {
		return this.users.size();
	}

	@Override
	public Object getItem(int position) {
		return this.users.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay with a user when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BlackListViewHolder viewHolder = null;
		View mConvertView = null;
		if (convertView == null) {
			viewHolder = new BlackListViewHolder();
			mConvertView = LayoutInflater.from(this.context).inflate(R.layout.item_black_list, null);
			viewHolder.avatar = (ImageView) mConvertView.findViewById(R.id.iv_icon_image);
			viewHolder.nameText = (TextView) mConvertView.findViewById(R.id.user_name);
			viewHolder.dateText = (TextView) mConvertView.findViewById(R.id.tv_datetext);
			viewHolder.itemLayout = (RelativeLayout) mConvertView.findViewById(R.id.item_layout);
			
			ColorDrawable normalColor = new ColorDrawable(Color.WHITE);
			// White normally and a pale orange while pressed. It is set only when the row is
			// inflated, because a recycled row keeps its background.
			ColorDrawable pressBackColor = new ColorDrawable(Color.parseColor("#fff5eb"));
			viewHolder.itemLayout.setBackgroundDrawable(DialogMenuAdapter
					.createStateDrawable(normalColor, pressBackColor));
			
			mConvertView.setTag(viewHolder);
		} else {
			mConvertView = convertView;
			viewHolder = (BlackListViewHolder) mConvertView.getTag();
		}
		// Clears the old bitmap first, so a recycled row does not show another user's avatar while
		// the new one loads.
		viewHolder.avatar.setImageBitmap(null);
		UserBaseInfo mTmpUser = this.users.get(position);
		// For a null entry only the avatar is cleared, and the texts keep whatever the recycled
		// row showed before.
		if (mTmpUser != null) {
			//头像
			if(!StrUtil.isBlankOrNull(mTmpUser.getAvatar())){
				// A non-blank avatar URL is loaded asynchronously into the view; a blank one sets
				// the default header as the background instead.
				ImageLoader.getInstance().displayImage(mTmpUser.getAvatar(), viewHolder.avatar, imageOptions);
			}else{
				viewHolder.avatar.setBackgroundResource(R.drawable.ms_common_def_header);
			}
			//昵称
			if(!StrUtil.isBlankOrNull(mTmpUser.getNickname())){
				viewHolder.nameText.setText(mTmpUser.getNickname());
			}else{
				viewHolder.nameText.setText("");
			}
			//拉黑时间
			if(!StrUtil.isBlankOrNull(mTmpUser.getDateline())){
				// Prefixes the label 拉黑时间：, so a dateline value D is shown as 拉黑时间：D; a blank
				// dateline empties the field.
				viewHolder.dateText.setText(AppHelper.newBuilderFrom("拉黑时间：").append(mTmpUser.getDateline()).toString());
			}else{
				viewHolder.dateText.setText("");
			}
		}
		return mConvertView;
	}

	/**
	 * Caches a row's child views, so findViewById runs once per inflated row rather than on every
	 * bind.
	 */
	public class BlackListViewHolder {
		public ImageView avatar;
		public TextView nameText;
		public TextView dateText;
		public RelativeLayout itemLayout;
	}
}
