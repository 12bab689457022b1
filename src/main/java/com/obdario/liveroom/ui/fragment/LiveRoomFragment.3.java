package com.obdario.liveroom.ui.fragment;

import android.animation.AnimatorSet;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.dimen.DensityUtil;
import com.jalreren.R;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.live.adapter.LiveMessageAdapter;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.media.UrlSchemeHandler;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.ListenableCountDownTimer;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.control.init.ApplicationBase;
import com.obdario.net.callback.ResultCallback;
import com.obdario.time.TimeCounter;
import com.obdario.live.Fragment.LiveGiftFragment;
import com.obdario.live.Fragment.LiveScreenShareFragment;
import com.obdario.live.activity.LiveEndingActivity;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.live.streaming.view.GradientRelativelayout;
import com.obdario.live.streaming.view.PkView;
import com.obdario.live.streaming.view.RecordView;
import com.obdario.live.view.BaseGiftFramelayout;
import com.obdario.live.view.CommonGiftFrameLayout;
import com.obdario.live.view.CustomInputDialogFragment;
import com.obdario.live.view.CustomRelativeLayout;
import com.obdario.live.view.DanmakuFrameLayout;
import com.obdario.live.view.EnterFrameLayout;
import com.obdario.live.view.EnterFrameLayout3;
import com.obdario.live.view.LiveAdDialogFragment;
import com.obdario.live.view.MedalSelectDialog;
import com.obdario.live.adapter2.LiveUserAdapter;
import com.obdario.net.request.AnchorInfoRequest;
import com.obdario.net.request.CodedTwoStringRequestTask;
import com.obdario.net.request.GiftSendRequest;
import com.obdario.net.request.RoomDetailRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.helper.AppHelper;

public class LiveRoomFragment extends ChatMessageFragment implements View.OnClickListener, ResultCallback,
        ListenableCountDownTimer.TickListener {
    /**
     * Static fields are shared by every instance and outlive the fragment.
     */
    public static LiveRoomFragment instance;
    public static int requestCode = 112;
    public static int audienceCount;
    public static LinkedList<LiveUsersEntity> liveUsers = new LinkedList<>();
    public static int redPacketState = 0;
    private PkView pkView;
    EnterFrameLayout enterFrame;
    public TimeCounter timeCounter;
    EnterFrameLayout3 enterFrame3;
    Timer pollTimer;
    TimerTask pollTask;
    private FrameLayout chatContainer;
    FrameLayout giftFrame;
    private FrameLayout liveMoreLayout;
    private TextView closeBigTextButton;
    LinearLayout bottomBar;
    private FrameLayout headerShowLayout;
    private TextView concernNameView;
    private CommonGiftFrameLayout commonGift;
    private TextView nicknameText;
    String liveRoomId;
    String anchorId;
    FrameLayout giftRightDownLayout;
    private ImageView giftImage;
    String secondaryId;
    TextView titleView;
    CircleTextProgressbar countdownBar;
    private LinearLayout bottomLayout2;
    private RelativeLayout giftRootLayout;
    EditText inputEdit;
    private TextView redInfoNicknameText;
    TextView timeText;
    private ImageView redInfoAvatar;
    public LiveRoomInfo roomInfo;
    LinearLayout applyMicLayout;
    private GradientRelativelayout gradientLayout;
    View dividerView;
    ListView messageList;
    public RecordView recordView;
    LiveMessageAdapter chatAdapter;
    private FrameLayout screenShowLayout;
    private RelativeLayout rootLayout;
    private RelativeLayout headerLayout;
    Timer refreshTimer;
    private ImageView closeImage;
    private ListenableCountDownTimer giftCountDownTimer;
    RelativeLayout leftBar;
    private FrameLayout sendRedPacketLayout;
    FragmentManager mFragmentManager;
    RxPermissions rxPermissions;
    TextView followText;
    private RelativeLayout liveAdLayout;
    private FrameLayout noticeRewardLayout;
    private ImageView cameraImage;
    private ImageView micImage;
    BaseGiftFramelayout currentGiftFrame;
    ImageView adImageBottom;
    LiveUserAdapter liveUserAdapter;
    private ImageView beautyImage;
    CustomRelativeLayout baseInfoLayout;
    RelativeLayout giftShareCloseLayout;
    private ImageView avatarImage;
    RelativeLayout bottomBar4;
    FrameLayout giftContainer;
    TextView emptyHintView;
    FrameLayout danmakuFrameFirst;
    private DisplayImageOptions imageOptions = null;
    DisplayImageOptions adImageOptions = null;
    List<ChatMessage> chatMessages = new ArrayList<>();
    List<ChatMessage> pendingMessages = new ArrayList<>();
    protected String chatRoomId = "";
    String anchorUserId = "";
    public String giftNum = "1";
    Gift multiGift = null;
    String giftId = null;
    boolean fragmentOpen = false;
    private int clickCount = 0;
    String chatExtra = "";
    int pkRound = 0;
    boolean isPkRunning = false;
    boolean isRedPacketShowing = false;
    int goldBalance = 0;
    LiveRedPacket currentRedPacket = null;
    int volumeLevel = 0;
    ActionCallback callback;
    String pkId;
    List<ChatMessage> danmakuQueueFirst;
    List<ChatMessage> danmakuQueueSecond;
    List<ChatRoomMember> roomMembers;
    List<LiveGift> pendingGifts;
    boolean countDownRunning;
    private boolean isMuted;
    private boolean chatEnabled;
    int retryCount;

    public void startTimers() {
        resetRoomView();
        timeCounter = new TimeCounter();
        if (getActivity() instanceof PlaybackActivity || getActivity() instanceof CapStreamingPKActivity) {
            // Only playback and PK activities resume the elapsed time from the "second" extra,
            // defaulting to 0. Others start from a fresh counter.
            timeCounter.seconds = getActivity().getIntent().getIntExtra("second", 0);
        }

        pollTimer = new Timer("call_ping");

        timeText.setVisibility(View.VISIBLE);
        timeCounter.tick(false);
        pollTask = new RoomMessageFetchTask(this);
        // Runs the fetch task at once, then every 1000 ms, on the "call_ping" timer thread rather
        // than the UI thread.
        pollTimer.schedule(pollTask, 0L, 1000L);
    }

    public void showEndConnectDialog() {
        CustomInputDialogFragment dialogFragment = AppHelper.buildLiveMessage("温馨提示", "亲，你确定要结束连麦？", "取消", "确定");
        // Confirming the dialog is handled by PkExitCallback.
        dialogFragment.setCallback(new PkExitCallback(this));
        dialogFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    public void requestRoomInfo() {
        RoomDetailRequest task = new RoomDetailRequest();
        // clickCount is sent as the second parameter.
        task.executeTask(new String[]{liveRoomId, String.valueOf(clickCount)});
    }

    public void applyBigFontLayout() {
        DensityUtil.hideFragment(mFragmentManager, this);
        // The per-room key is "useBigFontInLive" plus chatRoomId. showPkPanel writes false to the
        // same key.
        AppUtils.saveBooleanPreference("useBigFontInLive" + chatRoomId, true);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gradientLayout.getLayoutParams();
        layoutParams.width = ApplicationBase.screenWidth;
        layoutParams.height = DeviceUtils.dpToPx(getActivity(), 340);
        layoutParams.rightMargin = DeviceUtils.dpToPx(ApplicationBase.appContext, 10);
        gradientLayout.setLayoutParams(layoutParams);
        // Rows are redrawn after the container resize.
        chatAdapter.notifyDataSetChanged();
        followText.setTextSize(20);
        closeBigTextButton.setVisibility(View.VISIBLE);
        giftShareCloseLayout.setVisibility(View.INVISIBLE);
    }

    public String getRoomId() {
        return liveRoomId;
    }

    public LinearLayout getApplyMicLayout() {
        return applyMicLayout;
    }

    public String getChatExtra() {
        return chatExtra;
    }

    public void exitLive() {
        // In the PK activity with a pending PK-mic jump, the PK user is kicked, the flags are
        // flipped and the activity finishes. Live status is reset only for a service PK. Other
        // activity types do nothing.
        if (getActivity() instanceof CapStreamingPKActivity) {
            if (((CapStreamingPKActivity) getActivity()).isJumpToPkMic()) {
                ((CapStreamingPKActivity) getActivity()).kickPkUser();
                ((CapStreamingPKActivity) getActivity()).setJumpToStreaming(true);
                ((CapStreamingPKActivity) getActivity()).setJumpToPkMic(false);
                if (((CapStreamingPKActivity) getActivity()).isServicePk()) {
                    setLiveStatus(0);
                }
                getActivity().finish();
            } else {
                DensityUtil.hideFragment(mFragmentManager, this);
                switchFragment(9, true);
            }
        } else if (getActivity() instanceof CapStreamingActivity) {
            DensityUtil.hideFragment(mFragmentManager, this);
            switchFragment(9, true);
        }
    }

    public void updateNewMessageHint() {
        if (!chatEnabled) {
            // Once there are more than 3 messages, the list grows to full height. chatEnabled
            // latches so this happens only once.
            if (chatMessages != null && chatMessages.size() > 3) {
                if (getActivity() != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) messageList.getLayoutParams();
                    layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    messageList.setLayoutParams(layoutParams);
                }
                chatEnabled = true;
            }
        }
        // pkRound counts unseen messages here. It grows only during PK, and only while the list is
        // scrolled above its last item.
        if (isPkRunning && chatMessages != null && messageList.getLastVisiblePosition() < chatMessages.size() - 1) {
            pkRound++;
            AppHelper.setTextIntString(AppHelper.newBuilderFrom("有"), pkRound, "条新消息", emptyHintView);
            if (emptyHintView.getVisibility() != View.VISIBLE) {
                if (!isMuted) {
                    // isMuted latches, so bottom alignment is removed from the list only once.
                    isMuted = true;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) messageList.getLayoutParams();
                    int sdkVersion = Build.VERSION.SDK_INT;
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    messageList.setLayoutParams(layoutParams);
                }
                // The new-message hint stays hidden while the record view is on screen.
                if (recordView.getVisibility() != View.VISIBLE) {
                    emptyHintView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            clearScreenMessages();
        }
    }

    public boolean isRedPacketShowing() {
        return isRedPacketShowing;
    }

    // Medal images are used as given; other images use their ".s.jpg" thumbnail.
    final String resolveImageUrl(String origin, String tag) {
        if (TextParseUtil.isNotNullOrLiteralNull(tag) && tag.indexOf("viewmedal") > -1) {
            return origin;
        }
        // A null, empty or "null" origin comes back unchanged, without the suffix: "a.jpg" becomes
        // "a.jpg.s.jpg".
        return TextParseUtil.isNotNullOrLiteralNull(origin) ? origin + ".s.jpg" : origin;
    }

    final void handleUrl(String url) {
        // Null, empty or "null" URLs are ignored.
        if (!TextParseUtil.isNotNullOrLiteralNull(url)) {
            return;
        }
        // Links with the "obdario" prefix go to the in-app handler. Anything else opens in the ad
        // dialog.
        if (url.startsWith("obdario")) {
            UrlSchemeHandler.handleDeepLink(url, getActivity());
        } else {
            setRoomId2(url);
        }
    }

    final void setRoomId2(String url) {
        LiveAdDialogFragment dialog = new LiveAdDialogFragment();
        dialog.setUrl(url);
        dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveAdFragmentDialog");
    }

    public void showPkPanel() {
        AppUtils.saveBooleanPreference(AppHelper.newBuilderFrom("useBigFontInLive").append(chatRoomId).toString(), false);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gradientLayout.getLayoutParams();
        // Three quarters of the screen: 1080 px gives 810.
        layoutParams.width = ApplicationBase.screenWidth * 3 / 4;
        layoutParams.height = DeviceUtils.dpToPx(getActivity(), 140);
        layoutParams.rightMargin = DeviceUtils.dpToPx(ApplicationBase.appContext, 80);
        gradientLayout.setLayoutParams(layoutParams);
        chatAdapter.notifyDataSetChanged();
        followText.setTextSize(15);
        closeBigTextButton.setVisibility(View.GONE);
        giftShareCloseLayout.setVisibility(View.VISIBLE);
    }

    public void requestAnchorInfo() {
        AnchorInfoRequest task = new AnchorInfoRequest(this);
        task.executeTask(new String[]{liveRoomId});
    }

    final void showNextDanmakuFrame() {
        // The head message is removed only after its view is added. While the fragment is
        // detached, it stays queued.
        if (danmakuQueueFirst.size() > 0) {
            ChatMessage model = danmakuQueueFirst.get(0);
            DanmakuFrameLayout danmakuFrameLayout = null;
            if (getActivity() != null) {
                danmakuFrameLayout = new DanmakuFrameLayout(getActivity(), null);
                danmakuFrameLayout.setCallback(callback);
                danmakuFrameLayout.setTag(1);
                danmakuFrameFirst.addView(danmakuFrameLayout);
                danmakuFrameLayout.setmRecordView(recordView);
                danmakuFrameLayout.setModel(model);
                danmakuFrameLayout.createAnimator().addListener(new GiftViewRemoveAnimListener(this));
                danmakuQueueFirst.remove(0);
            }
        }
    }

    private void finishLive(boolean skipEnding) {
        if (!skipEnding) {
            String status = chatExtra;
            // The ending screen opens only when chatExtra is "10" and skipEnding is false. The PK
            // activity is marked as having shown it first.
            if (status != null && "10".equals(status)) {
                if (getActivity() instanceof CapStreamingPKActivity) {
                    ((CapStreamingPKActivity) getActivity()).endingShown = true;
                }
                Intent intent = new Intent(getActivity(), LiveEndingActivity.class);
                intent.putExtra("live_type", isPrivateLive() ? "private" : "");
                intent.putExtra("roomid", liveRoomId);
                startActivity(intent);
            }
        }
        // A streaming host stops its stream before the activity finishes. The activity finishes in
        // every case.
        if (getActivity() instanceof CapStreamingActivity) {
            ((CapStreamingActivity) getActivity()).setStreaming(false);
            ((CapStreamingActivity) getActivity()).stopStream();
        }
        getActivity().finish();
    }

    final void requestUsersFor(String userId) {
        // Null, empty or "null" ids are ignored.
        if (TextParseUtil.isNullOrLiteralNull(userId)) {
            return;
        }
        requestUserList(anchorId, userId);
    }

    /**
     * 当经低礼物布局内没有正在显示经低礼物，则启动显示操作
     */
    private void showNextCommonGift() {
        // The head gift is only read here, not removed. hideLiveGift runs for it even when the
        // common gift frame is still busy.
        if (pendingGifts.size() > 0) {
            LiveGift liveGift = pendingGifts.get(0);
            hideLiveGift(liveGift);

            if (!commonGift.isShowing()) {
                commonGift.setModel(liveGift);
                AnimatorSet as = commonGift.buildNumberAnimator();
                setGiftLayout(commonGift);
                as.addListener(new ClearLiveGiftOnEnd(this));
            }
        }
    }

    public void setMicEnabled(boolean enabled) {
        // Writes the same flag that isRedPacketShowing() returns.
        isRedPacketShowing = enabled;
    }

    public void showMedalSelectDialog() {
        DensityUtil.hideFragment(mFragmentManager, this);

        MedalSelectDialog dialog = new MedalSelectDialog();
        dialog.setRoomId(liveRoomId);
        dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "MyMedalDialog");
    }

    public void closeGiftShareLayer() {
        DensityUtil.showFragment(mFragmentManager, this);
        giftContainer.setVisibility(View.GONE);
        // Decrements the shared static audienceCount, which startScreenShow increments.
        audienceCount--;
    }

    public void showNotice(String error) {
        CustomInputDialogFragment dialogFragment = AppHelper.buildLiveMessage("温馨提示", "亲，你余额不足！", "取消", "去充值");
        // The error is passed on to the callback for the recharge choice.
        dialogFragment.setCallback(new CoinCheckCallback(this, error));
        dialogFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    public String getAnchorUserId() {
        return anchorUserId;
    }

    private void requestRecordAudioPermission() {
        if (getActivity() != null) {
            if (rxPermissions == null) {
                rxPermissions = new RxPermissions(getActivity());
            }
            // RxPermissions is created once and reused. The request is skipped while the fragment
            // is detached.
            rxPermissions.request("android.permission.RECORD_AUDIO").subscribe(new RecordAudioPermissionResult(this));
        }
    }

    private void switchTab(int index) {
        // Tab 0 shows the sender of the current red packet. Any other index, or no packet, hides
        // the layout.
        if (index == 0 && currentRedPacket != null) {
            giftRootLayout.setVisibility(View.VISIBLE);
            redInfoNicknameText.setText(currentRedPacket.getNickname());
            ImageLoader.getInstance().displayImage(currentRedPacket.getAvatar(), redInfoAvatar, imageOptions);
        } else {
            if (giftRootLayout != null) {
                giftRootLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The value is stored in volumeLevel, and entrance animations play only when it is 0. A value
     * of 1 hides the overlay views; any other value shows them.
     */
    private void updateGiftCount(int num) {
        volumeLevel = num;
        if (num == 1) {
            beautyImage.setVisibility(View.GONE);
            micImage.setVisibility(View.VISIBLE);
            gradientLayout.setVisibility(View.INVISIBLE);
            enterFrame.setVisibility(View.GONE);
            enterFrame3.setVisibility(View.GONE);
            bottomLayout2.setVisibility(View.GONE);
            liveAdLayout.setVisibility(View.GONE);
            baseInfoLayout.setVisibility(View.INVISIBLE);
            giftShareCloseLayout.setVisibility(View.GONE);
            bottomBar4.setVisibility(View.GONE);
            leftBar.setVisibility(View.GONE);
            setFollowState(false);
        } else {
            micImage.setVisibility(View.GONE);
            beautyImage.setVisibility(View.VISIBLE);
            gradientLayout.setVisibility(View.VISIBLE);
            liveAdLayout.setVisibility(View.VISIBLE);
            baseInfoLayout.setVisibility(View.VISIBLE);
            enterFrame.setVisibility(View.VISIBLE);
            enterFrame3.setVisibility(View.VISIBLE);
            bottomLayout2.setVisibility(View.VISIBLE);
            leftBar.setVisibility(View.VISIBLE);
            giftShareCloseLayout.setVisibility(View.VISIBLE);
            setFollowState(true);
        }
    }

    private void updateGiftProgress(int bar) {
        // The countdown, gift image and "x" count are touched only for a gift whose multi flag is
        // "1"; any other gift leaves them as they are.
        if (multiGift != null && TextParseUtil.isNotNullOrLiteralNull(multiGift.getMulti()) && "1".equals(multiGift.getMulti())) {
            if (countdownBar != null) {
                if (bar == 100) {
                    countdownBar.stop();
                } else {
                    // Progress is half of bar, rounded down by integer division: bar 50 gives 5000
                    // / 200 = 25, and bar 1 gives 0. A value of exactly 100 stops the bar instead
                    // of setting it.
                    countdownBar.setProgress((100 * bar) / (50 * 4));
                    countdownBar.start();
                }
            }
            if (giftRightDownLayout != null) {
                giftRightDownLayout.setVisibility(View.VISIBLE);
            }
            if (giftImage != null) {
                ImageLoader.getInstance().displayImage(multiGift.getImage(), giftImage, adImageOptions);
            }
            if (titleView != null) {
                AppHelper.setTextString(AppHelper.newBuilderFrom("x"), giftNum, titleView);
            }
        }
    }

    final boolean isSelf(String userId) {
        // True only with a logged-in user who has an id and a non-null, non-"null" userId.
        return ApplicationBase.getUserInfo() != null && TextParseUtil.isNotNullOrLiteralNull(ApplicationBase.getUserInfo().getUserid()) && TextParseUtil.isNotNullOrLiteralNull(userId) && AppHelper.isCurrentUser(userId);
    }

    private void releaseGiftFrame() {
        countDownRunning = false;
        // currentGiftFrame must not be null here. It is cleared afterwards, so a second call
        // fails.
        currentGiftFrame.setVisibility(View.GONE);
        currentGiftFrame = null;
    }

    public void sendChatMessage(String gift_id) {
        GiftSendRequest task = new GiftSendRequest(getActivity(), this);
        // Parameter order is gift id, anchor user id, room id.
        task.executeTask(new String[]{gift_id, getAnchorUserId(), liveRoomId});
    }

    private void showChatMessage(ChatMessage model) {
        if (model == null) {
            return;
        }
        String groupId = model.getToUserid();

        if (TextParseUtil.isNullOrLiteralNull(groupId)) {
            return;
        }

        // Only gift messages (comm type 6) addressed to this room are handled, and liveRoomId must
        // already be set. Malformed JSON drops the message without adding it.
        if (liveRoomId.equals(groupId) && model.getCommType() == 6) {
            try {
                JSONObject body = new JSONObject(model.getBody());
                Gift gift = DensityUtil.parseGift(body.getJSONObject("gift").toString());
                if (gift == null) {
                    return;
                }

                String num = "1";
                if (body.has("giftNum")) {
                    num = body.getString("giftNum");
                }

                if (body.has("Forward")) {
                    String forward = body.getJSONArray("Forward").toString();
                    JSONArray forwards = new JSONArray(forward);
                    String user = forwards.length() > 0 ? forwards.getString(0) : "";
                    // The first Forward entry is the receiving user, or "" when the array is
                    // empty. A null, empty or "null" giftNum counts as 1. The PK view is updated
                    // before the message is queued.
                    pkView.onGiftSent(user, TextParseUtil.isNullOrLiteralNull(num) ? 1 : Integer.parseInt(num), gift);
                }

                addChatMessage(model);
                pendingMessages.add(model);

                // Starts the poll timer only after the gift message is in both lists, so the timer
                // can see it.
                startPollTimer();
            } catch (JSONException e) {
            }
        }
    }

    private boolean closeRedPacketFragment(boolean refresh) {
        boolean closed;
        // Only a visible red packet fragment is removed. The return value tells whether anything
        // was closed.
        if (mFragmentManager.findFragmentByTag("LiveRedPacketFragment") != null
                && mFragmentManager.findFragmentByTag("LiveRedPacketFragment").isVisible()) {
            Fragment fragment = mFragmentManager.findFragmentByTag("LiveRedPacketFragment");
            AppHelper.removeFragment(mFragmentManager, fragment);
            closed = true;
            switchTab(1);
            fragmentOpen = false;
            setFollowState(true);
            // Redraws the red packet view only when the caller asks for it.
            if (refresh) {
                updateRedPacketView(true);
            }
        } else {
            closed = false;
        }
        return closed;
    }

    final void startScreenShow() {
        // Nothing happens unless the recorded file exists on disk.
        if (new File(recordView.recordFilePath).exists()) {
            String filePath = recordView.recordFilePath;
            screenShowLayout.setVisibility(View.VISIBLE);
            // Recorded time is whole seconds, truncated: 15999 ms becomes 15.
            int recordTime = (int) (recordView.recordedMillis / 1000L);

            FragmentManager fragmentManager = mFragmentManager;
            String roomId = liveRoomId;
            LiveRoomInfo roomInfo = this.roomInfo;
            LiveScreenShareFragment screenShareFragment;

            FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
            screenShareFragment = new LiveScreenShareFragment();
            Bundle data = new Bundle();
            data.putString("mVideoPath", filePath);
            data.putInt("mRecordTime", recordTime);
            data.putString("share_roomid", roomId);
            String nickname = "";
            if (roomInfo != null && TextParseUtil.isNotNullOrLiteralNull(roomInfo.getNickname())) {
                nickname = roomInfo.getNickname();
            }
            data.putString("nickName", nickname);
            String anchor = "";
            if (roomInfo != null && TextParseUtil.isNotNullOrLiteralNull(roomInfo.getUserid())) {
                anchor = roomInfo.getUserid();
            }
            data.putString("anchorId", anchor);
            screenShareFragment.setArguments(data);
            screenShareFragment.setRecordView(recordView);
            // Added to the back stack, so Back pops the share screen.
            mFragmentTransaction.replace(R.id.fl_live_screen_show, screenShareFragment, "fl_live_screen_show").addToBackStack("fl_live_screen_show");
            // This commit goes through even after state is saved. If that happens, the transaction
            // is not restored.
            mFragmentTransaction.commitAllowingStateLoss();
            setFollowState(false);
            audienceCount++;
            // Uses request code 112, the same value as requestCode. The user id is "" when no one
            // is logged in.
            new CodedTwoStringRequestTask(this, 112).executeTask(new String[]{liveRoomId, ApplicationBase.getUserLoginInfo() != null ? ApplicationBase.getUserLoginInfo().getUserid() : ""});
            resetRecordView();
            // Restores the overlay views. bottomBar4 is hidden on the next line because the non-1
            // branch of updateGiftCount never shows it.
            updateGiftCount(0);
            bottomBar4.setVisibility(View.GONE);
        }
    }

    private void handleCountdownState(int state) {
        // State 2 cancels the timer and clears it, so a later cancel cannot reach a stale timer.
        if (state == 2) {
            if (giftCountDownTimer != null) {
                giftCountDownTimer.cancel();
                giftCountDownTimer = null;
            }
        }

        // State 1 shows the marquee only when a gift id is set.
        if (state == 1 && TextParseUtil.isNotNullOrLiteralNull(giftId)) {
            showMarqueeMessage(giftId);
        }
    }

    public void clearChat() {
        Fragment f;
        f = mFragmentManager.findFragmentByTag("GiftFragment");
        // The panel is dismissed before its fragment is removed. Panel mode and follow state are
        // reset only when the fragment existed.
        if (f != null && f instanceof LiveGiftFragment) {
            ((LiveGiftFragment) f).dismissGiftPanel();
        }

        FragmentManager fragmentManager = mFragmentManager;
        Fragment myGift = fragmentManager.findFragmentByTag("GiftFragment");
        if (myGift != null) {
            FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
            mFragmentTransaction.remove(myGift);
            mFragmentTransaction.commitAllowingStateLoss();
            setPanelMode(0);
            setFollowState(true);
        }
        // audienceCount is static, shared by every instance, and drops on every call, whether or
        // not a fragment was removed.
        audienceCount--;
    }

    public int getGoldBalance() {
        return goldBalance;
    }

    private void openInputPanel(int step) {
        // A positive retryCount is used as the divider height in pixels and brings back
        // bottomBar4.
        if (retryCount > 0) {
            bottomBar4.setVisibility(View.VISIBLE);
            int bottom = retryCount;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dividerView.getLayoutParams();
            layoutParams.height = bottom;
            dividerView.setLayoutParams(layoutParams);
        }
        DensityUtil.showKeyboard(getActivity(), inputEdit);
        // The step travels with the input field as its tag.
        inputEdit.setTag(step);
    }

    // Members with nobility level 3 or more get the richer entrance animation.
    private void showNextEnterAnim() {
        // The head member is taken off the queue only when enterFrame is idle. The check looks at
        // enterFrame even when enterFrame3 plays. If volumeLevel is not 0, the member is removed
        // without any animation.
        if (roomMembers.size() > 0) {
            ChatRoomMember member = roomMembers.get(0);
            if (!enterFrame.isShowing()) {
                if (volumeLevel == 0) {
                    if (TextParseUtil.toInt(member.getNobility_level()) >= 3) {
                        enterFrame.setVisibility(View.GONE);
                        enterFrame3.setVisibility(View.VISIBLE);
                        showEnterAnim(enterFrame3, member);
                    } else {
                        enterFrame.setVisibility(View.VISIBLE);
                        enterFrame3.setVisibility(View.GONE);
                        showEnterAnim(enterFrame, member);
                    }
                }
                roomMembers.remove(0);
            }
        }
    }
}
