// Stand-in for the Qiniu PLDroid RTC streaming SDK (not available from a registry): the capture,
// publish and conference manager. There is no camera, encoder or media server here, so it takes
// the settings and listeners it is given: capture reaches READY with no frames; publishing
// connects to nothing (no media leaves the machine) and reports CONNECTING then STREAMING, as the
// engine does once its publish URL answers; a conference is joined the same way (no media, no
// other party ever appears in it), and fails only when capture has not started.
package com.qiniu.pili.droid.rtcstreaming;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingPreviewCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.SurfaceTextureCallback;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class RTCMediaStreamingManager {
    /** Returned to callbacks when no conference server can be reached. */
    public static final int ERROR_CODE_NO_SERVER = -1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<RTCVideoWindow> remoteWindows = new ArrayList<>();
    private RTCRemoteWindowEventListener remoteWindowEventListener;
    private RTCUserEventListener userEventListener;
    private StreamingStateChangedListener streamingStateListener;
    private boolean prepared;
    private boolean capturing;
    private boolean streaming;

    public static void init(Context context, int serverRegion) {
    }

    public static void deinit() {
    }

    public RTCMediaStreamingManager(Context context, AspectFrameLayout layout, GLSurfaceView previewView, AVCodecType codecType) {
    }

    public RTCMediaStreamingManager(Context context, GLSurfaceView previewView, AVCodecType codecType) {
        this(context, null, previewView, codecType);
    }

    public void setDebugLoggingEnabled(boolean enabled) {
    }

    public boolean prepare(CameraStreamingSetting cameraSetting, StreamingProfile profile) {
        return prepare(cameraSetting, null, null, profile);
    }

    public boolean prepare(CameraStreamingSetting cameraSetting, MicrophoneStreamingSetting microphoneSetting, StreamingProfile profile) {
        return prepare(cameraSetting, microphoneSetting, null, profile);
    }

    /** watermarkSetting: the app always passes null. */
    public boolean prepare(CameraStreamingSetting cameraSetting, MicrophoneStreamingSetting microphoneSetting, Object watermarkSetting, StreamingProfile profile) {
        prepared = true;
        notifyState(StreamingState.PREPARING);
        return true;
    }

    public void setConferenceOptions(RTCConferenceOptions options) {
    }

    public void setStreamingProfile(StreamingProfile profile) {
    }

    public void setConferenceStateListener(RTCConferenceStateChangedListener listener) {
    }

    public void setRemoteWindowEventListener(RTCRemoteWindowEventListener listener) {
        remoteWindowEventListener = listener;
    }

    public void setUserEventListener(RTCUserEventListener listener) {
        userEventListener = listener;
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        streamingStateListener = listener;
    }

    public void setStreamingSessionListener(StreamingSessionListener listener) {
    }

    public void setStreamStatusCallback(StreamStatusCallback callback) {
    }

    public void setStreamingPreviewCallback(StreamingPreviewCallback callback) {
    }

    public void setSurfaceTextureCallback(SurfaceTextureCallback callback) {
    }

    public void setTextureRotation(int rotation) {
    }

    public void setEncodingMirror(boolean mirror) {
    }

    public void setLocalWindowPosition(int left, int top, int right, int bottom) {
    }

    public void addRemoteWindow(RTCVideoWindow window) {
        remoteWindows.add(window);
    }

    /** Capture starts with no frames; the session reports READY once it was prepared. */
    public boolean startCapture() {
        if (!prepared) {
            return false;
        }
        capturing = true;
        notifyState(StreamingState.READY);
        return true;
    }

    public void stopCapture() {
        if (capturing) {
            capturing = false;
            notifyState(StreamingState.SHUTDOWN);
        }
    }

    /** Publishing starts once capture runs: the states follow on the main thread, no media is sent. */
    public boolean startStreaming() {
        if (!capturing) {
            return false;
        }
        streaming = true;
        postState(StreamingState.CONNECTING);
        postState(StreamingState.STREAMING);
        return true;
    }

    public boolean stopStreaming() {
        if (!streaming) {
            return false;
        }
        streaming = false;
        postState(StreamingState.SHUTDOWN);
        return true;
    }

    /** Joins the conference once capture runs; the callback hears on the main thread. */
    public void startConference(String userId, String roomName, String roomToken, final RTCStartConferenceCallback callback) {
        if (callback != null) {
            final boolean joined = capturing && roomToken != null;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (joined) {
                        callback.onStartConferenceSuccess();
                    } else {
                        callback.onStartConferenceFailed(ERROR_CODE_NO_SERVER);
                    }
                }
            });
        }
    }

    public void stopConference() {
        for (RTCVideoWindow window : remoteWindows) {
            if (window.getAttachedUserId() != null) {
                window.detach();
            }
        }
    }

    public boolean subscribeVideoStream(String userId) {
        return false;
    }

    /** Kicks out the user shown in the window whose surface has this view id. */
    public boolean kickoutUser(int viewId) {
        for (RTCVideoWindow window : remoteWindows) {
            String userId = window.getAttachedUserId();
            if (userId != null && window.getRTCSurfaceView() != null && window.getRTCSurfaceView().getId() == viewId) {
                window.detach();
                if (remoteWindowEventListener != null) {
                    remoteWindowEventListener.onRemoteWindowDetached(window, userId);
                }
                if (userEventListener != null) {
                    userEventListener.onUserLeaveConference(userId);
                }
                return true;
            }
        }
        return false;
    }

    public void switchRenderView(GLSurfaceView from, GLSurfaceView to) {
    }

    public boolean switchCamera(CameraStreamingSetting.CAMERA_FACING_ID facingId) {
        return capturing;
    }

    public boolean turnLightOn() {
        return false;
    }

    public boolean turnLightOff() {
        return false;
    }

    /** No camera frame exists to capture. */
    public void captureFrame(RTCFrameCapturedCallback callback) {
        if (callback != null) {
            callback.onFrameCaptureFailed(ERROR_CODE_NO_SERVER);
        }
    }

    public void destroy() {
        stopCapture();
        stopConference();
        remoteWindows.clear();
        prepared = false;
    }

    private void postState(final StreamingState state) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyState(state);
            }
        });
    }

    private void notifyState(StreamingState state) {
        if (streamingStateListener != null) {
            streamingStateListener.onStateChanged(state, null);
        }
    }
}
