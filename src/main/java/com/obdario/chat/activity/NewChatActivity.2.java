package com.obdario.chat.activity;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alexbbb.uploadservice.AbstractUploadServiceReceiver;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.obdario.action.ActionConstants;
import com.obdario.chat.adapter.ChatListAdapter;
import com.obdario.ui.scroll.ScrollListenerBinder;
import com.obdario.chat.activity.recent.ExpressPanelFragment;
import com.obdario.chat.activity.recent.FunctionPanelFragment;
import com.obdario.chat.activity.recent.SmallVideoRecorderFragment;
import com.obdario.chat.dao.CallRightDao;
import com.obdario.chat.dao.MessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.entity.RedPacket;
import com.obdario.chat.view.BigExpressPopup;
import com.obdario.chat.view.VideoChatGiftAnimView;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.asynctask.CallPermissionTask;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.listener.DataCallback;
import com.obdario.common.notify.ChatPushReceiver;
import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.NotificationHelper;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;
import com.obdario.common.view.customView.XListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.NetworkUtil;
import com.obdario.match.task.SearchStringTask;
import com.obdario.net.callback.ResultCallback;
import com.obdario.net.request2.UserInfoTask;
import com.obdario.user.model.UserInfo;
import app.dimen.DensityUtil;
import app.helper.AppHelper;
import com.dorrerel.interfaces.RecevierMessageInterface;
import com.dorrerel.interfaces.DorrerelInterface;
import org.xutils.common.Callback;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NewChatActivity extends ChatBaseActivity implements View.OnClickListener, ResultCallback, DataCallback,
        AbsListView.OnScrollListener, FunctionPanelFragment.OnFunctionSelectedListener, ExpressPanelFragment.OnExpressSelectedListener,
        BigExpressPopup.ExpressSelectListener, CompoundButton.OnCheckedChangeListener,
        SmallVideoRecorderFragment.OnVideoRecordedListener, AndroidFragmentApplication.Callbacks {
    /**
     * 当前这个对话框的id
     */
    public static String chatUserId2 = "";
    public static NewChatActivity instance;
    public static int chatState = 0;

    /**
     * A non-empty value marks an active call message. onResume then applies speaker mode instead
     * of playing pending gifts. It is cleared in onDestroy.
     */
    public static String currentMsgId = "";
    /**
     * While true, the next onNewIntent only resets this flag.
     */
    public static boolean callStarted = false;
    private RecentMessageDao recentMessageDao;
    private CallRightDao callPermissionDao;
    private TextView distanceView;
    TextView titleTextView;
    public ChatListAdapter messageAdapter;
    public MessageDao messageDao;
    boolean inForeground = false;
    private String distanceText = "0km";
    UserInfo chatUser = null;
    boolean hasLoadedHistory = false;
    Timer countdownTimer2 = null;
    TimerTask callTimerTask = null;
    boolean isRecordingNow = false;
    /**
     * 是否处于通话中
     */
    public boolean inCall = false;
    /**
     * 以往的聊天记录
     */
    XListView chatListView;
    ImageButton voiceButton;
    Button recordButton;
    /**
     * 表情图
     */
    private ImageButton emojiButton;

    LinkedList<String> messageIds;

    RelativeLayout inputLayout;
    LinearLayout inputBar;
    RelativeLayout bottomPanel;
    ImageView userHeadView;
    ImageView fallHead;
    EditText inputEdit;
    ToggleButton muteToggle;
    LinearLayout friendlyLayout;
    boolean fromMatch = false;
    private AutoHeightLayout autoHeightLayout;
    private PowerManager powerManager;
    private Fragment currentFragment;

    RelativeLayout bottomLayout;
    private FragmentManager fragmentManager;
    /**
     * -1 means no action is waiting for a permission result.
     */
    private int lastSelectedIndex = -1;

    int historyStart = 0;
    int pageSize = 15;
    private boolean isOnline = true;

    VideoChatGiftAnimView giftAnimView;
    private Callback.Cancelable downloadTask = null;
    boolean isSending = false;

    String photoPath = null;
    private int callPermission = 0;
    private int cameraRequestCode;
    /**
     * Values greater than 0 are shown in onResume and then reset to 0.
     */
    float pendingOffsetA = 0.0f;
    private float pendingFriendly = 0.0f;

    UserConstants userConstants = new UserConstants();
    private List<RedPacket> redPackets = new ArrayList<>();
    String goldCoin = "";

    private BroadcastReceiver chatReceiver = new ChatActionReceiver(this);

    public RecevierMessageInterface messageCallback = new ChatMessageReceiver(this);
    private final AbstractUploadServiceReceiver uploadReceiver = new UploadProgressReceiver(this);

    /**
     * Counts down from 10 in one-second steps and broadcasts a list refresh on each tick. When it
     * reaches zero it sets the message to state 6, broadcasts FIRE_MESSAGE_ACTION with the msgId,
     * and removes itself from countdownThreads. countdown is public, so other code can shorten or
     * extend the wait while the thread runs.
     */
    public class CountdownThread extends Thread {
        private String msgId = "";
        public int countdown = 10;

        public CountdownThread(String _msgId) {
            msgId = _msgId;
        }

        @Override
        public void run() {
            try {
                while (countdown > 0) {
                    Thread.sleep(1000);
                    countdown--;
                    // 更新列表页的倒计时显示
                    ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.REFRESH_NEWCHAT_LIST_ACTION));
                }
            } catch (InterruptedException e) {
            }
            // State 6 is the same state onReadMessage writes for read messages of comm type 10.
            AppHelper.loadChatUser(ApplicationBase.instance, "userid").updateState(msgId, 6);

            // 销毁消息
            Intent fireIntent = new Intent(ActionConstants.FIRE_MESSAGE_ACTION);
            fireIntent.putExtra("msgId", msgId);
            ApplicationBase.instance.sendBroadcast(fireIntent);

            NewChatActivity.countdownThreads.remove(msgId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLogs.printLog(5, "Ryan_", "newChatActivity_onDestroy");
        DorrerelInterface.setMessageCallback(null);

        ProximityWakeLockManager.getInstance().release();
        ProximityWakeLockManager.getInstance().setDistanceListener(null);

        // Sound is switched back to the speaker on the way out.
        stopPing();
        // 把声音转入扬声器
        setSpeakerMode(true);

        if (countdownTimer2 != null) countdownTimer2.cancel();
        if (callTimerTask != null) callTimerTask.cancel();

        if (downloadTask != null) {
            downloadTask.cancel();
            downloadTask = null;
        }

        unregisterReceiver(chatReceiver);

        instance = null;
        callStarted = false;
        NewChatActivity.currentMsgId = "";

        // 取消消息栏目
        NotificationHelper.cancelNotification(261);
        isSending = false;

        // Only a conversation that came from a match and reached a call starts the follow-up
        // search on exit.
        if (fromMatch && inCall) {
            new SearchStringTask(this).execute("1", "1");
        }

        giftAnimView.cancelCountDown();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Every branch that returns false skips super, so one back press closes only the
            // topmost overlay. The order is: red packet sender, then LiveShowRedPacketFragment
            // (back is swallowed and it stays open), then the recorder fragment, then the input
            // panel. The activity finishes only when none of these is shown.
            case KeyEvent.KEYCODE_BACK: {
                Fragment rpf = fragmentManager.findFragmentByTag("ChatRedPacketSendFragment_TAG");
                if (rpf != null && rpf.isAdded()) {
                    AppHelper.removeFragment(fragmentManager, rpf);
                    return false;
                }
                // 判断当前存在的弹框，若存在，则关闭之
                Fragment shangDialogFragment = fragmentManager.findFragmentByTag("LiveShowRedPacketFragment");
                if (shangDialogFragment != null && shangDialogFragment.isAdded()) {
                    return false;
                }

                // The lookup uses the SmallVideoRecorderFragment class name as its tag.
                shangDialogFragment = findGiftFragment();
                if (shangDialogFragment != null && shangDialogFragment.isAdded()) {
                    shangDialogFragment = findGiftFragment();
                    if (shangDialogFragment != null) {
                        AppHelper.removeFragment(fragmentManager, shangDialogFragment);
                    }
                    return false;
                }
                if (autoHeightLayout.isAutoViewShown()) {
                    resetInputState();
                    return false;
                } else {
                    finish();
                    return true;
                }
            }
            // Both volume keys silence ringing and vibration. Up returns without calling super.
            // Down falls through to super.
            case KeyEvent.KEYCODE_VOLUME_UP: {
                stopVibrationAndSound();
                return false;
            }
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                stopVibrationAndSound();
                break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        NetworkUtil.getInstance().reset();
        // While callStarted is true, a new intent only clears the flag and is not handled as an
        // incoming call.
        if (!callStarted) {
            AppLogs.printLog(5, "zhaopei", "onNewIntent()");
            isRecordingNow = false;
            // setIntent runs before handling so that later getIntent() calls, such as the fromOut
            // check in startChatOrCall, read the new extras.
            setIntent(intent);
            handleIncomingCall();
        } else {
            callStarted = false;
        }
        updateFriendlyBanner();
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        // The upload receiver is registered only between onResume and onPause.
        super.onPause();
        uploadReceiver.unregister(this);
        inForeground = false;
    }

    @Override
    public void onReadMessage(String content) {
        if (messageAdapter.getMessages() != null) {
            for (ChatMessage message : messageAdapter.getMessages()) {
                // content is matched as a message id, and only the first matching message is
                // updated. notifyDataSetChanged runs even when nothing matched.
                if (!TextParseUtil.isNullOrLiteralNull(message.getMsgID()) && message.getMsgID().equals(content)) {
                    if (message.getCommType() == 10) {
                        message.setState(6);
                        messageDao.updateState(message.getMsgID(), 6);
                    }
                    message.setAck(1);
                    message.setAckTime(System.currentTimeMillis());
                    break;
                }
            }
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 9 needs both microphone and camera. When permission is refused, only the first
        // missing one is reported, microphone before camera.
        if (requestCode == 9) {
            // 判断权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                // Goes through the static instance, so nothing starts once onDestroy has cleared
                // it.
                NewChatActivity current = NewChatActivity.instance;
                if (current != null)
                    current.startStreamingActivity();
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    Intent intent = AppHelper.newExtraIntent(this, AlertDialogActivity.class,
                            "from", "MainTabActivity");
                    intent.putExtra("title", "权限申请");
                    intent.putExtra("content",
                            "爱聊需要获取麦克风权限，才能直播。\n\n请在设置-应用-爱聊-权限中开启相关权限");
                    intent.putExtra("ok_text", "去设置");
                    startActivity(intent);
                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    Intent intent = AppHelper.newExtraIntent(this, AlertDialogActivity.class,
                            "from", "MainTabActivity");
                    intent.putExtra("title", "权限申请");
                    intent.putExtra("content",
                            "爱聊需要获取照相机权限。\n\n请在设置-应用-爱聊-权限中开启相关权限");
                    intent.putExtra("ok_text", "去设置");
                    startActivity(intent);
                }
            }
        }

        // Code 10 needs only the microphone and then continues with requestRecordPermission.
        if (requestCode == 10) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                requestRecordPermission();
            } else {
                Intent intent = AppHelper.newExtraIntent(this, AlertDialogActivity.class,
                        "from", "MainTabActivity");
                intent.putExtra("title", "权限申请");
                intent.putExtra("content",
                        "爱聊需要获取麦克风权限，才能直播。\n\n请在设置-应用-爱聊-权限中开启相关权限");
                intent.putExtra("ok_text", "去设置");
                startActivity(intent);
            }
        }
        // The request code is kept so the onResume that follows the permission dialog can retry
        // the matching action. onResume resets it to -1, so the retry runs at most once.
        lastSelectedIndex = requestCode;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (uploadReceiver != null)
            uploadReceiver.register(this);
        inForeground = true;
        if (messageCallback != null)
            DorrerelInterface.setMessageCallback(messageCallback);

        // Opening the conversation expires its sent messages and sets its unread count to 0.
        if (TextParseUtil.isNotNullOrLiteralNull(chatUserId2)) {
            if (messageDao != null) messageDao.expireSentMessages(chatUserId2);
            if (recentMessageDao != null) recentMessageDao.updateNewNum(chatUserId2, 0);
        }

        // Pending gifts play only when no call message id is set. During a call, speaker mode
        // follows muteToggle instead.
        if (TextParseUtil.isNullOrLiteralNull(currentMsgId)) {
            playPendingGift();
        }

        ChatPushReceiver.getInstance().clearNotifications();

        // 加载扬声器设置
        if (!TextParseUtil.isNullOrLiteralNull(currentMsgId)) {
            if (muteToggle != null && muteToggle.isChecked())
                setSpeakerMode(true);
            else
                setSpeakerMode(false);
        }

        if (TextParseUtil.isNotNullOrLiteralNull(chatUserId2)) {
            // Each pending friendliness value is shown once and then reset to 0. A visible banner
            // gets the change animation, otherwise the delta is shown.
            if (pendingOffsetA > 0) {
                if (friendlyLayout.getVisibility() == View.VISIBLE) {
                    showFriendlyChange(pendingOffsetA);
                } else {
                    showFriendlyDelta(pendingOffsetA);
                }
                pendingOffsetA = 0;
            }

            if (pendingFriendly > 0.0F) {
                if (friendlyLayout.getVisibility() == View.VISIBLE) {
                    showFriendlyChange(pendingFriendly);
                } else {
                    showFriendlyDelta(pendingFriendly);
                }
                pendingFriendly = 0.0F;
            }
        }

        SharedPreferences preferences = ApplicationBase.preferences;
        if (preferences != null) {
            goldCoin = preferences.getString("goldcoin", "0");
        }

        // isSending is a one-shot flag. It triggers a single refresh of the peer's info and is
        // cleared first.
        if (isSending) {
            isSending = false;
            fetchNearbyInfo();
        }

        // Pending action codes: 1 captures a photo, 2 opens the video recorder, 3 starts a chat or
        // call, 4 answers with 200, and 5 only shows the microphone tip. Each code first checks
        // its own permissions.
        int i = lastSelectedIndex;
        if (i == 1) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                DeviceUtils.captureImageTo(this, photoPath, cameraRequestCode);
            } else {
                PermissionUtil.showPermissionTips(this, 1,
                        "爱聊需要获取照相机权限，才能拍照。\n\n请在设置-应用-爱聊-权限中开启相关权限",
                        new String[]{Manifest.permission.CAMERA});
            }
        } else if (i == 2) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                openVideoRecorder();
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtil.showPermissionTips(this, 1,
                            "爱聊需要获取麦克风权限，才能录音。\n\n请在设置-应用-爱聊-权限中开启相关权限",
                            new String[]{Manifest.permission.RECORD_AUDIO});
                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtil.showPermissionTips(this, 1,
                            "爱聊需要获取照相机权限，才能拍照。\n\n请在设置-应用-爱聊-权限中开启相关权限",
                            new String[]{Manifest.permission.CAMERA});
                }
            }
        } else if (i == 3) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtil.showPermissionTips(this, 1,
                        "爱聊需要获取麦克风权限，才能录音。\n\n请在设置-应用-爱聊-权限中开启相关权限",
                        new String[]{Manifest.permission.RECORD_AUDIO});
            } else {
                startChatOrCall();
            }
        } else if (i == 4) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtil.showPermissionTips(this, 1,
                        "爱聊需要获取麦克风权限，才能录音。\n\n请在设置-应用-爱聊-权限中开启相关权限",
                        new String[]{Manifest.permission.RECORD_AUDIO});
            } else {
                answerCall(200);
            }
        } else if (i == 5) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtil.showPermissionTips(this, 1,
                        "爱聊需要获取麦克风权限，才能录音。\n\n请在设置-应用-爱聊-权限中开启相关权限",
                        new String[]{Manifest.permission.RECORD_AUDIO});
            }
        }
        lastSelectedIndex = -1;

        if (messageDao != null) {
            messageDao.expireStaleMessages();
            // Reloads up to 1000 ids and rebuilds the page starting at historyStart with pageSize
            // items. The adapter contents are replaced, not appended.
            messageIds = messageDao.queryMsgIds(chatUserId2, chatUserId2, 0, 1000);
            LinkedList<ChatMessage> messages = buildMessageList(messageIds, historyStart, pageSize);
            new ScrollListenerBinder().bindScrollListener(chatListView, this, messageAdapter);
            messageAdapter.getMessages().clear();
            messageAdapter.getMessages().addAll(messages);
            messageAdapter.notifyDataSetChanged();
        }

        redPackets = messageDao.getUnplayRedPackets(chatUserId2);
        if (redPackets != null && redPackets.size() > 0) {
            showLiveRedPacket();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView scrollView, int state) {
        // isOnline is true only while the list is idle.
        isOnline = state == SCROLL_STATE_IDLE;
        // 手指拖动列表时收起软键盘
        if (SCROLL_STATE_TOUCH_SCROLL == state) {
            DensityUtil.hideSoftInput(this, inputEdit);
        }
    }

    final void refreshChatFragment() {
        Fragment f = currentFragment;
        if (f != null && f instanceof FunctionPanelFragment) {
            ((FunctionPanelFragment) f).refreshAdapter();
        }
    }

    final void updateRecentMessages() {
        //更新最近消息
        if (messageAdapter != null && messageAdapter.getMessages() != null && messageAdapter.getMessages().size() > 0) {
            // Walks back from the newest message and keeps the first one that is non-null and not
            // of comm type 8. If every message is skipped, nothing is saved and nothing is
            // deleted.
            for (int index = messageAdapter.getMessages().size() - 1; index >= 0; index--) {
                ChatMessage message = messageAdapter.getMessages().get(index);
                if (message == null || message.getCommType() == 8) {
                    continue;
                }
                if (distanceText == null) distanceText = "0.0";
                RecentMessage rm = new RecentMessage();
                rm.setMsgID(message.getMsgID());
                rm.setMessage(message.getBody());
                rm.setUserid(chatUserId2);
                rm.setNewNum(0);
                // Strips the markers before parsing, for example ">1.5km" becomes 1.5 and "<0.1km"
                // becomes 0.1.
                rm.setDistance(TextParseUtil.parseDoubleQuiet(distanceText.replace(">", "").replace("<", "").replaceAll("km", "")));
                rm.setCreateTime(message.getCreateTime());
                rm.setCommType(message.getCommType());

                // 类型 3 与 16 直接沿用消息自身的状态
                if (message.getCommType() == 3 || message.getCommType() == 16) {
                    rm.setState(message.getState());
                } else {
                    // 若消息是自己发送的，标识发送状态，其余状态清空
                    if (message.getMsgSendType() != null && message.getMsgSendType().equals("send")) {
                        if (message.getState() == 2) {
                            rm.setState(0);
                        } else if (message.getState() == 4) {
                            rm.setState(3);
                        } else {
                            rm.setState(3);
                        }
                    } else {
                        rm.setState(-1);
                    }

                    // 已读的自发消息，单独标记状态
                    if (message.getAck() == 1 && (message.getMsgSendType() != null && message.getMsgSendType().equals("send"))) {
                        rm.setState(1);
                    }
                }

                getRecentMessageDao().saveMessage(rm);
                break;
            }
        } else {
            // With an empty list the recent entry for this user is deleted. The refresh broadcast
            // below is sent in every case.
            getRecentMessageDao().deleteByUserid(chatUserId2);
        }

        Intent intent = new Intent(ActionConstants.MSG_REFRESH_CHAT_LIST);
        sendBroadcast(intent);
    }

    private void startChatOrCall() {
        // 0 means the right has not been loaded yet. A DAO result of -1 means no stored row, so
        // the count of sent messages is used instead and stored only when it is above zero. A
        // count of 0 leaves callPermission at 0, so the lookup repeats on the next call.
        if (callPermission == 0) {
            callPermission = callPermissionDao.getRight(chatUserId2);
            if (callPermission == -1) {
                int rightMsgCount = messageDao.getSentMessages(chatUserId2).size();
                if (rightMsgCount > 0) {
                    callPermissionDao.insertRight(chatUserId2, rightMsgCount);
                }
                callPermission = rightMsgCount;
            }
        }

        // Order of routing: a match goes straight to beginCall, an external launch with fromOut
        // posts a "call" handler message, and anything else asks the server with the own and peer
        // user ids.
        if (fromMatch) {
            beginCall();
        } else if (getIntent().getBooleanExtra("fromOut", false)) {
            sendHandlerMessage(0, "call");
        } else {
            new CallPermissionTask(this, 16).executeTask(new String[]{ApplicationBase.getUserInfo().getUserid(), chatUser.getUserid()});
        }
    }

    final int getUnlockMinutes() {
        if (userConstants.getUnlockTime() != 0) {
            return (int) Math.ceil(userConstants.getUnlockTime() / 60);
        } else {
            return 0;
        }
    }

    final void playFlyAnimation() {
        AnimationSet s = new AnimationSet(false);
        // The head falls from half the layout height minus 47dp to 30dp further down. For example,
        // a height of 1000px at density 2 gives 500 - 94 = 406, so the end offset is 436.
        // Meanwhile it shrinks to 90% around its centre over 600ms with acceleration.
        int startOffset = this.autoHeightLayout.getHeight() / 2 - DeviceUtils.dpToPx(this, 47.0F);
        float endOffset = startOffset + DeviceUtils.dpToPx(this, 30.0F);

        TranslateAnimation t = new TranslateAnimation(0.0F, 0.0F, 0.0F, endOffset);

        ScaleAnimation sc = new ScaleAnimation(1.0F, 0.9F, 1.0F, 0.9F,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F);
        s.addAnimation(t);
        s.addAnimation(sc);
        s.setInterpolator(new AccelerateInterpolator(this, null));
        s.setDuration(600L);
        // fallHead is made visible before the animation starts.
        this.fallHead.setVisibility(View.VISIBLE);
        this.fallHead.startAnimation(s);
        s.setAnimationListener(new AvatarAnimationEndListener(this));
    }

    private Fragment findGiftFragment() {
        return fragmentManager.findFragmentByTag(SmallVideoRecorderFragment.class.getName());
    }

    private void fetchNearbyInfo() {
        Double[] mLocation = ApplicationBase.getLocation();
        // The user id comes first, then element 1 and then element 0 of the location array, in
        // that order.
        new UserInfoTask(this, 3).executeTask(new String[]{String.valueOf(chatUserId2),
                String.valueOf(mLocation[1]), String.valueOf(mLocation[0])});
    }

}
