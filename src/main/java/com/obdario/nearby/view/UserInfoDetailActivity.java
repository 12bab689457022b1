/*
 * Shows one user's profile, named by the "userid" extra, and runs the actions offered on it:
 * follow, like, chat, call, send a gift, accost, report, blacklist, and playing the voice
 * signature. onCreate binds the views and reads the intent extras. It then draws whatever is
 * cached locally and starts the asynchronous requests. Every request returns through onResult,
 * keyed by the integer type handed to the task. onResult updates userInfo, the views, the local
 * store and broadcasts, and some lists are forwarded to mHandler as messages. The static fields
 * active, instance and needRefresh let other code see this screen and ask it to skip one refresh.
 */
package com.obdario.nearby.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.dimen.DensityUtil;

import com.jalreren.R;
import com.google.gson.Gson;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.account.task.BlogListTask;
import com.obdario.account.task.MedalListTask;
import com.obdario.action.ActionConstants;
import com.obdario.action.AppConstants;
import com.obdario.html.DownloadTask;
import com.obdario.call.launcher.CallNavigator;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.chat.asynctask.ResultListTask;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.dao.MessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.CallButton;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.entity.Gift;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.asynctask.AccostTask;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.dialog.CustomizeDialog;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.dialog.MenuItem;
import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.ResourceUtil;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.StrokeTextView;
import com.obdario.common.view.XScrollView;
import com.obdario.common.view.action.ActionDialog;
import com.obdario.common.view.action.item.ActionItem;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.GiftDialogHelper;
import com.obdario.control.tools.MediaManager;
import com.obdario.nearby.entity.MyGift;
import com.obdario.control.util.NetworkUtil;
import com.obdario.control.util.SingleToast;
import com.obdario.user.session.UserInfoService;
import com.obdario.cache.db.UserGuardDao;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.LiveZhouxing;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.view.ChatDialogFragment;
import com.obdario.beauty.SkinPrettifier;
import com.obdario.net.request.OneKeyAccostTask;
import com.obdario.more.entity.MedalEntity;
import com.obdario.more.entity.MedalList;
import com.obdario.more.entity.ShareEntity;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.nearby.view.layout.MedalListLayout;
import com.obdario.nearby.view.layout.MoreInfoView;
import com.obdario.nearby.view.layout.SVideoView;
import com.obdario.nearby.adapter.GiftAdapter;
import com.obdario.net.callback.ResultCallback;
import com.obdario.net.request2.StringFetchTask;
import com.obdario.net.request2.UserInfoTask;
import com.obdario.profile.task.UserPhotosTask;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.GetMedalListActivity;
import com.obdario.view.activity.GuardListActivity;
import com.obdario.view.activity.UserBaseInfoActivity;
import com.obdario.view.custom.radiogroup.MyRadioGroup;
import com.obdario.view.custom.scrollview.MyScrollViewForPath;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.HeldImageViewAware;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorrerel.http.NetState;
import com.dorrerel.tools.SharePreferenceHelp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import media.audio.player.AudioPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息类
 */
public class UserInfoDetailActivity extends BaseActivity implements ResultCallback,
		MyScrollViewForPath.ScrollChangeCallback, MoreInfoView.MoreInfoClickListener {

	/**
	 * 为 true 时 onResume 会请求刷新用户信息
	 */
	public static boolean needRefresh = true;

	/**
	 * Set true at the end of onCreate and false again in both finish and onDestroy, so it is true
	 * only while a created screen has not yet finished.
	 */
	public static boolean active;

	/**
	 * Holds the most recently created screen from onCreate until its onDestroy clears it; with two
	 * stacked screens, destroying either one clears it.
	 */
	public static UserInfoDetailActivity instance;

	/**
	 * Reset to "0" on every onCreate; nothing in this class reads it afterwards.
	 */
	public static String sourceIndex = "0";

	/**
	 * 顶部Titlebar
	 */
	private RelativeLayout navBar;
	/**
	 * 左右两个按钮
	 */
	private Button leftButton, rightButton;
	/**
	 * 标题
	 */
	private TextView titleTextView;
	/**
	 * 顶部大头像
	 */
	ImageView publicContactHead;

	/**
	 * Hidden by shrinkHeadLayout and shown by expandHeadLayout, each time together with a change
	 * to rlHead's height.
	 */
	RelativeLayout layoutBaseinfo;

	/**
	 * layoutHasWatch gets its background from updateWatchBadge, chosen by watch type and honor
	 * level.
	 */
	RelativeLayout layoutHasWatch, layoutNoWatch;
	/**
	 * 天使头像
	 */
	ImageView angelHeadImg, angelHeadMask, angelHeadShadow, ivCarShow;

	/**
	 * Filled from the watch_angle name and honor in updateWatchBadge; the name is hidden for watch
	 * type "1" only.
	 */
	private TextView tvWatchName, tvWatchHonor;

	private FrameLayout layoutAngel;

	private RelativeLayout rlHead;

	/**
	 * onCreate registers this activity as its scroll callback, so each scroll reaches onScrolled,
	 * which restyles the navigation bar.
	 */
	private XScrollView scrollView;

	/**
	 * Shown only when show_video is "1"; its check changes go to UserInfoRadioCheckListener.
	 */
	private MyRadioGroup radioGroup;

	RadioButton rbDatum, rbVideo;

	private LinearLayout llCall, llCall2, llFocus, llGift, llLike, llUserSex, llRemoveBlack;

	/**
	 * Weekly-star slots filled in order by the zhouxing loop in refreshUserInfo; ivChaoxing takes
	 * the first entry only when that entry's type is "1".
	 */
	private ImageView ivZhouxing1, ivZhouxing2, ivZhouxing3, ivZhouxing4, ivZhouxing5, ivChaoxing;

	/**
	 * ivSignsound is the idle icon and ivSignsoundAnim the animated one; the playback paths show
	 * one of them and hide the other.
	 */
	ImageView ivSignsound, ivSignsoundAnim, ivSignsoundIcon;

	private TextView tvUserAge, tvUserConstellation, tvDistance, tvOnline, tvGoldcoin, tvMeiliNum, tvGuardTitle;

	TextView tvSignsoundZanNum;

	private TextView tvCharmsName, tvTuhaoName;

	private StrokeTextView tvCharmsLevel, tvTuhaoLevel;

	/**
	 * These counters switch between 15sp and 17sp text depending on the length of the raw server
	 * string.
	 */
	private TextView tvFansNum, followNum, tvGoodNum, tvPraiseNum, tvSignsoundSeconds;

	/**
	 * Recomputed on every scroll as the vertical pixel distance between viewMeasure and the bottom
	 * action bar.
	 */
	int defaultHeight;

	SVideoView sVideoView;

	/**
	 * Set from the type 15 result. While it is null the send-gift layout is disabled and
	 * showAccostTips does nothing.
	 */
	AccostInfo accostInfo;

	/**
	 * Bound to the same view id as the local sendGiftLayout in onCreate; the type 15 result
	 * enables it or disables it.
	 */
	private RelativeLayout sendGiftLayoutRef;

	private FrameLayout flFollow;

	private TextView tvSendGiftPrice;

	ImageView ivSendGift;

	/**
	 * Bottom bar holding the say and focus actions. It is hidden for a blacklisted user and on
	 * one's own profile, and onScrolled measures its position.
	 */
	LinearLayout llSayFocus;

	private TextView tvXingguangTitle, tvXingguangValue, tvXingguangRight;

	private RelativeLayout rlXinguang;

	private ImageView imgXingguangLevel, imgRecord;

	private RelativeLayout rlFans, rlFollow;

	private ImageView ivFansImg3;

	private LinearLayout llLive;

	private View viewBottom, viewMeasure;

	private RelativeLayout rlGoods, rlCharms, signsoundLayout;

	private RelativeLayout relDatum, relVideo;

	private LinearLayout llSignsound, llRecord;

	private RelativeLayout user_honor_layout, user_head_leve_layout;

	private LinearLayout llUserGoldcoin;

	private ImageView ivCall, ivCaifuNew, ivMeiliNew, ivLocation;

	private ImageView angelHeadMaskUnused;

	/**
	 * Looked up lazily the first time a like result reports isfavorited "1"; the back key hides it
	 * before it would close the screen.
	 */
	private MatchView matchView;

	/**
	 * Created in onCreate; it asks for camera and microphone when a type 18 call-choice result
	 * succeeds.
	 */
	private RxPermissions rxPermissions;

	/**
	 * Starts empty in onCreate; each non-empty type 12 page is appended to it, and onDestroy
	 * clears its loaded images.
	 */
	private GiftAdapter adapter;

	/**
	 * At most one dialog is referenced here. dismissLoadingDialog nulls it, and onResult dismisses
	 * it before handling any result type.
	 */
	private LoadingDialog loadingDialog;

	MoreInfoView moreInfoView;

	/**
	 * Kept at alpha 0; onScrolled installs it as the transparent navigation bar background while
	 * the page is near the top.
	 */
	private Drawable topBgDrawable;

	/**
	 * 当前已加载的偏移量
	 */
	int scrollOffset = 0;
	/**
	 * 每页个数
	 */
	int pageSize = 64;

	/**
	 * Replaced in onCreate by the "userid" extra, which is null when the extra is absent; every
	 * request and the isSelf check use it.
	 */
	String userId = "";

	/**
	 * Replaced by initTitleBar with the cached record, which may be null, and later by each type 2
	 * result.
	 */
	UserInfo userInfo = new UserInfo();

	/**
	 * Chooses between the two menus in showMoreMenu. Follow codes "1" and "2" make it true, "0"
	 * and "3" make it false, and a follow or unfollow result sets it directly.
	 */
	private Boolean isFollowed = false;

	/**
	 * Local store for user records, friend relations, blacklist and favorites, written from
	 * several onResult branches.
	 */
	UserInfoService userDao = new UserInfoService();

	/**
	 * 24-hour timestamp pattern used for every friend, blacklist and status write made through
	 * userDao.
	 */
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * From the "isBlackList" extra. 0 shows the normal bottom bar and the more button; any other
	 * value shows the remove-from-blacklist bar instead.
	 */
	private int blackListState = 0;

	/**
	 * Overwritten by the "distance" extra and by each type 2 result; startChat forwards it to the
	 * chat screen.
	 */
	String distance = "0.01km";

	/**
	 * Taken lazily from ivSignsoundAnim's background the first time the animation starts, so that
	 * background must be an AnimationDrawable.
	 */
	private AnimationDrawable signsoundAnim = null;

	/**
	 * Single player for the voice signature. playAudio attaches playCallback to it and
	 * stopPlayback detaches it.
	 */
	private AudioPlayer audioPlayer = new AudioPlayer();

	/**
	 * True from the moment playback is requested until a stop path clears it. Scroll and
	 * navigation handlers use it to decide whether to reset the icons and release the proximity
	 * wake lock.
	 */
	boolean isPlayingSignsound = false;

	/**
	 * 一开始进来就播放语音
	 */
	boolean isPlayingFromIntent = false;

	/**
	 * Square default avatar on failure, with memory and disk caching; also used for the
	 * weekly-star icons.
	 */
	private DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
			.showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true)
			.cacheOnDisk(true).build();

	/**
	 * RGB_565 uses two bytes per pixel instead of four, and EXACTLY scaling decodes the angel
	 * avatar to the view size.
	 */
	private DisplayImageOptions angelOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ms_details_angel_bj).showImageOnFail(R.drawable.ms_details_angel_bj)
			.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY).build();

	/**
	 * Shared by the honor icons and the car picture; it has no placeholder, so the view keeps its
	 * old image until loading finishes.
	 */
	private DisplayImageOptions honorOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();

	ArrayList<UserGuardInfo> guardList = null;

	/**
	 * From the "userInfo" extra. It seeds userInfo when no cached record exists, and its avatar
	 * takes priority in refreshUserInfo.
	 */
	UserBaseInfo userBaseInfo = null;

	/**
	 * Set by finish so a late user-info result cannot start automatic playback on a closing
	 * screen.
	 */
	boolean isFinishing = false;

	/**
	 * Replaced by each type 11 result and handed to GetMedalListActivity by removeGiftView2.
	 */
	private List<MedalEntity> medalList = new ArrayList<MedalEntity>();

	/**
	 * Only its title is updated, to the new nickname after a type 2 result, and only when it is
	 * non-null.
	 */
	MedalListLayout headerView = null;

	/**
	 * From the "indexFrom" extra, defaulting to -1; only the value 0 makes finish return the
	 * user's id, nickname and avatar.
	 */
	int indexFrom = -1;

	/**
	 * Empty on the first AccostTask sent from onCreate; onAccost fills both ids before it sends
	 * the next AccostTask.
	 */
	private String accostGiftId = "";

	private String accostMsgId = "";

	/**
	 * A type 18 success requests camera and microphone only when this equals 1; the value -1 set
	 * here never triggers that request.
	 */
	int permissionType = -1;

	String comeFrom = "";

	/**
	 * Attached in playAudio and detached in stopPlayback, so playback callbacks reach this screen
	 * only while a play is active.
	 */
	private AudioPlayer.PlayCallback playCallback = new DownloadProgressListener(this);

	/**
	 * Receives sendHandlerMessage messages (what 2 guard list, 3 medals, 4 blog list) and the
	 * what-2023 local-path message from downloadSignsound.
	 */
	Handler mHandler = new UserInfoDetailHandler(this);

	int unusedIndex = 0;
	// 拉黑时作为来源（comefrom）发送
	String targetId = "";

	/**
	 * One listener shared by most tappable views bound in onCreate; it tells the views apart
	 * itself.
	 */
	View.OnClickListener clickListener = new UserInfoClickListener(this);

	/**
	 * Recorded by onRequestPermissionsResult, then handled once and reset to -1 by onResume, which
	 * runs after the permission dialog closes.
	 */
	private int pendingPermissionRequest = -1;

	private boolean toastShown = false;

	/**
	 * Set from the "count" entry of the type 13 blog-list result.
	 */
	String giftCount = "";

	/**
	 * Registered in onCreate for the stop-voice action and unregistered in onDestroy; the two
	 * calls must stay paired or unregisterReceiver throws.
	 */
	private BroadcastReceiver updateReceiver = new UserInfoReceiver(this);

	/**
	 * Nulls the field after dismissing, so a second call does nothing and the next
	 * showLoadingDialog builds a new dialog.
	 */
	private void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Starts an outgoing call. When the beauty module is ready but its copied model file is
	 * missing, it routes through the loading page first. For example, an empty saved model path
	 * opens UpLoadingActivity with index 2, while a path that exists opens RTCStreamingActivity
	 * with role 2.
	 */
	final void startCall() {
		String mModelPath = AppUtils.getStringPreference(SkinPrettifier.modelPathKey, "");
		//如果美颜鉴权模块可用，并且先前拷贝到手机存储的鉴权文件不可用，先进入加载页。
		if (UpLoadingActivity.isBeautyModelReady() && (!TextParseUtil.isNotNullOrLiteralNull(mModelPath)
				|| !StoragePaths.fileExists(mModelPath))) {
			// The loading page receives the same userinfo and call_out extras, so it can continue
			// into the call itself.
			Intent intent = new Intent(this, UpLoadingActivity.class);
			intent.putExtra("userinfo", userInfo);
			intent.putExtra("call_out", true);
			intent.putExtra("index", 2);
			startActivity(intent);
		} else {
			Intent callRTCStreaming = new Intent(this, RTCStreamingActivity.class);
			callRTCStreaming.putExtra("role", 2);
			callRTCStreaming.putExtra("userinfo", userInfo);
			callRTCStreaming.putExtra("call_out", true);
			startActivity(callRTCStreaming);
		}
	}

	/**
	 * 是自己
	 */
	final boolean isSelf() {
		// Compares the logged-in user's id with userId. A true result switches refreshUserInfo and
		// onScrolled to owner mode, which means the edit button, the follow count and the record
		// prompt.
		if (ApplicationBase.getUserInfo().getUserid().equals(this.userId)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Collapses the header to the square avatar plus 10dp and hides the base-info row. For
	 * example, a screen width of 1080 px at density 3 gives a height of 1080 + 30 = 1110 px.
	 */
	private void shrinkHeadLayout() {
		layoutBaseinfo.setVisibility(View.GONE);
		ViewGroup.LayoutParams params = rlHead.getLayoutParams();
		params.height = DeviceUtils.dpToPx(this, 10.0F) + ApplicationBase.screenWidth;
		rlHead.setLayoutParams(params);
	}

	/**
	 * 更新守护天使的角标
	 */
	final void updateWatchBadge() {
		// With no user loaded, the badge keeps whatever background and text it already had.
		if (userInfo == null) {
			return;
		}
		// Only watch types "1", "2" and "3" change the background; any other non-empty type keeps
		// the previous one.
		if (userInfo.getWatch_angle() != null && !TextParseUtil.isNullOrEmpty(userInfo.getWatch_angle().getWatch_type())) {
			if ("1".equals(userInfo.getWatch_angle().getWatch_type())) {
				String watch_honor_level = userInfo.getWatch_angle().getWatch_honor_level();
				// Type "1" picks the label by honor level: 1 to 7 give the basic label, 8 to 9
				// give level_3, above 9 gives level_2, and 0, negative or missing levels give the
				// basic label. For example, "8" gives level_3.
				if (!TextParseUtil.isNullOrLiteralNull(watch_honor_level)) {
					// Integer.valueOf throws NumberFormatException for a non-numeric level such as
					// "A", so the server must send digits here.
					Integer integer = Integer.valueOf(watch_honor_level);
					if (integer <= 7 && integer >= 1) {
						layoutHasWatch.setBackgroundResource(R.drawable.ms_details_angel_label_level);
						tvWatchName.setVisibility(View.GONE);
					} else if (integer > 7 && integer <= 9) {
						layoutHasWatch.setBackgroundResource(R.drawable.ms_details_angel_label_level_3);
						tvWatchName.setVisibility(View.GONE);
					} else if (integer > 9) {
						layoutHasWatch.setBackgroundResource(R.drawable.ms_details_angel_label_level_2);
						tvWatchName.setVisibility(View.GONE);
					} else {
						layoutHasWatch.setBackgroundResource(R.drawable.ms_details_angel_label_level);
						tvWatchName.setVisibility(View.GONE);
					}
				} else {
					layoutHasWatch.setBackgroundResource(R.drawable.ms_details_angel_label_level);
					tvWatchName.setVisibility(View.GONE);
				}
			} else if ("2".equals(userInfo.getWatch_angle().getWatch_type())) {
				// Types "2" and "3" change only the colour and leave tvWatchName's visibility as
				// it was.
				layoutHasWatch.setBackgroundResource(R.drawable.ms_details_angel_label_purple);
			} else if ("3".equals(userInfo.getWatch_angle().getWatch_type())) {
				layoutHasWatch.setBackgroundResource(R.drawable.ms_details_angel_label_orange);
			}
		}
		// The name and honor texts are set whatever the watch type, whenever watch_angle exists.
		if (tvWatchName != null && userInfo.getWatch_angle() != null) {
			tvWatchName.setText(userInfo.getWatch_angle().getWatch_name());
		}
		if (tvWatchHonor != null && userInfo.getWatch_angle() != null) {
			tvWatchHonor.setText(userInfo.getWatch_angle().getWatch_honor());
		}
	}

	/**
	 * 还原第一次打开页面布局
	 */
	private void expandHeadLayout() {
		// Restores the full header: square avatar plus 55dp, with the base-info row visible. For
		// example, 1080 px width at density 3 gives 1080 + 165 = 1245 px, the same height
		// adjustStatusBar sets at start.
		layoutBaseinfo.setVisibility(View.VISIBLE);
		ViewGroup.LayoutParams params = rlHead.getLayoutParams();
		params.height = DeviceUtils.dpToPx(this, 55.0F) + ApplicationBase.screenWidth;
		rlHead.setLayoutParams(params);
	}

	/**
	 * Any exception while building or showing the dialog leaves loadingDialog null, so a later
	 * dismissLoadingDialog has nothing to act on.
	 */
	final void showLoadingDialog() {
		try {
			loadingDialog = new LoadingDialog(this);
			if (loadingDialog != null) {
				loadingDialog.setCompactLayout();
				loadingDialog.showWithAnimation();
			}
		} catch (Exception e) {
			loadingDialog = null;
		}
	}

	/**
	 * 语音签名播放动画
	 */
	final void startSignsoundAnim() {
		// Only starts the frame animation; the playback paths switch icon visibility themselves.
		if (ivSignsoundAnim != null) {
			if (signsoundAnim == null)
				signsoundAnim = (AnimationDrawable) ivSignsoundAnim.getBackground();
			signsoundAnim.start();
		}
	}

	/**
	 * Also stops audio through stopPlayback, so stopping the animation always silences the player
	 * too.
	 */
	final void stopSignsoundAnim() {
		if (signsoundAnim != null && signsoundAnim.isRunning()) {
			signsoundAnim.stop();
		}
		if (audioPlayer != null) {
			this.stopPlayback();
		}
	}

	/**
	 * Stops animation and audio, then switches back to the idle icon; isPlayingSignsound and the
	 * wake lock are left for the caller.
	 */
	final void showSignsoundIdle() {
		stopSignsoundAnim();
		ivSignsoundAnim.setVisibility(View.GONE);
		ivSignsound.setVisibility(View.VISIBLE);
	}

	/**
	 * Runs SoundsignPraiseRunnable on a plain new thread, off the main thread, so any view change
	 * it makes must be posted back to the main thread.
	 */
	final void loadDataAsync() {
		new Thread(new SoundsignPraiseRunnable(this)).start();
	}

	/**
	 * Stops the voice signature before opening the profile editor/viewer with the current
	 * userInfo.
	 */
	final void rightBtnClick() {
		DensityUtil.reportEvent(55);
		stopPlayback();
		Intent intent = new Intent(this, UserBaseInfoActivity.class);
		intent.putExtra("UserInfo", userInfo);
		startActivitySlide(intent);
	}

	/**
	 * 首次搭讪先弹提示，之后直接搭讪
	 */
	static void showAccostTips(UserInfoDetailActivity activity) {
		// Does nothing until the type 15 result has supplied accostInfo and a user is loaded.
		if (activity.userInfo != null && activity.accostInfo != null) {
			// The "tips already shown" flag is stored per logged-in user id, so each account on
			// the device sees the first-time tip separately.
			if (!AppUtils.getBooleanPreference("popedAccostTips" + ApplicationBase.getUserInfo().getUserid(), false)) {
				ChatDialogFragment tipsDialog = new ChatDialogFragment();
				// Gender "1" picks the male prompt background; every other value, including "2",
				// picks the female one.
				tipsDialog.setBackgroundRes(activity.userInfo.getGender().equals("1") ? R.drawable.video_prompt_man
						: R.drawable.video_prompt_woman);
				AccostInfo info = activity.accostInfo;
				tipsDialog.setMessage(info == null ? "" : info.getDialog().getContent());
				tipsDialog.setCallback(new AccostTipsCallback(activity, tipsDialog));
				tipsDialog.show(activity.getSupportFragmentManager().beginTransaction(), "ChatTipsFragmentDialog");
			} else {
				// Once the tip has been seen, accosting goes straight to onAccost with the cached
				// accostInfo.
				activity.onAccost(activity.accostInfo);
			}
		}
	}

	@Override
	public void OnMoreInfoClick(View view) {
		// Both entries leave the screen, so each resets the signature icons and releases the
		// proximity wake lock if a signature was playing.
		switch (view.getId()) {
			case R.id.ll_guard_title:
				Intent intent2 = new Intent(UserInfoDetailActivity.this, GuardListActivity.class);
				intent2.putExtra("UserInfo", userInfo);
				startActivity(intent2);
				if (isPlayingSignsound) {
					showSignsoundIdle();
					isPlayingSignsound = false;
					ProximityWakeLockManager.getInstance().release();
				}
				break;
			case R.id.ll_medal_title:
				removeGiftView2();
				if (isPlayingSignsound) {
					showSignsoundIdle();
					isPlayingSignsound = false;
					ProximityWakeLockManager.getInstance().release();
				}
				break;
		}
	}

	@Override
	public void finish() {
		// Only callers that passed indexFrom 0 get a result back; the nickname and avatar fall
		// back to "" when userInfo is null.
		if (indexFrom == 0) {
			Intent intent = new Intent();
			intent.putExtra("userid", userId);
			intent.putExtra("nickname", userInfo == null ? "" : userInfo.getNickname());
			intent.putExtra("avatar", userInfo == null ? "" : userInfo.getAvatar());
			setResult(RESULT_OK, intent);
		}
		// setResult runs before super.finish because the result is handed to the caller during
		// finish.
		super.finish();
		stopPlayback();
		isFinishing = true;
		active = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		initActivity(savedInstanceState, false);
		// RxPermissions is built here, before any result handler can need it.
		rxPermissions = new RxPermissions(this);
		instance = this;
		sourceIndex = "0";
		// The rounded-corner options built here are not kept in any field.
		new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_details_angel_bj)
				.showImageOnFail(R.drawable.ms_details_angel_bj).cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(DeviceUtils.dpToPx(this, 6.0F)))
				.imageScaleType(ImageScaleType.EXACTLY).build();
		// Starts each new screen in refresh mode, so the first onResume requests user info.
		needRefresh = true;
		MessageDao.getInstance(ApplicationBase.getUserLoginInfo().getUserid());
		setContentView(R.layout.activity_userinfo_detail);
		moreInfoView = (MoreInfoView) findViewById(R.id.moreInfoView);
		ivSendGift = (ImageView) findViewById(R.id.iv_send_gift);
		moreInfoView.setOnMoreInfoClickListener(this);
		sVideoView = (SVideoView) findViewById(R.id.sVideoView);
		flFollow = (FrameLayout) findViewById(R.id.fl_follow);
		tvSendGiftPrice = (TextView) findViewById(R.id.tv_send_gift_price);
		rlFans = (RelativeLayout) findViewById(R.id.rl_fans);
		rlFans.setOnClickListener(clickListener);
		rlFollow = (RelativeLayout) findViewById(R.id.rl_follow);
		rlFollow.setOnClickListener(clickListener);
		followNum = (TextView) findViewById(R.id.follow_num);
		ivFansImg3 = (ImageView) findViewById(R.id.ll_fans_img_3);

		radioGroup = (MyRadioGroup) findViewById(R.id.mRg);
		rbDatum = (RadioButton) findViewById(R.id.rb_datum);
		rbVideo = (RadioButton) findViewById(R.id.rb_video);
		sendGiftLayoutRef = (RelativeLayout) findViewById(R.id.ll_send_gift);
		viewMeasure = findViewById(R.id.view_measure);
		radioGroup.setOnCheckedChangeListener(new UserInfoRadioCheckListener(this));

		rlHead = (RelativeLayout) findViewById(R.id.rl_head);
		// When the title bar is translucent, the header gets top padding equal to the status bar
		// height, so the content starts below the status bar.
		rlHead.setPadding(0, getTitleBar().isTranslucent() ? getStatusBarHeight(this) : 0, 0, 0);
		setContentFitsSystemWindows(false);
		// The base title bar is fully transparent; navBar's own background is what onScrolled
		// changes.
		getTitleBar().setAlpha(0);

		Intent intent = getIntent();
		// A missing "comefrom" extra becomes "", so later code never sees null here.
		comeFrom = intent.getStringExtra("comefrom") == null ? "" : intent.getStringExtra("comefrom");
		isPlayingFromIntent = intent.getBooleanExtra("isPlaying", false);
		indexFrom = intent.getIntExtra("indexFrom", -1);
		userId = intent.getStringExtra("userid");
		distance = intent.getStringExtra("distance");
		userBaseInfo = (UserBaseInfo) intent.getSerializableExtra("userInfo");
		// Blacklist state must be read before the bottom-bar branch below uses it.
		blackListState = intent.getIntExtra("isBlackList", 0);

		ivZhouxing1 = (ImageView) findViewById(R.id.iv_zhouixng_1);
		ivZhouxing2 = (ImageView) findViewById(R.id.iv_zhouixng_2);
		ivZhouxing3 = (ImageView) findViewById(R.id.iv_zhouixng_3);
		ivZhouxing4 = (ImageView) findViewById(R.id.iv_zhouixng_4);
		ivZhouxing5 = (ImageView) findViewById(R.id.iv_zhouixng_5);
		ivChaoxing = (ImageView) findViewById(R.id.iv_chaoxing);

		dismissLoadingDialog();

		scrollView = (XScrollView) findViewById(R.id.sl_content);
		scrollView.setScrollEnableWhenChildAdded(false);
		publicContactHead = (ImageView) findViewById(R.id.public_contact_head);
		publicContactHead.setOnClickListener(clickListener);
		scrollView.setScrollChangeCallback(this);

		topBgDrawable = getResources().getDrawable(R.drawable.ms_data_top_bg);
		topBgDrawable.setAlpha(0);
		scrollView.setOnScrollToBottomLintener(new UserInfoScrollListener(this));

		// adjustStatusBar needs rlHead and publicContactHead, which are bound just above, although
		// it can also find them itself.
		adjustStatusBar();

		RelativeLayout systemGiftLayout = (RelativeLayout) findViewById(R.id.rl_system_gift);
		RelativeLayout giftLayout = (RelativeLayout) findViewById(R.id.rl_gift);
		signsoundLayout = (RelativeLayout) findViewById(R.id.tv_signsound_layout);
		ivSignsoundIcon = (ImageView) findViewById(R.id.tv_signsound_icon);
		tvSignsoundZanNum = (TextView) findViewById(R.id.tv_signsound_zan_num);

		rlGoods = (RelativeLayout) findViewById(R.id.rl_goods);
		rlCharms = (RelativeLayout) findViewById(R.id.rl_charms);
		layoutHasWatch = (RelativeLayout) findViewById(R.id.layout_has_watch);
		layoutNoWatch = (RelativeLayout) findViewById(R.id.layout_no_watch);
		ImageView yourselfPhotoPoint = (ImageView) findViewById(R.id.yourself_photo_point);
		tvWatchName = (TextView) findViewById(R.id.tv_watch_name);
		tvWatchHonor = (TextView) findViewById(R.id.tv_watch_honor);

		user_head_leve_layout = (RelativeLayout) findViewById(R.id.user_head_leve_layout);
		user_honor_layout = (RelativeLayout) findViewById(R.id.user_honor_layout);
		ivCaifuNew = (ImageView) findViewById(R.id.iv_caifu_new);
		ivMeiliNew = (ImageView) findViewById(R.id.iv_meili_new);

		ImageView ivFansImg1 = (ImageView) findViewById(R.id.ll_fans_img_1);
		ImageView ivFansImg2 = (ImageView) findViewById(R.id.ll_fans_img_2);
		layoutAngel = (FrameLayout) findViewById(R.id.layout_angel);
		layoutBaseinfo = (RelativeLayout) findViewById(R.id.layout_baseinfo);

		angelHeadImg = (ImageView) findViewById(R.id.angel_head_img);

		angelHeadShadow = (ImageView) findViewById(R.id.angel_head_img_shadow);

		angelHeadMask = (ImageView) findViewById(R.id.angel_head_img_mask);
		ivCarShow = (ImageView) findViewById(R.id.iv_car_show);
		angelHeadImg.setOnClickListener(clickListener);

		TextView distanceLine = (TextView) findViewById(R.id.tv_distance_line);

		RelativeLayout sendGiftLayout = (RelativeLayout) findViewById(R.id.ll_send_gift);
		leftButton = (Button) findViewById(R.id.leftButton);
		rightButton = (Button) findViewById(R.id.rightButton);
		rightButton.setText("");
		rightButton.setBackgroundResource(R.drawable.detail_top_more_white);
		ivLocation = (ImageView) findViewById(R.id.iv_location);
		imgRecord = (ImageView) findViewById(R.id.img_record);
		imgRecord.setOnClickListener(clickListener);
		navBar = (RelativeLayout) findViewById(R.id.navBar);
		rightButton.setOnClickListener(clickListener);
		leftButton.setOnClickListener(clickListener);

		rlXinguang = (RelativeLayout) findViewById(R.id.layout_xinguang);
		rlXinguang.setOnClickListener(clickListener);
		imgXingguangLevel = (ImageView) findViewById(R.id.img_xingguang_level);
		tvXingguangTitle = (TextView) findViewById(R.id.tv_xingguang_title);
		tvXingguangValue = (TextView) findViewById(R.id.tv_xingguang_value);
		tvXingguangRight = (TextView) findViewById(R.id.tv_xingguang_right);
		llLive = (LinearLayout) findViewById(R.id.ll_live);
		tvGuardTitle = (TextView) findViewById(R.id.tv_guard_title);
		llSayFocus = (LinearLayout) findViewById(R.id.ll_say_focus);
		viewBottom = findViewById(R.id.view_bottom);
		relDatum = (RelativeLayout) findViewById(R.id.rel_datum);
		relDatum.setOnClickListener(clickListener);
		relVideo = (RelativeLayout) findViewById(R.id.rel_video);
		relVideo.setOnClickListener(clickListener);
		llRemoveBlack = (LinearLayout) findViewById(R.id.ll_remove_black);

		ivSignsound = (ImageView) findViewById(R.id.iv_signsound);
		ivSignsoundAnim = (ImageView) findViewById(R.id.iv_signsound_anim);
		ivSignsoundAnim.setOnClickListener(clickListener);

		ivSignsound.setOnClickListener(clickListener);

		llRemoveBlack.setOnClickListener(clickListener);
		sendGiftLayout.setOnClickListener(clickListener);
		rlCharms.setOnClickListener(clickListener);
		rlGoods.setOnClickListener(clickListener);

		tvTuhaoName = (TextView) findViewById(R.id.tv_tuhao_name);
		tvTuhaoLevel = (StrokeTextView) findViewById(R.id.tv_tuhao_leve);

		tvCharmsName = (TextView) findViewById(R.id.tv_charms_name);
		tvCharmsLevel = (StrokeTextView) findViewById(R.id.tv_charms_leve);

		ImageView levelLine1 = (ImageView) findViewById(R.id.level_line1);
		llUserGoldcoin = (LinearLayout) findViewById(R.id.ll_user_goldcoin);
		// The gold-coin row starts hidden; refreshUserInfo shows it only when a gold value exists
		// and the user is not a secretary account.
		llUserGoldcoin.setVisibility(View.GONE);
		tvGoldcoin = (TextView) findViewById(R.id.tv_goldcoin);
		LinearLayout fansLayout = (LinearLayout) findViewById(R.id.ll_fans);
		LinearLayout sayLayout = (LinearLayout) findViewById(R.id.ll_say);
		llCall = (LinearLayout) findViewById(R.id.ll_call);
		llGift = (LinearLayout) findViewById(R.id.ll_gift);
		llGift.setOnClickListener(clickListener);
		ivCall = (ImageView) findViewById(R.id.iv_call);
		ivCall.setOnClickListener(clickListener);
		llCall2 = (LinearLayout) findViewById(R.id.ll_call2);

		llLike = (LinearLayout) findViewById(R.id.ll_like);
		llCall.setVisibility(View.GONE);
		llCall2.setVisibility(View.GONE);

		llFocus = (LinearLayout) findViewById(R.id.ll_focus);
		sayLayout.setOnClickListener(clickListener);
		llFocus.setOnClickListener(clickListener);
		llCall.setOnClickListener(clickListener);
		llCall2.setOnClickListener(clickListener);

		llLike.setOnClickListener(clickListener);
		fansLayout.setOnClickListener(clickListener);
		((ImageView) findViewById(R.id.public_contact_head)).setOnClickListener(clickListener);

		llUserSex = (LinearLayout) findViewById(R.id.ll_user_sex);
		titleTextView = (TextView) findViewById(R.id.titleTextView);
		tvUserAge = (TextView) findViewById(R.id.tv_user_age);
		tvUserConstellation = (TextView) findViewById(R.id.tv_user_constellation);
		tvDistance = (TextView) findViewById(R.id.tv_distance);
		tvOnline = (TextView) findViewById(R.id.tv_online);
		tvMeiliNum = (TextView) findViewById(R.id.meili_num);
		tvFansNum = (TextView) findViewById(R.id.fans_num);
		tvGoodNum = (TextView) findViewById(R.id.good_num);
		tvPraiseNum = (TextView) findViewById(R.id.praise_num);
		tvSignsoundSeconds = (TextView) findViewById(R.id.tv_signsound_seconds);

		tvUserConstellation = (TextView) findViewById(R.id.tv_user_constellation);
		tvOnline = (TextView) findViewById(R.id.tv_online);
		llSignsound = (LinearLayout) findViewById(R.id.ll_signsound);
		llSignsound.setVisibility(View.GONE);

		llRecord = (LinearLayout) findViewById(R.id.ll_record);
		llRecord.setOnClickListener(clickListener);
		llRecord.setVisibility(View.GONE);

		// 0 means not blacklisted. Any other value swaps the say/focus bar for the
		// remove-from-blacklist bar and hides the more button.
		if (blackListState == 0) {
			llSayFocus.setVisibility(View.VISIBLE);
			llRemoveBlack.setVisibility(View.GONE);
			rightButton.setVisibility(View.VISIBLE);
		} else {
			llSayFocus.setVisibility(View.GONE);
			llRemoveBlack.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.GONE);
		}

		// 小秘书：隐藏关注、通话、更多、礼物等
		if (UserConstants.secretaryID.contains(userId)) {
			// This runs after the blacklist branch, so its choices win; a blacklisted secretary
			// still ends with llSayFocus and the say button visible.
			llSayFocus.setVisibility(View.GONE);
			llRemoveBlack.setVisibility(View.GONE);
			rightButton.setVisibility(View.GONE);
			fansLayout.setVisibility(View.GONE);
			llCall.setVisibility(View.GONE);
			llCall2.setVisibility(View.GONE);
			llLike.setVisibility(View.GONE);
			llFocus.setVisibility(View.GONE);
			llGift.setVisibility(View.GONE);
			llSayFocus.setVisibility(View.VISIBLE);
			sayLayout.setVisibility(View.VISIBLE);
			ivLocation.setVisibility(View.GONE);
			distanceLine.setVisibility(View.GONE);
		}

		// Draws cached or intent-supplied data at once, before any network result arrives.
		initTitleBar();

		// The adapter must exist before followUser below, because the type 12 result appends to
		// it.
		adapter = new GiftAdapter(this, new ArrayList<MyGift>());
		moreInfoView.giftGrid.setAdapter(adapter);
		moreInfoView.giftGrid.setOnItemClickListener(new GiftItemClickListener(this));
		moreInfoView.setUserId(userId);

		findContentView();
		// Requests the first page of received gifts, offset 0 and 64 items, as type 12.
		followUser("" + scrollOffset, "" + pageSize);
		// Medals come back as type 11 and blog entries as type 13, both keyed by the viewed user's
		// id.
		new MedalListTask(this, 11).executeTask(new String[]{String.valueOf(userId)});
		new BlogListTask(this, 13).execute(new String[]{String.valueOf(userId)});
		// The proximity manager is a shared singleton; onDestroy clears this listener so it does
		// not outlive the screen.
		ProximityWakeLockManager.getInstance().setDistanceListener(new UserInfoNetworkStateListener(this));
		active = true;
		// Paired with unregisterReceiver in onDestroy.
		registerUpdateReceiver();
		// Opened with "isPlaying": only the animated icon is shown here; no playback is started in
		// this method.
		if (isPlayingFromIntent && !isFinishing) {
			isPlayingSignsound = true;
			ivSignsoundAnim.setVisibility(View.VISIBLE);
			ivSignsound.setVisibility(View.GONE);
			startSignsoundAnim();
		}
		// A "showme" preference of 0 hides the live entry; the default of 1 keeps it.
		if (AppUtils.getIntPreference("showme", 1) == 0)
			llLive.setVisibility(View.GONE);
		if (!isSelf()) {
			// Fetches accost data only for another user; both ids are still empty on this first
			// request.
			new AccostTask(this).executeTask(new String[]{userId, accostGiftId, accostMsgId, "userinfo"});
		}
	}

	@Override
	protected void onDestroy() {
		instance = null;
		// Undoes the registrations made in onCreate and playAudio, in any order, before the
		// superclass tears the activity down.
		unregisterReceiver(updateReceiver);
		ProximityWakeLockManager.getInstance().release();
		ProximityWakeLockManager.getInstance().setDistanceListener(null);
		unregisterHeadsetReceiver();
		if (adapter != null)
			adapter.clearLoadedImages();
		active = false;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key first closes an open match view, stopping its animation; only a second
			// press finishes the screen.
			if (matchView != null && matchView.getVisibility() == View.VISIBLE) {
				matchView.setAnimRunning(false);
				matchView.setVisibility(View.GONE);
			} else {
				finish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Posts UserInfoRefreshRunnable 600 ms after pausing, using the title view's message
		// queue.
		titleTextView.postDelayed(new UserInfoRefreshRunnable(this), 600L);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only records the request code; onResume acts on it, rechecking the actual permission
		// state instead of reading grantResults.
		pendingPermissionRequest = requestCode;
	}

	/**
	 * onResume刷新用户信息，并处理权限申请的结果
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// A refresh needs both needRefresh and a connection; with no network the cached display
		// stays.
		if (needRefresh && NetState.checkNetConnection()) {
			new UserInfoTask(this, 2).execute(new String[]{userId});
		}
		dismissLoadingDialog();

		moreInfoView.getUserPhotos();
		// Setting this back to true means another screen that clears needRefresh skips exactly one
		// refresh.
		needRefresh = true;

		// Code 1 is the voice-call request and needs both microphone and phone-state permission;
		// code 2 is the live-streaming request and needs microphone and camera.
		if (pendingPermissionRequest == 1) {
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
					&& ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				CallNavigator.startVoiceCall(userInfo);
			} else {
				PermissionUtil.showPermissionTips(this, 1, "爱聊需要获取麦克风权限，才能打电话。\n\n请在设置-应用-爱聊-权限中开启相关权限",
						new String[]{Manifest.permission.RECORD_AUDIO});
			}
		} else if (pendingPermissionRequest == 2) {
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
					&& ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
				String mModelPath = AppUtils.getStringPreference(SkinPrettifier.modelPathKey, "");
				//如果美颜鉴权模块可用，并且先前拷贝到手机存储的鉴权文件不可用，先进入加载页。
				if (UpLoadingActivity.isBeautyModelReady() && (!TextParseUtil.isNotNullOrLiteralNull(mModelPath)
						|| !StoragePaths.fileExists(mModelPath))) {
					// When the beauty model file is missing, the loading page is opened without
					// call extras.
					startActivity(new Intent(this, UpLoadingActivity.class));
				} else {
					// Live streaming starts as role 1 in room "1" with the "orientation" extra set
					// to false.
					Intent callRTCStreaming = new Intent(this, CapStreamingActivity.class);
					callRTCStreaming.putExtra("role", 1);
					callRTCStreaming.putExtra("roomName", "1");
					callRTCStreaming.putExtra("orientation", false);
					startActivity(callRTCStreaming);
				}
			} else {
				PermissionUtil.showPermissionTips(this, 1, "爱聊需要获取麦克风权限，才能直播。\n\n请在设置-应用-爱聊-权限中开启相关权限",
						new String[]{Manifest.permission.RECORD_AUDIO});
			}
		}
		// Reset so the same permission result is handled only once, even if the screen resumes
		// again.
		pendingPermissionRequest = -1;
	}

	final void onCallClick() {
		DensityUtil.reportEvent(17);

		// The checks run in order: network, then an active call overlay in the chat screen, then
		// permissions; the first one that fails stops with a toast or a request.
		if (!NetState.checkNetConnection()) {
			MyToast.showToast(this, "网络异常，请检查网络", Toast.LENGTH_LONG);
			return;
		}
		NewChatActivity mChatActivity = NewChatActivity.instance;
		if (mChatActivity != null && mChatActivity.isOverlayShown()) {
			MyToast.showToast(this, "通话中，请结束后再试", Toast.LENGTH_LONG);
			return;
		}
		AppUtils.getStringPreference("share_tips_interval", "0");
		AppUtils.getStringPreference("force_share", "0");
		Long.valueOf(AppUtils.getLongPreference("ShareTime", 0L));

		// SDK levels above LOLLIPOP_MR1 (API 23 and up) grant permissions at runtime, so missing
		// ones are requested with code 1 for onResume to handle.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
			// 6.0 动态权限处理
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
					&& ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				// When both permissions are missing, both are asked for in a single request; the
				// next two branches ask only for the one that is missing.
				ActivityCompat.requestPermissions(this, new String[]{
						Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE
				}, 1);
			} else if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
			} else if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
			} else {
				// Reached only when both permissions are already granted, so the call starts
				// immediately.
				if (userInfo != null)
					CallNavigator.startVoiceCall(userInfo);
			}
		} else {
			if (userInfo != null)
				CallNavigator.startVoiceCall(userInfo);
		}
	}

	/**
	 * 播放语音签名
	 */
	private void playSignsound() {
		// The download is asynchronous: the icons switch to the playing state before the audio is
		// ready, and playback follows through mHandler.
		downloadSignsound(userInfo.getSignsound(), mHandler);
		isPlayingSignsound = true;
		ivSignsoundAnim.setVisibility(View.VISIBLE);
		ivSignsound.setVisibility(View.GONE);
		showFirstPlayTip();
	}

	private void refreshUserInfo() {
		// With no user data at all, only the angel area and the full header are shown; every other
		// field keeps its layout default.
		if (userInfo == null) {
			layoutAngel.setVisibility(View.VISIBLE);
			expandHeadLayout();
			return;
		}
		updateWatchBadge();
		if (isSelf()) {
			rlFollow.setVisibility(View.VISIBLE);
			ivFansImg3.setVisibility(View.VISIBLE);
			// Self view only. The displayed following count is the server value plus one; for
			// example "12" shows as "13". A raw value longer than five characters, such as
			// "123456", shrinks the text to 15sp.
			if (!TextParseUtil.isNullOrLiteralNull(userInfo.getFollowing())) {//关注数
				// Integer.parseInt throws on a non-numeric count, so the field must hold digits
				// when it is not empty.
				followNum.setText(String.valueOf(Integer.parseInt(userInfo.getFollowing()) + 1));
				if (userInfo.getFollowing().length() > 5) {
					followNum.setTextSize(15);
				} else if (userInfo.getFollowing().length() >= 0 && userInfo.getFollowing().length() <= 5) {
					followNum.setTextSize(17);
				}

			} else {
				followNum.setText("0");
			}
		} else {
			rlFollow.setVisibility(View.GONE);
			flFollow.setVisibility(View.GONE);
			ivFansImg3.setVisibility(View.GONE);
		}

		// Only "1" shows the profile/video switch; any other value hides it.
		if (userInfo.getShow_video().equals("1")) {
			radioGroup.setVisibility(View.VISIBLE); // 是否显示资料 视频切换
		} else {
			radioGroup.setVisibility(View.GONE); // 是否显示资料 视频切换
		}

		UserHonor charm_honor = userInfo.getCharm_honor();
		UserHonor tuhao_honor = userInfo.getTuhao_honor();
		// Levels, names and icons are drawn only when both honors are present; otherwise those
		// views keep their previous content.
		if (charm_honor != null && tuhao_honor != null) {
			// 魅力
			tvCharmsLevel.setText("LV" + charm_honor.getLevel());
			tvCharmsName.setText(charm_honor.getName());
			// 财富
			tvTuhaoLevel.setText("LV" + tuhao_honor.getLevel());
			tvTuhaoName.setText(tuhao_honor.getName());
			// Both level rows are hidden only when both levels are "0"; the fans-level row is
			// hidden in every branch.
			if (charm_honor.getLevel().equals("0") && tuhao_honor.getLevel().equals("0")) {
				user_honor_layout.setVisibility(View.GONE);
				user_head_leve_layout.setVisibility(View.GONE);
				findViewById(R.id.fans_leve_layout).setVisibility(View.GONE);
			} else if (!charm_honor.getLevel().equals("0") && !tuhao_honor.getLevel().equals("0")) {
				findViewById(R.id.fans_leve_layout).setVisibility(View.GONE);
			} else if (charm_honor.getLevel().equals("0") && !tuhao_honor.getLevel().equals("0")) {
				findViewById(R.id.fans_leve_layout).setVisibility(View.GONE);
			} else if (!charm_honor.getLevel().equals("0") && tuhao_honor.getLevel().equals("0")) {
				findViewById(R.id.fans_leve_layout).setVisibility(View.GONE);
			} else {
				user_honor_layout.setVisibility(View.GONE);
				user_head_leve_layout.setVisibility(View.GONE);
				findViewById(R.id.fans_leve_layout).setVisibility(View.GONE);
			}
			// INVISIBLE keeps a view's layout space and GONE removes it. When only the charm icon
			// exists, the wealth slot becomes INVISIBLE, and when only the wealth icon exists, the
			// charm slot does.
			if (TextParseUtil.isNotNullOrLiteralNull(tuhao_honor.getIcon())) {
				ivCaifuNew.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(tuhao_honor.getIcon(), ivCaifuNew, honorOptions);
			} else {
				ivCaifuNew.setVisibility(View.GONE);
			}

			if (TextParseUtil.isNotNullOrLiteralNull(charm_honor.getIcon())) {
				ivMeiliNew.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(charm_honor.getIcon(), ivMeiliNew, honorOptions);
				if (TextParseUtil.isNullOrLiteralNull(tuhao_honor.getIcon())) {
					ivCaifuNew.setVisibility(View.INVISIBLE);
				}
			} else if (TextParseUtil.isNotNullOrLiteralNull(tuhao_honor.getIcon())) {
				ivMeiliNew.setVisibility(View.INVISIBLE);
			} else {
				ivMeiliNew.setVisibility(View.GONE);
			}
		}

		// 昵称
		if (TextParseUtil.isNullOrLiteralNull(userInfo.getNickname())) {
			titleTextView.setText("");
		} else {
			titleTextView.setText(userInfo.getNickname());
		}
		// An avatar passed in the intent takes priority over avatar_large and is loaded through
		// AvatarLoadingListener instead of straight into the view.
		if (userBaseInfo != null && !TextParseUtil.isNullOrLiteralNull(userBaseInfo.getAvatar())) {
			ImageLoader.getInstance().loadImage(userBaseInfo.getAvatar(), avatarOptions, new AvatarLoadingListener(this));
		} else {
			if (!TextParseUtil.isNullOrLiteralNull(userInfo.getAvatar_large())) {
				ImageLoader.getInstance().displayImage(userInfo.getAvatar_large(), publicContactHead, avatarOptions);
			}
		}
		// 用户年龄
		if (!TextParseUtil.isNullOrLiteralNull(userInfo.getAge())) {
			tvUserAge.setText(userInfo.getAge());
		} else {
			tvUserAge.setText("");
		}

		// 金币相关
		if (!TextParseUtil.isNullOrLiteralNull(userInfo.getGoldcoin())
				&& !UserConstants.secretaryID.contains(userId)) {
			// The label reads "免费" for both a zero and a non-zero gold value; parseInt still runs
			// and throws on a non-numeric value.
			findViewById(R.id.text_line).setVisibility(View.VISIBLE);
			if (Integer.parseInt(userInfo.getGoldcoin()) != 0) {
				llUserGoldcoin.setVisibility(View.VISIBLE);
				tvGoldcoin.setText("免费");
			} else {
				llUserGoldcoin.setVisibility(View.VISIBLE);
				tvGoldcoin.setText("免费");
			}
		} else {
			llUserGoldcoin.setVisibility(View.GONE);
			findViewById(R.id.text_line).setVisibility(View.GONE);
		}

		// 用户的性别
		if (!TextParseUtil.isNullOrLiteralNull(userInfo.getGender())) {
			// "3" clears the gender icon, "1" and "2" set the icon and the honor colours, and any
			// other value leaves the previous styling.
			if (userInfo.getGender().equals("3")) {
				llUserSex.setBackgroundDrawable(null);
			} else if (userInfo.getGender().equals("1")) {
				tvTuhaoLevel.setStrokColor(Color.parseColor("#df6605"));
				tvTuhaoName.setTextColor(Color.parseColor("#df6605"));
				tvCharmsLevel.setStrokColor(Color.parseColor("#1278d8"));
				tvCharmsName.setTextColor(Color.parseColor("#1278d8"));
				llUserSex.setBackgroundResource(R.drawable.ms_male_icon_small);
			} else if (userInfo.getGender().equals("2")) {
				tvTuhaoLevel.setStrokColor(Color.parseColor("#df6605"));
				tvTuhaoName.setTextColor(Color.parseColor("#df6605"));
				tvCharmsLevel.setStrokColor(Color.parseColor("#b93bbd"));
				tvCharmsName.setTextColor(Color.parseColor("#b93bbd"));
				llUserSex.setBackgroundResource(R.drawable.ms_female_icon_small);
			}
		} else {
			llUserSex.setBackgroundDrawable(null);
		}
		// 用户星座
		if (!TextParseUtil.isNullOrLiteralNull(userInfo.getConstellation())) {
			tvUserConstellation.setText(userInfo.getConstellation());
		} else {
			tvUserConstellation.setText("");
		}
		// 距离
		if (!TextParseUtil.isNullOrLiteralNull(userInfo.getDistance())) {
			tvDistance.setText(userInfo.getDistance());
		} else {
			tvDistance.setText("");
		}
		// One's own profile never shows a distance or the location pin.
		if (isSelf()) {
			ivLocation.setVisibility(View.GONE);
			tvDistance.setVisibility(View.GONE);
		}
		// 用户的在线情况
		if (!TextParseUtil.isNullOrLiteralNull(userInfo.getOnline())) {
			// "1" shows online in green, "0" shows the last login time, and "2" shows busy in red;
			// any other code leaves the text unchanged.
			if (userInfo.getOnline().equals("1")) {//1 在线
				tvOnline.setText("在线");
				tvOnline.setTextColor(Color.parseColor("#4fff95"));
			} else if (userInfo.getOnline().equals("0")) {//0 离线，显示上次登录时间
				if (!TextParseUtil.isNullOrLiteralNull(userInfo.getLastlogin())) {
					tvOnline.setText(userInfo.getLastlogin());
					tvOnline.setTextColor(Color.parseColor("#ffffff"));
				} else {
					tvOnline.setText("");
				}
			} else if (userInfo.getOnline().equals("2")) {//2 忙碌
				tvOnline.setText("忙碌");
				tvOnline.setTextColor(Color.parseColor("#fe7171"));
			}
			// Secretary accounts always show as online, whatever the server reports.
			if (UserConstants.secretaryID.contains(userId)) {
				tvOnline.setText("在线");
				tvOnline.setTextColor(Color.parseColor("#4fff95"));
			}
		} else {
			tvOnline.setText("");
		}
		// 用户是否关注过
		if (!TextParseUtil.isNullOrLiteralNull(userInfo.getIsfollowed())) {
			// "1" and "2" count as followed and "0" and "3" as not followed; any other code leaves
			// isFollowed as it was.
			if (userInfo.getIsfollowed().equals("1")
					|| userInfo.getIsfollowed().equals("2")) {
				isFollowed = true;
			} else if (userInfo.getIsfollowed().equals("3")
					|| userInfo.getIsfollowed().equals("0")) {
				isFollowed = false;
			}
		}

		// 魅力值
		if (!TextParseUtil.isNullOrLiteralNull(userInfo.getCharm())) {
			tvMeiliNum.setText(userInfo.getCharm());
		} else {
			tvMeiliNum.setText("");
		}
		// 粉丝数
		if (!TextParseUtil.isNullOrLiteralNull(userInfo.getFollowers())) {
			// Like the following count, the follower count is shown plus one, so "0" shows as "1".
			tvFansNum.setText(String.valueOf(Integer.parseInt(userInfo.getFollowers()) + 1));
			if (userInfo.getFollowers().length() > 5) {
				tvFansNum.setTextSize(15);
			} else if (userInfo.getFollowers().length() >= 0 && userInfo.getFollowers().length() <= 5) {
				tvFansNum.setTextSize(17);
			}

		} else {
			tvFansNum.setText("0");
		}
		if (!TextParseUtil.isNullOrLiteralNull(userInfo.getCharm())) {
			tvGoodNum.setText(userInfo.getCharm());
			if (userInfo.getCharm().length() > 5) {
				tvGoodNum.setTextSize(15);
			} else if (userInfo.getCharm().length() >= 0 && userInfo.getCharm().length() <= 5) {
				tvGoodNum.setTextSize(17);
			}
		} else {
			tvGoodNum.setText("");
		}
		if (!TextParseUtil.isNullOrLiteralNull(userInfo.getTuhao_value())) {
			// The value is parsed as a double and truncated, so "1234.9" shows as 1234. The size
			// check uses the raw string, whose six characters give 15sp.
			int tuhao_value = (int) Double.parseDouble(userInfo.getTuhao_value());
			tvPraiseNum.setText("" + tuhao_value);
			if (userInfo.getTuhao_value().length() > 5) {
				tvPraiseNum.setTextSize(15);
			} else if (userInfo.getTuhao_value().length() >= 0 && userInfo.getTuhao_value().length() <= 5) {
				tvPraiseNum.setTextSize(17);
			}
		} else {
			tvPraiseNum.setText("");
		}
		// "0" shows the second call button and "1" hides it; any other value leaves it as set
		// earlier.
		if ("0".equals(userInfo.getCall_disable())) {
			llCall2.setVisibility(View.VISIBLE);
		} else if ("1".equals(userInfo.getCall_disable())) {
			llCall2.setVisibility(View.GONE);
		}

		// The favorite flag is read here but no view uses it.
		userInfo.getIsfavorited();
		// A user with a voice signature gets the playback row and never the record prompt; the
		// record prompt appears only on one's own profile when no signature exists.
		if (!TextParseUtil.isNullOrLiteralNull(userInfo.getSignsound())) {
			llSignsound.setVisibility(View.VISIBLE);
			llRecord.setVisibility(View.GONE);

			if (!TextParseUtil.isNullOrLiteralNull(userInfo.getSignsoundtime())) {
				// A duration of 0 hides the seconds label and fixes the row at 60dp wide. Any
				// other value shows it as, for example, "12''", and only then installs the praise
				// click listener.
				if (Integer.parseInt(userInfo.getSignsoundtime()) == 0) {
					tvSignsoundSeconds.setVisibility(View.GONE);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llSignsound.getLayoutParams();
					params.width = DensityUtil.dpToPx(this, 60.0F);
					params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
					llSignsound.setLayoutParams(params);
				} else {
					signsoundLayout.setVisibility(View.VISIBLE);
					tvSignsoundSeconds.setText(userInfo.getSignsoundtime() + "''");
					// The praise count appears in parentheses, for example "(5)", and is blanked
					// when missing or "0".
					if (!TextParseUtil.isNullOrLiteralNull(userInfo.getSoundsignpraise())
							&& !userInfo.getSoundsignpraise().equals("0")) {
						tvSignsoundZanNum.setVisibility(View.VISIBLE);
						tvSignsoundZanNum.setText("(" + userInfo.getSoundsignpraise() + ")");
					} else {
						tvSignsoundZanNum.setText("");
					}
					signsoundLayout.setOnClickListener(new PraiseClickListener(this));
				}
			}

			// "1" means the viewer already praised the signature, so the liked icon is shown.
			if (!TextParseUtil.isNullOrLiteralNull(userInfo.getSoundsign_praised())
					&& userInfo.getSoundsign_praised().equals("1")) {
				ivSignsoundIcon.setBackgroundResource(R.drawable.ms_play_like_h_icon);
			}

		} else {
			llSignsound.setVisibility(View.GONE);
			if (isSelf()) {
				llRecord.setVisibility(View.VISIBLE);
			}
		}

		if (!TextParseUtil.isNullOrLiteralNull(userInfo.getIsfollowed())) {
			// Follow codes 1 and 2 replace the follow button with the gift button; other parsed
			// values show follow instead.
			if (TextParseUtil.parseIntegerQuiet(userInfo.getIsfollowed()) == 2
					|| TextParseUtil.parseIntegerQuiet(userInfo.getIsfollowed()) == 1) {
				llFocus.setVisibility(View.GONE);
				llGift.setVisibility(View.VISIBLE);
			} else {
				if (llFocus != null) {
					llFocus.setVisibility(View.VISIBLE);
					llGift.setVisibility(View.GONE);
				}
			}
		} else {
			if (llFocus != null) {
				llFocus.setVisibility(View.VISIBLE);
			}
		}

		if (userInfo.getZhouxing() != null && userInfo.getZhouxing().size() > 0) {
			// When the first entry has type "1", it goes to the super-star slot and every later
			// entry moves one slot down. For example, [super, a, b] fills ivChaoxing, ivZhouxing1
			// and ivZhouxing2, while [a, b] fills ivZhouxing1 and ivZhouxing2.
			int mMeili = 0;// 第一个为超星时整体后移一位
			for (int i = 0; i < userInfo.getZhouxing().size(); i++) {
				LiveZhouxing liveZhouxing = userInfo.getZhouxing().get(i);

				String icon = liveZhouxing.getImage();

				if (i == 0) {
					String type = liveZhouxing.getType();
					if (TextParseUtil.isNotNullOrLiteralNull(type) && "1".equals(type)) {
						mMeili = 1;
					}
				}

				// An entry with an empty icon leaves its slot untouched but still uses its index,
				// so later entries do not move up.
				if (!TextParseUtil.isNullOrLiteralNull(icon)) {
					switch (i) {
						case 0:
							if (mMeili != 0) {
								ImageLoader.getInstance().displayImage(icon, ivChaoxing, avatarOptions);
								ivChaoxing.setVisibility(View.VISIBLE);
							} else {
								ImageLoader.getInstance().displayImage(icon, ivZhouxing1, avatarOptions);
								ivZhouxing1.setVisibility(View.VISIBLE);
							}
							break;
						case 1:
							if (mMeili != 0) {
								ImageLoader.getInstance().displayImage(icon, ivZhouxing1, avatarOptions);
								ivZhouxing1.setVisibility(View.VISIBLE);
							} else {
								ImageLoader.getInstance().displayImage(icon, ivZhouxing2, avatarOptions);
								ivZhouxing2.setVisibility(View.VISIBLE);
							}
							break;
						case 2:
							if (mMeili != 0) {
								ImageLoader.getInstance().displayImage(icon, ivZhouxing2, avatarOptions);
								ivZhouxing2.setVisibility(View.VISIBLE);
							} else {
								ImageLoader.getInstance().displayImage(icon, ivZhouxing3, avatarOptions);
								ivZhouxing3.setVisibility(View.VISIBLE);
							}
							break;
						case 3:
							if (mMeili != 0) {
								ImageLoader.getInstance().displayImage(icon, ivZhouxing3, avatarOptions);
								ivZhouxing3.setVisibility(View.VISIBLE);
							} else {
								ImageLoader.getInstance().displayImage(icon, ivZhouxing4, avatarOptions);
								ivZhouxing4.setVisibility(View.VISIBLE);
							}
							break;
						case 4:
							if (mMeili != 0) {
								ImageLoader.getInstance().displayImage(icon, ivZhouxing4, avatarOptions);
								ivZhouxing4.setVisibility(View.VISIBLE);
							} else {
								ImageLoader.getInstance().displayImage(icon, ivZhouxing5, avatarOptions);
								ivZhouxing5.setVisibility(View.VISIBLE);
							}
							break;
						// Index 5 is reached only when a super star shifted the list; it loads
						// into ivZhouxing5 without changing its visibility, and entries beyond
						// index 5 are ignored.
						case 5:
							ImageLoader.getInstance().displayImage(icon, ivZhouxing5, avatarOptions);
							break;
						default:
							break;
					}
				}
			}
		}

		// 座驾
		if (userInfo.getCar() != null) {
			// A car id of "0" counts as no car; a real id shows the car image with a click handler
			// even when no picture URL exists.
			if (TextParseUtil.isNotNullOrLiteralNull(userInfo.getCar().getId()) && !"0".equals(userInfo.getCar().getId())) {
				ivCarShow.setVisibility(View.VISIBLE);
				ivCarShow.setOnClickListener(new CarBarnClickListener(this));
				if (TextParseUtil.isNotNullOrLiteralNull(userInfo.getCar().getPic()))
					ImageLoader.getInstance().displayImage(userInfo.getCar().getPic(), ivCarShow, honorOptions);
			} else
				ivCarShow.setVisibility(View.GONE);
		} else {
			ivCarShow.setVisibility(View.GONE);
		}

		if (userInfo.getWatch_angle() != null) {
			// Angels get their avatar drawn by updateAngelAvatar; for everyone else, gender "1"
			// picks the "him" guard title and every other value the "her" title.
			if (userInfo.getWatch_angle().getIs_angel().equals("1")) {
				updateAngelAvatar();
			} else {
				if (userInfo != null && userInfo.getGender().equals("1")) {
					tvGuardTitle.setText("守护他");
				} else {
					tvGuardTitle.setText("守护她");
				}
			}
		} else {
			if (userInfo != null && userInfo.getGender().equals("1")) {
				tvGuardTitle.setText("守护他");
			} else {
				tvGuardTitle.setText("守护她");
			}
		}

		// 守护天使是否开启
		if (AppUtils.getStringPreference("angel_enable", "0").equals("0")) {
			// This block runs after updateAngelAvatar and decides the final header state. With the
			// "angel_enable" preference at its default of "0", the angel area is hidden and the
			// header shrinks, even if the angel avatar had expanded it.
			layoutAngel.setVisibility(View.GONE);
			shrinkHeadLayout();

		} else {
			// With the feature on, the angel area shows only when badge_invisible_status is
			// exactly "0"; a missing status also hides it.
			if (userInfo != null && userInfo.getBadge_invisible_status() != null
					&& userInfo.getBadge_invisible_status().equals("0")) {
				layoutAngel.setVisibility(View.VISIBLE);
				expandHeadLayout();
			} else {
				layoutAngel.setVisibility(View.GONE);
				shrinkHeadLayout();

			}
		}

		// The child view is handed the same userInfo object, so later changes made here are
		// visible to it too.
		moreInfoView.bindUserInfo(userInfo);

		// The star-light row needs isliver "1" and a xingguang object; "正在直播" replaces the
		// right-hand text only while isliveing is "1".
		if (userInfo != null && TextParseUtil.isNotNullOrLiteralNull(userInfo.getIsliver()) && "1".equals(userInfo.getIsliver())) {
			if (userInfo.getXingguang() != null) {
				rlXinguang.setVisibility(View.VISIBLE);
				if (TextParseUtil.isNotNullOrLiteralNull(userInfo.getXingguang().getBigicon())) {
					ImageLoader.getInstance().displayImage(userInfo.getXingguang().getBigicon(), imgXingguangLevel, AppConstants.roundOptions);
				}
				tvXingguangTitle.setText(userInfo.getXingguang().getLevel());
				tvXingguangValue.setText(userInfo.getXingguang().getValue());
				if (TextParseUtil.isNotNullOrLiteralNull(userInfo.getIsliveing()) && "1".equals(userInfo.getIsliveing())) {
					tvXingguangRight.setText("正在直播");
					tvXingguangRight.setTextColor(ResourceUtil.getColorFromApp(R.color.skin_Default_text_select_2));
				}
			}
		} else {
			if (rlXinguang != null) {
				rlXinguang.setVisibility(View.GONE);
			}
		}

		// Owner mode turns the more button into a text "编辑" button with no background; another
		// user's profile gets the icon back, because the same screen may reuse the button.
		if (isSelf()) {
			llSayFocus.setVisibility(View.GONE);
			rightButton.setText("编辑");
			rightButton.setBackgroundResource(0);
			if (TextParseUtil.isNotNullOrLiteralNull(userInfo.getIsliveing()) && "1".equals(userInfo.getIsliveing())) {
				tvXingguangRight.setText("正在直播");
			}
			tvXingguangRight.setTextColor(ResourceUtil.getColorFromApp(R.color.skin_Default_Color));
		} else {
			llSayFocus.setVisibility(View.VISIBLE);
			rightButton.setText("");
			rightButton.setBackgroundResource(R.drawable.detail_top_more_white);
		}

		// 一键搭讪参数未缓存时请求
		if (TextParseUtil.isNullOrLiteralNull(AppUtils.getStringPreference("oneKeyAccostParameters", ""))) {
			// Requested only while no parameters are cached under "oneKeyAccostParameters".
			new OneKeyAccostTask().executeTask(new String[]{});
		}

	}

	final void startChat() {
		// Only the id and the distance are passed; the chat screen has to load everything else
		// itself.
		Intent intent = new Intent(this, NewChatActivity.class);
		intent.putExtra("userid", userId);
		intent.putExtra("distance", distance);
		startActivity(intent);
	}

	/**
	 * 请求收到的礼物列表
	 */
	void followUser(String offset, String number) {
		// hasLoaded stays true while the page request is in flight; the type 12 branch of onResult
		// sets it back to false.
		moreInfoView.hasLoaded = true;
		// The result returns as type 12 with the offset and count given here, both passed as
		// strings.
		new ResultListTask(UserInfoDetailActivity.this, 12).execute(userId, offset, number);
	}

	/**
	 * Requests again with the current scrollOffset and pageSize; results are appended to the
	 * adapter, not swapped in.
	 */
	public void reloadPageData() {
		followUser("" + scrollOffset, "" + pageSize);
	}

	public void adjustStatusBar() {
		// Before KitKat nothing is adjusted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			View statusBarTintView = findViewById(R.id.statusBarTintView);
			ViewGroup.LayoutParams lp = statusBarTintView.getLayoutParams();
			// The tint view grows by the status bar height only when translucent. Because this
			// adds to the current height, each call adds it again.
			lp.height += getTitleBar().isTranslucent() ? getStatusBarHeight(this) : 0;

			statusBarTintView.setLayoutParams(lp);

			// 调整整个fl
			View flContent = findViewById(R.id.fl_content);
			RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) flContent.getLayoutParams();
			// The content frame starts right below the tint view by taking its height as the top
			// margin.
			mParams.topMargin = lp.height;

			flContent.setLayoutParams(mParams);

			if (rlHead == null)
				rlHead = (RelativeLayout) findViewById(R.id.rl_head);

			// 调整顶部用户信息的height width
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlHead.getLayoutParams();
			// A known screen width gives the same full header height as expandHeadLayout. When the
			// width is still 0, the current height is simply increased by 120 px.
			if (ApplicationBase.screenWidth > 0) {
				layoutParams.height = DeviceUtils.dpToPx(this, 55.0F) + ApplicationBase.screenWidth;
			} else {
				layoutParams.height += 120;
			}
			layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;

			rlHead.setLayoutParams(layoutParams);

			if (publicContactHead == null)
				publicContactHead = (ImageView) findViewById(R.id.public_contact_head);

			FrameLayout.LayoutParams barLayoutParams = (FrameLayout.LayoutParams) publicContactHead.getLayoutParams();
			// The avatar is made square, as tall as the screen is wide; for example, 1080 px wide
			// gives a 1080 px high image.
			if (ApplicationBase.screenWidth > 0) {
				barLayoutParams.height = ApplicationBase.screenWidth;
			} else {
				barLayoutParams.height += 120;
			}

			barLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;

			publicContactHead.setLayoutParams(barLayoutParams);

		}
	}

	public void showMoreMenu() {
		// Menu item ids differ between the two menus. Here report is 1 and block is 2, and share
		// is 3, added only for package "com.obdario". ShareActionListener and
		// MoreActionListener each read their own menu's numbering, so the ids and listeners
		// must change together.
		if (!isFollowed) {
			// Menu for a user not yet followed: optional share, then report and blacklist, all
			// handled by ShareActionListener.
			MenuDialog mMenuDialog = new MenuDialog(UserInfoDetailActivity.this);
			List<MenuItem> list = new ArrayList<MenuItem>();
			MenuItem reportItem = new MenuItem(1, "举报");
			MenuItem lahei = new MenuItem(2, "拉黑");
			MenuItem share = new MenuItem(3, "分享");
			// Share is only offered for one specific application package name, and it goes first
			// in the list.
			if (com.obdario.control.tools.AppUtils.getAppPackageName().equals("com.obdario")) {
				list.add(share);
			}

			list.add(reportItem);
			list.add(lahei);
			mMenuDialog.setItems(list, false);
			mMenuDialog.setTitle("更多操作");
			mMenuDialog.setListener(new ShareActionListener(this));

			mMenuDialog.show();

		} else if (isFollowed) {
			// Menu for a followed user: unfollow, report, blacklist and share, handled by
			// MoreActionListener with ids 1 to 4.
			MenuDialog mMenuDialog = new MenuDialog(UserInfoDetailActivity.this);
			List<MenuItem> list = new ArrayList<MenuItem>();
			MenuItem mTfollow = new MenuItem(1, "取消关注");
			MenuItem reportItem = new MenuItem(2, "举报");
			MenuItem lahei = new MenuItem(3, "拉黑");
			MenuItem share = new MenuItem(4, "分享");
			list.add(mTfollow);
			list.add(reportItem);
			list.add(lahei);
			list.add(share);
			mMenuDialog.setItems(list, false);
			mMenuDialog.setTitle("更多操作");
			mMenuDialog.setListener(new MoreActionListener(this));

			mMenuDialog.show();
		}
	}

	/**
	 * 显示举报类型表单
	 */
	public void showReportDialog() {
		// Ids 1 to 5 go to ReportTypeListener in the order the reasons are added.
		MenuDialog mMenuDialog = new MenuDialog(UserInfoDetailActivity.this);
		List<MenuItem> list = new ArrayList<MenuItem>();
		MenuItem ad = new MenuItem(1, "恶意骚扰");
		MenuItem saorao = new MenuItem(2, "色情信息");
		MenuItem yinhui = new MenuItem(3, "性别不符");
		MenuItem yinxiao = new MenuItem(4, "垃圾广告");
		MenuItem guanfang = new MenuItem(5, "盗用他人资料");
		list.add(ad);
		list.add(saorao);
		list.add(yinhui);
		list.add(yinxiao);

		list.add(guanfang);
		mMenuDialog.setItems(list, false);
		mMenuDialog.setTitle("选择举报的原因");
		mMenuDialog.setListener(new ReportTypeListener(this));
		mMenuDialog.show();
	}

	public void showBlackListDialog() {
		CustomizeDialog2 blackListConfirmDialog = new CustomizeDialog2(UserInfoDetailActivity.this);
		blackListConfirmDialog.setTitle("确定要拉黑TA吗?");
		blackListConfirmDialog.setMessage("拉黑后你将不再收到对方的消息和呼叫，且在好友列表互相看不到对方");
		blackListConfirmDialog.setCancelable(true);
		blackListConfirmDialog.setButtonTexts("确认", "取消", null);
		// Blacklisting starts only when ConfirmDialogListener receives the OK button; cancelling
		// or dismissing does nothing.
		blackListConfirmDialog.setDialogType(CustomzieHelp.DialogType.ok_cancel, new ConfirmDialogListener(this));
		blackListConfirmDialog.show();
	}

	/**
	 * Clears the playing flag, detaches the callback and stops the player. The player is reset
	 * only when playback did not begin from the intent's "isPlaying" flag.
	 */
	public void stopPlayback() {
		isPlayingSignsound = false;
		AudioPlayer player = this.audioPlayer;
		player.listener = null;
		player.stop();
		if (!isPlayingFromIntent) {
			this.audioPlayer.reset(true);
		}
	}

	public void stopUserVoice() {
		ProximityWakeLockManager.getInstance().release();
		// Writing "playUserVoice" false turns off autoPlaySignsound for later user-info results,
		// since that check defaults to true.
		SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("playUserVoice", false);
		stopPlayback();
		if (signsoundAnim != null) {
			signsoundAnim.stop();
		}
		ivSignsoundAnim.setVisibility(View.GONE);
		ivSignsound.setVisibility(View.VISIBLE);
	}

	public void updateAngelAvatar() {
		// An anonymous angel shows the mask and shadow. The angel's avatar is shown clearly only
		// when the angel is the current user, matched against the stored "userid".
		if (userInfo.getWatch_angle() != null && userInfo.getWatch_angle().getAnonymity().equals("1")) {

			angelHeadMask.setVisibility(View.VISIBLE);
			angelHeadShadow.setVisibility(View.VISIBLE);

			// 匿名天使是自己时直接显示头像
			if (userInfo.getWatch_angle().getUserid()
					.equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"))) {
				ImageLoader.getInstance().displayImage(userInfo.getWatch_angle().getAvatar(), angelHeadImg,
						angelOptions);
				angelHeadMask.setVisibility(View.GONE);
				angelHeadShadow.setVisibility(View.GONE);
			} else {
				// For others, the mystery icon fills the mask and the avatar is loaded through
				// AvatarBlurListener instead of straight into the view.
				angelHeadMask.setImageResource(R.drawable.noble_mysterious_icon);
				ImageLoader.getInstance().loadImage(userInfo.getWatch_angle().getAvatar(), avatarOptions,
						new AvatarBlurListener(this));
			}

		} else {
			angelHeadMask.setVisibility(View.GONE);
			angelHeadShadow.setVisibility(View.GONE);
			layoutAngel.setVisibility(View.VISIBLE);
			expandHeadLayout();
			// A non-anonymous angel always opens the full header; with no watch_angle, an empty
			// URL is loaded, so angelOptions shows the fail placeholder.
			ImageLoader.getInstance().displayImage(
					userInfo.getWatch_angle() != null ? userInfo.getWatch_angle().getAvatar() : "", angelHeadImg,
					angelOptions);
		}
	}

	public void playAudio(String path) {
		AppLogs.printLog(5, "UserInfoDetailActivity", "=playAudio==path===" + path);
		// Only local paths are played: an http(s) URL must first go through downloadSignsound, and
		// empty paths are ignored.
		if (TextParseUtil.isNotNullOrLiteralNull(path) && !path.startsWith("http")) {
			// Without a headset, applyAudioRoute(true) is used, and applyAudioRoute(false) when
			// one is plugged in.
			if (!NetworkUtil.getInstance().isHeadsetPlugged()) {
				applyAudioRoute(true);
			} else {
				applyAudioRoute(false);
			}

			try {
				audioPlayer.listener = playCallback;
				audioPlayer.play(path);
				ProximityWakeLockManager.getInstance().acquire();
				// The headset receiver is registered only after play() returns, so a failing play
				// never leaves it registered.
				registerHeadsetReceiver();
			} catch (Exception e) {
				// On failure the receiver is unregistered and playback cleared, undoing the
				// partial start.
				unregisterHeadsetReceiver();
				stopPlayback();
				AppLogs.logException(e);
			}
		}
	}

	@Override
	public boolean showFirstPlayTip() {
		// "FirstPlay" is stored for the whole app, so the ear hint shows once per installation and
		// returns true only that first time.
		if (!SharePreferenceHelp.getInstance(this).getBooleanValue("FirstPlay")) {
			SingleToast.showToast("手机贴近耳朵，声音会自动内放");
			SharePreferenceHelp.getInstance(this).setBooleanValue("FirstPlay", true);
			return true;
		}
		return false;
	}

	/**
	 * 开启了自动播放时播放语音签名
	 */
	public void autoPlaySignsound() {
		// Called after each user-info result. Unless auto play was turned off or the screen is
		// finishing, the signature plays again each time the profile is refreshed.
		if (SharePreferenceHelp.getInstance(ApplicationBase.instance).getBooleanValue("playUserVoice", true)
				&& !isFinishing) {
			playSignsoundIfNeeded();
		}
	}

	public void findContentView() {
		// Element 1 of the location array is sent before element 0. The cached guard list is posted
		// as handler message 2 right after the network tasks start.
		Double[] location = ApplicationBase.getLocation();
		new UserInfoTask(UserInfoDetailActivity.this, 2).executeTask(new String[]{String.valueOf(userId),
				String.valueOf(location[1]), String.valueOf(location[0])});
		// Photos return as type 10, which makes moreInfoView reload them.
		new UserPhotosTask(UserInfoDetailActivity.this, 10).executeTask(new String[]{userId});
		// The local guard list is keyed by the logged-in user and filtered for the viewed user,
		// then sent as handler message 2, the same code the type 9 network list uses.
		sendHandlerMessage(2, UserGuardDao
				.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"))
				.getGuardUsers(userId));
	}

	public void initTitleBar() {
		// Reads the cached record. With none cached, a minimal UserInfo is built from the intent's
		// UserBaseInfo; with neither, userInfo becomes null and refreshUserInfo shows only the
		// header defaults.
		userInfo = userDao.getUserInfo("" + userId);
		if (userInfo == null && userBaseInfo != null) {
			userInfo = new UserInfo();
			userInfo.setAge(userBaseInfo.getAge());
			userInfo.setAvatar(userBaseInfo.getAvatar());
			userInfo.setGender(userBaseInfo.getGender());
			userInfo.setNickname(userBaseInfo.getNickname());
			userInfo.setSignsound(userBaseInfo.getSignsound());
			userInfo.setSigntext(userBaseInfo.getSigntext());
			userInfo.setUserid(userBaseInfo.getUserid());
		}
		refreshUserInfo();
	}

	public void hideSignsoundOnScroll() {
		// Scrolling stops the signature unless a picture in moreInfoView was just opened.
		if (isPlayingSignsound && !moreInfoView.pictureClicked) {
			showSignsoundIdle();
			isPlayingSignsound = false;
			ProximityWakeLockManager.getInstance().release();
		}
	}

	public void playSignsoundIfNeeded() {
		if (!TextParseUtil.isNullOrLiteralNull(userInfo.getSignsound())) {
			// With no connection, only a toast is shown and nothing is played or requested.
			if (!NetState.checkNetConnection()) {
				MyToast.showToast(this, "语音签名下载失败，请稍后再试", Toast.LENGTH_LONG);
				return;
			}
			String checkSignsound = AppUtils.getStringPreference("check_signsound", "0");
			// When the "check_signsound" preference is "1", the server checks playback first (type
			// 8601). That result plays the audio or shows a dialog; otherwise playback starts at
			// once.
			if (TextParseUtil.isNotNullOrLiteralNull(checkSignsound) && checkSignsound.equals("1")) {
				new StringFetchTask(UserInfoDetailActivity.this, 8601).executeTask(new String[]{userId});
			} else {
				playSignsound();
			}
		}
	}

	public void registerUpdateReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ActionConstants.STOP_VOICE_YINYUAN_TO_USERINFO_ACTION);
		registerReceiver(updateReceiver, intentFilter);
	}

	/**
	 * 主播喜欢的提示，返回是否已处理
	 */
	private boolean handleAnchorLike(String isAnchor, String content) {
		// Only anchors are handled here. The server's message is shown the first time, tracked by
		// "is_anchor_yinyuan", and later taps show "已喜欢"; a false return lets onResult show the
		// generic toast.
		if (TextParseUtil.isNotNullOrLiteralNull(isAnchor) && "1".equals(isAnchor)) {
			if (!AppUtils.getBooleanPreference("is_anchor_yinyuan", false)) {
				AppUtils.saveBooleanPreference("is_anchor_yinyuan", true);
				MyToast.showToast(this, !TextParseUtil.isNotNullOrLiteralNull(content) ? "操作失败" : content,
						Toast.LENGTH_SHORT);
			} else {
				MyToast.showToast(this, "已喜欢", Toast.LENGTH_SHORT);
			}
			// Liking an anchor marks the relation as "2" locally and swaps the follow button for
			// the gift button, without a new request.
			if (userInfo != null) {
				userInfo.setIsfollowed("2");
			}
			if (llFocus != null) {
				llFocus.setVisibility(View.GONE);
				llGift.setVisibility(View.VISIBLE);
			}
			return true;
		}
		return false;
	}

	/**
	 * what carries the state code and obj the payload, so mHandler can dispatch on what alone.
	 */
	public void sendHandlerMessage(int state, Object result) {
		Message message = new Message();
		message.what = state;
		message.obj = result;
		mHandler.sendMessage(message);
	}

	/**
	 * Opens the medal list with the current nickname and the last medal list received from type
	 * 11, which is empty until that result arrives.
	 */
	public void removeGiftView2() {
		MedalList mMedalList = new MedalList();
		mMedalList.setName(userInfo.getNickname());
		mMedalList.setMedalList(medalList);
		Intent intent = new Intent(UserInfoDetailActivity.this, GetMedalListActivity.class);
		intent.putExtra("userid", userInfo.getUserid());
		intent.putExtra("medalList", mMedalList);
		startActivity(intent);
	}

	public void downloadSignsound(String audioUrl, Handler handler) {
		String aurl = audioUrl;
		// The local target is audioDir plus the name returned by getFileNameWithoutExtension for
		// the URL, so both branches use the same path.
		String fileName = MediaManager.getFileNameWithoutExtension(aurl);
		String audioPath = StoragePaths.audioDir + "/" + fileName;
		// A non-http value is not downloaded: message 2023 with the computed local path is posted
		// at once, sending playback the same way a finished download would.
		if (!audioUrl.startsWith("http")) {
			Message message = Message.obtain();
			message.what = 2023;
			message.obj = audioPath;
			handler.sendMessage(message);
		} else {
			// DownloadTask writes to audioPath on its own thread and reports back through the
			// given handler.
			DownloadTask download = new DownloadTask(audioUrl, handler);
			download.setUrl(aurl);
			download.setFilePath(audioPath);
			download.startThread();
		}
	}

	public void showAlertDialog(String title, String hintTitle, int result) {
		final CustomizeDialog dialog = new CustomizeDialog(UserInfoDetailActivity.this);
		dialog.setTitle(title);

		// Codes 401 and 402 get their own second button text; any other code keeps the dialog's
		// default texts, and the code is still passed to ChatPickListener.
		if (result == 401) {
			dialog.setButtonTexts(hintTitle, "知道了", "");
		} else if (result == 402) {
			dialog.setButtonTexts(hintTitle, "当日已分享并获赠5人次", "");
		}
		dialog.setButtonType(CustomzieHelp.DialogType.ok_cancel, new ChatPickListener(this, result));
		dialog.show();
	}

	public void showResultDialog(String title, String hintTitle, int result) {
		final CustomizeDialog dialog = new CustomizeDialog(UserInfoDetailActivity.this);
		dialog.setTitle(title);
		if (result == 401) {
			dialog.setButtonTexts(hintTitle, "知道了", "");
		} else if (result == 402) {
			dialog.setButtonTexts(hintTitle, "当日已分享并获赠5人次", "");
			dialog.disableCancel(false);
		} else if (result == 405) {
			dialog.setButtonTexts(hintTitle, "知道了", "");
		}
		// 405 reuses the "知道了" text, and only 402 also calls disableCancel; SharePickListener
		// receives the code.
		dialog.setButtonType(CustomzieHelp.DialogType.ok_cancel, new SharePickListener(this, result));
		dialog.show();
	}

	/**
	 * 异步任务的结果统一在这里处理
	 */
	@Override
	public void onResult(int type, Map<String, Object> resultData) {
		// Every task result first dismisses the loading dialog, whatever its type.
		dismissLoadingDialog();
		if (type == 1) { // 关注
			String errno = (String) resultData.get("errno");
			String hintTitle = (String) resultData.get("content");
			// errno must be a numeric string, because parseInt throws on null or on text.
			int state = Integer.parseInt(errno);
			if (state == 0) {
				llFocus.setVisibility(View.GONE);
				llGift.setVisibility(View.VISIBLE);
				if (!toastShown) {
					toastShown = false;
					// The success toast uses the custom tos_show layout with a success icon,
					// centred on screen.
					LayoutInflater inflater = LayoutInflater.from(this);
					View layout = inflater.inflate(R.layout.tos_show, null);
					TextView textView = (TextView) layout.findViewById(R.id.tv_msg);
					ImageView iv = (ImageView) layout.findViewById(R.id.Control_MyTotali_Image);
					if (!TextParseUtil.isNullOrLiteralNull("关注成功")) {
						textView.setText("关注成功");
					}
					iv.setBackgroundResource(R.drawable.ms_success_icon);
					Toast myToast = new Toast(this);
					myToast.setDuration(Toast.LENGTH_LONG);
					myToast.setView(layout);
					myToast.setGravity(Gravity.CENTER, 0, 0);
					myToast.show();
				}

				// isFollowed becomes true before userInfo is checked, so the menu switches to the
				// followed layout even when the user record is missing.
				isFollowed = true;
				if (userInfo == null) {
					MyToast.showToast(this, "网络异常，请检查网络", Toast.LENGTH_LONG);
					return;
				}

				if (!TextParseUtil.isNullOrLiteralNull(userInfo.getIsfollowed())) {
					// Following changes the relation code locally: "0" becomes "2" through
					// updateFriendInfo, and "3" becomes "1" through saveFriendInfo; other codes
					// are kept.
					if (userInfo.getIsfollowed().equals("0")) {
						userInfo.setIsfollowed("2");
						if (userInfo != null && TextParseUtil.isNotNullOrLiteralNull(userInfo.getUserid())) {
							userDao.updateFriendInfo(userInfo.getUserid(), "2",
									dateFormat.format(new Date()));
						}

					} else if (userInfo.getIsfollowed().equals("3")) {
						userInfo.setIsfollowed("1");
						if (userInfo != null && TextParseUtil.isNotNullOrLiteralNull(userInfo.getUserid())) {
							userDao.saveFriendInfo(userInfo.getUserid(), "1",
									dateFormat.format(new Date()));
						}
					}
				}
				// The logged-in user's following count goes up by one, for example "9" to "10",
				// only when a count is already stored.
				if (ApplicationBase.getUserInfo() != null
						&& TextParseUtil.isNotNullOrLiteralNull(ApplicationBase.getUserInfo().getFollowing())) {
					ApplicationBase.getUserInfo().setFollowing(
							"" + (TextParseUtil.parseLongQuiet(ApplicationBase.getUserInfo().getFollowing()) + 1));
				}

			} else if (state == 403) {
				MyToast.showToast(this, "因对方设置，无法关注", Toast.LENGTH_SHORT);
			} else if (state == 402) {
				MyToast.showToast(this, "已经关注", Toast.LENGTH_SHORT);
			} else if (state == 103) {
				MyToast.showToast(this, "操作失败", Toast.LENGTH_SHORT);
			} else if (state == 405) {
				// Code 405 opens a confirmation screen that offers VIP instead of showing a toast.
				Intent intent = new Intent(this, AlertDialogActivity.class);
				intent.putExtra("from", "UserInfoDetailActivity");
				intent.putExtra("title", "关注失败");
				intent.putExtra("content", hintTitle);
				intent.putExtra("ok_text", "开通VIP");
				intent.putExtra("cancel_text", "不开通");
				startActivity(intent);
			}

		} else if (type == 2) { // 用户信息
			UserInfo newUserInfo = (UserInfo) resultData.get("userInfo");
			if (newUserInfo != null) {
				// A broadcast is sent only when a previous record existed and the avatar, nickname
				// or signature text changed to a non-empty new value; for example, nickname "A"
				// changing to "B" triggers it, while an empty new nickname does not.
				boolean _hasNewUserInfoMessage = userInfo != null
						&& ((!TextParseUtil.isNullOrLiteralNull(newUserInfo.getAvatar())
						&& !newUserInfo.getAvatar().equals(userInfo.getAvatar()))
						|| (!TextParseUtil.isNullOrLiteralNull(newUserInfo.getNickname())
						&& !newUserInfo.getNickname().equals(userInfo.getNickname()))
						|| (!TextParseUtil.isNullOrLiteralNull(newUserInfo.getSigntext())
						&& !newUserInfo.getSigntext().equals(userInfo.getSigntext())));
				if (_hasNewUserInfoMessage) {
					AppUtils.sendUserInfoBroadcast(UserInfoDetailActivity.this, newUserInfo);
				}

				userInfo = newUserInfo;

				if (headerView != null) {
					headerView.setTitle(userInfo.getNickname());
				}

				// The server's distance replaces the intent's value, so a later chat opened from
				// here uses the fresh one.
				distance = userInfo.getDistance();
				refreshUserInfo();
				autoPlaySignsound();
				RecentMessageDao mrecentMessageDao = RecentMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
				if (userInfo != null && TextParseUtil.isNotNullOrLiteralNull(userInfo.getUserid())) {
					// Comparison signs and the unit are removed before the distance is stored, so
					// "<1.2km" is saved as "1.2".
					mrecentMessageDao.updateDistance(userInfo.getUserid(), userInfo.getDistance().replace(">", "").replace("<", "").replaceAll("km", ""));
				}
				// The chat list is told to refresh after the stored distance changes.
				sendBroadcast(new Intent(ActionConstants.MSG_REFRESH_CHAT_LIST));
			}
		} else if (type == 3) { // 举报
			// Only errno 0 and 103 produce feedback; any other code, or a parse failure, ends
			// silently.
			String result = (String) resultData.get("result");
			try {
				if (!TextParseUtil.isNullOrLiteralNull(result)) {
					JSONObject dataObject = AppUtils.parseJsonObject(result, false);
					if (dataObject != null && dataObject.has("errno")) {
						int errno = dataObject.getInt("errno");
						if (errno == 0) {
							MyToast.showToast(this, "举报成功", Toast.LENGTH_SHORT);
						} else if (errno == 103) {
							if (dataObject.has("content")) {
								MyToast.showToast(this, dataObject.getString("content"), Toast.LENGTH_SHORT);
							}
						}
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (type == 4) {//拉黑
			boolean suc = (Boolean) resultData.get("suc");
			if (suc) {
				if (userInfo == null) {
					MyToast.showToastWithIcon(UserInfoDetailActivity.this, Integer.valueOf(R.drawable.ms_success_icon), "拉黑失败",
							Toast.LENGTH_SHORT);
					return;
				}
				// A successful blacklist is recorded locally with the current timestamp, keyed by
				// userId.
				userDao.addToBlacklist(userId, dateFormat.format(new Date()));
				MyToast.showToast(UserInfoDetailActivity.this, "拉黑成功", Toast.LENGTH_SHORT);
			}

		} else if (type == 1001) { // 喜欢
			String result = (String) resultData.get("result");
			if (TextParseUtil.isNotNullOrLiteralNull(result)) {
				try {
					JSONObject dataObject = AppUtils.parseJsonObject(result, false);
					if (dataObject != null) {
						String content = dataObject.optString("content");
						if (dataObject.optInt("errno") == 0) {
							// optString gives "" for missing keys, so an absent isfavorited or
							// is_anchor skips those steps instead of throwing.
							String isfavorited = dataObject.optString("isfavorited");
							String isAnchor = dataObject.optString("is_anchor");
							if (TextParseUtil.isNotNullOrLiteralNull(isfavorited) && userInfo != null) {
								userInfo.setIsfavorited(isfavorited);
								if (userDao != null) {
									userDao.updateFavorited(userId, isfavorited);
								}
							}
							// The like-state broadcast is sent for every successful like, before
							// the match view and the toasts.
							Intent likeIntent = new Intent(ActionConstants.LIKE_STATE_CHANGED_ACTION);
							likeIntent.putExtra("type", 0);
							ApplicationBase.instance.sendBroadcast(likeIntent);
							// isfavorited "1" opens the match view over the page and fills it with
							// the current user data.
							if (TextParseUtil.isNotNullOrLiteralNull(isfavorited) && "1".equals(isfavorited)) {
								if (matchView == null) {
									matchView = (MatchView) findViewById(R.id.match_view);
								}
								matchView.setVisibility(View.VISIBLE);
								matchView.bindUserInfo(userInfo);
							}
							if (!handleAnchorLike(isAnchor, content)) {
								MyToast.showToast(this, "已喜欢", Toast.LENGTH_SHORT);
							}
						} else {
							MyToast.showToast(this,
									!TextParseUtil.isNotNullOrLiteralNull(content) ? "操作失败" : content, Toast.LENGTH_SHORT);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (type == 5) { //取消关注
			// Unfollowing shows the follow button and hides gifts on both branches. The relation
			// code "1" becomes "3" and any other code becomes "0", each saved with a timestamp.
			boolean suc = (Boolean) resultData.get("suc");
			if (suc) {
				llFocus.setVisibility(View.VISIBLE);
				if (userInfo != null && TextParseUtil.isNotNullOrLiteralNull(userInfo.getIsliver()) && "1".equals(userInfo.getIsliver())) {
					llFocus.setVisibility(View.VISIBLE);
					llGift.setVisibility(View.GONE);
				} else {
					llFocus.setVisibility(View.VISIBLE);
					llGift.setVisibility(View.GONE);
				}

				MyToast.showToast(UserInfoDetailActivity.this, "成功取消关注", Toast.LENGTH_SHORT);

				if (userInfo == null) {
					MyToast.showToast(UserInfoDetailActivity.this, "取消关注失败", Toast.LENGTH_SHORT);
					return;
				}
				isFollowed = false;
				if (!TextParseUtil.isNullOrLiteralNull(userInfo.getIsfollowed())) {
					if (userInfo.getIsfollowed().equals("1")) {
						userInfo.setIsfollowed("3");
						if (userInfo != null && TextParseUtil.isNotNullOrLiteralNull(userInfo.getUserid())) {
							userDao.saveFriendStatus(userInfo.getUserid(), "3",
									dateFormat.format(new Date()));
						}
					} else {
						userInfo.setIsfollowed("0");
						if (userInfo != null && TextParseUtil.isNotNullOrLiteralNull(userInfo.getUserid())) {
							userDao.saveFriendStatus(userInfo.getUserid(), "0",
									dateFormat.format(new Date()));
						}
					}
				}
			}
			// The logged-in user's following count drops by one, both in userDao and in memory,
			// for example "10" to "9"; it stays unchanged when the request failed or no count is
			// stored.
			boolean hasFollowing = suc && TextParseUtil.isNotNullOrLiteralNull(ApplicationBase.getUserInfo().getFollowing());
			if (hasFollowing && userDao != null) {
				userDao.addFriend(ApplicationBase.getUserInfo().getUserid(),
						String.valueOf(TextParseUtil.parseLongQuiet(ApplicationBase.getUserInfo().getFollowing()) - 1));
			}

			if (hasFollowing)
				ApplicationBase.getUserInfo()
						.setFollowing("" + (Integer.parseInt(ApplicationBase.getUserInfo().getFollowing()) - 1));
			// The follow/fans change broadcast is sent after every unfollow result, successful or
			// not.
			Intent fansAndFollowChangeIntent = new Intent(ActionConstants.LIVE_FOLLOW_AND_FANS_CHANGE_ACTION);
			fansAndFollowChangeIntent.putExtra("type", 1);
			ApplicationBase.instance.sendBroadcast(fansAndFollowChangeIntent);
		} else if (type == 6) {//移出黑名单
			// Success hides the remove button and deletes the local blacklist entry; a failure
			// leaves everything as it was.
			boolean suc = (Boolean) resultData.get("suc");
			if (suc) {
				AppLogs.printLog(5, "devlog", "移出黑名单成功与否=" + suc);
				llRemoveBlack.setVisibility(View.GONE);
				userDao.removeFromBlacklist(userId);
				MyToast.showToast(UserInfoDetailActivity.this, "移出成功", Toast.LENGTH_SHORT);
			}

		} else if (type == 7) {
			// 呼叫限制接口解析
			String result = (String) resultData.get("result");
			AppLogs.printLog(5, "devlog", "呼叫限制接口传递数据=" + result);

			try {
				if (!TextParseUtil.isNullOrLiteralNull(result)) {
					JSONObject dataObject = AppUtils.parseJsonObject(result, false);
					if (dataObject != null && dataObject.has("errno")) {
						int errno = dataObject.getInt("errno");
						// errno 0 first stores any server relation code, then starts the voice
						// call. A data block with description and action shows the result dialog
						// for any errno, including after a successful call start.
						if (errno == 0) {
							if (dataObject.has("relation")) {
								String relation = dataObject.getString("relation");
								userInfo.setIsfollowed(relation);
								userDao.updateUserInfo(userInfo);
							}
							CallNavigator.startVoiceCall(userInfo);
						}
						if (dataObject.has("data")) {
							JSONObject data = dataObject.getJSONObject("data");
							if (data.has("description") && data.has("action")) {
								showResultDialog(data.getString("description"), data.getString("action"), errno);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (type == 8601) {
			// 语音签名播放权限校验
			String result = (String) resultData.get("result");
			// Any parse or deserialization error, including a malformed "dialog" object, is caught
			// here, so no playback and no dialog follow.
			try {
				if (!TextParseUtil.isNullOrLiteralNull(result)) {
					JSONObject dataObject = AppUtils.parseJsonObject(result, false);
					if (dataObject != null) {
						if (dataObject.optInt("errno") == 0) {
							playSignsound();
						} else {
							DialogButton dialogButton = new Gson().fromJson(dataObject.optString("dialog"), DialogButton.class);
							if (dialogButton != null) {
								// A refused playback also turns off auto play, so later refreshes
								// do not ask again; GiftDialogHelper then handles the server's
								// dialog with code 0.
								SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("playUserVoice", false);
								new GiftDialogHelper().handleButton(this, 0, "", dialogButton);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (type == 10) {
			moreInfoView.getUserPhotos();
		} else if (type == 11) {
			// The medal list is stored before being forwarded as handler message 3, so
			// removeGiftView2 can use it even before the handler runs.
			medalList = (ArrayList<MedalEntity>) resultData.get("list");
			sendHandlerMessage(3, medalList);

		} else if (type == 12) {
			List<MyGift> gifts = (List<MyGift>) resultData.get("result");
			// A non-empty page is appended and shows the gift section. An empty page hides the
			// section only when nothing was loaded before, so a later empty page keeps earlier
			// gifts visible.
			if (gifts != null && gifts.size() > 0) {
				moreInfoView.hasNoble = false;
				adapter.getGifts().addAll(gifts);
				moreInfoView.giftTextLayout.setVisibility(View.VISIBLE);
				moreInfoView.giftGrid.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
			} else {
				moreInfoView.hasNoble = true;
				if (adapter.getGifts() == null || adapter.getGifts().size() == 0) {
					moreInfoView.giftTextLayout.setVisibility(View.GONE);
					moreInfoView.giftGrid.setVisibility(View.GONE);
				}
			}
			// The header count comes from userInfo's gift_num, not from the number of items
			// loaded.
			if (moreInfoView.giftCountText != null) {
				if (userInfo != null && TextParseUtil.isNotNullOrLiteralNull(userInfo.getGift_num())) {
					moreInfoView.giftCountText.setText("收到的礼物 (" + userInfo.getGift_num() + ")");
				}
			}
			moreInfoView.hasLoaded = false;
		} else if (type == 8) {
			// 对话权限接口解析
			String result = (String) resultData.get("result");
			AppLogs.printLog(5, "对话权限=", result);
			try {
				if (!TextParseUtil.isNullOrLiteralNull(result)) {
					JSONObject dataObject = AppUtils.parseJsonObject(result, false);
					if (dataObject != null && dataObject.has("errno")) {
						int errno = dataObject.getInt("errno");
						// Same handling as the call check, but success opens the chat and the
						// dialog goes through showAlertDialog.
						if (errno == 0) {
							if (dataObject.has("relation")) {
								String relation = dataObject.getString("relation");
								userInfo.setIsfollowed(relation);
								userDao.updateUserInfo(userInfo);
							}
							startChat();
						}
						if (dataObject.has("data")) {
							JSONObject data = dataObject.getJSONObject("data");
							if (data.has("description") && data.has("action")) {
								showAlertDialog(data.getString("description"), data.getString("action"), errno);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (type == 9) {
			// Uses the same handler code 2 as the cached guard list posted by findContentView, so
			// both lists reach the same handler branch.
			sendHandlerMessage(2, (ArrayList) resultData.get("list"));

		} else if (type == 13) {
			// The blog list and its count are stored before message 4 is sent with an empty
			// payload; the handler reads the stored fields.
			moreInfoView.blogList = (ArrayList) resultData.get("list");
			giftCount = (String) resultData.get("count");
			sendHandlerMessage(4, "");
		} else if (type == 15) {
			accostInfo = (AccostInfo) resultData.get("accostInfo");
			if (accostInfo != null) {
				// The gold price is shown only for a non-empty value other than "0"; a missing
				// accostInfo disables the send-gift area and clears the price.
				if (!TextParseUtil.isNullOrLiteralNull(accostInfo.getDialog().getGold()) && !accostInfo.getDialog().getGold().equals("0")) {
					tvSendGiftPrice.setText("(" + accostInfo.getDialog().getGold() + "金币)");
				}
				sendGiftLayoutRef.setEnabled(true);
			} else {
				sendGiftLayoutRef.setEnabled(false);
				tvSendGiftPrice.setText("");
			}
		} else if (type == 16) {

			String resultStr = (String) resultData.get("resultStr");
			if (!TextParseUtil.isNullOrLiteralNull(resultStr)) {
				JSONObject resultObject = AppUtils.parseJsonObject(resultStr, false);
				if (resultObject != null && resultObject.has("errno")) {
					try {
						if (resultObject.getInt("errno") == 0) {
							if (resultObject.has("data")) {
								JSONObject mObject = resultObject.getJSONObject("data");
								// The whole data object is deserialized into CallButton with Gson
								// and passed to showCallChoices, which does nothing unless both
								// buttons are present.
								CallButton mCallButton = new Gson().fromJson(mObject.toString(), CallButton.class);
								showCallChoices(mCallButton);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		} else if (type == 18) {
			// 选择语音或视频通话的结果回调
			int result = (Integer) resultData.get("errno");
			// -1 means the request failed and shows a network toast. 0 requests camera and
			// microphone only when permissionType is 1. Any other code hands the server's
			// DialogButton to GiftDialogHelper with code 5.
			if (result == -1) {
				SingleToast.showToast("呼叫失败，请检查网络");
			} else if (result == 0) {
				if (permissionType != 0 && permissionType == 1) {
					rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
							.subscribe(new RecordPermissionObserver(this));
				}
			} else {
				DialogButton dialogButton = (DialogButton) resultData.get("dialogButton");
				new GiftDialogHelper().handleButton(this, 5, "", dialogButton);
			}
		}
	}

	private void showCallChoices(CallButton callButton) {
		// The sheet appears only when the user and both voice and video buttons are present.
		if (userInfo != null && callButton != null && callButton.getVideo_button() != null && callButton.getVoice_button() != null) {
			ArrayList<ActionItem> items = new ArrayList<>();
			// A missing description becomes "", so a label reads just "语音通话" or "视频通话"; otherwise
			// the description is appended directly.
			String videoTip = TextParseUtil.isNullOrLiteralNull(callButton.getVideo_button().getDesc()) ? ""
					: callButton.getVideo_button().getDesc();
			String voiceTip = !TextParseUtil.isNullOrLiteralNull(callButton.getVoice_button().getDesc())
					? callButton.getVoice_button().getDesc() : "";

			// Voice gets id 2 and is listed first, video gets id 1. is_call 1 shows the normal
			// icon and any other value the locked icon, and the raw is_call goes to the item for
			// CallButtonItemClickListener.
			items.add(new ActionItem(2, "语音通话" + voiceTip, callButton.getVoice_button().getIs_call() == 1 ? R.drawable.voice_call_icon : R.drawable.list_locked_icon, callButton.getVoice_button().getIs_call()));
			items.add(new ActionItem(1, "视频通话" + videoTip, callButton.getVideo_button().getIs_call() == 1 ? R.drawable.video_call_icon : R.drawable.list_locked_icon, callButton.getVideo_button().getIs_call()));
			ActionDialog actionDialog = new ActionDialog();
			actionDialog.setItems(items);
			actionDialog.setListener(new CallButtonItemClickListener(this, actionDialog, callButton));
			actionDialog.show(getSupportFragmentManager().beginTransaction(), ActionDialog.TAG);
		}
	}

	/**
	 * 搭讪：金币不足时跳转提示页，否则送出搭讪礼物
	 */
	public void onAccost(AccostInfo info) {
		// Both ids are stored before the balance check, so even an accost stopped for lack of
		// coins updates them.
		this.accostGiftId = info.getGift_info().getId();
		this.accostMsgId = info.getMsg_info().getId();
		// The stored coin balance is compared with the gift price. For example, balance "5" with
		// price "10" opens the insufficient-coins screen, and balance "20" sends the gift.
		if (TextParseUtil.parseLongQuiet(ApplicationBase.preferences.getString("goldcoin", "0")) < TextParseUtil
				.parseLongQuiet(info.getGift_info().getPrice()) * 1) {
			startActivity(
					new Intent(UserInfoDetailActivity.this, AlertDialogActivity.class).putExtra("from", "giftDetail"));
		} else {
			// The gift is sent first, then the accost data is requested again with the new gift
			// and message ids.
			sendGift(info.getMsg_info().getContent(), info.getGift_info());
			if (!isSelf()) {
				new AccostTask(this).executeTask(new String[]{userId, accostGiftId, accostMsgId, "userinfo"});
				DensityUtil.reportEvent(105);
			}
		}
	}

	/**
	 * 送礼物：打开礼物商店，送给当前资料页的用户
	 */
	void showUserGiftZone() {
		// The gift shop is given only the recipient's id and chooses the gift itself.
		Intent intent = new Intent(this, GiftShopActivity.class);
		intent.putExtra("userId", userId);
		startActivity(intent);
	}

	public void sendGift(String accost_text, Gift giftInfo) {
		AppLogs.printLog(5, "giftlog", "启动时间00:" + System.currentTimeMillis());
		// SendGiftIntentService sends one gift, with blog id 0, to the viewed user, carrying the
		// accost text.
		Intent mIntent = new Intent(UserInfoDetailActivity.this, SendGiftIntentService.class);
		mIntent.putExtra("gift", giftInfo);
		mIntent.putExtra("userId", this.userId);
		mIntent.putExtra("mBlog_id", 0);
		mIntent.putExtra("accostText", accost_text);
		mIntent.putExtra("gift_number", "1");
		startService(mIntent);

	}

	public void loadShareImage(ShareEntity entity) {
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.NONE)
				.showImageOnLoading(R.drawable.obdario_icon)
				.showImageForEmptyUri(R.drawable.obdario_icon)
				.showImageOnFail(R.drawable.obdario_icon).build();
		// The image loads into an off-screen ImageView held by HeldImageViewAware;
		// ShareImageLoadingListener receives the result, and the app icon stands in for an empty
		// or failed URL.
		ImageLoader.getInstance().displayImage(entity.getImgurl(), new HeldImageViewAware(new ImageView(this)), options,
				new ShareImageLoadingListener(this, entity));
	}

	/**
	 * Only logs the offset it is given.
	 */
	@Override
	public void onOffsetChanged(int outHeight) {
		AppLogs.printLog(5, "scrolllog", "==t==" + outHeight);
	}

	@Override
	public void onScrolled(int l, int t, int oldl, int oldt) {
		// defaultHeight is the distance between viewMeasure and whichever bottom bar is visible:
		// llSayFocus when shown, otherwise viewBottom.
		int[] loc = new int[2];
		viewMeasure.getLocationInWindow(loc);
		int[] locationBotton = new int[2];
		if (llSayFocus.getVisibility() == View.VISIBLE) {
			llSayFocus.getLocationInWindow(locationBotton);
		} else {
			viewBottom.getLocationInWindow(locationBotton);
		}
		defaultHeight = Math.abs(locationBotton[1] - loc[1]);
		AppLogs.printLog(5, "scrolllog", "defaultHeight==" + defaultHeight + "==location==" + loc[1]
				+ "==locationBotton[1]==" + locationBotton[1]);
		// Above the navigation bar's height the bar is transparent with white controls; past it,
		// the bar is opaque with dark controls. For example, a bar 150 px high stays transparent
		// at t=100 and turns opaque at t=200.
		if (t < navBar.getHeight()) {
			topBgDrawable.setAlpha(0);
			navBar.setBackgroundDrawable(topBgDrawable);
			leftButton.setCompoundDrawablesWithIntrinsicBounds(ResourceUtil.getDrawableFromApp(R.drawable.selector_return_icon_white), null, null, null);
			titleTextView.setTextColor(ResourceUtil.getColorFromApp(R.color.white));
			tvDistance.setTextColor(ResourceUtil.getColorFromApp(R.color.white));
			if (isSelf()) {
				rightButton.setTextColor(ResourceUtil.getColorFromApp(R.color.white));
			} else {
				rightButton.setBackgroundResource(R.drawable.detail_top_more_white);
			}
			ivLocation.setImageResource(R.drawable.ms_top_location_icon);

		} else {
			// On one's own profile only the edit text colour changes, while another user's profile
			// swaps the more icon's background between its white and dark forms.
			navBar.setBackgroundDrawable(ResourceUtil.getDrawableFromApp(R.drawable.ms_top_public_bg));
			leftButton.setCompoundDrawablesWithIntrinsicBounds(ResourceUtil.getDrawableFromApp(R.drawable.selector_return_icon), null, null, null);
			titleTextView.setTextColor(ResourceUtil.getColorFromApp(R.color.black));
			tvDistance.setTextColor(ResourceUtil.getColorFromApp(R.color.defaultcolor));
			if (isSelf()) { //编辑
				rightButton.setTextColor(ResourceUtil.getColorFromApp(R.color.skin_Default_title_leftright_color));
			} else {
				rightButton.setBackgroundResource(R.drawable.detail_top_more);
			}
			ivLocation.setImageResource(R.drawable.ms_top_location_icon1);
		}
	}
}
