/*
 * Shows one user's profile inside a FrameLayout. It inflates a fixed layout, then fills badges,
 * level digits, stars, family info and a list of detail rows from a UserInfo, and builds
 * horizontal strips for album photos and blog entries. The constructor inflates the layout and
 * looks up most child views, so setUserId, bindUserInfo, getUserPhotos and initBlogAlbum can be
 * called as soon as construction returns. The userInfo field is shared state: isSelf compares it
 * with the logged-in user. So bindUserInfo should run before getUserPhotos and initBlogAlbum if
 * the viewer's own page is to get its blank add entry, edit arrows and extra click handlers.
 * onClick routes taps by view id to other activities or to an outside MoreInfoClickListener.
 */
package com.obdario.nearby.view.layout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.util.ImageHelper;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.SingleToast;
import com.obdario.common.GlobalState;
import com.obdario.db.album.AlbumDao;
import com.obdario.action.AppConstants;
import com.obdario.dynamic.entity.BlogBaseEntity;
import com.obdario.dynamic.view.MyBlogActivity;
import com.obdario.family.activity.FamilyInfoDetailActivity;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.more.entity.VipImage;
import com.obdario.more.view.PrivilegeActivity;
import com.obdario.share.NewMarkPreferences;
import com.obdario.user.model.UserInfo;
import com.obdario.view.ViewEventTag;
import com.obdario.view.ViewEventLauncher;
import com.obdario.view.activity.SetHelpActivity;
import com.obdario.view.activity.SetYourPhotoActivity;
import com.obdario.view.activity.ShowAuthPhotoActivity;
import com.obdario.view.album.BlogListAdapter;
import com.obdario.view.album.UserAlbumAdapter;
import com.obdario.view.custom.scrollview.BlogHorizontalScrollView;
import com.obdario.view.custom.scrollview.MyHorizontalScrollView;
import app.dimen.DensityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrerel.http.NetState;

import java.util.ArrayList;
import java.util.Map;

/**
 * 查看用户详情页面
 */
public class MoreInfoView extends FrameLayout implements View.OnClickListener {
    /**
     * Starts as an empty object rather than null, so isSelf can run before bindUserInfo;
     * bindUserInfo replaces it with the caller's instance.
     */
    UserInfo userInfo = new UserInfo();
    //VIP图片 等级都在上面
    private Map<String, VipImage> vipImageMap = null;
    //动态列表
    public ArrayList<BlogBaseEntity> blogList = new ArrayList<BlogBaseEntity>();

    /**
     * Backing list for the album strip. getUserPhotos refills this instance in place, and
     * initLookFriendAlbum passes it to the adapter.
     */
    public ArrayList<UserAlbumInfo> albumList = new ArrayList<UserAlbumInfo>();

    /**
     * Id of the profile owner, set by setUserId and empty until then. getUserPhotos uses it for
     * the album query, and onClick passes it to the blog list screen.
     */
    String userId = "";
    /**
     * Set to true when the picture row is tapped; nothing in this class ever resets it to false.
     */
    public boolean pictureClicked = false;
    public boolean isProximityNear = false;

    public boolean hasLoaded = false;
    public boolean hasNoble = false;

    /**
     * The gift, medal, guard and blog count views are public. This class only looks them up in
     * initViews and never writes to them.
     */
    public LinearLayout giftTextLayout;
    public NoScrollGridView giftGrid;

    public TextView giftCountText;
    public TextView medalNum;
    public TextView guardNumText;
    public TextView blogNumText;
    /**
     * Context from the constructor; onClick builds every Intent and starts every activity with it,
     * and bindUserInfo uses it to create the detail row views.
     */
    Context context;
    private LayoutInflater inflater;
    //性别
    private TextView genderText;
    //年龄
    private TextView ageText;
    //年龄所在布局 用来添加点击
    private RelativeLayout ageLayout;
    /**
     * bindUserInfo hides this first and shows it again as soon as any detail row is added, so
     * after a bind it is visible exactly when the detail list has at least one row.
     */
    private LinearLayout loadingLayout;
    //个人照片数量
    private TextView pictureNumText;
    //个人照片布局 用来添加点击
    private RelativeLayout pictureLayout;
    //阅历等级
    private RelativeLayout levelLayout;
    //贵族等级
    private LinearLayout nobleLevelLayout;
    //家族等级
    private ImageView familyGradeSmallImg;

    //家族logo
    private ImageView familyLogoImg;

    //家族名称
    private TextView familyNameText;

    //家族布局
    private LinearLayout familyLayout;
    //贵族图片 都使用 nobleImgText
    private TextView nobleImgText;
    /**
     * Shown instead of the noble badge when the nobility info or its level is null, or the level
     * is "0".
     */
    private LinearLayout nobleNotOpenLayout;
    //真人认证布局 添加点击
    private LinearLayout calltimeLayout;
    //照相图片
    private ImageView photoRecordImg;
    /**
     * Holds the detail rows (location, job, height, education, signature, hobbies), which
     * bindUserInfo clears and rebuilds on every call.
     */
    private LinearLayout otherListBox;
    //认证显示  显示已认证 or 未认证
    private TextView calltimeText;
    //星级横线
    private ImageView starLine;
    //声音布局横线
    private ImageView soundLayoutLine;

    //摩声号标签
    private TextView obdarioNumText;
    //动态列表
    private BlogHorizontalScrollView blogScrollView;
    //博客列表布局 添加点击
    private RelativeLayout blogLayout;
    //摩声号
    private TextView obdarioNum;
    //动态适配器
    private BlogListAdapter blogAdapter;


    /**
     * Digit images of the user level: the first shows the tens digit and the second the ones
     * digit.
     */
    private ImageView userLevelImg1, userLevelImg2;
    /**
     * Holds both digit images. Its background marks the level tier, and it is hidden when both
     * digits are zero.
     */
    private RelativeLayout userLevelLayout;

    //vip等级
    private TextView vipLevelText;
    //vip等级图片
    private ImageView vipLevelImg;
    //vip等级
    private RelativeLayout vipLevelLayout;
    //priv等级布局
    private RelativeLayout privilegeLevelLayout;
    //priv文字
    private TextView privilegeLevelText;
    //金
    private ImageView goldPrivilegeImg;
    //紫
    private ImageView purplePrivilegeImg;
    //红
    private ImageView redPrivilegeImg;
    //几星
    private ImageView privilegeLevelStar;

    /**
     * Shown instead of the star images when the star level is outside 1 to 5 or is not a whole
     * number.
     */
    private TextView noStarText;
    //img star layout
    private LinearLayout starImgLayout;
    //星星图片 如果有多少颗显示多少颗
    private ImageView star1Img, star2Img, star3Img, star4Img, star5Img;
    //声音文字布局
    private RelativeLayout soundLayout;
    //声音文字
    private TextView soundText;

    //相册横向列表
    private MyHorizontalScrollView albumScrollView;
    //相册适配器
    private UserAlbumAdapter lookFriendAdapter;

    /**
     * Star row. Tapping it opens the star help page, and setUserId hides it for ids in
     * UserConstants.secretaryID.
     */
    private RelativeLayout starLayout;
    //守护和勋章
    public LinearLayout guardContent, medalContent, guardListBox, medalListBox;
    //守护和勋章标题布局
    public RelativeLayout guardTitleLayout, medalTitleLayout;
    /**
     * Upload prompt, shown only on the viewer's own page while the avatar is not verified.
     */
    private TextView photoAuthText;

    /**
     * Reloads the albums for userId from AlbumDao and refreshes the album strip. On the own page a
     * blank UserAlbumInfo goes in at index 0 after the count text is written, so the count leaves
     * it out: three stored albums show "(3)" while the list holds four entries. The list is
     * cleared first, so repeated calls never stack blank entries. isSelf reads userInfo, so
     * bindUserInfo must run before this for the blank entry to appear.
     */
    public void getUserPhotos() {
        ArrayList<UserAlbumInfo> albums = AlbumDao.queryAlbums(userId);
        // The same list instance is refilled, so an existing album adapter sees the new entries.
        // A null result means no albums. The row is hidden and the list stays empty, so the
        // later size() and add() calls work.
        albumList.clear();
        if (albums == null) {
            pictureLayout.setVisibility(View.GONE);
        } else {
            albumList.addAll(albums);
            pictureLayout.setVisibility(View.VISIBLE);
            pictureNumText.setText(new StringBuilder("(").append(albumList.size()).append(")").toString());
        }
        //如果是自己的页面显示添加图片
        if (isSelf()) {
            // The own page keeps the row visible even when AlbumDao returned null, so the blank
            // entry at the front is still shown.
            pictureLayout.setVisibility(View.VISIBLE);
            UserAlbumInfo entity = new UserAlbumInfo();
            albumList.add(0, entity);
        }
        // Runs after the blank entry is inserted, so on the own page the list is never empty and
        // the strip is always built or refreshed.
        initLookFriendAlbum();
    }

    /**
     * Dispatches taps by view id. initViews attaches this listener to the picture, level, family,
     * star, sound, blog, medal-title and guard-title rows; bindUserInfo attaches it to the
     * calltime and noble rows only on the own page. Ids with no case do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.calltime_layout:
                if (userInfo != null) {
                    // avatar_verify must be non-null here. "1" opens the verified photo screen,
                    // "3" only shows a pending-review toast, and "0" or any other value opens the
                    // photo upload screen.
                    if (userInfo.getAvatar_verify().equals("1")) {//已通过  照片认证
                        Intent it12 = new Intent(context, ShowAuthPhotoActivity.class);
                        context.startActivity(it12);
                    } else if (userInfo.getAvatar_verify().equals("0")) {
                        Intent it12 = new Intent(context, SetYourPhotoActivity.class);
                        context.startActivity(it12);
                    } else if (userInfo.getAvatar_verify().equals("3")) {
                        SingleToast.showToast("你已经提交认证，请等待系统审核");
                    } else {
                        Intent it12 = new Intent(context, SetYourPhotoActivity.class);
                        context.startActivity(it12);
                    }
                    // Runs after every branch, including the pending toast, so any tap on this row
                    // sets the photo-auth preference flag.
                    NewMarkPreferences nmPrefs = new NewMarkPreferences();
                    nmPrefs.setPhotoAuth(true);
                }
                break;
            //等级
            case R.id.level_layout:
                DensityUtil.dip2px(24);
                // The level, sound and star rows all open help pages, and each checks the network
                // first. With no connection they show a toast and return without starting
                // anything.
                if (!NetState.checkNetConnection()) {
                    MyToast.showToast(context, "网络异常，请检查网络", Toast.LENGTH_LONG);
                    return;
                }
                Intent intent11 = new Intent(context, SetHelpActivity.class);
                // The helpName extra picks the help page: "express" here, "voice_value" for the
                // sound row and "star" for the star row.
                intent11.putExtra("helpName", "express");
                context.startActivity(intent11);
                break;
            //贵族
            case R.id.noble_level_layout:
                Intent intent19 = new Intent(context, PrivilegeActivity.class);
                // With no nobility info, or a level of "0", the privilege screen opens without a
                // toLevel extra. Any other level string, such as "2", is passed on unchanged as
                // toLevel.
                if (userInfo.getNobility_info() != null) {
                    if (userInfo.getNobility_info().getNobility_level().equals("0")) {
                    } else {
                        intent19.putExtra("toLevel", userInfo.getNobility_info().getNobility_level());
                    }
                }
                context.startActivity(intent19);
                break;
            case R.id.rl_picture:
                // Set before the user id check, so it becomes true even when no activity is
                // launched.
                pictureClicked = true;
                if (userInfo != null && TextParseUtil.isNotNullOrEmpty(userInfo.getUserid())) {
                    ViewEventLauncher.launchEventActivity(
                            ViewEventTag.View_UserPhoto, context,
                            DensityUtil.buildUserArgs(userInfo.getUserid(), false, userInfo.getNickname()));
                }
                break;
            case R.id.rl_blog:
                // Sends the id from setUserId, not userInfo's id, together with userInfo's
                // nickname, so userInfo must be non-null for this case.
                Intent intent12 = new Intent(context, MyBlogActivity.class);
                intent12.putExtra("userid", userId);
                intent12.putExtra("userName", userInfo.getNickname());
                intent12.putExtra("isFromDetail", true);
                context.startActivity(intent12);
                break;

            case R.id.ll_guard_title:
            case R.id.ll_medal_title:
                // The guard and medal title rows get no handling of their own and are forwarded to
                // the outside listener; with no listener set the tap is ignored.
                if (moreInfoClickListener != null) {
                    moreInfoClickListener.OnMoreInfoClick(v);
                }
                break;

            case R.id.ll_family://家族
                // Opens the family page only when the family has a non-empty id, which is also the
                // only case in which bindUserInfo shows the family row.
                if (userInfo != null && userInfo.getFamily() != null && !TextParseUtil.isNullOrEmpty(userInfo.getFamily().getId())) {
                    Intent intent = new Intent(context, FamilyInfoDetailActivity.class);
                    intent.putExtra("familyId", userInfo.getFamily().getId());
                    context.startActivity(intent);
                }
                break;
            case R.id.sound_layout:
                if (!NetState.checkNetConnection()) {
                    MyToast.showToast(context, "网络异常，请检查网络", Toast.LENGTH_LONG);
                    return;
                }
                Intent intent = new Intent(context, SetHelpActivity.class);
                intent.putExtra("helpName", "voice_value");
                context.startActivity(intent);
                break;
            case R.id.star_layout:
                if (!NetState.checkNetConnection()) {
                    MyToast.showToast(context, "网络异常，请检查网络", Toast.LENGTH_LONG);
                    return;
                }
                Intent starIntent = new Intent(context, SetHelpActivity.class);
                starIntent.putExtra("helpName", "star");
                context.startActivity(starIntent);
                break;
        }
    }


    /**
     * Callback for taps on the guard and medal title rows; onClick passes it the tapped view
     * unchanged.
     */
    public interface MoreInfoClickListener {
        void OnMoreInfoClick(View view);
    }

    /**
     * Null until setOnMoreInfoClickListener is called; onClick checks for null before using it.
     */
    public MoreInfoClickListener moreInfoClickListener;

    public void setOnMoreInfoClickListener(MoreInfoClickListener moreInfoClickListener) {
        this.moreInfoClickListener = moreInfoClickListener;
    }

    public MoreInfoView(@NonNull Context context) {
        this(context, null);
    }

    public MoreInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors end here. It loads the VIP image map once for bindUserInfo, then
     * inflates and looks up the child views, so setters can be used as soon as construction
     * returns.
     */
    public MoreInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
        ServerResponseParser parser = new ServerResponseParser();
        // bindUserInfo looks up VIP images in this map by level string and skips the image when
        // the map is null.
        vipImageMap = parser.getVipImages();
        parser.getPrivImages();
        initViews();
    }


    /**
     * Stores the owner id. When the id is contained in UserConstants.secretaryID, it hides the
     * sound, verification, star and picture rows and their lines. Later calls can show some of
     * these again: bindUserInfo shows calltimeLayout for a verified avatar and always shows
     * starLine, and getUserPhotos shows the picture row when albums exist.
     */
    public void setUserId(String userId) {
        this.userId = userId;
        if (UserConstants.secretaryID.contains(this.userId)) {
            soundLayout.setVisibility(View.GONE);
            calltimeLayout.setVisibility(View.GONE);
            starLine.setVisibility(View.GONE);
            starLayout.setVisibility(View.GONE);
            pictureLayout.setVisibility(View.GONE);
            soundLayoutLine.setVisibility(View.GONE);
        }
    }

    /**
     * True when the bound userInfo has the same user id as the logged-in user from
     * ApplicationBase. Before bindUserInfo it compares against the default empty UserInfo. It
     * calls equals on the logged-in user's id, so that id must be non-null.
     */
    final boolean isSelf() {
        return userInfo != null && ApplicationBase.getUserInfo().getUserid().equals(userInfo.getUserid());
    }

    /**
     * Inflates more_info_view into this frame and caches its children. The constructor already
     * calls it, and each call inflates another copy of the layout into the frame.
     */
    public void initViews() {
        inflater.inflate(R.layout.more_info_view, this);
        genderText = (TextView) findViewById(R.id.tv_gender);
        ageText = (TextView) findViewById(R.id.tv_age);
        ageLayout = (RelativeLayout) findViewById(R.id.age_layout);
        //年龄图片
        ageJobImg = (ImageView) findViewById(R.id.age_img_job);
        loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
        pictureNumText = (TextView) findViewById(R.id.tv_picture_num);
        pictureLayout = (RelativeLayout) findViewById(R.id.rl_picture);
        // Only some rows get this class as click listener here; the calltime and noble rows get it
        // later in bindUserInfo, and only on the own page.
        pictureLayout.setOnClickListener(this);
        levelLayout = (RelativeLayout) findViewById(R.id.level_layout);
        levelLayout.setOnClickListener(this);
        nobleLevelLayout = (LinearLayout) findViewById(R.id.noble_level_layout);
        familyGradeSmallImg = (ImageView) findViewById(R.id.iv_family_grade_small);
        familyLogoImg = (ImageView) findViewById(R.id.iv_logo);
        familyNameText = (TextView) findViewById(R.id.tv_family_name);
        familyLayout = (LinearLayout) findViewById(R.id.ll_family);
        familyLayout.setOnClickListener(this);
        nobleImgText = (TextView) findViewById(R.id.iv_noble_img);
        nobleNotOpenLayout = (LinearLayout) findViewById(R.id.ll_noble_level_not_open);
        photoRecordImg = (ImageView) findViewById(R.id.img_photo_record);
        calltimeLayout = (LinearLayout) findViewById(R.id.calltime_layout);
        calltimeText = (TextView) findViewById(R.id.tv_calltime);
        starLine = (ImageView) findViewById(R.id.line_star);
        //摩盛号
        obdarioNum = (TextView) findViewById(R.id.tv_obdario_num);
        obdarioNumText = (TextView) findViewById(R.id.txt_obdario_num);
        // The labels for the number, privilege and VIP rows come from GlobalState texts instead of
        // the layout.
        obdarioNumText.setText(GlobalState.getTexts().getObdarioNumLabel());
        userLevelImg1 = (ImageView) findViewById(R.id.iv_user_level1);
        userLevelImg2 = (ImageView) findViewById(R.id.iv_user_level2);
        userLevelLayout = (RelativeLayout) findViewById(R.id.user_level);
        privilegeLevelText = (TextView) findViewById(R.id.txt_privilege_level);
        privilegeLevelText.setText(GlobalState.getTexts().getPrivilegeLevelLabel());
        privilegeLevelLayout = (RelativeLayout) findViewById(R.id.privilege_level_layout);
        goldPrivilegeImg = (ImageView) findViewById(R.id.iv_privilege_gold_img);
        purplePrivilegeImg = (ImageView) findViewById(R.id.iv_privilege_purple_img);
        redPrivilegeImg = (ImageView) findViewById(R.id.iv_privilege_red_img);
        privilegeLevelStar = (ImageView) findViewById(R.id.privilege_level_star);
        vipLevelLayout = (RelativeLayout) findViewById(R.id.vip_level_layout);
        vipLevelImg = (ImageView) findViewById(R.id.tv_vip_level_img);
        noStarText = (TextView) findViewById(R.id.tv_no_star);
        starImgLayout = (LinearLayout) findViewById(R.id.ll_img_star);
        //星星的图片
        star1Img = (ImageView) findViewById(R.id.iv_star1);
        star2Img = (ImageView) findViewById(R.id.iv_star2);
        star3Img = (ImageView) findViewById(R.id.iv_star3);
        star4Img = (ImageView) findViewById(R.id.iv_star4);
        star5Img = (ImageView) findViewById(R.id.iv_star5);
        starLayout = (RelativeLayout) findViewById(R.id.star_layout);
        starLayout.setOnClickListener(this);
        //声音
        soundText = (TextView) findViewById(R.id.tv_sound);
        soundLayout = (RelativeLayout) findViewById(R.id.sound_layout);
        soundLayout.setOnClickListener(this);
        otherListBox = (LinearLayout) findViewById(R.id.public_user_detail_otherlist_box);
        soundLayoutLine = (ImageView) findViewById(R.id.sound_layout_line);
        vipLevelText = (TextView) findViewById(R.id.txt_vip_level);
        vipLevelText.setText(GlobalState.getTexts().getVipLevelLabel());
        blogNumText = (TextView) findViewById(R.id.tv_blog_num);
        blogLayout = (RelativeLayout) findViewById(R.id.rl_blog);
        blogLayout.setOnClickListener(this);
        medalTitleLayout = (RelativeLayout) findViewById(R.id.ll_medal_title);
        medalNum = (TextView) findViewById(R.id.tv_medal_num);
        medalTitleLayout.setOnClickListener(this);
        medalContent = (LinearLayout) findViewById(R.id.ll_medal_content);
        medalListBox = (LinearLayout) findViewById(R.id.public_user_detail_medallist_box);

        guardTitleLayout = (RelativeLayout) findViewById(R.id.ll_guard_title);
        guardNumText = (TextView) findViewById(R.id.tv_guard_num);
        guardTitleLayout.setOnClickListener(this);
        //礼物
        giftTextLayout = (LinearLayout) findViewById(R.id.ll_gift_txt);
        giftGrid = (NoScrollGridView) findViewById(R.id.gv_gift_list);
        giftCountText = (TextView) findViewById(R.id.tv_gift_count);
        guardListBox = (LinearLayout) findViewById(R.id.public_user_detail_guardlist_box);
        guardContent = (LinearLayout) findViewById(R.id.ll_guard_content);

        photoAuthText = findViewById(R.id.tv_photoAuth);
    }

    /**
     * Fills every section from userInfo and rebuilds the detail list. userInfo and its
     * avatar_verify must be non-null, because both are dereferenced before any check. A repeat
     * call clears the detail rows first, so they are not duplicated. Branches that leave a view
     * alone keep the earlier text, for example gender when the value is neither "1" nor "2".
     */
    public void bindUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        //认证
        if (userInfo.getAvatar_verify().equals("1")) {
            // For other users the verification row appears only when the avatar is verified; the
            // own-page block near the end shows it in both states.
            calltimeLayout.setVisibility(View.VISIBLE);
            photoRecordImg.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
            calltimeText.setText("已认证");
            calltimeText.setVisibility(View.VISIBLE);
        } else {
            // Also covers the pending value "3" and any other non-"1" value.
            calltimeLayout.setVisibility(View.GONE);
        }

        // A VIP level other than empty or "0" looks up its image by the level string, e.g. "3"
        // reads vipImageMap.get("3"), and loads that entry's img_info URL into vipLevelImg. A
        // missing entry or an empty URL leaves the image as it was.
        if (!TextParseUtil.isNullOrEmpty(userInfo.getVip_level()) && !userInfo.getVip_level().equals("0")) {
            vipLevelLayout.setVisibility(View.GONE);
            if (vipImageMap != null && vipImageMap.get(userInfo.getVip_level()) != null
                    && !TextParseUtil.isNullOrEmpty(vipImageMap.get(userInfo.getVip_level()).getImg_info())) {
                ImageLoader.getInstance().displayImage(vipImageMap.get(userInfo.getVip_level()).getImg_info(), vipLevelImg, AppConstants.squareHeaderOptions);

            }
        }
        // An empty voice value shows "无" in black. A numeric zero such as "0" or "0.0" also shows
        // "无". Any other value shows the raw string plus 分, e.g. "85" shows "85分". Non-numeric
        // text makes Double.parseDouble throw NumberFormatException.
        if (TextParseUtil.isNullOrEmpty(userInfo.getVoice_value())) {
            soundText.setText("无");
            soundText.setTextColor(Color.parseColor("#000000"));
        } else if (Double.parseDouble(userInfo.getVoice_value()) == 0) {
            soundText.setText("无");
        } else {
            soundText.setText(userInfo.getVoice_value() + "分");
        }

        // Any nobility level other than null or "0" shows the noble badge, which ImageHelper draws
        // from the level string; otherwise the not-open layout is shown instead.
        if (userInfo.getNobility_info() != null && userInfo.getNobility_info().getNobility_level() != null
                && !userInfo.getNobility_info().getNobility_level().equals("0")) {
            nobleLevelLayout.setVisibility(View.VISIBLE);
            nobleImgText.setVisibility(View.VISIBLE);
            nobleNotOpenLayout.setVisibility(View.GONE);
            ImageHelper.showNobilityBackIcon(nobleImgText, userInfo.getNobility_info().getNobility_level());
        } else {
            nobleLevelLayout.setVisibility(View.GONE);
            nobleImgText.setVisibility(View.GONE);
            nobleNotOpenLayout.setVisibility(View.VISIBLE);
        }
        //星级
        if (!TextParseUtil.isNullOrEmpty(userInfo.getStar_level())) {
            starLine.setVisibility(View.VISIBLE);
            starLayout.setVisibility(View.GONE);
            // The star level is parsed as a double, and only the whole values 1 to 5 show that
            // many star images: "3" shows three. "2.5" is in range but matches no case and falls
            // to the no-star text, as do values outside 1 to 5. Non-numeric text throws
            // NumberFormatException.
            Double starLevel = Double.parseDouble(userInfo.getStar_level());
            if (starLevel >= 1 && starLevel <= 5) {
                starImgLayout.setVisibility(View.VISIBLE);
                noStarText.setVisibility(View.GONE);
                if (starLevel == 1) {
                    star1Img.setVisibility(View.VISIBLE);
                    star2Img.setVisibility(View.GONE);
                    star3Img.setVisibility(View.GONE);
                    star4Img.setVisibility(View.GONE);
                    star5Img.setVisibility(View.GONE);
                } else if (starLevel == 2) {
                    star1Img.setVisibility(View.VISIBLE);
                    star2Img.setVisibility(View.VISIBLE);
                    star3Img.setVisibility(View.GONE);
                    star4Img.setVisibility(View.GONE);
                    star5Img.setVisibility(View.GONE);
                } else if (starLevel == 3) {
                    star1Img.setVisibility(View.VISIBLE);
                    star2Img.setVisibility(View.VISIBLE);
                    star3Img.setVisibility(View.VISIBLE);
                    star4Img.setVisibility(View.GONE);
                    star5Img.setVisibility(View.GONE);
                } else if (starLevel == 4) {
                    star1Img.setVisibility(View.VISIBLE);
                    star2Img.setVisibility(View.VISIBLE);
                    star3Img.setVisibility(View.VISIBLE);
                    star4Img.setVisibility(View.VISIBLE);
                    star5Img.setVisibility(View.GONE);
                } else if (starLevel == 5) {
                    star1Img.setVisibility(View.VISIBLE);
                    star2Img.setVisibility(View.VISIBLE);
                    star3Img.setVisibility(View.VISIBLE);
                    star4Img.setVisibility(View.VISIBLE);
                    star5Img.setVisibility(View.VISIBLE);
                } else {
                    noStarText.setVisibility(View.VISIBLE);
                    starImgLayout.setVisibility(View.GONE);
                    star1Img.setVisibility(View.GONE);
                    star2Img.setVisibility(View.GONE);
                    star3Img.setVisibility(View.GONE);
                    star4Img.setVisibility(View.GONE);
                    star5Img.setVisibility(View.GONE);
                }
            } else {
                noStarText.setVisibility(View.VISIBLE);
                starImgLayout.setVisibility(View.GONE);
                star1Img.setVisibility(View.GONE);
                star2Img.setVisibility(View.GONE);
                star3Img.setVisibility(View.GONE);
                star4Img.setVisibility(View.GONE);
                star5Img.setVisibility(View.GONE);
            }
        } else {
            // With no star level the star images are hidden as a group, and noStarText keeps
            // whatever visibility it had.
            starLine.setVisibility(View.VISIBLE);
            starLayout.setVisibility(View.GONE);
            starImgLayout.setVisibility(View.GONE);
        }
        //摩声号
        if (!TextParseUtil.isNullOrEmpty(userInfo.getUsername())) {
            // An empty username is written as an empty string, so a rebind does not leave the
            // previous user's number on screen.
            obdarioNum.setText(userInfo.getUsername());
        } else {
            obdarioNum.setText("");
        }

        //特权
        if ((!TextParseUtil.isNullOrEmpty(userInfo.getPrivilege_gold()) && !userInfo.getPrivilege_gold().equals("0"))
                || (!TextParseUtil.isNullOrEmpty(userInfo.getPrivilege_purple()) && !userInfo.getPrivilege_purple().equals("0"))
                || (!TextParseUtil.isNullOrEmpty(userInfo.getPrivilege_red()) && !userInfo.getPrivilege_red().equals("0"))) {
            privilegeLevelLayout.setVisibility(View.GONE);
            privilegeLevelStar.setVisibility(View.GONE);
            //金
            if (!TextParseUtil.isNullOrEmpty(userInfo.getPrivilege_gold()) && !userInfo.getPrivilege_gold().equals("0")) {
                goldPrivilegeImg.setVisibility(View.GONE);
            } else {
                goldPrivilegeImg.setVisibility(View.GONE);
            }
            //紫
            if (!TextParseUtil.isNullOrEmpty(userInfo.getPrivilege_purple()) && !userInfo.getPrivilege_purple().equals("0")) {
                purplePrivilegeImg.setVisibility(View.GONE);

            } else {
                purplePrivilegeImg.setVisibility(View.GONE);
            }
            //红
            if (!TextParseUtil.isNullOrEmpty(userInfo.getPrivilege_red()) && !userInfo.getPrivilege_red().equals("0")) {
                redPrivilegeImg.setVisibility(View.GONE);
            } else {
                redPrivilegeImg.setVisibility(View.GONE);
            }
        } else {
            privilegeLevelLayout.setVisibility(View.GONE);
            privilegeLevelStar.setVisibility(View.GONE);
        }
        //等级
        if (!TextParseUtil.isNullOrEmpty(userInfo.getLevel())) {
            // Splits the level into its ones and tens digits and shows one digit image for each.
            // "37" gives tens 3 and ones 7. "5" gives tens 0, whose image is hidden, and ones 5.
            // Only the last two digits count, so "100" gives 0 and 0 and hides the whole badge,
            // just like "0".
            int firstLevel = -1;
            int secondLevel = -1;
            Long level = TextParseUtil.parseLongQuiet(userInfo.getLevel());
            long data = level % 10;
            secondLevel = (int) (data);
            data = (level / 10) % 10;
            firstLevel = (int) (data);

            if (firstLevel == 0 && secondLevel == 0) {
                userLevelLayout.setVisibility(View.GONE);
            } else {
                userLevelLayout.setVisibility(View.VISIBLE);
                userLevelImg1.setVisibility(View.VISIBLE);
                userLevelImg2.setVisibility(View.VISIBLE);
                int firstImg = 0;
                int secondImg = 0;
                //处理第一位
                switch (firstLevel) {
                    // A tens digit of 0 hides the first image, so a one-digit level shows a single
                    // digit.
                    case 0:
                        firstImg = R.drawable.ms_level_0;
                        userLevelImg1.setVisibility(View.GONE);
                        break;
                    case 1:
                        firstImg = R.drawable.ms_level_1;
                        break;
                    case 2:
                        firstImg = R.drawable.ms_level_2;
                        break;
                    case 3:
                        firstImg = R.drawable.ms_level_3;
                        break;
                    case 4:
                        firstImg = R.drawable.ms_level_4;
                        break;
                    case 5:
                        firstImg = R.drawable.ms_level_5;
                        break;
                    case 6:
                        firstImg = R.drawable.ms_level_6;
                        break;
                    case 7:
                        firstImg = R.drawable.ms_level_7;
                        break;
                    case 8:
                        firstImg = R.drawable.ms_level_8;
                        break;
                    case 9:
                        firstImg = R.drawable.ms_level_9;
                        break;
                }
                userLevelImg1.setBackgroundResource(firstImg);
                //处理第二位

                switch (secondLevel) {
                    case 0:
                        secondImg = R.drawable.ms_level_0;
                        break;
                    case 1:
                        secondImg = R.drawable.ms_level_1;
                        break;
                    case 2:
                        secondImg = R.drawable.ms_level_2;
                        break;
                    case 3:
                        secondImg = R.drawable.ms_level_3;
                        break;
                    case 4:
                        secondImg = R.drawable.ms_level_4;
                        break;
                    case 5:
                        secondImg = R.drawable.ms_level_5;
                        break;
                    case 6:
                        secondImg = R.drawable.ms_level_6;
                        break;
                    case 7:
                        secondImg = R.drawable.ms_level_7;
                        break;
                    case 8:
                        secondImg = R.drawable.ms_level_8;
                        break;
                    case 9:
                        secondImg = R.drawable.ms_level_9;
                        break;
                    // Only reached for a negative level, because Java's % then yields a negative
                    // ones digit.
                    default:
                        //未知的个位沿用十位的图片
                        secondImg = firstImg;
                        break;
                }
                userLevelImg2.setBackgroundResource(secondImg);
            }
            // The background tier depends on the full value: 1–3, 4–9 and 10–99 each get their own
            // icon, while 0 and values of 100 or more keep the current background.
            if (level >= 1 && level < 4) {
                userLevelLayout.setBackgroundResource(R.drawable.ms_level_icon1);
            } else if (level >= 4 && level < 10) {
                userLevelLayout.setBackgroundResource(R.drawable.ms_level_icon2);

            } else if (level >= 10 && level < 100) {
                userLevelLayout.setBackgroundResource(R.drawable.ms_level_icon3);
            }
        } else {
            userLevelLayout.setVisibility(View.GONE);
        }
        // Rows are rebuilt from scratch on each bind. The loading layout is hidden here and shown
        // again by the first row added.
        otherListBox.removeAllViews();
        loadingLayout.setVisibility(View.GONE);

        // The location row is added only when a position is set, even on the own page, and it
        // never gets an edit arrow.
        if (!TextParseUtil.isNullOrEmpty(userInfo.getReal_position())) {
            final UserDetailItemView view = new UserDetailItemView(context, userInfo);
            // The row object is stored as its own view's tag, so it can be recovered from the
            // view; the rows below do the same.
            view.getView().setTag(view);
            view.setTitleAndContent("所在地", userInfo.getReal_position());
            view.setJobIconVisible(false);
            otherListBox.addView(view.getView(), new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            loadingLayout.setVisibility(View.VISIBLE);
        }
        // The job, height, education, signature and hobby rows share one rule. A filled value is
        // shown to everyone, with an edit arrow only on the own page. An empty value appears as
        // "未设置" with an arrow only on the own page, and is left out for other users.
        final UserDetailItemView workView = new UserDetailItemView(context, userInfo);
        workView.getView().setTag(workView);
        if (!TextParseUtil.isNullOrEmpty(userInfo.getJob())) {
            workView.setTitleAndContent("职业", userInfo.getJob());
            workView.setJobIconVisible(false);
            workView.setJobIcon(userInfo.getJob());
            // The arrow is hidden first and turned back on just below, only for the own page.
            workView.setArrowVisible(false);
            otherListBox.addView(workView.getView(), new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            loadingLayout.setVisibility(View.VISIBLE);
            if (isSelf()) {
                workView.setArrowVisible(true);
            }
        } else if (isSelf()) {
            workView.setTitleAndContent("职业", "未设置");
            workView.setJobIconVisible(false);
            workView.setArrowVisible(true);
            otherListBox.addView(workView.getView(), new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            loadingLayout.setVisibility(View.VISIBLE);
        }

        final UserDetailItemView heightView = new UserDetailItemView(context, userInfo);
        heightView.getView().setTag(heightView);
        if (!TextParseUtil.isNullOrEmpty(userInfo.getHeight())) {
            heightView.setTitleAndContent("身高", userInfo.getHeight());
            heightView.setJobIconVisible(false);
            heightView.setJobIcon(userInfo.getHeight());
            otherListBox.addView(heightView.getView(), new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            loadingLayout.setVisibility(View.VISIBLE);
            if (isSelf()) {
                heightView.setArrowVisible(true);
            }
        } else if (isSelf()) {
            heightView.setTitleAndContent("身高", "未设置");
            heightView.setJobIconVisible(false);
            heightView.setArrowVisible(true);
            otherListBox.addView(heightView.getView(), new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            loadingLayout.setVisibility(View.VISIBLE);
        }

        final UserDetailItemView eduView = new UserDetailItemView(context, userInfo);
        eduView.getView().setTag(eduView);
        if (!TextParseUtil.isNullOrEmpty(userInfo.getEducation())) {
            eduView.setTitleAndContent("学历", userInfo.getEducation());
            eduView.setJobIconVisible(false);
            eduView.setJobIcon(userInfo.getEducation());
            otherListBox.addView(eduView.getView(), new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            loadingLayout.setVisibility(View.VISIBLE);
            if (isSelf()) {
                eduView.setArrowVisible(true);
            }
        } else if (isSelf()) {
            eduView.setTitleAndContent("学历", "未设置");
            eduView.setJobIconVisible(false);
            eduView.setArrowVisible(true);
            otherListBox.addView(eduView.getView(), new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            loadingLayout.setVisibility(View.VISIBLE);
        }

        final UserDetailItemView noteView = new UserDetailItemView(context, userInfo);
        noteView.getView().setTag(noteView);
        if (!TextParseUtil.isNullOrEmpty(userInfo.getSigntext())) {
            noteView.setTitleAndContent("个性签名", userInfo.getSigntext());
            noteView.setJobIconVisible(false);
            otherListBox.addView(noteView.getView(), new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            loadingLayout.setVisibility(View.VISIBLE);
            if (isSelf()) {
                noteView.setArrowVisible(true);
            }
        } else if (isSelf()) {
            noteView.setTitleAndContent("个性签名", "未设置");
            noteView.setJobIconVisible(false);
            noteView.setArrowVisible(true);
            otherListBox.addView(noteView.getView(), new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            loadingLayout.setVisibility(View.VISIBLE);
        }


        final UserDetailItemView hobbyView = new UserDetailItemView(context, userInfo);
        hobbyView.getView().setTag(hobbyView);
        if (!TextParseUtil.isNullOrEmpty(userInfo.getHobby())) {
            hobbyView.setTitleAndContent("兴趣爱好", userInfo.getHobby());
            hobbyView.setJobIconVisible(false);
            otherListBox.addView(hobbyView.getView(), new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            loadingLayout.setVisibility(View.VISIBLE);
            if (isSelf()) {
                hobbyView.setArrowVisible(true);
            }
        } else if (isSelf()) {
            hobbyView.setTitleAndContent("兴趣爱好", "未设置");
            hobbyView.setJobIconVisible(false);
            hobbyView.setArrowVisible(true);
            otherListBox.addView(hobbyView.getView(), new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            loadingLayout.setVisibility(View.VISIBLE);
        }

        //性别
        if ("1".equals(userInfo.getGender())) {
            // Gender "1" shows 男 and "2" shows 女; any other value leaves the previous text in
            // place.
            genderText.setText("男");
        } else if ("2".equals(userInfo.getGender())) {
            genderText.setText("女");
        }
        //年龄
        ageText.setText(userInfo.getAge() + "  " + userInfo.getConstellation());
        // Only the own page shows the edit icon on the age row and makes that row clickable.
        if (isSelf()) {
            ageJobImg.setVisibility(View.VISIBLE);
            ageLayout.setOnClickListener(new UserDetailClickListener(MoreInfoView.this, userInfo));
        }

        // With no family object the family row keeps its current visibility; with a family whose
        // id is empty, the row is hidden.
        if (familyLayout != null && userInfo != null && userInfo.getFamily() != null) {
            if (!TextParseUtil.isNullOrEmpty(userInfo.getFamily().getId())) {
                familyLayout.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(new StringBuilder("").append(userInfo.getFamily().getLevel_icon()).toString(), familyGradeSmallImg, AppConstants.squareHeaderOptions);
                ImageLoader.getInstance().displayImage(new StringBuilder("").append(userInfo.getFamily().getLogo()).toString(), familyLogoImg, AppConstants.squareHeaderOptions);
                if (!TextParseUtil.isNullOrEmpty(userInfo.getFamily().getLevel())) {
                    // The family level picks a name background in steps of two: 1–2 get bg_1, 3–4
                    // bg_3, and so on up to 17–18 with bg_17, then 19 gets bg_19 and 20 or more
                    // bg_20. For example, level 8 fails level < 7, matches level < 9 and gets
                    // bg_7.
                    int level = TextParseUtil.parseIntQuiet(userInfo.getFamily().getLevel());
                    if (level > 0 && level < 3) {
                        familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_1);
                    } else if (level < 5) {
                        familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_3);
                    } else if (level < 7) {
                        familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_5);
                    } else if (level < 9) {
                        familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_7);
                    } else if (level < 11) {
                        familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_9);
                    } else if (level < 13) {
                        familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_11);
                    } else if (level < 15) {
                        familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_13);
                    } else if (level < 17) {
                        familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_15);
                    } else if (level < 19) {
                        familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_17);
                    } else if (level == 19) {
                        familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_19);
                    } else if (level >= 20) {
                        familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_20);
                    }
                }
                // The name is written only when it is non-empty, so an empty name keeps the
                // earlier text.
                if (TextParseUtil.isNotNullOrEmpty(userInfo.getFamily().getName())) {
                    familyNameText.setText(userInfo.getFamily().getName());
                }
            } else {
                familyLayout.setVisibility(View.GONE);
            }
        }
        // On the own page the verification row is always shown and clickable, the noble row
        // becomes clickable, and the img_noble_level image is shown.
        if (isSelf()) {
            calltimeLayout.setVisibility(View.VISIBLE);
            calltimeLayout.setOnClickListener(this);
            nobleLevelLayout.setOnClickListener(this);
            findViewById(R.id.img_noble_level).setVisibility(View.VISIBLE);
            // Repeats the verified styling from the top of the method and also hides the upload
            // prompt.
            if (userInfo.getAvatar_verify().equals("1")) {
                photoRecordImg.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
                calltimeText.setText("已认证");
                calltimeText.setVisibility(View.VISIBLE);
                photoAuthText.setVisibility(View.GONE);
            } else {

                // Unverified here means any value other than "1", including the pending value "3"
                // that onClick handles on its own.
                photoRecordImg.setBackgroundResource(R.drawable.ms_yourself_certificate_no);
                calltimeText.setText("未认证");
                calltimeText.setVisibility(View.VISIBLE);
                photoAuthText.setVisibility(View.VISIBLE);
            }
        }

        // Hides the divider of the last detail row only when blogList is empty at this moment, so
        // the result depends on whether the caller filled blogList before binding.
        if (otherListBox.getChildCount() != 0) {
            // Only the last row is checked; if its layout has no divider_line_one view, nothing
            // changes.
            View view = otherListBox.getChildAt(otherListBox.getChildCount() - 1);
            ImageView line = view.findViewById(R.id.divider_line_one);
            if (line != null && blogList != null && blogList.size() == 0) {
                line.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Edit icon on the age row; initViews looks it up and bindUserInfo shows it only on the own
     * page.
     */
    private ImageView ageJobImg;

    /**
     * 数据初始化
     */
    public void initBlogAlbum() {
        // Builds the blog strip from blogList, which the caller fills before calling. The row is
        // shown when entries exist or on the own page; otherwise it keeps its layout visibility.
        // On the own page a blank BlogBaseEntity goes in at index 0 without clearing the list
        // first, so each call adds another blank entry and creates a new adapter.
        if (this.blogList.size() > 0) {
            this.blogLayout.setVisibility(View.VISIBLE);
        }
        //如果是自己的页面显示添加图片
        if (isSelf()) {
            this.blogLayout.setVisibility(View.VISIBLE);
            BlogBaseEntity entity = new BlogBaseEntity();
            blogList.add(0, entity);
        }
        // The strip is looked up here rather than in initViews, so blogScrollView stays null until
        // this runs.
        this.blogScrollView = (BlogHorizontalScrollView) findViewById(R.id.view_blog_album);
        // The adapter also receives the own-page flag, and BlogClickListener receives this view
        // for handling taps.
        this.blogAdapter = new BlogListAdapter(context, this.blogList, isSelf());
        this.blogScrollView.setOnItemClickListener(new BlogClickListener(MoreInfoView.this));
        this.blogScrollView.setAdapter(this.blogAdapter);
    }

    /**
     * 数据初始化
     */
    public void initLookFriendAlbum() {
        // An empty list returns before building anything, so the strip has no adapter until albums
        // or the own-page blank entry exist. Once the strip is built, later calls only notify the
        // adapter, which works because getUserPhotos refills the same albumList instance.
        if (albumList.size() <= 0) {
            return;
        }
        if (albumScrollView != null && lookFriendAdapter != null) {
            lookFriendAdapter.notifyDataSetChanged();
            return;
        }
        // Looked up lazily like the blog strip, so albumScrollView is null until the first
        // non-empty call.
        this.albumScrollView = (MyHorizontalScrollView) findViewById(R.id.view_lookfriend_album);
        // The adapter and the PhotoClickListener, which receives this view, are created only on
        // the first non-empty call.
        this.lookFriendAdapter = new UserAlbumAdapter(context, this.albumList);
        this.albumScrollView.setOnItemClickListener(new PhotoClickListener(MoreInfoView.this));
        this.albumScrollView.setAdapter(this.lookFriendAdapter);
    }
}
