/*
 * Binds a list of live rooms to rows, reusing each row's child views through a ViewHolder stored
 * as the row's tag. Each bind fills the row from one LiveListEntity: star images, cover and
 * avatar, text fields, recommend badge, live-state strip and family badge. Images load through
 * ImageLoader with one square option set and one rounded-avatar set. The picture and user-info
 * areas share one click listener, which receives the entity through the view tags reset on every
 * bind. setListType must be called before rows are first inflated, because the picture size is
 * fixed only when a row is created.
 */
package com.obdario.live.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.entity.LiveListEntity;
import com.obdario.live.entity.LiveZhouxing;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class LiveListAdapter extends BaseAdapter {
    Context         context;
    /**
     * May be null, in which case getCount reports zero rows, but getItem and getView index it
     * directly.
     */
    List<LiveListEntity> entities;
    /**
     * Shared by covers, star images, the star-light icon, activity pictures and family icons:
     * square placeholder for loading, empty URI and failure, kept in memory and disk cache.
     */
    private DisplayImageOptions imageOptions  = null;
    private DisplayImageOptions avatarOptions = null;

    private String  listType;

    public LiveListAdapter(Context context, List<LiveListEntity> entities) {
        this.context = context;
        this.entities = entities;

        imageOptions  = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.ms_common_def_square_rightangle)
                .showImageOnLoading(R.drawable.ms_common_def_square_rightangle)
                .showImageOnFail(R.drawable.ms_common_def_square_rightangle)
                .cacheOnDisk(true)
                .build();
        // Avatar options round the corners by 4dp; an empty URI shows the right-angle square image
        // while loading and failure show the header placeholder.
        avatarOptions = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(DeviceUtils.dpToPx(this.context, 4)))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageForEmptyUri(R.drawable.ms_common_def_square_rightangle)
                .showImageOnFail(R.drawable.ms_common_def_header_square)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // Star image sizes are converted from dp once here so getView does not redo the conversion
        // for every star on every bind.
        largeZhouxingSize = DeviceUtils.dpToPx(this.context, 76);
        smallZhouxingSize = DeviceUtils.dpToPx(this.context, 53);
    }

    @Override
    public int getCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        LiveListEntity entity;

        // Lookups, click wiring and picture sizing happen only when a fresh row is inflated;
        // recycled rows keep all of them.
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_live_list, null);
            holder.avatar = (ImageView) view.findViewById(R.id.iv_live_avatar);
            holder.line= view.findViewById(R.id.view_line);
            holder.zhouxingContainer = (LinearLayout) view.findViewById(R.id.ll_zhouxing);
            holder.picture = (ImageView) view.findViewById(R.id.iv_live_pic);
            holder.picture.setOnClickListener(itemClickListener);
            holder.roomName = (TextView) view.findViewById(R.id.tv_live_roomname);
            holder.audienceCount = (TextView) view.findViewById(R.id.tv_live_audience_count);
            holder.roomNameLayout= (RelativeLayout)view.findViewById(R.id.rel_live_item_root);
            holder.roomNameLayout= (RelativeLayout)view.findViewById(R.id.rel_roomname);
            holder.address = (TextView) view.findViewById(R.id.tv_live_address);
            holder.nickname = (TextView) view.findViewById(R.id.tv_live_nickname);
            holder.userInfo = (RelativeLayout) view.findViewById(R.id.rel_user_info);
            holder.userInfo.setOnClickListener(itemClickListener);
            holder.xingguangIcon = (ImageView) view.findViewById(R.id.iv_xingguang_value);
            holder.livingLayout = (LinearLayout) view.findViewById(R.id.ll_live_living);
            holder.liveTypeIcon = (ImageView) view.findViewById(R.id.iv_live_type);
            holder.activityPicture = (ImageView) view.findViewById(R.id.iv_live_activity_pic);
            holder.playbackText = (TextView) view.findViewById(R.id.tv_live_playback);
            holder.familyName= (TextView) view.findViewById(R.id.tv_family_name);
            holder.familyGradeIcon= (ImageView)view.findViewById(R.id.iv_family_grade_small);
            holder.familyLayout= (RelativeLayout)view.findViewById(R.id.rel_familyname);
            holder.recommendBadge = (TextView) view.findViewById(R.id.iv_hot_recommed);

            // "hot" and "follow" lists get a full-width picture, "new" lists get half-width
            // pictures, and any other type keeps the layout's own size.
            if(!"hot".equals(listType)&&!"follow".equals(listType)) {
                if ("new".equals(listType)) {
                    int screenWidth = ApplicationBase.screenWidth;
                    // With a 1080px screen and 2dp equal to 6px, the picture is 534px wide and 534
                    // + 12 = 546px tall.
                    int picWidth = (screenWidth / 2) - DeviceUtils.dpToPx(context, 2);
                    int picHeight = picWidth + DeviceUtils.dpToPx(context, 4);
                    RelativeLayout.LayoutParams liveItemInfoPararms = new RelativeLayout.LayoutParams(picWidth, picHeight);
                    holder.picture.setLayoutParams(liveItemInfoPararms);
                }
            }else {
                int screenWidth = ApplicationBase.screenWidth;
                int picWidth = screenWidth;
                // Height is always width plus 4dp, so the full-width picture is slightly taller
                // than it is wide.
                int picHeight = picWidth + DeviceUtils.dpToPx(context, 4);
                RelativeLayout.LayoutParams liveItemInfoPararms = new RelativeLayout.LayoutParams(picWidth, picHeight);
                holder.picture.setLayoutParams(liveItemInfoPararms);
            }

            // The holder is stored on the row so a recycled convertView can recover its child
            // views without any lookups.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        entity = entities.get(position);
        // A null entry returns the row untouched, so a recycled row keeps the previous entity's
        // content.
        if (entity == null) {
            return view;
        }
        // Only "follow" lists manage the divider, hidden above the first row; other list types
        // leave its visibility as inflated or recycled.
        if("follow".equals(listType)){
            if (position == 0){
                holder.line.setVisibility(View.GONE);
            }else {
                holder.line.setVisibility(View.VISIBLE);
            }
        }
        // Recycled rows still hold the previous entity's stars, so the container must be emptied
        // before new ones are added.
        holder.zhouxingContainer.removeAllViews();
        if(entity.getZhouxing()!=null&&entity.getZhouxing().size()>0) {
            // index counts entries in the star list, not views added, so if entry 0 is skipped,
            // entry 1 still takes the index-1 layout and no large star appears.
            for (int index = 0; index < entity.getZhouxing().size(); index++) {
                LiveZhouxing liveZhouxing = entity.getZhouxing().get(index);
                if(liveZhouxing==null){
                    continue;
                }
                String imageurl = liveZhouxing.getImage();
                if(!TextParseUtil.isNotNullOrLiteralNull(imageurl)){
                    continue;
                }
                ImageView imageView = new ImageView(context);
                // Only the first entry can be large: type "1" gets 76dp with a 5px left margin,
                // and anything else gets 53dp with a 10px left margin. Margins are raw pixels, not
                // dp.
                if (index == 0) {
                    if(liveZhouxing.getType().equals("1")) {
                        //大星星
                        LinearLayout.LayoutParams layoutparmas = new LinearLayout.LayoutParams(largeZhouxingSize, largeZhouxingSize);
                        layoutparmas.leftMargin = 5;
                        layoutparmas.topMargin=5;
                        holder.zhouxingContainer.addView(imageView, layoutparmas);
                    }else{
                        LinearLayout.LayoutParams layoutparmas = new LinearLayout.LayoutParams(smallZhouxingSize, smallZhouxingSize);
                        layoutparmas.leftMargin = 10;
                        layoutparmas.topMargin=5;
                        holder.zhouxingContainer.addView(imageView,layoutparmas);
                    }
                }else if(index == 1){
                    LinearLayout.LayoutParams layoutparmas = new LinearLayout.LayoutParams(smallZhouxingSize, smallZhouxingSize);
                    layoutparmas.leftMargin = 10;
                    layoutparmas.topMargin=5;
                    holder.zhouxingContainer.addView(imageView,layoutparmas);
                }else{
                    LinearLayout.LayoutParams layoutparmas = new LinearLayout.LayoutParams(smallZhouxingSize, smallZhouxingSize);
                    layoutparmas.leftMargin = 10;
                    layoutparmas.topMargin = 3;
                    holder.zhouxingContainer.addView(imageView, layoutparmas);
                }
                ImageLoader.getInstance().displayImage(TextParseUtil.isNullOrLiteralNull(imageurl)? "":imageurl, imageView, imageOptions);
            }
        }
                // Each bind re-tags the clickable views with the current entity, so a click on a
                // recycled row reports this entity, not the one it showed before.
                holder.userInfo.setTag(entity);
        holder.picture.setTag(entity);

        if(entity.getXingguang() != null && TextParseUtil.isNotNullOrLiteralNull(entity.getXingguang().getIcon())){
            holder.xingguangIcon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(entity.getXingguang().getIcon(), holder.xingguangIcon, imageOptions);
        }else {
            holder.xingguangIcon.setVisibility(View.GONE);
        }

        // Null or empty avatars are loaded as an empty URI, which displays avatarOptions'
        // empty-URI placeholder.
        ImageLoader.getInstance().displayImage(TextParseUtil.isNullOrEmpty(entity.getAvatar())? "":entity.getAvatar(), holder.avatar, avatarOptions);
        // Without a cover picture, the avatar URL is loaded into the large picture with the square
        // options.
        if(!TextParseUtil.isNullOrLiteralNull(entity.getPic())){
            ImageLoader.getInstance().displayImage(entity.getPic(), holder.picture, imageOptions);
        }else{
            ImageLoader.getInstance().displayImage(entity.getAvatar(), holder.picture, imageOptions);
        }
        holder.nickname.setText(TextParseUtil.isNullOrLiteralNull(entity.getNickname())? "":entity.getNickname());
        holder.address.setText(TextParseUtil.isNullOrLiteralNull(entity.getAddress())? "":entity.getAddress());
        // The string concatenation binds tighter than the conditional, so the viewer-count suffix
        // is added only when a count exists; "120" shows as 120 followed by the suffix, and a
        // missing count shows nothing.
        holder.audienceCount.setText(TextParseUtil.isNullOrLiteralNull(entity.getUsernum())? "":entity.getUsernum() +"人在看");
        holder.roomName.setText(TextParseUtil.isNullOrLiteralNull(entity.getRoomname())? "":entity.getRoomname());
        if(TextParseUtil.isNullOrLiteralNull(entity.getRoomname())){
            holder.roomNameLayout.setVisibility(View.GONE);
        }else {
            holder.roomNameLayout.setVisibility(View.VISIBLE);
        }

        // The badge shows only when is_recommend is present and not "0" and recommend_level is "6"
        // or "7", each with its own label and background; every other level hides it.
        if(TextParseUtil.isNullOrLiteralNull(entity.getIs_recommend())||entity.getIs_recommend().equals("0")){
            holder.recommendBadge.setVisibility(View.GONE);
        }else {
            if(entity.getRecommend_level().equals("6")){
                holder.recommendBadge.setVisibility(View.VISIBLE);
                holder.recommendBadge.setText("国王推荐");
                holder.recommendBadge.setBackgroundResource(R.drawable.live_wang_recommend);
            }else if(entity.getRecommend_level().equals("7")){
                holder.recommendBadge.setVisibility(View.VISIBLE);
                holder.recommendBadge.setText("皇帝推荐");
                holder.recommendBadge.setBackgroundResource(R.drawable.live_huang_recommend);
            }else {
                holder.recommendBadge.setVisibility(View.GONE);
            }
        }

        // An activity picture takes the place of the live-state strip; the strip is hidden and
        // only the activity image is shown.
        if(TextParseUtil.isNotNullOrLiteralNull(entity.getActivitypic())){
            holder.activityPicture.setVisibility(View.VISIBLE);
            holder.livingLayout.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(entity.getActivitypic(), holder.activityPicture, imageOptions);
        }else{
            holder.activityPicture.setVisibility(View.GONE);
            holder.livingLayout.setVisibility(View.VISIBLE);
            // A fettle other than the three handled values leaves the icon, label and background
            // from whatever entity the recycled row showed before.
            if("liveing".equals(entity.getFettle())){//直播中
                holder.liveTypeIcon.setImageResource(R.drawable.live_list_livetv_icon);
                holder.playbackText.setText("直播中");
                holder.livingLayout.setBackgroundResource(R.drawable.live_bg);
            }else if("pking".equals(entity.getFettle())){//直播PK
                holder.liveTypeIcon.setImageResource(R.drawable.live_list_livepk_icon);
                holder.playbackText.setText("直播PK");
                holder.livingLayout.setBackgroundResource(R.drawable.live_pk_bg);
            }else if("micing".equals(entity.getFettle())){//主播连麦中
                holder.liveTypeIcon.setImageResource(R.drawable.live_list_links_icon);
                holder.playbackText.setText("连麦中");
                holder.livingLayout.setBackgroundResource(R.drawable.live_mic_bg);
            }
            // This overrides the visibility set just above, so the live-state strip appears only
            // for rooms whose status is "connected".
            if("connected".equals(entity.getStatus())){
                holder.livingLayout.setVisibility(View.VISIBLE);
            }else{
                holder.livingLayout.setVisibility(View.GONE);
            }
        }
        if(entity.getFamily()!=null){
            if(TextParseUtil.isNullOrLiteralNull(entity.getFamily().getLevel())){
                holder.familyLayout.setVisibility(View.GONE);
            }else{
                holder.familyLayout.setVisibility(View.VISIBLE);
                // Levels map to backgrounds in pairs: 1-2 to bg_1, 3-4 to bg_3, up to 17-18 to
                // bg_17, then 19 to bg_19 and 20 and above to bg_20. A level of 8 fails every test
                // until levelNumber<9 and gets bg_7. A value of 0 or below fails the first test
                // but passes levelNumber<5, so it gets bg_3.
                int levelNumber = TextParseUtil.parseIntQuiet(entity.getFamily().getLevel());
                if(levelNumber>0&&levelNumber<3){
                    holder.familyName.setBackgroundResource(R.drawable.ms_family_grade_bg_1);
                }else if(levelNumber<5){
                    holder.familyName.setBackgroundResource(R.drawable.ms_family_grade_bg_3);
                }else if(levelNumber<7){
                    holder.familyName.setBackgroundResource(R.drawable.ms_family_grade_bg_5);
                }else if(levelNumber<9){
                    holder.familyName.setBackgroundResource(R.drawable.ms_family_grade_bg_7);
                }else if(levelNumber<11){
                    holder.familyName.setBackgroundResource(R.drawable.ms_family_grade_bg_9);
                }else if(levelNumber<13){
                    holder.familyName.setBackgroundResource(R.drawable.ms_family_grade_bg_11);
                }else if(levelNumber<15){
                    holder.familyName.setBackgroundResource(R.drawable.ms_family_grade_bg_13);
                }else if(levelNumber<17){
                    holder.familyName.setBackgroundResource(R.drawable.ms_family_grade_bg_15);
                }else if(levelNumber<19){
                    holder.familyName.setBackgroundResource(R.drawable.ms_family_grade_bg_17);
                }else if(levelNumber==19){
                    holder.familyName.setBackgroundResource(R.drawable.ms_family_grade_bg_19);
                }else if(levelNumber>=20){
                    holder.familyName.setBackgroundResource(R.drawable.ms_family_grade_bg_20);
                }
                // The grade icon and name are set or cleared on every bind so a recycled row never
                // shows another family's values.
                if (!TextParseUtil.isNullOrLiteralNull(entity.getFamily().getLevel_icon())) {
                    holder.familyGradeIcon.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(entity.getFamily().getLevel_icon(), holder.familyGradeIcon, imageOptions);
                }else{
                    holder.familyGradeIcon.setVisibility(View.GONE);
                }
                if(!TextParseUtil.isNullOrLiteralNull(entity.getFamily().getName())){
                    holder.familyName.setText(entity.getFamily().getName());
                }else{
                    holder.familyName.setText("");
                }
            }
        }else{
            holder.familyLayout.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Holds the child views of one inflated row so binds reuse them; created only in getView's
     * inflate branch and kept as the row's tag.
     */
    public class ViewHolder {
        ImageView avatar;
        ImageView picture;
        TextView  address;
        TextView  audienceCount;
        TextView  nickname;
        RelativeLayout userInfo;
        TextView roomName;
        ImageView xingguangIcon;
        ImageView liveTypeIcon;
        LinearLayout livingLayout;
        ImageView activityPicture;
        TextView playbackText;
        LinearLayout zhouxingContainer;
        RelativeLayout roomNameLayout,familyLayout;
        ImageView familyGradeIcon;
        TextView familyName;
        TextView recommendBadge;//推荐标签
        private View line;
    }
    /**
     * Selects the divider rule and the picture sizing used when rows are inflated; changing it
     * later does not resize rows that already exist.
     */
    public void setListType(String value){
        this.listType=value;
    }

    /**
     * Filled in by the constructor; the 0 here is replaced before any row is bound.
     */
    private int largeZhouxingSize = 0;
    private int smallZhouxingSize = 0;

    /**
     * Built during field initialization with this adapter as its owner, so it already exists when
     * the constructor runs and every row shares the one instance.
     */
    private View.OnClickListener itemClickListener = new LiveListClickListener(this);
}
