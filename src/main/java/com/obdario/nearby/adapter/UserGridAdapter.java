/*
 * Binds a LinkedList of UserBaseInfo to grid cells. Each cell shows an avatar, name, age, gender,
 * a verification mark, VIP and privilege badges, a medal, nobility, distance or a live tag, a
 * signature and a voice-signature player. The badge image tables are read once in the constructor
 * from ServerResponseParser, and getView looks each user's levels up in them. Play and stop taps
 * go through one shared PlayClickListener to clickCallback. selectedPosition and playing are set
 * from outside and decide which cell shows the running animation on the next rebind. Because cells
 * are recycled, getView clears badges that a user lacks instead of leaving them.
 */
package com.obdario.nearby.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.action.AppConstants;
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.ImageHelper;
import com.obdario.common.util.ResourceUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.entity.UserBaseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;
import java.util.Map;

import app.helper.AppHelper;

public class UserGridAdapter extends BaseAdapter {
	
	/**
	 * Caches a cell's child views on first inflation; it is stored as the view's tag and reused
	 * when the grid recycles the cell.
	 */
	public class UserViewHolder {
		public TextView distanceView;
        public TextView signView;
        public ImageView iconImage;
        public TextView nameView;
        public TextView ageView;
        public RelativeLayout genderLayout;
        public ImageView livingTag;
        public RelativeLayout playLayout;
        public ImageView playIcon;
        public ImageView playAnimIcon;
        public TextView secondsView;
        public ImageView vipIcon;
        public ImageView goldIcon;
        public ImageView purpleIcon;
        public ImageView redIcon;
        public ImageView medalIcon;
        public ImageView nobleIcon;
        private ImageView wealthCharmIcon;
        public ImageView selfPhotoPoint;
        public RelativeLayout picLayout;
    }

	private LinkedList<UserBaseInfo> users = new LinkedList<UserBaseInfo>();
	/**
	 * Position of the cell whose voice signature is active, or -1 for none. With -1, getView
	 * leaves the play icons as the cell last had them.
	 */
	public int selectedPosition = -1;
    /**
     * Read only together with selectedPosition: true shows the animation in the selected cell
     * instead of the play icon.
     */
    public Boolean playing = false;
	/**
	 * Keyed by VIP level string; each entry's getImg_list is the badge image URL.
	 */
	private Map<String,VipImage> vipImages = null;
	/**
	 * Passed to ImageHelper.showVipImage together with the group names gold, purple and red.
	 */
	private Map<String,Map<String,VipImage>> vipImageGroups = null;
	/**
	 * 1 makes getView use the isnew flag for the live tag; any other value uses the isliveing
	 * count.
	 */
	private int listMode = 0;
	/**
	 * Maps medal ids to image URLs; only a user's first medal id is looked up.
	 */
	private Map<String,String> medalImages = null;
	private Context context;
    /**
     * Package-private so PlayClickListener can send play (100) and stop (101) events through it.
     */
    ActionCallback		clickCallback;
	/**
	 * Optional switches applied at the end of getView; they can hide the medal and nobility icons.
	 */
	private ShowIcon showIcon;



	/**
	 * The three image tables are fetched once per adapter, and vipImages and medalImages are
	 * null-checked before use in getView.
	 */
	public UserGridAdapter(Context context, LinkedList<UserBaseInfo> users, ActionCallback callback) {
		super();
		this.context = context;
		this.users = users;
		this.playing = false;
		ServerResponseParser parser = new ServerResponseParser();
		this.vipImages = parser.getVipImages();
		this.vipImageGroups = parser.getPrivImages();
        this.clickCallback = callback;
		this.medalImages = parser.getMedalIcons();
	}

	public void setShowIcon(ShowIcon showIcon) {
		this.showIcon = showIcon;
	}

	@Override
	public int getCount() {
		return this.users.size();
	}

	@Override
	public Object getItem(int index) {
		return this.users.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		UserViewHolder holder = null;
		View view = convertView;

		
			// A new cell is inflated once, its children are looked up and both play icons get the
			// shared clickListener. A recycled cell reuses the holder from its tag.
			if (convertView != null) {
			holder = (UserViewHolder) convertView.getTag();
		} else {
			holder = new UserViewHolder();
			view = LayoutInflater.from(this.context).inflate(
					R.layout.item_nearby_userinfo_grid, null);

			holder.playLayout = (RelativeLayout)view.findViewById(R.id.rel_play);//播放语音布局
			holder.selfPhotoPoint = (ImageView)view.findViewById(R.id.yourself_photo_point);
			view.findViewById(R.id.view_line);//分割线
			holder.playIcon = (ImageView)view.findViewById(R.id.iv_play);
			holder.playAnimIcon = (ImageView)view.findViewById(R.id.iv_play_anim);
	        // clickListener is a field initializer, so it is already set when the constructor has
	        // run.
	        holder.playAnimIcon.setOnClickListener(clickListener);
	        holder.playIcon.setOnClickListener(clickListener);
			holder.secondsView = (TextView)view.findViewById(R.id.tv_second);
			holder.medalIcon = (ImageView)view.findViewById(R.id.user_medal);
			holder.nobleIcon = (ImageView)view.findViewById(R.id.user_noble);
			holder.goldIcon = (ImageView)view.findViewById(R.id.user_gold);
			holder.purpleIcon = (ImageView)view.findViewById(R.id.user_purple);;
			holder.redIcon = (ImageView)view.findViewById(R.id.user_red);
			holder.vipIcon = (ImageView)view.findViewById(R.id.user_vip);
			holder.iconImage = (ImageView) view.findViewById(R.id.iv_icon_image);
			holder.nameView = (TextView) view.findViewById(R.id.user_name);
			holder.ageView = (TextView) view.findViewById(R.id.tv_user_age);
			holder.genderLayout = (RelativeLayout) view.findViewById(R.id.ll_user_sex);
			holder.picLayout = (RelativeLayout)view.findViewById(R.id.rel_pic);//大图
			holder.livingTag = (ImageView) view.findViewById(R.id.iv_living_tag);
			holder.distanceView = (TextView) view.findViewById(R.id.tv_distance_time);
			
			holder.signView =(TextView) view.findViewById(R.id.tv_sign);
			holder.wealthCharmIcon = view.findViewById(R.id.iv_wealth_charm);
			view.setTag(holder);
		}
		// Per-bind defaults undo what a previous user left on a recycled cell: nobility shown,
		// live tag and distance hidden, and the signature on one line in the default colour. Later
		// branches change these as needed.
		holder.nobleIcon.setVisibility(View.VISIBLE);
		holder.signView.setEllipsize(TextUtils.TruncateAt.END);
		holder.signView.setSingleLine(true);
		holder.signView.setTextColor(ResourceUtil.getColorFromApp(R.color.defaultcolor));
		holder.livingTag.setVisibility(View.GONE);
		holder.distanceView.setVisibility(View.GONE);
		UserBaseInfo info = this.users.get(position);
		// The user goes in the plain tag and the position under the icon's own id;
		// PlayClickListener reads both back.
		holder.playAnimIcon.setTag(info);
		holder.playAnimIcon.setTag(R.id.iv_play_anim,position);
		holder.playIcon.setTag(info);
		holder.playIcon.setTag(R.id.iv_play,position);

		// Only "1" shows the verified mark; "0" and every other value hide it.
		if (info.getAvatar_verify().equals("0")) {// 不显示
			holder.selfPhotoPoint.setVisibility(View.GONE);
		} else if (info.getAvatar_verify().equals("1")) {// 显示认证标识
			holder.selfPhotoPoint.setVisibility(View.VISIBLE);
			holder.selfPhotoPoint.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
		} else {// 不显示
			holder.selfPhotoPoint.setVisibility(View.GONE);
		}
		//Vip、Gold等级标识
		if(!StrUtil.isBlankOrNull(info.getVip_level())&&!info.getVip_level().equals("0") 
				&& this.vipImages != null && this.vipImages.get(info.getVip_level()) != null 
				&& !StrUtil.isBlankOrNull(this.vipImages.get(info.getVip_level()).getImg_list())){//显示vip等级标识
			// Reached only when the level is non-blank, not "0", and has an entry with a non-blank
			// image URL. For example, level "3" with no entry in vipImages takes the else branch
			// and hides the icon.
			holder.vipIcon.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(this.vipImages.get(info.getVip_level()).getImg_list(), holder.vipIcon, AppConstants.squareHeaderOptions);
			holder.nameView.setTextColor(Color.WHITE);
		}else{
			holder.vipIcon.setImageBitmap(null);
			holder.vipIcon.setVisibility(View.GONE);
			holder.nameView.setTextColor(Color.WHITE);
		}

		// Gold, purple and red follow one pattern: a non-blank value other than "0" shows the icon
		// and lets ImageHelper.showVipImage pick its image from the named group. Otherwise the
		// bitmap is cleared and the icon is hidden.
		if(!StrUtil.isBlankOrNull(info.getPrivilege_gold())&&!"0".equals(info.getPrivilege_gold())){//显示gold标识
			holder.goldIcon.setVisibility(View.VISIBLE);
			ImageHelper.showVipImage(holder.goldIcon, info.getPrivilege_gold(), "gold", this.vipImageGroups,"0");
			holder.nameView.setTextColor(Color.WHITE);
		}else{
			holder.goldIcon.setImageBitmap(null);
			holder.goldIcon.setVisibility(View.GONE);
			holder.nameView.setTextColor(Color.WHITE);
		}

		if(!StrUtil.isBlankOrNull(info.getPrivilege_purple())&&!"0".equals(info.getPrivilege_purple())){//显示purple标识
			holder.purpleIcon.setVisibility(View.VISIBLE);
			ImageHelper.showVipImage(holder.purpleIcon, info.getPrivilege_purple(), "purple", this.vipImageGroups,"0");
			holder.nameView.setTextColor(Color.WHITE);
		}else{
			holder.purpleIcon.setImageBitmap(null);
			holder.purpleIcon.setVisibility(View.GONE);
			holder.nameView.setTextColor(Color.WHITE);
		}

		if(!StrUtil.isBlankOrNull(info.getPrivilege_red())&&!"0".equals(info.getPrivilege_red())){//显示red标识
			holder.redIcon.setVisibility(View.VISIBLE);
			ImageHelper.showVipImage(holder.redIcon, info.getPrivilege_red(), "red", this.vipImageGroups,"0");
			holder.nameView.setTextColor(Color.WHITE);
		}else{
			holder.redIcon.setImageBitmap(null);
			holder.redIcon.setVisibility(View.GONE);
			holder.nameView.setTextColor(Color.WHITE);
		}

		//获取勋章ID
		if(medalImages!=null&&medalImages.size()>0&&info.getMedal_id()!=null&&info.getMedal_id().size()>0){
			// If the first id has no entry, the URL is null and the loader shows what
			// squareHeaderOptions gives for an empty URI.
			String medalImageUrl = this.medalImages.get(info.getMedal_id().get(0));
			holder.medalIcon.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(medalImageUrl, holder.medalIcon, AppConstants.squareHeaderOptions);
		}else{
			holder.medalIcon.setVisibility(View.GONE);
			holder.medalIcon.setImageBitmap(null);
		}
		//noble
		if(StrUtil.isNotBlankOrNull(info.getNobility_level())){
			// nobleIcon was made visible at the start of binding, so here only a blank level hides
			// it; showIcon below can still hide it.
			ImageHelper.showNobilityIcon(holder.nobleIcon,info.getNobility_level());
		}else{
			holder.nobleIcon.setVisibility(View.GONE);
		}

		
		if (!StrUtil.isBlankOrNull(info.getNickname())) {
			holder.nameView.setText(info.getNickname());
		}else{
			holder.nameView.setText("");
		}
		
		if (!StrUtil.isBlankOrNull(info.getAge())) {
			holder.ageView.setText(info.getAge());
		}else{
			holder.ageView.setText("");
		}
		
		if (!StrUtil.isBlankOrNull(info.getGender())) {
			// "1" and "2" pick the small male and female icons, while "3" or a blank value clears
			// the background. Any other value keeps the background the recycled cell had.
			if(info.getGender().equals("3")){
				holder.genderLayout.setBackgroundDrawable(null);
			}else if(info.getGender().equals("1")){
				holder.genderLayout.setBackgroundResource(R.drawable.ms_male_icon_small);
			}else if(info.getGender().equals("2")){
				holder.genderLayout.setBackgroundResource(R.drawable.ms_female_icon_small);
			}
		}else{
			holder.genderLayout.setBackgroundDrawable(null);
		}
		AppHelper.setContextTextColor(this.context,R.color.text_color,holder.nameView);

		// With d = dpToPx(2), the width is screenWidth/2 − d and the height is 4 dp more. For
		// example, screenWidth 1080, d = 6 and dpToPx(4) = 12 give 534 by 546; screenWidth/2 is
		// integer division, so 1081 also gives 540.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ApplicationBase.screenWidth/2 - DeviceUtils.dpToPx(context, 2.0F), ApplicationBase.screenWidth/2 - DeviceUtils.dpToPx(context, 2.0F)  + DeviceUtils.dpToPx(context, 4.0F));
		holder.picLayout.setLayoutParams(layoutParams);

        if (!StrUtil.isBlankOrNull(info.getAvatar())) {
        	ImageLoader.getInstance().displayImage(info.getAvatar(),holder.iconImage, AppConstants.squareOptions);
        } else {
        	// A blank avatar clears the image and sets the background; no load is started.
        	ImageLoader.getInstance().cancelDisplayTask(holder.iconImage);
        	holder.iconImage.setImageBitmap(null);
        	holder.iconImage.setBackgroundResource(R.drawable.ms_common_def_header_square);
        }		

        
        // Both values non-blank show them joined by "|", for example "5 min|1.2km". If only one is
        // blank, the old text stays but the view remains hidden from the reset above.
        if (!StrUtil.isBlankOrNull(info.getLastlogin()) && !StrUtil.isBlankOrNull(info.getDistance())){
        	holder.distanceView.setText(info.getLastlogin() + "|" + info.getDistance());
        	holder.distanceView.setVisibility(View.VISIBLE);
        }else if(StrUtil.isBlankOrNull(info.getLastlogin()) && StrUtil.isBlankOrNull(info.getDistance())){
        	holder.distanceView.setText("");
        }
        // In mode 1, isnew "1" swaps the distance for the live tag and tints the signature.
        // Otherwise a positive isliveing hides the distance and only "1" also shows the tag; for
        // example, "2" hides the distance with no tag. A non-blank isliveing must parse as an
        // integer, or parseInt throws.
        if(this.listMode ==1){
    		if (!StrUtil.isBlankOrNull(info.getIsnew()) && "1".equals(info.getIsnew()) ){
    			holder.distanceView.setVisibility(View.GONE);
    			holder.livingTag.setVisibility(View.VISIBLE);
    			holder.signView.setTextColor(ResourceUtil.getColorFromApp(R.color.nearbu_liveing_sign_textcolor));
    		}
        }else{
    		if (!StrUtil.isBlankOrNull(info.getIsliveing()) && Integer.parseInt(info.getIsliveing()) > 0){
    			holder.distanceView.setVisibility(View.GONE);
    			if ("1".equals(info.getIsliveing())){
    				holder.livingTag.setVisibility(View.VISIBLE);
    				holder.signView.setTextColor(ResourceUtil.getColorFromApp(R.color.nearbu_liveing_sign_textcolor));
            	}
    		}
        }
		
		holder.signView.setText(StrUtil.isBlankOrNull(info.getSigntext()) ? "" : info.getSigntext());
		// A blank icon is still passed as an empty URI, so the loader replaces the recycled cell's
		// old image instead of keeping it.
		ImageLoader.getInstance().displayImage(StrUtil.isBlankOrNull(info.getLeftbottom_icon()) ? "" : info.getLeftbottom_icon(),holder.wealthCharmIcon,AppConstants.bitmapOptions);
		
         if (!StrUtil.isBlankOrNull(info.getSignsound())){
             // 语音签名时长
             String seekWidth2 = info.getSignsoundtime();
			 // The seconds label formats signsoundtime through format_audio_sign_text.
			 holder.secondsView.setText(context.getString(R.string.format_audio_sign_text,seekWidth2));
			 holder.playLayout.setVisibility(View.VISIBLE);
         }else{
             holder.playLayout.setVisibility(View.GONE);
         }
		
        
        // A new AnimationDrawable is fetched and started as a looping background on every bind of
        // the playing cell.
        if(this.selectedPosition != -1)
        {
            if(this.selectedPosition == position){
                if(playing){
                    //设置StopAnim的可见，PlayIcon隐藏
                	holder.playIcon.setVisibility(View.GONE);
                	holder.playAnimIcon.setVisibility(View.VISIBLE);
                	AnimationDrawable anim =  (AnimationDrawable)ApplicationBase.instance.getResources().getDrawable(R.drawable.grid_signsound_play);
                    anim.setOneShot(false);
                    holder.playAnimIcon.setBackgroundDrawable( anim);
                    anim.start();
                }else{
                	holder.playIcon.setVisibility(View.VISIBLE);
                	holder.playAnimIcon.setVisibility(View.GONE);
                }
            }else{
            	holder.playIcon.setVisibility(View.VISIBLE);
            	holder.playAnimIcon.setVisibility(View.GONE);
            }
        }
        // Applied last, so these switches win over the medal and nobility logic above.
        if(showIcon != null) {
			if(showIcon.getMingren() == 0) {
				holder.medalIcon.setVisibility(View.GONE);
			}
			if(showIcon.getNobility() == 0) {
				holder.nobleIcon.setVisibility(View.GONE);
			}
		}
		return view;
	}

	/**
	 * 设置序列
	 * @param users
	 */
	public void setUsers(LinkedList<UserBaseInfo> users) {
		// Replaces only the list reference, so the caller must call notifyDataSetChanged for the
		// grid to redraw.
		this.users = users;
	}

    /**
     * Play Button Click event Listener
     */
    private View.OnClickListener clickListener = new PlayClickListener(this);


}
