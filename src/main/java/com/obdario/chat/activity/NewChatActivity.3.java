package com.obdario.chat.activity;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.helper.AppHelper;
import base.ui.keyboard.KeyboardUtil;
import com.jalreren.R;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.cache.db.UserBehaviorDao;
import com.obdario.user.session.UserInfoService;
import com.obdario.beauty.SkinPrettifier;
import com.obdario.action.ActionConstants;
import com.obdario.chat.activity.recent.ExpressPanelFragment;
import com.obdario.chat.activity.recent.FunctionPanelFragment;
import com.obdario.chat.activity.recent.SmallVideoRecorderFragment;
import com.obdario.chat.dao.CallRightDao;
import com.obdario.chat.dao.MessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.QinmiduViewConfig;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.view.ExpressSelectView;
import com.obdario.chat.view.face.FaceTextHelper;
import com.obdario.common.activity.PictureDialogActivity;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.listener.DataCallback;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.database.DatabaseManager;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.dialog.MenuItem;
import com.obdario.common.util.AppUtils;
import app.dimen.DensityUtil;
import com.obdario.common.util.ResourceUtil;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.customView.XListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.chat.adapter.ChatListAdapter;
import com.obdario.chat.message.ChatMessageManager;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.view.ChatDialogFragment;
import com.obdario.net.callback.ResultCallback;
import com.obdario.time.TimeCounter;
import com.obdario.user.model.UserBehavior;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NewChatActivity extends ChatBaseActivity implements View.OnClickListener, ResultCallback, DataCallback, AbsListView.OnScrollListener,
    FunctionPanelFragment.OnFunctionSelectedListener, ExpressPanelFragment.OnExpressSelectedListener, ExpressSelectView.ExpressSelectListener,
    CompoundButton.OnCheckedChangeListener, SmallVideoRecorderFragment.OnVideoRecordedListener, AndroidFragmentApplication.Callbacks {

    /**
     * These static fields are shared by every instance and keep their values after the activity is
     * gone.
     */
    public static boolean callStarted;
    /**
     * Static locks give all instances one shared monitor.
     */
    public static Object chatLock = new Object();
    public static String currentMsgId = "";
    public static String chatUserId2 = "";
    public static String chatPeerName = "";
    public static long callStartTime = 0L;
    public static int headerHeight = 0;
    public static int footerHeight = 0;

    private PowerManager powerManager;
    private FaceTextHelper faceHelper;
    private CallRightDao callPermissionDao;
    private RecentMessageDao recentMessageDao;
    public MessageDao messageDao;
    /**
     * SimpleDateFormat is not thread-safe, so keep its use on one thread.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    private List<QinmiduViewConfig> qinmiduConfigs;
    private UserInfoService blacklistManager = new UserInfoService();
    public static NewChatActivity instance;
    public AccostInfo accostInfo;

    public boolean isForeground = false;
    boolean inForeground = false;
    String chatUserId = "";
    UserInfo chatUser = null;
    boolean hasLoadedHistory = false;
    boolean callConnected = false;
    Timer countdownTimer2 = null;
    TimerTask callTimerTask = null;
    private int callState = 0;
    boolean inputVisible = false;
    public boolean inCall = false;
    public static Object giftLock = new Object();
    public ChatListAdapter messageAdapter;
    DisplayImageOptions avatarDisplayOptions = AppHelper.buildDiskOptions(R.drawable.ms_common_def_header, R.drawable
        .ms_common_def_header, true, true).imageScaleType(ImageScaleType.EXACTLY).build();
    private int callPermission = 0;
    boolean isCropping = false;
    private boolean isActive = true;
    private TextView newMessageCountText = null;
    boolean fromMatch = false;
    boolean hasActiveCall = false;
    private BroadcastReceiver chatReceiver = new ChatBroadcastReceiver(this);
    boolean chatModeChecked = false;
    private RxPermissions permissions;

    XListView chatListView;
    ImageView avatarView;
    TextView titleView;
    private TextView distanceView;
    TextView callHintTop;
    TextView callHintBottom;
    LinearLayout friendlyLayout;
    TextView friendlyView;
    private TextView friendlyChangeText;
    private ImageView hintImage;
    private ImageView coinImage;
    private TextView friendlyTitleView;
    Button callButton;
    ImageButton recordButton;
    RelativeLayout answerCallBox;
    LinearLayout inputBar;
    View divider;
    RelativeLayout bottomPanel;
    RelativeLayout bottomBar;
    View callTimeLayout;
    private ImageButton emojiButton;
    ImageView giftImageView;
    EditText inputEdit;
    ImageView animImage;
    ImageView fallHead;
    TimeCounter pingManager;
    ChatMessage pendingMessage;
    int mode;

    final void checkAudioPermission() {
        AppLogs.printLog(5, "Ryan_", "handleAnswerOrHandUp");
        // Levels above 22 (API 23 and up) grant RECORD_AUDIO at runtime. Lower levels have it from
        // install and answer at once.
        if (Build.VERSION.SDK_INT > 22) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // This branch only raises the request with code 4 and does not answer the call.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 4);
            } else {
                answerCall(200);
            }
        } else {
            answerCall(200);
        }
    }


    /*
     * 切换键盘
     */
    final void switchToTextInput(int mode) {
        // callTimeLayout is shown only while the input overlay is visible. The keyboard is hidden
        // before the input bar reappears, and then the list scrolls to the bottom.
        if (inputVisible) {
            callTimeLayout.setVisibility(View.VISIBLE);
        }
        updateOutWaveTip(mode);
        KeyboardUtil.hideSoftInput(this, inputEdit);
        inputBar.setVisibility(View.VISIBLE);
        divider.setVisibility(View.GONE);
        scrollToBottom(true);
    }

    /**
     * Does nothing unless a chat user is loaded and its friendly_icon_show flag equals "1".
     */
    final void updateFriendlyBanner() {
        if (chatUser != null && chatUser.getFriendly_icon_show().equals("1")) {
            titleView.setVisibility(View.GONE);
            friendlyView.setVisibility(View.GONE);
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.public_titlebar_layout);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) relativeLayout.getLayoutParams();
            // 64dp is converted for the screen density, e.g. 192 px at density 3.
            layoutParams.height = DensityUtil.dpToPx(this, 64.0f);
            friendlyLayout.setVisibility(View.VISIBLE);
            if (!TextParseUtil.isEmpty(chatUser.getFriendly_url())) {
                friendlyLayout.setOnClickListener(new OpenPopDetailClickListener(this));
            }
            coinImage.setOnClickListener(new OpenUserInfoListener(this));
            hintImage.setOnClickListener(new OpenSelfInfoListener(this));

            ImageLoader.getInstance().displayImage(chatUser.getAvatar(), this.coinImage, this.avatarOptions);
            ImageLoader.getInstance().displayImage(ApplicationBase.getUserInfo().getAvatar(), this.hintImage, this.avatarOptions);

            if (!TextParseUtil.isEmpty(chatUser.getFriendly())) {
                friendlyChangeText.setText(ResourceUtil.getFormattedString(R.string.chating_friendly_text2, chatUser.getFriendly()));
                // Friendly must parse as a number here. Values strictly between 100 and 1000 use
                // friendly_color_100, values above 1000 use redTxt, and everything else, including
                // exactly 100 and exactly 1000, stays white.
                if (Double.parseDouble(chatUser.getFriendly()) > 100.0 && Double.parseDouble(chatUser.getFriendly()) < 1000.0) {
                    AppHelper.setContextTextColor(this, R.color.friendly_color_100, this.friendlyChangeText);
                    friendlyChangeText.setText(friendlyChangeText.getText().toString());
                } else if (Double.parseDouble(chatUser.getFriendly()) > 1000.0) {
                    AppHelper.setContextTextColor(this, R.color.redTxt, this.friendlyChangeText);
                    friendlyChangeText.setText(friendlyChangeText.getText().toString());
                } else {
                    AppHelper.setContextTextColor(this, R.color.white, this.friendlyChangeText);
                }
            }

            // 亲密度配置、动态显示
            if (qinmiduConfigs != null && qinmiduConfigs.size() > 0) {
                for (QinmiduViewConfig qmdconfig : qinmiduConfigs) {
                    if (TextParseUtil.parseDoubleQuiet(chatUser.getFriendly()) >= TextParseUtil.parseDoubleQuiet(qmdconfig.getMin()) && TextParseUtil
                        .parseDoubleQuiet(chatUser.getFriendly()) < TextParseUtil.parseDoubleQuiet(qmdconfig.getMax())) {
                        ImageLoader.getInstance().loadImage(qmdconfig.getIcon(), this.avatarDisplayOptions, new BackgroundImageLoadingListener
                            (this));
                        this.friendlyTitleView.setText(qmdconfig.getTitle());
                        break;
                    }
                }
            }
        }
    }

    public static NewChatActivity getInstance() {
        return instance;
    }

    public boolean isInCall() {
        return fromMatch;
    }

    public boolean isBackground() {
        return chatModeChecked;
    }

    public boolean isOverlayShown() {
        return inputVisible;
    }

    final void startCallActivity() {
        String modelPath = AppUtils.getStringPreference(SkinPrettifier.modelPathKey, "");
        // Redirects to the upload screen when an upload is required and the model path is blank or
        // its file no longer exists.
        if (UpLoadingActivity.isUploadRequired() && (!TextParseUtil.isNotEmpty(modelPath) || !StoragePaths.fileExists(modelPath))) {
            Intent intent = new Intent(this, UpLoadingActivity.class);
            intent.putExtra("userinfo", chatUser);
            intent.putExtra("call_out", true);
            intent.putExtra("index", 2);
            this.startActivity(intent);
            // Returning here keeps both activities from being launched.
            return;
        }

        Intent intent = new Intent(this, RTCStreamingActivity.class);
        intent.putExtra("role", 2);
        intent.putExtra("userinfo", chatUser);
        intent.putExtra("call_out", true);
        startActivity(intent);
    }

    /**
     * Runs only when checkSendPermission returns false for type 2. The explanation dialog shows
     * while the "showedsendpicdialog" flag is false; this method never sets that flag.
     */
    public void openPictureDialog() {
        if (!checkSendPermission(this, 2, chatUser)) {
            boolean showed = SharePreferenceHelp.getInstance(this).getBooleanValue("showedsendpicdialog", false);
            if (!showed) {
                Intent it = AppHelper.newExtraIntent(this, PictureDialogActivity.class, "from", "NewChatActivity");
                it.putExtra("opentype", "1");
                startActivity(it);
            } else {
                openPictureSelector(2);
            }
        }
    }

    public void sendMediaMessage() {
        openPictureSelector(5);
    }

    /**
     * A single receiver handles every action below, so one unregisterReceiver call on it removes
     * them all. SCREEN_ON and SCREEN_OFF reach only receivers registered at runtime like this.
     */
    public void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionConstants.CALLING_STATE_NET_ACTION);
        filter.addAction(ActionConstants.CALLING_STATE_ACTION);
        filter.addAction("notify_msg_state_change");
        filter.addAction("private_live_send_message");
        filter.addAction(ActionConstants.CALLING_TIME_OUT_STATE_ACTION);
        filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction(ActionConstants.CALLING_FINISH_VIEW_ACTION);
        filter.addAction(ActionConstants.FIRE_MESSAGE_ACTION);
        filter.addAction(ActionConstants.REFRESH_NEWCHAT_LIST_ACTION);
        filter.addAction(ActionConstants.LIVE_GIFT_ANIMATION_ACTION);
        filter.addAction(ActionConstants.GIFT_LIVE_SEND_ACTION);
        filter.addAction(ActionConstants.LIVE_GIFT_LINK_ANIMATION_ACTION);
        filter.addAction(ActionConstants.ADD_MESSAGE_ACTION);
        filter.addAction(ActionConstants.OPEN_ALBUM_ON_NEWCHAT_ACTION);
        filter.addAction(ActionConstants.OPEN_PRIVATE_IMAGE_ON_NEWCHAT_ACTION);
        filter.addAction(ActionConstants.OPEN_CAMERA_ON_NEWCHAT_ACTION);
        filter.addAction(ActionConstants.SEND_BLOG_GIFT_ACTION);
        filter.addAction(ActionConstants.VIEW_END_CALL_ADD_FRIENDLY_ACTION);
        filter.addAction(ActionConstants.OPEN_CAMERA_RESULT_ACTION);
        filter.addAction(ActionConstants.OPEN_CAMERA_ON_BEAUTY_ACTION);
        filter.addAction("enter_private_live_alert_502");
        filter.addAction("private_live_needcoin_alert_502");
        filter.addAction("newchat_starttoprivatelive");
        registerReceiver(chatReceiver, filter);
    }

    /**
     * Ticks once a second for countdown passes (10 by default), broadcasting a list refresh each
     * time. The loop re-reads countdown every pass, so changing it from outside lengthens or
     * shortens the run.
     */
    public class CountdownThread extends Thread {
        private String msgId = "";
        public int countdown = 10;

        public CountdownThread(String msgId) {
            this.msgId = msgId;
        }

        @Override
        public void run() {
            try {
                while (this.countdown > 0) {
                    Thread.sleep(1000L);
                    this.countdown -= 1;
                    ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants
                        .REFRESH_NEWCHAT_LIST_ACTION));
                }
            } catch (InterruptedException e) {
            }
            // Runs both when the loop ends and when the thread is interrupted. An interrupt ends
            // the countdown early but the message is still set to state 6 and the fire broadcast
            // still goes out.
            AppHelper.openChatDao(ApplicationBase.instance, "userid").updateMessageState(this.msgId, 6);
            Intent intent = new Intent(ActionConstants.FIRE_MESSAGE_ACTION);
            intent.putExtra("msgId", this.msgId);
            ApplicationBase.instance.sendBroadcast(intent);
            NewChatActivity.countdownThreads.remove(this.msgId);
        }
    }

    /**
     * Starts a match call when fromMatch is set, otherwise a normal call. The UI, database and
     * list are touched only when the start call returns true.
     */
    private void beginCall() {
        inCall = false;
        pendingMessage = null;
        AppLogs.printLog(5, "zhaopei", AppHelper.newBuilderFrom("startcalltime1:").append(System.currentTimeMillis()).toString());
        boolean canStart = false;
        if (fromMatch) {
            canStart = DorrerelInterface.startMatch(chatUser.getUserid(), "");
        } else {
            canStart = requestRecordPermission();
        }

        if (canStart) {
            callButton.clearAnimation();
            callButton.setVisibility(View.VISIBLE);
            // The id is the login user id followed by the current millis, e.g. "1001" and
            // 1700000000000 give "10011700000000000". It is static, so it outlives this instance.
            currentMsgId = this.loginUserid + String.valueOf(System.currentTimeMillis());

            ChatMessage message = ChatMessageManager.createChatMessage(this.loginUserid, chatUserId2, ApplicationBase.getUserInfo()
                .getNickname(), currentMsgId, "", 3, "", 0L, 13, "receiver");
            recordButton.setImageResource(R.drawable.ms_lt_voice_no);
            recordButton.setOnTouchListener(null);
            callButton.setText("结束");
            callButton.setBackgroundResource(R.drawable.endcall_button_bg);
            callButton.setOnClickListener(new CallButtonClickListener2(this));

            // The call right is reset to 0 only for non-match calls when callState is not 1.
            if (callState != 1 && !fromMatch) {
                callPermissionDao.setRight(chatUserId2, 0);
            }

            messageDao.insertMessage(message);
            // save recent message
            RecentMessage cm = new RecentMessage();
            cm.setMsgID(message.getMsgID());
            cm.setMessage(message.getBody());
            cm.setUserid(chatUserId2);
            cm.setNewNum(0);
            cm.setCreateTime(message.getCreateTime());
            cm.setCommType(message.getCommType());
            // The recent entry starts with zero unread, since the current user created this
            // message.
            getRecentMessageDao().saveMessage(cm);
            sendBroadcast(new Intent(ActionConstants.MSG_REFRESH_CHAT_LIST));
            AppLogs.printLog(5, "zhaopei", "startcalltime7:" + System.currentTimeMillis());
            // The message is added between the invalidate and change notifications, so the list
            // redraws with it in place.
            messageAdapter.notifyDataSetInvalidated();
            messageAdapter.getMessages().add(message);
            messageAdapter.notifyDataSetChanged();

            scrollToBottom(true);
        }
    }

    /**
     * Acts only for match calls. finish() does not return from this method, so the callState
     * branch below still runs after the activity starts closing in chat mode. Messages are cleared
     * before finishing only when neither chatModeChecked nor hasActiveCall is set.
     */
    final void endCall2() {
        if (this.fromMatch) {
            if (!UserConstants.getchatMode()) {
                this.fromMatch = false;
            }
            if (UserConstants.getchatMode()) {
                if (!chatModeChecked && !hasActiveCall) {
                    messageAdapter.getMessages().clear();
                }
                super.finish();
            }
            if (callState != 1) {
                refreshCallPermission();
            } else {
                callHintBottom.setVisibility(View.GONE);
                callHintTop.clearAnimation();
                callHintTop.setVisibility(View.GONE);
                callButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * An existing fragment is reused when found. commitAllowingStateLoss avoids the exception a
     * plain commit throws once the activity state has been saved.
     */
    private void openVideoRecorder() {
        if (!checkSendPermission(this, 4, this.chatUser)) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = this.findGiftFragment();
            if (fragment == null) {
                fragment = new SmallVideoRecorderFragment();
            }
            transaction.replace(R.id.videoRecorderContainer, fragment, SmallVideoRecorderFragment.class.getName());
            transaction.commitAllowingStateLoss();
            resetInputState();
        }
    }

    /**
     * On API 23 and up the RxPermissions helper is built once and reused. The one-element array
     * lets the observer write the result back into this method's local state.
     */
    private boolean requestRecordPermission() {
        final boolean[] canStart = {false};
        if (Build.VERSION.SDK_INT > 22) {
            if (this.permissions == null) {
                this.permissions = new RxPermissions(this);
            }
            permissions.request(Manifest.permission.RECORD_AUDIO).a(new RecordPermissionObserver2(this, canStart));
        } else {
            // Below API 23 the call is started directly, and its result is the return value.
            canStart[0] = DorrerelInterface.startCall(chatUser.getUserid());
        }
        return canStart[0];
    }


    /**
     * The behavior row, with its input way and draft, is saved before the empty check, so it is
     * written even when nothing is sent. Input way is 1 when the divider is visible.
     */
    private void sendTextMessage() {
        UserBehaviorDao userBehaviorDao = new UserBehaviorDao(DatabaseManager.getInstance().getDatabase(loginUserid), this);
        UserBehavior one = new UserBehavior();
        one.setToUserId(chatUserId2);
        one.setInputWay((divider.getVisibility() == View.VISIBLE) ? 1 : 0);
        one.setDraft(inputEdit.getText().toString());
        userBehaviorDao.saveBehavior(one);
        if (!TextParseUtil.isEmpty(inputEdit.getText().toString())) {
            sendTextMessage2(inputEdit.getText().toString());
        } else {
            updateRecentMessages();
        }
    }

    public void sendLiveRequest() {
        sendMessage("我想看你私播，方便吗？", 7, "", 0L, null);
    }

    /**
     * Counts unread messages from every chat except this one. Above 9 the badge uses ms_red_bg, so
     * 10 uses ms_red_bg and 9 uses ms_red_bg1. The badge is hidden at 0.
     */
    public void refreshUnreadBadge() {
        int countNew = recentMessageDao.getUnreadExcept(chatUserId2);
        if (countNew > 9) {
            newMessageCountText.setBackgroundResource(R.drawable.ms_red_bg);
        } else {
            newMessageCountText.setBackgroundResource(R.drawable.ms_red_bg1);
        }
        if (countNew > 99) {
            newMessageCountText.setText("");
        } else {
            newMessageCountText.setText("");
        }
        if (countNew > 0) {
            newMessageCountText.setVisibility(View.VISIBLE);
        } else {
            newMessageCountText.setVisibility(View.GONE);
        }
    }

    /**
     * The task first runs at once, then every 1000 ms, on the "call_ping" timer thread rather than
     * the UI thread.
     */
    public void startPing() {
        this.pingManager = new TimeCounter();
        this.countdownTimer2 = new Timer("call_ping");
        this.callTimerTask = new ChatRefreshTask(this);
        this.countdownTimer2.schedule(callTimerTask, 0L, 1000L);
    }

    /**
     * Without a chat user or avatar, the call background is shown. Otherwise any cached blurred
     * bitmap is shown at once, and the network load still runs, told through loaded whether
     * something is already displayed.
     */
    public void loadAvatar() {
        if (chatUser == null || TextParseUtil.isEmpty(chatUser.getAvatar())) {
            avatarView.setImageBitmap(ApplicationBase.instance.getCallBackground());
        } else {
            boolean loaded = false;
            Bitmap bitmap = AppUtils.loadSampledBitmap(chatUser.getUserid(), chatUser.getAvatar());
            if (bitmap != null) {
                AppLogs.printLog(5, "zhaopei", "已经使用缓存模糊头像");
                loaded = true;
                avatarView.setImageBitmap(bitmap);
            }

            ImageLoader.getInstance().loadImage(chatUser.getAvatar(), this.avatarDisplayOptions, new HeadImageLoadingListener(this, loaded));
        }

    }

    /**
     * Only acts when accost info is present. The shown flag is kept per login user, e.g.
     * "popedAccostTips1001". Once it is set, the gift is sent with no dialog.
     */
    public void showAccostTips() {
        // show accost tips dialog
        if (accostInfo != null) {
            boolean hasPoped = AppUtils.getBooleanPreference("popedAccostTips" + ApplicationBase.getUserInfo().getUserid(), false);
            if (!hasPoped) {
                final ChatDialogFragment dialog = new ChatDialogFragment();
                // The dialog closes only through its own buttons.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setBackgroundRes(R.drawable.video_prompt);
                dialog.setMessage(accostInfo == null ? "" : accostInfo.getDialog().getContent());
                dialog.setCallback(new AccostTipsClickListener(this, dialog));
                dialog.show(fragmentManager.beginTransaction(), "ChatTipsFragmentDialog");
            } else {
                sendAccostGift(accostInfo);
            }
        }

    }

    public void showReportDialog() {
        MenuDialog menuDialog = new MenuDialog(this);
        List<MenuItem> items = new ArrayList<MenuItem>();
        MenuItem item1 = new MenuItem(1, "恶意骚扰");
        MenuItem item2 = new MenuItem(2, "色情信息");
        MenuItem item3 = new MenuItem(3, "性别不符");
        MenuItem item4 = new MenuItem(4, "垃圾广告");
        MenuItem item5 = new MenuItem(5, "盗用他人资料");
        items.add(item1);
        items.add(item2);
        items.add(item3);
        items.add(item4);
        items.add(item5);
        menuDialog.setItems(items, false);
        menuDialog.setTitle("选择举报的原因");
        menuDialog.setListener(new ReportReasonListener(this));
        menuDialog.show();
    }

    public void showBlockDialog() {
        CustomizeDialog2 dialog = new CustomizeDialog2(this);
        dialog.setTitle("确定要拉黑TA吗?");
        dialog.setMessage("拉黑后你将不再收到对方的消息和呼叫，且在好友列表互相看不到对方");
        dialog.setCancelable(true);
        dialog.setButtonTexts("确认", "取消", null);
        dialog.setDialogType(CustomzieHelp.DialogType.ok_cancel, new BlockConfirmListener(this));
        dialog.show();
    }

    /**
     * Loads the stored call right for the current chat user into callPermission.
     */
    public void refreshCallPermission() {
        callPermission = callPermissionDao.getRight(chatUserId2);

        AppLogs.printLog(5, "zhaopei", AppHelper.newBuilderFrom("当前呼叫权限:").append(callPermission).toString());
        TextParseUtil.isEmpty(currentMsgId);
    }


    public void rotateLoadingIcon() {
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim2);
        emojiButton.startAnimation(operatingAnim);
        operatingAnim.setFillAfter(true);
    }
}
