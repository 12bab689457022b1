/*
 * Binds a list of UserBaseInfo records to list rows that show avatar, name, badges, age, gender,
 * signature, last-login and distance text, and a voice-signature button. Each row view is inflated
 * once and its child views are cached in a ViewHolder stored as the view's tag, so a recycled row
 * is only rebound with new data. Click, long-click and sign-sound listeners are created on every
 * bind with the adapter, the user and the position. The public playingPosition and isPlaying
 * fields are read only inside getView, so rows show a change to them only after they are rebound.
 */
package com.obdario.list.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import app.dimen.DensityUtil;
import app.helper.AppHelper;
import com.obdario.common.dialog.DialogMenuAdapter;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.ImageHelper;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.entity.UserBaseInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class FansListAdapter extends BaseAdapter {
	private DisplayImageOptions imageOptions = null;
	private Context context;
	/**
	 * Replaced by the caller's list in the constructor, so this empty list is only the default.
	 */
	private LinkedList<UserBaseInfo> userList = new LinkedList<UserBaseInfo>();
	/**
	 * -1 means no row is marked as playing, and getView then leaves the sign-sound icons
	 * untouched.
	 */
	public int playingPosition = -1;
	public Boolean isPlaying = false;
	/**
	 * Keyed by the vip level string; it may be null, so getView checks it before any lookup.
	 */
	private Map<String, VipImage> vipImages = null;
	/**
	 * Package-private and holds the callback passed in by the caller.
	 */
	ActionCallback listener;

	/**
	 * Keeps a reference to the caller's list rather than a copy, so changes the caller makes to it
	 * show up once the list is refreshed.
	 */
	public FansListAdapter(Context context, LinkedList<UserBaseInfo> list,ActionCallback listener) {
		this.context = context;
		this.userList = list;

		// The rounded-corner radius of 7 dp is converted to pixels for the current screen density
		// before it is handed to the displayer.
		this.imageOptions = AppHelper
				.buildFitXYOptions(R.drawable.ms_common_def_header_square,R.drawable.ms_common_def_header_square,true,true).imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.instance, 7.0F)))
				.build();
		
		DisplayImageOptions options = AppHelper.buildFitXYOptions(R.drawable.ms_common_def_header_square,R.drawable.ms_common_def_header_square,true,true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();

		this.isPlaying = false;
		this.listener = listener;
		ServerResponseParser responseParser = new ServerResponseParser();
		vipImages = responseParser.getVipImages();
		responseParser.getPrivImages();
	}
	
	/**
	 * Returns the same list instance the adapter reads from, not a copy.
	 */
	public List<UserBaseInfo> getUserList(){
		return this.userList;
	}

	@Override
	public int getCount() {
		return userList.size();
	}

	@Override
	public Object getItem(int position) {
		return userList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when items are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		// A null view means there is no row to recycle: inflate the layout, look up every child
		// once and store the holder as the tag. The else branch relies on every reused view
		// carrying that tag.
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_fanslist_userinfo, null);
			holder.avatarImage = (ImageView) view
					.findViewById(R.id.iv_icon_image);
			holder.nameText = (TextView) view.findViewById(R.id.user_name);
			holder.sexLayout = (RelativeLayout)view
					.findViewById(R.id.ll_user_sex);
			holder.ageText = (TextView) view.findViewById(R.id.tv_user_age);
			FrameLayout fl_signsound = (FrameLayout) view
					.findViewById(R.id.fl_signsound);
			holder.signSoundIcon = (ImageView) view
					.findViewById(R.id.iv_user_signsound);
			holder.signSoundAnimIcon = (ImageView) view
					.findViewById(R.id.iv_user_signsound_anim);
			TextView distText = (TextView) view
					.findViewById(R.id.tv_distance);
			holder.lastLoginText = (TextView) view.findViewById(R.id.tv_last_logintime);
			holder.itemLayout = (LinearLayout) view
					.findViewById(R.id.item_layout);
			holder.signText = (TextView) view.findViewById(R.id.tv_signtext);
			holder.vipIcon = (ImageView) view.findViewById(R.id.user_vip_ico);
			holder.nobleIcon = (ImageView) view
					.findViewById(R.id.user_noble_ico);
			holder.goldIcon = (ImageView) view
					.findViewById(R.id.user_gold_ico);
			holder.purpleIcon = (ImageView) view
					.findViewById(R.id.user_purple_ico);
			holder.redIcon = (ImageView) view
					.findViewById(R.id.user_red_ico);
			ImageView jiayou_level1 = (ImageView) view.findViewById(R.id.iv_user_level1);
			ImageView jiayou_level2 = (ImageView) view.findViewById(R.id.iv_user_level2);
			TextView bottom_line = (TextView) view.findViewById(R.id.bottom_line);
			holder.followLayout = (LinearLayout) view.findViewById(R.id.ll_is_follow);
			holder.yourselfPhotoPoint = (ImageView) view.findViewById(R.id.yourself_photo_point);
			holder.followIcon = (ImageView) view.findViewById(R.id.iv_is_follow);
			holder.goldcoinIcon = (ImageView) view.findViewById(R.id.iv_user_goldcoin);//免费
			holder.goldcoinText = (TextView) view.findViewById(R.id.tv_user_goldcoin);
			//语音签名
			holder.signSoundText = (TextView) view.findViewById(R.id.tv_signsound);
			holder.signSoundLayout = (RelativeLayout) view.findViewById(R.id.rl_user_signsound);
			
			// The state background is built only when a row is inflated; recycled rows keep it.
			ColorDrawable itemPress = new ColorDrawable(Color.WHITE);
			ColorDrawable itemSelect = new ColorDrawable(Color.parseColor("#fff444"));
			holder.itemLayout.setBackgroundDrawable(DialogMenuAdapter.createStateDrawable(itemPress, itemSelect));
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Clearing the bitmap first stops a reused row from showing the previous user's avatar
		// while the new one loads.
		holder.avatarImage.setImageBitmap(null);//防止闪一下
		final UserBaseInfo userInfo = userList.get(position);
		int privNum=0;
		if (null != userInfo) 
		{
			// New listeners are bound on every call because the row may now show a different user
			// and position.
			holder.itemLayout.setOnClickListener(new UserItemClickListener(FansListAdapter.this, userInfo, position));
			holder.itemLayout.setOnLongClickListener(new UserItemLongClickListener(FansListAdapter.this,userInfo,position));
			//我是真人icon
			if(userInfo.getAvatar_verify().equals("0")){
				holder.yourselfPhotoPoint.setVisibility(View.GONE);
			}else if(userInfo.getAvatar_verify().equals("1")){
				privNum+=1;
				holder.yourselfPhotoPoint.setVisibility(View.VISIBLE);
				holder.yourselfPhotoPoint.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
			}else{
				holder.yourselfPhotoPoint.setVisibility(View.GONE);
			}
			// Only the exact id "8000" hides the activity line. A blank or null id keeps it
			// visible.
			if(!StrUtil.isBlankOrNull(userInfo.getUserid()) && "8000".equals(userInfo.getUserid())){
				holder.lastLoginText.setVisibility(View.GONE);//活跃度
			}else{
				holder.lastLoginText.setVisibility(View.VISIBLE);
			}
			//用户头像为正方形背景图片,调用图片加载函数.
			if (!StrUtil.isBlankOrNull(userInfo.getAvatar())) {
				ImageLoader.getInstance().displayImage(userInfo.getAvatar(),
						holder.avatarImage, this.imageOptions);
			} else {
				holder.avatarImage
						.setBackgroundResource(R.drawable.ms_common_def_header_square);
			}
			//vip图标显示
			if (!StrUtil.isBlankOrNull(userInfo.getVip_level())
					&& !userInfo.getVip_level().equals("0")
					&& vipImages != null && vipImages.get(userInfo.getVip_level()) != null &&
					!StrUtil.isBlankOrNull(vipImages.get(userInfo.getVip_level()).getImg_list())) {
				holder.vipIcon.setVisibility(View.GONE);
				privNum+=1;
				holder.nameText.setTextColor(Color.RED);
			} else {
				holder.nameText.setTextColor(Color.BLACK);
				holder.vipIcon.setVisibility(View.GONE);
			}
			
			if (!StrUtil.isBlankOrNull(userInfo.getPrivilege_gold())
					&& !"0".equals(userInfo.getPrivilege_gold())) {
				holder.goldIcon.setVisibility(View.GONE);
				privNum+=1;
				holder.nameText.setTextColor(Color.RED);
			}else{
				holder.goldIcon.setImageBitmap(null);
				holder.goldIcon.setVisibility(View.GONE);
				holder.nameText.setTextColor(Color.BLACK);
			}
			
			if (!StrUtil.isBlankOrNull(userInfo.getPrivilege_purple())
					&& !"0".equals(userInfo.getPrivilege_purple())) {
				holder.purpleIcon.setVisibility(View.GONE);
				privNum+=1;
				holder.nameText.setTextColor(Color.RED);
			}else{
				holder.purpleIcon.setImageBitmap(null);
				holder.purpleIcon.setVisibility(View.GONE);
				holder.nameText.setTextColor(Color.BLACK);
			}
			
			if (!StrUtil.isBlankOrNull(userInfo.getPrivilege_purple())
					&& !"0".equals(userInfo.getPrivilege_purple())) {
				holder.redIcon.setVisibility(View.GONE);
				privNum+=1;
				holder.nameText.setTextColor(Color.RED);
			}else{
				holder.redIcon.setImageBitmap(null);
				holder.redIcon.setVisibility(View.GONE);
				holder.nameText.setTextColor(Color.BLACK);
			}
			
			// privNum counts the badge checks that passed and narrows the name to fit. For
			// example, a verified avatar, a vip level, gold and a non-zero purple value give
			// 1+1+1+1+1 = 5, which is above 4, so the name gets 7 ems. A verified avatar alone
			// gives 1, which keeps 10 ems.
			if(privNum==4){
				holder.nameText.setMaxEms(8);
			}else if(privNum>4){
				holder.nameText.setMaxEms(7);
			}else{
				holder.nameText.setMaxEms(10);	
			}

			ImageHelper.showNobilityIcon(holder.nobleIcon,
					userInfo.getNobility_level());

			ImageHelper.setNameColor(  "#000000", holder.nameText,
					userInfo.getNobility_level());
			if (!StrUtil.isBlankOrNull(userInfo.getNickname())) {
				holder.nameText.setText(userInfo.getNickname());
			} else {
				holder.nameText.setText("");
			}
			//免费
			if(!StrUtil.isBlankOrNull(userInfo.getGoldcoin())){
				// The value must be a whole number. A non-numeric string makes parseInt throw
				// NumberFormatException. Zero hides both views, and any other number shows them.
				if(Integer.parseInt(userInfo.getGoldcoin())==0){
					holder.goldcoinIcon.setVisibility(View.GONE);
					holder.goldcoinText.setVisibility(View.GONE);
				}else{
					holder.goldcoinIcon.setVisibility(View.VISIBLE);
					holder.goldcoinText.setVisibility(View.VISIBLE);
					holder.goldcoinText.setText("免费");
				}
			}else{
				holder.goldcoinIcon.setVisibility(View.GONE);
				holder.goldcoinText.setVisibility(View.GONE);
			}
			
			if (!StrUtil.isBlankOrNull(userInfo.getSigntext())) {
				holder.signText.setText(userInfo.getSigntext());
			} else {
				holder.signText.setText("");
			}
			if (!StrUtil.isBlankOrNull(userInfo.getAge())) {
				holder.ageText.setText(userInfo.getAge());
			} else {
				holder.ageText.setText("");
			}
			//最后登录时间和距离合并,同一行显示
			if (!StrUtil.isBlankOrNull(userInfo.getLastlogin())&&!StrUtil.isBlankOrNull(userInfo.getDistance())) {
				holder.lastLoginText.setText(userInfo.getLastlogin()+"|"+userInfo.getDistance());
			} else if(!StrUtil.isBlankOrNull(userInfo.getLastlogin())){
				holder.lastLoginText.setText(userInfo.getLastlogin());
			}else if(!StrUtil.isBlankOrNull(userInfo.getDistance())){
				holder.lastLoginText.setText(userInfo.getDistance());
			}else {
				holder.lastLoginText.setText("");
			}
			// "3" or blank clears the gender background, "1" uses the male icon and "2" the female
			// one. Other values clear it as well.
			if (!StrUtil.isBlankOrNull(userInfo.getGender())) {
				if (userInfo.getGender().equals("3")) {	
					holder.sexLayout.setBackgroundDrawable(null);
				} else if (userInfo.getGender().equals("1")) {
					holder.sexLayout.setBackgroundResource(R.drawable.ms_male_icon_small);
				} else if (userInfo.getGender().equals("2")) {
					holder.sexLayout.setBackgroundResource(R.drawable.ms_female_icon_small);
				} else {
					holder.sexLayout.setBackgroundDrawable(null);
				}
			}else{
				holder.sexLayout.setBackgroundDrawable(null);
			}
		}
		//语音签名
		if (!StrUtil.isBlankOrNull(userInfo.getSignsound())) {
			holder.signSoundLayout.setVisibility(View.VISIBLE);
			String signsoundtime = userInfo.getSignsoundtime();
			/* 为语音签名设置layout的宽度 */
			ViewGroup.LayoutParams layoutParams2 = holder.signSoundLayout.getLayoutParams();
			// Durations of fewer than three characters, or a null duration, use the normal width.
			// For example "12" uses the normal width and "120" uses the expanded width.
			layoutParams2.width = signsoundtime == null || signsoundtime.length() < 3 ? context.getResources().getDimensionPixelSize(R.dimen.list_view_sound_sign_layout_width)
					: context.getResources().getDimensionPixelSize(R.dimen.list_view_sound_sign_layout_expand_width);
			holder.signSoundLayout.setLayoutParams(layoutParams2);

			if (!StrUtil.isBlankOrNull(userInfo.getSignsoundtime())) {
				holder.signSoundText.setVisibility(View.VISIBLE);
				// The duration gets two apostrophes appended, so "12" is shown as 12''.
				holder.signSoundText.setText(userInfo.getSignsoundtime() + "''");
			} else {
				holder.signSoundText.setVisibility(View.GONE);
			}
		} else {
			holder.signSoundLayout.setVisibility(View.GONE);
		}
		// "1" shows the mutual-follow icon and any other value hides it. A blank value hides it as
		// well.
		if(!StrUtil.isBlankOrNull(userInfo.getIsfollowed())){
			if(userInfo.getIsfollowed().equals("1")){
				holder.followLayout.setVisibility(View.VISIBLE);
				holder.followIcon.setBackgroundResource(R.drawable.ms_focus_on_each_other);
			}else{
				holder.followLayout.setVisibility(View.GONE);
			}
		}else{
			holder.followLayout.setVisibility(View.GONE);
		}
		// Only the row at playingPosition can show the animation, and only while isPlaying is
		// true. Every other row shows the static icon.
		if (playingPosition != -1) {
			if(playingPosition==position){
  			if(isPlaying) {
					holder.signSoundIcon.setVisibility(View.GONE);
					holder.signSoundAnimIcon.setVisibility(View.VISIBLE);
					// A fresh drawable is fetched and set to loop before it is started, so the
					// animation runs until the row is rebound.
					AnimationDrawable animation = (AnimationDrawable) ApplicationBase.instance
							.getResources().getDrawable(
									R.drawable.list_signsound_play);
					animation.setOneShot(false);
					holder.signSoundAnimIcon.setBackgroundDrawable(animation);
					animation.start();
  			}else{
					holder.signSoundIcon.setVisibility(View.VISIBLE);
					holder.signSoundAnimIcon.setVisibility(View.GONE);
  			}
  		}else {
				holder.signSoundIcon.setVisibility(View.VISIBLE);
				holder.signSoundAnimIcon.setVisibility(View.GONE);
  		}
		}
		// Bound on every call so the listener carries the current holder, user and position.
		holder.signSoundLayout.setOnClickListener(new SignSoundClickListener(FansListAdapter.this, holder,userInfo,position));
		
		return view;
	}

	/**
	 * Caches a row's child views so that getView does not call findViewById again on recycled
	 * rows.
	 */
	public class ViewHolder {
		/** 头像ICON */
		public ImageView avatarImage;
		public RelativeLayout sexLayout;
		/** 用户名称 */
		public TextView nameText;
		/** 个性签名 */
		public TextView signText;
		public TextView ageText;
		public TextView lastLoginText;
		public LinearLayout itemLayout;
		public ImageView yourselfPhotoPoint;

		/** VIP图片 */
		public ImageView vipIcon;
		/** 贵族图片 */
		public ImageView nobleIcon;

		/** 黄钻 */
		public ImageView goldIcon;
		/** 紫钻 */
		public ImageView purpleIcon;
		/** 红钻 */
		public ImageView redIcon;

		public LinearLayout followLayout;
		public ImageView followIcon;

		/** 语音签名 */
		public RelativeLayout signSoundLayout;
		public ImageView signSoundIcon;
		public ImageView signSoundAnimIcon;
		public TextView signSoundText;
		
		public ImageView  goldcoinIcon;//免费
		public TextView goldcoinText;

	}

}
