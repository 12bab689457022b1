/*
 * Binds a list of blog posts to list rows, one inflated layout_blog_item per post. getView
 * inflates or recycles a row and caches its child views in a ViewHolder kept as the view tag. It
 * then fills texts, visibilities and images from the BlogEntity at that position. Images load
 * asynchronously through the shared ImageLoader, using one of four option sets built once in the
 * constructor. Taps on the avatar, gift, share, comment and delete controls report a numeric code
 * with the entity and position through the ActionCallback, while taps on the first two member
 * avatars open that member's profile through openUserProfile.
 */
package com.obdario.dynamic.adapter;

import android.content.Context;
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
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.entity.UserBaseInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import app.dimen.DensityUtil;
import app.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BlogAdapter extends BaseAdapter {

    private Context context;

    /**
     * The constructor replaces this with the caller's own list, so setItem and any outside change
     * act on the same list object that getCount and getView read.
     */
    private List<BlogEntity> items = new ArrayList<BlogEntity>();

    /**
     * VIP badge images keyed by VIP level string, fetched once per adapter. getView checks for
     * null and falls back to hiding the badge.
     */
    private Map<String, VipImage> vipImages = null;

    /**
     * Used for the VIP badge next to the nickname, with the square default header as its
     * placeholder.
     */
    private DisplayImageOptions squareOptions = null;

    /**
     * Used for the post's main picture loads through loadImage; only caching and exact scaling are
     * set, and the loading listeners place the result.
     */
    private DisplayImageOptions blogImageOptions = null;

    /**
     * Used for the poster's avatar, which has its corners rounded with a 7 dp radius converted to
     * pixels for the current screen density.
     */
    private DisplayImageOptions roundAvatarOptions = null;

    /**
     * Used for the up to three member avatars, with the default header drawable as placeholder.
     */
    private DisplayImageOptions headerOptions = null;

    /**
     * Package-visible so the click listener classes in this package can report their events
     * through it.
     */
    final ActionCallback actionListener;

    /**
     * Builds all four option sets once, so getView reuses them for every row instead of rebuilding
     * them per bind.
     */
    public BlogAdapter(Context context, List<BlogEntity> items, ActionCallback listener,boolean sayHi) {
        this.items = items;
        this.context = context;
        this.actionListener = listener;
        vipImages = new ServerResponseParser().getVipImages();
        squareOptions = AppHelper.buildImageOptions(R.drawable.ms_common_def_header_square, R.drawable.ms_common_def_header_square, true, true).imageScaleType(ImageScaleType.EXACTLY).build();
        blogImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        headerOptions = AppHelper.withDefaultDisplayer(AppHelper.buildImageOptions(R.drawable.ms_common_def_header, R.drawable.ms_common_def_header, true, true))
                .imageScaleType(ImageScaleType.EXACTLY).build();
        roundAvatarOptions = AppHelper.withDefaultDisplayer(new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)).imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(DensityUtil.dp2px(ApplicationBase.instance, 7.0F)))
                .build();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes whenever items before it are added or
        // removed.
        return position;
    }

    /**
     * Holds the row's child views so a recycled row skips the findViewById lookups; it is stored
     * as the row view's tag and read back on reuse.
     */
    public class ViewHolder {
        public ImageView icon; // 头像

        public ImageView vipBadge; // vip等级

        public TextView name; // 昵称

        public ImageView avatarVerify; // 头像认证

        public RelativeLayout sexLayout; // 性别

        public TextView loginTime;   // 最后登录时间

        public TextView age; // 年龄

        public ImageView headImage; //背景图像

        public TextView hot; // 热度

        public TextView photoCount; // 照片

        public TextView comments; // 评论

        public TextView gifts; // 礼物

        public ImageView vipImage1; // 第一位成员头像

        public ImageView vipImage2; // 第二位成员头像

        public ImageView vipImage3; // 第三位成员头像

        public TextView delete; // 删除

        public TextView soundTime;  //录音时间

        public TextView tryButton; //重试

        public RelativeLayout sendGiftLayout; //送礼
        public RelativeLayout shareLayout; //分享
        public RelativeLayout commentLayout; //评论
        public RelativeLayout tryLayout; //重试

        public LinearLayout hotLayout; //热度布局

        public FrameLayout vip1Layout; //第一位成员布局

        public RelativeLayout vip2Layout; //第二位成员布局

        public RelativeLayout vip3Layout; //第三位成员布局
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent; the list view attaches the row itself once getView
            // returns.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_blog_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon_image);// 获取头像
            holder.name = (TextView) convertView.findViewById(R.id.user_name);// 获取昵称
            holder.avatarVerify = (ImageView) convertView.findViewById(R.id.yourself_photo_point);//头像认证
            holder.vipBadge = (ImageView) convertView.findViewById(R.id.user_vip);//获取VIP徽章
            holder.sexLayout = (RelativeLayout) convertView.findViewById(R.id.ll_user_sex); //获取性别
            holder.age = (TextView) convertView.findViewById(R.id.tv_user_age);// 获取年龄
            holder.loginTime = (TextView) convertView.findViewById(R.id.tv_last_logintime);//获取最后登录时间
            holder.headImage = (ImageView) convertView.findViewById(R.id.img_blog_head);//获取背景图像
            holder.hot = (TextView) convertView.findViewById(R.id.tv_blog_hot); //获取热度
            holder.soundTime = (TextView) convertView.findViewById(R.id.tv_soundTime); //获取语音时间
            holder.photoCount = (TextView) convertView.findViewById(R.id.tv_photo_num); //获取照片
            holder.comments = (TextView) convertView.findViewById(R.id.tv_comments); //获取评论
            holder.delete = (TextView) convertView.findViewById(R.id.tv_delete); //删除
            holder.tryButton = (TextView) convertView.findViewById(R.id.img_blog_try); //重试
            holder.gifts = (TextView) convertView.findViewById(R.id.tv_blog_gift); //获取礼物
            holder.vipImage1 = (ImageView) convertView.findViewById(R.id.img_vip_user1);  //获取第一位成员头像
            holder.vipImage2 = (ImageView) convertView.findViewById(R.id.img_vip_user2); //获取第二位成员头像
            holder.vipImage3 = (ImageView) convertView.findViewById(R.id.img_vip_user3); //获取第三位成员头像

            holder.hotLayout = (LinearLayout) convertView.findViewById(R.id.layout_blog_hot); //获取热度布局
            holder.sendGiftLayout = (RelativeLayout) convertView.findViewById(R.id.layout_blog_send_gift); //获取送礼布局
            holder.shareLayout = (RelativeLayout) convertView.findViewById(R.id.layout_blog_share); //获取分享布局
            holder.commentLayout = (RelativeLayout) convertView.findViewById(R.id.layout_blog_comment); //获取评论布局
            holder.vip1Layout = (FrameLayout) convertView.findViewById(R.id.layout_vip1_bg); //获取第一位成员布局
            holder.vip2Layout = (RelativeLayout) convertView.findViewById(R.id.layout_vip2_bg); //获取第二位成员布局
            holder.vip3Layout = (RelativeLayout) convertView.findViewById(R.id.layout_vip3_bg); //获取第三位成员布局
            holder.tryLayout = (RelativeLayout) convertView.findViewById(R.id.layout_blog_try); //重试布局

            // The tag is what lets the else branch recover the lookups when the list passes this
            // view back for reuse.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Clears the images left from the row's previous item, so old pictures do not show while
        // the new asynchronous loads are still running.
        holder.icon.setImageBitmap(null);
        holder.headImage.setImageBitmap(null);
        holder.vipImage1.setImageBitmap(null);
        holder.vipImage2.setImageBitmap(null);
        holder.vipImage3.setImageBitmap(null);

        final BlogEntity entity = items.get(position);

        // With a null entry only the images cleared above change; texts, visibilities and
        // listeners stay as the recycled row left them.
        if (null != entity) {
            // The delete control appears only on posts whose user id
            // AppHelper.isCurrentUserOfGlobal accepts.
            if (AppHelper.isCurrentUserOfGlobal(entity.getUserid())) {
                holder.delete.setVisibility(View.VISIBLE);
            } else {
                holder.delete.setVisibility(View.GONE);
            }
            //上传失败时显示重试
            if (entity.isUploadSuccess == 0 || entity.isUploadSuccess == 1) {
               // Upload states 0 and 1 hide the retry area; any other value shows it.
               holder.tryLayout.setVisibility(View.GONE);
            } else {
                holder.tryLayout.setVisibility(View.VISIBLE);
            }
            // The background is cleared before loading so the default square drawable set on an
            // earlier bind does not sit behind the rounded avatar.
            if (!TextParseUtil.isNullOrLiteralNull(entity.getAvatar())) {
                holder.icon.setBackgroundDrawable(null);
                ImageLoader.getInstance().displayImage(entity.getAvatar(), holder.icon, roundAvatarOptions);
            } else {
                holder.icon.setBackgroundResource(R.drawable.ms_common_def_header_square);
            }

            // State 0 loads the first picture's remote thumbnail; any other state loads the first
            // picture's large path instead.
            if (entity.isUploadSuccess == 0) {
                // Uses the first picture's thumbnail. A null list, first entry or thumb yields "".
                // An empty list also yields "".
                String url = entity.getPictures() != null && entity.getPictures().size() > 0 && entity.getPictures().get(0) != null && entity.getPictures().get(0).getThumb() != null ? entity.getPictures().get(0).getThumb() : "";

                if (!TextParseUtil.isNullOrLiteralNull(url)) {
                    // loadImage has no target view; the decoded bitmap goes to the
                    // CircleBitmapLoadingListener built with this row's holder.
                    ImageLoader.getInstance().loadImage(entity.getPictures().get(0).getThumb(), blogImageOptions,
                            new CircleBitmapLoadingListener(this, holder));
                } else {
                    AppLogs.logMessage("============图片空了============");
                    holder.headImage.setBackgroundResource(R.drawable.ms_common_def_header_square);
                }

            } else {// 未上传成功时是本地文件
                String url1 = entity.getPictures().get(0).getLarge();
                if (url1 != null && !url1.startsWith("http")) {
                    url1 = AppHelper.concatStrings("file:///", url1);
                }
                // SquareImageLoadingListener crops the result to a square and sets it on this
                // row's headImage.
                ImageLoader.getInstance().loadImage(url1, blogImageOptions,
                        new SquareImageLoadingListener(this, holder)
                );

            }

            // One member slot is shown per member, at most three: one member shows slot 1, two
            // show slots 1 and 2, and five show only the first three.
            if (entity.getMember_list() != null && entity.getMember_list().size() > 0) {
                //有一个人的帖子处理方法
                if (entity.getMember_list().size() <= 1) {
                    ImageLoader.getInstance().displayImage(entity.getMember_list().get(0).getAvatar(), holder.vipImage1, headerOptions);
                    holder.vip1Layout.setVisibility(View.VISIBLE);
                    holder.vip2Layout.setVisibility(View.GONE);
                    holder.vip3Layout.setVisibility(View.GONE);
                } else if (entity.getMember_list().size() <= 2) {
                    //有两个人的帖子处理方法
                    ImageLoader.getInstance().displayImage(entity.getMember_list().get(0).getAvatar(), holder.vipImage1, headerOptions);
                    ImageLoader.getInstance().displayImage(entity.getMember_list().get(1).getAvatar(), holder.vipImage2, headerOptions);
                    holder.vip1Layout.setVisibility(View.VISIBLE);
                    holder.vip2Layout.setVisibility(View.VISIBLE);
                    holder.vip3Layout.setVisibility(View.GONE);
                } else {
                    ImageLoader.getInstance().displayImage(entity.getMember_list().get(0).getAvatar(), holder.vipImage1, headerOptions);
                    ImageLoader.getInstance().displayImage(entity.getMember_list().get(1).getAvatar(), holder.vipImage2, headerOptions);
                    ImageLoader.getInstance().displayImage(entity.getMember_list().get(2).getAvatar(), holder.vipImage3, headerOptions);
                    holder.vip1Layout.setVisibility(View.VISIBLE);
                    holder.vip2Layout.setVisibility(View.VISIBLE);
                    holder.vip3Layout.setVisibility(View.VISIBLE);
                }
            } else {
                holder.vipImage1.setImageBitmap(null);
                holder.vipImage2.setImageBitmap(null);
                holder.vipImage3.setImageBitmap(null);
                holder.vip1Layout.setVisibility(View.GONE);
                holder.vip2Layout.setVisibility(View.GONE);
                holder.vip3Layout.setVisibility(View.GONE);
            }

            if (!TextParseUtil.isNullOrLiteralNull(entity.getNickname())) {
                holder.name.setText(entity.getNickname());
            } else {
                holder.name.setText("");
            }

            // A missing count or "0" shows the label "评论" instead of a number, so "0" gives 评论 and
            // "12" gives 12.
            if (!TextParseUtil.isNullOrLiteralNull(entity.getComments()) && !entity.getComments().equals("0")) {
                holder.comments.setText(entity.getComments());
            } else {
                holder.comments.setText("评论");
            }

            // Same rule as comments: a missing count or "0" shows "送礼", any other value shows the
            // number.
            if (!TextParseUtil.isNullOrLiteralNull(entity.getGifts()) && !entity.getGifts().equals("0")) {
                holder.gifts.setText(entity.getGifts());
            } else {
                holder.gifts.setText("送礼");
            }

            // Unlike comments and gifts, a missing or "0" hot value hides the whole hot layout
            // rather than showing a label.
            if (!TextParseUtil.isNullOrLiteralNull(entity.getHot()) && !entity.getHot().equals("0")) {
                holder.hotLayout.setVisibility(View.VISIBLE);
                holder.hot.setText(entity.getHot());
            } else {
                holder.hotLayout.setVisibility(View.GONE);
            }

            if (entity.getPictures() != null && entity.getPictures().size() > 0) {
                // Counts the pictures in the list, so four pictures give 共4张.
                holder.photoCount.setText(AppHelper.newBuilderFrom("共").append(entity.getPictures().size()).append("张").toString());
            } else {
                holder.photoCount.setText("");
            }

            // Only "1" shows the verified badge; "0" and every other value hide it.
            if (entity.getAvatar_verify().equals("0")) {
                holder.avatarVerify.setVisibility(View.GONE);
            } else if (entity.getAvatar_verify().equals("1")) {
                holder.avatarVerify.setVisibility(View.VISIBLE);
                holder.avatarVerify.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
            } else {
                holder.avatarVerify.setVisibility(View.GONE);
            }

            // The badge shows only when the level is set, is not "0", and the map holds a
            // non-empty image URL for it. The nickname then turns red, otherwise it is set back to
            // black, so a recycled row never keeps the previous item's colour.
            if (!TextParseUtil.isNullOrLiteralNull(entity.getVip_level()) && !entity.getVip_level().equals("0") && vipImages != null && vipImages.get(entity.getVip_level()) != null
                    && !TextParseUtil.isNullOrLiteralNull(vipImages.get(entity.getVip_level()).getImg_list())) {

                holder.vipBadge.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(vipImages.get(entity.getVip_level()).getImg_list(), holder.vipBadge, squareOptions);
                holder.name.setTextColor(0xffff0000);
            } else {
                holder.vipBadge.setImageBitmap(null);
                holder.vipBadge.setVisibility(View.GONE);
                holder.name.setTextColor(0xff000000);
            }

            // "1" sets the male icon, "2" the female icon, and "3" or a missing value clears the
            // background.
            if (!TextParseUtil.isNullOrLiteralNull(entity.getGender())) {
                if (entity.getGender().equals("3")) {
                    holder.sexLayout.setBackgroundDrawable(null);
                } else if (entity.getGender().equals("1")) {
                    holder.sexLayout.setBackgroundResource(R.drawable.ms_male_icon_small);
                } else if (entity.getGender().equals("2")) {
                    holder.sexLayout.setBackgroundResource(R.drawable.ms_female_icon_small);
                }
            } else {
                holder.sexLayout.setBackgroundDrawable(null);
            }

            if (!TextParseUtil.isNullOrLiteralNull(entity.getAge())) {
                holder.age.setText(entity.getAge());
            } else {
                holder.age.setText("");
            }

            if (!TextParseUtil.isNullOrLiteralNull(entity.getDateline())) {
                holder.loginTime.setText(entity.getDateline()); //最后登录时间
            } else {
                holder.loginTime.setText("");
            }

            if (!TextParseUtil.isNullOrLiteralNull(entity.getSoundtime())) {
                holder.soundTime.setVisibility(View.VISIBLE);
                String temp = entity.getSoundtime();
                // Sound time is whole seconds as text: "45" gives 0 minutes and shows 45'', while
                // "125" gives 2 minutes and 5 seconds and shows 2'5'', with no zero padding.
                int minte = Integer.parseInt(temp) / 60;//分
                if (minte == 0) {
                    holder.soundTime.setText(temp + "''");
                } else {
                    int second = Integer.parseInt(temp) % 60;//秒
                    holder.soundTime.setText(minte + "'" + second + "''");
                }
            } else {
                holder.soundTime.setVisibility(View.GONE);
            }
            // Listeners are recreated on every bind so they capture this row's current entity and
            // position, not those of the item the recycled view showed before.
            holder.icon.setOnClickListener(new IconClickListener(this,entity,position));
            holder.sendGiftLayout.setOnClickListener(new GiftClickListener(this,entity,position));
            holder.shareLayout.setOnClickListener(new ShareClickListener(this,entity,position));
            holder.commentLayout.setOnClickListener(new CommentClickListener(this,entity,position));
            holder.delete.setOnClickListener(new DeleteClickListener(this,entity,position));
            holder.vipImage1.setOnClickListener(new FirstMemberClickListener(this,entity));
            holder.vipImage2.setOnClickListener(new SecondMemberClickListener(this,entity));
            holder.vipImage3.setOnClickListener(new MemberClickListener(this,entity));
            holder.tryButton.setOnClickListener(new ActionClickListener(this,entity,position));
        }

        return convertView;
    }

    /**
     * Replaces the entry in the shared list without notifying the list view; notifyDataSetChanged
     * must follow for the row to redraw.
     */
    public void setItem(int position, BlogEntity entity) {
        items.set(position, entity);

    }

    /**
     * Builds a minimal UserBaseInfo from the three values and hands it with the id to
     * DensityUtil.openUserInfo. The member listeners pass an empty nickname.
     */
    final void openUserProfile(String userID, String userAvatar, String nickName) {
        UserBaseInfo userBaseInfo = new UserBaseInfo();
        userBaseInfo.setUserid(userID);
        userBaseInfo.setAvatar(userAvatar);
        userBaseInfo.setNickname(nickName);
        DensityUtil.openUserInfo(context, userID, userBaseInfo);
    }


}
