package com.obdario.liveroom.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tools.r8.GeneratedOutlineSupport;
import com.google.gson.Gson;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.common.globalscreenshot.FloatWindowsService;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.ListenableCountDownTimer;
import com.obdario.common.util.PreferenceUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.common.view.MaskImageView;
import com.obdario.action.ActionConstants;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.SingleToast;
import com.obdario.find.entity.AdLiveEntity;
import com.obdario.find.entity.Micinguser;
import com.obdario.find.entity.PKDataEntity;
import com.obdario.live.Fragment.LiveManagerChooseFragment;
import com.obdario.live.Fragment.LivePanelFragment;
import com.obdario.live.activity.LiveShareActivity;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.PKGiftEntity;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.live.streaming.view.GradientRelativelayout;
import com.obdario.live.streaming.view.PkView;
import com.obdario.live.streaming.view.RecordView;
import com.obdario.live.streaming.view.recorder.AudioEncodeConfig;
import com.obdario.live.streaming.view.recorder.ScreenRecorder;
import com.obdario.live.streaming.view.recorder.VideoEncodeConfig;
import com.obdario.live.view.AirplaneGiftFrameLayout;
import com.obdario.live.view.BaseGiftFramelayout;
import com.obdario.live.view.BikeGiftFrameLayout;
import com.obdario.live.view.CarGiftFrameLayout;
import com.obdario.live.view.CastleGiftFrameLayout;
import com.obdario.live.view.CommonGiftFrameLayout;
import com.obdario.live.view.CustomRelativeLayout;
import com.obdario.live.view.EnterFrameLayout;
import com.obdario.live.view.EnterFrameLayout3;
import com.obdario.live.view.FenghuangGiftFrameLayout;
import com.obdario.live.view.FireBalloonGiftFrameLayout;
import com.obdario.live.view.FireCrackerGiftFrameLayout;
import com.obdario.live.view.Fireworks2017GiftFrameLayout;
import com.obdario.live.view.GiftFrameLayout;
import com.obdario.live.view.GuardGiftFrameLayout;
import com.obdario.live.view.HorizontalListView;
import com.obdario.live.view.LibgdxGiftFragment;
import com.obdario.live.view.LiveAsViewContainer;
import com.obdario.live.view.LiveViewController;
import com.obdario.live.view.MeteorGiftFrameLayout;
import com.obdario.live.view.RocketGiftFrameLayout;
import com.obdario.live.view.ShipGiftFrameLayout;
import com.obdario.live.view.ZanView;
import com.obdario.live.adapter2.LiveUserAdapter;
import com.obdario.live.adapter.LiveMessageAdapter;
import com.obdario.more.entity.ShareEntity;
import com.obdario.net.callback.ResultCallback;
import com.obdario.net.task.NetTask;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pkmmte.view.CircularImageView;
import com.dorrerel.interfaces.RecevierMessageInterface;

import app.dimen.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Hosts a live room and receives its clicks, network results and countdown ticks. The fields
 * marked static are shared by every instance of this class, not kept per room.
 */
public class LiveRoomFragment extends ChatMessageFragment implements View.OnClickListener, ResultCallback, ListenableCountDownTimer.TickListener {
    public static LiveRoomFragment instance;
    public static int statusCode = 112;
    public static int giftListCode = 880;
    /**
     * Despite its name, this class raises the counter when the manager-choose panel or the gift
     * container is shown, and lowers it when the manager-choose panel closes.
     */
    public static int audienceCount;
    public static LinkedList<LiveUsersEntity> liveUsers = new LinkedList<>();
    public static int roomState = 0;
    public static boolean initialized = false;
    private FrameLayout headFrame;
    FrameLayout platAdLayout;
    private PkView pkView;
    private FrameLayout bottomLayout;
    EnterFrameLayout enterFrame;
    public NetTask netTask;
    private FrameLayout visitorContainer;
    EnterFrameLayout3 enterFrame3;
    Timer timer;
    private FrameLayout headerShowLayout;
    private ShipGiftFrameLayout shipGift;
    TimerTask timerTask;
    private FrameLayout screenShowLayout;
    private BikeGiftFrameLayout bikeGift;
    private ImageView topIcon;
    FrameLayout managerChooseLayout;
    private Timer refreshTimer;
    private Fireworks2017GiftFrameLayout fireworksGift;
    private HashMap<Integer, Bitmap> bitmapCache;
    FrameLayout userInfoPanel;
    private CastleGiftFrameLayout castleGift;
    private LinearLayout tipsLayout;
    private FrameLayout userHeaderLayout;
    private TimerTask refreshTask;
    private CarGiftFrameLayout carGift;
    TextView tipsText;
    private FrameLayout effectFrame;
    private long lastRefreshTime;
    private RocketGiftFrameLayout rocketGift;
    private TextView pkTimeText;
    LinearLayout applyMicContainer;
    private FenghuangGiftFrameLayout phoenixGift;
    LiveViewController viewController;
    private RelativeLayout followContainer;
    private AirplaneGiftFrameLayout airplaneGift;
    private FrameLayout effectFrame2;
    TextView nicknameText;
    private FireCrackerGiftFrameLayout fireCrackerGift;
    private TextView followTips;
    private CircularImageView avatarImage;
    private CommonGiftFrameLayout commonGift;
    LiveUsersEntity liveUsersEntity;
    private TextView followName;
    ImageView closeImage;
    private GuardGiftFrameLayout guardGift;
    PKGiftEntity pkGiftEntity;
    MaskImageView maskImage;
    boolean followed;
    private FireBalloonGiftFrameLayout fireBalloonGift;
    MaskImageView maskImage2;
    String liveRoomId;
    private MeteorGiftFrameLayout meteorGift;
    private ImageView shareImage;
    String anchorName;
    private LibgdxGiftFragment libgdxGiftFragment;
    public boolean pkMode;
    private FrameLayout applyMicLayout;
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
    private RelativeLayout redPacketLayout;
    private Long giftTime;
    EditText inputEdit;
    int userCount;
    private TextView redPacketText;
    int pkScore;
    TextView roomIdText;
    private ImageView redPacketImage;
    private View bottomBar;
    public LiveRoomInfo liveRoomInfo;
    LinearLayout heartContainer;
    private LinearLayout inputAreaLayout;
    RelativeLayout nextProgress;
    private TextView redPacketCountText;
    private TextView userListEmpty;
    GiftFrameLayout toastGiftFrame;
    private int selectedGiftIndex;
    Button sendButton;
    GiftFrameLayout bottomGiftFrame;
    int micState;
    Micinguser micingUser;
    private GradientRelativelayout iconBg;
    GiftFrameLayout giftFrame3;
    View danmuView;
    ListView messageList;
    GiftFrameLayout giftFrame4;
    public RecordView recordView;
    LiveMessageAdapter messageAdapter;
    boolean giftDialogShow;
    private FrameLayout danmakuFrame;
    private PKDataEntity pkData;
    private RelativeLayout giftShare;
    private ListenableCountDownTimer countDownTimer;
    private FrameLayout danmakuFrame2;
    private ListenableCountDownTimer countDownTimer2;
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
    private FrameLayout bottomLayout2;
    FragmentManager mFragmentManager;
    RxPermissions rxPermissions;
    TextView micHintText;
    private ImageView shopButton;
    private FrameLayout bottomLayout3;
    private RelativeLayout micLayout;
    private FrameLayout bottomLayout4;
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
    LiveUserAdapter userAdapter;
    private ZanView zanView;
    LiveAsViewContainer asViewContainer4;
    private ImageView focusImage;
    CustomRelativeLayout customLayout;
    LiveAsViewContainer asViewContainer5;
    RelativeLayout bottomBar2;
    RelativeLayout bottomBar3;
    private ImageView exitBackButton;
    public TextView nicknameTop;
    private TextView backRedPacket;
    RelativeLayout bottomBar4;
    FrameLayout giftContainer;
    TextView configHint;
    private LivePanelFragment panelFragment;
    private FrameLayout leftOrderLayout;
    private ImageView shareBackButton;
    private FrameLayout screenLayout;
    FrameLayout adLayout;
    private ImageView adImage;
    private DisplayImageOptions avatarOptions = null;
    DisplayImageOptions giftOptions = null;
    DisplayImageOptions bannerOptions = null;
    List<ChatMessage> chatMessages = new ArrayList<>();
    List<ChatMessage> pendingMessages = new ArrayList<>();
    Handler handler = new LiveRoomHandler(this);
    protected String playUrl = "";
    private LinearLayout giftCountLayout = null;
    String anchorUserId = "";
    String anchorNickname = "";
    private String anchorSign = "";
    private String anchorLevel = "";
    public String giftCount = "1";
    public int giftIndex = 0;
    Gift selectedGift = null;
    private String followState = "0";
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
    int gold = 0;
    LiveRedPacket currentRedPacket = null;
    LinkedList<LiveRedPacket> redPacketQueue = new LinkedList<>();
    View mView = null;
    boolean keyboardShown = false;
    int keyboardHeight = 0;
    /**
     * 8 is the value of View.GONE, so all five containers start hidden.
     */
    private int container1Visibility = 8;
    private int container2Visibility = 8;
    private int container3Visibility = 8;
    private int container4Visibility = 8;
    private int container5Visibility = 8;
    List<String> muteWordList;
    ActionCallback actionCallback;
    String pkDurationText;
    private long lastClickTime;
    int retryCount;
    private Gson gson;
    boolean firstLoad;
    Handler uiHandler;
    private BroadcastReceiver receiver;
    private int pkState;
    private String micCount;
    String pkAnchorId;
    String applyMicText;
    int applyMicCount;
    private Float touchX;
    private Float touchY;
    private List<String> giftIds;
    private Map<String, List<LiveGift>> giftMap;
    private int giftQueueIndex;
    List<LiveGift> giftQueue;
    List<ChatMessage> barrageMessages;
    List<ChatMessage> systemMessages;
    List<ChatRoomMember> roomMembers;
    List<LiveGift> bigGiftQueue;
    boolean bigGiftPlaying;
    public RecevierMessageInterface messageReceiver;
    private boolean paused;
    private boolean destroyed;
    int bottomMargin;
    ChatInputWatcher inputWatcher;
    private RecordView.RecordListener recordListener;

    public LiveRoomFragment() {
        // The observer receives this fragment but is not stored in a field here.
        new LiveRoomObserver(this);
        this.muteWordList = new ArrayList<>();
        // Each of these callbacks, handlers and receivers holds this fragment, and each is created
        // once per instance.
        this.actionCallback = new LiveActionCallback(this);
        this.pkDurationText = "20分钟";
        this.lastClickTime = 0L;
        this.retryCount = 0;
        this.gson = new Gson();
        this.firstLoad = true;
        this.uiHandler = new UiHandler(this);
        this.receiver = new LiveRoomReceiver(this);
        this.pkState = 0;
        this.micCount = "0";
        this.pkAnchorId = "";
        this.applyMicText = "0人申请连麦";
        this.applyMicCount = 0;
        this.touchY = this.touchX = 0.0F;
        this.giftIds = new ArrayList<>();
        this.giftMap = new HashMap<>();
        this.giftQueueIndex = 0;
        this.giftQueue = new ArrayList<>();
        this.barrageMessages = new ArrayList<>();
        this.systemMessages = new ArrayList<>();
        this.roomMembers = new ArrayList<>();
        this.bigGiftQueue = new ArrayList<>();
        this.bigGiftPlaying = false;
        this.messageReceiver = new LiveMessageReceiver(this);
        this.paused = false;
        this.destroyed = false;
        this.bottomMargin = 0;
        this.inputWatcher = new ChatInputWatcher();
        this.recordListener = new LiveRecordListener(this);
    }

    // Deducts the cost of the selected gift from the cached gold balance.
    static void deductGold(LiveRoomFragment fragment) {
        // This needs a selected gift and integer strings in both price and giftCount, or it
        // throws. For example, 500 gold minus 3 × 20 leaves 440. The result is not checked against
        // zero.
        int currentGold = fragment.gold;
        int price = Integer.parseInt(fragment.selectedGift.getPrice());
        fragment.gold = currentGold - Integer.parseInt(fragment.giftCount) * price;
        // The same new balance is written to the preference and to the user info, so both match
        // the field.
        PreferenceUtil.putString("goldcoin", GeneratedOutlineSupport.c("").append(fragment.gold).toString());
        ApplicationBase.getUserInfo().setGold(GeneratedOutlineSupport.c("").append(fragment.gold).toString());
    }

    /**
     * This only acts when a fragment tagged "fl_live_manager_choose" is present and visible. The
     * tag must match the one used in showManagerChoose.
     */
    static void closeManagerChoose(LiveRoomFragment fragment) {
        FragmentManager mFragmentManager = fragment.mFragmentManager;
        if (mFragmentManager != null && mFragmentManager.findFragmentByTag("fl_live_manager_choose") != null
                && fragment.mFragmentManager.findFragmentByTag("fl_live_manager_choose").isVisible()) {
            Fragment chooseFragment = fragment.mFragmentManager.findFragmentByTag("fl_live_manager_choose");
            GeneratedOutlineSupport.a(fragment.mFragmentManager, chooseFragment);
            // These steps undo what showManagerChoose did, including the counter increment.
            fragment.restoreLayout(1);
            fragment.managerChooseLayout.setVisibility(View.GONE);
            fragment.panelShowing = false;
            fragment.setControlsVisible(true);
            audienceCount--;
        }
    }

    /**
     * This always returns false, whatever handleBack does.
     */
    static boolean performBack(LiveRoomFragment fragment) {
        fragment.handleBack();
        return false;
    }

    /**
     * The layout is looked up lazily from mView. If both the layout and mView are null, nothing is
     * shown and the counter is not changed.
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
            // The chosen fragment reads the room id from its arguments under the key "liveRoomId".
            bundle.putString("liveRoomId", fragment.liveRoomId);
            chooseFragment.setArguments(bundle);
            GeneratedOutlineSupport.a(transaction, com.jalreren.R.id.fl_live_manager_choose, chooseFragment,
                    "fl_live_manager_choose", "fl_live_manager_choose");
            fragment.setControlsVisible(false);
            audienceCount++;
        }
    }

    /**
     * This follows the same pattern as closeManagerChoose, but it hides no layout and leaves
     * audienceCount unchanged.
     */
    static void closeRedPacketTimer(LiveRoomFragment fragment) {
        FragmentManager mFragmentManager = fragment.mFragmentManager;
        if (mFragmentManager != null && mFragmentManager.findFragmentByTag("LiveRedPacketTimerFragment") != null
                && fragment.mFragmentManager.findFragmentByTag("LiveRedPacketTimerFragment").isVisible()) {
            Fragment timerFragment = fragment.mFragmentManager.findFragmentByTag("LiveRedPacketTimerFragment");
            GeneratedOutlineSupport.a(fragment.mFragmentManager, timerFragment);
            fragment.restoreLayout(1);
            fragment.panelShowing = false;
            fragment.setControlsVisible(true);
        }
    }

    /**
     * Indices 1 to 7 all open the same ad entry. A null item or any other index is ignored.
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

    private void initPKView(View view) {
        this.pkView.initView();
    }

    /**
     * preparePk runs before pkMode is set, so it still sees the previous value.
     */
    static void enterPkMode(LiveRoomFragment fragment) {
        fragment.preparePk();
        fragment.pkMode = true;
        fragment.switchMode(4, true);
    }

    /**
     * The fragment is detached and then attached again with a callback taken from the host
     * activity. Hosts other than the two streaming activities get a null callback.
     */
    public void showGiftContainer() {
        DensityUtil.detachFragment(this.mFragmentManager, this);
        ActionCallback callback = null;
        if (this.getActivity() instanceof CapStreamingActivity) {
            callback = ((CapStreamingActivity) this.getActivity()).beautyCallback;
        } else if (this.getActivity() instanceof CapStreamingPKActivity) {
            callback = ((CapStreamingPKActivity) this.getActivity()).eventListener;
        }

        DensityUtil.attachFragment(this.mFragmentManager, this, com.jalreren.R.id.fl_live_gift_container, callback);
        this.giftContainer.setVisibility(View.VISIBLE);
        ++audienceCount;
    }

    /**
     * A cancelled Timer cannot be reused, because scheduling on it throws IllegalStateException.
     * The fields are not cleared, so a new Timer must be created before scheduling again.
     */
    public void cancelTimers() {
        if (this.timer != null) {
            this.timer.cancel();
        }

        if (this.timerTask != null) {
            this.timerTask.cancel();
        }

    }

    public void sendSwitchCameraBroadcast() {
        Intent mIntent = new Intent(ActionConstants.ACTION_LIVE_SWITCH_CAMERA);
        // This is sent through the application context, so it does not depend on this fragment
        // still being attached.
        ApplicationBase.instance.sendBroadcast(mIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent2) {
        // A null result intent skips both request codes, so a cancelled share capture that returns
        // no data shows no toast.
        if (intent2 != null && this.getActivity() != null) {
            // For request code 2000, 0xffffffff is -1, the value of Activity.RESULT_OK. Any other
            // result code is ignored without notice.
            if (requestCode == 2000 && resultCode == 0xffffffff) {
                // MediaProjection is only available from API level 21.
                if (Build.VERSION.SDK_INT < 21) {
                    return;
                }

                // The projection is only obtainable with the same result code and intent that the
                // system returned.
                MediaProjection mediaProjection = this.recordView.projectionManager.getMediaProjection(resultCode, intent2);
                if (mediaProjection == null) {
                    return;
                }

                VideoEncodeConfig video = this.recordView.createVideoConfig();
                AudioEncodeConfig audio = null;
                // An audio config is only built when the host is PlaybackActivity. Other hosts
                // record video without audio.
                if (this.getActivity() instanceof PlaybackActivity) {
                    audio = this.recordView.createAudioConfig();
                }

                // The projection is stopped here so it is not left running when no recorder will
                // own it.
                if (video == null) {
                    mediaProjection.stop();
                    return;
                }

                File file = new File(StringUtil.isEmpty(this.recordView.recordFilePath) ? "" : this.recordView.recordFilePath);

                ScreenRecorder recorder = new ScreenRecorder(video, audio, 1, mediaProjection, file.getAbsolutePath());
                recorder.setCallback(new RecordProgressCallback(this, file));
                // The recorder is assigned before resumeRecording, so resumeRecording acts on this
                // new recorder.
                this.recordView.recorder = recorder;
                this.recordView.resumeRecording();
                if (this.getActivity() instanceof PlaybackActivity) {
                    ((PlaybackActivity) this.getActivity()).recordingStarted = true;
                }
            } else if (requestCode == 2001) {
                // For request code 2001, -1 is Activity.RESULT_OK. Any other result code shows an
                // error toast.
                if (resultCode == -1) {
                    ShareEntity entity = LiveShareActivity.loadShareEntity(this.anchorUserId);
                    // Each placeholder in the share URL is replaced by the matching value. A
                    // placeholder that is not present leaves the URL unchanged.
                    entity.setUrl(entity.getUrl().replace("{from_userid}", ApplicationBase.getUserInfo().getUserid()));
                    entity.setUrl(entity.getUrl().replace("{anchor_userid}", this.getAnchorUserId()));
                    entity.setUrl(entity.getUrl().replace("{roomid}", this.getRoomId()));
                    // The URL and projection intent are set on the service statically before it is
                    // started.
                    FloatWindowsService.setShareUrl(entity.getUrl());
                    FloatWindowsService.setProjectionIntent(intent2);
                    getActivity().startService(new Intent(ApplicationBase.instance, FloatWindowsService.class));
                } else {
                    SingleToast.showToast("截屏错误(-2)");
                }
            }
        }
    }

}
