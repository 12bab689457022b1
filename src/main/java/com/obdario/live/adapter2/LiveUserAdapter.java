/*
 * Shows the live room's audience avatars. Each row binds a user's avatar, noble badge and car
 * image, and the first three rows also get a visitor badge. Tapping an avatar forwards the user
 * and row position to the ActionCallback as event 101 through UserClickListener. setUsers swaps
 * the backing list, and the caller must notify the adapter for the change to appear.
 */
package com.obdario.live.adapter2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalreren.R;
import com.obdario.common.image.RoundedBitmapDisplayer2;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.ImageHelper;
import com.obdario.common.util.TextParseUtil;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.room.LiveRoomFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.LinkedList;
import java.util.List;

import app.helper.AppHelper;

public class LiveUserAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Starts as an empty list, but the constructor replaces it with the caller's list. That list
	 * may be null, in which case getCount reports zero.
	 */
	private List<LiveUsersEntity> users = new LinkedList<LiveUsersEntity>();
	private DisplayImageOptions avatarOptions = null;
	private Context context;
	/**
	 * Package-visible so UserClickListener can read it. It may be null, in which case avatar
	 * clicks do nothing.
	 */
	ActionCallback listener;

	public LiveUserAdapter(Context context, List<LiveUsersEntity> userList, ActionCallback listener) {
		this.context = context;
		this.users = userList;
		this.listener = listener;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Avatar options: RGB_565, the default header as placeholder and error image, disk
		// caching, and rounded display through RoundedBitmapDisplayer2.
		this.avatarOptions = AppHelper.applyBitmapOptions(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, R.drawable.ms_common_def_header, R.drawable.ms_common_def_header, true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer2()).build();

		AppHelper.applyBitmapConfig(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, true, true).imageScaleType(ImageScaleType.EXACTLY).build();
	}

	@Override
	public int getCount() {
		return users != null ? users.size(): 0;
	}

	@Override
	public Object getItem(int i) {
		return users.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		UserHolder holder;
		// Inflates the row once and keeps its four image views in the tag.
		if (null == view) {
			holder = new UserHolder();
			view = inflater.inflate(R.layout.fragment_live_userlist, null);
			holder.avatar = (ImageView) view.findViewById(R.id.live_user_header);
			holder.nobleBadge = (ImageView) view.findViewById(R.id.img_noble);
			holder.car = (ImageView) view.findViewById(R.id.img_car);
			holder.visitBadge = (ImageView) view.findViewById(R.id.visitImageView);
			view.setTag(holder);

		} else {
			holder = (UserHolder) view.getTag();
		}
		LiveUsersEntity user = this.users.get(i);
		// A null user leaves the recycled row as it was, including its old click listener.
		if (null != user) {

			// Without an avatar URL, any pending load for this recycled view is cancelled first,
			// so a late image from an earlier user cannot replace the default header.
			if (TextParseUtil.isNotNullOrLiteralNull(user.getAvatar())) {
				ImageLoader.getInstance().displayImage(user.getAvatar(), holder.avatar, this.avatarOptions);
			} else {
				ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
				holder.avatar.setImageResource(R.drawable.ms_common_def_header);
			}

			if (user.getCar() != null) {
				if (TextParseUtil.isNotNullOrLiteralNull(user.getCar().getPic_small())) {
					holder.car.setVisibility(View.GONE);
				} else {
					holder.car.setVisibility(View.GONE);
				}
			} else {
				holder.car.setVisibility(View.GONE);
			}
			Context itemContext = context;
			// ImageHelper picks the noble badge from the user's nobility level.
			ImageHelper.showNobilitySimpleIcon(holder.nobleBadge, user.getNobility_level());

			// Visitor badges appear only on rows 0 to 2, and are hidden there too during private
			// playback or PK mode. A user whose isvisitant is "1" gets the head background; others
			// get the empty one.
			if (i < 3) {
				if (LiveRoomFragment.isPrivatePlayback() || LiveRoomFragment.isPkMode()) {
					holder.visitBadge.setVisibility(View.GONE);
				} else {
					if(TextParseUtil.isNotNullOrLiteralNull(user.getIsvisitant()) && "1".equals(user.getIsvisitant())) {
						holder.visitBadge.setBackgroundResource(R.drawable.live_top_guests_head);
					}else {
						holder.visitBadge.setBackgroundResource(R.drawable.live_top_guests_null);
					}
					holder.visitBadge.setVisibility(View.VISIBLE);
				}
			} else {
				holder.visitBadge.setVisibility(View.GONE);
			}

			// A new listener is created on each bind, so it captures the current user and position
			// rather than those from the view's first use.
			holder.avatar.setOnClickListener(new UserClickListener(this, user, i));

		}
		return view;
	}

	/**
	 * Replaces the list reference without notifying; call notifyDataSetChanged afterwards.
	 */
	public void setUsers(LinkedList<LiveUsersEntity> users) {
		this.users = users;
	}

	/**
	 * Caches the row's four image views; stored as the row's tag.
	 */
	private static class UserHolder {
		private ImageView avatar;
		private ImageView car;
		private ImageView nobleBadge;
		private ImageView visitBadge;
	}

}
