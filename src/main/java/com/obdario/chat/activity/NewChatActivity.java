package com.obdario.chat.activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import app.helper.AppHelper;
import app.voice.player.AudioPlayer;
import com.jalreren.R;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.chat.activity.recent.ExpressPanelFragment;
import com.obdario.chat.activity.recent.FunctionPanelFragment;
import com.obdario.chat.activity.recent.SmallVideoRecorderFragment;
import com.obdario.chat.dao.CallRightDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.QinmiduViewConfig;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.view.BigExpressPopup;
import com.obdario.chat.view.CircleGiftMultiView;
import com.obdario.chat.view.VideoChatGiftAnimView;
import com.obdario.chat.view.face.FaceTextHelper;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.asynctask.AccostTask;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.database.DatabaseManager;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.dialog.MenuItem;
import com.obdario.common.notify.ChatPushReceiver;
import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;
import com.obdario.common.view.WaveViewSquare2;
import com.obdario.common.view.customView.XListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.NetworkUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.chat.adapter.ChatListAdapter;
import com.obdario.action.ActionConstants;
import com.obdario.db.album.UserSetDao;
import com.obdario.net.callback.ResultCallback;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.model.entity.UserSet;
import com.obdario.notice.store.MsgConfigStore;
import com.obdario.notice.store.UserCacheStore;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class NewChatActivity extends ChatBaseActivity
        implements View.OnClickListener, ResultCallback, com.obdario.common.listener.DataCallback, AbsListView.OnScrollListener, FunctionPanelFragment.OnFunctionSelectedListener, ExpressPanelFragment.OnExpressSelectedListener, BigExpressPopup.ExpressSelectListener, CompoundButton.OnCheckedChangeListener, SmallVideoRecorderFragment.OnVideoRecordedListener, AndroidFragmentApplication.Callbacks {
    public static String chatUserId2 = "";
    public static NewChatActivity instance;
    public static int screenWidth;
    public static String currentMsgId = "";
    public static int headerHeight = 0;
    public static int footerHeight = 0;
    public static long callStartTime = 0L;
    TextView addFriendText;
    LinearLayout faceLayout;
    Button pressButton;
    CircleGiftMultiView giftMultiView;
    VideoChatGiftAnimView giftAnimView;
    View callTimeLayout;
    LinearLayout friendlyLayout;
    TextView callHintTop;
    TextView callHintBottom;
    LinearLayout qinmiduFriendBack;
    TextView friendlyView;
    TextView bodyTextView;
    ToggleButton muteToggle;
    ToggleButton micToggle;
    ImageView avatarView;
    XListView listView;
    AbsListView.LayoutParams headerLayoutParams;
    AbsListView.LayoutParams itemLayoutParams;
    LinearLayout headerView;
    LinearLayout footerView;
    RelativeLayout bottomBar;
    RelativeLayout callPanel;
    RelativeLayout answerCallBox;
    ImageView avatarImage;
    RelativeLayout bottomPanel;
    RelativeLayout inputLayout;
    private ImageView coinImage;
    private ImageView hintImage;
    LinearLayout inputBar;
    ImageView fallHead;
    ImageView animImage;
    CheckBox expressCheckBox;
    CheckBox expressCheckBox2;
    EditText inputEdit;
    View divider;
    WaveViewSquare2 waveView;
    RelativeLayout bottomLayout;
    TextView recordTimeText;
    public ChatListAdapter messageAdapter;
    ImageButton recordButton;
    Button callButton;
    public ImageView sendGiftButton;
    ImageView giftImageView;
    private FragmentManager fragmentManager;
    private ImageButton emojiButton;
    private FaceUtil.FaceImageGetter faceListener;
    private ImageView centerButton;
    private ImageView bgImage;
    private ImageView flower1;
    private ImageView flower2;
    private ImageView flower3;
    private ImageView flower4;
    private ImageView flower5;
    private TextView recordHintText;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    AudioPlayer audioPlayer = new AudioPlayer();
    UserInfo chatUser = null;
    Animation fadeAnimation = null;
    private int callState = 0;
    private AutoHeightLayout autoHeightLayout;
    private CallRightDao callPermissionDao;
    String photoPath = null;
    DisplayImageOptions avatarDisplayOptions = AppHelper.buildDiskOptions(R.drawable.ms_common_def_header, R.drawable.ms_common_def_header, true, true).imageScaleType(ImageScaleType.EXACTLY).build();
    int unreadCount = 0;
    private boolean isActive = true;
    private TextView newMessageCountText = null;
    private String cropOutputPath = null;
    private FaceTextHelper faceTextHelper;
    private PowerManager.WakeLock wakeLock2;
    private PowerManager powerManager;
    private RelativeLayout inputLayout2;
    private FrameLayout fragmentContainer;
    private RxPermissions permissions;
    boolean fromMatch = false;
    private String accostGiftId = "";
    private String accostMsgId = "";
    private TextView friendlyTitleView;
    private TextView friendlyChangeText;
    private View.OnTouchListener touchListener = new RecordTouchListener(this);
    boolean hasActiveCall = false;
    View.OnTouchListener touchListener2 = new IncomingCallTouchListener(this);
    ChatListAdapter.ActionListener adapterListener = new MessageActionHandler(this);
    private AudioPlayer.DownloadListener imageCallback = new RecordingListener(this);
    boolean chatModeChecked = false;
    private List<QinmiduViewConfig> qinmiduConfigs;

    /**
     * 倒计时结束后将消息状态置为 6，并通知界面移除该消息
     */
    public class CountdownThread extends Thread {
        private String msgId = "";
        public int countdown = 10;

        public CountdownThread(String c) {
            this.msgId = c;
        }

        @Override
        public void run() {
            try {
                // Each pass sleeps one second and then broadcasts a list refresh, so a countdown
                // of 10 gives about 10 seconds and 10 refresh broadcasts. It is public, so it can
                // be changed while the loop runs.
                while (this.countdown > 0) {
                    Thread.sleep(1000);
                    this.countdown -= 1;
                    ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.REFRESH_NEWCHAT_LIST_ACTION));
                }
            } catch (InterruptedException e) {
            }

            AppHelper.loadChatUser(ApplicationBase.instance, "userid").updateMessageState(this.msgId, 6);
            Intent intent = new Intent(ActionConstants.FIRE_MESSAGE_ACTION);
            intent.putExtra("msgId", this.msgId);
            ApplicationBase.instance.sendBroadcast(intent);

            // This removes this thread's own entry, keyed by msgId. It runs last, after the fire
            // broadcast has gone out.
            NewChatActivity.countdownThreads.remove(this.msgId);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.backButton:
                // If checkSendPermission returns true, the click is dropped and text input is not
                // switched.
                if (checkSendPermission(NewChatActivity.this, 1, chatUser)) {
                    return;
                }
                switchToTextInput(1);
                break;

            case R.id.leftButton:
                // The animation is cleared before hiding so that it does not keep running on the
                // hidden hint.
                callHintTop.clearAnimation();
                callHintTop.setVisibility(View.GONE);
                finish();

                break;

            case R.id.rightImage:
                ArrayList<MenuItem> list = new ArrayList<>(6);
                list.clear();
                MenuItem item1 = new MenuItem(4, "查看资料");
                MenuItem item2 = new MenuItem(7, "清空聊天记录");
                MenuItem item3 = new MenuItem(5, "举报");
                MenuItem item4 = new MenuItem(6, "拉黑");
                // The verification invite appears only when the peer's avatar_verify is not "1",
                // and it is placed first. The menu ids are not in display order.
                if (chatUser != null && !chatUser.getAvatar_verify().equals("1")) {
                    list.add(new MenuItem(8, "邀请对方认证"));
                }
                list.add(item1);
                list.add(item2);
                list.add(item3);
                list.add(item4);

                MenuDialog menuDialog = new MenuDialog(this);
                menuDialog.setCanceledOnTouchOutside(true);
                menuDialog.setItems(list, false);
                menuDialog.setListener(new ChatMenuClickListener(this));
                menuDialog.show();

                break;

            case R.id.quick_message_btn: // 快捷聊天内容库
                AppHelper.startActivityFromActivity(NewChatActivity.this, QuickMessageListActivity.class);
                break;
            case R.id.btn_call: // 语音或视频通话
                // An outgoing call starts only when no message id is current. Otherwise the user
                // gets the "in a call" toast.
                if (TextParseUtil.isNullOrLiteralNull(NewChatActivity.currentMsgId)) {
                    callHintBottom.clearAnimation();
                    callHintBottom.setVisibility(View.GONE);
                    callHintTop.clearAnimation();
                    callHintTop.setVisibility(View.GONE);
                    callButton.setEnabled(false);
                    // The call button is disabled at once, and the runnable is posted 1000 ms
                    // later, so a quick second tap cannot start a second outgoing call.
                    callButton.postDelayed(new EnableSendButtonRunnable(this), 1000);
                    startCallOut();
                    // The flicked flag for this peer is reset only outside match chats and only
                    // when callState is not 1.
                    if (callState != 1 && !fromMatch) {
                        callPermissionDao.updateFlicked(chatUserId2, 0);
                    }
                } else {
                    ToastUtil.getInstanceNoSync().showBottomToast(this, "正在通话中");
                }
                break;

            case R.id.btn_function:
                if (checkSendPermission(NewChatActivity.this, 1, chatUser)) {
                    return;
                }
                // In a match chat with chat mode on, text input opens only after chatModeChecked
                // or an active call. Otherwise the user is told how many minutes to wait, e.g.
                // getUnlockMinutes() of 3 gives "通话3分钟后再试".
                if (fromMatch && UserConstants.getchatMode()) {
                    if (chatModeChecked || hasActiveCall) {
                        callHintBottom.clearAnimation();
                        callHintBottom.setVisibility(View.GONE);
                        callHintTop.clearAnimation();
                        callHintTop.setVisibility(View.GONE);
                        showTextInput(true);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        builder.append("通话");
                        builder.append(getUnlockMinutes()).append("分钟");
                        builder.append("后再试");
                        ToastUtil.getInstanceNoSync().showToast(this, builder.toString(), 1);
                        return;
                    }
                } else {
                    callHintBottom.clearAnimation();
                    callHintBottom.setVisibility(View.GONE);
                    callHintTop.clearAnimation();
                    callHintTop.setVisibility(View.GONE);
                    showTextInput(true);
                }
                break;

            case R.id.sendButton:
                handleShareBody(inputEdit.getText().toString().trim());
                break;

            case R.id.btn_mute: // 麦克风静音按钮点击事件
                // The mic mute mirrors the toggle's checked state after the click.
                if (micToggle.isChecked()) {
                    DorrerelInterface.setMicMute(true);
                } else {
                    DorrerelInterface.setMicMute(false);
                }

                break;

            case R.id.btn_speakon: // 听筒按钮点击事件
                // The audio route follows the checked state of the toggle bound to btn_speakon.
                if (muteToggle.isChecked()) {
                    applyAudioRoute(true);
                } else {
                    applyAudioRoute(false);
                }
                break;

            case R.id.send_gift_btn:
                // Both gift entries open the same shop page with index 1 for the current peer.
                Intent intent2 = new Intent(NewChatActivity.this, GiftShopActivity.class);
                intent2.putExtra("userId", chatUserId2);
                intent2.putExtra("index", 1);
                this.startActivity(intent2);
                break;
            case R.id.giftICO:
                Intent intent = new Intent(NewChatActivity.this, GiftShopActivity.class);
                intent.putExtra("userId", chatUserId2);
                intent.putExtra("index", 1);
                this.startActivity(intent);
                break;
            case R.id.waveViewCircle:

                AppLogs.printLog(5, "devlog", "点击能量球关系：");
                // Both branches show the same hint and play the same animation. Each tap only
                // flips isActive.
                if (isActive) {
                    callHintBottom.setVisibility(View.VISIBLE);
                    callHintBottom.setText("互相关注后才能呼叫对方");
                    playRedPacketTipAnimation();
                    isActive = !isActive;
                } else {
                    callHintBottom.setVisibility(View.VISIBLE);
                    callHintBottom.setText("互相关注后才能呼叫对方");
                    playRedPacketTipAnimation();
                    isActive = !isActive;
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.permissions = new RxPermissions(this);
        // The window format is set before setContentView so that the layout is created on a
        // translucent surface.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        prepareWindow();
        this.faceTextHelper = new FaceTextHelper(this);
        this.fragmentManager = getSupportFragmentManager();
        this.powerManager = (PowerManager) super.getSystemService(Service.POWER_SERVICE);
        // The lock is only created here. When acquired, it turns the screen on bright and keeps it
        // on briefly after release.
        this.wakeLock2 = this.powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "TAG");
        registerReceivers();
        NetworkUtil.getInstance().init();

        setContentView(R.layout.activity_newchat_new);
        // This is a one-time pass over all recent conversations. The flag is set only after the
        // loop finishes, so an interrupted run is repeated on the next open.
        if (!SharePreferenceHelp.getInstance(ApplicationBase.instance).getBooleanValue("doOldDataUnLock", false)) {
            for (RecentMessage m : RecentMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).getRecentList()) {
                MsgConfigStore.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).saveMsgConfig(m.getUserid(), "true", "0");
            }
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("doOldDataUnLock", true);
        }

        ChatPushReceiver.getInstance().clearNotifications();
        sendGiftButton = (ImageView) findViewById(R.id.send_gift_btn);
        sendGiftButton.setOnClickListener(this);
        giftMultiView = (CircleGiftMultiView) findViewById(R.id.circleGiftMultiView);
        giftMultiView.setmFragmentManager(getSupportFragmentManager());
        RelativeLayout connerLayout = (RelativeLayout) findViewById(R.id.connerButtonBox);
        giftAnimView = (VideoChatGiftAnimView) findViewById(R.id.video_chat_gift_anim_view);
        giftAnimView.setmFragmentManager(getSupportFragmentManager());
        giftAnimView.initView();

        bgImage = (ImageView) findViewById(R.id.quick_message_btn);
        callTimeLayout = findViewById(R.id.callTimeLayout);
        fallHead = (ImageView) findViewById(R.id.fall_head);
        ImageView headerImage = (ImageView) findViewById(R.id.riv_header);
        avatarView = (ImageView) findViewById(R.id.root_box);
        pressButton = (Button) findViewById(R.id.btn_record_move);
        recordButton = (ImageButton) findViewById(R.id.btn_record); // 录音

        callHintBottom = (TextView) findViewById(R.id.waveCircleBall_tip);
        callHintTop = (TextView) findViewById(R.id.waveCircleBall_tip0);

        callButton = (Button) findViewById(R.id.btn_call); // 通话
        inputBar = (LinearLayout) findViewById(R.id.bottomBox);
        bodyTextView = (TextView) findViewById(R.id.timeShower);
        muteToggle = (ToggleButton) findViewById(R.id.btn_speakon);
        faceLayout = (LinearLayout) findViewById(R.id.private_image_black_bg);
        animImage = (ImageView) findViewById(R.id.private_image);
        giftImageView = (ImageView) findViewById(R.id.private_image_progress);
        muteToggle.setOnClickListener(this);
        micToggle = (ToggleButton) findViewById(R.id.btn_mute);  //麦克风按钮
        micToggle.setOnClickListener(this);
        friendlyView = (TextView) findViewById(R.id.tv_title_friendly);  //消息亲密度文本View
        inputLayout = (RelativeLayout) findViewById(R.id.callUserHead);
        emojiButton = (ImageButton) findViewById(R.id.btn_function);
        centerButton = (ImageView) findViewById(R.id.flower0);

        flower1 = (ImageView) findViewById(R.id.flower1);
        flower2 = (ImageView) findViewById(R.id.flower2);
        flower3 = (ImageView) findViewById(R.id.flower3);
        flower4 = (ImageView) findViewById(R.id.flower4);
        flower5 = (ImageView) findViewById(R.id.flower5);
        addFriendText = (TextView) findViewById(R.id.tv_add_friendly);
        avatarImage = (ImageView) findViewById(R.id.callUserHeadBelowAnimation);
        bottomPanel = (RelativeLayout) findViewById(R.id.refuseCall);
        answerCallBox = (RelativeLayout) findViewById(R.id.answerCall);
        newMessageCountText = (TextView) findViewById(R.id.newMeaasgeCount);  //未阅读消息数
        callPanel = (RelativeLayout) findViewById(R.id.incomeCallingBox);
        bottomBar = (RelativeLayout) findViewById(R.id.incomeCallingBoxShadow);
        friendlyLayout = (LinearLayout) findViewById(R.id.qinmidu_box);
        coinImage = (ImageView) findViewById(R.id.qimidu_friend_avatar);
        hintImage = (ImageView) findViewById(R.id.qimidu_my_avatar);
        qinmiduFriendBack = (LinearLayout) findViewById(R.id.qimidu_friend_back);
        friendlyTitleView = (TextView) findViewById(R.id.qinmidu_title);
        friendlyChangeText = (TextView) findViewById(R.id.qinmidu_friendly);

        // The static instance is published before the list and adapter are set up. Code reaching
        // it through the static field may see unset views until onCreate returns.
        instance = this;
        callPermissionDao = new CallRightDao(DatabaseManager.getInstance().getDatabase(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")), ApplicationBase.instance);
        // listview初始化相关
        listView = (XListView) findViewById(R.id.list);
        // init() runs before the listener and the refresh flag are applied.
        listView.init();
        listView.setXListViewListener(new ChatListRefreshListener(this));

        listView.setPullRefreshEnable(true);

        // Header and footer are empty 145 dp spacers around the messages. At density 2.0 that is
        // 290 px each.
        if (this.headerLayoutParams == null) {
            this.headerLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(NewChatActivity.this, 145.0F));
        }

        if (this.itemLayoutParams == null) {
            this.itemLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(NewChatActivity.this, 145.0F));
        }

        if (this.headerView == null) {
            this.headerView = new LinearLayout(NewChatActivity.this);
            this.headerView.setLayoutParams(this.headerLayoutParams);
        }

        if (this.footerView == null) {
            this.footerView = new LinearLayout(NewChatActivity.this);
            this.footerView.setLayoutParams(this.itemLayoutParams);
        }

        // The header is added before the footer, and both are added before the adapter is
        // attached.
        listView.addHeaderView(this.headerView, null, true);
        listView.addFooterView(this.footerView, null, true);

        listView.setOnItemClickListener(new MessageItemClickListener(this));

        // 初始化绑定适配器
        messageAdapter = new ChatListAdapter(NewChatActivity.this, this, listView);
        // The custom right bubble is used only for a VIP level that is non-empty and not "0", and
        // only with msg_style "1" in the saved settings. Otherwise the adapter default stays.
        UserSet userSet = UserSetDao.load(ApplicationBase.loginInfo.getUserid());
        if (ApplicationBase.userInfo != null
                && !TextUtils.isEmpty(ApplicationBase.userInfo.getVip_level())
                && !"0".equals(ApplicationBase.userInfo.getVip_level())
                && userSet != null
                && TextParseUtil.isNotNullOrLiteralNull(userSet.msg_style)
                && "1".equals(userSet.msg_style)) {
            messageAdapter.setRightBubbleKey(ApplicationBase.userInfo.getMsg_style());
        }

        this.messageAdapter.actionListener = adapterListener;
        String userid = this.getIntent().getStringExtra("userid");  //聊天的对象id
        AppLogs.logMessage("==newchat==userid=" + userid);

        if (ApplicationBase.userInfo != null) {
            ImageLoader.getInstance().displayImage(ApplicationBase.userInfo.getAvatar(), headerImage, this.avatarDisplayOptions);
        }

        recordTimeText = (TextView) findViewById(R.id.tv_record_time);
        recordHintText = (TextView) findViewById(R.id.tv_record_hint);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom_layout);
        waveView = (WaveViewSquare2) findViewById(R.id.waveViewSquare2);
        fadeAnimation = AnimationUtils.loadAnimation(NewChatActivity.this, R.anim.from_buttom_tomiddle);


        // These hold the same pixel height as the spacer views above.
        headerHeight = DeviceUtils.dpToPx(NewChatActivity.this, 145.0F);
        footerHeight = DeviceUtils.dpToPx(NewChatActivity.this, 145.0F);
        // initChat runs before the unread badge, call handling and hint setup, all of which read
        // chat state from it.
        initChat(userid);
        this.refreshUnreadBadge();
        // 语音消息
        audioPlayer.listener = imageCallback;
        // Camera capture and crop each write to one fixed temp.jpg, so each new capture replaces
        // the last file in that folder.
        photoPath = new StringBuilder().append(StoragePaths.imagesDir).append("/temp.jpg").toString();
        cropOutputPath = new StringBuilder().append(StoragePaths.tempDir).append("/temp.jpg").toString();
        bottomBar.setOnTouchListener(touchListener2);
        recordButton.setOnTouchListener(touchListener);
        // Recording is driven only by the touch listener, so plain clicks on the record button do
        // nothing.
        recordButton.setOnClickListener(null);

        // 处理拨打进来的电话
        handleIncomingCall();


        screenWidth = this.getResources().getDisplayMetrics().widthPixels;

        ProximityWakeLockManager.getInstance().setDistanceListener(new NewChatConnectionListener(this));

        // The hint text is prepared but kept hidden outside match chats when no call is in state 1
        // and the peer is loaded.
        if (this.callState != 1 && this.chatUser != null && !fromMatch) {
            callHintBottom.setText("互相关注后才能呼叫对方");
            callHintBottom.setVisibility(View.GONE);
            callHintTop.clearAnimation();
            callHintTop.setVisibility(View.GONE);
        }

        this.autoHeightLayout = findViewById(R.id.rootView);
        this.expressCheckBox = findViewById(R.id.expressCheckBox);
        this.divider = findViewById(R.id.editTextPanel);
        this.inputLayout2 = (RelativeLayout) findViewById(R.id.rel_edit);
        this.inputEdit = findViewById(R.id.editText);
        bgImage.setOnClickListener(this);
        this.expressCheckBox2 = findViewById(R.id.plusCheckBox);
        this.expressCheckBox.setOnCheckedChangeListener(this);
        this.expressCheckBox2.setOnCheckedChangeListener(this);
        // The tool panel is the view that the layout resizes when the keyboard shows or hides.
        this.autoHeightLayout.setAutoHeightLayoutView(findViewById(R.id.toolPanel));
        this.autoHeightLayout.setOnResizeListener2(new KeyboardStateListener(this));


        Button sendButton = findViewById(R.id.sendButton);
        // The watcher gets the send button so it can update it as the input text changes.
        this.inputEdit.addTextChangedListener(new ClearButtonTextWatcher(this, sendButton));

        // A match chat in chat mode goes straight to text input. Otherwise the draft is restored,
        // and any shared text is inserted after it.
        if (fromMatch && UserConstants.getchatMode()) {
            switchToTextInput(1);
        } else {
            loadDraft(true);
            if (!TextParseUtil.isNullOrLiteralNull(NewChatActivity.this.getIntent().getStringExtra("shareBody"))) {
                FaceTextHelper helper = this.faceTextHelper;
                EditText edit = this.inputEdit;
                String shareBody = NewChatActivity.this.getIntent().getStringExtra("shareBody");
                FaceUtil.FaceType type = FaceUtil.FaceType.DefaultFace;
                // The face getter is created lazily and reused across calls.
                if (faceListener == null) {
                    faceListener = new FaceUtil.FaceImageGetter(false, true);
                }
                faceListener.setFaceType(type, true);
                // Default faces are shrunk to 10-unit pixel size so they line up with the input
                // text.
                if (type == FaceUtil.FaceType.DefaultFace) {
                    faceListener.setFaceSize(DeviceUtils.toPixelSize(this, 10.0F), DeviceUtils.toPixelSize(this, 10.0F));
                }
                helper.setFaceText("", edit, shareBody, faceListener, null, true);
            }
        }

        dismissPanels();
        UserCacheStore.getInstance(loginUserid);

        // The argument order is peer id, accost gift id, accost message id, then the literal
        // "message".
        new AccostTask(this).executeTask(new String[]{chatUserId2, accostGiftId, accostMsgId, "message"});

        this.fragmentContainer = findViewById(R.id.fl_container);
        // The fragment container starts hidden and is shown only when a panel needs it.
        this.fragmentContainer.setVisibility(View.GONE);

        // The intimacy view configs are loaded before the banner update that reads them.
        qinmiduConfigs = new ServerResponseParser().getQinmiduViewConfigs();
        this.updateFriendlyBanner();

    }
}
