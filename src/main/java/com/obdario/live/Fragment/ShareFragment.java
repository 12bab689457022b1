/*
 * Bottom share panel for a live room. onCreateView first hides all five platform rows, fills
 * shareEntity according to mode, and then shows only the rows whose type is listed by
 * ShareUtil.getShareEntities and whose client package is installed; the sina_weibo row needs no
 * package. setMode, setRoomId and setAnchorInfo must be called before the view is created, because
 * the placeholders in the stored share templates are filled from them there. The public share
 * methods each take a ShareEntity and choose between a link share and a poster image built by
 * shareWithImage. A broadcast receiver is registered in onCreateView and unregistered in
 * onDestroy.
 */
package com.obdario.live.Fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.google.gson.Gson;
import app.helper.AppHelper;
import app.dimen.DensityUtil;
import com.obdario.action.ActionConstants;
import com.obdario.action.AppConstants;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.WeiboShareFragment;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.BitmapUtil;
import com.obdario.control.util.ImageSize2;
import com.obdario.control.util.ResourceUtil;
import com.obdario.more.entity.ShareEntity;
import com.obdario.share.ShareUtil;
import com.obdario.user.model.UserInfo;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.util.List;

/**
 * 分享页面
 */
public class ShareFragment extends WeiboShareFragment {

    RelativeLayout cancelLayout;
    /**
     * 分享布局
     */
    LinearLayout showLayout;
    RelativeLayout baseLayout;
    private LinearLayout weixinMomentsLayout;// 微信朋友圈
    private LinearLayout qzoneLayout;// QQ空间
    private LinearLayout weixinFriendLayout;// 微信好友
    private LinearLayout qqLayout;// QQ好友
    private LinearLayout sinaLayout;// 新浪微博
    /**
     * 分享领取的奖励
     */
    private TextView weixinFriendNumView;
    private TextView qzoneNumView;
    private TextView weixinNumView;
    private TextView qqNumView;
    private TextView sinaNumView;
    /**
     * Built in onCreateView for modes 1, 2 and 4 from a stored template; mode 3 only adjusts
     * whatever value is already here.
     */
    ShareEntity shareEntity = null;
    /**
     * When null, the title falls back to the app name, the image to the template's own, the anchor
     * id to an empty string and {roomid} to roomId.
     */
    UserInfo anchorInfo = null;
    /**
     * Set by setMode. Modes 1, 2 and 4 load a template and fill its placeholders, and mode 3 hides
     * the qzone and sina rows; any other value leaves shareEntity untouched.
     */
    private int mode;
    private String roomId = "";
    /**
     * When usable, mode 4 takes shareUrl and shareImgUrl as they are instead of filling the URL
     * placeholders.
     */
    private String shareUrl = "";
    private String shareImgUrl = "";
    /**
     * Registered for START_LIVE_ACTION in onCreateView and unregistered in onDestroy.
     */
    private BroadcastReceiver shareReceiver = new PkStateReceiver(this);

    /**
     * 分享时Handler
     */
    @SuppressLint("HandlerLeak")
    private Handler shareHandler2 = new ToastHandler(this);

    /**
     * One listener instance serves the cancel area and all five platform rows.
     */
    View.OnClickListener clickListener = new ShareClickListener(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //初始化View
        View rootView = View.inflate(getActivity(), R.layout.activity_live_share, null);
        showLayout = (LinearLayout) rootView.findViewById(R.id.layout_showView);
        baseLayout = (RelativeLayout) rootView.findViewById(R.id.laylout_baseview);
        baseLayout.setOnClickListener(new ProgressHideClickListener(this));

        weixinMomentsLayout = (LinearLayout) rootView.findViewById(R.id.layout_weixin_pyq);
        // Every row starts hidden; only the loop at the end of this method makes rows visible
        // again.
        weixinMomentsLayout.setVisibility(View.GONE);
        qzoneLayout = (LinearLayout) rootView.findViewById(R.id.layout_qqzone);
        qzoneLayout.setVisibility(View.GONE);
        weixinFriendLayout = (LinearLayout) rootView.findViewById(R.id.layout_weixin_friend);
        weixinFriendLayout.setVisibility(View.GONE);
        qqLayout = (LinearLayout) rootView.findViewById(R.id.layout_qq);
        qqLayout.setVisibility(View.GONE);
        sinaLayout = (LinearLayout) rootView.findViewById(R.id.layout_sina);
        sinaLayout.setVisibility(View.GONE);
        TextView textView = (TextView) rootView.findViewById(R.id.tv_share_title);

        weixinFriendNumView = (TextView) rootView.findViewById(R.id.tv_weixin_friend_num);
        qzoneNumView = (TextView) rootView.findViewById(R.id.tv_qq_zone_num);
        weixinNumView = (TextView) rootView.findViewById(R.id.tv_weixin_num);
        qqNumView = (TextView) rootView.findViewById(R.id.tv_qq_num);
        sinaNumView = (TextView) rootView.findViewById(R.id.tv_sina_num);

        //只有安装QQ或微信客户端以后才可以显示
        if (!DeviceUtils.isPackageInstalled("com.tencent.mm")) {
            weixinMomentsLayout.setVisibility(View.GONE);
            weixinFriendLayout.setVisibility(View.GONE);
        }
        if (!DeviceUtils.isPackageInstalled("com.tencent.mobileqq")) {
            qzoneLayout.setVisibility(View.GONE);
            qqLayout.setVisibility(View.GONE);
        }

        cancelLayout = (RelativeLayout) rootView.findViewById(R.id.layout_cancel);
        cancelLayout.setOnClickListener(clickListener);
        weixinMomentsLayout.setOnClickListener(clickListener);
        qzoneLayout.setOnClickListener(clickListener);
        weixinFriendLayout.setOnClickListener(clickListener);
        qqLayout.setOnClickListener(clickListener);
        sinaLayout.setOnClickListener(clickListener);

        // Only a usable roomId is saved, so an empty value leaves any previously saved
        // share_roomid in place.
        if (TextParseUtil.isNotNullOrLiteralNull(roomId)) {
            AppUtils.saveStringPreference("share_roomid", roomId);
        }
        // Mode 4 always substitutes the title, then either uses shareUrl and shareImgUrl as given
        // or fills the same URL placeholders as modes 1 and 2. It does not refresh the prize
        // counts.
        if (mode == 4) {
            shareEntity = loadShareEntity();
            if (shareEntity != null) {
                // Example: a template title "Watch {anchor_name}" with anchor nickname Ann becomes
                // "Watch Ann"; with no anchor the app name string is used instead.
                shareEntity.setTitle(shareEntity.getTitle().replace("{anchor_name}", anchorInfo != null ? anchorInfo.getNickname() : getString(R.string.app_name)));
                if (TextParseUtil.isNotNullOrLiteralNull(shareUrl)) {
                    shareEntity.setImgurl(shareImgUrl);
                    shareEntity.setUrl(shareUrl);
                } else {
                    shareEntity.setImgurl(anchorInfo != null ? anchorInfo.getAvatar() : shareEntity.getImgurl());
                    // Each replace fills one placeholder. With the template
                    // "p?f={from_userid}&r={roomid}", user 7 and anchor room 12, the result is
                    // "p?f=7&r=12"; with no logged-in user, f is left empty.
                    shareEntity.setUrl(shareEntity.getUrl().replace("{from_userid}", ApplicationBase.getUserInfo() != null ? ApplicationBase.getUserInfo().getUserid() : ""));
                    shareEntity.setUrl(shareEntity.getUrl().replace("{anchor_userid}", anchorInfo != null ? anchorInfo.getUserid() : ""));
                    shareEntity.setUrl(shareEntity.getUrl().replace("{roomid}", anchorInfo != null ? anchorInfo.getRoomid() : roomId));
                }
                AppLogs.logMessage("====结束页面====shareEntity==" + shareEntity);
            }
        }

        // Modes 1 and 2 fill the same placeholders and both refresh the prize counts; mode 2 also
        // reads the app id again from wx_share_key.
        if (mode == 1) {
            shareEntity = loadShareEntity();
            updatePrizeViews();
            if (shareEntity != null) {
                shareEntity.setTitle(shareEntity.getTitle().replace("{anchor_name}", anchorInfo != null ? anchorInfo.getNickname() : getString(R.string.app_name)));
                shareEntity.setImgurl(anchorInfo != null ? anchorInfo.getAvatar() : shareEntity.getImgurl());
                shareEntity.setUrl(shareEntity.getUrl().replace("{from_userid}", ApplicationBase.getUserInfo() != null ? ApplicationBase.getUserInfo().getUserid() : ""));
                shareEntity.setUrl(shareEntity.getUrl().replace("{anchor_userid}", anchorInfo != null ? anchorInfo.getUserid() : ""));
                shareEntity.setUrl(shareEntity.getUrl().replace("{roomid}", anchorInfo != null ? anchorInfo.getRoomid() : roomId));
                AppLogs.logMessage("====结束页面====shareEntity==" + shareEntity);
            }
        } else if (mode == 2) {
            shareEntity = loadShareEntity();
            updatePrizeViews();
            if (shareEntity != null) {
                shareEntity.setAppid(AppUtils.getStringPreference("wx_share_key", ""));
                shareEntity.setTitle(shareEntity.getTitle().replace("{anchor_name}", anchorInfo != null ? anchorInfo.getNickname() : getString(R.string.app_name)));
                shareEntity.setImgurl(anchorInfo != null ? anchorInfo.getAvatar() : shareEntity.getImgurl());
                shareEntity.setUrl(shareEntity.getUrl().replace("{from_userid}", ApplicationBase.getUserInfo() != null ? ApplicationBase.getUserInfo().getUserid() : ""));
                shareEntity.setUrl(shareEntity.getUrl().replace("{anchor_userid}", anchorInfo != null ? anchorInfo.getUserid() : ""));
                shareEntity.setUrl(shareEntity.getUrl().replace("{roomid}", anchorInfo != null ? anchorInfo.getRoomid() : roomId));
                AppLogs.logMessage("====结束页面====shareEntity==" + shareEntity);
            }
        } else if (mode == 3) {
            // The final loop below can make these rows visible again if their types are listed in
            // the share entities.
            qzoneLayout.setVisibility(View.GONE);
            sinaLayout.setVisibility(View.GONE);
            if (shareEntity != null) {
                shareEntity.setAppid(AppUtils.getStringPreference("wx_share_key", ""));
                // The URL is replaced by the packets_url preference, with a fixed default when
                // that preference is absent.
                shareEntity.setUrl(AppUtils.getStringPreference("packets_url", "http://m.share.example"));
            }
        }

        // Together with setFillAfter, this slides the panel up and keeps it at its end position
        // after the animation finishes.
        Animation mShowAction = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_down_to_up);
        showLayout.startAnimation(mShowAction);
        mShowAction.setFillAfter(true);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionConstants.START_LIVE_ACTION);
        // Registered on the activity, so onDestroy must still be able to reach that activity
        // through getActivity() to unregister it.
        getActivity().registerReceiver(shareReceiver, filter);

        List<ShareEntity> shareEntities = ShareUtil.getShareEntities();
        // A row becomes visible only when its type appears in this list and, for every type except
        // sina_weibo, the matching client package is installed; unknown types are ignored.
        if (shareEntities != null && shareEntities.size() > 0) {
            for (int i = 0; i < shareEntities.size(); i++) {
                switch (shareEntities.get(i).getType()) {
                    case "weixin_moments":
                        if (DeviceUtils.isPackageInstalled("com.tencent.mm"))
                            weixinMomentsLayout.setVisibility(View.VISIBLE);
                        break;
                    case "qzone":
                        if (DeviceUtils.isPackageInstalled("com.tencent.mobileqq"))
                            qzoneLayout.setVisibility(View.VISIBLE);
                        break;
                    case "weixin":
                        if (DeviceUtils.isPackageInstalled("com.tencent.mm"))
                            weixinFriendLayout.setVisibility(View.VISIBLE);
                        break;
                    case "qq":
                        if (DeviceUtils.isPackageInstalled("com.tencent.mobileqq"))
                            qqLayout.setVisibility(View.VISIBLE);
                        break;
                    case "sina_weibo":
                        sinaLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and the nulling stop a second pass from unregistering again, which would
        // throw IllegalArgumentException.
        if (shareReceiver != null) {
            getActivity().unregisterReceiver(shareReceiver);
            shareReceiver = null;
        }
    }

    /**
     * 关闭Fragment
     */
    public void closeFragment() {
        // Pops the top entry of the activity's support back stack, so this panel is removed only
        // if it was added with addToBackStack.
        this.getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * 刷新分享的各奖品数目
     */
    private void updatePrizeViews() {
        // Writes each non-null entity's prize text into the count view chosen by its type, then
        // shows all five count views even when a type had no entity or the list was null.
        List<ShareEntity> shareEntities = ShareUtil.getShareEntities();
        if (shareEntities != null) {
            for (int i = 0; i < shareEntities.size(); i++) {
                ShareEntity shareEntity = shareEntities.get(i);
                if (shareEntity != null) {
                    if ("weixin_moments".equals(shareEntity.getType())) {
                        weixinFriendNumView.setText(shareEntity.getPrize());
                    } else if ("qzone".equals(shareEntity.getType())) {
                        qzoneNumView.setText(shareEntity.getPrize());
                    } else if ("weixin".equals(shareEntity.getType())) {
                        weixinNumView.setText(shareEntity.getPrize());
                    } else if ("qq".equals(shareEntity.getType())) {
                        qqNumView.setText(shareEntity.getPrize());
                    } else if ("sina_weibo".equals(shareEntity.getType())) {
                        sinaNumView.setText(shareEntity.getPrize());
                    }
                }
            }
        }
        weixinFriendNumView.setVisibility(View.VISIBLE);
        qzoneNumView.setVisibility(View.VISIBLE);
        weixinNumView.setVisibility(View.VISIBLE);
        qqNumView.setVisibility(View.VISIBLE);
        sinaNumView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置 分享的模式
     *
     * @param mode
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * 加载分享信息
     * 分享的实体，内容。
     */
    public ShareEntity loadShareEntity() {
        // The anchor viewing their own room gets the live_share_main template and everyone else
        // gets live_share_user; both are JSON strings kept in preferences.
        String s = "";
        if (anchorInfo != null && ApplicationBase.getUserInfo() != null && ApplicationBase.getUserInfo().getUserid().equals(anchorInfo.getUserid())) {
            s = AppUtils.getStringPreference("live_share_main", "");
        } else {
            s = AppUtils.getStringPreference("live_share_user", "");
        }
        ShareEntity shareEntity = null;
        // Returns null when the stored string is unusable. Otherwise a fresh object is parsed on
        // every call, so edits made to an earlier result do not carry over. Malformed JSON makes
        // Gson throw instead of returning null.
        if (TextParseUtil.isNotNullOrLiteralNull(s)) {
            shareEntity = new Gson().fromJson(s, ShareEntity.class);
        }
        if (shareEntity != null)
            shareEntity.setAppid(AppUtils.getStringPreference("wx_share_key", ""));
        return shareEntity;
    }

    /**
     * 直播间分享到新浪微博
     */
    public void shareToWeibo() {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // shareEntity must be non-null here. The text is the body, or a fixed promotional text
        // when the body is unusable, with the share URL appended directly; shareHandler comes from
        // WeiboShareFragment.
        weiboMessage.textObject = createTextObject((TextParseUtil.isNullOrLiteralNull(shareEntity.getBody()) ? "[花心][花心]快快快~从未见过的即时语音社交APP-爱聊，点击传送门，感受不一样的超快感[阴险]>>" : shareEntity.getBody()) + shareEntity.getUrl());
        weiboMessage.imageObject = createImageObject(shareEntity.getImgurl());
        shareHandler.shareMessage(weiboMessage, false);
    }

    /**
     * 传入实体，分享到Qzone专用。
     *
     * @param sharEntity
     */
    public void shareLink(ShareEntity sharEntity) {
        // Does nothing when the entity has no usable URL.
        if (!TextParseUtil.isNullOrLiteralNull(sharEntity.getUrl())) {
            ShareUtil.shareToQzone2(getActivity(), sharEntity.getUrl(), sharEntity.getImgurl(), sharEntity.getTitle(), sharEntity.getBody());
        }
    }

    public void setAnchorInfo(UserInfo anchorInfo) {
        this.anchorInfo = anchorInfo;
    }

    /**
     * 分享图片    1qq,2好友，3朋友圈
     */
    private void shareWithImage(int qq) {
        //头像图片名
        String url = AppHelper.newBuilderFrom("user_myhead_url").append(ApplicationBase.getUserInfo().getAvatar()).toString();
        //头像本地地址
        String filePath = AppUtils.getStringPreference(url, "");
        //头像Bitmap
        Bitmap bitmap = null;
        //最终本地图片名
        String mFilePath = "";
        // The avatar's local path is looked up in preferences under a key built from
        // user_myhead_url and the avatar URL. With no entry, the method returns without posting
        // any message; getUserInfo() must be non-null.
        if (TextParseUtil.isNullOrLiteralNull(filePath)) {
            return;
        }
        //加载本地高清头像
        bitmap = BitmapUtil.loadBitmap(filePath);
        //头像有效性检查
        if (BitmapUtil.isBitmapInvalid(bitmap)) {
            //获取低清头像
            bitmap = ResourceUtil.getDrawableBitmap(R.drawable.obdario_icon);
        }
        //Bitmap有效性检查
        if (bitmap == null) {
            // what code 2 marks a missing avatar bitmap; every failure after this point posts 1.
            shareHandler2.sendEmptyMessage(2);
            return;
        }
        FragmentActivity activity = getActivity();
        ShareEntity mSharePic = shareEntity;
        //头像处理：调整大小、圆润四角
        bitmap = BitmapUtil.resizeBitmap(120, 120, bitmap);
        if (bitmap != null)
            bitmap = BitmapUtil.roundCorners(bitmap, 10.0F, true);
        //根据分享链接获取图片
        Bitmap urlBitmap = null;
        // The QR code encodes the share URL at size 145. It is skipped when the avatar step
        // returned null, so the check below covers both failures.
        if (bitmap != null) urlBitmap = DensityUtil.createQrCode(activity, mSharePic.getUrl(), 145);
        //Bitmap有效性检查
        if (urlBitmap == null) {
            shareHandler2.sendEmptyMessage(1);
            return;
        }
        //加载图片模版
        Bitmap temp = null;
        //保存的本地文件位置
        String localFilePath = AppUtils.getStringPreference("packets_pic_down_local", "");
        // The template is loaded from the packets_pic_down_local path. Without that path, a
        // broadcast with event_tag 100 is sent; if no bitmap is loaded either way, the bundled
        // red_cash_share drawable is used.
        if (TextParseUtil.isNotNullOrLiteralNull(localFilePath)) {
            temp = BitmapUtil.loadBitmap(localFilePath);
        } else {
            //本地没有模版时发送广播
            Intent intent = new Intent(ActionConstants.GOTO_LOGIN_NOFINCE_ACTION);
            intent.putExtra("event_tag", 100);
            ApplicationBase.instance.sendBroadcast(intent);
        }
        if (temp == null)
            temp = ResourceUtil.getDrawableBitmap(R.drawable.red_cash_share);
        //Bitmap有效性检查
        if (temp == null) {
            shareHandler2.sendEmptyMessage(1);
            return;
        }
        //模版Bitmap处理：调整大小
        temp = BitmapUtil.fitToSize(new ImageSize2(750, 1334), temp);
        //Bitmap有效性检查
        if (temp == null) {
            shareHandler2.sendEmptyMessage(1);
            return;
        }
        //图片合成
        Bitmap shareBitmap = BitmapUtil.composeShareImage(activity, temp, bitmap, 315, 188, urlBitmap, 150, 766, mSharePic.getObj1(), 284, 526, mSharePic.getObj2(), 384, 426);
        //Bitmap有效性检查
        if (shareBitmap == null) {
            shareHandler2.sendEmptyMessage(1);
            return;
        }
        //保存图片
        mFilePath = StoragePaths.saveBitmap(AppHelper.appendTwo(new StringBuilder(), StoragePaths.dynamicImagesDir, ""), System.currentTimeMillis() + ".jpg", shareBitmap);
        //文件无效性检查
        if (TextParseUtil.isNullOrLiteralNull(mFilePath)) {
            shareHandler2.sendEmptyMessage(1);
            return;
        }
        // This changes the shared shareEntity field: localimg and shareType "1" stay set, so later
        // calls to shareDefault, shareWithDetails or shareToSessionApp with this entity take the
        // image path again.
        mSharePic.setLocalimg(mFilePath);
        mSharePic.setShareType("1");
        // qq picks the target. 1 calls shareImageToQq; 2 and 3 call sendWxImageWebpage with the
        // last argument false and true, falling back to AppConstants.wxAppId when the entity has
        // no app id. Any other value saves the file and stops.
        if (qq == 1) { //分享QQ界面
            ShareUtil.shareImageToQq(activity, mFilePath);
        } else if (qq == 2) {
            ShareUtil.sendWxImageWebpage(activity, TextParseUtil.isNullOrLiteralNull(mSharePic.getAppid()) ? AppConstants.wxAppId : mSharePic.getAppid(), mFilePath, mSharePic.getUrl(), false);
        } else if (qq == 3) {
            ShareUtil.sendWxImageWebpage(activity, TextParseUtil.isNullOrLiteralNull(mSharePic.getAppid()) ? AppConstants.wxAppId : mSharePic.getAppid(), mFilePath, mSharePic.getUrl(), true);
        }
    }


    /**
     * 分享到QQ
     */
    public void shareDefault(ShareEntity sharEntity) {
        // shareType "1" switches to the poster image, which is built from the shareEntity field
        // rather than from this argument. Otherwise, a link share runs only when the URL is
        // usable.
        if (!TextParseUtil.isNullOrLiteralNull(sharEntity.getShareType()) && "1".equals(sharEntity.getShareType())) {
            shareWithImage(1);
        } else {
            if (!TextParseUtil.isNullOrLiteralNull(sharEntity.getUrl())) {
                ShareUtil.shareToQq(getActivity(), sharEntity.getUrl(), sharEntity.getImgurl(), sharEntity.getTitle(), sharEntity.getBody());
            }
        }
    }


    /**
     * 朋友圈
     *
     * @param shareEntity
     */
    public void shareWithDetails(ShareEntity shareEntity) {
        // Same split as shareDefault, with target 3. The link path passes the title and the body
        // twice each, using a fixed text when the title is unusable and an empty string for the
        // body, and AppConstants.wxAppId when the entity has no app id.
        if (!TextParseUtil.isNullOrLiteralNull(shareEntity.getShareType()) && "1".equals(shareEntity.getShareType())) {
            shareWithImage(3);
        } else {
            ShareUtil.shareLinkToWxAuto(getActivity(),
                    shareEntity.getImgurl(),
                    shareEntity.getUrl(),
                    TextParseUtil.isNullOrLiteralNull(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(),
                    !TextParseUtil.isNullOrLiteralNull(shareEntity.getTitle()) ? shareEntity.getTitle() : "如此之快你敢试吗？",
                    TextParseUtil.isNullOrLiteralNull(shareEntity.getBody()) ? "" : shareEntity.getBody(),
                    !TextParseUtil.isNullOrLiteralNull(shareEntity.getBody()) ? shareEntity.getBody() : "",
                    TextParseUtil.isNullOrLiteralNull(shareEntity.getAppid()) ? AppConstants.wxAppId : shareEntity.getAppid());
        }
    }

    /**
     * 微信朋友
     *
     * @param shareEntity
     */
    public void shareToSessionApp(ShareEntity shareEntity) {
        // Same split, with target 2. The link path uses fixed fallback title and body texts when
        // the entity's own are unusable.
        if (!TextParseUtil.isNullOrLiteralNull(shareEntity.getShareType()) && "1".equals(shareEntity.getShareType())) {
            shareWithImage(2);
        } else {
            String title = TextParseUtil.isNullOrLiteralNull(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle();
            if (!TextParseUtil.isNullOrLiteralNull(shareEntity.getTitle())) {
                shareEntity.getTitle();
            }
            String body = TextParseUtil.isNullOrLiteralNull(shareEntity.getBody()) ? "最真实、最即时的语音社区APP-爱聊，我都被它惊呆了！" : shareEntity.getBody();
            if (!TextParseUtil.isNullOrLiteralNull(shareEntity.getBody())) {
                shareEntity.getBody();
            }
            ShareUtil.shareLinkToWxFriend(getActivity(),
                    shareEntity.getImgurl(),
                    shareEntity.getUrl(),
                    title,
                    body,
                    TextParseUtil.isNullOrLiteralNull(shareEntity.getAppid()) ? AppConstants.wxAppId : shareEntity.getAppid());
        }
    }

}
