/*
 * Runs a one-to-one video call screen on the streaming SDK's conference manager: onCreate reads
 * the call parameters from the intent, configures the camera, the conference encoding and, for
 * role 1, a publish profile, then either dials an outgoing SIP video call or rings for an incoming
 * one. Room details come back through onResult, which decrypts the room fields, starts publishing
 * where allowed and then joins the conference. SDK, handler and broadcast events go to listener
 * objects that are each built with this activity. Beauty is either the SDK's built-in filter or an
 * external SkinPrettifier attached on the first render swap, chosen once in onCreate. Capture
 * follows onPause and onResume, and teardown happens in release, reached through finish and
 * onBackPressed.
 */
package com.obdario.chat.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.jalreren.R;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.obdario.chat.view.VideoCallView;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.PreferenceUtil;
import com.obdario.common.util.SoundPlayer;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.action.ActionConstants;
import com.obdario.live.fragment.LiveListFragment;
import com.obdario.live.Fragment.LiveBeautyFragment;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.streaming.entity.BeautyLevel;
import com.obdario.live.streaming.entity.LiveRoomEntity;
import com.obdario.live.streaming.view.CameraPreviewFrameView;
import com.obdario.live.view.CustomInputDialogFragment;
import com.obdario.net.callback.ResultCallback;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.net.request2.UserInfoTask;
import com.obdario.beauty.SkinPrettifier;
import com.obdario.net.request.CallInviteTask;
import com.obdario.user.model.UserInfo;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceOptions;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceStateChangedListener;
import com.qiniu.pili.droid.rtcstreaming.RTCMediaStreamingManager;
import com.qiniu.pili.droid.rtcstreaming.RTCRemoteWindowEventListener;
import com.qiniu.pili.droid.rtcstreaming.RTCSurfaceView;
import com.qiniu.pili.droid.rtcstreaming.RTCUserEventListener;
import com.qiniu.pili.droid.rtcstreaming.RTCVideoWindow;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamingPreviewCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.SurfaceTextureCallback;
import com.dorrerel.interfaces.DorrerelInterface;
import com.calmevik.sip.SipManager;

import app.dimen.DensityUtil;
import app.helper.AppHelper;

import java.net.URISyntaxException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RTCStreamingActivity extends FragmentActivity implements ResultCallback,
        VideoCallView.OnVideoCallClickListener, View.OnClickListener, AndroidFragmentApplication.Callbacks {

    /**
     * Set true in onCreate and false in release, so it tells whether a call screen currently
     * exists.
     */
    public static boolean isActive = false;
    public static int activeSessions;
    /**
     * Points at the running screen from onCreate until release clears it, so anything reading it
     * must allow for null after teardown.
     */
    public static RTCStreamingActivity instance;
    public View bigMaskView;
    public View smallMaskView;
    /**
     * Tracks which surface holds the local preview; access$6700 flips it each time it swaps the
     * render views.
     */
    public boolean viewsSwapped = false;
    /**
     * Intent extra "role", -1 when absent; only 1 turns on the publish profile, the streaming
     * listeners and the mix overlay for the remote window.
     */
    private int role;
    /**
     * Starts true and is pushed to videoCallView on every pause and resume.
     */
    boolean activityPaused = true;
    boolean bindCallViewState = false;

    //附属视图
    VideoCallView videoCallView;
    private FrameLayout callViewContainer;

    /**
     * 主订阅的参数
     */
    RTCMediaStreamingManager streamingManager;
    RTCVideoWindow remoteWindow;
    private StreamingProfile streamingProfile;
    /**
     * Current camera; starts FRONT in onCreate and is toggled by the camera-switch button before
     * being passed to switchCamera.
     */
    private CameraStreamingSetting.CAMERA_FACING_ID cameraFacing;
    //摄像头相关参数
    CameraPreviewFrameView previewView;
    //编码相关参数
    private int fps = 20;
    /**
     * Both fps and this bitrate (300 × 1024 = 307200 bps) feed only the role-1 VideoProfile in
     * onCreate.
     */
    private int videoBitrate = 300 * 1024;

    /**
     * 美颜相关参数
     */
    SkinPrettifier beautyFilter;
    byte[] yuvBuffer;
    byte[] rotatedBuffer;
    boolean beautyReady = true;
    boolean cameraSwitched = true;
    /**
     * Decided once in onCreate; true means the SDK's built-in beauty is off and a SkinPrettifier
     * processes frames instead.
     */
    boolean beautyEnabled;
    boolean resumePending = false;

    /**
     * True when this side placed the call (intent extra call_out); it picks SIP dial over
     * ringtone, joinRoom over leaveRoom, and makes back cancel a call that is not yet connected.
     */
    boolean callOut;
    private UserInfo userInfo;
    private String calledUserId;

    /**
     * 红包相关参数
     */
    LinkedList<LiveRedPacket> redPacketQueue = new LinkedList<>();
    LiveRedPacket currentRedPacket = null;

    /**
     * Each listener and the receiver below gets this activity so SDK, handler and broadcast
     * callbacks can act on its fields.
     */
    SurfaceTextureCallback surfaceTextureCallback = new SurfaceTextureCallbackImpl(this);
    StreamingPreviewCallback previewCallback = new StreamingPreviewCallbackImpl(this);
    private RTCConferenceStateChangedListener conferenceStateListener = new ConferenceStateListener(this);
    private RTCUserEventListener userEventListener = new RTCUserEventListener2(this);
    private RTCRemoteWindowEventListener remoteWindowListener = new RTCRemoteWindowListener(this);
    private StreamingSessionListener sessionListener = new SessionListenerImpl(this);
    private StreamingStateChangedListener streamingStateListener = new StreamingStateHandler(this);
    /**
     * Bound to the main looper, so its messages run on the UI thread whatever thread queued them.
     */
    Handler mHandler = new StreamingHandler(this, Looper.getMainLooper());
    private BroadcastReceiver actionReceiver = new RtcCallReceiver(this);
    /**
     * True until access$6700 first runs; it makes the render swap and external beauty setup happen
     * once.
     */
    boolean renderPending = true;
    /**
     * Room returned by the tag-101 reply in onResult, with its id fields already decrypted.
     */
    LiveRoomEntity liveRoom;

    //首次调用时交换本地与远端的渲染视图，并初始化美颜
    static void access$6700(RTCStreamingActivity activity) {
        // Later calls return at once because renderPending is cleared at the end of the first one.
        if (activity.renderPending) {
            if (!activity.viewsSwapped) {
                activity.streamingManager.switchRenderView(activity.remoteWindow.getRTCSurfaceView(), activity.previewView);
                activity.viewsSwapped = true;
            } else {
                activity.streamingManager.switchRenderView(activity.previewView, activity.remoteWindow.getRTCSurfaceView());
                activity.viewsSwapped = false;
            }
            // A SkinPrettifier is only built when beautyEnabled is set. onCreate sets that only
            // when LiveListFragment.beautyConfig was non-null, which the custom branch of
            // applyBeautyLevel dereferences.
            if (activity.beautyEnabled && activity.renderPending) {
                activity.beautyFilter = new SkinPrettifier(activity.getApplicationContext());
                applyBeautyLevel(activity);
                // Frames reach the external filter through these two callbacks, with the texture
                // rotated by 90.
                activity.streamingManager.setSurfaceTextureCallback(activity.surfaceTextureCallback);
                activity.streamingManager.setStreamingPreviewCallback(activity.previewCallback);
                activity.streamingManager.setTextureRotation(90);
            }
            activity.renderPending = false;
        }
    }

    //按当前美颜等级设置滤镜参数
    static void applyBeautyLevel(RTCStreamingActivity activity) {
        // Does nothing until a SkinPrettifier exists, so calls before access$6700 or on the
        // built-in beauty path are no-ops.
        if (activity.beautyFilter != null) {
            float whiten = 0.0F;
            // seted_level 1 selects the user's stored custom values; any other value uses the
            // preset level, which is looked up in either case.
            int setedLevel = PreferenceUtil.getInt("seted_level", 0);
            BeautyLevel level = LiveBeautyFragment.getBeautyLevel(LiveBeautyFragment.getCurrentBeautyLevel());
            int bigEye;
            int smallFace;
            float beautifyValue;
            int beautify;
            if (setedLevel == 1) {//用户自定义的美颜参数
                // Custom values come from int preferences: meibai 60 gives whiten 0.6, dayan and
                // shoulian pass through unscaled, and beautify comes from
                // LiveListFragment.beautyConfig, so "0.5" gives 50.
                whiten = PreferenceUtil.getInt("meibai", 0) / 100.0F;
                bigEye = PreferenceUtil.getInt("dayan", 0);
                smallFace = PreferenceUtil.getInt("shoulian", 0);
                beautifyValue = TextParseUtil.parseFloatQuiet(LiveListFragment.beautyConfig.getBeautify());
                beautify = (int) (beautifyValue * 100.0F);
            } else if (level == null) {
                // With no preset and no custom choice every value stays 0, whiten included.
                bigEye = 0;
                smallFace = 0;
                beautify = 0;
            } else {
                whiten = TextParseUtil.parseFloatQuiet(level.getWhiten());
                // Preset strings are fractions scaled to ints, so bigeye "0.35" gives 35; whiten
                // is kept as a fraction.
                bigEye = (int) (TextParseUtil.parseFloatQuiet(level.getBigeye()) * 100.0F);
                smallFace = (int) (TextParseUtil.parseFloatQuiet(level.getSmallface()) * 100.0F);
                beautifyValue = TextParseUtil.parseFloatQuiet(level.getBeautify());
                beautify = (int) (beautifyValue * 100.0F);
            }
            // Even in the custom branch a non-null preset supplies smoothness from its pink value
            // and whiteness from its redden value.
            if (level != null) {
                activity.beautyFilter.setSmoothness(TextParseUtil.parseFloatQuiet(level.getPink()));
                activity.beautyFilter.setWhiteness(TextParseUtil.parseFloatQuiet(level.getRedden()));
            }
            activity.beautyFilter.setFaceLevel(beautify);
            // Skin parameters combine the static SkinPrettifier.smoothness and whiteness with the
            // whiten computed above.
            activity.beautyFilter.setSkinParams(SkinPrettifier.smoothness, whiten, SkinPrettifier.whiteness);
            activity.beautyFilter.setWidthLimit(bigEye);
            activity.beautyFilter.setHeightLimit(smallFace);
        }
    }

    static void access$7100(RTCStreamingActivity activity) {
        // Clearing every pending message first means a burst of calls leaves a single message 1,
        // delivered 500 ms after the last call; it also drops any other message queued on this
        // handler.
        activity.mHandler.removeCallbacksAndMessages(null);
        Handler handler = activity.mHandler;
        handler.sendMessageDelayed(handler.obtainMessage(1), 500L);
    }

    final void showToast(final String text) {
        // Posts to the UI thread so it can be called from SDK callback threads.
        runOnUiThread(new ToastRunnable(this, text));
    }

    @Override
    public void OnVideoCallClick(View v) {
        switch (v.getId()) {
            case R.id.ll_call_camera_switch: //切换摄像头
                if(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT == cameraFacing){
                    cameraFacing = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
                }else {
                    cameraFacing = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
                }
                streamingManager.switchCamera(cameraFacing);
                // Runs only with the external filter active. The filter is replaced by a fresh
                // instance that gets the current beauty settings, cameraSwitched flips on every
                // switch, and beautyReady is raised.
                if (beautyEnabled && beautyFilter != null) {
                    beautyFilter.startProcessing();
                    beautyFilter = new SkinPrettifier(getApplicationContext());
                    applyBeautyLevel(this);
                    cameraSwitched = !cameraSwitched;
                    beautyReady = true;
                }
                break;

        }
    }

    /**
     * Shared by the touch, tap and restartHideTimer paths, each of which posts it 10 s ahead.
     */
    private Runnable hideCallViewRunnable = new HideViewRunnable(this);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch anywhere restarts the 10-second countdown; removing first keeps just one
        // pending hide from this path.
        videoCallView.removeCallbacks(hideCallViewRunnable);//移除视图隐藏延迟
        videoCallView.postDelayed(hideCallViewRunnable, 10 * 1000);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        // release runs after super.finish, so every path that finishes the screen tears down
        // streaming, sound and the receiver.
        release();

    }

    @Override
    public void onBackPressed() {
        boolean isDismiss = false;
        List<Fragment> mFragmentList = getSupportFragmentManager().getFragments();
        // Back first closes the first non-null fragment found, popping the back stack and removing
        // it, and stops there, so open dialogs and panels close before the call is touched.
        if (mFragmentList != null && mFragmentList.size() > 0) {
            for (int i = 0; i < mFragmentList.size(); i++) {
                Fragment fra = mFragmentList.get(i);
                if (fra != null) {
                    getSupportFragmentManager().popBackStack();
                    getSupportFragmentManager().beginTransaction().remove(fra).commitAllowingStateLoss();
                    isDismiss = true;
                    break;
                }
            }
        }
        if (isDismiss) return;
        // During an active video chat back only asks for confirmation and the screen stays open.
        if (videoCallView.isVideoChat) { //展示结束通话确认Dialog
            videoCallView.showEndCallDialog();
            return;
        } else if (callOut) {
            //发送呼叫取消指令
            DorrerelInterface.endCall();
            // An outgoing call that is not yet connected is cancelled before leaving.
            videoCallView.callController.updateStatusJoin();
        }
        super.onBackPressed();
        release();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_call_view://当前是视频聊天
                // Outside a video chat the tap is ignored; inside, it toggles the overlay, with
                // hiding cancelling the timer and showing restarting it.
                if (videoCallView.isVideoChat) {//显示隐藏视图
                    if (videoCallView.getVisibility() == View.VISIBLE) {
                        videoCallView.setVisibility(View.GONE);
                        videoCallView.removeCallbacks(hideCallViewRunnable);
                    } else {
                        videoCallView.setVisibility(View.VISIBLE);
                        videoCallView.postDelayed(hideCallViewRunnable, 10 * 1000);//10秒后若无操作隐藏视图
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isActive = true;
        instance = this;
        setContentView(R.layout.activity_rtcstreaming);
        // Call parameters come from intent extras: role (default -1), the callee's UserInfo, the
        // call_out flag and the callee id.
        role = getIntent().getIntExtra("role", -1);
        userInfo = (UserInfo) getIntent().getSerializableExtra("userinfo");
        callOut = getIntent().getBooleanExtra("call_out", false);
        calledUserId = getIntent().getStringExtra("called_userid");
        // External beauty needs a config whose beautify mode is "2" and this exact package name;
        // every other case falls back to the SDK beauty.
        if (LiveListFragment.beautyConfig != null && TextParseUtil.isNotNullOrLiteralNull(LiveListFragment.beautyConfig.getBeautifymode()) && "2".equals(LiveListFragment.beautyConfig.getBeautifymode()) && "com.obdario".equals(getPackageName())) {
            beautyEnabled = true;
        }
        previewView = (CameraPreviewFrameView) findViewById(R.id.cameraPreview_surfaceView);
        CameraStreamingSetting cameraStreamingSetting = new CameraStreamingSetting();
        cameraFacing = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        cameraStreamingSetting.setCameraFacingId(cameraFacing)
                .setContinuousFocusModeEnabled(true)
                .setRecordingHint(false)
                .setResetTouchFocusDelayInMs(3000)
                .setFocusMode("continuous-picture")

                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM)
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9)
                .setPreviewAdaptToEncodingSize(false);
        // With external beauty the SDK's own filter and built-in beauty are off, so only the
        // SkinPrettifier acts on the frames.
        if (beautyEnabled) {
            cameraStreamingSetting.setBuiltInFaceBeautyEnabled(false)
                    .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE);
        } else {
            cameraStreamingSetting.setBuiltInFaceBeautyEnabled(true)
                    .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);
            // Mode "1" takes beautify, whiten and redden straight from the config; any other mode
            // or no config uses 0.7, 0.8 and 0.6.
            if (LiveListFragment.beautyConfig != null && !TextParseUtil.isNullOrLiteralNull(LiveListFragment.beautyConfig.getBeautifymode())) {
                if ("1".equals(LiveListFragment.beautyConfig.getBeautifymode())) {
                    // A null or non-numeric config value gives 0.
                    float beautify = TextParseUtil.parseFloatQuiet(LiveListFragment.beautyConfig.getBeautify());
                    float whiten = TextParseUtil.parseFloatQuiet(LiveListFragment.beautyConfig.getWhiten());
                    float redden = TextParseUtil.parseFloatQuiet(LiveListFragment.beautyConfig.getRedden());
                    cameraStreamingSetting.setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(beautify, whiten, redden));
                } else {
                    cameraStreamingSetting.setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(0.7f, 0.8f, 0.6f));
                }
            } else {
                cameraStreamingSetting.setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(0.7f, 0.8f, 0.6f));
            }
        }


        // The manager renders the local camera into previewView and uses hardware encoding with
        // YUV input.
        streamingManager = new RTCMediaStreamingManager(getApplicationContext(), previewView, AVCodecType.HW_VIDEO_YUV_AS_INPUT_WITH_HW_AUDIO_CODEC);
        streamingManager.setConferenceStateListener(conferenceStateListener);
        streamingManager.setRemoteWindowEventListener(remoteWindowListener);
        streamingManager.setUserEventListener(userEventListener);
        streamingManager.setDebugLoggingEnabled(false);
        RTCConferenceOptions option = new RTCConferenceOptions();
        // Both branches set the same conference encoding: 4:3, size level 0, 300 to 500 Kbps
        // (307200 to 512000 bps) and 15 fps.
        if (role == 1) {
            option.setVideoEncodingSizeRatio(RTCConferenceOptions.VIDEO_ENCODING_SIZE_RATIO.RATIO_4_3);
            option.setVideoEncodingSizeLevel(0);
            option.setVideoBitrateRange(300 * 1024, 500 * 1024);
            option.setVideoEncodingFps(15);
        } else {
            option.setVideoEncodingSizeRatio(RTCConferenceOptions.VIDEO_ENCODING_SIZE_RATIO.RATIO_4_3);
            option.setVideoEncodingSizeLevel(0);
            option.setVideoBitrateRange(300 * 1024, 500 * 1024);
            option.setVideoEncodingFps(15);
        }
        option.setHWCodecEnabled(true);
        option.setVideoEncodingOrientation(RTCConferenceOptions.VIDEO_ENCODING_ORIENTATION.PORT);
        streamingManager.setConferenceOptions(option);
        remoteWindow = new RTCVideoWindow(findViewById(R.id.RemoteWindowA), (RTCSurfaceView) findViewById(R.id.RemoteGLSurfaceViewA));
        if (role == 1) {
            // With portrait encoding the encoding height serves as frame width, so for a height of
            // H the remote window is mixed as a 60 by 80 box at x = H − 60, y = 0, the top-right
            // corner.
            remoteWindow.setAbsoluteMixOverlayRect(option.getVideoEncodingHeight() - 60, 0, 60, 80);
        }
        streamingManager.addRemoteWindow(remoteWindow);

        // Only role 1 publishes: it gets the streaming listeners and a profile, while other roles
        // prepare without one, which leaves streamingProfile null so onResult skips publishing for
        // them.
        if (role == 1) {
            streamingManager.setStreamingStateListener(streamingStateListener);
            streamingManager.setStreamingSessionListener(sessionListener);
            streamingProfile = new StreamingProfile();
            streamingProfile.setVideoQuality(11)
                    .setAudioQuality(10)
                    .setEncoderRCMode(StreamingProfile.EncoderRCModes.BITRATE_PRIORITY)
                    .setFpsControllerEnable(true).setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000))
                    .setBitrateAdjustMode(StreamingProfile.BitrateAdjustMode.Auto);
            // Audio is 44100 Hz at 96 × 1024 = 98304 bps; video uses fps 20, 307200 bps and a
            // key-frame interval of fps × 3 = 60 frames, about 3 s.
            StreamingProfile.AudioProfile aProfile = new StreamingProfile.AudioProfile(44100, 96 * 1024);
            StreamingProfile.VideoProfile vProfile = new StreamingProfile.VideoProfile(fps, videoBitrate, fps * 3, StreamingProfile.H264Profile.HIGH);
            StreamingProfile.AVProfile avProfile = new StreamingProfile.AVProfile(vProfile, aProfile);
            streamingProfile.setAVProfile(avProfile);
            streamingProfile.setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.PORT);
            // Height and width are passed swapped to match the portrait orientation set just
            // above.
            streamingProfile.setPreferredVideoEncodingSize(option.getVideoEncodingHeight(), option.getVideoEncodingWidth());
            streamingManager.prepare(cameraStreamingSetting, null, null, streamingProfile);
        } else {
            streamingManager.prepare(cameraStreamingSetting, null);
        }

        bigMaskView = findViewById(R.id.view_mask_big);
        smallMaskView = findViewById(R.id.view_mask_small);

        callViewContainer = (FrameLayout) findViewById(R.id.fl_call_view);
        callViewContainer.setOnClickListener(this);

        videoCallView = (VideoCallView) this.findViewById(R.id.video_call_view);
        videoCallView.setOnVideoCallClickListener(this);
        videoCallView.setmFragmentManager(getSupportFragmentManager());
        // Pushes callOut, userInfo and calledUserId to the view; onResult repeats this once
        // fetched user info arrives.
        bindCallView();

        // Without a UserInfo extra the callee's details are fetched and return through onResult
        // with tag 2.
        if (userInfo == null)
            reportLocation();

        registerActionReceiver();//注册异步广播接受者
        // An outgoing call dials the id from UserInfo or else the called_userid extra, and closes
        // the screen if neither is usable; joinRoom runs here only when UserInfo is already known,
        // otherwise onResult does it.
        if (callOut) {
            String userId = userInfo != null ? userInfo.getUserid() : calledUserId;
            if (!TextParseUtil.isNullOrLiteralNull(userId)) {
                SipManager.getInstance().makeCallVideo(userId, "video", 1);
                if (userInfo != null)
                    videoCallView.callController.joinRoom();
            } else
                finish();
        } else {
            // An incoming call plays the ring sound until release calls
            // SoundPlayer.stopAndRelease.
            SoundPlayer.playRawResource(this, R.raw.ring, true);
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown is not done here; it lives in release, reached through finish and
        // onBackPressed.
        super.onDestroy();
    }

    /**
     * Counts pauses over the screen's life; onResume does not reset it.
     */
    int pauseCount;

    @Override
    protected void onPause() {
        super.onPause();
        pauseCount++;
        resumePending = false;
        activityPaused = true;
        videoCallView.setmIsActivityPaused(activityPaused);
        // Camera capture runs only while the screen is in the foreground: stopped here, restarted
        // in onResume.
        streamingManager.stopCapture();
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityPaused = false;
        videoCallView.setmIsActivityPaused(activityPaused);
        streamingManager.startCapture();
    }

    private void bindCallView() {
        videoCallView.setCall_out(callOut);
        videoCallView.setmUserinfo(userInfo);
        videoCallView.setCallingUserid(calledUserId);
    }

    private void release() {
        isActive = false;
        SoundPlayer.stopAndRelease();
        DorrerelInterface.stopVoice();
        streamingManager.destroy();
        // Nulling the receiver after unregistering lets release run again without a second
        // unregister, since back press can reach release both through finish and directly.
        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
            actionReceiver = null;
        }
        videoCallView.release();
        instance = null;
    }

    public void showRechargeDialog(final String message) {
        CustomInputDialogFragment dialogFragment = new CustomInputDialogFragment();
        dialogFragment.setTitle("\u6e29\u99a8\u63d0\u793a");
        // A null or literal "null" message is replaced by a fixed text; the dialog's buttons are
        // handled by RTCCallDialogListener.
        dialogFragment.setSwitchText(TextParseUtil.isNullOrLiteralNull(message) ? "\u4eb2\uff0c\u4f60\u4f59\u989d\u4e0d\u8db3\uff01" : message);
        dialogFragment.setCancelText("\u53d6\u6d88");
        dialogFragment.setOkText("\u53bb\u5145\u503c");
        dialogFragment.setCallback(new RTCCallDialogListener(this));
        dialogFragment.show(getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    public void reportLocation() {
        Double[] location = ApplicationBase.getLocation();
        // Sends the callee id and the two location values, second element first, as a tag-2
        // UserInfoTask; the location array must hold at least two entries.
        new UserInfoTask(this, 2).startTask(new String[]{String.valueOf(calledUserId), String.valueOf(location[1]), String.valueOf(location[0])});
    }

    /*
     *注册广播接收器
     */
    public void registerActionReceiver() {
        IntentFilter myFilter = new IntentFilter();
        myFilter.addAction(ActionConstants.CALLING_STATE_ACTION);
        myFilter.addAction(ActionConstants.LIVE_CONFERENCE_ACTION);
        myFilter.addAction(ActionConstants.GIFT_LIVE_SEND_ACTION);
        myFilter.addAction(ActionConstants.CLOSE_NOTICE_ACTION);
        myFilter.addAction(ActionConstants.LIVE_GIFT_LINK_ANIMATION_ACTION);
        myFilter.addAction(ActionConstants.LIVE_RED_PACKET_RECEIVER_ACTION);
        myFilter.addAction(ActionConstants.LIVE_GIFT_ANIMATION_ACTION);
        myFilter.addAction(ActionConstants.JOIN_NOTICE_ACTION);
        myFilter.addAction(ActionConstants.LIVE_GIFT_SELECTED_UPDATE_ACTION);
        // All nine call, conference, gift, notice and red-packet actions go to the same receiver,
        // which release unregisters.
        registerReceiver(actionReceiver, myFilter);
    }

    public void restartHideTimer() {
        videoCallView.switchToInCallLayout();
        videoCallView.postDelayed(hideCallViewRunnable, 10 * 1000);//重置计时器
    }

    public boolean stopConference() {
        // Always reports true; the manager's stop is not checked.
        streamingManager.stopConference();
        return true;
    }

    static void access$8600(RTCStreamingActivity activity, String roomId, String roomToken) {
        activity.startConference(roomId, roomToken);
    }

    /**
     * beauty
     */

    public void updateBeautyMode(String levelPath) {
        // Only affects the external filter; a usable path loads that model, and a null or literal
        // "null" path stops processing.
        if (!beautyEnabled || beautyFilter == null)
            return;
        if (TextParseUtil.isNotNullOrLiteralNull(levelPath)) {
            beautyFilter.setModelPath(levelPath);
        } else {
            beautyFilter.stopProcessing();
        }
    }

    //将NV21数据顺时针旋转90度
    final byte[] rotateYuv(byte[] src, int w, int h) {
        // Null input gives null; otherwise src must hold w*h*3/2 bytes of NV21 with even w and h,
        // and the result is h wide and w tall.
        if (src == null)
            return null;
        int ySize = w * h;
        int total = ySize * 3 / 2;
        byte[] des = new byte[total];

        int n = 0;
        // Each source column j, read bottom to top, becomes output row j; for a 2×2 Y plane a b /
        // c d this yields c a / d b, a clockwise turn.
        for (int j = 0; j < w; j++) {
            for (int i = h - 1; i >= 0; i--) {
                des[n] = src[i * w + j];
                n++;
            }
        }
        //UV数据从尾部倒序写入
        total--;
        // The interleaved chroma pairs are written from the end of the buffer backwards, rightmost
        // column pair first; writing src[i] before src[i-1] while moving backwards keeps each pair
        // in its original order.
        for (int i = w - 1; i > 0; i -= 2) {
            for (int j = 0; j < h / 2; j++) {
                int offset = j * w + ySize;
                des[total] = src[offset + i];
                total--;
                des[total] = src[i - 1 + offset];
                total--;
            }
        }
        return des;
    }

    //私聊时获取房间号
    public void startPrivateCall() {
        CallInviteTask task = new CallInviteTask(this, this);
        // Arguments are the logged-in user id, an empty string, the callee id and the call type
        // "private".
        task.startTask(new String[]{ApplicationBase.getUserLoginInfo().getUserid(), "", calledUserId, "private"});
    }

    void startConference(String room_id, String room_token) {
        // The toast only warns when the view is not on its first call; the conference starts
        // either way, with the current user id and a callback that keeps the room id.
        if (!videoCallView.isFirstCall) {
            showToast("\u8fde\u9ea6\u8fd8\u6ca1\u51c6\u5907\u597d");
        }
        streamingManager.startConference(ApplicationBase.getUserInfo().getUserid(), room_id, room_token, new StartConferenceCallback(this, room_id));
    }

    @Override
    public void onResult(int tag, Map<String, Object> values) {
        // Tag 2 is the user-info reply from reportLocation: once non-null info arrives the view is
        // rebound, then an outgoing call joins the room and an incoming one leaves it.
        if (tag == 2) {
            UserInfo userinfo = (UserInfo) values.get("userInfo");
            if (userinfo != null) {
                userInfo = userinfo;
                bindCallView();
                if (!callOut) {
                    videoCallView.callController.leaveRoom();
                } else {
                    videoCallView.callController.joinRoom();
                }
            }
        } else if (101 == tag) {
            String resultStr = (String) values.get("resultStr");
            // Tag 101 carries the room-creation reply as a JSON string, accepted only when errno
            // is "0".
            if (TextParseUtil.isNotNullOrLiteralNull(resultStr) && "0".equals(DensityUtil.parseJson(resultStr, false).optString("errno"))) {
                liveRoom = new ServerResponseParser().parseLiveRoom(resultStr);
                if (liveRoom == null) {
                    showToast("\u521b\u5efa\u623f\u95f4\u5931\u8d25");
                    return;
                }
                // Room ids are decrypted only when present, while the push address is always
                // passed to decryptParam.
                if (TextParseUtil.isNotNullOrLiteralNull(liveRoom.msgroomid))
                    liveRoom.msgroomid = DeviceUtils.decryptParam(liveRoom.msgroomid);
                if (TextParseUtil.isNotNullOrLiteralNull(liveRoom.roomid))
                    liveRoom.roomid = DeviceUtils.decryptParam(liveRoom.roomid);
                liveRoom.pushaddr = DeviceUtils.decryptParam((String) liveRoom.pushaddr);
                AppHelper.logBuilderInt(AppHelper.newBuilderFrom("mLiveRoomEntity.roomid==").append(liveRoom.roomid).append("createroom==roomtoken=="), liveRoom.roomtoken, 5, "Milo");
                // Both roomtoken and roomid must be usable after decryption before anything
                // starts.
                if (liveRoom == null || TextParseUtil.isNullOrLiteralNull(liveRoom.roomtoken) || TextParseUtil.isNullOrLiteralNull(liveRoom.roomid)) {
                    showToast("\u65e0\u6cd5\u83b7\u53d6\u623f\u95f4\u4fe1\u606f !");
                    return;
                }

                // Publishing starts only for role 1, the only case with a profile, when a push
                // address exists and this side did not place the call.
                if (null != streamingProfile && liveRoom != null && !TextParseUtil.isNullOrLiteralNull((String) liveRoom.pushaddr) && !callOut) {
                    try {
                        streamingProfile.setPublishUrl((String) liveRoom.pushaddr);
                    } catch (URISyntaxException e) {

                    }
                    streamingManager.setStreamingProfile(streamingProfile);
                    boolean startRet = streamingManager.startStreaming();
                    if (!startRet) {
                        AppLogs.printLog(5, "Milo", "mRTCStreamingManager.startStreaming()==false");
                    }
                    AppLogs.printLog(5, "Milo", "mRTCStreamingManager.startStreaming()==true");
                }
                // The conference is joined whether or not publishing was started above.
                startConference(liveRoom.roomid, liveRoom.roomtoken);
            }
        }
    }


    /**
     * Empty callback required by AndroidFragmentApplication.Callbacks.
     */
    @Override
    public void exit() {

    }

}
