/*
 * Runs a portrait camera preview and an RTC conference for PK and co-host sessions through
 * RTCMediaStreamingManager. onCreate reads the role, jump flags and room token from the intent,
 * picks mirror, beauty, encoding and window layout settings from role and the saved pk_position,
 * prepares the manager and requests room data. Server replies come back through onResult by task
 * id and fill the start button, share settings, room state and push address. The streaming,
 * conferencing, paused and pkConnected flags, and the LiveRoomFragment kept at fragments[1], are
 * shared by the lifecycle methods, click handlers and listener objects. onResume starts capture,
 * onPause stops it, and onDestroy releases the manager unless control has passed to
 * CapStreamingActivity.
 */
package com.obdario.live.streaming.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.google.gson.Gson;
import com.obdario.cache.db.FriendDao;
import com.obdario.common.activity.BaseShareActivity;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.media.UrlSchemeHandler;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.ResourceUtil;
import com.obdario.common.util.TextParseUtil;
import com.obdario.action.ActionConstants;
import com.obdario.action.AppConstants;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.SingleToast;
import com.obdario.live.Fragment.LiveBeautyFragment;
import com.obdario.live.activity.LiveEndedActivity;
import com.obdario.live.activity.LiveShareActivity;
import com.obdario.live.entity.LiveCar;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.streaming.entity.BeautyLevel;
import com.obdario.live.streaming.entity.LiveConfig;
import com.obdario.live.streaming.entity.LiveMenu;
import com.obdario.live.streaming.entity.LiveRoomEntity;
import com.obdario.live.view.CustomInputDialogFragment;
import com.obdario.live.view.CustomViewPager;
import com.obdario.live.view.LiveLoadingFrameLayout;
import com.obdario.live.view.PKBgView;
import com.obdario.beauty.SkinPrettifier;
import com.obdario.net.request.CallInviteTask;
import com.obdario.net.request.DelayedLoadTask;
import com.obdario.net.request.LeavePkTask;
import com.obdario.net.request.LiveLeaveTask;
import com.obdario.net.request.LiveRequestTask;
import com.obdario.live.room.LiveBaseFragment;
import com.obdario.live.room.LiveRoomFragment;
import com.obdario.live.fragment.LiveListFragment;
import com.obdario.more.entity.ShareEntity;
import com.obdario.net.callback.ResultCallback;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.share.ShareUtil;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceOptions;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceStateChangedListener;
import com.qiniu.pili.droid.rtcstreaming.RTCMediaStreamingManager;
import com.qiniu.pili.droid.rtcstreaming.RTCRemoteWindowEventListener;
import com.qiniu.pili.droid.rtcstreaming.RTCSurfaceView;
import com.qiniu.pili.droid.rtcstreaming.RTCUserEventListener;
import com.qiniu.pili.droid.rtcstreaming.RTCVideoWindow;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingPreviewCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.SurfaceTextureCallback;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

import app.dimen.DensityUtil;
import app.helper.AppHelper;

import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.prettifyengine.entity.CameraInfo;

/**
 * Implements ResultCallback so task replies arrive in onResult, handles its own view clicks, and
 * provides the libGDX fragment callback exit(), which does nothing.
 */
public class CapStreamingPKActivity extends BaseShareActivity implements ResultCallback, View.OnClickListener, AndroidFragmentApplication.Callbacks {
    /**
     * Static, so every instance sees it; set from the "live_type" extra in onCreate and reset to
     * "" in onDestroy. The value "private" changes the start button text and is forwarded to the
     * playback and streaming intents.
     */
    public static String liveType = "";
    private FragmentAdapter adapter;
    private TextView addressText;
	/**
	 * Ordinal of the active camera facing; starts at the front camera and is advanced modulo the
	 * camera count by CameraSwitchTask.
	 */
	private int cameraFacingId;
	CameraStreamingSetting cameraSetting;
	/**
	 * One shared instance, so scheduleCameraSwitch can remove a pending run before posting it
	 * again.
	 */
	private CameraSwitchTask cameraSwitchTask = new CameraSwitchTask();
	GLSurfaceView cameraPreview;
	CustomViewPager livingPager;
	private Button liveStartButton;
	/**
	 * Window position and size of closeButton, measured lazily on the first touch release and
	 * reused afterwards.
	 */
	private int closeX, closeY, closeWidth, closeHeight;
	private LoadingDialog progressDialog;
	RTCMediaStreamingManager streamingManager;
	private StreamingProfile streamingProfile;
	byte[] previewDataA, previewDataB;
	private SurfaceTextureCallback surfaceCallback = new PkSurfaceTextureCallback(CapStreamingPKActivity.this);
	private StreamingPreviewCallback previewCallback = new PkPreviewCallback(CapStreamingPKActivity.this);
	/**
	 * streaming is set by startPublishing and cleared by stopStreaming; conferencing is cleared by
	 * stopConference; paused follows onPause and onResume; pendingStart gates the call-invite
	 * request in onLiveStartClick.
	 */
	boolean pkConnected, paused = false, streaming = false, conferencing = false, pendingStart = false;
	/**
	 * When true, setJumpToStreaming only records the flag and neither releases the manager nor
	 * opens CapStreamingActivity.
	 */
	public boolean blockJump = false;
	View maskView;
	private CheckBox pyqCheckBox, qqCheckBox, qqZoneCheckBox, weiboCheckBox, wechatCheckBox;
	LiveLoadingFrameLayout loadingView;
	private PKBgView pkBgView;
	private RTCSurfaceView pkViceSurface;
	public boolean openingPlayback;
	TextView usernameView;
	RelativeLayout beforeStartLayout;
    private EditText titleEdit;
    /**
     * Defaults to 2 when the intent has no "role". Role 1 gets a push profile and stream
     * listeners; role 2 skips the pre-start screen and runs PkInitRunnable after a delay.
     */
    public int role;
	/**
	 * Starts true and is replaced by the "isverifyed" field of the pre-live reply; when false the
	 * start button opens a dialog instead of starting.
	 */
	private boolean isVerified = true;
	/**
	 * Null until the pre-live reply carries "live_share_main"; share branches in onClick skip
	 * sharing while it is null but still mark the start as pending.
	 */
	private ShareEntity shareEntity;
	boolean jumpToPkMic = false, pkFlag = false, pkFlagT = false, jumpToStreaming = false, servicePk = false;
	String roomId;
	String roomToken;
	/**
	 * Read once in onCreate from the "pk_position" preference (default 1); a new value from the
	 * server is saved to the preference and only affects later creations.
	 */
	private int pkPosition;
	LiveRoomEntity roomEntity;
	String pushAddress;
	boolean needsRefresh = true, mirrorFlipped = true;
    /**
     * Set after a share is launched from the start button, so the start itself is deferred;
     * onLiveStartClick clears it.
     */
    boolean liveStartPending = false;
	private ImageView liveCloseButton;
    public ActionCallback eventListener = new BeautyEventListener(CapStreamingPKActivity.this);
	LinearLayout watermarkLayout;
	private ImageView watermarkClose;
	/**
	 * onCreate forces this to false, which selects the built-in beauty filter; every
	 * SkinPrettifier path below checks this flag first.
	 */
	boolean useSoftBeauty = false;
	SkinPrettifier beautyEngine;
	/**
	 * Index 0 holds a LiveBaseFragment and index 1 a LiveRoomFragment; many methods cast
	 * fragments[1] directly, so that slot must keep that type.
	 */
	Fragment[] fragments = new Fragment[2];

	/**
	 * Reports whether the last touch release landed inside closeButton, as computed in
	 * dispatchTouchEvent.
	 */
	public boolean isShowEndicClick() {
		return show_endic_click;
	}

	private boolean show_endic_click = false;
	public boolean isServicePk() {
		return servicePk;
	}
	/**
	 * Bound to the main looper; scheduleReconnect clears it and posts message 1 with a 500 ms
	 * delay.
	 */
	Handler mHandler = new ReconnectHandler(CapStreamingPKActivity.this, Looper.getMainLooper());

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only the release of a touch is tested, so a press that starts inside the button and
		// slides out is judged by where it ends.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// The bounds are measured once; while the width or height is still zero the
			// measurement is retried on each release.
			if (closeHeight <= 0 || closeWidth <= 0) {
				int[] location = new int[2];
				closeButton.getLocationInWindow(location);
				closeX = location[0];
				closeY = location[1];
				AppLogs.printLog(5, "Orin", AppHelper.newBuilderFrom("view--->x坐标:").append(location[0]).append("view--->y坐标:").append(location[1]).toString());
				closeWidth = DeviceUtils.getViewWidth(closeButton);
				closeHeight = DeviceUtils.getViewHeight(closeButton);
			}
			// true when the touch was released inside the close button
			show_endic_click = event.getRawY() > closeY && event.getRawY() < closeY + closeHeight
					&& event.getRawX() > closeX && event.getRawX() < closeX + closeWidth;
			// While a PK link is active and this screen was not opened through the PK-mic jump,
			// releasing on the close button asks to end the connection; the event still goes to
			// super, so the button's own click handler also runs.
			if (show_endic_click && pkConnected && !jumpToPkMic) {
				AppLogs.printLog(5, "Orin", "------------dispatchTouchEvent----------------");
				confirmEndConnection();
			}
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
		try {
			// The checks run in priority order. An open reward notice is closed first, then a back
			// press is forwarded while LiveRoomFragment.audienceCount is positive. Any exception here
			// falls through to the regular back handling below.
			if (livingPager.getVisibility() == View.VISIBLE && fragments != null && fragments[1] != null && ((LiveRoomFragment) fragments[1]).isRewardNoticeShowing()) {
				Intent intent = new Intent();
				intent.setAction(ActionConstants.CLOSE_NOTICE_ACTION);
				intent.putExtra("index", 13);
				ApplicationBase.instance.sendBroadcast(intent);
				return;
			}
			if (livingPager.getVisibility() == View.VISIBLE && LiveRoomFragment.audienceCount > 0) {
				Intent intent = new Intent();
				intent.setAction(ActionConstants.LIVE_BACK_PRESSED_ACTION);
				ApplicationBase.instance.sendBroadcast(intent);
				return;
			}
		} catch (Exception ex) {
		}
		// Reached when neither broadcast returned early. The first matching case wins: the
		// logged-in user is the room's anchor, then a connected role 2 user, otherwise the default
		// back handling closes the activity.
		removeGiftView();
		if (TextParseUtil.isNotNullOrLiteralNull(((LiveRoomFragment) fragments[1]).getAnchorUserId()) && ApplicationBase.getUserLoginInfo() != null && AppHelper.isCurrentUserOfGlobal(((LiveRoomFragment) fragments[1]).getAnchorUserId())) {
			confirmEndLive();
		} else if (role == 2 && pkConnected) {
			confirmEndConnection();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		// The five share checkboxes act as one exclusive group: clicking one clears the other four
		// and leaves the clicked box with whatever state the click gave it.
		int id = v.getId();
		String title = "";
		switch (id) {
			case R.id.rb_wechat:
				qqZoneCheckBox.setChecked(false);
				qqCheckBox.setChecked(false);
				weiboCheckBox.setChecked(false);
				pyqCheckBox.setChecked(false);
				break;
			case R.id.rb_qq:
				weiboCheckBox.setChecked(false);
				qqZoneCheckBox.setChecked(false);
				wechatCheckBox.setChecked(false);
				pyqCheckBox.setChecked(false);
				break;
			case R.id.rb_pyq:
				weiboCheckBox.setChecked(false);
				qqCheckBox.setChecked(false);
				wechatCheckBox.setChecked(false);
				qqZoneCheckBox.setChecked(false);
				break;
			case R.id.rb_weibo:
				qqZoneCheckBox.setChecked(false);
				qqCheckBox.setChecked(false);
				wechatCheckBox.setChecked(false);
				pyqCheckBox.setChecked(false);
				break;
			case R.id.rb_qqzone:
				weiboCheckBox.setChecked(false);
				qqCheckBox.setChecked(false);
				wechatCheckBox.setChecked(false);
				pyqCheckBox.setChecked(false);
				break;
			case R.id.btn__live_start:
				// Unverified users get a dialog whose choice goes to PkAuthCallback, and nothing
				// is started.
				if (!isVerified) {
					CustomInputDialogFragment dialog = AppHelper.buildLiveMessage("温馨提示", "需通过实名认证才可成为主播，且有机会进入热门列表哦！", "取消", "认证成为主播");
					dialog.setCallback(new PkAuthCallback(CapStreamingPKActivity.this));
					dialog.show(getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
				} else {
					// Only the first checked share target in this order is used. Each branch
					// launches its share and sets liveStartPending instead of starting, so the
					// start is not called from here; with no box checked the start runs at once.
					if (qqCheckBox.isChecked()) {
						if (shareEntity != null) {
							ShareUtil.shareToQq(CapStreamingPKActivity.this, shareEntity.getUrl(), shareEntity.getImgurl(), shareEntity.getTitle(), shareEntity.getBody());
						}
						liveStartPending = true;
					} else if (qqZoneCheckBox.isChecked()) {
						if (shareEntity != null) {
							ShareUtil.shareToQzone2(CapStreamingPKActivity.this, shareEntity.getUrl(), shareEntity.getImgurl(), shareEntity.getTitle(), shareEntity.getBody());
						}
						liveStartPending = true;
					} else if (wechatCheckBox.isChecked()) {
						if (shareEntity != null) {
							String icon = shareEntity.getImgurl();
							String shareUrl = shareEntity.getUrl();
							// Empty or "null" share titles and bodies fall back to fixed texts
							// before the link is sent.
							String shareTitle = (!TextParseUtil.isNullOrLiteralNull(shareEntity.getTitle())) ? shareEntity.getTitle() : "如此之快你敢试吗？";
							String shareContent = (!TextParseUtil.isNullOrLiteralNull(shareEntity.getTitle())) ? shareEntity.getTitle() : "如此之快你敢试吗？";
							String content = (TextParseUtil.isNullOrLiteralNull(shareEntity.getBody())) ? "最真实、最即时的语音社区APP-星语，我都被它惊呆了！" : shareEntity.getBody();
							String checkState = (!TextParseUtil.isNullOrLiteralNull(shareEntity.getBody())) ? shareEntity.getBody() : "";
							// The app id comes from the share entity, which onResult fills from
							// the "wx_share_key" preference, and falls back to
							// AppConstants.wxAppId when that is empty.
							String appid = (TextParseUtil.isNullOrLiteralNull(shareEntity.getAppid())) ? AppConstants.wxAppId : shareEntity.getAppid();
							ShareUtil.shareLinkToWxFriend(CapStreamingPKActivity.this, icon, shareUrl, shareTitle, content, appid);
						}
						liveStartPending = true;
					} else if (weiboCheckBox.isChecked()) {
						if (shareEntity != null) {
							shareToWeibo();
						}
						liveStartPending = true;
					} else if (pyqCheckBox.isChecked()) {
						if (shareEntity != null) {
							// Same app id fallback as the wechat branch.
							String appid = (TextParseUtil.isNullOrLiteralNull(shareEntity.getAppid())) ? AppConstants.wxAppId : shareEntity.getAppid();
							ShareUtil.shareLinkToWxAuto(CapStreamingPKActivity.this, shareEntity.getImgurl(), shareEntity.getUrl(),
									(TextParseUtil.isNullOrLiteralNull(shareEntity.getTitle())) ? "如此之快你敢试吗？" : shareEntity.getTitle(),
									(!TextParseUtil.isNullOrLiteralNull(shareEntity.getTitle())) ? shareEntity.getTitle() : "如此之快你敢试吗？",
									(TextParseUtil.isNullOrLiteralNull(shareEntity.getBody())) ? "" : shareEntity.getBody(),
									(!TextParseUtil.isNullOrLiteralNull(shareEntity.getBody())) ? shareEntity.getBody() : title,
									appid);
						}
						liveStartPending = true;
					} else {
						onLiveStartClick();
					}
				}
				break;
			case R.id.iv_live_close:
				// Closes the pre-start screen without any confirmation.
				finish();
				break;
			case R.id.iv_close:
				AppLogs.printLog(5, "Orin", "ib_close");
				// Removes the remote user shown in the main remote surface.
				kickMainUser();
				break;
			case R.id.iv_water_mark_close:
				// Same decision as the end of onBackPressed, except that the last case calls
				// finish() directly.
				if (TextParseUtil.isNotNullOrLiteralNull(((LiveRoomFragment) fragments[1]).getAnchorUserId()) && ApplicationBase.getUserLoginInfo() != null && AppHelper.isCurrentUserOfGlobal(((LiveRoomFragment) fragments[1]).getAnchorUserId())) {
					confirmEndLive();
				} else if (role == 2 && pkConnected) {
					confirmEndConnection();
				} else {
					finish();
				}
				break;
			case R.id.et_live_title:
				// Clears the hint as soon as the title field is tapped.
				titleEdit.setHint("");
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen on for as long as this window is shown, so capture is not interrupted
		// by the display timing out.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_camera_streaming);
		useSoftBeauty = false;
		jumpToPkMic = getIntent().getBooleanExtra("isJumpToPkMic", false);
		jumpToStreaming = getIntent().getBooleanExtra("isJumpToStreaming", false);
		// The intent extras drive every later branch in onCreate, so they are read before any
		// camera or conference setup.
		role = getIntent().getIntExtra("role", 2);
		servicePk = getIntent().getBooleanExtra("servicePk", false);
		roomToken = getIntent().getStringExtra("roomtoken");
        liveType = getIntent().getStringExtra("live_type");
		cameraPreview = (GLSurfaceView) findViewById(R.id.cameraPreview_surfaceView);
		remoteWindowLayout = (FrameLayout) findViewById(R.id.RemoteWindowA);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		pkViceSurface = (RTCSurfaceView) findViewById(R.id.RemoteGLSurfaceViewPK_vice);
		// The PK vice surface is only visible when the screen was opened through the PK-mic jump.
		if (!jumpToPkMic) {
			pkViceSurface.setVisibility(View.GONE);
		}
		pkBgView = (PKBgView) findViewById(R.id.pkBgView);
		usernameView = (TextView) findViewById(R.id.tv_live_username);
		watermarkLayout = (LinearLayout) findViewById(R.id.ll_water_mark);
		watermarkLayout.setVisibility(View.GONE);
		watermarkClose = (ImageView) findViewById(R.id.iv_water_mark_close);
		watermarkClose.setOnClickListener(this);
		TextView timerView = (TextView) findViewById(R.id.tv_live_time);
		LinearLayout shareGroup = (LinearLayout) findViewById(R.id.rg_share);
		liveStartButton = (Button) findViewById(R.id.btn__live_start);
		liveStartButton.setOnClickListener(this);
		maskView = findViewById(R.id.view_mask);
		titleEdit = (EditText) findViewById(R.id.et_live_title);
		titleEdit.setOnClickListener(this);
		beforeStartLayout = (RelativeLayout) findViewById(R.id.rel_live_before_start_content);
		livingPager = (CustomViewPager) findViewById(R.id.vp_live_living_content);
		livingPager.addOnPageChangeListener(new PageChangeListener(CapStreamingPKActivity.this));
		livingPager.setVisibility(View.GONE);
		// Both fragment instances are created before the adapter, which hands out these same
		// objects by position.
		fragments[0] = new LiveBaseFragment();
		fragments[1] = new LiveRoomFragment();
		adapter = new FragmentAdapter(getSupportFragmentManager());
		livingPager.setAdapter(adapter);
		// Starts on page 1, the LiveRoomFragment; the pager itself stays hidden until room info
		// reports "connected".
		livingPager.setCurrentItem(1);
		liveCloseButton = (ImageView) findViewById(R.id.iv_live_close);
		liveCloseButton.setOnClickListener(this);
		addressText = (TextView) findViewById(R.id.tv_live_address);
		pyqCheckBox = (CheckBox) findViewById(R.id.rb_pyq);
		pyqCheckBox.setOnClickListener(this);
		qqCheckBox = (CheckBox) findViewById(R.id.rb_qq);
		qqCheckBox.setOnClickListener(this);
		qqZoneCheckBox = (CheckBox) findViewById(R.id.rb_qqzone);
		qqZoneCheckBox.setOnClickListener(this);
		weiboCheckBox = (CheckBox) findViewById(R.id.rb_weibo);
		weiboCheckBox.setOnClickListener(this);
		wechatCheckBox = (CheckBox) findViewById(R.id.rb_wechat);
		wechatCheckBox.setOnClickListener(this);
		loadingView = (LiveLoadingFrameLayout) findViewById(R.id.liveLoadingView);
		if (jumpToStreaming) {
			// A jump straight into streaming skips the pre-start form.
			beforeStartLayout.setVisibility(View.GONE);
		}
		pkPosition = AppUtils.getIntPreference("pk_position", 1);
		CameraStreamingSetting.CAMERA_FACING_ID facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
		// The ordinal is stored so CameraSwitchTask can step from the front camera to the next
		// index.
		cameraFacingId = facingId.ordinal();
		cameraSetting = new CameraStreamingSetting();
		// The local preview is never mirrored. The encoded front image is mirrored except when
		// pk_position is not 1 and the PK-mic jump is set.
		cameraSetting.setFrontCameraPreviewMirror(false);
		if (pkPosition == 1) {
			cameraSetting.setFrontCameraMirror(true);
		} else {
			if (jumpToPkMic) {
				cameraSetting.setFrontCameraMirror(false);
			} else {
				cameraSetting.setFrontCameraMirror(true);
			}
		}
		cameraSetting.setCameraFacingId(facingId)
				.setContinuousFocusModeEnabled(true)
				.setRecordingHint(false)
				.setResetTouchFocusDelayInMs(3000)
				.setFocusMode("continuous-picture")
				.setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM)
				.setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9);
		// useSoftBeauty was just set to false, so the built-in beauty filter is the branch taken
		// here.
		if (useSoftBeauty) {
			cameraSetting.setBuiltInFaceBeautyEnabled(false).setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE);
		} else {
			cameraSetting.setBuiltInFaceBeautyEnabled(true).setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);
		}

		// Only for role 1 with pk_position 1 is the preview kept from adapting to the encoding
		// size.
		if (role == 1 && pkPosition == 1) {
			cameraSetting.setPreviewAdaptToEncodingSize(false);
		}

        // With beauty mode "1", the server values are used, and a non-numeric value gives 0.
        // Any other mode, or no config, uses the fixed levels 0.7, 0.8 and 0.6.
        if (LiveListFragment.beautyConfig != null && !TextParseUtil.isNullOrLiteralNull(LiveListFragment.beautyConfig.getBeautifymode())) {
            if ("1".equals(LiveListFragment.beautyConfig.getBeautifymode())) {
				float beautyLevel = TextParseUtil.parseFloatQuiet(LiveListFragment.beautyConfig.getBeautify());
				float whiteLevel = TextParseUtil.parseFloatQuiet(LiveListFragment.beautyConfig.getWhiten());
				float redLevel = TextParseUtil.parseFloatQuiet(LiveListFragment.beautyConfig.getRedden());
				CameraStreamingSetting.FaceBeautySetting faceBeautySetting = new CameraStreamingSetting.FaceBeautySetting(beautyLevel, whiteLevel, redLevel);
				cameraSetting.setFaceBeautySetting(faceBeautySetting);
			} else {
				CameraStreamingSetting.FaceBeautySetting faceBeautySetting = new CameraStreamingSetting.FaceBeautySetting(0.7f, 0.8f, 0.6f);
				cameraSetting.setFaceBeautySetting(faceBeautySetting);
			}
		} else {
			CameraStreamingSetting.FaceBeautySetting faceBeautySetting = new CameraStreamingSetting.FaceBeautySetting(0.7f, 0.8f, 0.6f);
			cameraSetting.setFaceBeautySetting(faceBeautySetting);
		}
		// Hardware video with YUV input and hardware audio; the conference, remote window and user
		// listeners are attached before prepare is called.
		streamingManager = new RTCMediaStreamingManager(getApplicationContext(), cameraPreview, AVCodecType.HW_VIDEO_YUV_AS_INPUT_WITH_HW_AUDIO_CODEC);
		streamingManager.setConferenceStateListener(conferenceStateListener);
		streamingManager.setRemoteWindowEventListener(remoteWindowListener);
		streamingManager.setUserEventListener(userEventListener);
		streamingManager.setDebugLoggingEnabled(false);
		LiveConfig config = ApplicationBase.liveConfig;
		// Server config overrides the static encoding defaults held on CapStreamingActivity, which
		// that activity shares. A width or height of 0, or an empty or "null" bitrate or fps
		// string, keeps the current value; any ratio other than "RATIO_4_3" gives 16:9.
		if (config != null) {
			CapStreamingActivity.videoWidth = config.getVideosize_w() == 0 ? CapStreamingActivity.videoWidth : ApplicationBase.liveConfig.getVideosize_w();
			CapStreamingActivity.videoHeight = ApplicationBase.liveConfig.getVideosize_h() == 0 ? CapStreamingActivity.videoHeight : ApplicationBase.liveConfig.getVideosize_h();
			CapStreamingActivity.minBitrate = TextParseUtil.isNullOrLiteralNull(ApplicationBase.liveConfig.getRtc_bitrate_min()) ? CapStreamingActivity.minBitrate : Integer.parseInt(ApplicationBase.liveConfig.getRtc_bitrate_min());
			CapStreamingActivity.maxBitrate = TextParseUtil.isNullOrLiteralNull(ApplicationBase.liveConfig.getRtc_bitrate_max()) ? CapStreamingActivity.maxBitrate : Integer.parseInt(ApplicationBase.liveConfig.getRtc_bitrate_max());
			CapStreamingActivity.fps = TextParseUtil.isNullOrLiteralNull(ApplicationBase.liveConfig.getFps()) ? CapStreamingActivity.fps : Integer.parseInt(ApplicationBase.liveConfig.getFps());
			CapStreamingActivity.rtcFps = TextParseUtil.isNullOrLiteralNull(ApplicationBase.liveConfig.getRtc_fps()) ? CapStreamingActivity.rtcFps : Integer.parseInt(ApplicationBase.liveConfig.getRtc_fps());
			CapStreamingActivity.encodingSizeRatio = "RATIO_4_3".equals(ApplicationBase.liveConfig.getRtc_ratio()) ? RTCConferenceOptions.VIDEO_ENCODING_SIZE_RATIO.RATIO_4_3 : RTCConferenceOptions.VIDEO_ENCODING_SIZE_RATIO.RATIO_16_9;
			AppLogs.logMessage("Orin");
		}
		RTCConferenceOptions options = new RTCConferenceOptions();
		// applyConferenceOptions is used for pk_position 1 with the PK-mic jump, for role 1 with
		// another pk_position, and for role 2 with the PK-mic jump. The other cases get 4:3 at
		// level 0, with bitrates given in kbps times 1024, e.g. 400 becomes 409600.
		if (pkPosition == 1) {
			if (jumpToPkMic) {
				applyConferenceOptions(options);
			} else {
				options.setVideoEncodingSizeRatio(RTCConferenceOptions.VIDEO_ENCODING_SIZE_RATIO.RATIO_4_3);
				options.setVideoEncodingSizeLevel(0);
				options.setVideoBitrateRange(CapStreamingActivity.minBitrate * 1024, CapStreamingActivity.maxBitrate * 1024);
				options.setVideoEncodingFps(CapStreamingActivity.rtcFps);
			}
		} else {
			if (role == 1) {
				applyConferenceOptions(options);
			} else {
				if (role == 2 && jumpToPkMic) {
					applyConferenceOptions(options);
				} else {
					options.setVideoEncodingSizeRatio(RTCConferenceOptions.VIDEO_ENCODING_SIZE_RATIO.RATIO_4_3);
					options.setVideoEncodingSizeLevel(0);
					// Both ends of this range are minBitrate * 1024, which pins the bitrate to one
					// value.
					options.setVideoBitrateRange(CapStreamingActivity.minBitrate * 1024, CapStreamingActivity.minBitrate * 1024);
					options.setVideoEncodingFps(CapStreamingActivity.rtcFps);
				}
			}
		}
		streamingManager.setConferenceOptions(options);
		// Picks the surfaces for the single remote window. Without the PK-mic jump the remote user
		// appears in RemoteWindowA; with it the vice surface is used and the pre-start layout is
		// hidden.
		if (pkPosition == 1) {
			if (jumpToPkMic) {
				beforeStartLayout.setVisibility(View.GONE);
				videoWindow = new RTCVideoWindow(null, (RTCSurfaceView) findViewById(R.id.RemoteGLSurfaceViewPK_vice));
				// The local picture fills the left slot and the remote one is mixed directly to
				// its right. With videoWidth 360 and videoHeight 640 the local rect is
				// (0,0,360,640) and the overlay rect is (360,0,360,640).
				streamingManager.setLocalWindowPosition(0, 0, CapStreamingActivity.videoWidth, CapStreamingActivity.videoHeight);
				videoWindow.setAbsoluteMixOverlayRect(CapStreamingActivity.videoWidth, 0, CapStreamingActivity.videoWidth, CapStreamingActivity.videoHeight);
				adjustPkLayout();
			} else {
				videoWindow = new RTCVideoWindow(findViewById(R.id.RemoteWindowA), (RTCSurfaceView) findViewById(R.id.RemoteGLSurfaceViewA));
			}
		} else {
			if (jumpToPkMic) {
				beforeStartLayout.setVisibility(View.GONE);
				videoWindow = new RTCVideoWindow(null, (RTCSurfaceView) findViewById(R.id.RemoteGLSurfaceViewPK_vice));
				if (role == 1) {
					// Relative mix rects: a service PK overlay starts at the horizontal midpoint
					// at the top with size 1 by 1, otherwise it starts at the midpoint a quarter
					// down with size 0.5 by 0.5.
					if (servicePk) {
						videoWindow.setRelativeMixOverlayRect(0.5f, 0, 1, 1);
					} else {
						videoWindow.setRelativeMixOverlayRect(0.5f, 0.25f, 0.5f, 0.5f);
					}
				}
				adjustPkLayout();
			} else {
				videoWindow = new RTCVideoWindow(findViewById(R.id.RemoteWindowA), (RTCSurfaceView) findViewById(R.id.RemoteGLSurfaceViewA));
			}
		}
		streamingManager.addRemoteWindow(videoWindow);
		// Only role 1 gets the push status, state and session listeners and a profile. The
		// preferred encoding size is double the configured video size, e.g. 360x640 gives
		// 720x1280.
		if (role == 1) {
			streamingManager.setStreamStatusCallback(statusCallback);
			streamingManager.setStreamingStateListener(stateListener);
			streamingManager.setStreamingSessionListener(sessionListener);
			streamingProfile = new StreamingProfile();
			streamingProfile.setVideoQuality(11)
					.setAudioQuality(10)
					.setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
					.setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.PORT)
					.setPreferredVideoEncodingSize(CapStreamingActivity.videoWidth * 2, CapStreamingActivity.videoHeight * 2);
		}
		// For roles other than 1 streamingProfile stays null, so the pk_position 1 call passes a
		// null profile; role 2 without the PK-mic jump prepares with camera settings only.
		if (pkPosition == 1) {
			streamingManager.prepare(cameraSetting, null, null, streamingProfile);
		} else {
			if (role == 1) {
				if (jumpToPkMic) {
					streamingManager.prepare(cameraSetting, null, null, streamingProfile);
				} else {
					streamingManager.prepare(cameraSetting, null, streamingProfile);
				}
			} else {
				if (role == 2 && jumpToPkMic) {
					streamingManager.prepare(cameraSetting, null, null, null);
				} else {
					streamingManager.prepare(cameraSetting, null);
				}
			}
		}
		// Only with software beauty: the prettifier receives the camera texture and preview
		// frames, which are rotated by 90 degrees.
		if (useSoftBeauty) {
			beautyEngine = new SkinPrettifier(getApplicationContext());
			applyBeautyLevel();
			streamingManager.setSurfaceTextureCallback(surfaceCallback);
			streamingManager.setStreamingPreviewCallback(previewCallback);
			streamingManager.setTextureRotation(90);
		}
		// The start button stays disabled until a pre-live reply with share config re-enables it
		// in onResult.
		liveStartButton.setText("正在加载...");
		liveStartButton.setEnabled(false);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ActionConstants.LIVE_VIEWPAGER_SCROLL_ACTION);
		intentFilter.addAction(ActionConstants.START_LIVE_ACTION);
		intentFilter.addAction(ActionConstants.LIVE_SHOW_WATERMARK_ACTION);
		intentFilter.addAction(ActionConstants.LIVE_HIDE_WATERMARK_ACTION);
		intentFilter.addAction(ActionConstants.LIVE_SWITCH_CAMERA_ACTION);
		intentFilter.addAction(ActionConstants.LIVE_SET_MIRROR_ACTION);
		intentFilter.addAction(ActionConstants.LIVE_CLOSE_MIC_ACTION);
		intentFilter.addAction(ActionConstants.ANCHOR_GOTO_PK_ACTION);
		intentFilter.addAction(ActionConstants.LIVE_BEAUTY_KEY_UPDATE_ACTION);
		// Every registered action goes to PkBroadcastReceiver; onDestroy unregisters it.
		registerReceiver(receiver, intentFilter);

		closeButton = (ImageView) findViewById(R.id.iv_close);
		closeButton.setOnClickListener(this);

		String liveRoomId = getIntent().getStringExtra("liveRoomId");
		((LiveRoomFragment) fragments[1]).setRoomId(liveRoomId);
		// The same room id is kept here and on the fragment; startAnchorConference reads this
		// field while startConference reads the fragment's id, which onResult may later replace.
		roomId = liveRoomId;

		if (role == 2) {
			beforeStartLayout.setVisibility(View.GONE);
			((LiveRoomFragment) fragments[1]).setCurrentLiveUser(getIntent().getStringExtra("liveAnchorId"));
			roomToken = getIntent().getStringExtra("roomtoken");
			// Role 2 posts PkInitRunnable through the start button's handler two seconds after
			// creation.
			liveStartButton.postDelayed(new PkInitRunnable(this), 2000);
		}

		LiveRequestTask liveRequestTask = new LiveRequestTask(CapStreamingPKActivity.this);
		// Requested on every creation and again in onNewIntent; its reply feeds onResult.
		liveRequestTask.executeTask(new String[]{});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// When jumpToStreaming is set the manager is not destroyed here; setJumpToStreaming
		// performs the release itself when it launches the streaming activity.
		if (!isJumpToStreaming()) {
			releaseStreaming();
		}
		// Detaches the prettifier callbacks from the manager before dropping the engine.
		if (useSoftBeauty && beautyEngine != null) {
			beautyEngine.stopProcessing();
			streamingManager.setSurfaceTextureCallback(null);
			streamingManager.setStreamingPreviewCallback(null);
			beautyEngine.resetState();
			beautyEngine = null;
		}
		if (receiver != null) {
			// Nulling the field keeps a later pass through here from unregistering the receiver
			// twice.
			unregisterReceiver(receiver);
			receiver = null;
		}
		// onResume sets this back to true.
		ApplicationBase.netReady = false;
		// Role 1 users who did not arrive through the PK-mic jump leave the PK on the way out.
		if (role == 1 && !jumpToPkMic) {
			leavePk();
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
            progressDialog = null;
		}
		// The jump flags and the static live type are reset so the next instance starts from the
		// intent values.
		jumpToStreaming = false;
		jumpToPkMic = false;
		CapStreamingPKActivity.liveType = "";
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is routed through onBackPressed and consumed, so its confirmation dialogs
		// apply to the hardware key too.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A reused instance reloads pre-live data and locks the start button again until the reply
		// arrives.
		LiveRequestTask liveRequestTask = new LiveRequestTask(CapStreamingPKActivity.this);
		liveRequestTask.executeTask(new String[]{});
		liveStartButton.setText("正在加载...");
		liveStartButton.setEnabled(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// paused is read by startPublishing, which stops a stream that finishes starting while the
		// activity is in the background.
		paused = true;
		streamingManager.stopCapture();
		if (useSoftBeauty && beautyEngine != null) {
			beautyEngine.startProcessing();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The prettifier is rebuilt on resume, carrying over the previous camera info so the new
		// engine matches the active camera.
		if (useSoftBeauty && beautyEngine != null) {
			CameraInfo ci = null;
			if (beautyEngine != null) {
				ci = beautyEngine.getCameraInfo();
			}
			beautyEngine = new SkinPrettifier(getApplicationContext());
			applyBeautyLevel();
			if (ci != null) {
				beautyEngine.setCameraInfo(ci);
			}
			needsRefresh = true;
		}
		ApplicationBase.netReady = true;
		// Capture restarts before paused is cleared.
		streamingManager.startCapture();
		paused = false;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		onFocusChange(hasFocus);
	}

	@Override
	public void exit() {

	}

	public class FragmentAdapter extends FragmentPagerAdapter {

		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// The adapter returns the instances created in onCreate rather than new fragments;
			// positions other than 0 and 1 get null, and getCount limits the pager to two.
			switch (position) {
				case 0:
					return fragments[0];
				case 1:
					return fragments[1];
			}
			return null;
		}

		@Override
		public int getCount() {
			return 2;
		}

	}

	private void applyBeautyLevel() {
		if (beautyEngine == null || LiveListFragment.beautyConfig == null) {
			return;
		}
		// A "seted_level" of 1 selects the user's own values from preferences; any other value
		// uses the current BeautyLevel preset. Without a preset and with another index all values
		// stay 0.
		int index = AppUtils.getIntPreference("seted_level", 0);
		int switchReset = 0, dayan = 0, shoulian = 0;
		float meibaiReset = 0;
		BeautyLevel beautyLevel = LiveBeautyFragment.getBeautyLevel(LiveBeautyFragment.getCurrentBeautyLevel());

		if (index == 1) {
			// Stored whitening is a percentage, so 70 becomes 0.7; the eye and face values are
			// used as stored, and the face level is the server beautify value times 100, e.g.
			// "0.6" gives 60.
			meibaiReset = AppUtils.getIntPreference("meibai", 0) / 100.0F;
			dayan = AppUtils.getIntPreference("dayan", 0);
			shoulian = AppUtils.getIntPreference("shoulian", 0);
			switchReset = (int) (TextParseUtil.parseFloatQuiet(LiveListFragment.beautyConfig.getBeautify()) * 100);
		} else {
			if (beautyLevel != null) {
				meibaiReset = TextParseUtil.parseFloatQuiet(beautyLevel.getWhiten());
				// Preset values arrive as fraction strings and are scaled by 100, so a bigeye of
				// "0.35" gives 35; whitening stays a fraction.
				dayan = (int) (TextParseUtil.parseFloatQuiet(beautyLevel.getBigeye()) * 100);
				shoulian = (int) (TextParseUtil.parseFloatQuiet(beautyLevel.getSmallface()) * 100);
				switchReset = (int) (TextParseUtil.parseFloatQuiet(beautyLevel.getBeautify()) * 100);
			}
		}
		if (beautyLevel != null) {
			// Smoothness is read from the preset's pink value and whiteness from its redden value.
			beautyEngine.setSmoothness(TextParseUtil.parseFloatQuiet(beautyLevel.getPink()));
			beautyEngine.setWhiteness(TextParseUtil.parseFloatQuiet(beautyLevel.getRedden()));
		}
		beautyEngine.setFaceLevel(switchReset);
		// The static SkinPrettifier smoothness and whiteness values go first and third, with the
		// chosen whitening fraction between them.
		beautyEngine.setSkinParams(SkinPrettifier.smoothness, meibaiReset, SkinPrettifier.whiteness);
		beautyEngine.setWidthLimit(dayan);
		beautyEngine.setHeightLimit(shoulian);
	}

	private void confirmEndLive() {
		// The dialog's result is handled by PkEndCallback.
		CustomInputDialogFragment customInputDialogFragment = AppHelper.buildLiveMessage("温馨提示", "亲，你确定要结束直播？", "取消", "确定");
		customInputDialogFragment.setCallback(new PkEndCallback(CapStreamingPKActivity.this));
		customInputDialogFragment.show(getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
	}

	final boolean stopConference() {
		// Without an active conference it returns at once; otherwise an exception from the SDK is
		// swallowed so the flag is still cleared and the UI refreshed. Either way it returns true.
		if (!conferencing) {
			return true;
		}
		try {
			if (streamingManager != null) {
				streamingManager.stopConference();
			}
		} catch (Exception e) {

		}
		conferencing = false;
		updateButtonState();
		return true;
	}

	private boolean stopStreaming() {
		// Returns true when nothing was streaming and false after it stops a stream.
		if (!streaming) {
			return true;
		}
		streamingManager.stopStreaming();
		streaming = false;
		updateButtonState();
		return false;
	}

	private void updateButtonState() {
		// Posts to the UI thread, so this can be called from SDK callback threads.
		runOnUiThread(new RefreshPkUiRunnable(CapStreamingPKActivity.this));
	}

	final void startConference() {
		AppHelper.logInfoText("mRoomtoken==", roomToken, 5, "Orin");
		// Needs a logged-in user and roomToken set; the room id comes from the fragment, and
		// ConferenceStartCallback gets the outcome.
		streamingManager.startConference(ApplicationBase.getUserLoginInfo().getUserid(), ((LiveRoomFragment) fragments[1]).getRoomId(), roomToken, new ConferenceStartCallback(CapStreamingPKActivity.this));
	}

	static void scheduleReconnect(CapStreamingPKActivity activity) {
		// Clearing every pending message first collapses repeated calls into one message 1,
		// delivered 500 ms after the last call.
		activity.updatePkUi();
		activity.mHandler.removeCallbacksAndMessages(null);
		Handler handler = activity.mHandler;
		handler.sendMessageDelayed(handler.obtainMessage(1), 500L);
	}

	final void startAnchorConference() {
		AppHelper.logInfoText("anchorPKConferencemRoomtoken==", roomToken, 5, "Orin");
		// Same as startConference but uses the roomId field taken from the intent and reports to
		// PkConferenceCallback.
		streamingManager.startConference(ApplicationBase.getUserLoginInfo().getUserid(), roomId, roomToken, new PkConferenceCallback(CapStreamingPKActivity.this));
	}

	private void adjustPkLayout() {
		// The full device height counts the navigation bar, and each PK surface gets half of it.
		// With a 1920 px screen and a 120 px bar each surface is 1020 px high, placed below a top
		// margin of LiveRoomFragment.requestCode dp.
		int deviceHeight = ApplicationBase.screenHeight + DeviceUtils.getNavigationBarHeight(CapStreamingPKActivity.this);
		int topSpace = DeviceUtils.dpToPx(CapStreamingPKActivity.this, LiveRoomFragment.requestCode);
		// The local preview is only resized and the PK background shown when pk_position is 1; the
		// vice surface is resized in every case.
		if (pkPosition == 1) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cameraPreview.getLayoutParams();
			layoutParams.height = deviceHeight / 2;
			layoutParams.topMargin = topSpace;
			cameraPreview.setLayoutParams(layoutParams);
			LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) cameraPreview.getLayoutParams();
			cameraPreview.setLayoutParams(layoutParams2);
			pkBgView.setVisibility(View.VISIBLE);
		}
		// The cast requires the vice surface's parent to be a LinearLayout.
		LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) findViewById(R.id.RemoteGLSurfaceViewPK_vice).getLayoutParams();
		layoutParams2.height = deviceHeight / 2;
		layoutParams2.topMargin = topSpace;
		findViewById(R.id.RemoteGLSurfaceViewPK_vice).setLayoutParams(layoutParams2);
	}

	final void loadLiveInfo() {
		// Starts DelayedLoadTask with this activity and the value 1000.
		DelayedLoadTask delayedLoadTask = new DelayedLoadTask(CapStreamingPKActivity.this, 1000);
		delayedLoadTask.executeTask(new String[]{});
	}

	final void dismissLoading() {
		// Dismisses without clearing the reference, so a later call dismisses the same dialog
		// again.
		if (progressDialog != null) {
			progressDialog.dismiss();
        }
    }

	final void onLiveStartClick() {

		AppLogs.printLog(5, "CapStreamingActivity", "liveStart()");
		// Only role 1 with pendingStart set sends a call invite, with a loading dialog shown
		// meanwhile. The title falls back to "" when empty or "null", and the target uid to ""
		// when the "touid" extra is missing.
		if (role == 1 && !streaming) {
			if (!streaming && pendingStart) {
				progressDialog = new LoadingDialog(CapStreamingPKActivity.this);
                progressDialog.setCompactLayout();
				progressDialog.showWithAnimation();
				CallInviteTask callInviteTask = new CallInviteTask(CapStreamingPKActivity.this, CapStreamingPKActivity.this);
				callInviteTask.executeTask(new String[]{ApplicationBase.getUserLoginInfo().getUserid(),
						TextParseUtil.isNullOrLiteralNull(titleEdit.getText().toString()) ? "" : titleEdit.getText().toString(),
						TextParseUtil.isNullOrEmpty(getIntent().getStringExtra("touid")) ? "" : getIntent().getStringExtra("touid"),
						liveType
				});
			}
		} else if (role == 1 && streaming) {
			stopStreaming();
		}
		// Cleared on every path, so a deferred start from the share flow counts as handled.
		liveStartPending = false;
	}

	final void refreshUi() {
		runOnUiThread(new HideViewRunnable2(CapStreamingPKActivity.this));
	}

	final void updatePkUi() {
		runOnUiThread(new PkShowViewRunnable(CapStreamingPKActivity.this));
	}

	private void releaseStreaming() {
		// Capture, push and conference are stopped before destroy, because destroy ends the
		// manager those calls go through.
		AppLogs.printLog(5, "Orin", "pk--mRTCStreamingManager.destroy()--start");
		streamingManager.stopCapture();
		stopStreaming();
		stopConference();
		streamingManager.destroy();
		AppLogs.printLog(5, "Orin", "pk--mRTCStreamingManager.destroy()--end");
	}

	private ImageView closeButton;
	FrameLayout remoteWindowLayout;
	RTCVideoWindow videoWindow;
	public boolean isJumpToPkMic() {
		return jumpToPkMic;
	}

	public boolean isJumpToStreaming() {
		return jumpToStreaming;
	}

	public boolean isPkConnected() {
		return pkConnected;
	}

	private RTCUserEventListener userEventListener = new PkUserEventListener(CapStreamingPKActivity.this);
	private RTCConferenceStateChangedListener conferenceStateListener = new PkConferenceStateListener(CapStreamingPKActivity.this);

	private RTCRemoteWindowEventListener remoteWindowListener = new RemoteWindowListener(CapStreamingPKActivity.this);

	public void requestLiveStatus() {
		// Sends the fragment's room id and anchor id with an empty third parameter.
		LiveLeaveTask task = new LiveLeaveTask(CapStreamingPKActivity.this);
		task.executeTask(new String[]{((LiveRoomFragment) fragments[1]).getRoomId(), ((LiveRoomFragment) fragments[1]).getAnchorUserId(), ""});
	}

	/**
	 * Receives the what = 0 messages that startPublishing posts with a five-second delay.
	 */
	private Handler messageHandler = new PkMessageHandler(CapStreamingPKActivity.this);

	public void openPlayback() {
		// Does nothing for a service PK. openingPlayback records that the playback screen was
		// opened from here.
		if (!servicePk) {
			openingPlayback = true;
			Intent playbackIntent = AppHelper.newExtraIntent(CapStreamingPKActivity.this, PlaybackActivity.class, "videoPath", "");
			playbackIntent.putExtra("roomName", "");
			playbackIntent.putExtra("liveRoomId", ((LiveRoomFragment) fragments[1]).getRoomId());
			playbackIntent.putExtra("liveAnchorId", ((LiveRoomFragment) fragments[1]).getAnchorUserId());
			playbackIntent.putExtra("liveBgPic", "");
			playbackIntent.putExtra("extCapture", false);
			playbackIntent.putExtra("orientation", false);
			// The room's elapsed seconds are passed through, or 0 when there is no counter.
			playbackIntent.putExtra("second", (((LiveRoomFragment) fragments[1]).timeCounter != null ? ((LiveRoomFragment) fragments[1]).timeCounter.seconds : 0));
			playbackIntent.putExtra("fromPK", true);
            // The live type is forwarded only when it is "private".
            if (!TextParseUtil.isNullOrLiteralNull(CapStreamingPKActivity.liveType) && CapStreamingPKActivity.liveType.equals("private")) {
                playbackIntent.putExtra("live_type", CapStreamingPKActivity.liveType);
            }
			startActivity(playbackIntent);
			overridePendingTransition(R.anim.pk_alpha_in, R.anim.pk_alpha_out);
		}
	}

	private StreamStatusCallback statusCallback = new PkStreamStatusCallback(CapStreamingPKActivity.this);
	private BroadcastReceiver receiver = new PkBroadcastReceiver(CapStreamingPKActivity.this);

	public void kickMainUser() {
		if (streamingManager != null) {
			// The user is identified by the id of the main remote surface view.
			streamingManager.kickoutUser(R.id.RemoteGLSurfaceViewA);
		}
	}

	public void kickPkUser() {
		// Unlike kickMainUser there is no null check on the manager.
		streamingManager.kickoutUser(R.id.RemoteGLSurfaceViewPK_vice);
	}

	public void shareToWeibo() {
		com.sina.weibo.sdk.api.WeiboMultiMessage weiboMessage = new com.sina.weibo.sdk.api.WeiboMultiMessage();
		// Requires shareEntity to be set; onClick only calls this after checking it. An empty body
		// uses a fixed text, otherwise the body is followed directly by the share URL.
		weiboMessage.textObject = LiveShareActivity.createTextObject((TextParseUtil.isNullOrLiteralNull(shareEntity.getBody())) ? "[花心][花心]快快快~从未见过的即时语音社交APP-星语，点击传送门，感受不一样的超快感[阴险]>>" :
				shareEntity.getBody() + shareEntity.getUrl());
		weiboMessage.imageObject = LiveShareActivity.createImageObject(shareEntity.getImgurl());
		shareHandler.shareMessage(weiboMessage, false);
	}

	public void confirmEndConnection() {
		// The dialog's result is handled by PkExitCallback.
		CustomInputDialogFragment customInputDialogFragment = AppHelper.buildLiveMessage("温馨提示", "亲，你确定要结束连麦？", "取消", "确定");
		customInputDialogFragment.setCallback(new PkExitCallback(CapStreamingPKActivity.this));
		customInputDialogFragment.show(getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
	}

	public void scheduleCameraSwitch() {
		// Removing the pending run first means rapid requests within 100 ms produce a single
		// camera switch.
		cameraPreview.removeCallbacks(cameraSwitchTask);
		cameraPreview.postDelayed(cameraSwitchTask, 100);
	}

	final boolean startPublishing(String publishUrl) {
		AppLogs.printLog(5, "CapStreamingActivity", "liveStart()");
		// A null URL shows a failure toast; an invalid URL is logged. Both return false without
		// touching the manager.
		if (publishUrl == null) {
			removeGiftView();
			SingleToast.showToast("创建房间失败!");
			return false;
		}
		try {
			// The profile only exists for role 1, so this path assumes a role 1 session.
			streamingProfile.setPublishUrl(publishUrl);
		} catch (URISyntaxException e) {
			removeGiftView();
			AppLogs.printLog(5, "CapStreamingActivity", "无效的推流地址 !");
			return false;
		}
		streamingManager.setStreamingProfile(streamingProfile);
		// The failure text is still delivered through messageHandler five seconds later.
		if (!streamingManager.startStreaming()) {
			removeGiftView();
			String msg = ResourceUtil.getStringFromApp(R.string.failed_to_start_streaming);
			Message message = new Message();
			message.obj = msg;
			message.what = 0;
			messageHandler.sendMessageDelayed(message, 5000L);
			return false;
		}
		removeGiftView();
		String msg = getString(R.string.start_streaming);
		Message message = new Message();
		message.obj = msg;
		message.what = 0;
		messageHandler.sendMessageDelayed(message, 5000L);
		// streaming is set before the paused check, so a start completed in the background is
		// stopped at once but still reports true.
		streaming = true;
		updateButtonState();
		if (paused) {
			stopStreaming();
		}
		return true;
	}

	private StreamingStateChangedListener stateListener = new PKStreamStateListener(CapStreamingPKActivity.this);
	private StreamingSessionListener sessionListener = new SessionListener(CapStreamingPKActivity.this);
	public void setJumpToStreaming(boolean jumpToStreaming) {
		this.jumpToStreaming = jumpToStreaming;
		// The manager is released before CapStreamingActivity is opened with role 1, so the two
		// activities do not hold the camera at once; this activity is not finished here.
		if (jumpToStreaming && !blockJump) {
			releaseStreaming();
			Intent localIntent = new Intent(CapStreamingPKActivity.this, CapStreamingActivity.class);
			localIntent.putExtra("role", 1);
			localIntent.putExtra("isJumpToStreaming", this.jumpToStreaming);
            if (!TextParseUtil.isNullOrLiteralNull(CapStreamingPKActivity.liveType) && CapStreamingPKActivity.liveType.equals("private")) {
                localIntent.putExtra("live_type", CapStreamingPKActivity.liveType);
            }
			startActivity(localIntent);
			overridePendingTransition(R.anim.pk_alpha_in, R.anim.pk_alpha_out);
		}
	}

	public void setServicePk(boolean servicePk) {
		this.servicePk = servicePk;
	}

	public void leavePk() {
		// Nothing is sent without a room id. A normal PK sends LeavePkTask; a service PK only sets
		// the fragment's live status to 1.
		if (!TextParseUtil.isNullOrLiteralNull(((LiveRoomFragment) fragments[1]).getRoomId())) {
			if (!servicePk) {
				LeavePkTask leavePkTask = new LeavePkTask(this);
				leavePkTask.executeTask(new String[]{((LiveRoomFragment) fragments[1]).getRoomId()});
			} else {
				((LiveRoomFragment) fragments[1]).setLiveStatus(1);
			}
		}
	}

	private void showPrompt(final String message) {
		runOnUiThread(new LogPkStatueRunnable(CapStreamingPKActivity.this, message));
	}

	public void setJumpToPkMic(boolean jumpToPkMic) {
		this.jumpToPkMic = jumpToPkMic;
	}

	public void setBeautyFilter(String path) {
		if (useSoftBeauty && beautyEngine != null) {
			// An empty or "null" path stops processing instead of loading a model; without
			// software beauty this does nothing.
			if (TextParseUtil.isNotNullOrLiteralNull(path)) {
				beautyEngine.setModelPath(path);
			} else {
				beautyEngine.stopProcessing();
			}
		}
	}

	/**
	 * Rotates an NV21 frame by 90 degrees.
	 */
	final byte[] rotateNv21(byte[] data, int width, int height) {
		// Expects an NV21 frame of at least width * height * 3 / 2 bytes: a full Y plane followed
		// by interleaved chroma pairs at half height. A null input returns null.
		if (data == null) {
			return null;
		}
		int frameSize = width * height;
		int index = frameSize * 3 / 2;
		byte[] rotated = new byte[index];
		int pos = 0;
		// Each source column is read from the bottom row up and written as one output row, which
		// turns the image clockwise. With width 4 and height 2 the first output bytes are data[4]
		// then data[0].
		for (int x = 0; x < width; x++) {
			for (int y = height - 1; y >= 0; y--) {
				rotated[pos] = data[y * width + x];
				pos++;
			}
		}
		// The chroma plane is filled backwards from the last byte, taking each pair from columns x
		// - 1 and x, from the right edge leftwards, so each pair keeps its order in the output;
		// this assumes an even width.
		index--;
		for (int x = width - 1; x > 0; x -= 2) {
			for (int y = 0; y < height / 2; y++) {
				int offset = y * width + frameSize;
				rotated[index] = data[offset + x];
				index--;
				rotated[index] = data[x - 1 + offset];
				index--;
			}
		}
		return rotated;
	}

	static void showWatermark(CapStreamingPKActivity activity) {
		// Shows the room's username when room info exists and the name is not empty or "null",
		// else an empty label, then reveals the watermark.
		LiveRoomInfo info = ((LiveRoomFragment) activity.fragments[1]).getLiveRoomInfo();
		if (info != null) {
			activity.usernameView.setText(!TextParseUtil.isNullOrLiteralNull(((LiveRoomFragment) activity.fragments[1]).getLiveRoomInfo().getUsername())
					? ((LiveRoomFragment) activity.fragments[1]).getLiveRoomInfo().getUsername() : "");
		} else {
			activity.usernameView.setText("");
		}
		activity.watermarkLayout.setVisibility(View.VISIBLE);
	}

	public void onFocusChange(boolean hasFocus) {
	}

	private void applyConferenceOptions(RTCConferenceOptions conferenceOptions) {
		if (ApplicationBase.liveConfig != null) {
			// With server config, pk_position 1 uses the configured ratio and the server's
			// rtc_video level, other positions 16:9 at level 1, and bitrates are kbps times 1024.
			// Without config the bitrate factor is 1000, so 400 becomes 400000 instead of 409600.
			if (pkPosition == 1) {
				conferenceOptions.setVideoEncodingSizeRatio(CapStreamingActivity.encodingSizeRatio);
				conferenceOptions.setVideoEncodingSizeLevel(ApplicationBase.liveConfig.getRtc_video());
			} else {
				conferenceOptions.setVideoEncodingSizeRatio(RTCConferenceOptions.VIDEO_ENCODING_SIZE_RATIO.RATIO_16_9);
				conferenceOptions.setVideoEncodingSizeLevel(1);
			}
			conferenceOptions.setVideoBitrateRange(CapStreamingActivity.minBitrate * 1024, CapStreamingActivity.maxBitrate * 1024);
			conferenceOptions.setVideoEncodingFps(CapStreamingActivity.rtcFps);
		} else {
			conferenceOptions.setVideoEncodingSizeRatio(RTCConferenceOptions.VIDEO_ENCODING_SIZE_RATIO.RATIO_16_9);
			conferenceOptions.setVideoEncodingSizeLevel(1);
			conferenceOptions.setVideoBitrateRange(CapStreamingActivity.minBitrate * 1000, CapStreamingActivity.maxBitrate * 1000);
			conferenceOptions.setVideoEncodingFps(CapStreamingActivity.rtcFps);
		}
	}

	public void removeGiftView() {
		// Posts PkStartRunnable to the UI thread, so callers may run on any thread.
		runOnUiThread(new PkStartRunnable(CapStreamingPKActivity.this));
	}

	public void showToast(final String text) {
		// Posts the toast to the UI thread, so SDK callbacks can call this directly.
		runOnUiThread(new ShowToastRunnable(CapStreamingPKActivity.this, text));
	}

	static void updateBeautyLevel(CapStreamingPKActivity activity, BeautyLevel level) {
		if (activity.useSoftBeauty && activity.beautyEngine != null) {
			// A null level zeroes every setting; otherwise fractions are scaled by 100, e.g. a
			// beautify of "0.5" gives face level 50, and whitening is passed as a fraction.
			if (level != null) {
				activity.beautyEngine.setFaceLevel((int) (TextParseUtil.parseFloatQuiet(level.getBeautify()) * 100));
				activity.beautyEngine.setIntensity(TextParseUtil.parseFloatQuiet(level.getWhiten()));
				activity.beautyEngine.setWidthLimit((int) (TextParseUtil.parseFloatQuiet(level.getBigeye()) * 100));
				activity.beautyEngine.setHeightLimit((int) (TextParseUtil.parseFloatQuiet(level.getSmallface()) * 100));
			} else {
				activity.beautyEngine.setFaceLevel(0);
				activity.beautyEngine.setIntensity(0.0F);
				activity.beautyEngine.setWidthLimit(0);
				activity.beautyEngine.setHeightLimit(0);
			}
		}
	}

	private class CameraSwitchTask implements Runnable {
		public void run() {
			// Steps to the next camera index and wraps at the camera count, so with two cameras
			// the index alternates between 0 and 1; an index matching neither the back nor the
			// front ordinal selects the third camera.
			cameraFacingId = (cameraFacingId + 1) % CameraStreamingSetting.getNumberOfCameras();
			CameraStreamingSetting.CAMERA_FACING_ID facingId;
			if (cameraFacingId == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK.ordinal()) {
				facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
			} else if (cameraFacingId == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT.ordinal()) {
				facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
			} else {
				facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
			}
			streamingManager.switchCamera(facingId);
			// With software beauty the prettifier is rebuilt for the new camera, keeping the old
			// camera info, and the mirror flag is flipped so the next frame is redrawn the other
			// way round.
			if (useSoftBeauty && beautyEngine != null) {
				beautyEngine.startProcessing();
				CameraInfo ci = beautyEngine.getCameraInfo();
				beautyEngine = new SkinPrettifier(getApplicationContext());
				applyBeautyLevel();
				if (ci != null) {
					beautyEngine.setCameraInfo(ci);
				}
				mirrorFlipped = !mirrorFlipped;
				needsRefresh = true;
			}
		}
	}

	@Override
	public void onResult(int taskId, Map<String, Object> params) {
		// Replies are dispatched by task id: 103 fills the pre-live screen, 101 handles room
		// creation, 102 applies room state and 1000 passes beauty config on.
		if (103 == taskId) {
			dismissLoading();
			String resultStr = (String) params.get("resultStr");
			// An empty or "null" reply leaves the start button disabled.
			if (TextParseUtil.isNotNullOrLiteralNull(resultStr)) {
				JSONObject jsonObject = DensityUtil.parseJson(resultStr, false);
				if (null == jsonObject) {
					return;
				}
				String errno = jsonObject.optString("errno");
				String errcon = jsonObject.optString("content");
				if ("0".equals(errno)) {
					JSONObject dataObj = jsonObject.optJSONObject("data");
					if (dataObj != null) {
						if (dataObj.has("address")) {
							addressText.setText(dataObj.optString("address"));
						}
						// Any "isverifyed" value other than "1" marks the user as unverified.
						if (dataObj.has("isverifyed")) {
							if ("1".equals(dataObj.optString("isverifyed"))) {
								isVerified = true;
							} else {
								isVerified = false;
							}
						}
						if (dataObj.has("gifid")) {
							((LiveRoomFragment) fragments[1]).setCurrentRoomId(dataObj.optString("gifid"));
						}
						if (dataObj.has("msgprice")) {
							((LiveRoomFragment) fragments[1]).setRoomType((dataObj.optString("msgprice")));
						}
						// Saved for the next creation; this instance keeps the pk_position it read
						// in onCreate.
						if (dataObj.has("pk_position")) {
							try {
								AppUtils.saveIntPreference("pk_position", dataObj.getInt("pk_position"));
							} catch (JSONException e) {
							}
						}
						// The car fields are copied into the global user info; missing keys stay
						// unset.
						if (dataObj.optJSONObject("mycar") != null) {
							JSONObject jsonObject1 = dataObj.optJSONObject("mycar");
							LiveCar liveCar = new LiveCar();
							if (jsonObject1.has("gifttype")) {
								liveCar.setGifttype(jsonObject1.optString("gifttype"));
							}
							if (jsonObject1.has("id")) {
								liveCar.setId(jsonObject1.optString("id"));
							}
							if (jsonObject1.has("carname")) {
								liveCar.setCarname(jsonObject1.optString("carname"));
							}
							ApplicationBase.getUserInfo().setCar(liveCar);
						}
						JSONObject shareJsonObject = dataObj.optJSONObject("live_share_main");
						// Only a reply with share config enables the start button, labelled for a
						// private or a regular live by liveType.
						if (shareJsonObject != null) {
                            if (!TextParseUtil.isNullOrLiteralNull(CapStreamingPKActivity.liveType) && CapStreamingPKActivity.liveType.equals("private")) {
                                liveStartButton.setText("开始私播");
                            } else {
                                liveStartButton.setText("开始直播");
                            }
							liveStartButton.setEnabled(true);
							AppUtils.saveStringPreference("live_share_main", shareJsonObject.toString());
							Gson gson = new Gson();
							shareEntity = gson.fromJson(shareJsonObject.toString(), ShareEntity.class);
							if (shareEntity != null){
								shareEntity.setAppid(AppUtils.getStringPreference("wx_share_key", ""));
								if (ApplicationBase.getUserInfo() != null && TextParseUtil.isNotNullOrLiteralNull(ApplicationBase.getUserInfo().getNickname())) {
									// Placeholders are filled in the title and URL: {anchor_name}
									// takes the nickname, {from_userid} and {anchor_userid} take
									// the user id or "" without user info, and {roomid} is
									// removed. A URL with "u={from_userid}" becomes "u=42" for
									// user 42.
									shareEntity.setTitle(shareEntity.getTitle().replace("{anchor_name}", ApplicationBase.getUserInfo().getNickname()));
								}
								shareEntity.setUrl(shareEntity.getUrl().replace("{from_userid}", ApplicationBase.getUserInfo() == null ? "" : ApplicationBase.getUserInfo().getUserid()));
								shareEntity.setUrl(shareEntity.getUrl().replace("{anchor_userid}", ApplicationBase.getUserInfo() == null ? "" : ApplicationBase.getUserInfo().getUserid()));
								shareEntity.setUrl(shareEntity.getUrl().replace("{roomid}", ""));
							}
						}
						JSONObject shareUserJsonObject = dataObj.optJSONObject("live_share_user");
						if (shareUserJsonObject != null) {
							AppUtils.saveStringPreference("live_share_user", shareUserJsonObject.toString());
						}
						String menu = dataObj.optString("menu");
						if (TextParseUtil.isNotNullOrLiteralNull(menu)) {
							AppUtils.saveStringPreference("live_menu_user", menu);
						}
					}
				} else {
					// A non-zero errno shows the server's content text.
					SingleToast.showToast(errcon);
				}
			}
		} else if (101 == taskId) {
			String resultStr = (String) params.get("resultStr");
			if (TextParseUtil.isNotNullOrLiteralNull(resultStr)) {
				JSONObject jsonObject = DensityUtil.parseJson(resultStr, false);
				// Every failure path in this branch dismisses the loading dialog shown by
				// onLiveStartClick.
				if (null == jsonObject) {
					dismissLoading();
					return;
				}
				String errno = jsonObject.optString("errno");
				if ("0".equals(errno)) {
					roomEntity = new ServerResponseParser().parseLiveRoom(resultStr);
					if (roomEntity == null) {
						dismissLoading();
						return;
					}
					if (TextParseUtil.isNotNullOrLiteralNull(roomEntity.msgroomid)) {
						roomEntity.msgroomid = DeviceUtils.decryptParam(roomEntity.msgroomid);
					}
					// The fragment gets the room id as received, and only afterwards is the
					// entity's own field passed through DeviceUtils.decryptParam.
					if (TextParseUtil.isNotNullOrLiteralNull(roomEntity.roomid)) {
						((LiveRoomFragment) fragments[1]).setRoomId(roomEntity.roomid);
						roomEntity.roomid = DeviceUtils.decryptParam(roomEntity.roomid);
					}
					ArrayList<LiveMenu> liveMenus = roomEntity.liver_menu;
					if (liveMenus != null) {
						((LiveRoomFragment) fragments[1]).setMenus(liveMenus);
					}
					// With a usable push address, PkEventRunnable runs on AsyncTask's shared
					// serial executor; otherwise loading is dismissed.
					pushAddress = DeviceUtils.decryptParam((String) roomEntity.pushaddr);
					if (!TextParseUtil.isNullOrLiteralNull(pushAddress)) {
						AsyncTask.execute(new PkEventRunnable(CapStreamingPKActivity.this));
                    } else {
						dismissLoading();
					}
				} else {
					dismissLoading();
					String errcon = jsonObject.optString("content");
					SingleToast.showToast(errcon);
				}
			} else {
				dismissLoading();
			}
		} else if (102 == taskId) {
			String resultStr = (String) params.get("resultStr");
			ServerResponseParser parser = new ServerResponseParser();
			// A null room info means entry failed: a toast is shown, the jump flags are reset and
			// the activity finishes.
			LiveRoomInfo roomInfo = parser.parseLiveRoomInfo(resultStr);
			if (roomInfo != null) {
				if (!TextParseUtil.isNullOrLiteralNull(roomInfo.getUserid())) {
					((LiveRoomFragment) fragments[1]).setCurrentLiveUser(roomInfo.getUserid());
				}
				if (!TextParseUtil.isNullOrLiteralNull(roomInfo.getRoomid())) {
					((LiveRoomFragment) fragments[1]).setRoomId(roomInfo.getRoomid());
				}
				// "disconnected" opens the ended screen and finishes; "connected" needs a play URL
				// before the fragment is updated and the pager shown. Any other status changes no
				// view.
				if ("disconnected".equals(roomInfo.getStatus())) {
					Intent intent = new Intent(this, LiveEndedActivity.class);
					intent.putExtra("roomid", ((LiveRoomFragment) fragments[1]).getRoomId());
					intent.putExtra("userId", ((LiveRoomFragment) fragments[1]).getAnchorUserId());
                    intent.putExtra("live_type", CapStreamingPKActivity.liveType);
					startActivity(intent);
					jumpToPkMic = false;
					jumpToStreaming = false;
					finish();
				} else if ("connected".equals(roomInfo.getStatus())) {
					if (TextParseUtil.isNullOrLiteralNull(roomInfo.getPlayurl())) {
						SingleToast.showToast("进入房间失败");
						jumpToPkMic = false;
						jumpToStreaming = false;
						finish();
						return;
					}
					((LiveRoomFragment) fragments[1]).setRoomInfo(roomInfo);
					((LiveRoomFragment) fragments[1]).setLiveStatus2(role);
					livingPager.setVisibility(View.VISIBLE);
				}
				// Runs for every status, including after finish() above, because finish does not
				// return. A non-empty follow value other than "0" updates or adds the friend
				// record, stamped with the local time in yyyy-MM-dd HH:mm:ss form.
				if (TextParseUtil.isNotNullOrLiteralNull(roomInfo.getIsfollow()) && !"0".equals(roomInfo.getIsfollow())) {
					String userId = roomInfo.getUserid();
					String isfollow = roomInfo.getIsfollow();
					String operationtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

					FriendDao f = AppHelper.loadUserInfo(ApplicationBase.instance, "userid");
					if (f.isFriend(userId)) {
						f.updateFriendDates(userId, isfollow, operationtime);
					} else {
						f.addFriendTo(userId, isfollow, operationtime);
					}
				}
			} else {
				SingleToast.showToast("进入房间失败");
				jumpToPkMic = false;
				jumpToStreaming = false;
				finish();
			}
		} else if (taskId == 1000) {
			String resultStr = (String) params.get("resultStr");
			// The beauty config reply is handed over with the second argument true.
			new UrlSchemeHandler().handleBeautyConfig(resultStr, true);
		}
	}
}
