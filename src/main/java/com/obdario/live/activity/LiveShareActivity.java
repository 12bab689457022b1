/*
 * Presents a share panel for a live room and sends the shared ShareEntity to Weixin, QQ, QZone or
 * Sina Weibo. onCreate reads the intent extras. It then takes or builds the shareEntity field from
 * stored JSON templates according to the "from" type, and shows only the platform rows listed by
 * ShareUtil.getShareEntities. Each row goes through clickListener to one share method; an entity
 * whose share type is "1" is sent as a poster image composed by shareWithPoster instead of as a
 * link. A receiver registered in onCreate and removed in onDestroy closes the panel when
 * START_LIVE_ACTION arrives, and onActivityResult forwards results to the Tencent SDK.
 */
package com.obdario.live.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.common.activity.BaseShareActivity;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.action.ActionConstants;
import com.obdario.action.AppConstants;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.BitmapUtil;
import com.obdario.control.util.ImageSize2;
import com.obdario.control.util.ResourceUtil;
import com.obdario.control.util.SingleToast;
import com.obdario.more.entity.ShareEntity;
import com.obdario.share.ShareUtil;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.HeldImageViewAware;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.tencent.tauth.Tencent;

import app.dimen.DensityUtil;

import java.util.List;

public class LiveShareActivity extends BaseShareActivity {
    private LinearLayout weixinMomentsLayout;
    private LinearLayout qqZoneLayout;
    private LinearLayout weixinFriendLayout;
    private LinearLayout qqLayout;
    private LinearLayout sinaLayout;

    private TextView weixinFriendNum;
    private TextView qqZoneNum;
    private TextView weixinNum;
    private TextView qqNum;
    private TextView sinaNum;
    RelativeLayout cancelLayout;

    /**
     * The "from" extra, -1 when absent; 1 and 4 make the window fullscreen, and 1 to 4 choose how
     * shareEntity is prepared.
     */
    private int fromType;
    public static int shareMode = 0;
    /**
     * The entity all share methods read; taken from the "shareEntity" extra or built from
     * preferences in onCreate, and left null when neither yields one.
     */
    ShareEntity shareEntity = null;
    /**
     * Read only when no entity extra was passed; its nickname, avatar, user id and room id fill
     * the share template.
     */
    UserInfo userInfo = null;
    private String roomId = "";
    /**
     * shareUrl and shareImgUrl are used only for from type 4, where a usable shareUrl replaces the
     * template url and image.
     */
    private String shareUrl = "";
    private String shareImgUrl = "";
    LinearLayout showView;
    RelativeLayout baseView;

    /**
     * Finishes the panel when START_LIVE_ACTION is received; onDestroy unregisters it and nulls
     * the field, so it is unregistered at most once.
     */
    private BroadcastReceiver shareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ActionConstants.START_LIVE_ACTION.equals(intent.getAction())) {
                finish();
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing ShareUtil.qqListener lets the Tencent SDK deliver QQ and QZone share outcomes to
        // that listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtil.qqListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromType = getIntent().getIntExtra("from", -1);

        // getActionBar() returns null when the window has no action bar; the empty catch keeps
        // that from aborting onCreate, after the fullscreen flag is already applied.
        try {
            if (fromType == 1 || fromType == 4) {
                View decorView = getWindow().getDecorView();
                int options = View.SYSTEM_UI_FLAG_FULLSCREEN;
                decorView.setSystemUiVisibility(options);
                getActionBar().hide();
            }
        } catch (Exception e) {
        }

        setContentView(R.layout.activity_live_share);

        showView = (LinearLayout) findViewById(R.id.layout_showView);
        baseView = (RelativeLayout) findViewById(R.id.laylout_baseview);
        // Tapping the base view around the panel closes it.
        baseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Every platform row starts hidden; only the loop at the end of onCreate makes rows
        // visible, one per configured share type.
        weixinMomentsLayout = (LinearLayout) findViewById(R.id.layout_weixin_pyq);
        weixinMomentsLayout.setVisibility(View.GONE);
        qqZoneLayout = (LinearLayout) findViewById(R.id.layout_qqzone);
        qqZoneLayout.setVisibility(View.GONE);
        weixinFriendLayout = (LinearLayout) findViewById(R.id.layout_weixin_friend);
        weixinFriendLayout.setVisibility(View.GONE);
        qqLayout = (LinearLayout) findViewById(R.id.layout_qq);
        qqLayout.setVisibility(View.GONE);
        sinaLayout = (LinearLayout) findViewById(R.id.layout_sina);
        sinaLayout.setVisibility(View.GONE);

        TextView shareTitle = (TextView) findViewById(R.id.tv_share_title);

        weixinFriendNum = (TextView) findViewById(R.id.tv_weixin_friend_num);
        qqZoneNum = (TextView) findViewById(R.id.tv_qq_zone_num);
        weixinNum = (TextView) findViewById(R.id.tv_weixin_num);
        qqNum = (TextView) findViewById(R.id.tv_qq_num);
        sinaNum = (TextView) findViewById(R.id.tv_sina_num);

        if (!DeviceUtils.isPackageInstalled("com.tencent.mm")) {
            weixinMomentsLayout.setVisibility(View.GONE);
            weixinFriendLayout.setVisibility(View.GONE);
        }
        if (!DeviceUtils.isPackageInstalled("com.tencent.mobileqq")) {
            qqZoneLayout.setVisibility(View.GONE);
            qqLayout.setVisibility(View.GONE);
        }

        cancelLayout = (RelativeLayout) findViewById(R.id.layout_cancel);
        cancelLayout.setOnClickListener(clickListener);
        weixinMomentsLayout.setOnClickListener(clickListener);
        qqZoneLayout.setOnClickListener(clickListener);
        weixinFriendLayout.setOnClickListener(clickListener);
        qqLayout.setOnClickListener(clickListener);
        sinaLayout.setOnClickListener(clickListener);

        // roomId is saved under "share_roomid" only when it passes isNotNullOrLiteralNull, so a
        // missing extra keeps the previously saved value.
        final Intent intent = getIntent();
        fromType = intent.getIntExtra("from", -1);
        roomId = intent.getStringExtra("share_roomid");
        shareUrl = intent.getStringExtra("shareUrl");
        shareImgUrl = intent.getStringExtra("shareImgUrl");
        if (TextParseUtil.isNotNullOrLiteralNull(roomId)) {
            AppUtils.saveStringPreference("share_roomid", roomId);
        }
        // An entity passed in the intent is used as is, apart from from type 3; otherwise one is
        // loaded with loadShareEntity, whose template depends on whether userInfo's id is the
        // signed-in user's.
        shareEntity = (ShareEntity) getIntent().getSerializableExtra("shareEntity");
        if (null == shareEntity) {
            userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
            // From type 4: a shareUrl extra overrides url and image; without it the avatar becomes
            // the image and {from_userid}, {anchor_userid} and {roomid} are replaced in turn.
            // Example: "...?f={from_userid}&a={anchor_userid}&r={roomid}" with signed-in user 7,
            // anchor 9 and room 12 becomes "...?f=7&a=9&r=12". With no signed-in user,
            // {from_userid} becomes empty.
            if (fromType == 4) {
                shareEntity = loadShareEntity(null == userInfo ? "" : userInfo.getUserid());
                if (null != shareEntity) {
                    // {anchor_name} becomes the anchor's nickname, or the app name when userInfo
                    // is null.
                    shareEntity.setTitle(shareEntity.getTitle().replace("{anchor_name}", null != userInfo ? userInfo.getNickname() : getString(R.string.app_name)));
                    if (TextParseUtil.isNotNullOrLiteralNull(shareUrl)) {
                        shareEntity.setImgurl(shareImgUrl);
                        shareEntity.setUrl(shareUrl);
                    } else {
                        shareEntity.setImgurl(userInfo.getAvatar());
                        shareEntity.setUrl(shareEntity.getUrl().replace("{from_userid}", null != ApplicationBase.getUserInfo() ? ApplicationBase.getUserInfo().getUserid() : ""));
                        shareEntity.setUrl(shareEntity.getUrl().replace("{anchor_userid}", userInfo.getUserid()));
                        shareEntity.setUrl(shareEntity.getUrl().replace("{roomid}", userInfo.getRoomid()));
                    }
                    AppLogs.logMessage("====结束页面====shareEntity==" + shareEntity);
                }
            } else if (fromType == 1) {
                shareEntity = loadShareEntity(null == userInfo ? "" : userInfo.getUserid());
                showPrizes();
                if (null != shareEntity) {
                    shareEntity.setTitle(shareEntity.getTitle().replace("{anchor_name}", null != userInfo ? userInfo.getNickname() : getString(R.string.app_name)));//替换掉{anchor_name}
                    shareEntity.setImgurl(userInfo.getAvatar());
                    shareEntity.setUrl(shareEntity.getUrl().replace("{from_userid}", null != ApplicationBase.getUserInfo() ? ApplicationBase.getUserInfo().getUserid() : ""));
                    shareEntity.setUrl(shareEntity.getUrl().replace("{anchor_userid}", userInfo.getUserid()));
                    shareEntity.setUrl(shareEntity.getUrl().replace("{roomid}", userInfo.getRoomid()));

                    AppLogs.logMessage("====结束页面====shareEntity==" + shareEntity);
                }
            } else if (fromType == 2) {
                shareEntity = loadShareEntity(null == userInfo ? "" : userInfo.getUserid());
                showPrizes();
                if (null != shareEntity) {
                    shareEntity.setAppid(AppUtils.getStringPreference("wx_share_key", ""));
                    shareEntity.setTitle(shareEntity.getTitle().replace("{anchor_name}", null != userInfo ? userInfo.getNickname() : getString(R.string.app_name)));
                    shareEntity.setImgurl(userInfo.getAvatar());
                    shareEntity.setUrl(shareEntity.getUrl().replace("{from_userid}", ApplicationBase.getUserInfo().getUserid()));
                    shareEntity.setUrl(shareEntity.getUrl().replace("{anchor_userid}", userInfo.getUserid()));
                    shareEntity.setUrl(shareEntity.getUrl().replace("{roomid}", userInfo.getRoomid()));

                    AppLogs.logMessage("====结束页面====shareEntity==" + shareEntity);
                }
            } else if (fromType == 3) {
                resetShareConfig();
            }
        } else {
            // With an entity from the intent, from type 3 also gets its appid and its url from the
            // "packets_url" preference.
            if (fromType == 3) {
                resetShareConfig();
            }
        }

        // setFillAfter keeps the panel at the animation's final position once it ends.
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.activity_down_to_up);
        showView.startAnimation(shake);
        shake.setFillAfter(true);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionConstants.START_LIVE_ACTION);
        // Must stay paired with the unregisterReceiver call in onDestroy.
        registerReceiver(shareReceiver, filter);

        // Maps each configured type string to an index 0 to 4 and shows the matching row; unknown
        // strings get -1 and change nothing, duplicates just show the same row again, and a null
        // or empty list leaves every row hidden.
        List<ShareEntity> shareEntities = ShareUtil.getShareEntities();
        if (null != shareEntities && shareEntities.size() > 0) {
            for (int i = 0; i < shareEntities.size(); i++) {
                String whereType = shareEntities.get(i).getType();
                int type;
                switch (whereType) {
                    case "weixin_moments":
                        type = 0;
                        break;
                    case "weixin":
                        type = 1;
                        break;
                    case "sina_weibo":
                        type = 4;
                        break;
                    case "qq":
                        type = 3;
                        break;
                    case "qzone":
                        type = 2;
                        break;
                    default:
                        type = -1;
                        break;
                }
                switch (type) {
                    case 0:
                        weixinMomentsLayout.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        weixinFriendLayout.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        qqZoneLayout.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        qqLayout.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        sinaLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != shareReceiver) {
            unregisterReceiver(shareReceiver);
            shareReceiver = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * shareToWeixin and shareToPlatform finish the activity after sharing; shareToQqFriend,
     * shareWebPage and onSinaShareClick leave the panel open.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.layout_weixin_pyq:
                    shareToWeixin(shareEntity);
                    break;
                case R.id.layout_qqzone:
                    shareWebPage(shareEntity);
                    break;
                case R.id.layout_weixin_friend:
                    shareToPlatform(shareEntity);
                    break;
                case R.id.layout_qq:
                    shareToQqFriend(shareEntity);
                    break;
                case R.id.layout_sina:
                    onSinaShareClick();
                    break;
                case R.id.layout_cancel:
                    finish();
                    break;
            }
        }
    };

    /**
     * Writes each configured prize into a counter: "weixin_moments" goes to weixinFriendNum and
     * "weixin" to weixinNum, the rest to the like-named counters. All five counters are then
     * shown, including those with no entry.
     */
    private void showPrizes() {
        List<ShareEntity> shareEntities = ShareUtil.getShareEntities();
        if (null != shareEntities) {
            ShareEntity shareEntity;
            for (int i = 0; i < shareEntities.size(); i++) {
                shareEntity = shareEntities.get(i);
                if (null != shareEntity) {
                    if ("weixin_moments".equals(shareEntity.getType())) {
                        weixinFriendNum.setText(shareEntity.getPrize());
                    } else if ("qzone".equals(shareEntity.getType())) {
                        qqZoneNum.setText(shareEntity.getPrize());
                    } else if ("weixin".equals(shareEntity.getType())) {
                        weixinNum.setText(shareEntity.getPrize());
                    } else if ("qq".equals(shareEntity.getType())) {
                        qqNum.setText(shareEntity.getPrize());
                    } else if ("sina_weibo".equals(shareEntity.getType())) {
                        sinaNum.setText(shareEntity.getPrize());
                    }
                }
            }
        }
        this.weixinFriendNum.setVisibility(View.VISIBLE);
        this.qqZoneNum.setVisibility(View.VISIBLE);
        this.weixinNum.setVisibility(View.VISIBLE);
        this.qqNum.setVisibility(View.VISIBLE);
        this.sinaNum.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses the JSON template "live_share_main" when userid equals the signed-in user's id, else
     * "live_share_user", parses it with Gson and fills the appid from "wx_share_key". Returns null
     * when the preference is empty, literal null or parses to null. A signed-in user is required,
     * since getUserInfo() is dereferenced.
     */
    public static ShareEntity loadShareEntity(String userid) {
        String shareEntity;
        if (ApplicationBase.getUserInfo().getUserid().equals(userid))//是自己的信息
            shareEntity = AppUtils.getStringPreference("live_share_main", "");
        else
            shareEntity = AppUtils.getStringPreference("live_share_user", "");

        if (TextParseUtil.isNotNullOrLiteralNull(shareEntity)) {
            Gson gson = new Gson();
            ShareEntity entity = gson.fromJson(shareEntity, ShareEntity.class);
            if (null != entity) {
                entity.setAppid(AppUtils.getStringPreference("wx_share_key", ""));
                return entity;
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Hides the QZone and Sina rows; an existing entity gets its appid and has its url replaced by
     * the "packets_url" preference or the default given here.
     */
    private void resetShareConfig() {
        qqZoneLayout.setVisibility(View.GONE);
        sinaLayout.setVisibility(View.GONE);
        if (null != shareEntity) {
            shareEntity.setAppid(AppUtils.getStringPreference("wx_share_key", ""));
            shareEntity.setUrl(AppUtils.getStringPreference("packets_url", "http://m.share.example"));
        }
    }

    /**
     * Sina row entry point; removeGiftView builds and sends the Weibo message.
     */
    public void onSinaShareClick() {
        removeGiftView();
    }

    public void removeGiftView() {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
        weiboMessage.textObject = createTextObject((TextParseUtil.isNullOrLiteralNull(shareEntity.getBody()) ?
                "[花心][花心]快快快~从未见过的即时语音社交APP-爱聊，点击传送门，感受不一样的超快感[阴险]>>" :
                shareEntity.getBody()) + shareEntity.getUrl());

        weiboMessage.imageObject = createImageObject(shareEntity.getImgurl());
        // Sent through the inherited shareHandler, with the image object exactly as
        // createImageObject returned it.
        shareHandler.shareMessage(weiboMessage, false);// 发送微博
    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    public static TextObject createTextObject(String text) {
        TextObject textObject = new TextObject();
        textObject.text = text;
        return textObject;
    }

    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    public static ImageObject createImageObject(String imgUrl) {
        final ImageObject imageObject = new ImageObject();
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE)
                .showImageOnLoading(R.drawable.obdario_icon).showImageForEmptyUri(R.drawable.obdario_icon)
                .showImageOnFail(R.drawable.obdario_icon).build();
        // The load targets a throwaway ImageView wrapped in HeldImageViewAware, caches in memory
        // and on disk and does not scale; the object is returned at once and gets its bitmap only
        // when onLoadingComplete runs.
        ImageLoader.getInstance().displayImage(imgUrl, new HeldImageViewAware(new ImageView(ApplicationBase.instance)), options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                imageObject.setImageObject(loadedImage);
            }
        });
        return imageObject;
    }

    /**
     * Friend row. Share type "1", set by a successful shareWithPoster, sends a poster in mode 3.
     * Otherwise a link is sent with the title and body each passed twice, falling back to a
     * default title, an empty body and AppConstants.wxAppId. Finishes in both cases, including
     * when the poster cannot be built.
     */
    public void shareToPlatform(ShareEntity shareEntity) {
        if (!TextParseUtil.isNullOrLiteralNull(shareEntity.getShareType()) && "1".equals(shareEntity.getShareType())) {
            shareMyAvatar(3);
        } else {
            ShareUtil.shareLinkToWxAuto(LiveShareActivity.this, shareEntity.getImgurl(), shareEntity.getUrl(),
                    TextParseUtil.isNullOrLiteralNull(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(),
                    TextParseUtil.isNullOrLiteralNull(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(),
                    TextParseUtil.isNullOrLiteralNull(shareEntity.getBody()) ? "" : shareEntity.getBody(),
                    TextParseUtil.isNullOrLiteralNull(shareEntity.getBody()) ? "" : shareEntity.getBody(),
                    TextParseUtil.isNullOrLiteralNull(shareEntity.getAppid()) ? AppConstants.wxAppId : shareEntity.getAppid());
        }
        finish();
    }

    /**
     * Reads a cached head-image file path from the preference keyed "user_myhead_url" plus the
     * signed-in user's avatar, and does nothing when there is none. A bitmap that fails to decode
     * falls back to the app icon. A still-null bitmap posts message 2, and an empty path from
     * shareWithPoster posts message 1.
     */
    private void shareMyAvatar(int shareMODE) {
        String myheadUrlSP = AppUtils.getStringPreference("user_myhead_url" + ApplicationBase.getUserInfo().getAvatar(), "");
        if (!TextParseUtil.isNullOrLiteralNull(myheadUrlSP)) {
            Bitmap myheadBitmap = BitmapUtil.decodeFile(myheadUrlSP);
            if (BitmapUtil.isEmpty(myheadBitmap)) {
                myheadBitmap = ResourceUtil.getBitmap(R.drawable.obdario_icon);
            }
            if (myheadBitmap != null) {
                String filePath = shareWithPoster(this, shareMODE, shareEntity, myheadBitmap);
                if (TextParseUtil.isNullOrLiteralNull(filePath)) {
                    mHandler.sendEmptyMessage(1);
                }
            } else {
                mHandler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Shows failure toasts on the main thread: 1 when the poster could not be built, 2 when the
     * head image could not be loaded. removeMessages drops queued copies of the same code, so a
     * burst of failures shows one toast.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            removeMessages(msg.what);
            switch (msg.what) {
                case 1:
                    SingleToast.showToast("请稍后再试");
                    break;
                case 2:
                    SingleToast.showToast("底图加载失败");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The head bitmap is scaled to 120 by 120 and rounded with radius 10, and a QR code of the
     * entity url is made at size 145. The background is scaled to 750 by 1334, and composePoster
     * places the head, the QR code, obj1 and obj2 at fixed offsets. The poster is saved as a
     * millisecond-timestamp .jpg under dynamicImagesDir. Any null step returns "" and nothing is
     * shared.
     */
    public static String shareWithPoster(Activity context, int shareMODE, ShareEntity mShareEntity, Bitmap mHeadBitmap) {
        if (mHeadBitmap != null) {
            mHeadBitmap = BitmapUtil.zoomBitmap(120, 120, mHeadBitmap);
            if (mHeadBitmap != null) {
                mHeadBitmap = BitmapUtil.roundCorner(mHeadBitmap, 10.0F, true);

                if (mHeadBitmap != null) {
                    Bitmap qrCodeBitmap = DensityUtil.createQrCode(context, mShareEntity.getUrl(), 145);
                    if (qrCodeBitmap != null) {
                        Bitmap bigShareBitmap = null;
                        // The background comes from the file path in "packets_pic_down_local".
                        // When that is unset, a GOTO_LOGIN_NOFINCE_ACTION broadcast with event_tag
                        // 100 is sent and this call uses the bundled red_cash_share drawable, as
                        // it also does when decoding fails.
                        String bigsharelocal = AppUtils.getStringPreference("packets_pic_down_local", "");
                        if (TextParseUtil.isNotNullOrLiteralNull(bigsharelocal)) {
                            bigShareBitmap = BitmapUtil.decodeFile(bigsharelocal);
                        } else {
                            Intent getPacketsIntent = new Intent(ActionConstants.GOTO_LOGIN_NOFINCE_ACTION);
                            getPacketsIntent.putExtra("event_tag", 100);
                            ApplicationBase.instance.sendBroadcast(getPacketsIntent);//初始化底图
                        }
                        if (bigShareBitmap == null)
                            bigShareBitmap = ResourceUtil.getBitmap(R.drawable.red_cash_share);
                        if (bigShareBitmap != null) {
                            Bitmap bg = BitmapUtil.scaleToSize(new ImageSize2(750, 1334), bigShareBitmap);
                            if (bg != null) {
                                Bitmap qrcodecutBitmap = BitmapUtil.composePoster(context, bg, mHeadBitmap, 315, 188, qrCodeBitmap, 150, 766, mShareEntity.getObj1(), 284, 526, mShareEntity.getObj2(), 384, 426);
                                if (qrcodecutBitmap != null) {
                                    String filePath = StoragePaths.saveBitmap(StoragePaths.dynamicImagesDir + "", System.currentTimeMillis() + ".jpg", qrcodecutBitmap);
                                    if (TextParseUtil.isNotNullOrLiteralNull(filePath)) {
                                        // Setting share type "1" and the local image makes later
                                        // clicks on the same entity take the poster route. Mode 1
                                        // shares the image to QQ; modes 2 and 3 send it to Weixin
                                        // with false and true. Any other mode saves the poster and
                                        // returns its path without sharing.
                                        mShareEntity.setLocalimg(filePath);
                                        mShareEntity.setShareType("1");
                                        if (shareMODE == 1) {
                                            ShareUtil.shareImageToQq(context, filePath);
                                        } else if (shareMODE == 2) {
                                            ShareUtil.sendWxImageWebpage(context, TextParseUtil.isNullOrLiteralNull(mShareEntity.getAppid()) ? AppConstants.wxAppId : mShareEntity.getAppid(), filePath, mShareEntity.getUrl(), false);
                                        } else if (shareMODE == 3) {
                                            ShareUtil.sendWxImageWebpage(context, TextParseUtil.isNullOrLiteralNull(mShareEntity.getAppid()) ? AppConstants.wxAppId : mShareEntity.getAppid(), filePath, mShareEntity.getUrl(), true);
                                        }
                                        return filePath;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * QQ row: a poster in mode 1 for share type "1"; otherwise a link share only when the url is
     * set, and nothing at all for an empty url.
     */
    public void shareToQqFriend(final ShareEntity shareEntity) {
        if (!TextParseUtil.isNullOrLiteralNull(shareEntity.getShareType()) && "1".equals(shareEntity.getShareType())) {
            shareMyAvatar(1);
        } else if (!TextParseUtil.isNullOrLiteralNull(shareEntity.getUrl())) {
            ShareUtil.shareToQq(LiveShareActivity.this, shareEntity.getUrl(), shareEntity.getImgurl(), shareEntity.getTitle(), shareEntity.getBody());
        }
    }

    public void shareWebPage(final ShareEntity shareEntity) {
        if (!TextParseUtil.isNullOrLiteralNull(shareEntity.getUrl())) {
            // Skipped when the url is null or literal null, with no feedback.
            ShareUtil.shareToQzone2(LiveShareActivity.this, shareEntity.getUrl(), shareEntity.getImgurl(), shareEntity.getTitle(), shareEntity.getBody());
        }
    }

    /**
     * Moments row: a poster in mode 2 for share type "1"; otherwise a link with a default title
     * and body when these are missing, then the activity finishes.
     */
    public void shareToWeixin(ShareEntity shareEntity) {
        if (!TextParseUtil.isNullOrLiteralNull(shareEntity.getShareType()) && "1".equals(shareEntity.getShareType())) {
            shareMyAvatar(2);
        } else {
            String url = shareEntity.getUrl();
            String imgurl = shareEntity.getImgurl();
            String title = TextParseUtil.isNullOrLiteralNull(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle();
            if (!TextParseUtil.isNullOrLiteralNull(shareEntity.getTitle()))
                title = shareEntity.getTitle();
            String body = TextParseUtil.isNullOrLiteralNull(shareEntity.getBody()) ? "最真实、最即时的语音社区APP-爱聊，我都被它惊呆了！" : shareEntity.getBody();
            if (!TextParseUtil.isNullOrLiteralNull(shareEntity.getBody()))
                body = shareEntity.getBody();
            ShareUtil.shareLinkToWxFriend(this, imgurl, url, title, body,
                    TextParseUtil.isNullOrLiteralNull(shareEntity.getAppid()) ? AppConstants.wxAppId : shareEntity.getAppid());
        }
        finish();
    }
}
