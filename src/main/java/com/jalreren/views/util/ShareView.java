/*
 * Builds a bottom share panel and routes its taps to share actions. The constructor inflates the
 * layout, wires every button and the root to one ShareClickListener, and starts a slide-in
 * animation. It also fills a ShareEntity from its defaults, overridden by the user_sjb
 * preferences. getShareView wraps the panel in a focusable PopupWindow as wide as the screen and
 * shows it at the bottom of the given parent; dismissPopup closes it. The QQ and QZone methods
 * send the entity's link directly. The two WeChat methods first load the image URL through
 * ImageLoader and pass the result to a listener together with the entity.
 */
package com.jalreren.views.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysabex.init.AppSetting;
import com.cysabex.util.ShareUtils;
import com.cysabex.util.StringUtil;
import com.jalreren.R;
import com.jalreren.entity.ShareEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.HeldImageViewAware;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ShareView {
	private TextView shareQqButton;
	private TextView shareQzoneButton;
	private TextView shareWeixinButton;
	private TextView shareFriendButton;
	ShareEntity mShareEntity;
	private TextView cancelButton;
	RelativeLayout rootLayout;
	private LinearLayout container;

	private View view;
	Context context;
	/**
	 * Stays null until getShareView creates it, and is reset to null by dismissPopup.
	 */
	public PopupWindow popupWindow = null; // 弹出层

	/**
	 * contex must be an Activity, since it is cast to one to get its inflater; the views are found
	 * before the entity is loaded.
	 */
	public ShareView(Context contex){
		context=contex; 
		LayoutInflater inflater = ((Activity)contex).getLayoutInflater();
		view = inflater.inflate(R.layout.app_layout_share_view, null,false);
		// The clickListener field initializer has already run before this body, so initViews
		// attaches a non-null listener.
		initViews();
		loadShareEntity(); // 加载数据
	}

	public Context getContext() {
		return context;
	}
	public View getView() {
		return view;
	}
	
	// 以屏幕宽度的弹出层在底部显示分享面板
	public static void getShareView(Context context, View parent) {
		ShareView shareView = new ShareView(context);
		Point point = new Point();
		((Activity) context).getWindowManager().getDefaultDisplay().getSize(point);
		// The popup width is the display width in pixels, for example 1080 on a 1080-pixel-wide
		// screen, and its height wraps the panel; passing true makes it focusable.
		shareView.popupWindow = new PopupWindow(shareView.getView(), point.x, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		shareView.popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	// 初始化控件
	private void initViews() {
		container = (LinearLayout) view.findViewById(R.id.container);
		shareQqButton = (TextView) view.findViewById(R.id.share_qq_button);
		shareQzoneButton = (TextView) view.findViewById(R.id.share_qqzone_button);
		shareWeixinButton = (TextView) view.findViewById(R.id.share_wx_button);
		shareFriendButton = (TextView) view.findViewById(R.id.share_friend_button);
		cancelButton = (TextView) view.findViewById(R.id.cancel_LinearLayout);
		rootLayout=(RelativeLayout)view.findViewById(R.id.share_view);
		rootLayout.setOnClickListener(clickListener);
		shareQqButton.setOnClickListener(clickListener);
		shareQzoneButton.setOnClickListener(clickListener);
		shareWeixinButton.setOnClickListener(clickListener);
		shareFriendButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);

		Animation mAnimation = AnimationUtils.loadAnimation(getContext(),R.anim.pop_bottom_to_top);
		container.startAnimation(mAnimation);
		// Fill-after keeps the panel at the animation's end position instead of snapping back.
		mAnimation.setFillAfter(true);
	}
	

	/**从本地配置加载分享参数*/
	private void loadShareEntity() {
		mShareEntity = new ShareEntity();
		// Each key read here replaces the entity default only when it is non-empty; title has no
		// key and always keeps its default.
		SharedPreferences sp = AppSetting.ThisApplication.getSharedPreferences("user_sjb", Context.MODE_PRIVATE);
		String tempstr = "";
		tempstr = sp.getString("appid", ""); // 微信appid
		if (!StringUtil.StringEmpty(tempstr)) {
			mShareEntity.setappid(tempstr);
		}
		tempstr = sp.getString("sms_msg", ""); // 短信分享文案
		if (!StringUtil.StringEmpty(tempstr)) {
			mShareEntity.setsms_msg(tempstr);
		}
		tempstr = sp.getString("share_msg", ""); // 分享微信，QQ文案
		if (!StringUtil.StringEmpty(tempstr)) {
			mShareEntity.setshare_msg(tempstr);
		}
		tempstr = sp.getString("weixin_sns", ""); // 微信朋友圈
		if (!StringUtil.StringEmpty(tempstr)) {
			mShareEntity.setweixin_sns(tempstr);
		}
		tempstr = sp.getString("short_link", ""); // 应用分享中的短链接
		if (!StringUtil.StringEmpty(tempstr)) {
			mShareEntity.setshort_link(tempstr);
		}
		tempstr = sp.getString("get_link", "");// 分享链接
		if (!StringUtil.StringEmpty(tempstr)) {
			mShareEntity.setget_link(tempstr);
		}
		tempstr = sp.getString("imgurl", ""); // 分享的图片
		if (!StringUtil.StringEmpty(tempstr)) {
			mShareEntity.setimgurl(tempstr);
		}
	}

	// 关闭分享功能
	final void dismissPopup() {
		// The guard makes repeated calls harmless: once the popup is dismissed and nulled, later
		// calls do nothing.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	/**
	 * Built with this during field initialization, before the constructor body runs.
	 */
	private  View.OnClickListener clickListener = new ShareClickListener(this);

	// 分享到QQ空间
	public void shareQQZone() {
		// Nothing is shared when the link is empty; the image URL and texts are not checked.
		if (!StringUtil.StringEmpty(mShareEntity.getget_link())) {
			ShareUtils.shareToQZone(getContext(),mShareEntity.getget_link(), mShareEntity.getimgurl(),mShareEntity.gettitle(), mShareEntity.getshare_msg());
		}
	}

	// 分享到QQ
	public void ShareQQ() {
		if (!StringUtil.StringEmpty(mShareEntity.getget_link())) {
			ShareUtils.shareToQQ(getContext(), mShareEntity.getget_link(),
					mShareEntity.getimgurl(), mShareEntity.gettitle(),mShareEntity.getshare_msg());
		}
	}

	// 朋友圈分享[分享图片]
	public void shareFriendCircle2(ShareEntity entity) {
		// The image keeps its original size, and the logo is shown while loading, for an empty URI
		// and on failure.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.NONE)
				.showImageOnLoading(R.drawable.ailiao_logo)
				.showImageForEmptyUri(R.drawable.ailiao_logo)
				.showImageOnFail(R.drawable.ailiao_logo).build();
		// The target is a new ImageView that is never added to a layout. The load only serves
		// FriendCircleImageListener, which receives this view and the entity.
		ImageLoader.getInstance().displayImage(entity.getimgurl(),
				new HeldImageViewAware(new ImageView(getContext())), options,
				new FriendCircleImageListener(this,entity));
	}

	// 微信分享
	public void shareFriend2(ShareEntity entity) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.NONE)
				.showImageOnLoading(R.drawable.ailiao_logo)
				.showImageForEmptyUri(R.drawable.ailiao_logo)
				.showImageOnFail(R.drawable.ailiao_logo).build();
		// Same loading setup as shareFriendCircle2, but the results go to FriendImageListener.
		ImageLoader.getInstance().displayImage(entity.getimgurl(),
				new HeldImageViewAware(new ImageView(getContext())), options,new FriendImageListener(this,entity));
	}
}
