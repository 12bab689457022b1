/*
 * Shows share reward slots and sends a share to the chosen channel. onCreate binds up to six slot
 * views and calls removeGiftView, which loads share entities from ShareUtil, binds each to its
 * slot and fills the reward text block. A slot click records an event and passes the entity at
 * that index to shareEntity, which branches on the entity type to WeChat image loading, QQ or
 * QZone through ShareUtil, an SMS intent, or a Weibo message. Results come back through
 * onActivityResult and onNewIntent to the Tencent, SSO and share handlers.
 */
package com.obdario.more.view;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dimen.DensityUtil;
import app.helper.AppHelper;
import com.jalreren.R;
import com.obdario.chat.view.face.FaceTextHelper;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.activity.BaseShareActivity;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.ToastUtil;
import com.obdario.dynamic.view.BlogShareView;
import com.obdario.share2.ShareUrls;
import com.obdario.share.NewMarkPreferences;
import com.obdario.share.ShareUtil;
import com.obdario.more.entity.ShareEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.HeldImageViewAware;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.BaseSsoHandler;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享奖励页
 */
public class ShareUsActivity extends BaseShareActivity implements View.OnClickListener {
	
	/**
	 * Rich reward lines filled in removeGiftView from element 1 of each reward text array.
	 */
	private TextView topLine1Text, topLine2Text;
	/**
	 * Slot views indexed 0 to 5, matching layout0 to layout5 and the entity at the same position
	 * in shareEntities.
	 */
	ImageView shareIcon0, shareIcon1, shareIcon2, shareIcon3, shareIcon4, shareIcon5;
	TextView shareNameText0, shareNameText1, shareNameText2, shareNameText3, shareNameText4, shareNameText5;
	TextView sharePrizeText0, sharePrizeText1, sharePrizeText2, sharePrizeText3, sharePrizeText4;
	RelativeLayout shareItemLayout0, shareItemLayout1, shareItemLayout2, shareItemLayout3, shareItemLayout4, shareItemLayout5;
	TextView shareTitle1;
	TextView shareTitle2;
	/**
	 * Replaced by removeGiftView. onClick reads it by slot index and creates a new ShareEntity
	 * only when the list is empty.
	 */
	List<ShareEntity> shareEntities = new ArrayList<>();
	/**
	 * Created in onCreate before removeGiftView, which needs it.
	 */
	private FaceTextHelper faceLoader;
	/**
	 * Built lazily by getFaceConfig and reused across calls.
	 */
	private FaceUtil.FaceImageGetter faceConfig;
	private FaceUtil.FaceImageGetter gifFaceConfig;
	private RelativeLayout topLayout;
	private com.sina.weibo.sdk.auth.sso.SsoHandler ssoHandler;
	/**
	 * Holds the entity most recently sent to Weibo.
	 */
	ShareEntity pendingWeiboEntity = null;

    @Override
	public void onClick(View v) {
    	switch (v.getId()) {
			case R.id.leftButton:
				finish();
		 		break;
			// Each slot records its own event number and then shares the entity at the matching
			// index.
			case R.id.layout0:
				DensityUtil.trackEvent(44);
				shareEntity(shareEntities.size() > 0 ? shareEntities.get(0) : new ShareEntity());
		 		break;
			case R.id.layout1:
				DensityUtil.trackEvent(43);
				shareEntity(shareEntities.size() > 0 ? shareEntities.get(1) : new ShareEntity());
		 		break;
			case R.id.layout2:
				DensityUtil.trackEvent(45);
				shareEntity(shareEntities.size() > 0 ? shareEntities.get(2) : new ShareEntity());
		 		break;
			case R.id.layout3:
				DensityUtil.trackEvent(46);
				shareEntity(shareEntities.size() > 0 ? shareEntities.get(3) : new ShareEntity());
		 		break;
			case R.id.layout4:
				DensityUtil.trackEvent(47);
				shareEntity(shareEntities.size() > 0 ? shareEntities.get(4) : new ShareEntity());
		 		break;
			case R.id.layout5:
				DensityUtil.trackEvent(48);
				shareEntity(shareEntities.size() > 0 ? shareEntities.get(5) : new ShareEntity());
		 		break;
			case R.id.layout6: // 复制邀请码
				// Uses the text-based ClipboardManager from android.content to hold the invite URL
				// from ShareUtil, then confirms with a bottom toast.
				String codeUrl = ShareUtil.getInviteUrl();
				// 得到剪贴板管理器
				ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				cmb.setText(codeUrl);
				ToastUtil.getInstance().showBottomToast(this, "复制成功，你可以把它粘贴到贴吧、论坛等社交媒体，也可以得到提成。");
		 		break;
				default:
				break;
		}
    }

	/**
	 * Loads the entity's image into an ImageView that is never attached to a layout, wrapped in
	 * HeldImageViewAware. ShareImageListener, given this activity and the entity, receives the
	 * result. The same app icon shows while loading, for an empty URI and on failure.
	 */
	public void loadShareImage(ShareEntity shareEntity) {
        String imgUrl = shareEntity.getImgurl();
        DisplayImageOptions options = AppHelper.buildCacheOptions(true, true).imageScaleType(ImageScaleType.NONE)
                .showImageOnLoading(R.drawable.obdario_icon)
                .showImageForEmptyUri(R.drawable.obdario_icon)
                .showImageOnFail(R.drawable.obdario_icon).build();
        ImageLoader.getInstance().displayImage(imgUrl, new HeldImageViewAware(new ImageView(this)), options, new ShareImageListener(this, shareEntity));
    }

	/**
	 * Binds every loaded entity to its slot, then sets the two titles from element 0 and the two
	 * rich lines from element 1 of the share and register reward arrays. If either array is null,
	 * the whole top block is hidden instead.
	 */
	public void removeGiftView() {
		shareEntities = ShareUtil.getShareEntities();
		for (int i = 0; i < shareEntities.size(); i++) {
			ShareEntity shareEntity = shareEntities.get(i);
			showShareItem(i, shareEntity);
		}
		String[] shareRewardTexts = ShareUtil.getShareRewardTexts();
		String[] registerRewardTexts = ShareUtil.getRegisterRewardTexts();
		if (shareRewardTexts != null && registerRewardTexts != null) {
			// The current time in milliseconds is passed as the first argument. LinkMovementMethod
			// makes links inside the resulting text clickable.
			faceLoader.setFaceText(System.currentTimeMillis() + "", topLine1Text, shareRewardTexts[1], getFaceConfig(FaceUtil.FaceType.DefaultFace), getGifFaceConfig(FaceUtil.FaceType.DefaultGifFace), true);
			topLine1Text.setMovementMethod(LinkMovementMethod.getInstance());
			faceLoader.setFaceText(System.currentTimeMillis() + "", topLine2Text, registerRewardTexts[1], getFaceConfig(FaceUtil.FaceType.DefaultFace), getGifFaceConfig(FaceUtil.FaceType.DefaultGifFace), true);
			topLine2Text.setMovementMethod(LinkMovementMethod.getInstance());
			shareTitle1.setText(shareRewardTexts[0]);
			shareTitle2.setText(registerRewardTexts[0]);
		} else {
			topLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Reveals slot i and binds it. Indexes outside 0 to 5 match no case, so entities past the
	 * sixth are not shown.
	 */
	public void showShareItem(int i, ShareEntity shareEntity) {
		switch (i) {
			case 0:
				shareItemLayout0.setVisibility(View.VISIBLE);
				bindShareItem(shareIcon0, shareNameText0, sharePrizeText0, shareEntity);
				break;
			case 1:
				shareItemLayout1.setVisibility(View.VISIBLE);
				bindShareItem(shareIcon1, shareNameText1, sharePrizeText1, shareEntity);
				break;
			case 2:
				shareItemLayout2.setVisibility(View.VISIBLE);
				bindShareItem(shareIcon2, shareNameText2, sharePrizeText2, shareEntity);
				break;
			case 3:
				shareItemLayout3.setVisibility(View.VISIBLE);
				bindShareItem(shareIcon3, shareNameText3, sharePrizeText3, shareEntity);
				break;
			case 4:
				shareItemLayout4.setVisibility(View.VISIBLE);
				bindShareItem(shareIcon4, shareNameText4, sharePrizeText4, shareEntity);
				break;
			case 5:
				shareItemLayout5.setVisibility(View.VISIBLE);
				bindShareItem(shareIcon5, shareNameText5, sharePrizeText0, shareEntity);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_promotion_obdario);
		topLine1Text = (TextView) findViewById(R.id.top_tv_line1_text2);
		topLine2Text = (TextView) findViewById(R.id.top_tv_line2_text2);
		shareIcon0 = (ImageView) findViewById(R.id.img0);
		shareIcon1 = (ImageView) findViewById(R.id.img1);
		shareIcon2 = (ImageView) findViewById(R.id.img2);
		shareIcon3 = (ImageView) findViewById(R.id.img3);
		shareIcon4 = (ImageView) findViewById(R.id.img4);
		shareIcon5 = (ImageView) findViewById(R.id.img5);
		shareTitle2 = (TextView) findViewById(R.id.tv_share2_title);
		shareTitle1 = (TextView) findViewById(R.id.tv_share1_title);
		shareNameText0 = (TextView) findViewById(R.id.txt0);
		shareNameText1 = (TextView) findViewById(R.id.txt1);
		shareNameText2 = (TextView) findViewById(R.id.txt2);
		shareNameText3 = (TextView) findViewById(R.id.txt3);
		shareNameText4 = (TextView) findViewById(R.id.txt4);
		shareNameText5 = (TextView) findViewById(R.id.txt5);
		topLayout = (RelativeLayout) findViewById(R.id.top_tv);
		sharePrizeText0 = (TextView) findViewById(R.id.txt00);
		sharePrizeText1 = (TextView) findViewById(R.id.txt11);
		sharePrizeText2 = (TextView) findViewById(R.id.txt22);
		sharePrizeText3 = (TextView) findViewById(R.id.txt33);
		sharePrizeText4 = (TextView) findViewById(R.id.txt44);
		shareItemLayout0 = (RelativeLayout) findViewById(R.id.layout0);
		shareItemLayout1 = (RelativeLayout) findViewById(R.id.layout1);
		shareItemLayout2 = (RelativeLayout) findViewById(R.id.layout2);
		shareItemLayout3 = (RelativeLayout) findViewById(R.id.layout3);
		shareItemLayout4 = (RelativeLayout) findViewById(R.id.layout4);
		shareItemLayout5 = (RelativeLayout) findViewById(R.id.layout5);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout6);
		faceLoader = new FaceTextHelper(this);
		// Must run after all the view lookups and the faceLoader setup above, since removeGiftView
		// writes into those views.
		this.removeGiftView();

		new AuthInfo(this, "",
				ShareUrls.redirectUrl,
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
	}

    /**
	* @see {@link Activity#onNewIntent}
	*/
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Passes a redelivered intent to the inherited shareHandler so it can process the share
		// result, with this activity as the callback.
		if(intent != null && shareHandler != null){
			shareHandler.doResultIntent(intent, this);
		}
	}

	/**
	 * The text is the entity's body followed by its URL. When TextParseUtil rejects the body, a
	 * fixed promotional line is used instead. The image comes from createImageObject.
	 */
	public void sendWeiboMessage(ShareEntity shareEntity) {
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		String body = shareEntity.getBody() + shareEntity.getUrl();
		if (TextParseUtil.isNullOrLiteralNull(shareEntity.getBody())) {
			body = "[花心][花心]快快快~从未见过的即时语音社交APP-爱聊，点击传送门，感受不一样的超快感[阴险]>>";
		}
		weiboMessage.textObject = createTextObject(body);
		weiboMessage.imageObject = createImageObject(shareEntity.getImgurl());
		shareHandler.shareMessage(weiboMessage, false);
	}

	/**
	 * Returns the ImageObject at once. The load runs asynchronously and WeiboImageLoadingListener
	 * is handed the object, so its contents depend on that listener.
	 */
	public ImageObject createImageObject(String imgurl) {
		ImageObject imageObject = new ImageObject();
        DisplayImageOptions options = AppHelper.buildCacheOptions(true, true).imageScaleType(ImageScaleType.NONE)
                .showImageOnLoading(R.drawable.obdario_icon)
                .showImageForEmptyUri(R.drawable.obdario_icon)
                .showImageOnFail(R.drawable.obdario_icon).build();
        ImageLoader.getInstance().displayImage(imgurl, new HeldImageViewAware(new ImageView(this)), options, new WeiboImageLoadingListener(this, imageObject));
		return imageObject;
	}

	public TextObject createTextObject(String body) {
		TextObject textObject = new TextObject();
		textObject.text = body;
		return textObject;
	}

	public void shareEntity(ShareEntity shareEntity) {
		// Every share first sets the share-new mark, whatever its type; a type matching no branch
		// does nothing more.
		new NewMarkPreferences().setShareNew(true);
		if (shareEntity.getType().equals("weixin")) { // 微信
            String imgUrl = shareEntity.getImgurl();
            DisplayImageOptions options = AppHelper.buildCacheOptions(true, true).imageScaleType(ImageScaleType.NONE)
            		.showImageOnLoading(R.drawable.obdario_icon)
            		.showImageForEmptyUri(R.drawable.obdario_icon)
            		.showImageOnFail(R.drawable.obdario_icon).build();
            // The holder view uses the application context, unlike loadShareImage, which uses this
            // activity. ShareImageLoadingListener receives only the entity.
            ImageLoader.getInstance().displayImage(imgUrl, new HeldImageViewAware(new ImageView(ApplicationBase.instance)), options, new ShareImageLoadingListener(shareEntity));
		} else if (shareEntity.getType().equals("weixin_moments")) { // 微信朋友圈
			loadShareImage(shareEntity);
		} else if (shareEntity.getType().equals("qq")) { // QQ
			String url = shareEntity.getUrl();
			// QQ and QZone shares stop here when TextParseUtil rejects the URL.
			if (TextParseUtil.isNullOrLiteralNull(url)) {
				return;
			}
			ShareUtil.shareToQq(this, shareEntity.getUrl(), shareEntity.getImgurl(), shareEntity.getTitle(), shareEntity.getBody());
		} else if (shareEntity.getType().equals("sms")) { // 短信
			// Opens the messaging app with the body plus URL prefilled and an empty address. It
			// then reports an sms share for BlogShareView.blogId and clears that static id.
			String body = shareEntity.getBody() + shareEntity.getUrl();
			Intent sendIntent = new Intent(Intent.ACTION_VIEW);
			sendIntent.putExtra("address", "");
			sendIntent.putExtra("sms_body", body);
			sendIntent.setType("vnd.android-dir/mms-sms");
			startActivity(sendIntent);
			ShareUtil.startShareTask("sms", BlogShareView.blogId);
			BlogShareView.blogId = "";
		} else if (shareEntity.getType().equals("sina_weibo")) {
			this.pendingWeiboEntity = shareEntity;
			shareToWeibo(pendingWeiboEntity);
		} else if (shareEntity.getType().equals("qzone")) {// qzne
			String url = shareEntity.getUrl();
			if (TextParseUtil.isNullOrLiteralNull(url)) {
				return;
			}
			ShareUtil.shareToQzone2(this, shareEntity.getUrl(), shareEntity.getImgurl(), shareEntity.getTitle(), shareEntity.getBody());
		}

	}

	public void shareToWeibo(ShareEntity shareEntity) {
		this.sendWeiboMessage(shareEntity);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// QQ results go to ShareUtil.qqListener through Tencent. The SSO handler is called only
		// when it has been set.
		Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtil.qqListener);
		BaseSsoHandler handler = ssoHandler;
        if (handler != null) {
            handler.authorizeCallBack(requestCode, resultCode, data);
        }
	}

	/**
	 * 绑定分享项
	 * @param img img
	 * @param nameText nameText
	 * @param prizeText prizeText
	 * @param shareEntity shareEntity
	 */
	public void bindShareItem(ImageView img, TextView nameText, TextView prizeText, ShareEntity shareEntity) {
		// The prize text is set for every entity, while the icon and name are chosen by type. A
		// type matching no branch leaves the icon and name as they were.
		prizeText.setText(shareEntity.getPrize());
		if (shareEntity.getType().equals("weixin")) { // 微信
			img.setBackgroundResource(R.drawable.ms_share_weixin_friends_icon);
			nameText.setText("");
		} else if (shareEntity.getType().equals("weixin_moments")) { // 微信朋友圈
			img.setBackgroundResource(R.drawable.ms_share_weixin_icon);
			nameText.setText("");
		} else if (shareEntity.getType().equals("qq")) { // QQ
			img.setBackgroundResource(R.drawable.ms_share_tencent_icon);
			nameText.setText("");
		} else if (shareEntity.getType().equals("sms")) { // 短信
			img.setBackgroundResource(R.drawable.ms_share_message_icon);
			nameText.setText("");
		} else if (shareEntity.getType().equals("sina_weibo")) { // sina
			img.setBackgroundResource(R.drawable.ms_share_sina_icon);
			nameText.setText("");
		} else if (shareEntity.getType().equals("qzone")) { // qzne
			img.setBackgroundResource(R.drawable.ms_share_tencent_space_icon);
			nameText.setText("");
		}
	}

	/**
	 * Creates one getter lazily and reconfigures it on each call. Because the getter is shared,
	 * the 27x27 size set for DefaultGifFace stays in force for later calls with other types.
	 */
	private FaceUtil.FaceImageGetter getGifFaceConfig(FaceUtil.FaceType type) {
        if (gifFaceConfig == null)
            gifFaceConfig = new FaceUtil.FaceImageGetter(false);
        gifFaceConfig.setFaceType(type, true);
        if (type == FaceUtil.FaceType.DefaultGifFace)
            gifFaceConfig.setSize(27,27);
        return gifFaceConfig;
    }
	
	/**
	 * Same pattern as getGifFaceConfig, with a 25x25 size applied only for DefaultFace and then
	 * kept by the shared getter.
	 */
	private FaceUtil.FaceImageGetter getFaceConfig(FaceUtil.FaceType type) {
        if (faceConfig == null)
            faceConfig = new FaceUtil.FaceImageGetter(false);
        faceConfig.setFaceType(type, true);
        if (type == FaceUtil.FaceType.DefaultFace)
            faceConfig.setSize(25,25);
        return faceConfig;
    }

}
