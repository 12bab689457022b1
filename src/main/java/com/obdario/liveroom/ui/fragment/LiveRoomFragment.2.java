package com.obdario.liveroom.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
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
import com.jalreren.R;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.live.adapter.LiveMessageAdapter;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.ListenableCountDownTimer;
import com.obdario.common.util.ResourceUtil;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.common.view.MaskImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppTools;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.live.streaming.view.GradientRelativelayout;
import com.obdario.live.streaming.view.PkView;
import com.obdario.live.streaming.view.RecordView;
import com.obdario.live.view.AirplaneGiftFrameLayout;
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
import com.obdario.live.view.MeteorGiftFrameLayout;
import com.obdario.live.view.RocketGiftFrameLayout;
import com.obdario.live.view.ShipGiftFrameLayout;
import com.obdario.live.view.ZanView;
import com.obdario.live.adapter2.LiveUserAdapter;
import com.obdario.keyboard.SoftKeyboardWatcher;
import com.obdario.net.callback.ResultCallback;
import com.obdario.user.model.UserInfo;
import app.helper.AppHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pkmmte.view.CircularImageView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

// View setup of LiveRoomFragment done in onCreateView.
// Members it relies on that are declared elsewhere in the class:
//   public static boolean isPkMode()
//   public static boolean isPrivatePlayback()
//   public void requestRoomDetail()
//   private void refreshRoomInfo()
//   final void updateGoldCount()
//   public void enterPkRoom()
//   public void setupOverlay()
//   private void resetState()
//   class InputTextWatcher implements TextWatcher
public class LiveRoomFragment extends ChatMessageFragment implements View.OnClickListener, ResultCallback, ListenableCountDownTimer.TickListener {
    // Live room info bean
    public LiveRoomInfo         roomInfo;
    // Permission request framework
    RxPermissions rxPermissions;
    public RecordView              recordView;
    TextView       focusText;
    /**
     * Handed to recordView during onCreateView, so it must be assigned before the view is created.
     */
    private RecordView.RecordViewListener recordCallback;
    RelativeLayout giftShareCloseLayout;
    private RelativeLayout bottomBar3;
    RelativeLayout bottomBar4;
    private AirplaneGiftFrameLayout airplaneGift;
    EnterFrameLayout enterFrame;
    EnterFrameLayout3 enterFrame3;
    GiftFrameLayout giftFrame;
    GiftFrameLayout bottomGiftFrame;
    GiftFrameLayout giftFrame3;
    GiftFrameLayout extraGiftFrame;
    private CarGiftFrameLayout carGift;
    private ZanView zanView;
    RelativeLayout bannerLayout;
    /**
     * Used in onCreateView to find the libgdx gift fragment. It must be set before then, or that
     * lookup throws.
     */
    FragmentManager mFragmentManager;
    LinearLayout applyMicLayout;
    LiveUserAdapter chatAdapter2;
    TimerTask refreshTask;
    FrameLayout bottomFrame;
    private CommonGiftFrameLayout commonGift;
    FrameLayout danmakuFrameFirst;
    CircleTextProgressbar countdownBar;
    ImageView xingguangIcon;
    FrameLayout giftRightDownLayout;
    private ImageView giftImage;
    TextView titleView;
    TextView priceText;
    private FrameLayout liveOrderLayout;
    private RelativeLayout giftRootLayout;
    private RelativeLayout rootLayout;
    private String roomTitle = "";
    private ImageView micImage;
    private ImageView shareIcon;
    private FrameLayout screenShowLayout;
    private RelativeLayout followLayout;
    LinearLayout bottomBar;
    private FrameLayout headerShowLayout;
    private TextView concernNameView;
    private ImageView closeButton;
    private TextView followButton;
    MaskImageView concernImageLeft;
    MaskImageView concernImageRight;
    CustomRelativeLayout baseInfoLayout;
    /**
     * Only read for viewers who are not the host. A value of 1 keeps shopImage visible, and any
     * other value collapses the host-only buttons.
     */
    private int danmakuLimit;
    private ImageView moreButton;
    private ImageView cameraImage;
    private FrameLayout redPacketShowLayout;
    private FrameLayout redPacketDetailLayout;

    /**
     * When true, onCreateView skips the room detail request and the entry message, and hides the
     * base info and banner instead.
     */
    boolean isMicOn = false;
    private FrameLayout redPacketRecordLayout;
    FrameLayout noticeRewardLayout;
    private FrameLayout marqueeContainer2;
    private FrameLayout marqueeContainer;
    /**
     * A static list shared by every instance of this fragment. It is the list given to
     * chatAdapter2 for the user strip.
     */
    public static LinkedList<LiveUsersEntity> liveUsers = new LinkedList<>();
    protected String        chatRoomId             = "";

    /**
     * Set in onCreateView, and holds the last instance whose view was created.
     */
    public static LiveRoomFragment instance;
    public TextView nicknameText;
    private CircularImageView avatarImage;
    TextView timeText;
    private TextView goldText;
    private TextView usernameText;
    private TextView titleView2;
    /**
     * Filled in onCreateView with ten decoded float icons under keys 0 to 9.
     */
    private HashMap<Integer, Bitmap>                                  bitmapCache;
    private GradientRelativelayout    gradientLayout;
    private FrameLayout headFrame;
    RelativeLayout bottomBar2;
    /**
     * Set to "10" in onCreateView when there is no roomInfo and the host activity is one of the
     * two streaming activities. That value sends the setup down the host branch.
     */
    String chatExtra = "";
    private PkView pkView;
    private FrameLayout livePanelLayout;
    private FrameLayout userInfoLayout;
    private FrameLayout bottomLayout;
    private FrameLayout chatContainer;
    private ShipGiftFrameLayout shipGift;
    private BikeGiftFrameLayout bikeGiftLayout;
    private Timer danmakuTimer;
    private Fireworks2017GiftFrameLayout fireworksGiftLayout;
    private CastleGiftFrameLayout castleGift;
    private LinearLayout applimicAudienceLayout;
    private FrameLayout visitorContainer;
    private TimerTask countdownTask;
    TextView applimicUsersText;
    private FrameLayout sendRedPacketLayout;
    private RocketGiftFrameLayout rocketGift;
    private TextView closeBigTextButton;
    private FenghuangGiftFrameLayout phoenixGiftLayout;
    private FireCrackerGiftFrameLayout fireCrackerGiftLayout;
    private GuardGiftFrameLayout guardGift;
    private FireBalloonGiftFrameLayout fireBalloonGift;
    String liveRoomId;
    private MeteorGiftFrameLayout meteorGiftLayout;
    private LibgdxGiftFragment libgdxGiftFragment;
    private ImageView iconImage;
    private CheckBox agreeCheckBox;
    private LinearLayout bottomLayout2;
    EditText inputEdit;
    private TextView redInfoNicknameText;
    private ImageView redInfoAvatar;
    private View micingView;
    private LinearLayout chatBarLayout;
    private TextView applyMicCountText;
    Button sendButton;
    View dividerView;
    ListView messageList;
    LiveMessageAdapter chatAdapter;
    private ListenableCountDownTimer countDownTimer;
    private ImageView avatarImage2;
    RelativeLayout leftBar;
    TextView followText;
    private RelativeLayout liveAdLayout;
    private FrameLayout liveMoreLayout;
    private ImageView connectIcon;
    private ImageView closeButton2;
    private HorizontalListView giftListView;
    ImageView adImageBottom;
    private ImageView beautyImage;
    private ImageView closeImage;
    private TextView messageTextView;
    FrameLayout giftContainer;
    TextView emptyHintView;
    private FrameLayout bottomLayout4;
    private ImageView shopImage;
    private FrameLayout applymicContainer;
    private ImageView closeView;
    private DisplayImageOptions displayOptions = null;
    DisplayImageOptions avatarOptions = null;
    /**
     * The list given to chatAdapter when the message list is built.
     */
    List<ChatMessage> chatMessages = new ArrayList<>();
    private LinearLayout bottomLayout3 = null;
    String anchorUserId = "";
    String anchorName = "";
    private String avatarUrl = "";
    View mView = null;
    /**
     * Passed to the PK view, the adapters, the countdown ring and every gift frame during
     * onCreateView. A value assigned later does not reach them through those calls.
     */
    ActionCallback callback;
    /**
     * Must be non-null before onCreateView, which sets its maxLength and adds it to inputEdit.
     */
    InputTextWatcher textWatcher;

    /**
     * Builds the whole room overlay. callback, recordCallback, textWatcher and mFragmentManager
     * must already be set when this runs: textWatcher and mFragmentManager are dereferenced here,
     * and the others are handed to the views as they are at this moment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_content, container, false);
        // Static handle to the fragment, overwritten on every view creation, so it always points
        // to the most recently created view's fragment.
        instance = this;

        //PK 高度自适应
        pkView = (PkView) mView.findViewById(R.id.pkView);
        PkView pkView = this.pkView;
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


        // The key is "clickedShare" plus the user id, so the share icon's hidden state is kept per
        // user. This differs from the "clickedFl_live_more" key further down, which is the same
        // for every user.
        if (AppUtils.getBooleanPreference(AppHelper.newBuilderFrom("clickedShare").append(ApplicationBase.getUserInfo().getUserid()).toString(), false)) {
            shareIcon.setVisibility(View.GONE);
        } else {
            shareIcon.setVisibility(View.VISIBLE);
        }
        closeView.setOnClickListener(this);
        UserInfo userInfo = ApplicationBase.userInfo;
        // closeView is shown only when userInfo and its nobility info are present and the parsed
        // level is at least 6, and never during private playback. Otherwise it keeps its layout
        // default.
        if(userInfo!=null&&userInfo.getNobility_info()!=null&&TextParseUtil.parseIntQuiet(ApplicationBase.userInfo.getNobility_info().getNobility_level())>=6){
            if (!isPrivatePlayback()) {
                closeView.setVisibility(View.VISIBLE);
            }
        }

        ImageView shareImage = (ImageView) mView.findViewById(R.id.iv_share);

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

        closeButton2 = (ImageView) mView.findViewById(R.id.iv_redpacket);
        closeButton2.setOnClickListener(this);


        // headFrame is visible only for this package name, outside PK mode and outside private
        // playback.
        if ("com.jalreren".equals(AppTools.getAppPackageName()) && !isPkMode() && !isPrivatePlayback()) {
            headFrame.setVisibility(View.VISIBLE);
        } else {
            headFrame.setVisibility(View.GONE);
        }

        headFrame.setOnClickListener(this);


        beautyImage = (ImageView) mView.findViewById(R.id.iv_live_close);
        beautyImage.setOnClickListener(this);
        giftShareCloseLayout = (RelativeLayout) mView.findViewById(R.id.rel_gift_share_close);

        recordView = (RecordView) mView.findViewById(R.id.recordView);
        recordView.setonRecordViewListener(recordCallback);

        closeImage = (ImageView) mView.findViewById(R.id.tv_input_message);
        closeImage.setOnClickListener(this);
        bottomBar4 = (RelativeLayout) mView.findViewById(R.id.rel_input);
        inputEdit = (EditText) mView.findViewById(R.id.et_input);

        micingView = mView.findViewById(R.id.view_vice_anchor);
        micingView.setOnClickListener(this);
        chatBarLayout = (LinearLayout) mView.findViewById(R.id.ll_vice_xingguang);
        titleView2 = (TextView) mView.findViewById(R.id.tv_xingguang_vice);

        adImageBottom = (ImageView) mView.findViewById(R.id.iv_flexible_img);
        adImageBottom.setOnClickListener(this);


        // cameraImage is looked up and wired only on Lollipop or later and outside private
        // playback. In every other case the field stays null, so later uses must check for null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !isPrivatePlayback()) {
            cameraImage = (ImageView) mView.findViewById(R.id.iv_small_video_button);
            cameraImage.setOnClickListener(this);
            cameraImage.setVisibility(View.VISIBLE);
        }
        agreeCheckBox = (CheckBox) mView.findViewById(R.id.cb_danmaku);

        // The key is built as userid + "_" + liveRoomId + "_danmaku_check", so the checkbox state
        // is kept per user and per room. If liveRoomId is still null here, Java string
        // concatenation puts "null" into the key.
        boolean isCheck = AppUtils.getBooleanPreference(ApplicationBase.getUserLoginInfo().getUserid() + "_" + liveRoomId + "_danmaku_check", false);
        agreeCheckBox.setChecked(isCheck);
        // When danmaku is checked, input is capped at 40 characters, and at 200 otherwise. The cap
        // is set before the watcher is attached, so the very first edit already uses it.
        if (agreeCheckBox.isChecked()) {
            textWatcher.maxLength = 40;
        } else {
            textWatcher.maxLength = 200;
        }
        agreeCheckBox.setOnCheckedChangeListener(new DanmakuCheckListener(this));
        inputEdit.addTextChangedListener(textWatcher);
        inputEdit.setOnKeyListener(new BackspaceMentionKeyListener(this));
        sendButton = (Button) mView.findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        gradientLayout = (GradientRelativelayout) mView.findViewById(R.id.fl_area_message);
        gradientLayout.setVisibility(View.INVISIBLE);
        bottomBar3 = (RelativeLayout) mView.findViewById(R.id.fl_input_gift_share);
        baseInfoLayout = (CustomRelativeLayout) mView.findViewById(R.id.rel_live_base_info);
        RelativeLayout.LayoutParams rl_PkMic_liveRoom_layoutParams = (RelativeLayout.LayoutParams) gradientLayout.getLayoutParams();
        // Multiplying before dividing matters: 3 / 4 alone is 0 in integer math. On a 1080 px
        // screen the message area gets 810 px and micingView 270 px. On a width that is not a
        // multiple of 4, such as 1081, the two add up to 1080.
        rl_PkMic_liveRoom_layoutParams.width = ApplicationBase.screenWidth * 3 / 4;
        // Both the message area and micingView are 140 dp tall. That height is reused below as
        // part of baseHeight.
        rl_PkMic_liveRoom_layoutParams.height = DeviceUtils.dpToPx(getActivity(), 140);
        gradientLayout.setLayoutParams(rl_PkMic_liveRoom_layoutParams);
        RelativeLayout.LayoutParams rl_PkMic_liveRoom_Audience_layoutParams = (RelativeLayout.LayoutParams) micingView.getLayoutParams();
        rl_PkMic_liveRoom_Audience_layoutParams.width = ApplicationBase.screenWidth * 1 / 4;
        rl_PkMic_liveRoom_Audience_layoutParams.height = DeviceUtils.dpToPx(getActivity(), 140);
        micingView.setLayoutParams(rl_PkMic_liveRoom_Audience_layoutParams);

        emptyHintView = (TextView) mView.findViewById(R.id.tv_msg_count);
        emptyHintView.setVisibility(View.GONE);
        emptyHintView.setOnClickListener(this);

        messageList = (ListView) mView.findViewById(R.id.lv_message);
        messageList.setOnTouchListener(new RoomTouchListener(this));
        RelativeLayout.LayoutParams lvLayoutParams = (RelativeLayout.LayoutParams) messageList.getLayoutParams();
        // Aligning the list to the parent's bottom makes the messages sit at the bottom edge of
        // the area.
        lvLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        messageList.setLayoutParams(lvLayoutParams);
        // The notice row is added as a list header before setAdapter. On older platform versions,
        // addHeaderView after setAdapter throws IllegalStateException.
        View emptyView = View.inflate(getActivity(), R.layout.item_live_message, null);
        messageTextView = (TextView) emptyView.findViewById(R.id.tv_message);
        messageTextView.setTextColor(getResources().getColor(R.color.tips_blue));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("爱聊直播：请勿发布低俗涉黄言论，封面和直播内容含低俗、暴露等都将被封停账号！");
        // The bold span runs from 0 to 38. If the notice text is edited, the end must stay no
        // larger than its length, or setSpan throws.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTextView.setText(spannableStringBuilder);
        messageList.addHeaderView(emptyView);
        messageList.setOnScrollListener(new ScrollHideListener(this));
        chatAdapter = new LiveMessageAdapter(getActivity(), chatMessages, callback);
        messageList.setAdapter(chatAdapter);
        giftContainer = (FrameLayout) mView.findViewById(R.id.fl_live_gift_container);
        bottomLayout4 = (FrameLayout) mView.findViewById(R.id.fl_live_pk_create);
        applymicContainer = (FrameLayout) mView.findViewById(R.id.fl_live_applymic_container);
        FrameLayout ll_conference = (FrameLayout) mView.findViewById(R.id.fl_conference);
        livePanelLayout = (FrameLayout) mView.findViewById(R.id.fl_live_user_container);
        userInfoLayout = (FrameLayout) mView.findViewById(R.id.fl_live_userinfo_container);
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
        countdownBar = (CircleTextProgressbar) mView.findViewById(R.id.layout_gift_intouch);
        countdownBar.setVisiableType(1);
        countdownBar.setCallBack(callback);
        // The progress ring runs for 20000 ms, which is 20 seconds.
        countdownBar.setTimeMillis(20000L); //20秒
        countdownBar.setProgressLineWidth(8);
        countdownBar.setOutLineWidth(8);
        countdownBar.setOutLineColor(ResourceUtil.getColorFromApp(R.color.translucent_white_40));
        countdownBar.setProgressColor(ResourceUtil.getColorFromApp(R.color.live_right_gift_process));

        giftRightDownLayout.setOnTouchListener(new GiftSendTouchListener(this));
        liveOrderLayout = (FrameLayout) mView.findViewById(R.id.fl_live_orderlist_container);
        bottomLayout2 = (LinearLayout) mView.findViewById(R.id.ll_live_xingguang);
        bottomLayout2.setOnClickListener(new RoomEntryClickListener(this));
        shopImage = (ImageView) mView.findViewById(R.id.iv_live_switch_camera);
        shopImage.setOnClickListener(this);
        LinearLayout hlv_layout = (LinearLayout) mView.findViewById(R.id.layout_hlv_live);
        giftListView = (HorizontalListView) mView.findViewById(R.id.hlv_live);

        micImage = (ImageView) mView.findViewById(R.id.img_srceen_logo);
        chatAdapter2 = new LiveUserAdapter(getContext(), liveUsers, callback);

        giftListView.setAdapter(chatAdapter2);
        // The poll task runs at once (delay 0) and then every 6000 ms on the Timer's own thread,
        // not the UI thread. Each call here creates a new Timer, and its thread lives until it is
        // cancelled.
        danmakuTimer = new Timer();
        countdownTask = new RoomPollTask(this);
        danmakuTimer.schedule(countdownTask, 0, 6000);
        nicknameText = (TextView) mView.findViewById(R.id.tv_live_nickname);
        // When anchorName or roomTitle fails the isNullOrLiteralNull check, an empty string is
        // shown instead.
        nicknameText.setText(TextParseUtil.isNullOrLiteralNull(anchorName) ? "" : anchorName);
        avatarImage = (CircularImageView) mView.findViewById(R.id.iv_live_avatar);
        avatarImage.setOnClickListener(this);
        // The avatar is loaded only for a URL that passes the check. Otherwise the view keeps its
        // layout image.
        if (!TextParseUtil.isNullOrLiteralNull(avatarUrl)) {
            ImageLoader.getInstance().displayImage(avatarUrl, avatarImage, avatarOptions);
        }
        xingguangIcon = (ImageView) mView.findViewById(R.id.iv_lvie_xingguang);
        goldText = (TextView) mView.findViewById(R.id.tv_live_xingguang_value);
        priceText = (TextView) mView.findViewById(R.id.tv_live_users);
        usernameText = (TextView) mView.findViewById(R.id.tv_live_username);
        usernameText.setText(TextParseUtil.isNullOrLiteralNull(roomTitle) ? "" : roomTitle);
        timeText = (TextView) mView.findViewById(R.id.tv_live_time);
        bottomBar2 = (RelativeLayout) mView.findViewById(R.id.rel_giftframelayout);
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
        // The libgdx gift fragment must already be attached to mFragmentManager under this id, or
        // the next line throws a NullPointerException.
        libgdxGiftFragment = (LibgdxGiftFragment) mFragmentManager.findFragmentById(R.id.live_libgdx_gift);
        libgdxGiftFragment.setGiftCallback(callback);
        libgdxGiftFragment.setFragmentManager(mFragmentManager);
        // The timer lasts 3000 ms and ticks every 1000 ms, reporting to this fragment as its
        // TickListener. It is only created here, not started.
        countDownTimer = new ListenableCountDownTimer(3000, 1000);
        countDownTimer.setListener(this);
        focusText = (TextView) mView.findViewById(R.id.tv_live_focus);
        iconImage = (ImageView) mView.findViewById(R.id.iv_water_mark_close);
        iconImage.setVisibility(View.GONE);
        focusText.setVisibility(View.GONE);
        focusText.setOnClickListener(this);
        marqueeContainer2 = (FrameLayout) mView.findViewById(R.id.fl_live_marquee);
        zanView = (ZanView) mView.findViewById(R.id.divergeView);
        bannerLayout = (RelativeLayout) mView.findViewById(R.id.rel_live_xingguang);
        applyMicLayout = (LinearLayout) mView.findViewById(R.id.ll_applymic_count_down);
        TextView countDownText = (TextView) mView.findViewById(R.id.tv_applymic_count_down);
        applyMicCountText = (TextView) mView.findViewById(R.id.tv_apply_mic_count);

        // The keyboard height watcher is attached only while an activity is present.
        if (getActivity() != null) {
            SoftKeyboardWatcher.attach(getActivity(), new LiveHeightListener(this));
        }

        // Keys are 0 to 9 and map to icon_floats_1 to icon_floats_10, so each key is one less than
        // the drawable's number.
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
        enterFrame.setMarginBottom(baseHeight);
        enterFrame3.setMarginBottom(baseHeight + (DeviceUtils.dpToPx(getActivity(), 10) * 2));
        enterFrame3.setPadding(0, DeviceUtils.dpToPx(getActivity(), 10), 0, DeviceUtils.dpToPx(getActivity(), 10));
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) danmakuFrameFirst.getLayoutParams();
        layoutParams1.bottomMargin = baseHeight + DeviceUtils.dpToPx(getActivity(), 60);
        danmakuFrameFirst.setLayoutParams(layoutParams1);

        // With roomInfo already present, the views are filled from it. Without it, a streaming
        // host activity marks chatExtra as "10", and the detail request is made only when not on
        // the mic.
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


        // This branch is taken when chatExtra is "10" or the room's user id is the current user.
        // Any other viewer goes to the else branch.
        if ("10".equals(chatExtra) || (!TextParseUtil.isNullOrLiteralNull(anchorUserId) && AppHelper.isCurrentUserOfGlobal(anchorUserId))) {
            shopImage.setVisibility(View.INVISIBLE);

            // The layout params objects are modified in place without calling setLayoutParams. The
            // new sizes are picked up on the first layout pass after this method returns.
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) shopImage.getLayoutParams();
            // INVISIBLE keeps shopImage in the layout for siblings positioned against it. The 1 px
            // width and zero right margin keep it from taking up space.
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

            // For other viewers, danmakuLimit == 1 shows shopImage. Any other value hides the more
            // and shop buttons, shrinks them to 1 px, drops headFrame's right margin and removes
            // the click handler from applyMicLayout.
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

        updateGoldCount();
        // When not on the mic, the entry sequence runs here and ends with setupOverlay. A PK or
        // private-playback room goes through enterPkRoom only if the host is the PK streaming
        // activity or the intent's "fromPK" extra is true. Every other case sends the type 13 chat
        // message instead.
        if (!isMicOn) {
            if (isPkMode() || isPrivatePlayback()) {
                if ((getActivity() instanceof CapStreamingPKActivity) || getActivity().getIntent().getBooleanExtra("fromPK", false)) {
                    enterPkRoom();
                } else {
                    sendChatMessage("", 13, "", 0);
                }
            } else {
                sendChatMessage("", 13, "", 0);
            }
            setupOverlay();
        } else {
            baseInfoLayout.setVisibility(View.INVISIBLE);
            bannerLayout.setVisibility(View.INVISIBLE);
        }

        // The more button's dot is hidden once the global "clickedFl_live_more" preference is
        // true.
        if (AppUtils.getBooleanPreference("clickedFl_live_more", false)) {
            moreButton.setVisibility(View.GONE);
        }
        return mView;
    }
}
