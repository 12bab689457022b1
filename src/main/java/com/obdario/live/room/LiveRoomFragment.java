/*
 * Drives the overlay drawn over a live stream, a co-hosted PK stream or a playback. The overlay
 * holds the chat list and its input, two barrage lanes, combo and full-screen gift animations,
 * entrance effects, follow prompts, ad slots, red packets and a stack of slide-up panels. Server
 * replies come back through onResult, keyed by request code. Room messages arrive through
 * onNewMessage, and outgoing chat, join, quit and gift messages leave through DorrerelInterface on
 * channelKey. Callers must call setRoomId, setCurrentLiveUser, setLiveActive and setLiveStatus2
 * before the lifecycle starts, because onCreate and onCreateView read what they set. Static fields
 * such as instance, audienceCount, liveUsers, initialized and redPacketState are shared with other
 * classes; each panel open increments audienceCount and each close decrements it.
 */
package com.obdario.live.room;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.dimen.DensityUtil;
import app.helper.AppHelper;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.interfaces.RecevierMessageInterface;
import com.dorrerel.tools.SharePreferenceHelp;
import com.google.gson.Gson;
import com.jalreren.R;
import com.luck.picture.lib.permissions.RxPermissions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obdario.action.ActionConstants;
import com.obdario.cache.db.FriendDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.message.ChatMessageManager;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.common.ImageLoaderInitializer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obdario.common.globalscreenshot.FloatWindowsService;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.media.UrlSchemeHandler;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.ListenableCountDownTimer;
import com.obdario.common.util.ResourceUtil;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.AutoHeightLayout.KeyboardHeightStore;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.common.view.MaskImageView;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.SingleToast;
import com.obdario.control.util.ToastUtil;
import com.obdario.find.entity.AdLiveEntity;
import com.obdario.find.entity.AdLiveEntityList;
import com.obdario.find.entity.MedalAnimEntity;
import com.obdario.find.entity.Micinguser;
import com.obdario.find.entity.PKDataEntity;
import com.obdario.find.entity.XGTHMLAnimEntity;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.keyboard.SoftKeyboardWatcher;
import com.obdario.live.Fragment.ApplyMicListFragment;
import com.obdario.live.Fragment.ApplyMicListFragment2;
import com.obdario.live.Fragment.LiveGiftFragment;
import com.obdario.live.Fragment.LiveManagerChooseFragment;
import com.obdario.live.Fragment.LiveMenuFragment;
import com.obdario.live.Fragment.LivePkFragment;
import com.obdario.live.Fragment.LivePkGiftFragment;
import com.obdario.live.Fragment.LiveRedPacketDetailFragment;
import com.obdario.live.Fragment.LiveRedPacketFragment;
import com.obdario.live.Fragment.LiveRedRecordFragment;
import com.obdario.live.Fragment.LiveRedSendFragment;
import com.obdario.live.Fragment.LiveRoomState;
import com.obdario.live.Fragment.LiveScreenShareFragment;
import com.obdario.live.Fragment.LiveUserInfoFragment;
import com.obdario.live.Fragment.LiveUserListFragment;
import com.obdario.live.Fragment.LiveUserOrderFragment;
import com.obdario.live.Fragment.MeteorShowerFragment;
import com.obdario.live.Fragment.RedPacketTimerFragment;
import com.obdario.live.Fragment.ShareFragment;
import com.obdario.live.Fragment.UserManagerFragment;
import com.obdario.live.Fragment.UserRewardFragment;
import com.obdario.live.Fragment.VisitorInfoFragment;
import com.obdario.live.activity.LiveEndingActivity;
import com.obdario.live.activity.LiveShareActivity;
import com.obdario.live.adapter.LiveMessageAdapter;
import com.obdario.live.adapter2.LiveUserAdapter;
import com.obdario.live.adapter2.PkGiftAdapter;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.PKGiftEntity;
import com.obdario.live.entity.UserExt;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.live.streaming.entity.LiveMenu;
import com.obdario.live.streaming.view.GradientRelativelayout;
import com.obdario.live.streaming.view.PkView;
import com.obdario.live.streaming.view.RecordView;
import com.obdario.live.streaming.view.record.AudioEncodeConfig;
import com.obdario.live.streaming.view.record.ScreenRecorder;
import com.obdario.live.streaming.view.record.VideoEncodeConfig;
import com.obdario.live.utils.ImageEffects;
import com.obdario.live.view.AirplaneGiftFrameLayout;
import com.obdario.live.view.BaseGiftFramelayout;
import com.obdario.live.view.BikeGiftFrameLayout;
import com.obdario.live.view.CarGiftFrameLayout;
import com.obdario.live.view.CastleGiftFrameLayout;
import com.obdario.live.view.CommonGiftFrameLayout;
import com.obdario.live.view.CustomInputDialogFragment;
import com.obdario.live.view.CustomRelativeLayout;
import com.obdario.live.view.DanmakuFrameLayout;
import com.obdario.live.view.EnterFrameLayout;
import com.obdario.live.view.EnterFrameLayout3;
import com.obdario.live.view.FenghuangGiftFrameLayout;
import com.obdario.live.view.FireBalloonGiftFrameLayout;
import com.obdario.live.view.FireCrackerGiftFrameLayout;
import com.obdario.live.view.Fireworks2017GiftFrameLayout;
import com.obdario.live.view.FloatingBitmapAnimator;
import com.obdario.live.view.GiftFrameLayout;
import com.obdario.live.view.GiftSendDialog;
import com.obdario.live.view.GuardGiftFrameLayout;
import com.obdario.live.view.HorizontalListView;
import com.obdario.live.view.LibgdxGiftFragment;
import com.obdario.live.view.LiveAdDialogFragment;
import com.obdario.live.view.LiveAsViewContainer;
import com.obdario.live.view.MarqueeTextView;
import com.obdario.live.view.MedalGiftDialogFragment;
import com.obdario.live.view.MedalLightDialogFragment;
import com.obdario.live.view.MedalLightedTipDialog;
import com.obdario.live.view.MedalSelectDialog;
import com.obdario.live.view.MeteorGiftFrameLayout;
import com.obdario.live.view.OneKeyLightMedalDialog;
import com.obdario.live.view.RocketGiftFrameLayout;
import com.obdario.live.view.ShipGiftFrameLayout;
import com.obdario.live.view.ThreeButtonDialogFragment;
import com.obdario.live.view.XgThMlDialogFragment;
import com.obdario.live.view.ZanView;
import com.obdario.liveroom.task.RoomRequestTask;
import com.obdario.more.entity.ShareEntity;
import com.obdario.net.callback.ResultCallback;
import com.obdario.net.request.AnchorInfoRequest;
import com.obdario.net.request.ChatHistoryTask;
import com.obdario.net.request.CodedTwoStringJsonSecondRequestTask;
import com.obdario.net.request.CodedTwoStringRequestTask;
import com.obdario.net.request.DeleteMessageTask;
import com.obdario.net.request.GiftSendRequest;
import com.obdario.net.request.LiveLeaveTask;
import com.obdario.net.request.RoomDetailRequest;
import com.obdario.net.request.TaggedRequestTask;
import com.obdario.net.request2.FollowRequestTask;
import com.obdario.recharge.task.RechargeTask;
import com.obdario.time.TimeCounter;
import com.obdario.user.model.UserInfo;
import com.pkmmte.view.CircularImageView;
import com.sina.weibo.sdk.share.WbShareHandler;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener for most overlay views, as the ResultCallback of every request
 * task it starts, and as the tick listener of the 3-second tap countdown.
 */
public class LiveRoomFragment extends ChatMessageFragment implements View.OnClickListener, ResultCallback,
		ListenableCountDownTimer.TickListener {
    public static int requestCode = 112;
    /**
     * Image for the left-1 ad slot, looked up from mView by refreshRoomInfo or showAdLive the
     * first time it is needed; null before that.
     */
    ImageView adImageLeft1;
    /**
     * onClick hides this view (INVISIBLE) when the left-1 ad is tapped, but only if it has been
     * set.
     */
    ImageView adImageLeft2;
    /**
     * Bound to the iv_gift button. Its clicks reach onClick, which opens the gift panel aimed at
     * the anchor, or sends event 1010 to callback while the PK view is showing.
     */
    private ImageView avatarImage2;
    /**
     * Shows the mic user's xingguang value; the 101 response fills it whenever a micinguser is
     * present.
     */
    public TextView titleView2;
    /**
     * Anchor avatar in the top bar. refreshRoomInfo loads roomInfo's avatar into it, and tapping
     * it opens the user-info panel for the anchor.
     */
    private CircularImageView avatarImage;
    // Live room info bean
    public LiveRoomInfo roomInfo;
    /**
     * Right-hand shine mask in the follow prompt; showConcernAnimation sweeps it across after the
     * left one.
     */
    MaskImageView concernImageRight;
    private RelativeLayout followLayout;
    /*************************** 控件 ***************************/
    FrameLayout adContainer;
    /**
     * PK score bar. Pkdata in a 101 response starts and updates it. Every gift message for this
     * room is fed through pkView.onGiftSent, and onDestroy resets it with resetPk(true).
     */
    private PkView pkView;
    private TextView nickname;
    private FrameLayout bottomLayout;
    FrameLayout bottomLayout4;
    RelativeLayout rootLayout;
    private FrameLayout sendRedPacketLayout;
    /*************************** 变量 ***************************/
    public static int redPacketState = 0;
    /**
     * Barrage toggle (cb_danmaku), restored per user and room from preferences. When checked,
     * sending costs msgPrice gold, the input limit drops to 40 weighted units, and onChatMessage
     * sends the text as a barrage and also shows it locally.
     */
    private CheckBox agreeCheckBox;
    /**
     * 3000 ms countdown with 1000 ms ticks, created in onCreateView with this fragment as
     * listener. It starts on the first tap of the root view, and its onFinish flushes the tap
     * count through stopHeartTimer.
     */
    private ListenableCountDownTimer countDownTimer;
    private HorizontalListView horizontalListView;
    //主播的Id
    String liveRoomId;
    /**
     * The combo-send progress ring (layout_gift_intouch), set to 20000 ms in onCreateView and
     * driven by updateGiftProgress.
     */
    CircleTextProgressbar countdownBar;
    FrameLayout chatContainer;
    /**
     * Red dot on the share button. It shows until the user first taps share, which saves
     * clickedShare<userid> so later rooms hide it.
     */
    private ImageView shareIcon;
    /**
     * Static flag: true once onCreate has run, false again after onDestroy.
     */
    public static boolean initialized = false;
    /**
     * Static handle to the live fragment, set in onCreateView and cleared in onDestroy. isPkMode
     * reads pkMode through it, so it reports false while no fragment is alive.
     */
    public static LiveRoomFragment instance;
    /**
     * Static list backing the audience strip adapter. A 101 response replaces the list, then
     * rebinds the adapter through setUsers. onDestroy clears it and sets it to null.
     */
    public static LinkedList<LiveUsersEntity> liveUsers = new LinkedList<>();
    /**
     * New badge on the more-menu button. It is hidden after the first tap, and the
     * clickedFl_live_more preference keeps it hidden in later rooms.
     */
    private ImageView moreButton;
    /**
     * Picks the gift receiver. True means the anchor (set when the iv_gift button opens the
     * panel). False means the current mic user (set by showGiftPanel). switchFragment case 4,
     * sendGift and sendGiftMessage all read micingUser when it is false.
     */
    public boolean giftOpened;
    /**
     * User id passed as liveUserId to the user-info and user-manager panels; the avatar click
     * copies anchorNickname into it.
     */
    String selectedNickname;
    String extraText;
    /**
     * Despite its name, refreshRoomInfo stores roomInfo.getUserid() here, and panels receive it as
     * livePlayerid or liveUserId.
     */
    public String anchorNickname = "";
    /**
     * Chat input. Its tag holds the input mode: onClick sends only when the tag is 100.
     * openInputPanel and any 105 response that carries an errno set 100; hideChatInput sets 0.
     */
    EditText inputEdit;
    // 输入框
    int dialogType;
    /**
     * Co-host currently on mic, parsed from micinguser in a 101 response; null when there is none.
     * showGiftPanel returns early while it is null. Gift code reads it whenever giftOpened is
     * false.
     */
    Micinguser micingUser;
    /**
     * Screen-record view. While its recorder is non-null, root taps are ignored and playNextGift
     * shows no full-screen gift. Barrage views also receive it through setmRecordView.
     */
    public RecordView recordView;
    TimerTask timerTask;
    /**
     * The activity's support FragmentManager, assigned at the end of onCreate. Every panel is
     * added, looked up by tag and removed through it, and onCreateView needs it for the libgdx
     * gift fragment.
     */
    FragmentManager mFragmentManager;
    RelativeLayout giftShareCloseLayout;
    /**
     * The input bar (rel_input). openInputPanel shows it, and root taps, hideChatInput and
     * startScreenShow hide it.
     */
    RelativeLayout bottomBar4;
    /**
     * Container (fl_live_gift_container) shared by the gift, PK, menu and share panels.
     * setPanelMode(1) shows it and setPanelMode(0) hides it.
     */
    FrameLayout giftContainer;
    /**
     * The new-messages counter (tv_msg_count). Tag 1 marks it as hidden for recording, so
     * resetRecordView can restore it; tapping it scrolls to the newest message.
     */
    TextView emptyHintView;
    /**
     * Created lazily by setMenus; the more button shows it only once it exists.
     */
    private LiveMenuFragment liveMenuFragment;
    /**
     * Round-cornered avatar options (90 dp radius), used for avatarUrl when onCreateView has no
     * room info yet.
     */
    DisplayImageOptions avatarOptions = null;
    DisplayImageOptions headerOptions = null;
    //菜单栏
    DisplayImageOptions imageOptions = null;
    /**
     * Backing list of chatAdapter. onChatMessage and onNewMessage append to it;
     * updateNewMessageHint reads its size.
     */
    List<ChatMessage> chatMessages = new ArrayList<>();
    /**
     * Gift messages collected by onNewMessage and showChatMessage; each addition is followed by
     * startPollTimer.
     */
    List<ChatMessage> pendingMessages = new ArrayList<>();
    Handler timerHandler = new RoomMessageHandler(this);
    /**
     * Logged-in user id, read from the userid preference in onCreate.
     */
    protected String currentUserId = "";
    //主播信息
    String anchorUserId = "";
    /**
     * Barrage price as a string, set by setRoomType. An empty, literal "null" or "0" value makes
     * onClick return without sending a barrage.
     */
    String msgPrice = "0";
    /**
     * Root-view taps counted since the last flush; stopHeartTimer sends it and resets it to 0.
     */
    private int clickCount = 0;
    /**
     * Cached gold balance. updateGoldCount reads it from the user info, and the barrage charge in
     * onClick lowers it.
     */
    int goldBalance = 0;
    /**
     * Guards initData so the first requests go out only once per fragment.
     */
    boolean dataLoaded = false;
    private int defaultVisibility = 8;
    /**
     * RoomEventListener built in the constructor. It is handed to child panels, adapters and gift
     * views as their event sink, and this class raises events such as 100, 205 and 1010 through
     * it.
     */
    ActionCallback callback;
    /**
     * The input length watcher; onCreateView attaches it to inputEdit and sets its maxLength from
     * the barrage checkbox.
     */
    ChatInputWatcher textWatcher;
    //在线用户列表
    // count of overlay panels currently open over the live view
    public static int audienceCount = 0;
    // 主播PK值
    private FrameLayout userInfoLayout;
    private FrameLayout showLayout;
    FrameLayout noticeRewardLayout;
    /**
     * Time of the last setCurrentLiveUser call, 0 before that. The follow dialog needs more than
     * 30 s since then, and the follow prompt needs more than 60 s.
     */
    private long lastClickTime;
    LinearLayout chatLayout;
    private FrameLayout closeLayout;
    /**
     * Level badge next to the xingguang value, shown only when hasXingguangIcon is true.
     */
    ImageView xingguangIcon;
    /**
     * True when roomInfo carried a xingguang icon URL; updateRankView and updateLevelTip use it to
     * show or hide xingguangIcon.
     */
    boolean hasXingguangIcon;
    /**
     * Shows either the anchor's xingguang value or the gap to the next level, as formatted by
     * updateLevelTip.
     */
    private TextView goldText;
    private TextView usernameText;
    String roomCode;
    public String anchorId;
    private LinearLayout bottomLayout2;
    /**
     * Threshold taken from sillvalue in a 101 response; null until then. When listDiffValue is "0"
     * and the gap is positive, updateRankView compares xingguangValue against it, which unboxes
     * it.
     */
    private Long lastGiftTime;
    int userNum;
    private LinearLayout rankLayout;
    private TextView rankText;
    /**
     * One of the combo banners that resetGiftFrames empties.
     */
    GiftFrameLayout giftFrame1;
    GiftFrameLayout giftFrame2;
    /**
     * Chat area (fl_area_message). onCreateView sets it to 3/4 of the screen width and 140 dp
     * high, applyBigFontLayout enlarges it and showPkPanel restores it.
     */
    private GradientRelativelayout gradientLayout;
    GiftFrameLayout giftFrame3;
    // 连麦浮层
    ListView messageList;
    GiftFrameLayout giftFrame4;
    LiveMessageAdapter chatAdapter;
    private RelativeLayout backRelativeLayout;
    /**
     * 1 when the viewer follows the anchor or is the anchor, 0 otherwise. It decides whether the
     * follow button, the follow dialog and the follow prompt may appear.
     */
    int followState;
    /**
     * Follow countdown started by startFollowCountDown and cancelled in onDestroy.
     */
    private ListenableCountDownTimer countDownTimer2;
    //待显示的消息对象
    Timer pollTimer;
    // 关注按钮
    ImageView closeImage;
    /**
     * Non-null once startPollTimer has scheduled it, which keeps a second call from scheduling
     * another; onDestroy cancels it and sets it back to null.
     */
    TimerTask refreshTask;
    /**
     * 10 s countdown with 1 s ticks built by startSecondsCountDown.
     */
    private ListenableCountDownTimer secondsTimer;
    /**
     * Follow button (tv_live_focus). It is visible only while followState is 0 and the anchor is
     * someone else.
     */
    TextView focusText;
    private String chatRoomJid;
    /**
     * Left-2 ad slot, bound to event code 206.
     */
    LiveAsViewContainer adLeft2;
    private ImageView beautyImage;
    private HorizontalListView horizontalList;
    /**
     * Left-3 ad slot, bound to event code 207.
     */
    LiveAsViewContainer adLeft3;
    private ImageView micImage;
    /**
     * Anchor's current xingguang. Room info and the 101 response set it, and each gift message to
     * the anchor adds price × count to it.
     */
    int xingguangValue;
    /**
     * Combined left-2/3 ad slot, bound to event code 208. When room info has a left_23 ad, it
     * replaces the two small left slots.
     */
    LiveAsViewContainer adLeft23;
    ImageView adImageBottom;
    LiveUserAdapter userAdapter;
    /**
     * Right-4 ad slot, bound to event code 209.
     */
    LiveAsViewContainer adRight4;
    private ImageView iconImage;
    CustomRelativeLayout baseInfoLayout;
    /**
     * Right-5 ad slot, bound to event code 210.
     */
    LiveAsViewContainer adRight5;
    RelativeLayout backScreenView;
    private ImageView challengeImage;
    public TextView nicknameText;
    /**
     * Text view inside the chat list's header row. onCreateView fills it with the fixed notice,
     * and refreshRoomInfo replaces that with roomInfo's notice in bold.
     */
    private TextView messageTextView;
    private DisplayImageOptions options = null;
    DisplayImageOptions anchoravatarOptions = null;
    DisplayImageOptions adImageOptions = null;
    /**
     * UiMessageHandler. The 101 response sends it what = 1 with the xingguang icon URL, and
     * postDelayedTask schedules scrolls on it.
     */
    Handler handler = new UiMessageHandler(this);
    //直播房间Id
    protected String chatRoomId = "";
    LinearLayout bottomLayout3 = null;
    /**
     * The viewer's role as a string. refreshRoomInfo copies it from roomInfo, and onCreateView
     * sets "10" for the streaming activities when no room info is known yet. "10" is treated as
     * the anchor; "0" and "20" get the follow dialog.
     */
    String chatExtra = "";
    /**
     * Unread count; scrollToNewMessages resets it to 0.
     */
    int unreadMessageCount = 0;
    /**
     * Root view inflated in onCreateView. Lazy lookups of ad slots and the manager panel search
     * inside it, so they need onCreateView to have run.
     */
    View mView = null;
    /**
     * Visibility of the left-2/3 slot saved at the end of refreshRoomInfo;
     * setContainersVisibility(0, ...) restores it after PK.
     */
    private int adLeft23State = View.GONE;
    private int adLeftTwoState = View.GONE;
    private int adLeftThreeState = View.GONE;
    private int adRightFourState = View.GONE;
    private int adRightFiveState = View.GONE;
    /**
     * LiveRoomBroadcastReceiver created in the constructor. registerReceivers registers it in
     * onCreate, and onDestroy unregisters it only when isMicOn is false.
     */
    private BroadcastReceiver broadcastReceiver;
    // 连麦浮层
    private int nextXingguang;
    /**
     * listdiffvalue from a 101 response. The value "0" switches updateRankView to its threshold
     * branch.
     */
    private String listDiffValue;
    String userNumText;
    /**
     * Seconds before the follow countdown finishes. When 0 or less, it comes from the
     * sticker_follow_time preference.
     */
    private int followDelaySeconds;
    /**
     * True while a full-screen gift frame holds the screen (set by setGiftLayout, cleared by
     * releaseGiftFrame and hideBaseGiftFrame). While it is set, playNextGift only merges same-id
     * gifts. startFollowCountDown also sets it.
     */
    boolean countDownRunning;
    //聊天房间Id
    String pkId;
    /**
     * Visitor intro from visitant_remark in a 101 response, shown by the visitor panel
     * (switchFragment case 7).
     */
    private String introText;
    //主播介绍
    int jspkFlag;
    // 申请连麦人数
    private String pendingText = "";
    //当前主播星光值
    private List<String> blockedWords;
    // ids of senders already added to the message list
    private Map<String,List<LiveGift>> giftMap;
    //当前列表展示的聊天数据
    LiveUsersEntity selectedUser;
    PKGiftEntity pkGift;
    /**
     * Passed as iscontrol to the user-manager panel.
     */
    String controlFlag;
    private ImageView cameraImage;
    TextView titleView;
    /**
     * Combo-send button area (fl_live_gift_right_down) that updateGiftProgress shows; its touches
     * go to GiftSendTouchListener.
     */
    FrameLayout giftRightDownLayout;
    FrameLayout rewardNoticeLayout;
    private FrameLayout visitorContainer;
    /**
     * Destination for every outgoing room message, shaped roomchat_<room>_<user>; setRoomId builds
     * it.
     */
    private String channelKey;
    //频道key
    private LinearLayout chatBarLayout;
    private FrameLayout applymicContainer;
    private FrameLayout redPacketLayout;
    private FrameLayout redPacketRecordLayout;
    // 连麦用户信息
    private View micingView;
    /**
     * Room id sent in the join_room message; "0" until setCurrentRoomId runs.
     */
    private String currentRoomId = "0";
    /**
     * Container of the apply-mic audience list (LiveUserFragment).
     */
    private FrameLayout livePanelLayout;
    /**
     * Standard entrance banner, used for members below nobility level 3.
     */
    EnterFrameLayout enterFrame;
    GiftFrameLayout giftFrame;
    private FrameLayout liveOrderLayout;
    /**
     * True while a red-packet, visitor, user-list or similar panel is open; each close helper
     * clears it.
     */
    boolean fragmentOpen = false;
    private DisplayImageOptions displayImageOptions = null;
    String inputValue;
    /**
     * Request code for the medal gift list; onResult compares requestType with it.
     */
    public static int giftListCode = 880;
    String cacheKey;
    LiveUserAdapter chatAdapter2;
    /**
     * Room user count from count in a 101 response, passed to the send-red-packet panel as
     * userNum.
     */
    int giftCount2;
    /**
     * Mic user's PK value from pkdata, handed to pkView.setVicePkValue.
     */
    private Float maxScore;
    // 连麦者PK值
    private Float anchorPkValue;
    FrameLayout frameContainer;
    RelativeLayout bottomBar3;
    /**
     * Anchor level from liveuser_xingguang. updateLevelTip appends it in its mode-0 text.
     */
    int adMode;
    /**
     * Badge showing how many viewers applied for mic. Only the anchor sees it, and tapping it
     * opens the apply list.
     */
    LinearLayout applyMicLayout;
    // 申请连麦layout
    private TextView applyMicCountText;
    // 浮层上面的提示
    String applyMicHint;
    // 申请连麦的数量提示
    int applyMicCount;
    /**
     * PK duration from pktimelong, handed to pkView.setPkingTime.
     */
    private long lastShowTime;
    /**
     * PK data from the last 101 response; null outside PK. hideLiveGift and fillGiftReceiver use
     * it to name gift receivers.
     */
    private PKDataEntity pkData;
    /**
     * Parses userExt JSON into UserExt objects.
     */
    private Gson gson;
    Button sendButton;
    // Permission request framework
    RxPermissions rxPermissions;
    /**
     * Frame playing the current full-screen gift, or null when none is; setGiftLayout sets it.
     */
    BaseGiftFramelayout currentGiftFrame;
    private ImageView closeButton;
    /**
     * Set by setLiveActive. When true the fragment skips join and quit messages, timers, floating
     * hearts and receiver unregistering, and onCreateView hides the top info bars.
     */
    boolean isMicOn = false;
    //连击礼物，key为礼物ID+送礼用户ID
    /*************************** 礼物动画 ***************************/
    List<LiveGift> giftQueue;
    //礼物显示队列
    List<LiveGift> pendingGifts;
    //待显示的礼物对象
    public static int statusCode = 112;
    public int roomState = 0;
    private FrameLayout headFrame;
    FrameLayout platAdLayout;
    EnterFrameLayout3 enterFrame3;
    /**
     * Cancelled by cancelTimers together with timerTask.
     */
    Timer timer;
    private FrameLayout headerShowLayout;
    private ShipGiftFrameLayout shipGift;
    private FrameLayout screenShowLayout;
    private BikeGiftFrameLayout bikeGift;
    private ImageView topIcon;
    FrameLayout managerChooseLayout;
    Timer refreshTimer;
    private Fireworks2017GiftFrameLayout fireworksGift;
    /**
     * Ten floating-heart bitmaps keyed 0 to 9, decoded in onCreateView; hideGiftPanel cycles
     * through them.
     */
    private HashMap<Integer,Bitmap> bitmapCache;
    FrameLayout userInfoPanel;
    private CastleGiftFrameLayout castleGift;
    private LinearLayout tipsLayout;
    private FrameLayout userHeaderLayout;
    private CarGiftFrameLayout carGift;
    TextView tipsText;
    private FrameLayout effectFrame;
    private long lastRefreshTime;
    private RocketGiftFrameLayout rocketGift;
    private TextView pkTimeText;
    LinearLayout applyMicContainer;
    private FenghuangGiftFrameLayout phoenixGift;
    private RelativeLayout followContainer;
    private AirplaneGiftFrameLayout airplaneGift;
    private FrameLayout effectFrame2;
    private FireCrackerGiftFrameLayout fireCrackerGift;
    private TextView followTips;
    private CommonGiftFrameLayout commonGift;
    LiveUsersEntity liveUsersEntity;
    private TextView followName;
    private GuardGiftFrameLayout guardGift;
    PKGiftEntity pkGiftEntity;
    MaskImageView maskImage;
    boolean followed;
    private FireBalloonGiftFrameLayout fireBalloonGift;
    MaskImageView maskImage2;
    private MeteorGiftFrameLayout meteorGift;
    private ImageView shareImage;
    String anchorName = "";
    /**
     * Fragment that plays type "13" gifts; onCreateView looks it up by id through
     * mFragmentManager.
     */
    private LibgdxGiftFragment libgdxGiftFragment;
    /**
     * Set by enterPkMode. The static isPkMode reads it through instance.
     */
    public boolean pkMode;
    private ImageView giftIcon;
    private FrameLayout shareLayout;
    String anchorAvatar;
    private CheckBox barrageCheckBox;
    private FrameLayout removeLayout;
    String liveName;
    FrameLayout packetLayout;
    private TextView goldCount;
    private ImageView menuButton;
    private TextView starCount;
    String pkRoomId;
    TextView audienceCountText;
    public String liveLogo;
    CircleTextProgressbar progressBar;
    private String shareTitle;
    private LinearLayout inputLayout;
    String shareContent;
    private Long giftTime;
    int userCount;
    private TextView redPacketText;
    /**
     * Passed as shareReslut when the red packet is reopened in share mode (case 6).
     */
    int pkScore = 0;
    TextView roomIdText;
    private ImageView redPacketImage;
    LinearLayout bottomBar;
    public LiveRoomInfo liveRoomInfo;
    LinearLayout heartContainer;
    private LinearLayout inputAreaLayout;
    RelativeLayout nextProgress;
    private FrameLayout conferenceLoadingView;
    private TextView redPacketCountText;
    private TextView userListEmpty;
    GiftFrameLayout toastGiftFrame;
    private int selectedGiftIndex;
    GiftFrameLayout bottomGiftFrame;
    int micState;
    private GradientRelativelayout iconBg;
    View danmuView;
    LiveMessageAdapter messageAdapter;
    boolean giftDialogShow;
    private FrameLayout danmakuFrame;
    private RelativeLayout giftShare;
    private FrameLayout danmakuFrame2;
    int redPacketIndex;
    private ListenableCountDownTimer countDownTimer3;
    private ListenableCountDownTimer pkCountDownTimer;
    private RelativeLayout topBar;
    Timer heartTimer;
    private ListenableCountDownTimer countDownTimer4;
    private ImageView backButton;
    TimerTask heartTask;
    private ListenableCountDownTimer lbTimer;
    RelativeLayout chatListLayout;
    TextView micHintText;
    private ImageView shopButton;
    private RelativeLayout micLayout;
    TextView shareText;
    ImageView hostIcon;
    private ImageView hiddenHead;
    private String userRole;
    LiveAsViewContainer asViewContainer1;
    private ImageView nextTop;
    private HorizontalListView userListView;
    LiveAsViewContainer asViewContainer2;
    private ImageView xingguangTop;
    private ImageView backButton2;
    int redPacketCount;
    LiveAsViewContainer asViewContainer3;
    BaseGiftFramelayout giftFrameOne;
    ImageView returnBtnImage;
    private ZanView zanView;
    LiveAsViewContainer asViewContainer4;
    private ImageView focusImage;
    CustomRelativeLayout customLayout;
    LiveAsViewContainer asViewContainer5;
    RelativeLayout bottomBar2;
    private ImageView exitBackButton;
    public TextView nicknameTop;
    private TextView backRedPacket;
    TextView configHint;
    private FrameLayout leftOrderLayout;
    private ImageView shareBackButton;
    private FrameLayout screenLayout;
    FrameLayout adLayout;
    private ImageView adImage;
    DisplayImageOptions giftOptions = null;
    DisplayImageOptions bannerOptions = null;
    protected String playUrl = "";
    private LinearLayout giftCountLayout = null;
    private String anchorSign = "";
    private String anchorLevel = "";
    /**
     * Gifts per send. sendGift records it as the LiveGift count, sendGiftMessage as the message's
     * fileLength, and deductGold multiplies the price by it.
     */
    public int giftCount = 0;
    public int giftIndex = 0;
    /**
     * The gift deductGold charges for; it must be set before that call.
     */
    Gift selectedGift = null;
    String guardState = "0";
    String giftType = null;
    private boolean showingGift = false;
    boolean panelShowing = false;
    private int enterCount = 0;
    private int messageCount = 0;
    String redPacketId = "";
    private String redPacketUser = "";
    private int zanCount = 0;
    int likeCount = 0;
    boolean recording = false;
    boolean sending = false;
    /**
     * Gold balance that deductGold lowers and saves.
     */
    int gold = 0;
    /**
     * Red packet being shown. switchTab(0) shows its sender, and showNetRedPacket replaces it with
     * the next queued one.
     */
    LiveRedPacket currentRedPacket = null;
    /**
     * Red packets waiting to be shown, taken from index 0 by showNetRedPacket.
     */
    LinkedList<LiveRedPacket> redPacketQueue = new LinkedList<>();
    boolean keyboardShown = false;
    int keyboardHeight = 0;
    private int container1Visibility = 8;
    private int container2Visibility = 8;
    private int container3Visibility = 8;
    private int container4Visibility = 8;
    private int container5Visibility = 8;
    List<String> keywordList = new ArrayList<>();
    /** Blinks the mic-apply count against the price in the top bar. */
    boolean isActive;
    /** The nickname of the latest visible joiner, reused by the quit notice. */
    String anchorId2;
    String pkDurationText;
    int retryCount;
    boolean firstLoad;
    private int pkState;
    private String micCount;
    String pkAnchorId;
    String applyMicText;
    private Float touchX;
    private Float touchY;
    private List<String> giftIds;
    private int giftQueueIndex;
    List<ChatRoomMember> roomMembers;
    List<LiveGift> bigGiftQueue;
    boolean bigGiftPlaying;
    public RecevierMessageInterface messageReceiver;
    private boolean paused;
    private boolean destroyed;
    int bottomMargin;
    private RecordView.RecordViewListener recordListener;
    private RecordView.RecordViewListener recordCallback;
    GiftFrameLayout extraGiftFrame;
    RelativeLayout bannerLayout;
    FrameLayout bottomFrame;
    FrameLayout danmakuFrameFirst;
    private ImageView giftImage;
    TextView priceText;
    private RelativeLayout giftRootLayout;
    private String roomTitle = "";
    private TextView concernNameView;
    private TextView followButton;
    MaskImageView concernImageLeft;
    /**
     * Set by setLiveStatus2 and read once in onCreateView. For a non-anchor viewer, 1 shows the
     * camera-switch button; any other value shows the connect icon instead.
     */
    private int danmakuLimit;
    private FrameLayout redPacketShowLayout;
    private FrameLayout redPacketDetailLayout;
    private FrameLayout marqueeContainer2;
    private FrameLayout marqueeContainer;
    TextView timeText;
    private BikeGiftFrameLayout bikeGiftLayout;
    /**
     * Runs RoomPollTask at once and then every 6000 ms from onCreateView until onDestroy.
     */
    private Timer danmakuTimer;
    private Fireworks2017GiftFrameLayout fireworksGiftLayout;
    private LinearLayout applimicAudienceLayout;
    private TimerTask countdownTask;
    TextView applimicUsersText;
    private TextView closeBigTextButton;
    private FenghuangGiftFrameLayout phoenixGiftLayout;
    private FireCrackerGiftFrameLayout fireCrackerGiftLayout;
    private MeteorGiftFrameLayout meteorGiftLayout;
    private TextView redInfoNicknameText;
    private ImageView redInfoAvatar;
    View dividerView;
    RelativeLayout leftBar;
    TextView followText;
    private RelativeLayout liveAdLayout;
    private FrameLayout liveMoreLayout;
    private ImageView connectIcon;
    private ImageView closeButton2;
    private HorizontalListView giftListView;
    private ImageView shopImage;
    private ImageView closeView;
    private DisplayImageOptions displayOptions = null;
    private String avatarUrl = "";
    /**
     * Session clock created by startTimers. In playback or the PK activity it starts from the
     * second intent extra.
     */
    public TimeCounter timeCounter;
    TimerTask pollTask;
    String secondaryId;
    private RelativeLayout headerLayout;
    private ListenableCountDownTimer giftCountDownTimer;
    LiveUserAdapter liveUserAdapter;
    /**
     * Combo multiplier as a string, "1" unless changed. sendGift and sendGiftMessage copy it into
     * the outgoing gift.
     */
    public String giftNum = "1";
    /**
     * Last multi gift sent with sendType 0; updateGiftProgress drives the combo ring only while it
     * is a multi gift.
     */
    Gift multiGift = null;
    /**
     * Text that handleCountdownState(1) shows in the marquee when it is set.
     */
    String giftId = null;
    /**
     * Unread-message count that updateNewMessageHint shows while the list is scrolled away from
     * the bottom.
     */
    int pkRound = 0;
    /**
     * When true and the list isn't showing its last row, new messages raise the unread hint
     * instead of auto-scrolling.
     */
    boolean isPkRunning = false;
    boolean isRedPacketShowing = false;
    /**
     * Overlay mode set by updateGiftCount: 1 means the clean recording layout. showNextEnterAnim
     * plays entrances only at 0.
     */
    int volumeLevel = 0;
    /**
     * Barrage lane 1 queue. showDanmaku adds to whichever lane queue is not longer, favouring this
     * one on ties.
     */
    List<ChatMessage> danmakuQueueFirst;
    /**
     * Barrage lane 2 queue, drawn in bottomFrame.
     */
    List<ChatMessage> danmakuQueueSecond;
    /**
     * Set the first time updateNewMessageHint unpins the list from the bottom, so the rule is
     * removed only once.
     */
    private boolean isMuted;
    /**
     * Set once the chat holds more than 3 messages, after which the list's height stays
     * MATCH_PARENT.
     */
    private boolean chatEnabled;
    GiftSendDialog playerView;
    public static int pageType = 112;
    List<ChatMessage> chatMessageList = new ArrayList<>();
    /**
     * Keeps the follow prompt to one run per anchor; setCurrentLiveUser clears it.
     */
    private boolean concernAnimationShown = false;
    private int adRightTwoState = View.GONE;
    /**
     * Same object as messageReceiver. onResume registers it with DorrerelInterface, and onDestroy
     * clears the registration.
     */
    public RecevierMessageInterface messageInterface;
    FrameLayout container;
    private ListenableCountDownTimer danmakuTimer2;
    private ListenableCountDownTimer bannerTimer;
    private ListenableCountDownTimer noticeTimer;
    /**
     * Index of the next floating-heart bitmap, wrapping from 10 back to 0.
     */
    private int frameIndex = 0;
    private ListenableCountDownTimer danmuTimer;
    /**
     * True between onResume and onPause. addGiftToQueue starts combo banners only while it is set.
     */
    boolean isGiftPlaying;
    ListView listView;
    private FrameLayout contentFrame;


    /**
     * Dispatches every click registered with this fragment by view id. Most branches open or close
     * a panel, start a request, or hand an event to callback.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Avatar or nickname row: opens the user-info panel for the anchor (switchFragment case 3
        // reads selectedNickname).
        if (vId == R.id.iv_live_avatar || vId == R.id.ll_nickname_star) {
            selectedNickname = anchorNickname;
            hideKeyboard();
            switchFragment(3, true);
        } else if (vId == R.id.iv_live_close) {
            if (showFollowTips()) {
                return;
            }
            if (isRewardNoticeShowing()) {
                closeNoticeReward();
                return;
            }
            if (TextParseUtil.isNotNullOrLiteralNull(anchorUserId) && ApplicationBase.getLoginInfo() != null && AppHelper.isCurrentUserOfGlobal(anchorUserId)) {
                showFirstTipsDialog();
            } else {
                if (getActivity() instanceof CapStreamingPKActivity) {
                    CapStreamingPKActivity capStreamingPKActivity = (CapStreamingPKActivity) getActivity();
                    boolean isConnect = capStreamingPKActivity.isPkConnected();
                    if (isConnect) {
                        showEndConnectDialog();
                        return;
                    }
                }
                getActivity().finish();
            }
        } else if (vId == R.id.iv_live_switch_camera) {
            sendSwitchCameraBroadcast();
        } else if (vId == R.id.view_vice_anchor) {
            showGiftPanel();
        } else if (vId == R.id.tv_follow_button) {
            // Follow request with code 111; onResult records the friend, hides the follow button
            // and shows the toast.
            new FollowRequestTask(this, 111).executeTask(new String[]{this.anchorUserId});
        } else if (vId == R.id.iv_redpacket) {
            // Opens the send-red-packet panel (case 3).
            showRedPacketPage(3);
        } else if (vId == R.id.btn_send) {
            // Barrage length check with weighted counting, so each non-ASCII char counts 2. With
            // the checkbox on, maxLength is 40. Example: 21 CJK characters weigh 42 > 40, so the
            // toast shows and nothing is sent.
            if (agreeCheckBox.isChecked() && textWatcher.countChars(inputEdit.getText().toString()) > textWatcher.maxLength) {
                SingleToast.showToast("最多只能输入20个字");
                return;
            }
            // The input's tag carries the send mode; with no tag nothing happens, and only 100
            // sends.
            Object tag = inputEdit.getTag();
            if (tag == null) {
                return;
            }
            if ((Integer) tag == 100) {
                if (agreeCheckBox.isChecked()) {
                    // Charges the barrage price before sending. Example: balance 30, price 50
                    // gives −20, which opens the recharge tips unless the user has nobility level
                    // 5 or more. At that level the negative balance is stored as is.
                    if (!TextParseUtil.isNullOrLiteralNull(msgPrice) && !"0".equals(msgPrice)) {
                        int goldcount = goldBalance - Integer.parseInt(msgPrice);
                        if (goldcount < 0 && !hasNobilityLevel5()) {
                            showRechargeTips("");
                            return;
                        }
                        goldBalance = goldcount;
                        AppUtils.saveStringPreference("goldcoin", "" + goldBalance);
                        ApplicationBase.getUserInfo().setGold("" + goldBalance);
                    } else {
                        AppLogs.printLog(5, "LiveDev", "-msgPrice-" + msgPrice);
                        return;
                    }
                }
                // Sends the input as a type-7 message and clears the box.
                sendChatMessage();
            }
        } else if (vId == R.id.iv_gift) {
            // While the PK view shows, the gift button raises event 1010 instead of opening the
            // gift panel.
            if (pkView.getVisibility() == View.VISIBLE) {
                callback.onEvent(1010, null);
            } else {
                hideKeyboard();
                giftOpened = true;
                switchFragment(4, true);
            }
        } else if (vId == R.id.tv_input_message) {
            // Hides the gift/share/close bar while typing and opens the keyboard in send mode (tag
            // 100).
            giftShareCloseLayout.setVisibility(View.GONE);
            AppLogs.printLog(5, "LiveDev", "tv_input_message==" + KeyboardHeightStore.getKeyboardHeight(getActivity()));
            openInputPanel(100);
            scrollToNewMessages();


        } else if (vId == R.id.ll_applymic_count_down) {
            // The apply-mic badge toggles the apply list (ApplyMicListFragment2, index 1).
            showLiveUserFragment(1);


        } else if (vId == R.id.iv_connect) {

            // A viewer who is already the mic user can't request again; anyone else starts
            // RoomRequestTask for this room with dialogType 1.
            if (micingUser != null) {
                if (TextParseUtil.isNotNullOrLiteralNull(micingUser.getUserid())) {
                    if (AppHelper.isCurrentUserOfGlobal(micingUser.getUserid())) {
                        return;
                    }
                }
            }
            dialogType = 1;
            startRoomRequest(liveRoomId, "");


        } else if (vId == R.id.ll_applimic_audience) {
            hideKeyboard();
            showLiveUserFragment(1);


        } else if (vId == R.id.tv_message) {
            // A chat row stores its ChatMessage as the tag under R.id.tv_message. Rows with a
            // sender are passed to callback as event 100.
            ChatMessage chatMessage = (ChatMessage) v.getTag(R.id.tv_message);
            if (chatMessage != null) {
                if (callback != null && !TextParseUtil.isNullOrLiteralNull(chatMessage.getFromUserid())) {
                    callback.onEventWithArgs(100, chatMessage, 0, 0);
                }

            }


        } else if (vId == R.id.rel_pk_top) {
            // PK header for the other side: the tag holds that anchor's id. Nothing happens when
            // the id is empty, when the viewer is this room's anchor, or when the id is this
            // room's own anchor. Otherwise the activity finishes and reopens as playback of that
            // anchor.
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
            // Same jump for the lower PK header.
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
            // Follow button: requestData with an empty action tag and the anchor's id.
            requestData("", anchorUserId);


        } else if (vId == R.id.fl_live_more) {
            // Shows the menu panel in the gift container, only if setMenus has created it. The new
            // badge is hidden and remembered either way.
            FragmentManager fragmentManager = mFragmentManager;
            LiveMenuFragment fragment = liveMenuFragment;
            setPanelMode(1);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (fragment != null) {
                fragment.setMenuClickListener(this);
                fragmentTransaction.setCustomAnimations(R.anim.activity_down_to_up, R.anim.activity_up_to_down);
                fragmentTransaction.replace(R.id.fl_live_gift_container, fragment, "LiveMenuFragment").addToBackStack("LiveMenuFragment");
                fragmentTransaction.commitAllowingStateLoss();
                setPanelMode(1);
            }
            moreButton.setVisibility(View.GONE);
            AppUtils.saveBooleanPreference("clickedFl_live_more", true);
        } else if (vId == R.id.img_header_show_img || vId == R.id.layout_header_show_img) {
            // Header image: event 205 goes to callback.
            if (callback != null) {
                callback.onEventWithArgs(205, null, null, null);
            }

        } else if (vId == R.id.layout_down_follow_tips) {
            // Tapping the follow prompt hides it (enterState −1).
            showConcernAnimation(-1);


        } else if (vId == R.id.rel_live_content_root) {
            // Root tap. It is ignored while recording. Otherwise it adds a floating heart,
            // restores the normal overlay, deletes any record file, hides the keyboard and closes
            // one open panel through switchFragment(0).
            if (recordView.recorder != null) {
                return;
            }
            hideGiftPanel();
            resetRecordView();
            AppLogs.printLog(5, "LiveDev", "rel_live_content_root");
            updateGiftCount(0);
            deleteRecordFile();
            bottomBar4.setVisibility(View.GONE);
            hideKeyboard();
            switchFragment(0, true);
            // The 3 s tap countdown starts on the first tap only, and its finish flushes the
            // count. Example: taps 1–10 increment clickCount, and the 11th tap flushes 10 at once
            // through stopHeartTimer.
            if (!countDownTimer.getEnabled()) {
                countDownTimer.setEnabled(true);
                countDownTimer.start();
            }
            if (clickCount < 10) {
                clickCount = clickCount + 1;
            } else {
                stopHeartTimer();
            }
        } else if (vId == R.id.fl_live_screen_show) {
            // Tapping the screen-share preview closes it unless a share is in progress.
            if (!LiveScreenShareFragment.sharing && mFragmentManager != null && mFragmentManager.findFragmentByTag("fl_live_screen_show") != null && mFragmentManager.findFragmentByTag("fl_live_screen_show").isVisible())
                closeScreenShow();

        } else if (vId == R.id.iv_recommnt_live_to_hot) {
            // Recommend-to-hot confirmation, answered through SubmitDialogCallback.
            CustomInputDialogFragment vDialog = AppHelper.buildLiveMessage("温馨提示", "确定将直播推荐到热门?", "取消", "确定");
            vDialog.setCallback(new SubmitDialogCallback(this, vDialog));
            FragmentTransaction vTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            vDialog.show(vTransaction, "LiveTipsFragmentDialog");
        } else if (vId == R.id.fl_ad) {
            // An ad frame keeps its link as the view tag; non-empty links open in the ad dialog.
            String liveRoomId = (String) v.getTag();
            if (!TextParseUtil.isNullOrLiteralNull(liveRoomId))
                setRoomId2(liveRoomId);
        } else if (vId == R.id.iv_share_box) {
            // Share: hides the red dot for this user and builds the anchor's UserInfo from
            // roomInfo, using "" when roomInfo is null.
            shareIcon.setVisibility(View.GONE);
            AppUtils.saveBooleanPreference("clickedShare" + ApplicationBase.getUserInfo().getUserid(), true);
            UserInfo userInfo = new UserInfo();
            userInfo.setNickname(roomInfo != null ? roomInfo.getNickname() : "");
            userInfo.setAvatar(roomInfo != null ? roomInfo.getAvatar() : "");
            userInfo.setUserid(roomInfo != null ? roomInfo.getUserid() : "");
            userInfo.setRoomid(liveRoomId);
            //如果是录制的视频页面，则不走以下的方法
            if (getActivity() == null)
                return;
            // Playback shares through LiveShareActivity. The two streaming activities open
            // ShareFragment with their share handler, and any other activity, or a missing
            // handler, stops here.
            if (getActivity() instanceof PlaybackActivity) {
                PlaybackActivity act = (PlaybackActivity) getActivity();
                Intent intent = new Intent(getActivity(), LiveShareActivity.class);
                intent.putExtra("userInfo", userInfo);
                intent.putExtra("from", 1);
                intent.putExtra("share_roomid", liveRoomId);
                startActivity(intent);
                return;
            }
            WbShareHandler weiboHandler = null;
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
			// Left-1 ad opens its link (index 1) and hides the left-2 image.
			handleADLive382Click(roomInfo != null && roomInfo.getActivity_list() != null ? roomInfo.getActivity_list().left_1 : null, 1);
			if (adImageLeft2 != null) {
				adImageLeft2.setVisibility(View.INVISIBLE);
			}
		}else if(vId == R.id.iv_flexible_img){
			handleADLive382Click(roomInfo != null && roomInfo.getActivity_list() != null ? roomInfo.getActivity_list().bottom_6 : null, 7);
		}else if(vId == R.id.iv_small_video_button){
        	// Starts record mode. It hides the unread hint and marks the hint's tag 1 so
        	// resetRecordView can bring it back, shows the recorder, switches to the clean overlay
        	// and makes playback immersive.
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
            // The unread hint scrolls to the newest message.
            scrollToNewMessages();
    	}
    }


    /**
     * Resets LiveRoomState's paging fields and reads the user id. It registers the broadcast
     * receiver, which needs the activity, and builds the image options. Then it sends the first
     * requests through initData, which reads liveRoomId, so setRoomId has to run before this.
     * mFragmentManager is assigned only afterwards.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogs.printLog(5, "ContentFragment", "onCreate");
        LiveRoomState.selectedIndex = 0;
        LiveRoomState.currentPage = 1;
        LiveRoomState.scrollOffset = 0;
        LiveRoomState.lastPosition = 0;
        LiveRoomState.totalCount = 0;
        currentUserId = SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid");
        registerReceivers();
        // Avatars get rounded corners of 90 dp, drawn by the image loader.
        avatarOptions = AppHelper.buildImageOptions(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565,
                R.drawable.ms_common_def_header, R.drawable.ms_common_def_header, true)
                .cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(DeviceUtils.dpToPx(getActivity(), 90))).build();
        // the anchor's avatar view rounds the picture itself, so it takes the plain bitmap
        anchoravatarOptions = AppHelper.buildImageOptions(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565,
                R.drawable.ms_common_def_header, R.drawable.ms_common_def_header, true).cacheOnDisk(true).build();
        // Header images scale to the exact view size and cache on disk.
        headerOptions = AppHelper.buildImageOptions(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565,
                R.drawable.ms_common_def_header2, R.drawable.ms_common_def_header2, true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        imageOptions = AppHelper.applyBitmapConfig(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, true, true)
                .imageScaleType(ImageScaleType.EXACTLY).build();
        // Room data may already have been loaded before the fragment was created
        if (!dataLoaded) {
            initData();
        }
        // Assigned after initData, so the first requests must not use mFragmentManager.
        mFragmentManager = getActivity().getSupportFragmentManager();
        initialized = true;
    }


	/**
	 * Closes the user-info panel: removes it, hides its container, clears the static showing flag,
	 * lets the pager scroll again and counts one panel closed.
	 */
	final void hideUserInfoFragment() {
		Fragment fragment = mFragmentManager.findFragmentByTag("LiveUserInfoFragment");
		AppHelper.removeFragment(mFragmentManager, fragment);
		userInfoLayout.setVisibility(View.GONE);
		LiveUserInfoFragment.isShowing = false;
		setFollowState(true);
		audienceCount--;
	}


	/**
	 * Deletes the recorder's output file if a path is set and the file exists.
	 */
	final void deleteRecordFile() {
		if (!TextParseUtil.isNullOrLiteralNull(recordView.recordFilePath)) {
			File file = new File(recordView.recordFilePath);
			if (file.exists()) {
				file.delete();
			}
		}
	}


	/**
	 * The room's first data: the recent chat, the anchor's info and the gold balance. Runs once.
	 */
	private void initData() {
		// The flag is set before the requests go out, so a second call from onCreate does nothing.
		dataLoaded = true;
		loadChatHistory();
		requestAnchorInfo();
		requestGoldCoin();
	}

	/**
	 * Asks for the 20 newest chat entries of this room with code 101. onResult handles code 101 by
	 * parsing the reply as the live user list.
	 */
	final void loadChatHistory() {
		ChatHistoryTask roomCmd = new ChatHistoryTask(this, 101);
		roomCmd.executeTask(new String[]{liveRoomId, "0", "20", "0"});
	}


	/**
	 * Copies roomInfo into the top bar, the follow state, the role notice and the ad slots. It
	 * needs roomInfo set and the views bound in onCreateView, and it saves the final ad
	 * visibilities for setContainersVisibility.
	 */
	private void refreshRoomInfo() {

		// User count is kept both as text and as a number (parseIntQuiet).
		if (!TextParseUtil.isNullOrLiteralNull(roomInfo.getUsernum())) {
		    userNumText = roomInfo.getUsernum();
			userNum = TextParseUtil.parseIntQuiet(roomInfo.getUsernum());
		}
		nicknameText.setText(roomInfo.getNickname());
		// A xingguang value refreshes the level line right away.
		if (roomInfo.getXingguang()!= null&&!TextParseUtil.isNullOrLiteralNull(roomInfo.getXingguang().getValue())) {
			xingguangValue = TextParseUtil.parseIntQuiet(roomInfo.getXingguang().getValue());
			updateRankView();
		}
		usernameText.setText(roomInfo.getUsername());
		// anchorId, anchorUserId and anchorNickname all receive the anchor's user id.
		anchorId = roomInfo.getUserid();
		anchorUserId = roomInfo.getUserid();
		anchorNickname = roomInfo.getUserid();
		// The adapter uses the anchor id as its target user.
		chatAdapter.setTargetUserId(anchorId);
		chatAdapter.notifyDataSetChanged();

		//默认头像
		String userIcon = TextParseUtil.isNullOrLiteralNull(roomInfo.getAvatar()) ? "" : roomInfo.getAvatar();
		ImageLoader.getInstance().displayImage(userIcon, avatarImage, anchoravatarOptions);

		// The level badge shows only when room info has an icon URL; the flag is read by
		// updateRankView and updateLevelTip.
		if (roomInfo.getXingguang() != null && !TextParseUtil.isNullOrLiteralNull(roomInfo.getXingguang().getIcon())) {
			hasXingguangIcon =true;
			ImageLoader.getInstance().displayImage(roomInfo.getXingguang().getIcon(), xingguangIcon, anchoravatarOptions);
		}else{
			hasXingguangIcon =false;
		}

		//是否关注
		if ((roomInfo != null && "1".equals(roomInfo.getIsfollow())) || TextParseUtil.isNotNullOrLiteralNull(anchorUserId) && AppHelper.isCurrentUserOfGlobal(anchorUserId)) {
			// Followed (isfollow "1") or watching one's own room: hide the follow button and set
			// followState to 1. Otherwise show it and set 0.
			focusText.setVisibility(View.GONE);
			followState = 1;
		} else {
			focusText.setVisibility(View.VISIBLE);
			followState = 0;
		}

		//郑重提示
		if (!TextParseUtil.isNullOrLiteralNull(roomInfo.getRole())) {
			// With a role present, the role becomes chatExtra, an optional notice replaces the
			// header text in bold, and the chat and info areas are shown.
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
		// Ad slots: left_1 is a plain image. left_23 replaces left_2 and left_3. right_4, right_5
		// and bottom_6 are independent. Small slots are 50 dp square, and each slot passes its own
		// event code to callback.
		int itemViewWidth = DeviceUtils.dipToPx(getActivity(), 50.0F);
		if (activity_list != null) {
			AdLiveEntity left_1 = activity_list.left_1;
			if (left_1 != null && TextParseUtil.isNotNullOrLiteralNull(left_1.act_img)) {
				adImageLeft1 = (ImageView) mView.findViewById(R.id.iv_ad_live_left1);
				// The left-1 image shows only while the userid_beauty_act_img preference is empty,
				// and showing it stores the image there. So each user sees it once, whatever the
				// image.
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
			// A left_23 ad uses the 77 × 84 dp combined slot and skips left_2 and left_3.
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

				// Without left_23, left_2 shows when it has an image and is made INVISIBLE
				// otherwise.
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

			// Right-4 slot, event 209.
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

			// Right-5 slot, event 210.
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
				// A viewmedal link in the anchor's own room records hasSetMedalToLive<userid> in
				// preferences.
				if(!TextParseUtil.isNullOrLiteralNull(right_5.act_url) && right_5.act_url.contains("viewmedal") && !TextParseUtil.isNullOrLiteralNull(anchorUserId) && anchorUserId.equals(ApplicationBase.userInfo.getUserid())){
					AppUtils.saveBooleanPreference(AppHelper.newBuilderFrom("hasSetMedalToLive").append(ApplicationBase.userInfo.getUserid()).toString(),true);
				}
			}
			AdLiveEntity bottom_6 = activity_list.bottom_6;

			// Bottom-6 ad shows its image only when it has one.
			if (bottom_6 != null && TextParseUtil.isNotNullOrLiteralNull(bottom_6.act_img)) {
				if (adImageBottom != null) {
					adImageBottom.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(bottom_6.act_img, adImageBottom, adImageOptions);
				}
			}
		}

		// Saves each slot's visibility so PK can hide the slots and later restore them.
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


    /**
     * Shows either the raw xingguang value or the gap to the next level. Example: next 15000 and
     * value 12000 give a gap of 3000. With listDiffValue "0", the gap shows only if the value also
     * exceeds the sillvalue threshold; otherwise the raw value shows.
     */
    final void updateRankView() {
        int i;
		// Gap to the next level; zero or negative means the level is reached.
		i = nextXingguang- xingguangValue;
        // The threshold branch: a positive gap shows only once the value passes lastGiftTime.
        if("0".equals(listDiffValue)) {
            if (i>0 && xingguangValue>lastGiftTime) {
                updateLevelTip(i,1);
            }else{
				// Raw-value mode: badge per hasXingguangIcon, plain value and the audience
				// background.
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
            // Outside the threshold branch, a positive gap updates the tip and otherwise the text
            // is left as it is.
            if (i>0) {
                updateLevelTip(i,1);
            }
        }
    }


	final void hideKeyboard() {
		DensityUtil.hideSoftInput(getActivity(), inputEdit);
	}


	/**
	 * Leaves record mode. The unread hint comes back if record mode hid it (tag 1), recording
	 * stops, the recorder hides and playback returns to the stable layout.
	 */
	final void resetRecordView() {
		if (emptyHintView.getTag() != null && emptyHintView.getTag() instanceof Integer
				&& ((Integer) emptyHintView.getTag()).intValue() == 1) {
			emptyHintView.setVisibility(View.VISIBLE);
			emptyHintView.setTag(0);
		}
		// Stops recording before hiding the view so the recorder releases its output.
		recordView.stopRecording();
		recordView.setVisibility(View.GONE);
		if (getActivity() != null && getActivity() instanceof PlaybackActivity) {
			((PlaybackActivity) getActivity()).setLayoutStableMode(true);
		}
	}


	/**
	 * Starts the 200 ms HandlerTickTask once, first run after 200 ms. Later calls do nothing while
	 * refreshTask is held, and onDestroy cancels it.
	 */
	private void startPollTimer() {
		if ( refreshTask == null) {
			refreshTask = new HandlerTickTask(this);
			pollTimer = new Timer();
			pollTimer.schedule(refreshTask, 200L, 200L);
		}
	}


	/**
	 * Opens the gift panel aimed at the mic user.
	 */
	final void showGiftPanel() {
		hideKeyboard();
		// In the PK activity, nothing opens while isShowEndicClick is true.
		if (getActivity() instanceof CapStreamingPKActivity&&((CapStreamingPKActivity) getActivity()).isShowEndicClick()) {
			return;
		}
		// A mic user must exist, since case 4 reads micingUser when giftOpened is false.
		if (micingUser == null) {
			return;
		}
		giftOpened = false;
		switchFragment(4, true);
	}


	/**
	 * Sends the input as a long-text (type 7) message and clears the box; empty or literal "null"
	 * input sends nothing.
	 */
	private void sendChatMessage() {
		if (!TextParseUtil.isNullOrLiteralNull(inputEdit.getText().toString())) {
			sendChatMessage(inputEdit.getText().toString(), 7, "", 0L);
			inputEdit.getText().clear();
		}
	}


	/**
	 * Reloads goldBalance from the logged-in user's gold, which must be an integer string; an
	 * empty value keeps the old balance.
	 */
	final void updateGoldCount() {
		if (ApplicationBase.getUserInfo() != null
				&& !TextParseUtil.isNullOrLiteralNull(ApplicationBase.getUserInfo().getGold()))
			goldBalance = Integer.parseInt(ApplicationBase.getUserInfo().getGold());
	}


	/**
	 * Restarts the follow countdown. Example: followDelaySeconds 0 and a sticker_follow_time
	 * preference of 0 give 10000 ms; a preference of 25 gives 25000 ms. The ticks come every 5 s,
	 * and CountdownFinishListener handles them.
	 */
	void startFollowCountDown() {
		if (countDownTimer2 != null) {
			countDownTimer2.cancel();
		}
		// A delay already set is reused; only 0 or less reads the preference.
		if (followDelaySeconds <= 0) {
			followDelaySeconds = AppUtils.getIntPreference("sticker_follow_time", 0);
		}
		long delayTime = followDelaySeconds <= 0 ? 10 * 1000L : followDelaySeconds * 1000;
		countDownTimer2 = new ListenableCountDownTimer(delayTime, 5 * 1000L);
		countDownTimer2.setListener(new CountdownFinishListener(this));
		countDownTimer2.start();
		countDownRunning = true;
	}


	/**
	 * Low-balance dialog. An empty message falls back to the default insufficient-balance text,
	 * and confirming goes to RechargeConfirmCallback.
	 */
	final void showRechargeTips(String message) {

		CustomInputDialogFragment successDialogFragment = new CustomInputDialogFragment();
		successDialogFragment.setTitle("");
		successDialogFragment.setSwitchText(TextParseUtil.isNullOrLiteralNull(message)?"亲，你余额不足！":message);
		successDialogFragment.setCancelText("");
		successDialogFragment.setOkText("");
		successDialogFragment.setCallback(new RechargeConfirmCallback(this));
		successDialogFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
	}



	/**
	 * Exit confirmation for the anchor, answered by DialogDismissCallback.
	 */
	final void showFirstTipsDialog() {

		CustomInputDialogFragment successDialogFragment = AppHelper.buildLiveMessage("",
				"", "", "");
		successDialogFragment.setCallback(new DialogDismissCallback(this));
		successDialogFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");

	}


	/**
	 * Second exit dialog, answered by RechargeExitCallback.
	 */
	final void showSecondTipsDialog() {

		CustomInputDialogFragment successDialogFragment = AppHelper.buildLiveMessage("",
				"", "", "");
		successDialogFragment.setCallback(new RechargeExitCallback(this));
		successDialogFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
	}


	/**
	 * Dialog with a text input, answered by InputConfirmCallback.
	 */
	final void showInputDialog() {

		CustomInputDialogFragment inputDialogFragment = new CustomInputDialogFragment();
		inputDialogFragment.setTitle("");
		inputDialogFragment.setInputType("INPUT");
		inputDialogFragment.setCancelText("");
		inputDialogFragment.setOkText("");
		inputDialogFragment.setCallback(new InputConfirmCallback(this));
		inputDialogFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
	}


	/**
	 * Starts a 10 s countdown with 1 s ticks reported to CountdownListener.
	 */
	final void startSecondsCountDown() {

		secondsTimer = new ListenableCountDownTimer(10*1000L, 1*1000L);
		if (secondsTimer != null) {
			secondsTimer.setListener(new CountdownListener(this));
			secondsTimer.start();
		}
	}



	// 判断是否是私密直播
    public static boolean isPrivateLive(){
    	// True when either streaming activity's static liveType is "private".
    	return (!TextParseUtil.isNullOrLiteralNull(CapStreamingActivity.liveType)&&CapStreamingActivity.liveType.equals("private"))||
		 (!TextParseUtil.isNullOrLiteralNull(CapStreamingPKActivity.liveType)&&CapStreamingPKActivity.liveType.equals("private"));
	}


	/**
	 * Shows the follow dialog when the viewer hasn't followed, has role "0" or "20", and entered
	 * more than 30 s ago. Returns true when the dialog was shown, so the close click stops there.
	 * Example: at 20 s the close button exits at once; at 45 s the dialog shows.
	 */
	final boolean showFollowTips() {

		if(followState == 0&&null!=chatExtra&&("0".equals(chatExtra)||"20".equals(chatExtra)) ) { //未关注显示提示
			// lastClickTime 0 means setCurrentLiveUser hasn't run, and then no dialog is shown.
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
	// Empties a combo banner's queue and drops its current gift.
	private void resetGiftFrame(GiftFrameLayout frame) {
		frame.getGiftSendModelList().clear();
		frame.setmGift(null);
	}

	/**
	 * Empties all combo banners named giftFrame1 to giftFrame4.
	 */
	static void resetGiftFrames(LiveRoomFragment fragment) {
		fragment.resetGiftFrame(fragment.giftFrame1);
		fragment.resetGiftFrame(fragment.giftFrame2);
		fragment.resetGiftFrame(fragment.giftFrame3);
		fragment.resetGiftFrame(fragment.giftFrame4);
	}


	// The room of the current fragment is in PK mode.
	public static boolean isPkMode() {
		return instance != null && instance.pkMode;
	}

	// 判断是否是私密回播
	public static boolean isPrivatePlayback() {
		// True when the playback or the PK activity has a private liveType.
		return (!TextParseUtil.isNullOrLiteralNull(PlaybackActivity.liveType)&&PlaybackActivity.liveType.equals("private"))||
				(!TextParseUtil.isNullOrLiteralNull(CapStreamingPKActivity.liveType)&&CapStreamingPKActivity.liveType.equals("private"));
	}

	/**
	 * Runs LiveLeaveTask with the room id, the anchor id and an empty third argument; onCreateView
	 * calls it when no room info was supplied and the mic is off.
	 */
	public void requestRoomDetail() {
		LiveLeaveTask task = new LiveLeaveTask(this);
		task.executeTask(new String[] { liveRoomId, anchorUserId, "" });
	}


	/**
	 * Opens a fixed guide page. Its link lacks the obdario prefix, so handleUrl shows it in the ad
	 * dialog.
	 */
	public void openLiveGuide() {
		String url = "http://m.liveapp.example/live/ruhezhibo/index.html";
		handleUrl(url);
	}


	/**
	 * Gold balance request (code 8588). onResult stores goldcoin and jifen in the app preferences.
	 */
	public void requestGoldCoin() {
		RechargeTask rechargeTask = new RechargeTask(this, 8588);
		rechargeTask.executeTask(new String[] { "goldcoin" });
	}


	/**
	 * Registers broadcastReceiver for the live-room actions it handles. onDestroy unregisters it
	 * only when isMicOn is false.
	 */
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


	/**
	 * Clears the unread count and hint, then scrolls to the newest row 10 ms later, after the
	 * current message queue.
	 */
	public void scrollToNewMessages() {
		unreadMessageCount = 0;
		emptyHintView.setVisibility(View.GONE);
		messageList.postDelayed(new ChatScrollRunnable(this), 10L);
	}


	/**
	 * Flushes root-view taps: stops the countdown, posts the count as a type-0 message and reports
	 * it through requestRoomInfo. The count is reset last because requestRoomInfo reads it.
	 */
	public void stopHeartTimer() {
		countDownTimer.setEnabled(false);
		countDownTimer.cancel();
		sendChatMessage(clickCount + "",0,"", 0L);
		requestRoomInfo();
		clickCount = 0;
	}


  /**
   * Two-button tips dialog whose answer goes to ModeCallback with type (the errno in 107
   * responses). buildLiveMessage takes isOKText before isCancelText here.
   */
  private void showTipsDialog(int type, String title, String message, String isCancelText, String isOKText) {
    CustomInputDialogFragment tipsDialogFragment = AppHelper.buildLiveMessage(title, message, isOKText, isCancelText);
    tipsDialogFragment.setCallback(new ModeCallback(this, type));
    tipsDialogFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
  }


  /**
   * With isScreenOpen set, it first closes the open panels in a fixed order. Most of those
   * branches return after closing one, so a tap closes one panel and only the next tap opens type.
   * Only when nothing returned does the switch open panel type; 0 and −1 open nothing. Example:
   * the gift button while user info is open closes user info and opens no gift panel.
   */
  public void switchFragment(int type, boolean isScreenOpen) {
    // The screen-share preview goes first. It stays open while a share is running, but the call
    // still returns.
    if (isScreenOpen && mFragmentManager != null && mFragmentManager.findFragmentByTag("fl_live_screen_show") != null && mFragmentManager.findFragmentByTag("fl_live_screen_show").isVisible()) {
      if (!LiveScreenShareFragment.sharing) {
        closeScreenShow();
      }
      return;
    }
    // Manager panel: removed, pager scroll re-enabled, one panel counted closed.
    if (isScreenOpen && mFragmentManager.findFragmentByTag("usermanager_container") != null && mFragmentManager.findFragmentByTag("usermanager_container").isVisible()) {
      Fragment findFragmentByTag = mFragmentManager.findFragmentByTag("usermanager_container");
      AppHelper.removeFragment(mFragmentManager, findFragmentByTag);
      bottomLayout.setVisibility(View.GONE);
      setFollowState(true);
      audienceCount--;
      return;

    }
    // User-info panel.
    if (isScreenOpen && mFragmentManager.findFragmentByTag("LiveUserInfoFragment") != null && mFragmentManager.findFragmentByTag("LiveUserInfoFragment").isVisible()) {
      hideUserInfoFragment();
      return;
    }
    // Visitor panel.
    if (isScreenOpen && mFragmentManager.findFragmentByTag("fl_live_vistant") != null && mFragmentManager.findFragmentByTag("fl_live_vistant").isVisible()) {
      Fragment findFragmentByTag = mFragmentManager.findFragmentByTag("fl_live_vistant");
      AppHelper.removeFragment(mFragmentManager, findFragmentByTag);
      visitorContainer.setVisibility(View.GONE);
      fragmentOpen = false;
      setFollowState(true);
      audienceCount--;
      return;

    }
    // Red-packet detail, record, show and send panels each close through their helpers.
    if (isScreenOpen && mFragmentManager.findFragmentByTag("fl_live_redpacket_detail") != null && mFragmentManager.findFragmentByTag("fl_live_redpacket_detail").isVisible()) {
      closeRedPacketDetail();
      return;
    }
    if (isScreenOpen && mFragmentManager.findFragmentByTag("fl_live_redpacket_record") != null && mFragmentManager.findFragmentByTag("fl_live_redpacket_record").isVisible()) {
      closeRedPacketRecord();
      return;
    }
    if (isScreenOpen && mFragmentManager.findFragmentByTag("LiveShowRedPacketFragment") != null && mFragmentManager.findFragmentByTag("LiveShowRedPacketFragment").isVisible()) {
      closeRedPacketFragment();
      return;
    }
    if (isScreenOpen && mFragmentManager.findFragmentByTag("LiveSendRedPacketFragment") != null && mFragmentManager.findFragmentByTag("LiveSendRedPacketFragment").isVisible()) {
      closeSendRedPacket();
      return;
    }
    // The menu panel is removed without returning, so closing continues.
    if (isScreenOpen && mFragmentManager.findFragmentByTag("LiveMenuFragment") != null && mFragmentManager.findFragmentByTag("LiveMenuFragment").isVisible()) {
      AppHelper.removeFragment(mFragmentManager, mFragmentManager.findFragmentByTag("LiveMenuFragment"));
    }

    // Manager list panel.
    if (isScreenOpen && mFragmentManager.findFragmentByTag("managerlist_container") != null && mFragmentManager.findFragmentByTag("managerlist_container").isVisible()) {
      Fragment findFragmentByTag = mFragmentManager.findFragmentByTag("managerlist_container");
      AppHelper.removeFragment(mFragmentManager, findFragmentByTag);
      chatContainer.setVisibility(View.GONE);
      setFollowState(true);
      audienceCount--;
      return;

    }
    // Contribution list.
    if (isScreenOpen && closeLiveOrderList()) {
      return;
    }
    // closeTopPanel returns false and closes nothing, so the flow goes on.
    if (isScreenOpen) {
      closeTopPanel();
    }
    // An open gift panel closes through clearChat.
    if (isScreenOpen && mFragmentManager.findFragmentByTag("GiftFragment") != null && mFragmentManager.findFragmentByTag("GiftFragment").isVisible()) {
      clearChat();
      return;
    }
    // Apply-mic panel.
    if (isScreenOpen && mFragmentManager.findFragmentByTag("ApplymicUserFragment") != null && mFragmentManager.findFragmentByTag("ApplymicUserFragment").isVisible()) {
      Fragment findFragmentByTag = mFragmentManager.findFragmentByTag("ApplymicUserFragment");
      AppHelper.removeFragment(mFragmentManager, findFragmentByTag);
      applymicContainer.setVisibility(View.GONE);
      setFollowState(true);
      audienceCount--;
      return;
    }
    // PK gift list: removed, its container hidden and one panel counted closed.
    if (isScreenOpen && mFragmentManager.findFragmentByTag("PKGiftListFragment") != null && mFragmentManager.findFragmentByTag("PKGiftListFragment").isVisible()) {
      FragmentManager fragmentManager = mFragmentManager;
      Fragment findFragmentByTag = fragmentManager.findFragmentByTag("PKGiftListFragment");
      if (findFragmentByTag != null) {
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.remove(findFragmentByTag);
        beginTransaction.commitAllowingStateLoss();
        setFollowState(true);
      }
      bottomLayout4.setVisibility(View.GONE);
      audienceCount--;
      return;
    }

    // PK panel: removed and panel mode reset, with no return, so later checks and the switch still
    // run.
    if (isScreenOpen && mFragmentManager.findFragmentByTag("GiftPKFragment") != null && mFragmentManager.findFragmentByTag("GiftPKFragment").isVisible()) {
      FragmentManager fragmentManager = mFragmentManager;
      Fragment findFragmentByTag = fragmentManager.findFragmentByTag("GiftPKFragment");
      if (findFragmentByTag != null) {
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.remove(findFragmentByTag);
        beginTransaction.commitAllowingStateLoss();
        setPanelMode(0);
        setFollowState(true);
      }
      audienceCount--;
    }

    // Apply-mic audience list.
    if (isScreenOpen && closeLiveUserFragment()) {
      return;
    }
    // User apply-mic panel.
    if (isScreenOpen && mFragmentManager.findFragmentByTag("UserApplymicFragment") != null && mFragmentManager.findFragmentByTag("UserApplymicFragment").isVisible()) {
      Fragment findFragmentByTag = mFragmentManager.findFragmentByTag("UserApplymicFragment");
      AppHelper.removeFragment(mFragmentManager, findFragmentByTag);
      livePanelLayout.setVisibility(View.GONE);
      fragmentOpen = false;
      setFollowState(true);
      audienceCount--;
      return;
    }
    // Each opened panel disables pager scrolling and adds one to audienceCount.
    switch (type) {
      // Contribution list for the anchor.
      case 2: {
        /**
         * 贡献榜
         */
        this.liveOrderLayout.setVisibility(View.VISIBLE);
        FragmentTransaction orderTransaction = this.mFragmentManager.beginTransaction();
        Fragment liveUserOrderFragment = new LiveUserOrderFragment();

        Bundle enterRoompBundle5 = new Bundle();
        // liveUserId gets anchorNickname, which holds the anchor's user id.
        enterRoompBundle5.putString("liveUserId", anchorNickname);
        liveUserOrderFragment.setArguments(enterRoompBundle5);
        AppHelper.addFragmentToStack(orderTransaction, R.id.fl_live_orderlist_container, liveUserOrderFragment, "LiveOrderListFragment", "LiveOrderListFragment");
        setFollowState(false);
        audienceCount++;
        break;
      }
      case 3:
        /**
         * 查看用户信息
         */
        if (TextParseUtil.isNotEmpty(selectedNickname)) {
          this.userInfoLayout.setVisibility(View.VISIBLE);
          FragmentTransaction userInfoTransaction = this.mFragmentManager.beginTransaction();
          LiveUserInfoFragment userInfoFragment = new LiveUserInfoFragment();
          Bundle userInfoBundle = new Bundle();

          userInfoBundle.putString("Role", chatExtra);
          userInfoBundle.putString("liveUserId", selectedNickname);
          userInfoBundle.putString("livePlayerid", anchorNickname);
          userInfoBundle.putString("liveRoomid", liveRoomId);
          userInfoFragment.setArguments(userInfoBundle);
          userInfoFragment.setListener(callback);
          LiveUserInfoFragment.isShowing = true;
          userInfoTransaction.setCustomAnimations(R.anim.activity_down_to_up, R.anim.activity_up_to_down);
          AppHelper.addFragmentToStack(userInfoTransaction, R.id.fl_live_userinfo_container, userInfoFragment, "LiveUserInfoFragment", "LiveUserInfoFragment");
          setFollowState(false);
          audienceCount++;
        }
        break;
      // Gift panel for this room.
      case 4: {
        /**
         * 送礼
         */
        FragmentManager fragmentManager = this.mFragmentManager;
        String liveRoomId = this.liveRoomId;
        String content = this.pendingText;
        Micinguser mHostUser = new Micinguser();
        // Without a complete roomInfo, the host card falls back to the logged-in user's avatar and
        // nickname.
        if (roomInfo == null || TextParseUtil.isEmpty(roomInfo.getNickname()) || TextParseUtil.isEmpty(roomInfo.getAvatar())) {
          mHostUser.setUserid(anchorUserId);
          mHostUser.setAvatar(ApplicationBase.getUserInfo().getAvatar());
          mHostUser.setNickname(ApplicationBase.getUserInfo().getNickname());
        } else {
          mHostUser.setUserid(anchorUserId);
          mHostUser.setAvatar(roomInfo.getAvatar());
          mHostUser.setNickname(roomInfo.getNickname());
        }
        // Receiver is the anchor when giftOpened, otherwise the mic user, who must not be null
        // here.
        String userId = this.giftOpened ? this.anchorUserId : this.micingUser.getUserid();
        Micinguser micingUser = this.micingUser;

        String exts = chatExtra;
        // Switches to gift-panel mode before the panel slides in.
        setPanelMode(1);
        LiveGiftFragment liveGiftFragment = new LiveGiftFragment();
        liveGiftFragment.setRoomId(liveRoomId);
        liveGiftFragment.setExtraInfo(content);
        liveGiftFragment.setTargetUserId(userId);
        liveGiftFragment.setLiveRoomFragment(LiveRoomFragment.this);
        liveGiftFragment.setAnchorUser(mHostUser);
        liveGiftFragment.setViceAnchor(micingUser);
        liveGiftFragment.setRoomUserId(exts);
        liveGiftFragment.setActionCallback(callback);
        FragmentTransaction beginTransaction2 = fragmentManager.beginTransaction();
        beginTransaction2.setCustomAnimations(R.anim.activity_down_to_up, R.anim.activity_up_to_down);
        beginTransaction2.replace(R.id.fl_live_gift_container, liveGiftFragment, "GiftFragment").addToBackStack("GiftFragment");
        beginTransaction2.commitAllowingStateLoss();
        setFollowState(false);
        audienceCount++;
        break;
      }
      // User-manager panel.
      case 5: {
        /**
         * 管理界面
         */
        this.bottomLayout.setVisibility(View.VISIBLE);
        FragmentTransaction userManagerBottomTransaction = this.mFragmentManager.beginTransaction();
        UserManagerFragment userManagerBottomFragment = new UserManagerFragment();

        Bundle userManagerBottomBundle = new Bundle();

        userManagerBottomBundle.putString("liveUserId", selectedNickname);
        userManagerBottomBundle.putString("livePlayerid", anchorNickname);
        userManagerBottomBundle.putString("iscontrol", controlFlag);
        userManagerBottomFragment.setArguments(userManagerBottomBundle);
        userManagerBottomFragment.setActionCallback(callback);
        AppHelper.addFragmentToStack(userManagerBottomTransaction, R.id.fl_live_usermanager_container, userManagerBottomFragment, "usermanager_container", "usermanager_container");

        setFollowState(false);
        audienceCount++;
        break;
      }
      // Manager list (from = 2).
      case 6: {
        /**
         * 管理员列表
         */
        chatContainer.setVisibility(View.VISIBLE);
        FragmentTransaction transaction8 = this.mFragmentManager.beginTransaction();
        Fragment liveUserFragment2 = new LiveUserListFragment();
        Bundle enterRoompBundle7 = new Bundle();
        enterRoompBundle7.putString("liveRoomId", liveRoomId);
        enterRoompBundle7.putString("livePlayerid", anchorNickname);//id
        enterRoompBundle7.putInt("from", 2);
        liveUserFragment2.setArguments(enterRoompBundle7);
        AppHelper.addFragmentToStack(transaction8, R.id.fl_live_managerlist_container, liveUserFragment2, "managerlist_container", "managerlist_container");
        setFollowState(false);
        audienceCount++;
        break;
      }
      // Visitor intro panel.
      case 7: {
        /**
         * 访问者信息
         */
        visitorContainer.setVisibility(View.VISIBLE);
        FragmentTransaction transaction9 = this.mFragmentManager.beginTransaction();
        Fragment visitorInfoFragment = new VisitorInfoFragment();
        Bundle enterRoompBundle8 = new Bundle();
        enterRoompBundle8.putString("introText", introText);
        visitorInfoFragment.setArguments(enterRoompBundle8);
        transaction9.setCustomAnimations(R.anim.activity_down_to_up, R.anim.activity_up_to_down);
        AppHelper.addFragmentToStack(transaction9, R.id.fl_live_vistant, visitorInfoFragment, "fl_live_vistant", "fl_live_vistant");
        setFollowState(false);
        audienceCount++;
        break;
      }
      // Apply-mic management for the anchor (from = 5, with jspk).
      case 8: {
        /**
         * 申请上麦管理
         **/
        this.applymicContainer.setVisibility(View.VISIBLE);
        FragmentTransaction transaction10 = this.mFragmentManager.beginTransaction();
        ApplyMicListFragment applyMicListFragment = new ApplyMicListFragment();
        applyMicListFragment.setRoomId(liveRoomId);
        Bundle enterRoompBundle9 = new Bundle();
        enterRoompBundle9.putString("liveRoomId", liveRoomId);
        enterRoompBundle9.putString("liveAnchorId", anchorUserId);
        enterRoompBundle9.putInt("from", 5);
        enterRoompBundle9.putInt("jspk", jspkFlag);
        applyMicListFragment.setListener(callback);
        applyMicListFragment.setArguments(enterRoompBundle9);
        AppHelper.addFragmentToStack(transaction10, R.id.fl_live_applymic_container, applyMicListFragment, "ApplymicUserFragment", "ApplymicUserFragment");
        setFollowState(false);
        audienceCount++;
        // jspkFlag applies to this one opening only.
        jspkFlag = 0;
        break;
      }
      // PK panel with room info, vice anchor, PK gift and pkId.
      case 9: {
        /**
         * PK界面
         **/
        FragmentManager fragmentManager4 = this.mFragmentManager;
        LiveRoomInfo roomInfo = this.roomInfo;
        ActionCallback callback = this.callback;
        String liveRoomId2 = this.liveRoomId;
        LiveUsersEntity selectedUser = this.selectedUser;
        PKGiftEntity pkGift = this.pkGift;
        String pkId = this.pkId;

        setPanelMode(1);
        FragmentTransaction transaction6 = fragmentManager4.beginTransaction();
        LivePkFragment entity = new LivePkFragment();
        entity.setRoomInfo(roomInfo);
        entity.setActionListener(callback);
        entity.setRoomId(liveRoomId2);
        entity.setViceAnchor(selectedUser);
        entity.setPkGift(pkGift);
        entity.setPkTime(pkId);

        AppHelper.addFragmentToStack(transaction6, R.id.fl_live_gift_container, entity, "GiftPKFragment", "GiftPKFragment");
        setFollowState(false);
        audienceCount++;

        break;
      }

      // PK creation screen. The recursive call with −1 closes at most one open panel and opens
      // nothing.
      case 10:
        /**
         * 连麦PK进入发起界面
         **/
        bottomLayout4.setVisibility(View.VISIBLE);
        switchFragment(-1, true);
        audienceCount++;
        break;
    }
  }


  /**
   * Shows the reward notice, replacing one already open, and counts it as an open panel.
   */
  static void showRewardNotice(LiveRoomFragment fragment, String reward, String money) {
    if (fragment.isRewardNoticeShowing()) {
      fragment.closeNoticeReward();
    }
    FragmentTransaction transaction = fragment.mFragmentManager.beginTransaction();
    Fragment rewardFragment = new UserRewardFragment();
    Bundle bundle = new Bundle();
    bundle.putString("reward", reward);
    bundle.putString("money", money);
    rewardFragment.setArguments(bundle);
    AppHelper.addFragmentToStack(transaction, R.id.fl_live_notice_reward, rewardFragment, "fl_live_notice_reward", "fl_live_notice_reward");
    fragment.rewardNoticeLayout.setVisibility(View.VISIBLE);
    fragment.setFollowState(false);
    audienceCount++;
  }


  /**
   * Builds an outgoing ChatMessage and hands it to onChatMessage. Nothing happens while chatRoomId
   * is empty.
   */
  public void sendChatMessage(String content, int commType, String workId, long startTime) {
    String fromNickName = null;
    AppLogs.printLog(5, "Ryan", "commType==" + commType);
    if (ApplicationBase.getUserInfo() != null) {
      fromNickName = ApplicationBase.getUserInfo().getNickname();
    } else {
      fromNickName = "";
    }

    if (!TextParseUtil.isEmpty(chatRoomId)) {
      // Packet id is chatRoomId followed by System.currentTimeMillis().
      String packetId = AppHelper.logbuildString("").append(chatRoomId).append(String.valueOf(System.currentTimeMillis())).toString();
      // Types: 0 join line, 7 long text or barrage, 13 join_room, 14 quit_room, 15 kick. 0 and 7
      // need content; the others, including the default, are built even when content is empty.
      switch (commType) {
        case 0:
          // 文字
          if (!TextParseUtil.isEmpty(content)) {
            ChatMessage message = ChatMessageManager.createChatMessage(chatRoomId, liveRoomId, fromNickName, packetId, content, commType, workId, startTime, 0, "send");
            onChatMessage(message, false);
          }
          break;
        case 7:
          if (!TextParseUtil.isEmpty(content)) {
            ChatMessage message = ChatMessageManager.createChatMessage(chatRoomId, liveRoomId, fromNickName, packetId, content, commType, workId, startTime, 0, "send");
            onChatMessage(message, false);
          }
          break;
        // Join (13) and quit (14) messages carry no text.
        case 13:
          ChatMessage message = ChatMessageManager.createChatMessage(chatRoomId, liveRoomId, fromNickName, packetId, content, commType, workId, startTime, 0, "send");
          onChatMessage(message, false);
          break;
        case 14:
          ChatMessage message2 = ChatMessageManager.createChatMessage(chatRoomId, liveRoomId, fromNickName, packetId, content, commType, workId, startTime, 0, "send");
          onChatMessage(message2, false);
          break;
        // Kick: content ends with "_<id>", and the part after the last underscore goes to
        // DeleteMessageTask. Example: "roomchat_9_42" gives "42". The kick message isn't sent
        // here.
        case 15:
          ChatMessage message4 = ChatMessageManager.createChatMessage(chatRoomId, liveRoomId, fromNickName, packetId, content, commType, workId, startTime, 0, "send");
          DeleteMessageTask deleteMsgTask = new DeleteMessageTask(LiveRoomFragment.this, message4);
          deleteMsgTask.executeTask(new String[]{liveRoomId, content.substring(content.lastIndexOf("_") + 1), chatRoomId});
          break;
        default:
          message = ChatMessageManager.createChatMessage(chatRoomId, liveRoomId, fromNickName, packetId, content, commType, workId, startTime, 0, "send");
          onChatMessage(message, false);
          break;
      }
    }
  }


  /**
   * Shows our own message locally unless evenNotAllowed is true, then sends it by type on
   * channelKey. The message must not be null, since the sending part reads its type.
   */
  public void onChatMessage(ChatMessage message, boolean evenNotAllowed) {
    boolean evenNotAllowedOrRoomUserNotNull = evenNotAllowed;

    if (!evenNotAllowedOrRoomUserNotNull && message != null) {
      // Long text always appears locally.
      if (message.getCommType() == 7) {
        addChatMessage(message);
        LiveRoomFragment.this.chatMessages.add(message);
        chatAdapter.notifyDataSetChanged();
        scrollToNewMessages();
      } else if (message.getCommType() == 0) {
        // A join line appears once per sender id.
        if (!TextParseUtil.isEmpty(message.getFromUserid()) && !blockedWords.contains(message.getFromUserid())) {
          LiveRoomFragment.this.blockedWords.add(message.getFromUserid());
          addChatMessage(message);
          LiveRoomFragment.this.chatMessages.add(message);
          chatAdapter.notifyDataSetChanged();
          scrollToNewMessages();
        }
      }
    }

    // Type 0 goes out as Text with the viewer's honor properties.
    if (message.getCommType() == 0) {
      DorrerelInterface.sendMessageByType("Text", ChatMessageManager.buildClientMsgWithHonor(message, "Text", pendingText, chatExtra, null, null,
              null), channelKey);
    }

    // Long text goes out as LongText. With the barrage box checked it carries the "1" barrage flag
    // and an avatar, and the built message also plays locally as a barrage.
    if (message.getCommType() == 7) {
      if (agreeCheckBox.isChecked()) {
        String text = null;
        // Avatar: the login info's first, then the user info's, else "".
        if (TextParseUtil.isEmpty(ApplicationBase.getUserLoginInfo().getAvatar())) {
          if (TextParseUtil.isEmpty(ApplicationBase.getUserInfo().getAvatar())) {
            text = "";
          } else {
            text = ApplicationBase.getUserInfo().getAvatar();
          }
        } else {
          text = ApplicationBase.getUserLoginInfo().getAvatar();
        }
        String msg2 = ChatMessageManager.buildClientMsgWithHonor(message, "LongText", pendingText, chatExtra, null, "1", text);
        DorrerelInterface.sendMessageByType("LongText", msg2, channelKey);

        showDanmaku(ChatMessageManager.parseChatMessage(msg2, message.getFromUserid()));
      } else {
        DorrerelInterface.sendMessageByType("LongText", ChatMessageManager.buildClientMsgWithHonor(message, "LongText", pendingText, chatExtra, null, null,
                null), channelKey);
      }
    } else if (message.getCommType() == 13) {
      // Join announces currentRoomId.
      DorrerelInterface.sendMessageByType("join_room", ChatMessageManager.buildJoinRoomMsgWithKey(message, "1", pendingText, chatExtra, currentRoomId, null, null), channelKey);
      AppHelper.logWithBuilder(new StringBuilder().append("mReceiverId=="), channelKey, 5, "Ryan_");
    } else if (message.getCommType() == 14) {
      AppLogs.printLog(5, "ContentFragment", "quit_room");
      DorrerelInterface.sendMessageByType("quit_room", ChatMessageManager.buildQuitRoomMsg(message), channelKey);
    } else if (message.getCommType() == 15) {
      DorrerelInterface.sendMessageByType("kick_out", ChatMessageManager.buildKickOutMsg(message), channelKey);
    }
  }


  /**
   * Shows the medal gift dialog for the given entity.
   */
  void showMedalGift(XGTHMLAnimEntity entity) {
    XgThMlDialogFragment dialogFragment = new XgThMlDialogFragment();
    dialogFragment.setModel(entity);
    dialogFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "MedalGiftFragmentDialog");
  }


  public void setRoomInfo(LiveRoomInfo roomInfo) {
    this.roomInfo = roomInfo;
  }



    /**
     * Handles every request result by code. Codes 101 and 102 carry users and room info, 103, 104,
     * 105 and 111 carry follow and toast results, and 8588 carries the balance. 107 is the mic
     * request, 110 the history, 113 and 130 carry errors, and giftListCode the medal gifts. A
     * JSONException silently drops the rest of the handling.
     */
    @Override
    public void onResult(int requestType, Map<String, Object> map) {
        // Results that arrive after the fragment left its activity are ignored.
        if (getActivity() == null) {
            return;
        }

        String resultStr = null;
        try {
            if (101 == requestType) {
                resultStr = (String) map.get("resultStr");
                ServerResponseParser parser = new ServerResponseParser();
                // Code 101 replaces the static user list. The same empty entity is inserted as a
                // placeholder so the top three slots are filled, except in private playback or PK.
                liveUsers = parser.parseLiveUsers(resultStr);
                showConcernAnimation(0);
                LiveUsersEntity user;
                if (liveUsers == null) {
                    liveUsers = new LinkedList<>();
                }
                if (liveUsers != null) {
                    int usCount = liveUsers.size();
                    int count = 0;

                    // The single empty entity used for every placeholder slot.
                    LiveUsersEntity addAvtar = new LiveUsersEntity();

                    // An empty list gets three placeholders at the front.
                    if (usCount == 0) {

                        for (int i = 2; i >= 0; i--) {

                            if (isPrivatePlayback() || isPkMode()) {
                                continue;
                            }

                            liveUsers.add(0, addAvtar);
                        }

                    } else {

                        // 统计前三个位置中的空位和非游客用户
                        for (int i = 2; i >= 0; i--) {

                            // A missing index counts as an empty slot; LinkedList.get throws for
                            // it and the catch leaves user null.
                            user = null;
                            try {
                                user = liveUsers.get(i);
                            } catch (Exception e) {
                            }

                            if (user == null) {
                                count++;
                                continue;
                            }

                            // Visitors don't count. If the viewer is a visitor in the top three,
                            // pendingText becomes "1".
                            if ("1".equals(user.getIsvisitant())) {
                                if (isSelf(user.getUserid())) {
                                    pendingText = "1";
                                }
                                continue;
                            }

                            // A regular viewer in the top three clears pendingText.
                            if (isSelf(user.getUserid())) {
                                pendingText = "";
                            }

                            // count adds up empty slots and regular users among the first three.
                            count++;
                        }

                        // Example: one regular user gives 2 empty + 1 = 3, so three placeholders
                        // go in front. [visitor, visitor, regular] gives 1, so one placeholder
                        // goes to index 2. Three visitors give 0 and nothing is inserted.
                        if (count == 3) {

                            for (int i = 2; i >= 0; i--) {

                                if (isPrivatePlayback() || isPkMode()) {
                                    continue;
                                }

                                liveUsers.add(0, addAvtar);
                            }
                        } else if (count == 1) {

                            if (!isPrivatePlayback() && !isPkMode()) {

                                liveUsers.add(2, addAvtar);
                            }
                        } else if (count == 2) {
                            if (!isPrivatePlayback() && !isPkMode()) {
                                liveUsers.add(1, addAvtar);
                                liveUsers.add(2, addAvtar);
                            }
                        }
                    }
                }


            } else if (102 == requestType) {
                // Code 102 is room info; a parsed result refreshes the top bar.
                resultStr = (String) map.get("resultStr");
                ServerResponseParser parser = new ServerResponseParser();
                roomInfo = parser.parseLiveRoomInfo(resultStr);
                if (roomInfo != null) {
                    refreshRoomInfo();
                }
            } else if (103 == requestType) {
                // Code 103: follow check, or the result of a follow that should close the room.
                resultStr = (String) map.get("resultStr");
                JSONObject json = new JSONObject(resultStr);

                int errno = -1;
                if (json.has("errno")) {
                    errno = json.getInt("errno");
                }

                if (errno == 0) {
                    // Object "1" finishes the activity first and then shows the content, or a
                    // default success text when the content is empty.
                    String directly_show = (String) map.get("Object");

                    if (TextParseUtil.isNotNullOrLiteralNull(directly_show) && "1".equals(directly_show)) {

                        getActivity().finish();

                        if (json.has("content")) {
                            String content = json.optString("content");
                            if (!TextParseUtil.isNotNullOrLiteralNull(content)) {
                                content = "关注成功";
                            }
                            SingleToast.showToast(content);
                        }
                        return;
                    }

                    if (json.has("isfollowed")) {
                        String isfollowed = json.getString("isfollowed");
                        if (!TextParseUtil.isNullOrLiteralNull(isfollowed)) {
                            // isfollowed 0 or less shows the follow button, unless the anchor is
                            // the viewer.
                            if (Integer.parseInt(isfollowed) <= 0) {
                                if (!anchorUserId.equals(ApplicationBase.getUserInfo().getUserid())) {// 自己看自己的主播，不显示关注按钮。
                                    focusText.setVisibility(View.VISIBLE);
                                    followState = 0;
                                } else {
                                    focusText.setVisibility(View.GONE);
                                    followState = 1;
                                }
                            } else {
                                focusText.setVisibility(View.GONE);
                                followState = 1;
                            }
                            showConcernAnimation(0);
                        }
                    }
                }
            } else if (104 == requestType) {
                // Code 104: a success toast when content is present.
                resultStr = (String) map.get("resultStr");
                JSONObject json = new JSONObject(resultStr);
                int errno = -1;
                if (json.has("errno")) {
                    errno = json.getInt("errno");
                }

                if (errno == 0) {
                    String content = json.optString("content");
                    if (!TextParseUtil.isNotNullOrLiteralNull(content) || getActivity() == null) {
                        return;
                    }
                    MyToast.showToast(getActivity(), content, 3);
                }

            } else if (105 == requestType) {
                // Code 105: any errno in the reply puts the input back into send mode (tag 100),
                // before the toast.
                resultStr = (String) map.get("resultStr");
                JSONObject json = new JSONObject(resultStr);

                int errno = -1;
                if (json.has("errno")) {
                    errno = json.getInt("errno");

                    if (inputEdit != null) {
                        inputEdit.setTag(100);
                    }

                }

                if (errno == 0) {
                    String content = json.optString("content");
                    if (!TextParseUtil.isNotNullOrLiteralNull(content) || getActivity() == null) {
                        return;
                    }
                    MyToast.showToast(getActivity(), content, 3);
                }
            } else if (requestType == 8588) {
                // Code 8588: gold and points are written straight to the shared preferences.
                JSONObject jsonObject = (JSONObject) map.get("result");
                if (jsonObject != null) {
                    if (jsonObject.has("goldcoin")) {
                        String mine_goldcoin = jsonObject.getString("goldcoin");
                        ApplicationBase.preferences.edit().putString("goldcoin", mine_goldcoin).commit();
                    }
                    if (jsonObject.has("jifen")) {
                        String mine_jifen = jsonObject.getString("jifen");
                        ApplicationBase.preferences.edit().putString("jifen", mine_jifen).commit();
                    }
                }
            } else if (107 == requestType) {
                // Code 107: mic request. Success shows a confirm dialog unless dialogType is 2,
                // and failure shows a one-button dialog with the server text.
                resultStr = (String) map.get("resultStr");
                JSONObject json = new JSONObject(resultStr);
                int errno = -1;
                if (json.has("errno")) {
                    errno = json.getInt("errno");
                }

                String content = json.has("content") ? json.getString("content") : "";
                if (errno == 0) {
                    if (dialogType != 2) {
                        showTipsDialog(errno, "温馨提示", content, "确定", "取消");
                    }

                } else {
                    showTipsDialog(errno, "温馨提示", content, "确定", "");
                }
            } else if (110 == requestType) {
                // Code 110: message history. Gifts are handled before texts, and each ClientMsg
                // entry becomes a ChatMessage passed through onNewMessage.
                resultStr = (String) map.get("resultStr");
                JSONArray msgJsonArray;

                if (TextParseUtil.isNullOrLiteralNull(resultStr)) {
                    return;
                }

                JSONObject newJsonObject = new JSONObject(resultStr);

                if (newJsonObject.optInt("errno") != 0) {
                    return;
                }

                // 礼物消息处理
                if (newJsonObject.has("messages_gift")) {
                    msgJsonArray = newJsonObject.getJSONArray("messages_gift");
                    for (int i = 0; i < msgJsonArray.length(); i++) {
                        JSONObject msgJsonObject = msgJsonArray.getJSONObject(i);
                        JSONObject otherJsonObject = msgJsonObject.getJSONObject("msgcontent");
                        if ("ClientMsg".equals(otherJsonObject.getString("cmd"))) {
                            ChatMessage chatMessage = new ChatMessage();
                            // The sender id is rebuilt as roomchat_<room>_<fromid>, so
                            // onNewMessage accepts it as this room's.
                            chatMessage.setFromUserid("roomchat" + "_" + liveRoomId + "_" + msgJsonObject.getString("fromid"));

                            // A userExt that fails to parse is skipped quietly.
                            if (otherJsonObject.has("userExt")) {
                                String userExtJson = otherJsonObject.optString("userExt");
                                UserExt userExt = null;
                                try {
                                    userExt = gson.fromJson(userExtJson, UserExt.class);
                                } catch (Exception e) {
                                }

                                if (userExt != null) {
                                    chatMessage.setUserExt(userExt);
                                }
                            }

                            // gift messages become type 6. Other types keep ChatMessage's default
                            // type.
                            if ("gift".equals(otherJsonObject.optString("MsgType"))) {
                                chatMessage.setCommType(6);// 刷礼物类型的消息
                            }
                            chatMessage.setBody(otherJsonObject.optString("Message"));
                            chatMessage.setCreateTime(otherJsonObject.optLong("createTime"));
                            // filelength carries the gift count, and an empty value gives 0.
                            chatMessage.setFileLength(TextParseUtil.isNullOrLiteralNull(otherJsonObject.optString("filelength")) ? 0 :
                                    Long.parseLong(otherJsonObject.optString("filelength")));
                            String showname = otherJsonObject.optString("nickname");
                            if (TextParseUtil.isNotNullOrLiteralNull(showname)) {
                                // Newlines are stripped from nicknames.
                                chatMessage.setShowName(showname.replace("\n", ""));
                            }
                            chatMessage.setMsgID(otherJsonObject.optString("MsgID"));

                            onNewMessage(chatMessage);
                        }
                    }

                }

                // 文本消息处理
                if (!newJsonObject.has("messages_text")) {
                    // Without a messages_text array handling ends here.
                    return;
                }

                // Text entries are built the same way; LongText becomes type 7.
                msgJsonArray = newJsonObject.getJSONArray("messages_text");
                for (int i = 0; i < msgJsonArray.length(); i++) {
                    JSONObject msgJsonObject = msgJsonArray.getJSONObject(i);
                    JSONObject otherJsonObject = msgJsonObject.getJSONObject("msgcontent");
                    if ("ClientMsg".equals(otherJsonObject.getString("cmd"))) {
                        ChatMessage chatMessage = new ChatMessage();
                        chatMessage.setFromUserid("roomchat" + "_" + liveRoomId + "_" + msgJsonObject.getString("fromid"));// 设置发送者

                        if (otherJsonObject.has("userExt")) {
                            String userExtJson = otherJsonObject.optString("userExt");
                            UserExt userExt = null;
                            try {
                                userExt = gson.fromJson(userExtJson, UserExt.class);
                            } catch (Exception e) {
                            }

                            if (userExt != null) {
                                chatMessage.setUserExt(userExt);
                            }
                        }

                        if ("LongText".equals(otherJsonObject.optString("MsgType"))) {
                            chatMessage.setCommType(7);// 长文本消息
                        }
                        chatMessage.setBody(otherJsonObject.optString("Message"));
                        chatMessage.setCreateTime(otherJsonObject.optLong("createTime"));
                        chatMessage.setFileLength(TextParseUtil.isNullOrLiteralNull(otherJsonObject.optString("filelength")) ? 0 :
                                Long.parseLong(otherJsonObject.optString("filelength")));
                        String showname = otherJsonObject.optString("nickname");
                        if (TextParseUtil.isNotNullOrLiteralNull(showname)) {
                            chatMessage.setShowName(showname.replace("\n", ""));
                        }
                        chatMessage.setMsgID(otherJsonObject.optString("MsgID"));
                        onNewMessage(chatMessage);
                    }
                }
            } else if (111 == requestType) {// 关注

                // Code 111: follow result, with errno as a string.
                String errno = (String) map.get("errno");
                if (TextParseUtil.isNotNullOrLiteralNull(errno) && "0".equals(errno)) {// 成功

                    String isfollowed = (String) map.get("isfollowed");
                    String content = (String) map.get("content");

                    // On success the anchor is stored in the local friend table, updated if
                    // present or added otherwise, with the current time as yyyy-MM-dd HH:mm:ss.
                    if (TextParseUtil.isNotNullOrLiteralNull(isfollowed)) {// 已经关注
                        // 数据库增加关注
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        if (TextParseUtil.isNotNullOrLiteralNull(anchorUserId)) {
                            String friendId = anchorUserId;
                            String followTime = simpleDateFormat.format(new Date());
                            FriendDao friendDao = FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance)
                                    .getStringValue("userid"));
                            if (friendDao.isFriend(friendId)) {
                                friendDao.updateFriendDates(friendId, isfollowed, followTime);
                            } else {
                                friendDao.addFriendTo(friendId, isfollowed, followTime);
                            }
                        }
                        // followState 1 hides the button, and the follow prompt hides through
                        // showConcernAnimation.
                        followState = 1;
                        if (focusText != null) {
                            focusText.setVisibility(View.GONE);
                        }
                        // 关注浮层
                        showConcernAnimation(0);
                    }
                    if (TextParseUtil.isNotNullOrLiteralNull(content)) {
                        ToastUtil.getInstance().showBottomToast(getActivity(), content);
                    }
                }

            } else if (112 == requestType) {
                // 不处理
            } else if (requestType == 130) {
                // Code 130: errno must be an Integer, and non-zero shows the server text.
                int errno = (Integer) map.get("errno");
                String content = (String) map.get("content");
                if (errno != 0) {
                    SingleToast.showToast(content);
                }
            } else if (requestType == 113) {

                // Code 113: success shows the returned chatMessage locally, and failure shows the
                // server text.
                int errno = (Integer) map.get("errno");
                String content = (String) map.get("content");

                if (errno == 0) {
                    onChatMessage((ChatMessage) map.get("chatMessage"), false);
                } else {
                    SingleToast.showToast(content);
                }

            } else if (requestType == giftListCode) {// 礼物列表

                // Medal gift list. More than one gift opens the one-key light dialog, and exactly
                // one opens the send dialog. An empty list shows nothing. An error shows the
                // lit-medal tip with the image and name.
                String name = (String) map.get("name");
                String image = (String) map.get("image");
                String id = (String) map.get("id");
                int errno = (Integer) map.get("errno");
                if (errno == 0) {
                    String result = (String) map.get("result");
                    String sumgold = (String) map.get("sumgold");
                    Gson gson = new Gson();
                    List<Gift> giftList = gson.fromJson(result, new GiftListTypeToken(this).getType());
                    if (giftList.size() > 1) {
                        showGiftAnimation(name, image, id, giftList, sumgold);
                    } else if (giftList.size() == 1) {
                        showGiftBanner(image, id, name, giftList, sumgold, giftList.get(0));
                    }
                } else {
                    showFollowResult(image, name);
                }
            }

            // 以下只处理用户列表的结果
            if (101 != requestType) {
                // The rest reads extra fields of the 101 user-list reply.
                return;
            }

            // Rebinds the audience strip to the new static list.
            if (chatAdapter2 != null) {
                chatAdapter2.setUsers(liveUsers);
                chatAdapter2.notifyDataSetChanged();// 刷新listview
            }

            // The same 101 reply parsed again as JSON for its extra fields.
            JSONObject newJsonObject = new JSONObject(resultStr);
            // 申请连麦
            if (("10".equals(chatExtra) || (!TextParseUtil.isNullOrLiteralNull(anchorUserId)
                    && anchorUserId.equals(ApplicationBase.getUserInfo().getUserid()))) && newJsonObject.has("applimic")) {

                // Only the anchor (role "10" or the anchor's own account) gets the apply-mic
                // count.
                String result = newJsonObject.getString("applimic");

                if (!TextParseUtil.isNullOrLiteralNull(result) && Integer.parseInt(result) > 0) {
                    applyMicLayout.setVisibility(View.VISIBLE);
                    applyMicCountText.setVisibility(View.VISIBLE);
                    // Example: applimic "3" renders "有 3 人 申请连线" with the number highlighted.
                    String applyMicStr = "有 <font color=\"#fce473\">" + result + "</font> 人<br/>申请连线";
                    applyMicCountText.setText(Html.fromHtml(applyMicStr));
                } else {
                    // No applicants: reset the hint and count and hide the badge.
                    applyMicHint = "0人申请连麦";
                    applyMicCount = 0;
                    applyMicLayout.setVisibility(View.GONE);
                }

            }

            if (newJsonObject.has("count")) {

                String result = newJsonObject.getString("count");

                if (!TextParseUtil.isNullOrLiteralNull(result)) {
                    // The room user count feeds giftCount2 and cacheKey.
                    int count = Integer.parseInt(result);
                    giftCount2 = count;
                    cacheKey = "" + giftCount2;
                }
            }

            if (newJsonObject.has("liveuser_xingguang")) {

                // Level data: value, level, next threshold, sillvalue threshold and listdiffvalue,
                // then updateRankView uses them.
                JSONObject jsonObject = newJsonObject.optJSONObject("liveuser_xingguang");
                if (jsonObject != null) {
                    xingguangValue = jsonObject.optInt("value");
                    adMode = jsonObject.optInt("level");

                    if (newJsonObject.has("nextxingguang")) {
                        nextXingguang = newJsonObject.optInt("nextxingguang");
                    }

                    if (newJsonObject.has("sillvalue")) {
                        lastGiftTime = newJsonObject.optLong("sillvalue");
                    }

                    if (newJsonObject.has("listdiffvalue")) {

                        String diff = newJsonObject.getString("listdiffvalue");
                        listDiffValue = diff;
                    }


                    String icon = jsonObject.optString("icon");

                    if (TextParseUtil.isNotNullOrLiteralNull(icon)) {

                        // The badge URL goes to the UI handler as what = 1.
                        Message message = new Message();
                        message.what = 1;
                        message.obj = icon;
                        handler.sendMessage(message);
                    }


                    updateRankView();
                }

            }

            // 连麦信息
            if (newJsonObject.has("micinguser")) {

                // micinguser present: show the co-host panel and value; null after parsing, or the
                // key missing, hides both.
                ServerResponseParser parser = new ServerResponseParser();
                micingUser = parser.parseMicingUser(newJsonObject.getString("micinguser"));

                if (micingUser != null) {
                    micingView.setVisibility(View.VISIBLE);
                    chatBarLayout.setVisibility(View.VISIBLE);
                    titleView2.setText(micingUser.getXingguang_value());
                } else {
                    micingView.setVisibility(View.GONE);
                    chatBarLayout.setVisibility(View.GONE);
                }
            } else {
                micingView.setVisibility(View.GONE);
                chatBarLayout.setVisibility(View.GONE);
            }

            if (newJsonObject.has("pkdata")) {// Pk信息

                // A PK needs both sides and a duration; otherwise the PK bar is hidden and the ads
                // come back.
                String data = newJsonObject.getString("pkdata");
                pkData = new ServerResponseParser().parsePkData(data);

                if (pkData != null && pkData.getLiveuser() != null && pkData.getMicinguser() != null &&
                        !TextParseUtil.isNullOrLiteralNull(pkData.getPktimelong())) {

                    // An official PK in the PK activity that isn't yet a service PK sets both jump
                    // and service flags.
                    if (("official".equals(pkData.getPktype())) && (getActivity() instanceof CapStreamingPKActivity) &&
                            !((CapStreamingPKActivity) getActivity()).isServicePk()) {
                        ((CapStreamingPKActivity) getActivity()).setJumpToPkMic(true);
                        ((CapStreamingPKActivity) getActivity()).setServicePk(true);
                    }

                    // The PK bar takes the place of the co-host panel.
                    pkView.setmPKDataEntity(pkData);
                    pkView.setLiveRoomid(liveRoomId);
                    pkView.setVisibility(View.VISIBLE);
                    micingView.setVisibility(View.GONE);
                    chatBarLayout.setVisibility(View.GONE);

                    // pktimelong must be a long string; the countdown starts from it.
                    lastShowTime = Long.parseLong(pkData.getPktimelong());
                    pkView.setPkingTime(lastShowTime);
                    pkView.startPkCountdown();

                    // 设置主播pk值
                    if (TextParseUtil.isNotNullOrLiteralNull(pkData.getLiveuser().getPkvalue())) {
                        // Both PK values must parse as floats; updateProgress redraws the bar from
                        // them.
                        anchorPkValue = Float.parseFloat(pkData.getLiveuser().getPkvalue());
                        pkView.setAnchorPkvalue(anchorPkValue);
                    }

                    // 设置连麦者pk值
                    if (TextParseUtil.isNotNullOrLiteralNull(pkData.getMicinguser().getPkvalue())) {
                        maxScore = Float.parseFloat(pkData.getMicinguser().getPkvalue());
                        pkView.setVicePkValue(maxScore);
                    }


                    pkView.updateProgress();

                    // Playback switches to the PK layout and hides the ad slots.
                    if (getActivity() instanceof PlaybackActivity) {
                        ((PlaybackActivity) getActivity()).applyPkLayout();
                        setContainersVisibility(1, true);
                    }

                } else {
                    if (pkView != null) {
                        pkView.setVisibility(View.GONE);
                    }

                    if (getActivity() instanceof PlaybackActivity) {
                        setContainersVisibility(0, true);
                    }
                }
            } else {

                // Without pkdata, playback returns to the normal layout and the saved ad
                // visibilities.
                if (pkView != null) {
                    pkView.setVisibility(View.GONE);
                }

                if (getActivity() instanceof PlaybackActivity) {
                    ((PlaybackActivity) getActivity()).applyNormalLayout();
                    setContainersVisibility(0, true);
                }
            }

            if (newJsonObject.has("visitant_remark")) {
                // The visitor intro is kept for the visitor panel.
                introText = newJsonObject.optString("visitant_remark");// 简介信息
            }

            if (newJsonObject.has("packetstime")) {
                newJsonObject.optInt("packetstime");
            }

            if (newJsonObject.has("listpackets")) {
                newJsonObject.optString("listpackets");
            }

        } catch (JSONException e) {
        }

    }


    /**
     * Tick callback of the tap countdown; ticks need no action.
     */
    @Override
    public void onTick2(long millisUntilFinished) {
    }


    /**
     * Writes the gap to the next level into goldText. Mode 1 uses the "距离升级差" form with the normal
     * background, and mode 0 appends adMode as the target level.
     */
    private void updateLevelTip(int xingguangValue, int mode) {
        // Under 10000 the raw gap shows, e.g. 3000.
        if (xingguangValue < 10000) {
            if (mode == 1) {
                goldText.setText("距离升级差" + xingguangValue + "星光");
                bottomLayout2.setBackgroundResource(R.drawable.live_xg_bg_normal);
            } else if (mode == 0) {
                AppHelper.appendAndSetText(AppHelper.joinToBuilder("还差", xingguangValue, "星光值升至"), adMode, "级主播", goldText);
            }

        } else if (xingguangValue >= 10000 && xingguangValue < 10000000) {
            // From 10000 to 9,999,999 the gap shows in units of 10,000 with one decimal. Example:
            // 25300 has remainder 5300 ≥ 1000, so (25 + 1) / 10 = 2.6. 30500 has remainder 500, so
            // 30 / 10 = 3.0.
            int  ver001 = xingguangValue % 10000;
            int  ver002 = xingguangValue / 1000;
            float ver001_float;
            if (ver001 >= 1000) {
                double d = (double) (ver002 + 1) / 10;
                ver001_float = (float) d;
                if (mode == 1) {
                    goldText.setText("距离升级差" + ver001_float + "万星光");
                    bottomLayout2.setBackgroundResource(R.drawable.live_xg_bg_normal);
                } else if (mode == 0) {
                    AppHelper.appendAndSetText(new StringBuilder().append("还差").append(ver001_float)
                            .append("万星光值升至"), adMode, "级主播", goldText);
                }
            } else {
                double d = (double) ver002 / 10;
                ver001_float = (float) d;
            }
            // Shared output for the band; in the rounding-up case the same text is set twice.
            if (mode == 1) {
                goldText.setText("距离升级差" + ver001_float + "万星光");
                bottomLayout2.setBackgroundResource(R.drawable.live_xg_bg_normal);
            } else if (mode == 0) {
                AppHelper.appendAndSetText(new StringBuilder().append("还差").append(ver001_float)
                        .append("万星光值升至"), adMode, "级主播", goldText);
            }
        } else if (xingguangValue >= 10000000) {
            // From 10,000,000 up the value is counted in units of 10,000 plus one, so 12,345,678
            // gives 1,234 + 1 = 1,235.
            int ver01 = xingguangValue % 10000;
            int ver02 = xingguangValue / 10000;
            if (ver01 >= 0) {
                ver02 = ver02 + 1;
                if (mode == 1) {
                    goldText.setText("距离升级差" + ver02 + "万星光");
                    bottomLayout2.setBackgroundResource(R.drawable.live_xg_bg_normal);
                } else if (mode == 0) {
                    AppHelper.appendAndSetText(AppHelper.joinToBuilder("还差", ver02, "万星光值升至"), adMode, "级主播", goldText);
                }
            }
            if (mode == 1) {
                goldText.setText("距离升级差" + ver02 + "万星光");
                bottomLayout2.setBackgroundResource(R.drawable.live_xg_bg_normal);
            } else if (mode == 0) {
                AppHelper.appendAndSetText(AppHelper.joinToBuilder("还差", ver02, "万星光值升至"), adMode, "级主播", goldText);
            }
        }
        // The badge follows hasXingguangIcon whichever band ran.
        if (xingguangIcon != null) {
            if (hasXingguangIcon) {
                xingguangIcon.setVisibility(View.VISIBLE);
            } else {
                xingguangIcon.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Caps the input at maxLength weighted units, where each char at 0x80 or above counts 2. Over
     * the limit, it deletes the char before the cursor until the text fits.
     */
    class ChatInputWatcher implements TextWatcher {

        /**
         * Cursor range captured before trimming, moved back one per deleted char.
         */
        private int selStart;
        private int selEnd;
        /**
         * 200 units by default, 40 while the barrage box is checked; the toast shows half of it as
         * the character limit.
         */
        public  int maxLength = 200;

        /**
         * Detaches itself first, because setText below would otherwise call it again.
         */
        @Override
        public void afterTextChanged(Editable editable) {

            selStart = inputEdit.getSelectionStart();
            selEnd = inputEdit.getSelectionEnd();
            inputEdit.removeTextChangedListener(textWatcher);

            if (!TextUtils.isEmpty(inputEdit.getText())) {
                inputEdit.getText().toString().trim();
                // Example: maxLength 40 with 21 CJK chars (42 units) and the cursor at the end
                // deletes one char and leaves 40. The toast repeats for each deletion.
                while (countChars(editable.toString()) > maxLength) {
                    editable.delete(selStart - 1, selEnd);
                    selStart--;
                    selEnd--;

                    SingleToast.showToast("最多只能输入" + maxLength / 2 + "个字");
                }
            }
            // Writes the trimmed text back, restores the cursor, then reattaches the watcher.
            inputEdit.setText(editable);
            inputEdit.setSelection(selStart);
            inputEdit.addTextChangedListener(textWatcher);
        }

        /**
         * 计算字符长度，非ASCII字符计为2
         */
        final int countChars(String s) {
            // Weighted length: ASCII counts 1 and anything from 0x80 up counts 2, which already
            // includes the two named ranges. Example: "ab中" gives 1 + 1 + 2 = 4.
            char[] chars = s.toCharArray();
            int    len   = 0;

            for (int i = 0; i < chars.length; i++) {
                if ((chars[i] >= 0x2e80 && chars[i] <= 0xfe4f) || (chars[i] >= 0xa13f && chars[i] <= 0xaa40) || chars[i] >= 0x80) {
                    len += 2;
                } else {
                    len += 1;
                }
            }

            return len;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

        }

        @Override
        public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

        }

    }


    /**
     * Routes an incoming room message. Only senders shaped roomchat_<room>_<user> are handled.
     * Messages for this room are listed, played as barrage, or queued as gifts by type. Messages
     * tagged with another room make the client send quit_room for that room while the mic is off.
     */
    @Override
    public void onNewMessage(ChatMessage chatMessage) {//消息接收

        // Nothing is done after the fragment left its activity.
        if (getActivity() == null) {//已退出在会话
            return;
        }
        String userid = chatMessage.getFromUserid();
        if (TextParseUtil.isNullOrLiteralNull(userid)) {
            return;
        }
        if (userid.contains("roomchat")) {
            // split[1] is the room id and split[2] the sender's user id.
            String[] split = userid.split("_");
            StringBuilder logBuilder = AppHelper.newBuilder("liveRoomId==").append(liveRoomId).append("==split[1]==");
            AppHelper.appendAndLog(logBuilder, split[1], 5, "Ryan_");
            if (TextParseUtil.isNotNullOrLiteralNull(liveRoomId) &&  liveRoomId.equals(split[1])) {
                // Type 8 is only listed.
                if (chatMessage.getCommType() == 8) {
                    chatMessages.add(chatMessage);
                    chatAdapter.notifyDataSetChanged();
                    updateNewMessageHint();
                } else if (chatMessage.getCommType() == 7)//  弹幕处理
                {
                    // Type 7 is listed and also offered to the barrage lanes.
                    chatMessages.add(chatMessage);
                    chatAdapter.notifyDataSetChanged();
                    updateNewMessageHint();
                    showDanmaku(chatMessage);
                } else if (chatMessage.getCommType() == 6) { // 礼物消息
                    // Type 6 gift: the body holds gift JSON, Forward with the receiver id first,
                    // and optional avatar, giftNum and version.
                    try {
                        JSONObject jsonObject   = new JSONObject(chatMessage.getBody());
                        JSONObject giftJson     = jsonObject.getJSONObject("gift");
                        Gift       scoreGifts   = DensityUtil.parseGift(giftJson.toString());
                        // With an empty Forward the receiver stays "".
                        String     giftReceiver = "";
                        String     forward      = jsonObject.getJSONArray("Forward").toString();
                        JSONArray  arrayForward = new JSONArray(forward);
                        int        len          = arrayForward.length();
                        if (len > 0) {
                            giftReceiver = arrayForward.getString(0);
                        }
                        String avatar = "";
                        if (jsonObject.has("avatar")) {
                            avatar = jsonObject.getString("avatar");
                        }

                        LiveGift giftEntity = new LiveGift();
                        giftEntity.setId(scoreGifts.getId());
                        giftEntity.setPrice(scoreGifts.getPrice());
                        giftEntity.setGiftSenderAvatar(avatar);
                        giftEntity.setImage(scoreGifts.getImage());
                        giftEntity.setGiftSender((TextParseUtil.isNullOrLiteralNull(chatMessage.getShowName()) ? "" :
                                chatMessage.getShowName()));
                        // The message's fileLength carries the gift count.
                        giftEntity.setGiftCount(String.valueOf(chatMessage.getFileLength()));

                        // Without a sender id after the room id the gift is dropped here, before
                        // any score or queue update.
                        if (split.length <= 2) {
                            return;
                        }
                        giftEntity.setGiftSenderId(split[2]);
                        giftEntity.setName(scoreGifts.getName());
                        giftEntity.setMulti(scoreGifts.getMulti());
                        giftEntity.setAnim_type(scoreGifts.getAnim_type());
                        giftEntity.setGiftReceiverId(giftReceiver);
                        fillGiftReceiver(giftEntity);


                        // giftNum is the combo multiplier, "1" when absent.
                        String giftNum = "1"; // 连击次数,*号
                        if (jsonObject.has("giftNum")) {
                            giftNum = jsonObject.getString("giftNum");
                        }
                        if (jsonObject.has("version")) {
                            giftEntity.setVersion(jsonObject.getString("version"));
                        }

                        // Scores count only for priced gifts with giftNum other than "0".
                        if (!TextParseUtil.isNullOrLiteralNull(scoreGifts.getPrice()) && !"0".equals(giftNum)) {
                            //更新主播活动分数
                            if (!TextParseUtil.isNullOrLiteralNull(giftReceiver) && giftReceiver.equals(anchorUserId)) {
                                // Example: price 20 × giftNum 3 adds 60 to the anchor's xingguang;
                                // gifts to the mic user don't change it.
                                int dScreLive = TextParseUtil.parseIntQuiet(scoreGifts.getPrice()) * TextParseUtil.parseIntQuiet
                                        (giftNum);
                                xingguangValue += dScreLive;
                            }
                            updateRankView();
                            // The PK bar also gets the gift; an empty giftNum counts as 1.
                            pkView.onGiftSent(giftReceiver, TextParseUtil.isNullOrLiteralNull(giftNum) ? 1 : Integer.parseInt
                                    (giftNum), scoreGifts);
                        }

                        // 显示礼物
                        if (!jsonObject.has("giftNum")) {
                            // Without giftNum the gift always goes to the combo queue.
                            addGiftToQueue(giftEntity);

                        } else if (!TextParseUtil.isNullOrLiteralNull(scoreGifts.getMulti()) && (TextParseUtil
                                .isNullOrLiteralNull(scoreGifts.getAnim_type()) || "0".equals(scoreGifts.getAnim_type()))
                                && "1".equals(scoreGifts.getMulti())) {
                            // With giftNum, only multi gifts of animation type empty or "0" go to
                            // the combo queue.
                            giftEntity.setGiftNum(giftNum);
                            addGiftToQueue(giftEntity);
                        }

                        // Any other animation type is a full-screen gift queued in pendingGifts.
                        if (!TextParseUtil.isNullOrLiteralNull(giftEntity.getAnim_type()) && !"0".equals(giftEntity
                                .getAnim_type())) {// 全屏礼物显示
                            giftEntity.setGiftNum(giftNum);
                            pendingGifts.add(giftEntity);
                            playNextGift();
                        }
                        chatMessage.setGiftReceiver(giftEntity.getGiftReceiver());
                        // The chat line for the gift waits in pendingMessages, picked up after
                        // startPollTimer.
                        pendingMessages.add(chatMessage);
                        startPollTimer();
                    } catch (JSONException e) {
                    }
                } else if (chatMessage.getCommType() == 0) {
                    // Type 0 join: listed once per sender.
                    if (!TextParseUtil.isNullOrLiteralNull(chatMessage.getFromUserid())) {
                        if (blockedWords != null && !blockedWords.contains(chatMessage.getFromUserid())) {
                            blockedWords.add(chatMessage.getFromUserid());
                            chatMessages.add(chatMessage);
                            chatAdapter.notifyDataSetChanged();
                            updateNewMessageHint();
                        }
                    }
                    String body = chatMessage.getBody();
                    if (!TextParseUtil.isNullOrLiteralNull(body)) {
                        try {
                            // A non-empty body is read as an int and starts a TimedLoopRunnable on
                            // a new thread, one per such message.
                            final int disturb = TextParseUtil.parseIntQuiet(body);
                            new Thread(new TimedLoopRunnable(this, disturb)).start();
                        } catch (Exception e) {
                        }
                    }
                }
            } else {
                // A message tagged with another room makes the client send quit_room for that room
                // while the mic is off.
                if (!isMicOn) {
                    sendQuitRoomMessage(split[1]);
                }
            }
        }

    }


    /**
     * 判断下一个礼物能否加入当前礼物的连击列表
     *
     * @param giftFrameLayout
     * @param giftModelNext
     * @return
     */
    private boolean canStackGift(GiftFrameLayout giftFrameLayout, LiveGift giftModelNext) {
        // Compares against the frame's last queued combo gift, or its current gift when none are
        // queued; one of them must exist. addGiftToQueue only calls this for frames with a gift.
        LiveGift giftModel;
        if (giftFrameLayout.getGiftSendModelList().size() > 0) { // 存在连击礼物
            giftModel = giftFrameLayout.getGiftSendModelList().get(giftFrameLayout.getGiftSendModelList()
                    .size() - 1);
        } else { // 普通礼物
            giftModel = giftFrameLayout.getGift();
        }
        // Stacks when the new count is higher and giftNum is 9 or less. Example: last count 3, new
        // count 5, giftNum "1" stacks; new count 3 doesn't.
        if (!TextParseUtil.isNullOrLiteralNull(giftModel.getGiftCount()) &&
                !TextParseUtil.isNullOrLiteralNull(giftModelNext.getGiftCount()) &&
                Integer.parseInt(giftModel.getGiftCount()) < Integer.parseInt(giftModelNext.getGiftCount()) &&
                !TextParseUtil.isNullOrLiteralNull(giftModelNext.getGiftNum()) &&
                Integer.parseInt(giftModelNext.getGiftNum()) <= 9) {
            // 增加连击礼物
            giftFrameLayout.getGiftSendModelList().add(giftModelNext);
            return true;
        }
        return false;
    }


    /**
     * 播放下一个礼物动画（连击）
     */
    private void playNextGift(GiftFrameLayout giftFrameLayout) {
        // 礼物队列里是否存在下一个礼物
        if (giftQueue.size() > 0) {
            // Takes the head of the combo queue, but plays it only on a frame that isn't busy.
            LiveGift giftModel = giftQueue.get(0);
            // Receiver name and side are set on the head even when no frame takes it.
            hideLiveGift(giftModel);
            if (!giftFrameLayout.isGiftSelected()) { // 普通礼物
                // Key is gift id + sender id, e.g. gift 7 from user 42 gives "742".
                String tag = giftModel.getId() + giftModel.getGiftSenderId();
                //连击显示
                if (giftMap.containsKey(tag)) {
                    ArrayList<LiveGift> object = (ArrayList<LiveGift>) giftMap.get(tag);
                    // Combos parked in giftMap under that key join the frame's list.
                    giftFrameLayout.getGiftSendModelList().addAll(object);
                }
                giftFrameLayout.setModel(giftModel);
                // Count and giftNum must be integer strings.
                AnimatorSet animSet = giftFrameLayout.showGift(Integer.parseInt(giftModel.getGiftCount()), Integer.parseInt(giftModel
                        .getGiftNum()));
                // 设置动画动画结束监听
                if (animSet != null) {
                    // The end listener frees the frame so the next queued gift can play.
                    animSet.addListener(new GiftFrameAnimEndListener(this, giftFrameLayout));
                }
                //显示完成移除对象
                giftQueue.remove(0);
                // Head and its parked combos are removed only once a frame took them.
                giftMap.remove(tag);
            }
        }
    }


    /**
     * Makes this frame the single full-screen gift holder, so playNextGift waits or merges until
     * it is released.
     */
    private void setGiftLayout(BaseGiftFramelayout giftLayout) {
        // The frame shown follows recordView.explicitGiftVisibility at the moment it is set.
        countDownRunning = true;
        currentGiftFrame = giftLayout;
        if (recordView.explicitGiftVisibility) {
            currentGiftFrame.setVisibility(View.VISIBLE);
        } else {
            currentGiftFrame.setVisibility(View.GONE);
        }
    }


    /**
     * 添加进出的enter动画
     *
     * @param view
     * @param crMember 当前进入房间的用户对象
     */
    private void showEnterAnim(View view, final ChatRoomMember crMember) {
        // Nobility 3 or more gets the EnterFrameLayout3 banner, and the view passed in must be of
        // that type; otherwise it must be an EnterFrameLayout.
        if (TextParseUtil.parseIntQuiet(crMember.getNobility_level()) >= 3) {
            EnterFrameLayout3 enterFrameLayout = ((EnterFrameLayout3) view);
            enterFrameLayout.setModel(crMember);
            enterFrameLayout.playEnterAnimation().addListener(new RoomAnimEndDelegateA
                    (this));
        } else {
            EnterFrameLayout enterFrameLayout = ((EnterFrameLayout) view);
            enterFrameLayout.setModel(crMember);
            enterFrameLayout.playEnterAnimation().addListener(new RoomAnimEndDelegateB
                    (this));
        }
    }


    /**
     * Plays one barrage item in the given lane view with the recorder attached.
     */
    private void showDanmaku(DanmakuFrameLayout danmakuView2, ChatMessage chatMessage) {
        // 弹幕挺特殊1.消息为ChatMessage,2只设置给danmakuView2
        danmakuView2.setmRecordView(recordView);
        danmakuView2.setModel(chatMessage);
        danmakuView2.createAnimator().addListener(new GiftViewRemoveAnimListener(this));
    }


    /**
     * 设置菜单
     *
     * @param datas
     */
    public void setMenus(ArrayList<LiveMenu> datas) {

        // Creates the menu fragment on first use and gives it the menu items.
        if (null == liveMenuFragment) {
            liveMenuFragment = new LiveMenuFragment();
        }
        liveMenuFragment.setMenus(datas);
    }


    /**
     * Returns false and changes nothing; switchFragment and performBack call it.
     */
    final boolean closeTopPanel() {
        return false;
    }



    private void resetState() {
    }


    /**
     * Creates the collections, listeners and parsers the lifecycle methods use. broadcastReceiver
     * must exist before onCreate registers it, and textWatcher before onCreateView attaches it.
     */
    public LiveRoomFragment() {
        new PermissionObserver(this);
        this.blockedWords = new ArrayList<>();
        // One RoomEventListener serves as the callback for all panels and views.
        this.callback = new RoomEventListener(this);
        this.pkDurationText = "20分钟";
        this.lastClickTime = 0L;
        this.retryCount = 0;
        this.gson = new Gson();
        this.firstLoad = true;
        // Registered in onCreate, unregistered in onDestroy when the mic is off.
        this.broadcastReceiver = new LiveRoomBroadcastReceiver(this);
        this.pkState = 0;
        this.micCount = "0";
        this.pkAnchorId = "";
        this.applyMicText = "0人申请连麦";
        this.applyMicCount = 0;
        // Touch coordinates start at 0.
        this.touchY = this.touchX = 0.0F;
        this.giftIds = new ArrayList<>();
        this.giftMap = new HashMap<>();
        this.giftQueueIndex = 0;
        this.giftQueue = new ArrayList<>();
        this.pendingGifts = new ArrayList<>();
        this.danmakuQueueFirst = new ArrayList<>();
        this.danmakuQueueSecond = new ArrayList<>();
        this.roomMembers = new ArrayList<>();
        this.bigGiftQueue = new ArrayList<>();
        this.bigGiftPlaying = false;
        // messageReceiver and messageInterface point to the same receiver.
        this.messageReceiver = new RoomMessageReceiver(this);
        this.messageInterface = this.messageReceiver;
        this.paused = false;
        this.destroyed = false;
        this.bottomMargin = 0;
        // Created here so onCreateView can set its limit.
        this.textWatcher = new ChatInputWatcher();
        // recordCallback aliases recordListener and is handed to recordView in onCreateView.
        this.recordListener = new RecordViewListener(this);
        this.recordCallback = this.recordListener;
    }


    // Deducts the cost of the selected gift from the cached gold balance.
    static void deductGold(LiveRoomFragment fragment) {
        // This needs a selected gift and an integer string in price, or it
        // throws. For example, 500 gold minus 3 × 20 leaves 440. The result is not checked against
        // zero.
        int currentGold = fragment.gold;
        int price = Integer.parseInt(fragment.selectedGift.getPrice());
        fragment.gold = currentGold - fragment.giftCount * price;
        AppUtils.saveStringPreference("goldcoin", String.valueOf(fragment.gold));
        ApplicationBase.getUserInfo().setGold(String.valueOf(fragment.gold));
    }


    /**
     * Closes the manager-choose panel if visible: hides the red-packet strip, the panel and its
     * container, and lets the pager scroll.
     */
    static void closeManagerChoose(LiveRoomFragment fragment) {
        FragmentManager mFragmentManager = fragment.mFragmentManager;
        if (mFragmentManager != null && mFragmentManager.findFragmentByTag("fl_live_manager_choose") != null
                && fragment.mFragmentManager.findFragmentByTag("fl_live_manager_choose").isVisible()) {
            Fragment chooseFragment = fragment.mFragmentManager.findFragmentByTag("fl_live_manager_choose");
            AppHelper.removeFragment(fragment.mFragmentManager, chooseFragment);
            fragment.switchTab(1);
            fragment.managerChooseLayout.setVisibility(View.GONE);
            fragment.panelShowing = false;
            fragment.setFollowState(true);
            // Counts one panel closed.
            audienceCount--;
        }
    }


    /**
     * Asks closeTopPanel and always returns false, so back is never consumed here.
     */
    static boolean performBack(LiveRoomFragment fragment) {
        fragment.closeTopPanel();
        return false;
    }


    /**
     * Looks up the panel container lazily in mView, and opens LiveManagerChooseFragment for this
     * room only if the container was found.
     */
    static void showManagerChoose(LiveRoomFragment fragment) {
        if (fragment.managerChooseLayout == null) {
            View mView = fragment.mView;
            if (mView != null) {
                fragment.managerChooseLayout = (FrameLayout) mView.findViewById(com.jalreren.R.id.fl_live_manager_choose);
            }
        }
        FrameLayout layout = fragment.managerChooseLayout;
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
            FragmentTransaction transaction = fragment.mFragmentManager.beginTransaction();
            Fragment chooseFragment = new LiveManagerChooseFragment();
            Bundle bundle = new Bundle();
            bundle.putString("liveRoomId", fragment.liveRoomId);
            chooseFragment.setArguments(bundle);
            AppHelper.addFragmentToStack(transaction, com.jalreren.R.id.fl_live_manager_choose, chooseFragment,
                    "fl_live_manager_choose", "fl_live_manager_choose");
            fragment.setFollowState(false);
            audienceCount++;
        }
    }


    /**
     * Closes the red-packet timer if visible. It leaves audienceCount alone, matching
     * showRedPacketPage case 0, which doesn't raise it.
     */
    static void closeRedPacketTimer(LiveRoomFragment fragment) {
        FragmentManager mFragmentManager = fragment.mFragmentManager;
        if (mFragmentManager != null && mFragmentManager.findFragmentByTag("LiveRedPacketTimerFragment") != null
                && fragment.mFragmentManager.findFragmentByTag("LiveRedPacketTimerFragment").isVisible()) {
            Fragment timerFragment = fragment.mFragmentManager.findFragmentByTag("LiveRedPacketTimerFragment");
            AppHelper.removeFragment(fragment.mFragmentManager, timerFragment);
            fragment.switchTab(1);
            fragment.panelShowing = false;
            fragment.setFollowState(true);
        }
    }


    /**
     * Indexes 1 to 7 all open the ad's link; a null ad or another index does nothing.
     */
    final void handleADLive382Click(AdLiveEntity item, int index) {
        if (item != null) {
            switch (index) {
                case 1:
                    this.openAdLive(item);
                    break;
                case 2:
                    this.openAdLive(item);
                    break;
                case 3:
                    this.openAdLive(item);
                    break;
                case 4:
                    this.openAdLive(item);
                    break;
                case 5:
                    this.openAdLive(item);
                    break;
                case 6:
                    this.openAdLive(item);
                    break;
                case 7:
                    this.openAdLive(item);
            }
        }

    }


    /**
     * Clears the PK bar (resetPk(false)) without the full reset done on destroy.
     */
    private void initPKView(View view) {
        this.pkView.resetPk(false);
    }


    /**
     * The PK view is reset before pkMode is set.
     */
    static void enterPkMode(LiveRoomFragment fragment) {
        // Resets the PK view before pkMode is set, then opens the gift panel.
        fragment.initPKView(fragment.mView);
        fragment.pkMode = true;
        fragment.switchFragment(4, true);
    }


    /**
     * Passes this fragment to DensityUtil's remove and show helpers for the gift container, with
     * the streaming activity's callback (null in any other activity). Then it shows the container
     * and counts an open panel.
     */
    public void showGiftContainer() {
        DensityUtil.removeFragment(this.mFragmentManager, this);
        ActionCallback callback = null;
        if (this.getActivity() instanceof CapStreamingActivity) {
            callback = ((CapStreamingActivity) this.getActivity()).beautyCallback;
        } else if (this.getActivity() instanceof CapStreamingPKActivity) {
            callback = ((CapStreamingPKActivity) this.getActivity()).eventListener;
        }

        DensityUtil.showFragment(this.mFragmentManager, this, com.jalreren.R.id.fl_live_gift_container, callback);
        this.giftContainer.setVisibility(View.VISIBLE);
        ++audienceCount;
    }


    /**
     * Cancels timer and timerTask when they exist.
     */
    public void cancelTimers() {
        if (this.timer != null) {
            this.timer.cancel();
        }

        if (this.timerTask != null) {
            this.timerTask.cancel();
        }

    }


    /**
     * Broadcasts the camera-switch action for the streaming activity to act on.
     */
    public void sendSwitchCameraBroadcast() {
        Intent mIntent = new Intent(ActionConstants.ACTION_LIVE_SWITCH_CAMERA);
        ApplicationBase.instance.sendBroadcast(mIntent);
    }


    /**
     * Handles the two screen-capture permission results; a null intent does nothing for either.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent2) {
        if (intent2 != null && this.getActivity() != null) {
            // For request code 2000, any result code other than Activity.RESULT_OK is ignored
            // without notice.
            if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
                // Screen recording with MediaProjection needs API 21 or later.
                if (Build.VERSION.SDK_INT < 21) {
                    return;
                }

                // A null projection (refused or failed) leaves recording off.
                MediaProjection mediaProjection = this.recordView.projectionManager.getMediaProjection(resultCode, intent2);
                if (mediaProjection == null) {
                    return;
                }

                // Audio is recorded only in playback.
                VideoEncodeConfig video = this.recordView.createVideoConfig();
                AudioEncodeConfig audio = null;
                if (this.getActivity() instanceof PlaybackActivity) {
                    audio = this.recordView.createAudioConfig();
                }

                // Without a video config the projection is stopped and released.
                if (video == null) {
                    mediaProjection.stop();
                    return;
                }

                // Output goes to recordView.recordFilePath, with "" when it is empty.
                File file = new File(TextParseUtil.isNullOrEmpty(this.recordView.recordFilePath) ? "" : this.recordView.recordFilePath);

                ScreenRecorder recorder = new ScreenRecorder(video, audio, 1, mediaProjection, file.getAbsolutePath());
                recorder.setCallback(new RecordProgressCallback(this, file));
                // The recorder must be set on the view before recording resumes.
                this.recordView.recorder = recorder;
                this.recordView.resumeRecording();
                if (this.getActivity() instanceof PlaybackActivity) {
                    ((PlaybackActivity) this.getActivity()).recordingStarted = true;
                }
            } else if (requestCode == 2001) {
                // For request code 2001, any result code other than Activity.RESULT_OK shows an
                // error toast.
                if (resultCode == Activity.RESULT_OK) {
                    // Share link placeholders {from_userid}, {anchor_userid} and {roomid} become
                    // the viewer, the anchor and this room.
                    ShareEntity entity = LiveShareActivity.loadShareEntity(this.anchorUserId);
                    entity.setUrl(entity.getUrl().replace("{from_userid}", ApplicationBase.getUserInfo().getUserid()));
                    entity.setUrl(entity.getUrl().replace("{anchor_userid}", this.getAnchorUserId()));
                    entity.setUrl(entity.getUrl().replace("{roomid}", this.getRoomId()));
                    // The floating screenshot service gets the link and the capture permission
                    // intent before it starts.
                    FloatWindowsService.setShareUrl(entity.getUrl());
                    FloatWindowsService.setProjectionIntent(intent2);
                    getActivity().startService(new Intent(ApplicationBase.instance, FloatWindowsService.class));
                } else {
                    SingleToast.showToast("截屏错误(-2)");
                }
            }
        }
    }


    /**
     * Inflates the overlay, binds and sizes every view, and wires click listeners to this
     * fragment. Then it applies room info if known and sets the layout for the anchor or a viewer.
     * With the mic off it finishes by sending the join message or entering PK, and starting the
     * timers. It needs mFragmentManager from onCreate and the fields set before the lifecycle
     * began.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_content, container, false);
        // Static helpers such as isPkMode now see this fragment.
        instance = this;

        //PK 高度自适应
        pkView = (PkView) mView.findViewById(R.id.pkView);
        PkView pkView = this.pkView;
        // PK bar: click height adjusted and events routed to callback.
        pkView.adjustPkClickHeight();
        pkView.setmCallBack(callback);

        liveAdLayout = (RelativeLayout) mView.findViewById(R.id.rl_live_ad_new);
        dividerView = mView.findViewById(R.id.view_keyboard_height);
        leftBar = (RelativeLayout) mView.findViewById(R.id.rel_msg);
        followText = (TextView) mView.findViewById(R.id.tv_message);
        followText.setOnClickListener(this);
        rootLayout = (RelativeLayout) mView.findViewById(R.id.rel_live_content_root);
        rootLayout.setOnClickListener(this);
        applimicAudienceLayout = (LinearLayout) mView.findViewById(R.id.ll_applimic_audience);
        applimicAudienceLayout.setOnClickListener(this);

        applimicUsersText = (TextView) mView.findViewById(R.id.tv_applimic_users);

        bottomLayout3 = (LinearLayout) mView.findViewById(R.id.ll_nickname_star);
        bottomLayout3.setOnClickListener(this);

        avatarImage2 = (ImageView) mView.findViewById(R.id.iv_gift);
        avatarImage2.setOnClickListener(this);

        shareIcon = (ImageView) mView.findViewById(R.id.iv_share_ico);
        closeView = (ImageView) mView.findViewById(R.id.iv_recommnt_live_to_hot);


        // Share red dot, remembered per user.
        if (AppUtils.getBooleanPreference(AppHelper.newBuilderFrom("clickedShare").append(ApplicationBase.getUserInfo().getUserid()).toString(), false)) {
            shareIcon.setVisibility(View.GONE);
        } else {
            shareIcon.setVisibility(View.VISIBLE);
        }
        closeView.setOnClickListener(this);
        UserInfo userInfo = ApplicationBase.userInfo;
        // Nobility level 6 or more can recommend the stream to hot, except in private playback.
        if(userInfo!=null&&userInfo.getNobility_info()!=null&&TextParseUtil.parseIntQuiet(ApplicationBase.userInfo.getNobility_info().getNobility_level())>=6){
            if (!isPrivatePlayback()) {
                closeView.setVisibility(View.VISIBLE);
            }
        }

        ImageView shareImage = (ImageView) mView.findViewById(R.id.iv_share);

        // The share box shows only for the app package named here, outside PK and private
        // playback.
        headFrame = (FrameLayout) mView.findViewById(R.id.iv_share_box);
        closeBigTextButton = (TextView) mView.findViewById(R.id.closeBigTextButton);
        closeBigTextButton.setOnClickListener(new ExitClickListener(this));

        ImageView moreImage = (ImageView) mView.findViewById(R.id.iv_live_more);
        liveMoreLayout = (FrameLayout) mView.findViewById(R.id.fl_live_more);
        moreButton = (ImageView) mView.findViewById(R.id.iv_new_icon);
        liveMoreLayout.setVisibility(View.VISIBLE);
        liveMoreLayout.setOnClickListener(this);
        connectIcon = (ImageView) mView.findViewById(R.id.iv_connect);
        connectIcon.setOnClickListener(this);

        // The redpacket button opens the send-red-packet panel.
        closeButton2 = (ImageView) mView.findViewById(R.id.iv_redpacket);
        closeButton2.setOnClickListener(this);


        if ("com.jalreren".equals(ApplicationBase.instance.getPackageName()) && !isPkMode() && !isPrivatePlayback()) {
            headFrame.setVisibility(View.VISIBLE);
        } else {
            headFrame.setVisibility(View.GONE);
        }

        headFrame.setOnClickListener(this);


        // The iv_live_close button handles leaving, confirming and the follow dialog.
        beautyImage = (ImageView) mView.findViewById(R.id.iv_live_close);
        beautyImage.setOnClickListener(this);
        giftShareCloseLayout = (RelativeLayout) mView.findViewById(R.id.rel_gift_share_close);

        // The recorder reports through recordCallback.
        recordView = (RecordView) mView.findViewById(R.id.recordView);
        recordView.setonRecordViewListener(recordCallback);

        closeImage = (ImageView) mView.findViewById(R.id.tv_input_message);
        closeImage.setOnClickListener(this);
        bottomBar4 = (RelativeLayout) mView.findViewById(R.id.rel_input);
        inputEdit = (EditText) mView.findViewById(R.id.et_input);

        // Co-host panel; tapping opens its gift panel.
        micingView = mView.findViewById(R.id.view_vice_anchor);
        micingView.setOnClickListener(this);
        chatBarLayout = (LinearLayout) mView.findViewById(R.id.ll_vice_xingguang);
        titleView2 = (TextView) mView.findViewById(R.id.tv_xingguang_vice);

        adImageBottom = (ImageView) mView.findViewById(R.id.iv_flexible_img);
        adImageBottom.setOnClickListener(this);


        // The record button needs API 21 (MediaProjection) and is hidden in private playback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !isPrivatePlayback()) {
            cameraImage = (ImageView) mView.findViewById(R.id.iv_small_video_button);
            cameraImage.setOnClickListener(this);
            cameraImage.setVisibility(View.VISIBLE);
        }
        agreeCheckBox = (CheckBox) mView.findViewById(R.id.cb_danmaku);

        // Barrage checkbox state is kept per user and room, and it sets the input limit: 40
        // checked, 200 unchecked.
        boolean isCheck = AppUtils.getBooleanPreference(ApplicationBase.getUserLoginInfo().getUserid() + "_" + liveRoomId + "_danmaku_check", false);
        agreeCheckBox.setChecked(isCheck);
        if (agreeCheckBox.isChecked()) {
            textWatcher.maxLength = 40;
        } else {
            textWatcher.maxLength = 200;
        }
        agreeCheckBox.setOnCheckedChangeListener(new DanmakuCheckListener(this));
        inputEdit.addTextChangedListener(textWatcher);
        // Backspace handling for mentions goes to BackspaceMentionKeyListener.
        inputEdit.setOnKeyListener(new BackspaceMentionKeyListener(this));
        sendButton = (Button) mView.findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        gradientLayout = (GradientRelativelayout) mView.findViewById(R.id.fl_area_message);
        gradientLayout.setVisibility(View.INVISIBLE);
        bottomBar3 = (RelativeLayout) mView.findViewById(R.id.fl_input_gift_share);
        baseInfoLayout = (CustomRelativeLayout) mView.findViewById(R.id.rel_live_base_info);
        // Example: a 1080 px wide screen gives the chat area 810 px and the co-host panel 270 px;
        // both are 140 dp high.
        RelativeLayout.LayoutParams rl_PkMic_liveRoom_layoutParams = (RelativeLayout.LayoutParams) gradientLayout.getLayoutParams();
        rl_PkMic_liveRoom_layoutParams.width = ApplicationBase.screenWidth * 3 / 4;
        rl_PkMic_liveRoom_layoutParams.height = DeviceUtils.dpToPx(getActivity(), 140);
        gradientLayout.setLayoutParams(rl_PkMic_liveRoom_layoutParams);
        RelativeLayout.LayoutParams rl_PkMic_liveRoom_Audience_layoutParams = (RelativeLayout.LayoutParams) micingView.getLayoutParams();
        rl_PkMic_liveRoom_Audience_layoutParams.width = ApplicationBase.screenWidth * 1 / 4;
        rl_PkMic_liveRoom_Audience_layoutParams.height = DeviceUtils.dpToPx(getActivity(), 140);
        micingView.setLayoutParams(rl_PkMic_liveRoom_Audience_layoutParams);

        emptyHintView = (TextView) mView.findViewById(R.id.tv_msg_count);
        emptyHintView.setVisibility(View.GONE);
        emptyHintView.setOnClickListener(this);

        // Chat list touches go to RoomTouchListener.
        messageList = (ListView) mView.findViewById(R.id.lv_message);
        messageList.setOnTouchListener(new RoomTouchListener(this));
        // Pinned to the bottom until updateNewMessageHint removes the rule.
        RelativeLayout.LayoutParams lvLayoutParams = (RelativeLayout.LayoutParams) messageList.getLayoutParams();
        lvLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        messageList.setLayoutParams(lvLayoutParams);
        // Header row with the room rules notice. The bold span ends at 38, the notice's full
        // length, so changing the text means changing that end too.
        View emptyView = View.inflate(getActivity(), R.layout.item_live_message, null);
        messageTextView = (TextView) emptyView.findViewById(R.id.tv_message);
        messageTextView.setTextColor(getResources().getColor(R.color.tips_blue));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("爱聊直播：请勿发布低俗涉黄言论，封面和直播内容含低俗、暴露等都将被封停账号！");
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTextView.setText(spannableStringBuilder);
        messageList.addHeaderView(emptyView);
        messageList.setOnScrollListener(new ScrollHideListener(this));
        // The adapter shares chatMessages and reports row events to callback.
        chatAdapter = new LiveMessageAdapter(getActivity(), chatMessages, callback);
        messageList.setAdapter(chatAdapter);
        giftContainer = (FrameLayout) mView.findViewById(R.id.fl_live_gift_container);
        bottomLayout4 = (FrameLayout) mView.findViewById(R.id.fl_live_pk_create);
        applymicContainer = (FrameLayout) mView.findViewById(R.id.fl_live_applymic_container);
        conferenceLoadingView = (FrameLayout) mView.findViewById(R.id.fl_conference);
        livePanelLayout = (FrameLayout) mView.findViewById(R.id.fl_live_user_container);
        userInfoLayout = (FrameLayout) mView.findViewById(R.id.fl_live_userinfo_container);
        // Each panel container has its own click listener, so taps on its backdrop don't reach the
        // root view.
        userInfoLayout.setOnClickListener(new ResumeClickListener(this));
        bottomLayout = (FrameLayout) mView.findViewById(R.id.fl_live_usermanager_container);
        bottomLayout.setOnClickListener(new StartClickListener(this));
        chatContainer = (FrameLayout) mView.findViewById(R.id.fl_live_managerlist_container);
        chatContainer.setOnClickListener(new PlayClickListener(this));
        visitorContainer = (FrameLayout) mView.findViewById(R.id.fl_live_vistant);
        visitorContainer.setOnClickListener(new PauseClickListener(this));
        giftRootLayout = (RelativeLayout) mView.findViewById(R.id.rl_live_red_info);
        redInfoNicknameText = (TextView) mView.findViewById(R.id.tv_live_red_info_nickname);
        redInfoAvatar = (ImageView) mView.findViewById(R.id.iv_live_red_info_avatar);
        sendRedPacketLayout = (FrameLayout) mView.findViewById(R.id.fl_live_redpacket_send);
        redPacketShowLayout = (FrameLayout) mView.findViewById(R.id.fl_live_redpacket_show);
        redPacketDetailLayout = (FrameLayout) mView.findViewById(R.id.fl_live_redpacket_detail);
        redPacketRecordLayout = (FrameLayout) mView.findViewById(R.id.fl_live_redpacket_record);
        noticeRewardLayout = (FrameLayout) mView.findViewById(R.id.fl_live_notice_reward);
        // Tapping the screen-share container closes it unless a share is running.
        screenShowLayout = (FrameLayout) mView.findViewById(R.id.fl_live_screen_show);
        screenShowLayout.setOnClickListener(this);
        bottomBar = (LinearLayout) mView.findViewById(R.id.layout_down_follow_tips);
        bottomBar.setOnClickListener(this);
        headerShowLayout = (FrameLayout) mView.findViewById(R.id.layout_header_show_img);
        headerShowLayout.setOnClickListener(this);
        concernNameView = (TextView) mView.findViewById(R.id.tv_follow_name);
        followButton = (TextView) mView.findViewById(R.id.tv_follow_button);
        closeButton = (ImageView) mView.findViewById(R.id.img_header_show_img);
        concernImageLeft = (MaskImageView) mView.findViewById(R.id.mask_white);
        concernImageRight = (MaskImageView) mView.findViewById(R.id.mask_white2);
        // Follow prompt and its parts; each tap goes through onClick.
        bottomBar = (LinearLayout) mView.findViewById(R.id.layout_down_follow_tips);
        followLayout = (RelativeLayout) mView.findViewById(R.id.layout_follow);
        followLayout.setOnClickListener(this);
        bottomBar.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        marqueeContainer = (FrameLayout) mView.findViewById(R.id.fl_live_notice_rewarding);
        giftRightDownLayout = (FrameLayout) mView.findViewById(R.id.fl_live_gift_right_down);
        giftImage = (ImageView) mView.findViewById(R.id.img_gift);
        titleView = (TextView) mView.findViewById(R.id.tv_x);
        // Combo ring: 20 s, 8 px lines, translucent outline.
        countdownBar = (CircleTextProgressbar) mView.findViewById(R.id.layout_gift_intouch);
        countdownBar.setVisiableType(1);
        countdownBar.setCallBack(callback);
        countdownBar.setTimeMillis(20000L); //20秒
        countdownBar.setProgressLineWidth(8);
        countdownBar.setOutLineWidth(8);
        countdownBar.setOutLineColor(ResourceUtil.getColorFromApp(R.color.translucent_white_40));
        countdownBar.setProgressColor(ResourceUtil.getColorFromApp(R.color.live_right_gift_process));

        // The combo area takes touches for repeat sending.
        giftRightDownLayout.setOnTouchListener(new GiftSendTouchListener(this));
        liveOrderLayout = (FrameLayout) mView.findViewById(R.id.fl_live_orderlist_container);
        bottomLayout2 = (LinearLayout) mView.findViewById(R.id.ll_live_xingguang);
        // Tapping the xingguang line goes to RoomEntryClickListener.
        bottomLayout2.setOnClickListener(new RoomEntryClickListener(this));
        shopImage = (ImageView) mView.findViewById(R.id.iv_live_switch_camera);
        shopImage.setOnClickListener(this);
        LinearLayout hlv_layout = (LinearLayout) mView.findViewById(R.id.layout_hlv_live);
        giftListView = (HorizontalListView) mView.findViewById(R.id.hlv_live);

        micImage = (ImageView) mView.findViewById(R.id.img_srceen_logo);
        // Audience strip adapter bound to the static liveUsers list.
        chatAdapter2 = new LiveUserAdapter(getContext(), liveUsers, callback);

        giftListView.setAdapter(chatAdapter2);
        // RoomPollTask runs at once and then every 6 s.
        danmakuTimer = new Timer();
        countdownTask = new RoomPollTask(this);
        danmakuTimer.schedule(countdownTask, 0, 6000);
        nicknameText = (TextView) mView.findViewById(R.id.tv_live_nickname);
        nicknameText.setText(TextParseUtil.isNullOrLiteralNull(anchorName) ? "" : anchorName);
        avatarImage = (CircularImageView) mView.findViewById(R.id.iv_live_avatar);
        avatarImage.setOnClickListener(this);
        if (!TextParseUtil.isNullOrLiteralNull(avatarUrl)) {
            ImageLoader.getInstance().displayImage(avatarUrl, avatarImage, avatarOptions);
        }
        xingguangIcon = (ImageView) mView.findViewById(R.id.iv_lvie_xingguang);
        goldText = (TextView) mView.findViewById(R.id.tv_live_xingguang_value);
        priceText = (TextView) mView.findViewById(R.id.tv_live_users);
        usernameText = (TextView) mView.findViewById(R.id.tv_live_username);
        // Room title from setAnchorInfo, or "".
        usernameText.setText(TextParseUtil.isNullOrLiteralNull(roomTitle) ? "" : roomTitle);
        timeText = (TextView) mView.findViewById(R.id.tv_live_time);
        bottomBar2 = (RelativeLayout) mView.findViewById(R.id.rel_giftframelayout);
        // The four combo banners draw in a software layer.
        giftFrame = (GiftFrameLayout) mView.findViewById(R.id.live_gift_layout1);
        giftFrame.setCallback(callback);
        giftFrame.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        bottomGiftFrame = (GiftFrameLayout) mView.findViewById(R.id.live_gift_layout2);
        bottomGiftFrame.setCallback(callback);
        bottomGiftFrame.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        giftFrame3 = (GiftFrameLayout) mView.findViewById(R.id.live_gift_layout3);
        giftFrame3.setCallback(callback);
        giftFrame3.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        extraGiftFrame = (GiftFrameLayout) mView.findViewById(R.id.live_gift_layout4);
        extraGiftFrame.setCallback(callback);
        extraGiftFrame.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        enterFrame = (EnterFrameLayout) mView.findViewById(R.id.live_enter_layout);
        enterFrame3 = (EnterFrameLayout3) mView.findViewById(R.id.live_enter_layout2);
        danmakuFrameFirst = (FrameLayout) mView.findViewById(R.id.live_danmaku_layout1);
        bottomFrame = (FrameLayout) mView.findViewById(R.id.live_danmaku_layout2);
        // Full-screen gift frames all report to callback.
        shipGift = (ShipGiftFrameLayout) mView.findViewById(R.id.live_ship_gift);//游艇礼物
        shipGift.setCallback(callback);
        bikeGiftLayout = (BikeGiftFrameLayout) mView.findViewById(R.id.live_bike_gift);
        bikeGiftLayout.setCallback(callback);
        castleGift = (CastleGiftFrameLayout) mView.findViewById(R.id.live_castle_gift);
        castleGift.setCallback(callback);
        carGift = (CarGiftFrameLayout) mView.findViewById(R.id.live_car_gift);
        carGift.setCallback(callback);
        rocketGift = (RocketGiftFrameLayout) mView.findViewById(R.id.live_rocket_gift);
        rocketGift.setCallback(callback);
        commonGift = (CommonGiftFrameLayout) mView.findViewById(R.id.live_common_gift);
        commonGift.setCallback(callback);
        fireworksGiftLayout = (Fireworks2017GiftFrameLayout) mView.findViewById(R.id.live_fireworks_2017_gift);
        fireworksGiftLayout.setCallback(callback);
        phoenixGiftLayout = (FenghuangGiftFrameLayout) mView.findViewById(R.id.live_fenghuang_gift);
        phoenixGiftLayout.setCallback(callback);
        airplaneGift = (AirplaneGiftFrameLayout) mView.findViewById(R.id.live_airplane_gift);
        airplaneGift.setCallback(callback);

        fireCrackerGiftLayout = (FireCrackerGiftFrameLayout) mView.findViewById(R.id.live_fireCracker_gift);
        fireCrackerGiftLayout.setCallback(callback);
        guardGift = (GuardGiftFrameLayout) mView.findViewById(R.id.live_guard_gift);
        guardGift.setCallback(callback);
        fireBalloonGift = (FireBalloonGiftFrameLayout) mView.findViewById(R.id.fire_balloon_gift);
        fireBalloonGift.setCallback(callback);
        meteorGiftLayout = (MeteorGiftFrameLayout) mView.findViewById(R.id.live_meteor_gift);
        meteorGiftLayout.setCallback(callback);
        // The libgdx gift fragment must be found, since its setters follow at once.
        libgdxGiftFragment = (LibgdxGiftFragment) mFragmentManager.findFragmentById(R.id.live_libgdx_gift);
        libgdxGiftFragment.setCallback(callback);
        libgdxGiftFragment.setFragmentManager(mFragmentManager);
        // 3 s tap countdown with this fragment's onFinish.
        countDownTimer = new ListenableCountDownTimer(3000, 1000);
        countDownTimer.setListener(this);
        focusText = (TextView) mView.findViewById(R.id.tv_live_focus);
        iconImage = (ImageView) mView.findViewById(R.id.iv_water_mark_close);
        iconImage.setVisibility(View.GONE);
        // The follow button starts hidden until room info or a 103 reply decides.
        focusText.setVisibility(View.GONE);
        focusText.setOnClickListener(this);
        marqueeContainer2 = (FrameLayout) mView.findViewById(R.id.fl_live_marquee);
        zanView = (ZanView) mView.findViewById(R.id.divergeView);
        bannerLayout = (RelativeLayout) mView.findViewById(R.id.rel_live_xingguang);
        applyMicLayout = (LinearLayout) mView.findViewById(R.id.ll_applymic_count_down);
        TextView countDownText = (TextView) mView.findViewById(R.id.tv_applymic_count_down);
        applyMicCountText = (TextView) mView.findViewById(R.id.tv_apply_mic_count);

        if (getActivity() != null) {
            // Keyboard height changes go to LiveHeightListener.
            SoftKeyboardWatcher.attach(getActivity(), new LiveHeightListener(this));
        }

        // Ten floating-heart bitmaps keyed 0 to 9 for hideGiftPanel.
        bitmapCache = new HashMap<>();
        AppHelper.putDecodedBitmap(this, R.drawable.icon_floats_1, bitmapCache, 0);
        AppHelper.putDecodedBitmap(this, R.drawable.icon_floats_2, bitmapCache, 1);
        AppHelper.putDecodedBitmap(this, R.drawable.icon_floats_3, bitmapCache, 2);
        AppHelper.putDecodedBitmap(this, R.drawable.icon_floats_4, bitmapCache, 3);
        AppHelper.putDecodedBitmap(this, R.drawable.icon_floats_5, bitmapCache, 4);
        AppHelper.putDecodedBitmap(this, R.drawable.icon_floats_6, bitmapCache, 5);
        AppHelper.putDecodedBitmap(this, R.drawable.icon_floats_7, bitmapCache, 6);
        AppHelper.putDecodedBitmap(this, R.drawable.icon_floats_8, bitmapCache, 7);
        AppHelper.putDecodedBitmap(this, R.drawable.icon_floats_9, bitmapCache, 8);
        AppHelper.putDecodedBitmap(this, R.drawable.icon_floats_10, bitmapCache, 9);

        //获取实际高度，聊天
        int baseHeight = rl_PkMic_liveRoom_layoutParams.height + DeviceUtils.getMeasuredViewHeight(bottomBar3);
        // Entrance banners sit above the chat area plus the input/gift/share bar. Example: 140 dp
        // at density 3 is 420 px; with a 150 px bar that gives 570 px. The level-3 banner sits 2 ×
        // 10 dp higher, and barrage lane 1 sits 60 dp higher.
        enterFrame.setMarginBottom(baseHeight);
        enterFrame3.setMarginBottom(baseHeight + (DeviceUtils.dpToPx(getActivity(), 10) * 2));
        enterFrame3.setPadding(0, DeviceUtils.dpToPx(getActivity(), 10), 0, DeviceUtils.dpToPx(getActivity(), 10));
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) danmakuFrameFirst.getLayoutParams();
        layoutParams1.bottomMargin = baseHeight + DeviceUtils.dpToPx(getActivity(), 60);
        danmakuFrameFirst.setLayoutParams(layoutParams1);

        // Known room info is applied now. Otherwise streaming activities mark the viewer as anchor
        // ("10") and, with the mic off, call requestRoomDetail.
        if (roomInfo != null) {
            refreshRoomInfo();
        } else {
            if (getActivity() instanceof CapStreamingActivity || getActivity() instanceof CapStreamingPKActivity) {
                chatExtra = "10";
            }
            if (!isMicOn) {
                requestRoomDetail();
            }
        }


        // Anchor layout: camera-switch button squeezed to 1 px, connect hidden, menu shown, apply
        // badge clickable.
        if ("10".equals(chatExtra) || (!TextParseUtil.isNullOrLiteralNull(anchorUserId) && AppHelper.isCurrentUserOfGlobal(anchorUserId))) {
            shopImage.setVisibility(View.INVISIBLE);

            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) shopImage.getLayoutParams();
            layoutParams2.width = 1;
            layoutParams2.rightMargin = 0;

            liveMoreLayout.setVisibility(View.VISIBLE);
            connectIcon.setVisibility(View.GONE);
            applyMicLayout.setOnClickListener(LiveRoomFragment.this);

            if (getActivity() instanceof CapStreamingPKActivity) {
                if (((CapStreamingPKActivity)getActivity()).isJumpToPkMic()) {
                    resetState();
                }else {
                    resetState();
                }

            }

        } else {

            // Viewer layout: danmakuLimit 1 shows the camera-switch button. Otherwise connect
            // shows and the switch and menu shrink to 1 px, with their margins removed.
            if (danmakuLimit == 1) {
                shopImage.setVisibility(View.VISIBLE);
                connectIcon.setVisibility(View.GONE);
            } else {
                applyMicLayout.setOnClickListener(null);

                connectIcon.setVisibility(View.VISIBLE);
                shopImage.setVisibility(View.INVISIBLE);
                liveMoreLayout.setVisibility(View.INVISIBLE);

                RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) liveMoreLayout.getLayoutParams();
                layoutParams4.width = 1;
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) shopImage.getLayoutParams();
                layoutParams2.width = 1;
                layoutParams2.rightMargin = 0;
                RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) headFrame.getLayoutParams();
                layoutParams3.rightMargin = 0;
            }

        }

        // Loads the cached gold balance.
        updateGoldCount();
        // Mic off: in PK or private playback, the PK activity or a fromPK intent enters PK mode;
        // everything else sends the join message. Then the clocks start.
        if (!isMicOn) {
            if (isPkMode() || isPrivatePlayback()) {
                if ((getActivity() instanceof CapStreamingPKActivity) || getActivity().getIntent().getBooleanExtra("fromPK", false)) {
                    enterPkMode(this);
                } else {
                    sendChatMessage("", 13, "", 0);
                }
            } else {
                sendChatMessage("", 13, "", 0);
            }
            startTimers();
        } else {
            // Mic on hides the top info and level bars.
            baseInfoLayout.setVisibility(View.INVISIBLE);
            bannerLayout.setVisibility(View.INVISIBLE);
        }

        if (AppUtils.getBooleanPreference("clickedFl_live_more", false)) {
            moreButton.setVisibility(View.GONE);
        }
        return mView;
    }


    /**
     * Starts the 1 s call_ping task and the session clock.
     */
    public void startTimers() {
        resetState();
        timeCounter = new TimeCounter();
        // Playback and PK resume the clock from the second intent extra.
        if (getActivity() instanceof PlaybackActivity || getActivity() instanceof CapStreamingPKActivity) {
            timeCounter.seconds = getActivity().getIntent().getIntExtra("second", 0);
        }

        pollTimer = new Timer("call_ping");

        timeText.setVisibility(View.VISIBLE);
        timeCounter.tick(false);
        pollTask = new RoomMessageFetchTask(this);
        pollTimer.schedule(pollTask, 0L, 1000L);
    }


    public void showEndConnectDialog() {
        CustomInputDialogFragment dialogFragment = AppHelper.buildLiveMessage("温馨提示", "亲，你确定要结束连麦？", "取消", "确定");
        dialogFragment.setCallback(new PkExitCallback(this));
        dialogFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }


    /**
     * Reports this room and the tap count; no callback receives the reply.
     */
    public void requestRoomInfo() {
        RoomDetailRequest task = new RoomDetailRequest();
        task.executeTask(new String[]{liveRoomId, String.valueOf(clickCount)});
    }


    /**
     * Big-font chat: full width, 340 dp high, 20 sp text, close button shown. The choice is saved
     * per chatRoomId, and showPkPanel reverts it.
     */
    public void applyBigFontLayout() {
        DensityUtil.removeFragment(mFragmentManager, this);
        AppUtils.saveBooleanPreference("useBigFontInLive" + chatRoomId, true);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gradientLayout.getLayoutParams();
        layoutParams.width = ApplicationBase.screenWidth;
        layoutParams.height = DeviceUtils.dpToPx(getActivity(), 340);
        layoutParams.rightMargin = DeviceUtils.dpToPx(ApplicationBase.appContext, 10);
        gradientLayout.setLayoutParams(layoutParams);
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


    /**
     * Leaving from the PK activity while jumped to a PK mic kicks the PK user, sets the jump flags
     * and ends a service PK with setLiveStatus(0) before finishing. Otherwise both streaming
     * activities open the PK panel.
     */
    public void exitLive() {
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
                // switchFragment closes an open panel first, if any, before the PK panel can open.
                DensityUtil.removeFragment(mFragmentManager, this);
                switchFragment(9, true);
            }
        } else if (getActivity() instanceof CapStreamingActivity) {
            DensityUtil.removeFragment(mFragmentManager, this);
            switchFragment(9, true);
        }
    }


    /**
     * Once the chat holds more than 3 messages, the list grows to full height. While isPkRunning
     * is set and the last row is off screen, new messages raise the unread hint; otherwise the
     * list scrolls down.
     */
    public void updateNewMessageHint() {
        if (!chatEnabled) {
            if (chatMessages != null && chatMessages.size() > 3) {
                if (getActivity() != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) messageList.getLayoutParams();
                    layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    messageList.setLayoutParams(layoutParams);
                }
                chatEnabled = true;
            }
        }
        // Example: 5 messages below the visible rows raise the hint to "有 5 条新消息", counting one
        // per call.
        if (isPkRunning && chatMessages != null && messageList.getLastVisiblePosition() < chatMessages.size() - 1) {
            pkRound++;
            AppHelper.setTextIntString(AppHelper.newBuilderFrom("有"), pkRound, "条新消息", emptyHintView);
            if (emptyHintView.getVisibility() != View.VISIBLE) {
                // The bottom rule is removed only once, so the list stops following new rows.
                if (!isMuted) {
                    isMuted = true;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) messageList.getLayoutParams();
                    int sdkVersion = Build.VERSION.SDK_INT;
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    messageList.setLayoutParams(layoutParams);
                }
                // The hint stays hidden while recording.
                if (recordView.getVisibility() != View.VISIBLE) {
                    emptyHintView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            scrollToNewMessages();
        }
    }


    /**
     * Returns the flag that setMicEnabled sets.
     */
    public boolean isRedPacketShowing() {
        return isRedPacketShowing;
    }


    // Medal images are used as given; other images use their ".s.jpg" thumbnail.
    final String resolveImageUrl(String origin, String tag) {
        if (TextParseUtil.isNotNullOrLiteralNull(tag) && tag.indexOf("viewmedal") > -1) {
            return origin;
        }
        // Example: "a.png" becomes "a.png.s.jpg"; empty stays as it is.
        return TextParseUtil.isNotNullOrLiteralNull(origin) ? origin + ".s.jpg" : origin;
    }


    final void handleUrl(String url) {
        if (!TextParseUtil.isNotNullOrLiteralNull(url)) {
            return;
        }
        // Links with the "obdario" prefix go to the in-app handler. Anything else opens in the ad
        // dialog.
        if (url.startsWith("obdario")) {
            UrlSchemeHandler.handleUrl(url, getActivity());
        } else {
            setRoomId2(url);
        }
    }


    /**
     * Opens the link in the ad dialog.
     */
    final void setRoomId2(String url) {
        LiveAdDialogFragment dialog = new LiveAdDialogFragment();
        dialog.setUrl(url);
        dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveAdFragmentDialog");
    }


    /**
     * Reverts the big-font chat: 3/4 width, 140 dp, 80 dp margin, 15 sp text, close button hidden.
     * The big-font preference is set back to false.
     */
    public void showPkPanel() {
        AppUtils.saveBooleanPreference(AppHelper.newBuilderFrom("useBigFontInLive").append(chatRoomId).toString(), false);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gradientLayout.getLayoutParams();
        layoutParams.width = ApplicationBase.screenWidth * 3 / 4;
        layoutParams.height = DeviceUtils.dpToPx(getActivity(), 140);
        layoutParams.rightMargin = DeviceUtils.dpToPx(ApplicationBase.appContext, 80);
        gradientLayout.setLayoutParams(layoutParams);
        chatAdapter.notifyDataSetChanged();
        followText.setTextSize(15);
        closeBigTextButton.setVisibility(View.GONE);
        giftShareCloseLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Anchor info request for this room, reported to onResult.
     */
    public void requestAnchorInfo() {
        AnchorInfoRequest task = new AnchorInfoRequest(this);
        task.executeTask(new String[]{liveRoomId});
    }


    /**
     * Plays the head of lane 1 in a new DanmakuFrameLayout tagged 1. The head is removed only when
     * the activity is present.
     */
    final void showNextDanmakuFrame() {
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


    /**
     * With skipEnding false and role "10" the ending screen opens first. A streaming activity
     * releases its stream, then the activity finishes.
     */
    private void finishLive(boolean skipEnding) {
        if (!skipEnding) {
            String status = chatExtra;
            // The ending screen opens only when chatExtra is "10" and skipEnding is false. The PK
            // activity is kept from jumping back to streaming first.
            if (status != null && "10".equals(status)) {
                if (getActivity() instanceof CapStreamingPKActivity) {
                    ((CapStreamingPKActivity) getActivity()).blockJump = true;
                }
                Intent intent = new Intent(getActivity(), LiveEndingActivity.class);
                intent.putExtra("live_type", isPrivateLive() ? "private" : "");
                intent.putExtra("roomid", liveRoomId);
                startActivity(intent);
            }
        }
        if (getActivity() instanceof CapStreamingActivity) {
            ((CapStreamingActivity) getActivity()).stopAndReleaseStreaming();
        }
        getActivity().finish();
    }


    /**
     * Requests the user list (code 105) for the given user; empty ids are ignored.
     */
    final void requestUsersFor(String userId) {
        if (TextParseUtil.isNullOrLiteralNull(userId)) {
            return;
        }
        requestUserList(anchorId, userId);
    }


    /**
     * 当经低礼物布局内没有正在显示经低礼物，则启动显示操作
     */
    void showNextCommonGift() {
        // Shows the head of the full-screen queue in the common gift frame when it is free. The
        // caller, playNextGift, removes the head afterwards.
        if (pendingGifts.size() > 0) {
            LiveGift liveGift = pendingGifts.get(0);
            hideLiveGift(liveGift);

            if (!commonGift.isShowing()) {
                commonGift.setModel(liveGift);
                AnimatorSet as = commonGift.buildNumberAnimator();
                setGiftLayout(commonGift);
                // ClearLiveGiftOnEnd frees the frame when the animation ends.
                as.addListener(new ClearLiveGiftOnEnd(this));
            }
        }
    }


    /**
     * Sets isRedPacketShowing.
     */
    public void setMicEnabled(boolean enabled) {
        isRedPacketShowing = enabled;
    }


    /**
     * Passes this fragment to DensityUtil.removeFragment, then opens the medal picker for this
     * room.
     */
    public void showMedalSelectDialog() {
        DensityUtil.removeFragment(mFragmentManager, this);

        MedalSelectDialog dialog = new MedalSelectDialog();
        dialog.setRoomId(liveRoomId);
        dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "MyMedalDialog");
    }


    /**
     * Closes the gift/share layer and counts one panel closed.
     */
    public void closeGiftShareLayer() {
        DensityUtil.removeFragment(mFragmentManager, this);
        giftContainer.setVisibility(View.GONE);
        audienceCount--;
    }


    /**
     * Fixed low-balance dialog; the given error text goes to CoinCheckCallback.
     */
    public void showNotice(String error) {
        CustomInputDialogFragment dialogFragment = AppHelper.buildLiveMessage("温馨提示", "亲，你余额不足！", "取消", "去充值");
        dialogFragment.setCallback(new CoinCheckCallback(this, error));
        dialogFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }


    public String getAnchorUserId() {
        return anchorUserId;
    }


    /**
     * Asks for the microphone permission and reports to a PermissionObserver.
     */
    void requestRecordAudioPermission() {
        if (getActivity() != null) {
            if (rxPermissions == null) {
                rxPermissions = new RxPermissions(getActivity());
            }
            rxPermissions.request("android.permission.RECORD_AUDIO").subscribe(new PermissionObserver(this));
        }
    }


    /**
     * 0 with a current red packet shows the sender strip; any other value, or no packet, hides it.
     */
    void switchTab(int index) {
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
     * 1 switches to the clean recording overlay, hiding chat, banners, ads and bars and blocking
     * the pager. Any other value restores them.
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


    /**
     * Drives the combo ring for a multi gift: 100 stops it, anything else sets progress to 100 ×
     * bar / 200 and restarts it. Example: bar 50 gives 25. It also shows the combo area with the
     * gift image and "x<giftNum>".
     */
    void updateGiftProgress(int bar) {
        if (multiGift != null && TextParseUtil.isNotNullOrLiteralNull(multiGift.getMulti()) && "1".equals(multiGift.getMulti())) {
            if (countdownBar != null) {
                if (bar == 100) {
                    countdownBar.stop();
                } else {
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


    /**
     * True when the logged-in user and the given id are both set and the id is the current user.
     */
    final boolean isSelf(String userId) {
        return ApplicationBase.getUserInfo() != null && TextParseUtil.isNotNullOrLiteralNull(ApplicationBase.getUserInfo().getUserid()) && TextParseUtil.isNotNullOrLiteralNull(userId) && AppHelper.isCurrentUser(userId);
    }


    /**
     * Ends the current full-screen gift; currentGiftFrame must not be null.
     */
    void releaseGiftFrame() {
        countDownRunning = false;
        currentGiftFrame.setVisibility(View.GONE);
        currentGiftFrame = null;
    }


    /**
     * Gift send request with the gift, the anchor and this room.
     */
    public void sendChatMessage(String gift_id) {
        GiftSendRequest task = new GiftSendRequest(getActivity(), this);
        task.executeTask(new String[]{gift_id, getAnchorUserId(), liveRoomId});
    }


    /**
     * Handles our own gift messages addressed to this room: updates the PK bar, adds the viewer's
     * properties and queues the message for the poll timer. Anything else is ignored.
     */
    void showChatMessage(ChatMessage model) {
        if (model == null) {
            return;
        }
        String groupId = model.getToUserid();

        if (TextParseUtil.isNullOrLiteralNull(groupId)) {
            return;
        }

        // toUserid must equal this room id, and only type 6 counts.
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
                    pkView.onGiftSent(user, TextParseUtil.isNullOrLiteralNull(num) ? 1 : Integer.parseInt(num), gift);
                }

                addChatMessage(model);
                pendingMessages.add(model);

                startPollTimer();
            } catch (JSONException e) {
            }
        }
    }


    /**
     * Closes a visible fragment tagged LiveRedPacketFragment. refresh then shows the next queued
     * packet. Returns whether one was closed; audienceCount is not changed here.
     */
    boolean closeRedPacketFragment(boolean refresh) {
        boolean closed;
        if (mFragmentManager.findFragmentByTag("LiveRedPacketFragment") != null
                && mFragmentManager.findFragmentByTag("LiveRedPacketFragment").isVisible()) {
            Fragment fragment = mFragmentManager.findFragmentByTag("LiveRedPacketFragment");
            AppHelper.removeFragment(mFragmentManager, fragment);
            closed = true;
            switchTab(1);
            fragmentOpen = false;
            setFollowState(true);
            if (refresh) {
                showNetRedPacket(true);
            }
        } else {
            closed = false;
        }
        return closed;
    }


    /**
     * Opens the share preview for a finished recording whose file exists. Record time is in whole
     * seconds, e.g. 15400 ms gives 15. It then sends request code 112, which onResult ignores, and
     * leaves record mode.
     */
    final void startScreenShow() {
        if (new File(recordView.recordFilePath).exists()) {
            String filePath = recordView.recordFilePath;
            screenShowLayout.setVisibility(View.VISIBLE);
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
            mFragmentTransaction.replace(R.id.fl_live_screen_show, screenShareFragment, "fl_live_screen_show").addToBackStack("fl_live_screen_show");
            mFragmentTransaction.commitAllowingStateLoss();
            setFollowState(false);
            audienceCount++;
            new CodedTwoStringRequestTask(this, 112).executeTask(new String[]{liveRoomId, ApplicationBase.getUserLoginInfo() != null ? ApplicationBase.getUserLoginInfo().getUserid() : ""});
            resetRecordView();
            updateGiftCount(0);
            bottomBar4.setVisibility(View.GONE);
        }
    }


    /**
     * 2 cancels the gift countdown, and 1 with giftId set shows it in the marquee.
     */
    void handleCountdownState(int state) {
        if (state == 2) {
            if (giftCountDownTimer != null) {
                giftCountDownTimer.cancel();
                giftCountDownTimer = null;
            }
        }

        if (state == 1 && TextParseUtil.isNotNullOrLiteralNull(giftId)) {
            showMarqueeMessage(giftId);
        }
    }


    public void clearChat() {
        Fragment f;
        f = mFragmentManager.findFragmentByTag("GiftFragment");
        // The panel's combo state is reset before its fragment is removed. Panel mode and follow state are
        // reset only when the fragment existed.
        if (f != null && f instanceof LiveGiftFragment) {
            ((LiveGiftFragment) f).resetSendState();
        }

        FragmentManager fragmentManager = mFragmentManager;
        // Removes the gift panel, then resets panel mode and pager scroll only if it existed.
        Fragment myGift = fragmentManager.findFragmentByTag("GiftFragment");
        if (myGift != null) {
            FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
            mFragmentTransaction.remove(myGift);
            mFragmentTransaction.commitAllowingStateLoss();
            setPanelMode(0);
            setFollowState(true);
        }
        // Counts one panel closed even when no gift panel was found.
        audienceCount--;
    }


    public int getGoldBalance() {
        return goldBalance;
    }


    /**
     * retryCount is used as the keyboard height. When it is above 0 the input bar shows over a
     * spacer of that height. The tag step (100 enables sending) is set after the keyboard opens.
     */
    void openInputPanel(int step) {
        if (retryCount > 0) {
            bottomBar4.setVisibility(View.VISIBLE);
            int bottom = retryCount;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dividerView.getLayoutParams();
            layoutParams.height = bottom;
            dividerView.setLayoutParams(layoutParams);
        }
        DensityUtil.showKeyboard(getActivity(), inputEdit);
        inputEdit.setTag(step);
    }


    // Members with nobility level 3 or more get the richer entrance animation.
    void showNextEnterAnim() {
        // Takes the head of the entrance queue and drops it unless enterFrame.isReady() is true.
        // It plays only in the normal overlay (volumeLevel 0).
        if (roomMembers.size() > 0) {
            ChatRoomMember member = roomMembers.get(0);
            if (!enterFrame.isReady()) {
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


    static void hideChatInput(LiveRoomFragment roomFragment) {
        roomFragment.hideKeyboard();
        // Tag 0 takes the input out of send mode.
        roomFragment.inputEdit.setTag(0);
        roomFragment.bottomBar4.setVisibility(View.GONE);
    }


    /**
     * Shows the lit-medal tip with the given icon and name.
     */
    public void showFollowResult(String showIconUrl, String showMedalName) {
        MedalLightedTipDialog dialog = new MedalLightedTipDialog();
        dialog.setMedalName(showMedalName);
        dialog.setIconUrl(showIconUrl);
        dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), MedalLightedTipDialog.TAG);
    }



    public FrameLayout getConferenceLoadingView() {
        return conferenceLoadingView;
    }


    public LiveRoomInfo getLiveRoomInfo() {
        return roomInfo;
    }


    /**
     * Room request with two string parameters.
     */
    final void startRoomRequest(String firstParam, String secondParam) {
        new RoomRequestTask(this).executeTask(new String[]{firstParam, secondParam});
    }


    /**
     * 发送退出房间的消息
     */
    public void sendQuitRoomMessage(String liveRoomId) {
        // Builds its channel from the given room id, not the current one, to leave another room.
        AppLogs.printLog(5, "Dev_", "liveRoomId==" + liveRoomId);
        String channelKey = "roomchat_" + liveRoomId + "_" + ApplicationBase.getUserLoginInfo().getUserid();
        String nickname = ApplicationBase.getUserInfo() != null ? ApplicationBase.getUserInfo().getNickname() : "";
        String blid = AppHelper.newBuilderFrom("").append(chatRoomId).append(String.valueOf(System.currentTimeMillis())).toString();
        ChatMessage message = ChatMessageManager.createChatMessage(chatRoomId, liveRoomId, nickname, blid, "", 14, "", 0L, 0, "send");
        AppLogs.printLog(5, "Dev_", "sendAtherRoomQuitRoom_quit_room");
        DorrerelInterface.sendMessageByType("quit_room", ChatMessageManager.buildQuitRoomMsg(message), channelKey);
    }


    /**
     * Shows the medal light dialog for the entity.
     */
    private void playMedalAnimation(MedalAnimEntity entity) {
        MedalLightDialogFragment fragment = new MedalLightDialogFragment();
        fragment.setMedalAnimEntity(entity);
        fragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "MedalLiveLightedDialog");
    }


    /**
     * Same release as releaseGiftFrame; currentGiftFrame must not be null.
     */
    private void hideBaseGiftFrame() {
        countDownRunning = false;
        currentGiftFrame.setVisibility(View.GONE);
        currentGiftFrame = null;
    }



    /**
     * With isRemove set, the current packet leaves the queue. Then the head, if any, becomes
     * current, is shown and is removed. Example: queue [A, B] with A current shows B and leaves
     * the queue empty. With nothing left the sender strip hides.
     */
    void showNetRedPacket(boolean isRemove) {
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
            currentRedPacket = netPacket;
            switchTab(0);
            showRedPacketPage(2);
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



    /**
     * Toggles the apply-mic audience list: an open one closes, otherwise it opens for this room
     * and anchor.
     */
    private void showLiveUserFragment(int index) {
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
        audienceCount++;
    }



    /**
     * Hides the follow prompt once followed, or on −1. Otherwise it may slide the prompt in once
     * per anchor.
     */
    void showConcernAnimation(int enterState) {
        if (followState == 1 || enterState == -1) {
            if (bottomBar != null) {
                bottomBar.setVisibility(View.GONE);
            }
        } else {
            // The prompt runs at most once per anchor. It needs all of these: not followed yet,
            // chatExtra not "10", more than 60 * 1000 = 60000 ms since setCurrentLiveUser, no
            // visible recordView, and the bar currently hidden.
            if (followState == 0 && !concernAnimationShown && !"10".equals(chatExtra) && (System.currentTimeMillis() - lastClickTime) > 60 * 1000 && (recordView == null || recordView.getVisibility() != View.VISIBLE) && bottomBar != null && bottomBar.getVisibility() == View.GONE) {
                if (getActivity() != null) {
                    AnimatorSet animatorSet = new AnimatorSet();
                    // The prompt slides up 179 dp in 1 s, then the left shine sweeps −72 to +72 dp
                    // in 600 ms, then the right one: 2.2 s in all.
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
                    animatorC.addUpdateListener(new SourceTransXUpdaterRight(this));

                    animatorSet.play(animatorB).after(animatorA);
                    animatorSet.play(animatorC).after(animatorB);
                    animatorSet.start();
                }
                // The flag, name and avatar are set even without an activity; roomInfo is
                // preferred, with the setFallback values when it is null.
                concernAnimationShown = true;
                concernNameView.setText(roomInfo != null ? roomInfo.getNickname() : anchorName);
                String imgUrl = roomInfo != null ? roomInfo.getAvatar() : avatarUrl;
                if (TextParseUtil.isNotNullOrLiteralNull(imgUrl)) {
                    ImageLoader.getInstance().displayImage(imgUrl, closeButton, imageOptions);
                }
            }
        }
    }


    /**
     * 1 hides every ad slot when isShowAd is true. Any other value restores the visibilities saved
     * by refreshRoomInfo, whatever isShowAd is.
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
                adLeft23.setVisibility(adLeft23State);
            }
            if (adRight4 != null) {
                adRight4.setVisibility(adRightFourState);
            }
            if (adRight5 != null) {
                adRight5.setVisibility(adRightFiveState);
            }
        }
    }


    /**
     * True when the fragment's role is "10" and the id is the logged-in user.
     */
    static boolean isSelfUserWithGift(LiveRoomFragment roomFragment, String userid) {
        return TextParseUtil.isNotNullOrLiteralNull(roomFragment.chatExtra) && roomFragment.chatExtra.equals("10") && ApplicationBase.getUserInfo() != null && TextParseUtil.isNotNullOrLiteralNull(ApplicationBase.getUserInfo().getUserid()) && TextParseUtil.isNotNullOrLiteralNull(userid) && AppHelper.isCurrentUser(userid);
    }





    /**
     * Stops the long-running gift scenes that exist.
     */
    public void stopGiftAnimations() {
        if (phoenixGiftLayout != null) {
            phoenixGiftLayout.cancel();
        }
        if (fireCrackerGiftLayout != null) {
            fireCrackerGiftLayout.cancel();
        }
        if (fireworksGiftLayout != null) {
            fireworksGiftLayout.stopAnimation();
        }
        if (meteorGiftLayout != null) {
            meteorGiftLayout.stopMeteorShower();
        }
        if (bikeGiftLayout != null) {
            bikeGiftLayout.stopBikeScene();
        }
    }


    // The dialog's one-key request sends liveId as the medal and extraText as the room.
    public void showGiftAnimation(String name, String image, String medalId, List<Gift> gifts, String sumgold) {
        // Medal id and this room go to the one-key dialog with the gifts and total gold.
        OneKeyLightMedalDialog dialog = new OneKeyLightMedalDialog();
        dialog.setLiveId(medalId);
        dialog.setExtraText(liveRoomId);
        dialog.setMedalName(name);
        dialog.setUserId(getAnchorUserId());
        dialog.setImageUrl(image);
        dialog.setGifts(gifts);
        dialog.setGiftPanel(this);
        dialog.setPriceText(sumgold);
        dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), OneKeyLightMedalDialog.TAG);
    }




    /**
     * 设置房间号码
     */
    public void setRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
        // Example: room "9" and user "42" give roomchat_9_42.
        this.channelKey = AppHelper.newBuilderFrom("roomchat_").append(liveRoomId).append("_").append(ApplicationBase.getUserLoginInfo().getUserid()).toString();
        // The sender id of this room's messages (and the prefix of their packet ids).
        this.chatRoomId = ApplicationBase.getUserLoginInfo().getUserid();
    }




    /**
     * 设置聊天消息的用户扩展信息
     */
    void addChatMessage(ChatMessage message) {
        // Gives the message the viewer's room properties: visitor flag, role, rich-honor level and
        // purple and red privileges. A JSONException leaves the message without them.
        JSONObject propertiesJson;
        try {
            propertiesJson = ChatMessageManager.buildPropertysJson(pendingText, chatExtra, "", "", "", "", ApplicationBase.getUserInfo().getTuhao_honor() != null ? ApplicationBase.getUserInfo().getTuhao_honor().getLevel() : "", "", "", ApplicationBase.getUserInfo().getPrivilege_purple(), ApplicationBase.getUserInfo().getPrivilege_red());
            UserExt ext = gson.fromJson(propertiesJson.toString(), UserExt.class);
            message.setUserExt(ext);
        } catch (JSONException e) {
        }
    }


    /**
     * Queues a gift sent from this device. Combo gifts are tagged version "3.7.2" so
     * addGiftToQueue uses its stricter stacking; full-screen types go to pendingGifts and play.
     */
    void handleGift(LiveGift liveGift) {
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
    void showRedPacketPage(int type) {
        // Opens a red-packet page. 0 timer, 1 meteor shower, 2 show the current packet, 3 send, 4
        // detail, 5 record, 6 share result.
        FragmentTransaction transaction;
        switch (type) {
            // Marks the timer state and shows the sender strip.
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
            // Shows currentRedPacket for this room and counts an open panel.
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
            // Send panel with room info and the room user count.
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
            // Replaces the shown packet with its share-result version (showindex 1, pkScore as
            // result).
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
        // Without PK data, a gift to the mic user gets side "0" and the mic user's name, and any
        // other receiver gets "1" and the anchor's name. Nothing changes while roomInfo is null.
        if (LiveGift == null) {
            return;
        }
        if (pkData == null || roomInfo == null) {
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
            // In PK the flags swap: the mic user gets "1", the anchor "0".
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
     * Nickname used when no room info is known.
     */
    public void setFallbackNickname(String nickname) {
        this.anchorName = nickname;
    }


    /**
     * Avatar URL used when no room info is known.
     */
    public void setFallbackAvatar(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }





    /**
     * Callers pass values under other names: onResult passes the medal name as avatarUrl and the
     * total gold as giftReceiverId, and those become the dialog's medal name and price unit.
     */
    public void showGiftBanner(String imageUrl, String nickname, String avatarUrl, List<Gift> gifts, String giftReceiverId, Gift giftB) {
        playerView = new GiftSendDialog();
        playerView.setMedalName(avatarUrl);
        playerView.setImageUrl(imageUrl);
        playerView.setGift(giftB);
        playerView.setGiftPanel(this);
        playerView.setPriceUnit(giftReceiverId);
        playerView.show(getActivity().getSupportFragmentManager().beginTransaction(), OneKeyLightMedalDialog.TAG);
    }


    /**
     * Sets roomTitle, which onCreateView shows under the nickname.
     */
    public void setAnchorInfo(String title) {
        this.roomTitle = title;
    }


    /**
     * Starts a new anchor: resets the shared panel count and the follow prompt, stamps the entry
     * time and saves the id as currentLiveUserid.
     */
    public void setCurrentLiveUser(String anchorUserId) {
        this.anchorUserId = anchorUserId;
        audienceCount = 0;
        concernAnimationShown = false;
        lastClickTime = System.currentTimeMillis();
        if (TextParseUtil.isNotNullOrLiteralNull(anchorUserId)) {
            AppUtils.saveStringPreference("currentLiveUserid", anchorUserId);
        }
    }



    /**
     * Two-string request with code 105.
     */
    public void requestUserList(String requestUrl, String liveId) {
        CodedTwoStringJsonSecondRequestTask request = new CodedTwoStringJsonSecondRequestTask(this, 105);
        request.executeTask(new String[]{requestUrl, liveId});
    }


    /**
     * Sets the keyboard spacer's height.
     */
    static void setDividerHeight(LiveRoomFragment roomFragment, int height) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) roomFragment.dividerView.getLayoutParams();
        layoutParams.height = height;
        roomFragment.dividerView.setLayoutParams(layoutParams);
    }



    /**
     * Must run before onCreateView, which reads danmakuLimit once.
     */
    public void setLiveStatus2(int displayCount) {
        danmakuLimit = displayCount;
    }


    /**
     * Red marquee in the first container, replacing what is there. MarqueeHideRunnableB runs 10 s
     * later.
     */
    public void showMarqueeMessage(String msg) {
        if (getActivity() != null) {
            MarqueeTextView messageView = new MarqueeTextView(getActivity());
            messageView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            messageView.setSingleLine(true);
            messageView.setMarqueeRepeatLimit(3);
            messageView.setTextColor(getActivity().getResources().getColor(R.color.white));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            messageView.setBackgroundColor(Color.parseColor("#ff384c"));
            messageView.setText(msg);
            messageView.setGravity(Gravity.CENTER);
            marqueeContainer.removeAllViews();
            marqueeContainer.addView(messageView);
            messageView.postDelayed(new MarqueeHideRunnableB(this, messageView), 10000);
        }
    }


    /**
     * Runs RoomJoinTask with the status on a new thread.
     */
    public void setLiveStatus(int i) {
        new Thread(new RoomJoinTask(this,i)).start();
    }



	/**
	 * Tears down the room. It stops scenes and queues and unregisters the receiver if the mic is
	 * off. It sends quit_room unless a PK hand-off is under way, and drops the message callback.
	 * It cancels every timer and resets the shared statics and preferences.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		instance = null;
		// Big-font mode doesn't carry over to the next visit.
		AppUtils.saveBooleanPreference("useBigFontInLive" + chatRoomId, false);

		if (meteorGiftLayout != null)
			meteorGiftLayout.stopMeteorShower();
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

		// The receiver is unregistered only with the mic off, matching the join.
		if (!isMicOn) {
			if (broadcastReceiver != null) {
				getActivity().unregisterReceiver(broadcastReceiver);
				broadcastReceiver = null;
			}
		}
		// Quit rules: playback skips quit while PK is launched or starting, streaming while
		// starting PK, and the PK activity while jumping to streaming, opening playback or in
		// private playback. Any other activity always sends it.
		if (!isMicOn) {
			if(getActivity() instanceof PlaybackActivity){
				if(!((PlaybackActivity) getActivity()).isPkLaunched()&&!((PlaybackActivity) getActivity()).startingPk)
					sendChatMessage("", 14, "", 0L);

			}else if(getActivity() instanceof CapStreamingActivity){
				if(!((CapStreamingActivity) getActivity()).startingPk){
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

		// No more incoming messages reach this fragment.
		DorrerelInterface.setMessageCallback(null);

		if (danmakuTimer != null) {
			danmakuTimer.cancel();
			danmakuTimer = null;
		}
		if (pollTask != null) {
			pollTask.cancel();
			pollTask = null;
		}
		if (pollTimer != null) {
			pollTimer.cancel();
			pollTimer = null;
		}
		if (refreshTask != null) {
			refreshTask.cancel();
			refreshTask = null;
		}

		if (danmakuTimer2!=null) {
			danmakuTimer2.cancel();
			danmakuTimer2=null;
		}
		if (countDownTimer2 != null) {
			countDownTimer2.cancel();
			countDownTimer2 = null;
		}
		// The static list is cleared and nulled.
		if (liveUsers != null) {
			liveUsers.clear();
			liveUsers = null;
		}
		audienceCount = 0;
		LiveUserInfoFragment.isShowing = false;
		AppUtils.saveStringPair("share_roomid", "", "pkdtlid", "");
		if (chatAdapter != null)
			chatAdapter.clearCachedBitmaps();
		zanView.stopDrawing();
		redPacketState = 0;
		instance = null;
		initialized = false;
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
		// Static PK defaults go back to their start values.
		PkGiftAdapter.selectedGiftKey = "0";
		LivePkGiftFragment.defaultDuration = "10分钟";
		AppUtils.saveStringPreference("currentLiveUserid", "");
		// Recording stops last, after the queues and timers.
		recordView.stopRecording();
	}



	/**
	 * Countdown end flushes the taps.
	 */
	@Override
	public void onFinish() {
		stopHeartTimer();
	}



	/**
	 * Combo banners stop starting while paused.
	 */
	@Override
	public void onPause() {
		super.onPause();
		isGiftPlaying = false;
	}



	@Override
	public void onResume() {
		super.onResume();
		isGiftPlaying = true;
		// Incoming messages reach messageInterface again on resume.
		DorrerelInterface.setMessageCallback(messageInterface);
		if (zanView != null)
			zanView.setDestroyed(false);

	}


	/**
	 * Nobility level 5 or more; used to allow barrages without enough gold.
	 */
	public boolean hasNobilityLevel5() {
		return ApplicationBase.userInfo != null && ApplicationBase.userInfo.getNobility_info() != null && ApplicationBase.userInfo.getNobility_info().getNobility_level() != null &&
				TextParseUtil.parseIntQuiet(ApplicationBase.userInfo.getNobility_info().getNobility_level()) >= 5;
	}



	/**
	 * True when the reward notice fragment is visible.
	 */
	public boolean isRewardNoticeShowing() {
		return mFragmentManager != null && mFragmentManager.findFragmentByTag("fl_live_notice_reward") != null
				&& mFragmentManager.findFragmentByTag("fl_live_notice_reward").isVisible();
	}


	// 700ms 后在主线程滚动到最新消息
	static void postDelayedTask(LiveRoomFragment fragment) {
		// Needs handler to be set already; the scroll runs 700 ms later on the handler's thread.
		fragment.handler.postDelayed(new ChatScrollRunnable(fragment), 700L);
	}



	/**
	 * Plays the head of lane 2 in a new view tagged 2 and removes it, only when the activity is
	 * present.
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
				danmakuQueueSecond.remove(0);
			}

		}
	}



	/**
	 * Adds one floating heart, cycling through the ten bitmaps: the 11th call uses bitmap 0 again.
	 * It does nothing with the mic on or while recording.
	 */
	final void hideGiftPanel() {

		if (!isMicOn) {
			if (recordView.getVisibility() == View.VISIBLE) {
				return;
			}
			if (frameIndex == 10)
				frameIndex = 0;
			Bitmap bitmap = bitmapCache.get(frameIndex);
			if (bitmap != null) {
				FloatingBitmapAnimator animator2 = new FloatingBitmapAnimator(bitmap, zanView);
				zanView.addItem(animator2);
			}
			frameIndex = frameIndex + 1;
		}
	}


	/**
	 * Plays the head of the full-screen queue by animation type. While a frame holds the screen,
	 * only a gift with the same id merges into it. The head is removed after dispatch, even while
	 * recording, when nothing is shown.
	 */
	final void playNextGift() {
		if (pendingGifts.size() > 0) {
			LiveGift poll = pendingGifts.get(0);
			// A head without an id stops the call and stays in the queue.
			if (poll == null || TextParseUtil.isNullOrLiteralNull(poll.getId())) {
				return;
			}
			// While busy, a same-id gift joins the running frame and is removed; others wait.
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
			// These ids always keep their type. Other ids need a non-empty anim_gift_<id> folder
			// under giftSrcGiftsDir, and without one the type becomes "-1000" and the gift plays
			// as a common gift.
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
				poll.setAnim_type("-1000");
			}
			String anim_type = poll.getAnim_type();
			// Nothing is shown while a recording runs.
			if (recordView.recorder == null) {
				// Type 1 and unknown types use the common frame.
				if ("1".equals(anim_type)) {
					showNextCommonGift();
				} else if ("2".equals(anim_type)) {
					if (pendingGifts.size() > 0) {
						LiveGift firstGift = pendingGifts.get(0);
						hideLiveGift(firstGift);
						if (!carGift.isShowing()) {
							CarGiftFrameLayout layout = this.carGift;
							layout.setModel(firstGift);
							AnimatorSet carGiftAnimator = layout.buildNumberAnimator();
							if (carGiftAnimator != null) {
								setGiftLayout(layout);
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
							setGiftLayout(layout5);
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
							setGiftLayout(layout2);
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
								setGiftLayout(layout3);
								carGiftAnimator.addListener(new GiftEndListener(this, layout3));
							}
						}
					}
				} else if ("6".equals(anim_type)) {
					// Types 6, 7 and 8 are skipped while their layout is stopped or cancelled.
					if (!fireworksGiftLayout.stopped && pendingGifts.size() > 0) {
						LiveGift firstGift = pendingGifts.get(0);
						hideLiveGift(firstGift);
						if (!fireworksGiftLayout.isShowing()) {
							Fireworks2017GiftFrameLayout layout4 = this.fireworksGiftLayout;
							layout4.setModel(firstGift);
							AnimatorSet carGiftAnimator = layout4.buildNumberAnimator();
							if (carGiftAnimator != null) {
								setGiftLayout(layout4);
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
								setGiftLayout(layout5);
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
								setGiftLayout(layout6);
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
								setGiftLayout(layout9);
								carGiftAnimator.addListener(new ClearGiftStateOnEnd(this));
							} else {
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
							setGiftLayout(layout2);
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
							setGiftLayout(layout6);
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
							setGiftLayout(layout7);
							carGiftAnimator.addListener(new RoomRefreshAnimEndB(this));
						}
					}
				} else if ("13".equals(anim_type)) {
					if (pendingGifts.size() > 0) {
						LiveGift firstGift = pendingGifts.get(0);
						hideLiveGift(firstGift);
						// Type "13" plays through the libgdx fragment, and showing is marked by
						// hand after startGift().
						if (!libgdxGiftFragment.getGiftLayout().isShowing()) {
							LibgdxGiftFragment layout8 = this.libgdxGiftFragment;
							layout8.setGift(firstGift);
							setGiftLayout(layout8.getGiftLayout());
							layout8.setGiftListener(new LibgdxGiftListener(this));
							layout8.startGift();
							layout8.getGiftLayout().setShowing(true);
						}
					}
				} else if ("14".equals(anim_type)) {
					if (pendingGifts.size() > 0) {
						LiveGift firstGift = pendingGifts.get(0);
						// Type 14 is a camera sticker played by the streaming activities.
						if (getActivity() != null) {
							if (getActivity() instanceof CapStreamingPKActivity) {
								((CapStreamingPKActivity) getActivity()).setBeautyFilter(StoragePaths.giftSrcGiftsDir + "anim_gift_" + firstGift.getId());
								// The sticker plays in the activity, so no frame holds the queue.
								countDownRunning = false;


							} else if (getActivity() instanceof CapStreamingActivity) {
								((CapStreamingActivity) getActivity()).applyBeautyMode(StoragePaths.giftSrcGiftsDir + "anim_gift_" + firstGift.getId());
								// The sticker plays in the activity, so no frame holds the queue.
								countDownRunning = false;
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
							setGiftLayout(layout2);
							carGiftAnimator.addListener(new FireBalloonEndListener(this, layout2));
						}
					}
				} else {
					showNextCommonGift();
				}
			}
			// The head leaves the queue whether it played or not.
			pendingGifts.remove(0);
			// Type 14 shows nothing in playback, so the next gift is tried at once.
			if ("14".equals(poll.getAnim_type())) {
				if (getActivity() != null && (getActivity() instanceof PlaybackActivity)) {
					playNextGift();
				}
			}
		}
	}


	/**
	 * Closes the shown red packet, counts one panel closed and shows the next queued packet.
	 */
	final void closeRedPacketFragment() {
		redPacketState = 0;
		final FragmentManager fragmentManager = mFragmentManager;
		Fragment redPacket = fragmentManager.findFragmentByTag("LiveShowRedPacketFragment");
		AppHelper.removeFragment(fragmentManager, redPacket);
		redPacketShowLayout.setVisibility(View.GONE);
		fragmentOpen = false;
		setFollowState(true);
		audienceCount--;
		showNetRedPacket(true);
	}

	/**
	 * Same as closeRedPacketFragment; used from back handling.
	 */
	final void closeRedPacketFragmentFromBack() {
		redPacketState = 0;
		final FragmentManager fragmentManager = mFragmentManager;
		Fragment redPacket = fragmentManager.findFragmentByTag("LiveShowRedPacketFragment");
		AppHelper.removeFragment(fragmentManager, redPacket);
		redPacketShowLayout.setVisibility(View.GONE);
		fragmentOpen = false;
		setFollowState(true);
		audienceCount--;
		showNetRedPacket(true);
	}


	/**
	 * Closes the contribution list if visible and returns whether it did.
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


	/**
	 * Closes the send-red-packet panel and counts one panel closed.
	 */
	final void closeSendRedPacket() {
		mFragmentManager.popBackStackImmediate(R.id.fl_live_redpacket_send, 0);
		final FragmentManager fragmentManager = mFragmentManager;
		Fragment packet = fragmentManager.findFragmentByTag("LiveSendRedPacketFragment");
		AppHelper.removeFragment(fragmentManager, packet);
		sendRedPacketLayout.setVisibility(View.GONE);
		fragmentOpen = false;
		setFollowState(true);
		audienceCount--;
	}


	/**
	 * Closes the red-packet detail and shows the next queued packet.
	 */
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


	/**
	 * Closes the red-packet record and shows the next queued packet.
	 */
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


	/**
	 * Closes the screen-share preview unless a share is running.
	 */
	final void closeScreenShow() {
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



	/**
	 * Closes the reward notice and counts one panel closed.
	 */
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
	 * Closes the apply-mic audience list if visible and returns whether it did.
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


    /**
     * Shows the medal gift dialog for the entity.
     */
    void showMedalAnimation(MedalAnimEntity entity) {
        final MedalGiftDialogFragment dialogFragment = new MedalGiftDialogFragment();
        dialogFragment.setModel(entity);
        dialogFragment.show(getActivity().getSupportFragmentManager().beginTransaction(),
                "MedalGiftFragmentDialog");
    }


    /**
     * Must run before onCreateView, which reads isMicOn.
     */
    public void setLiveActive(boolean active) {
        isMicOn = active;
    }


    /**
     * 按广告位置刷新对应的广告视图
     */
    static void showAdLive(LiveRoomFragment fragment, AdLiveEntity entity, int position) {
        // Refreshes one ad slot: 2 left-2, 3 left-3, 23 combined left, 4 right-4, 5 right-5, 6
        // bottom. Position 0 updates left-1, the combined left, right-4, right-5 and bottom with
        // the same entity. Small slots are 50 dp, the combined slot wraps content, and an empty
        // image hides the slot.
        int size = DeviceUtils.dipToPixels(fragment.getActivity(), 50.0F);
        if (position == 0 && entity != null) {
            if (fragment.adImageLeft1 == null) {
                fragment.adImageLeft1 = (ImageView) fragment.mView.findViewById(R.id.iv_ad_live_left1);
            }
            if (fragment.adImageLeft1 != null) {
                if (TextParseUtil.isNotNullOrLiteralNull(entity.act_img)) {
                    fragment.adImageLeft1.setOnClickListener(fragment);
                    fragment.adImageLeft1.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(entity.act_img, fragment.adImageLeft1, fragment.adImageOptions);
                } else {
                    fragment.adImageLeft1.setVisibility(View.GONE);
                }
            }
        }
        if (position == 0 || position == 23 || position == 2 || position == 3) {
            if (position != 0 && position != 23) {
                if (position == 0 || position == 2) {
                    if (fragment.adLeft2 == null) {
                        fragment.adLeft2 = (LiveAsViewContainer) fragment.mView.findViewById(R.id.ll_live_ad_left2);
                    }
                    if (entity != null) {
                        entity.position = "2";
                        if (fragment.adLeft2 != null) {
                            // Medal links keep their image; other images switch to the ".s.jpg"
                            // variant.
                            entity.act_img = fragment.resolveImageUrl(entity.act_img, entity.act_url);
                            if (TextParseUtil.isNotNullOrLiteralNull(entity.act_img)) {
                                fragment.adLeft2.setAdSize(size, size);
                                fragment.adLeft2.setVisibility(View.VISIBLE);
                                fragment.adLeft2.setAdListener(fragment.callback, 206, entity);
                                fragment.adLeft2.showAd(entity);
                            } else {
                                fragment.adLeft2.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
                if ((position == 0 || position == 3) && entity != null) {
                    entity.position = "3";
                    if (fragment.adLeft3 == null) {
                        fragment.adLeft3 = (LiveAsViewContainer) fragment.mView.findViewById(R.id.ll_live_ad_left3);
                    }
                    if (fragment.adLeft3 != null) {
                        entity.act_img = fragment.resolveImageUrl(entity.act_img, entity.act_url);
                        if (TextParseUtil.isNotNullOrLiteralNull(entity.act_img)) {
                            fragment.adLeft3.setAdSize(size, size);
                            fragment.adLeft3.setVisibility(View.VISIBLE);
                            fragment.adLeft3.setAdListener(fragment.callback, 207, entity);
                            fragment.adLeft3.showAd(entity);
                        } else {
                            fragment.adLeft3.setVisibility(View.GONE);
                        }
                    }
                }
            } else if (entity != null) {
                entity.position = "23";
                if (fragment.adLeft23 == null) {
                    fragment.adLeft23 = (LiveAsViewContainer) fragment.mView.findViewById(R.id.ll_live_ad_left23);
                }
                if (fragment.adLeft23 != null) {
                    entity.act_img = fragment.resolveImageUrl(entity.act_img, entity.act_url);
                    if (TextParseUtil.isNotNullOrLiteralNull(entity.act_img)) {
                        fragment.adLeft23.setAdSize(-2, -2);
                        fragment.adLeft23.setVisibility(View.VISIBLE);
                        fragment.adLeft23.setAdListener(fragment.callback, 208, entity);
                        fragment.adLeft23.showAd(entity);
                    } else {
                        fragment.adLeft23.setVisibility(View.GONE);
                    }
                }
            }
        }
        if ((position == 0 || position == 4) && entity != null) {
            entity.position = "4";
            if (fragment.adRight4 == null) {
                fragment.adRight4 = (LiveAsViewContainer) fragment.mView.findViewById(R.id.ll_live_ad_right4);
            }
            if (fragment.adRight4 != null) {
                entity.act_img = fragment.resolveImageUrl(entity.act_img, entity.act_url);
                if (TextParseUtil.isNotNullOrLiteralNull(entity.act_img)) {
                    fragment.adRight4.setAdSize(size, size);
                    fragment.adRight4.setVisibility(View.VISIBLE);
                    fragment.adRight4.setAdListener(fragment.callback, 209, entity);
                    fragment.adRight4.showAd(entity);
                } else {
                    fragment.adRight4.setVisibility(View.GONE);
                }
            }
        }
        if ((position == 0 || position == 5) && entity != null) {
            entity.position = "5";
            if (fragment.adRight5 == null) {
                fragment.adRight5 = (LiveAsViewContainer) fragment.mView.findViewById(R.id.ll_live_ad_right5);
            }
            if (fragment.adRight5 != null) {
                entity.act_img = fragment.resolveImageUrl(entity.act_img, entity.act_url);
                if (TextParseUtil.isNotNullOrLiteralNull(entity.act_img)) {
                    fragment.adRight5.setAdSize(size, size);
                    fragment.adRight5.setVisibility(View.VISIBLE);
                    fragment.adRight5.setAdListener(fragment.callback, 210, entity);
                    fragment.adRight5.showAd(entity);
                } else {
                    fragment.adRight5.setVisibility(View.GONE);
                }
            }
        }
        if ((position == 0 || position == 6) && entity != null && fragment.adImageBottom != null) {
            if (TextParseUtil.isNotNullOrLiteralNull(entity.act_img)) {
                fragment.adImageBottom.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(entity.act_img, fragment.adImageBottom, fragment.adImageOptions);
            } else {
                fragment.adImageBottom.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Sets the barrage price that onClick charges.
     */
    public void setRoomType(String chargePvt) {
        msgPrice = chargePvt;
    }


    /**
     * 1 is gift-panel mode: gift container shown, chat, input bar and left bar hidden. Any other
     * value reverses it.
     */
    public void setPanelMode(int type) {
        if (type == 1) {// 礼物面板模式
            if (giftContainer != null)
                giftContainer.setVisibility(FrameLayout.VISIBLE);
            if (gradientLayout != null)
                gradientLayout.setVisibility(RelativeLayout.INVISIBLE);
            if (bottomBar3 != null)
                bottomBar3
                        .setVisibility(RelativeLayout.INVISIBLE);
            if (leftBar != null)
                leftBar.setVisibility(RelativeLayout.INVISIBLE);
        } else {// 其他模式
            if (giftContainer != null)
                giftContainer.setVisibility(FrameLayout.GONE);
            if (gradientLayout != null)
                gradientLayout.setVisibility(RelativeLayout.VISIBLE);
            if (bottomBar3 != null)
                bottomBar3.setVisibility(RelativeLayout.VISIBLE);
            if (leftBar != null)
                leftBar.setVisibility(RelativeLayout.VISIBLE);
        }
    }


    /**
     * 广播直播间ViewPager是否可滑动
     */
    public void setFollowState(boolean isFollow) {
        // Broadcasts whether the live ViewPager may scroll; false while a panel is open.
        Intent intent = new Intent(ActionConstants.LIVE_VIEWPAGER_SCROLL_ACTION);
        intent.putExtra("live_viewpager_scroll", isFollow);
        ApplicationBase.instance.sendBroadcast(intent);
    }


    /**
     * Adds a combo gift. It first tries to stack on a visible banner, then to park it behind a
     * matching last queued gift, and otherwise appends it. Then, while resumed, it offers the
     * queue to each of the four banners.
     */
    void addGiftToQueue(LiveGift giftItem) {
        boolean isAdded = false;
        // Gifts without a version compare as −1 and take the older path.
        int compareResult = !TextParseUtil.isNullOrLiteralNull(giftItem.getVersion()) ? DeviceUtils.compareVersion(giftItem.getVersion(), "3.7.2") : -1;
        if (compareResult >= 0) {
            // Key is gift id + sender id, e.g. "742".
            String sendGiftId = giftItem.getId() + giftItem.getGiftSenderId();
            // 判断是否可以数字叠加在正在显示的控件上
            if (giftFrame.getGift() != null && (giftFrame.getGift().getId() + giftFrame.getGift().getGiftSenderId()).equals(sendGiftId) && giftFrame.giftCount == Integer.parseInt(giftItem.getGiftNum()) && canStackGift(giftFrame, giftItem)) {
                isAdded = true;
            } else if (bottomGiftFrame.getGift() != null && (bottomGiftFrame.getGift().getId() + bottomGiftFrame.getGift().getGiftSenderId()).equals(sendGiftId) && bottomGiftFrame.giftCount == Integer.parseInt(giftItem.getGiftNum()) && canStackGift(bottomGiftFrame, giftItem)) {
                isAdded = true;
            } else if (giftFrame3.getGift() != null && (giftFrame3.getGift().getId() + giftFrame3.getGift().getGiftSenderId()).equals(sendGiftId) && giftFrame3.giftCount == Integer.parseInt(giftItem.getGiftNum()) && canStackGift(giftFrame3, giftItem)) {
                isAdded = true;
            } else if (extraGiftFrame.getGift() != null && (extraGiftFrame.getGift().getId() + extraGiftFrame.getGift().getGiftSenderId()).equals(sendGiftId) && extraGiftFrame.giftCount == Integer.parseInt(giftItem.getGiftNum()) && canStackGift(extraGiftFrame, giftItem)) {
                isAdded = true;
            } else if (giftQueue.size() > 0 && sendGiftId.equals(giftQueue.get(giftQueue.size() - 1).getId() + giftQueue.get(giftQueue.size() - 1).getGiftSenderId())) {// 判断是否可以数字叠加在列表
                // Matches the last queued gift: parked in giftMap under its key until that gift
                // plays.
                isAdded = true;
                if (giftMap.containsKey(sendGiftId)) {
                    giftMap.get(sendGiftId).add(giftItem);
                } else {
                    ArrayList<LiveGift> newGiftList = new ArrayList<LiveGift>();
                    newGiftList.add(giftItem);
                    giftMap.put(sendGiftId, newGiftList);
                }
            }
            if (!isAdded) {// 都不符合时加载到队列中
                giftQueue.add(giftItem);
            }
        } else {
            // Older path: matching gift and sender is enough, and the gift counts as handled even
            // if canStackGift declines it.
            String sendGiftId = giftItem.getId() + giftItem.getGiftSenderId();
            // 判断是否可以数字叠加在正在显示的控件上
            if (giftFrame.getGift() != null && (giftFrame.getGift().getId() + giftFrame.getGift().getGiftSenderId()).equals(sendGiftId)) {
                isAdded = true;
                canStackGift(giftFrame, giftItem);
            } else if (bottomGiftFrame.getGift() != null && (bottomGiftFrame.getGift().getId() + bottomGiftFrame.getGift().getGiftSenderId()).equals(sendGiftId)) {
                isAdded = true;
                canStackGift(bottomGiftFrame, giftItem);
            } else if (giftFrame3.getGift() != null && (giftFrame3.getGift().getId() + giftFrame3.getGift().getGiftSenderId()).equals(sendGiftId)) {
                isAdded = true;
                canStackGift(giftFrame3, giftItem);
            } else if (extraGiftFrame.getGift() != null && (extraGiftFrame.getGift().getId() + extraGiftFrame.getGift().getGiftSenderId()).equals(sendGiftId)) {
                isAdded = true;
                canStackGift(extraGiftFrame, giftItem);
            }else if (giftQueue.size() > 0 && sendGiftId.equals(giftQueue.get(giftQueue.size() - 1).getId() + giftQueue.get(giftQueue.size() - 1).getGiftSenderId())) {// 判断是否可以数字叠加在列表
                isAdded = true;
                if (giftMap.containsKey(sendGiftId)) {
                    giftMap.get(sendGiftId).add(giftItem);
                } else {
                    ArrayList<LiveGift> newGiftList = new ArrayList<LiveGift>();
                    newGiftList.add(giftItem);
                    giftMap.put(sendGiftId, newGiftList);
                }
            }
            if (!isAdded) {// 都不符合时加载到队列中
                giftQueue.add(giftItem);
            }
        }
        // Only while resumed; each banner takes the head if it is free.
        if (isGiftPlaying){
            playNextGift(giftFrame);
            playNextGift(bottomGiftFrame);
            playNextGift(giftFrame3);
            playNextGift(extraGiftFrame);
        }
    }


    /**
     * 填充礼物接收者的头像和昵称
     * @param giftItem
     */
    private void fillGiftReceiver(LiveGift giftItem){
        // The first available source names the receiver: roomInfo, else micingUser, else the PK
        // mic user. A gift goes unnamed when the source found doesn't match its receiver. The
        // gift's receiver id must not be null.
        if (roomInfo!=null){
            if (giftItem.getGiftReceiverId().equals(roomInfo.getUserid())){
                giftItem.setGiftReceiverAvatar(roomInfo.getAvatar());
                giftItem.setGiftReceiver(roomInfo.getNickname());
            }
        }else if (micingUser!=null){
            if (giftItem.getGiftReceiverId().equals(micingUser.getUserid())){
                giftItem.setGiftReceiverAvatar(micingUser.getAvatar());
                giftItem.setGiftReceiver(micingUser.getNickname());
            }
        }else if (pkData!=null&&pkData.getMicinguser()!=null){
            if (giftItem.getGiftReceiverId().equals(pkData.getMicinguser().getUserid())){
                giftItem.setGiftReceiverAvatar(pkData.getMicinguser().getAvatar());
                giftItem.setGiftReceiver(pkData.getMicinguser().getNickname());
            }
        }
    }


    /**
     * 显示弹幕
     * @param msg
     */
    private void showDanmaku(ChatMessage msg) {
        // Only messages from a known sender with barrage "1" play; propertys is made non-null
        // first.
        if (!TextParseUtil.isNullOrLiteralNull(msg.getFromUserid()) && msg.getUserExt() != null && !TextParseUtil.isNullOrLiteralNull(msg.getUserExt().barrage) && "1".equals(msg.getUserExt().barrage)) {
            if (msg.getUserExt().propertys == null)
                msg.getUserExt().propertys = new ArrayList<>();

            // Lane 1 takes the message when its queue isn't longer than lane 2's.
            if (danmakuQueueFirst.size() <= danmakuQueueSecond.size()) {
                danmakuQueueFirst.add(msg);

                if (danmakuQueueFirst.size() > 0) {
                    final ChatMessage danmakuMessage = danmakuQueueFirst.get(0);
                    // An empty lane plays at once. Otherwise the next item starts only when the
                    // last view allows it, and that permission is used up.
                    if (danmakuFrameFirst.getChildCount() <= 0) {
                        if (getActivity() != null) {
                            DanmakuFrameLayout danmakuFrameLayout = new DanmakuFrameLayout(getActivity(), null);
                            danmakuFrameLayout.setCallback(callback);
                            danmakuFrameLayout.setTag(1);
                            danmakuFrameFirst.addView(danmakuFrameLayout);
                            showDanmaku(danmakuFrameLayout, danmakuMessage);
                            danmakuQueueFirst.remove(0);

                        }
                    } else if (danmakuFrameFirst.getChildCount() > 0) {
                        DanmakuFrameLayout child = (DanmakuFrameLayout) danmakuFrameFirst.getChildAt(danmakuFrameFirst.getChildCount() - 1);
                        if (child.isCanAddDanmakuItem()){
                            child.setCanAddDanmakuItem(false);
                            showNextDanmakuFrame();
                        }
                    }
                }
            } else {
                // Lane 2 follows the same rules.
                danmakuQueueSecond.add(msg);

                if (danmakuQueueSecond.size() > 0) {
                    final ChatMessage danmakuMessage = danmakuQueueSecond.get(0);
                    if (bottomFrame.getChildCount() <= 0) {// 第一个item直接显示
                        DanmakuFrameLayout danmakuFrameLayout = new DanmakuFrameLayout(getActivity(), null);
                        danmakuFrameLayout.setCallback(callback);
                        danmakuFrameLayout.setTag(2);
                        bottomFrame.addView(danmakuFrameLayout);
                        bindDanmaku(danmakuFrameLayout, danmakuMessage);
                        danmakuQueueSecond.remove(0);

                    } else if (bottomFrame.getChildCount() > 0) {
                        DanmakuFrameLayout child = (DanmakuFrameLayout) bottomFrame.getChildAt(bottomFrame.getChildCount() - 1);
                        if (child.isCanAddDanmakuItem()){// 标记可以添加新的item
                            child.setCanAddDanmakuItem(false);
                            showNextDanmaku();
                        }
                    }
                }
            }
        }
    }


    /**
     * Room id sent with join_room.
     */
    public void setCurrentRoomId(String currentRoomId) {
        this.currentRoomId = currentRoomId;
    }


    /**
     * Opens the ad's link; null ads are ignored.
     */
    private void openAdLive(AdLiveEntity adLiveEntity) {
        if (adLiveEntity != null) {
            handleUrl(adLiveEntity.act_url);
        }
    }


    /**
     * Shows or hides the current gift frame and the combo banner area together.
     */
    static void setGiftLayerVisibility(LiveRoomFragment fragment, int visibility) {
        FrameLayout giftLayout = fragment.currentGiftFrame;
        if (giftLayout != null) {
            giftLayout.setVisibility(visibility);
        }
        fragment.bottomBar2.setVisibility(visibility);
    }


    /**
     * 返回输入框的光标位置
     *
     * @param editText
     */
    int getSelectionIndex(EditText editText) {
        // Cursor position of the given field.
        return editText.getSelectionStart();
    }


    /**
     * Marquee in the second container, hidden 60 s later by MarqueeHideRunnable.
     */
    public void showAlert(String text) {
        if (getActivity()!=null){
            MarqueeTextView view = new MarqueeTextView(getActivity());
            view.setPadding(DeviceUtils.dpToPx(getActivity(), 10.0F), DeviceUtils.dpToPx(getActivity(), 3.0F),
                    DeviceUtils.dpToPx(getActivity(), 10.0F), DeviceUtils.dpToPx(getActivity(), 3.0F));
            view.setEllipsize(TextUtils.TruncateAt.MARQUEE);// 跑马灯效果
            view.setSingleLine(true);
            view.setMarqueeRepeatLimit(3);
            view.setTextColor(getActivity().getResources().getColor(R.color.white));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
            view.setBackgroundResource(R.drawable.marquee_bg);
            view.setText(text);
            view.setGravity(Gravity.CENTER);
            marqueeContainer2.removeAllViews();
            marqueeContainer2.addView(view);
            view.postDelayed(new MarqueeHideRunnable(this, view), 60000L);
        }
    }


    /**
     * 送出礼物：发送礼物消息并广播礼物动画
     *
     */
    void sendGift(int sendType, Gift giftItem) {
        // Sends a gift from this device: nothing happens for a null gift or without an anchor.
        if(null == giftItem || TextParseUtil.isNullOrLiteralNull(this.anchorUserId)) {
            return;
        }
        // A multi gift sent with type 0 becomes the combo gift. With the gift panel closed, its
        // ring stops right away.
        if(sendType == 0 && TextParseUtil.isNotNullOrLiteralNull(giftItem.getMulti()) && "1".equals(giftItem.getMulti())) {
            multiGift = giftItem;
            if (!LiveGiftFragment.active){
                updateGiftProgress(100);
            }
        }
        // Local copy for the animation, with the viewer as sender, giftCount and giftNum.
        LiveGift liveGiftItem = new LiveGift();
        liveGiftItem.setId(giftItem.getId());
        liveGiftItem.setImage(giftItem.getImage());
        liveGiftItem.setGiftSenderAvatar(ApplicationBase.getUserLoginInfo().getAvatar());
        liveGiftItem.setGiftSender(ApplicationBase.getUserInfo().getNickname());
        liveGiftItem.setGiftCount(giftCount + "");
        liveGiftItem.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
        liveGiftItem.setName(giftItem.getName());
        liveGiftItem.setMulti(giftItem.getMulti());
        liveGiftItem.setAnim_type(giftItem.getAnim_type());
        liveGiftItem.setGiftNum(giftNum);
        // Receiver is the anchor when giftOpened, else the mic user, who must not be null.
        liveGiftItem.setGiftReceiverId(giftOpened?anchorUserId:micingUser.getUserid());
        liveGiftItem.setGiftReceiver(giftOpened?(roomInfo!=null&&!TextParseUtil.isNullOrLiteralNull(roomInfo.getNickname())?roomInfo.getNickname():""):micingUser.getNickname());
        // The receiver's nickname rides in the gift's desc so sendGiftMessage can name the
        // receiver.
        giftItem.setDesc(giftOpened?(roomInfo!=null&&!TextParseUtil.isNullOrLiteralNull(roomInfo.getNickname())?roomInfo.getNickname():""):micingUser.getNickname());
        // Message first, then the local animation broadcast.
        sendGiftMessage(giftItem);
        broadcastGift(liveGiftItem);
    }


    /**
     * 显示并执行弹幕动画
     *
     * @param danmakuFrameLayout
     * @param msg
     */
    private void bindDanmaku(DanmakuFrameLayout danmakuFrameLayout, ChatMessage msg) {
        // Plays one barrage item in lane 2; the listener handles the end.
        danmakuFrameLayout.setmRecordView(recordView);
        danmakuFrameLayout.setModel(msg);
        danmakuFrameLayout.createAnimator().addListener(new GiftViewRemoveAnimListenerB(this));
    }


    /**
     * Bounces the count text to 1.8×; null is ignored.
     */
    void playScaleAnimation(TextView txtGiftNum) {
        if (txtGiftNum != null) {
            ImageEffects.createBounceAnimator(txtGiftNum, 1.8f).start();
        }
    }


    /**
     * Sends the gift chat message and echoes it locally. It is skipped without an anchor or when
     * the anchor id is "8000".
     */
    public void sendGiftMessage(Gift gift) {
        try {
            String userID = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
            if (TextParseUtil.isNotNullOrLiteralNull(this.anchorUserId) && !anchorUserId.equals("8000")) {
                ChatMessage message = new ChatMessage();
                // The body holds the gift JSON, Forward with the receiver id, giftNum as a long
                // and an empty Type.
                String s = ImageLoaderInitializer.gson.toJson(gift);
                JSONObject json = new JSONObject();
                JSONObject jsonGift = new JSONObject(s);
                String Forward = "[" + (giftOpened?anchorUserId:micingUser.getUserid()) + "]";
                JSONArray array = new JSONArray(Forward);
                json.put("gift", jsonGift);
                json.put("Forward", array);
                json.put("giftNum", TextParseUtil.parseLongNullSafe(giftNum));
                json.put("Type","");
                message.setBody(json.toString());
                message.setCreateTime(new Date().getTime());
                // Message id is the user id followed by the current millis.
                message.setMsgID(userID + System.currentTimeMillis());
                message.setState(2);
                message.setCommType(6);
                message.setFromUserid(userID);
                message.setToUserid(liveRoomId);
                message.setMsgSendType("send");
                message.setShowName(ApplicationBase.getUserInfo().getNickname());
                message.setLocalFileName("played");
                // fileLength carries giftCount.
                message.setFileLength(this.giftCount);
                // An empty room shows the failure toast; otherwise the gift goes out on channelKey
                // and is broadcast locally with the receiver's name.
                if (!TextParseUtil.isNullOrLiteralNull(liveRoomId)) {
                    DorrerelInterface.sendMessageByType("gift",
                            ChatMessageManager.buildGiftMsgWithCount(message, this.chatExtra), "" + channelKey);
                    message.setGiftReceiver(gift.getDesc());
                    AppUtils.sendChatMessageBroadcast(message);
                } else {
                    ToastUtil.getInstance().showBottomToast(getActivity(), "送礼失败");
                }
            }
        } catch (NumberFormatException e) {
            // A number or JSON error ends the send without a message.
            return;
        } catch (JSONException e) {
            return;
        }
    }


    /**
     * 发送礼物广播
     *
     * @param gift 礼物
     */
    public void broadcastGift(LiveGift gift) {
        // Broadcasts the gift for the animation receiver.
        Intent animIntent = new Intent(ActionConstants.LIVE_GIFT_ANIMATION_ACTION);
        animIntent.putExtra("live_gift_for_animation", gift);
        ApplicationBase.instance.sendBroadcast(animIntent);
    }


    /**
     * Tagged request with params and this room id, reported to onResult.
     */
    public void requestData(String action, String params) {
        TaggedRequestTask requestTask = new TaggedRequestTask(this, action);
        requestTask.executeTask(new String[] { params,liveRoomId});
    }
}
