/*
 * Backs a list of user rows built from UserBaseInfo entries, covering avatar, name, age, gender,
 * signature, login and distance text, a voice signature, and follow, verification and membership
 * marks. getView reuses rows through a UserViewHolder kept in the row tag, clears the avatar, then
 * binds each field of the entry at that position. Membership checks use the VipImage map read once
 * at construction, and the count of marks caps the nickname's width. The public selectedPosition
 * and isPlaying fields are read on each bind to animate the playing row's voice icon.
 */
package com.obdario.list.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.LinkedList;
import java.util.Map;

public class UserInfoAdapter extends BaseAdapter {
	private Context context;

	/**
	 * Avatars are drawn with corners rounded by 7dp converted to pixels, and a missing or failed
	 * image falls back to the square default header.
	 */
	private DisplayImageOptions avatarOptions = null;
	private LinkedList<UserBaseInfo> userList= new LinkedList<UserBaseInfo>();
	/**
	 * When true, the row at selectedPosition shows the looping voice animation instead of the
	 * static speaker icon.
	 */
	public Boolean isPlaying = false;
	/**
	 * The row whose voice signature is the current one. The value -1 means no row, and then
	 * getView leaves the voice icons as they are.
	 */
	public int selectedPosition = -1;
	/**会员相关*/
	private Map<String, VipImage> vipImages = null;
	/**
	 * Passed to the caller's code through the public field, and read by whatever handles row
	 * events.
	 */
	ActionCallback listener;

	public UserInfoAdapter(Context context, LinkedList<UserBaseInfo> userList, ActionCallback listener) {
		this.context = context;
		this.userList = userList;
		this.avatarOptions = AppHelper.buildImageOptions(R.drawable.ms_common_def_header_square, R.drawable.ms_common_def_header_square, true, true)
				.imageScaleType(ImageScaleType.EXACTLY).displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(ApplicationBase.instance, 7.0f))).build();
		AppHelper.buildImageOptions(R.drawable.ms_common_def_header_square, R.drawable.ms_common_def_header_square, true, true)
				.imageScaleType(ImageScaleType.EXACTLY).build();
		int w = DensityUtil.dpToPx(context, 76.0f);
		int h = DensityUtil.dpToPx(context, 76.0f);
		new ImageSize(w, h);
		this.isPlaying=false;
		this.listener = listener;

		// 会员相关
		ServerResponseParser responseParser = new ServerResponseParser();
		// Maps a vip level string to its VipImage. A level counts as membership only if the map
		// holds an entry with a non-blank image list.
		vipImages = responseParser.getVipImages();
		responseParser.getPrivImages();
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
		return position;
	}
	public class UserViewHolder {
		/*** 头像 */
		public ImageView avatarImage;
		/*** 昵称 */
		public TextView nameText;
		/*** 性别 */
		public RelativeLayout sexLayout;
		/*** 几岁 */
		public TextView ageText;
		/*** 音频 */
		public RelativeLayout signsoundLayout;
		/*** 音频文字 */
		public TextView signsoundText;
		/*** 音频喇叭图像 */
		public ImageView signsoundIcon;
		/*** 播放音频图像 */
		public ImageView signsoundAnim;
		/*** 登录时间。距离 */
		public TextView lastLoginText;
		/*** 签名 */
		public TextView signText;
		/*** 共同关注 */
		public LinearLayout followLayout;
		/*** 共同关注 */
		public ImageView followIcon;
		/*** 金币 */
		public ImageView goldcoinIcon;
		/*** 认证 */
		public ImageView certificateIcon;
		/*** item布局 */
		public LinearLayout itemLayout;
		/*** 会员图标 */
		public ImageView vipIcon;
		/*** 会员图标 */
		public ImageView goldIcon;
		/*** 会员图标 */
		public ImageView purpleIcon;
		/*** 会员图标 */
		public ImageView redIcon;
		/*** 贵族 */
		public ImageView nobleIcon;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserViewHolder holder = null;
		View rowView = convertView;
		if (rowView == null) {
			holder = new UserViewHolder();
			rowView = LayoutInflater.from(context).inflate(R.layout.item_fanslist_userinfo, null);
			holder.avatarImage = (ImageView) rowView.findViewById(R.id.iv_icon_image);
			holder.nameText = (TextView) rowView.findViewById(R.id.user_name);
			holder.sexLayout = (RelativeLayout) rowView.findViewById(R.id.ll_user_sex);
			holder.ageText = (TextView) rowView.findViewById(R.id.tv_user_age);
			FrameLayout signsoundTextLayout = (FrameLayout)rowView.findViewById(R.id.fl_signsound);
			holder.signsoundIcon = (ImageView)rowView.findViewById(R.id.iv_user_signsound);
			holder.signsoundAnim = (ImageView)rowView.findViewById(R.id.iv_user_signsound_anim);
			holder.lastLoginText = (TextView) rowView.findViewById(R.id.tv_last_logintime);
			holder.itemLayout = (LinearLayout) rowView.findViewById(R.id.item_layout);
			holder.signText = (TextView) rowView.findViewById(R.id.tv_signtext);
			holder.vipIcon=(ImageView) rowView.findViewById(R.id.user_vip_ico);
			holder.goldIcon=(ImageView) rowView.findViewById(R.id.user_gold_ico);
			holder.purpleIcon=(ImageView) rowView.findViewById(R.id.user_purple_ico);
			holder.redIcon=(ImageView) rowView.findViewById(R.id.user_red_ico);
			RelativeLayout levelLayout=(RelativeLayout)rowView.findViewById(R.id.user_level);
			ImageView levelIcon1=(ImageView)rowView.findViewById(R.id.iv_user_level1);
			ImageView levelIcon2=(ImageView)rowView.findViewById(R.id.iv_user_level2);
			holder.nobleIcon=(ImageView)rowView.findViewById(R.id.user_noble_ico);
			TextView bottomLine = (TextView) rowView.findViewById(R.id.bottom_line);
			holder.followLayout = (LinearLayout) rowView.findViewById(R.id.ll_is_follow);
			holder.followIcon = (ImageView) rowView.findViewById(R.id.iv_is_follow);
			TextView goldcoinText = (TextView) rowView.findViewById(R.id.tv_user_goldcoin);
			holder.goldcoinIcon = (ImageView) rowView.findViewById(R.id.iv_user_goldcoin);
			holder.certificateIcon = (ImageView) rowView.findViewById(R.id.yourself_photo_point);
			holder.signsoundText=(TextView) rowView.findViewById(R.id.tv_signsound);
			holder.signsoundLayout = (RelativeLayout) rowView.findViewById(R.id.rl_user_signsound);

			// item 按下时颜色
			ColorDrawable whiteColor = new ColorDrawable(Color.WHITE);
			ColorDrawable yellowColor = new ColorDrawable(Color.parseColor("#fff444"));
			Drawable drawable = DialogMenuAdapter.createStateDrawable(whiteColor, yellowColor);
			// Set once when the row is inflated, so every recycled row keeps the white-to-yellow
			// pressed state.
			holder.itemLayout.setBackgroundDrawable(drawable);
			rowView.setTag(holder);
		} else {
			holder = (UserViewHolder) rowView.getTag();
		}
		// Clears the recycled row's bitmap before rebinding, so a previous user's avatar is not
		// shown while the new one loads.
		holder.avatarImage.setImageBitmap(null);

		final UserBaseInfo info = userList.get(position);
		if (info != null) {

			// Counts the marks a user has: verified avatar, vip level, gold, purple and red
			// privilege, for at most 5. The count later limits how many ems the nickname may take.
			int viplev = 0;
			// 认证相关，添加认证图片
			// 头像认证
			if (info.getAvatar_verify().equals("0")){// 0未认证
				holder.certificateIcon.setVisibility(View.GONE);
			}else if (info.getAvatar_verify().equals("1")){//1已认证
				holder.certificateIcon.setVisibility(View.VISIBLE);
				holder.certificateIcon.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
				++viplev;
			}else{//其他
				holder.certificateIcon.setVisibility(View.GONE);
			}

			//客服小蜜(ID==8000)不显示登录时间
			if(!StrUtil.isBlankOrNull(info.getUserid()) && "8000".equals(info.getUserid())){
				holder.lastLoginText.setVisibility(View.GONE);
			}else{
				holder.lastLoginText.setVisibility(View.VISIBLE);
			}

			// A blank avatar URL falls back to the square default header as the background.
			if (!StrUtil.isBlankOrNull(info.getAvatar())) {
				ImageLoader.getInstance().displayImage(info.getAvatar(), holder.avatarImage, avatarOptions);
			}else {
				holder.avatarImage.setBackgroundResource(R.drawable.ms_common_def_header_square);
			}
			if (!StrUtil.isBlankOrNull(info.getSigntext())) {
				holder.signText.setText(info.getSigntext());
			} else {
				holder.signText.setText("");
			}
			if (!StrUtil.isBlankOrNull(info.getAge())) {
				holder.ageText.setText(info.getAge());
			} else {
				holder.ageText.setText("");
			}
			// The coin icon shows whenever the coin value is non-blank. The value itself is not
			// displayed here.
			if(StrUtil.isBlankOrNull(info.getGoldcoin())){
				holder.goldcoinIcon.setVisibility(View.GONE);
			}else{
				holder.goldcoinIcon.setVisibility(View.VISIBLE);
			}
			// Joins login time and distance with "|", so "a" and "b" become "a|b". If only one is
			// present, it is shown alone, and with neither the text is emptied.
			if (!StrUtil.isBlankOrNull(info.getLastlogin())&&!StrUtil.isBlankOrNull(info.getDistance())) {
				holder.lastLoginText.setText(info.getLastlogin() + "|" + info.getDistance());
			} else {
				if(!StrUtil.isBlankOrNull(info.getLastlogin())){
					holder.lastLoginText.setText(info.getLastlogin());
				}else{
					if(!StrUtil.isBlankOrNull(info.getDistance())){
						holder.lastLoginText.setText(info.getDistance());
					} else {
						holder.lastLoginText.setText("");
					}
				}

			}
			// 图标
			if (!StrUtil.isBlankOrNull(info.getGender())) {
				if (info.getGender().equals("3")) {// 保密
					holder.sexLayout.setBackgroundDrawable(null);
				} else if (info.getGender().equals("1")) {// 男
					holder.sexLayout.setBackgroundResource(R.drawable.ms_male_icon_small);
				} else if (info.getGender().equals("2")) {// 女
					holder.sexLayout.setBackgroundResource(R.drawable.ms_female_icon_small);
				}
			} else {
				holder.sexLayout.setBackgroundDrawable(null);
			}


			// 会员相关
			if(!StrUtil.isBlankOrNull(info.getVip_level()) && !info.getVip_level().equals("0") && vipImages != null && vipImages.get(info.getVip_level()) != null && !StrUtil.isBlankOrNull(vipImages.get(info.getVip_level()).getImg_list())) {
				// Reached only when the vip level is non-blank, not "0" and mapped to a VipImage
				// with a non-blank image list. It turns the name red and adds to viplev.
				holder.vipIcon.setVisibility(View.GONE);
				holder.nameText.setTextColor(Color.RED);
				++viplev;
			}else{
				holder.nameText.setTextColor(Color.BLACK);
				holder.vipIcon.setVisibility(View.GONE);
			}

			// Each of the gold, purple and red blocks counts the mark and turns the name red when
			// its value is non-blank and not "0". Otherwise it clears the icon and sets the name
			// to black.
			if(!StrUtil.isBlankOrNull(info.getPrivilege_gold()) && !"0".equals(info.getPrivilege_gold())){
				holder.goldIcon.setVisibility(View.GONE);
				holder.nameText.setTextColor(Color.RED);
				++viplev;
			}else{
				holder.goldIcon.setImageBitmap(null);
				holder.goldIcon.setVisibility(View.GONE);
				holder.nameText.setTextColor(Color.BLACK);
			}

			if(!StrUtil.isBlankOrNull(info.getPrivilege_purple()) && !"0".equals(info.getPrivilege_purple())){
				holder.purpleIcon.setVisibility(View.GONE);
				holder.nameText.setTextColor(Color.RED);
				++viplev;
			}else{
				holder.purpleIcon.setImageBitmap(null);
				holder.purpleIcon.setVisibility(View.GONE);
				holder.nameText.setTextColor(Color.BLACK);
			}

			if(!StrUtil.isBlankOrNull(info.getPrivilege_red()) && !"0".equals(info.getPrivilege_red())){
				holder.redIcon.setVisibility(View.GONE);
				holder.nameText.setTextColor(Color.RED);
				++viplev;
			}else{
				holder.redIcon.setImageBitmap(null);
				holder.redIcon.setVisibility(View.GONE);
				holder.nameText.setTextColor(Color.BLACK);
			}

			//贵族标志
			ImageHelper.showNobilityIcon(holder.nobleIcon, info.getNobility_level());
			ImageHelper.setNameColor("#000000", holder.nameText, info.getNobility_level());

			//昵称长度
			if (viplev == 4){
				// Four marks limit the name to 8 ems, five marks to 7, and fewer than four to 10.
				// For example, a verified avatar plus gold, purple and red gives 4 and so 8 ems.
				holder.nameText.setMaxEms(8);
			}else if(viplev > 4){
				holder.nameText.setMaxEms(7);
			}else {
				holder.nameText.setMaxEms(10);
			}

			if (!StrUtil.isBlankOrNull(info.getNickname())) {
				holder.nameText.setText(info.getNickname());
			} else {
				holder.nameText.setText("");
			}
			if (!StrUtil.isBlankOrNull(info.getSignsound())) {
				holder.signsoundLayout.setVisibility(View.VISIBLE);
				String signsoundime=info.getSignsoundtime();
				ViewGroup.LayoutParams layoutParams = holder.signsoundLayout.getLayoutParams();
				// A duration under 3 characters, or none, keeps the normal width, so "15" stays
				// narrow and "120" gets the expanded width.
				int width = context.getResources().getDimensionPixelSize((signsoundime == null || signsoundime.length()<3)?R.dimen.list_view_sound_sign_layout_width:R.dimen.list_view_sound_sign_layout_expand_width);
				layoutParams.width = width;
				holder.signsoundLayout.setLayoutParams(layoutParams);
				if (!StrUtil.isBlankOrNull(info.getSignsoundtime())) {
					holder.signsoundText.setVisibility(View.VISIBLE);
					// The duration is shown with two apostrophes as a seconds mark, so "15"
					// becomes "15''".
					holder.signsoundText.setText(info.getSignsoundtime() + "''");
				} else {
					holder.signsoundText.setVisibility(View.GONE);
				}
			} else {
				holder.signsoundLayout.setVisibility(View.GONE);
			}

			if (!StrUtil.isBlankOrNull(info.getIsfollowed())) {
				// Only "1" shows the mutual-follow mark. Blank or any other value hides its
				// layout.
				if (info.getIsfollowed().equals("1")) {// 是否互相关注
					holder.followLayout.setVisibility(View.VISIBLE);
					holder.followIcon.setBackgroundResource(R.drawable.ms_focus_on_each_other);
				} else {
					holder.followLayout.setVisibility(View.GONE);
				}
			} else {
				holder.followLayout.setVisibility(View.GONE);
			}

			// 播放语音状态
			if (selectedPosition != -1 ){
				// The selected row shows the looping animation while isPlaying is true and the
				// static icon otherwise. Every other row shows the static icon.
				if (selectedPosition == position ){
					if(isPlaying){
						holder.signsoundIcon.setVisibility(View.GONE);
						holder.signsoundAnim.setVisibility(View.VISIBLE);
						// The animation is loaded from the application's resources, set to loop
						// and started as the row's animated background.
						AnimationDrawable animationDrawable =(AnimationDrawable)ApplicationBase.instance.getResources().getDrawable(R.drawable.list_signsound_play);
		    			animationDrawable.setOneShot(false);
		    			holder.signsoundAnim.setBackgroundDrawable(animationDrawable);
						animationDrawable.start();
					}
					else{
						holder.signsoundIcon.setVisibility(View.VISIBLE);
						holder.signsoundAnim.setVisibility(View.GONE);
					}
				}
				else{
					holder.signsoundIcon.setVisibility(View.VISIBLE);
					holder.signsoundAnim.setVisibility(View.GONE);
				}
			}
			// A new listener per bind carries this row's holder, entry and position, so taps on a
			// recycled row act on the user it now shows.
			holder.signsoundLayout.setOnClickListener(new SignSoundClickListener2(UserInfoAdapter.this,holder,info,position));
		}
		return rowView;
	}
}
