/*
 * Binds a LinkedList of UserBaseInfo to rows of a nearby-user list inflated from
 * item_nearby_userinfo. getView inflates a row once and caches its child views in a ViewHolder
 * stored as the row's tag. On every later call it refills those views from the user at that
 * position, so each branch sets both the shown and the hidden state to undo what a recycled row
 * displayed. Callers steer rendering through setListMode, setShowIcon and the public
 * playingPosition and playing fields, and setUserList swaps the backing list. None of these
 * changes is drawn until getView runs again for the affected rows.
 */
package com.obdario.nearby.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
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
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.common.dialog.DialogMenuAdapter;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.ImageHelper;
import com.obdario.common.util.ResourceUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.gsontype.ServerResponseParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import app.dimen.DensityUtil;
import app.helper.AppHelper;

import java.util.LinkedList;
import java.util.Map;

public class NearbyUserAdapter extends BaseAdapter {
    private Context context;
    private DisplayImageOptions avatarOptions = null;
    private DisplayImageOptions medalOptions = null;
    /**
     * Replaced by the constructor argument; the adapter keeps the caller's list by reference, so
     * later edits to that list show up on the next getCount and getView.
     */
    private LinkedList<UserBaseInfo> userList = new LinkedList<UserBaseInfo>();
    /**
     * Compared with each row's position in getView; -1 puts every row in the static icon state.
     */
    public int playingPosition = -1; // 正在播放录音的item的position
    /**
     * Boxed, and getView unboxes it in `if (playing)` whenever playingPosition matches a row, so
     * it must not be set to null.
     */
    public Boolean playing = false; // 录音是否正在播放

    private ShowIcon showIcon;
    /**
     * Any value other than 1 selects the live-status branch in getView.
     */
    private int listMode=0;//为1时显示新用户标识，否则显示直播标识
    ActionCallback listener;
    /**
     * Maps a medal id to an icon URL; when it is null or empty, getView hides every medal icon.
     */
    private Map<String, String> medalIcons = null;
    /**
     * A single instance is shared by every row, so getView attaches the row's user to the accost
     * icon as its tag instead of giving each row its own listener.
     */
    private View.OnClickListener accostClickListener = new AccostClickListener(this);

    /**
     * The parameter named callback is the user list itself. Both image option sets use RGB_565,
     * the same default header drawable arguments, disc caching and EXACTLY scaling. Only avatars
     * get a RoundedBitmapDisplayer, with a 10dp radius converted to pixels.
     */
    public NearbyUserAdapter(Context context, LinkedList<UserBaseInfo> callback, ActionCallback listener) {
        this.context = context;
        this.userList = callback;
        avatarOptions = AppHelper.withDefaultDisplayer(AppHelper.applyBitmapOptions((new DisplayImageOptions.Builder()),
                Bitmap.Config.RGB_565, R.drawable.ms_common_def_header_square, R.drawable.ms_common_def_header_square, true).cacheOnDisc(true))
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(DensityUtil.dp2px(ApplicationBase.instance, 10.0F)))
                .build();
        medalOptions = AppHelper.applyBitmapOptions((new DisplayImageOptions.Builder()),
                Bitmap.Config.RGB_565, R.drawable.ms_common_def_header_square, R.drawable.ms_common_def_header_square, true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        playing = false;
        ServerResponseParser parser = new ServerResponseParser();
        parser.getVipImages();
        parser.getPrivImages();
        this.listener=listener;

        // Read once at construction, so the map used for medals is fixed for the adapter's
        // lifetime.
        medalIcons = parser.getMedalIcons();//勋章
    }

    public void setShowIcon(ShowIcon showIcon){
        this.showIcon=showIcon;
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
        // The position doubles as the id, so an id follows the slot, not the user, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null root, so the layout_ attributes on the XML root view are not
            // applied from a parent here.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_nearby_userinfo, null);
            holder.avatar = (ImageView)convertView.findViewById(R.id.iv_icon_image);
            holder.orderTag = (TextView)convertView.findViewById(R.id.orderTextView);
            holder.nickname = (TextView)convertView.findViewById(R.id.user_name);
            holder.sexLayout = (RelativeLayout)convertView.findViewById(R.id.ll_user_sex);
            holder.age = (TextView)convertView.findViewById(R.id.tv_user_age);

            FrameLayout flSignsound = (FrameLayout) convertView.findViewById(R.id.fl_signsound);
            holder.signSoundIcon = (ImageView) convertView.findViewById(R.id.iv_user_signsound);
            ImageView userGoldcoin = (ImageView) convertView.findViewById(R.id.iv_user_goldcoin);
            holder.signSoundAnim = (ImageView) convertView.findViewById(R.id.iv_user_signsound_anim);

            holder.lastLoginTime = (TextView)convertView.findViewById(R.id.tv_last_logintime);
            holder.lastLoginTimeTop = (TextView)convertView.findViewById(R.id.tv_last_logintime_top);
            holder.itemLayout = (LinearLayout)convertView.findViewById(R.id.item_layout);
            holder.signText = (TextView)convertView.findViewById(R.id.tv_signtext);

            RelativeLayout userLevel = (RelativeLayout)convertView.findViewById(R.id.user_level); // 等级
            ImageView ivLevelLevel = (ImageView)convertView.findViewById(R.id.iv_user_level1); // 等级图片
            ImageView ivLevelVip = (ImageView)convertView.findViewById(R.id.iv_user_level2);
            TextView expView = (TextView)convertView.findViewById(R.id.bottom_line);
            TextView coinText = (TextView)convertView.findViewById(R.id.tv_user_goldcoin);
            holder.signSoundTime = (TextView) convertView.findViewById(R.id.tv_signsound); // 签名录音时长
            holder.certificateIcon = (ImageView) convertView.findViewById(R.id.yourself_photo_point); // 头像认证图标
            holder.medalIcon = (ImageView) convertView.findViewById(R.id.user_medal); // 勋章
            holder.nobleIcon = (ImageView) convertView.findViewById(R.id.user_noble); // 贵族
            holder.remark = (TextView) convertView.findViewById(R.id.tv_job_age); // 备注
            ImageView userGold = (ImageView) convertView.findViewById(R.id.user_gold);
            ImageView userPurple = (ImageView) convertView.findViewById(R.id.user_purple);
            ImageView userRed = (ImageView) convertView.findViewById(R.id.user_red);
            //搭讪按钮
            holder.accostIcon = (ImageView) convertView.findViewById(R.id.iv_accost);
            // Attached only at inflation because the listener does not depend on the position;
            // per-row data travels on the tag set further down.
            holder.accostIcon.setOnClickListener(accostClickListener);
            ImageView userVip = (ImageView) convertView.findViewById(R.id.user_vip);
            holder.signSoundLayout = (RelativeLayout) convertView.findViewById(R.id.rl_user_signsound);

            ColorDrawable normal = new ColorDrawable(Color.WHITE);
            int color = Color.parseColor("#fff444");
            ColorDrawable pressed = new ColorDrawable(color);
            // White normally and the #fff444 colour when pressed; this state drawable is built
            // once per inflated row, not per bind.
            holder.itemLayout.setBackgroundDrawable(DialogMenuAdapter.createStateDrawable(normal, pressed));
            convertView.setTag(holder);

        } else {
            // Recycled row: the cached views still hold the previous user's content until the
            // steps below overwrite them.
            holder = (ViewHolder)convertView.getTag();
        }
        // Cleared first so a recycled row doesn't show the previous avatar while the new one
        // loads.
        holder.avatar.setImageBitmap(null);
        UserBaseInfo ub = userList.get(position);
        // Set before the null check, so a null entry leaves a null tag instead of the previous
        // row's user.
        holder.accostIcon.setTag(ub);
        // For a null entry this whole block is skipped; the sign-sound and playback sections below
        // still run and handle null themselves.
        if (ub != null) {
            // 备注
            holder.remark.setText(ub.getRemark());

            // 头像认证
            if(ub.getAvatar_verify().equals("0")) { // 未认证
                // Only "1" shows the verified badge; "0" and any other value hide it.
                holder.certificateIcon.setVisibility(View.GONE);
            } else if(ub.getAvatar_verify().equals("1")) {
                holder.certificateIcon.setVisibility(View.VISIBLE);
                holder.certificateIcon.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
            } else {
                holder.certificateIcon.setVisibility(View.GONE);
            }

            // 头像
            if (StrUtil.isBlankOrNull(ub.getAvatar())) {
                // A blank URL puts the default header in as a background instead of starting a
                // load.
                holder.avatar.setBackgroundResource(R.drawable.ms_common_def_header_square);
            } else {
                ImageLoader.getInstance().displayImage(ub.getAvatar(), holder.avatar, avatarOptions);
            }

            // In mode 1 the sign text is always black and the tag is the new-user mark; otherwise
            // the tag and text colour follow the live status.
            if (listMode == 1) {
                holder.signText.setTextColor(ResourceUtil.getColorFromApp(R.color.black));
                if (!StrUtil.isBlankOrNull(ub.getIsnew()) && "1".equals(ub.getIsnew())) {

                    holder.orderTag.setVisibility(View.VISIBLE);
                    Bitmap b1 = AppUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.ms_friends_list_new), 0, 0);

                    // b2 is the rounded-rect shape rendered at b1's width and height, so
                    // maskBitmap works on two bitmaps of the same size; b2 then becomes the tag
                    // background. Both bitmaps are rebuilt on every bind that shows the mark.
                    Bitmap b2 = AppUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.shape_bottom_right_top_round_rect), b1.getWidth(), b1.getHeight());

                    AppUtils.maskBitmap(b1, b2);
                    holder.orderTag.setBackgroundDrawable(new BitmapDrawable(context.getResources(), b2));
                } else {
                    holder.orderTag.setVisibility(View.GONE);
                }
            } else {
                // 直播状态
                if(!StrUtil.isBlankOrNull(ub.getIsliveing()) && "1".equals(ub.getIsliveing())) {
                    // Same masking steps as the new-user mark, using the live mark, plus a
                    // distinct sign text colour.
                    holder.orderTag.setVisibility(View.VISIBLE);
                    Bitmap b1 = AppUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.ms_live_list_mark), 0, 0);
                    Bitmap b2 = AppUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.shape_bottom_right_top_round_rect), b1.getWidth(), b1.getHeight());
                    AppUtils.maskBitmap(b1, b2);
                    holder.orderTag.setBackgroundDrawable(new BitmapDrawable(context.getResources(), b2));
                    holder.signText.setTextColor(ResourceUtil.getColorFromApp(R.color.nearbu_liveing_sign_textcolor));
                } else {
                    holder.orderTag.setVisibility(View.GONE);
                    // The colour is reset here because a recycled row may carry the live colour.
                    holder.signText.setTextColor(ResourceUtil.getColorFromApp(R.color.black));
                }
            }
            // 签名
            if (!StrUtil.isBlankOrNull(ub.getSigntext())) {
                holder.signText.setText(ub.getSigntext());
            } else {
                // An empty string is set so that a recycled row loses its old signature.
                holder.signText.setText("");
            }

            // 勋章
            int iconIndex = 0;
            boolean isIcon = medalIcons != null && medalIcons.size() > 0;
            if (isIcon && ub.getMedal_id() != null && ub.getMedal_id().size() > 0 ) {
                // Only the first medal id of the user is looked up and displayed.
                String medalUrl = medalIcons.get(ub.getMedal_id().get(0));
                holder.medalIcon.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(medalUrl, holder.medalIcon, medalOptions);
                iconIndex = 1;
            } else {
                holder.medalIcon.setVisibility(View.GONE);
                // The bitmap is cleared as well as hidden so that a reused row cannot flash the
                // old medal.
                holder.medalIcon.setImageBitmap(null);
            }

            // 贵族
            if(StrUtil.isNotBlankOrNull(ub.getNobility_level()) && !"0".equals(ub.getNobility_level())){
                holder.nobleIcon.setVisibility(View.VISIBLE);
                ImageHelper.showNobilityIcon(holder.nobleIcon,  ub.getNobility_level());
                ImageHelper.setNameColor("#000000", holder.nickname, ub.getNobility_level());
                iconIndex = iconIndex + 1;
            } else {
                holder.nickname.setTextColor(Color.parseColor("#000000"));
                holder.nobleIcon.setVisibility(View.GONE);
            }
            // The count is taken before the showIcon switches at the end of getView, so an icon
            // those switches hide still counts here.
            if(iconIndex == 1){
                holder.lastLoginTimeTop.setVisibility(View.GONE);
                holder.lastLoginTime.setVisibility(View.VISIBLE);
                holder.nickname.setMaxEms(9);
            }else if(iconIndex == 2){
                holder.lastLoginTimeTop.setVisibility(View.GONE);
                holder.lastLoginTime.setVisibility(View.VISIBLE);
                holder.nickname.setMaxEms(7);
            }else{
                holder.lastLoginTimeTop.setVisibility(View.VISIBLE);
                holder.lastLoginTime.setVisibility(View.GONE);
                holder.nickname.setMaxEms(10);
            }
            // 昵称
            if (!StrUtil.isBlankOrNull(ub.getNickname())) {
                holder.nickname.setText(ub.getNickname());
            } else {
                holder.nickname.setText("");
            }

            // 年龄
            if (!StrUtil.isBlankOrNull(ub.getAge())) {
                holder.age.setText(ub.getAge());
            } else {
                holder.age.setText("");
            }

            // 最后登录时间 + 距离
            if(!StrUtil.isBlankOrNull(ub.getLastlogin()) && !StrUtil.isBlankOrNull(ub.getDistance())) {
                // Both time views always get the same text, and only one of them is visible. Login
                // "5min" and distance "1km" give "5min|1km"; if one of the two is blank, only the
                // other is shown, without the separator.
                holder.lastLoginTime.setText(ub.getLastlogin() + "|" + ub.getDistance());
                holder.lastLoginTimeTop.setText(ub.getLastlogin() + "|" + ub.getDistance());
            } else if(!StrUtil.isBlankOrNull(ub.getLastlogin())) {
                holder.lastLoginTime.setText(ub.getLastlogin());
                holder.lastLoginTimeTop.setText(ub.getLastlogin());
            } else if(!StrUtil.isBlankOrNull(ub.getDistance())) {
                holder.lastLoginTime.setText(ub.getDistance());
                holder.lastLoginTimeTop.setText(ub.getDistance());
            } else {
                holder.lastLoginTime.setText("");
                holder.lastLoginTimeTop.setText("");
            }

            // 性别的处理
            if (!StrUtil.isBlankOrNull(ub.getGender())) {
                // "3" and a blank gender clear the background. A value other than 1, 2 or 3 sets
                // nothing, so the row keeps whatever background it already had.
                if (ub.getGender().equals("3")) {
                    holder.sexLayout.setBackgroundDrawable(null);
                } else if (ub.getGender().equals("1")) {
                    holder.sexLayout.setBackgroundResource(R.drawable.ms_male_icon_small);
                } else if (ub.getGender().equals("2")) {
                    holder.sexLayout.setBackgroundResource(R.drawable.ms_female_icon_small);
                }
            } else {
                holder.sexLayout.setBackgroundDrawable(null);
            }


        }

        // 签名录音
        if (ub != null && !StrUtil.isBlankOrNull(ub.getSignsound())) {
            holder.signSoundLayout.setVisibility(View.VISIBLE);
            String timeString = ub.getSignsoundtime();
            if (!StrUtil.isBlankOrNull(ub.getSignsoundtime())) {
                holder.signSoundTime.setVisibility(View.VISIBLE);
                // The duration string is inserted into the format_audio_sign_text resource; a
                // blank duration hides the time view but keeps the layout.
                holder.signSoundTime.setText(context.getString(R.string.format_audio_sign_text,timeString));
            } else {
                holder.signSoundTime.setVisibility(View.GONE);
            }
        } else {
            holder.signSoundLayout.setVisibility(View.GONE);
        }

        // 播放录音的动画处理
        if (playingPosition != -1) {
            if (playingPosition == position) {
                if (playing) {
                    holder.signSoundIcon.setVisibility(View.GONE);
                    holder.signSoundAnim.setVisibility(View.VISIBLE);
                    // A drawable is fetched from resources on each bind; setOneShot(false) makes
                    // it loop until the row is rebound into the static state.
                    AnimationDrawable animationDrawable = (AnimationDrawable)ApplicationBase.instance.getResources()
                            .getDrawable(R.drawable.grid_signsound_play); // 播放的动画
                    animationDrawable.setOneShot(false);
                    holder.signSoundAnim.setBackgroundDrawable(animationDrawable);
                    animationDrawable.start();
                } else {
                    holder.signSoundIcon.setVisibility(View.VISIBLE);
                    holder.signSoundAnim.setVisibility(View.GONE);
                }
            } else {
                holder.signSoundIcon.setVisibility(View.VISIBLE);
                holder.signSoundAnim.setVisibility(View.GONE);
            }
        } else {
            holder.signSoundIcon.setVisibility(View.VISIBLE);
            holder.signSoundAnim.setVisibility(View.GONE);
        }

        // A new listener is built on each bind because it captures this bind's holder, user and
        // position; if it were reused across recycling it would act on a stale row.
        holder.signSoundLayout.setOnClickListener(new SignsoundClickListener(this, holder, ub, position)); // 签名录音播放


        // A flag equal to 0 overrides the badge logic above and hides that icon on every row.
        if(showIcon!=null){
            if(showIcon.getMingren()==0){
                holder.medalIcon.setVisibility(View.GONE);
            }
            if(showIcon.getNobility()==0){
                holder.nobleIcon.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Caches a row's child views so that a recycled row skips findViewById; getView stores it as
     * the row view's tag.
     */
    public class ViewHolder {
        public ImageView accostIcon; // 搭讪
        public ImageView avatar; // 头像
        public RelativeLayout sexLayout; // 性别背景
        public TextView signText; // 签名
        public TextView nickname;
        public LinearLayout itemLayout; // 整个背景
        public TextView age;
        /**
         * Shows either the new-user mark or the live mark, depending on listMode.
         */
        public TextView orderTag;
        public ImageView signSoundIcon; // 签名录音图标
        public ImageView signSoundAnim; // 签名录音动画
        public TextView lastLoginTime; // 最后登录时间
        /**
         * Alternative placement of the login-time text, shown only when no badge is counted.
         */
        public TextView lastLoginTimeTop;
        public TextView signSoundTime; // 签名录音时长
        public ImageView certificateIcon; // 头像认证标识
        public ImageView medalIcon;// 勋章
        public ImageView nobleIcon;// 贵族
        public TextView remark;


        public RelativeLayout signSoundLayout;
    }

    /**
     * Only rows bound after this call use the new mode.
     */
    public void setListMode(int listMode) {
        this.listMode = listMode;
    }

    /**
     * Swaps the reference only, so the list re-renders after the caller notifies the adapter of
     * the change.
     */
    public void setUserList(LinkedList<UserBaseInfo> callback) {
        this.userList = callback;
    }
}
