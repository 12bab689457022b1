/*
 * Runs the camera screen for a live stream and its link-up conference, in one of two roles taken
 * from the intent. Role 1 publishes its own stream; role 2, the default, only captures for the
 * room's conference. onCreate reads the intent extras and then calls initStreaming. That method
 * sets up the camera, the conference and publish options, a broadcast receiver and the two pager
 * fragments, and it starts the first server request. Server replies arrive in onResult under
 * request codes 103, 101, 102 and 1000. They fill fragments[1], a LiveRoomFragment, with the room
 * id, anchor and room info, and they set the push address. Flags such as streaming, inConference,
 * connected and wasPaused are shared by the lifecycle callbacks, the start and stop helpers and
 * the dialogs; onPause and onResume stop and restart capture around them.
 */
package com.obdario.live.streaming.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.MediaRecorder;
import android.media.projection.MediaProjectionManager;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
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
import com.obdario.live.fragment.LiveListFragment;
import com.obdario.live.Fragment.LiveBeautyFragment;
import com.obdario.live.activity.LiveEndedActivity;
import com.obdario.live.activity.LiveShareActivity;
import com.obdario.live.entity.LiveCar;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.streaming.entity.BeautyLevel;
import com.obdario.live.streaming.entity.LiveRoomEntity;
import com.obdario.live.view.CustomInputDialogFragment;
import com.obdario.live.view.CustomViewPager;
import com.obdario.live.view.LiveLoadingFrameLayout;
import com.obdario.live.adapter2.LiveTabsAdapter;
import com.obdario.beauty.SkinPrettifier;
import com.obdario.net.request.CallInviteTask;
import com.obdario.net.request.DelayedLoadTask;
import com.obdario.net.request.LeavePkTask;
import com.obdario.net.request.LiveLeaveTask;
import com.obdario.net.request.LiveRequestTask;
import com.obdario.live.room.LiveBaseFragment;
import com.obdario.live.room.LiveRoomFragment;
import com.obdario.more.entity.ShareEntity;
import com.obdario.net.callback.ResultCallback;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.share.ShareUtil;
import app.dimen.DensityUtil;
import app.helper.AppHelper;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceOptions;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceStateChangedListener;
import com.qiniu.pili.droid.rtcstreaming.RTCMediaStreamingManager;
import com.qiniu.pili.droid.rtcstreaming.RTCRemoteWindowEventListener;
import com.qiniu.pili.droid.rtcstreaming.RTCSurfaceView;
import com.qiniu.pili.droid.rtcstreaming.RTCVideoWindow;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting.CAMERA_FACING_ID;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingPreviewCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.SurfaceTextureCallback;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.tencent.tauth.Tencent;

import java.net.URISyntaxException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.prettifyengine.entity.CameraInfo;

/**
 * 七牛推流直播及连麦页面
 */
public class CapStreamingActivity extends BaseShareActivity implements
        ResultCallback, View.OnClickListener, AndroidFragmentApplication.Callbacks {

    /**
     * Static, so every instance shares it and it outlives the activity. initStreaming replaces it
     * with the server config width when that is non-zero, and it sets both the publish encoding
     * size and the mix-overlay position.
     */
    public static int videoWidth = 544;

    public static int videoHeight = 960;

    public static int fps = 15;

    /**
     * Publish video bitrate in units that initStreaming multiplies by 1024 to get bits per second;
     * the default 1024 becomes 1048576.
     */
    public static int videoBitrate = 1024;

    /**
     * Lower and upper conference bitrate bounds, each multiplied by 1024 in setVideoBitrateRange;
     * 300 and 800 become 307200 and 819200.
     */
    public static int minBitrate = 300;

    public static int maxBitrate = 800;

    public static int rtcFps = 15;

    public static RTCConferenceOptions.VIDEO_ENCODING_SIZE_RATIO encodingSizeRatio = RTCConferenceOptions.VIDEO_ENCODING_SIZE_RATIO.RATIO_4_3;

    /**
     * Set in onPause and cleared at the end of onResume. startPublishing reads it to stop a stream
     * that came up while the screen was paused, and onResume reads it to publish again.
     */
    boolean                       wasPaused                          = false;

    /**
     * startLiveOrShare shows its loading dialog only while this is true and then sets it back to
     * true, so clearing it hides exactly one dialog.
     */
    public boolean                showLoading                        = true;

    GLSurfaceView                 previewView;

    FrameLayout                   remoteWindowFrame;

    FrameLayout                   beautyContainer;

    private RTCSurfaceView        remoteSurfaceView;

    RTCMediaStreamingManager      streamingManager;

    private RTCVideoWindow          remoteVideoWindow;

    CameraStreamingSetting           cameraSetting;

    private StreamingProfile         streamingProfile;

    boolean                          capturing                  = false;

    /**
     * True only between a successful startStreaming in startPublishing and stopStreamingSafely.
     * startLiveOrShare reads it to choose between starting and stopping.
     */
    boolean                          streaming                  = false;

    /**
     * Cleared by stopConferenceSafely, which does nothing while this is already false.
     */
    boolean                          inConference               = false;

    /**
     * startLiveOrShare starts the room request for role 1 only while this is true.
     */
    boolean                          canConnect                 = false;

    private LinearLayout             beautyButton;

    CustomViewPager                  livingViewPager;

    /**
     * Index 0 holds a LiveBaseFragment and index 1 a LiveRoomFragment. Much of this class casts
     * fragments[1] to LiveRoomFragment to read or store the room id, the anchor id and the room
     * info.
     */
    Fragment[]                       fragments                  = new Fragment[2];

    LiveRoomEntity                   roomEntity;

    private ImageView                closeButton;

    private TextView                 addressView;

    private CheckBox                 momentsCheck;

    private CheckBox                 qqCheck;

    private CheckBox                 qqZoneCheck;

    private CheckBox                 weiboCheck;

    private CheckBox                 wechatCheck;

    private LinearLayout             shareLayout;

    private Button                   startButton;

    /**
     * The share target picked at start: 0 none, 1 QQ, 2 Qzone, 3 WeChat friend, 4 Weibo, 5 WeChat
     * moments. onActivityResult forwards to the Tencent SDK only for 1 and 2, and startLiveOrShare
     * resets it to 0.
     */
    int                         shareChannel               = 0;

    /**
     * Push address that onResult 101 decrypts from the room entity; an empty value ends the start
     * attempt there.
     */
    String                      pushUrl;

    /**
     * Ordinal of the current CAMERA_FACING_ID. It starts at the front camera and CameraSwitchTask
     * cycles it.
     */
    private int                 cameraFacingId;
    String                      liveRoomId;

    EditText                    titleEditText;

    RelativeLayout              beforeStartContent;

    private LiveTabsAdapter pagerAdapter;

    TextView usernameView;

    LinearLayout                waterMarkLayout;

    private ImageView           waterMarkClose;

    View                        maskView;

    LiveLoadingFrameLayout      loadingView;

    private LoadingDialog       progressDialog;

    /**
     * Set by startPkActivity before it releases the stream, so onDestroy neither releases it again
     * nor sends the leave request.
     */
    public boolean              startingPk;

    private ShareEntity         shareEntity;

    /**
     * Starts true and is replaced by the isverifyed flag of a 103 reply. The start button refuses
     * to go live while it is false.
     */
    private boolean             isVerified                        = true;

    private ImageView           closeImageView;

    /**
     * While true, a tap on the close icon does not open the end-connect dialog. onDestroy and the
     * failure paths of onResult 102 clear it.
     */
    boolean                     jumpToPk                          = false;

    boolean                     pkInProgress                      = false;

    boolean                     requestingPk                      = false;

    boolean                     jumpToStreaming                   = false;

    boolean                     servicePk                         = false;

    /**
     * Set to true each time beautyFilter is rebuilt in onResume or after a camera switch.
     */
    boolean                     needsRefresh                      = true;

    /**
     * Flipped only when a camera switch happens with the beauty filter active.
     */
    boolean                     frontCamera                       = true;

    int                         pauseCount;

    /**
     * Chooses between the SkinPrettifier pipeline and the camera setting's built-in face beauty.
     * onCreate sets it before initStreaming, which reads it.
     */
    boolean beautyEnabled = false;

    /**
     * 美颜回调
     */
    public ActionCallback beautyCallback = new BeautyListener(this);

    private StreamingStateChangedListener streamingStateListener = new CapStreamingStateListener(this);

    private StreamingSessionListener sessionListener = new CapStreamingSessionListener(this);

    /**
     * Runs on the main looper. scheduleStateRefresh posts what=1 to it.
     */
    Handler                            mHandler               = new CapStreamingHandler(this,Looper.getMainLooper());

    private RTCConferenceStateChangedListener conferenceListener = new CapRtcConferenceStateListener(this);

    private RTCRemoteWindowEventListener remoteWindowListener = new RemoteWindowListener2(this);

    /**
     * startPublishing sends what=0 messages to it, with the toast text in obj.
     */
    private Handler toastHandler = new ConferenceHandler(this);

    private StreamStatusCallback statusCallback = new StreamStatusListener(this);


    /**
     * One shared instance, so switchCamera can remove a pending post of it before posting it
     * again.
     */
    private CameraSwitchTask      myCameraSwitcher = new CameraSwitchTask();

    /**
     * Moves to the next camera index modulo the camera count, so with two cameras the index
     * alternates between 0 and 1. The index is then mapped to the back, front or third facing
     * constant. With the beauty filter on, the old filter's CameraInfo is kept, a new
     * SkinPrettifier gets the current settings and that CameraInfo, and frontCamera and
     * needsRefresh are updated.
     */
    private class CameraSwitchTask implements Runnable {
        @Override
        public void run() {
            cameraFacingId = (cameraFacingId + 1) % CameraStreamingSetting.getNumberOfCameras();
            CAMERA_FACING_ID facingId;
            if (cameraFacingId == CAMERA_FACING_ID.CAMERA_FACING_BACK.ordinal()) {
                facingId = CAMERA_FACING_ID.CAMERA_FACING_BACK;
            } else if (cameraFacingId == CAMERA_FACING_ID.CAMERA_FACING_FRONT.ordinal()) {
                facingId = CAMERA_FACING_ID.CAMERA_FACING_FRONT;
            } else {
                facingId = CAMERA_FACING_ID.CAMERA_FACING_3RD;
            }

            streamingManager.switchCamera(facingId);
            if (beautyEnabled && beautyFilter != null){
                beautyFilter.startProcessing();
                CameraInfo cameraInfo = beautyFilter.getCameraInfo();
                beautyFilter = new SkinPrettifier(getApplicationContext());
                applyBeautySettings();
                if (cameraInfo != null){
                    beautyFilter.setCameraInfo(cameraInfo);
                }
                frontCamera = !frontCamera;
                needsRefresh = true;
            }
        }
    }

    /**
     * Only created while beautyEnabled. onResume and CameraSwitchTask replace it, and onDestroy
     * sets it to null.
     */
    SkinPrettifier beautyFilter;

    private SurfaceTextureCallback surfaceTextureCallback = new SurfaceTextureListener(this);

    private StreamingPreviewCallback previewCallback = new PreviewFrameCallback(this);

    byte[] previewBuffer;
    byte[] rotatedBuffer;


    /**
     * Read by the touch hit test, by onBackPressed and by the close-icon handler. onResult 102
     * starts the conference for role 2 only while this is false.
     */
    boolean              connected;

    public boolean isConnected() {
        return connected;
    }

    String               roomToken;
    /**
     * Registered in initStreaming, then unregistered and set to null in onDestroy. onResult 102
     * also casts it to ActionReceiver for the conference callback.
     */
    private BroadcastReceiver stateReceiver                      = new ActionReceiver(this);
    /**
     * 1 publishes a stream as the anchor; 2, the value used when the extra is missing, only
     * captures for the conference.
     */
    int                       role;
    /**
     * Result of the most recent ACTION_UP hit test on the close icon, exposed through
     * isShowEndicClick.
     */
    private boolean           touchInsideView                    = false;

    /**
     * Window position and size of the close icon, measured on the first ACTION_UP while the cached
     * size is still zero or less, and reused after that.
     */
    private int  viewX;
    private int  viewY;
    private int  viewWidth;
    private int  viewHeight;

    /**
     * "media_projection" is the value of Context.MEDIA_PROJECTION_SERVICE. The intent is only
     * started on API 21 and above. A negative request code means Android delivers no
     * onActivityResult for this launch.
     */
    void requestScreenCapture() {
        MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService("media_projection");
        if (Build.VERSION.SDK_INT >= 21) {
            startActivityForResult(projectionManager.createScreenCaptureIntent(), -1);
        }
    }

    /**
     * Only ACTION_UP does any work. It checks whether the raw touch point falls inside the close
     * icon's cached bounds, and while a link is connected and no PK jump is pending it opens the
     * end-connect dialog. The event always goes on to super, so the icon's own click handler runs
     * as well.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_OUTSIDE:
                break;
            case MotionEvent.ACTION_UP:
                if (viewHeight<=0||viewWidth<=0){
                    int[] location = new int[2];
                    closeImageView.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
                    viewX = location[0];
                    viewY = location[1];
                    AppLogs.printLog(5, "Dev", "view--->x坐标:"+ location[0] + "view--->y坐标:" + location[1]);
                    viewWidth = DeviceUtils.getMeasuredViewWidth(closeImageView);
                    viewHeight = DeviceUtils.getMeasuredViewHeight(closeImageView);
                }
                    // The bounds are exclusive on every edge. With viewX 600 and viewWidth 80,
                    // rawX must be above 600 and below 680.
                    touchInsideView = (ev.getRawY() > viewY
                            && ev.getRawY() < (viewY + viewHeight)
                            && ev.getRawX() > viewX
                            && ev.getRawX() < (viewX + viewWidth)) ? true : false;
                    if (touchInsideView && connected && !jumpToPk) {
                        AppLogs.printLog(5, "Dev", "------------dispatchTouchEvent----------------");
                        showEndConnectDialog();
                    }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isShowEndicClick(){
        return touchInsideView;
    }

    public static String liveType      = ""; // 直播的类型，这个进行显示标识用的处理.

    /**
     * Only the QQ and Qzone channels pass the result to the Tencent SDK, each with its own
     * listener. The superclass gets every result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (shareChannel == 1) {
            Tencent.onActivityResultData(requestCode,resultCode,data,ShareUtil.qqListener);
        } else if (shareChannel == 2) {
            Tencent.onActivityResultData(requestCode,resultCode,data,ShareUtil.qzoneListener);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back first closes overlays and stops there: an open reward notice, or any panel while
     * LiveRoomFragment.audienceCount is above zero. Exceptions from that check are ignored so back
     * still works. After that, the anchor gets the end-live dialog, a connected role 2 user gets
     * the end-link dialog, and anyone else gets the default back.
     */
    @Override
    public void onBackPressed() {
        try {
            if (livingViewPager != null && livingViewPager.getVisibility() == View.VISIBLE) {
                if(fragments != null && fragments[1] != null && ((LiveRoomFragment)fragments[1]).isRewardNoticeShowing()){
                    Intent intent = new Intent(ActionConstants.CLOSE_NOTICE_ACTION);
                    intent.putExtra("index",13);
                    ApplicationBase.instance.sendBroadcast(intent);
                    return;
                }
                if (LiveRoomFragment.audienceCount > 0) {
                    Intent intent = new Intent(ActionConstants.LIVE_CLOSE_PANEL_ACTION);
                    ApplicationBase.instance.sendBroadcast(intent);

                    return;
                }
            }
        } catch (Exception e) {
        }
        // Posts HideViewRunnable to the UI thread, which is also what updateUiOnMain posts.
        removeGiftView();
        // The anchor check compares the anchor id held in LiveRoomFragment with the logged-in
        // user.
        if (TextParseUtil.isNotNullOrLiteralNull(((LiveRoomFragment)fragments[1]).getAnchorUserId()) && ApplicationBase.getUserLoginInfo() != null && AppHelper.isCurrentUserOfGlobal(((LiveRoomFragment)fragments[1]).getAnchorUserId())) {
            showEndLiveDialog();
        } else if (role == 2 && connected) {
            showEndConnectDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Removes the remote user shown in RemoteGLSurfaceViewA from the conference.
            case R.id.iv_close:
                AppLogs.printLog(5,"Dev", "ib_close");
                kickOutUser();
                break;
            // Finishes at once; the stream cleanup then happens in onDestroy.
            case R.id.iv_live_close:
                finish();
                break;
            // Chooses the same dialog or exit as onBackPressed, but finishes instead of calling
            // the default back.
            case R.id.iv_water_mark_close:
                if (TextParseUtil.isNotNullOrLiteralNull(((LiveRoomFragment)fragments[1]).getAnchorUserId()) && ApplicationBase.getUserLoginInfo() != null && AppHelper.isCurrentUserOfGlobal(((LiveRoomFragment)fragments[1]).getAnchorUserId())) {
                    showEndLiveDialog();
                } else if (role == 2 && connected) {
                    showEndConnectDialog();
                } else {
                    finish();
                }
                break;
            // When unverified, shows the verification dialog and stops. Otherwise the first
            // checked share box opens its share screen and records shareChannel, and only when no
            // box is checked does startLiveOrShare run here. A share branch with a null
            // shareEntity still records the channel but opens nothing.
            case R.id.btn__live_start: {
                if (!isVerified) {
                    CustomInputDialogFragment dialog = AppHelper.buildLiveMessage("温馨提示", "需通过实名认证才可成为主播，且有机会进入热门列表哦！", "取消", "认证成为主播");
                    dialog.setCallback(new RealAuthCallback(this));
                    dialog.show(getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
                    return;
                }
                if (qqCheck.isChecked()) {
                    if (shareEntity != null) {
                        ShareUtil.shareToQq(CapStreamingActivity.this, shareEntity.getUrl(), shareEntity.getImgurl(), shareEntity.getTitle(), shareEntity.getBody());
                    }
                    shareChannel = 1;
                } else if (qqZoneCheck.isChecked()) {
                    if (shareEntity != null) {
                        ShareUtil.shareToQzone2(CapStreamingActivity.this, shareEntity.getUrl(), shareEntity.getImgurl(), shareEntity.getTitle(), shareEntity.getBody());
                    }
                    shareChannel = 2;
                } else if (wechatCheck.isChecked()) {
                    if (shareEntity != null) {
                        ShareUtil.shareLinkToWxFriend(CapStreamingActivity.this,shareEntity.getImgurl(),shareEntity.getUrl(),
                                TextParseUtil.isNullOrLiteralNull(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(),
                                TextParseUtil.isNullOrLiteralNull(shareEntity.getBody()) ? "最真实、最即时的语音社区APP-畅语，我都被它惊呆了！" : shareEntity.getBody(),
                                TextParseUtil.isNullOrLiteralNull(shareEntity.getAppid()) ? AppConstants.wxAppId : shareEntity.getAppid());
                    }
                    shareChannel = 3;
                } else if (weiboCheck.isChecked()) {
                    if (shareEntity != null) {
                        shareToWeibo();
                    }
                    shareChannel = 4;
                } else if (momentsCheck.isChecked()) {
                    if (shareEntity != null) {
                        // Title and body are each passed twice. Empty values fall back to the
                        // default title and an empty body.
                        ShareUtil.shareLinkToWxAuto(CapStreamingActivity.this, shareEntity.getImgurl(), shareEntity.getUrl(),
                                TextParseUtil.isNullOrLiteralNull(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(),
                                TextParseUtil.isNullOrLiteralNull(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(),
                                TextParseUtil.isNullOrLiteralNull(shareEntity.getBody()) ? "" : shareEntity.getBody(),
                                TextParseUtil.isNullOrLiteralNull(shareEntity.getBody()) ? "" : shareEntity.getBody(),
                                TextParseUtil.isNullOrLiteralNull(shareEntity.getAppid()) ? AppConstants.wxAppId : shareEntity.getAppid());
                    }
                    shareChannel = 5;
                } else {
                    startLiveOrShare();
                }
                break;
            }
            // Each share box clears the other four but keeps its own toggled state, so at most one
            // stays checked and all can be unchecked.
            case R.id.rb_pyq:// 微信朋友圈控制
                weiboCheck.setChecked(false);
                qqCheck.setChecked(false);
                wechatCheck.setChecked(false);
                qqZoneCheck.setChecked(false);
                break;
            case R.id.rb_qq:// QQ控制
                weiboCheck.setChecked(false);
                qqZoneCheck.setChecked(false);
                wechatCheck.setChecked(false);
                momentsCheck.setChecked(false);
                break;
            case R.id.rb_qqzone:
                weiboCheck.setChecked(false);
                qqCheck.setChecked(false);
                wechatCheck.setChecked(false);
                momentsCheck.setChecked(false);
                break;
            case R.id.rb_weibo:
                qqZoneCheck.setChecked(false);
                qqCheck.setChecked(false);
                wechatCheck.setChecked(false);
                momentsCheck.setChecked(false);
                break;
            case R.id.rb_wechat:
                qqZoneCheck.setChecked(false);
                qqCheck.setChecked(false);
                weiboCheck.setChecked(false);
                momentsCheck.setChecked(false);
                break;
            // Hides the title field and adds the beauty panel with beautyCallback into the beauty
            // container, which is then made visible.
            case  R.id.btn_live_set_beauty:// 美颜。
                titleEditText.setVisibility(View.GONE);// 隐藏标题输入框
                DensityUtil.addFragment(getSupportFragmentManager(),null,R.id.fl_live_beautyconfig_container,beautyCallback);// 添加美颜fragment
                beautyContainer.setVisibility(View.VISIBLE);
                break;
            case  R.id.et_live_title:
                titleEditText.setHint("");
                break;
            default:
                break;
        }
    }

    /**
     * startingPk must be set before the release so onDestroy skips a second release and the leave
     * request. The PK screen always opens as role 1, and a missing touid extra is passed on as "".
     */
    public void startPkActivity(String token, String roomId, boolean pk) {
        startingPk = true;
        stopAndReleaseStreaming();
        Intent intent = new Intent(this, CapStreamingPKActivity.class);
        intent.putExtra("role", 1);
        intent.putExtra("isJumpToPkMic", true);
        intent.putExtra("roomtoken", token);
        intent.putExtra("live_type", liveType);
        intent.putExtra("touid", TextParseUtil.isNullOrEmpty(getIntent().getStringExtra("touid")) ? "" : getIntent().getStringExtra("touid"));
        intent.putExtra("liveRoomId", roomId);
        intent.putExtra("servicePk", pk);
        startActivity(intent);
        overridePendingTransition(R.anim.pk_alpha_in, R.anim.pk_alpha_out);
    }

    public void onFocusStateChanged(boolean focused) {

    }

    /**
     * Reads the extras before initStreaming because it branches on role, jumpToStreaming and
     * beautyEnabled. The window stays on for the whole session.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_camera_streaming);
        jumpToPk = getIntent().getBooleanExtra("isJumpToPkMic", false);
        jumpToStreaming = getIntent().getBooleanExtra("isJumpToStreaming", false);
        // A missing role extra makes this screen a role 2 linked viewer.
        role = getIntent().getIntExtra("role", 2);
        servicePk = getIntent().getBooleanExtra("servicePk", false);
        roomToken = getIntent().getStringExtra("roomtoken");

        // The external beauty filter is used only with beauty mode "2" and this exact package
        // name. Any other case uses the camera's built-in beauty.
        if (LiveListFragment.beautyConfig != null
                && TextParseUtil.isNotNullOrLiteralNull(LiveListFragment.beautyConfig.getBeautifymode())
                && "2".equals(LiveListFragment.beautyConfig.getBeautifymode())
                && "com.obdario".equals(getPackageName())){
            beautyEnabled = true;
        }
        initStreaming();

    }

    /**
     * Unless a PK screen took over, the stream is stopped and released and requestRoomJoin sends
     * the room request. The beauty callbacks are detached from the manager before the filter is
     * dropped. The static liveType is reset so the next instance starts empty.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!startingPk) {
            stopAndReleaseStreaming();
            requestRoomJoin();
        }
        if (beautyEnabled && beautyFilter != null){
            beautyFilter.stopProcessing();
            streamingManager.setSurfaceTextureCallback(null);
            streamingManager.setStreamingPreviewCallback(null);
            beautyFilter.resetState();
            beautyFilter= null;
        }
        if (stateReceiver != null) {
            unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
        // Runs on every path, including after stopAndReleaseStreaming has already called destroy.
        streamingManager.destroy();
        ApplicationBase.netReady = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (role == 1 && jumpToStreaming) {
        } else {
            if (role == 1 && jumpToPk) {

            }
        }
        jumpToStreaming = false;
        jumpToPk = false;
        liveType = "";
    }

    /**
     * Back is consumed here and always routed through onBackPressed, so its overlay and dialog
     * checks apply to the key as well.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reloads the room data and locks the start button until the 103 reply enables it again.
     * setIntent is not called, so getIntent() still returns the first intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        new LiveRequestTask(this).execute(new String[0]);
        startButton.setText("正在加载...");
        startButton.setEnabled(false);
    }

    /**
     * Only capture stops here; a running publish is left alone. The counter and wasPaused record
     * that the pause happened.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pauseCount++;
        wasPaused = true;
        capturing = false;
        streamingManager.stopCapture();
        if (beautyEnabled && beautyFilter != null){
            beautyFilter.startProcessing();
        }
    }

    /**
     * With beauty on, a new SkinPrettifier is built and given the previous filter's CameraInfo.
     * When returning from a pause with the live pager showing, streaming is forced to false so
     * startLiveOrShare takes its start branch and publishes again.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (beautyEnabled){
            CameraInfo cameraInfo = null;
            if (beautyFilter != null){
                cameraInfo = beautyFilter.getCameraInfo();
            }
            beautyFilter = new SkinPrettifier(getApplicationContext());
            applyBeautySettings();
            if (cameraInfo != null){
                beautyFilter.setCameraInfo(cameraInfo);
            }
            needsRefresh = true;
        }
        ApplicationBase.netReady = true;
        streamingManager.startCapture();

        if (wasPaused && livingViewPager.getVisibility() == View.VISIBLE) {
            streaming = false;
            startLiveOrShare();
        }
        wasPaused = false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        onFocusStateChanged(hasFocus);
    }

    @Override
    public void exit() {


    }

    // 重置预览并在500ms后发送状态检查消息
    void scheduleStateRefresh() {
        resetPreviewState();
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(1), 500L);
    }

    final void requestUserInfo() {
        new DelayedLoadTask(this, 1000).execute(new String[0]);
    }

    /**
     * Dismisses but keeps the reference, so the same dialog can be dismissed again.
     */
    final void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void kickOutUser() {
        if (streamingManager != null)
            streamingManager.kickoutUser(R.id.RemoteGLSurfaceViewA);
    }

    /**
     * Only role 1 acts; other roles just reset shareChannel. When idle and canConnect is true, it
     * shows the loading dialog and sends CallInviteTask with the user id, the title or "", and the
     * touid and live_type extras. When already streaming it stops the stream instead.
     */
    final void startLiveOrShare() {

        if (role == 1) {

            if (!streaming) {
                if ((!streaming) && canConnect) {
                    progressDialog = new LoadingDialog(this);
                    progressDialog.setCompactLayout();
                    if (showLoading) {
                        progressDialog.showWithAnimation();
                    }

                    showLoading = true;
                    // Assumes getUserLoginInfo() is not null at this point.
                    new CallInviteTask(this, this).execute(new String[] {
                            ApplicationBase.getUserLoginInfo().getUserid(),
                            TextParseUtil.isNullOrLiteralNull(titleEditText.getText().toString()) ? "" : titleEditText.getText().toString(),
                            this.getIntent().getStringExtra("touid"),
                            this.getIntent().getStringExtra("live_type")
                    });
                }
            } else {
                stopStreamingSafely();
            }
        }
        shareChannel = 0;
    }

    final void updateUiOnMain() {
        runOnUiThread(new HideViewRunnable(this));
    }

    /**
     * Always returns true. Any exception from stopConference is ignored, so the flag is still
     * cleared and the UI refreshed even when the SDK call fails.
     */
    final boolean stopConferenceSafely() {
        if (!inConference) {
            return true;
        }
        try {
            if (streamingManager != null) {
                streamingManager.stopConference();
            }
        } catch (Exception e) {
            // pass
        }
        inConference = false;
        updateStreamingUi();
        return true;
    }

    final void resetPreviewState() {
        runOnUiThread(new ShowViewRunnable(this));
    }

    /**
     * destroy comes last because the stop calls before it need a live manager. Capture stops
     * first, then the publish and then the conference.
     */
    public void stopAndReleaseStreaming() {
        AppLogs.printLog(5, "Dev", "mRTCStreamingManager.destroy()--start");
        streamingManager.stopCapture();
        stopStreamingSafely();
        stopConferenceSafely();
        streamingManager.destroy();
        AppLogs.printLog(5, "Dev", "mRTCStreamingManager.destroy()--end");
    }

    /**
     * Returns true when nothing was streaming, and false after it actually stopped a stream.
     */
    private boolean stopStreamingSafely() {
        if (!streaming) {
            return true;
        }
        streamingManager.stopStreaming();
        streaming = false;
        updateStreamingUi();
        return false;
    }

    private void updateStreamingUi() {
        runOnUiThread(new RefreshUiRunnable(this));
    }

    /**
     * ResumeCallback handles the buttons of this dialog.
     */
    public void showEndConnectDialog() {
        CustomInputDialogFragment dialog = AppHelper.buildLiveMessage("温馨提示", "亲，你确定要结束连麦？", "取消", "确定");
        dialog.setCallback(new ResumeCallback(this));
        dialog.show(getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");

    }

    /**
     * Removing the pending task before posting it again debounces the switch: two taps within 100
     * ms give one switch.
     */
    public void switchCamera() {
        previewView.removeCallbacks(myCameraSwitcher);
        previewView.postDelayed(myCameraSwitcher, 100L);
    }

    /**
     * The pager opens on index 1, the LiveRoomFragment, and stays hidden until a 102 reply reports
     * the room connected. A private live type hides the title and the share row.
     */
    public void initViews() {
        remoteSurfaceView = (RTCSurfaceView) findViewById(R.id.RemoteGLSurfaceViewPK_vice);
        remoteSurfaceView.setVisibility(View.GONE);
        usernameView = (TextView) findViewById(R.id.tv_live_username);
        waterMarkLayout = (LinearLayout) findViewById(R.id.ll_water_mark);
        waterMarkLayout.setVisibility(View.GONE);
        waterMarkClose = (ImageView) findViewById(R.id.iv_water_mark_close);
        waterMarkClose.setOnClickListener(this);
        TextView timeView = (TextView) findViewById(R.id.tv_live_time);
        shareLayout = (LinearLayout) findViewById(R.id.rg_share);
        startButton = (Button) findViewById(R.id.btn__live_start);
        startButton.setOnClickListener(this);
        maskView = findViewById(R.id.view_mask);
        titleEditText = (EditText) findViewById(R.id.et_live_title);
        titleEditText.setOnClickListener(this);
        beforeStartContent = (RelativeLayout) findViewById(R.id.rel_live_before_start_content);
        livingViewPager = (CustomViewPager) findViewById(R.id.vp_live_living_content);
        livingViewPager.addOnPageChangeListener(new PageChangeListener2(this));
        livingViewPager.setVisibility(View.GONE);
        fragments[0] = new LiveBaseFragment();
        fragments[1] = new LiveRoomFragment();
        pagerAdapter = new LiveTabsAdapter(getSupportFragmentManager(), fragments);
        livingViewPager.setAdapter(pagerAdapter);
        livingViewPager.setCurrentItem(1);
        closeButton = (ImageView) findViewById(R.id.iv_live_close);
        closeButton.setOnClickListener(this);
        addressView = (TextView) findViewById(R.id.tv_live_address);
        momentsCheck = (CheckBox) findViewById(R.id.rb_pyq);
        momentsCheck.setOnClickListener(this);
        qqCheck = (CheckBox) findViewById(R.id.rb_qq);
        qqCheck.setOnClickListener(this);
        qqZoneCheck = (CheckBox) findViewById(R.id.rb_qqzone);
        qqZoneCheck.setOnClickListener(this);
        weiboCheck = (CheckBox) findViewById(R.id.rb_weibo);
        weiboCheck.setOnClickListener(this);
        wechatCheck = (CheckBox) findViewById(R.id.rb_wechat);
        wechatCheck.setOnClickListener(this);
        loadingView = (LiveLoadingFrameLayout) findViewById(R.id.liveLoadingView);

        liveType = this.getIntent().getStringExtra("live_type"); // 直播分类
        if (!TextParseUtil.isNullOrLiteralNull(liveType) && liveType.equals("private")) {
            titleEditText.setVisibility(View.GONE);
            shareLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sends LiveLeaveTask with the room id, the anchor id and an empty third argument.
     */
    public void requestLiveState() {
        new LiveLeaveTask(this).execute(((LiveRoomFragment)fragments[1]).getRoomId(),((LiveRoomFragment)fragments[1]).getAnchorUserId(),"");
    }

    /**
     * This needs a non-null shareEntity. The URL is appended to the body, or to the default text
     * when the body is empty.
     */
    public void shareToWeibo() {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage(); // 初始化微博的分享消息
        TextObject textObject = LiveShareActivity
                .createTextObject((TextParseUtil.isNullOrLiteralNull(shareEntity.getBody()) ? "[花心][花心]快快快~从未见过的即时语音社交APP-畅语，点击传送门，感受不一样的超快感[阴险]>>" : shareEntity.getBody())
                        + shareEntity.getUrl());
        weiboMessage.textObject = textObject;
        ImageObject imageObject = LiveShareActivity.createImageObject(shareEntity.getImgurl());
        weiboMessage.imageObject = imageObject;
        shareHandler.shareMessage(weiboMessage, false);
    }

    public void setPkInProgress(boolean pkInProgress) {
        this.pkInProgress = pkInProgress;
    }

    public void setJumpToPk(boolean jumpToPk) {
        this.jumpToPk = jumpToPk;
    }

    public void setRequestingPk(boolean requestingPk) {
        this.requestingPk = requestingPk;
    }

    private void showEndLiveDialog() {
        CustomInputDialogFragment dialog = AppHelper.buildLiveMessage("温馨提示", "亲，你确定要结束直播？", "取消", "确定");
        dialog.setCallback(new EndLiveCallback(this));
        dialog.show(getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    /**
     * Runs only when a room id is set. Outside a service PK it sends LeavePkTask for that room; in
     * a service PK it only sets the fragment's live status to 1.
     */
    public void requestRoomJoin() {
        if (!TextParseUtil.isNullOrLiteralNull(((LiveRoomFragment)fragments[1]).getRoomId())) {
            if (!servicePk) {
                new LeavePkTask(this).execute(((LiveRoomFragment)fragments[1]).getRoomId());

            } else {
                ((LiveRoomFragment)fragments[1]).setLiveStatus(1);
            }

        }
    }

    /**
     * initViews must run before the fragments are used below. Both mirror options are off for the
     * front camera, which the capture starts on.
     */
    public void initStreaming() {

        previewView = (GLSurfaceView) findViewById(R.id.cameraPreview_surfaceView);
        remoteWindowFrame = (FrameLayout) findViewById(R.id.RemoteWindowA);
        beautyButton = (LinearLayout) findViewById(R.id.btn_live_set_beauty);
        if (beautyEnabled) {
            beautyButton.setOnClickListener(this);
        } else {
            beautyButton.setVisibility(View.GONE);
        }
        beautyContainer = (FrameLayout) findViewById(R.id.fl_live_beautyconfig_container);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initViews();
        if (jumpToStreaming) {
            beforeStartContent.setVisibility(View.GONE);
        }
        
        cameraFacingId = CAMERA_FACING_ID.CAMERA_FACING_FRONT.ordinal();

        cameraSetting = new CameraStreamingSetting();
        cameraSetting.setFrontCameraPreviewMirror(false);
        cameraSetting.setFrontCameraMirror(false);
        cameraSetting.setCameraFacingId(CAMERA_FACING_ID.CAMERA_FACING_FRONT).setContinuousFocusModeEnabled(true)
        .setRecordingHint(false).setResetTouchFocusDelayInMs(3000)
        .setFocusMode("continuous-picture")
        .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM)
        .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9);

        // The external filter and the built-in beauty exclude each other: with beautyEnabled the
        // built-in beauty and the video filter are turned off.
        if (beautyEnabled){
            cameraSetting.setBuiltInFaceBeautyEnabled(false)
                    .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE);
        }else{
            cameraSetting.setBuiltInFaceBeautyEnabled(true)
                    .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);
        }
        if (LiveListFragment.beautyConfig != null && !TextParseUtil.isNullOrLiteralNull(LiveListFragment.beautyConfig.getBeautifymode())) {
            if ("1".equals(LiveListFragment.beautyConfig.getBeautifymode())) {
                // Mode "1" takes the three values from the config; a value that isn't a number
                // gives 0. Other modes and a missing config use 0.7, 0.8 and 0.6.
                float beautify = TextParseUtil.parseFloatQuiet(LiveListFragment.beautyConfig.getBeautify());
                float whiten = TextParseUtil.parseFloatQuiet(LiveListFragment.beautyConfig.getWhiten());
                float redden = TextParseUtil.parseFloatQuiet(LiveListFragment.beautyConfig.getRedden());
                cameraSetting.setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(beautify, whiten, redden));
            } else {
                cameraSetting.setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(0.7f, 0.8f, 0.6f));
            }
        } else {
            cameraSetting.setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(0.7f, 0.8f, 0.6f));
        }

        // Default size of the linked user's window in the mixed picture, replaced by non-zero
        // config values.
        int localViewWidth = 118;
        int localViewHeight = 141;
        // liveConfig进行赋值操作。
        if (ApplicationBase.liveConfig != null) {
            videoWidth   = ApplicationBase.liveConfig.getVideosize_w() == 0 ? videoWidth : ApplicationBase.liveConfig.getVideosize_w();
            videoHeight  = ApplicationBase.liveConfig.getVideosize_h() == 0 ? videoHeight : ApplicationBase.liveConfig.getVideosize_h();
            minBitrate   = TextParseUtil.isNullOrLiteralNull(ApplicationBase.liveConfig.getRtc_bitrate_min()) ? minBitrate : Integer.parseInt(ApplicationBase.liveConfig.getRtc_bitrate_min());
            maxBitrate   = TextParseUtil.isNullOrLiteralNull(ApplicationBase.liveConfig.getRtc_bitrate_max()) ? maxBitrate : Integer.parseInt(ApplicationBase.liveConfig.getRtc_bitrate_max());
            localViewWidth  = ApplicationBase.liveConfig.getMicwindow_width() == 0 ? localViewWidth : ApplicationBase.liveConfig.getMicwindow_width();
            localViewHeight = ApplicationBase.liveConfig.getMicwindow_height() == 0 ? localViewHeight : ApplicationBase.liveConfig.getMicwindow_height();

            fps          = TextParseUtil.isNullOrLiteralNull(ApplicationBase.liveConfig.getFps()) ? fps : Integer.parseInt(ApplicationBase.liveConfig.getFps());
            rtcFps       = TextParseUtil.isNullOrLiteralNull(ApplicationBase.liveConfig.getRtc_fps()) ? rtcFps : Integer.parseInt(ApplicationBase.liveConfig.getRtc_fps());
            videoBitrate = TextParseUtil.isNullOrLiteralNull(ApplicationBase.liveConfig.getBitrate()) ? videoBitrate : Integer.parseInt(ApplicationBase.liveConfig.getBitrate());
        }

        // The manager draws the local preview into previewView and encodes YUV input with the
        // hardware video and audio codecs.
        streamingManager = new RTCMediaStreamingManager(getApplicationContext(), previewView, 
                AVCodecType.HW_VIDEO_YUV_AS_INPUT_WITH_HW_AUDIO_CODEC);

        streamingManager.setConferenceStateListener(conferenceListener);
        streamingManager.setRemoteWindowEventListener(remoteWindowListener);
        // set debug mode
        streamingManager.setDebugLoggingEnabled(false);
        RTCConferenceOptions options = new RTCConferenceOptions();
        // 视频编码选项配置
        options.setVideoEncodingSizeRatio(RTCConferenceOptions.VIDEO_ENCODING_SIZE_RATIO.RATIO_4_3); // 16:9,4:3,自定义
        options.setVideoEncodingSizeLevel(0);
        options.setVideoBitrateRange(minBitrate * 1024, maxBitrate * 1024);
        options.setVideoEncodingFps(rtcFps);
        streamingManager.setConferenceOptions(options);

        remoteVideoWindow = new RTCVideoWindow(findViewById(R.id.RemoteWindowA),
                (RTCSurfaceView) findViewById(R.id.RemoteGLSurfaceViewA));

        // With the defaults 544x960 and 118x141 the rectangle starts at x 544-118-5=421 and y
        // 960-141-80=739. That puts the linked user in the lower right corner, 5 pixels from the
        // right edge and 80 from the bottom.
        remoteVideoWindow.setAbsoluteMixOverlayRect(videoWidth-localViewWidth-5, videoHeight-localViewHeight-80,localViewWidth, localViewHeight);
        streamingManager.addRemoteWindow(remoteVideoWindow);

        // Only the anchor gets the status, state and session listeners and a publish profile. It
        // uses adaptive bitrate with quality priority and 44100 Hz audio at 96*1024=98304 bps.
        // Video runs at fps and videoBitrate*1024, so 1024 gives 1048576 bps. The microphone uses
        // the voice-communication source and the encoding is portrait.
        if (role == 1) {
            streamingManager.setStreamStatusCallback(statusCallback);
            streamingManager.setStreamingStateListener(streamingStateListener);
            streamingManager.setStreamingSessionListener(sessionListener);
            streamingProfile = new StreamingProfile();
            streamingProfile.setAdaptiveBitrateEnable(true).setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY);
            streamingProfile.setPreferredVideoEncodingSize(videoWidth,videoHeight);
            StreamingProfile.AudioProfile audioProfile = new StreamingProfile.AudioProfile(44100, 96 * 1024);
            StreamingProfile.VideoProfile videoProfile = new StreamingProfile.VideoProfile(fps, videoBitrate * 1024, 48);
            StreamingProfile.AVProfile avProfile = new StreamingProfile.AVProfile(videoProfile, audioProfile);
            streamingProfile.setAVProfile(avProfile);
            MicrophoneStreamingSetting mMicrophoneStreamingSetting = new MicrophoneStreamingSetting();
            mMicrophoneStreamingSetting.setAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION);
            streamingProfile.setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.PORT);

            streamingManager.prepare(cameraSetting, mMicrophoneStreamingSetting, null, streamingProfile);
        } else {
            // a linked viewer (role 2) only captures for the conference, as on the PK screen
            streamingManager.prepare(cameraSetting, null);
        }

        // Frames go through the SkinPrettifier via the texture and preview callbacks, with the
        // texture turned by 90 degrees.
        if (beautyEnabled){
            beautyFilter = new SkinPrettifier(getApplicationContext());
            applyBeautySettings();
            streamingManager.setSurfaceTextureCallback(surfaceTextureCallback);
            streamingManager.setStreamingPreviewCallback(previewCallback);
            streamingManager.setTextureRotation(90);
        }

        // The start button stays disabled with the loading label until a 103 reply with
        // live_share_main enables it.
        startButton.setText("正在加载...");
        startButton.setEnabled(false);

        // These actions reach stateReceiver until onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionConstants.LIVE_VIEWPAGER_SCROLL_ACTION);
        filter.addAction(ActionConstants.START_LIVE_ACTION);
        filter.addAction(ActionConstants.LIVE_SHOW_WATERMARK_ACTION);
        filter.addAction(ActionConstants.LIVE_HIDE_WATERMARK_ACTION);
        filter.addAction(ActionConstants.LIVE_SWITCH_CAMERA_ACTION);
        filter.addAction(ActionConstants.LIVE_CONFERENCE_ACTION);
        filter.addAction(ActionConstants.LIVE_SET_MIRROR_ACTION);
        filter.addAction(ActionConstants.LIVE_CLOSE_MIC_ACTION);
        filter.addAction(ActionConstants.ANCHOR_GOTO_PK_ACTION);
        filter.addAction(ActionConstants.LIVE_BEAUTY_KEY_UPDATE_ACTION);
        filter.addAction(ActionConstants.CLOSE_BEAUTY_CONFIG_FRAGMENT_ACTION);

        registerReceiver(stateReceiver, filter);
        
        closeImageView = (ImageView) findViewById(R.id.iv_close);
        closeImageView.setOnClickListener(this);

        // The room id goes to both the fragment and liveRoomId; the latter is the conference room
        // later used by role 2.
        String roomId = this.getIntent().getStringExtra("liveRoomId");
        ((LiveRoomFragment)fragments[1]).setRoomId(roomId);
        this.liveRoomId = roomId;
        // A linked viewer skips the pre-start screen, takes its anchor and room token from the
        // intent and runs ReloadRunnable after 2 seconds. Both roles then send LiveRequestTask.
        if (role == 2) {
            beforeStartContent.setVisibility(View.GONE);
            ((LiveRoomFragment)fragments[1]).setCurrentLiveUser(getIntent().getStringExtra("liveAnchorId"));
            roomToken = getIntent().getStringExtra("roomtoken");
            startButton.postDelayed(new ReloadRunnable(this), 2000L);
        }
        new LiveRequestTask(this).execute(new String[0]);
        
    }

    public void setRoomToken(String token) {
        roomToken = token;
    }

    public void showToast(String str) {
        this.runOnUiThread(new ToastRunnable(this, str));
    }

    public void removeGiftView() {
        runOnUiThread(new HideViewRunnable(this));
    }

    // 美颜参数设置
    private void applyBeautySettings() {
        if (beautyFilter != null) {
            float whiteness = 0;
            int aa = 0;
            // 高级和简单设置
            int sss = AppUtils.getIntPreference("seted_level", 0);
            BeautyLevel beautyLevel = LiveBeautyFragment.getBeautyLevel(LiveBeautyFragment.getCurrentBeautyLevel());
            int level;
            int bbb;
            if (sss == 1) {
                whiteness = AppUtils.getIntPreference("meibai", 0) / 100f;
                aa = AppUtils.getIntPreference("dayan", 0);
                bbb = AppUtils.getIntPreference("shoulian", 0);
                level = (int) (TextParseUtil.parseFloatQuiet(LiveListFragment.beautyConfig.getBeautify()) * 100);
            } else if (beautyLevel != null) {
                whiteness = TextParseUtil.parseFloatQuiet(beautyLevel.getWhiten());
                aa = (int) (TextParseUtil.parseFloatQuiet(beautyLevel.getBigeye()) * 100);
                bbb = (int) (TextParseUtil.parseFloatQuiet(beautyLevel.getSmallface()) * 100);
                level = (int) (TextParseUtil.parseFloatQuiet(beautyLevel.getBeautify()) * 100);
            } else {
                bbb = 0;
                level = 0;
            }

            if (beautyLevel != null){
                beautyFilter.setSmoothness(TextParseUtil.parseFloatQuiet(beautyLevel.getPink()));
                beautyFilter.setWhiteness(TextParseUtil.parseFloatQuiet(beautyLevel.getRedden()));
            }
            beautyFilter.setFaceLevel(level);
            beautyFilter.setSkinParams(SkinPrettifier.smoothness, whiteness, SkinPrettifier.whiteness);
            beautyFilter.setWidthLimit(aa);
            beautyFilter.setHeightLimit(bbb);
        }
    }

    /**
     * A non-empty path loads that model into the filter. An empty or literal-null path stops
     * processing instead.
     */
    public void applyBeautyMode(String modePath) {
        if (beautyEnabled && beautyFilter != null) {
            if (TextParseUtil.isNotNullOrLiteralNull(modePath)){
                beautyFilter.setModelPath(modePath);
            }else{
                beautyFilter.stopProcessing();
            }
        }
    }

    /**
     * A null level sets all four values to 0. Otherwise the fractions are scaled by 100, so a
     * beautify of "0.5" becomes face level 50, and whiten is passed through setIntensity unscaled.
     */
    void updateBeautyLevel(BeautyLevel beautyLevel) {
        if (beautyEnabled && beautyFilter != null) {
            if (beautyLevel != null) {
                beautyFilter.setFaceLevel((int) (TextParseUtil.parseFloatQuiet(beautyLevel.getBeautify()) * 100));
                beautyFilter.setIntensity(TextParseUtil.parseFloatQuiet(beautyLevel.getWhiten()));
                beautyFilter.setWidthLimit((int) (TextParseUtil.parseFloatQuiet(beautyLevel.getBigeye()) * 100));
                beautyFilter.setHeightLimit((int) (TextParseUtil.parseFloatQuiet(beautyLevel.getSmallface()) * 100));
            } else {
                beautyFilter.setFaceLevel(0);
                beautyFilter.setIntensity(0f);
                beautyFilter.setWidthLimit(0);
                beautyFilter.setHeightLimit(0);
            }
        }
    }

    /**
     * Logs only whether the address is null, never the address itself. A null or malformed address
     * returns false, and both outcomes of startStreaming toast through toastHandler 200 ms later.
     * If the screen was paused while this ran, the new stream is stopped at once but the method
     * still returns true.
     */
    final boolean startPublishing(String pushAddr) {
        AppHelper.logInfoText("publishAddr===", pushAddr == null ? "null" : "***", 5, "Dev_");
        if (pushAddr == null) {
            removeGiftView();
            SingleToast.showToast("创建房间失败!");
            return false;
        }
        try {
            streamingProfile.setPublishUrl(pushAddr);
        } catch (URISyntaxException e2) {
            removeGiftView();
            AppLogs.printLog(5,"CapStreamingActivity", "无效的推流地址 !");
            return false;
        }
        streamingManager.setStreamingProfile(streamingProfile);

        if (!streamingManager.startStreaming()) {
            removeGiftView();
            String toastMessage = ResourceUtil.getStringFromApp(R.string.failed_to_start_streaming);
            Message message = new Message();
            message.obj = toastMessage;
            message.what = 0;
            toastHandler.sendMessageDelayed(message, 200);
            return false;
        } else {
            removeGiftView();
            String toastMessage = getString(R.string.start_streaming);
            Message message = new Message();
            message.obj = toastMessage;
            message.what = 0;
            toastHandler.sendMessageDelayed(message, 200);
        }

        streaming = true;
        updateStreamingUi();

        if (wasPaused) {
            stopStreamingSafely();
        }

        return true;
    }

    final void showToastMessage(String message) {
        runOnUiThread(new LogStatueRunnable(this, message));
    }

    /**
     * 103 carries user and share data, 101 the created room with its push address, 102 the room
     * state and 1000 a beauty config.
     */
    @Override
    public void onResult(int requestCode, Map<String, Object> result) {
        if (103 == requestCode) {
            // The loading dialog is dismissed before parsing, so it also closes on an empty or
            // failed reply.
            dismissDialog();
            String resultStr = (String) result.get("resultStr");
            if (TextParseUtil.isNotNullOrLiteralNull(resultStr)) {
                JSONObject json = DensityUtil.parseJsonObject(resultStr, false);
                if (json != null) {
                    if ("0".equals(json.optString("errno"))) {
                        JSONObject data = json.optJSONObject("data");
                        if (data != null) {
                            if (data.has("address")) {
                                addressView.setText(data.optString("address"));
                            }
                            // isverifyed "1" marks the user verified and any other value clears
                            // it; a reply without the key leaves the earlier value.
                            if (data.has("isverifyed")) {
                                if ("1".equals(data.optString("isverifyed"))) {
                                    isVerified = true;
                                } else {
                                    isVerified = false;
                                }
                            }
                            if (data.has("gifid")) {
                                ((LiveRoomFragment)fragments[1]).setCurrentRoomId(data.optString("gifid"));
                            }
                            if (data.has("follow_time")) {
                                AppUtils.saveIntPreference("sticker_follow_time", data.optInt("follow_time"));
                            }
                            if (data.has("msgprice")) {
                                ((LiveRoomFragment)fragments[1]).setRoomType(data.optString("msgprice"));
                            }
                            // getInt throws on a value that is not an int, and the catch then
                            // leaves the saved preference unchanged.
                            if (data.has("pk_position")) {
                            	try {
                            		AppUtils.saveIntPreference("pk_position", data.getInt("pk_position"));
								} catch (JSONException e) {
								}
                            }
                            if (data.has("mycar")) {
                                JSONObject mycar = data.optJSONObject("mycar");
                                LiveCar car = new LiveCar();
                                if (mycar.has("gifttype")) {
                                    car.setGifttype(mycar.optString("gifttype"));
                                }
                                if (mycar.has("id")) {
                                    car.setId(mycar.optString("id"));
                                }
                                if (mycar.has("carname")) {
                                    car.setCarname(mycar.optString("carname"));
                                }
                                ApplicationBase.getUserInfo().setCar(car);
                            }
                            // Only a reply with live_share_main enables the start button, with the
                            // private or public label chosen by liveType. The raw JSON is saved
                            // and parsed into shareEntity. The appid comes from the saved WeChat
                            // key, and the placeholders are filled in: with user 42,
                            // "r={roomid}&u={from_userid}" becomes "r=&u=42".
                            JSONObject share = data.optJSONObject("live_share_main");
                            if (share != null) {
                                if (!TextParseUtil.isNullOrLiteralNull(liveType) && liveType.equals("private")) {
                                    startButton.setText("开始私播");
                                } else {
                                    startButton.setText("开始直播");
                                }
                                startButton.setEnabled(true);
                                AppUtils.saveStringPreference("live_share_main", share.toString());
                                shareEntity = new Gson().fromJson(share.toString(), ShareEntity.class);
                                if (shareEntity != null) {
                                    shareEntity.setAppid(AppUtils.getStringPreference("wx_share_key", ""));
                                    if (ApplicationBase.getUserInfo() != null && TextParseUtil.isNotNullOrLiteralNull(ApplicationBase.getUserInfo().getNickname())){
                                        shareEntity.setTitle(shareEntity.getTitle().replace("{anchor_name}", ApplicationBase.getUserInfo().getNickname()));
                                    }
                                    shareEntity.setUrl(shareEntity.getUrl().replace("{from_userid}", null == ApplicationBase.getUserInfo() ? "":ApplicationBase.getUserInfo().getUserid()));
                                    shareEntity.setUrl(shareEntity.getUrl().replace("{anchor_userid}", null == ApplicationBase.getUserInfo() ? "":ApplicationBase.getUserInfo().getUserid()));
                                    shareEntity.setUrl(shareEntity.getUrl().replace("{roomid}", ""));
                                }
                            }
                            JSONObject shareuser = data.optJSONObject("live_share_user");
                            if (shareuser != null) {
                                AppUtils.saveStringPreference("live_share_user", shareuser.toString());
                            }
                            
                            String menu = data.optString("menu");// menu
                            if (TextParseUtil.isNotNullOrLiteralNull(menu)) {
                                AppUtils.saveStringPreference("live_menu_user", menu);
                            }
                        }
                    } else {
                        SingleToast.showToast(json.optString("content"));
                    }
                }
            }
        } else if (101 == requestCode) {// 主持人创建房间
            String resultStr = (String) result.get("resultStr");
            if (TextParseUtil.isNotNullOrLiteralNull(resultStr)) {
                JSONObject json = DensityUtil.parseJsonObject(resultStr, false);
                if (json == null) {
                    dismissDialog();
                    return;
                }
                if ("0".equals(json.optString("errno"))) {
                    roomEntity = new ServerResponseParser().parseLiveRoom(resultStr);
                    if (roomEntity == null) {
                        dismissDialog();
                        return;
                    }
                    // The fragment gets the room id before decryption; only roomEntity.roomid
                    // holds the decrypted value afterwards.
                    if (TextParseUtil.isNotNullOrLiteralNull(roomEntity.msgroomid)) {
                        roomEntity.msgroomid = DeviceUtils.decryptParam(roomEntity.msgroomid);
                    }
                    if (TextParseUtil.isNotNullOrLiteralNull(roomEntity.roomid)) {
                        ((LiveRoomFragment)fragments[1]).setRoomId(roomEntity.roomid);
                        roomEntity.roomid = DeviceUtils.decryptParam(roomEntity.roomid);
                    }

                    if (roomEntity.liver_menu != null) {
                        ((LiveRoomFragment)fragments[1]).setMenus(roomEntity.liver_menu);
                    }
                    // An empty address only dismisses the dialog. Otherwise UpdateRunnable runs on
                    // AsyncTask's serial background executor.
                    pushUrl = DeviceUtils.decryptParam((String) roomEntity.pushaddr);

                    if (TextParseUtil.isNullOrLiteralNull(pushUrl)) {
                        dismissDialog();
                    } else {
                        AsyncTask.execute(new UpdateRunnable(this));
                    }


                    // The private-live message is broadcast whether or not a push address came
                    // back, as "" when the reply has no data object.
                    JSONObject dataObj = json.optJSONObject("data");
                    String content = dataObj == null ? "" : dataObj.optString("private_live_msg");
                    Intent intent = new Intent("private_live_send_message");
                    intent.putExtra("private_live_msg",content);
                    ApplicationBase.instance.sendBroadcast(intent);

                } else {
                    dismissDialog();
                    SingleToast.showToast(json.optString("content"));
                }
            } else {
                dismissDialog();
            }
        } else if (102 == requestCode) {
            String resultStr = (String) result.get("resultStr");
            // Any non-null info updates the fragment's anchor and room id first. "disconnected"
            // opens the ended screen and finishes. finish() does not end this method, so the
            // follow block below still runs in that case.
            LiveRoomInfo info = new ServerResponseParser().parseLiveRoomInfo(resultStr);
            if (info != null) {
                if (!TextParseUtil.isNullOrLiteralNull(info.getUserid())) {
                    ((LiveRoomFragment)fragments[1]).setCurrentLiveUser(info.getUserid());
                }
                if (!TextParseUtil.isNullOrLiteralNull(info.getRoomid())) {
                    ((LiveRoomFragment)fragments[1]).setRoomId(info.getRoomid());
                }
                if ("disconnected".equals(info.getStatus())) {
                    Intent intent = new Intent(this, LiveEndedActivity.class);
                    intent.putExtra("live_type", liveType);

                    intent.putExtra("roomid", ((LiveRoomFragment)fragments[1]).getRoomId());
                    intent.putExtra("userId",  ((LiveRoomFragment)fragments[1]).getAnchorUserId());
                    this.startActivity(intent);
                    jumpToPk = false;
                    jumpToStreaming = false;
                    this.finish();
                } else if ("connected".equals(info.getStatus())) {
                    // 进入房间时,有些房间的地址为"",导致播放Rtmp播放失败而关闭房间，此处作为健壮性判断
                    if (TextParseUtil.isNullOrLiteralNull(info.getPlayurl())) {
                        // finish() does not return, so return here to skip the room info below.
                        SingleToast.showToast("进入房间失败");
                        jumpToPk = false;
                        jumpToStreaming = false;
                        this.finish();
                        return;
                    }
                    ((LiveRoomFragment)fragments[1]).setRoomInfo(info);
                    ((LiveRoomFragment)fragments[1]).setLiveStatus2(role);
                    livingViewPager.setVisibility(View.VISIBLE);
                    // the viewer the anchor linked (role 2) joins the room's conference with the token of the push
                    if (role == 2 && !connected) {
                        streamingManager.startConference(ApplicationBase.getUserLoginInfo().getUserid(), liveRoomId, roomToken,
                                new ConferenceCallback2((ActionReceiver) stateReceiver));
                    }
                }

                // 请求是否关注成功,把当前观众主播数据保存到sticker
                if (TextParseUtil.isNotNullOrLiteralNull(info.getIsfollow()) && !"0".equals(info.getIsfollow())) {
                    String userid = info.getUserid();
                    String stickertime = info.getIsfollow();
                    DateFormat dataformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date calendar = new Date();
                    String sticktime = dataformat.format(calendar);
                    FriendDao fds = AppHelper.loadUserInfo(ApplicationBase.instance, "userid");
                    if (fds.isFriend(userid)) {
                        fds.updateFriendDates(userid, stickertime, sticktime);
                    } else {
                        fds.addFriendTo(userid, stickertime, sticktime);
                    }
                }

            } else {
                // A reply that cannot be parsed ends the screen, and the jump flags are cleared.
                SingleToast.showToast("进入房间失败");
                jumpToPk = false;
                jumpToStreaming = false;
                this.finish();
            }
        }else if (1000 == requestCode){
            String resultStr = (String) result.get("resultStr");
            UrlSchemeHandler handler = new UrlSchemeHandler();
            handler.handleBeautyConfig(resultStr,true);
        }
    }

    byte[] rotatePreviewFrame(byte[] src, int frameWidth, int frameHeight) {
        return rotateYuv(src, frameWidth, frameHeight);
    }

    /**
     * Turns a YUV 4:2:0 frame that has a full Y plane and then interleaved chroma pairs by 90
     * degrees clockwise. Source pixel (row k, column j) moves to row j, column height-1-k. The
     * chroma pairs are written from the end backwards and keep their byte order. Width and height
     * must be even; 640x480 gives a 460800-byte result. A null source returns null.
     */
    private byte[] rotateYuv(byte[] src, int frameWidth, int frameHeight) {
        if (src == null) {
            return null;
        }
        int frameSize = frameWidth * frameHeight;
        byte[] rotatedFrameData = new byte[frameSize * 3 / 2];
        int counter = 0;
        for (int j = 0; j < frameWidth; j++) {
            for (int k = frameHeight - 1; k >= 0; k--) {
                rotatedFrameData[counter++] = src[k * frameWidth + j]; // Y
            }
        }
        counter = frameSize * 3 / 2 - 1;
        // Stops at j > 0, so the last pair read is columns 1 and 0. Each output chroma row holds
        // one source column pair taken over the height/2 chroma rows.
        for (int j = frameWidth - 1; j > 0; j -= 2) {
            for (int k = 0; k < frameHeight / 2; k++) {
                rotatedFrameData[counter--] = src[frameSize + k * frameWidth + j]; // V:每四个Y共用一个VU
                rotatedFrameData[counter--] = src[frameSize + k * frameWidth + j - 1]; // U
            }
        }
        return rotatedFrameData;
    }

    /**
     * Shows the anchor's username, or "" when the room info or name is missing, and then makes the
     * watermark visible.
     */
    void showWaterMark() {
        LiveRoomInfo info = ((LiveRoomFragment) fragments[1]).getLiveRoomInfo();
        if (info != null) {
            usernameView.setText(!TextParseUtil.isNullOrLiteralNull(((LiveRoomFragment) fragments[1]).getLiveRoomInfo().getUsername())
                    ? ((LiveRoomFragment) fragments[1]).getLiveRoomInfo().getUsername() : "");
        } else {
            usernameView.setText("");
        }
        waterMarkLayout.setVisibility(View.VISIBLE);
    }
}
