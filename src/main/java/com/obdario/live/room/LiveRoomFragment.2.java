package com.obdario.live.room;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.helper.AppHelper;
import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.ListenableCountDownTimer;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.util.convert.MessageTextConverter;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.entity.AdLiveEntity;
import com.obdario.find.entity.AdLiveEntityList;
import com.obdario.find.entity.Micinguser;
import com.obdario.live.Fragment.LiveUserInfoFragment;
import com.obdario.live.adapter.LiveMessageAdapter;
import com.obdario.live.adapter2.LiveUserAdapter;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.live.streaming.view.GradientRelativelayout;
import com.obdario.live.streaming.view.RecordView;
import com.obdario.live.view.CustomInputDialogFragment;
import com.obdario.live.view.CustomRelativeLayout;
import com.obdario.live.view.GiftFrameLayout;
import com.obdario.live.view.HorizontalListView;
import com.obdario.live.view.LiveAsViewContainer;
import com.obdario.live.view.ThreeButtonDialogFragment;
import com.obdario.net.callback.ResultCallback;
import com.obdario.net.request.ChatHistoryTask;
import com.obdario.net.request.LiveLeaveTask;
import com.obdario.recharge.task.RechargeTask;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pkmmte.view.CircularImageView;
import input.util.KeyboardUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LiveRoomFragment extends ChatMessageFragment implements View.OnClickListener, ResultCallback,ListenableCountDownTimer.TickListener  {
	public static LiveRoomFragment instance;
	public static int requestCode = 112;
	public static int audienceCount;
	public static LinkedList<LiveUsersEntity> liveUsers = new LinkedList<>();
	private FrameLayout userInfoLayout;
	private FrameLayout showLayout;
	private FrameLayout bottomLayout;
	FrameLayout adContainer;
	FrameLayout noticeRewardLayout;
	private long lastClickTime;
	LinearLayout chatLayout;
	private FrameLayout closeLayout;
	private CircularImageView avatarImage;
	ImageView xingguangIcon;
	boolean hasXingguangIcon;
	String liveRoomId;
	public boolean giftOpened;
	private TextView goldText;
	private TextView usernameText;
	String roomCode;
	public String anchorId;
	private LinearLayout bottomLayout2;
	private Long lastGiftTime;
	EditText inputEdit;
	int userNum;
	public LiveRoomInfo roomInfo;
	private LinearLayout rankLayout;
	private TextView rankText;
	GiftFrameLayout giftFrame1;
	GiftFrameLayout giftFrame2;
	Micinguser micingUser;
	private GradientRelativelayout gradientLayout;
	GiftFrameLayout giftFrame3;
	ListView messageList;
	GiftFrameLayout giftFrame4;
	public RecordView recordView;
	LiveMessageAdapter chatAdapter;
	private RelativeLayout backRelativeLayout;
	private ListenableCountDownTimer countDownTimer;
	int followState;
	private ListenableCountDownTimer countDownTimer2;
	Timer pollTimer;
	private ImageView closeImage;
	TimerTask refreshTask;
	private ListenableCountDownTimer secondsTimer;
	FragmentManager mFragmentManager;
	TextView focusText;
	ImageView adImageLeft1;
	private String chatRoomJid;
	LiveAsViewContainer adLeft2;
	private ImageView beautyImage;
	private HorizontalListView horizontalList;
	LiveAsViewContainer adLeft3;
	private ImageView micImage;
	int xingguangValue;
	LiveAsViewContainer adLeft23;
	ImageView adImageBottom;
	LiveUserAdapter userAdapter;
	LiveAsViewContainer adRight4;
	private ImageView iconImage;
	CustomRelativeLayout baseInfoLayout;
	LiveAsViewContainer adRight5;
	RelativeLayout backScreenView;
	private ImageView challengeImage;
	public TextView nicknameText;
	private TextView messageTextView;
	TextView emptyHintView;
	private DisplayImageOptions options = null;
	DisplayImageOptions anchoravatarOptions = null;
	DisplayImageOptions adImageOptions = null;
	List<ChatMessage> chatMessages = new ArrayList<ChatMessage>();
	List<ChatMessage> pendingMessages = new ArrayList<ChatMessage>();
	Handler handler = new LiveRoomHandler(this);
	protected String chatRoomId = "";
	private LinearLayout bottomLayout3 = null;
	String anchorUserId = "";
	private int clickCount = 0;
	String chatExtra = "";
	int unreadMessageCount = 0;
	int goldBalance = 0;
	View mView = null;
	private int adLeft23State = View.GONE, adLeftTwoState = View.GONE, adLeftThreeState = View.GONE, adRightFourState = View.GONE, adRightFiveState = View.GONE;
	ActionCallback callback;
	private BroadcastReceiver broadcastReceiver;
	private int nextXingguang;
	private String listDiffValue;
	String userNumText;
	private int followDelaySeconds;
	boolean countDownRunning;

	final void hideUserInfoFragment() {
		Fragment fragment = mFragmentManager.findFragmentByTag("LiveUserInfoFragment");
		AppHelper.removeFragment(mFragmentManager, fragment);
		userInfoLayout.setVisibility(View.GONE);
		LiveUserInfoFragment.isShowing = false;
		setControlsVisible(true);
		audienceCount--;
	}

	final void deleteRecordFile() {
		if (!TextParseUtil.isNullOrLiteralNull(recordView.recordFilePath)) {
			File file = new File(recordView.recordFilePath);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	final void loadChatHistory() {
		ChatHistoryTask roomCmd = new ChatHistoryTask(this, 101);
		roomCmd.start(new String[]{liveRoomId, "0", "20", "0"});
	}

	private void refreshRoomInfo() {

		if (!TextParseUtil.isNullOrLiteralNull(roomInfo.getUsernum())) {
		    userNumText = roomInfo.getUsernum();
			userNum = TextParseUtil.parseIntQuiet(roomInfo.getUsernum());
		}
		nicknameText.setText(roomInfo.getNickname());
		if (roomInfo.getXingguang()!= null&&!TextParseUtil.isNullOrLiteralNull(roomInfo.getXingguang().getValue())) {
			xingguangValue = TextParseUtil.parseIntQuiet(roomInfo.getXingguang().getValue());
			updateRankView();
		}
		usernameText.setText(roomInfo.getUsername());
		anchorId = roomInfo.getUserid();
		anchorUserId = roomInfo.getUserid();
		chatAdapter.setTargetUserId(anchorId);
		chatAdapter.notifyDataSetChanged();

		//默认头像
		String userIcon = TextParseUtil.isNullOrLiteralNull(roomInfo.getAvatar()) ? "" : roomInfo.getAvatar();
		ImageLoader.getInstance().displayImage(userIcon, avatarImage, anchoravatarOptions);

		if (roomInfo.getXingguang() != null && !TextParseUtil.isNullOrLiteralNull(roomInfo.getXingguang().getIcon())) {
			hasXingguangIcon =true;
			ImageLoader.getInstance().displayImage(roomInfo.getXingguang().getIcon(), xingguangIcon, anchoravatarOptions);
		}else{
			hasXingguangIcon =false;
		}

		//是否关注
		if ((roomInfo != null && "1".equals(roomInfo.getIsfollow())) || TextParseUtil.isNotNullOrLiteralNull(anchorUserId) && AppHelper.isCurrentUserOfGlobal(anchorUserId)) {
			focusText.setVisibility(View.GONE);
			followState = 1;
		} else {
			focusText.setVisibility(View.VISIBLE);
			followState = 0;
		}

		//郑重提示
		if (!TextParseUtil.isNullOrLiteralNull(roomInfo.getRole())) {
			chatExtra=roomInfo.getRole();
			if (!TextParseUtil.isNullOrLiteralNull(roomInfo.getNotice())) {
				String content = roomInfo.getNotice();
				SpannableStringBuilder spanBuilder = new SpannableStringBuilder(content);
				spanBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				messageTextView.setText(spanBuilder);
			}
			gradientLayout.setVisibility(View.VISIBLE);
			baseInfoLayout.setVisibility(View.VISIBLE);
		}

		// 广告信息
		AdLiveEntityList activity_list = roomInfo.getActivity_list();
		int itemViewWidth = DeviceUtils.dipToPx(getActivity(), 50.0F);
		if (activity_list != null) {
			AdLiveEntity left_1 = activity_list.left_1;
			if (left_1 != null && TextParseUtil.isNotNullOrLiteralNull(left_1.act_img)) {
				adImageLeft1 = (ImageView) mView.findViewById(R.id.iv_ad_live_left1);
				if (adImageLeft1 != null && left_1.act_img != null && TextParseUtil.isNullOrLiteralNull(AppUtils.getStringPreference(ApplicationBase.getUserInfo().getUserid() + "_beauty_act_img", ""))) {
					adImageLeft1.setOnClickListener(this);
					adImageLeft1.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(left_1.act_img, adImageLeft1, adImageOptions);
					AppUtils.saveStringPreference(ApplicationBase.getUserInfo().getUserid() + "_beauty_act_img", left_1.act_img);
				} else {
					adImageLeft1.setVisibility(View.INVISIBLE);
				}
			}

			AdLiveEntity left_23 = activity_list.left_23;
			if (left_23 != null && TextParseUtil.isNotNullOrLiteralNull(left_23.act_img)) {
				left_23.position = "23";
				if (adLeft23 == null) {
					adLeft23 = (LiveAsViewContainer) mView.findViewById(R.id.ll_live_ad_left23);
				}
				if (adLeft23 != null) {
					adLeft23.setAdSize(DeviceUtils.dpToPx(getActivity(), 77.0F), DeviceUtils.dpToPx(getActivity(), 84.0F));
					adLeft23.setAdListener(callback, 208, left_23);
					adLeft23.bindEntity(left_23);
				}
			} else {

				if (adLeft2 == null) {
					adLeft2 = (LiveAsViewContainer) mView.findViewById(R.id.ll_live_ad_left2);
				}

				AdLiveEntity left_2 = activity_list.left_2;
				if (left_2 != null && TextParseUtil.isNotNullOrLiteralNull(left_2.act_img)) {
					left_2.position = "2";
					if (adLeft2 != null) {
						adLeft2.setAdSize(itemViewWidth, itemViewWidth);
						adLeft2.setAdListener(callback, 206, left_2);
						adLeft2.bindEntity(left_2);
					}
				} else {
					if (adLeft2 != null) {
						adLeft2.setVisibility(View.INVISIBLE);
					}
				}

				AdLiveEntity left_3 = activity_list.left_3;
				if (left_3 != null && TextParseUtil.isNotNullOrLiteralNull(left_3.act_img)) {
					left_3.position = "3";
					if (adLeft3 == null) {
						adLeft3 = (LiveAsViewContainer) mView.findViewById(R.id.ll_live_ad_left3);
					}
					if (adLeft3 != null) {
						adLeft3.setAdSize(itemViewWidth, itemViewWidth);
						adLeft3.setAdListener(callback, 207, left_3);
						adLeft3.bindEntity(left_3);
					}
				}
			}

			AdLiveEntity right_4 = activity_list.right_4;
			if (right_4 != null && TextParseUtil.isNotNullOrLiteralNull(right_4.act_img)) {
				right_4.position = "4";
				if (adRight4 == null) {
					adRight4 = (LiveAsViewContainer) mView.findViewById(R.id.ll_live_ad_right4);
				}
				if (adRight4 != null) {
					adRight4.setAdSize(itemViewWidth, itemViewWidth);
					adRight4.setAdListener(callback, 209, right_4);
					adRight4.bindEntity(right_4);
				}
			}

			AdLiveEntity right_5 = activity_list.right_5;
			if (right_5 != null && TextParseUtil.isNotNullOrLiteralNull(right_5.act_img)) {
				right_5.position = "5";
				if (adRight5 == null) {
					adRight5 = (LiveAsViewContainer) mView.findViewById(R.id.ll_live_ad_right5);
				}
				if (adRight5 != null) {
					adRight5.setAdSize(itemViewWidth, itemViewWidth);
					adRight5.setAdListener(callback, 210, right_5);
					adRight5.bindEntity(right_5);
				}
				if(!TextParseUtil.isNullOrLiteralNull(right_5.act_url) && right_5.act_url.contains("viewmedal") && !TextParseUtil.isNullOrLiteralNull(anchorUserId) && anchorUserId.equals(ApplicationBase.userInfo.getUserid())){
					AppUtils.saveBooleanPreference(AppHelper.newBuilderFrom("hasSetMedalToLive").append(ApplicationBase.userInfo.getUserid()).toString(),true);
				}
			}
			AdLiveEntity bottom_6 = activity_list.bottom_6;

			if (bottom_6 != null && TextParseUtil.isNotNullOrLiteralNull(bottom_6.act_img)) {
				if (adImageBottom != null) {
					adImageBottom.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(bottom_6.act_img, adImageBottom, adImageOptions);
				}
			}
		}

		if (adLeft2 != null)
			adLeftTwoState = adLeft2.getVisibility();
		if (adLeft3 != null)
			adLeftThreeState = adLeft3.getVisibility();
		if (adLeft23 != null)
			adLeft23State = adLeft23.getVisibility();
		if (null !=adRight4)
			adRightFourState = adRight4.getVisibility();
		if (adRight5 != null)
			adRightFiveState = adRight5.getVisibility();
	}

    final void updateRankView() {
        int i;
		i = nextXingguang- xingguangValue;
        if("0".equals(listDiffValue)) {
            if (i>0 && xingguangValue>lastGiftTime) {
                updateLevelTip(i,1);
            }else{
				if (xingguangIcon != null) {
					if(hasXingguangIcon){
						xingguangIcon.setVisibility(View.VISIBLE);
					}else{
						xingguangIcon.setVisibility(View.GONE);
					}
				}
				AppHelper.setTextFromInt(AppHelper.newBuilderFrom(""),xingguangValue,goldText);
				bottomLayout2.setBackgroundResource(R.drawable.live_audience_bg_selector);
            }
        }else{
            if (i>0) {
                updateLevelTip(i,1);
            }
        }
    }

	final void hideKeyboard() {
		KeyboardUtil.hideSoftInput(getActivity(), inputEdit);
	}

	final void resetRecordView() {
		if (emptyHintView.getTag() != null && emptyHintView.getTag() instanceof Integer
				&& ((Integer) emptyHintView.getTag()).intValue() == 1) {
			emptyHintView.setVisibility(View.VISIBLE);
			emptyHintView.setTag(0);
		}
		recordView.stopRecording();
		recordView.setVisibility(View.GONE);
		if (getActivity() != null && getActivity() instanceof PlaybackActivity) {
			((PlaybackActivity) getActivity()).setLayoutStableMode(true);
		}
	}

	private void startPollTimer() {
		if ( refreshTask == null) {
			refreshTask = new HandlerTickTask(this);
			pollTimer = new Timer();
			pollTimer.schedule(refreshTask, 200L, 200L);
		}
	}

	final void showGiftPanel() {
		hideKeyboard();
		if (getActivity() instanceof CapStreamingPKActivity&&((CapStreamingPKActivity) getActivity()).isShowEndicClick()) {
			return;
		}
		if (micingUser == null) {
			return;
		}
		giftOpened = false;
		switchPanel(4, true);
	}

	private void sendChatMessage() {
		if (!TextParseUtil.isNullOrLiteralNull(inputEdit.getText().toString())) {
			sendChatMessage(MessageTextConverter.convert(inputEdit.getText()), 7, "", 0L);
			inputEdit.getText().clear();
		}
	}

	final void updateGoldCount() {
		if (ApplicationBase.getUserInfo() != null
				&& !TextParseUtil.isNullOrLiteralNull(ApplicationBase.getUserInfo().getGold()))
			goldBalance = Integer.parseInt(ApplicationBase.getUserInfo().getGold());
	}

	private void startFollowCountDown() {
		if (countDownTimer2 != null) {
			countDownTimer2.cancel();
		}
		if (followDelaySeconds <= 0) {
			followDelaySeconds = AppUtils.getIntPreference("sticker_follow_time", 0);
		}
		long delayTime = followDelaySeconds <= 0 ? 10 * 1000L : followDelaySeconds * 1000;
		countDownTimer2 = new ListenableCountDownTimer(delayTime, 5 * 1000L);
		countDownTimer2.setListener(new CountdownFinishListener(this));
		countDownTimer2.start();
		countDownRunning = true;
	}

	final void showRechargeTips(String message) {

		CustomInputDialogFragment successDialogFragment = new CustomInputDialogFragment();
		successDialogFragment.setTitle("");
		successDialogFragment.setSwitchText(TextParseUtil.isNullOrLiteralNull(message)?"亲，你余额不足！":message);
		successDialogFragment.setCancelText("");
		successDialogFragment.setOkText("");
		successDialogFragment.setCallback(new RechargeConfirmCallback(this));
		successDialogFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
	}


	final void showFirstTipsDialog() {

		CustomInputDialogFragment successDialogFragment = AppHelper.buildLiveMessage("",
				"", "", "");
		successDialogFragment.setCallback(new DialogDismissCallback(this));
		successDialogFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");

	}

	final void showSecondTipsDialog() {

		CustomInputDialogFragment successDialogFragment = AppHelper.buildLiveMessage("",
				"", "", "");
		successDialogFragment.setCallback(new RechargeExitCallback(this));
		successDialogFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
	}

	final void showInputDialog() {

		CustomInputDialogFragment inputDialogFragment = new CustomInputDialogFragment();
		inputDialogFragment.setTitle("");
		inputDialogFragment.setInputType("INPUT");
		inputDialogFragment.setCancelText("");
		inputDialogFragment.setOkText("");
		inputDialogFragment.setCallback(new InputConfirmCallback(this));
		inputDialogFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
	}

	final void startSecondsCountDown() {

		secondsTimer = new ListenableCountDownTimer(10*1000L, 1*1000L);
		if (secondsTimer != null) {
			secondsTimer.setListener(new CountdownListener(this));
			secondsTimer.start();
		}
	}


	// 判断是否是私密直播
    public static boolean isPrivateLive(){
    	return (!TextParseUtil.isNullOrLiteralNull(CapStreamingActivity.liveType)&&CapStreamingActivity.liveType.equals("private"))||
		 (!TextParseUtil.isNullOrLiteralNull(CapStreamingPKActivity.liveType)&&CapStreamingPKActivity.liveType.equals("private"));
	}

	final boolean showFollowTips() {

		if(followState == 0&&null!=chatExtra&&("0".equals(chatExtra)||"20".equals(chatExtra)) ) { //未关注显示提示
			if (lastClickTime != 0L && System.currentTimeMillis() - lastClickTime > 30 * 1000L) {
				ThreeButtonDialogFragment threeButtonDialogFragment = new ThreeButtonDialogFragment();
				threeButtonDialogFragment.setSwitchText("喜欢主播不妨关注一下,下次观看直播不迷路！");
				threeButtonDialogFragment.setOkText("");
				threeButtonDialogFragment.setCancelText("");
				threeButtonDialogFragment.setReplyText("");
				threeButtonDialogFragment.setCallback(new ConfirmCallback(this));
				threeButtonDialogFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog_ThreeButton");
				return true;
			}
		}
		return false;
	}

	// 重置全部礼物动画框
	static void resetGiftFrames(LiveRoomFragment fragment) {
		fragment.resetGiftFrame(fragment.giftFrame1);
		fragment.resetGiftFrame(fragment.giftFrame2);
		fragment.resetGiftFrame(fragment.giftFrame3);
		fragment.resetGiftFrame(fragment.giftFrame4);
	}

	// 判断是否是私密回播
	public static boolean isPrivatePlayback() {
		return (!TextParseUtil.isNullOrLiteralNull(PlaybackActivity.liveType)&&PlaybackActivity.liveType.equals("private"))||
				(!TextParseUtil.isNullOrLiteralNull(CapStreamingPKActivity.liveType)&&CapStreamingPKActivity.liveType.equals("private"));
	}
	public void requestRoomDetail() {
		LiveLeaveTask task = new LiveLeaveTask(this);
		task.start(new String[] { liveRoomId, anchorId, "" });
	}

	public void openLiveGuide() {
		String url = "http://m.liveapp.example/live/ruhezhibo/index.html";
		openWebPage(url);
	}

	public void requestGoldCoin() {
		RechargeTask rechargeTask = new RechargeTask(this, 8588);
		rechargeTask.start(new String[] { "goldcoin" });
	}

	public void registerReceivers() {
		// 注册广播过滤器
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ActionConstants.LIVE_START_ACTION);
		intentFilter.addAction(ActionConstants.LIVE_SET_CONTROL_STR_ACTION);
		intentFilter.addAction(ActionConstants.LIVE_GIFT_LINK_ANIMATION_ACTION);
		intentFilter.addAction(ActionConstants.JOIN_NOTICE_ACTION);
		intentFilter.addAction(ActionConstants.LIVE_LEVEL_NOTICE_ACTION);
		intentFilter.addAction(ActionConstants.CLOSE_NOTICE_ACTION);
		intentFilter.addAction(ActionConstants.CLOSE_LIVE_NOTICE_ACTION);
		intentFilter.addAction(ActionConstants.APP_EXIT_ACTION);
		intentFilter.addAction(ActionConstants.LIVE_SHOW_USERINFO_SMALL_ACTION);
		intentFilter.addAction(ActionConstants.LIVE_MISHU_MSG_REWARD_SHOWER_ACTION);
		intentFilter.addAction(ActionConstants.SCREEN_SHOT_API21_ACTION);
		intentFilter.addAction("Show_live_userinfo");
		intentFilter.addAction(ActionConstants.ADD_MESSAGE_ACTION);
		intentFilter.addAction(ActionConstants.LIVE_MISHU_MSG_SHOWER_ACTION);
		intentFilter.addAction(ActionConstants.LIVE_GIFT_ANIMATION_ACTION);
		intentFilter.addAction(ActionConstants.USER_STATUS_ACTION);
		intentFilter.addAction(ActionConstants.LIVE_WARNING_ACTION);
		intentFilter.addAction(ActionConstants.LIVE_CONTROL_SET_ACTION);
		intentFilter.addAction(ActionConstants.GIFT_LIVE_SEND_ACTION);
		intentFilter.addAction(ActionConstants.LIVE_ANCHOR_STOP_ACTION);
		intentFilter.addAction(ActionConstants.LIVE_DANMAKU_ITEM_ADD_ACTION);
		intentFilter.addAction(ActionConstants.LIVE_AD_NOTICE_ACTION);
		intentFilter.addAction(ActionConstants.LIVE_RED_PACKET_RECEIVER_ACTION);
		intentFilter.addAction(ActionConstants.LIVE_RED_PACKET_UNPOINT_ACTION);
		intentFilter.addAction(ActionConstants.LIVE_FOCUS_CANCEL_ACTION);
		intentFilter.addAction(ActionConstants.LIVE_BECOME_VIP_ACTION);
		intentFilter.addAction(ActionConstants.LIVE_GIFT_SELECTED_UPDATE_ACTION);
		intentFilter.addAction(ActionConstants.SHOW_MEDAL_ANIMATION_ACTION);
		intentFilter.addAction(ActionConstants.SHOW_XGTHML_ANIMATION_ACTION);
		intentFilter.addAction(ActionConstants.SHOW_MEDAL_ANIMATION2_ACTION);
        intentFilter.addAction(ActionConstants.CHARGE_TIPS_ACTION);
        intentFilter.addAction(ActionConstants.PACKETS_REWARD_ACTION);
		intentFilter.addAction(ActionConstants.VIEWER_CLICK_DARK_MEDAL_ACTION);
        intentFilter.addAction(ActionConstants.CLOSE_BEAUTY_CONFIG_FRAGMENT_ACTION);
		getActivity().registerReceiver(broadcastReceiver, intentFilter);
	}

	public void scrollToNewMessages() {
		unreadMessageCount = 0;
		emptyHintView.setVisibility(View.GONE);
		messageList.postDelayed(new ChatScrollRunnable(this), 10L);
	}

	public void stopHeartTimer() {
		countDownTimer.setEnabled(false);
		countDownTimer.cancel();
		sendChatMessage(clickCount + "",0,"", 0L);
		onHeartCountSent();
		clickCount = 0;
	}



}
