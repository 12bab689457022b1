/*
 * A list adapter that shows each UserBaseInfo from a shared LinkedList as a recycled row with
 * avatar, badges, name, age, last-login or distance text, gender icon and a voice-signature
 * control. getView inflates a row only when none is offered for reuse, keeps its child views in a
 * ViewHolder stored as the row's tag, then rewrites each field on every call because a reused row
 * still carries the previous user's state. The public playingPosition and isPlaying fields are
 * never written in this class; getView reads them to choose between a static voice icon and a
 * looping animation. Clicks are handed to AccostClickListener2 and SignSoundClickListener2, which
 * both receive this adapter.
 */
package com.obdario.nearby.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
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
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.common.dialog.DialogMenuAdapter;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.ImageHelper;
import com.obdario.common.util.ResourceUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.nearby.entity.UserBaseInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import app.dimen.DensityUtil;
import app.helper.AppHelper;

import java.util.LinkedList;
import java.util.Map;

public class NearbyUserAdapter2 extends BaseAdapter {
	private Context									context;
	/**
	 * The constructor and setUserList store the caller's list itself, so getCount, getItem and
	 * getView all read whatever that list holds at the time they run.
	 */
	private LinkedList<UserBaseInfo>				userList				= new LinkedList<UserBaseInfo>();
	/**
	 * -1 means no row's voice signature is playing. Otherwise it is compared with the row position
	 * in getView.
	 */
	public int										playingPosition			= -1;
	/**
	 * Only consulted for the row whose position equals playingPosition.
	 */
	public Boolean									isPlaying				= false;
	private DisplayImageOptions						avatarOptions			= null;
	private DisplayImageOptions						medalOptions			= null;
	ActionCallback									callback;
	/**
	 * getView compares this only with 1, to pick the new-user badge over the live badge. Nothing
	 * in this class assigns it after the initial 0.
	 */
	private  int                                    listType               = 0;

	/** 贵族、明人显示控制 */
	private ShowIcon		                        	showIcon				=null;
	
	/**
	 * Maps a medal id to the icon URL passed to the image loader. It may be null or empty, and
	 * getView checks both before showing a medal.
	 */
	private Map<String,String> 						medalNames	=null	;
	/**
	 * With a null ShowIcon, medal and nobility visibility follow each user's data. Once one is
	 * set, a flag of 0 hides that icon after the row is bound.
	 */
	public void setShowIcon(ShowIcon showIcon) {
		this.showIcon = showIcon;
	}
	public NearbyUserAdapter2(Context context, LinkedList<UserBaseInfo> userList,ActionCallback callback) {
		this.context = context;
		this.userList = userList;
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		// Avatar options decode to RGB_565 (two bytes per pixel, no alpha), use the default square
		// header as placeholder, cache on disc, scale exactly and round the corners by 10 dp
		// converted to pixels for the current density.
		avatarOptions = AppHelper.withDefaultDisplayer(AppHelper.applyBitmapOptions(builder, Bitmap.Config.RGB_565, R.drawable.ms_common_def_header_square, R.drawable.ms_common_def_header_square, true).cacheOnDisc(true)).imageScaleType(ImageScaleType.EXACTLY).
				displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(ApplicationBase.instance, 10.0F))).build();

		DisplayImageOptions.Builder builder2 = new DisplayImageOptions.Builder();
		// Medal icons use the same decoding, placeholder and caching as avatars, but no
		// rounded-corner displayer.
		medalOptions = AppHelper.applyBitmapOptions(builder2, Bitmap.Config.RGB_565, R.drawable.ms_common_def_header_square, R.drawable.ms_common_def_header_square, true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
		
		ServerResponseParser serverResponseParser = new ServerResponseParser();
		serverResponseParser.getVipImages();
		serverResponseParser.getPrivImages();
		this.callback = callback;
		// The medal map is read once here, so every row bound by this adapter uses the same
		// snapshot.
		this.medalNames = serverResponseParser.getMedalIcons();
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
		// The id is just the position, so an id follows the slot, not the user, when the list
		// changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Row views and the holder are created only when the list has no view to reuse. Inflating
		// with a null parent means the root layout params in the XML are not applied.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_nearby_small_userinfo, null);
			viewHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_icon_image);
			viewHolder.orderText = (TextView) convertView.findViewById(R.id.orderTextView);
			viewHolder.userName = (TextView) convertView.findViewById(R.id.user_name);
			viewHolder.sexLayout = (RelativeLayout) convertView.findViewById(R.id.ll_user_sex);
			viewHolder.age = (TextView) convertView.findViewById(R.id.tv_user_age);
			FrameLayout fl_signsound = (FrameLayout)convertView.findViewById(R.id.fl_signsound);
			viewHolder.signSoundIcon = (ImageView) convertView.findViewById(R.id.iv_user_signsound);
			ImageView iv_user_goldcoin = (ImageView)convertView.findViewById(R.id.iv_user_goldcoin);
			viewHolder.signSoundAnim = (ImageView) convertView.findViewById(R.id.iv_user_signsound_anim);
			viewHolder.lastLoginTime = (TextView) convertView.findViewById(R.id.tv_last_logintime);
			viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
			viewHolder.signText = (TextView) convertView.findViewById(R.id.tv_signtext);
			RelativeLayout rl_user_level = (RelativeLayout)convertView.findViewById(R.id.user_level);
			ImageView iv_user_level1 = (ImageView)convertView.findViewById(R.id.iv_user_level1);
			ImageView iv_user_level2 = (ImageView)convertView.findViewById(R.id.iv_user_level2);
			TextView bottom_line = (TextView)convertView.findViewById(R.id.bottom_line);
			TextView tv_user_goldcoin = (TextView)convertView.findViewById(R.id.tv_user_goldcoin);
			viewHolder.signSoundTime = (TextView)convertView.findViewById(R.id.tv_signsound); 
			viewHolder.avatarVerify = (ImageView)convertView.findViewById(R.id.yourself_photo_point);
			viewHolder.medal = (ImageView)convertView.findViewById(R.id.user_medal);
			ImageView user_gold = (ImageView)convertView.findViewById(R.id.user_gold);
			ImageView user_purple = (ImageView)convertView.findViewById(R.id.user_purple);
			ImageView user_red = (ImageView)convertView.findViewById(R.id.user_red);
			viewHolder.nobility = (ImageView)convertView.findViewById(R.id.user_noble);
			viewHolder.accost = (ImageView)convertView.findViewById(R.id.iv_accost);
			// One shared listener is attached once per inflated row. The user it acts on is
			// supplied through the tag set on each bind.
			viewHolder.accost.setOnClickListener(accostClickListener);
			ImageView vipImage = (ImageView)convertView.findViewById(R.id.user_vip);
			viewHolder.signSoundLayout = (RelativeLayout)convertView.findViewById(R.id.rl_user_signsound); 
			// White and yellow ColorDrawables are combined by
			// DialogMenuAdapter.createStateDrawable into the row background. This is built once
			// per inflated row and kept on reuse.
			ColorDrawable draw = new ColorDrawable(Color.WHITE);
		    //改变的颜色值
		    String strColor="#fff444";
		    int color = Color.parseColor(strColor);
		    ColorDrawable draw2 = new ColorDrawable(color);
		    Drawable drawable = DialogMenuAdapter.createStateDrawable(draw, draw2) ;
		     
			viewHolder.itemLayout.setBackgroundDrawable(drawable);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Reset before binding so a reused row does not keep the previous user's accost background
		// or avatar bitmap while the new image loads.
		viewHolder.accost.setBackgroundResource(R.drawable.accosted_icon_00039);
		viewHolder.avatar.setImageBitmap(null);
		final UserBaseInfo userinfo = userList.get(position);
		// The tag is keyed by the view id so the shared accost listener can read which user this
		// button belongs to.
		viewHolder.accost.setTag(R.id.iv_accost, userinfo);
		if (null != userinfo) {
			// Only "1" shows the verification badge. "0" and any other value hide it.
			if (userinfo.getAvatar_verify().equals("0")) {
			
				viewHolder.avatarVerify.setVisibility(View.GONE);
			}else if(userinfo.getAvatar_verify().equals("1")){
				viewHolder.avatarVerify.setVisibility(View.VISIBLE);
				viewHolder.avatarVerify.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);;
			}else{
				viewHolder.avatarVerify.setVisibility(View.GONE);
			}
			// A blank avatar URL leaves the bitmap cleared above and shows the default header as
			// background instead.
			if (!StrUtil.isBlankOrNull(userinfo.getAvatar())) {
				ImageLoader.getInstance().displayImage(userinfo.getAvatar(), viewHolder.avatar, avatarOptions);
			} else {
				viewHolder.avatar.setBackgroundResource(R.drawable.ms_common_def_header_square);
			}
			// With listType 1, the badge marks new users. Otherwise it marks users who are live
			// streaming, which also switches the signature text colour.
			if(listType == 1){
				if (!StrUtil.isBlankOrNull(userinfo.getIsnew()) && "1".equals(userinfo.getIsnew())) {
					viewHolder.orderText.setVisibility(View.VISIBLE);
					// The badge bitmap is drawn at its natural size, and the rounded-rectangle
					// mask is drawn at the same width and height. The background is then taken
					// from maskBitmap after AppUtils.maskBitmap has processed both. New bitmaps
					// are made on every bind.
					Bitmap orderBitmap = AppUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.ms_friends_list_new), 0, 0);
					Bitmap maskBitmap = AppUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.shape_bottom_right_top_round_rect), orderBitmap.getWidth(), orderBitmap.getHeight());
					Resources resources = context.getResources();
					AppUtils.maskBitmap(orderBitmap, maskBitmap);
					viewHolder.orderText.setBackgroundDrawable(new BitmapDrawable(resources, maskBitmap));
				} else {
					viewHolder.orderText.setVisibility(View.GONE);
				}
			}else if (StrUtil.isBlankOrNull(userinfo.getIsliveing()) || !"1".equals(userinfo.getIsliveing())) {
				viewHolder.orderText.setVisibility(View.GONE);
				viewHolder.signText.setTextColor(ResourceUtil.getColorFromApp(R.color.defaultcolor));
			} else {
				viewHolder.orderText.setVisibility(View.VISIBLE);
				// The live branch repeats the new-user branch's mask steps with the live-list mark
				// drawable.
				Bitmap orderBitmap = AppUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.ms_live_list_mark), 0, 0);
				Bitmap maskBitmap = AppUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.shape_bottom_right_top_round_rect), orderBitmap.getWidth(), orderBitmap.getHeight());
				Resources resources = context.getResources();
				AppUtils.maskBitmap(orderBitmap, maskBitmap);
				viewHolder.orderText.setBackgroundDrawable(new BitmapDrawable(resources, maskBitmap));
				viewHolder.signText.setTextColor(ResourceUtil.getColorFromApp(R.color.nearbu_liveing_sign_textcolor));
			}
			//设置签名
			if (!StrUtil.isBlankOrNull(userinfo.getSigntext())) {
				viewHolder.signText.setText(userinfo.getSigntext());
			} else {
				viewHolder.signText.setText("");
			}
			// Counts the icons shown beside the name, medal and nobility, so the name's width can
			// shrink to make room.
			int two_num = 0;
			//設置勳章
			boolean isMedal = this.medalNames != null;
			// Only the first id in the user's medal list is shown, looked up in medalNames to get
			// its icon URL.
			if(isMedal && this.medalNames.size() > 0 && userinfo.getMedal_id() != null && userinfo.getMedal_id().size() > 0){
				String medal_id = userinfo.getMedal_id().get(0);
				String url = this.medalNames.get(medal_id);
				viewHolder.medal.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(url, viewHolder.medal, medalOptions);
				two_num++;
			}else{
				viewHolder.medal.setVisibility(View.GONE);
				viewHolder.medal.setImageBitmap(null);
			}
			// A nobility level that is blank or "0" means none. In that case the name goes back to
			// black and the icon is hidden.
			if (StrUtil.isNotBlankOrNull(userinfo.getNobility_level()) && !"0".equals(userinfo.getNobility_level())) {
				viewHolder.nobility.setVisibility(View.VISIBLE);
                ImageHelper.showNobilityIcon(viewHolder.nobility, userinfo.getNobility_level());
                // ImageHelper.setNameColor receives black as the default together with the level.
                // It is called only for users with a nobility level.
                ImageHelper.setNameColor("#000000", viewHolder.userName, userinfo.getNobility_level());
                two_num++;
            }else {
                viewHolder.userName.setTextColor(Color.parseColor("#000000"));
                viewHolder.nobility.setVisibility(View.GONE);
            }
			// Worked example: a user with one medal and a nobility level gives two_num 2, so the
			// name is limited to 9 ems. With neither icon it gets 12, and with one icon 11.
			if(two_num == 1){
				viewHolder.userName.setMaxEms(11);
			}else if(two_num ==2){
				viewHolder.userName.setMaxEms(9);
			}else{
				viewHolder.userName.setMaxEms(12);
			}
			//昵称展示
			if (!StrUtil.isBlankOrNull(userinfo.getNickname())) {
				viewHolder.userName.setText(userinfo.getNickname());
			} else {
				viewHolder.userName.setText("");
			}
			if (!StrUtil.isBlankOrNull(userinfo.getAge())) {
				viewHolder.age.setText(userinfo.getAge());
			} else {
				viewHolder.age.setText("");
			}
			// Both parts are joined with a bar. For example, "5 min" and "1.2km" become "5
			// min|1.2km". Either one alone is shown as is, and neither clears the text.
			if (!StrUtil.isBlankOrNull(userinfo.getLastlogin()) && !StrUtil.isBlankOrNull(userinfo.getDistance())) {
				viewHolder.lastLoginTime.setText(userinfo.getLastlogin() + "|" + userinfo.getDistance());
			} else if (!StrUtil.isBlankOrNull(userinfo.getLastlogin())) {
				viewHolder.lastLoginTime.setText(userinfo.getLastlogin());
			} else if (!StrUtil.isBlankOrNull(userinfo.getDistance())) {
				viewHolder.lastLoginTime.setText(userinfo.getDistance());
			} else {
				viewHolder.lastLoginTime.setText("");
			}
			// "1" shows the male icon and "2" the female icon. "3" or a blank value clears the
			// background, and any other value leaves the background as it was.
			if (!StrUtil.isBlankOrNull(userinfo.getGender())) {
				if (userinfo.getGender().equals("3")) {
					viewHolder.sexLayout.setBackgroundDrawable(null);
				} else {
					// 设置性别
					if (userinfo.getGender().equals("1")) {
						viewHolder.sexLayout.setBackgroundResource(R.drawable.ms_male_icon_small);
					} else if (userinfo.getGender().equals("2")) {
						viewHolder.sexLayout.setBackgroundResource(R.drawable.ms_female_icon_small);
					}
				}
			} else {
				viewHolder.sexLayout.setBackgroundDrawable(null);
			}
		}
		// 签名语音
		if (!StrUtil.isBlankOrNull(userinfo.getSignsound())){
			viewHolder.signSoundLayout.setVisibility(View.VISIBLE);
			String time = userinfo.getSignsoundtime();
			//动态调整签名语音的显示长度
			int layoutWidthId = time == null || time.length() < 3 ? R.dimen.list_view_sound_sign_layout_width : R.dimen.list_view_sound_sign_layout_expand_width;
			ViewGroup.LayoutParams layoutParams = viewHolder.signSoundLayout.getLayoutParams();
			layoutParams.width = context.getResources().getDimensionPixelSize(layoutWidthId);
			viewHolder.signSoundLayout.setLayoutParams(layoutParams);
			if (!StrUtil.isBlankOrNull(userinfo.getSignsoundtime())){
				viewHolder.signSoundTime.setVisibility(View.VISIBLE);
				// The duration is inserted into the format_audio_sign_text string resource. It is
				// hidden when blank.
				viewHolder.signSoundTime.setText(context.getString(R.string.format_audio_sign_text, time));	
			}else{
				viewHolder.signSoundTime.setVisibility(View.GONE);
			}
		}else{
			viewHolder.signSoundLayout.setVisibility(View.GONE);
		}
		
		// Only the row at playingPosition with isPlaying true shows the animation. Every other
		// case shows the static icon, which also resets reused rows that last animated.
		if (playingPosition != -1) {
			if (playingPosition == position) {
				if (isPlaying) {
					viewHolder.signSoundIcon.setVisibility(View.GONE);
					viewHolder.signSoundAnim.setVisibility(View.VISIBLE);
					// A fresh AnimationDrawable is fetched from application resources on each
					// bind. It is set to loop and started straight away.
					AnimationDrawable frameAnimation = (AnimationDrawable) ApplicationBase.instance.getResources().getDrawable(R.drawable.list_signsound_play);
					frameAnimation.setOneShot(false);
					viewHolder.signSoundAnim.setBackgroundDrawable(frameAnimation);
					frameAnimation.start();
				} else {
					viewHolder.signSoundIcon.setVisibility(View.VISIBLE);
					viewHolder.signSoundAnim.setVisibility(View.GONE);
				}
			} else {
				viewHolder.signSoundIcon.setVisibility(View.VISIBLE);
				viewHolder.signSoundAnim.setVisibility(View.GONE);
			}
		} else {
			viewHolder.signSoundIcon.setVisibility(View.VISIBLE);
			viewHolder.signSoundAnim.setVisibility(View.GONE);
		}
		// A new listener is built on every bind so it captures this row's current holder, user and
		// position rather than those from an earlier use of the view.
		viewHolder.signSoundLayout.setOnClickListener(new SignSoundClickListener2(this, viewHolder, userinfo,position));
	//勋章、贵族
		if(showIcon !=null){
			//勋章
			if(showIcon.getMingren()==0){
				viewHolder.medal.setVisibility(View.GONE);
			}
			//贵族
			if(showIcon.getNobility()==0){
				viewHolder.nobility.setVisibility(View.GONE);
			}
		
		}	
		return convertView;
	}
	
	/**
	 * Field initializers run before the constructor body, so this single listener exists before
	 * any row is inflated and is shared by all rows.
	 */
	private View.OnClickListener accostClickListener = new AccostClickListener2(this);

	/**
	 * Replaces the list reference only. Rows change when the list view next asks for counts and
	 * views.
	 */
	public void setUserList(LinkedList<UserBaseInfo> userList) {
		this.userList = userList;
	}
	/**
	 * Holds the child views looked up once at inflation. getView reaches them through the row's
	 * tag instead of searching again on each bind.
	 */
	public class ViewHolder {
		public RelativeLayout sexLayout;
		public TextView signText;
		public LinearLayout itemLayout;
		public ImageView signSoundAnim;  //签名语音播放动画
		public TextView lastLoginTime;
		public ImageView signSoundIcon;
		public TextView age; //年龄
		public TextView userName; //昵称
		public ImageView avatar; //头像
		public TextView orderText;  //直播或最新注册用户标记
		public TextView signSoundTime;  //签名语音时长
		public ImageView avatarVerify;  //头像认证
		public RelativeLayout signSoundLayout; //签名语音布局
		public ImageView medal;  //勳章
		public ImageView nobility; //贵族
		public ImageView accost; //搭讪
	}
}
