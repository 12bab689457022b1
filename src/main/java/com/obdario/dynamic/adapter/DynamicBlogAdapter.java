/*
 * Binds a list of BlogEntity posts to recycled list rows, filling each row's pictures, video and
 * voice indicators, user badges, counts and upload state. The constructor loads the VIP and medal
 * image maps through ServerResponseParser and builds the image loader options that getView later
 * passes to ImageLoader. getView reads the public playback and download fields (playingPosition,
 * soundPlaying, loadingPosition, downloadProgress), so code that changes them must have the list
 * redraw before rows show the change. Every clickable child gets one shared BlogClickListener,
 * plus its row position in a tag keyed by that child's view id.
 */
package com.obdario.dynamic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.helper.AppHelper;
import app.dimen.DensityUtil;

import com.jalreren.R;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.ImageHelper;
import com.obdario.common.util.ResourceUtil;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.control.init.ApplicationBase;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.dynamic.circle.MultiImageView;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.more.entity.VipImage;
import com.obdario.html.HttpHelper.HttpResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicBlogAdapter extends BaseAdapter {
    
	private Context context;
	/**
	 * The constructor replaces this with the caller's own list object, so the caller and the
	 * adapter see the same additions and removals; getCount and getView assume it is not null.
	 */
	private List<BlogEntity> blogs = new ArrayList<BlogEntity>(); 
	ActionCallback actionListener;
	
	/**
	 * Points at the most recently constructed adapter; each constructor call overwrites it.
	 */
	public  static DynamicBlogAdapter instance = null;
	/**
	 * Only 0 and 1 are checked: 1 allows the delete button on the user's own posts, and 0 picks
	 * the main-list name colour.
	 */
	private int listMode = 0;
	public int playingPosition=-1;	// 正在播放位置, -1为未在播放
	public int loadingPosition=-1;	// 正在下载视频位置, -1为未在下载视频
	/**
	 * Percent drawn on the video progress ring of the row at loadingPosition; getView only applies
	 * values from 0 to 100.
	 */
	public int downloadProgress=0;
	public int selectedPosition = -1;
	public Boolean soundPlaying = false; // 标记是否已点击播放动态语音
	/**
	 * Keyed by the VIP level text; an entry is used only when its list image URL is not empty.
	 */
	private Map<String, VipImage> vipImages = null;
	/**
	 * Maps a medal id to its icon URL; only a post's first medal id is ever looked up.
	 */
	private Map<String, String> medalImages = null;
	
	private DisplayImageOptions medalImageOptions = null;
	private DisplayImageOptions avatarImageOptions = null;
	
	public DynamicBlogAdapter(Context  context, List<BlogEntity> blogs, ActionCallback actionListener, int listMode) {
	
		this.blogs = blogs;
		this.context = context;
		this.actionListener = actionListener;
		this.listMode = listMode;
		soundPlaying = false;
		
		ServerResponseParser parser = new ServerResponseParser();
		this.vipImages = parser.getVipImages();
		parser.getPrivImages();
		this.medalImages = parser.getMedalIcons();
		
		// Medal icons use the square placeholder while loading and on failure, are cached on disk,
		// and are scaled exactly to the view.
		this.medalImageOptions = AppHelper.applyBitmapOptions(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565,
		                                                      R.drawable.ms_common_def_square_rightangle,
		                                                      R.drawable.ms_common_def_square_rightangle, true)
		                                  .cacheOnDisk(true)
		                                  .imageScaleType(ImageScaleType.EXACTLY)
		                                  .build();
		AppHelper.applyBitmapConfig(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, true, true)
		         .imageScaleType(ImageScaleType.EXACTLY)
		         .build();
		// Avatar options add a rounded-corner displayer whose 5 dp radius is converted to pixels
		// with the application's display density.
		this.avatarImageOptions = AppHelper.applyDefaultOptions(AppHelper.applyBitmapOptions(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565,
		                                                      R.drawable.ms_common_def_header_square,
		                                                      R.drawable.ms_common_def_header_square, true)
		                                  .cacheOnDisk(true))
		                                  .imageScaleType(ImageScaleType.EXACTLY)
		                                  .displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(ApplicationBase.instance, 5.0F)))
		                                  .build();
		AppHelper.applyBitmapConfig(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, true, true)
		         .imageScaleType(ImageScaleType.EXACTLY)
		         .bitmapConfig(Bitmap.Config.RGB_565)
		         .showImageOnLoading(R.color.fulltransparent)
		         .showImageOnFail(R.drawable.ms_vehicle_icon)
		         .build();
		// Assigned as the last step, so instance refers to an adapter whose fields are already
		// set.
		instance = this;
	}
	
	/**
	 * Linear scan that returns the first blog whose id equals the argument, or null when the list
	 * is null, empty or has no match; each blog's getId must be non-null because equals is called
	 * on it.
	 */
	public BlogEntity findBlogById(String id){
		if(blogs != null && blogs.size() > 0){
			for(BlogEntity blog : blogs){
				if(blog.getId().equals(id)){
					return blog;
				}
			}
			
		}
		return null;
	}
	@Override
	public int getCount() {
		return blogs.size();
	}
 
	/**
	 * Throws IndexOutOfBoundsException for a position outside 0 to getCount()-1, as getItem does.
	 */
	public BlogEntity getBlog(int position) {
		return blogs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so a given post's id shifts when an item before it is removed.
		return position;
	}
	/**
	 * Reuses the ViewHolder stored on a recycled row, or inflates the row and looks up its
	 * children once. Because rows are recycled, most views are set in both branches of their
	 * check, so values from the previously bound post are replaced.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the list's layout params are not applied to the row
			// root.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_dynamic_myblog_item, null);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
			holder.imagesView = (MultiImageView) convertView.findViewById(R.id.dynamic_multiImagView);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_icon_image);
            holder.nameView = (TextView) convertView.findViewById(R.id.user_name);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.tv_dynamic_des);
            holder.verifyView = (ImageView) convertView.findViewById(R.id.yourself_photo_point);
            holder.vipView = (ImageView) convertView.findViewById(R.id.user_vip);
            holder.goldPrivilegeView = (ImageView) convertView.findViewById(R.id.user_privilege_gold);
            holder.purplePrivilegeView = (ImageView) convertView.findViewById(R.id.user_privilege_purple);
            holder.redPrivilegeView = (ImageView) convertView.findViewById(R.id.user_privilege_red);
            holder.nobleView = (ImageView) convertView.findViewById(R.id.user_noble);
            holder.medalView = (ImageView) convertView.findViewById(R.id.user_medal);
            holder.genderLayout = (RelativeLayout) convertView.findViewById(R.id.ll_user_sex);
            holder.ageView = (TextView) convertView.findViewById(R.id.tv_user_age);
            holder.publicTimeView = (TextView) convertView.findViewById(R.id.tv_publictime);
            holder.signSoundLayout = (RelativeLayout) convertView.findViewById(R.id.rl_user_signsound);
            
            holder.signSoundAnim = (ImageView) convertView.findViewById(R.id.iv_user_signsound_anim);
            holder.videoIcon = (ImageView)  convertView.findViewById(R.id.iv_dynamic_vidoe);
            holder.videoProgress = (CircleTextProgressbar) convertView.findViewById(R.id.layout_video_down_process);
            
            holder.signSoundIcon = (ImageView) convertView.findViewById(R.id.iv_user_signsound);
            holder.soundTimeView = (TextView) convertView.findViewById(R.id.tv_soundTime);
            
            holder.commentsView = (TextView) convertView.findViewById(R.id.tv_comments);
            holder.deleteView = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.retryView = (TextView) convertView.findViewById(R.id.img_blog_try);
            
            holder.praiseCountView=(TextView) convertView.findViewById(R.id.tv_blog_gift);
            holder.likeView = (ImageView) convertView.findViewById(R.id.tv_blog_love);
            holder.sharesView = (TextView) convertView.findViewById(R.id.tv_shares);
            
            holder.sendGiftLayout = (RelativeLayout)convertView.findViewById(R.id.layout_blog_send_gift);
            holder.shareLayout = (RelativeLayout)convertView.findViewById(R.id.layout_blog_share);
            holder.commentLayout = (RelativeLayout)convertView.findViewById(R.id.layout_blog_comment);
            
			// The holder uses the root view's plain tag; children use keyed tags and their own
			// plain tags, so these do not collide.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Cleared before the asynchronous avatar load, so a recycled row does not show the
		// previous user's picture in the meantime.
		holder.avatarView.setImageBitmap(null);
		final BlogEntity module = blogs.get(position);
		if(module!=null)
		{
			// A post counts as video when its video URL is neither null nor the literal text null;
			// this flag drives the play icon, the progress ring and the image click listener.
			boolean isVideo = TextParseUtil.isNotNullOrLiteralNull(module.getVideo_url());
			if (module.getPictures() != null && module.getPictures().size() > 0) {
				
				holder.imagesView.setType(0);
				holder.imagesView.setVisibility(View.VISIBLE);
				holder.imagesView.setPublicTime(module.getPublictime());
				holder.videoIcon.setVisibility(View.VISIBLE);
				
				// Only a single picture is given an explicit size; with several pictures,
				// setPicSize(null) is passed instead.
				if (module.getPictures().size() == 1) {
					// A zero width or height is replaced by a square of screenWidth minus 300,
					// written back into the post so later binds skip this step. For example, a
					// screen width of 1080 gives 780 by 780.
					if("0".equals(module.getPicture_size().getHeight()) || "0".equals(module.getPicture_size().getWidth())){
						int cropWidth = ApplicationBase.screenWidth - 300;
						module.getPicture_size().setWidth(cropWidth + "");
						module.getPicture_size().setHeight(cropWidth + "");
					}
					// For a single-picture video, the play icon shows only when the parsed width
					// is positive; for non-video posts it is hidden.
					if (isVideo){
						if (TextParseUtil.parseIntQuiet(module.getPicture_size().getWidth()) > 0){
							holder.videoIcon.setVisibility(View.VISIBLE);
						}else{
							holder.videoIcon.setVisibility(View.GONE);
						}
					}else{
						holder.videoIcon.setVisibility(View.GONE);
					}
	                holder.imagesView.setPicSize(module.getPicture_size());
				}else{
					holder.imagesView.setPicSize(null);
				}
				holder.imagesView.setList(module.getPictures());
				// A new listener is created on each bind and captures this post and its video
				// flag, so taps on a recycled row act on the post now shown.
				holder.imagesView.setOnItemClickListener(new ImageItemClickListener(this, module, isVideo));
			}else{
				holder.imagesView.setVisibility(View.GONE);
				holder.videoIcon.setVisibility(View.GONE);
			}
            
			/*
			 * 列表模式为1、不在上传中并且UserId与全局用户相等(是自己的),则显示删除按钮
			 */
			if (listMode == 1 && module.getIsUploadSuccess() != 1 && AppHelper.isCurrentUserOfGlobal(module.getUserid())) {
				holder.deleteView.setVisibility(View.VISIBLE);
			} else {
				holder.deleteView.setVisibility(View.GONE);
			}	
			
			if (!TextParseUtil.isNullOrLiteralNull(module.getDescription())){
				holder.descriptionView.setText(module.getDescription());
				holder.descriptionView.setVisibility(View.VISIBLE);
			}else{
				holder.descriptionView.setVisibility(View.GONE);
			}
			
			// With an avatar URL, the background placeholder is removed and the loader's
			// placeholder is used; without one, the default header drawable is set as the
			// background.
			if (!TextParseUtil.isNullOrLiteralNull(module.getAvatar())){
				holder.avatarView.setBackgroundDrawable(null);
				ImageLoader.getInstance().displayImage(module.getAvatar(), holder.avatarView, avatarImageOptions);
			}else{
				holder.avatarView.setBackgroundResource(R.drawable.ms_common_def_header_square);
			}
			//是否为视频动态
			if (isVideo){
				//视频正在下载中
				if (this.loadingPosition == position) {
					// Only a progress value from 0 to 100 shows the ring and hides the play icon;
					// other rows hide the ring and show the icon.
					if (downloadProgress >= 0 && downloadProgress <= 100){
						holder.videoProgress.setProgress(downloadProgress);
						holder.videoProgress.setVisibility(View.VISIBLE);
						holder.videoIcon.setVisibility(View.GONE);
					}
				}else{
					holder.videoProgress.setVisibility(View.GONE);
					holder.videoIcon.setVisibility(View.VISIBLE);
				}
			}else{
				holder.videoProgress.setVisibility(View.GONE);
				holder.videoIcon.setVisibility(View.GONE);
			}
			// The voice animation runs only in the row whose position equals playingPosition while
			// soundPlaying is true; every other row shows the static icon and drops any animation
			// background.
			if (playingPosition != -1)
            {
				
				if(soundPlaying && playingPosition == position){
					
					holder.signSoundIcon.setVisibility(View.GONE);
					holder.signSoundAnim.setVisibility(View.VISIBLE);
					// An AnimationDrawable is loaded from resources on each bind and set to loop
					// rather than play once.
					AnimationDrawable animationDrawable = (AnimationDrawable) ApplicationBase.instance.getResources().getDrawable(
							R.drawable.list_dynamic_sound_play2);
					animationDrawable.setOneShot(false);
					holder.signSoundAnim.setBackgroundDrawable(animationDrawable);
					/*
					 * 开始动画
					 */
					animationDrawable.start();
					
				}else{
					holder.signSoundIcon.setVisibility(View.VISIBLE);
					holder.signSoundAnim.setBackgroundDrawable(null);
					holder.signSoundAnim.setVisibility(View.GONE);
				}
			}else{
				holder.signSoundIcon.setVisibility(View.VISIBLE);
				holder.signSoundAnim.setBackgroundDrawable(null);
				holder.signSoundAnim.setVisibility(View.GONE);
			}
			// Sets the base name colour. The nobility check below sets it again: black in its else
			// branch, or through ImageHelper.setNameColor in its if branch. Any VIP or privilege
			// level after that switches it to the default text colour.
			if (listMode == 0) {
				holder.nameView.setTextColor(ResourceUtil.getColor2(R.color.name_main_list_selector));
			}else{
				holder.nameView.setTextColor(ResourceUtil.getColor2(R.color.list_nickname_color));
			}
			if (!TextParseUtil.isNullOrLiteralNull(module.getNobility_level()) && !module.getNobility_level().equals("0")) {
				holder.nobleView.setVisibility(View.VISIBLE);
				ImageHelper.showNobilityIcon(holder.nobleView, module.getNobility_level());
				
				ImageHelper.setNameColor("#000000", holder.nameView, module.getNobility_level());
			} else {
				holder.nobleView.setVisibility(View.GONE);
				holder.nameView.setTextColor(Color.parseColor("#000000"));
			}
			// Each count shows the server text when it is present and not "0"; otherwise the label
			// 评论 (comment), 赞 (like) or 转发 (forward) is shown.
			if (!TextParseUtil.isNullOrLiteralNull(module.getComments()) && !module.getComments().equals("0")) {
				holder.commentsView.setText(module.getComments() );
			}
			else{
				holder.commentsView.setText("评论");
			}
			
			if (!TextParseUtil.isNullOrLiteralNull(module.getPraises()) && !module.getPraises().equals("0")) {
				holder.praiseCountView.setText(module.getPraises());
			}else{
				holder.praiseCountView.setText("赞" );
			}
			if (!TextParseUtil.isNullOrLiteralNull(module.getShares()) && !module.getShares().equals("0")) {
				holder.sharesView.setText(module.getShares());
			}else{
				holder.sharesView.setText("转发" );
			}
			
			// is_praise must be non-null. "1" shows the pressed like icon, and any other value
			// shows the normal icon.
			if (module.getIs_praise().equals("1")) {
				holder.likeView.setBackgroundResource(R.drawable.ms_dynamic_like_icon__pressed);
			} else {
				holder.likeView.setBackgroundResource(R.drawable.ms_dynamic_like_icon_n);
			}
			
			// privCount counts badges next to the name: verification, VIP, and the gold, purple
			// and red privileges. It ranges from 0 to 5 and later limits the name width.
			int privCount = 0;
			// avatar_verify must be non-null; only "1" shows the verification mark and counts it.
			if (module.getAvatar_verify().equals("1")) {
				holder.verifyView.setVisibility(View.VISIBLE);
				holder.verifyView.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
				privCount++;
			}else{
				holder.verifyView.setVisibility(View.GONE);
			}
			// The VIP badge needs a non-zero level, a loaded map, an entry for that level and a
			// non-empty image URL; if any check fails, the view is cleared and hidden.
			if (!TextParseUtil.isNullOrLiteralNull(module.getVip_level()) && !module.getVip_level().equals("0") && this.vipImages != null
					&& this.vipImages.get(module.getVip_level()) != null && !TextParseUtil.isNullOrLiteralNull(this.vipImages.get(module.getVip_level()).getImg_list())) {
				holder.vipView.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(this.vipImages.get(module.getVip_level()).getImg_list(), holder.vipView);
				holder.nameView.setTextColor(ResourceUtil.getColor2(R.color.default_textcolor));
				privCount++;
			}else{
				holder.vipView.setImageBitmap(null);
				holder.vipView.setVisibility(View.GONE);	
			}
			// A non-zero gold, purple or red privilege level adds one to privCount and switches
			// the name to the default text colour.
			if (!TextParseUtil.isNullOrLiteralNull(module.getPrivilege_gold_level()) && !module.getPrivilege_gold_level().equals("0") ) {
				holder.goldPrivilegeView.setVisibility(View.GONE);
				holder.nameView.setTextColor(ResourceUtil.getColor2(R.color.default_textcolor));
				privCount++;
			}else{
				holder.goldPrivilegeView.setImageBitmap(null);
				holder.goldPrivilegeView.setVisibility(View.GONE);	
			}
			
			if (!TextParseUtil.isNullOrLiteralNull(module.getPrivilege_purple_level()) && !module.getPrivilege_purple_level().equals("0") ) {
				holder.purplePrivilegeView.setVisibility(View.GONE);
				holder.nameView.setTextColor(ResourceUtil.getColor2(R.color.default_textcolor));
				privCount++;
			}else{
				holder.purplePrivilegeView.setImageBitmap(null);
				holder.purplePrivilegeView.setVisibility(View.GONE);	
			}
			
			if (!TextParseUtil.isNullOrLiteralNull(module.getPrivilege_red_level()) && !module.getPrivilege_red_level().equals("0") ) {
				holder.redPrivilegeView.setVisibility(View.GONE);
				holder.nameView.setTextColor(ResourceUtil.getColor2(R.color.default_textcolor));
				privCount++;
			}else{
				holder.redPrivilegeView.setImageBitmap(null);
				holder.redPrivilegeView.setVisibility(View.GONE);	
			}
			
			if (!TextParseUtil.isNullOrLiteralNull(module.getNickname())){
				
				// More badges leave less room for the name. 0 to 3 badges allow 10 ems, exactly 4
				// allow 8, and 5 allow 7.
				if (privCount == 4) {
				    holder.nameView.setMaxEms(8);
				} else if (privCount > 4) {
				    holder.nameView.setMaxEms(7);
				} else {
				    holder.nameView.setMaxEms(10);
				}
				holder.nameView.setText(module.getNickname());
			}else{
				holder.nameView.setText("");
			}
			
			
			//设置勋章显示
			if ((medalImages != null && medalImages.size() > 0) && module.getMedal_id() != null && module.getMedal_id().size() > 0) {
				String medal_url = this.medalImages.get(module.getMedal_id().get(0));
				holder.medalView.setVisibility(View.VISIBLE);
		        ImageLoader.getInstance().displayImage(medal_url, holder.medalView, medalImageOptions);
			} else {
				holder.medalView.setVisibility(View.GONE);
				holder.medalView.setImageBitmap(null);
			}
			
			// Gender codes: "1" sets the male icon, "2" the female icon, and "3" or an empty value
			// clears the background.
			if (!TextParseUtil.isNullOrLiteralNull(module.getGender())){
				if (module.getGender().equals("3")){
					holder.genderLayout.setBackgroundDrawable(null);
				}else if(module.getGender().equals("1")){
					holder.genderLayout.setBackgroundResource(R.drawable.ms_male_icon_small);
				}else if(module.getGender().equals("2")){
					holder.genderLayout.setBackgroundResource(R.drawable.ms_female_icon_small);
				}
			}else{
				holder.genderLayout.setBackgroundDrawable(null);
			}
			if (!TextParseUtil.isNullOrLiteralNull(module.getAge())){
				holder.ageView.setText(module.getAge());
			}else{
				holder.ageView.setText("");
			}
			if (!TextParseUtil.isNullOrLiteralNull(module.getDateline())){
				holder.publicTimeView.setText(module.getDateline());
				holder.publicTimeView.setVisibility(View.VISIBLE);
			}else{
				holder.publicTimeView.setVisibility(View.GONE);
			}
			String time="";
			int minute=0;
			int second=0;
			// soundtime must be whole seconds as decimal text, or Integer.parseInt throws. Under a
			// minute shows seconds only, so "45" gives 45''. "75" gives minute 1 and second 15,
			// shown as 1'15''.
			if (!TextParseUtil.isNullOrLiteralNull(module.getSoundtime())){
				time=module.getSoundtime();
				minute=Integer.parseInt(time)/60;
				if(minute==0){
					holder.soundTimeView.setText(time + "''");
				}else{
					second=Integer.parseInt(time)%60;
					holder.soundTimeView.setText(minute+"'"+second+"''");
				}
				holder.soundTimeView.setVisibility(View.VISIBLE);
				
			}else{
				holder.soundTimeView.setVisibility(View.GONE);
			}
			// The voice button appears for a post with a sound URL, or for a post whose upload
			// state is not 0 and that still has a local sound path.
			if (TextParseUtil.isNotNullOrLiteralNull(module.getSound())) {
				
				holder.signSoundLayout.setTag(R.id.rl_user_signsound, position);
				holder.signSoundLayout.setOnClickListener(itemClickListener);
				holder.signSoundLayout.setVisibility(View.VISIBLE);

			}else if(module.getIsUploadSuccess() != 0 && TextParseUtil.isNotNullOrLiteralNull(module.getSoundPath())){

				holder.signSoundLayout.setTag(R.id.rl_user_signsound, position);
				holder.signSoundLayout.setOnClickListener(itemClickListener);
				holder.signSoundLayout.setVisibility(View.VISIBLE);
			}else{
				holder.signSoundLayout.setVisibility(View.GONE);
			}
			// Each clickable child stores the row position under a key equal to its own view id,
			// so the shared itemClickListener can tell both the post and the control that was
			// tapped.
			holder.itemLayout.setTag(R.id.item_layout, position);
			holder.itemLayout.setOnClickListener(itemClickListener);
			
			holder.nameView.setTag(R.id.user_name, position);
			holder.nameView.setOnClickListener(itemClickListener);
			holder.avatarView.setTag(R.id.iv_icon_image, position);
			holder.avatarView.setOnClickListener(itemClickListener);
			
			holder.sendGiftLayout.setTag(R.id.layout_blog_send_gift, position);
			// The like icon view is also stored as the plain tag of the gift layout, the like icon
			// itself and the praise count, so a handler reached from any of the three can get that
			// icon.
			holder.sendGiftLayout.setTag( holder.likeView);
			holder.sendGiftLayout.setOnClickListener(itemClickListener);
			
			holder.likeView.setTag(R.id.tv_blog_love, position);
			holder.likeView.setTag(holder.likeView );
			holder.likeView.setOnClickListener(itemClickListener);
			
			holder.praiseCountView.setTag(R.id.tv_blog_gift, position);
			holder.praiseCountView.setTag( holder.likeView);
			holder.praiseCountView.setOnClickListener(itemClickListener);
			
			holder.shareLayout.setTag(R.id.layout_blog_share, position);
			holder.shareLayout.setOnClickListener(itemClickListener);
			
			holder.commentLayout.setTag(R.id.layout_blog_comment, position);
			holder.commentLayout.setOnClickListener(itemClickListener);
			
			holder.deleteView.setTag(R.id.tv_delete, position);
			holder.deleteView.setOnClickListener(itemClickListener);
			// Upload state: 0 hides the retry text; 1 shows 上传中 (uploading) and is not clickable;
			// any other value shows 重发 (resend), is clickable and carries its position tag.
			if(module.getIsUploadSuccess() == 0){
                holder.retryView.setVisibility(View.GONE);
            }else if(module.getIsUploadSuccess() == 1){
            	holder.retryView.setText("上传中");
            	holder.retryView.setClickable(false);
            	holder.retryView.setVisibility(View.VISIBLE);
            }else{
            	holder.retryView.setVisibility(View.VISIBLE);
            	holder.retryView.setText("重发");
            	holder.retryView.setClickable(true);
            	holder.retryView.setTag(R.id.img_blog_try, position);
            	holder.retryView.setOnClickListener(itemClickListener);
            }
			
			
		}
		return convertView;
	}
	
	/**
	 * Caches a row's child views so findViewById runs only when a row is first inflated.
	 */
	public class ViewHolder {
		public LinearLayout itemLayout;
		public MultiImageView imagesView;
		public ImageView avatarView;
		public TextView nameView;
		public TextView deleteView;
		public TextView retryView;
		public TextView descriptionView;
		public ImageView verifyView;
		public ImageView vipView;
		public ImageView goldPrivilegeView;
		public ImageView purplePrivilegeView;
		public ImageView redPrivilegeView;
		public ImageView nobleView;
		public ImageView medalView;
		public RelativeLayout genderLayout;
		public TextView ageView;
		public TextView publicTimeView;
		public TextView soundTimeView;
		public TextView commentsView;
		public TextView praiseCountView;
		public TextView sharesView;
		public ImageView likeView;
		public RelativeLayout sendGiftLayout;
		public RelativeLayout shareLayout;
		public RelativeLayout commentLayout;
		private RelativeLayout signSoundLayout;
		public ImageView signSoundIcon;
		public ImageView signSoundAnim;
		public ImageView videoIcon;
		private CircleTextProgressbar videoProgress = null;
	}
	/**
	 * A single BlogClickListener built with this adapter is shared by all rows and children. Field
	 * initialisers run before the constructor body, so getView never finds it null.
	 */
	private View.OnClickListener itemClickListener = new BlogClickListener(this);
	
	/**
	 * Background request for a post's share text. params must be three strings: the first is
	 * parsed as a long id, and all three go to ServerApi.praisePhotoType. It returns the share
	 * field when the call succeeds with HTTP 200 and errno 0, and otherwise the empty string; a
	 * caught JSONException also yields it.
	 */
	class ShareFetchTask extends AsyncTaskBase
	{
		private String shareContent = "";
		ShareFetchTask(ImageItemClickListener listener) {
		}

		@Override
		protected Object doInBackground(Object... params) throws JSONException
		{
			// The cast needs a real String[] from the caller; an Object[] that merely holds
			// strings fails with ClassCastException.
			String[] params_input = (String[]) params;

			HttpResult httpResult = com.obdario.html.ServerApi.praisePhotoType(Long.parseLong(params_input[0]), params_input[1], params_input[2]);

			if (httpResult.success && httpResult.code == 200)
			{
				try
				{
					JSONObject jsonObject = new JSONObject(httpResult.body);
					// errno must parse as a JSON int, because any other number type fails the
					// Integer cast, and ClassCastException is not caught below.
					Integer errno = (Integer) jsonObject.get("errno");
					if(errno == 0)
					{
						shareContent = (String) jsonObject.get("share");
						return shareContent;
					}
				}
				catch (JSONException e)
				{
				}
			}
			return shareContent;
		}

	}

	@Override
	public Object getItem(int position)
	{
		// Same lookup as getBlog, returned as Object for the BaseAdapter contract.
		return blogs.get(position);
	}
	
	/**
	 * Removes only the first item whose localid matches; localid must be non-null.
	 */
	public void removeByLocalId(String localid) {
		
		// With no match the list is left unchanged. No observers are notified, so the caller must
		// call notifyDataSetChanged for the rows to update.
		int index = -1;
		for (int i = 0; i < blogs.size(); i++) {
			if(localid.equals(blogs.get(i).getLocalid())){
				index = i;
				break;
			}
		}
		if(index >= 0){
			blogs.remove(index);
		}
	}
}
