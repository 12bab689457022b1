/*
 * Shows FamilyMember requests one per row, each with avatar, nickname, reason and either an action
 * button or a status text. Which one appears, and its label, depends on the member's status and
 * the adapter's type. Rows are recycled through an ApplyHolder kept in each row's tag. One shared
 * ApplyEnsureClickListener serves every row's button: getView stores the row's member in the
 * button's tag, and the listener reads it back to send event 101 through the listener field.
 */
package com.obdario.family.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.DeviceUtils;
import com.obdario.family.entity.FamilyMember;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

import app.helper.AppHelper;

public class ApplyListAdapter extends BaseAdapter {

	/**
	 * Held by reference, so getMembers returns the same list, and edits made through it appear on
	 * the next redraw.
	 */
	private List<FamilyMember> members;
	private Context context;

	/**
	 * Built once in the constructor and reused for every row's avatar: RGB_565, 6dp rounded
	 * corners, the square default header as placeholder, disk cache and exact scaling.
	 */
	private DisplayImageOptions avatarOptions = null;
	private int type;

	/**
	 * One instance serves all rows. It holds no member of its own and depends on the tag that
	 * getView puts on each button.
	 */
	private View.OnClickListener ensureListener = new ApplyEnsureClickListener(this);

	public List<FamilyMember> getMembers() {
		return members;
	}

	public ApplyListAdapter(Context context, List<FamilyMember> members, ActionCallback listener, int type) {
		super();
		this.context = context;
		this.members = members;

		avatarOptions = AppHelper.applyDisplayerOptions(new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565),
				new RoundedBitmapDisplayer(DeviceUtils.dpToPx(context, 6.0F)),
				R.drawable.ms_common_def_header_square, R.drawable.ms_common_def_header_square, true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).build();

		AppHelper.applyBitmapOptions(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, true, true)
				.imageScaleType(ImageScaleType.EXACTLY).build();

		this.listener = listener;
		this.type = type;
	}

	@Override
	public int getCount() {
		return members == null ? 0 : members.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null rather than throwing when the list is null or empty, or when position is at
		// or past the end.
		if (members != null && members.size() > 0 && position < members.size()) {
			return members.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ApplyHolder holder = null;

		if (convertView == null) {
			holder = new ApplyHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_apply, null);
			LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.layout_apply);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.iv_apply_avatar);
			holder.descView = (TextView) convertView
					.findViewById(R.id.tv_apply_desc);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_apply_name);
			holder.statusView = (TextView) convertView.findViewById(R.id.tv_status);
			holder.ensureView = (TextView) convertView
					.findViewById(R.id.tv_ensure);
			convertView.setTag(holder);
		} else {
			holder = (ApplyHolder) convertView.getTag();
		}

		// Both the button and the status text are hidden first because a recycled row may still
		// show them for an earlier member. The status branches below then turn on only the one
		// that applies.
		holder.ensureView.setVisibility(View.GONE);
		holder.ensureView.setOnClickListener(ensureListener);

		holder.statusView.setVisibility(View.GONE);

		FamilyMember data = members.get(position);
		if (data != null) {
			// The member goes into the button's tag so the shared click listener can tell which
			// row was tapped.
			holder.ensureView.setTag(data);
			ImageLoader.getInstance().displayImage(AppHelper.newBuilderFrom("").append(data.getAvatar()).toString(), holder.avatar, avatarOptions);
			holder.descView.setText(AppHelper.newBuilderFrom("").append(data.getReason()).toString());
			holder.nameView.setText(AppHelper.newBuilderFrom("").append(data.getNickname()).toString());

			// Status 0 shows the button, 1 and 2 show status text, and any other value leaves both
			// hidden. Type 1 picks the first label of each pair and any other type the second, so
			// status 2 shows "已拒绝" with type 1 and "已忽略" with type 3.
			if (data.getStatus() == 0) {
				holder.ensureView.setVisibility(View.VISIBLE);
				if (type == 1) {
					holder.ensureView.setText("同意");
				} else {
					holder.ensureView.setText("接受");
				}
			} else if (1 == data.getStatus()) {
				holder.statusView.setVisibility(View.VISIBLE);
				if (type == 1) {
					holder.statusView.setText("已同意");
				} else {
					holder.statusView.setText("已接受");
				}
			} else if (2 == data.getStatus()) {
				holder.statusView.setVisibility(View.VISIBLE);
				if (type == 1) {
					holder.statusView.setText("已拒绝");
				} else {
					holder.statusView.setText("已忽略");
				}
			}
		}
		return convertView;
	}

	public void setKeyword(String keyword) {
	}

	/**
	 * Package-private so ApplyEnsureClickListener can read it. It may be null, and the listener
	 * checks for that before calling.
	 */
	ActionCallback listener;

	/**
	 * Caches the row's child views so a recycled row skips the findViewById lookups.
	 */
	class ApplyHolder {
		ImageView avatar;
		TextView descView;
		TextView nameView;
		TextView statusView;
		TextView ensureView;
	}
}
