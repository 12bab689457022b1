/*
 * Shows the end-of-stream screen for a room: the anchor's profile, a follow entry, and up to three
 * recommended rooms. onCreate reads the room, user and room type from the intent and loads the
 * cached user record. It then hides the follow entry when the cache or the friend table marks the
 * user as followed, and starts RoomInfoTask with tag 111. Both network tasks report to onResult:
 * tag 111 fills the profile and recommendations, and tag 112 handles a follow request sent from
 * onClick. A successful follow updates the local friend record and posts message 1 to
 * LiveEndedHandler. Private rooms get different title texts and never show recommendations.
 */
package com.obdario.live.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.helper.AppHelper;
import com.jalreren.R;
import com.obdario.common.cache.BaseDao;
import com.obdario.common.AppTexts;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.net.callback.ResultCallback;
import com.obdario.net.request.RoomInfoTask;
import com.obdario.net.request2.FollowRequestTask;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.live.entity.LiveRecommend;
import com.obdario.more.entity.VipImage;
import com.obdario.user.model.UserInfo;
import com.obdario.user.session.UserInfoService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity--直播结束
 */
public class LiveEndedActivity extends LiveBaseActivity implements
    ResultCallback, View.OnClickListener {
    /**
     * Recommendation slots 1–3 are filled in order from the first three entries of the "recommend"
     * array; followLayout is hidden once the user counts as followed.
     */
    LinearLayout        recommendLayout1, recommendLayout2, recommendLayout3,
                        followLayout;
    ImageView           recommendHead1, recommendHead2, recommendHead3;
    TextView            recommendName1, recommendName2, recommendName3;
    TextView            recommendCount1, recommendCount2, recommendCount3;
    ImageView           rootBox;
    ImageView           headImage;
    TextView            ageText, nameText;
    ImageView           starLevelImage, vipLevelImage;
    TextView            idText;
    RelativeLayout      sexLayout;
    /**
     * Target of the follow request and key for the cached user record and friend-table lookups;
     * read from the "userId" extra.
     */
    String              userId          = "";
    private Handler     mHandler;
    /** 用户头像设置 */
    private DisplayImageOptions headOptions;
    /** 推荐头像设置 */
    private DisplayImageOptions recommendHeadOptions;
    /** 没头像时使用透明底色处理 */
    private DisplayImageOptions transparentOptions;
    /**
     * Replaced in onCreate by the cached record when userId is present, and that record may be
     * null; onResult tag 112 updates its follow state after a successful follow.
     */
    private UserInfo    userInfo        = new UserInfo();
    private UserInfoService userFollowDao   = new UserInfoService();
    /**
     * Formats the timestamp stored with the friend record when a follow succeeds.
     */
    private SimpleDateFormat sdf        = new SimpleDateFormat(
        "yyyy-MM-dd HH:mm:ss");
    /**
     * VIP icon data keyed by level string; a missing map or entry hides the VIP icon.
     */
    private Map<String, VipImage> vipImages       = null;
    /**
     * Holds the parsed entries for slots 1–3 and is attached to each slot as its view tag; an
     * entry missing from the response leaves the field unchanged.
     */
    LiveRecommend recommend1;
    LiveRecommend recommend2;
    LiveRecommend recommend3;
    /**
     * Equal to "private" for a private room, which switches the title texts and hides
     * recommendations.
     */
    private String roomType = "";

    /**
     * The order matters: views must be bound before the follow check and before RoomInfoTask
     * starts, because the result writes into these views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setting roomId below also meets one of LiveBaseActivity's conditions for swipe
        // switching, which still needs a non-empty liveList extra.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lived);
        //房间id
        roomId = getIntent().getStringExtra("roomid");
        //用户id
        userId = getIntent().getStringExtra("userId");
        //获取房间类型
        roomType = getIntent().getStringExtra("live_type");

        if (TextParseUtil.isNotNullOrLiteralNull(userId)) {
            // Cached user data, including the follow state tested below; the result may be null,
            // which sends control to the friend-table branch.
            userInfo = userFollowDao.getUserInfo(userId);
        }
        //VIP 等级 解析
        ServerResponseParser serverResponseParser = new ServerResponseParser();
        vipImages = serverResponseParser.getVipImages();

        // Receives message 1 after a successful follow in onResult.
        mHandler = new LiveEndedHandler(LiveEndedActivity.this);
        // Avatar options use the default header image while loading and on failure;
        // transparentOptions uses a fully transparent colour instead, for icons and the extra
        // avatar load.
        headOptions = AppHelper
            .withDefaultDisplayer(
                AppHelper.buildDiskOptions(R.drawable.ms_common_def_header, R.drawable.ms_common_def_header, true, true)
            )
        .imageScaleType(ImageScaleType.EXACTLY)// 缩放绘制
        .build();
        recommendHeadOptions = AppHelper.buildDiskOptions(R.drawable.ms_common_def_header, R.drawable.ms_common_def_header, true, true)
        .imageScaleType(ImageScaleType.EXACTLY).build();
        transparentOptions = AppHelper.buildDiskOptions(R.color.fulltransparent, R.color.fulltransparent, true, true)
        .imageScaleType(ImageScaleType.EXACTLY).build();
        rootBox = (ImageView) findViewById(R.id.root_box);
        ageText = (TextView) findViewById(R.id.tv_user_age);
        nameText = (TextView) findViewById(R.id.tv_name);
        idText = (TextView) findViewById(R.id.tv_id);
        starLevelImage = (ImageView) findViewById(R.id.img_xinguang_level);// 星光等级Image
        sexLayout = (RelativeLayout) findViewById(R.id.ll_user_sex);
        headImage = (ImageView) findViewById(R.id.img_head);
        vipLevelImage = (ImageView) findViewById(R.id.img_level);
        followLayout = (LinearLayout) findViewById(R.id.layout_follow);
        recommendLayout1 = (LinearLayout) findViewById(R.id.layout_1);
        recommendLayout2 = (LinearLayout) findViewById(R.id.layout_2);
        recommendLayout3 = (LinearLayout) findViewById(R.id.layout_3);
        // The three slots and the anchor avatar share one listener, which can reach the entry
        // stored on each slot with setTag.
        recommendLayout1.setOnClickListener(recommendClickListener);
        recommendLayout2.setOnClickListener(recommendClickListener);
        recommendLayout3.setOnClickListener(recommendClickListener);
        headImage.setOnClickListener(recommendClickListener);
        recommendHead1 = (ImageView) findViewById(R.id.img_head1);
        recommendHead2 = (ImageView) findViewById(R.id.img_head2);
        recommendHead3 = (ImageView) findViewById(R.id.img_head3);
        recommendName1 = (TextView) findViewById(R.id.tv_name1);
        recommendName2 = (TextView) findViewById(R.id.tv_name2);
        recommendName3 = (TextView) findViewById(R.id.tv_name3);
        recommendCount1 = (TextView) findViewById(R.id.tv_1);
        recommendCount2 = (TextView) findViewById(R.id.tv_2);
        recommendCount3 = (TextView) findViewById(R.id.tv_3);

        // A cached follow value of 1 or 2 hides the follow entry; any other cached value leaves it
        // visible and skips the table lookup.
        if (userInfo != null && !TextParseUtil.isNullOrLiteralNull(userInfo.getIsfollowed())) {
            // 已关注时隐藏关注入口
            if (TextParseUtil.parseIntegerQuiet(userInfo.getIsfollowed()).intValue() == 2
                || TextParseUtil.parseIntegerQuiet(userInfo.getIsfollowed()).intValue() == 1) {
                followLayout.setVisibility(View.GONE);
            }
        } else {
            // No usable cached value, so the friend table is queried for this userId instead; with
            // no database handle the follow entry stays visible.
            BaseDao dao = AppHelper.loadUserInfo(ApplicationBase.instance, "userid");
            if (dao != null) {
                // 从好友表中获取是否好友
                Cursor cursor = dao.query("tab_user_friend", null, "userid=?",
                    new String[]{userId},
                    null, null, null, null);
                String isfollowed = "";
                // Only the first matching row is read; a null follow column becomes "0", which
                // keeps the follow entry visible.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    isfollowed = cursor.getString(cursor
                        .getColumnIndex("follow"));
                    if (isfollowed == null) {
                        isfollowed = "0";
                    } else {
                        isfollowed = cursor.getString(cursor
                            .getColumnIndex("follow"));
                    }
                }

                // The cursor is closed before the result is used, whether or not any row matched.
                if (cursor != null) {
                    cursor.close();
                }

                // The same 1-or-2 rule as for the cached value; an empty string (no row found)
                // keeps the entry visible.
                if (TextParseUtil.isNotNullOrLiteralNull(isfollowed)
                    && (TextParseUtil.parseIntegerQuiet(isfollowed).intValue() == 2
                    || TextParseUtil.parseIntegerQuiet(isfollowed).intValue() == 1)) {
                    followLayout.setVisibility(View.GONE);
                }
            }
        }
        //获取直播间相关信息请求
        new RoomInfoTask(this, 111).executeTask(new String[]{roomId});

        // The same private test is repeated in onResult for the recommendation list.
        boolean isPrivate = !TextParseUtil.isNullOrLiteralNull(roomType) && roomType.equals("private");
        if (isPrivate) {
            ((TextView) findViewById(R.id.title)).setText(R.string.private_live_ending);
            ((Button) findViewById(R.id.btn_exit)).setText("退出私播间");
        } else {
            ((TextView) findViewById(R.id.title)).setText(R.string.live_ending);
            ((Button) findViewById(R.id.btn_exit)).setText("退出直播间");
        }
    }

    /**
     * Tag 111 carries the room-info JSON under "resultStr"; tag 112 carries a follow result as
     * "errno" and "content". Missing JSON, a null parse or a missing "data" object leaves the
     * screen unchanged.
     */
    @Override
    public void onResult(int tag, Map<String, Object> data) {
        if (tag == 111) {
            String json = (String) data.get("resultStr");
            if (TextParseUtil.isNotNullOrLiteralNull(json)) {
                JSONObject jsonObject = AppUtils.parseJsonObject(json, false);
                if (jsonObject != null) {
                    JSONObject dataJson = jsonObject.optJSONObject("data");

                    if (dataJson != null) {
                        String username = dataJson.optString("username");
                        String avatar = dataJson.optString("avatar");
                        String userNickNameString = dataJson.optString("nickname");
                        String genderString = dataJson.optString("gender");
                        String ageString = dataJson.optString("age");
                        String vipLevelString = dataJson.optString("viplevel");
                        // 设置用户昵称和ID
                        if (TextParseUtil.isNotNullOrLiteralNull(userNickNameString)) {
                            nameText.setText(userNickNameString);
                            nameText.setVisibility(View.VISIBLE);
                        }
                        if (TextParseUtil.isNotNullOrLiteralNull(username)) {
                            // Shown as the localised ID label, a colon and the username.
                            idText.setText(AppTexts.getTexts().getIdLabel() + ":" + username);
                            idText.setVisibility(View.VISIBLE);
                        }
                        // 设置用户头像
                        if (TextParseUtil.isNotNullOrLiteralNull(avatar)) {
                            ImageLoader.getInstance().displayImage(avatar, headImage, headOptions);
                            // Loads the avatar a second time with transparent placeholders and
                            // hands the result to LiveEndedImageListener, separately from the
                            // header view above.
                            ImageLoader.getInstance().loadImage(avatar, transparentOptions, new LiveEndedImageListener(this));
                        }
                        // 设置用户年龄
                        if (TextParseUtil.isNotNullOrLiteralNull(ageString)) {
                            ageText.setText(ageString);
                        }
                        // 设置用户性别
                        if (!TextParseUtil.isNullOrLiteralNull(genderString)) {
                            // "3" clears the badge, "1" and "2" pick the male and female icons,
                            // and any other value keeps the current background but still shows the
                            // layout.
                            if (genderString.equals("3")) {
                                sexLayout
                                        .setBackgroundDrawable(null);
                            } else if (genderString.equals("1")) {
                                sexLayout
                                        .setBackgroundResource(R.drawable.ms_male_icon_small);
                            } else if (genderString.equals("2")) {
                                sexLayout
                                        .setBackgroundResource(R.drawable.ms_female_icon_small);
                            }
                            sexLayout.setVisibility(View.VISIBLE);
                        } else {
                            // With no gender, the badge background is cleared, but the layout's
                            // visibility is left as it was.
                            sexLayout.setBackgroundDrawable(null);
                        }
                        // 用户vip等级图标
                        if (TextParseUtil.isNullOrLiteralNull(vipLevelString) || vipLevelString.equals("0")
                            || vipImages == null || vipImages.get(vipLevelString) == null
                            || TextParseUtil.isNullOrLiteralNull(vipImages.get(vipLevelString).getImg_list())) {
                            vipLevelImage.setImageBitmap(null);
                            vipLevelImage.setVisibility(View.GONE);
                        } else {
                            vipLevelImage.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(vipImages.get(vipLevelString).getImg_list(), vipLevelImage,
                                    transparentOptions);
                        }

                        // 星光等级 图标
                        JSONObject xingguangObj = dataJson.optJSONObject("xingguang");

                        if (xingguangObj != null) {
                            String iconString = xingguangObj.optString("icon");
                            String levelString = xingguangObj.optString("level");
                            // Hidden only when the level is missing or "0" AND there is no icon; a
                            // non-zero level with an empty icon still shows the view and passes
                            // the empty URL to the loader.
                            if ((TextParseUtil.isNullOrLiteralNull(levelString)
                                || levelString.equals("0"))
                                && !TextParseUtil.isNotNullOrLiteralNull(iconString)) {
                                starLevelImage.setImageBitmap(null);
                                starLevelImage.setVisibility(View.GONE);
                            } else {
                                starLevelImage.setVisibility(View.VISIBLE);
                                ImageLoader
                                        .getInstance()
                                        .displayImage(iconString, starLevelImage, transparentOptions);
                            }
                        }

                        // Private rooms stop here, after the profile is filled, with no
                        // recommendations and no top label.
                        boolean isPrivate = !TextParseUtil.isNullOrLiteralNull(roomType) && roomType.equals("private");
                        if (isPrivate) {
                            findViewById(R.id.layout_recommend_list).setVisibility(View.GONE);
                            findViewById(R.id.tv_top).setVisibility(View.GONE);
                            return;
                        }
                        JSONArray datas = dataJson.optJSONArray("recommend");

                        // Array positions 0, 1 and 2 map to slots 1–3, and later entries are
                        // ignored. A null entry is skipped but still uses up its position, so a
                        // null at index 1 leaves slot 2 to the check below.
                        if (datas != null && datas.length() > 0) {
                            // 推荐的直播房
                            for (int i = 0; i < datas.length(); i++) {
                                JSONObject recommendObject = (JSONObject) datas.opt(i);
                                if (recommendObject == null) {
                                    continue;
                                }

                                LiveRecommend recommend = new LiveRecommend();
                                recommend.setPic(recommendObject.optString("pic"));
                                recommend.setPlayaddr(recommendObject.optString("playaddr"));
                                recommend.setStatus(recommendObject.optString("status"));
                                recommend.setUsernum(recommendObject.optString("usernum"));
                                recommend.setNickname(recommendObject.optString("nickname"));
                                recommend.setRoomid(recommendObject.optString("roomid"));
                                recommend.setUserid(recommendObject.optString("userid"));
                                if (i == 0) {
                                    recommend1 = recommend;
                                } else if (i == 1) {
                                    recommend2 = recommend;
                                } else if (i == 2) {
                                    recommend3 = recommend;
                                }
                            }

                            // Each slot is shown only if its field was set; the entry is stored as
                            // the view tag so the click listener can read it. The viewer count is
                            // shown followed by the suffix "人在看".
                            if (recommend1 != null) {
                                recommendLayout1.setTag(recommend1);
                                recommendLayout1.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(recommend1.getPic(), recommendHead1, recommendHeadOptions);
                                recommendName1.setText(recommend1.getNickname());
                                recommendCount1.setText(recommend1.getUsernum() + "人在看");
                            } else {
                                recommendLayout1.setVisibility(View.GONE);
                            }

                            if (recommend2 != null) {
                                recommendLayout2.setTag(recommend2);
                                recommendLayout2.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(recommend2.getPic(), recommendHead2, recommendHeadOptions);
                                recommendName2.setText(recommend2.getNickname());
                                recommendCount2.setText(recommend2.getUsernum() + "人在看");
                            } else {
                                recommendLayout2.setVisibility(View.GONE);
                            }

                            if (recommend3 != null) {
                                recommendLayout3.setTag(recommend3);
                                recommendLayout3.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(recommend3.getPic(), recommendHead3, recommendHeadOptions);
                                recommendName3.setText(recommend3.getNickname());
                                recommendCount3.setText(recommend3.getUsernum() + "人在看");
                            } else {
                                recommendLayout3.setVisibility(View.GONE);
                            }

                            findViewById(R.id.tv_top).setVisibility(View.VISIBLE);

                        } else {
                            // An empty or missing "recommend" array hides the whole list and its
                            // heading.
                            findViewById(R.id.layout_recommend_list).setVisibility(View.GONE);
                            findViewById(R.id.tv_top).setVisibility(View.GONE);
                        }
                    }
                }

            }

        } else if (tag == 112) {

            String error = (String) data.get("errno");
            String content = (String) data.get("content");

            // errno "0" means success; the toast below shows either way, with the server's content
            // or the fallback "操作失败".
            if (Integer.parseInt(error) == 0) {
                if (userInfo != null) {
                    // With a cached record, an unset or "0" state becomes "2" through
                    // updateFriendInfo, and "3" becomes "1" through saveFriendInfo; other states
                    // are left alone.
                    if ((TextParseUtil.isNullOrLiteralNull(userInfo.getIsfollowed()) || userInfo.getIsfollowed().equals("0"))) {
                        userInfo.setIsfollowed("2");
                        if (userFollowDao != null) {
                            userFollowDao.updateFriendInfo(userInfo.getUserid(), "2", sdf.format(new Date()));
                        }
                    } else if (userInfo.getIsfollowed().equals("3")) {
                        userInfo.setIsfollowed("1");
                        if (userFollowDao != null) {
                            userFollowDao.saveFriendInfo(userInfo.getUserid(), "1", sdf.format(new Date()));
                        }
                    }
                } else if (userFollowDao != null && TextParseUtil.isNotNullOrLiteralNull(userId)) {
                    userFollowDao.updateFriendInfo(userId, "2", sdf.format(new Date()));
                }

                if (mHandler != null) {
                    // Message 1 goes to LiveEndedHandler only after a successful follow.
                    mHandler.sendEmptyMessage(1);
                }
            }
            MyToast.showToast(this, TextParseUtil.isNotNullOrLiteralNull(content)
                ? content : "操作失败",
                Toast.LENGTH_SHORT);
        }
    }

    /**
     * Created as a field initializer, so it already exists when onCreate attaches it to the
     * recommendation slots and the avatar.
     */
    View.OnClickListener recommendClickListener = new LiveEndedClickListener(this);

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_follow:
            case R.id.layout_follow:
                new FollowRequestTask(this, 112).executeTask(new String[]{userId});
                break;
            case R.id.btn_exit:
            case R.id.layout_exit:
                finish();
                break;
            default:
                break;
        }
    }
}
