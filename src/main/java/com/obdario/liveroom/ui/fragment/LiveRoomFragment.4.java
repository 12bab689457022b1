package com.obdario.liveroom.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.helper.AppHelper;
import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.common.event.FragmentEventListener;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.ListenableCountDownTimer;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.MaskImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.find.entity.MedalAnimEntity;
import com.obdario.find.entity.Micinguser;
import com.obdario.find.entity.PKDataEntity;
import com.obdario.live.Fragment.ApplyMicListFragment2;
import com.obdario.live.Fragment.LiveRedPacketDetailFragment;
import com.obdario.live.Fragment.LiveRedPacketFragment;
import com.obdario.live.Fragment.LiveRedRecordFragment;
import com.obdario.live.Fragment.LiveRedSendFragment;
import com.obdario.live.Fragment.MeteorShowerFragment;
import com.obdario.live.Fragment.RedPacketTimerFragment;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.UserExt;
import com.obdario.live.streaming.view.RecordView;
import com.obdario.live.view.BaseGiftFramelayout;
import com.obdario.live.view.BikeGiftFrameLayout;
import com.obdario.live.view.FenghuangGiftFrameLayout;
import com.obdario.live.view.FireCrackerGiftFrameLayout;
import com.obdario.live.view.Fireworks2017GiftFrameLayout;
import com.obdario.live.view.GiftSendDialog;
import com.obdario.live.view.LiveAsViewContainer;
import com.obdario.live.view.MarqueeTextView;
import com.obdario.live.view.MeteorGiftFrameLayout;
import com.obdario.live.view.MedalLightDialogFragment;
import com.obdario.live.view.MedalLightedTipDialog;
import com.obdario.live.view.OneKeyLightMedalDialog;
import com.obdario.net.request.CodedTwoStringJsonSecondRequestTask;
import com.obdario.liveroom.task.RoomRequestTask;
import com.obdario.chat.message.ChatMessageManager;
import com.obdario.common.listener.ActionCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrerel.interfaces.DorrerelInterface;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播房间
 */
public class LiveRoomFragment extends ChatMessageFragment implements View.OnClickListener, ActionCallback, ListenableCountDownTimer.TickListener {


    RelativeLayout bottomBar4;
    LiveAsViewContainer adLeft2;
    LiveAsViewContainer adLeft3;
    LiveAsViewContainer adLeft23;
    LiveAsViewContainer adRight4;
    LiveAsViewContainer adRight5;
    LinearLayout bottomBar;
    public LiveRoomInfo roomInfo;
    String anchorUserId = "";
    String anchorName = "";
    Button sendButton;
    TextView emptyHintView;
    boolean countDownRunning;
    public RecordView recordView;
    private boolean chatEnabled;
    private ImageView avatarImage2;
    private TextView concernNameView;
    private ImageView closeButton;
    MaskImageView concernImageLeft;
    MaskImageView concernImageRight;
    View dividerView;
    GiftSendDialog playerView;
    private ImageView closeButton2;
    private FrameLayout userInfoLayout;
    private FrameLayout bottomLayout;
    private FrameLayout livePanelLayout;
    private RelativeLayout rootLayout;
    List<LiveGift> pendingGifts;
    BaseGiftFramelayout currentGiftFrame;
    private FrameLayout sendRedPacketLayout;
    private FrameLayout redPacketRecordLayout;
    private FrameLayout redPacketShowLayout;
    private FrameLayout redPacketDetailLayout;
    String liveRoomId;
    private View micingView;
    Micinguser micingUser;
    private PKDataEntity pkData;

    private FrameLayout marqueeContainer;
    private FireCrackerGiftFrameLayout fireCrackerGiftLayout;
    private FenghuangGiftFrameLayout phoenixGiftLayout;

    private MeteorGiftFrameLayout meteorGiftLayout;
    private BikeGiftFrameLayout bikeGiftLayout;
    private Fireworks2017GiftFrameLayout fireworksGiftLayout;
    int followState;
    boolean fragmentOpen = false;

    public static int pageType = 112;
    FragmentManager mFragmentManager;
    private String channelKey;
    int giftCount2;
    private DisplayImageOptions imageOptions = null;
    List<ChatMessage> chatMessageList = new ArrayList<>();
    public int roomState = 0;
    private int pkScore = 0;
    LiveRedPacket currentRedPacket = null;
    FragmentEventListener callback;

    /**
     * Order matters: the panel is hidden and input mode reset to 0 before the bar is removed from
     * the layout.
     */
    static void hideChatInput(LiveRoomFragment roomFragment) {
        roomFragment.hideInputPanel();
        roomFragment.updateInputMode(0);
        roomFragment.bottomBar4.setVisibility(View.GONE);
    }

    public void showFollowResult(String showIconUrl, String showMedalName) {
        MedalLightedTipDialog dialog = new MedalLightedTipDialog();
        dialog.setMedalName(showMedalName);
        dialog.setIconUrl(showIconUrl);
        // Requires the fragment to be attached; getActivity() is dereferenced directly.
        dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), MedalLightedTipDialog.TAG);
    }


    public LiveRoomInfo getLiveRoomInfo() {
        return roomInfo;
    }

    final void startRoomRequest(String firstParam, String secondParam) {
        new RoomRequestTask(this).start(new String[]{firstParam, secondParam});
    }

    /**
     * 发送退出房间的消息
     */
    public void sendQuitRoomMessage(String liveRoomId) {
        AppLogs.printLog(5, "Dev_", "liveRoomId==" + liveRoomId);
        // Same key format as setRoomId builds. This local value shadows the channelKey field.
        String channelKey = "roomchat_" + liveRoomId + "_" + ApplicationBase.getUserLoginInfo().getUserid();
        String nickname = ApplicationBase.getUserInfo() != null ? ApplicationBase.getUserInfo().getNickname() : "";
        // The message id is chatRoomId followed by the current time in milliseconds. For example,
        // room "88" at 1500000000000 gives "881500000000000".
        String blid = AppHelper.newBuilderFrom("").append(chatRoomId).append(String.valueOf(System.currentTimeMillis())).toString();
        ChatMessage message = ChatMessageManager.createChatMessage(chatRoomId, liveRoomId, nickname, blid, "", 14, "", 0L, 0, "send");
        AppLogs.printLog(5, "Dev_", "sendAtherRoomQuitRoom_quit_room");
        DorrerelInterface.sendMessageByType("quit_room", ChatMessageManager.buildQuitRoomMsg(message), channelKey);
    }

    private void playMedalAnimation(MedalAnimEntity entity) {
        MedalLightDialogFragment fragment = new MedalLightDialogFragment();
        fragment.setMedalAnimEntity(entity);
        fragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "MedalLiveLightedDialog");
    }

    /**
     * currentGiftFrame must be non-null. Clearing countDownRunning together with the frame lets
     * the next gift start.
     */
    private void hideBaseGiftFrame() {
        countDownRunning = false;
        currentGiftFrame.setVisibility(View.GONE);
        currentGiftFrame = null;
    }

    protected String chatRoomId = "";


    /**
     * Shows the red packet at the head of redPacketQueue and removes it from the queue. When
     * isRemove is true, the packet shown last is dropped first so it cannot come up again. If the
     * queue is empty, the view falls back to tab 1.
     */
    private void showNetRedPacket(boolean isRemove) {
        if (isRemove) {
            if (currentRedPacket != null) {
                if (redPacketQueue.contains(currentRedPacket)) {
                    try {
                        redPacketQueue.remove(currentRedPacket);
                    } catch (Exception e) {
                        AppHelper.logException(e, AppHelper.newBuilderFrom("=====showNetRedPacket==e=="));
                    }
                }
            }
        }
        LiveRedPacket netPacket = null;

        if (redPacketQueue != null && redPacketQueue.size() > 0) {
            netPacket = redPacketQueue.get(0);
        }
        if (netPacket != null) {
            // currentRedPacket must be set before showRedPacketPage(2), because that page puts
            // currentRedPacket into its arguments.
            currentRedPacket = netPacket;
            switchTab(0);
            showRedPacketPage(2);
            // A packet is removed only after its page has been built, so it is handed out once. A
            // failed removal is logged and the packet stays in the queue.
            if (redPacketQueue.contains(netPacket)) {
                try {
                    redPacketQueue.remove(netPacket);
                } catch (Exception e) {
                    AppHelper.logException(e, AppHelper.newBuilderFrom("=====showNetRedPacket==e=="));
                }
            }
        } else {
            switchTab(1);
        }
    }


    private void showLiveUserFragment(int index) {
        // Acts as a toggle. If closeLiveUserFragment() reports it closed an open panel, no new one
        // is opened.
        if (closeLiveUserFragment()) return;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        ApplyMicListFragment2 liveUserFragment = new ApplyMicListFragment2();
        liveUserFragment.setApplyCallback(callback);
        Bundle bundle = new Bundle();
        bundle.putString("liveRoomId", liveRoomId);
        bundle.putString("liveAnchorId", anchorUserId);
        bundle.putInt("index", index);
        liveUserFragment.setArguments(bundle);
        AppHelper.addFragmentToStack(transaction, R.id.fl_live_user_container, liveUserFragment, "LiveUserFragment", "LiveUserFragment");
        livePanelLayout.setVisibility(View.VISIBLE);
        fragmentOpen = true;
        setFollowState(false);
        // The static audienceCount goes up once for every panel opened here and in
        // showRedPacketPage. setCurrentLiveUser resets it to 0.
        audienceCount++;
    }



    private long lastClickTime;
    private boolean concernAnimationShown = false;


    /**
     * An enterState of -1 or an already followed anchor (followState 1) hides the follow bar
     * instead of animating it.
     */
    private void showConcernAnimation(int enterState) {
        if (followState == 1 || enterState == -1) {
            if (bottomBar != null) {
                bottomBar.setVisibility(View.GONE);
            }
        } else {
            // The prompt runs at most once per anchor. It needs all of these: not followed yet,
            // chatExtra not "10", more than 60 * 1000 = 60000 ms since setCurrentLiveUser, no
            // recordView, and the bar currently hidden.
            if (followState == 0 && !concernAnimationShown && !"10".equals(chatExtra) && (System.currentTimeMillis() - lastClickTime) > 60 * 1000 && recordView == null && bottomBar != null && bottomBar.getVisibility() == View.GONE) {
                if (getActivity() != null) {
                    AnimatorSet animatorSet = new AnimatorSet();
                    // The timeline runs in sequence: the bar slides up from 179dp to 0 over 1000
                    // ms, then the left image sweeps -72dp to 72dp over 600 ms, then the right one
                    // does the same. That is 2200 ms in total.
                    ValueAnimator animatorA = ValueAnimator.ofFloat(DeviceUtils.dpToPx(getActivity(), 179.0F), 0.0F);
                    animatorA.setTarget(bottomBar);
                    animatorA.setDuration(1000);
                    animatorA.addUpdateListener(new TranslateYUpdater(this));
                    concernImageLeft.setImageResource(R.drawable.live_concern_button_animation);
                    concernImageRight.setImageResource(R.drawable.live_concern_button_animation);

                    ValueAnimator animatorB = ValueAnimator.ofFloat(-DeviceUtils.dpToPx(getActivity(), 72.0F), DeviceUtils.dpToPx(getActivity(), 72.0F));
                    animatorB.setTarget(concernImageLeft);
                    animatorB.setDuration(600);
                    animatorB.addUpdateListener(new SourceTransXUpdater(this));

                    ValueAnimator animatorC = ValueAnimator.ofFloat(-DeviceUtils.dpToPx(getActivity(), 72.0F), DeviceUtils.dpToPx(getActivity(), 72.0F));
                    animatorC.setTarget(concernImageRight);
                    animatorC.setDuration(600);
                    animatorC.addUpdateListener(new SourceTransXUpdaterP(this));

                    animatorSet.play(animatorB).after(animatorA);
                    animatorSet.play(animatorC).after(animatorB);
                    animatorSet.start();
                }
                // The flag is set even when there is no activity and nothing animated, so the
                // prompt is not retried for this anchor.
                concernAnimationShown = true;
                concernNameView.setText(roomInfo != null ? roomInfo.getNickname() : anchorName);
                // roomInfo takes priority. The fallback nickname and avatar from
                // setFallbackNickname and setFallbackAvatar are used only while roomInfo is null.
                String imgUrl = roomInfo != null ? roomInfo.getAvatar() : avatarUrl;
                if (TextParseUtil.isNotNullOrLiteralNull(imgUrl)) {
                    ImageLoader.getInstance().displayImage(imgUrl, closeButton, imageOptions);
                }
            }
        }
    }

    private int adRightTwoState = View.GONE;
    private int adLeftTwoState = View.GONE;
    private int adLeftThreeState = View.GONE;
    private int adRightFourState = View.GONE;
    private int adRightFiveState = View.GONE;

    /**
     * Type 1 hides the ad containers, but only when isShowAd is true; with isShowAd false nothing
     * changes. Any other type restores each container from its saved state field. Every state
     * defaults to GONE.
     */
    private void setContainersVisibility(int type, boolean isShowAd) {
        if (type == 1) {
            if (adLeft2 != null) {
                if (isShowAd) {
                    adLeft2.setVisibility(View.INVISIBLE);
                }
            }
            if (adLeft3 != null) {
                if (isShowAd) {
                    adLeft3.setVisibility(View.INVISIBLE);
                }
            }
            if (adLeft23 != null) {
                if (isShowAd) {
                    adLeft23.setVisibility(View.GONE);
                }
            }
            if (adRight4 != null) {
                if (isShowAd) {
                    adRight4.setVisibility(View.INVISIBLE);
                }
            }
            if (adRight5 != null) {
                if (isShowAd) {
                    adRight5.setVisibility(View.GONE);
                }
            }
        } else {
            if (adLeft2 != null) {
                adLeft2.setVisibility(adLeftTwoState);
            }
            if (adLeft3 != null) {
                adLeft3.setVisibility(adLeftThreeState);
            }
            if (adLeft23 != null) {
                adLeft23.setVisibility(adRightTwoState);
            }
            if (adRight4 != null) {
                adRight4.setVisibility(adRightFourState);
            }
            if (adRight5 != null) {
                adRight5.setVisibility(adRightFiveState);
            }
        }
    }

    private String roomTitle = "";


    public static LiveRoomFragment instance;


    private Float anchorPkValue;
    private Gson gson;

    /**
     * True only in a room whose chatExtra is "10", with a logged-in user, when userid is the
     * current user.
     */
    static boolean isSelfUserWithGift(LiveRoomFragment roomFragment, String userid) {
        return TextParseUtil.isNotNullOrLiteralNull(roomFragment.chatExtra) && roomFragment.chatExtra.equals("10") && ApplicationBase.getUserInfo() != null && TextParseUtil.isNotNullOrLiteralNull(ApplicationBase.getUserInfo().getUserid()) && TextParseUtil.isNotNullOrLiteralNull(userid) && AppHelper.isCurrentUser(userid);
    }




    public void stopGiftAnimations() {
        if (phoenixGiftLayout != null) {
            phoenixGiftLayout.stopAnimation();
        }
        if (fireCrackerGiftLayout != null) {
            fireCrackerGiftLayout.stopAnimation();
        }
        if (fireworksGiftLayout != null) {
            fireworksGiftLayout.stopAnimation();
        }
        if (meteorGiftLayout != null) {
            meteorGiftLayout.stopAnimation();
        }
        if (bikeGiftLayout != null) {
            bikeGiftLayout.stopAnimation();
        }
    }

    public void showGiftAnimation(String price, String gitType, String rate, List<Gift> gifts, String liveId) {
        OneKeyLightMedalDialog dialog = new OneKeyLightMedalDialog();
        dialog.setRoomId(liveRoomId);
        dialog.setGiftType(gitType);
        dialog.setMedalName(rate);
        dialog.setUserId(getAnchorUserId());
        dialog.setImageUrl(price);
        dialog.setGifts(gifts);
        dialog.setGiftPanel(this);
        dialog.setPriceUnit(liveId);
        dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), OneKeyLightMedalDialog.TAG);
    }

    String chatExtra = "";
    private String pendingText = "";



    /**
     * 设置房间号码
     */
    public void setRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
        // Key format is "roomchat_<roomId>_<userId>". For example, room 123 and user 456 give
        // "roomchat_123_456". A login user must exist before this is called.
        this.channelKey = AppHelper.newBuilderFrom("roomchat_").append(liveRoomId).append("_").append(ApplicationBase.getUserLoginInfo().getUserid()).toString();
    }



    /**
     * 设置聊天消息的用户扩展信息
     */
    private void addChatMessage(ChatMessage message) {
        JSONObject propertiesJson;
        try {
            // ApplicationBase.getUserInfo() must be non-null here, and gson must be set. If the
            // JSON cannot be built, the message keeps whatever UserExt it already had.
            propertiesJson = ChatMessageManager.buildPropertysJson(pendingText, chatExtra, "", "", "", "", ApplicationBase.getUserInfo().getTuhao_honor() != null ? ApplicationBase.getUserInfo().getTuhao_honor().getLevel() : "", "", "", ApplicationBase.getUserInfo().getPrivilege_purple(), ApplicationBase.getUserInfo().getPrivilege_red());
            UserExt ext = gson.fromJson(propertiesJson.toString(), UserExt.class);
            message.setUserExt(ext);
        } catch (JSONException e) {
        }
    }

    /**
     * Receiver fields are filled in first. Then a gift takes one of two paths depending on
     * anim_type. Multi gifts with no anim_type, or anim_type "0", go to the combo queue, and only
     * when multi is "1". Gifts with any other anim_type go to pendingGifts and start the next
     * animation.
     */
    private void handleGift(LiveGift liveGift) {
        if(liveGift != null) {
            fillGiftReceiver(liveGift);
            if (!TextParseUtil.isNullOrLiteralNull(liveGift.getMulti()) && (TextParseUtil.isNullOrLiteralNull(liveGift.getAnim_type()) || "0".equals(liveGift.getAnim_type()))) {
                if ("1".equals(liveGift.getMulti())) {
                    liveGift.setVersion("3.7.2");
                    addGiftToQueue(liveGift);
                }
            }

            if (!TextParseUtil.isNullOrLiteralNull(liveGift.getAnim_type()) && !"0".equals(liveGift.getAnim_type())) {
                pendingGifts.add(liveGift);
                playNextGift();
            }
        }
    }


    /**
     * 显示红包页面
     */
    private void showRedPacketPage(int type) {
        // Types 2 to 6 add a fragment to the back stack and show its container. Each of those also
        // increments audienceCount and clears the follow state.
        FragmentTransaction transaction;
        switch (type) {
            case 0:
            {
                redPacketState = 1;
                switchTab(0);
                mFragmentManager.beginTransaction();
                RedPacketTimerFragment fragment = new RedPacketTimerFragment();
                fragment.setListener(callback);
                Bundle bundle = new Bundle();
                bundle.putSerializable("redPacket", currentRedPacket);
                fragment.setArguments(bundle);
                setFollowState(false);
            }
            break;
            case 1:
            {
                mFragmentManager.beginTransaction();

                switchTab(0);
                MeteorShowerFragment fragment = new MeteorShowerFragment();
                Bundle bundle = new Bundle();
                bundle.putString("liveRoomId", liveRoomId);
                bundle.putInt("from", 0);
                fragment.setArguments(bundle);
                fragment.setActionCallback(callback);
                setFollowState(false);
                break;
            }
            // Needs currentRedPacket to be set; it is put into the arguments as "redPacket".
            case 2:// 显示红包
                transaction = mFragmentManager.beginTransaction();
                switchTab(1);
                LiveRedPacketFragment showFragment = new LiveRedPacketFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("redPacket", currentRedPacket);
                bundle.putSerializable("roomid", liveRoomId);
                showFragment.setArguments(bundle);
                AppHelper.addFragmentToStack(transaction, R.id.fl_live_redpacket_show, showFragment, "LiveShowRedPacketFragment", "LiveShowRedPacketFragment");
                redPacketShowLayout.setVisibility(View.VISIBLE);
                setFollowState(false);
                audienceCount++;
                break;
            case 3: {// 发红包
                transaction = mFragmentManager.beginTransaction();
                LiveRedSendFragment sendFragment = new LiveRedSendFragment();
                Bundle sendBundle = new Bundle();
                sendBundle.putString("liveRoomId", liveRoomId);
                sendBundle.putSerializable("liveRoomInfo", roomInfo); // 直播间信息
                sendBundle.putInt("userNum", giftCount2);
                sendFragment.setArguments(sendBundle);
                AppHelper.addFragmentToStack(transaction, R.id.fl_live_redpacket_send, sendFragment, "LiveSendRedPacketFragment", "LiveSendRedPacketFragment");
                sendRedPacketLayout.setVisibility(View.VISIBLE);
                setFollowState(false);
                audienceCount++;
            }
            break;
            case 4: {// 详情
                transaction = mFragmentManager.beginTransaction();
                LiveRedPacketDetailFragment redPacketDetailFragment = new LiveRedPacketDetailFragment();
                Bundle redPacketDetailBundle = new Bundle();
                redPacketDetailBundle.putSerializable("redPacket", currentRedPacket);
                redPacketDetailFragment.setArguments(redPacketDetailBundle);
                AppHelper.addFragmentToStack(transaction, R.id.fl_live_redpacket_detail, redPacketDetailFragment, "fl_live_redpacket_detail", "fl_live_redpacket_detail");
                redPacketDetailLayout.setVisibility(View.VISIBLE);
                setFollowState(false);
                audienceCount++;
            }
            break;
            case 5: {// 记录
                transaction = mFragmentManager.beginTransaction();
                LiveRedRecordFragment redPacketRecordFragment = new LiveRedRecordFragment();
                Bundle redbundle = new Bundle();
                redbundle.putSerializable("roomid", liveRoomId);
                redPacketRecordFragment.setArguments(redbundle);
                AppHelper.addFragmentToStack(transaction, R.id.fl_live_redpacket_record, redPacketRecordFragment, "fl_live_redpacket_record", "fl_live_redpacket_record");
                redPacketRecordLayout.setVisibility(View.VISIBLE);
                setFollowState(false);
                audienceCount++;
            }
            break;
            // Replaces the showing red packet fragment under the same tag, so only one
            // "LiveShowRedPacketFragment" is on screen. showindex 1 opens it on its share view,
            // with pkScore passed as the share result.
            case 6: {   //分享红包
                transaction = mFragmentManager.beginTransaction();
                switchTab(1);

                Fragment fragment = mFragmentManager.findFragmentByTag("LiveShowRedPacketFragment");
                transaction.remove(fragment);

                LiveRedPacketFragment redPacketfragment = new LiveRedPacketFragment();
                Bundle redPacketBundle = new Bundle();
                redPacketBundle.putSerializable("redPacket", currentRedPacket);
                redPacketBundle.putSerializable("roomid", liveRoomId);
                redPacketBundle.putInt("showindex", 1);
                redPacketBundle.putInt("shareReslut", pkScore);
                redPacketfragment.setArguments(redPacketBundle);
                AppHelper.addFragmentToStack(transaction, R.id.fl_live_redpacket_show, redPacketfragment, "LiveShowRedPacketFragment", "LiveShowRedPacketFragment");
                redPacketShowLayout.setVisibility(View.VISIBLE);
                setFollowState(false);
                audienceCount++;


            }
            break;

        }
    }



    /*
     * 按礼物接收者 id 设置接收者昵称和是否送给主播
     */
    private void hideLiveGift(LiveGift LiveGift) {
        if (LiveGift == null) {
            return;
        }
        if (pkData == null || roomInfo == null) {
            // A gift with no receiver id keeps its fields untouched.
            if (TextParseUtil.isNullOrLiteralNull(LiveGift.getGiftReceiverId())) {
                return;
            }
            if (roomInfo != null) {
                if (micingUser != null && LiveGift.getGiftReceiverId().equals(micingUser.getUserid())) {
                    LiveGift.setSendAnchorOrViceA("0");
                    LiveGift.setGiftReceiver(TextParseUtil.isNullOrLiteralNull(micingUser.getNickname()) ? "" : micingUser.getNickname());
                } else {
                    LiveGift.setSendAnchorOrViceA("1");
                    LiveGift.setGiftReceiver(TextParseUtil.isNullOrLiteralNull(roomInfo.getNickname()) ? "" : roomInfo.getNickname());
                }
            }
        } else {
            if (pkData.getMicinguser() != null && !TextParseUtil.isNullOrLiteralNull(pkData.getMicinguser().getUserid()) && LiveGift.getGiftReceiverId().equals(pkData.getMicinguser().getUserid())) {
                LiveGift.setSendAnchorOrViceA("1");
                LiveGift.setGiftReceiver(pkData.getMicinguser().getNickname());
            } else if (pkData.getLiveuser() != null && !TextParseUtil.isNullOrLiteralNull(pkData.getLiveuser().getUserid()) && LiveGift.getGiftReceiverId().equals(pkData.getLiveuser().getUserid())) {
                LiveGift.setSendAnchorOrViceA("0");
                LiveGift.setGiftReceiver(TextParseUtil.isNullOrLiteralNull(roomInfo.getNickname()) ? "" : roomInfo.getNickname());
            }
        }
    }
    /**
     * Static, so the list is shared by every instance of this fragment and outlives any one room.
     */
    public static LinkedList<LiveUsersEntity> liveUsers = new LinkedList<>();
    LinkedList<LiveRedPacket> redPacketQueue = new LinkedList<>();
    public static int audienceCount = 0;
    public static int redPacketState = 0;


    public void setFallbackNickname(String nickname) {
        this.anchorName = nickname;
    }

    private String avatarUrl = "";

    public void setFallbackAvatar(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }




    public void showGiftBanner(String imageUrl, String nickname, String avatarUrl, List<Gift> gifts, String giftReceiverId, Gift giftB) {
        playerView = new GiftSendDialog();
        playerView.setRoomId(liveRoomId);
        playerView.setNickname(nickname);
        playerView.setMedalName(avatarUrl);
        playerView.setImageUrl(imageUrl);
        playerView.setGift(giftB);
        playerView.setGiftPanel(this);
        playerView.setPriceUnit(giftReceiverId);
        playerView.show(getActivity().getSupportFragmentManager().beginTransaction(), OneKeyLightMedalDialog.TAG);
    }

    public void setAnchorInfo(String title) {
        this.roomTitle = title;
    }

    /**
     * Switching anchor restarts the follow prompt. The counter is cleared, the once-only flag is
     * reset, and the 60 s wait starts now.
     */
    public void setCurrentLiveUser(String anchorUserId) {
        this.anchorUserId = anchorUserId;
        audienceCount = 0;
        concernAnimationShown = false;
        lastClickTime = System.currentTimeMillis();
        if (TextParseUtil.isNotNullOrLiteralNull(anchorUserId)) {
            // Only a usable id is persisted, so an empty id keeps the previous stored value.
            AppUtils.saveStringPreference("currentLiveUserid", anchorUserId);
        }
    }


    public void requestUserList(String requestUrl, String liveId) {
        CodedTwoStringJsonSecondRequestTask request = new CodedTwoStringJsonSecondRequestTask(this, 105);
        request.start(new String[]{requestUrl, liveId});
    }

    static void setDividerHeight(LiveRoomFragment roomFragment, int height) {
        // The cast requires dividerView to sit directly in a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) roomFragment.dividerView.getLayoutParams();
        layoutParams.height = height;
        roomFragment.dividerView.setLayoutParams(layoutParams);
    }

    private int danmakuLimit;


    public void setLiveStatus2(int displayCount) {
        danmakuLimit = displayCount;
    }

    public void showMarqueeMessage(String msg) {
        if (getActivity() != null) {
            MarqueeTextView messageView = new MarqueeTextView(getActivity());
            messageView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            messageView.setSingleLine(true);
            // The text scrolls at most 3 times. It is removed after 10000 ms (10 s) even if still
            // scrolling.
            messageView.setMarqueeRepeatLimit(3);
            messageView.setTextColor(getActivity().getResources().getColor(R.color.white));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            messageView.setBackgroundColor(Color.parseColor("#ff384c"));
            messageView.setText(msg);
            messageView.setGravity(Gravity.CENTER);
            // Only one marquee is shown at a time; a new message replaces the one on screen.
            marqueeContainer.removeAllViews();
            marqueeContainer.addView(messageView);
            messageView.postDelayed(new MarqueeHideRunnableB(this, messageView), 10000);
        }
    }

    public void setLiveStatus(int i) {
        // Every call starts a new thread. Calls are not serialised against each other.
        new Thread(new RoomJoinTask(this,i)).start();
    }


}
