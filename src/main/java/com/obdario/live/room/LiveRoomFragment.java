package com.obdario.live.room;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.helper.AppHelper;
import com.jalreren.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.display.RoundBitmapDisplayer;
import com.obdario.common.event.EventCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.ListenableCountDownTimer;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.AutoHeightLayout;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.common.view.MaskImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.SingleToast;
import com.obdario.find.entity.Micinguser;
import com.obdario.live.Fragment.LiveMenuFragment;
import com.obdario.live.Fragment.LiveRoomState;
import com.obdario.live.Fragment.LiveScreenShareFragment;
import com.obdario.live.Fragment.ShareFragment;
import com.obdario.live.activity.LiveShareActivity;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.live.streaming.view.PkView;
import com.obdario.live.streaming.view.RecordView;
import com.obdario.live.view.HorizontalListView;
import com.obdario.live.view.CustomInputDialogFragment;
import com.obdario.net.callback.ResultCallback;
import com.obdario.net.request2.FollowRequestTask;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.pkmmte.view.CircularImageView;
import com.sina.weibo.sdk.share.b_2;
import com.dorrerel.tools.SharePreferenceHelp;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.TimerTask;

/**
 * Overlay for a live room: handles its clicks and, as ResultCallback and TickListener, network
 * results and countdown ticks.
 */
public class LiveRoomFragment extends ChatMessageFragment implements View.OnClickListener, ResultCallback,
		ListenableCountDownTimer.TickListener {
	public static int requestCode = 112;
	private ImageView adImageLeft1;
	ImageView adImageLeft2;
	private ImageView avatarImage2;
	public TextView titleView2;
	private CircularImageView avatarImage;
	public LiveRoomInfo roomInfo;
	MaskImageView concernImageRight;
	private RelativeLayout followLayout;
	private FrameLayout adContainer;
	private PkView pkView;
	private TextView nickname;
	private FrameLayout bottomLayout;
	private FrameLayout bottomLayout4;
	private RelativeLayout rootLayout;
	private FrameLayout sendRedPacketLayout;
	public  static int redPacketState = 0;
	private CheckBox agreeCheckBox;
	private ListenableCountDownTimer countDownTimer;
	private HorizontalListView horizontalListView;
	String liveRoomId;
    CircleTextProgressbar countdownBar;
    FrameLayout chatContainer;
    private ImageView shareIcon;

    /**
     * These statics are shared by every instance of the fragment.
     */
    public static boolean initialized = false;
    public static LiveRoomFragment instance;
    public static LinkedList<LiveUsersEntity> liveUsers = new LinkedList<>();
    private ImageView moreButton;
    public boolean giftOpened;
    String selectedNickname;
    String extraText;
    public String anchorNickname;
    EditText inputEdit;
    int dialogType;
    Micinguser micingUser;
    public RecordView recordView;
    TimerTask timerTask;
    FragmentManager mFragmentManager;
    RelativeLayout giftShareCloseLayout;
    RelativeLayout bottomBar4;
    FrameLayout giftContainer;
    TextView emptyHintView;
    private LiveMenuFragment liveMenuFragment;
    private DisplayImageOptions avatarOptions = null;
    DisplayImageOptions headerOptions = null;
    DisplayImageOptions imageOptions = null;
    List<ChatMessage> chatMessages = new ArrayList<>();
    List<ChatMessage> pendingMessages = new ArrayList<>();
    Handler uiHandler = new LiveRoomHandler(this);
    protected String currentUserId = "";
    String anchorUserId = "";
    String msgPrice = "0";
    private int clickCount = 0;
    int goldBalance = 0;
    boolean dataLoaded = false;
    /**
     * 8 is the value of View.GONE.
     */
    private int defaultVisibility = 8;
    EventCallback callback;
    InputTextWatcher textWatcher;

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_live_avatar || vId == R.id.ll_nickname_star) {
            selectedNickname = anchorNickname;
            hideKeyboard();
            switchFragment(3, true);
        } else if (vId == R.id.iv_live_close) {
            // Each pending overlay consumes the close click in turn: follow tips first, then the
            // reward notice.
            if (showFollowTips()) {
                return;
            }
            if (isRewardNoticeShowing()) {
                closeNoticeReward();
                return;
            }
            // The anchor gets a confirmation dialog instead of leaving directly.
            if (TextParseUtil.isNotNullOrLiteralNull(anchorUserId) && ApplicationBase.getAccountInfo() != null && AppHelper.isCurrentUserOfGlobal(anchorUserId)) {
                showFirstTipsDialog();
            } else {
                // During a connected PK, closing goes through handlePkClose and the activity stays
                // open.
                if (getActivity() instanceof CapStreamingPKActivity) {
                    CapStreamingPKActivity capStreamingPKActivity = (CapStreamingPKActivity) getActivity();
                    boolean isConnect = capStreamingPKActivity.isPkConnected();
                    if (isConnect) {
                        handlePkClose();
                        return;
                    }
                }
                getActivity().finish();
            }
        } else if (vId == R.id.iv_live_switch_camera) {
            switchCamera();
        } else if (vId == R.id.view_vice_anchor) {
            showGiftPanel();
        } else if (vId == R.id.tv_follow_button) {
            // The follow result comes back to this fragment as a ResultCallback with request code
            // 111.
            new FollowRequestTask(this, 111).start(new String[]{this.anchorUserId});
        } else if (vId == R.id.iv_redpacket) {
            showRedPacketPage(3);
        } else if (vId == R.id.btn_send) {
            if (agreeCheckBox.isChecked() && textWatcher.countChars(inputEdit.getText().toString()) > textWatcher.maxLength) {
                SingleToast.showToast("最多只能输入20个字");
                return;
            }
            // Only a send from the input box opened with showInputBox(100) goes through; a missing
            // tag ignores the click. The tag must be an Integer or the cast throws.
            Object tag = inputEdit.getTag();
            if (tag == null) {
                return;
            }
            if ((Integer) tag == 100) {
                if (agreeCheckBox.isChecked()) {
                    // When the agree box is checked the message is paid: the price must be a
                    // non-zero value, otherwise the send is dropped and only logged. Example:
                    // balance 50, price 30 leaves 20; balance 10, price 30 gives -10, which shows
                    // the recharge tips unless the user has nobility level 5, in which case -10 is
                    // stored as the balance.
                    if (!TextParseUtil.isNullOrLiteralNull(msgPrice) && !"0".equals(msgPrice)) {
                        // Integer.parseInt throws NumberFormatException if msgPrice is not a plain
                        // integer.
                        int goldcount = goldBalance - Integer.parseInt(msgPrice);
                        if (goldcount < 0 && !hasNobilityLevel5()) {
                            showRechargeTips("");
                            return;
                        }
                        goldBalance = goldcount;
                        // The deduction is written to the "goldcoin" preference and to the
                        // in-memory user info before the message is sent.
                        AppUtils.saveStringPreference("goldcoin", "" + goldBalance);
                        ApplicationBase.getUserInfo().setGold("" + goldBalance);
                    } else {
                        AppLogs.log(5, "LiveDev", "-msgPrice-" + msgPrice);
                        return;
                    }
                }
                sendChatMessage();
            }
        } else if (vId == R.id.iv_gift) {
            // When the PK view is visible the gift button is handed to callback as event 1010, so
            // callback must be set by then.
            if (pkView.getVisibility() == View.VISIBLE) {
                callback.onEvent(1010, null);
            } else {
                hideKeyboard();
                giftOpened = true;
                switchFragment(4, true);
            }
        } else if (vId == R.id.tv_input_message) {
            giftShareCloseLayout.setVisibility(View.GONE);
            AppLogs.log(5, "LiveDev", "tv_input_message==" + AutoHeightLayout.KeyboardHeightStore.getKeyboardHeight(getActivity()));
            showInputBox(100);
            clearScreenMessages();


        } else if (vId == R.id.ll_applymic_count_down) {
            showLiveUserFragment(1);


        } else if (vId == R.id.iv_connect) {

            // The user who is already on the mic cannot send a connect request again.
            if (micingUser != null) {
                if (TextParseUtil.isNotNullOrLiteralNull(micingUser.getUserid())) {
                    if (AppHelper.isCurrentUserOfGlobal(micingUser.getUserid())) {
                        return;
                    }
                }
            }
            dialogType = 1;
            sendRequest(liveRoomId, "");


        } else if (vId == R.id.ll_applimic_audience) {
            hideKeyboard();
            showLiveUserFragment(1);


        } else if (vId == R.id.tv_message) {
            ChatMessage chatMessage = (ChatMessage) v.getTag(R.id.tv_message);
            if (chatMessage != null) {
                if (callback != null && !TextParseUtil.isNullOrLiteralNull(chatMessage.getFromUserid())) {
                    callback.onEventWithArgs(100, chatMessage, 0, 0);
                }

            }


        } else if (vId == R.id.rel_pk_top) {
            // The tag holds the other PK side's user id. Nothing happens if it is empty, if the
            // current user is the anchor, or if it is this room's anchor; otherwise this room
            // closes and playback opens with only the anchor id set.
            String toId = (String) v.getTag();
            if (TextParseUtil.isNullOrLiteralNull(toId)) {

            } else if ((TextParseUtil.isNotNullOrLiteralNull(anchorUserId) && AppHelper.isCurrentUserOfGlobal(anchorUserId))
                    || (TextParseUtil.isNotNullOrLiteralNull(anchorUserId) && anchorUserId.equals(toId))) {

            } else {
                getActivity().finish();
                Intent vIntent = new Intent(getActivity(), PlaybackActivity.class);
                vIntent.putExtra("videoPath", "");
                vIntent.putExtra("roomName", "");
                vIntent.putExtra("liveRoomId", "");
                vIntent.putExtra("liveBgPic", "");
                vIntent.putExtra("liveAnchorId", toId);
                vIntent.putExtra("extCapture", false);
                vIntent.putExtra("orientation", false);
                startActivity(vIntent);

            }


        } else if (vId == R.id.rel_pk_bottom) {
            // Same rule as the top PK view, for the other side.
            String toId = (String) v.getTag();
            if (TextParseUtil.isNullOrLiteralNull(toId)) {

            } else if (AppHelper.isCurrentUserOfGlobal(anchorUserId) || anchorUserId.equals(toId)) {

            } else {
                getActivity().finish();
                Intent vIntent = new Intent(getActivity(), PlaybackActivity.class);
                vIntent.putExtra("videoPath", "");
                vIntent.putExtra("roomName", "");
                vIntent.putExtra("liveRoomId", "");
                vIntent.putExtra("liveAnchorId", toId);
                vIntent.putExtra("liveBgPic", "");
                vIntent.putExtra("extCapture", false);
                vIntent.putExtra("orientation", false);
                startActivity(vIntent);

            }


        } else if (vId == R.id.tv_live_focus) {
            requestData("", anchorUserId);


        } else if (vId == R.id.fl_live_more) {
            FragmentManager fragmentManager = mFragmentManager;
            LiveMenuFragment fragment = liveMenuFragment;
            // The menu is shown only when liveMenuFragment exists, but the more button is hidden
            // and the preference saved either way.
            setPanelMode(1);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (fragment != null) {
                fragment.setMenuClickListener(this);
                fragmentTransaction.setCustomAnimations(R.anim.activity_down_to_up, R.anim.activity_up_to_down);
                fragmentTransaction.replace(R.id.fl_live_gift_container, fragment, "LiveMenuFragment").addToBackStack("LiveMenuFragment");
                // commitAllowingStateLoss avoids an IllegalStateException after
                // onSaveInstanceState, at the cost of the transaction possibly being lost.
                fragmentTransaction.commitAllowingStateLoss();
                setContainersVisibility(false);
            }
            moreButton.setVisibility(View.GONE);
            AppUtils.saveBooleanPreference("clickedFl_live_more", true);
        } else if (vId == R.id.img_header_show_img || vId == R.id.layout_header_show_img) {
            if (callback != null) {
                callback.onEventWithArgs(205, null, null, null);
            }

        } else if (vId == R.id.layout_down_follow_tips) {
            showConcernAnimation(-1);


        } else if (vId == R.id.rel_live_content_root) {
            // While a recording is in progress, taps on the content root are ignored so the record
            // view is not reset mid-recording.
            if (recordView.recorder != null) {
                return;
            }
            hideGiftPanel();
            resetRecordView();
            AppLogs.log(5, "LiveDev", "rel_live_content_root");
            updateGiftCount(0);
            deleteRecordFile();
            bottomBar4.setVisibility(View.GONE);
            hideKeyboard();
            switchFragment(0, true);
            // The countdown is restarted only when it was disabled, so repeated taps never start
            // it twice.
            if (!countDownTimer.getEnabled()) {
                countDownTimer.setEnabled(true);
                countDownTimer.start();
            }
            // The first 10 taps are counted; from the 11th tap on, stopFollowTimer runs on every
            // tap.
            if (clickCount < 10) {
                clickCount = clickCount + 1;
            } else {
                stopFollowTimer();
            }
        } else if (vId == R.id.fl_live_screen_show) {
            // The screen-show fragment is closed only when no share is running and it is currently
            // visible.
            if (!LiveScreenShareFragment.sharing && mFragmentManager != null && mFragmentManager.findFragmentByTag("fl_live_screen_show") != null && mFragmentManager.findFragmentByTag("fl_live_screen_show").isVisible())
                closeScreenShow();

        } else if (vId == R.id.iv_recommnt_live_to_hot) {
            CustomInputDialogFragment vDialog = AppHelper.buildLiveMessage("温馨提示", "确定将直播推荐到热门?", "取消", "确定");
            vDialog.setCallback(new RecommendHotListener(this, vDialog));
            FragmentTransaction vTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            vDialog.show(vTransaction, "LiveTipsFragmentDialog");
        } else if (vId == R.id.fl_ad) {
            // The ad's tag holds a room id; an empty one leaves the current room unchanged.
            String liveRoomId = (String) v.getTag();
            if (!TextParseUtil.isNullOrLiteralNull(liveRoomId))
                setRoomId2(liveRoomId);
        } else if (vId == R.id.iv_share_box) {
            shareIcon.setVisibility(View.GONE);
            // The key includes the user id, so the share hint is dismissed per account.
            AppUtils.saveBooleanPreference("clickedShare" + ApplicationBase.getUserInfo().getUserid(), true);
            UserInfo userInfo = new UserInfo();
            // roomInfo may still be null here, in which case the anchor fields are empty strings.
            userInfo.setNickname(roomInfo != null ? roomInfo.getNickname() : "");
            userInfo.setAvatar(roomInfo != null ? roomInfo.getAvatar() : "");
            userInfo.setUserid(roomInfo != null ? roomInfo.getUserid() : "");
            userInfo.setRoomid(liveRoomId);
            //如果是录制的视频页面，则不走以下的方法
            if (getActivity() == null)
                return;
            // Playback shares through LiveShareActivity; the streaming activities use an in-place
            // ShareFragment with their Weibo share handler; any other activity only hides the
            // icon.
            if (getActivity() instanceof PlaybackActivity) {
                PlaybackActivity act = (PlaybackActivity) getActivity();
                Intent intent = new Intent(getActivity(), LiveShareActivity.class);
                intent.putExtra("userInfo", userInfo);
                intent.putExtra("from", 1);
                intent.putExtra("share_roomid", liveRoomId);
                startActivity(intent);
                return;
            }
            b_2 weiboHandler = null;
            if (getActivity() instanceof CapStreamingActivity) {
                CapStreamingActivity act = (CapStreamingActivity) getActivity();
                weiboHandler = act.shareHandler;
            } else if (getActivity() instanceof CapStreamingPKActivity) {
                CapStreamingPKActivity act = (CapStreamingPKActivity) getActivity();
                weiboHandler = act.shareHandler;
            }
            if (weiboHandler == null)
                return;
            giftContainer.setVisibility(View.VISIBLE);
            ShareFragment vFragment = new ShareFragment();
            vFragment.setMode(1);
            vFragment.setRoomId(liveRoomId);
            vFragment.setAnchorInfo(userInfo);
            vFragment.setShareHandler(weiboHandler);
            FragmentTransaction vTransaction = mFragmentManager.beginTransaction();
            vTransaction.replace(R.id.fl_live_gift_container, vFragment, "LiveShareFragment").addToBackStack("LiveShareFragment").commitAllowingStateLoss();
        }else if(vId == R.id.iv_ad_live_left1){
			// The left-1 ad is reported with index 1 and hides the second left ad.
			handleADLive382Click(roomInfo != null && roomInfo.getActivity_list() != null ? roomInfo.getActivity_list().left_1 : null, 1);
			if (adImageLeft2 != null) {
				adImageLeft2.setVisibility(View.INVISIBLE);
			}
		}else if(vId == R.id.iv_flexible_img){
			handleADLive382Click(roomInfo != null && roomInfo.getActivity_list() != null ? roomInfo.getActivity_list().bottom_6 : null, 7);
		}else if(vId == R.id.iv_small_video_button){
        	// Tag 1 records that the hint was visible before the record view replaced it.
        	if (emptyHintView.getVisibility() == View.VISIBLE)
        	    emptyHintView.setTag(Integer.valueOf(1));
        	emptyHintView.setVisibility(View.GONE);
        	recordView.setVisibility(View.VISIBLE);
			updateGiftCount(1);
        	if (getActivity() != null && getActivity() instanceof PlaybackActivity) {
                PlaybackActivity playbackActivity = (PlaybackActivity) getActivity();
                playbackActivity.setImmersiveMode(true);
            }
			updateGiftCount(1);
    	}else if(vId == R.id.tv_msg_count){
            clearScreenMessages();
    	}
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogs.log(5, "ContentFragment", "onCreate");
        // LiveRoomState is static, so it is reset on every creation to keep paging and scroll
        // state from a previous room out of this one.
        LiveRoomState.selectedIndex = 0;
        LiveRoomState.currentPage = 1;
        LiveRoomState.scrollOffset = 0;
        LiveRoomState.lastPosition = 0;
        LiveRoomState.totalCount = 0;
        currentUserId = SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid");
        // RGB_565 uses 2 bytes per pixel instead of 4, e.g. 80,000 bytes instead of 160,000 for a
        // 200x200 avatar.
        avatarOptions = AppHelper.buildImageOptions(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565,
                R.drawable.ms_common_def_header, R.drawable.ms_common_def_header, true)
                .cacheOnDisk(true).displayer(new RoundBitmapDisplayer()).build();
        headerOptions = AppHelper.buildImageOptions(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565,
                R.drawable.ms_common_def_header2, R.drawable.ms_common_def_header2, true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        imageOptions = AppHelper.buildImageOptions(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, true, true)
                .imageScaleType(ImageScaleType.EXACTLY).build();
        // Room data may already have been loaded before the fragment was created
        if (!dataLoaded) {
            initData();
        }
        // mFragmentManager is only set here, so the more and share clicks depend on onCreate
        // having run.
        mFragmentManager = getActivity().getSupportFragmentManager();
        // Set last, once options, data and the fragment manager are in place.
        initialized = true;
    }
}
