package com.obdario.chatroom.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.chat.dao.MessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.message.ChatMessageManager;
import com.obdario.chat.asynctask.SendGiftTask;
import com.obdario.network.task.ServerRequestTask;
import com.obdario.chat.view.BigExpressPopup;
import com.obdario.chatroom.activity.functionpanel.FunctionPanelFragment;
import com.obdario.chatroom.activity.functionpanel.RoomOrderFragment;
import com.obdario.chatroom.adapter.ChatRoomChatAdapter;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.member.ChatRoomMemberManager;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.dialog.MenuItem;
import com.obdario.common.listener.DataCallback;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.common.view.WaveViewSquare2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.View.HorizontalGlideView;
import com.obdario.find.entity.MedalAnimEntity;
import com.obdario.live.Fragment.GiftFragment;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.view.CustomInputDialogFragment;
import com.obdario.live.view.FamilyUpGradeFrameLayout;
import com.obdario.html.ServerApi;
import com.obdario.more.entity.ShareEntity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.dorrerel.interfaces.DorrerelInterface;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.dimen.DensityUtil;
import app.helper.AppHelper;
import app.media.audio.AudioPlayer;
import org.json.JSONObject;

/**
 * A chat room (a hall or a family room): the room's messages from tab_message, text and
 * "@" mentions, hold-to-talk voice, images, gifts and red packets. The room is joined with
 * join_room on "roomchat_<room_id>" when the screen shows and left with quit_room when it goes;
 * messages go to "roomchat_<room_id>_<own id>". Extras come from ChatRoomListActivity.openRoomChat.
 */
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, ChatRoomChatAdapter.OnMessageActionListener, DataCallback,
        FunctionPanelFragment.FunctionPanelListener {

    public static ChatRoomChatActivity instance;
    static final Object lock = new Object();
    static int headerHeight = 0;

    public SendBean sendBean = new SendBean();
    String roomId = "";
    int roomType = 0;
    String roomChatKey = "";
    int memberCount = 0;
    boolean needReload = false;
    boolean gagged = false;
    int pendingResult = -1;
    boolean isActive = false;

    MessageDao chatDao;
    ChatRoomChatAdapter chatAdapter;
    ListView messageListView;
    EditText inputEditText;
    View sendButton;
    CheckBox expressionCheckBox;
    CheckBox plusCheckBox;
    CompoundButton toggleSwitch;
    View editTextPanel;
    View toolContainer;
    View bottomBox;
    AutoHeightLayout autoHeightLayout;
    ImageView backgroundImage;
    View footerPlaceholder;
    AbsListView.LayoutParams giftFooterParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
    BigExpressPopup faceView;
    FragmentManager fragmentManager;
    String currentFragmentTag = "";
    Fragment currentFragment;
    View orderListContainer;
    HorizontalGlideView topMessageGlide;
    FamilyUpGradeFrameLayout familyUpView;

    // mentions: user id part -> "@name", and the names shown as spans
    Map<String, String> atUserMap = new HashMap<String, String>();
    List<String> atTagNames = new ArrayList<String>();
    ShareEntity shareEntity;
    int giftIndex;
    int sendCount;
    int maxLength = 50;

    ChatRoomMemberManager roomMembers = new ChatRoomMemberManager();
    List<ChatRoomMember> pendingMembers = new ArrayList<ChatRoomMember>();

    // history paging
    int historyOffset = 0;
    int historyPageSize = 20;
    boolean loadingHistory = false;
    boolean noMoreHistory = false;

    // voice
    AudioPlayer audioPlayer = new AudioPlayer();
    public boolean countdownFinished = false;
    boolean recording = false;
    long touchDownTime = 0;
    long lastMessageTime = 0;
    View recordButton;
    View recordMoveButton;
    View recordWaveLayout;
    TextView recordTimeText;
    TextView waveTipText;
    WaveViewSquare2 waveView;
    ChatRoomChatAdapter.OnMessageActionListener honorCallback = this;
    Handler uiHandler = new ChatMessageStatusHandler(this);
    Handler mHandler = new VoicePlayHandler(this);

    // gifts and red packets
    GiftFragment giftFragment;
    ViewGroup giftContainer;
    ViewGroup effectContainer;
    View giftPlaceholder;
    View giftRightDownLayout;
    CircleTextProgressbar giftProgressButton;
    TextView giftCountText;
    String lastGiftId = "";
    String lastGiftCount = "";
    private LinkedList<LiveGift> giftQueue = new LinkedList<LiveGift>();
    List<LiveRedPacket> redPacketQueue = new ArrayList<LiveRedPacket>();
    LiveRedPacket redPacket;
    int showingRedPacketCount = 0;

    private BroadcastReceiver receiver = new ChatRoomBroadcastReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatroom_chat);
        instance = this;
        fragmentManager = getSupportFragmentManager();
        Intent intent = getIntent();
        roomId = intent.getStringExtra("room_id");
        roomType = intent.getIntExtra("type", 0);
        sendBean.init.room_id = roomId;
        sendBean.init.group_key = intent.getStringExtra("key");
        sendBean.init.role = intent.getStringExtra("role");
        sendBean.init.inputmode = intent.getStringExtra("inputmode");
        sendBean.init.male_min_honor = intent.getStringExtra("male_min_honor");
        sendBean.init.female_min_honor = intent.getStringExtra("female_min_honor");
        sendBean.init.backgroud = intent.getStringExtra("pic_background");
        sendBean.init.tips.time = intent.getStringExtra("tips_time");
        sendBean.init.tips.title = intent.getStringExtra("tips_title");
        sendBean.init.tips.description = intent.getStringExtra("tips_description");
        memberCount = TextParseUtil.parseIntQuiet(intent.getStringExtra("count"));
        roomChatKey = "roomchat_" + roomId + "_" + userId;
        chatDao = MessageDao.getInstance(userId);

        ((TextView) findViewById(R.id.chatroom_title)).setText(intent.getStringExtra("chatroom_name"));
        findViewById(R.id.leftButton).setOnClickListener(this);
        backgroundImage = (ImageView) findViewById(R.id.chatroom_bg);
        messageListView = (ListView) findViewById(R.id.chatroom_list);
        footerPlaceholder = new View(this);
        footerPlaceholder.setLayoutParams(giftFooterParams);
        messageListView.addFooterView(footerPlaceholder, null, false);
        messageListView.setOnTouchListener(new ChatRoomTouchListener(this));
        chatAdapter = new ChatRoomChatAdapter(this, this, roomType);
        chatAdapter.parseRoomId(roomId);
        chatAdapter.parseUserId(userId);
        chatAdapter.setSendBean(sendBean);
        chatAdapter.setMessages(new ArrayList<ChatMessage>());
        chatAdapter.setListener(this);
        messageListView.setAdapter(chatAdapter);

        inputEditText = (EditText) findViewById(R.id.chatroom_input);
        inputEditText.addTextChangedListener(new MentionTextWatcher(this));
        inputEditText.setOnKeyListener(new MentionKeyListener(this));
        sendButton = findViewById(R.id.chatroom_send);
        sendButton.setOnClickListener(this);
        expressionCheckBox = (CheckBox) findViewById(R.id.chatroom_express);
        plusCheckBox = (CheckBox) findViewById(R.id.chatroom_plus);
        toggleSwitch = (CompoundButton) findViewById(R.id.chatroom_voice_toggle);
        expressionCheckBox.setOnCheckedChangeListener(this);
        plusCheckBox.setOnCheckedChangeListener(this);
        toggleSwitch.setOnCheckedChangeListener(this);
        editTextPanel = findViewById(R.id.chatroom_edit_panel);
        toolContainer = findViewById(R.id.chatroom_tool_panel);
        bottomBox = findViewById(R.id.chatroom_bottom);
        autoHeightLayout = (AutoHeightLayout) findViewById(R.id.chatroom_auto_height);
        autoHeightLayout.setAutoHeightLayoutView(toolContainer);
        autoHeightLayout.setOnResizeListener2(new InputLayoutListener(this));

        recordButton = findViewById(R.id.tv_speak);
        recordButton.setOnTouchListener(new SpeakTouchListener(this));
        recordMoveButton = findViewById(R.id.chatroom_record_move);
        recordWaveLayout = findViewById(R.id.chatroom_record_wave);
        recordTimeText = (TextView) findViewById(R.id.chatroom_record_time);
        waveTipText = (TextView) findViewById(R.id.chatroom_wave_tip);
        waveView = (WaveViewSquare2) findViewById(R.id.waveViewSquare2);
        audioPlayer.listener = new RecordingListener(this);

        giftContainer = (ViewGroup) findViewById(R.id.chatroom_gift_container);
        effectContainer = (ViewGroup) findViewById(R.id.chatroom_effect_container);
        giftCountText = (TextView) findViewById(R.id.chatroom_gift_count);
        familyUpView = (FamilyUpGradeFrameLayout) findViewById(R.id.chatroom_family_up);
        orderListContainer = findViewById(R.id.chatroom_order_container);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionConstants.ADD_MESSAGE_ACTION);
        filter.addAction(ActionConstants.JOIN_NOTICE_ACTION);
        filter.addAction(ActionConstants.FAMILY_TICKOUT_ACTION);
        filter.addAction(ActionConstants.CHATROOM_TOPMSG_BROADCAST_ACTION);
        filter.addAction(ActionConstants.CHATROOM_ATME_TIPS_ACTION);
        filter.addAction(ActionConstants.CHAT_FORBIDDEN_ACTION);
        filter.addAction(ActionConstants.USER_STATUS_ACTION);
        filter.addAction(ActionConstants.OPEN_ALBUM_ON_CHATROOM_ACTION);
        filter.addAction(ActionConstants.OPEN_CAMERA_ON_CHATROOM_ACTION);
        filter.addAction(ActionConstants.FAMILY_UP_ACTION);
        filter.addAction(ActionConstants.CLOSE_NOTICE_ACTION);
        filter.addAction(ActionConstants.APP_EXIT_ACTION);
        filter.addAction(ActionConstants.LIVE_GIFT_ANIMATION_ACTION);
        filter.addAction(ActionConstants.GIFT_LIVE_SEND_ACTION);
        filter.addAction(ActionConstants.FAMILY_ANNOUNCE_ACTION);
        filter.addAction(ActionConstants.FAMILY_MEDAL_ACTION);
        filter.addAction(ActionConstants.LIVE_GIFT_SELECTED_UPDATE_ACTION);
        filter.addAction(ActionConstants.LIVE_RED_PACKET_RECEIVER_ACTION);
        filter.addAction(ActionConstants.LIVE_GIFT_LINK_ANIMATION_ACTION);
        filter.addAction(ActionConstants.CHARGE_TIPS_ACTION);
        filter.addAction(ActionConstants.OPEN_CAMERA_RESULT_ACTION);
        filter.addAction(ActionConstants.OPEN_CAMERA_ON_BEAUTY_ACTION);
        registerReceiver(receiver, filter);

        loadMessageHistory();
        // Set after the first page is in: the list reports a scroll at once, and at item 0 the
        // listener pages back through chatAdapter.
        messageListView.setOnScrollListener(new ChatRoomScrollListener(this));
        updateGiftButtonText();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
        DorrerelInterface.setMessageCallback(new ClientMsgReceiver(this));
        sendRoomState(13);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
        sendRoomState(14);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        audioPlayer.stop();
        DorrerelInterface.setMessageCallback(null);
        if (instance == this) {
            instance = null;
        }
    }

    /** 13 joins the room, 14 leaves it. */
    private void sendRoomState(int state) {
        if (TextParseUtil.isNullOrLiteralNull(userId) || TextParseUtil.isNullOrLiteralNull(roomId)) {
            return;
        }
        String nickname = ApplicationBase.getUserInfo() == null ? "" : ApplicationBase.getUserInfo().getNickname();
        ChatMessage message = ChatMessageManager.createChatMessage(userId, "1", nickname, userId + System.currentTimeMillis(),
                roomId, state, "", System.currentTimeMillis(), 0, "send");
        if (state == 13) {
            DorrerelInterface.sendMessageByType("join_room", ChatMessageManager.buildJoinRoomMsg(message, sendBean.init.role,
                    sendBean.init.group_key, "", "", ""), "roomchat_" + roomId);
        } else {
            DorrerelInterface.sendMessageByType("quit_room", ChatMessageManager.buildQuitRoomMsg(message), "roomchat_" + roomId);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.leftButton) {
            finish();
        } else if (v.getId() == R.id.chatroom_send) {
            String text = inputEditText.getText().toString().trim();
            if (text.length() > 0) {
                sendChatMessage(text, atUserMap.isEmpty() ? 0 : 7, "", 0L);
                inputEditText.setText("");
                atUserMap.clear();
                atTagNames.clear();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == toggleSwitch) {
            // voice: the hold-to-talk bar replaces the text panel
            editTextPanel.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            recordButton.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            hideInputPanel();
        } else if (isChecked) {
            (buttonView == expressionCheckBox ? plusCheckBox : expressionCheckBox).setChecked(false);
            DensityUtil.hideSoftInput(this, inputEditText);
            switchFragment(FunctionPanelFragment.class);
            autoHeightLayout.showAutoView(autoHeightLayout.getViewHeight());
        } else if (!expressionCheckBox.isChecked() && !plusCheckBox.isChecked()) {
            autoHeightLayout.hideAutoView();
        }
    }

    void switchFragment(Class<? extends Fragment> clazz) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            transaction.detach(currentFragment);
        }
        Fragment fragment = fragmentManager.findFragmentByTag(clazz.getName());
        if (fragment == null) {
            fragment = Fragment.instantiate(this, clazz.getName());
            transaction.add(R.id.chatroom_tool_panel, fragment, clazz.getName());
        } else {
            transaction.attach(fragment);
        }
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    void hideInputPanel() {
        DensityUtil.hideSoftInput(this, inputEditText);
        expressionCheckBox.setChecked(false);
        plusCheckBox.setChecked(false);
        autoHeightLayout.hideAutoView();
    }

    void showTextInput() {
        toggleSwitch.setChecked(false);
        inputEditText.requestFocus();
    }

    /** Sends body as commType (0 text, 7 text mentioning atUserMap, 1 image, 2 voice, 14 leave, 15 private invite) to the room. */
    void sendChatMessage(String body, int commType, String localFile, long fileLength) {
        if (gagged) {
            Toast.makeText(this, "您已被禁言", Toast.LENGTH_SHORT).show();
            return;
        }
        String nickname = ApplicationBase.getUserInfo() == null ? "" : ApplicationBase.getUserInfo().getNickname();
        ChatMessage message = ChatMessageManager.createChatMessage(roomId, userId, roomChatKey, nickname,
                userId + System.currentTimeMillis(), body, commType, localFile, fileLength, 0, "send");
        if (commType == 1 || commType == 2 || commType == 9 || commType == 10) {
            chatDao.insertMessage(message);
            addMessage(message);
            new SendGiftTask(new SendMessageCallback(this, message)).execute(localFile,
                    commType == 1 ? "image" : commType == 2 ? "sound" : "", message.getMsgID(), roomId);
            return;
        }
        if (commType == 0 || commType == 7) {
            chatDao.insertMessage(message);
            addMessage(message);
        }
        if (commType == 7) {
            // a line that mentions members goes as LongText with their ids in "Forward", which
            // their clients read as "@me" (ChatMessageManager.parseChatMessage reads them as strings)
            StringBuilder ids = new StringBuilder();
            for (String id : atUserMap.keySet()) {
                ids.append(ids.length() > 0 ? "," : "").append(JSONObject.quote(id));
            }
            DorrerelInterface.sendMessageByType("LongText", ChatMessageManager.buildForwardMsg(message, "LongText",
                    sendBean.init.role, ids.toString()), roomChatKey);
            return;
        }
        DorrerelInterface.sendMessageByType("Text", ChatMessageManager.buildClientMsgWithHonor(message, "Text", "", "", null, null, null),
                roomChatKey);
    }

    private void addMessage(ChatMessage message) {
        chatAdapter.getMessages().add(message);
        chatAdapter.notifyDataSetChanged();
        scrollToBottomDelayed(true);
    }

    @Override
    public void onNewMessage(ChatMessage message) {
        if (message != null && roomId != null && roomId.equals(message.getRoomID())) {
            addMessage(message);
        }
    }

    /**
     * Taps in the list: 8/10 an avatar at a position (the member menu), 9/11 another user's id
     * (the profile), 6 a failed message (sent again), 1 a picture (shown full screen).
     */
    @Override
    public void onDataReceived(int type, Map data) {
        if (type == 8 || type == 10) {
            ChatMessage message = chatAdapter.getChatMessage((Integer) data.get("position"));
            ArrayList<MenuItem> items = new ArrayList<MenuItem>();
            String[] names = {"@TA", "查看资料", "举报", "私聊", "禁言", "解除禁言", "拉黑"};
            for (int i = 0; i < names.length; i++) {
                items.add(new MenuItem(i, names[i]));
            }
            MenuDialog menuDialog = new MenuDialog(this);
            menuDialog.setTitle(message.getShowName());
            menuDialog.setItems(items, false);
            menuDialog.setListener(new ChatMessageMenuListener(this, message));
            menuDialog.show();
        } else if (type == 9 || type == 11) {
            Intent intent = new Intent(this, UserInfoDetailActivity.class);
            intent.putExtra("userid", extractUserIdPart((String) data.get("fromUserId"), 2));
            startActivity(intent);
        } else if (type == 6) {
            ChatMessage message = (ChatMessage) data.get("chatMessage");
            message.setState(0);
            chatDao.updateState(message.getMsgID(), 0);
            if (message.getCommType() == 0 || message.getCommType() == 7) {
                DorrerelInterface.sendMessageByType("Text", ChatMessageManager.buildClientMsgWithHonor(message, "Text", "", "", null, null, null),
                        roomChatKey);
            } else {
                new SendGiftTask(new SendMessageCallback(this, message)).execute(message.getLocalFileName(),
                        message.getCommType() == 1 ? "image" : message.getCommType() == 2 ? "sound" : "", message.getMsgID(), roomId);
            }
            chatAdapter.notifyDataSetChanged();
        } else if (type == 1) {
            ChatMessage message = (ChatMessage) data.get("item");
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ServerApi.getMessageUrl(message.getBody()))));
        }
    }

    void onMessageStatusChanged(String fromUserid, String toUserid, String msgID, int status, int msgState, String resBody) {
        if (msgState < 0) {
            return;
        }
        chatDao.updateState(msgID, msgState);
        for (ChatMessage message : chatAdapter.getMessages()) {
            if (msgID.equals(message.getMsgID())) {
                message.setState(msgState);
            }
        }
        chatAdapter.notifyDataSetChanged();
    }

    /** The next page of older messages of this room, put before the ones shown. */
    void loadMessageHistory() {
        loadingHistory = true;
        List<ChatMessage> page = chatDao.getRoomMessages(roomId, historyOffset, historyPageSize);
        noMoreHistory = page.size() < historyPageSize;
        chatAdapter.getMessages().addAll(0, page);
        chatAdapter.notifyDataSetChanged();
        if (historyOffset == 0) {
            scrollToBottomDelayed(true);
        } else {
            messageListView.setSelection(page.size());
        }
        loadingHistory = false;
    }

    void loadMoreIfNeeded() {
        chatAdapter.notifyDataSetChanged();
        scrollToBottomDelayed(false);
    }

    void scrollToBottomDelayed(boolean instant) {
        messageListView.postDelayed(new ListHeightRunnable(this, instant), 100L);
    }

    void markMessageRead(ChatMessage message) {
        if (message.getState() == 5) {
            message.setState(6);
            chatDao.updateState(message.getMsgID(), 6);
        }
    }

    // ---- mentions ----

    void showAtMenu(boolean show) {
        if (show) {
            inputEditText.requestFocus();
            DensityUtil.showSoftInput(this, inputEditText);
        } else {
            DensityUtil.hideSoftInput(this, inputEditText);
        }
    }

    void appendInputText(String text, int length) {
        inputEditText.getText().insert(getCursorPosition(inputEditText), text);
    }

    int getCursorPosition(EditText editText) {
        return editText.getSelectionStart();
    }

    /** A user id part: "roomchat_12_34" with part 2 gives "34"; a plain id is returned as is. */
    String extractUserIdPart(String id, int part) {
        String[] parts = id == null ? new String[0] : id.split("_");
        return parts.length > part ? parts[part] : id;
    }

    /** Chinese characters count 2, others 1. */
    int countDisplayLength(String text) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) > 0x7f ? 2 : 1;
        }
        return length;
    }

    /** The span of an "@name" mention in the input. */
    class NameClickSpan extends ClickableSpan {
        private final String userId;

        NameClickSpan(String userId) {
            this.userId = userId;
        }

        @Override
        public void onClick(View widget) {
        }
    }

    // ---- members and moderation ----

    boolean isOwnRoom() {
        return roomId != null && roomId.equals(ApplicationBase.getFamilyRoomId());
    }

    void requestRoomMembers() {
        needReload = false;
        updateGiftButtonText();
    }

    void processPendingMembers() {
        synchronized (lock) {
            pendingMembers.clear();
        }
    }

    void updateGiftButtonText() {
        if (giftCountText != null) {
            giftCountText.setText(String.valueOf(Math.max(memberCount, 0)));
        }
    }

    void requestReport(String reportUserId, String nickname) {
        sendChatMessage(reportUserId, 15, "", 0L);
    }

    /** type "1" mutes the member in this room, "2" lifts it (family./forbidden_msg.php). */
    void requestMute(String mutedUserId, String type) {
        new ServerRequestTask(null, 81).executeTask(new String[]{roomId, mutedUserId, type});
    }

    void requestUserAction(String targetUserId, String action) {
        DorrerelInterface.sendMessageByType("kick_out", ChatMessageManager.buildKickOutMsg(
                ChatMessageManager.createChatMessage(roomId, userId, "roomchat_" + roomId, "", userId + System.currentTimeMillis(),
                        targetUserId, 0, "", 0L, 0, "send")), "roomchat_" + roomId);
    }

    void showMuteDialog(String mutedUserId, String username) {
        CustomizeDialog2 dialog = new CustomizeDialog2(this);
        dialog.setMessage("确定将" + username + "禁言？");
        dialog.setDialogType(CustomzieHelp.DialogType.ok_cancel, new ReportConfirmListener(this, mutedUserId));
        dialog.show();
    }

    void showBlockDialog(String blockUserId, String username) {
        CustomizeDialog2 dialog = new CustomizeDialog2(this);
        dialog.setMessage("确定屏蔽" + username + "？");
        dialog.setDialogType(CustomzieHelp.DialogType.ok_cancel, new ClearConfirmListener(this, blockUserId));
        dialog.show();
    }

    // ---- voice ----

    /** A voice message started playing (the recorder's state 1). */
    void startRecording() {
        chatAdapter.notifyDataSetChanged();
    }

    /** Playback ended or failed. */
    void stopRecording() {
        chatAdapter.notifyDataSetChanged();
    }

    void retryPendingUpload() {
        audioPlayer.stop();
    }

    /** A finished recording: send it as a voice message. */
    void showGiftPanel(String fileName, Long duration) {
        sendChatMessage("", 2, fileName, duration);
    }

    /** A voice row asks to play: it becomes the playing row, is marked read and played. */
    @Override
    public void onMessageAction(ChatMessage msg, int position, ChatRoomChatAdapter adapter) {
        adapter.playingPosition = position;
        markMessageRead(msg);
        if (!TextParseUtil.isNullOrLiteralNull(msg.getLocalFileName())) {
            audioPlayer.play(msg.getLocalFileName());
        }
    }

    void onPlaybackFinished() {
        countdownFinished = false;
        chatAdapter.notifyDataSetChanged();
    }

    void onVoicePlayComplete() {
        setSpeakerMode(true);
    }

    void stopAudioPlayback() {
        audioPlayer.stop();
        countdownFinished = false;
    }

    String formatDuration(long millis) {
        return new SimpleDateFormat("mm:ss").format(new Date(millis));
    }

    void showToastDelayed(Toast toast, int seconds) {
        new Thread(new ToastRepeater(this, seconds, toast)).start();
    }

    // ---- images ----

    void openGalleryPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 2);
    }

    void openCamera() {
        sendBroadcast(new Intent(ActionConstants.OPEN_CAMERA_ON_BEAUTY_ACTION));
    }

    void cropImage(Uri uri, int requestCode) {
        sendChatMessage("", 1, resolveImagePath(uri), 0L);
    }

    private String resolveImagePath(Uri uri) {
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index >= 0 && cursor.moveToFirst() && cursor.getString(index) != null) {
                        return cursor.getString(index);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return uri.getPath();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            cropImage(data.getData(), 3);
        }
    }

    // ---- gifts, red packets, top messages ----

    void queueGiftAnimation(LiveGift gift) {
        if (gift != null) {
            giftQueue.add(gift);
            refreshGiftLayouts();
        }
    }

    void refreshGiftLayouts() {
        if (!giftQueue.isEmpty()) {
            LiveGift gift = giftQueue.removeFirst();
            AppHelper.logInfoText("room gift:", gift.getName(), 5, "chatroom");
        }
    }

    void removeGiftAnimation() {
        giftQueue.clear();
        giftContainer.removeAllViews();
    }

    void resetGiftAnimation() {
        effectContainer.removeAllViews();
    }

    void updateGiftProgress(int progress) {
        if (giftProgressButton != null) {
            giftProgressButton.setProgress(progress);
        }
    }

    void showRedPacket() {
        if (redPacket == null) {
            return;
        }
        showingRedPacketCount++;
        Intent intent = new Intent(ActionConstants.LIVE_RED_PACKET_ACTION);
        intent.putExtra("redPacket", redPacket);
        intent.putExtra("roomid", roomId);
        sendBroadcast(intent);
    }

    /** A gift this user sent in the room: stored and shown. */
    void addGiftMessage(ChatMessage message) {
        chatDao.insertMessage(message);
        addMessage(message);
    }

    /** Not enough coins: offer the recharge screen. */
    void showRechargeDialog() {
        CustomInputDialogFragment dialog = new CustomInputDialogFragment();
        dialog.setCallback(new RechargeDialogListener(this));
        dialog.show(getSupportFragmentManager(), "recharge");
    }

    void showChargeTips(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    void showMedalAnimation(MedalAnimEntity entity) {
        giftContainer.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
    }

    void updateTopMessage() {
        if (topMessageGlide != null) {
            topMessageGlide.setVisibility(View.VISIBLE);
        }
    }

    public void showTopHaoqiUser(boolean show, String avatar) {
        orderListContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The function panel's items: 0 (gift) opens the room's gift panel. */
    @Override
    public void onFunctionItemClick(int i, Map<String, Object> map) {
        if (i == 0) {
            showGiftFragment();
        }
    }

    /** The room's gift panel, made once: a gift goes to the member picked in it (or to all of them). */
    void showGiftFragment() {
        hideInputPanel();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (giftFragment == null) {
            giftFragment = new GiftFragment();
            giftFragment.setRoomId(roomId);
            ChatEventListener listener = new ChatEventListener(this);
            giftFragment.setGiftListener(listener);
            giftFragment.setChatRoomListener(listener);
            transaction.add(R.id.chatroom_gift_panel, giftFragment);
        } else {
            transaction.show(giftFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /** Hides the gift panel fragment when it is on screen. */
    final void hideGiftPanel() {
        if (giftFragment != null && giftFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().hide(giftFragment).commitAllowingStateLoss();
        }
    }

    static void pulseView(ChatRoomChatActivity activity, View view) {
        if (view != null) {
            view.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
        }
    }

    /** The room's best givers ("豪气榜"), shown from HaoqiListClickListener. */
    public static class Gift_send_top implements Serializable {
    }
}
