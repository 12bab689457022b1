package com.obdario.live.ui.room;

import android.animation.AnimatorSet;
import android.content.BroadcastReceiver;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.jalreren.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.ListenableCountDownTimer;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.common.view.MaskImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.Fragment.LivePkGiftFragment;
import com.obdario.live.Fragment.LiveScreenShareFragment;
import com.obdario.live.Fragment.LiveUserInfoFragment;
import com.obdario.live.adapter2.PkGiftAdapter;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.live.streaming.view.PkView;
import com.obdario.live.streaming.view.RecordView;
import com.obdario.live.view.AirplaneGiftFrameLayout;
import com.obdario.live.view.BaseGiftFramelayout;
import com.obdario.live.view.BikeGiftFrameLayout;
import com.obdario.live.view.CarGiftFrameLayout;
import com.obdario.live.view.CastleGiftFrameLayout;
import com.obdario.live.view.CustomRelativeLayout;
import com.obdario.live.view.DanmakuFrameLayout;
import com.obdario.live.view.FenghuangGiftFrameLayout;
import com.obdario.live.view.FireBalloonGiftFrameLayout;
import com.obdario.live.view.FireCrackerGiftFrameLayout;
import com.obdario.live.view.Fireworks2017GiftFrameLayout;
import com.obdario.live.view.FloatingBitmapAnimator;
import com.obdario.live.view.GuardGiftFrameLayout;
import com.obdario.live.view.LibgdxGiftFragment;
import com.obdario.live.view.MeteorGiftFrameLayout;
import com.obdario.live.view.RocketGiftFrameLayout;
import com.obdario.live.view.ShipGiftFrameLayout;
import com.obdario.live.view.ZanView;
import com.obdario.message.adapter.ChatMessageAdapter;
import com.obdario.net.callback.ResultCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.dorrerel.interfaces.RecevierMessageInterface;
import com.dorrerel.interfaces.DorrerelInterface;
import app.helper.AppHelper;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;

/**
 * 直播间
 *
 */
public class LiveRoomFragment extends ChatMessageFragment implements View.OnClickListener, ResultCallback, ListenableCountDownTimer.TickListener {
	public static int requestCode = 112;
	public static int audienceCount;
	public RecordView recordView;
	public RecevierMessageInterface messageInterface;
	public static LinkedList<LiveUsersEntity> liveUsers = new LinkedList<>();
	public static int redPacketState = 0;
	public static LiveRoomFragment instance;
	public static boolean initialized = false;
	private ZanView zanView;
	CustomRelativeLayout baseInfoLayout;
	FrameLayout bottomLayout3;
	private LinearLayout bottomLayout2;
	FrameLayout bottomLayout4;
	private FrameLayout screenShowLayout;
	private FrameLayout livePanelLayout;
	private FrameLayout redPacketLayout, sendRedPacketLayout, redPacketDetailLayout, redPacketRecordLayout;
	private RelativeLayout followLayout;
	ChatMessageAdapter adapter;
	ListView messageList;
	EditText inputEdit;
	LinearLayout bottomBar;
	Button sendButton;
	TextView titleView;
	private TextView followButton;
	TextView priceText;
	CircleTextProgressbar countdownBar;
	private ImageView closeButton;
	private ImageView giftImage, avatarImage2;
	FrameLayout container;
	private LinearLayout chatBarLayout;
	private FrameLayout liveOrderLayout;
	private MeteorGiftFrameLayout meteorGiftLayout;
	private BikeGiftFrameLayout bikeGiftLayout;
	private Fireworks2017GiftFrameLayout fireworksGiftLayout;
	MaskImageView concernImageLeft, concernImageRight;
	private LibgdxGiftFragment libgdxGiftFragment;
	private ListenableCountDownTimer countDownTimer;
	FrameLayout noticeRewardLayout, bottomFrame;
	private View micingView;
	private RocketGiftFrameLayout rocketGift;
	private CarGiftFrameLayout carGift;
	private DisplayImageOptions imageOptions = null;
	protected String chatRoomId = "";
	boolean isMicOn = false;
	private Timer danmakuTimer;
	private ListenableCountDownTimer danmakuTimer2;
	private String channelKey;
	private ImageView micImage;
	private PkView pkView;
	ActionCallback callback;

	private HashMap<Integer, Bitmap> bitmapCache;
	private ListenableCountDownTimer bannerTimer;

	private ListenableCountDownTimer noticeTimer;

	FragmentManager mFragmentManager;
	private FrameLayout giftContainer;
	BaseGiftFramelayout currentGiftFrame;
	List<ChatRoomMember> roomMembers;

	Handler handler;
	boolean fragmentOpen = false;
	private FireCrackerGiftFrameLayout fireCrackerGiftLayout;
	private FenghuangGiftFrameLayout phoenixGiftLayout;
	private AirplaneGiftFrameLayout airplaneGift;
	List<LiveGift> giftQueue;
	private GuardGiftFrameLayout guardGift;
	private ShipGiftFrameLayout shipGift;
	private CastleGiftFrameLayout castleGift;
	List<ChatMessage> danmakuQueueFirst;
	List<ChatMessage> danmakuQueueSecond;
	private FireBalloonGiftFrameLayout fireBalloonGift;
	private BroadcastReceiver broadcastReceiver;
	private int frameIndex = 0;
	List<LiveGift> pendingGifts;
	private ListenableCountDownTimer countDownTimer2;

	private ListenableCountDownTimer danmuTimer;

	boolean countDownRunning;


	/**
	 * Teardown resets the static fields as well as the instance ones, because statics outlive this
	 * fragment and would carry the last room's state into the next room.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drop the static self-reference first so nothing reaches this fragment through it once
		// destruction has started.
		instance = null;
		// The big-font flag is stored per room (key plus chatRoomId) and is reset to false on
		// every exit.
		AppUtils.saveBooleanPreference("useBigFontInLive" + chatRoomId, false);

		if (meteorGiftLayout != null)
			meteorGiftLayout.endGame();
		if (bikeGiftLayout != null)
			bikeGiftLayout.stopBikeScene();

		if (pkView!=null)
			pkView.resetPk(true);
		initialized = false;
		if (giftQueue != null)
			giftQueue.clear();
		if (danmakuQueueFirst != null)
			danmakuQueueFirst.clear();
		if (danmakuQueueSecond != null)
			danmakuQueueSecond.clear();
		if (roomMembers != null)
			roomMembers.clear();
		if (pendingGifts != null)
			pendingGifts.clear();

		// While the mic is on, the receiver stays registered and no leave message is sent below.
		if (!isMicOn) {
			if (broadcastReceiver != null) {
				getActivity().unregisterReceiver(broadcastReceiver);
				broadcastReceiver = null;
			}
		}
		// Message type 14 is sent on leaving, except when the host activity is moving on to
		// another live screen: a PK that is launched or starting, a pending leave, a jump to
		// streaming, or opening a playback or private playback.
		if (!isMicOn) {
			if(getActivity() instanceof PlaybackActivity){
				if(!((PlaybackActivity) getActivity()).isPkLaunched()&&!((PlaybackActivity) getActivity()).startingPk)
					sendChatMessage("", 14, "", 0L);

			}else if(getActivity() instanceof CapStreamingActivity){
				if(!((CapStreamingActivity) getActivity()).leavePending){
					sendChatMessage("", 14, "", 0L);
				}
			}else if(getActivity() instanceof CapStreamingPKActivity ){
				if(!((CapStreamingPKActivity) getActivity()).isJumpToStreaming()&&!((CapStreamingPKActivity) getActivity()).openingPlayback&&!isPrivatePlayback()){
					sendChatMessage("", 14, "", 0L);
				}
			}else {
				sendChatMessage("", 14, "", 0L);
			}

		}

		// Cleared here so incoming messages stop reaching this fragment; onResume installs
		// messageInterface again.
		DorrerelInterface.setMessageCallback(null);

		if (danmakuTimer != null) {
			danmakuTimer.cancel();
			danmakuTimer = null;
		}

		if (danmakuTimer2!=null) {
			danmakuTimer2.cancel();
			danmakuTimer2=null;
		}
		if (countDownTimer2 != null) {
			countDownTimer2.cancel();
			countDownTimer2 = null;
		}
		// liveUsers is static and is set to null here, not just emptied, so any reader before it
		// is reassigned must check for null.
		if (liveUsers != null) {
			liveUsers.clear();
			liveUsers = null;
		}
		audienceCount = 0;
		LiveUserInfoFragment.isShowing = false;
		AppUtils.saveStringPair("share_roomid", "", "pkdtlid", "");
		if (adapter != null)
			adapter.clearCachedBitmaps();
		zanView.stopDrawing();
		redPacketState = 0;
		releaseRoomState();
		if (danmuTimer != null) {
			danmuTimer.cancel();
			danmuTimer = null;
		}
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		if (bannerTimer != null) {
			bannerTimer.cancel();
			bannerTimer = null;
		}
		if (noticeTimer != null) {
			noticeTimer.cancel();
			noticeTimer = null;
		}
		// Restore the PK gift defaults so the next room starts from key "0" and a 10-minute
		// duration.
		PkGiftAdapter.selectedGiftKey = "0";
		LivePkGiftFragment.defaultDuration = "10分钟";
		AppUtils.saveStringPreference("currentLiveUserid", "");
		recordView.stopRecording();
	}


	/**
	 * Countdown finish only stops the follow timer.
	 */
	@Override
	public void onFinish() {
		stopFollowTimer();
	}


	@Override
	public void onPause() {
		super.onPause();
		// isGiftPlaying is false while paused and true again from onResume.
		isGiftPlaying = false;
	}

	boolean isGiftPlaying;


	@Override
	public void onResume() {
		super.onResume();
		isGiftPlaying = true;
		DorrerelInterface.setMessageCallback(messageInterface);
		if (zanView != null)
			zanView.setDestroyed(false);

	}

	/**
	 * False if any link in the chain is null; otherwise the level string is parsed with
	 * parseIntQuiet and compared against 5.
	 */
	public boolean hasNobilityLevel5() {
		return ApplicationBase.userInfo != null && ApplicationBase.userInfo.getNobility_info() != null && ApplicationBase.userInfo.getNobility_info().getNobility_level() != null &&
				TextParseUtil.parseIntQuiet(ApplicationBase.userInfo.getNobility_info().getNobility_level()) >= 5;
	}


	/**
	 * True only if the fragment tagged "fl_live_notice_reward" exists and is currently visible.
	 */
	public boolean isRewardNoticeShowing() {
		return mFragmentManager != null && mFragmentManager.findFragmentByTag("fl_live_notice_reward") != null
				&& mFragmentManager.findFragmentByTag("fl_live_notice_reward").isVisible();
	}

	// 700ms 后在主线程执行 DelayedTask
	static void postDelayedTask(LiveRoomFragment fragment) {
		// Needs handler to be set already; DelayedTask runs 700 ms later on the handler's thread.
		fragment.handler.postDelayed(new DelayedTask(fragment), 700L);
	}


	/**
	 * Shows the head of the second danmaku queue in a new DanmakuFrameLayout added to bottomFrame.
	 */
	final void showNextDanmaku() {
		if (danmakuQueueSecond.size() > 0) {

			ChatMessage danmu = danmakuQueueSecond.get(0);
			if (getActivity() != null) {
				DanmakuFrameLayout layout4 = new DanmakuFrameLayout(getActivity(), null);
				layout4.setCallback(callback);
				layout4.setTag(2);
				bottomFrame.addView(layout4);
				layout4.setmRecordView(recordView);
				layout4.setModel(danmu);
				layout4.createAnimator().addListener(new GiftViewRemoveAnimListenerB(this));
				// Removed only after the view is built; if there is no activity, the message stays
				// at the head and a later call retries it.
				danmakuQueueSecond.remove(0);
			}

		}
	}


	/**
	 * Shows the cached bitmaps one per call on zanView, cycling through indexes 0 to 9.
	 */
	final void hideGiftPanel() {

		if (!isMicOn) {
			if (recordView.getVisibility() == View.VISIBLE) {
				// While the record view is visible, nothing is drawn and frameIndex does not
				// advance.
				return;
			}
			// Wrap-around: after index 9 is used frameIndex becomes 10, and the next call resets
			// it to 0.
			if (frameIndex == 10)
				frameIndex = 0;
			Bitmap bitmap = bitmapCache.get(frameIndex);
			if (bitmap != null) {
				FloatingBitmapAnimator animator2 = new FloatingBitmapAnimator(bitmap, zanView);
				zanView.addItem(animator2);
			}
			// The index advances even when no bitmap is cached for it, so the gap is skipped
			// rather than retried.
			frameIndex = frameIndex + 1;
		}
	}

	/**
	 * Plays the gift at the head of pendingGifts and then removes it. Each call handles at most
	 * one gift, apart from type "14" in PlaybackActivity, which moves straight on to the next.
	 */
	final void playNextGift() {
		if (pendingGifts.size() > 0) {
			LiveGift poll = pendingGifts.get(0);
			if (poll == null || TextParseUtil.isNullOrLiteralNull(poll.getId())) {
				// A null gift or an id that is null or "null" returns without removing it, so it
				// stays at the head.
				return;
			}
			// While the countdown runs, only a gift with the same id as the one on screen is
			// taken: it updates the current frame and leaves the queue. Any other gift waits.
			if (countDownRunning) {
				if (currentGiftFrame != null && currentGiftFrame.getmGift() != null
						&& !TextParseUtil.isNullOrLiteralNull(currentGiftFrame.getmGift().getId())) {
					if (currentGiftFrame.getmGift().getId().equals(poll.getId())) {
						currentGiftFrame.setModel(poll);
						pendingGifts.remove(0);
					}
				}
				return;
			}
			// These ids keep the anim type they arrived with.
			if (poll.getId().equals("1294")
					|| poll.getId().equals("1295")
					|| poll.getId().equals("788")
					|| poll.getId().equals("312")
					|| poll.getId().equals("1291")
					|| poll.getId().equals("1446")
					|| poll.getId().equals("1762")
					|| poll.getId().equals("1840")
					|| poll.getId().equals("1865") || "2452".equals(poll.getId()) || "2455".equals(poll.getId()) || "2456".equals(poll.getId())) {
				//保持本地

			} else if (new File(StoragePaths.giftSrcGiftsDir + "anim_gift_" + poll.getId()).exists() && new File(StoragePaths.giftSrcGiftsDir + "anim_gift_" + poll.getId()).listFiles() != null && new File(StoragePaths.giftSrcGiftsDir + "anim_gift_" + poll.getId()).listFiles().length > 0) {
				//保持本地
			} else {
				// Any other id keeps its type only if anim_gift_<id> in the gift directory exists
				// and holds files. Otherwise it gets "-1000", which no branch matches, so it falls
				// through to the plain animation. For example, id "5000" with no local files is
				// shown as a plain gift.
				poll.setAnim_type("-1000");
			}
			String anim_type = poll.getAnim_type();
			// Animations are played only when no recorder is active. Either way, the head is
			// removed below.
			if (recordView.recorder == null) {
				if ("1".equals(anim_type)) {
					showPlainGiftAnimation();
				} else if ("2".equals(anim_type)) {
					if (pendingGifts.size() > 0) {
						LiveGift firstGift = pendingGifts.get(0);
						// Each typed branch calls hideLiveGift first, then starts its own layout
						// only if that layout is not already showing. A gift that arrives while
						// its layout is busy is still removed below without being shown.
						hideLiveGift(firstGift);
						if (!carGift.isShowing()) {
							CarGiftFrameLayout layout = this.carGift;
							layout.setModel(firstGift);
							AnimatorSet carGiftAnimator = layout.buildNumberAnimator();
							if (carGiftAnimator != null) {
								setCarGiftState(layout);
								carGiftAnimator.addListener(new CarGiftEndListener(this, layout));
							}
						}
					}
				} else if ("3".equals(anim_type)) {
					if (pendingGifts.size() > 0) {
						LiveGift firstGift = pendingGifts.get(0);
						hideLiveGift(firstGift);
						if (!shipGift.isShowing()) {
							ShipGiftFrameLayout layout5 = this.shipGift;
							layout5.setModel(firstGift);
							AnimatorSet carGiftAnimator = layout5.buildNumberAnimator();
							setCarGiftState(layout5);
							carGiftAnimator.addListener(new RoomRefreshAnimEndA(this));
						}
					}
				} else if ("4".equals(anim_type)) {
					if (pendingGifts.size() > 0) {
						LiveGift firstGift = pendingGifts.get(0);
						hideLiveGift(firstGift);
						if (!rocketGift.isShowing()) {
							RocketGiftFrameLayout layout2 = this.rocketGift;
							layout2.setModel(firstGift);
							AnimatorSet carGiftAnimator = layout2.buildNumberAnimator();
							setCarGiftState(layout2);
							carGiftAnimator.addListener(new ClearGiftQueueOnEnd(this));
							layout2.setVisibility(View.VISIBLE);
						}
					}
				} else if ("5".equals(anim_type)) {
					if (pendingGifts.size() > 0) {
						LiveGift firstGift = pendingGifts.get(0);
						hideLiveGift(firstGift);
						if (!castleGift.isShowing()) {
							CastleGiftFrameLayout layout3 = castleGift;
							layout3.setModel(firstGift);
							AnimatorSet carGiftAnimator = layout3.buildNumberAnimator();
							if (carGiftAnimator != null) {
								setCarGiftState(layout3);
								carGiftAnimator.addListener(new GiftEndListener(this, layout3));
							}
						}
					}
				} else if ("6".equals(anim_type)) {
					if (!fireworksGiftLayout.stopped && pendingGifts.size() > 0) {
						LiveGift firstGift = pendingGifts.get(0);
						hideLiveGift(firstGift);
						if (!fireworksGiftLayout.isShowing()) {
							Fireworks2017GiftFrameLayout layout4 = this.fireworksGiftLayout;
							layout4.setModel(firstGift);
							AnimatorSet carGiftAnimator = layout4.buildNumberAnimator();
							if (carGiftAnimator != null) {
								setCarGiftState(layout4);
								carGiftAnimator.addListener(new FireworksEndListener(this, layout4));
							}
						}
					}
				} else if ("7".equals(anim_type)) {
					if (!fireCrackerGiftLayout.cancelled && pendingGifts.size() > 0) {
						LiveGift firstGift = pendingGifts.get(0);
						hideLiveGift(firstGift);
						if (!fireCrackerGiftLayout.isShowing()) {
							FireCrackerGiftFrameLayout layout5 = this.fireCrackerGiftLayout;
							layout5.setModel(firstGift);
							AnimatorSet carGiftAnimator = layout5.buildNumberAnimator();
							if (carGiftAnimator != null) {
								setCarGiftState(layout5);
								carGiftAnimator.addListener(new CloseGiftOnEnd(this));
							}
						}
					}
				} else if ("8".equals(anim_type)) {
					if (!phoenixGiftLayout.cancelled && pendingGifts.size() > 0) {
						LiveGift firstGift = pendingGifts.get(0);
						hideLiveGift(firstGift);
						if (!phoenixGiftLayout.isShowing()) {
							FenghuangGiftFrameLayout layout6 = this.phoenixGiftLayout;
							layout6.setModel(firstGift);
							AnimatorSet carGiftAnimator = layout6.buildNumberAnimator();
							if (carGiftAnimator != null) {
								setCarGiftState(layout6);
								carGiftAnimator.addListener(new FinishGiftOnEnd(this));
							}
						}
					}
				} else if ("9".equals(anim_type)) {
					if (pendingGifts.size() > 0) {
						LiveGift firstGift = pendingGifts.get(0);
						hideLiveGift(firstGift);
						if (!airplaneGift.isShowing()) {
							AirplaneGiftFrameLayout layout9 = this.airplaneGift;
							layout9.setModel(firstGift);
							AnimatorSet carGiftAnimator = layout9.buildNumberAnimator();
							if (carGiftAnimator != null) {
								setCarGiftState(layout9);
								carGiftAnimator.addListener(new ClearGiftStateOnEnd(this));
							} else {
								// With no animator, the frame is cleared and the queue is tried
								// again right away.
								hideBaseGiftFrame();
								playNextGift();
							}
						}
					}
				} else if ("10".equals(anim_type)) {
					if (pendingGifts.size() > 0) {
						LiveGift firstGift = pendingGifts.get(0);
						hideLiveGift(firstGift);
						if (!guardGift.isShowing()) {
							GuardGiftFrameLayout layout2 = this.guardGift;
							layout2.setModel(firstGift);
							AnimatorSet carGiftAnimator = layout2.buildNumberAnimator();
							setCarGiftState(layout2);
							carGiftAnimator.addListener(new ReleaseGiftOnEnd(this));
						}
					}
				} else if ("11".equals(anim_type)) {
					if (pendingGifts.size() > 0) {
						LiveGift firstGift = pendingGifts.get(0);
						hideLiveGift(firstGift);
						if (!meteorGiftLayout.isShowing()) {
							MeteorGiftFrameLayout layout6 = this.meteorGiftLayout;
							layout6.setModel(firstGift);
							AnimatorSet carGiftAnimator = layout6.buildNumberAnimator();
							setCarGiftState(layout6);
							carGiftAnimator.addListener(new ResetGiftOnEnd(this));
						}
					}
				} else if ("12".equals(anim_type)) {
					if (pendingGifts.size() > 0) {
						LiveGift firstGift = pendingGifts.get(0);
						hideLiveGift(firstGift);
						if (!bikeGiftLayout.isShowing()) {
							BikeGiftFrameLayout layout7 = this.bikeGiftLayout;
							layout7.setModel(firstGift);
							AnimatorSet carGiftAnimator = layout7.buildNumberAnimator();
							setCarGiftState(layout7);
							carGiftAnimator.addListener(new RoomRefreshAnimEndB(this));
						}
					}
				} else if ("13".equals(anim_type)) {
					if (pendingGifts.size() > 0) {
						LiveGift firstGift = pendingGifts.get(0);
						hideLiveGift(firstGift);
						// Type "13" plays through the libgdx fragment, and showing is marked by
						// hand after play().
						if (!libgdxGiftFragment.getGiftLayout().isShowing()) {
							LibgdxGiftFragment layout8 = this.libgdxGiftFragment;
							layout8.setGift(firstGift);
							setCarGiftState(layout8.getGiftLayout());
							layout8.setAnimListener(new LibgdxGiftListener(this));
							layout8.play();
							layout8.getGiftLayout().setShowing(true);
						}
					}
				} else if ("14".equals(anim_type)) {
					if (pendingGifts.size() > 0) {
						LiveGift firstGift = pendingGifts.get(0);
						if (getActivity() != null) {
							// Type "14" is played by the streaming activity from the gift's local
							// animation directory. Under PlaybackActivity nothing plays here.
							if (getActivity() instanceof CapStreamingPKActivity) {
								((CapStreamingPKActivity) getActivity()).playGiftAnim(StoragePaths.giftSrcGiftsDir + "anim_gift_" + firstGift.getId());
								clearPlaybackGift();


							} else if (getActivity() instanceof CapStreamingActivity) {
								((CapStreamingActivity) getActivity()).playGiftAnim(StoragePaths.giftSrcGiftsDir + "anim_gift_" + firstGift.getId());
								clearPlaybackGift();
							}
						}
					}
				} else if ("15".equals(anim_type)) {
					if (pendingGifts.size() > 0) {
						LiveGift firstGift = pendingGifts.get(0);
						hideLiveGift(firstGift);
						if (!fireBalloonGift.isShowing()) {
							FireBalloonGiftFrameLayout layout2 = this.fireBalloonGift;
							layout2.setModel(firstGift);
							AnimatorSet carGiftAnimator = layout2.startAnimation();
							setCarGiftState(layout2);
							carGiftAnimator.addListener(new FireBalloonEndListener(this, layout2));
						}
					}
				} else {
					showPlainGiftAnimation();
				}
			}
			// The head is removed whether or not an animation started.
			pendingGifts.remove(0);
			// In PlaybackActivity a type "14" gift shows nothing, so the next gift is processed
			// right away instead of waiting for an animation to end.
			if ("14".equals(poll.getAnim_type())) {
				if (getActivity() != null && (getActivity() instanceof PlaybackActivity)) {
					playNextGift();
				}
			}
		}
	}

	/**
	 * Each close* method below hides its panel, clears fragmentOpen where it sets it, restores the
	 * follow state and decrements audienceCount once. onDestroy resets audienceCount to 0.
	 */
	final void closeRedPacketFragment() {
		redPacketState = 0;
		final FragmentManager fragmentManager = mFragmentManager;
		Fragment redPacket = fragmentManager.findFragmentByTag("LiveShowRedPacketFragment");
		AppHelper.removeFragment(fragmentManager, redPacket);
		redPacketLayout.setVisibility(View.GONE);
		fragmentOpen = false;
		setFollowState(true);
		audienceCount--;
		showNetRedPacket(true);
	}
	/**
	 * Does the same as closeRedPacketFragment.
	 */
	final void closeRedPacketFragmentFromBack() {
		redPacketState = 0;
		final FragmentManager fragmentManager = mFragmentManager;
		Fragment redPacket = fragmentManager.findFragmentByTag("LiveShowRedPacketFragment");
		AppHelper.removeFragment(fragmentManager, redPacket);
		redPacketLayout.setVisibility(View.GONE);
		fragmentOpen = false;
		setFollowState(true);
		audienceCount--;
		showNetRedPacket(true);
	}

	/**
	 * Returns true only when a visible order-list fragment was removed. If it is missing or
	 * hidden, nothing changes, audienceCount included.
	 */
	final boolean closeLiveOrderList() {
		final FragmentManager fragmentManager = mFragmentManager;
		if (fragmentManager != null && fragmentManager.findFragmentByTag("LiveOrderListFragment") != null && mFragmentManager.findFragmentByTag("LiveOrderListFragment").isVisible()) {
			Fragment ranklistFragment = mFragmentManager.findFragmentByTag("LiveOrderListFragment");
			AppHelper.removeFragment(mFragmentManager, ranklistFragment);
			liveOrderLayout.setVisibility(View.GONE);

			setFollowState(true);
			audienceCount--;
			return true;
		}
		return false;
	}

	final void closeSendRedPacket() {
		// With flags 0 the entry with this id is not popped itself; the fragment is removed by tag
		// afterwards.
		mFragmentManager.popBackStackImmediate(R.id.fl_live_redpacket_send, 0);
		final FragmentManager fragmentManager = mFragmentManager;
		Fragment packet = fragmentManager.findFragmentByTag("LiveSendRedPacketFragment");
		AppHelper.removeFragment(fragmentManager, packet);
		sendRedPacketLayout.setVisibility(View.GONE);
		fragmentOpen = false;
		setFollowState(true);
		audienceCount--;
	}

	final void closeRedPacketDetail() {
		redPacketState = 0;
		final FragmentManager fragmentManager = mFragmentManager;
		Fragment detail = fragmentManager.findFragmentByTag("fl_live_redpacket_detail");
		AppHelper.removeFragment(fragmentManager, detail);
		redPacketDetailLayout.setVisibility(View.GONE);
		fragmentOpen = false;
		setFollowState(true);
		audienceCount--;
		showNetRedPacket(true);
	}

	final void closeRedPacketRecord() {
		redPacketState = 0;
		final FragmentManager fragmentManager = mFragmentManager;
		Fragment record = fragmentManager.findFragmentByTag("fl_live_redpacket_record");
		AppHelper.removeFragment(fragmentManager, record);
		redPacketRecordLayout.setVisibility(View.GONE);
		fragmentOpen = false;
		setFollowState(true);
		audienceCount--;
		showNetRedPacket(true);
	}

	final void closeScreenShow() {
		// Does nothing while a screen share is in progress, so the panel stays open and the
		// counters are untouched.
		if (!LiveScreenShareFragment.sharing) {
			mFragmentManager.popBackStack();
			final FragmentManager fragmentManager = mFragmentManager;
			Fragment screenshow = fragmentManager.findFragmentByTag("fl_live_screen_show");
			AppHelper.removeFragment(fragmentManager, screenshow);
			screenShowLayout.setVisibility(View.GONE);
			fragmentOpen = false;
			setFollowState(true);
			audienceCount--;
		}
	}


	final void closeNoticeReward() {
		mFragmentManager.popBackStackImmediate(R.id.fl_live_notice_reward, 0);
		final FragmentManager fragmentManager = mFragmentManager;
		Fragment noticeReward = fragmentManager.findFragmentByTag("fl_live_notice_reward");
		AppHelper.removeFragment(fragmentManager, noticeReward);
		noticeRewardLayout.setVisibility(View.GONE);
		fragmentOpen = false;
		setFollowState(true);
		audienceCount--;
	}

	/**
	 * Returns true only when a visible user fragment was removed, and only then does it change
	 * audienceCount and fragmentOpen.
	 */
	private boolean closeLiveUserFragment() {
		final FragmentManager fragmentManager = mFragmentManager;
		if (fragmentManager != null && fragmentManager.findFragmentByTag("LiveUserFragment") != null && mFragmentManager.findFragmentByTag("LiveUserFragment").isVisible()) {
			Fragment userFragment = mFragmentManager.findFragmentByTag("LiveUserFragment");
			AppHelper.removeFragment(mFragmentManager, userFragment);
			livePanelLayout.setVisibility(View.GONE);
			fragmentOpen = false;
			setFollowState(true);
			audienceCount--;
			return true;
		}
		return false;
	}
}
