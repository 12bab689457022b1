/*
 * Shows a bottom share sheet that sends one piece of content to WeChat, QQ, Qzone or Weibo.
 * onCreate builds that content into blogEntity from one of three sources: a ShareEntity passed in
 * the intent, or the JSON stored under the "share_conf" preference, personalised for a user or
 * replaced by gift-share data. It then shows a platform row and its prize label only for the types
 * that ShareUtil.getShareEntities() lists. The share methods all read blogEntity, so they depend
 * on onCreate having filled it. Opening slides the sheet up, and finish slides it down.
 */
package com.obdario.dynamic.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.helper.AppHelper;
import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.common.activity.BaseShareActivity;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.action.AppConstants;
import com.obdario.chat.entity.GiftMessageShareInfo;
import com.obdario.more.entity.ShareEntity;
import com.obdario.share.ShareUtil;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.HeldImageViewAware;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.tencent.tauth.Tencent;

import java.util.List;

public class BlogShareView extends BaseShareActivity
{
    private LinearLayout qqZoneLayout;
    private TextView     qqZoneNum;
    private TextView     qqNum;
    private LinearLayout weixinMomentsLayout;
    private TextView     weixinFriendNum;
    private LinearLayout sinaLayout;
    private LinearLayout qqLayout;
    private LinearLayout weixinFriendLayout;
    private TextView     weixinNum;
    private TextView     sinaNum;
    public static String typeParam = "&type=";
    RelativeLayout baseLayout;
    RelativeLayout cancelLayout;
    /**
     * The content used by shareToQq, shareToQzone and shareToWeibo. It stays null when the intent
     * carries no blogEntity and no usable "share_conf" preference exists. Those methods
     * dereference it, so it must be set before they run.
     */
    ShareEntity blogEntity = null;
    UserInfo userInfo = null;
    private TextView titleView;
    List<ShareEntity> shareEntities;
    LinearLayout showViewLayout;
    /**
     * Static, so it outlives the activity instance. It is written only when a blogEntity extra is
     * passed; otherwise it keeps whatever value an earlier instance left.
     */
    public static String blogId = "";
    private GiftMessageShareInfo giftShareInfo;
    private com.sina.weibo.sdk.share.WbShareHandler weiboShareHelper;
    /**
     * Created in the field initializer, so it already exists when onCreate attaches it to the
     * cancel row and all five platform rows.
     */
    View.OnClickListener shareClickListener = new ShareButtonClickListener(this);

    /**
     * 分享链接，标题和内容为空时使用默认文案.
     *
     * @param shareEntity 分享内容
     */
    public void shareEntity(ShareEntity shareEntity) {
        // A missing or literal "null" title becomes the default promo title. Only title, body and
        // appid reach the WeChat call.
        String title = TextParseUtil.isNullOrLiteralNull(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle();
        String msg = title;
        if(!TextParseUtil.isNullOrLiteralNull(shareEntity.getTitle())){
        	msg = shareEntity.getTitle();
        }
        String body = TextParseUtil.isNullOrLiteralNull(shareEntity.getBody()) ? "最真实、最即时的语音社区APP-爱聊，我都被它惊呆了！" : shareEntity.getBody();
        String text = body;
        if(!TextParseUtil.isNullOrLiteralNull(shareEntity.getBody())){
        	text = shareEntity.getBody();
        }
        // A missing appid falls back to AppConstants.wxAppId.
        String appid = TextParseUtil.isNullOrLiteralNull(shareEntity.getAppid()) ? AppConstants.wxAppId : shareEntity.getAppid();
        ShareUtil.shareLinkToWxFriend(this, shareEntity.getImgurl(), shareEntity.getUrl(), title, body, appid);
        // The sheet closes right after the WeChat share is handed off, without waiting for a
        // result.
        finish();
    }

    /**
     * 分享链接，内容为空时不带内容.
     *
     * @param shareEntity 分享内容
     */
    public void shareEntityPlain(ShareEntity shareEntity) {
        String wxUrl = shareEntity.getUrl();
        String wxImgurl = shareEntity.getImgurl();
        String wxTitle = TextParseUtil.isNullOrLiteralNull(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle();
        // This receives the same value as wxTitle, including the default.
        String wxMsgtype = TextParseUtil.isNullOrLiteralNull(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle();
        // Unlike shareEntity, a missing body becomes an empty string here rather than default
        // promo text.
        String wxBody = TextParseUtil.isNullOrLiteralNull(shareEntity.getBody()) ? "" : shareEntity.getBody();
        String wxText = TextParseUtil.isNullOrLiteralNull(shareEntity.getBody()) ? "" : shareEntity.getBody();
        String appid = TextParseUtil.isNullOrLiteralNull(shareEntity.getAppid()) ? AppConstants.wxAppId : shareEntity.getAppid();
        ShareUtil.shareLinkToWxAuto(this, wxImgurl, wxUrl, wxTitle, wxMsgtype, wxBody, wxText, appid);
        finish();
    }

    public void shareToQq() {
        // When the URL is missing or literal "null", nothing is shared and no message is shown.
        if (!TextParseUtil.isNullOrLiteralNull(blogEntity.getUrl())) {
            ShareUtil.shareToQq(this, blogEntity.getUrl(), blogEntity.getImgurl(), blogEntity.getTitle(), blogEntity.getBody());
        }
    }

    public void shareToQzone() {
        if (!TextParseUtil.isNullOrLiteralNull(blogEntity.getUrl())) {
            ShareUtil.shareToQzone2(this, blogEntity.getUrl(), blogEntity.getImgurl(), blogEntity.getTitle(), blogEntity.getBody());
        }
    }

    @Override
    public void finish() {
        // The slide-down animation starts on the sheet after super.finish(), so it plays while the
        // activity closes.
        super.finish();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.activity_up_to_down);
        showViewLayout.startAnimation(animation);
        animation.setFillAfter(true);
    }

    /**
     * There is no URL check here, unlike the QQ paths. A null URL is concatenated as the text
     * "null".
     */
    public void shareToWeibo() {
        // 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // The URL is appended to the body, or to the default text, with no separator, so
        // body "abc" and url "/p/1" give "abc/p/1".
        String body = (TextParseUtil.isNullOrLiteralNull(blogEntity.getBody()) ? "[花心][花心]快快快~从未见过的即时语音社交APP-爱聊，点击传送门，感受不一样的超快感[阴险]>>" : blogEntity.getBody()) + blogEntity.getUrl();
        weiboMessage.textObject = createTextObject(body);
        weiboMessage.imageObject = createImageObject(blogEntity.getImgurl());
        weiboShareHelper.shareMessage(weiboMessage, false);
    }

    public static TextObject createTextObject(String desc) {
        TextObject textObject = new TextObject();
        textObject.text = desc;
        return textObject;
    }
    /**
     * The ImageObject is returned at once, before the image load completes. The loading listener
     * receives the same instance.
     */
    public ImageObject createImageObject(String url) {
        final ImageObject imageObject = new ImageObject();
        DisplayImageOptions options = AppHelper
                .buildCacheOptions(true, true)
                .imageScaleType(ImageScaleType.NONE).showImageOnLoading(R.drawable.obdario_icon)
                .showImageForEmptyUri(R.drawable.obdario_icon).showImageOnFail(R.drawable.obdario_icon).build();
        // A throwaway ImageView is the target only so the loader runs. obdario_icon stands in
        // while loading, for an empty URI and on failure.
        ImageLoader.getInstance().displayImage(url, new HeldImageViewAware(new ImageView(BlogShareView.this)), options, new ShareImageLoadingListener(this, imageObject));

        return imageObject;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This forwards the result to the Tencent SDK so that ShareUtil.qqListener gets the
        // outcome of a QQ or Qzone share.
        Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtil.qqListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_share);
        // The Weibo handler is created and registered here, before any shareToWeibo call can use
        // it.
        weiboShareHelper = new com.sina.weibo.sdk.share.WbShareHandler(this);
        weiboShareHelper.registerApp();
        showViewLayout = (LinearLayout) findViewById(R.id.layout_showView);
        baseLayout = (RelativeLayout) findViewById(R.id.laylout_baseview);
        // Tapping outside the sheet goes to ShareCloseClickListener instead of the shared click
        // listener.
        baseLayout.setOnClickListener(new ShareCloseClickListener(this));
        cancelLayout = (RelativeLayout) findViewById(R.id.layout_cancel);
        cancelLayout.setOnClickListener(shareClickListener);
        weixinMomentsLayout = (LinearLayout) findViewById(R.id.layout_weixin_pyq);
        // All five platform rows start hidden. The loop near the end of onCreate reveals only the
        // types that are configured.
        weixinMomentsLayout.setVisibility(View.GONE);
        qqZoneLayout = (LinearLayout) findViewById(R.id.layout_qqzone);
        qqZoneLayout.setVisibility(View.GONE);
        weixinFriendLayout = (LinearLayout) findViewById(R.id.layout_weixin_friend);
        weixinFriendLayout.setVisibility(View.GONE);
        qqLayout = (LinearLayout) findViewById(R.id.layout_qq);
        qqLayout.setVisibility(View.GONE);
        sinaLayout = (LinearLayout) findViewById(R.id.layout_sina);
        sinaLayout.setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.tv_share_title);
        weixinFriendNum = (TextView) findViewById(R.id.tv_weixin_friend_num);
        qqZoneNum = (TextView) findViewById(R.id.tv_qq_zone_num);
        weixinNum = (TextView) findViewById(R.id.tv_weixin_num);
        qqNum = (TextView) findViewById(R.id.tv_qq_num);
        sinaNum = (TextView) findViewById(R.id.tv_sina_num);
        weixinMomentsLayout.setOnClickListener(shareClickListener);
        qqZoneLayout.setOnClickListener(shareClickListener);
        weixinFriendLayout.setOnClickListener(shareClickListener);
        qqLayout.setOnClickListener(shareClickListener);
        sinaLayout.setOnClickListener(shareClickListener);

        giftShareInfo = (GiftMessageShareInfo) getIntent().getSerializableExtra("giftMessageShareInfo");

        // Source priority: an explicit blogEntity extra wins. Without one, a userInfo extra or a
        // gift-share extra builds the entity from the "share_conf" preference.
        blogEntity = (ShareEntity) getIntent().getSerializableExtra("blogEntity");
        if(blogEntity==null){
            userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
            shareEntities = ShareUtil.getShareEntities();
            if (userInfo != null){
                Gson gson = new Gson();
                // A blank or literal "null" preference leaves blogEntity null. In that case the
                // weixin loop below changes nothing.
                String json = AppUtils.getStringPreference("share_conf","");
                if(!TextParseUtil.isNullOrLiteralNull(json)){
                    blogEntity = gson.fromJson(json, ShareEntity.class);
                }
                // Each "weixin" entry rewrites blogEntity, so the URL gets the user id appended
                // once per such entry. For example, URL "…?u=" with id 42 and two weixin entries
                // gives "…?u=4242".
                for(int i=0;i<shareEntities.size();i++){
                    ShareEntity shareEntity = shareEntities.get(i);
                    if(shareEntity!=null){
                        if (shareEntity.getType().equals("weixin") && blogEntity != null) {
                            String appid = shareEntity.getAppid();
                            blogEntity.setAppid(appid);
                            // For example, the title "{nickname} invites you" with nickname "Ann"
                            // becomes "Ann invites you".
                            String newTitle = blogEntity.getTitle().replace("{nickname}",userInfo.getNickname());
                            blogEntity.setTitle(newTitle);
                            blogEntity.setImgurl(userInfo.getAvatar());
                            blogEntity.setUrl(blogEntity.getUrl()+userInfo.getUserid());
                       }
                    }
                }
            }
            // This branch reloads "share_conf", discarding any userInfo personalisation. It then
            // overwrites appid, body, title, url and imgurl from giftShareInfo. Only the other
            // preference fields survive, and a fresh ShareEntity is used when no preference
            // exists.
            if(giftShareInfo!=null){
                Gson gson = new Gson();
                String json = AppUtils.getStringPreference("share_conf","");
                if(!TextParseUtil.isNullOrLiteralNull(json)){
                    blogEntity = gson.fromJson(json, ShareEntity.class);
                }
                if(blogEntity==null){
                    blogEntity = new ShareEntity();
                }
                blogEntity.setAppid(giftShareInfo.getAppid());
                blogEntity.setBody(giftShareInfo.getBody());
                blogEntity.setTitle(giftShareInfo.getTitle());
                blogEntity.setUrl(giftShareInfo.getUrl());
                blogEntity.setImgurl(giftShareInfo.getImgurl());
            }
        }else{
            blogId = blogEntity.getBlog_id();
        }
        // Each prize text is matched by type string. The "weixin_moments" prize goes to
        // weixinFriendNum and the "weixin" prize goes to weixinNum. Unknown types and null entries
        // are skipped.
        List<ShareEntity> share_list = ShareUtil.getShareEntities();
        if (share_list != null) {
            for (int i = 0; i < share_list.size(); i++) {
                ShareEntity shareEntity = share_list.get(i);
                if (shareEntity != null) {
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
        // This is the default heading. It is replaced at the end of onCreate when gift-share data
        // is present.
        titleView.setText("分享得金币");

        // All prize labels are made visible, including those that received no prize text above.
        weixinFriendNum.setVisibility(View.VISIBLE);
        qqZoneNum.setVisibility(View.VISIBLE);
        weixinNum.setVisibility(View.VISIBLE);
        qqNum.setVisibility(View.VISIBLE);
        sinaNum.setVisibility(View.VISIBLE);


        // The sheet slides up on open, mirroring the slide-down in finish.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.activity_down_to_up);
        showViewLayout.startAnimation(animation);
        animation.setFillAfter(true);


        // Unlike the prize loop, there is no null check on entries or types here. A row becomes
        // visible for each known type, and unknown types are ignored.
        List<ShareEntity> shareList = ShareUtil.getShareEntities();
        if (shareList != null && shareList.size() > 0) {
            for (int i = 0; i < shareList.size(); i++) {
                ShareEntity shareEntity = shareList.get(i);
                String type = shareEntity.getType();
                switch (type) {
                    case "weixin_moments":
                        weixinMomentsLayout.setVisibility(View.VISIBLE);
                        break;
                    case "weixin":
                        weixinFriendLayout.setVisibility(View.VISIBLE);
                        break;
                    case "qzone":
                        qqZoneLayout.setVisibility(View.VISIBLE);
                        break;
                    case "qq":
                        qqLayout.setVisibility(View.VISIBLE);
                        break;
                    case "sina_weibo":
                        sinaLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }

        // Gift sharing overrides the heading set earlier.
        if(giftShareInfo != null){
            titleView.setText("邀请好友赚现金");
        }
    }

}
