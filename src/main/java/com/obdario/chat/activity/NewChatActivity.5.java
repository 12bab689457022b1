package com.obdario.chat.activity;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.helper.AppHelper;
import app.ui.input.KeyboardUtils;
import com.jalreren.R;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.obdario.action.ActionConstants;
import com.obdario.cache.db.FriendDao;
import com.obdario.cache.db.UserBehaviorDao;
import com.obdario.chat.activity.recent.ExpressPanelFragment;
import com.obdario.chat.activity.recent.FunctionPanelFragment;
import com.obdario.chat.activity.recent.SmallVideoRecorderFragment;
import com.obdario.chat.adapter.ChatListAdapter;
import com.obdario.chat.dao.MessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.entity.RedPacket;
import com.obdario.chat.message.ChatMessageManager;
import com.obdario.chat.view.BigExpressPopup;
import com.obdario.chat.view.CircleGiftMultiView;
import com.obdario.chat.view.FaceTypePopup;
import com.obdario.common.activity.PictureDialogActivity;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.database.DatabaseManager;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.dialog.MenuItem;
import com.obdario.common.listener.DataCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.util.text.ChatTextFormatter;
import com.obdario.common.view.customView.XListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.NetworkUtil;
import com.obdario.live.Fragment.LiveRedPacketFragment;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.net.callback.ResultCallback;
import com.obdario.user.model.UserBehavior;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;
import com.calmevik.sip.SipManager;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

// Chat screen with a single user, including incoming and outgoing call handling,
// the input panels, message menus and the red packet view.
public class NewChatActivity extends ChatBaseActivity implements View.OnClickListener,
        ResultCallback, DataCallback, AbsListView.OnScrollListener, FunctionPanelFragment.OnFunctionSelectedListener, ExpressPanelFragment.OnExpressSelectedListener, BigExpressPopup.ExpressSelectListener, CompoundButton.OnCheckedChangeListener, SmallVideoRecorderFragment.OnVideoRecordedListener, AndroidFragmentApplication.Callbacks {

    public static String chatUserId2 = "";
    public static int chatState;
    public static String currentMsgId = "";
    public static boolean isGiftAnimPlaying;
    public static boolean isOneKeyFriendOperation;
    public static Object giftLock = new Object();
    ChatMessage pendingMessage;
    View callTimeLayout;
    public MessageDao messageDao;
    private RecentMessageDao recentMessageDao;
    private String cameraPath;
    private FrameLayout fragmentContainer;
    XListView listView;
    CircleGiftMultiView giftMultiView;
    public ChatListAdapter messageAdapter;
    TextView callHintTop;
    int isOpenAccost;
    TextView callHintBottom;
    TextView friendlyView;
    ImageButton recordButton;
    private ImageButton emojiButton;
    RelativeLayout lvMessageListHeader;
    RelativeLayout topBarLayout;
    LinearLayout inputBar;
    Timer countdownTimer2;
    TimerTask countdownTask;
    View divider;
    private PowerManager.WakeLock wakeLock2;
    EditText inputEdit;
    CheckBox expressCheckBox2;
    private Fragment currentFragment;
    private FragmentManager fragmentManager;
    FaceTypePopup faceTypePopup;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    UserInfo chatUser = null;
    boolean sendRedPacket = false;
    boolean callConnected = false;
    Timer callTimer = null;
    private int callState = 0;
    boolean callTimeVisible = false;
    public boolean inCall = false;
    DisplayImageOptions avatarDisplayOptions = AppHelper.newImageOptionsBuilder(R.drawable.ms_common_def_header,
            R.drawable.ms_common_def_header, true, true).imageScaleType(ImageScaleType.EXACTLY).build();
    boolean needRefresh = false;
    boolean fromMatch = false;
    private boolean autoShowInput = true;
    private List<RedPacket> redPackets = new ArrayList<>();
    boolean hasActiveCall = false;

    /**
     * Counts down one message in the background, one second per tick, and marks that message
     * expired at the end.
     */
    public class CountdownThread extends Thread {

        private String msgId = "";
        /**
         * Public and re-read on every loop pass, so lowering it from outside shortens the wait. At
         * the default of 10 the thread sleeps ten times for one second each and sends ten
         * list-refresh broadcasts before expiring the message.
         */
        public int countdown = 10;

        public CountdownThread(String msgId) {
            this.msgId = msgId;
        }

        @Override
        public void run() {
            try {
                while (countdown > 0) {
                    Thread.sleep(1000L);
                    countdown--;
                    ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.REFRESH_NEWCHAT_LIST_ACTION));
                }
            } catch (InterruptedException e) {
                // An interrupted countdown expires the message right away.
            }
            // This runs after a normal finish and after an interrupt alike, so each run updates
            // the state to 6, broadcasts FIRE_MESSAGE_ACTION with the msgId and then drops the
            // thread from countdownThreads. The entry stays in the map until the broadcast has
            // gone out.
            AppHelper.newMessageDao(ApplicationBase.instance, "userid").updateState(msgId, 6);
            Intent intent = new Intent(ActionConstants.FIRE_MESSAGE_ACTION);
            intent.putExtra("msgId", msgId);
            ApplicationBase.instance.sendBroadcast(intent);
            NewChatActivity.countdownThreads.remove(msgId);
        }
    }

    /**
     * Two paths: when both called_callid and called_userid are present this is an incoming call,
     * otherwise it is an outgoing call or a plain open of the chat.
     */
    public void handleIncomingCall() {
        AppUtils.saveStringPreference("CHANGE_VOICE_TYPE","");
        SipManager.getInstance().getPjSipHelper().changeVoice(0);
        Intent intent = getIntent();
        String called_callid = intent.getStringExtra("called_callid");
        String called_userid = intent.getStringExtra("called_userid");
        fromMatch = intent.getBooleanExtra("fromMatch", false);
        RecentMessage recentMessage = null;
        try{
            // Lookup failures are swallowed, so recentMessage stays null and hasActiveCall is left
            // as it was. This method only ever sets it to true.
            if(TextParseUtil.isNotNullOrLiteralNull(chatUserId2))
                recentMessage = getRecentMessageDao().getLatestByUserid(chatUserId2);
        }catch (Exception ex) {}

        // Any recent-message row for this user sets the flag, whatever its type.
        if(recentMessage != null ) hasActiveCall = true;
        //这里是聊天页面接到来电处理
        if (!TextParseUtil.isNullOrLiteralNull(called_callid) && !TextParseUtil.isNullOrLiteralNull(called_userid)) {
            NetworkUtil.getInstance().stopAll();
            callConnected = true;
            inCall = true;

            if (callHintTop != null) {
                callHintTop.clearAnimation();
                callHintTop.setVisibility(View.GONE);
            }

            // These flags show the screen over the keyguard and turn the display on. The wake lock
            // is taken with a 5000 ms timeout so it releases on its own. wakeLock2 must already
            // exist here.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            wakeLock2.acquire(5000);
            AppLogs.printLog(5, "lihua", "来电：");
            // The pending text goes out before initChat switches the conversation, so it stays
            // with the previous user. After that the draft is cleared.
            if(!called_userid.equals(chatUserId2)) {
                sendTextMessage();
                initChat(called_userid);
            }
            pendingMessage = null;
            // Both branches store the same call message and recent entry. They differ only in the
            // vibrate-and-sound step, which is skipped when "mute" is set, and in which runnable
            // is posted.
            if (fromMatch && UserConstants.getchatMode()) {
                //获取配置用户是否静音，设备震动设置
                boolean muteNotify = SharePreferenceHelp.getInstance(ApplicationBase.instance).getBooleanValue("mute", false);
                if (!muteNotify) {
                    Vibrator vibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
                    vibrator.vibrate(250);
                    NetworkUtil.getInstance().stopAll();
                    NetworkUtil.getInstance().play(49,1);
                }
                // The id is loginUserid followed by the current millis, e.g. "1001" and 1234 give
                // "10011234". Two calls from one user in the same millisecond would share an id.
                currentMsgId = AppHelper.newBuilderFrom("").append(loginUserid).append(String.valueOf(System.currentTimeMillis())).toString();
                ChatMessage chatMessage = ChatMessageManager.createChatMessage(
                        called_userid,
                        loginUserid,
                        chatUser != null ? chatUser.getNickname() : "",
                        currentMsgId, "", 3, "", 0L, 12, "receiver");
                messageDao.insertMessage(chatMessage);
                RecentMessage recentMessage2 = new RecentMessage();
                recentMessage2.setMsgID(chatMessage.getMsgID());
                recentMessage2.setMessage(chatMessage.getBody());
                // This is keyed by chatUserId2, not called_userid, so it is read after any
                // initChat above has run.
                recentMessage2.setUserid(chatUserId2);
                recentMessage2.setNewNum(0);
                recentMessage2.setCreateTime(chatMessage.getCreateTime());
                recentMessage2.setCommType(chatMessage.getCommType());
                getRecentMessageDao().saveMessage(recentMessage2);
                Intent chatListIntent = new Intent(ActionConstants.MSG_REFRESH_CHAT_LIST);

                sendBroadcast(chatListIntent);

                Runnable runnable = new FromMatchMessageRunnable(this, chatMessage);
                listView.postDelayed(runnable, 500);
            } else {
                currentMsgId = AppHelper.newBuilderFrom("").append(loginUserid).append(String.valueOf(System.currentTimeMillis())).toString();
                ChatMessage chatMessage = ChatMessageManager.createChatMessage(
                        called_userid,
                        loginUserid,
                        chatUser != null ? chatUser.getNickname() : "",
                        currentMsgId, "", 3, "", 0L, 12, "receiver");
                messageDao.insertMessage(chatMessage);
                RecentMessage recentMessage2 = new RecentMessage();
                recentMessage2.setMsgID(chatMessage.getMsgID());
                recentMessage2.setMessage(chatMessage.getBody());
                recentMessage2.setUserid(chatUserId2);
                recentMessage2.setNewNum(0);
                recentMessage2.setCreateTime(chatMessage.getCreateTime());
                recentMessage2.setCommType(chatMessage.getCommType());
                getRecentMessageDao().saveMessage(recentMessage2);
                Intent chatListIntent = new Intent(ActionConstants.MSG_REFRESH_CHAT_LIST);
                sendBroadcast(chatListIntent);

                Runnable runnable = new CallMessageRunnable(this, chatMessage);
                listView.postDelayed(runnable, 500);
            }
        } else {//去电
            if (callHintTop != null) {
                callHintTop.clearAnimation();
                callHintTop.setVisibility(View.GONE);
            }
            boolean fromPush = intent.getBooleanExtra("callout",false);
            if (fromPush) {
                boolean isVideo = intent.getBooleanExtra("video", false);
                if (isVideo) {//视频
                    sendLiveRequest();
                } else {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
                    wakeLock2.acquire(5000);
                    AppLogs.printLog(5, "lihua", "fromMatch:" + fromMatch);
                    String userIdO = intent.getStringExtra("userid");
                    UserInfo tmpUserInfo = null;
                    if (AppHelper.getPreferenceString(ApplicationBase.instance, "userid") != null) {
                        tmpUserInfo = FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).getUserInfo(userIdO);
                    }
                    if (fromMatch) {
                        chatUser = tmpUserInfo;
                        giftMultiView.setmUserInfo(chatUser);
                        ImageLoader.getInstance().loadImage(chatUser.getAvatar_large(), avatarDisplayOptions, new AvatarImageLoadingListener(this));
                    }
                    // allow_call is parsed quietly. When the user is not in the friend table,
                    // callState falls back to 0.
                    callState = tmpUserInfo != null ? TextParseUtil.parseIntQuiet(tmpUserInfo.getAllow_call()) : 0;
                    Runnable runnable = new CallStartRunnable(this);
                    listView.postDelayed(runnable, 500);
                }
            } else {
                String userId = intent.getStringExtra("userid");
                getRecentMessageDao().updateNewNum(userId, 0);
                refreshUnreadBadge();
                // The unread count is reset and the badge refreshed before these checks, so that
                // happens even when the method returns here.
                if (!TextParseUtil.isNotNullOrLiteralNull(userId) || !TextParseUtil.isNotNullOrLiteralNull(chatUserId2)) {
                    return;
                }
                // The chat is switched to another user only while no call message is in progress,
                // that is, while currentMsgId is empty.
                if (!userId.equals(chatUserId2) && TextParseUtil.isNullOrLiteralNull(currentMsgId))
                {
                    initChat(userId);
                }
            }
        }
    }


    public boolean isActiveCall() {
        return hasActiveCall;
    }

    /**
     * The DAO is created lazily for the loginUserid at the time of the first call and reused after
     * that.
     */
    public RecentMessageDao getRecentMessageDao() {
        if (recentMessageDao == null)
            recentMessageDao = RecentMessageDao.getInstance(loginUserid);
        return recentMessageDao;
    }

    /**
     * The first refusal opens the explanation screen. Once "showedsendpicdialog" is set, camera
     * permission is requested instead. This method never sets that flag.
     */
    public void checkSendPicture() {
        boolean sendSuc = checkSendPermission(this, 2, chatUser);
        if (!sendSuc) {
            boolean showedsendpicdialog = SharePreferenceHelp.getInstance(this).getBooleanValue("showedsendpicdialog", false);
            if (!showedsendpicdialog) {
                Intent intent = AppHelper.newExtraIntent(this, PictureDialogActivity.class, "from","NewChatActivity");
                intent.putExtra("opentype", "2");
                startActivity(intent);
            } else {
                requestCameraPermission(1);
            }
        }
    }

    /**
     * needRefresh is consumed, so one request triggers exactly one reload.
     */
    public void refreshIfNeeded() {
        if (needRefresh) {
            rotateLoadingIcon();
            startDelayedTask();
            needRefresh = false;
        }
    }

    /**
     * With no saved behaviour, showInput is ignored and only autoShowInput decides. Otherwise the
     * draft is restored with the cursor at its end, inputWay 0 selects switchToTextInput(1) and
     * any other value selects showTextInput(false).
     */
    private void loadDraft(boolean showInput) {
        UserBehaviorDao behaviorDao = new UserBehaviorDao(DatabaseManager.getInstance().getDatabase(loginUserid), this);
        UserBehavior userBehavior = behaviorDao.getBehavior(chatUserId2);
        if(userBehavior==null) {
            if (autoShowInput)
                showTextInput(false);
            return;
        }
        inputEdit.setText(ChatTextFormatter.format(this, userBehavior.getDraft()));
        inputEdit.setSelection(inputEdit.getText().length());
        if(showInput){
            if(userBehavior.getInputWay()==0)
                switchToTextInput(1);
            else
                showTextInput(false);
        }
    }

    /**
     * A value of 1 shows the tip once per login user, since the key carries loginUserid, and never
     * in match mode. The flag is cleared before the 600 ms delayed show. Any other value hides the
     * tip.
     */
    private void updateOutWaveTip(int value) {
        if (value == 1) {
            if (callHintTop != null && !fromMatch) {
                boolean firstOutWaveTip = SharePreferenceHelp.getInstance(ApplicationBase.instance).getBooleanValue(loginUserid+"firstOutWaveTip",true);
                if (firstOutWaveTip) {
                    SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue(AppHelper.appendAndBuild(new StringBuilder(), loginUserid, "firstOutWaveTip"), false);
                    Runnable runnable = new ShowTipRunnable(this);
                    callHintTop.postDelayed(runnable, 600);
                }
            }
        } else {
            if (callHintTop != null) {
                callHintTop.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This flag key has no user prefix, so the tip appears once for the preference store rather
     * than once per account. fillAfter keeps the last animation frame on screen.
     */
    private void updateFirstCallTip(int value) {
        if (value == 1) {
            if (callHintTop != null) {
                boolean firstCreateCallSucTip = SharePreferenceHelp.getInstance(this).getBooleanValue("firstCreateCallSuc",true);
                if (!firstCreateCallSucTip) {
                    return;
                }
                SharePreferenceHelp.getInstance(this).setBooleanValue("firstCreateCallSuc", false);
                callHintTop.clearAnimation();
                callHintTop.setText("快速发图");
                callHintTop.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.wavetip_int_no_tdismiss);
                animation.setFillAfter(true);
                callHintTop.startAnimation(animation);
            }
        } else {
            if (callHintTop != null) {
                callHintTop.setVisibility(View.GONE);
            }
        }
    }

    /**
     * justShowInput with existing text posts a runnable after 200 ms. With empty text it checks
     * the expression box instead, which triggers that box's listener.
     */
    private void showTextInput(boolean justShowInput) {
        callTimeLayout.setVisibility(View.GONE);
        divider.setVisibility(View.VISIBLE);
        if (currentFragment != null && currentFragment instanceof FunctionPanelFragment) {
            ((FunctionPanelFragment) currentFragment).refreshAdapter();
        }
        inputBar.setVisibility(View.GONE);
        updateOutWaveTip(0);
        if(justShowInput){
            if(inputEdit.getText().length()>0){
                Runnable runnable = new ShareRunnable2(this);
                inputEdit.postDelayed(runnable, 200);
            }else{
                expressCheckBox2.setChecked(true);
            }
        }

        scrollToBottom(true);
    }

    public void answerCall(int code) {
        DorrerelInterface.answerCall(code);
    }

    public void showMessageMenu(final ChatMessage message) {
        if (null == message)
            return;
        // Copy is offered only for commType 7 or 17 or for accost messages. Delete is always
        // offered.
        ArrayList<MenuItem> menuItems = new ArrayList<MenuItem>(4);
        if (message.getCommType() == 7 ||
                message.getCommType() == 17 || isAccostMessage(message))
            menuItems.add(new MenuItem(2, "复制"));
        menuItems.add(new MenuItem(0, "删除该消息"));
        MenuDialog dialog = new MenuDialog(this);
        dialog.setTitle("请选择");
        dialog.setCanceledOnTouchOutside(true);
        dialog.setMenuItems(menuItems, false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnMenuItemClickListener(new MessageMenuListener(this, message));
        dialog.show();
    }

    public void showUnlockDialog(final String objectId) {
        final CustomizeDialog2 dialog = new CustomizeDialog2(this);
        dialog.setTitle("解锁");
        String content = AppUtils.getStringPreference("msg_desc", "对方发来一条秘密语音，需要5金币解锁才能收听");
        dialog.setMessage(content);
        dialog.setCancelable(true);
        dialog.setButtonTexts("解锁", "取消", (String) null);
        dialog.setDialogListener(CustomzieHelp.DialogType.ok_cancel, new ChatPickDialogListener(this, dialog, objectId));
        dialog.show();
    }

    /**
     * Only the first red packet is shown, so redPackets must not be empty. Its packetsid fills
     * both packetsid and pkdtlid.
     */
    private void showLiveRedPacket() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment redPacketFragment = new LiveRedPacketFragment();
        Bundle extras = new Bundle();
        extras.putBoolean("fromNewchat",true);
        RedPacket redPacket = redPackets.get(0);
        LiveRedPacket liveRedPacket = new LiveRedPacket();
        liveRedPacket.setUserid(chatUserId2);
        liveRedPacket.setAvatar(chatUser == null?"": chatUser.getAvatar());
        liveRedPacket.setNickname(redPacket.getNickname());
        liveRedPacket.setContent(redPacket.getContent());
        liveRedPacket.setPacketsid(redPacket.getPacketsid());
        liveRedPacket.setGender(chatUser == null?"": chatUser.getGender());
        liveRedPacket.setAge(chatUser == null?"": chatUser.getAge());
        liveRedPacket.setPacketstype("0");
        liveRedPacket.setPacketstp("0");
        liveRedPacket.setFromtp("1");
        liveRedPacket.setFromtype("1");
        liveRedPacket.setGoldnum(redPacket.getGoldnum());
        liveRedPacket.setNum(redPacket.getNum());
        liveRedPacket.setPkdtlid(redPacket.getPacketsid());
        extras.putSerializable("redPacket",liveRedPacket);
        extras.putSerializable("roomid",chatUserId2);
        redPacketFragment.setArguments(extras);
        // cameraPath holds the fragment tag here.
        cameraPath = "LiveShowRedPacketFragment";
        AppHelper.addFragmentToStack(transaction, R.id.fl_container, redPacketFragment, "LiveShowRedPacketFragment", "LiveShowRedPacketFragment");
        fragmentContainer.setVisibility(View.VISIBLE);
        // The message is marked "played" only after the fragment has been added to the stack.
        messageDao.updateLocalFileName(redPackets.get(0).getMsgId(), "played");
    }

    private void playRedPacketTipAnimation() {
        callHintBottom.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.wavetip_in);
        callHintBottom.startAnimation(animation);
        // The listener is set after startAnimation and still receives the callbacks, because the
        // animation only begins on the next draw.
        animation.setAnimationListener(new HideAnimationListener(this));
    }


    /**
     * Invalidate, add, then change. This keeps the adapter from drawing while its list is being
     * modified.
     */
    public void addMessage(ChatMessage message) {
        messageAdapter.notifyDataSetInvalidated();
        messageAdapter.getMessages().add(message);
        messageAdapter.notifyDataSetChanged();
        scrollToBottom(false);
    }

    static void dismissFaceTypePopup(NewChatActivity activity) {
        FaceTypePopup popup = activity.faceTypePopup;
        if (popup != null) {
            popup.dismiss();
        }
    }

    // Schedules the timeout for the current call message; calls from the chat partner wait longer.
    static void startCallTimeoutTimer(NewChatActivity activity) {
        // The timer is always created, but the task is scheduled only when currentMsgId is set and
        // its message has a toUserid. Otherwise the timeout never fires.
        ChatMessage message = activity.messageAdapter.getMessageByMsgId(currentMsgId);
        activity.countdownTimer2 = new Timer();
        activity.countdownTask = new CallTimeoutTask(activity, message);
        if (!TextParseUtil.isNullOrLiteralNull(currentMsgId) && message != null && message.getToUserid() != null) {
            if (message.getToUserid() != null && message.getToUserid().equals(chatUserId2)) {
                // 67000 ms when the call message is addressed to the chat partner, 60000 ms for
                // any other recipient.
                activity.countdownTimer2.schedule(activity.countdownTask, 67000L);
            } else {
                activity.countdownTimer2.schedule(activity.countdownTask, 60000L);
            }
        }
    }

    /**
     * The call-time bar is shown only while callTimeVisible is set.
     */
    static void showVoiceInput(NewChatActivity activity) {
        if (activity.callTimeVisible) {
            activity.callTimeLayout.setVisibility(View.VISIBLE);
        }
        activity.updateFirstCallTip(1);
        KeyboardUtils.hideKeyboard(activity, activity.inputEdit);
        activity.inputBar.setVisibility(View.VISIBLE);
        activity.divider.setVisibility(View.GONE);
        activity.scrollToBottom(true);
    }

    /**
     * This writes a recent entry with an empty MsgID and state 4. chatUser must be non-null here.
     */
    public void sendTextMessage2(String content) {
        RecentMessage recentMessage2 = new RecentMessage();
        recentMessage2.setMsgID("");
        recentMessage2.setMessage(content);
        recentMessage2.setUserid(chatUserId2);
        recentMessage2.setState(4);
        recentMessage2.setShowName(chatUser.getNickname());
        recentMessage2.setNewNum(0);
        recentMessage2.setCreateTime(System.currentTimeMillis());
        recentMessage2.setCommType(0);
        recentMessage2.setDistance(0.0);
        getRecentMessageDao().saveMessage(recentMessage2);
        Intent chatListIntent = new Intent(ActionConstants.MSG_REFRESH_CHAT_LIST);
        sendBroadcast(chatListIntent);
    }
}
