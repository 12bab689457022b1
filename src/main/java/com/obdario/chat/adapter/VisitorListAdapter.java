/*
 * Renders visitor rows for a list view. Each getView call inflates a row or reuses a recycled one
 * through its ViewHolder. It then binds the VisitorEntity at that position to avatar, name, age,
 * gender, visit time, badges and the sound-signature area, and attaches a SignSoundClickListener
 * that reports back with the constructor's listener and mode. Playback display follows the public
 * playingPosition and playing fields, and rows only reflect changes to them when rebound.
 */
package com.obdario.chat.adapter;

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
import com.obdario.common.dialog.DialogMenuAdapter;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.ImageHelper;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StrUtil;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.model.entity.VisitorEntity;
import com.obdario.more.entity.VipImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import app.dimen.DensityUtil;
import app.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 访客列表 Adapter
 *
 */
public class VisitorListAdapter extends BaseAdapter {

	private Context context;

	private DisplayImageOptions displayOptions = null;

	private List<VisitorEntity> visitors = new ArrayList();

	int mode = 0;

	/**
	 * Row index whose sound signature is playing. At -1, getView leaves the icon and animation
	 * visibility of every row as it was, recycled rows included.
	 */
	public int playingPosition = -1;

	/**
	 * Chooses the animation (true) or the static icon (false) for the row at playingPosition. It
	 * is boxed, so it must not be set to null, because getView unboxes it.
	 */
	public Boolean playing = false;

	/**
	 * Map from VIP level to its image entry. It may be null, and the VIP check in getView tests
	 * that before any lookup.
	 */
	private Map<String, VipImage> vipImages = null;

	ActionCallback listener;

	public VisitorListAdapter(Context context, List<VisitorEntity> visitors,
			ActionCallback listener, int mode) {
		this.context = context;
		// Stored by reference, so the adapter shows the caller's list; later changes appear once
		// the list is refreshed.
		this.visitors = visitors;
		this.mode = mode;

		// Rounded avatars: the default square header drawable for both image arguments, exact
		// scaling, and a 7 dp corner radius converted with the application instance.
		displayOptions = AppHelper.applyDefaultOptions(AppHelper.createOptionsBuilder(
				R.drawable.ms_common_def_header_square,
				R.drawable.ms_common_def_header_square, true, true))
				.imageScaleType(ImageScaleType.EXACTLY)
				.displayer(
						new RoundedBitmapDisplayer(DensityUtil.dip2px(
								ApplicationBase.instance, 7.0f))).build();
		// 图片默认加载选
		DisplayImageOptions topFourIconOptions = AppHelper
				.createOptionsBuilder(R.drawable.ms_common_def_header_square,
						R.drawable.ms_common_def_header_square, true, true)
				.imageScaleType(ImageScaleType.EXACTLY).build();

		final ImageSize imageSize = new ImageSize(
				DensityUtil.dip2px(context, 76.0f),
				DensityUtil.dip2px(context, 76.0f));

		// The map is read once, so VIP images are a snapshot taken at construction.
		ServerResponseParser responseParser = new ServerResponseParser();
		vipImages = responseParser.getVipImages();

		this.listener = listener;

	}

	@Override
	public int getCount() {
		return visitors.size();
	}

	@Override
	public Object getItem(int position) {
		return visitors.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		View view;
		// A new row caches its child views in a ViewHolder stored as the view's tag; a recycled
		// row takes the holder back from that tag.
		if (convertView == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_visitor_userinfo, null);
			//头像
			holder.avatarImage = (ImageView) view.findViewById(R.id.iv_icon_image);
			//昵称
			holder.nameText = (TextView) view.findViewById(R.id.user_name);
			//性别图标
			holder.userSexLayout = (RelativeLayout) view.findViewById(R.id.ll_user_sex);
			//年龄
			holder.ageText = (TextView) view.findViewById(R.id.tv_user_age);
			FrameLayout signSoundImage = (FrameLayout) view.findViewById(R.id.fl_signsound);
			holder.signSoundIcon = (ImageView) view.findViewById(R.id.iv_user_signsound);
			ImageView gold_coin = (ImageView) view.findViewById(R.id.iv_user_goldcoin);
			holder.signSoundAnim = (ImageView) view.findViewById(R.id.iv_user_signsound_anim);
			holder.lastLoginTime = (TextView) view.findViewById(R.id.tv_last_logintime);

			holder.itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);
			LinearLayout middleItemLayout = (LinearLayout) view.findViewById(R.id.layout_middle_item);

			holder.signText = (TextView) view.findViewById(R.id.tv_signtext);

			RelativeLayout user_level = (RelativeLayout) view.findViewById(R.id.user_level);
			ImageView user_level1 = (ImageView) view.findViewById(R.id.iv_user_level1);
			ImageView user_level2 = (ImageView) view.findViewById(R.id.iv_user_level2);
			TextView bottom_line = (TextView) view.findViewById(R.id.bottom_line);
			TextView gold_coin_amount = (TextView) view.findViewById(R.id.tv_user_goldcoin);
			holder.signSoundText = (TextView) view.findViewById(R.id.tv_signsound);
			holder.yourselfPhotoPoint = (ImageView) view.findViewById(R.id.yourself_photo_point);

			//VIP
			holder.vipIcon = (ImageView) view.findViewById(R.id.user_vip);
			holder.goldIcon = (ImageView) view.findViewById(R.id.user_gold);
			holder.purpleIcon = (ImageView) view.findViewById(R.id.user_purple);
			holder.redIcon = (ImageView) view.findViewById(R.id.user_red);
			holder.nobleIcon = (ImageView) view.findViewById(R.id.user_noble);
			holder.signSoundLayout = view.findViewById(R.id.rl_user_signsound);


			//itemLayout的背景
			int colorWhite = Color.WHITE;
			int colorPress = Color.parseColor("#fff444");
			ColorDrawable drawableWhite = new ColorDrawable(colorWhite);
			ColorDrawable drawablePress = new ColorDrawable(colorPress);
			holder.itemLayout.setBackgroundDrawable(DialogMenuAdapter.createStateDrawable(drawableWhite, drawablePress));

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		// Cleared before binding so a recycled row does not keep showing the previous visitor's
		// avatar while the new image loads.
		holder.avatarImage.setImageBitmap(null);
		// A null entry skips the field binding below. The sound area is then hidden, and the click
		// listener is still attached.
		VisitorEntity user = visitors.get(position);

		if (user != null) {
			// Badge count that limits the name width: 1 for a verified avatar plus 1 each for VIP,
			// gold, purple and red, so it ranges from 0 to 5.
			int vipCount = 0;
			holder.lastLoginTime.setVisibility(View.GONE);
			// Only "1" shows the verified mark and counts a badge; "0" and every other value hide
			// it.
			if (user.getAvatar_verify().equals("0")) {
				holder.yourselfPhotoPoint.setVisibility(View.GONE);
			} else if (user.getAvatar_verify().equals("1")) {
				holder.yourselfPhotoPoint.setVisibility(View.VISIBLE);
				holder.yourselfPhotoPoint.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
				vipCount = 1;
			} else {
				holder.yourselfPhotoPoint.setVisibility(View.GONE);
			}

			// Without an avatar URL, the default drawable is set as the background and nothing is
			// loaded.
			if (!StrUtil.isBlankOrNull(user.getAvatar())) {
				ImageLoader.getInstance().displayImage(user.getAvatar(), holder.avatarImage, displayOptions);
			} else {
				holder.avatarImage.setBackgroundResource(R.drawable.ms_common_def_header_square);
			}

			if (!StrUtil.isBlankOrNull(user.getVisit_time())) {
				holder.signText.setText(user.getVisit_time());
			} else {
				holder.signText.setText("");
			}

			//VIP
			AppLogs.printLog(5,"tester",user.getNickname() + "--" + user.getVip_level());
			// A VIP badge counts only when the level is set, is not "0", and the map holds an
			// entry with a non-blank image list. The icon stays hidden in both branches; only the
			// fallback resets the name color to black.
			if (!StrUtil.isBlankOrNull(user.getVip_level()) && !user.getVip_level().equals("0") && vipImages != null && vipImages.get(user.getVip_level()) != null && !StrUtil.isBlankOrNull(vipImages.get(user.getVip_level()).getImg_list())) {
				holder.vipIcon.setVisibility(View.GONE);
				vipCount++;
			} else {
				holder.vipIcon.setImageBitmap(null);
				holder.vipIcon.setVisibility(View.GONE);
				holder.nameText.setTextColor(Color.BLACK);
			}
			// Gold, purple and red each count a badge when the value is non-blank and not "0";
			// their icons are hidden in both branches too.
			if (!StrUtil.isBlankOrNull(user.getPrivilege_gold()) && !"0".equals(user.getPrivilege_gold())) {
				holder.goldIcon.setVisibility(View.GONE);
				vipCount++;
			} else {
				holder.goldIcon.setImageBitmap(null);
				holder.goldIcon.setVisibility(View.GONE);
			}
			if (!StrUtil.isBlankOrNull(user.getPrivilege_purple()) && !"0".equals(user.getPrivilege_purple())) {
				holder.purpleIcon.setVisibility(View.GONE);
				vipCount++;
			} else {
				holder.purpleIcon.setImageBitmap(null);
				holder.purpleIcon.setVisibility(View.GONE);
			}
			if (!StrUtil.isBlankOrNull(user.getPrivilege_red()) && !"0".equals(user.getPrivilege_red())) {
				holder.redIcon.setVisibility(View.GONE);
				vipCount++;
			} else {
				holder.redIcon.setImageBitmap(null);
				holder.redIcon.setVisibility(View.GONE);
			}
			ImageHelper.showNobilityIcon(holder.nobleIcon, user.getNobility_level());
			// Runs after the VIP branch, so any name color set here replaces the black set there.
			ImageHelper.setNameColor("#000000", holder.nameText, user.getNobility_level());
			// Name width by badge count: 4 gives 8 ems, 5 gives 7, and 0 to 3 give 10.
			if (vipCount == 4) {
				holder.nameText.setMaxEms(8);
			} else if (vipCount > 4) {
				holder.nameText.setMaxEms(7);
			} else {
				holder.nameText.setMaxEms(10);
			}
			//昵称
			if (!StrUtil.isBlankOrNull(user.getNickname())) {
				holder.nameText.setText(user.getNickname());
			} else {
				holder.nameText.setText("");
			}

			//年龄
			if (!StrUtil.isBlankOrNull(user.getAge())) {
				holder.ageText.setText(user.getAge());
			} else {
				holder.ageText.setText("");
			}

			//性别
			if (!StrUtil.isBlankOrNull(user.getGender())) {
				// Gender "3" or a blank value clears the icon, and "1" and "2" set the male and
				// female icons. Any other value leaves the current background in place.
				if (user.getGender().equals("3")) {
					holder.userSexLayout.setBackgroundDrawable(null);
				} else {
					if (user.getGender().equals("1")) {
						holder.userSexLayout.setBackgroundResource(R.drawable.ms_male_icon_small);
					} else if (user.getGender().equals("2")) {
						holder.userSexLayout.setBackgroundResource(R.drawable.ms_female_icon_small);
					}
				}
			} else {
				holder.userSexLayout.setBackgroundDrawable(null);
			}
		}
		if (user != null && !StrUtil.isBlankOrNull(user.getSignsound())) {
			holder.signSoundLayout.setVisibility(View.VISIBLE);
			String duration = user.getDuration();
			ViewGroup.LayoutParams params = holder.signSoundLayout.getLayoutParams();
			int textWidth;
			// Durations of three or more characters take the expanded width: "59" uses the normal
			// width, "120" the expanded one, and null the normal one. Both are dimen resource ids,
			// resolved to pixels below.
			if (duration == null || duration.length() < 3) {
				textWidth = R.dimen.list_view_sound_sign_layout_width;
			} else {
				textWidth = R.dimen.list_view_sound_sign_layout_expand_width;
			}
			params.width = context.getResources().getDimensionPixelSize(textWidth);
			holder.signSoundLayout.setLayoutParams(params);
			if (!StrUtil.isBlankOrNull(user.getDuration())) {
				holder.signSoundText.setVisibility(View.VISIBLE);
				holder.signSoundText.setText(context.getString(R.string.format_audio_sign_text, duration));
			} else {
				holder.signSoundText.setVisibility(View.GONE);
			}
		} else {
			holder.signSoundLayout.setVisibility(View.GONE);
		}

		// With a playing row set, the matching row animates while playing is true, and every other
		// row shows the static icon.
		if (playingPosition != -1) {
			if (playingPosition == position) {
				if (playing) {
					holder.signSoundIcon.setVisibility(View.GONE);
					holder.signSoundAnim.setVisibility(View.VISIBLE);
					// The animation is loaded from resources, set to repeat rather than run once,
					// made the background, and started on each bind while playing.
					AnimationDrawable anim = (AnimationDrawable) ApplicationBase.instance.getResources().getDrawable(R.drawable.list_signsound_play);
					anim.setOneShot(false);
					holder.signSoundAnim.setBackgroundDrawable(anim);
					anim.start();
				} else {
					holder.signSoundIcon.setVisibility(View.VISIBLE);
					holder.signSoundAnim.setVisibility(View.GONE);
				}
			} else {
				holder.signSoundIcon.setVisibility(View.VISIBLE);
				holder.signSoundAnim.setVisibility(View.GONE);
			}
		}

		// Attached on every bind, so the listener holds this row's visitor and position, not those
		// of the row the view showed before.
		holder.signSoundLayout.setOnClickListener(new SignSoundClickListener(this, holder, user, position));

		return view;
	}

	/**
	 * Child views of one row. SignSoundClickListener reads signSoundAnim's visibility to choose
	 * its event code.
	 */
	public class ViewHolder {
		public ImageView avatarImage;
		public TextView nameText;
		public ImageView signSoundIcon;
		public ImageView signSoundAnim;
		public TextView ageText;
		public TextView signText;//签名
		public TextView lastLoginTime;
		public TextView signSoundText;
		public RelativeLayout userSexLayout;
		public LinearLayout itemLayout;
		public ImageView yourselfPhotoPoint;
		public View signSoundLayout;
		public ImageView vipIcon;
		public ImageView goldIcon;
		public ImageView purpleIcon;
		public ImageView redIcon;
		public ImageView nobleIcon;
	}
}
