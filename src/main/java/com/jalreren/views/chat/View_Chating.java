/*
 * Runs the screen for one conversation: either a one-to-one chat keyed by userName or a group chat
 * keyed by groupId. onCreateView applies the launch intent through onNewIntent and then registers
 * a receiver for ChatingNofince; onNewIntent reads the extras, rebuilds the views and starts a
 * background load through a DelegateAgent and loadListener. To send, buildMessage fills a
 * MessageInfo, then sendMessageInternal stores it in DB_Messages, appends it to messageInfoList
 * and hands it to IMClientManager, a background listener or an upload task. Every change is also
 * broadcast to the "com.jalreren.main.ActivityChat" action. Timed ("seamless") messages wait in
 * pendingTimerMessages under a one-shot Timer and are passed to View_Chat_Timer when the view is
 * destroyed. Received voice messages are played in order through two maps: messageMapB caches
 * unplayed sounds and messageMapA queues them.
 */
package com.jalreren.views.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.cysabex.contacts.FriendOnLine;
import com.cysabex.contacts.SynchronousContacts;
import com.cysabex.contacts.UserChatingHelper;
import com.cysabex.contacts.UserContacts;
import com.cysabex.contacts.server.ChatServerHelper;
import com.cysabex.control.dialogs.CorcerDialog;
import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.DialogMenu;
import com.cysabex.control.dialogs.GiftShowDialogs;
import com.cysabex.control.dialogs.ReadImageViewDialogs;
import com.cysabex.control.info.DialogsMenuItemInfo;
import com.cysabex.control.info.GiftListInfo;
import com.cysabex.dal.DB_Messages;
import com.cysabex.dal.DB_Messages.MessageInfo;
import com.cysabex.dal.DB_MsgMedia.MessageMedia;
import com.cysabex.dal.DB_MyFriends;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.event.FastCallBack;
import com.cysabex.init.AppSetting;
import com.cysabex.init.LoginUserSession;
import com.cysabex.net.HttpInterfaceUri;
import com.cysabex.net.HttpNet;
import com.cysabex.net.HttpNet.ExplainRequestInfo;
import com.cysabex.net.HttpNet.RequestCallBackInfo;
import com.cysabex.net.IMFileTransManager;
import com.cysabex.net.NetState;
import com.cysabex.tool.AppNewSetting.AppNewTipType;
import com.cysabex.tool.AppTool;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.tool.MediaManager.MediaModel;
import com.cysabex.tool.NotificationHelper;
import com.cysabex.util.BitmapOperate;
import com.cysabex.util.CallAudioVolume;
import com.cysabex.util.FaceUtil;
import com.cysabex.util.Function;
import com.cysabex.util.MyCrpty;
import com.cysabex.util.PublicFunction;
import com.cysabex.util.StringUtil;
import com.cysabex.util.SystemEnum;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;
import com.milenex.manager.IMClientManager;
import com.milenex.manager.MessageSoundManager;
import com.milenex.manager.MessageSoundManager$iMessageSoundCallBack;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fields used here but not declared in this class, such as messageInfoList, chatAdapter,
 * soundManager, uiHandler targets and the view references, come from View_Chating_UI or its
 * supertypes, so most methods read and write state shared with that class.
 */
@SuppressLint("ViewConstructor")
public class View_Chating extends View_Chating_UI {

    /**
     * Used as the action in the IntentFilter registered in onCreateView, and also passed as the
     * tag argument of every IMFileTransManager upload and download task queued from this view.
     */
    public static final String ChatingNofince = "com.ailiao.chating";
    /**
     * Created in onCreateView and unregistered then nulled in onDestroyView; the null check there
     * stops a second unregister.
     */
    public ChatMessageReceiver m_receiver_chating;

    public View_Chating(Context context, Container_Activity act) {
        super(context, act);
        // Registers this instance with the superclass; initExtraViews later reaches it again
        // through getChating().
        setChating(this);
    }

    @Override
    public void onCreateView(Object param) {
        super.onCreateView(param);
        // The launch intent is applied before the receiver exists, so the conversation fields are
        // set before any broadcast can reach this view.
        Intent intent = getIntent();
        onNewIntent(intent);
        m_receiver_chating = new ChatMessageReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ChatingNofince);
        getBaseActivity().registerReceiver(m_receiver_chating, intentFilter);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Created once and reused when a new intent switches the conversation in the same view.
        if (messageDb == null) {
            messageDb = new DB_Messages();
        }
        // Makes the onResume that follows skip initSeamlessViews, because initExtraViews below
        // already starts a full load.
        isFirstEntry = true;
        userName = intent.getStringExtra("phone");
        lastCount = intent.getIntExtra("nof_id", 0);
        // Defaults: chatType 2, lastEventId -1 and 0 for the other ids, so a missing extra never
        // leaves a field null except the two strings.
        chatType = intent.getIntExtra("index", 2);
        showName = intent.getStringExtra("name");
        ailiaoId = intent.getLongExtra("ailiao", 0);
        sceneId = intent.getLongExtra("senceId", 0);
        groupId = intent.getLongExtra("gid", 0);
        lastEventId = intent.getLongExtra("automsgid", -1);
        // At least a positive group id or a non-empty userName is required; otherwise a toast is
        // shown and no views are rebuilt, while the fields assigned above keep their new values.
        if (groupId <= 0 && StringUtil.StringEmpty(userName)) {
            Toast.makeText(getBaseActivity(), Function.GetResourcesString(R.string.tip_param_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // Group chats are matched by groupId alone, so userName becomes "" for them; a null name
        // is also turned into "" so that CheckFriendPhoneIsParmes can call equals on it.
        if (groupId > 0 || userName == null) {
            userName = "";
        }
        // Only chatType 1 falls back to the raw userName as the display name; for other types an
        // empty showName stays empty here.
        if (StringUtil.StringEmpty(showName) && chatType == 1) {
            showName = userName;
        }
        friendId = intent.getLongExtra("id", 0);
        // init data
        this.initMessageDbs();
        // init views
        this.initViews();
        // bind UI event
        this.bindListeners();
        // init onother data
        this.initExtraViews();
        // The superclass runs after every field and view above has been set up for the new
        // conversation.
        super.onNewIntent(intent);
    }

    /**
     * @note 依据参数，初始化其他控件和其他数据。
     */
    void initExtraViews() {
        // Resets the conversation-dependent state; each call to onNewIntent runs it again.
        isLoadingMore = false;
        // The old conversation's messages are cleared and the adapter refreshed at once, so they
        // do not stay on screen while the new load runs in the background.
        if (messageInfoList != null) {
            messageInfoList.clear();
            this.refreshMessageList();
        }
        this.loadChatBackground(sceneId);

        // Points the conversation switch bar at the current conversation before its unread number
        // and list are refreshed.
        this.userSwitchBar.setBindListKey(groupId, userName);

        this.userSwitchBar.SetMsgNumber();
        this.userSwitchBar.AdapterNotifyData();
        // Only this activity result callback is kept, so it replaces any callback set by an
        // earlier conversation.
        this.getBaseActivity().setActivityResultCallBack(this.chatCallBack);
        DelegateAgent delegateAgent = getDelegateAgent();
        // loadListener is passed as both arguments; the load runs on the agent's logic thread and
        // its results come back through the same listener.
        delegateAgent.SetThreadListener(this.loadListener, loadListener);
        delegateAgent.executeEvent_Logic_Thread();

        this.loadDraft();

        // Group chats get no touch handling on the input box; private chats get the gesture
        // detector (created once and kept across conversations) and m_layout_EditLine_Touch.
        if (groupId > 0) {
            this.inputEdit.setOnTouchListener(null);
        } else {
            if (gestureDetector == null) {
                gestureDetector = new GestureDetector(new ChatGestureListener(this));
            }
            this.inputEdit.setOnTouchListener(this.m_layout_EditLine_Touch);
        }
        updateChatMenu(groupId, isGroupChat, false);
        // For a private chat with someone who is not the secretary number, the last input mode is
        // restored from DB_MyFriends; mode 1 turns the seamless flag on directly, and any other
        // mode takes the per-friend stored permission.
        if (groupId <= 0 && !LoginUserSession.CheckNumberIsMishu(userName)) {
            this.isSecretary = false;
            inputMode = DB_MyFriends.GetFriendLastMsgType(userName);
            if (inputMode == 1) {
                this.seamlessEnabled = true;
            } else {
                this.seamlessEnabled = DB_MyFriends.GetFriendIsCanSeamless(userName);
            }
        } else {
            // Group and secretary chats always have the mode off, and seamlessChecking is set to
            // true so that no check is started below.
            this.isSecretary = true;
            this.seamlessEnabled = false;
            this.seamlessChecking = true;
        }
        // A check is started only for a private, non-secretary chat whose mode is still off;
        // seamlessChecking is cleared first to mark that a check is running.
        if (!this.isSecretary && groupId <= 0 && !this.seamlessEnabled) {
            seamlessChecking = false;
            this.getChating().startCheckSeamless(this.seamlessEnabled, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after onNewIntent only clears the flag; every later resume reloads
        // through initSeamlessViews.
        if (isFirstEntry) {
            isFirstEntry = false;
        } else {
            this.initSeamlessViews();
        }
    }

    @Override
    public void onRestart() {
        // Reloads before the superclass restart runs.
        this.initSeamlessViews();
        super.onRestart();
    }

    @Override
    public void onPause() {
        super.onPause();

        // isFaceShown is treated as "a sound is playing" (see playOrDownloadSound), so leaving the
        // screen stops playback and releases the power-manager hold.
        if (soundManager != null && isFaceShown) {
            soundManager.stopSoundByInternal();
            isFaceShown = false;
            this.getBaseActivity().setPowerManagerClose();
        }
        // If a typing state was sent in a one-to-one chat, the peer is told typing stopped (flag
        // false, "1") and refreshTimer is cancelled.
        if (inputStateSent && userName != null && !"".equals(userName)) {
            sendInputState(false, "1");
            cancelSoundTimer();
        }
        lastLoadTime = 0;
        // Both the record animation and the two playback icons are stopped before the list refresh
        // is posted.
        stopRecordAnimation();
        stopPlayAnimation();
        postUiRefresh();
        // The sensor listener is removed only when a sensor manager exists.
        if (m_sManager_Sensor != null) {
            m_sManager_Sensor.unregisterListener(sensorListener);
        }
        this.getActivity().unregisterReceiver(this.headsetReceiver);
        // Saves the current input mode under userName; initExtraViews reads it back with
        // GetFriendLastMsgType the next time this conversation opens.
        DB_MyFriends.SetFriendLastMsgType(userName, inputMode);
    }

    /**
     * Also caches the result in m_isShield, which bindFaceListeners reads when choosing between
     * the shield and unshield menu items.
     */
    private boolean isUserShielded(String username) {
        m_isShield = DB_MyFriends.GetUserShieldState(username);
        return m_isShield;
    }

    /**
     * Cancels notification id 5, clears lastCount and reloads on a new ResumeLoadThread, so each
     * resume after the first starts its own thread.
     */
    void initSeamlessViews() {
        NotificationHelper.cancel(5);
        lastCount = 0;
        new ResumeLoadThread(this).start();
    }

    /**
     * For images (mediaType 1), a non-empty local file name opens the viewer; with none, the item
     * is reset to state 0 at 1 percent, the list is refreshed (what 7) and a download is queued.
     * For sounds (mediaType 2), playback goes through playOrDownloadSound with false, which
     * restarts the auto-play queue from this item.
     */
    void BigImageLook(DB_Messages.MessageInfo item) {
        if (item != null) {
            if (item.mediaType == 1) {
                if (item.m_mediaInfo != null) {
                    if (!StringUtil.StringEmpty(item.m_mediaInfo.m_localFileName)) {
                        Intent intent = ViewIntent.View_Chating_ImageLook(groupId, userName, item.m_mediaInfo.mediaID, 0);
                        ViewInstance.StartActivity(ViewEventTag.View_Chating_ImageLook, getBaseActivity(), intent);
                    } else {
                        item.state = 0;
                        item.m_mediaInfo.m_percent = 1;
                        if (uiHandler != null) {
                            uiHandler.sendEmptyMessage(7);
                        }

                        IMFileTransManager.getInstance().addTask_Down(item, ChatingNofince);
                    }
                }
            } else if (item.mediaType == 2) {
                playOrDownloadSound(item, false);
            }
        }
    }

    /**
     * The mediaIcon background must be an AnimationDrawable; it is cast once and cached in
     * faceAnimA, so replacing the background later does not change which drawable is animated.
     */
    final void startRecordAnimation() {
        if (this.mediaIcon != null) {
            if (faceAnimA == null) {
                faceAnimA = (AnimationDrawable) mediaIcon.getBackground();
            }
            faceAnimA.start();
        }
    }

    /**
     * Runs faceAnimB on leftIcon, caching it on first use, and hides rightIcon, so only one of the
     * two icons is visible.
     */
    final void startVoiceAnimation() {
        if (this.leftIcon != null) {
            if (faceAnimB == null) {
                faceAnimB = (AnimationDrawable) leftIcon.getBackground();
            }
            faceAnimB.start();
            this.leftIcon.setVisibility(View.VISIBLE);
        }
        if (this.rightIcon != null) {
            this.rightIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Runs faceAnimC on rightIcon and hides leftIcon; it is the mirror of startVoiceAnimation.
     */
    final void startPlayAnimation() {
        if (this.rightIcon != null) {
            if (faceAnimC == null) {
                faceAnimC = (AnimationDrawable) rightIcon.getBackground();
            }
            faceAnimC.start();
            this.rightIcon.setVisibility(View.VISIBLE);
        }
        if (this.leftIcon != null) {
            this.leftIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Stops faceAnimA only if it is running; the icon's visibility is left unchanged.
     */
    final void stopRecordAnimation() {
        if (faceAnimA != null && faceAnimA.isRunning()) {
            faceAnimA.stop();
        }
    }

    /**
     * Stops faceAnimB and hides leftIcon, then stopVoiceAnimation stops faceAnimC and hides
     * rightIcon, so after this call both icons are gone.
     */
    final void stopPlayAnimation() {
        if (faceAnimB != null && faceAnimB.isRunning()) {
            faceAnimB.stop();
        }
        if (this.leftIcon != null) {
            this.leftIcon.setVisibility(View.GONE);
        }
        this.stopVoiceAnimation();
    }

    private void stopVoiceAnimation() {
        if (faceAnimC != null && faceAnimC.isRunning()) {
            faceAnimC.stop();
        }
        if (rightIcon != null) {
            rightIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Posts what 10; it is used after playback or recording stops so the list redraws.
     */
    private void postUiRefresh() {
        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(10);
        }
    }

    /**
     * The dialog comes from UserChatingHelper; confirming it is handled by GiftSendDialogListener.
     */
    void showGiftDialog(GiftListInfo giftInfo) {
        GiftShowDialogs dialogs = UserChatingHelper.showDialogToSendGift(getBaseActivity(), giftInfo);
        dialogs.SetListener(new GiftSendDialogListener(this));
        dialogs.show();
    }

    /**
     * A null gift is ignored; otherwise sendMsgGift builds and sends a CommType 30 message.
     */
    void sendGiftMessage(GiftListInfo giftInfo) {
        if (giftInfo != null) {
            this.sendMsgGift(giftInfo);
        }
    }

    /**
     * A request is dropped while an animation is already playing; silent only turns off the sound
     * of the animation that starts.
     */
    void playGiftAnimation(GiftListInfo giftInfo, boolean showMsg, boolean silent) {
        if (giftAnimation != null) {
            if (!giftAnimation.m_playing) {
                giftAnimation.m_playSound = !silent;
                giftAnimation.start(giftInfo, showMsg);
            }
        }
    }

    /**
     * true starts recording and needs mounted external storage, otherwise only a toast is shown.
     * The steps show the tip layout and pressed look, post what 14 with "LOADING", stop any
     * playing sound, post what 26, then stopRecord before startRecord so a fresh recording begins.
     * false restores the idle look, stops recording and posts what 13 with false.
     */
    void setSeamlessIconsVisible(boolean value) {
        if (value) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                if (topTipLayout != null) {
                    topTipLayout.setVisibility(View.VISIBLE);
                }
                this.touchLayout.setBackgroundResource(R.drawable.chat_control3);
                if (uiHandler != null) {
                    uiHandler.sendMessage(uiHandler.obtainMessage(14, "LOADING"));
                }
                this.mediaText.setText(Function.GetResourcesString(R.string.tip_SpeakNow));
                this.mediaText.setTextColor(0xff88a98b);
                this.mediaImage.setBackgroundResource(R.drawable.chatting_btn_yy);
                if (soundManager != null && isFaceShown) {
                    soundManager.stopSoundByInternal();
                    isFaceShown = false;
                    postUiRefresh();
                }

                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(26);
                }
                if (soundManager != null) {
                    soundManager.stopRecord();
                }
                postUiRefresh();
                if (soundManager != null) {
                    soundManager.startRecord();
                }
            } else {
                Toast.makeText(getBaseActivity(), Function.GetResourcesString(R.string.error_notfound_sdcard), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (topTipLayout != null) {
                topTipLayout.setVisibility(View.GONE);
            }
            this.touchLayout.setBackgroundResource(R.drawable.chat_control1);
            this.mediaText.setText(Function.GetResourcesString(R.string.tip_SpeakHold));
            this.mediaText.setTextColor(0xfff1f1f1);
            this.mediaImage.setBackgroundResource(R.drawable.chating_btn_yuyin);
            if (soundManager != null) {
                soundManager.stopRecord();
            }
            if (uiHandler != null) {
                uiHandler.sendMessage(uiHandler.obtainMessage(13, false));
            }
        }
    }

    void bindFaceListeners() {
        // Group chats get no menu at all.
        if (groupId > 0) {
            return;
        }
        m_isShield = this.isUserShielded(userName);
        ArrayList<DialogsMenuItemInfo> items = new ArrayList<DialogsMenuItemInfo>(6);
        items.clear();
        // chatType 1 (the type that smsSign is appended to in buildMessage) shows item 2 only when
        // a contact is known by info or id, and always shows item 9.
        if (this.chatType == 1) {
            if (!this.isGroupChat) {
                if (this.contactInfo != null || this.contactId > 0) {
                    items.add(new DialogsMenuItemInfo(2, Function.GetResourcesString(R.string.wd_edit_phone), R.drawable.chat_menu_corcer_friend));
                }
                items.add(new DialogsMenuItemInfo(9, Function.GetResourcesString(R.string.viewdetails_part4), R.drawable.chat_recheck));
            } else {
                items.add(new DialogsMenuItemInfo(9, Function.GetResourcesString(R.string.viewdetails_part4), R.drawable.chat_recheck));
            }
        } else {
            // Other chat types reload contactInfo first. Example: an unshielded stranger whose
            // voice tip is due gets items 10, 1, 2, 5, 6 and 7 in that order; a known contact who
            // is shielded gets 2, 3, 4, 6 and 7.
            this.contactInfo = UserContacts.getInstance().getFriendContactInfo(this.userName);
            if (this.contactInfo == null && DB_Messages.isToShowVoiceTips(userName, 10, true)) {
                items.add(new DialogsMenuItemInfo(10, Function.GetResourcesString(R.string.voice_tips), R.drawable.chatting_sendvoice_hint));
            }
            if (this.contactInfo == null) {
                items.add(new DialogsMenuItemInfo(1, Function.GetResourcesString(R.string.wd_edit_old_phone), R.drawable.chat_menu_add_friend));
            }
            // Always true here, because group chats returned at the top of the method.
            if (groupId <= 0) {
                items.add(new DialogsMenuItemInfo(2, Function.GetResourcesString(R.string.wd_edit_phone), R.drawable.chat_menu_corcer_friend));
            }
            if (this.contactInfo != null) {
                DialogsMenuItemInfo tMuenem = new DialogsMenuItemInfo(3, Function.GetResourcesString(R.string.creat_group), R.drawable.chat_menu_add_qun);
                // Items 3 and 7 carry AppNewTipType values, used by the dialog for its "new"
                // markers.
                tMuenem.m_netTipType = AppNewTipType.DialogMenu_GroupMsg;
                items.add(tMuenem);
            }
            if (m_isShield) {
                items.add(new DialogsMenuItemInfo(4, Function.GetResourcesString(R.string.wd_edit_removeshield), R.drawable.chat_menu_remove_shield));
            } else {
                items.add(new DialogsMenuItemInfo(5, Function.GetResourcesString(R.string.wd_edit_shield), R.drawable.chat_menu_add_shield));
            }
            items.add(new DialogsMenuItemInfo(6, Function.GetResourcesString(R.string.wd_del_friend), R.drawable.chat_menu_delete_friend));
            DialogsMenuItemInfo tMuenem = new DialogsMenuItemInfo(7, Function.GetResourcesString(R.string.wd_edit_clearmsg), R.drawable.chat_menu_clear_chat);
            tMuenem.m_netTipType = AppNewTipType.DialogMenu_BackGroup;
            items.add(tMuenem);
        }
        CorcerDialog msgMenu = new CorcerDialog(getBaseActivity());
        msgMenu.setCanceledOnTouchOutside(true);
        msgMenu.SetItems(items);
        // ChatMenuListener receives the chosen item and switches on the numeric ids given above.
        msgMenu.SetListener(new ChatMenuListener(this));
        msgMenu.show();
    }

    /**
     * Only a system tip (CommType 31) still in BodyCommModel 1 is changed to 3, both in memory and
     * in the database; other items and indexes below 0 are ignored.
     */
    private void updateItemBodyCommModel(int index) {
        if (index > -1 && chatAdapter != null) {
            MessageInfo _info = chatAdapter.getItemConvert(index);
            if (_info != null) {
                if (_info.CommType == 31 && _info.BodyCommModel == 1) {
                    _info.BodyCommModel = 3;
                    if (messageDb != null) {
                        messageDb.UpdateBodyCommModel(_info._ID, _info.BodyCommModel);
                    }
                }
            }
        }
    }

    /**
     * Timed messages whose countdown is running. loadMoreMessages copies their remaining time into
     * the loaded list, and onDestroyView hands them to View_Chat_Timer.
     */
    ArrayList<MessageInfo> pendingTimerMessages = null;
    /**
     * One-shot timer; scheduleSeamlessTimer creates it only when this field is null, so extra
     * calls while a timer exists do nothing.
     */
    Timer seamlessTimer = null;
    /**
     * Id and time of the last message that handleSeamlessMessage accepted, used to drop exact
     * repeats.
     */
    int lastSeamlessTime = -1;
    long lastSeamlessMsgId = -1;

    /**
     * Takes the messages View_Chat_Timer kept from an earlier onDestroyView, adds them to the
     * pending list, clears the holder so they are not taken twice, and then merges and schedules
     * them.
     */
    final void loadSealedTimerMessages() {
        if (View_Chat_Timer.getInstance().getListSize() > 0) {
            if (pendingTimerMessages == null) {
                pendingTimerMessages = new ArrayList<MessageInfo>(2);
            }
            pendingTimerMessages.addAll(View_Chat_Timer.m_sealTimerMessageList);
            View_Chat_Timer.getInstance().delMsgList();
            this.loadMoreMessages(true);
        }
    }

    /**
     * Copies m_seamless_time from each pending message onto the loaded item with the same _ID,
     * checking the whole list for each one. Any exception ends the copy quietly. The timer is
     * scheduled only when updateTimer is true and the pending list is non-empty; count stays 0
     * when the list is null.
     */
    final void loadMoreMessages(boolean updateTimer) {
        int count = 0;
        if (pendingTimerMessages != null) {
            count = pendingTimerMessages.size();
            if (count > 0) {
                try {
                    if (messageInfoList != null && messageInfoList.size() > 0) {
                        for (int i = 0; i < count; i++) {
                            MessageInfo info = pendingTimerMessages.get(i);
                            if (info != null) {
                                for (MessageInfo item : messageInfoList) {
                                    if (item != null && item._ID == info._ID) {
                                        item.m_seamless_time = info.m_seamless_time;
                                        break;
                                    }
                                }
                            }
                        }
                        if (uiHandler != null) {
                            uiHandler.sendEmptyMessage(7);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        if (updateTimer && count > 0) {
            this.scheduleSeamlessTimer();
        }
    }

    /**
     * Copies the time and BodyCommModel onto the first list item with the same _ID; the list
     * refresh (what 7) is posted even when no item matched.
     */
    private void updateSeamlessInList(MessageInfo info) {
        if (info != null && messageInfoList != null) {
            for (MessageInfo item : messageInfoList) {
                if (item != null && item._ID == info._ID) {
                    item.m_seamless_time = info.m_seamless_time;
                    item.BodyCommModel = info.BodyCommModel;
                    break;
                }
            }
            if (uiHandler != null) {
                uiHandler.sendEmptyMessage(7);
            }
        }
    }

    private void handleSeamlessMessage(MessageInfo msg, boolean forceSend) {
        // A call with the same id and time as the last accepted one returns at once; for example a
        // second call for id 40 at time 12 is ignored, but id 40 at time 11 goes through.
        if (lastSeamlessMsgId == msg._ID && lastSeamlessTime == msg.m_seamless_time) {
            return;
        }
        // Messages still in BodyCommModel 1 are not timed yet.
        if (msg.BodyCommModel == 1) {
            return;
        }
        lastSeamlessMsgId = msg._ID;
        lastSeamlessTime = msg.m_seamless_time;
        if (pendingTimerMessages == null) {
            pendingTimerMessages = new ArrayList<MessageInfo>(2);
        }
        // contains compares with MessageInfo.equals, so the same message is added once unless
        // equals treats copies as different.
        if (!pendingTimerMessages.contains(msg)) {
            pendingTimerMessages.add(msg);
        }
        if (forceSend) {
            // A temp time of 0 marks a countdown that has not started: the current time is saved
            // as the start value, BodyCommModel becomes 2 and both are written to the database.
            // After that, later calls only update the display.
            if (msg.m_seamless_time_temp == 0) {
                msg.m_seamless_time_temp = msg.m_seamless_time;
                msg.BodyCommModel = 2;
                if (messageDb != null) {
                    messageDb.UpdateSeamlessMsgTime_Temp(msg._ID, msg.m_seamless_time_temp, msg.BodyCommModel);
                }
                if (seamlessShow != null) {
                    seamlessShow.setMsgTime(msg.m_seamless_time, false);
                }
            } else {
                // Exceptions from setMsgTime are ignored here.
                try {
                    seamlessShow.setMsgTime(msg.m_seamless_time, false);
                } catch (Exception e) {
                }
            }
            // CommType 34, 35 and 36 open the overlay for text, image and voice. Any other type
            // returns before the refresh and the timer, although it was already added to the
            // pending list above.
            if (msg.CommType == 34) {
                seamlessShow.onDestroy(false);
                seamlessShow.setVisibility(View.VISIBLE);
                seamlessShow.setViewVisiable(0, msg);
            } else if (msg.CommType == 35) {
                seamlessShow.onDestroy(false);
                seamlessShow.setVisibility(View.VISIBLE);
                seamlessShow.showSeamlessMsgLocalImage(msg);
            } else if (msg.CommType == 36) {
                seamlessShow.onDestroy(false);
                seamlessShow.setVisibility(View.VISIBLE);
                seamlessShow.setViewVisiable(1, msg);
                seamlessShow.showSeamlessMsgVoice(msg);
            } else {
                return;
            }
        }
        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(7);
        }
        this.scheduleSeamlessTimer();
    }

    /**
     * schedule(task, 1000) runs the task once after one second, with no repeat.
     */
    private void scheduleSeamlessTimer() {
        if (seamlessTimer == null) {
            seamlessTimer = new Timer();
            seamlessTimer.schedule(createSeamlessTimerTask(), 1000);
        }
    }

    TimerTask createSeamlessTimerTask() {
        return new SeamlessTimerTask(this);
    }

    /*
     * Item operate
     */

    void deleteMessage(MessageInfo msg, int index, boolean isLast) {
        // Received messages (msgSendType 1) from the secretary number are deleted only locally.
        // isLastMsg is true when the list holds at most one entry. Media files are removed only
        // when the database delete succeeds; for sounds, playback stops first.
        if (msg != null && messageInfoList != null) {
            boolean delOnlyLocal = false;
            boolean isLastMsg = messageInfoList.size() <= 1;
            if (msg.msgSendType == 1) {
                if (LoginUserSession.CheckNumberIsMishu(msg.friendUsername)) {
                    delOnlyLocal = true;
                }
            }
            if (DB_Messages.DeleteOneMsg(msg._ID, isLastMsg, delOnlyLocal)) {
                if (msg.m_mediaInfo != null && msg.m_mediaInfo.m_localFileName != null) {
                    if (msg.CommType == 25 || msg.CommType == 35) {
                        MediaManager.ImMessageMediaDelete(FileType.Image, msg.m_mediaInfo.m_localFileName);
                    } else if (msg.CommType == 26 || msg.CommType == 36) {
                        if (isFaceShown) {
                            soundManager.stopSoundByInternal();
                        }
                        MediaManager.ImMessageMediaDelete(FileType.Sound, msg.m_mediaInfo.m_localFileName);
                    }
                }
            }
            // When the item is removed, index drops by one so that it points at the preceding
            // message. Example: deleting index 3 of 5 sends the _ID at index 2 as "preId";
            // deleting index 0 makes the index -1, so "preId" is -2 and a "timer" string is sent.
            if (!isLast) {
                messageInfoList.remove(index);
                if (chatAdapter != null) {
                    chatAdapter.updateSpaceTimer();
                }
                this.refreshMessageList();
                index--;
            }
            Intent intent = new Intent("com.jalreren.main.ActivityChat");
            intent.putExtra("event_tag", 6);
            intent.putExtra("gid", groupId);
            intent.putExtra("index", msg.msgType);
            intent.putExtra("phone", msg.friendUsername);
            if (messageInfoList != null && messageInfoList.size() > 0 && index >= 0) {
                // With isLast the list is not changed, and the deleted message's own _ID is sent
                // as "preId".
                intent.putExtra("preId", isLast ? msg._ID : messageInfoList.get(index)._ID);
            } else {
                intent.putExtra("preId", -2L);
                intent.putExtra("timer", Function.GetFormatDateTime());
            }
            getBaseActivity().sendBroadcast(intent);
        }
    }

    /**
     * Linear search by _ID; returns -1 for a negative id, a null list or no match.
     */
    public int getListIndex(long messageId) {
        if (messageId > -1 && messageInfoList != null) {
            final int listCount = messageInfoList.size();
            for (int i = 0; i < listCount; i++) {
                MessageInfo _info = messageInfoList.get(i);
                if (_info != null && _info._ID == messageId) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 刷新界面的好友信息
     */
    final void refreshFriendInfo() {
        // Only chatType 2 is refreshed, and only when the contact is now known: the add-friend and
        // secretary icons are hidden, the avatar is shown and the title updated. If the contact
        // name equals the raw userName, the ailiaoId number is shown instead.
        if (this.chatType == 2) {
            this.contactInfo = UserContacts.getInstance().getFriendContactInfo(this.userName);
            if (this.contactInfo != null) {
                this.addFriendIcon.setVisibility(View.GONE);
                this.secretaryIcon.setVisibility(View.GONE);
                this.avatarView.setVisibility(View.VISIBLE);
                this.showName = this.contactInfo.ShowName;
                if (this.userName.equals(this.showName)) {
                    this.showName = String.valueOf(ailiaoId);
                }
                this.titleText4.setText(this.showName);
                // The list is redrawn only when SetResetHeader reports a change.
                if (UserChatingHelper.SetResetHeader(this.userName, true, this.chatType)) {
                    this.refreshMessageList();
                }
                try {
                    if (messageInfoList != null && messageInfoList.size() > 0) {
                        // When the first item is a CommType 21 card, its BodyCommModel becomes 1
                        // if the friend record is missing or has empty base info, and 0 otherwise;
                        // any exception is ignored.
                        if (messageInfoList.get(0).CommType == 21) {
                            if (this.contactInfo != null) {
                                DB_MyFriends.MyFriendInfo myFriend = DB_MyFriends.getFriendInfo(this.contactInfo.AiliaoName);
                                if (myFriend == null || myFriend.CheckBaseInfoIsEmtpy()) {
                                    messageInfoList.get(0).BodyCommModel = 1;
                                } else {
                                    messageInfoList.get(0).BodyCommModel = 0;
                                }
                            } else {
                                messageInfoList.get(0).BodyCommModel = 0;
                            }
                            this.refreshMessageList();
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Returns true only for the same chatType and the same conversation: an equal group id when
     * the argument is positive, or else this view not being a group and having an equal userName.
     * Example: a view for group 12 returns true for (2, "x", 12L) and false for (2, "x", 0L).
     * groupId is unboxed, so it must not be null.
     */
    public boolean CheckFriendPhoneIsParmes(int chatType, String userName, Long groupId) {
        boolean isTrue = true;
        if (chatType != this.chatType) {
            isTrue = false;
        } else if (groupId > 0) {
            if (this.groupId != groupId) {
                isTrue = false;
            }
        } else if (this.groupId != 0 || !this.userName.equals(userName)) {
            isTrue = false;
        }
        return isTrue;
    }

    /**
     * Sets addFriendTipType to 1 so no accepted-friend tip is added later, shows a progress dialog
     * that cannot be cancelled, and starts the same load as initExtraViews on a new DelegateAgent.
     */
    void loadMessagesWithDialog() {
        this.addFriendTipType = 1;
        getBaseActivity().GetProgreeDialogs().setTitle(getResources().getString(R.string.wd_privatemsg));
        getBaseActivity().GetProgreeDialogs().setCancelable(false);
        getBaseActivity().GetProgreeDialogs().show();
        DelegateAgent delegateAgent = new DelegateAgent();
        delegateAgent.SetThreadListener(this.loadListener, loadListener);
        delegateAgent.executeEvent_Logic_Thread();
    }

    /**
     * @note 插入一条文本信息，标识好友接受本人添加
     */
    private void insertFriendAcceptedTip() {
        // Clearing addFriendTipType first means sendMessageInternal, which calls this only while
        // the type is 2, adds the tip once.
        this.addFriendTipType = 1;
        MessageInfo nMessage = this.buildMessage(System.currentTimeMillis(), Function.GetResourcesString(R.string.tip_acceptedfriend));
        nMessage.msgSendType = 1;
        nMessage.msgType = 2;
        nMessage.BodyCommModel = 1;
        nMessage.CommType = 23;
        // The tip is stored as a received (msgSendType 1) message of type 2 and added to the list
        // only when the database returns a positive _ID.
        messageDb.InsertMessage(nMessage);
        if (nMessage._ID > 0) {
            this.addMessageToList(nMessage);
        }
    }

    private void insertFriendOfflineTip() {
        // Stored as an already-read (state 6) received message with CommType 22; it is listed only
        // when the insert gives a positive _ID.
        MessageInfo nMessage = this.buildMessage(System.currentTimeMillis(), Function.GetResourcesString(R.string.tip_seander_offline));
        nMessage.state = 6;
        nMessage.msgSendType = 1;
        nMessage.msgType = 2;
        nMessage.BodyCommModel = 1;
        nMessage.CommType = 22;
        messageDb.InsertMessage(nMessage);
        if (nMessage._ID > 0) {
            this.addMessageToList(nMessage);
        }
    }

    /**
     * @note 编辑好友
     */
    final void onAddFriendClick() {
        this.openContactEditor();
    }

    /**
     * Three cases. A known contactInfo opens the editor by its AiliaoName. An unknown contact with
     * a phone contact for contactId opens the editor by id. Otherwise a phone contact is created,
     * the friend-response ack is sent, the avatar is shown and the editor opens for the new id.
     */
    void openContactEditor() {
        Intent contactIntent = null;
        if (this.contactInfo == null) {
            if ((this.contactId > 0 ? UserContacts.getInstance().getPhoneContactInfo(this.contactId) : null) == null) {
                // Contact-change listening is off while the contact is added, and it is turned
                // back on after the try block, whether or not the add threw.
                UserContacts.uNListenerContactChange();
                try {
                    //添加到手机常用联系人， 补发友请求回执。
                    this.contactId = SynchronousContacts.AddFriendResonseCallBackAddContact(UserContacts.getInstance().getPhoneContactInfo(this.userName),
                            this.ailiaoId, this.userName,
                            showName);
                    // This local friendId hides the field and only serves as the id of the ack
                    // message.
                    long friendId = System.currentTimeMillis();
                    IMClientManager.getInstance().ClientMsgFriendResponseAck(this.userName, friendId); //补发请求通知
                    if (this.secretaryIcon != null && this.addFriendIcon != null) {
                        this.avatarView.setVisibility(View.VISIBLE);
                        this.secretaryIcon.setVisibility(View.GONE);
                        this.addFriendIcon.setVisibility(View.GONE);
                    }
                    contactIntent = ViewIntent.View_ContactEdit(this.contactId, this.userName, this.userName, 1, 4, this.showName, null);
                } catch (Exception e) {
                    // On failure the intent stays null and is still passed to StartActivity below.
                    contactIntent = null;
                }
                UserContacts.listenerContactChange();
            } else {
                contactIntent = ViewIntent.View_ContactEdit(this.contactId, 4);
            }
        } else {
            contactIntent = ViewIntent.View_ContactEdit(this.contactId, this.contactInfo.AiliaoName, this.contactInfo.AiliaoName, 1, 4);
        }
        ViewInstance.StartActivity(ViewEventTag.View_EditContact, getBaseActivity(), contactIntent);
    }

    MessageInfo buildMessage(Long messageId, String content) {
        // Fills the fields shared by every outgoing message; callers change CommType, media and
        // state afterwards.
        MessageInfo returnMessage = new MessageInfo();
        returnMessage.body = content == null ? "" : content;
        returnMessage.createTime = new Date();
        returnMessage.msgID = messageId;
        returnMessage.msgSendType = 0;
        // CommType 34 only for a chatType 2 private, non-secretary chat in input mode 1; all
        // others start as 0.
        returnMessage.CommType = this.chatType == 2 && groupId <= 0 && !this.isSecretary && this.inputMode == 1 ? 34 : 0;
        // A 15-unit time is set whenever the input mode is 1, even where CommType stays 0, such as
        // in group chats.
        if (this.inputMode == 1) {
            returnMessage.m_seamless_time = 15;
        }
        returnMessage.msgType = this.chatType;
        // For msgType 1 a non-empty smsSign is appended in brackets, for example body "hi" with
        // sign "abc" becomes "hi[abc]".
        if (returnMessage.msgType == 1 && !StringUtil.StringEmpty(smsSign)) {
            returnMessage.body = returnMessage.body + "[" + smsSign + "]";
        }
        returnMessage.state = 0;
        returnMessage.friendUsername = this.userName;
        returnMessage.ShowName = showName;
        returnMessage.friendID = String.valueOf(ailiaoId);
        returnMessage.m_Sceneid = sceneId;
        returnMessage.m_Gid = groupId;
        return returnMessage;
    }

    /**
     * Opens the sign editor with request code 4, passing the current sign or "", and takes focus
     * off the input box.
     */
    void editSmsSign() {
        Intent smsIntent = ViewIntent.View_Chating_SetSmsSign();
        smsIntent.putExtra("smssign", smsSign == null ? "" : smsSign);
        ViewInstance.StartActivityForResult(ViewEventTag.Activity_UpdateChild, smsIntent, getBaseActivity(), 4);
        if (inputEdit != null) {
            inputEdit.clearFocus();
        }
    }

    /**
     * The shorter menu for timed messages: resend (id 0) only for own messages in state 0 or 4,
     * and delete (id 3) always. The item and index ride on the dialog tags to
     * MessageMenuListener2.
     */
    public void showDialogMsgOnLongClickForSeamless(final int index) {
        if (chatAdapter == null) {
            return;
        }
        final MessageInfo item = chatAdapter.getItemConvert(index);
        if (item != null) {
            ArrayList<DialogsMenuItemInfo> items = new ArrayList<DialogsMenuItemInfo>(1);
            if (item.msgSendType == 0 && (item.state == 0 || item.state == 4)) {
                items.add(new DialogsMenuItemInfo(0, Function.GetResourcesString(R.string.messagemenu_restart)));
            }
            items.add(new DialogsMenuItemInfo(3, Function.GetResourcesString(R.string.messagemenu_delete)));
            DialogMenu msgMenu = new DialogMenu(getBaseActivity());
            msgMenu.setCanceledOnTouchOutside(true);
            msgMenu.SetItems(items);
            msgMenu.setTag(item);
            msgMenu.setTag2(index);
            msgMenu.setCanceledOnTouchOutside(true);
            msgMenu.SetListener(new MessageMenuListener2(this));
            msgMenu.show();
        }
    }

    public void showDialogMsgOnLongClick(final int index) {
        if (chatAdapter == null) {
            return;
        }
        final MessageInfo item = chatAdapter.getItemConvert(index);
        if (item != null) {
            ArrayList<DialogsMenuItemInfo> items = new ArrayList<DialogsMenuItemInfo>(4);
            // Resend (id 0) is offered only for own messages in state 0 or 4.
            if (item.msgSendType == 0 && (item.state == 0 || item.state == 4)) {
                items.add(new DialogsMenuItemInfo(0, Function.GetResourcesString(R.string.messagemenu_restart)));
            }
            // Copy (id 1) is left out for CommType 25 to 27, 30, 31 and 34 to 36. Example: a
            // failed own text message (CommType 0, state 4) gets resend, copy and delete.
            if ((item.CommType < 25 || item.CommType > 27)
                    && item.CommType != 30
                    && item.CommType != 31 && (item.CommType < 34 || item.CommType > 36)) {
                items.add(new DialogsMenuItemInfo(1, Function.GetResourcesString(R.string.messagemenu_copy)));
            }
            // Save (id 2) only for image 25 and sound 26.
            if (item.CommType == 25 || item.CommType == 26) {
                items.add(new DialogsMenuItemInfo(2, Function.GetResourcesString(R.string.messagemenu_tosave)));
            }
            items.add(new DialogsMenuItemInfo(3, Function.GetResourcesString(R.string.messagemenu_delete)));
            DialogMenu msgMenu = new DialogMenu(getBaseActivity());
            msgMenu.setCanceledOnTouchOutside(true);
            msgMenu.SetItems(items);
            msgMenu.setTag(item);
            msgMenu.setTag2(index);
            msgMenu.setCanceledOnTouchOutside(true);
            msgMenu.SetListener(new LongClickMenuListener(this));
            msgMenu.show();
        }
    }

    void resendMessage(MessageInfo msg) {
        // Works only for state 0 or 4. Offline, the state is kept and a toast is shown; online, it
        // is reset to 0. The state is stored and broadcast either way.
        if (msg.state == 0 || msg.state == 4) {
            if (!NetState.CheckNetConnection()) {
                this.getBaseActivity().GetToast(false).SetShowText(R.string.clienterror_disconnect_icp).Show(Toast.LENGTH_LONG);
            } else {
                msg.state = 0;
            }
            DB_Messages.UpdateMsgStatus(msg.m_Gid, msg.friendUsername, String.valueOf(msg.msgID), msg.state, msg.msgType);
            this.refreshMessageList();
            UserChatingHelper.SendMessagetoChatUIUpdateStatus(msg);

            // Nothing is sent while the state is still 4, or when the message type differs from
            // the current chat type.
            if (msg.state != 4) {
                if (msg.msgType == this.chatType) {
                    // Type 2, and type 1 images and sounds, go out directly. Gifts go through
                    // giftSendListener on a worker thread. Media without a networkUrl is uploaded
                    // again, while media with one sends its URL. Text goes to MishuId in secretary
                    // chats and to the friend otherwise.
                    if (msg.msgType == 2 || (msg.msgType == 1 && (msg.CommType == 25 || msg.CommType == 26))) {
                        if (msg.CommType == 30) {
                            DelegateAgent delegateAgent = new DelegateAgent();
                            delegateAgent.SetLogic_EventArges(new EventArges(msg));
                            delegateAgent.SetThreadListener(this.giftSendListener, giftSendListener);
                            delegateAgent.executeEvent_Logic_Thread();
                        } else {
                            if (msg.mediaType > 0 && msg.m_mediaInfo != null) {
                                if (StringUtil.StringEmpty(msg.m_mediaInfo.networkUrl)) {
                                    msg.m_mediaInfo.m_percent = 1;
                                    IMFileTransManager.getInstance().addTask_upload(msg, ChatingNofince);
                                } else {
                                    IMClientManager.getInstance().ClientMsgSendMediaMsg(msg.friendUsername, msg.m_mediaInfo.networkUrl, msg.m_mediaInfo.m_fileLength, msg.mediaType, msg.msgID, msg.m_Sceneid, msg.m_Gid);
                                }
                            } else {
                                IMClientManager.getInstance().ClientMsgSend(isSecretary ? LoginUserSession.MishuId : msg.friendUsername, msg.body, msg.msgID, msg.m_Sceneid, msg.m_Gid, getMessageType(msg));
                            }
                        }
                    } else {
                        // Remaining type 1 messages are sent by messageSendListener on the logic
                        // thread.
                        DelegateAgent delegateAgent = new DelegateAgent();
                        delegateAgent.SetLogic_EventArges(new EventArges(msg));
                        delegateAgent.SetThreadListener(this.messageSendListener, messageSendListener);
                        delegateAgent.executeEvent_Logic_Thread();
                    }
                }
            }
        }
    }

    /**
     * The list is created on first use, and userId takes the first added message's _ID while it is
     * not positive. The adapter's spacing state is updated before the redraw. Always returns true.
     */
    boolean addMessageToList(MessageInfo nMessage) {
        if (messageInfoList == null) {
            messageInfoList = new ArrayList<MessageInfo>();
        }
        messageInfoList.add(nMessage);
        if (userId <= 0) {
            this.userId = nMessage._ID;
        }
        if (this.chatAdapter != null) {
            this.chatAdapter.updateSpaceTimerAdd();
        }
        this.refreshMessageList();
        return true;
    }

    void sendTextInput() {
        // chatType 1 needs user certification; without it, the attestation screen opens and
        // nothing is sent.
        if (this.chatType == 1) {
            if (!LoginUserSession.checkUserCertification(false)) {
                ViewInstance.StartActivity(ViewEventTag.View_Attestation, getBaseActivity(), null);
                return; //认证不足
            }
        }
        canSendSms = false;
        // Face markup is converted by FaceUtil before sending; the input box and pendingCount are
        // then cleared.
        sendTextMessage(FaceUtil.GetExplainedOut(inputEdit.getText()));
        inputEdit.setText("");
        this.pendingCount = 0;
    }

    /**
     * Returns 1 for the timed types 34 to 36 and 0 otherwise, including a null message; the value
     * is the last argument of ClientMsgSend.
     */
    int getMessageType(MessageInfo _info) {
        if (_info != null) {
            if (_info.CommType == 34
                    || _info.CommType == 35
                    || _info.CommType == 36) {
                return 1;
            }
        }
        return 0;
    }

    void sendTextMessage(String input) {
        // A message containing a listed word is not sent; the toast quotes the word that was
        // found.
        String privaWord = isShowMsgErrorInfo(input);
        if (privaWord == null) {
            MessageInfo nMessage = buildMessage(PublicFunction.GetDateTimeStamp(), input);
            sendMessageInternal(nMessage, true);
        } else {
            Toast.makeText(getBaseActivity(), "抱歉! " + "\"" + privaWord + "\"" + " 为爱聊禁用字，请文明聊天.（若被举报多次，账号将被禁用）", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * isSMS is true, so sendMessageInternal sends CommType 27 at once through
     * ClientMsgSendBigFace.
     */
    void sendBigFaceMessage(String code) {
        MessageInfo nMessage = buildMessage(PublicFunction.GetDateTimeStamp(), code);
        nMessage.CommType = 27;
        sendMessageInternal(nMessage, true);
    }

    private void sendMessageInternal(MessageInfo message, boolean isSMS) {
        // Offline messages get state 4 but are still stored and listed, so they can be resent
        // later.
        if (!NetState.CheckNetConnection()) { //增加无网络下，不发送消息
            message.state = 4;
            this.getBaseActivity().GetToast(false).SetShowText(R.string.clienterror_disconnect_icp).Show(Toast.LENGTH_LONG);
        }
        messageDb.InsertMessage(message);

        // A failed insert (_ID not positive) stops everything: nothing is listed, sent or
        // broadcast.
        if (message._ID > 0) {
            addMessageToList(message);
            checkFriendScene(sceneId);
            if (message.state != 4) {
                if (message.msgType == 2) {
                    // Gifts are sent by giftSendListener on a worker thread.
                    if (message.CommType == 30) {
                        DelegateAgent delegateAgent = new DelegateAgent();
                        delegateAgent.SetLogic_EventArges(new EventArges(message));
                        delegateAgent.SetThreadListener(this.giftSendListener, giftSendListener);
                        delegateAgent.executeEvent_Logic_Thread();
                    } else {
                        // isSMS true sends text or big-face at once; false only redraws, because
                        // the image and sound callers queue the upload themselves.
                        if (isSMS) {
                            if (message.CommType == 27) {
                                IMClientManager.getInstance().ClientMsgSendBigFace(isSecretary ? LoginUserSession.MishuId : message.friendUsername, message.body, message.msgID, message.m_Sceneid, message.m_Gid, 0);
                            } else {
                                IMClientManager.getInstance().ClientMsgSend(isSecretary ? LoginUserSession.MishuId : message.friendUsername, message.body, message.msgID, message.m_Sceneid, message.m_Gid, getMessageType(message));
                            }
                        } else {
                            this.refreshMessageList();
                        }
                    }
                    // A pending accepted-friend tip (type 2) is added once after the first send in
                    // a private, non-secretary chat.
                    if (groupId <= 0 && !this.isSecretary) {
                        if (this.addFriendTipType == 2) {
                            insertFriendAcceptedTip();
                        } //判断 and 插入好友已经接受添加 提示
                    }
                    // In a secretary chat, an offline tip is added after each send while the
                    // "80000" account is not online.
                    if (this.isSecretary && groupId <= 0) {
                        if (!FriendOnLine.CheckUserOnLine("80000")) {
                            insertFriendOfflineTip();
                        }
                    }
                } else {
                    // For other message types, images and sounds (25, 26) are left to their
                    // uploads; the rest go through messageSendListener.
                    if (message.CommType != 25 && message.CommType != 26) {
                        DelegateAgent delegateAgent = new DelegateAgent();
                        delegateAgent.SetLogic_EventArges(new EventArges(message));
                        delegateAgent.SetThreadListener(this.messageSendListener, messageSendListener);
                        delegateAgent.executeEvent_Logic_Thread();
                    }
                }
            }
            // The add broadcast and what 4 are posted for every stored message, including offline
            // ones.
            this.SendMessagetoChatUIAdd(message);
            if (uiHandler != null) {
                uiHandler.sendEmptyMessage(4);
            }
        }
    }

    public void sendMsgImage(String imagePath, boolean isTemp) {
        // Does nothing while isSending is true.
        if (!isSending) {
            MessageInfo message = buildMessage(PublicFunction.GetDateTimeStamp(), Function.GetResourcesString(R.string.wd_privatemessage_1));
            MessageMedia media = new MessageMedia();
            media.m_localFileName = imagePath;
            media.m_percent = 1;
            message.m_mediaInfo = media;
            message.mediaType = 1;
            // CommType 35 is used in input mode 1 for private, non-secretary chats, otherwise 25.
            // The time is m_seamlessTime when positive, otherwise 15.
            message.CommType = inputMode == 1 && groupId <= 0 && !isSecretary ? 35 : 25;
            if (inputMode == 1) {
                message.m_seamless_time = m_seamlessTime > 0 ? m_seamlessTime : 15;
            }
            sendMessageInternal(message, false);
            // The upload is queued after the insert, so the task gets the message with its
            // database _ID.
            IMFileTransManager.getInstance().addTask_upload(message, ChatingNofince);
        }
    }

    public void sendMsgSound(String soundPath, long fileLength, boolean isTemp) {
        if (!isSending) {
            MessageInfo message = buildMessage(PublicFunction.GetDateTimeStamp(), Function.GetResourcesString(R.string.wd_privatemessage_2));
            MessageMedia media = new MessageMedia();
            media.m_localFileName = soundPath;
            media.m_fileLength = fileLength;
            message.m_mediaInfo = media;
            message.mediaType = 2;
            // Same rules as sendMsgImage: CommType 36 or 26, with the file length stored for the
            // upload.
            message.CommType = inputMode == 1 && groupId <= 0 && !isSecretary ? 36 : 26;
            if (inputMode == 1) {
                message.m_seamless_time = m_seamlessTime > 0 ? m_seamlessTime : 15;
            }
            sendMessageInternal(message, false);
            IMFileTransManager.getInstance().addTask_upload(message, ChatingNofince);
        }
    }

    private void sendVoiceTipIfNeeded(long groupId) {
        // Adds the voice tip only in a private scene chat with a non-secretary stranger, and only
        // when isToShowVoiceTips allows it.
        if (groupId <= 0 && sceneId > 0 && !isSecretary && contactInfo == null) {
            if (DB_Messages.isToShowVoiceTips(userName, 10, false)) {
                sendMsgSystemTip(1);
            }
        }
    }

    public void sendMsgGift(GiftListInfo info) {
        String messageBody = Function.GetResourcesString(R.string.gift_send_msg);
        MessageInfo message = this.buildMessage(PublicFunction.GetDateTimeStamp(), messageBody);
        // Marked as CommType 30 with mediaType 4; because isSMS is false, sendMessageInternal
        // sends a type 2 gift through giftSendListener.
        message.m_GiftId = info.m_giftId;
        message.CommType = 30;
        message.state = 0;
        message.mediaType = 4;
        sendMessageInternal(message, false);
    }

    public void sendMsgSystemTip(int tipType) {
        MessageInfo nMessage = buildMessage(PublicFunction.GetDateTimeStamp(), "");
        // Tip 0 uses the secretary text and tip 1 the voice text; any other value keeps the empty
        // body. These tips are only stored, listed and broadcast, never sent to the network.
        if (tipType == 0) {
            nMessage.body = Function.GetResourcesString(R.string.tip_showsecretary);
        } else if (tipType == 1) {
            nMessage.body = Function.GetResourcesString(R.string.tip_showvoice);
        }
        nMessage.CommType = 31;
        nMessage.state = 8;
        nMessage.BodyCommModel = tipType;
        if (messageDb != null) {
            messageDb.InsertMessage(nMessage);
        }
        if (nMessage._ID > 0) {
            this.addMessageToList(nMessage);
            this.SendMessagetoChatUIAdd(nMessage);
            if (uiHandler != null) {
                uiHandler.sendEmptyMessage(4);
            }
        }
        // The voice tip also rebuilds the chat menu with the last flag set to true.
        if (tipType == 1) {
            updateChatMenu(groupId, isGroupChat, true);
        }
    }

    public void sendMsgSystemTip(int tipType, String content) {
        // This overload handles only tip type 2 with caller text; any other type does nothing.
        if (tipType == 2) {
            MessageInfo nMessage = buildMessage(PublicFunction.GetDateTimeStamp(), "");
            nMessage.body = content;
            nMessage.CommType = 31;
            nMessage.state = 8;
            nMessage.BodyCommModel = tipType;
            if (messageDb != null) {
                messageDb.InsertMessage(nMessage);
            }
            if (nMessage._ID > 0) {
                this.addMessageToList(nMessage);
                this.SendMessagetoChatUIAdd(nMessage);
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(4);
                }
            }
        }
    }

    void resendSmsMessage(MessageInfo info) {
        if (info != null) {
            // Gifts (mediaType 4) send their gift id as the body. Element 0 of the returned array
            // is parsed as the new state, so it must be an integer string.
            String[] exStr = ChatServerHelper.getMiutSendSmsExpain(String.valueOf(info.msgID), info.friendUsername, info.mediaType == 4 ? String.valueOf(info.m_GiftId) : info.body, smsSign, info.mediaType);
            info.state = Integer.parseInt(exStr[0]);
            // Always stored as type 1, whatever the message's own msgType.
            DB_Messages.UpdateMsgStatus(info.m_Gid, info.friendUsername, String.valueOf(info.msgID), info.state, 1);
            if (uiHandler != null) {
                Message msg = uiHandler.obtainMessage();
                msg.what = 1;
                msg.obj = exStr;
                uiHandler.sendMessage(msg);
            }
            // The broadcast state is 1 when element 0 is "1" and 4 for any other value.
            broadcastMessageState(info, !"1".equals(exStr[0]) ? 4 : 1);
        }
    }

    void updateMessageState(MessageInfo msg, int state) {
        if (msg != null) {
            msg.state = state;
            // Written and broadcast under the message's own type (2 IM, 1 SMS).
            DB_Messages.UpdateMsgStatus(msg.m_Gid, msg.friendUsername, String.valueOf(msg.msgID), msg.state, msg.msgType);
            // Broadcast with the same event_tag 3 extras that broadcastMessageState uses.
            Intent intent = new Intent("com.jalreren.main.ActivityChat");
            intent.putExtra("event_tag", 3);
            intent.putExtra("index", msg.msgType);
            intent.putExtra("phone", msg.friendUsername);
            intent.putExtra("msgID", String.valueOf(msg.msgID));
            intent.putExtra("state", msg.state);
            getBaseActivity().sendBroadcast(intent);
        }
    }

    public String isShowMsgErrorInfo(String Message) {
        // Plain case-sensitive substring search. It returns the first match in array order, not
        // the earliest match in the message, and null for empty input.
        if (forbiddenWords != null && !StringUtil.StringEmpty(Message)) {
            int fal = forbiddenWords.length;
            for (int i = 0; i < fal; i++) {
                if (forbiddenWords[i] != null && Message.indexOf(forbiddenWords[i]) > -1) {
                    return forbiddenWords[i];
                }
            }
        }
        return null;
    }

    /**
     * Only broadcasts; the state is neither stored nor put on msg.
     */
    void broadcastMessageState(MessageInfo msg, int state) {
        Intent intent = new Intent("com.jalreren.main.ActivityChat");
        intent.putExtra("event_tag", 3);
        intent.putExtra("index", msg.msgType);
        intent.putExtra("phone", msg.friendUsername);
        intent.putExtra("msgID", String.valueOf(msg.msgID));
        intent.putExtra("state", state);
        getBaseActivity().sendBroadcast(intent);
    }

    public void SendMessagetoChatUIAdd(MessageInfo nMessage) {
        Intent messageAddIntent = new Intent();
        messageAddIntent.setAction("com.jalreren.main.ActivityChat");
        messageAddIntent.putExtra("event_tag", 5);
        messageAddIntent.putExtra("gid", groupId);
        messageAddIntent.putExtra("mid", nMessage._ID);
        messageAddIntent.putExtra("index", nMessage.msgType);
        // Sent through the application context with event_tag 5 and the message's database id.
        AppSetting.ThisApplication.sendBroadcast(messageAddIntent);
        // Messages tied to a scene also send their body to the scene list with event_tag 3.
        if (nMessage.m_Sceneid > 0) { //有场景关注插入消息
            Intent sceneDetail = new Intent("com.ailiao.View_Chat_OldSceneList");
            sceneDetail.putExtra("event_tag", 3);
            sceneDetail.putExtra("gid", nMessage.m_Gid);
            sceneDetail.putExtra("phone", nMessage.friendUsername);
            sceneDetail.putExtra("content", nMessage.body);
            this.getBaseActivity().sendBroadcast(sceneDetail);
        }
    }

    void markListRead(ArrayList<MessageInfo> messages) {
        if (messages != null && messages.size() > 0) {
            int count = messages.size();
            int unRead = 0;
            int m = 0;
            try {
                // Counts messages that moved from unread to read (return value 1). An exception
                // ends the loop, but the count so far is still reported.
                for (int i = 0; i < count; i++) {
                    m = this.markMessageRead(messages.get(i), false);
                    if (m == 1) {
                        unRead += 1;
                    }
                }
            } catch (Exception e) {
            }
            // When anything was read, event_tag 7 carries the count and the unread counters are
            // lowered by the same amount, per group or per user.
            if (unRead > 0) {
                Intent broadcastIntent = new Intent("com.jalreren.main.ActivityChat");
                broadcastIntent.putExtra("event_tag", 7);
                broadcastIntent.putExtra("gid", groupId);
                broadcastIntent.putExtra("phone", userName);
                broadcastIntent.putExtra("index", this.chatType);
                broadcastIntent.putExtra("count", unRead);
                getBaseActivity().sendBroadcast(broadcastIntent);
                if (groupId > 0) {
                    UserChatingHelper.Minus(1, groupId, unRead, true);
                } else {
                    UserChatingHelper.Minus(userName, unRead, chatType == 2 ? true : false);
                }
            }
        }
    }

    /**
     * Returns 1 when a received unread message (state 5) is marked read (state 6) and stored.
     * Returns 2 when isOne forces a received message in any other state. Returns 0 otherwise.
     */
    int markMessageRead(MessageInfo msg, boolean isOne) {
        int count = 0;
        if (msg != null) {
            if (msg.msgSendType == 1 && (isOne || msg.state == 5)) {
                if (msg.state == 5) {
                    msg.state = 6;
                    DB_Messages.UpdateMsgReadStatus(msg._ID, true); //update this sate read
                    // A private gift read here starts its animation (what 24) unless one is
                    // already playing.
                    if (uiHandler != null && msg.m_Gid <= 0 &&
                            msg.CommType == 30 &&
                            msg.m_GiftId > 0) {
                        if (!this.giftAnimation.m_playing) {
                            uiHandler.sendMessage(uiHandler.obtainMessage(24, msg.m_GiftId));
                        }
                    }
                    count = 1;
                } else {
                    count = 2;
                }
                // Read receipts are sent only for private, non-secretary type 2 messages that are
                // not timed; they are also sent when the message was already read but isOne was
                // true.
                if (msg.m_Gid <= 0 && !this.isSecretary && msg.msgType == 2) //群组消息和秘书消息不向服务器发读送回执
                {
                    if (msg.CommType != 34
                            && msg.CommType != 35
                            && msg.CommType != 36)//场景限时消息不发送读回执
                    {
                        IMClientManager.getInstance().ClientMsgRead(msg.friendUsername, String.valueOf(msg.msgID));
                    }
                }
            } else if (msg.msgType == 2 && msg.msgSendType == 0 && msg.CommType != 30) {
                this.resendMessage(msg);
            }
        }
        return count;
    }

    /**
     * 加载更多信息，异步线程
     */
    public void getMoreMessages() {
        // Each call starts a new thread; calls are not merged or limited.
        new Thread(new MoreMessagesThread(this)).start();
    }

    /*
     * Sounds play
     */
    /**
     * @note 向队列加入未播放的语音消息
     * @param msgId
     * @param disabled
     */
    private void collectUnplayedSounds(long msgId, boolean disabled) {
        // Acts only when the flag is true (the caller passes the inverse of its own flag). It
        // copies into queue A every cached unplayed received sound with an _ID above msgId.
        // Because B is a LinkedHashMap filled in list order, A keeps that order.
        if (disabled) {
            if (messageMapB != null && messageMapA != null) {
                Set<Map.Entry<Long, MessageInfo>> opt = messageMapB.entrySet();
                for (Map.Entry<Long, MessageInfo> en : opt) {
                    if (en != null) {
                        MessageInfo info = en.getValue();
                        if (info != null && info._ID > msgId && info.CommType == 26) {
                            if (info.msgSendType == 1 && info.BodyCommModel == 1) {
                                messageMapA.put(info._ID, info);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Cancel failures are ignored and the field is always nulled, so a second call does nothing.
     */
    final void cancelSoundTimer() {
        if (refreshTimer != null) {
            try {
                refreshTimer.cancel();
            } catch (Exception e) {
            }
            refreshTimer = null;
        }
    }

    // 缓存好友发来的未播放语音消息
    private void cacheSoundMessages(ArrayList<MessageInfo> messages) {
        // Rebuilds the cache from the given list: only received CommType 26 sounds still in
        // BodyCommModel 1, keyed by _ID. Timed voice (36) is not cached.
        if (messages != null) {
            if (messageMapB == null) {
                messageMapB = new LinkedHashMap<Long, MessageInfo>(1);
            } else {
                messageMapB.clear();
            }
            int count = messages.size();
            MessageInfo info = null;
            for (int i = 0; i < count; i++) {
                info = messages.get(i);
                if (info != null && messageMapB != null) {
                    if (info.CommType == 26) {
                        if (info.msgSendType == 1 && info.BodyCommModel == 1) {
                            messageMapB.put(info._ID, info);
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates the queue on first use; clear empties an existing queue.
     */
    final void prepareSoundQueue(boolean clear) {
        if (messageMapA == null) {
            messageMapA = new LinkedHashMap<Long, MessageInfo>(1);
        } else if (clear) {
            messageMapA.clear();
        }
    }

    final boolean playNextSoundInQueue(boolean disabled) {
        // Starts the first queued entry that has media info and returns true. Entries without
        // media are skipped but stay in the queue. Returns false when the flag is false or the
        // queue is empty.
        if (messageMapA != null && messageMapA.size() > 0 && disabled) {
            Set<Map.Entry<Long, MessageInfo>> opt = messageMapA.entrySet();
            for (Map.Entry<Long, MessageInfo> en : opt) {
                if (en != null) {
                    MessageInfo info = en.getValue();
                    if (info != null && info.m_mediaInfo != null) {
                        playOrDownloadSound(info, true);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void playOrDownloadSound(MessageInfo msg, boolean disabled) {
        if (msg == null || msg.m_mediaInfo == null) {
            return;
        }
        if (!StringUtil.StringEmpty(msg.m_mediaInfo.m_localFileName)) {
            // Transcript mode is turned off so the list does not scroll to the end while a tapped
            // sound plays.
            messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
            if (isFaceShown) {  //正在播放
                soundManager.stopSoundByInternal();
            }
            // A tap (flag false) on a received unplayed sound different from the last one rebuilds
            // queue A with the later unplayed sounds. The sound is then marked played and stored,
            // and isScrolling lets addToPlayQueue queue new arrivals. Example: unplayed ids 10, 12
            // and 15 with 10 tapped leaves 12 and 15 queued.
            if (msg.msgSendType == 1 && msg.BodyCommModel == 1) { //好友  未播放
                if (!disabled) {
                    this.prepareSoundQueue(false);
                }
                if (lastMessageId != msg._ID && !disabled) {
                    this.prepareSoundQueue(true);
                    collectUnplayedSounds(msg._ID, !disabled);//旧语音.
                }
                lastMessageId = msg._ID;
                isScrolling = true;
                msg.BodyCommModel = 0;
                if (messageDb != null) {
                    messageDb.UpdateBodyCommModel(msg._ID, msg.BodyCommModel);
                }
            } else {
                // A played or own sound empties the queue, so queued auto-play stops.
                this.prepareSoundQueue(true);
            }
            // The sound that starts is removed from the queue, so playNextSoundInQueue moves on to
            // the next one.
            if (messageMapA != null && messageMapA.containsValue(msg)) {
                messageMapA.remove(msg._ID);
            }
            if (chatAdapter != null) {
                chatAdapter.setSoundPlayoutItemStart(msg);
            }
            this.refreshMessageList();
            String soundPath = MediaManager.ImMessageMediaSearch(msg.m_mediaInfo.m_localFileName, FileType.Sound);
            soundManager.playSoundByInternal(soundPath);
        } else {
            // Without a local file, the message is reset to state 0 at 1 percent, a download is
            // queued and the list refreshed; nothing plays until it is tapped again.
            msg.state = 0;
            msg.m_mediaInfo.m_percent = 1;
            IMFileTransManager.getInstance().addTask_Down(msg, ChatingNofince);
            if (uiHandler != null) {
                uiHandler.sendEmptyMessage(7);
            }
        }
    }

    /**
     * @param msg
     */
    private void addToPlayQueue(MessageInfo msg) {
        // Adds a newly received unplayed CommType 26 sound to the cache. It joins the play queue
        // only when isScrolling was set by an earlier unplayed playback.
        if (msg != null && msg.CommType == 26) {
            if (msg.BodyCommModel == 1 && msg.msgSendType == 1) {
                if (messageMapB != null) {
                    messageMapB.put(msg._ID, msg);
                }
                if (isScrolling) {
                    if (messageMapA != null) {
                        messageMapA.put(msg._ID, msg);
                    }
                }
            }
        }
    }

    /**
     * Returns when the image has no networkUrl; msg.m_mediaInfo must not be null. The dialog shows
     * the local and the network copy, and the resend values let it act on this message.
     */
    private void showImageDialog(int index, long gid, String userName, long sentId, MessageInfo msg) {
        if (StringUtil.StringEmpty(msg.m_mediaInfo.networkUrl)) {
            return; //没有上传图片
        }
        readImageDialog = new ReadImageViewDialogs(getBaseActivity(), 3);
        String fileLocalPath = MediaManager.ImMessageMediaSearch(msg.m_mediaInfo.m_localFileName, FileType.Image, false);
        String fileNetPath = MediaManager.ImMessageMediaSearch(msg.m_mediaInfo.m_localFileName, FileType.Image, true);
        readImageDialog.setResendValue(index, gid, userName, sentId, msg._ID);
        readImageDialog.setImage(fileLocalPath, true);
        readImageDialog.showLocalAndNetWorkImage(fileNetPath, msg.m_mediaInfo.networkUrl, this.userName);
        readImageDialog.show();
    }

    void saveMessageMedia(Long msgId) {
        if (msgId > -1) {
            if (messageDb == null) {
                messageDb = new DB_Messages();
            }
            // Reloads the message from the database by id instead of using a list item.
            MessageInfo msg = messageDb.QueryOneInfo(msgId, true);
            if (msg != null && msg.m_mediaInfo != null) {
                if (msg.CommType == 25) { //图片
                    // Images are decoded from the network-side cached path, and a new file path is
                    // made only when decoding succeeded.
                    m_cameraBitmap = BitmapOperate.GetBitmap(MediaManager.ImMessageMediaSearch(msg.m_mediaInfo.m_localFileName, FileType.Image, true));
                    if (m_cameraBitmap != null) {
                        photoFilePath = MediaManager.CreateImMessageMediaPath(FileType.Image, MediaManager.CreateFileName(MediaModel.ImMessage), false); //生成手机路径
                    }
                    savePicToMediaPath(photoFilePath, true);  //保存
                } else if (msg.CommType == 26) { //语音
                    // Sounds are copied to a new file and sent again as a new sound message under
                    // the new file name.
                    String fileLocalPath = MediaManager.CreateImMessageMediaPath(FileType.Sound, MediaManager.CreateFileName(MediaModel.ImMessage)); //生成手机路径
                    if (MediaManager.MoveFileStream(MediaManager.ImMessageMediaSearch(msg.m_mediaInfo.m_localFileName, FileType.Sound, false), fileLocalPath, false)) {
                        sendMsgSound(MediaManager.getFileName(fileLocalPath), msg.m_mediaInfo.m_fileLength, true);
                    }
                }
                // Puts lastEventId back to -1, the value onNewIntent uses when no "automsgid"
                // extra is given.
                lastEventId = -1;
            }
        }
    }

    /**
     * Dialog with three buttons (send, back, choose number). ResendDialogListener receives the
     * message and the address.
     */
    private void showResendDialog(String address, MessageInfo selectMessage) {
        CustomizeDialogs errorMenu = new CustomizeDialogs(getBaseActivity(), 4);
        errorMenu.setDialogIco(SystemEnum.DialogsIco.Logo);
        errorMenu.setButtonText(Function.GetResourcesString(R.string.global_edit_sure_send), Function.GetResourcesString(R.string.menu_back2), Function.GetResourcesString(R.string.global_edit_selectphone));
        errorMenu.setTitle(R.string.wd_hint);
        errorMenu.setCanceledOnTouchOutside(true);
        errorMenu.setCancelable(true);
        errorMenu.setMessage(R.string.isreselctpint);
        errorMenu.setButtonProperty(SystemEnum.DialogType.ok_cancel_retry, new ResendDialogListener(this, selectMessage, address));
        errorMenu.show();
    }

    /**
     * @param score
     * @param KeyId
     * @return EventArges
     * @note 对信息评价
     */
    private EventArges submitComment(int score, String KeyId, MessageInfo msg) {
        // Sender starts as false and becomes true only when the server answers with result "0";
        // that answer also moves the message to BodyCommModel 3 in memory and in the database.
        EventArges e = new EventArges();
        e.setSender(false);
        String tPath = HttpInterfaceUri.getN_ApiHost(false) + "dkshow/comment.php?username=" + LoginUserSession.getLastUserName() + "&pwd=" + MyCrpty.CrptyHttpResonseParmesItem("API_PASSWORD_PLACEHOLDER") + "&score=" + score + "&key_id=" + KeyId + "&platform=android&ver=" + AppTool.getVersionName(true, true);
        HttpNet http = new HttpNet();
        // RunGetHttp returns only after the request ends, so this method blocks and must not run
        // on the UI thread.
        RequestCallBackInfo callBack = http.RunGetHttp(tPath);
        if (callBack.RequestStatus) {
            ExplainRequestInfo tRequestInfo = ExplainRequestInfo.Explain(callBack.ServerCallBackInfo, 0);
            if ("0".equals(tRequestInfo.m_resultValue)) {
                e.setSender(true);
                if (msg != null) {
                    msg.BodyCommModel = 3;
                    if (messageDb != null) {
                        messageDb.UpdateBodyCommModel(msg._ID, 3);
                    }
                }
            }
            // The event text is the server's message on success, or the raw response when the
            // request failed.
            e.setEventAges(tRequestInfo.m_msg);
        } else {
            e.setEventAges(callBack.ServerCallBackInfo);
        }
        return e;
    }

    @Override
    public void onDestroyView(Object param) {
        // The receiver is removed and nulled first, so no broadcast reaches a view that is being
        // torn down.
        if (m_receiver_chating != null) {
            getActivity().unregisterReceiver(m_receiver_chating);
            m_receiver_chating = null;
        }
        this.cancelSoundTimer();
        if (this.seamlessShow != null) {
            this.seamlessShow.onDestroy();
            this.seamlessShow = null;
        }
        // The list is cleared and nulled before the refresh, so the adapter redraws without the
        // old messages.
        if (this.messageInfoList != null) {
            this.messageInfoList.clear();
            this.messageInfoList = null;
            this.refreshMessageList();
        }
        // The timer is cancelled before the pending messages are handed over, so no task runs
        // against this view after destroy.
        if (this.seamlessTimer != null) {
            this.seamlessTimer.cancel();
            this.seamlessTimer = null;
        }
        // Running countdowns are passed to View_Chat_Timer, where loadSealedTimerMessages picks
        // them up the next time a chat view loads.
        if (this.pendingTimerMessages != null) {
            if (this.pendingTimerMessages.size() > 0) {
                View_Chat_Timer.getInstance().addToList(pendingTimerMessages);
                this.pendingTimerMessages.clear();
            }
            this.pendingTimerMessages = null;
        }
        System.gc();

        super.onDestroyView(param);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are consumed when CallAudioVolume handles them; other keys go to the
        // superclass.
        if (CallAudioVolume.Instance().CheckKeyVolume(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**********************
     * field
     **********************/

    MessageSoundManager$iMessageSoundCallBack soundCallBack = new SeamlessMsgSoundCallBack(this);

    /**
     * This and the listener fields below are created with the instance, and each keeps a reference
     * to this view.
     */
    CallBackListener contactCallBackListener = new ContactCallBackListener(this);

    CallBackListener giftSendListener = new GiftSendCallBackListener(this);

    /**
     * Messages posted to it in this class use what codes 1, 4, 7, 10, 13, 14, 24 and 26;
     * ChatUiHandler decides what each one does.
     */
    Handler uiHandler = new ChatUiHandler(this);

    Runnable delayRunnable = new ChatDelayRunnable(this);

    Runnable postRunnable = new ChatPostRunnable(this);

    FastCallBack fastCallBack = new ChatFastCallBack(this);

    CallBackListener messageSendListener = new MessageSendCallBackListener(this);

    /**
     * Words checked by isShowMsgErrorInfo. The match is a case-sensitive substring test, so upper-
     * and lower-case forms are listed separately.
     */
    private final String[] forbiddenWords = new String[]{
            "爱爱", "愛愛", "做爱", "做愛", "作爱", "激情", "JB", "jb", "鸡巴", "鸡吧", "雞巴", "鸡鸡", "雞雞",
            "jj", "JJ", "寂寞", "刺激", "口交", "逼逼", "自慰", "色情", "情色", "阴茎", "阴经", "AV", "妓女",
            "人体", "成人网站", "成人电影", "毛片", "成人片", "A片", "性虐", "性奴", "性爱", "嫖妓", "乱交", "乱伦", "淫乱", "阴唇",
            "肛交", "内射", "打炮", "肉棒", "干你", "射精", "屁眼", "阴户", "阴门", "龟头", "阴毛", "妈逼", "操你妈", "裸聊",
            "真人视频", "激情视频", "玩激情", "高潮", "深穴", "骚穴", "淫水", "爆菊", "嫩逼", "嫩穴", "淫片", "骚女", "接客",
            "射精", "春药", "春葯", "迷葯", "性伴侣", "自摸", "又大又硬", "聊色", "色聊"
    };

    /**
     * Passed as both arguments of SetThreadListener by initExtraViews and loadMessagesWithDialog.
     */
    CallBackListener loadListener = new LoadMessagesCallBackListener(this);

    CallBackListener eventCallBackListener = new ChatEventCallBackListener(this);

    CallBackListener resultCallBackListener = new ChatResultCallBackListener(this);

}
