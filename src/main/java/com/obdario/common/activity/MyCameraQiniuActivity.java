/*
 * Runs a full-screen camera screen on the Qiniu RTC streaming manager, with taking a photo, a
 * torch toggle, debounced camera switching and optional face beautification. onCreate decides
 * whether the external SkinPrettifier engine is used. initCamera then builds the camera settings
 * and prepares the manager, using either the manager's built-in beauty filter or the external
 * engine with texture and preview callbacks attached. Capture starts in onResume and stops in
 * onPause. The external engine is rebuilt on every resume and on every camera switch.
 * saveCapturedBitmap writes a captured bitmap as a JPEG and then continues on the UI thread.
 */
package com.obdario.common.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalreren.R;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.action.ActionConstants;
import com.obdario.control.util.BitmapUtil;
import com.obdario.live.fragment.LiveListFragment;
import com.obdario.beauty.SkinPrettifier;
import com.obdario.live.room.LiveRoomFragment;
import com.qiniu.pili.droid.rtcstreaming.RTCMediaStreamingManager;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamingPreviewCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.SurfaceTextureCallback;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

import app.dimen.DensityUtil;
import app.helper.AppHelper;
import us.renbenix.prettifyengine.entity.CameraInfo;

public class MyCameraQiniuActivity extends FragmentActivity {

    /**
     * Path of the last JPEG written by saveCapturedBitmap; stays null until a photo has been
     * saved.
     */
    String savedPicturePath;
    View.OnClickListener clickListener = new MyCameraClickListener(this);
    ActionCallback callback = new MyCameraBeautyCallback(this);
    private GLSurfaceView surfaceView;
    private BroadcastReceiver receiver = new MyCameraBroadcastReceiver(this);

    /**
     * Currently selected camera; starts as getDefaultFacing() and is replaced by CameraSwitchTask
     * after each switch.
     */
    CameraStreamingSetting.CAMERA_FACING_ID facingId;
    RTCMediaStreamingManager streamingManager;
    private StreamingPreviewCallback previewCallback = new MyCameraPreviewCallback(this);

    /**
     * Read once when the activity is constructed, defaulting to 3; any value above 0 makes
     * applyBeautyParams take its values from user preferences instead of the server beauty config.
     */
    private int beautyLevel = AppUtils.getIntPreference("beauty_current_level", 3);
    private CameraStreamingSetting cameraSetting;
    private ImageView saveButton;
    private ImageView albumButton;
    private ImageView lightButton;
    private ImageView switchCameraButton;
    private Button cancelButton;
    private ImageView beautyButton;

    AspectFrameLayout previewLayout;
    FrameLayout beautyConfigContainer;
    /**
     * Flipped on each camera switch made while the external beauty engine is active.
     */
    boolean mirrorEnabled = true;
    /**
     * Set to true whenever a new beauty engine is created, in onResume and after a camera switch.
     */
    boolean needsRefresh = true;
    SkinPrettifier beautyEngine;
    /**
     * True only when the server beauty mode is "2" and the package name is com.obdario; chooses
     * between the manager's built-in beauty filter and SkinPrettifier.
     */
    boolean beautyEnabled = false;

    /**
     * Tracks the last torch state requested through toggleLight, not a state read back from the
     * camera.
     */
    boolean lightOn = false;
    private SurfaceTextureCallback surfaceTextureCallback = new MyCameraSurfaceTextureCallback(this);

    /**
     * Index into the device's cameras, advanced modulo the camera count by CameraSwitchTask.
     */
    private int cameraIdIndex;
    private StreamingProfile streamingProfile;

    byte[] previewBufferA;
    byte[] previewBufferB;

    CameraSwitchTask cameraSwitchTask = new CameraSwitchTask();

    // Debounces camera switching: only the last request within 100 ms runs
    static void scheduleCameraSwitch(MyCameraQiniuActivity activity) {
        // Removing the same task instance first cancels any pending switch, so three taps within
        // 100 ms switch the camera only once. previewLayout must already have been set by
        // initCamera.
        activity.previewLayout.removeCallbacks(activity.cameraSwitchTask);
        activity.previewLayout.postDelayed(activity.cameraSwitchTask, 100L);
    }

    public void initCamera() {
        previewLayout = (AspectFrameLayout)this.findViewById(R.id.cameraPreview_afl);
        previewLayout.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);
        surfaceView = (GLSurfaceView)this.findViewById(R.id.surfaceview);
        surfaceView.setZOrderOnTop(true);
        surfaceView.setZOrderMediaOverlay(true);
        surfaceView.bringToFront();
        facingId = getDefaultFacing();
        // cameraIdIndex starts at the ordinal of the default facing, so the first switch moves on
        // to the next index.
        cameraIdIndex = facingId.ordinal();
        cameraSetting = new CameraStreamingSetting();
        cameraSetting.setFrontCameraPreviewMirror(false);
        cameraSetting.setFrontCameraMirror(true);
        cameraSetting.setCameraFacingId(facingId).setContinuousFocusModeEnabled(true).setRecordingHint(false).setResetTouchFocusDelayInMs(3000).setFocusMode("continuous-picture").setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM).setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9);
        // With the external engine in use, the manager's own beauty filter is turned off and the
        // engine's callbacks are attached further down; otherwise the built-in filter is enabled.
        if (beautyEnabled) {
            cameraSetting.setBuiltInFaceBeautyEnabled(false).setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE);
        } else {
            cameraSetting.setBuiltInFaceBeautyEnabled(true).setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);
        }

        // Mode "1" takes smoothing, whitening and reddening from the server config; any other
        // mode, a missing mode or a null config falls back to 0.7, 0.8 and 0.6.
        if (LiveListFragment.beautyConfig != null && !TextParseUtil.isNullOrLiteralNull(LiveListFragment.beautyConfig.getBeautifymode())) {
            if ("1".equals(LiveListFragment.beautyConfig.getBeautifymode())) {
                // As in applyBeautyParams, parseFloatQuiet is used so that null or text that
                // isn't a number does not throw.
                float beautyVal = TextParseUtil.parseFloatQuiet(LiveListFragment.beautyConfig.getBeautify());// 磨皮
                float whitenVal = TextParseUtil.parseFloatQuiet(LiveListFragment.beautyConfig.getWhiten());// 美白
                float reddenVal = TextParseUtil.parseFloatQuiet(LiveListFragment.beautyConfig.getRedden());// 红润
                cameraSetting.setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(beautyVal, whitenVal, reddenVal));
            } else {
                cameraSetting.setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(0.7F, 0.8F, 0.6F));
            }
        } else {
            cameraSetting.setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(0.7F, 0.8F, 0.6F));
        }

        streamingManager = new RTCMediaStreamingManager(this.getApplicationContext(), previewLayout, surfaceView, AVCodecType.HW_VIDEO_YUV_AS_INPUT_WITH_HW_AUDIO_CODEC);
        streamingManager.setDebugLoggingEnabled(false);
        // Only prepared here; capture itself starts later in onResume.
        streamingManager.prepare(cameraSetting, null, null, streamingProfile);
        // Only in external-engine mode are frame callbacks attached and the texture rotated by 90
        // degrees.
        if (beautyEnabled) {
            beautyEngine = new SkinPrettifier(this.getApplicationContext());
            applyBeautyParams();
            streamingManager.setSurfaceTextureCallback(surfaceTextureCallback);
            streamingManager.setStreamingPreviewCallback(previewCallback);
            streamingManager.setTextureRotation(90);
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        setContentView(R.layout.activity_photo_cropimage);
        beautyButton = (ImageView)this.findViewById(R.id.img_beauty);
        // Mode "2" together with this package name enables the external engine, and the beauty
        // button is shown only in that case.
        if (LiveListFragment.beautyConfig != null && TextParseUtil.isNotNullOrLiteralNull(LiveListFragment.beautyConfig.getBeautifymode()) && "2".equals(LiveListFragment.beautyConfig.getBeautifymode()) && "com.obdario".equals(this.getPackageName())) {
            beautyEnabled = true;
            beautyButton.setVisibility(View.VISIBLE);
        } else {
            beautyButton.setVisibility(View.GONE);
        }

        // initCamera reads beautyEnabled, so it must run after the check above.
        initCamera();
        beautyConfigContainer = (FrameLayout)this.findViewById(R.id.fl_live_beautyconfig_container);
        albumButton = (ImageView)this.findViewById(R.id.img_into_photo);
        lightButton = (ImageView)this.findViewById(R.id.img_light);
        switchCameraButton = (ImageView)this.findViewById(R.id.control_crop_change_camera);
        cancelButton = (Button)this.findViewById(R.id.control_crop_cancel);
        saveButton = (ImageView)this.findViewById(R.id.img_crop_save);
        albumButton.setOnClickListener(clickListener);
        lightButton.setOnClickListener(clickListener);
        beautyButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        switchCameraButton.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
        // Unlike the check above, this one ignores the package name; applyBeautyParams changes
        // nothing here unless beautyEnabled is also true.
        if (LiveListFragment.beautyConfig != null && TextParseUtil.isNotNullOrLiteralNull(LiveListFragment.beautyConfig.getBeautifymode()) && "2".equals(LiveListFragment.beautyConfig.getBeautifymode())) {
            beautyEngine = new SkinPrettifier(this.getApplicationContext());
            applyBeautyParams();
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ActionConstants.ACTION_BEAUTY_CONFIG);
        // Registered here and unregistered in onDestroy, so beauty config broadcasts are received
        // for the whole life of the activity.
        this.registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (streamingManager != null) {
            // Capture is stopped before the manager is destroyed.
            streamingManager.stopCapture();
            streamingManager.destroy();
        }

        if (beautyEnabled && beautyEngine != null) {
            beautyEngine.stopProcessing();
            streamingManager.setSurfaceTextureCallback(null);
            streamingManager.setStreamingPreviewCallback(null);
            beautyEngine.resetState();
            beautyEngine = null;
        }

        // receiver is set to null after it is unregistered, so a repeated onDestroy does not
        // unregister it a second time.
        if (receiver != null) {
            this.unregisterReceiver(receiver);
            receiver = null;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (streamingManager != null) {
            streamingManager.stopCapture();
        }

        if (beautyEnabled && beautyEngine != null) {
            beautyEngine.startProcessing();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (beautyEnabled) {
            // The old engine's camera info is carried over to the new engine. The engine is
            // rebuilt and given the current parameters on every resume.
            CameraInfo cameraInfo = null;
            if (beautyEngine != null) {
                cameraInfo = beautyEngine.getCameraInfo();
            }

            beautyEngine = new SkinPrettifier(this.getApplicationContext());
            applyBeautyParams();
            if (cameraInfo != null) {
                beautyEngine.setCameraInfo(cameraInfo);
            }

            needsRefresh = true;
        }

        // Not null-checked; initCamera in onCreate always sets streamingManager before the first
        // resume.
        streamingManager.startCapture();
    }

    final CameraStreamingSetting.CAMERA_FACING_ID getDefaultFacing() {
        return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
    }

    /**
     * Pushes four values to the engine, all zero unless a branch fills them. A positive
     * beautyLevel reads user preferences: "meibai" of 45 becomes a whitening of 0.45, "dayan" and
     * "shoulian" pass through as ints, and a server smoothing of "0.6" becomes 60. Otherwise the
     * server config is used: whitening as given, while big eye, small face and smoothing are
     * scaled by 100, so "0.5" becomes 50. Does nothing unless beautyEnabled is true and an engine
     * exists.
     */
    private void applyBeautyParams() {
        int skinValue = 0;
        int bigEyeValue = 0;
        int thinFaceValue = 0;
        float whiteValue = 0.0F;
        if (beautyEnabled && beautyEngine != null) {
            if (beautyLevel > 0) {
                whiteValue = AppUtils.getIntPreference("meibai", 0) / 100.0F;
                bigEyeValue = AppUtils.getIntPreference("dayan", 0);
                thinFaceValue = AppUtils.getIntPreference("shoulian", 0);
                skinValue = (int)(TextParseUtil.parseFloatQuiet(LiveListFragment.beautyConfig.getBeautify()) * 100.0F);
            } else if (LiveListFragment.beautyConfig != null) {
                whiteValue = TextParseUtil.parseFloatQuiet(LiveListFragment.beautyConfig.getWhiten());
                float bigEyeFaceValue = TextParseUtil.parseFloatQuiet(LiveListFragment.beautyConfig.getBigeye());
                bigEyeValue = (int)(bigEyeFaceValue * 100.0F);
                float thinFaceValueFvalue = TextParseUtil.parseFloatQuiet(LiveListFragment.beautyConfig.getSmallface());
                thinFaceValue = (int)(thinFaceValueFvalue * 100.0F);
                float skinValueFvalue = TextParseUtil.parseFloatQuiet(LiveListFragment.beautyConfig.getBeautify());
                skinValue = (int)(skinValueFvalue * 100.0F);
            }

            beautyEngine.setFaceLevel(skinValue);
            beautyEngine.setSkinParams(SkinPrettifier.smoothness, whiteValue, SkinPrettifier.whiteness);
            beautyEngine.setWidthLimit(bigEyeValue);
            beautyEngine.setHeightLimit(thinFaceValue);
        }

    }

    /**
     * Hides the beauty config container after asking DensityUtil to remove a fragment; a null
     * container is left alone.
     */
    public void showBeautyConfig() {
        DensityUtil.removeFragment(this.getSupportFragmentManager(), (LiveRoomFragment)null);
        if (beautyConfigContainer != null) {
            beautyConfigContainer.setVisibility(View.GONE);
        }

    }

    /**
     * The manager is called first and then lightOn is flipped, so lightOn names the state just
     * requested.
     */
    static void toggleLight(MyCameraQiniuActivity activity) {
        if (activity.lightOn) {
            activity.streamingManager.turnLightOff();
        } else {
            activity.streamingManager.turnLightOn();
        }
        activity.lightOn = !activity.lightOn;
    }

    /**
     * Rotates an NV21 frame 90 degrees clockwise into a new buffer of width*height*3/2 bytes, in
     * which the width becomes the height and the height becomes the width. A null input returns
     * null.
     */
    final byte[] rotateNv21(byte[] input, int width, int height) {
        if (input == null) {
            return null;
        }
        int wh = width * height;
        // outIndex starts as the total length and is later reused as the write cursor for the
        // chroma plane.
        int outIndex = wh * 3 / 2;
        byte[] output = new byte[outIndex];
        int uvHeight = height / 2;
        int k = 0;

        // Rotate the Y plane by 90 degrees
        for (int x = 0; x < width; ++x) {
            // Output row x is input column x read from the bottom row up; for a 4x2 frame the
            // first bytes are input[4] and then input[0].
            for (int y = height - 1; y >= 0; --y) {
                output[k++] = input[width * y + x];
            }
        }

        // Rotate the interleaved chroma plane, filling the output from its end
        outIndex--;
        // Walks the chroma columns in V/U pairs from the right and writes each pair backwards from
        // the last index. For a 4x2 frame wh is 8 and the output has 12 bytes: the pair at 11,10
        // is written first, then the pair at 9,8.
        for (int x = width - 1; x > 0; x -= 2) {
            for (int y = 0; y < uvHeight; ++y) {
                int rowStart = width * y + wh;
                output[outIndex--] = input[rowStart + x];
                output[outIndex--] = input[rowStart + (x - 1)];
            }
        }

        return output;
    }

    /**
     * Empty bitmaps are ignored. The file is named ms_ plus the current time in milliseconds plus
     * .jpg and is written under StoragePaths.savesDir. The follow-up is posted with runOnUiThread,
     * so it runs on the UI thread.
     */
    final void saveCapturedBitmap(Bitmap bitmap) {
        if (!BitmapUtil.isEmpty(bitmap)) {
            this.savedPicturePath = StoragePaths.saveBitmap(StoragePaths.savesDir, AppHelper.newBuilderFrom("ms_").append(System.currentTimeMillis()).append(".jpg").toString(), bitmap);
            this.runOnUiThread(new PhotoSaveRunnable(this));
        }

    }

    /**
     * Does nothing if the manager was never created; the captured frame is handed to
     * PhotoCaptureCallback.
     */
    static void captureFrame(MyCameraQiniuActivity activity) {
        RTCMediaStreamingManager manager = activity.streamingManager;
        if (manager != null) {
            manager.captureFrame(new PhotoCaptureCallback(activity));
        }
    }

    // Cycles to the next available camera and rebuilds the beauty engine for it
    private class CameraSwitchTask implements Runnable {
        private CameraSwitchTask() {
        }

        @Override
        public void run() {
            // For example, with two cameras an index of 1 wraps to 0. An index that matches
            // neither the back nor the front ordinal selects the third camera.
            cameraIdIndex = (cameraIdIndex + 1) % CameraStreamingSetting.getNumberOfCameras();
            CameraStreamingSetting.CAMERA_FACING_ID id;
            if (cameraIdIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK.ordinal()) {
                id = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
            } else if (cameraIdIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT.ordinal()) {
                id = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
            } else {
                id = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
            }

            streamingManager.switchCamera(id);
            facingId = id;
            // After a switch the external engine is replaced rather than reused: mirroring is
            // flipped and the parameters are applied again.
            if (beautyEnabled && beautyEngine != null) {
                beautyEngine.startProcessing();
                mirrorEnabled = !mirrorEnabled;
                beautyEngine = new SkinPrettifier(getApplicationContext());
                applyBeautyParams();
                needsRefresh = true;
            }

        }
    }
}
