/*
 * Drives the one-to-one video call screen inside RTCStreamingActivity: it inflates the call
 * layout, fills in the peer's profile, and turns button taps into call signalling through
 * DorrerelInterface and room messages through a RoomChatSender. Incoming room chat messages reach
 * onNewMessage, which updates the remote mask flag, plays gift animations and shows danmaku; the
 * two static status strings feed refreshMask, which toggles the activity's big and small mask
 * views. Callers set the fragment manager, room id and call direction before setmUserinfo, since
 * that method reads isCallOut and wires the buttons. switchToInCallLayout starts two periodic
 * timers, and release cancels both.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.action.AppConstants;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.fragment.LiveGiftFragment;
import com.obdario.chat.room.RoomChatSender;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.notify.ChatPushReceiver;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.net.request.ChatHistoryTask;
import com.obdario.net.request.RoomInfoRequest;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.view.CustomInputDialogFragment;
import com.obdario.live.view.LiveAdDialogFragment;
import com.obdario.net.callback.ResultCallback;
import com.obdario.time.TimeCounter;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.AppLogs;

import app.dimen.DensityUtil;
import app.helper.AppHelper;

import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides handling clicks, this view is the ResultCallback for the chat history request: onResult
 * acts only on action 101, so the -1000 room info request sent on hang-up gets no handling here.
 */
public class VideoCallView extends BaseVideoCallView implements View.OnClickListener,
        ResultCallback {
    /**
     * Together these pick the hang-up branch in onClick: incoming and not yet in video chat
     * rejects the call, any other combination ends it.
     */
    public boolean isCallOut, isVideoChat;
    private FragmentManager fragmentManager;

    private ImageView cameraIcon, avatarView;
    private TextView cameraText, nicknameText, ageText, callingText;
    public TextView timeText;
    private LinearLayout hangupLayout, answerLayout, cameraLayout;
    private View videoView, answerView;
    private RelativeLayout infoLayout, sexLayout;

    /**
     * Only isFirstCall has the initializer; isGiftShowing starts false as a field default and is
     * set once the gift panel is shown.
     */
    public boolean isGiftShowing, isFirstCall = false;
    /** Set when the call state reaches 9 (connected); only then is a hang-up recorded with its duration. */
    public boolean connected;
    /**
     * Static, so the values are shared by every instance; each constructor resets both to "0".
     * cameraStatus is the local camera toggle, maskStatus is the remote side's maskshow value, and
     * refreshMask acts only on "0" or "1".
     */
    public static String cameraStatus, maskStatus;

    public CircleGiftMultiView giftMultiView;

    private TextViewTipsView tipsView;
    Context context;
    public VideoChatGiftAnimView giftAnimView;
    private LinearLayout cameraSwitchLayout, giftLayout;
    private View cameraSwitchView, giftView;
    public UserInfo userInfo;
    /**
     * Created in the constructor; it gets its target user from setmUserinfo and its room id from
     * setmRoomid.
     */
    public RoomChatSender callController;
    String roomId;
    /**
     * Replaced as a set by startPing, which cancels the old timer and task first.
     */
    TimeCounter callPinger;
    Timer pingTimer = null;
    TimerTask pingTask = null;

    RTCStreamingActivity activity;

    /**
     * Runs LiveUserListTask every 6000 ms once switchToInCallLayout has been called.
     */
    private Timer giftTimer = null;
    private TimerTask giftTimerTask = null;

    /**
     * Must run before the gift button, the ad dialog or either tips dialog is used, since they all
     * begin transactions on this manager; it also routes giftAnimView events into the callback
     * field.
     */
    public void setmFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        giftAnimView.setmFragmentManager(fragmentManager);
        giftAnimView.setCallback(callback);
        giftMultiView.setmFragmentManager(fragmentManager);
    }

    public void setCall_out(boolean call_out) {
        isCallOut = call_out;
    }

    /**
     * With a null user nothing is wired, so the answer, hang-up, camera, camera switch and gift
     * buttons stay unresponsive. Gender "1" selects the male icon and any other value the female
     * one.
     */
    public void setmUserinfo(UserInfo userInfo) {

        this.userInfo = userInfo;
        if (userInfo != null) {
            callController.setTargetUser(userInfo);
            giftAnimView.setmUserInfo(this.userInfo);
            giftMultiView.setmUserInfo(this.userInfo);
            giftLayout.setOnClickListener(this);
            cameraSwitchLayout.setOnClickListener(this);
            answerLayout.setOnClickListener(this);
            hangupLayout.setOnClickListener(this);
            cameraLayout.setOnClickListener(this);
            sexLayout.setBackgroundResource("1".equals(userInfo.getGender()) ? R.drawable.ms_male_icon_small : R.drawable.ms_female_icon_small);
            ageText.setText(userInfo.getAge());
            ImageLoader.getInstance().displayImage(userInfo.getAvatar(), avatarView, AppConstants.squareHeaderOptions);
            nicknameText.setText(userInfo.getNickname());
            // An outgoing call has nothing to answer, so the answer button and its separator are
            // hidden.
            if (isCallOut) {
                answerView.setVisibility(View.GONE);
                answerLayout.setVisibility(View.GONE);
                callingText.setText("呼叫中...");
            } else {
                callingText.setText("正在呼叫你...");
            }
        }
    }


    public void setOnVideoCallClickListener(
            OnVideoCallClickListener onVideoCallClickListener) {
        this.onVideoCallClickListener = onVideoCallClickListener;
    }

    public interface OnVideoCallClickListener {
        public void OnVideoCallClick(View view);
    }

    public OnVideoCallClickListener onVideoCallClickListener;

    public VideoCallView(@NonNull Context context) {
        this(context, null);
    }

    public VideoCallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * activity stays null unless the context is an RTCStreamingActivity, and then finishCall does
     * nothing. Only the video area gets its click listener here; the other buttons wait for
     * setmUserinfo.
     */
    public VideoCallView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if (this.context instanceof RTCStreamingActivity) {
            this.activity = (RTCStreamingActivity) this.context;
        }
        callController = new RoomChatSender();
        cameraStatus = "0";
        maskStatus = "0";
        View view = View.inflate(this.context, R.layout.video_call_view, this);
        tipsView = (TextViewTipsView) view.findViewById(R.id.textViewTipsView);
        timeText = (TextView) view.findViewById(R.id.tv_time);
        cameraIcon = (ImageView) view.findViewById(R.id.iv_camera_handle);
        cameraText = (TextView) view.findViewById(R.id.tv_camera_handle);
        videoView = view.findViewById(R.id.view_video);
        videoView.setOnClickListener(VideoCallView.this);
        giftMultiView = (CircleGiftMultiView) view.findViewById(R.id.circleGiftMultiView);
        infoLayout = (RelativeLayout) view.findViewById(R.id.rel_info);
        giftAnimView = (VideoChatGiftAnimView) view.findViewById(R.id.video_chat_gift_anim_view);
        avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
        nicknameText = (TextView) view.findViewById(R.id.tv_nickname);
        sexLayout = (RelativeLayout) view.findViewById(R.id.rel_user_sex);
        hangupLayout = (LinearLayout) view.findViewById(R.id.ll_call_hangup);
        answerLayout = (LinearLayout) view.findViewById(R.id.ll_call_answer);
        cameraLayout = (LinearLayout) view.findViewById(R.id.ll_camera_handle);
        ageText = (TextView) view.findViewById(R.id.tv_user_age);
        callingText = (TextView) view.findViewById(R.id.tv_calling);
        answerView = view.findViewById(R.id.view_call_answer);
        giftLayout = (LinearLayout) view.findViewById(R.id.ll_gift);
        giftView = view.findViewById(R.id.view_gift);
        cameraSwitchLayout = (LinearLayout) view.findViewById(R.id.ll_call_camera_switch);
        cameraSwitchView = view.findViewById(R.id.view_call_camera_switch);
    }


    @Override
    public void onClick(View v) {
        boolean fromVideoChat;
        switch (v.getId()) {
            // Both taps are handed to the external listener; with none set they are ignored.
            case R.id.view_video:
            case R.id.ll_call_camera_switch:
                if (onVideoCallClickListener != null)
                    onVideoCallClickListener.OnVideoCallClick(v);
                break;
            // A null status or "1" switches to "0" with the close icon, any other value to "1";
            // for example a starting "0" becomes "1". The room message of type 0 is the type whose
            // maskshow field onNewMessage reads, and refreshMask then updates the local mask at
            // once.
            case R.id.ll_camera_handle:
                if (TextParseUtil.isNullOrLiteralNull(cameraStatus) || "1".equals(cameraStatus)) {
                    cameraIcon.setImageResource(R.drawable.selector_video_camera_close);
                    cameraText.setText("关闭摄像头");
                    cameraStatus = "0";
                } else {
                    cameraIcon.setImageResource(R.drawable.selector_video_camera_open);
                    cameraText.setText("打开摄像头");
                    cameraStatus = "1";
                }
                callController.sendRoomMessage("", 0, "", 0);
                refreshMask();
                break;
            case R.id.ll_call_answer:
                DorrerelInterface.videoAnswerCall(200, 1);
                break;
            // Incoming and unanswered: reject with answerCall and mark the status as received.
            // Otherwise end the call; an outgoing call not yet in video chat updates the join
            // status, and an active video chat sends the shown elapsed time as the closing
            // message. The callee side also requests room info. Every branch then closes the
            // activity.
            case R.id.ll_call_hangup:
                if (!isCallOut && !isVideoChat) {
                    DorrerelInterface.answerCall(486);
                    callController.updateStatusReceived();
                } else {
                    DorrerelInterface.endCall();
                    if (isCallOut && !isVideoChat) {
                        callController.updateStatusJoin();
                    } else if (isVideoChat) {
                        callController.finishMessage(timeText.getText().toString());
                    }
                    if (!isCallOut)
                        new RoomInfoRequest(this, -1000).executeTask(new String[]{roomId});
                }
                finishCall();
                break;
            // The signed-in user is both the receiver id and the anchor, and the peer is the vice
            // user; the fromVideoChat argument tells the fragment where it was opened from.
            case R.id.ll_gift:
                fromVideoChat = true;
                FragmentManager fm = fragmentManager;
                String room_id = roomId;
                String receiver_tag = "";
                String receiver_ubb_id = ApplicationBase.getUserInfo().getUserid();
                UserInfo anchorUserInfo = ApplicationBase.getUserInfo();
                UserInfo viceUserInfo = userInfo;
                String source_tag = "";
                // A no-op callback, so the gift fragment's events are not handled by this view.
                ActionCallback callback = new ActionCallback() {
                    @Override
                    public void onEvent(int actionId, Object message) {
                    }

                    @Override
                    public void onEventWithArgs(int actionId, Object arg1, Object arg2, Object arg3) {
                    }
                };
                FragmentTransaction libeFrameTransaction = fm.beginTransaction();
                LiveGiftFragment giftDialogFragment = new LiveGiftFragment();
                giftDialogFragment.setRoomId(room_id);
                giftDialogFragment.setReceiverTag(receiver_tag);
                giftDialogFragment.setReceiverId(receiver_ubb_id);
                giftDialogFragment.setAnchorUser(anchorUserInfo);
                giftDialogFragment.setViceUser(viceUserInfo);
                giftDialogFragment.setSourceTag(source_tag);
                giftDialogFragment.setFragmentManager(fm);
                giftDialogFragment.setCallback(callback);
                Bundle args = new Bundle();
                args.putBoolean("fromVideoChat", fromVideoChat);
                giftDialogFragment.setArguments(args);
                libeFrameTransaction.setCustomAnimations(R.anim.activity_down_to_up, R.anim.activity_up_to_down);
                // Replacing fl_container with a back stack entry lets the back key close the gift
                // panel.
                libeFrameTransaction
                        .replace(R.id.fl_container, giftDialogFragment, "VideoGiftFragment_TAG").addToBackStack("VideoGiftFragment_TAG");
                // commitAllowingStateLoss does not throw if the activity state has already been
                // saved, but then the transaction can be lost when state is restored.
                libeFrameTransaction.commitAllowingStateLoss();
                isGiftShowing = true;
                break;
        }
    }

    /**
     * Ends the call screen by finishing the hosting activity; it does nothing when no
     * RTCStreamingActivity hosts this view.
     */
    public void finishCall() {
        if (activity != null) {
            activity.finish();
        }

    }

    /**
     * Installed in giftAnimView by setmFragmentManager. Event 103 sends a type 7 room message, 107
     * opens the ad dialog with the data as its URL, and 101 sends a type 6 message carrying the
     * lower-cased data; 6 and 7 are also the gift and danmaku types that onNewMessage handles.
     */
    private ActionCallback callback = new ActionCallback() {
        @Override
        public void onEventWithArgs(int actionId, Object arg1, Object arg2, Object arg3) {
        }

        @Override
        public void onEvent(int actionId, Object data) {
            String message = (String) data;
            switch (actionId) {
                case 103:
                    callController.sendRoomMessage("", 7, "", 0);
                    break;
                case 107:
                    showLiveAdDialog(message);
                    break;
                case 101:
                    // A null or literal "null" payload sends nothing.
                    if (TextParseUtil.isNullOrLiteralNull(message)) {
                        return;
                    }
                    // Locale.ENGLISH keeps the lower-casing the same whatever the device locale,
                    // for example for the Turkish dotted i.
                    String fileLeng = message.toLowerCase(Locale.ENGLISH);

                    callController.sendRoomMessage("", 6, fileLeng, 0);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The room id also serves as the gift view's receiver id.
     */
    public void setmRoomid(String mRoomid) {
        roomId = mRoomid;
        callController.setRoomId(roomId);
        giftMultiView.setmReceiverId(roomId);
    }

    public void setCallingUserid(String mRoomChatid) {
    }


    /**
     * Asks for chat history of the current room; the reply comes back through onResult as action
     * 101.
     */
    final void getLiveUserList() {
        new ChatHistoryTask(this, 101).executeTask(roomId, "0", "20", "0");
    }

    public void setmIsActivityPaused(boolean mIsActivityPaused) {
        giftAnimView.setmIsActivityPaused(mIsActivityPaused);
    }


    /**
     * Both masks are hidden first, so a status other than "0" or "1" leaves its mask hidden.
     * Unswapped, the local camera status drives the big mask and the remote mask status drives the
     * small one; viewsSwapped reverses that. For example, unswapped with cameraStatus "1" and
     * maskStatus "0" shows only the big mask.
     */
    public void refreshMask() {
        AppLogs.printLog(5, "Ryan", "handleMask--ownMaskShow==" + cameraStatus);
        activity.bigMaskView.setVisibility(GONE);
        activity.smallMaskView.setVisibility(GONE);

        if (activity.viewsSwapped) {
            if ("0".equals(maskStatus)) {
                activity.bigMaskView.setVisibility(GONE);
            } else if ("1".equals(maskStatus)) {
                activity.bigMaskView.setVisibility(VISIBLE);
            }

            if ("0".equals(cameraStatus)) {
                activity.smallMaskView.setVisibility(GONE);
            } else if ("1".equals(cameraStatus)) {
                activity.smallMaskView.setVisibility(VISIBLE);
            }

        } else {

            if ("0".equals(cameraStatus)) {
                activity.bigMaskView.setVisibility(GONE);
            } else if ("1".equals(cameraStatus)) {
                activity.bigMaskView.setVisibility(VISIBLE);
            }
            if ("0".equals(maskStatus)) {
                activity.smallMaskView.setVisibility(GONE);
            } else if ("1".equals(maskStatus)) {
                activity.smallMaskView.setVisibility(VISIBLE);
            }
        }

    }


    /**
     * Only senders whose id contains "roomchat" are handled. The id is split on "_": part 1 must
     * equal this room id and part 2, when present, is the gift sender id, so "roomchat_123_456"
     * matches room "123" from sender "456". Type 0 updates the remote mask, 6 shows a gift and 7
     * adds danmaku.
     */
    @Override
    public void onNewMessage(ChatMessage message) {
        AppLogs.printLog(5, "Ryan", "chatMessage===" + message.toString());
        String chatid = message.getFromUserid();
        if (TextParseUtil.isNullOrLiteralNull(chatid) || !chatid.contains("roomchat")) {
            return;
        }
        String[] mRoomid = chatid.split("_");
        if (TextParseUtil.isNotNullOrLiteralNull(this.roomId) && this.roomId.equals(mRoomid[1])) {
            if (message.getCommType() == 0) {
                // Only "0" or "1" replace maskStatus; a missing or other maskshow keeps the
                // previous value.
                if (message.getUserExt() != null && ("0".equals(message.getUserExt().maskshow) || "1".equals(message.getUserExt().maskshow))) {
                    maskStatus = message.getUserExt().maskshow;
                    refreshMask();
                }
            } else if (message.getCommType() == 6) {

                try {
                    // The body is JSON with a "gift" object and a "Forward" array whose first
                    // entry is taken as the receiver id; "avatar", "giftNum" (default "1") and
                    // "version" are optional.
                    JSONObject object = new JSONObject(message.getBody());
                    Gift giftBean = DensityUtil.parseGift(object.getJSONObject("gift").toString());
                    String receiverID = object.getJSONArray("Forward").toString();
                    JSONArray jsonArray = new JSONArray(receiverID);
                    String rcvId = "";
                    String avatar = "";
                    if (jsonArray.length() > 0) {
                        rcvId = jsonArray.getString(0);
                    }
                    if (object.has("avatar")) {
                        avatar = object.getString("avatar");
                    }
                    LiveGift live_gift = new LiveGift();
                    live_gift.setId(giftBean.getId());
                    live_gift.setPrice(giftBean.getPrice());
                    live_gift.setGiftSenderAvatar(avatar);
                    live_gift.setImage(giftBean.getImage());
                    live_gift.setGiftSender(!TextParseUtil.isNullOrLiteralNull(message.getShowName()) ? message.getShowName() : "");
                    // The gift count comes from the message's file length field, not from the JSON
                    // body.
                    live_gift.setGiftCount(String.valueOf(message.getFileLength()));
                    // Without a sender part in the id the gift is dropped before anything is
                    // shown.
                    if (mRoomid.length <= 2) {
                        return;
                    }
                    live_gift.setGiftSenderId(mRoomid[2]);
                    live_gift.setName(giftBean.getName());
                    live_gift.setMulti(giftBean.getMulti());
                    live_gift.setAnim_type(giftBean.getAnim_type());
                    live_gift.setGiftReceiverId(rcvId);
                    live_gift.setGiftReceiverAvatar(ApplicationBase
                            .getUserInfo().getAvatar());
                    live_gift.setGiftReceiver(ApplicationBase
                            .getUserInfo().getNickname());
                    String giftNum = object.has("giftNum") ? object.getString("giftNum"): "1";
                    if (object.has("version")) {
                        live_gift.setVersion(object.getString("version"));
                    }
                    // The two display paths exclude each other: addGift needs multi "1" with an
                    // empty or "0" anim_type, while the queue path needs a non-empty anim_type
                    // other than "0". A non-multi gift with anim_type "0" is not shown.
                    if (!TextParseUtil.isNullOrLiteralNull(giftBean.getMulti())) {
                        if ((TextParseUtil.isNullOrLiteralNull(giftBean.getAnim_type()) || "0".equals(giftBean.getAnim_type())) && "1".equals(giftBean.getMulti())) {
                            live_gift.setGiftNum(giftNum);
                            giftAnimView.addGift(live_gift);
                        }
                    }
                    if (!TextParseUtil.isNullOrLiteralNull(live_gift.getAnim_type())) {
                        if (!"0".equals(live_gift.getAnim_type())) {
                            live_gift.setGiftNum(giftNum);
                            giftAnimView.giftQueue.add(live_gift);
                            giftAnimView.playNextGift();
                        }

                    }

                } catch (JSONException ignored) {
                }
            } else if (message.getCommType() == 7) {
                giftAnimView.addDanmaku(message);
            }
        }
    }

    /**
     * The message is used as the dialog's URL; fragmentManager must already be set.
     */
    private void showLiveAdDialog(String hour_list) {
        LiveAdDialogFragment tipsFragment = new LiveAdDialogFragment();
        tipsFragment.setUrl(hour_list);
        tipsFragment.show(fragmentManager.beginTransaction(), "LiveAdFragmentDialog");
    }

    /**
     * Call when the screen closes: both timer tasks are built with this view, and until cancelled
     * their timers keep running them. It also stops giftAnimView's count-down and hides the tips
     * view.
     */
    public void release() {
        ChatPushReceiver.chatListeners.remove(this);
        giftAnimView.cancelCountDown();
        tipsView.hide();
        if (pingTimer != null) {
            pingTimer.cancel();
            pingTask.cancel();
        }
        if (giftTimer != null) {
            giftTimer.cancel();
            giftTimerTask.cancel();
        }
    }

    /**
     * For action 101, errno 502 ends the call and stops the conference only during a video chat,
     * and errno 619 shows data.msg in the tips view. errno 0 with data, other codes, and a missing
     * errno do nothing. Any parse or runtime error is only logged.
     */
    @Override
    public void onResult(int action_type, Map<String, Object> resultMap) {
        if (101 == action_type) {
            String resultStr = (String) resultMap.get("resultStr");
            try {
                if (!TextParseUtil.isNullOrLiteralNull(resultStr)) {
                    JSONObject jsonObject = AppUtils.parseJsonObject(resultStr, false);
                    if (jsonObject != null) {
                        if (jsonObject.has("errno")) {
                            int errno = jsonObject.optInt("errno");
                            if (errno == 0 && jsonObject.has("data")) {
                            } else if (502 == errno) {
                                if (isVideoChat) {
                                    DorrerelInterface.endCall();
                                    activity.stopConference();
                                }
                            } else if (errno == 619 && jsonObject.has("data")) {
                                JSONObject dataParam = jsonObject.getJSONObject("data");
                                if (dataParam.has("msg")) {
                                    String msg = dataParam.getString("msg");
                                    tipsView.setText(msg);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                com.obdario.control.tools.AppLogs.printLog(5, "Ryan", "jsonError--" + e.getLocalizedMessage());
            }
        }
    }


    /**
     * Cancelling any earlier pair first keeps a restart from leaving two ping timers running. The
     * task first runs at once, then every 1000 ms on the Timer's own background thread named
     * call_ping, not on the UI thread.
     */
    public void startPing() {
        if (pingTimer != null) {
            pingTimer.cancel();
            pingTask.cancel();
        }
        callPinger = new TimeCounter();
        pingTimer = new Timer("call_ping");
        pingTask = new VideoCallTimerTask(this);
        pingTimer.schedule(pingTask, 0, 1000);
    }

    /**
     * RechargeListener handles the two dialog buttons.
     */
    public void showInsufficientBalanceDialog() {
        CustomInputDialogFragment tipsFragment = AppHelper.buildLiveMessage("温馨提示", "亲，你余额不足！", "取消", "去充值");
        tipsFragment.setCallback(new RechargeListener(this));
        tipsFragment.show(fragmentManager.beginTransaction(), "LiveTipsFragmentDialog");
    }

    /**
     * VideoCallHangupListener handles the confirm and cancel buttons.
     */
    public void showEndCallDialog() {
        CustomInputDialogFragment tipsFragment = AppHelper.buildLiveMessage("温馨提示", "亲，你确定要结束视频对话？", "取消", "确定");
        tipsFragment.setCallback(new VideoCallHangupListener(this));
        tipsFragment.show(fragmentManager.beginTransaction(), "LiveTipsFragmentDialog");
    }


    /**
     * Switches from the ringing layout to the in-call layout: the peer info is hidden and the gift
     * and camera switch buttons appear. Calling it again restarts both timers instead of adding
     * more.
     */
    public void switchToInCallLayout() {
        infoLayout.setVisibility(GONE);
        giftLayout.setVisibility(VISIBLE);
        giftView.setVisibility(VISIBLE);
        cameraSwitchLayout.setVisibility(VISIBLE);
        cameraSwitchView.setVisibility(VISIBLE);
        RelativeLayout.LayoutParams cameralayoutParams = (RelativeLayout.LayoutParams) cameraLayout.getLayoutParams();
        // Passing 0 removes a rule. This moves the camera button from horizontally centred in its
        // cell of the bottom bar to right-aligned in it; view_video is not in that cell, so BELOW
        // has no effect.
        cameralayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        cameralayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cameralayoutParams.addRule(RelativeLayout.ABOVE, 0);
        cameralayoutParams.addRule(RelativeLayout.BELOW, R.id.view_video);
        // Both margins are given in dp, 42 right and 9 top, and converted to pixels for the
        // current screen.
        cameralayoutParams.rightMargin = DeviceUtils.dpToPx(context, 42);
        cameralayoutParams.topMargin = DeviceUtils.dpToPx(context, 9f);
        cameraLayout.setLayoutParams(cameralayoutParams);
        // The callee's answer button is hidden now; on an outgoing call setmUserinfo already hid
        // it.
        if (!isCallOut) {
            answerLayout.setVisibility(GONE);
            answerView.setVisibility(GONE);
        }
        callController.sendRoomMessage("", 13, "", 0);
        startPing();
        if (giftTimer != null) {
            giftTimer.cancel();
            giftTimerTask.cancel();
        }
        // Cancelling first, just above, means a second call replaces the 6-second LiveUserListTask
        // instead of stacking a duplicate.
        giftTimer = new Timer();
        giftTimerTask = new LiveUserListTask(this);
        giftTimer.schedule(giftTimerTask, 0, 6000);
    }

}
