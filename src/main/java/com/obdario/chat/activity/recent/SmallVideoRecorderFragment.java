/*
 * Records a short video while the start button is held, using the Camera API and a recorder that
 * writes into the small-video directory. onCreate picks the camera ids, opens the back camera if
 * there is one, and sets up the recorder. onCreateView binds the preview and buttons, and onTouch
 * starts, cancels or finishes a take. A kept clip's path goes to an activity implementing
 * OnVideoRecordedListener. onPause stops recording, releases the camera and removes the fragment,
 * so every pause ends the screen.
 */
package com.obdario.chat.activity.recent;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalreren.R;
import com.obdario.common.util.ImageHelper;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.view.SpeakerFragment;

import java.lang.ref.WeakReference;

import app.helper.AppHelper;
import app.video.record.util.io.ConfigFileIo;
import sz.itguy.wxlikevideo.views.CameraPreviewView;
import sz.itguy.wxlikevideo.views.RecordProgressBar;

/**
 * 拍摄视频片段;
 */
public class SmallVideoRecorderFragment extends SpeakerFragment implements View.OnTouchListener,
        View.OnClickListener, CameraPreviewView.PreviewEventListener {

    /**
     * Open from onCreate until onPause or a camera switch releases it; null while no camera is
     * held.
     */
    private Camera camera;
    /**
     * Each id is -1 when no camera of that facing was found.
     */
    private int backCameraId;
    private int frontCameraId;
    private int cameraId;

    private CameraPreviewView cameraPreview;
    @SuppressWarnings("deprecation")
    private sz.itguy.wxlikevideo.recorder.WXLikeVideoRecorder recorder;

   
    private View cancelTipView;
    private View releaseTipView;

    private RecordProgressBar progressBar;

    private View startButton;
    private View toggleCameraButton;

    /**
     * Set false on touch down and true again when the finger slides far enough up.
     */
    private boolean cancelled = true;

    /**
     * Y where the press began, used to measure the upward slide.
     */
    private float touchStartY;

    @Override
    public void onPreviewStarted() {
        // Stays null for a back camera, so the recorder gets no filter then.
        String focusArea = null;

        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        boolean back = (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK);
        if (!back) {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size previewSize = parameters.getPreviewSize();
            int previewWidth = previewSize.width;
            int previewHeight = previewSize.height;
            // For a front camera the focus space is three quarters of the preview height wide. For
            // a 640x480 preview that is 360 by 480.
            int focusSpaceWidth = (int) (previewHeight * 0.75f);
            int focusSpaceHeight = previewHeight;
            // Maps screen pixels to preview pixels; with a 640-wide preview and a 1280-pixel-high
            // preview view, rate is 0.5.
            float rate = previewWidth * 1.0f / cameraPreview.getRealCameraPreviewView().getHeight();

            // 不可触摸区域的左上角坐标
            int[] l = new int[2];
            View untouchView = (View) startButton.getParent();
            untouchView.getLocationOnScreen(l);

            // 屏幕高度
            Point point = new Point();
            getActivity().getWindowManager().getDefaultDisplay().getSize(point);
            // The navigation bar height is added to the display height except on one device brand
            // matched by name.
            int screenHeight = point.y + (Build.BRAND.equals("Meizu") ? 0 : ImageHelper.getNavigationBarHeight(getActivity()));

            // Height of the screen from the top of the start button's container down to the
            // bottom. At 1920 and 1500 that is 420, which rate 0.5 turns into an appHeight of 210.
            int screenRightBottomHeight = screenHeight - l[1];
            int appHeight = (int) (rate * screenRightBottomHeight);

            focusArea = sz.itguy.wxlikevideo.recorder.WXLikeVideoRecorder.generateFilters(focusSpaceWidth,
                    focusSpaceHeight, appHeight, 0, "7");
        }
        recorder.setFilters(focusArea);
    }

    /**
     * Holds the view weakly so the pending task does not keep it alive; if it was collected, run()
     * does nothing.
     */
    static class HideViewTask implements Runnable {

        private WeakReference<View> viewRef;

        public HideViewTask(View view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            View view = this.viewRef.get();
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    // 删除当前页面
    public void removeSelf() {
        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override
    public void onCameraSet(boolean front) {
    }

    @Override
    public void c() {
    }

    @Override
    public void f() {
    }

    ////////////////////////////////////////////////////////////////////////////

    @Override
    public void onClick(View v) {
        // The current camera is released first, since a device camera can be opened by only one
        // client at a time.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Toggles: from the back camera it goes to the front one, and from any other id it goes to
        // the back. With back 0 and front 1, id 0 becomes 1.
        int newCameraId = (cameraId != backCameraId ? backCameraId : frontCameraId);
        Camera newCamera = ConfigFileIo.openCamera(newCameraId);
        // When opening fails the old camera is already gone, so the field stays null and cameraId
        // keeps the old id.
        if (newCamera == null) {
            showToast(R.string.open_camera_failed);
            return;
        }

        cameraId = newCameraId;
        camera = newCamera;
        // Binding the preview restarts it, which calls onPreviewStarted to recompute the filter
        // for the new facing.
        cameraPreview.setCamera(camera, cameraId);
    }

    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each scan keeps the last matching index, so the highest id of that facing wins. With ids
        // 0 back, 1 front and 2 back, back becomes 2 and front becomes 1.
        int backMax = -1;
        int frontMax = -1;
        // 查找前置和后置摄像头
        int cameraNum = ConfigFileIo.getCameraCount();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < cameraNum; i ++) {
            Camera.getCameraInfo(i, cameraInfo);
            int getCameraId = i;
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                backMax = getCameraId;
            }
        }
        backCameraId = backMax;
        cameraNum = ConfigFileIo.getCameraCount();
        Camera.CameraInfo cameraInfo2 = new Camera.CameraInfo();
        for (int i = 0; i < cameraNum; i ++) {
            Camera.getCameraInfo(i, cameraInfo2);
            int getCameraId = i;
            if (cameraInfo2.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontMax = getCameraId;
            }
        }
        frontCameraId = frontMax;
        // Back is preferred, then front; -1 means the device has neither.
        cameraId = (backCameraId != -1 ? backCameraId : frontCameraId);

        if (cameraId == -1) {
            camera = null;
        } else {
            camera = ConfigFileIo.openCamera(cameraId);
        }
        // With no camera the fragment removes itself, and onCreateView returns no view.
        if (camera == null) {
            showToast(R.string.open_camera_failed);
            removeSelf();
        } else {
            recorder = new sz.itguy.wxlikevideo.recorder.WXLikeVideoRecorder(getActivity(), StoragePaths.smallVideoDir);
			recorder.setOutputSize(320, 240);
            // Users with no info, an empty or literal "null" privilege_red, or "0" get 9000 ms
            // clips; all others get 12000 ms.
            if (null == ApplicationBase.getUserInfo() || TextParseUtil.isNullOrLiteralNull(ApplicationBase.getUserInfo().getPrivilege_red()) || "0".equals(ApplicationBase.getUserInfo().getPrivilege_red())){
            	recorder.setMaxDuration(9000L);//视频时长
            }else{
            	recorder.setMaxDuration(12000L);//视频时长
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Covers the case where onCreate found or opened no camera.
        if (camera == null) {
            return null;
        }

        View rootView = inflater.inflate(R.layout.fragment_small_video_recorder, container, false);

        cancelTipView = rootView.findViewById(R.id.cancelTipTextView);
        releaseTipView = rootView.findViewById(R.id.releaseToCancelTipTextView);

        progressBar = (RecordProgressBar) rootView.findViewById(R.id.recordProgressBar);
        // The bar runs in whole seconds, so 9000 ms gives 9.
        progressBar.setRunningTime((int) recorder.getMaxDuration() / 1000);

        cameraPreview = (CameraPreviewView) rootView.findViewById(R.id.camera_preview);
        cameraPreview.setPreviewEventListener(SmallVideoRecorderFragment.this);
        // The fragment listens before the camera is set, so onPreviewStarted receives the start
        // event.
        cameraPreview.setCamera(camera, cameraId);

        recorder.setCameraPreviewView(cameraPreview);
        View zoomTipTextView = rootView.findViewById(R.id.zoomTipTextView);
        Handler handler = new Handler();
        // The zoom tip hides after 3000 ms.
        handler.postDelayed(new HideViewTask(zoomTipTextView), 3000);

        startButton = rootView.findViewById(R.id.button_start);
        startButton.setOnTouchListener(this);

        toggleCameraButton = rootView.findViewById(R.id.toggleCameraButton);
        toggleCameraButton.setOnClickListener(this);
        // The switch button appears only when both a back and a front camera were found.
        toggleCameraButton.setVisibility(backCameraId == -1 || frontCameraId == -1 ?
                View.GONE : View.VISIBLE);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are detached because these views can outlive the fragment's view.
        if (startButton != null) {
            startButton.setOnTouchListener(null);
        }
        if (toggleCameraButton != null) {
            toggleCameraButton.setOnClickListener(null);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onPause() {
        super.onPause();
        if (recorder != null) {
            // isRecording() is read before stopRecording() is called. When it was true, the file at
            // getFilePath() is deleted.
            boolean stopFromExternalEvent = recorder.isRecording();
            recorder.stopRecording();
            if (stopFromExternalEvent) {
                ConfigFileIo.deleteFile(recorder.getFilePath());
            }
        }
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Removal happens on every pause, so a take never carries over into a resumed screen.
        removeSelf();
    }


    ///////////////////////////////////////////////////////////////////////////

    @SuppressWarnings("deprecation")
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // The start button is driven only by raw touch actions; the return value below consumes
        // them all.
        int action = event.getAction();
        AppHelper.logInfoCode("onTouch action: ", action, 5, "SmallVideoRecorderFragment");
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                cancelled = false;
                touchStartY = event.getY();
                // A second press during a take only shows a toast; recording is not restarted.
                if (recorder.isRecording()) {
                    showToast(R.string.recording_now);
                } else {
                    String storageState = Environment.getExternalStorageState();
                    if (!Environment.MEDIA_MOUNTED.equals(storageState)) {
                        showToast(R.string.sdcard_unavailable);
                    } else if (!recorder.startRecording()) {
                        showToast(R.string.record_failed);
                    }
                }
                // The bar starts even when recording failed to start.
                progressBar.start();
                // 开始计时
                break;
            case MotionEvent.ACTION_MOVE:
                // A slide more than 100 px above the press point marks the take cancelled.
                // Pressing at y 500 and moving to 380 gives -120, which cancels; moving back below
                // the mark clears it.
                if (event.getY() - touchStartY < -100) {
                    // Views and colour change only on the first crossing, not on every move event.
                    if (!cancelled) {
                        cancelled = true;
                        cancelTipView.setVisibility(View.GONE);
                        releaseTipView.setVisibility(View.VISIBLE);
                        progressBar.showCancelColor();
                    }
                } else {
                    cancelled = false;
                    cancelTipView.setVisibility(View.VISIBLE);
                    releaseTipView.setVisibility(View.GONE);
                    progressBar.showNormalColor();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                progressBar.stop();
                cancelTipView.setVisibility(View.GONE);
                releaseTipView.setVisibility(View.GONE);
                // Up and cancel both finish the take; the tips are hidden and recording stops in
                // either case.
                recorder.stopRecording();

                String videoPath = recorder.getFilePath();
                 AppHelper.logInfoText("videoPath--", videoPath, 5, "Morgan");
                if (videoPath != null) {
                    // A take released above the cancel mark is deleted.
                    if (cancelled) {
                        ConfigFileIo.deleteFile(videoPath);
                    } else {
                        long pastTime = recorder.getStopTime() - recorder.getStartTime();
                        AppLogs.printLog(5, "SmallVideoRecorderFragment", "pastTime = " + pastTime);
                        // Takes under 2000 ms are deleted. A start at 1000 and a stop at 2500
                        // gives 1500, which is too short.
                        if (pastTime < 2000) {
                            showToast(R.string.record_time_too_short);
                            ConfigFileIo.deleteFile(videoPath);
                        } else {
                            FragmentActivity activity = getActivity();
                            if (activity == null) {
                                // With no activity to receive it, the clip is deleted.
                                ConfigFileIo.deleteFile(videoPath);
                            } else {
                                if (activity instanceof OnVideoRecordedListener) {
                                    ((OnVideoRecordedListener) activity).onVideoPathReady(videoPath);
                                }
                            }
                            // Only a take long enough to keep closes the recorder screen;
                            // cancelled or short takes leave it open for another try.
                            removeSelf();
                        }
                    }
                }
                break;
        }
        // Returning true keeps the move and up events coming to this listener after the press.
        return true;
    }

    public interface OnVideoRecordedListener {

        /**
         * Receives the path of a kept clip at least 2000 ms long.
         */
        void onVideoPathReady(String videoPath);
    }
}
