/*
 * Lists family members with avatar, badge icons, gender, age, nickname, contribution and a marker
 * on the logged-in user's own row. The constructor builds avatar options and loads the VIP image
 * map once. getView then binds each member into a MemberViewHolder kept in the row's tag. A row
 * click goes through a MemberDetailClickListener, which reports event 100 with that row's member
 * to the listener field. setMembers and addMembers change the held list in place, so the list
 * passed to the constructor is the one edited.
 */
package com.obdario.family.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.action.AppConstants;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.ImageHelper;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;
import com.obdario.family.entity.FamilyMember;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.live.entity.WealthIconHelper;
import com.obdario.more.entity.VipImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.dimen.DensityUtil;
import app.helper.AppHelper;

public class FamilyMemberAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this empty list with the caller's list, so every later change acts
	 * on the caller's object.
	 */
	private List<FamilyMember> members = new ArrayList<FamilyMember>();
	private Context context;

	private DisplayImageOptions avatarOptions = null;
	/**
	 * Fetched once in the constructor; getView only reads it and never refreshes it.
	 */
	private Map<String, VipImage> vipImages;
	/**
	 * Package-private so MemberDetailClickListener can read it. A null value makes row clicks do
	 * nothing.
	 */
	ActionCallback listener;
	private WealthIconHelper liveProfile;
	/**
	 * Only "sum" selects the total contribution label. Null or any other value gives the daily
	 * one.
	 */
	private String type;

	public FamilyMemberAdapter(Context context, List<FamilyMember> members, ActionCallback listener) {
		super();
		Boolean.valueOf(false);
		this.vipImages = null;
		this.context = context;
		this.members = members;

		// Built once for every row's avatar: RGB_565, the default header as placeholder, disc
		// cache, exact scaling and 7dp rounded corners.
		avatarOptions = AppHelper.withDefaultDisplayer(AppHelper.applyPlaceholderOptions(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565,
				R.drawable.ms_common_def_header_square, R.drawable.ms_common_def_header_square, true)
				.cacheOnDisc(true))
				.imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.instance, 7.0F))).build();


		AppHelper.applyPlaceholderOptions(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565,
				R.drawable.ms_common_def_header_square, R.drawable.ms_common_def_header_square, true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY).build();


		ServerResponseParser serverResponseParser = new ServerResponseParser();
		vipImages = serverResponseParser.getVipImages();
		serverResponseParser.getPrivImages();

		this.listener = listener;

		// Turns a member's tuhao honor value into the icon URL used for the tuhao badge.
		liveProfile = new WealthIconHelper();


	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MemberViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_family_member_child, null);
			holder = new MemberViewHolder();
			holder.container = (RelativeLayout) convertView.findViewById(R.id.layout_family_member);
			holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
			holder.goldIcon = (ImageView) convertView
					.findViewById(R.id.gold_img);
			holder.purpleIcon = (ImageView) convertView.findViewById(R.id.purple_img);
			holder.redIcon = (ImageView) convertView.findViewById(R.id.red_img);
			holder.vipIcon = (ImageView) convertView.findViewById(R.id.vip_img);
			holder.tuhaoIcon = (ImageView) convertView.findViewById(R.id.iv_tuhao);
			holder.starIcon = (ImageView) convertView.findViewById(R.id.iv_xingguang);
			holder.sexLayout = (RelativeLayout) convertView.findViewById(R.id.rel_user_sex);
			holder.ageView = (TextView) convertView.findViewById(R.id.tv_user_age);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_member_name);
			holder.contributeView = (TextView) convertView.findViewById(R.id.tv_contribute);
			holder.meView = (TextView) convertView.findViewById(R.id.tv_me);

			holder.nobleIcon = (ImageView) convertView.findViewById(R.id.vip_noble);
			convertView.setTag(holder);
		} else {
			holder = (MemberViewHolder) convertView.getTag();
		}

		Map<String, VipImage> vipImages;
		FamilyMember member = members.get(position);
		if (member != null) {
			// A new listener is attached on each bind so the click carries the member shown now,
			// not one from before the view was recycled.
			holder.container.setOnClickListener(new MemberDetailClickListener(this, member));
			// With no avatar URL, the pending load is cancelled before the placeholder is set, so
			// a late image for a previous member cannot land on this row.
			if (StrUtil.isNotBlankOrNull(member.getAvatar())) {
				ImageLoader.getInstance().displayImage(AppHelper.newBuilderFrom("").append(member.getAvatar()).toString(), holder.avatar, avatarOptions);
			} else {
				ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
				holder.avatar.setImageResource(R.drawable.ms_common_def_header_square);
			}

			// This check reads the logged-in user's VIP level, not the member's. A blank level,
			// "0", no image map, no entry for that level or a blank img_list clears the bitmap and
			// hides the icon. Any other case hides the icon too, so it ends hidden in both
			// branches.
			if (StrUtil.isBlankOrNull(ApplicationBase.getUserInfo().getVip_level()) || ApplicationBase.getUserInfo().getVip_level().equals("0") || (vipImages = this.vipImages) == null
					|| vipImages.get(ApplicationBase.getUserInfo().getVip_level()) == null || !StrUtil.isNotBlankOrNull(this.vipImages.get(ApplicationBase.getUserInfo().getVip_level()).getImg_list())) {
                holder.vipIcon.setImageBitmap(null);
                holder.vipIcon.setVisibility(View.GONE);
            } else {
			    holder.vipIcon.setVisibility(View.GONE);//去掉会员标示
            }
			 
			// The gold, purple and red badges follow the same pattern using the logged-in user's
			// privilege values. Blank or "0" clears and hides the badge, and any other value only
			// hides it, so all three end hidden.
			if (StrUtil.isBlankOrNull(ApplicationBase.getUserInfo().getPrivilege_gold()) || "0".equals(ApplicationBase.getUserInfo().getPrivilege_gold())) {
			    holder.goldIcon.setImageBitmap(null);
			    holder.goldIcon.setVisibility(View.GONE);
		        } else {
			    holder.goldIcon.setVisibility(View.GONE);//去掉贵族标示
		        }
			
			if (StrUtil.isBlankOrNull(ApplicationBase.getUserInfo().getPrivilege_purple()) || "0".equals(ApplicationBase.getUserInfo().getPrivilege_purple())) {
			    holder.purpleIcon.setImageBitmap(null);
			    holder.purpleIcon.setVisibility(View.GONE);
		        } else {
			    holder.purpleIcon.setVisibility(View.GONE);//去掉贵族标示
		        }
			
			if (StrUtil.isBlankOrNull(ApplicationBase.getUserInfo().getPrivilege_red()) || "0".equals(ApplicationBase.getUserInfo().getPrivilege_red())) {
			    holder.redIcon.setImageBitmap(null);
			    holder.redIcon.setVisibility(View.GONE);
		        } else {
			    holder.redIcon.setVisibility(View.GONE);//去掉贵族标示
		        }

			Context ctx = context;
			// The nobility badge is handed to ImageHelper together with the member's own nobility
			// level.
			ImageHelper.showNobilityIcon(holder.nobleIcon, member.getNobility_level());

			// Gender "1" and "2" set their backgrounds. Other values clear the background.
			if ("1".equals(member.getGender())) {
				holder.sexLayout.setBackgroundResource(R.drawable.ms_male_icon_small);
			}else if ("2".equals(member.getGender())) {
				holder.sexLayout.setBackgroundResource(R.drawable.ms_female_icon_small);
			} else {
				holder.sexLayout.setBackgroundResource(0);
			}
			holder.ageView.setText(AppHelper.newBuilderFrom("").append(member.getAge()).toString());

			// The badge shows only when WealthIconHelper yields a non-blank URL for the member's
			// honor. Otherwise it is hidden, so a recycled row drops an earlier member's badge.
			if (StrUtil.isNotBlankOrNull(liveProfile.getWealthIconUrl(member.getTuhao_honor()))) {
				holder.tuhaoIcon.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(liveProfile.getWealthIconUrl(member.getTuhao_honor()), holder.tuhaoIcon, AppConstants.bitmapOptions);
			}else {
				holder.tuhaoIcon.setVisibility(View.GONE);
			}


			// The star badge needs a level that is present, not the literal "null" and not "0",
			// plus an icon URL. For example, level "3" with a URL shows it, while level "0" hides
			// it even when a URL exists.
			if (TextParseUtil.isNotNullOrLiteralNull(member.getXingguang_level()) && !"0".equals(member.getXingguang_level()) && TextParseUtil.isNotNullOrLiteralNull(member.getXingguang_icon())) {
				holder.starIcon.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(member.getXingguang_icon(), holder.starIcon, AppConstants.bitmapOptions);
			}else {
				holder.starIcon.setVisibility(View.GONE);
			}

			// With type "sum" and a dedicate value of 120, the text reads "总贡献：120"; with any
			// other type it reads "今日贡献：120".
			if (StrUtil.isNotBlankOrNull(type) && "sum".equals(type)) {
				holder.contributeView.setText(AppHelper.newBuilderFrom("总贡献：").append(member.getDedicate()).toString());
			}else {
				holder.contributeView.setText(AppHelper.newBuilderFrom("今日贡献：").append(member.getDedicate()).toString());
			}

			holder.nameView.setText(member.getNickname());

			// Compares the logged-in user's id with the member's id, so only that member's row
			// shows the marker.
			holder.meView.setVisibility(ApplicationBase.getUserLoginInfo().getUserid().equals(member.getUserid()) ? View.VISIBLE : View.GONE);

		}
		return convertView;
	}

	/**
	 * Holds a row's views so they are looked up once per inflated row.
	 */
	public class MemberViewHolder {
		RelativeLayout container;
		ImageView avatar;
		ImageView goldIcon;
		ImageView purpleIcon;
		ImageView redIcon;
		ImageView nobleIcon;

		ImageView vipIcon;
		ImageView tuhaoIcon;
		ImageView starIcon;
		RelativeLayout sexLayout;
		TextView ageView;
		TextView nameView;
		TextView contributeView;
		TextView meView;
	}

	/**
	 * Replaces all rows with the contents of the given list, and null keeps the current rows.
	 * Nothing is redrawn until the caller notifies the adapter.
	 */
	public void setMembers(List<FamilyMember> members) {
		if (members != null) {
			this.members.clear();
			this.members.addAll(members);
		}
	}

	/**
	 * Appends a page of rows; a null argument is ignored.
	 */
	public void addMembers(List<FamilyMember> members) {
		// The caller must notify the adapter afterwards for the appended rows to appear.
		if (members != null) {
			this.members.addAll(members);
		}
	}
}
