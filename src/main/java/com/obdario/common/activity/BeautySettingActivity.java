/*
 * Shows a front-camera preview through a Qiniu RTC streaming manager with a SkinPrettifier beauty
 * filter configured from stored or preset values. onCreate configures the camera, conference
 * options and streaming profile, calls prepare, sets up the filter and registers the surface and
 * preview callbacks. Capture then follows the lifecycle: started in onResume, stopped in onPause,
 * released in onDestroy. The start button opens the beauty panel with beautyCallback, while
 * confirm and back both just finish.
 */
package com.obdario.common.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalreren.R;
import app.dimen.DensityUtil;
import com.obdario.beauty.SkinPrettifier;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.live.fragment.LiveListFragment;
import com.obdario.live.Fragment.LiveBeautyFragment;
import com.obdario.live.streaming.entity.BeautyLevel;
import com.obdario.live.streaming.view.CameraPreviewFrameView;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceOptions;
import com.qiniu.pili.droid.rtcstreaming.RTCMediaStreamingManager;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamingPreviewCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.SurfaceTextureCallback;

/**
 * 美颜设置
 */

public class BeautySettingActivity extends FragmentActivity implements View.OnClickListener {

    private Button backButton;//退出按钮

    private CameraPreviewFrameView previewView;

    private StreamingProfile streamingProfile;

    RTCMediaStreamingManager streamingManager;
    private LinearLayout startLayout;
    private LinearLayout ensureLayout;
    private CameraStreamingSetting.CAMERA_FACING_ID cameraFacing;

    SkinPrettifier beautyFilter;

    /**
     * Video profile values: 20 fps and 1024 * 1000 = 1,024,000 bps; the profile's third argument
     * is fps * 3 = 60.
     */
    private int fps = 20;
    private int bitrate = 1024 * 1000;

    boolean  captureStarted = true;

    byte[]   frameBuffer;
    byte[]   rotatedBuffer;
    int pendingFrames;
    boolean  mirrored = false;
    boolean  autoFocus = true;

    //视图点击事件 监听器
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_beauty_start://打开美颜设置面板
                // Shows the beauty panel in fl_container, passing beautyCallback into it.
                DensityUtil.showFragment(this.getSupportFragmentManager(),null,R.id.fl_container,beautyCallback);
                break;
            // Confirm and back both only close the screen; nothing is saved in this class.
            case R.id.ll_ensure:
                finish();
                break;
            case R.id.leftButton:
                finish();
                break;
        }
    }
    //返回 美颜等级
    public ActionCallback beautyCallback = new BeautyLevelCallback(this);
    //数据回调
    private StreamingPreviewCallback previewCallback = new BeautyPreviewCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beauty_setting);

        previewView = (CameraPreviewFrameView)findViewById(R.id.cameraPreview_surfaceView);


        CameraStreamingSetting setting = new CameraStreamingSetting();
        cameraFacing = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        // Continuous-picture autofocus, touch focus reset after 3000 ms, and a medium 16:9 preview
        // that is not adapted to the encoding size.
        setting.setCameraFacingId(cameraFacing)
                .setContinuousFocusModeEnabled(true)
                .setRecordingHint(false)
                .setResetTouchFocusDelayInMs(3000)
                .setFocusMode("continuous-picture")
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM)
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9)
                .setPreviewAdaptToEncodingSize(false);
        // The SDK's own face beauty and video filter are switched off, so it applies none of its
        // own.
        setting.setBuiltInFaceBeautyEnabled(false)
                .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE);


        streamingManager = new RTCMediaStreamingManager(getApplicationContext(), previewView, AVCodecType.HW_VIDEO_YUV_AS_INPUT_WITH_HW_AUDIO_CODEC);

        streamingManager.setDebugLoggingEnabled(false);

        RTCConferenceOptions rtcOptions = new RTCConferenceOptions();
        rtcOptions.setVideoEncodingSizeRatio(RTCConferenceOptions.VIDEO_ENCODING_SIZE_RATIO.RATIO_16_9);
        rtcOptions.setVideoEncodingSizeLevel(1);
        // Conference video: 16:9 at size level 1, 512,000 to 819,200 bps, 15 fps, hardware codec,
        // portrait orientation.
        rtcOptions.setVideoBitrateRange(512000, 819200);
        rtcOptions.setVideoEncodingFps(15);
        rtcOptions.setHWCodecEnabled(true);
        rtcOptions.setVideoEncodingOrientation(RTCConferenceOptions.VIDEO_ENCODING_ORIENTATION.PORT);
        streamingManager.setConferenceOptions(rtcOptions);

        // Init a streaming profile for RT streaming
        streamingProfile = new StreamingProfile();
        // Live profile: bitrate-priority rate control, fps control on and automatic bitrate
        // adjustment; the sending buffer profile takes 0.2, 0.8, 3.0 and 20 * 1000 = 20,000.
        streamingProfile
                .setVideoQuality(11)
                .setAudioQuality(10)
                .setEncoderRCMode(StreamingProfile.EncoderRCModes.BITRATE_PRIORITY)
                .setFpsControllerEnable(true)
                .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000))
                .setBitrateAdjustMode(StreamingProfile.BitrateAdjustMode.Auto);

        // Audio at a 44,100 Hz sample rate and 96 * 1024 = 98,304 bps.
        StreamingProfile.AudioProfile aProfile = new StreamingProfile.AudioProfile(44100, 96 * 1024);
        StreamingProfile.VideoProfile vProfile = new StreamingProfile.VideoProfile(fps, bitrate, fps * 3, StreamingProfile.H264Profile.HIGH);
        StreamingProfile.AVProfile avProfile = new StreamingProfile.AVProfile(vProfile, aProfile);
        streamingProfile.setAVProfile(avProfile);
        streamingProfile.setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.PORT);
        streamingProfile.setPreferredVideoEncodingSize(rtcOptions.getVideoEncodingHeight(), rtcOptions.getVideoEncodingWidth());
        // prepare must run before startCapture, which onResume calls; onCreate always comes first,
        // so this order holds.
        streamingManager.prepare(setting, null, null, streamingProfile);

        beautyFilter = new SkinPrettifier(getApplicationContext());
        if (beautyFilter != null) {
            float meibai = 0f;
            int dayan = 0,shoulian = 0,mopi = 0;

            // A stored "seted_level" of 1 selects the values saved in preferences. Any other
            // value, including the default 0, uses the current beauty level preset.
            int level = AppUtils.getIntPreference("seted_level", 0);
            // Looked up for both branches, because its pink and redden values are applied below
            // whenever it is not null.
            BeautyLevel beautyLevel = LiveBeautyFragment.getBeautyLevel(LiveBeautyFragment.getCurrentBeautyLevel());
            if (level == 1) {
                // Stored as a percentage, so 60 becomes 0.6; "dayan" and "shoulian" are used
                // unscaled.
                meibai = AppUtils.getIntPreference("meibai",0)/100f;
                dayan = AppUtils.getIntPreference("dayan",0);
                shoulian = AppUtils.getIntPreference("shoulian",0);
                // Taken from LiveListFragment.beautyConfig rather than preferences and scaled by
                // 100, so "0.5" gives 50.
                mopi = (int) (TextParseUtil.parseFloatQuiet(LiveListFragment.beautyConfig.getBeautify()) * 100);
            } else {
                // With no preset, all four values stay 0.
                if (beautyLevel != null) {
                    // Whitening stays a fraction, while the getBigeye and getSmallface values
                    // become percentages: "0.3" gives 30.
                    meibai = TextParseUtil.parseFloatQuiet(beautyLevel.getWhiten());
                    dayan = (int) (TextParseUtil.parseFloatQuiet(beautyLevel.getBigeye()) * 100);
                    shoulian = (int) (TextParseUtil.parseFloatQuiet(beautyLevel.getSmallface()) * 100);
                    mopi = (int) (TextParseUtil.parseFloatQuiet(beautyLevel.getBeautify()) * 100);
                }
            }
            if (beautyLevel != null) {
                beautyFilter.setSmoothness(TextParseUtil.parseFloatQuiet(beautyLevel.getPink()));
                beautyFilter.setWhiteness(TextParseUtil.parseFloatQuiet(beautyLevel.getRedden()));
            }
            beautyFilter.setFaceLevel(mopi);
            beautyFilter.setSkinParams(SkinPrettifier.smoothness,meibai, SkinPrettifier.whiteness);
            beautyFilter.setWidthLimit(dayan);
            beautyFilter.setHeightLimit(shoulian);
        }

        // Both callbacks are registered after prepare and before capture starts in onResume.
        streamingManager.setSurfaceTextureCallback(surfaceCallback);
        streamingManager.setStreamingPreviewCallback(previewCallback);

        streamingManager.setTextureRotation(90);

        startLayout = findViewById(R.id.ll_beauty_start);
        startLayout.setOnClickListener(this);
        ensureLayout = findViewById(R.id.ll_ensure);
        ensureLayout.setOnClickListener(this);
        backButton = findViewById(R.id.leftButton);
        backButton.setOnClickListener(this);
    }

    /**
     * Surface生命周期 回调
     */
    private SurfaceTextureCallback surfaceCallback = new BeautySurfaceCallback(this);


    @Override
    protected void onResume() {
        super.onResume();
        // Starts capture each time the screen returns to the foreground, paired with stopCapture
        // in onPause.
        streamingManager.startCapture();
    }

    @Override
    protected void onPause() {
        super.onPause();
        streamingManager.stopCapture();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        streamingManager.destroy();
    }

    // 顺时针旋转90
    final byte[] rotateYuv(byte[] yuv, int width, int height) {
        // Null input gives null. Otherwise the input must hold at least width * height * 3 / 2
        // bytes of semi-planar YUV 4:2:0 with interleaved chroma pairs, and width and height must
        // be even.
        if (yuv == null) {
            return null;
        }
        int y_len = width * height;
        int k = 0;

        int croped_width = width;
        int croped_height = height;

        byte[] rotatedData = new byte[y_len * 3 / 2];
        // Each chroma row serves two luma rows, so there are height / 2 of them.
        int uv_height = croped_height >> 1;  // uv数据高为y数据高的一半
        //Y数据倒序插入
        for (int colIndex = 0; colIndex < croped_width; colIndex++) {
            // Walking each source column from the bottom row up builds one output row per column.
            // For a 2x2 luma block a b / c d the output is c a / d b, a clockwise turn.
            for (int rowIndex = croped_height - 1; rowIndex >= 0; rowIndex--) {
                rotatedData[k++] = yuv[rowIndex * croped_width + colIndex]; // Y
            }
        }

        k = y_len * 3 / 2 - 1;
        // uv数据从末尾倒序写入，每对数据保持原有的先后顺序
        for (int i = (croped_width - 1); i > 0; i = i - 2) {
            // i points at the second byte of each pair, moving from the rightmost pair leftward,
            // and each pair is written as (i - 1, i). Example with width 2 and height 4: pair P0
            // at 8-9 and pair P1 at 10-11 end up as P1 at 8-9 and P0 at 10-11.
            for (int j = 0; j < uv_height; j++) {
                int startPos = y_len + (j * croped_width);
                rotatedData[k--] = yuv[i + startPos];
                rotatedData[k--] = yuv[i - 1 + startPos];
            }
        }
        // The result is height pixels wide and width pixels tall.
        return rotatedData;
    }

    // 按所选美颜等级更新美颜参数，等级为空时全部置零
    static void applyBeautyLevel(BeautySettingActivity activity, BeautyLevel level) {
        // Unlike onCreate, whitening goes through setIntensity here, and the preset's pink and
        // redden values are not applied.
        SkinPrettifier filter = activity.beautyFilter;
        if (filter != null) {
            if (level != null) {
                // Uses the same percent scaling as onCreate: a beautify of "0.4" gives face level
                // 40.
                filter.setFaceLevel((int) (TextParseUtil.parseFloatQuiet(level.getBeautify()) * 100));
                activity.beautyFilter.setIntensity(TextParseUtil.parseFloatQuiet(level.getWhiten()));
                activity.beautyFilter.setWidthLimit((int) (TextParseUtil.parseFloatQuiet(level.getBigeye()) * 100));
                activity.beautyFilter.setHeightLimit((int) (TextParseUtil.parseFloatQuiet(level.getSmallface()) * 100));
            } else {
                filter.setFaceLevel(0);
                activity.beautyFilter.setIntensity(0f);
                activity.beautyFilter.setWidthLimit(0);
                activity.beautyFilter.setHeightLimit(0);
            }
        }
    }
}
