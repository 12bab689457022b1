/*
 * Presents a grid of share targets for a family share and sends a ShareEntity to a chat room, to
 * recent friends or to third-party apps through ShareUtil and the Weibo SDK. onCreate builds the
 * grid from ShareUtil.getShareEntities, puts two in-app entries in front and routes item clicks to
 * SharePlatformItemClickListener. Most share methods add a numeric share type to the URL and
 * record "share_from" as "family" in preferences. Some of them then finish the activity. A
 * receiver registered for START_LIVE_ACTION lives from onCreate to onDestroy.
 */
package com.obdario.family.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.common.activity.BaseShareActivity;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.action.ActionConstants;
import com.obdario.action.AppConstants;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.ToastUtil;
import com.obdario.family.adapter.ShareEntityAdapter;
import com.obdario.more.entity.ShareEntity;
import com.obdario.share.ShareUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.HeldImageViewAware;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.tencent.tauth.Tencent;
import app.helper.AppHelper;

import java.util.List;

public class FamilyShareActivity extends BaseShareActivity {

    private RelativeLayout baseView;
    /**
     * Entities passed in the intent; removeGiftView reads weixinShareEntity and needs it to be
     * non-null.
     */
    ShareEntity weixinShareEntity = null;
    ShareEntity friendShareEntity = null;
    ShareEntity publicShareEntity = null;
    private GridView gridView;

    LinearLayout layoutShowView;
    private String  familyId = "";

    public FamilyShareActivity() {
        new SharePlatformClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_share);

        gridView=findViewById(R.id.gv_share);
        layoutShowView=findViewById(R.id.layout_showView);
        baseView = findViewById(R.id.laylout_baseview);
        baseView.setOnClickListener(new ShareCloseClickListener(this));
        familyId = getIntent().getStringExtra("familyId");

        weixinShareEntity = (ShareEntity) getIntent().getSerializableExtra("shareEntity_weixin");
        friendShareEntity = (ShareEntity) getIntent().getSerializableExtra("share_obdario_friend");
        publicShareEntity = (ShareEntity) getIntent().getSerializableExtra("share_obdario_public");

        List<ShareEntity> shareEntities;
        shareEntities = ShareUtil.getShareEntities();
        //增加好友分享入口
        ShareEntity friendEntity = new ShareEntity();
        friendEntity.setType("obdario_friend");
        shareEntities.add(0, friendEntity);
        //增加广场分享入口
        ShareEntity squareEntity = new ShareEntity();
        squareEntity.setType("obdario_square");
        // Inserting at index 0 twice leaves the square entry first and the friend entry second,
        // ahead of every platform entry from ShareUtil.
        shareEntities.add(0, squareEntity);
        ShareEntityAdapter adapter = new ShareEntityAdapter(this, shareEntities);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new SharePlatformItemClickListener(this));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ActionConstants.START_LIVE_ACTION);
        registerReceiver(shareReceiver, intentFilter);
    }

    /**
     * Initialised when the activity is constructed, so it is already non-null when onCreate
     * registers it; onDestroy unregisters it once and clears it.
     */
    private BroadcastReceiver shareReceiver = new FinishOnBroadcastReceiver(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != shareReceiver) {
            unregisterReceiver(shareReceiver);
            shareReceiver = null;
        }
    }

    /**
     * Uses the room id saved under "chat_Room_id". If one exists, it opens the chat room with the
     * entity as "body" and type 1; otherwise it shows a failure toast. The activity finishes
     * either way.
     */
    public void shareToChatRoom(ShareEntity shareEntity) {
        String roomId = AppUtils.getStringPreference("chat_Room_id", "");
        if (TextParseUtil.isNotNullOrLiteralNull(roomId)) {
            Intent intent = AppHelper.newExtraIntent(this, ChatRoomChatActivity.class, "room_id",
                    roomId);
            intent.putExtra("body", shareEntity);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else {
            ToastUtil.getInstance().showToast(this, "操作失败", Toast.LENGTH_LONG);
        }
        finish();
    }

    /**
     * Does nothing without a URL. Otherwise it tags the URL with share type 3, hands it to
     * ShareUtil.shareToQq and records the source, leaving the activity open.
     */
    public void shareToWeixinTimeline(ShareEntity shareEntity) {
        if (!TextParseUtil.isNullOrLiteralNull(shareEntity.getUrl())) {
            ShareUtil.shareToQq(this,
                    ShareUtil.addShareTypeToUrl(3, shareEntity.getUrl()), shareEntity.getImgurl(),
                    shareEntity.getTitle(), shareEntity.getBody());
            AppUtils.saveStringPreference("share_from", "family");
        }
    }

    /**
     * 分享到微信朋友
     */
    public void shareToWeixinFriend(ShareEntity entity) {
        String imgUrl = entity.getImgurl();
        String u = entity.getUrl();
        // Falls back to a fixed title and text when the entity lacks them. The app id comes from
        // the entity, else from preference "wx_share_key", which defaults to AppConstants.wxAppId.
        String title = TextParseUtil.isNullOrLiteralNull(entity.getTitle()) ? "如此之快你敢试吗？" : entity.getTitle();
        String description = TextParseUtil.isNullOrLiteralNull(entity.getTitle()) ? "" : entity.getTitle();
        String text = TextParseUtil.isNullOrLiteralNull(entity.getBody()) ? "最真实、最即时的语音社区APP-星语，我都被它惊呆了！" : entity.getBody();
        String summary = TextParseUtil.isNullOrLiteralNull(entity.getBody()) ? "" : entity.getBody();
        u = ShareUtil.addShareTypeToUrl(1, u);
        ShareUtil.shareLinkToWxFriend(this, imgUrl, u, title, text,
                TextParseUtil.isNullOrLiteralNull(entity.getAppid()) ? AppUtils.getStringPreference("wx_share_key", AppConstants.wxAppId) : entity.getAppid());
        AppUtils.saveStringPreference("share_from", "family");
        finish();
    }

    public void shareToQzone(ShareEntity shareEntity) {
        String shareImageUrl = shareEntity.getImgurl();
        String shareUrl = shareEntity.getUrl();
        // Share type 2. The title doubles as the description, both with the same fallback, and an
        // empty body gives an empty text and summary.
        shareUrl = ShareUtil.addShareTypeToUrl(2, shareUrl);
        String shareTitle = TextParseUtil.isNullOrLiteralNull(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle();
        String shareDescription = TextParseUtil.isNullOrLiteralNull(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle();

        String shareText = TextParseUtil.isNullOrLiteralNull(shareEntity.getBody()) ? "" : shareEntity.getBody();
        String shareSummary = TextParseUtil.isNullOrLiteralNull(shareEntity.getBody()) ? "" : shareEntity.getBody();
        ShareUtil.shareLinkToWxAuto(this, shareImageUrl, shareUrl, shareTitle, shareDescription,
                shareText, shareSummary, TextParseUtil.isNullOrLiteralNull(shareEntity.getAppid()) ? AppUtils.getStringPreference("wx_share_key", AppConstants.wxAppId) : shareEntity.getAppid());
        AppUtils.saveStringPreference("share_from", "family");
        finish();
    }

    /**
     * 分享到最近聊天的朋友
     */
    public void shareToRecentFriend(ShareEntity shareEntity) {
        // The entity is stored as Gson JSON under preference "share_to_recent_friend". A null
        // entity skips saving and sends a null shareBody.
        if (null != shareEntity) {
            Gson gson = new Gson();
            AppUtils.saveStringPreference("share_to_recent_friend", gson.toJson(shareEntity));
        }
        Intent intent = new Intent(this, ObdarioFriendActivity.class);
        intent.putExtra("shareBody", null != shareEntity ? shareEntity.getBody() : null);
        intent.putExtra("familyId", familyId);
        startActivity(intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    public void shareToThirdParty(ShareEntity entity){
            // Only with a URL: tags it with share type 4 and passes it, with image, title and
            // body, to ShareUtil.shareToQzone2; the activity stays open.
            if (!TextParseUtil.isNullOrLiteralNull(entity.getUrl())) {
                String shareText = entity.getUrl();
                String shareImageUrl = entity.getImgurl();

                String u = ShareUtil.addShareTypeToUrl(4, shareText);
                String t = entity.getTitle();

                ShareUtil.shareToQzone2(this, u, shareImageUrl, t, entity.getBody());
            AppUtils.saveStringPreference("share_from", "family");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Tencent SDK, so a share it launched reports back through
        // ShareUtil.qqListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtil.qqListener);
    }

    public void removeGiftView() {
        // Builds and sends a Weibo message from weixinShareEntity.
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // Without a body a fixed text is used; either is followed directly by the URL.
        String text = (TextParseUtil.isNullOrLiteralNull(weixinShareEntity.getBody()) ? "[花心][花心]快快快~从未见过的即时语音社交APP-星语，点击传送门，感受不一样的超快感[阴险]>>" : weixinShareEntity.getBody()) + weixinShareEntity.getUrl();
        TextObject textObject = new TextObject();
        textObject.text = text;
        weiboMessage.textObject = textObject;
        // The image is requested through ImageLoader into an off-screen ImageView, with the app
        // icon on loading, empty URL or failure. WeiboImageLoadListener receives the ImageObject
        // that is attached to the message.
        String imgUrl = weixinShareEntity.getImgurl();
        ImageObject imageObject = new ImageObject();
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options;
        DisplayImageOptions.Builder builder = AppHelper.buildCacheOptions(true, true);
        options = builder.imageScaleType(ImageScaleType.NONE)//
                .showImageOnLoading(R.drawable.obdario_icon)//
                .showImageForEmptyUri(R.drawable.obdario_icon)//
                .showImageOnFail(R.drawable.obdario_icon)//
                .build();//
        imageLoader.displayImage(imgUrl, new HeldImageViewAware(new ImageView(ApplicationBase.instance)), options, new WeiboImageLoadListener(imageObject));
        weiboMessage.imageObject = imageObject;
        shareHandler.shareMessage(weiboMessage, false);
    }
}
