/*
 * Feeds an expandable list whose groups follow the order of the keys list. Each group position
 * picks a key, and that key looks up the member list in groups and the header text in titles.
 * Children show avatar, a role badge and nickname. Views are cached in a ChildHolder or
 * GroupHolder stored in each row's tag. Group and child ids are plain positions.
 */
package com.obdario.family.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.family.entity.FamilyMember;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;
import java.util.Map;

import app.helper.AppHelper;

public class GroupedMemberAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * Maps a key to its members. A key with no entry here yields zero children.
	 */
	private Map<String, List<FamilyMember>> groups;
	/**
	 * Sets the group order: position n in this list is group n.
	 */
	private List<String> keys;
	/**
	 * A key missing here gives that group's header a null text.
	 */
	private Map<String, String> titles;

	private DisplayImageOptions avatarOptions = null;

	public Map<String, List<FamilyMember>> getGroups() {
		return groups;
	}

	public GroupedMemberAdapter(Context context, Map<String, List<FamilyMember>> groups, List<String> keys, Map<String, String> titles) {
		super();
		this.context = context;
		this.groups = groups;
		this.keys = keys;
		this.titles = titles;

		avatarOptions = AppHelper.applyDisplayerOptions(new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565),
				new RoundedBitmapDisplayer(DeviceUtils.dpToPx(context, 6.0F)),
				R.drawable.ms_common_def_header_square, R.drawable.ms_common_def_header_square, true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY).build();
	}

	@Override
	public FamilyMember getChild(int groupPosition, int childPosition) {
		// Looks up the key at groupPosition, then returns the member at childPosition in that
		// key's list.
		return groups.get(keys.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int arg0, int arg1) {
		// The child position serves as the id, so ids shift when rows move, which matches
		// hasStableIds returning false.
		return arg1;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean arg2,
							 View convertView, ViewGroup arg4) {
		ChildHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_gift_room_chat_child, null);
			holder = new ChildHolder();
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.iv_avatar);
			holder.roleIcon = (ImageView) convertView
					.findViewById(R.id.iv_role);
			holder.nickname = (TextView) convertView
					.findViewById(R.id.tv_nickname);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}

		FamilyMember user = getChild(groupPosition, childPosition);
		// Without an avatar URL, userid "-1000" gets the room_gift_group_icon drawable and every
		// other user a cleared image.
		if (TextParseUtil.isNotNullOrLiteralNull(user.getAvatar())) {
			ImageLoader.getInstance().displayImage(user.getAvatar(), holder.avatar, avatarOptions);
		}else {
			if("-1000".equals(user.getUserid())){
				holder.avatar.setImageResource(R.drawable.room_gift_group_icon);
			}else{
				holder.avatar.setImageResource(0);
			}

		}


		// Role "15" shows ms_family_patriarch, "10" shows ms_family_deputy and "5" shows
		// ms_family_elders. Any other role, null included, hides the badge, so a recycled row
		// loses the previous one.
		if ("15".equals(user.getRole())) {
			holder.roleIcon.setBackgroundResource(R.drawable.ms_family_patriarch);
			holder.roleIcon.setVisibility(View.VISIBLE);
		} else if ("10".equals(user.getRole())) {
			holder.roleIcon.setBackgroundResource(R.drawable.ms_family_deputy);
			holder.roleIcon.setVisibility(View.VISIBLE);
		}
		else if ("5".equals(user.getRole())) {
			holder.roleIcon.setBackgroundResource(R.drawable.ms_family_elders);
			holder.roleIcon.setVisibility(View.VISIBLE);
		}else{
			holder.roleIcon.setVisibility(View.GONE);
		}

		holder.nickname.setText(AppHelper.newBuilderFrom("")
				.append(user.getNickname()).toString());
		return convertView;
	}

	class ChildHolder {
		ImageView avatar;
		ImageView roleIcon;
		TextView nickname;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A key with no list counts as an empty group rather than failing.
		return (groups.get(keys.get(groupPosition)) == null ? 0 : groups
				.get(keys.get(groupPosition)).size());
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(keys.get(groupPosition));
	}

	@Override
	public int getGroupCount() {
		// One group per key, matching how getGroup, getGroupView and getChildrenCount index keys.
		return (groups == null || keys == null ? 0 : keys.size());
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean arg1, View convertView,
							 ViewGroup arg3) {
		GroupHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_gift_room_chat, null);
			holder = new GroupHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_member_group);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}

		// Header text comes from titles under the same key that selects the group's members.
		holder.title.setText(titles.get(keys.get(groupPosition)));

		return convertView;
	}

	class GroupHolder {
		TextView title;
	}

	@Override
	public boolean hasStableIds() {
		// Returns false because group and child ids are positions, not tied to the data.
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		// Every child can be selected, so child clicks reach the list's click listener.
		return true;
	}
}
