/*
 * Wraps a native conference engine for one local user: it joins a room, tracks remote members,
 * feeds externally captured audio and video frames into the engine, and binds each remote user's
 * video to a pool of caller-supplied windows. A token join runs on a background thread that
 * fetches an app key and channel token over HTTPS and then asks the engine to join. The engine
 * later reports the outcome through onEvent, which hands it to a one-shot join listener. The
 * engine's event callback is assigned only in setConferenceOptions, and that method does nothing
 * until the SDK is initialized. Remote video is attached to an idle window when a user's first
 * frame arrives, and detached when the user leaves or turns video off; a matching overlay is added
 * to or removed from the mixed output. Publishing flags decide whether inputVideoFrame and
 * inputAudioFrame forward frames, and mixed frames reach the caller only after
 * enableMixDataCallback.
 */
package com.qiniu.pili.droid.rtcstreaming.a;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.qiniu.pili.droid.rtcstreaming.RTCAudioLevelCallback;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceOptions;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceState;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceStateChangedListener;
import com.qiniu.pili.droid.rtcstreaming.RTCMediaSubscribeCallback;
import com.qiniu.pili.droid.rtcstreaming.RTCRemoteWindowEventListener;
import com.qiniu.pili.droid.rtcstreaming.RTCStreamStatsCallback;
import com.qiniu.pili.droid.rtcstreaming.RTCUserEventListener;
import com.qiniu.pili.droid.rtcstreaming.RTCVideoWindow;
import com.qiniu.pili.droid.rtcstreaming.b.FrameRateLimiter;
import com.qiniu.pili.droid.rtcstreaming.b.Logger;
import com.alvivan.voiceengine.AudioMgr;
import com.alvivan.voiceengine.IAlviVanEventCallback;
import com.alvivan.voiceengine.MemberChange;
import com.alvivan.voiceengine.NativeEngine;
import com.alvivan.voiceengine.VideoMgr;
import com.alvivan.voiceengine.AlviVanAudioCallbackInterface;
import com.alvivan.voiceengine.AlviVanCallBackInterface;
import com.alvivan.voiceengine.api;
import com.alvivan.voiceengine.mgr.AlviVanManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The session registers itself as the listener of every added window and, once
 * setConferenceOptions runs, as the engine's event callback, so engine events arrive through
 * onEvent, onMemberChange and onAVStatistic.
 */
public final class MeetingSession implements RTCVideoWindow.WindowListener, AlviVanCallBackInterface {

    static {
        // Runs when the class is loaded, so the engine manager's native library name is already
        // set when initSdk calls the manager's Init.
        AlviVanManager.YOU_ME_LIB_NAME_STRING = "pldroid_rtc_streaming";
    }

    /**
     * notifyJoinResult calls one of these methods and then drops the listener, so later results
     * for the same join are not delivered to it.
     */
    public interface JoinRoomListener {
        void onJoinRoomSuccess();
        void onJoinRoomFailed(int code);
    }

    /**
     * onVideoFrameMixed always passes rotation 0 and mirror false.
     */
    public interface VideoMixCallback {
        void onVideoMixed(byte[] data, int w, int h, int rot, boolean mirror, int videoFmt, long pts);
    }

    public interface AudioMixCallback {
        void onAudioMixed(byte[] data, int size, long pts);
    }

    /**
     * Serializes joinRoomInternal and leaveRoom, so a join on its background thread and a leave
     * from another thread cannot interleave their in-channel checks and engine calls.
     */
    private final Object lock = new Object();

    private RTCConferenceStateChangedListener conferenceStateListener;
    private RTCUserEventListener userEventListener;
    private RTCRemoteWindowEventListener remoteWindowListener;
    /**
     * Set by joinRoom and cleared by notifyJoinResult after the first reported result.
     */
    private JoinRoomListener joinRoomListener;
    private RTCMediaSubscribeCallback mediaSubscribeCallback;
    private RTCAudioLevelCallback audioLevelCallback;
    private RTCStreamStatsCallback streamStatsCallback;
    private VideoMixCallback videoMixCallback;
    private AudioMixCallback audioMixCallback;

    private String roomId;
    private String userId;
    private boolean voiceLevelEnabled = false;
    private boolean mixDataCallbackEnabled = false;
    private boolean videoEnabled = true;
    /**
     * These flags are volatile because the start and stop methods write them, while the threads
     * that feed frames read them.
     */
    private volatile boolean videoPublishing = false;
    private volatile boolean audioPublishing = false;
    /**
     * Becomes true once the current run of accepted frames has reported *_PUBLISH_SUCCESS. It is
     * reset on a rejected frame and in stopRtcStreaming, so the next accepted frame reports
     * success again.
     */
    private volatile boolean audioPublishSuccess = false;
    private volatile boolean videoPublishSuccess = false;
    /**
     * -1 means unset. enableMixDataCallback configures the mixed frame only when both values are
     * positive, and addWindowOverlayRectF scales fractions by them.
     */
    private int mixWidth = -1, mixHeight = -1;
    /**
     * The local video's place in the mixed frame. If setLocalWindowPosition was not called first,
     * setMixVideoSize sets it to the full mix size.
     */
    private Rect localWindowRect;
    /**
     * Set by destroy, so that the left-all event also empties remoteWindows instead of only
     * detaching them.
     */
    private volatile boolean released = false;
    /**
     * Remote user ids. onMemberChange keeps duplicates out, and getMemberList hands out this same
     * list.
     */
    private List<String> memberIds = new ArrayList<>();
    /**
     * The window pool filled by addRemoteWindow. A window counts as idle while getAttachedUserId()
     * returns null.
     */
    private ArrayList<RTCVideoWindow> remoteWindows = new ArrayList<>();
    private FrameRateLimiter frameRateLimiter = new FrameRateLimiter();

    /**
     * Per-user audio frames are only logged. Mixed frames are forwarded when an AudioMixCallback
     * is set. enableMixDataCallback installs this callback and disableMixDataCallback removes it.
     */
    private AlviVanAudioCallbackInterface audioFrameCallback = new AlviVanAudioCallbackInterface() {
        @Override
        public void onAudioFrameCallback(String who, byte[] bytes, int length, long pts) {
            Logger.RTCStreaming.debug(TAG, "onAudioFrameCallback user = " + who + ", len = " + length + ", pts = " + pts);
        }

        @Override
        public void onAudioFrameMixed(byte[] bytes, int length, long pts) {
            Logger.RTCStreaming.debug(TAG, "onAudioFrameMixed len = " + length + ", pts = " + pts);
            if (audioMixCallback != null) {
                audioMixCallback.onAudioMixed(bytes, length, pts);
            }
        }
    };

    /**
     * Per-user video frames are only logged. Mixed frames with a non-positive width or height are
     * dropped rather than forwarded.
     */
    private VideoMgr.VideoFrameCallback videoFrameCallback = new VideoMgr.VideoFrameCallback() {
        @Override
        public void onVideoFrameCallback(String who, byte[] bytes, int length, int w, int h, int videoFmt, long pts) {
            Logger.RTCStreaming.debug(TAG, "onVideoFrameCallback user: " + who + ", len = " + length +
                    ", width = " + w + ", height = " + h + ", fmt = " + videoFmt + ", pts = " + pts);
        }

        @Override
        public void onVideoFrameMixed(byte[] bytes, int length, int w, int h, int videoFmt, long pts) {
            Logger.RTCStreaming.debug(TAG, "onVideoFrameMixed len = " + length +
                    ", width = " + w + ", height = " + h + ", fmt = " + videoFmt + ", pts = " + pts);
            if (videoMixCallback != null && w > 0 && h > 0) {
                videoMixCallback.onVideoMixed(bytes, w, h, 0, false, videoFmt, pts);
            }
        }
    };

    private static final String TAG = "MeetingSession";

    /**
     * Static, so repeated initSdk calls from any session return early; uninitSdk clears it.
     */
    private static volatile boolean sdkInitialized = false;

    /**
     * Holds defaults until setConferenceOptions replaces it.
     */
    private RTCConferenceOptions conferenceOptions = new RTCConferenceOptions();

    /**
     * With videoEnabled false, starting and stopping streaming skip video publishing, and
     * enableMixDataCallback leaves video mixing untouched.
     */
    public MeetingSession(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    /**
     * Runs on the join-success event, before the join listener is told. It enables video
     * callbacks, unmutes the speaker, mutes the microphone, requests the channel's user list and
     * sets the volume to 100.
     */
    private void setupChannel() {
        api.SetVideoCallback();
        api.setSpeakerMute(false);
        api.setMicrophoneMute(true);
        api.getChannelUserList(roomId, -1, true);
        api.setVolume(100);
    }

    /**
     * Scans windows in the order they were added and returns the first one with no attached user.
     * It returns null when every window is in use, and subscribeRemoteVideo then fails.
     */
    private RTCVideoWindow findIdleWindow() {
        for (RTCVideoWindow window : remoteWindows) {
            if (window.getAttachedUserId() == null) {
                return window;
            }
        }
        Logger.RTCStreaming.error(TAG, "no idle remote view holder ");
        return null;
    }

    /**
     * released is set first so that the left-all event (onEvent case 5) also clears the window
     * pool. Stopping streaming before leaving detaches every attached remote window. The static
     * event callback is cleared last, so the engine no longer calls this object through it.
     */
    public void destroy() {
        released = true;
        stopRtcStreaming();
        leaveRoom();
        // release callbacks.
        IAlviVanEventCallback.callBack = null;
    }

    /**
     * Returns false before any join, because roomId is set only in joinChannelWithAppKey.
     * Otherwise it asks the engine whether it is in that channel.
     */
    public boolean isInConference() {
        if (roomId == null) {
            return false;
        }
        Logger.RTCStreaming.info(TAG, "isInConference = " + api.isInChannel(roomId));
        return api.isInChannel(roomId);
    }

    /**
     * Leaves every channel, not just roomId. Members and windows are cleaned up later, when the
     * engine reports the left-all event to onEvent case 5.
     */
    public void leaveRoom() {
        synchronized (lock) {
            Logger.RTCStreaming.info(TAG, "leaveRoom: " + userId + ", " + roomId);
            if (!isInConference()) {
                Logger.RTCStreaming.warn(TAG, "already leaved room !");

                return;
            }
            api.leaveChannelAll();
        }
    }

    public String getRoomId() {
        return roomId;
    }

    public void resumeConference() {
        api.resumeChannel();
    }

    public void pauseConference() {
        api.pauseChannel();
    }

    /**
     * 开始本地视频数据发布
     *
     * @return res 返回值
     */
    public int startLocalVideoPublish() {
        Logger.RTCStreaming.info(TAG, "startLocalVideoPublish +");
        videoPublishing = true;
        Logger.RTCStreaming.info(TAG, "startLocalVideoPublish -");

        return 0;
    }

    /**
     * 停止本地视频数据发布
     *
     * @return res 返回值
     */
    public int stopLocalVideoPublish() {
        Logger.RTCStreaming.info(TAG, "stopLocalVideoPublish +");
        videoPublishing = false;
        NativeEngine.stopInputVideoFrame();
        Logger.RTCStreaming.info(TAG, "stopLocalVideoPublish -");

        return 0;
    }

    /**
     * 开始本地音频数据发布
     *
     * @return res 返回值
     */
    public int startLocalAudioPublish() {
        Logger.RTCStreaming.info(TAG, "startLocalAudioPublish +");
        audioPublishing = true;
        Logger.RTCStreaming.info(TAG, "startLocalAudioPublish -");

        return 0;

    }

    /**
     * 停止本地音频数据发布
     *
     * @return res 返回值
     */
    public int stopLocalAudioPublish() {
        Logger.RTCStreaming.info(TAG, "stopLocalAudioPublish +");
        audioPublishing = false;
        Logger.RTCStreaming.info(TAG, "stopLocalAudioPublish -");

        return 0;
    }

    /**
     * 启动直播流
     *
     * @return res 返回值
     */
    public int startRtcStreaming() {
        Logger.RTCStreaming.info(TAG, "start rtc streaming +");

        if (!isInConference()) {
            Logger.RTCStreaming.error(TAG, "startRTCStreaming failed, not join room !");

            return 2002;
        }

        if ((!videoPublishing) && videoEnabled) {
            startLocalVideoPublish();
        }

        if (!audioPublishing) {
            startLocalAudioPublish();
        }
        Logger.RTCStreaming.info(TAG, "start rtc streaming success !");

        return 0;
    }

    /**
     * 停止直播流
     *
     * @return res 返回值
     */
    public int stopRtcStreaming() {
        Logger.RTCStreaming.info(TAG, "stop rtc streaming");

        if (videoEnabled) {
            stopLocalVideoPublish();

        }
        stopLocalAudioPublish();

        // stop all remote video.
        for (RTCVideoWindow window : remoteWindows) {
            // This local name hides the session's own userId field within the loop.
            String userId = window.getAttachedUserId();
            if (userId != null) {
                unsubscribeRemoteVideo(userId);
            }
        }
        // next time start
        videoPublishSuccess = false;
        audioPublishSuccess = false;
        Logger.RTCStreaming.info(TAG, "stop rtc streaming success !");

        return 0;
    }

    /**
     * 获取成员数量
     *
     * @return count
     */
    public int getMemberCount() {
        return memberIds.size();
    }

    @Override
    public void onEvent(int eventType, int iError, String szChannelID, Object param) {
        Logger.RTCStreaming.info(TAG, "onEvent: " + eventType + ", " + iError + ", " + szChannelID + ", " + param);
        switch (eventType) {
            case 2:
                // joined the channel
                setupChannel();
                notifyJoinResult(0);
                break;
            case 3:
                // join finished with an error code
                notifyJoinResult(iError);
                break;
            case 5:
                // left all channels
                memberIds.clear();
                for (RTCVideoWindow window : remoteWindows) {
                    window.detach();
                }
                if (released) {
                    remoteWindows.clear();
                }
                break;
            // Type 10 reports RECONNECTING. Type 11 reports RECONNECTED when iError is 0, and
            // RECONNECT_FAIL with the error code otherwise.
            case 10:
                if (conferenceStateListener != null) {
                    conferenceStateListener.onConferenceStateChanged(
                            RTCConferenceState.RECONNECTING, 0);
                }
                break;
            case 11:
                if (conferenceStateListener != null) {
                    if (iError == 0) {
                        conferenceStateListener.onConferenceStateChanged(
                                RTCConferenceState.RECONNECTED, iError);
                    } else {
                        conferenceStateListener.onConferenceStateChanged(
                                RTCConferenceState.RECONNECT_FAIL, iError);
                    }
                }
                break;
            case 64:
                // Detaches the user's window only when iError is 0, unlike type 67, which detaches
                // whatever the error.
                if (iError == 0) {
                    unsubscribeRemoteVideo(param.toString());
                }
                break;
            case 65:
                // Goes through notifyConferenceStateChanged, unlike the reconnect cases, so this
                // state is also logged.
                notifyConferenceStateChanged(RTCConferenceState.USER_KICKOUT_BY_HOST, 0);
                break;
            case 66:
                if (audioLevelCallback != null) {
                    // Here iError carries the level value, forwarded together with the user id
                    // from param.
                    audioLevelCallback.onAudioLevelChanged(param.toString(), iError);
                }
                break;
            case 67:
                unsubscribeRemoteVideo(param.toString());
                break;
            case 200:
                // first remote frame arrived
                if (param != null) {
                    if (remoteWindowListener != null) {
                        remoteWindowListener.onFirstRemoteFrameArrived(param.toString());
                    }
                    subscribeRemoteVideo(param.toString());
                }
                break;
            case 208:
                // remote video turned off
                if (param != null) {
                    Logger.RTCStreaming.info(TAG, param.toString() + " video off");
                    unsubscribeRemoteVideo(param.toString());
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onMemberChange(String szChannelID, MemberChange[] arrayMemberChange, boolean bUpdate) {
        Logger.RTCStreaming.info(TAG, "onMemberChange: channel id = " + szChannelID + ", isUpdate = " + bUpdate + ", " + arrayMemberChange);
        if (arrayMemberChange == null) {
            return;
        }
        for (int i = 0; i < arrayMemberChange.length; i++) {
            MemberChange change = arrayMemberChange[i];
            if (!bUpdate && (isLocalUser(change.userID))) {
                continue;
            }
            if (change.isJoin && !memberIds.contains(change.userID)) {
                memberIds.add(change.userID);
                Logger.RTCStreaming.info(TAG, "onMemberChange: join room: channel id = " + szChannelID + ", user id = " + change.userID + " count = " + memberIds.size());
                if (userEventListener != null) {
                    userEventListener.onUserJoinConference(change.userID);
                }
            } else if (!change.isJoin) {
                memberIds.remove(change.userID);
                unsubscribeRemoteVideo(change.userID);
                Logger.RTCStreaming.info(TAG, "onMemberChange: leave room: channel id = " + szChannelID + ", user id = " + change.userID + " count = " + memberIds.size());
                if (userEventListener != null) {
                    userEventListener.onUserLeaveConference(change.userID);
                }
            }
        }
    }

    /**
     * 获取成员列表数据
     *
     * @return memberIds
     */
    public List<String> getMemberList() {
        return memberIds;
    }

    public boolean isSpeakerMuted() {
        return api.getSpeakerMute();
    }

    public boolean isMixDataCallbackEnabled() {
        return mixDataCallbackEnabled;
    }

    /**
     * A second call only logs and returns 0. With video on and a positive mix size, it sets the
     * mixed frame size and places the local user at localWindowRect. For example,
     * setLocalWindowPosition(0, 0, 360, 640) gives x 0, y 0, width 360 and height 640. A positive
     * size can only come from setMixVideoSize, which fills localWindowRect when it is unset, so
     * the rect is not null here.
     */
    public int enableMixDataCallback() {
        Logger.RTCStreaming.info(TAG, "setMixDataCallbackEnabled +");
        if (mixDataCallbackEnabled) {
            Logger.RTCStreaming.warn(TAG, "setMixDataCallbackEnabled failed, callback already started !");
            return 0;
        }
        if (videoEnabled && (mixWidth > 0 && mixHeight > 0)) {
            VideoMgr.setMixVideoSize(mixWidth, mixHeight);
            VideoMgr.addMixOverlayVideo(userId, localWindowRect.left, localWindowRect.top,
                    0, localWindowRect.width(), localWindowRect.height());
            Logger.RTCStreaming.info(TAG, "setMixerMainVideo: " + mixWidth + "x" + mixHeight);
        }
        if (videoEnabled) {
            VideoMgr.setVideoFrameCallback(videoFrameCallback);
        }
        AudioMgr.setAudioFrameCallback(audioFrameCallback);
        mixDataCallbackEnabled = true;
        Logger.RTCStreaming.info(TAG, "setMixDataCallbackEnabled success !");

        return 0;
    }

    /**
     * Removes both frame callbacks. The local overlay and the mix size set by
     * enableMixDataCallback stay in place.
     */
    public int disableMixDataCallback() {
        Logger.RTCStreaming.info(TAG, "setMixDataCallbackDisabled +");
        if (!mixDataCallbackEnabled) {
            Logger.RTCStreaming.warn(TAG, "setMixDataCallbackDisabled failed, callback already stopped !");
            return 0;
        }

        if (videoEnabled) {
            VideoMgr.setVideoFrameCallback(null);
            Logger.RTCStreaming.info(TAG, "clearMixerVideos !");
        }

        AudioMgr.setAudioFrameCallback(null);
        mixDataCallbackEnabled = false;
        Logger.RTCStreaming.info(TAG, "setMixDataCallbackDisabled success !");

        return 0;
    }

    /**
     * SDK是否初始化
     *
     * @return true or false
     */
    public static boolean isSdkInited() {
        return api.isInited();
    }

    /**
     * SDK初始化
     *
     * @return res 返回值
     */
    public static int initSdk(Context context, String appId, String appKey, int regionId, String serverRegionCode, String dir) {
        Logger.RTCStreaming.info(TAG, "init SDK Version: 2.0.2.1");
        if (sdkInitialized) {
            Logger.RTCStreaming.info(TAG, "already init !");

            return 0;
        }

        AlviVanManager.Init(context.getApplicationContext());
        api.setExternalInputMode(true);

        if (dir != null) {
            api.setUserLogPath(dir);
            api.setLogLevel(60, 60);
        }

        int iError = api.init(appId, appKey, regionId, serverRegionCode);
        if (iError != 0) {
            Logger.RTCStreaming.error(TAG, "failed to initialize engine, error code: " + iError);

            return iError;
        }
        // Records the engine's own initialized state rather than assuming true.
        sdkInitialized = api.isInited();
        Logger.RTCStreaming.info(TAG, "init success !");

        return 0;
    }

    /**
     * 添加视图参数
     *
     * @param remoteRenderWindow：视图参数
     */
    public void addRemoteWindow(RTCVideoWindow remoteRenderWindow) {
        remoteWindows.add(remoteRenderWindow);
        remoteRenderWindow.setWindowListener(this);
        Logger.RTCStreaming.info(TAG, "addRemoteWindow");
    }

    private void removeWindowOverlay(String userId) {
        VideoMgr.removeMixOverlayVideo(userId);
        Logger.RTCStreaming.info(TAG, "removeRemoteWindowOverlayRect: " + userId);
    }

    /**
     * Returns the first window attached to userId, or logs and returns null, which makes
     * unsubscribeRemoteVideo return false. userId must be non-null because equals is called on it;
     * the public callers check this first.
     */
    private RTCVideoWindow findRemoteWindow(String userId) {
        for (RTCVideoWindow window : remoteWindows) {
            String windowUserId = window.getAttachedUserId();
            if (windowUserId != null && userId.equals(windowUserId)) {
                return window;
            }
        }
        Logger.RTCStreaming.error(TAG, "remote view holder not found: " + userId);
        return null;
    }

    /**
     * Matches on the id of each window's surface view. Only attached windows count, so the view id
     * of an idle window gives null.
     */
    private String getUserIdByViewId(int viewId) {
        for (RTCVideoWindow window : remoteWindows) {
            String windowUserId = window.getAttachedUserId();
            if (windowUserId != null && window.getRTCSurfaceView().getId() == viewId) {
                return windowUserId;
            }
        }
        return null;
    }

    /**
     * Calls equals on the argument, so null throws. Before any join this.userId is null and the
     * result is false.
     */
    private boolean isLocalUser(String userId) {
        return userId.equals(this.userId);
    }

    /**
     * Code 0 means success and any other code means failure. The listener is cleared after the
     * call, so once onEvent case 2 has reported success, a later case 3 finds no listener and is
     * ignored.
     */
    private void notifyJoinResult(int code) {
        if (joinRoomListener == null) {
            return;
        }
        if (code == 0) {
            joinRoomListener.onJoinRoomSuccess();
        } else {
            joinRoomListener.onJoinRoomFailed(code);
        }
        joinRoomListener = null;
    }

    /**
     * Runs in this order: the overlay is removed from the mix, the window is detached so
     * findIdleWindow can reuse it, a hide is posted to the main thread, then the listener is told.
     * Returns false for null or when no window holds the user, so calls for users without video do
     * nothing.
     */
    public boolean unsubscribeRemoteVideo(String userId) {
        Logger.RTCStreaming.info(TAG, "unsubscribe remote video streaming: " + userId);
        if (userId == null) {
            Logger.RTCStreaming.error(TAG, "subscribeVideoStream failed: userId is null !");

            return false;
        }
        RTCVideoWindow window = findRemoteWindow(userId);
        if (window == null) {
            return false;
        }
        removeWindowOverlay(userId);
        window.detach();
        setWindowVisibility(window, View.INVISIBLE);
        if (remoteWindowListener != null) {
            remoteWindowListener.onRemoteWindowDetached(window, userId);
        }
        Logger.RTCStreaming.info(TAG, "unsubscribe remote video streaming success: " + userId);

        return true;
    }

    /**
     * SDK反初始化
     */
    public static void uninitSdk() {

        Logger.RTCStreaming.info(TAG, "uninit +");
        api.unInit();
        AlviVanManager.Uninit();
        sdkInitialized = false;
        Logger.RTCStreaming.info(TAG, "uninit -");

    }

    /**
     * Passes 10 to the engine when enabling and 0 when disabling, and returns the engine's result.
     * Levels arrive as onEvent type 66.
     */
    public int enableVoiceLevelCallback(boolean enabled) {
        voiceLevelEnabled = enabled;
        if (voiceLevelEnabled) {
            return api.setFarendVoiceLevelCallback(10);
        } else {
            return api.setFarendVoiceLevelCallback(0);
        }
    }

    /**
     * Stores the rect by its edges. enableMixDataCallback reads it as x, y, width and height, so
     * it must be set before that call to take effect.
     */
    public void setLocalWindowPosition(int left, int top, int right, int bottom) {
        localWindowRect = new Rect(left, top, right, bottom);
        Logger.RTCStreaming.info(TAG, "setLocalWindowPosition: " + left + ", "
                + top + ", " + right + ", " + bottom);
    }


    /**
     * Does not push the size to the engine; enableMixDataCallback does that. With no local
     * position set, the local video fills the whole mix: 720x1280 gives Rect(0, 0, 720, 1280).
     * Fractional overlays added later are scaled by these values.
     */
    public void setMixVideoSize(int w, int h) {
        mixWidth = w;
        mixHeight = h;
        if (localWindowRect == null) {
            localWindowRect = new Rect(0, 0, mixWidth, mixHeight);
        }
        Logger.RTCStreaming.info(TAG, "setMixVideoSize: " + w + "x" + h);
    }

    /**
     * 加入新的会议
     *
     * @param userId         user id
     * @param roomId         room id
     * @param token          auth token
     * @param joinRoomListener 加入新会议的回调函数
     */
    public void joinRoom(final String userId, final String roomId, final String token, JoinRoomListener joinRoomListener) {
        Logger.RTCStreaming.info(TAG, "joinRoom...");
        if (joinRoomListener == null) {
            throw new IllegalArgumentException("OnJoinRoomListener can't be null !");
        }
        this.joinRoomListener = joinRoomListener;
        Logger.RTCStreaming.info(TAG, "joinRoom: " + userId + ", " + roomId);
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                joinRoomInternal(userId, roomId, token);
            }
        });
        t.start();
    }

    /**
     * 加入新的会议
     * @param userId userId
     * @param roomId roomId
     * @param userRole user role id
     * @param appKey app key
     * @param token access token
     * @param joinRoomListener 加入新的会议结果回调
     */
    public void joinRoom(final String userId, final String roomId, int userRole, final String appKey,
                         final String token, JoinRoomListener joinRoomListener) {
        Logger.RTCStreaming.info(TAG, "joinRoom...");
        if (joinRoomListener == null) {
            throw new IllegalArgumentException("OnJoinRoomListener can't be null !");
        }
        this.joinRoomListener = joinRoomListener;
        Logger.RTCStreaming.info(TAG, "joinRoom: " + userId + ", " + appKey + ", " + roomId);
        joinChannelWithAppKey(userId, roomId, userRole, appKey, token);
    }

    /**
     * Holds lock across the HTTP request, so leaveRoom waits until the join has been issued or has
     * failed. The checks run in order: engine initialized (else -4), already in a channel
     * (reported as success), non-null arguments (else -2). The room id is trimmed of surrounding
     * whitespace for the request and for the join.
     */
    private void joinRoomInternal(final String userId, String roomId, String token) {
        synchronized (lock) {
            Logger.RTCStreaming.info(TAG, "joinRoomInternal: " + userId + ", " + roomId);
            if (!api.isInited()) {
                Logger.RTCStreaming.error(TAG, "RTC Engine is not initialized !");
                notifyJoinResult(-4);
                return;
            }
            if (isInConference()) {
                Logger.RTCStreaming.warn(TAG, "already joined room !");
                notifyJoinResult(0);
                return;
            }
            if (userId == null || roomId == null || token == null) {
                Logger.RTCStreaming.error(TAG, "joinRoom failed, invalid params !");
                joinRoomListener.onJoinRoomFailed(-2);
                return;
            }

            JSONObject response = requestRoomInfoByToken("rtc.nimbusapi.example", userId, roomId.trim(), token);
            if (response == null) {
                Logger.RTCStreaming.error(TAG, "requestRoomInfoByToken failed, response is null !");
                notifyJoinResult(2010);
                return;
            }

            // getString throws JSONException when a key is missing, and that is reported as 2010.
            // This path always joins with role 5.
            try {
                String appKey = response.getString("app_key");
                String channelToken = response.getString("token");
                if (appKey != null && channelToken != null) {
                    Logger.RTCStreaming.info(TAG, "ok, nimbus auth success !");
                    joinChannelWithAppKey(userId, roomId.trim(), 5, appKey, channelToken);
                } else {
                    Logger.RTCStreaming.error(TAG, "appKey or token is null !!!");
                    notifyJoinResult(-11);
                }
            } catch (JSONException e) {
                notifyJoinResult(2010);
                return;
            }
        }
    }

    /**
     * roomId and userId are stored before the engine call, so isInConference and isLocalUser refer
     * to this join even when it fails. The token is handed to the engine before joining, and only
     * when non-null.
     */
    private void joinChannelWithAppKey(String userId, String roomId, int role, String appKey, String token) {
        this.roomId = roomId;
        this.userId = userId;

        if (token != null) {
            api.setToken(token);
        }

        int res = api.joinChannelSingleModeWithAppKey(userId, roomId, role, appKey);
        // success is reported later through onEvent
        if (res != 0) {
            notifyJoinResult(res);
        }
    }


    // -----  callback setting -----

    public void setLogLevel(int level) {
        Logger.setLogLevel(level);
        if (level == 2) {
            api.setLogLevel(60, 60);
        }
    }

    public final void setRemoteWindowEventListener(RTCRemoteWindowEventListener remoteWindowListener) {
        this.remoteWindowListener = remoteWindowListener;
    }

    public final void setUserEventListener(RTCUserEventListener userEventListener) {
        this.userEventListener = userEventListener;
    }


    public final void setMediaSubscribeCallback(RTCMediaSubscribeCallback mediaSubscribeCallback) {
        this.mediaSubscribeCallback = mediaSubscribeCallback;
    }

    public final void setConferenceStateChangedListener(RTCConferenceStateChangedListener conferenceStateChangedListener) {
        conferenceStateListener = conferenceStateChangedListener;
    }

    public final void setAudioLevelCallback(RTCAudioLevelCallback audioLevelCallback) {
        this.audioLevelCallback = audioLevelCallback;
    }

    public final void setStreamStatsCallback(RTCStreamStatsCallback streamStatsCallback) {
        this.streamStatsCallback = streamStatsCallback;
    }

    public final void setVideoMixCallback(VideoMixCallback videoMixCallback) {
        this.videoMixCallback = videoMixCallback;
    }

    public final void setAudioMixCallback(AudioMixCallback audioMixCallback) {
        this.audioMixCallback = audioMixCallback;
    }

    /**
     * 输入视频帧数据
     *
     * @param data     视频数据
     * @param len      视频数据大小
     * @param w        width
     * @param h        height
     * @param rotation 视频数据旋转角度
     * @param mirror   视频数据是否需要做镜像处理
     * @param fmt      视频帧数据格式
     * @param pts      时间戳
     * @return success or not
     */
    public boolean inputVideoFrame(byte[] data, int len, int w, int h, int rotation, boolean mirror, int fmt, long pts) {
        Logger.RTCStreaming.debug(TAG, "inputVideoFrame +");

        if (!videoPublishing) {
            return false;
        }

        if (frameRateLimiter.shouldDropFrame()) {
            return true;
        }

        // Divides pts by one million: 2,500,000,000 becomes 2500, which the log shows as ms.
        long ms = pts / 1000 / 1000;
        // The native call takes the format before the rotation, the reverse of this method's
        // parameters, and takes mirror as 1 or 0.
        boolean isOK = NativeEngine.inputVideoFrame(data, len, w, h, fmt, rotation, (mirror ? 1 : 0), ms);
        if (!isOK) {
            Logger.RTCStreaming.error(TAG, "inputVideoFrame failed, size = " + len);
            notifyConferenceStateChanged(RTCConferenceState.VIDEO_PUBLISH_FAILED, 0);
            videoPublishSuccess = false;
            return false;
        }
        // videoPublishing is checked again so that a stop made during the native call does not
        // trigger a success report.
        if (!videoPublishSuccess && videoPublishing) {
            notifyConferenceStateChanged(RTCConferenceState.VIDEO_PUBLISH_SUCCESS, 0);
            videoPublishSuccess = true;
        }
        Logger.RTCStreaming.debug(TAG, "inputVideoFrame: pts = " + ms + " ms, " + "len = " + len + " bytes !" +
                " w = " + w + ", h = " + h + ", fmt = " + fmt + ", rotation = " + rotation + ", mirror = " + mirror);
        return true;

    }

    /**
     * 输入音频帧数据
     *
     * @param data 音频数据
     * @param size 音频数据大小
     * @param pts  时间戳
     * @return success or not
     */
    public boolean inputAudioFrame(byte[] data, int size, long pts) {
        Logger.RTCStreaming.debug(TAG, "inputAudioFrame +");

        if (!audioPublishing) {
            return false;
        }

        boolean isOK = NativeEngine.inputAudioFrame(data, size, pts);
        if (!isOK) {
            Logger.RTCStreaming.error(TAG, "inputAudioFrame failed, size = " + size);
            notifyConferenceStateChanged(RTCConferenceState.AUDIO_PUBLISH_FAILED, 0);
            audioPublishSuccess = false;
            return false;
        }
        if (!audioPublishSuccess && audioPublishing) {
            notifyConferenceStateChanged(RTCConferenceState.AUDIO_PUBLISH_SUCCESS, 0);
            audioPublishSuccess = true;
        }
        Logger.RTCStreaming.debug(TAG, "inputAudioFrame: " + size + " bytes, timestamp = " + pts);

        return true;
    }

    /**
     * 踢除用户
     *
     * @param roomId room id
     * @param viewId view id
     * @return res
     */
    public boolean kickoutUser(String roomId, int viewId) {
        String userId = getUserIdByViewId(viewId);
        if (userId == null) {
            Logger.RTCStreaming.error(TAG, "kickoutUser no user attached with glSurfaceViewId: " + viewId);
            return false;
        }
        return kickoutUserFromRoom(roomId, userId);
    }

    /**
     * 踢除指定用户
     *
     * @param roomId  room id
     * @param userId  将要踢出的用户
     * @return true or false
     */
    public boolean kickoutUserFromRoom(String roomId, String userId) {
        return api.kickOtherFromChannel(userId, roomId, 0) == 0;
    }

    /**
     * 设置会议参数
     *
     * @param options 配置选项对象
     */
    public void setConferenceOptions(RTCConferenceOptions options) {
        Logger.RTCStreaming.info(TAG, "setConferenceOptions +");
        if (!api.isInited()) {
            Logger.RTCStreaming.error(TAG, "unInitialized!!!");
            return;
        }
        conferenceOptions = options;
        frameRateLimiter.setTargetFps(options.getVideoEncodingFps());

        IAlviVanEventCallback.callBack = this;
        api.setAutoSendStatus(true);

        // Landscape passes width then height; any other orientation swaps them. Width 640 and
        // height 360 give 640x360 in landscape and 360x640 otherwise.
        if (conferenceOptions.getVideoEncodingOrientation() == RTCConferenceOptions.VIDEO_ENCODING_ORIENTATION.LAND) {
            api.setVideoNetResolution(conferenceOptions.getVideoEncodingWidth(), conferenceOptions.getVideoEncodingHeight());
        } else {
            api.setVideoNetResolution(conferenceOptions.getVideoEncodingHeight(), conferenceOptions.getVideoEncodingWidth());
        }

        api.setAudioQuality(0);
        //连续收不到远端视频数据多久算无数据（单位毫秒)
        api.setVideoNoFrameTimeout(10 * 1000);

        api.setAVStatisticInterval(conferenceOptions.getStreamStatsInterval());
        api.setVideoCodeBitrate(conferenceOptions.getMinVideoBitrate(), conferenceOptions.getMaxVideoBitrate());
        api.setVideoHardwareCodeEnable(conferenceOptions.isVideoHardwareCodecEnabled());
        Logger.RTCStreaming.info(TAG, "setConferenceOptions -");
    }

    /**
     * 订阅指定用户视频输入
     *
     * @param userId:需要订阅的用户id
     * @return res 返回值
     */
    public boolean subscribeRemoteVideo(String userId) {
        Logger.RTCStreaming.info(TAG, "subscribe remote video streaming: " + userId);
        if (userId == null) {
            Logger.RTCStreaming.error(TAG, "subscribeVideoStream failed: userId is null !");
            return false;
        }
        if (!isInConference()) {
            Logger.RTCStreaming.error(TAG, "subscribeVideoStream failed: not in conference !");

            return false;
        }
        RTCVideoWindow window = findIdleWindow();
        if (window == null) {
            Logger.RTCStreaming.error(TAG, "subscribeVideoStream failed: no idle window");

            return false;
        }
        addRemoteWindowOverlay(window, userId);
        int renderId = window.attach(userId);

        setWindowVisibility(window, View.VISIBLE);

        if (remoteWindowListener != null) {
            remoteWindowListener.onRemoteWindowAttached(window, userId);
        }
        Logger.RTCStreaming.info(TAG, "render id = " + renderId + ", user = " + userId);

        return true;
    }

    /**
     * A pixel Rect takes precedence over a fractional RectF. With neither set there is no overlay,
     * but the caller still attaches the window.
     */
    private void addRemoteWindowOverlay(RTCVideoWindow window, String userId) {
        if (window.getMixOverlayRect() != null) {
            addWindowOverlayRect(window.getMixOverlayRect(), userId);
        } else if (window.getMixOverlayRectF() != null) {
            addWindowOverlayRectF(window.getMixOverlayRectF(), userId);
        } else {
            Logger.RTCStreaming.error(TAG, "Please config mix overlay rect !");
        }
    }

    private void addWindowOverlayRect(Rect rect, String userId) {
        if (rect == null) {
            Logger.RTCStreaming.error(TAG, "addRemoteWindowOverlayRect failed, invalid params !");

            return;
        }

        VideoMgr.addMixOverlayVideo(userId, rect.left, rect.top, 0, rect.width(), rect.height());

        Logger.RTCStreaming.info(TAG, "addRemoteWindowOverlayRect: userid: " + userId + ", "
                + rect.left + "," + rect.top + "," + rect.width()
                + "," + rect.height());
    }

    private void addWindowOverlayRectF(RectF rectF, String userId) {
        if (rectF == null) {
            Logger.RTCStreaming.error(TAG, "addRemoteWindowOverlayRect failed, invalid params !");

            return;
        }

        // Scales fractions by the mix size and truncates: with 720x1280 and RectF(0.5, 0.25, 1.0,
        // 0.5), x is 360, y is 320, w is 360 and h is 320. This needs setMixVideoSize to have been
        // called, since both sizes start at -1.
        int x = (int) (mixWidth * rectF.left);
        int y = (int) (mixHeight * rectF.top);
        int w = (int) (mixWidth * rectF.width());
        int h = (int) (mixHeight * rectF.height());

        VideoMgr.addMixOverlayVideo(userId, x, y, 0, w, h);

        Logger.RTCStreaming.info(TAG, "addRemoteWindowOverlayRectF: " + x + "," + y + "," + w +
                "," + h);
    }

    /**
     * Mutes or unmutes the speaker.
     * @param mute true to mute
     */
    public int setSpeakerMuted(boolean mute) {
        Logger.RTCStreaming.info(TAG, "setSpeakerMuted: " + mute);
        api.setSpeakerMute(mute);

        return 0;
    }

    /**
     * Views must be changed on the main thread, and callers such as onEvent may run on other
     * threads. The change is posted, so it takes effect after this method returns.
     */
    private void setWindowVisibility(final RTCVideoWindow window, final int visiable) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                window.setVisibility(visiable);
            }
        });
    }

    private void notifyConferenceStateChanged(RTCConferenceState state, int extra) {
        Logger.RTCStreaming.info(TAG, "notifyConferenceStateChanged: " + state + ", extra = " + extra);
        if (conferenceStateListener != null) {
            conferenceStateListener.onConferenceStateChanged(state, extra);
        }
    }

    /**
     * Does nothing when no stats callback is set.
     */
    private void notifyStreamStats(String userId, int streamType, int statsData) {
        if (streamStatsCallback != null) {
            streamStatsCallback.onStreamStatsChanged(userId, streamType, statsData);
        }
    }

    @Override
    public void onWindowUpdate(RTCVideoWindow window) {
    }

    @Override
    public void onBroadcast(int broadcastType, String content, String channel, String userID, String params) {
    }

    @Override
    public void onRequestRestAPI(int requestID, int iErrorCode, String query, String response) {
    }

    @Override
    public void onAVStatistic(int eventType, String channelId, int eventValue) {
        Logger.RTCStreaming.debug(TAG, "stream stats changed: type = " + eventType + " userId = " + channelId + " value = " + eventValue);

        switch (eventType) {
            case 1:
                notifyStreamStats(channelId, 1, eventValue);
                break;
            case 2:
                notifyStreamStats(channelId, 2, eventValue);
                break;
            case 3:
                notifyStreamStats(channelId, 3, eventValue);
                break;
            case 4:
                notifyStreamStats(channelId, 4, eventValue);
                break;
            case 5:
                notifyStreamStats(channelId, 5, eventValue);
                break;
            default:
                break;
        }
    }

    /**
     * Up to ContentLength bytes are read, over as many reads as needed, and decoded. Every failure path here already
     * calls notifyJoinResult with its own code and then returns null. Because that call clears the
     * listener, the caller's later 2010 for a null response is then a no-op.
     */
    private JSONObject requestRoomInfoByToken(String host, String userId, String roomId, String token) {
        StringBuilder sb = new StringBuilder("https://").append(host);
        sb.append("/v1/rooms/").append(roomId);
        sb.append("/auth?user=").append(userId);
        sb.append("&token=").append(token);
        String authUrl = sb.toString();

        Logger.RTCStreaming.info(TAG, "do auth...");
        HttpURLConnection httpConn = null;
        try {
            URL url = new URL(authUrl);
            httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setRequestMethod("GET");
            // The connect and read timeouts are 10 seconds each. A timeout surfaces as
            // SocketTimeoutException and is reported as 2012.
            httpConn.setConnectTimeout(10000);
            httpConn.setReadTimeout(10000);
            int responseCode = httpConn.getResponseCode();
            Logger.RTCStreaming.info(TAG, "auth response code: " + responseCode);

            if (responseCode == HttpURLConnection.HTTP_OK) {
                // getContentLength returns -1 when the length is unknown, which is reported as
                // 2011, so the server has to send Content-Length.
                int ContentLength = httpConn.getContentLength();
                if (ContentLength <= 0) {
                    Logger.RTCStreaming.error(TAG, "requestRoomInfoByToken failed, ContentLength: " + ContentLength);

                    notifyJoinResult(2011);

                    return null;
                }
                InputStream inputStream = httpConn.getInputStream();
                byte[] data = new byte[ContentLength];
                int readLen = 0;
                try {
                    int n;
                    // Stops when the buffer is full or read returns -1 at end of stream. A body
                    // shorter than its stated length leaves readLen below ContentLength, and only
                    // the bytes read are decoded.
                    while (readLen < ContentLength
                            && (n = inputStream.read(data, readLen, ContentLength - readLen)) > 0) {
                        readLen += n;
                    }
                } finally {
                    inputStream.close();
                }
                if (readLen <= 0) {
                    Logger.RTCStreaming.error(TAG, "requestRoomInfoByToken failed, InputStream read failed !");

                    notifyJoinResult(2011);

                    return null;
                }
                // Decodes with the default charset, which is UTF-8 on Android.
                String authResponse = new String(data, 0, readLen);
                return new JSONObject(authResponse);
            } else if (responseCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                Logger.RTCStreaming.error(TAG, "requestRoomInfoByToken failed, responseCode: " + responseCode);
                notifyJoinResult(2006);
            } else if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                Logger.RTCStreaming.error(TAG, "requestRoomInfoByToken failed, responseCode: " + responseCode);
                notifyJoinResult(2007);
            } else if (responseCode == 612 || responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                Logger.RTCStreaming.error(TAG, "requestRoomInfoByToken failed, responseCode: " + responseCode);
                notifyJoinResult(2008);
            } else {
                Logger.RTCStreaming.error(TAG, "requestRoomInfoByToken failed, responseCode: " + responseCode);
                notifyJoinResult(2001);
            }
        } catch (MalformedURLException e1) {
            Logger.RTCStreaming.error(TAG, "requestRoomInfoByToken failed:" + e1.getMessage());
            notifyJoinResult(2009);
        } catch (SocketTimeoutException e2) {
            Logger.RTCStreaming.error(TAG, "requestRoomInfoByToken failed:" + e2.getMessage());
            notifyJoinResult(2012);
        } catch (JSONException e3) {
            Logger.RTCStreaming.error(TAG, "requestRoomInfoByToken failed:" + e3.getMessage());
            notifyJoinResult(2010);
        } catch (IOException e4) {
            Logger.RTCStreaming.error(TAG, "requestRoomInfoByToken failed:" + e4.getMessage());
            notifyJoinResult(2011);
        } catch (Exception e5) {
            Logger.RTCStreaming.error(TAG, "requestRoomInfoByToken failed:" + e5.getMessage());
            notifyJoinResult(-1000);
        } finally {
            // Disconnects on every path, including after the success return.
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }

        // Reached after any response other than 200, and after any caught exception.
        return null;
    }

}
