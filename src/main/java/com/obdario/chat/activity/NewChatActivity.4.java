package com.obdario.chat.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.jalreren.R;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.obdario.action.ActionConstants;
import com.obdario.chat.adapter.ChatListAdapter;
import com.obdario.chat.activity.recent.ExpressPanelFragment;
import com.obdario.chat.activity.recent.FunctionPanelFragment;
import com.obdario.chat.activity.recent.SmallVideoRecorderFragment;
import com.obdario.chat.dao.MessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.RedPacket;
import com.obdario.chat.message.ChatMessageManager;
import com.obdario.chat.view.BigExpressPopup;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.listener.DataCallback;
import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.common.util.NotificationHelper;
import com.obdario.common.util.SoundPlayer;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.util.AppUtils;
import com.obdario.common.view.customView.XListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.net.callback.ResultCallback;
import com.obdario.user.model.UserInfo;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;
import app.dimen.DensityUtil;
import app.helper.AppHelper;
import app.media.audio.AudioPlayer;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NewChatActivity extends ChatBaseActivity implements
        View.OnClickListener, ResultCallback, DataCallback,
        AbsListView.OnScrollListener, FunctionPanelFragment.OnFunctionSelectedListener,
        ExpressPanelFragment.OnExpressSelectedListener, BigExpressPopup.ExpressSelectListener,
        CompoundButton.OnCheckedChangeListener, SmallVideoRecorderFragment.OnVideoRecordedListener, AndroidFragmentApplication.Callbacks {

    public static NewChatActivity instance;

    TextView titleView, bodyTextView;
    public ChatListAdapter messageAdapter;
    public MessageDao messageDao;
    ImageView animImage;
    XListView chatListView;
    ImageView fallHead, avatarImage;
    TextView friendlyView, callHintBottom, callHintTop;
    ToggleButton muteToggle, micToggle;
    RelativeLayout bottomBar, callPanel, bottomPanel, answerCallBox, inputLayout;
    Button callButton;
    ImageButton recordButton;


    private TextView distanceView;
    private FrameLayout fragmentContainer;

    boolean inCall = false;
    String chatUserId = "";

    UserInfo chatUser = null;
    public static String chatUserId2 = "";
    boolean callConnected = false;
    int mode;

    boolean inputVisible = false;

    Timer countdownTimer2 = null;
    TimerTask callTimerTask = null;

    private int callState = 0;

    public static String currentMsgId = "";

    private FragmentManager fragmentManager;

    ChatMessage pendingMessage;

    AudioPlayer imageLoaderHelper = new AudioPlayer();

    private String distanceText = "0km";

    private static String coinPriceHint = "20金币起";

    private PowerManager.WakeLock wakeLock2;
    private Vibrator vibrator = null;

    boolean fromMatch = false;

    private List<RedPacket> redPackets = new ArrayList<RedPacket>();
    private View.OnTouchListener touchListener = new RecordButtonTouchListener(this);

    boolean hasActiveCall = false;


    boolean chatModeChecked = false;

    public void startPrivateLive() {
        if (ApplicationBase.userInfo == null) {
            ApplicationBase.userInfo = ApplicationBase.getUserInfo();
        }
        if (ApplicationBase.userInfo != null && ApplicationBase.userInfo.getPrivate_live() != null) {
            // Status "0" lets the private live start. Status "502" shows the server-supplied
            // content in a notice dialog. Any other status, or a missing private_live, does
            // nothing.
            if (ApplicationBase.userInfo.getPrivate_live().getStatus().equals("0")) {
                if (Build.VERSION.SDK_INT > 22) {
                    // On API 23 and above both permissions are runtime grants. When both are
                    // missing, they are asked for together; when one is missing, only that one is
                    // asked for. Every request uses code 9, so the result handler cannot tell them
                    // apart by code. Streaming starts here only once both are granted.
                    if (ContextCompat.checkSelfPermission(NewChatActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(NewChatActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(NewChatActivity.this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 9);
                    } else if (ContextCompat.checkSelfPermission(NewChatActivity.this, Manifest.permission.RECORD_AUDIO)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(NewChatActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 9);
                    } else if (ContextCompat.checkSelfPermission(NewChatActivity.this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(NewChatActivity.this, new String[]{Manifest.permission.CAMERA}, 9);
                    } else {
                        startStreamingActivity();
                    }
                } else {
                    instance.startStreamingActivity();
                }
            } else if (ApplicationBase.userInfo.getPrivate_live().getStatus().equals("502")) {
                Intent intent = AppHelper.newExtraIntent(NewChatActivity.this, AlertDialogActivity.class, "from", "newChat_private_live");
                intent.putExtra("title", "温馨提示");
                intent.putExtra("content", ApplicationBase.userInfo.getPrivate_live().getContent());
                intent.putExtra("ok_text", "我知道啦");
                intent.putExtra("cancel_text", "");
                startActivity(intent);
            }
        }
    }

    public void startStreamingActivity() {
        Intent intent = new Intent(NewChatActivity.this, CapStreamingActivity.class);
        intent.putExtra("touid", chatUser.getUserid());
        intent.putExtra("live_type", "private");
        intent.putExtra("role", 1);
        startActivity(intent);
    }

    /**
     * Ticks once a second for 10 seconds and broadcasts a list refresh on every tick. At the end
     * the message is set to state 6 and FIRE_MESSAGE_ACTION is broadcast with its id. The thread
     * also removes itself from countdownThreads by msgId.
     */
    public class CountdownThread extends Thread {

        private String msgId = "";

        public int countdown = 10;

        public CountdownThread(String id) {
            msgId = id;
        }

        @Override
        public void run() {
            try {
                while (countdown > 0) {
                    Thread.sleep(1000);
                    countdown--;
                    ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.REFRESH_NEWCHAT_LIST_ACTION));
                }
            } catch (InterruptedException ex) {
            }
            MessageDao messageDao = AppHelper.loadChatUser(ApplicationBase.instance, "userid");
            messageDao.updateState(msgId, 6);
            Intent intent = new Intent(ActionConstants.FIRE_MESSAGE_ACTION);
            intent.putExtra("msgId", msgId);
            ApplicationBase.instance.sendBroadcast(intent);
            NewChatActivity.countdownThreads.remove(msgId);
        }

    }

    public void startDelayedTask() {
        new ChatProgressThread(NewChatActivity.this).start();
    }

    public void stopVibrationAndSound() {
        if (vibrator != null) {
            vibrator.cancel();
        }
        SoundPlayer.stopAndRelease();
    }

    public void stopRecorder() {
        imageLoaderHelper.stop();
    }

    public void endCall() {
        callHintTop.clearAnimation();
        callHintTop.setVisibility(8);
        cancelTimers();
        DorrerelInterface.stopVoice();

        SoundPlayer.stopAndRelease();

        setChatVisible(true);
        inputVisible = false;

        Animation an = fallHead.getAnimation();
        if (an != null) {
            AppLogs.printLog(5, "zhaopei", "an is null" + false);
            an.setAnimationListener(null);
            an.cancel();
        }
        fallHead.clearAnimation();
        fallHead.setVisibility(View.GONE);
        callButton.setText("");
        callButton.setBackgroundResource(R.drawable.call_button_bg);
        recordButton.setImageResource(R.drawable.chat_record_bg);
        recordButton.setOnTouchListener(touchListener);
        recordButton.setOnClickListener(null);

        bottomPanel.setVisibility(View.VISIBLE);
        answerCallBox.setVisibility(View.VISIBLE);
        bottomPanel.setBackgroundResource(R.drawable.ms_lt_call_end);
        answerCallBox.setBackgroundResource(R.drawable.ms_lt_call_answer);
        inputLayout.setVisibility(View.VISIBLE);
        inputLayout.layout(inputLayout.getLeft(), callPanel.getHeight() / 2 - inputLayout.getHeight() / 2, inputLayout.getRight(), callPanel.getHeight() / 2 + inputLayout.getHeight() / 2);
        callPanel.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        callButton.setOnClickListener(this);

        if (countdownTimer2 != null) {
            countdownTimer2.cancel();
        }
        if (callTimerTask != null) {
            callTimerTask.cancel();
        }
        stopVibrationAndSound();
        // The stored state and body are written while currentMsgId still names the call message.
        // It is cleared further down, so these updates must stay above that line.
        messageDao.updateState(currentMsgId, 15);
        messageDao.updateBody(currentMsgId, bodyTextView.getText().toString());
        messageAdapter.findMessage(currentMsgId).setBody(bodyTextView
                .getText().toString());
        bodyTextView.postDelayed(new EndCallDelayedRunnable(this), 500);
        messageAdapter.findMessage(currentMsgId).setState(15);

        ProximityWakeLockManager.getInstance().release();
        currentMsgId = "";

        messageAdapter.notifyDataSetChanged();
        if (callState == 1) {
            callHintBottom.setVisibility(View.GONE);
            callHintTop.clearAnimation();
            callHintTop.setVisibility(View.GONE);
            callButton.setVisibility(View.VISIBLE);
        } else {
            resetCallHints();
        }

        // The userid extra is only added for a match chat in chat mode where neither
        // chatModeChecked nor hasActiveCall is set. Otherwise receivers get the refresh with no
        // userid.
        Intent intent = new Intent(ActionConstants.MSG_REFRESH_CHAT_LIST);
        if (fromMatch && UserConstants.getchatMode()) {
            if (!chatModeChecked && !hasActiveCall) {
                intent.putExtra("userid", chatUserId2);
            }
        }
        sendBroadcast(intent);

        pendingMessage = null;

        // The tip is shown at most once per logged-in user, because both keys are prefixed with
        // that userid. It only appears when this call ends within 10 minutes (600000 ms) of the
        // last recorded time. Ending a call after a longer gap just records the current time as
        // the new reference point.
        if (!SharePreferenceHelp.getInstance(ApplicationBase.instance).getBooleanValue(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid") + "popoutCallPreventTip", false)) {
            long lastRefuseCallTime = SharePreferenceHelp.getInstance(ApplicationBase.instance).getLongValue(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid") + "lastRefuseCallTime");
            if (System.currentTimeMillis() - lastRefuseCallTime < 10 * 60 * 1000) {
                final CustomizeDialog2 dialog = new CustomizeDialog2(NewChatActivity.this);
                dialog.setTitle("你被打扰了吗?");
                dialog.setMessage("如果觉得被打扰了,你可以点击下方的“设置免打扰”前往开启免打扰功能.");
                dialog.setCancelable(true);
                dialog.setButtonTexts("取消", "设置免打扰", null);
                dialog.setDialogType(CustomzieHelp.DialogType.ok_cancel, new CallPreventTipListener(this, dialog));
                dialog.show();

                // Once set, this flag keeps the whole block from running again for this user.
                SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid") + "popoutCallPreventTip", true);
            } else {
                SharePreferenceHelp.getInstance(ApplicationBase.instance).setLongValue(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid") + "lastRefuseCallTime", System.currentTimeMillis());
            }
        }

        AppLogs.printLog(5, "zhaopei", "fromMatch:" + fromMatch);

        // Releasing a wake lock that is not held throws, so it is checked first.
        if (wakeLock2.isHeld()) {
            wakeLock2.release();
        }
        NotificationHelper.cancelNotification(123456789);

        // Both toggles and the engine mic mute are reset so the next call starts unmuted.
        muteToggle.setChecked(false);
        micToggle.setChecked(false);
        DorrerelInterface.setMicMute(false);
    }

    /**
     * Like endCall, but also records the finished call in the list. A call message still in state
     * 14 becomes state 16 with its duration in whole seconds. It is then re-stamped with the
     * current time, appended to the adapter list and resent.
     */
    public void finishCallWithWait() {
        callHintTop.clearAnimation();
        callHintTop.setVisibility(8);
        cancelTimers();
        DorrerelInterface.stopVoice();


        SoundPlayer.stopAndRelease();

        setChatVisible(true);
        inputVisible = false;

        AppLogs.printLog(5, "zhaopei", "waitToFinish2()");
        Animation an = fallHead.getAnimation();
        if (an != null) {
            AppLogs.printLog(5, "zhaopei", "an is null" + false);
            an.setAnimationListener(null);
            an.cancel();
        }
        fallHead.clearAnimation();
        fallHead.setVisibility(View.GONE);

        callButton.setBackgroundResource(R.drawable.call_button_bg);
        callButton.setText("");
        recordButton.setImageResource(R.drawable.chat_record_bg);
        recordButton.setOnTouchListener(touchListener);
        recordButton.setOnClickListener(null);

        bottomPanel.setVisibility(View.VISIBLE);
        answerCallBox.setVisibility(View.VISIBLE);
        bottomPanel.setBackgroundResource(R.drawable.ms_lt_call_end);
        answerCallBox.setBackgroundResource(R.drawable.ms_lt_call_answer);
        inputLayout.setVisibility(View.VISIBLE);
        inputLayout.layout(inputLayout.getLeft(), callPanel.getHeight() / 2 - inputLayout.getHeight() / 2, inputLayout.getRight(), callPanel.getHeight() / 2 + inputLayout.getHeight() / 2);

        callPanel.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        callButton.setOnClickListener(this);

        messageDao.updateBody(currentMsgId, bodyTextView.getText().toString());

        if (pendingMessage != null) {
            pendingMessage.setBody(bodyTextView.getText().toString());
        }
        if (countdownTimer2 != null) {
            countdownTimer2.cancel();
        }
        if (callTimerTask != null) {
            callTimerTask.cancel();
        }
        stopVibrationAndSound();
        bodyTextView.postDelayed(new FinishCallDelayedRunnable(this), 500);


        if (fromMatch && UserConstants.getchatMode()) {
            // In a match chat in chat mode, the call record is only kept once chatModeChecked or
            // hasActiveCall is set. Outside that mode, any pending message is kept.
            if ((chatModeChecked || hasActiveCall) && pendingMessage != null) {
                if ((messageDao.getMessageByMsgId(currentMsgId) != null)) {
                    if (messageDao.getMessageByMsgId(currentMsgId).getState() == 14) {
                        // Duration is in seconds, from creation to now. For example, 95,400 ms
                        // since createTime gives 95.
                        messageDao.updateStateAndFileLength(currentMsgId, 16, (System.currentTimeMillis() - pendingMessage.getCreateTime()) / 1000);
                        pendingMessage.setState(16);
                    }
                }

                pendingMessage.setFileLength((System.currentTimeMillis() - pendingMessage.getCreateTime()) / 1000);
                // Re-stamping with the current time places the record at the end of the
                // conversation, where it is appended below.
                pendingMessage.setCreateTime(System.currentTimeMillis());

                // The adapter is invalidated before its backing list is changed, and notified
                // again after currentMsgId is cleared.
                messageAdapter.notifyDataSetInvalidated();
                List<ChatMessage> messList = messageAdapter.getMessages();
                messList.add(pendingMessage);
                messageDao.resendMessage(currentMsgId);

            }
        } else {
            if (pendingMessage != null) {
                if ((messageDao.getMessageByMsgId(currentMsgId) != null)) {
                    if (messageDao.getMessageByMsgId(currentMsgId).getState() == 14) {
                        messageDao.updateStateAndFileLength(currentMsgId, 16, (System.currentTimeMillis() - pendingMessage.getCreateTime()) / 1000);
                        pendingMessage.setState(16);
                    }
                }

                pendingMessage.setFileLength((System.currentTimeMillis() - pendingMessage.getCreateTime()) / 1000);
                pendingMessage.setCreateTime(System.currentTimeMillis());

                messageAdapter.notifyDataSetInvalidated();
                List<ChatMessage> messList = messageAdapter.getMessages();
                messList.add(pendingMessage);
                messageDao.resendMessage(currentMsgId);

            }
        }

        ProximityWakeLockManager.getInstance().release();
        // Cleared only after the resend above, which still needs the id.
        currentMsgId = "";
        messageAdapter.notifyDataSetChanged();
        scrollToBottom(false);
        openFunctionPage(30);
        if (callState == 1) {
            callHintBottom.setVisibility(View.GONE);
            callHintTop.clearAnimation();
            callHintTop.setVisibility(View.GONE);
            callButton.setVisibility(View.VISIBLE);
        } else {
            resetCallHints();
        }
        NotificationHelper.cancelNotification(123456789);
        Intent intent = new Intent(ActionConstants.MSG_REFRESH_CHAT_LIST);
        if (fromMatch && UserConstants.getchatMode()) {
            if (!chatModeChecked && !hasActiveCall) {
                intent.putExtra("userid", chatUserId2);
            }
        }
        sendBroadcast(intent);

        // 通话满一分钟后插入送礼物提示
        if (fromMatch && UserConstants.getchatMode() && pendingMessage != null) {
            // getFileLength was set above to the call length in seconds, so 60 means the call
            // lasted at least one minute. The same chat-mode gate as the call record applies.
            if ((chatModeChecked || hasActiveCall) && pendingMessage.getFileLength() >= 60) {

                ChatMessage message = new ChatMessage();
                // The id is the logged-in userid followed by the current milliseconds. Two prompts
                // created in the same millisecond would share an id.
                String msgID = "" + SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid") + String.valueOf(System.currentTimeMillis());
                message.setMsgID(msgID);
                // The prompt is stored as already read (state 6) and received from the peer. It is
                // type 8, for which markMessagesRead never sends a ReadMsg.
                message.setCommType(8);
                AppLogs.printLog(5, "zhaopei", "error 2");
                message.setState(6);
                message.setFromUserid(chatUserId2);
                message.setToUserid(loginUserid);
                message.setMsgSendType("receiver");
                message.setAck(0);
                message.setBody("觉得对方不错，送个礼物增加下亲密度吧~ <tag url=\"obdario://giftshop?userid=" + chatUserId2 + "\">送礼物</tag>");
                messageDao.insertMessage(message);
                messageAdapter.notifyDataSetInvalidated();
                List<ChatMessage> messList = messageAdapter.getMessages();
                messList.add(message);
                messageAdapter.notifyDataSetChanged();

            }
        } else {
            if (pendingMessage != null && pendingMessage.getFileLength() >= 60) {
                ChatMessage message = new ChatMessage();
                String msgID = "" + SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid") + String.valueOf(System.currentTimeMillis());
                message.setMsgID(msgID);
                message.setCommType(8);
                AppLogs.printLog(5, "zhaopei", "error 2");
                message.setState(6);
                message.setFromUserid(chatUserId2);
                message.setToUserid(loginUserid);
                message.setMsgSendType("receiver");
                message.setAck(0);
                message.setBody("觉得对方不错，送个礼物增加下亲密度吧~ <tag url=\"obdario://giftshop?userid=" + chatUserId2 + "\">送礼物</tag>");
                messageDao.insertMessage(message);
                messageAdapter.notifyDataSetInvalidated();
                List<ChatMessage> messList = messageAdapter.getMessages();
                messList.add(message);
                messageAdapter.notifyDataSetChanged();

            }
        }
        // Cleared only after the gift check, which reads the call length from it.
        pendingMessage = null;
        AppLogs.printLog(5, "zhaopei", "fromMatch:" + fromMatch);

        if (wakeLock2.isHeld()) {
            wakeLock2.release();
        }
        NotificationHelper.cancelNotification(123456789);
        muteToggle.setChecked(false);
        micToggle.setChecked(false);
        DorrerelInterface.setMicMute(false);
    }

    public void onDestroyCall() {
        DorrerelInterface.endCall();
    }

    public UserInfo getRemoteUser() {
        return chatUser;
    }


    /**
     * Red packets are shown one at a time from the head of redPackets. Dismissing one drops it and
     * shows the next if any remain. Nothing changes when the fragment is not attached.
     */
    public void dismissLiveRedPacket() {
        Fragment fragment = fragmentManager
                .findFragmentByTag("LiveShowRedPacketFragment");
        if (fragment == null || !fragment.isAdded()) return;
        AppHelper.removeFragment(fragmentManager, fragment);
        fragmentContainer.setVisibility(View.GONE);
        redPackets.remove(0);
        if (redPackets != null && redPackets.size() > 0) {
            showLiveRedPacket();
        }
    }

    public void dismissRedPacketSend() {
        Fragment fragment = fragmentManager
                .findFragmentByTag("ChatRedPacketSendFragment_TAG");
        if (fragment == null || !fragment.isAdded()) return;
        AppHelper.removeFragment(fragmentManager, fragment);
        fragmentContainer.setVisibility(View.GONE);

    }
    /**
     * Scans from the newest message back. Only the newest unplayed gift (type 6, localFileName
     * "unplay") is animated. All older gift messages are then marked "played" without animating,
     * so a backlog plays a single animation. The flag is saved both in memory and in the DAO.
     */
    public synchronized void playPendingGift(){
        if (messageAdapter.getMessages().size() <= 0) // 列表为空
            return;
        for (int i = messageAdapter.getMessages().size() - 1; i >= 0; i--) {
            final ChatMessage message = messageAdapter.getMessages().get(i);
            AppLogs.printLog(5, "zhaopei", "是否播放:"+message.getLocalFileName());
            if (message.getCommType()== 6&&message.getLocalFileName().equals("unplay") ) {
                message.setLocalFileName("played");
                messageDao.updateLocalFileNameByMsg(message.getMsgID(),"played");
                Gift gift = DensityUtil.parseGift(message.getBody());
                AppLogs.printLog(5, "zhaopei", "礼物1:"+gift.getName());
                // An anim_type that is empty, the literal "null", or "0" goes out as a plain gift
                // broadcast with the message's file length as text. Any other value goes to the
                // live gift animation.
                if (TextParseUtil.isNullOrLiteralNull(gift.getAnim_type()) || "0".equals(gift.getAnim_type())) {
                    // 普通礼物
                    AppUtils.sendGiftBroadcast(gift.getImage(), new StringBuilder().append(message.getFileLength()).toString(), 2);
                } else {
                    sendLiveGift(message, gift);
                }
                // 更早的礼物消息只标记为已播放
                for (int j = i-1; j >=0; j--) {
                    final ChatMessage msg = messageAdapter.getMessages().get(j);
                    AppLogs.printLog(5, "zhaopei", "礼物2:"+msg.getBody());
                    AppLogs.printLog(5, "zhaopei", "礼物3:"+message.getLocalFileName());
                    if (msg.getCommType()== 6) {
                       msg.setLocalFileName("played");
                        messageDao.updateLocalFileNameByMsg(msg.getMsgID(),"played");
                    }
                }
                break;
            }
        }
    }
    /**
     * Walks every message and applies independent state transitions. The adapter is only refreshed
     * when at least one changed.
     */
    public synchronized void markMessagesRead() {
        if (messageAdapter.getMessages().size() <= 0) // 列表为空
            return;
        boolean isRefresh = false;
        for (int i = 0; i < messageAdapter.getMessages().size(); i++) {
            ChatMessage message = messageAdapter.getMessages().get(i);
            // Received messages not of types 2, 3, 9, 10 or 16 that are not already in state 6 are
            // marked read (state 6). State 6 is also what keeps them from being processed again.
            if (message.getCommType() != 2
                    && message.getCommType() != 10
                    && message.getState() != 6
                    && message.getCommType() != 3
                    && message.getCommType() != 16
                    && message.getCommType() != 9
                    && message.getMsgSendType() != null
                    && message.getMsgSendType().equals("receiver")) {
                String body = ChatMessageManager.buildReadMsg(message,loginUserid);

                // Type 8 is marked read locally without sending a ReadMsg to the peer.
                if(message.getCommType() != 8) {
                    DorrerelInterface.sendMessage("ReadMsg",body, chatUserId2);
                }
                // 设置状态为已读
                message.setState(6);
                findContentView().updateState(message.getMsgID(), 6);
                isRefresh = true;
            }

            // Received types 2 and 10 move from state 11 to state 0.
            if ((message.getCommType() == 2 || message.getCommType() == 10) && message.getState() == 11 && message.getMsgSendType() != null && message.getMsgSendType().equals("receiver")) {
                findContentView().updateState(message.getMsgID(), 0);
                message.setState(0);
                isRefresh = true;
            }
            // Sent messages in state 0, other than type 3, move to state 4.
            if (message.getCommType() != 3 && message.getState() == 0 && message.getMsgSendType()!=null && message.getMsgSendType().equals("send")) {
                findContentView().updateState(message.getMsgID(), 4);
                message.setState(4);
                isRefresh = true;
            }

            // Types 3 and 16 in state 5 move to state 12, whether sent or received.
            if ((message.getCommType() == 3 || message.getCommType() == 16 ) && message.getState() == 5){
                findContentView().updateState(message.getMsgID(), 12);
                message.setState(12);
                isRefresh = true;
            }

        }
        if (isRefresh) { // 有消息状态更新

            messageAdapter.notifyDataSetChanged();
        }
    }

}
