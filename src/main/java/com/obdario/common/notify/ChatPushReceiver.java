/*
 * Handles two kinds of broadcast from the messaging layer. The first is an incoming SIP message,
 * which is decoded with Base64.decodeStr, cut down to its outer JSON object and dispatched on its
 * cmd field. The second is a send-state report for a message this client sent. Chat and
 * missed-call payloads are stored through MessageDao and RecentMessageDao and passed to the static
 * listener lists; other commands become app broadcasts, preference writes or started activities.
 * After dispatch, a message that should alert the user becomes a status-bar notification whose
 * wording, sound and vibration follow the current UserSet, under a throttle on alerts shared
 * through lastNotifyTime. One instance from getInstance holds the per-user stores, which
 * ensureDaosReady reopens whenever the saved user id changes.
 */
package com.obdario.common.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import app.dimen.DensityUtil;

import app.helper.AppHelper;

import com.jalreren.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obdario.ad.entity.AdInfo;
import com.obdario.ad.AdInfoDao;
import com.obdario.ad.task.AdLoadTask;
import com.obdario.action.ActionConstants;
import com.obdario.db.album.UserSetDao;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.dao.CallRightDao;
import com.obdario.chat.dao.MessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.activity.functionpanel.OrderListFragment;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.common.activity.DailySignActivity;
import com.obdario.common.activity.SystemRedPacketShowActyivity;
import com.obdario.common.activity.XGTHMLGiftDialogActivity;
import com.obdario.common.activity.showAppActivity;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.database.DatabaseManager;
import com.obdario.common.media.UrlSchemeHandler;
import com.obdario.common.cache.MessageCountDao;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.NotificationHelper;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.cache.db.FriendDao;
import com.obdario.cache.db.UserDetailDao;
import com.obdario.find.entity.AdLiveEntity;
import com.obdario.find.entity.XGTHMLAnimEntity;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.chat.message.ChatMessageManager;
import com.obdario.live.entity.LiveNotifyInfo;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.entity.MatchedGirl;
import com.obdario.share.NewMessageCounter;
import com.obdario.model.entity.UserSet;
import com.obdario.model.service.IICallService;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.MainTabActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.contants.Constants;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.Base64;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息处理
 */
public class ChatPushReceiver extends BroadcastReceiver {

    /**
     * Singleton slot filled by getInstance; it is public and static, so other code can read or
     * assign it directly.
     */
    public static ChatPushReceiver    instance;
    /**
     * Listeners for one-to-one chat messages and read receipts. onReceive calls them from the last
     * index down and also hands them the tip message cloned from a chat message. The lists are
     * plain ArrayLists with no locking, so they should only be changed on the thread that delivers
     * these broadcasts.
     */
    public static ArrayList<MessageListener> messageListeners = new ArrayList<MessageListener>();
    /**
     * Listeners for room-chat messages; when at least one is registered, room messages go only to
     * them and chatListeners is not consulted.
     */
    public static ArrayList<MessageListener> roomMessageListeners = new ArrayList<>();
    /**
     * Fallback receivers for room-chat messages, used only while roomMessageListeners is empty;
     * one-to-one messages never reach this list.
     */
    public static ArrayList<MessageListener> chatListeners = new ArrayList<MessageListener>();

    /**
     * Time in milliseconds of the last notification that carried sound or vibration, shared by
     * chat, room and live notifications. A notification gets notifyDefaults only when this is 0 or
     * more than three whole seconds have passed; because of integer division, 3999 ms gives 3 and
     * stays silent, while 4000 ms gives 4 and alerts.
     */
    static long lastNotifyTime = 0;
    /**
     * Sound and vibration flags for the next alerting notification; every notifying path
     * recomputes it from userSet before use, so this starting value matters only until the first
     * recomputation.
     */
    int notifyDefaults = Notification.DEFAULT_SOUND;
    NotificationManager notificationManager;

    /**
     * Per-user stores; they stay null until a user id is known, and ensureDaosReady reopens them
     * when the saved user id changes.
     */
    private RecentMessageDao recentMessageDao;
    private MessageDao                 chatMessageDao;
    /**
     * Set only in init, with RGB_565 and exact scaling, and used for the sender's avatar in
     * detailed notifications; ensureDaosReady does not set it.
     */
    private DisplayImageOptions imageOptions;
    /**
     * Notification preferences read on every notifying path: the receive switch, sound, shake,
     * do-not-disturb and whether message text is shown. When init runs before a log-in it stays
     * null until ensureDaosReady loads it.
     */
    private UserSet userSet;
    /** The user whose message stores recentMessageDao and chatMessageDao are. */
    private String storesUserid;

    /**
     * Callback contract for the static listener lists: onNewMessage is called once for each stored
     * chat or tip message, and onReadMessage is called with the id from a read receipt.
     */
    public interface MessageListener {

        void onNewMessage(ChatMessage message);

        void onReadMessage(String msgID);

    }

    /**
     * Private, so instances come only from getInstance. On API 26 and later a high-importance
     * channel with id 1 is created before init opens the user's stores.
     */
    private ChatPushReceiver() {
        notificationManager = NotificationHelper.getNotificationManager(ApplicationBase.instance);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 创建id为1的通知渠道
            NotificationChannel channel = new NotificationChannel("1", "channel_name", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        init();
    }

    /**
     * Opens the per-user stores and loads settings for the user id saved in preferences. This
     * happens only when login info exists and the id passes TextParseUtil.isNullOrLiteralNull;
     * otherwise every field stays null. A missing UserSet record is replaced by a default UserSet.
     */
    private void init() {
        if (ApplicationBase.getUserLoginInfo() == null) {
            return;
        }
        String userid = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        if (!TextParseUtil.isNullOrLiteralNull(userid)) {
            userSet = UserSetDao.load(userid);
            if (userSet == null) {
                userSet = new UserSet();
            }
            // Called only for its effect; the returned store is not kept.
            UserDetailDao.getInstance(userid);
            // Recording the id here lets ensureDaosReady tell later whether the logged-in user has
            // changed.
            storesUserid = userid;
            recentMessageDao = RecentMessageDao.getInstance(userid);
            chatMessageDao = MessageDao.getInstance(userid);
            imageOptions = AppHelper.applyBitmapConfig(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, true, true)
                    .imageScaleType(ImageScaleType.EXACTLY).build();
        }
    }

    /**
     * Lazily creates the single shared receiver; being synchronized, two threads calling at once
     * cannot build two instances.
     */
    public static synchronized ChatPushReceiver getInstance() {
        if (instance == null) {
            instance = new ChatPushReceiver();
        }
        return instance;
    }

    /**
     * Called before store access in onReceive. It reopens both stores and reloads userSet when
     * either store is null or the saved user id differs from storesUserid. storesUserid is updated
     * even when the new id fails TextParseUtil.isNullOrLiteralNull, and in that case the stores
     * and userSet keep their old values, which may be null.
     */
    private void ensureDaosReady() {
        String userid = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        // the stores opened for an earlier user (logged out since) are opened again for the one logged in now
        if (recentMessageDao == null || chatMessageDao == null || !userid.equals(storesUserid)) {
            storesUserid = userid;
            if (!TextParseUtil.isNullOrLiteralNull(userid)) {
                userSet = UserSetDao.load(userid);
                if (userSet == null) userSet = new UserSet();
                recentMessageDao = RecentMessageDao.getInstance(userid);
                chatMessageDao = MessageDao.getInstance(userid);
            }
        }
    }

    /*********
     * 清除新消息计数并取消消息通知
     *********/
    public void clearUnreadNotice() {
        clearNotifications();
    }

    /**
     * Resets the per-sender unread counts kept by NewMessageCounter and removes the chat
     * notification, id 100002, which showNotification and showLiveNotification post. The room
     * notification uses id 100004 and is not removed here.
     */
    public void clearNotifications() {
        NewMessageCounter counter = new NewMessageCounter();
        counter.clearCounts();
        NotificationHelper.cancelNotification(100002);
    }

    /**
     * Checks and records in one step. The first time an id is seen it is stored in the user's
     * MessageCountDao and false is returned, so a second call with the same id returns true. Ids
     * rejected by TextParseUtil.isNullOrLiteralNull are never stored and never count as
     * duplicates. The store is looked up by the preference user id on each call.
     */
    private boolean isDuplicateMessage(String MsgID) {
        MessageCountDao messageCountDao = MessageCountDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
        if (!TextParseUtil.isNullOrLiteralNull(MsgID)) {
            if (messageCountDao.hasMessage(MsgID)) {
                return true;
            } else {
                messageCountDao.addMessage(MsgID);
            }
        }
        return false;
    }

    /**
     * Replaces the settings used for notifications; ensureDaosReady overwrites this value whenever
     * it reloads settings after a user change or while a store is null.
     */
    public void setUserSet(UserSet userSet) {
        this.userSet = userSet;
    }

    /**
     * Real work happens in two branches: the SIP message branch parses and dispatches an incoming
     * payload and may post a notification, and the send-state branch updates a sent message's
     * stored state and tells the UI.
     */
    public void onReceive(Context context, Intent intent) {

        if (ActionConstants.CALL_NET_STATE_ACTION.equals(intent.getAction())) {
            intent.getStringExtra("netState");
        } else if (ActionConstants.SIP_MESSAGE_ACTION.equals(intent.getAction())) {
            // The extras carry the encoded payload, the sender and receiver addresses, and a time
            // in seconds.
            String sipmessage = intent.getStringExtra("sipMessage");
            String from = intent.getStringExtra("from");
            String to = intent.getStringExtra("to");
            String timestamp = intent.getStringExtra("time");

            // The decoded text may carry characters around the JSON object. Processing stops when
            // decoding returned the literal error, when there is no opening brace, or when the
            // last closing brace comes before the first opening brace.
            final String sipmessage1 = Base64.decodeStr(sipmessage, 2);
            if ("error".equals(sipmessage1) || sipmessage1.indexOf("{") < 0 || sipmessage1.lastIndexOf("}") < sipmessage1.indexOf("{"))
                return;
            // Keeps the span from the first opening brace to the last closing brace. Example: in
            // ab{"a":1}z the first brace is at index 2 and the last at index 8, so substring(2, 9)
            // yields {"a":1}.
            sipmessage = sipmessage1.substring(sipmessage1.indexOf("{"), sipmessage1.lastIndexOf("}") + 1);
            try {
                boolean willNotify = false;// 是否有通知显示
                boolean uiHandled = false;// 是否已按跳转链接处理
                // A payload that is not valid JSON throws JSONException here and ends in the
                // handler at the bottom, which only logs it.
                JSONObject jsonObject = new JSONObject(sipmessage);
                String cmd = "";
                String userid = null;
                String distance = null;
                ChatMessage chatMessage = null;
                // Payloads without a cmd field skip all dispatch but still reach the notification
                // logic below, where the missing chat message clears the chat notification unless
                // an earlier return is taken.
                if (jsonObject.has("cmd")) {
                    cmd = jsonObject.getString("cmd");
                    AppLogs.logWithTag("liming", "收到消息:from=" + from + "  to=" + to + " cmd=" + cmd + " Msg=" + sipmessage);
                    String MsgID = null;
                    // Deduplication happens only for payloads that carry MsgID; a repeated id ends
                    // processing before any store or UI is touched.
                    if (jsonObject.has("MsgID")) {
                        MsgID = jsonObject.getString("MsgID");
                        // 判断消息是否重复
                        if (isDuplicateMessage(MsgID)) {
                            return;
                        }
                    }
                    // Chat and missed-call payloads share one path: parse, timestamp, store, then
                    // dispatch to listeners and screens.
                    if ("ClientMsg".equals(cmd) || "missed_call".equals(cmd)) {
                        chatMessage = ChatMessageManager.parseChatMessage(sipmessage, from);
                        // The time extra is in seconds and is turned into milliseconds; a missing
                        // value or the literal null gives 0. Example: 1500 becomes 1500000.
                        chatMessage.setCreateTime(Long.parseLong((TextParseUtil.isNullOrLiteralNull(timestamp) ? "0" : timestamp)) * 1000);
                        // Needed before the inserts below, because the receiver may have been
                        // created before the current user logged in.
                        ensureDaosReady();
                        // Room messages are recognised only by the sender address containing
                        // roomchat.
                        if (from.contains("roomchat")) {
                            // 聊天室消息
                            if (chatMessageDao != null)
                                chatMessageDao.insertMessage(chatMessage);
                            if (ChatPushReceiver.roomMessageListeners != null && ChatPushReceiver.roomMessageListeners.size() > 0) {
                                // Order of delivery: room listeners first, then chat listeners,
                                // and only when both lists are empty a count-refresh broadcast
                                // carrying a RecentMessage built from the message. Walking from
                                // the last index down means a listener that removes itself during
                                // onNewMessage does not make the loop skip another.
                                for (int i = ChatPushReceiver.roomMessageListeners.size() - 1; i >= 0; i--) {
                                    ChatPushReceiver.roomMessageListeners.get(i).onNewMessage(chatMessage);
                                }
                            } else if (ChatPushReceiver.chatListeners != null && ChatPushReceiver.chatListeners.size() > 0) {
                                for (int i = ChatPushReceiver.chatListeners.size() - 1; i >= 0; i--) {
                                    ChatPushReceiver.chatListeners.get(i).onNewMessage(chatMessage);
                                }
                            } else if (chatMessage.getCommType() <= 2 || chatMessage.getCommType() == 6 || chatMessage.getCommType() == 7
                                    || chatMessage.getCommType() == 18 || chatMessage.getCommType() == 17 || chatMessage.getCommType() == 10
                                    || chatMessage.getCommType() == 8
                                    && TextParseUtil.isNotNullOrLiteralNull(chatMessage.getRoomID())) {
                                // toRecentMessage saves the entry when it belongs to the family
                                // room and also returns it, so it can travel as the room_msg
                                // extra.
                                Intent intent2 = new Intent(ActionConstants.MSG_REFRESH_CHAT_MESSAGE_COUNT);
                                intent2.putExtra("room_msg", toRecentMessage(chatMessage, true));
                                ApplicationBase.instance.sendBroadcast(intent2);
                            }

                            // While the room screen exists, a notification is wanted only when
                            // adjustForScreenState reports the screen off or app state 0; without
                            // that screen willNotify stays false for room messages.
                            if (ChatRoomChatActivity.instance != null) {
                                willNotify = adjustForScreenState(false);
                            }
                        } else {
                            // A commType 2 message from a one-to-one sender increments that
                            // sender's entry in CallRightDao, opened on the current user's
                            // database.
                            if (chatMessage.getCommType() == 2) {
                                CallRightDao callRightDao = new CallRightDao(DatabaseManager.getInstance().getDatabase(
                                        SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")), ApplicationBase.instance);
                                callRightDao.incrementRight(from);
                            }
                            // Only this exact commType 7 body gets a tag element appended whose
                            // url triggers an in-app action; stripTagMarkup can later reduce such
                            // tags to their inner text.
                            if (chatMessage.getCommType() == 7 && chatMessage.getBody().equals("我想看你私播，方便吗？")) {
                                chatMessage.setBody(chatMessage.getBody() + "<tag url=\"obdario://startToPrivateLive\">立即开私播</tag>");
                            }
                            // userid and distance are kept for the notification intent built
                            // later.
                            userid = chatMessage.getFromUserid();
                            distance = chatMessage.getDistance();
                            // Starts as true; the checks below turn it off when the sender's
                            // conversation is the one open.
                            willNotify = true;
                            // When ChatActivity.removeGiftAnimation() returns an object whose
                            // userId equals the sender, commType 0 and 7 get state 6 and
                            // notification is turned off. Otherwise, when NewChatActivity's
                            // chatUserId2 equals the sender, the listed types get state 5 and
                            // notification is turned off.
                            if (ChatActivity.removeGiftAnimation() == null || ChatActivity.removeGiftAnimation().userId == null || !ChatActivity.removeGiftAnimation().userId.equals(chatMessage.getFromUserid())) {
                                if (NewChatActivity.getInstance() != null && NewChatActivity.getInstance().chatUserId2 != null &&
                                        NewChatActivity.getInstance().chatUserId2.equals(chatMessage.getFromUserid())) {
                                    if (chatMessage.getCommType() == 0 || chatMessage.getCommType() == 11 || chatMessage.getCommType() == 17 || chatMessage.getCommType() == 18 || chatMessage.getCommType() == 7 || chatMessage.getCommType() == 9 || chatMessage.getCommType() == 5) {
                                        chatMessage.setState(5);
                                    }
                                    willNotify = false;
                                }
                            } else {
                                if (chatMessage.getCommType() == 0 || chatMessage.getCommType() == 7) {
                                    chatMessage.setState(6);
                                }
                                willNotify = false;
                            }
                            // When either chat screen exists, the decision above is overridden to
                            // true if the screen is off or app state is 0; with neither screen
                            // present, willNotify keeps the value set above.
                            if (ChatActivity.removeGiftAnimation() != null || NewChatActivity.getInstance() != null) {
                                willNotify = adjustForScreenState(willNotify);
                            }

                            if (!chatMessage.getFromUserid().equals(chatMessage.getToUserid())) {// 本人在其他终端发的消息，不插入本地
                                if (chatMessageDao != null)
                                    chatMessageDao.insertMessage(chatMessage);
                                // CommType 8 is the type given to tip messages; these are stored
                                // but kept out of the conversation list. The insert comes before
                                // toRecentMessage, so the unread count read there already has the
                                // new row in the store.
                                if (chatMessage.getCommType() != 8) {
                                    toRecentMessage(chatMessage, true);
                                }
                                AppLogs.logWithTag("alex", "chatmessage==" + chatMessage.toString());
                            }
                            ChatMessage tipMsg = null;
                            if (!TextParseUtil.isNullOrLiteralNull(chatMessage.getTipContent())) {// 把提示消息插到列表中
                                tipMsg = (ChatMessage) chatMessage.clone();
                                // The tip gets a new id made of the user id and the current time
                                // in milliseconds instead of the original's MsgID; for example,
                                // user 123 at 5000 ms gives 1235000.
                                tipMsg.setMsgID(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid") + String.valueOf(System.currentTimeMillis()));
                                tipMsg.setCommType(8);
                                tipMsg.setState(6);
                                tipMsg.setAck(0);
                                tipMsg.setBody(tipMsg.getTipContent());
                                if (chatMessageDao != null)
                                    chatMessageDao.insertMessage(tipMsg);
                            }
                            // Each listener receives the chat message and then, when present, its
                            // tip, so listeners see the tip right after the message it belongs to.
                            if (ChatPushReceiver.messageListeners != null && ChatPushReceiver.messageListeners.size() > 0) {
                                for (int i = ChatPushReceiver.messageListeners.size() - 1; i >= 0; i--) {
                                    ChatPushReceiver.messageListeners.get(i).onNewMessage(chatMessage);
                                    if (tipMsg != null)
                                        ChatPushReceiver.messageListeners.get(i).onNewMessage(tipMsg);
                                }
                            }
                            // Tip-type messages leave the unread count alone; every other type
                            // broadcasts a count refresh and updates NewChatActivity's badge when
                            // that screen exists.
                            if (chatMessage.getCommType() != 8) {
                                ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.MSG_REFRESH_CHAT_MESSAGE_COUNT));
                                if (NewChatActivity.instance != null)
                                    NewChatActivity.instance.refreshUnreadBadge();
                            }
                        }
                    } // 群发招呼
                    else if ("batch_hello".equals(cmd)) {
                        // The batch greeting popup shows unless the notPopBatchAccost preference
                        // is true; a missing preference counts as false.
                        if (!AppUtils.getBooleanPreference("notPopBatchAccost", false)) {
                            AppUtils.popBatchAccost();
                        }
                    } else if ("ReadMsg".equals(cmd)) {
                        // ReadID names the message that was read: the stored message's ack becomes
                        // 1 and the matching conversation entry's state becomes 1 before listeners
                        // hear about it. A missing ReadID throws JSONException.
                        String msgID = jsonObject.getString("ReadID");
                        ensureDaosReady();
                        chatMessageDao.updateAck(msgID, 1);
                        recentMessageDao.updateStateByMsgId(msgID, 1);// 更新会话列表
                        if (ChatPushReceiver.messageListeners != null && ChatPushReceiver.messageListeners.size() > 0) {
                            // The listeners are walked with a for-each, so none may add or remove
                            // listeners inside onReadMessage, or the ArrayList iterator throws
                            // ConcurrentModificationException.
                            for (MessageListener listener : ChatPushReceiver.messageListeners) {
                                listener.onReadMessage(msgID);
                            }
                        }
                    } else if ("avatar_verify".equals(cmd)) {//真人照审核
                        // The avatar_verify, follower and everydayreward commands are forwarded as
                        // GOTO_LOGIN_NOFINCE_ACTION broadcasts that differ only in event_tag (2,
                        // 18 and 19), each carrying the trimmed JSON as sipMessage.
                        Intent intent2 = new Intent(ActionConstants.GOTO_LOGIN_NOFINCE_ACTION);
                        intent2.putExtra("event_tag", 2);
                        intent2.putExtra("sipMessage", sipmessage);
                        ApplicationBase.instance.sendBroadcast(intent2);
                    } else if ("gift_send_top".equals(cmd)) {
                        // Acts only when a room screen is open on the same room id; a missing
                        // roomid or data throws JSONException. An empty avatar hides the top-user
                        // display, and the order list reloads in either case when its fragment
                        // exists.
                        String roomid = jsonObject.getString("roomid");
                        if (ChatRoomChatActivity.instance != null && ChatRoomChatActivity.instance.sendBean.init.room_id.equals(roomid)) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            String avatar = data.getString("avatar");
                            if (!TextParseUtil.isNullOrLiteralNull(avatar))
                                ChatRoomChatActivity.instance.showTopHaoqiUser(true, avatar);
                            else
                                ChatRoomChatActivity.instance.showTopHaoqiUser(false, "");
                            if (OrderListFragment.instance != null)
                                OrderListFragment.instance.loadList();
                        }
                    } else if ("follower".equals(cmd)) {//关注
                        Intent intent2 = new Intent(ActionConstants.GOTO_LOGIN_NOFINCE_ACTION);
                        intent2.putExtra("event_tag", 18);
                        intent2.putExtra("sipMessage", sipmessage);
                        ApplicationBase.instance.sendBroadcast(intent2);
                        // Besides the event broadcast, the main tab receives a broadcast for its
                        // new-fan marker.
                        ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.MSG_MAINTAB_NEW_RED_FANS_ACTION));
                        // a new fan is no chat message: the chat notification showing stays
                        return;
                    } else if ("userlevel".equals(cmd)) {//用户等级
                    } else if ("ad_fullscreen".equals(cmd)) {//后台传递过来ADID
                        // The ad id is recorded with failtime 0 in the current user's AdInfoDao
                        // before AdLoadTask is started for that id; a missing data object or adid
                        // throws JSONException, and then nothing is stored.
                        String adid = jsonObject.getJSONObject("data").getString("adid");
                        AdInfo data = new AdInfo();
                        data.setId(adid);
                        data.setFailtime("0");
                        AdInfoDao adInfoDao = new AdInfoDao(DatabaseManager.getInstance().getDatabase(
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")), ApplicationBase.instance);
                        adInfoDao.insertAd(data);

                        AdLoadTask adLoadTask = new AdLoadTask(null);
                        adLoadTask.execute(new String[]{data.getId()});
                    } else if ("everydayreward".equals(cmd)) {
                        Intent intent2 = new Intent(ActionConstants.GOTO_LOGIN_NOFINCE_ACTION);
                        intent2.putExtra("event_tag", 19);
                        intent2.putExtra("sipMessage", sipmessage);
                        ApplicationBase.instance.sendBroadcast(intent2);
                    } else if ("upgrade".equals(cmd)) {
                        // The upgrade, finish_task and new_tips payloads go whole to a new
                        // UrlSchemeHandler, each to its own handler method.
                        UrlSchemeHandler urlSchemeHandler = new UrlSchemeHandler();
                        urlSchemeHandler.handleUpgradeInfo(sipmessage);
                    } else if ("finish_task".equals(cmd)) {//任务完成提示
                        UrlSchemeHandler urlSchemeHandler = new UrlSchemeHandler();
                        urlSchemeHandler.handleTaskNotice(sipmessage);
                    } else if ("control".equals(cmd)) {
                        // Broadcast only when the data object has both userid and roleid; content
                        // may be empty, because optString returns an empty string for a missing
                        // key.
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            String useridr = data.optString("userid");
                            String roleid = data.optString("roleid");
                            if (TextParseUtil.isNotNullOrLiteralNull(roleid) && TextParseUtil.isNotNullOrLiteralNull(useridr)) {
                                String content = jsonObject.optString("content");
                                Intent intent2 = new Intent(ActionConstants.LIVE_CONTROL_SET_ACTION);
                                intent2.putExtra("userid_role", useridr);
                                intent2.putExtra("roleid", roleid);
                                intent2.putExtra("content", content);
                                ApplicationBase.instance.sendBroadcast(intent2);
                            }
                        }
                    } else if ("becomevip".equals(cmd)) {//成为VIP
                        // Same pattern as control, with only userid required.
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            String useridr = data.optString("userid");
                            if (!TextParseUtil.isNullOrLiteralNull(useridr)) {
                                String content = jsonObject.optString("content");
                                Intent intent2 = new Intent(ActionConstants.LIVE_BECOME_VIP_ACTION);
                                intent2.putExtra("userid", useridr);
                                intent2.putExtra("content", content);
                                ApplicationBase.instance.sendBroadcast(intent2);
                            }
                        }
                    } else if ("new_tips".equals(cmd)) {
                        UrlSchemeHandler urlSchemeHandler = new UrlSchemeHandler();
                        urlSchemeHandler.handleNewTips(sipmessage);
                    } else if ("kickoff".equals(cmd)) {//账号被顶下线
                        // The checksn preference is written before handleKickoff is called.
                        AppUtils.saveStringPreference("checksn", "1");
                        AppUtils.handleKickoff();
                    } else if ("nearlist_tips".equals(cmd)) {//附近列表提示状态变更
                        // display is forwarded only when non-empty; a missing data object just
                        // means no broadcast.
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            String display = data.optString("display");
                            if (TextParseUtil.isNotNullOrLiteralNull(display)) {
                                Intent intent2 = new Intent(ActionConstants.NEARBY_TIPS_STATUS_CHANGE);
                                intent2.putExtra("display", display);
                                ApplicationBase.instance.sendBroadcast(intent2);
                            }
                        }
                    } else if ("putpackets".equals(cmd)) {//直播红包推送
                        try {
                            // The red packet is read from Message.data and the room id from
                            // Message.roomid. When data is missing, the toString call throws
                            // inside the try and the catch only logs, so no broadcast is sent.
                            JSONObject Message = jsonObject.optJSONObject("Message");
                            if (Message != null) {
                                Intent convertIntent = new Intent(ActionConstants.LIVE_RED_PACKET_RECEIVER_ACTION);
                                LiveRedPacket liveRedPacket = new Gson().fromJson(Message.optJSONObject("data").toString(), LiveRedPacket.class);
                                if (liveRedPacket != null) {
                                    convertIntent.putExtra("redPacket", liveRedPacket);
                                    convertIntent.putExtra("roomid", Message.optString("roomid"));
                                    ApplicationBase.instance.sendBroadcast(convertIntent);
                                }
                            }
                        } catch (Exception e) {
                            AppLogs.logMessage("=====收到红包==putpacket===e===" + e.getMessage());
                        }
                    } else if ("open_window".equals(cmd)) {
                        try {
                            // Opens DailySignActivity on the given url. FLAG_ACTIVITY_NEW_TASK is
                            // required because the start comes from the application context rather
                            // than an activity. Any failure is swallowed.
                            JSONObject Message = jsonObject.optJSONObject("data");
                            if (Message != null && Message.has("url")) {
                                String url = Message.optString("url");
                                if (!TextParseUtil.isNullOrEmpty(url)) {
                                    Intent convertIntent = new Intent(ApplicationBase.instance, DailySignActivity.class);
                                    convertIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    convertIntent.putExtra("url", url);
                                    ApplicationBase.instance.startActivity(convertIntent);
                                }
                            }
                        } catch (Exception e) {
                        }
                    } else if ("friendly".equals(cmd)) {//好感度
                        // The trimmed payload is parsed again. errno must be present and 0 and a
                        // data object present; a missing fromid or increment is sent as an empty
                        // string.
                        if (!TextParseUtil.isNullOrLiteralNull(sipmessage)) {
                            try {
                                JSONObject json = new JSONObject(sipmessage);
                                if (json.has("errno") && json.getInt("errno") == 0) {
                                    if (json.has("data")) {
                                        JSONObject linkJson = json.getJSONObject("data");
                                        String userId = "";
                                        String friendly = "";
                                        if (linkJson.has("fromid")) {
                                            userId = linkJson.getString("fromid");
                                        }
                                        if (linkJson.has("increment")) {
                                            friendly = linkJson.getString("increment");
                                        }
                                        Intent intent2 = new Intent(ActionConstants.VIEW_END_CALL_ADD_FRIENDLY_ACTION);
                                        intent2.putExtra("userid", userId);
                                        intent2.putExtra("friendly", friendly);
                                        ApplicationBase.instance.sendBroadcast(intent2);
                                    }
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    } else if ("packets_reward".equals(cmd)) {//红包奖励
                        // Reward routing: with scene_type above 0 the packet is broadcast when
                        // ApplicationBase.netReady is true and shown in
                        // SystemRedPacketShowActyivity otherwise; with scene_type 0 or below,
                        // showAppActivity opens with the whole payload and daily set to 2.
                        JSONObject data = jsonObject.optJSONObject("data");
                        LiveRedPacket liveRedPacket = new Gson().fromJson(data.toString(), LiveRedPacket.class);
                        if (liveRedPacket != null) {
                            if (liveRedPacket.getScene_type() > 0) {
                                if (ApplicationBase.netReady) {
                                    Intent intent2 = new Intent(ActionConstants.PACKETS_REWARD_ACTION);
                                    intent2.putExtra("redPacket", liveRedPacket);
                                    ApplicationBase.instance.sendBroadcast(intent2);
                                } else {
                                    Intent remindIntent = new Intent(context, SystemRedPacketShowActyivity.class);
                                    remindIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    remindIntent.putExtra("redPacket", liveRedPacket);
                                    context.startActivity(remindIntent);
                                }
                            } else {
                                Intent remindIntent = new Intent(context, showAppActivity.class);
                                remindIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                remindIntent.putExtra("sipMessage", sipmessage);
                                remindIntent.putExtra("daily", "2");
                                context.startActivity(remindIntent);
                            }
                        }
                    } else if ("trueheart".equals(cmd)) {
                        // A missing errno throws JSONException. Matches are ignored while
                        // NewChatActivity.currentMsgId holds a value. Every field read with
                        // getString except signsound is required, and one missing key ends the
                        // match through the JSONException handler. The search screen opens only
                        // when no NewChatActivity instance exists.
                        int errno = jsonObject.getInt("errno");
                        if (errno == 0) {
                            if (!TextParseUtil.isNullOrLiteralNull(NewChatActivity.currentMsgId))
                                return;
                            JSONObject dataJson = jsonObject.getJSONObject("data");
                            AppLogs.logWithTag("liming", "收到匹配消息:" + dataJson.toString());
                            MatchedGirl matchedGirl = new MatchedGirl();
                            matchedGirl.setAge(dataJson.getString("age"));
                            if (dataJson.has("signsound"))
                                matchedGirl.setSignsound(dataJson.getString("signsound"));
                            matchedGirl.setAssess(dataJson.getString("assess"));
                            matchedGirl.setAvatar(dataJson.getString("avatar"));
                            matchedGirl.setCalltype(dataJson.getString("calltype"));
                            matchedGirl.setDistance(dataJson.getString("distance"));
                            matchedGirl.setVip_level(dataJson.getString("vip_level"));
                            matchedGirl.setFlower(dataJson.getString("flower"));
                            matchedGirl.setGender(dataJson.getString("gender"));
                            matchedGirl.setGoldcoin(dataJson.getString("goldcoin"));
                            matchedGirl.setIscalled(dataJson.getString("iscalled"));
                            matchedGirl.setIsfollowed(dataJson.getString("isfollowed"));
                            matchedGirl.setMatchid(dataJson.getString("matchid"));
                            matchedGirl.setStar_level(dataJson.getString("star_level"));
                            matchedGirl.setNickname(dataJson.getString("nickname"));
                            matchedGirl.setUserid(dataJson.getString("userid"));
                            matchedGirl.setAvatar_verify(dataJson.getString("avatar_verify"));
                            if (NewChatActivity.instance == null) {
                                Intent intent2 = new Intent(ApplicationBase.instance, BoySearchingActivity.class);
                                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent2.putExtra("matchedGirl", matchedGirl);
                                ApplicationBase.instance.startActivity(intent2);
                            }
                        }
                    } else if ("voice_adapter_clear".equals(cmd)) {
                        // voice_adapter_clear stores an empty voice_adapter_new, while
                        // voice_adapter stores the data object's JSON text; in both, the value is
                        // stored before DorrerelInterface.setVoiceAdapter is called.
                        JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                        String dataStr = dataJsonObject.toString();
                        if (!TextParseUtil.isNullOrLiteralNull(dataStr)) {
                            SharePreferenceHelp.getInstance(context).setStringValue("voice_adapter_new", "");
                            DorrerelInterface.setVoiceAdapter();
                        }
                    } else if ("voice_adapter".equals(cmd)) {
                        JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                        String dataStr = dataJsonObject.toString();
                        if (!TextParseUtil.isNullOrLiteralNull(dataStr)) {
                            SharePreferenceHelp.getInstance(context).setStringValue("voice_adapter_new", dataStr);
                            DorrerelInterface.setVoiceAdapter();
                        }
                    } else if ("tuhaolevel".equals(cmd)) {//土豪等级推送
                        // tuhaolevel passes type 2 and charmlevel type 1; showXgthmlAnim copies
                        // the type into the animation entity.
                        showXgthmlAnim(jsonObject, 2);
                    } else if ("charmlevel".equals(cmd)) {//魅力等级推送
                        showXgthmlAnim(jsonObject, 1);
                    } else if ("level_notice".equals(cmd)) {//星光推送
                        try {
                            // Message.data is a JSON string that Gson maps to XingguanEntity; a
                            // missing Message throws inside the try and is only logged.
                            JSONObject Message = jsonObject.optJSONObject("Message");
                            XingguanEntity entity = new Gson().fromJson(Message.optString("data"), XingguanEntity.class);
                            Intent intent2 = new Intent(ActionConstants.LIVE_LEVEL_NOTICE_ACTION);
                            intent2.putExtra("fromUserId", from);
                            intent2.putExtra("xingguang", entity);
                            ApplicationBase.instance.sendBroadcast(intent2);
                        } catch (Exception e) {
                            AppLogs.logMessage("=======entity===e===" + e.getMessage());
                        }
                    } else if ("act_live".equals(cmd) || "act_live_medal".equals(cmd)) {
                        try {
                            // The whole Message object is mapped to AdLiveEntity for both act_live
                            // and act_live_medal.
                            JSONObject Message = jsonObject.optJSONObject("Message");
                            AdLiveEntity entity = new Gson().fromJson(Message.toString(), AdLiveEntity.class);
                            Intent convertIntent = new Intent(ActionConstants.LIVE_AD_NOTICE_ACTION);
                            convertIntent.putExtra("fromUserId", from);
                            convertIntent.putExtra("adLiveEntity", entity);
                            ApplicationBase.instance.sendBroadcast(convertIntent);
                        } catch (Exception e) {
                            AppLogs.logMessage("=======entity===e===" + e.getMessage());
                        }
                    } else if ("live".equals(cmd)) {
                        // Playback mode: showLiveNotification builds its own PlaybackActivity
                        // intent. uiHandled stops the chat notification below, but the sender
                        // check after dispatch runs first and can return earlier.
                        showLiveNotification(false, sipmessage, null, null, true);
                        uiHandled = true;
                    } else if ("roomlist_notice".equals(cmd)) {
                        // One intent serves every room: each pass overwrites room_id, saves that
                        // room's notice JSON under a per-room preference key and sends one
                        // broadcast. Example: a two-room array sends two broadcasts, the first
                        // carrying the first room's id.
                        Intent roomlistNoticeIntent = new Intent(ActionConstants.ROOMLIST_NOTICE_ACTION);
                        JSONArray jsonArray = jsonObject.getJSONArray("Message");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObjectRoom = jsonArray.getJSONObject(i);
                            roomlistNoticeIntent.putExtra("room_id", jsonObjectRoom.getString("roomid"));
                            String roomidJsonStr = jsonObjectRoom.getJSONObject("notice").toString();
                            AppUtils.saveStringPreference("roomlist_notice_roomid_" + jsonObjectRoom.getString("roomid"), roomidJsonStr);
                            ApplicationBase.instance.sendBroadcast(roomlistNoticeIntent);
                        }
                    } else if ("join_notice".equals(cmd)) {
                        JSONObject Message = null;
                        try {
                            // Only Gson parse errors are caught here; a missing Message object
                            // throws JSONException, which leaves this branch for the outer
                            // handler.
                            Message = jsonObject.getJSONObject("Message");
                            String key = Message.optString("key");
                            ChatRoomMember chatroomUserInfo = new Gson().fromJson(Message.optString("data"), ChatRoomMember.class);
                            Intent joinNoticeActionIntent = new Intent(ActionConstants.JOIN_NOTICE_ACTION);
                            joinNoticeActionIntent.putExtra("key", key);
                            joinNoticeActionIntent.putExtra("fromUserId", from);
                            joinNoticeActionIntent.putExtra("chatRoomMember", chatroomUserInfo);
                            ApplicationBase.instance.sendBroadcast(joinNoticeActionIntent);
                        } catch (JsonSyntaxException e) {
                            AppLogs.logWithTag("alex", "error:" + e.getLocalizedMessage() + (Message == null ? "" : Message.optString("data")));
                        }

                    } else if ("user_status".equals(cmd)) {
                        // 直播房间状态
                        JSONObject message = jsonObject.getJSONObject("Message");
                        // From inside Message is optional and defaults to empty; the sender
                        // address is sent separately as fromUserId.
                        String fromuserid = "";
                        if (message.has("From")) {
                            fromuserid = message.getString("From");
                        }
                        Gson gson = new Gson();
                        // The Member array is converted by Gson into a list using the type from
                        // MemberActionListType, then sent as a Serializable extra.
                        ArrayList list = (ArrayList) gson.fromJson(message.getJSONArray("Member").toString(), new MemberActionListType(this).getType());
                        Intent userStatusIntent = new Intent(ActionConstants.USER_STATUS_ACTION);
                        userStatusIntent.putExtra("memberActionList", list);
                        userStatusIntent.putExtra("From", fromuserid);
                        userStatusIntent.putExtra("fromUserId", from);
                        ApplicationBase.instance.sendBroadcast(userStatusIntent);
                    }
                }
                // the receiver is made at start-up, before a first log-in: load the user's settings now
                ensureDaosReady();
                // Payloads with no sender, room payloads and payloads sent to oneself all stop
                // after this block, whatever their command; the only thing this block can produce
                // is the room notification.
                if (!TextParseUtil.isNotNullOrLiteralNull(from) || from.contains("roomchat") || from.equals(to)) {
                    // 聊天室消息只在聊天室页面打开时通知
                    int notDisturbAll = 0;
                    // The all-messages do-not-disturb option counts only while the do-not-disturb
                    // switch itself is on.
                    if (userSet.Not_Disturb_Start_Boolean == 1 && userSet.m_not_disturb_all == 1) {
                        notDisturbAll = 1;
                    }
                    // Flag mapping: m_system_sound 0 with m_shake 0 gives DEFAULT_SOUND, 1 with 1
                    // gives DEFAULT_VIBRATE, 0 with 1 gives both, and 1 with 0 gives 0. With
                    // message receiving off, the flags are 0.
                    int roomDefaults = 0;
                    if (userSet.m_receive_message == 1) {
                        if (userSet.m_system_sound == 0)
                            roomDefaults = Notification.DEFAULT_SOUND; // 声音提示
                        if (userSet.m_shake == 1)
                            roomDefaults = Notification.DEFAULT_VIBRATE; // 震动
                        if (userSet.m_system_sound == 0 && userSet.m_shake == 1)
                            roomDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE; // 声音和震动
                    }
                    if (roomDefaults != notifyDefaults)
                        notifyDefaults = roomDefaults;
                    // All five conditions must hold. The PendingIntent reopens
                    // ChatRoomChatActivity with request code 0 and FLAG_UPDATE_CURRENT, so later
                    // room notifications reuse the same PendingIntent.
                    if (chatMessage != null && willNotify && userSet.m_receive_message == 1 && notDisturbAll == 0
                            && ChatRoomChatActivity.instance != null) {
                        Intent roomIntent = new Intent(ApplicationBase.instance, ChatRoomChatActivity.class);
                        roomIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        PendingIntent roomPendingIntent = PendingIntent.getActivity(ApplicationBase.instance, 0, roomIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        Notification notification = NotificationHelper.buildNotification(R.drawable.ms_logo80, "爱聊", "你收到一条聊天室消息", 1, roomPendingIntent).build();
                        // Same throttle as showNotification, shared through lastNotifyTime; the id
                        // 100004 is separate from the chat id 100002, so room and chat
                        // notifications can show side by side.
                        if (lastNotifyTime == 0 || (System.currentTimeMillis() - lastNotifyTime) / 1000 > 3) {
                            lastNotifyTime = System.currentTimeMillis();
                            notification.defaults = notifyDefaults;
                        }
                        notification.icon = R.drawable.ms_logo40;
                        notificationManager.notify(100004, notification);
                    }
                    return;
                }
                //判断是否跳转
                String url = "";
                // A payload with a non-empty href becomes a notification that opens the screen
                // UrlSchemeHandler maps the url to, and nothing after this runs for it.
                if (jsonObject.has("href")) {
                    url = jsonObject.optString("href");
                    if (TextParseUtil.isNotNullOrLiteralNull(url)) {
                        Class<?> activityClass = UrlSchemeHandler.getTargetActivity(url);
                        AppLogs.logWithTag("alex", "href==" + url);
                        Intent convertIntent = new Intent(ApplicationBase.instance, activityClass);
                        // Only a query that starts after position 0 is parsed, and the substring
                        // keeps the question mark. For PlaybackActivity, roomid or rid becomes
                        // liveRoomId, userid becomes liveAnchorId, and other non-empty keys are
                        // dropped; any other target gets every pair as a string extra. Example: a
                        // url ending in ?rid=5&userid=9 gives liveRoomId 5 and liveAnchorId 9.
                        if (url.indexOf("?") > 0) {
                            String paramStr = url.substring(url.indexOf("?"));
                            if (TextParseUtil.isNotNullOrLiteralNull(paramStr)) {
                                Map<String, String> paramMap = DeviceUtils.parseQueryParams(paramStr);
                                if (paramMap != null && paramMap.size() > 0) {
                                    for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                                        try {
                                            String key = entry.getKey();
                                            String value = entry.getValue();
                                            if (activityClass == PlaybackActivity.class && TextParseUtil.isNotNullOrLiteralNull(key)) {
                                                if ("roomid".equals(key) || "rid".equals(key)) {
                                                    convertIntent.putExtra("liveRoomId", value);
                                                } else if ("userid".equals(key)) {
                                                    convertIntent.putExtra("liveAnchorId", value);
                                                }
                                            } else {
                                                convertIntent.putExtra(key, value);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }

                        }
                        // willNotify and chatMessage are whatever dispatch left; for non-chat
                        // payloads willNotify is false, so showLiveNotification posts only when
                        // adjustForScreenState turns it true.
                        showLiveNotification(willNotify, sipmessage, chatMessage, convertIntent, false);
                        uiHandled = true;
                    }
                }
                if (uiHandled) {
                    return;
                }
                // When do-not-disturb is on, the all-messages option ends processing here and
                // leaves the counters and any chat notification as they are; with the option at 0,
                // processing goes on only for a logged-in user.
                if (userSet.Not_Disturb_Start_Boolean == 1) {
                    int not_disturb_all = userSet.m_not_disturb_all == 1 ? 1 : userSet.m_not_disturb_all;
                    if (not_disturb_all == 1) {
                        return;
                    }
                    if (not_disturb_all == 0) {
                        UserInfo info = ApplicationBase.getUserInfo();
                        if (info == null) {
                            return;
                        }
                        // 免打扰模式下记录该用户
                        FriendDao friendDao = FriendDao.getInstance(info.getUserid());
                        friendDao.getFollowState(userid);
                    }
                }
                if (chatMessage != null) {
                    int commType = chatMessage.getCommType();
                }
                // Every payload that reaches this point with no chat message, with notification
                // turned off, or with receiving disabled clears the unread counters and the chat
                // notification; this is why the follower branch returns before this point.
                if (chatMessage == null ||
                        !willNotify || userSet.m_receive_message != 1) {
                    clearNotifications();
                    return;
                }
                // Read before counting, so the avatar from the sender's conversation entry can be
                // used in the detailed notification.
                RecentMessage recentMessage = recentMessageDao.getLatestByUserid(chatMessage.getFromUserid());
                NewMessageCounter counter = new NewMessageCounter();
                // incrementCount returns the per-sender unread counts including this message, and
                // countTotal sums them into the notification number. A single sender opens that
                // conversation directly; more than one opens the main tab. Example: two unread
                // from A gives one entry with a total of 2, while one each from A and B gives two
                // entries and the main tab.
                Map<String, Integer> userMessage = counter.incrementCount(chatMessage.getFromUserid());
                int totalCount = counter.countTotal(userMessage);
                Intent intent2;
                if (userMessage.size() == 1) {
                    // Sender ids in UserConstants.secretaryID open ChatActivity; all others open
                    // NewChatActivity.
                    if (UserConstants.secretaryID.contains(userid)) {
                        intent2 = new Intent(ApplicationBase.instance, ChatActivity.class);
                        intent2.putExtra("userid", userid);
                        intent2.putExtra("distance", distance);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    } else {
                        intent2 = new Intent(ApplicationBase.instance, NewChatActivity.class);
                        intent2.putExtra("userid", userid);
                        intent2.putExtra("distance", distance);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    }
                } else {
                    intent2 = new Intent(ApplicationBase.instance, MainTabActivity.class);
                    intent2.putExtra("newMessage", true);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                String text = "";

                // Notification text depends on commType. Secretary senders are shown with the app
                // name and with tag markup stripped from the body. CommType 12 bodies are JSON and
                // show their title, or a fixed activity text when the body is empty or fails to
                // parse. CommType 3 shows no name, and unmatched types show the raw body.
                if (chatMessage.getCommType() == 0 || chatMessage.getCommType() == 7) {
                    if (UserConstants.secretaryID.contains(userid)) {
                        text = ApplicationBase.getAppName() + "发来" + stripTagMarkup(chatMessage.getBody());
                    } else {
                        text = chatMessage.getShowName() + "发来" + chatMessage.getBody();
                    }
                } else if (chatMessage.getCommType() == 18) {
                    text = chatMessage.getShowName() + "请求一个礼物";
                } else if (chatMessage.getCommType() == 17) {
                    text = chatMessage.getShowName() + "发来一个[红包]";
                } else if (chatMessage.getCommType() == 1) {
                    text = chatMessage.getShowName() + "发来一张[图片]";
                } else if (chatMessage.getCommType() == 10) {
                    text = chatMessage.getShowName() + "发来一段[小视频]";
                } else if (chatMessage.getCommType() == 2) {
                    text = chatMessage.getShowName() + "发来一条[语音]";
                } else if (chatMessage.getCommType() == 10) {
                    text = chatMessage.getShowName() + "发来一条[小视频]";
                } else if (chatMessage.getCommType() == 9) {
                    text = chatMessage.getShowName() + "发来一张[私照]";
                } else if (chatMessage.getCommType() == 3) {
                    text = "[通话]：";
                } else if (chatMessage.getCommType() == 5) {
                    text = chatMessage.getShowName() + "送来[鲜花]";
                } else if (chatMessage.getCommType() == 6) {
                    text = chatMessage.getShowName() + "发来一个[礼物]";
                } else if (chatMessage.getCommType() == 12) {
                    String body = chatMessage.getBody();
                    if (TextParseUtil.isNotNullOrLiteralNull(body)) {
                        try {
                            JSONObject bodyJsonObject = DensityUtil.toJsonObject(body, false);
                            if (bodyJsonObject != null) {
                                text = bodyJsonObject.optString("title");
                            } else {
                                text = "";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            text = "活动通知";
                        }
                    } else {
                        text = "活动通知";
                    }

                } else {
                    text = chatMessage.getBody();
                }
                // Sound and vibration are set only while ApplicationBase.netReady is false and
                // receiving is on, using the same mapping as the room block; otherwise the
                // notification is silent. A call in progress overrides both cases with vibration
                // only.
                if (!ApplicationBase.netReady && userSet.m_receive_message == 1) {
                    int not_disturb_all = 0;
                    if (userSet.m_system_sound == 0)
                        not_disturb_all = Notification.DEFAULT_SOUND; // 声音提示
                    if (userSet.m_shake == 1)
                        not_disturb_all = Notification.DEFAULT_VIBRATE; // 震动
                    if (userSet.m_system_sound == 0 && userSet.m_shake == 1)
                        not_disturb_all = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE; // 声音和震动
                    if (not_disturb_all != notifyDefaults)
                        notifyDefaults = not_disturb_all;
                } else {
                    notifyDefaults = 0;
                }
                if (Constants.m_pjSipHelper.isEngagedInCall())
                    notifyDefaults = Notification.DEFAULT_VIBRATE; // 通话中只震动
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent per target
                // activity and replaces its extras with the latest sender and distance.
                PendingIntent pendingNotificationIntent = PendingIntent.getActivity(ApplicationBase.instance, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder builder = NotificationHelper.buildNotification(R.drawable.ms_logo80, "爱聊", text, totalCount, pendingNotificationIntent);
                // With m_receive_message_nomessage at 1, the message text is shown. When the
                // conversation entry has an avatar, the builder is handed to
                // NotificationImageListener after an asynchronous image load and showNotification
                // is not called here. At 0, the content is hidden behind a count. Any other value
                // posts nothing.
                if (userSet.m_receive_message_nomessage == 1) {
                    if (recentMessage != null && recentMessage.getUserInfo() != null) {
                        builder.setContentTitle("爱聊");
                        builder.setContentText(text);
                        builder.setContentInfo("");
                        UserInfo userInfo = recentMessage.getUserInfo();
                        if (userInfo != null && !TextParseUtil.isNullOrLiteralNull((userInfo.getAvatar()))) {
                            ImageLoader.getInstance().loadImage(userInfo.getAvatar(), imageOptions,
                                    new NotificationImageListener(this, builder));
                        } else {
                            builder.setLargeIcon(BitmapFactory.decodeResource(ApplicationBase.instance.getResources(), R.drawable.obdario_icon));
                            showNotification(builder);
                        }
                    } else {
                        builder.setLargeIcon(BitmapFactory.decodeResource(ApplicationBase.instance.getResources(), R.drawable.obdario_icon));
                        showNotification(builder);
                    }
                } else if (userSet.m_receive_message_nomessage == 0) {
                    builder.setLargeIcon(BitmapFactory.decodeResource(ApplicationBase.instance.getResources(), R.drawable.obdario_icon));
                    text = "收到" + totalCount + "条爱聊消息";
                    builder.setContentTitle("爱聊");
                    builder.setContentText(text);
                    builder.setContentInfo("");
                    showNotification(builder);
                }
            } catch (JSONException e) {
                AppLogs.logException(e);
            }
        } else if (ActionConstants.SEND_SIP_MESSAGE_STATE_ACTION.equals(intent.getAction())) {
            // The body extra is the encoded payload of a message this client sent, and status is
            // its result code, -1 when the extra is absent.
            ensureDaosReady();
            intent.getStringExtra("call_id");
            intent.getStringExtra("to");
            String body = intent.getStringExtra("body");
            String resbody = intent.getStringExtra("resbody");
            final String body2 = Base64.decodeStr(body, 2);
            int status = intent.getIntExtra("status", -1);
            try {
                if ("error".equals(body2)) {
                    return;
                }
                if (!TextParseUtil.isNullOrLiteralNull(body2)) {
                    JSONObject json = new JSONObject(body2);
                    // Only ClientMsg sends are tracked. Codes 100, 200 and 202, and 607 further
                    // down, store state 2, set the conversation state to 0 and report msgState 2.
                    // Codes 608 and 300 or above, and anything else below 300 including -1, store
                    // 4, set 3 and report 4.
                    if ("ClientMsg".equals(json.getString("cmd"))) {
                        String msgID = json.getString("MsgID");// 发送的消息ID
                        int msgAckStatus = 4;
                        int recentMessageStatus;
                        if (status == 100 || // 消息已送达
                                status == 200 || status == 202) {
                            AppLogs.logWithTag("liming", "消息已送达：");
                            chatMessageDao.updateState(msgID, 2);
                            recentMessageStatus = 0;
                            msgAckStatus = 2;
                        } else if (status == 408) {
                            // A timeout sets state 4 only when the stored message exists and is
                            // not already at state 2 or 3. An existing message at state 2 or 3
                            // keeps its state and is reported with msgState -1; a missing message
                            // causes no broadcast at all.
                            ChatMessage msg = chatMessageDao.findMessageByMsgId(msgID);
                            if (msg != null && (msg.getState() != 2 && msg.getState() != 3)) {
                                chatMessageDao.updateState(msgID, 4);
                                recentMessageStatus = 3;
                            } else {
                                recentMessageStatus = 0;
                                msgAckStatus = -1;
                            }
                        } else if (status >= 300) {
                            recentMessageStatus = 3;
                            if (status == 607) {
                                chatMessageDao.updateState(msgID, 2);
                                recentMessageStatus = 0;
                                msgAckStatus = 2;
                            } else if (status == 608) {
                                // The failed message is marked 4, and a type 8 tip is added as if
                                // received from the other party: sender and receiver are swapped
                                // and the fixed text reports that the other side's version does
                                // not support the feature. Open chat and room screens receive the
                                // tip directly. A missing original ends processing with no
                                // broadcast.
                                chatMessageDao.updateState(msgID, 4);
                                ChatMessage mesg = chatMessageDao.getMessageByMsgId(msgID);
                                if (mesg == null)
                                    return;
                                ChatMessage tipMsg = (ChatMessage) mesg.clone();
                                tipMsg.setMsgID(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid") + String.valueOf(System.currentTimeMillis()));
                                tipMsg.setCommType(8);
                                tipMsg.setState(6);
                                tipMsg.setFromUserid(mesg.getToUserid());
                                tipMsg.setToUserid(mesg.getFromUserid());
                                tipMsg.setMsgSendType("receiver");
                                tipMsg.setAck(0);
                                tipMsg.setBody("对方版本过低，不支持此功能");
                                chatMessageDao.insertMessage(tipMsg);
                                if (NewChatActivity.instance != null) {
                                    NewChatActivity.instance.onNewMessage(tipMsg);
                                }
                                if (ChatRoomChatActivity.instance != null) {
                                    ChatRoomChatActivity.instance.onNewMessage(tipMsg);
                                }
                            } else {
                                chatMessageDao.updateState(msgID, 4);
                            }
                        } else {
                            recentMessageStatus = 3;
                            chatMessageDao.updateState(msgID, 4);
                        }
                        // The conversation state and both UI broadcasts happen only when the
                        // message is still in the store; notify_msg_state_change carries the raw
                        // status, the message id, the mapped msgState and the server's resbody.
                        ChatMessage mesg = chatMessageDao == null ? null : chatMessageDao.getMessageByMsgId(msgID);
                        if (mesg != null) {// 刷新未读
                            recentMessageDao.updateStateByMsgId(msgID, recentMessageStatus);
                            ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.MSG_REFRESH_CHAT_LIST));
                            Intent intent2 = new Intent("notify_msg_state_change");// 更新UI
                            intent2.putExtra("status", status);
                            intent2.putExtra("msgID", msgID);
                            intent2.putExtra("msgState", msgAckStatus);
                            intent2.putExtra("resbody", resbody);
                            ApplicationBase.instance.sendBroadcast(intent2);
                        }
                    }
                }
            } catch (JSONException e) {

            }
        }
    }




    /**
     * Builds the level animation entity from the data object; type is 1 or 2 from the caller. The
     * level is written into the honor from getTuhao_honor() for either type and reaches the entity
     * only when user info and that honor exist; description is optional. With
     * ApplicationBase.netReady the entity is broadcast, otherwise XGTHMLGiftDialogActivity starts
     * as a new task. A missing data object throws JSONException to onReceive.
     */
    private void showXgthmlAnim(JSONObject jsonObject, int type) throws JSONException {
        JSONObject data = jsonObject.getJSONObject("data");
        XGTHMLAnimEntity xgthmlAnimEntity = new XGTHMLAnimEntity();
        xgthmlAnimEntity.setType(type);

        if (data.has("level")) {
            String level = data.getString("level");
            if (ApplicationBase.getUserInfo() != null) {
                UserHonor userHonor = ApplicationBase.getUserInfo().getTuhao_honor();
                if (userHonor != null) {
                    userHonor.setLevel(level);
                    xgthmlAnimEntity.setLevel(level);
                }
            }
        }
        if (data.has("description")) {
            xgthmlAnimEntity.setDescription(data.getString("description"));
        }
        if (ApplicationBase.netReady) {
            Intent intent2 = new Intent(ActionConstants.SHOW_XGTHML_ANIMATION_ACTION);
            intent2.putExtra("xgthmlAnim", xgthmlAnimEntity);
            ApplicationBase.instance.sendBroadcast(intent2);
        } else {
            Intent intent2 = new Intent(ApplicationBase.instance, XGTHMLGiftDialogActivity.class);
            intent2.putExtra("xgthmlAnim", xgthmlAnimEntity);
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationBase.instance.startActivity(intent2);
        }
    }

    /**
     * Returns true whenever the screen is off or IICallService.appState is 0, and otherwise the
     * value passed in, so it can only turn a notification on. Example: screen off with false
     * passed in gives true; screen on, a non-zero appState and false passed in gives false.
     */
    private boolean adjustForScreenState(boolean willNotify) {
        PowerManager powerManager = (PowerManager) ApplicationBase.instance.getSystemService(Context.POWER_SERVICE);
        if (!powerManager.isScreenOn() || IICallService.appState == 0) {
            return true;
        } else {
            return willNotify;
        }
    }

    /**
     * Posts the chat notification under id 100002, replacing any earlier one. Sound and vibration
     * are attached only outside the lastNotifyTime throttle window, and the small icon is switched
     * to ms_logo40 after building. On devices whose Build.BRAND or Build.MANUFACTURER equals the
     * checked string, the same notification is posted a second time with the same id.
     */
    public void showNotification(NotificationCompat.Builder builder) {
        Notification notification = builder.build();

        if (lastNotifyTime == 0 || (System.currentTimeMillis() - lastNotifyTime) / 1000 > 3) {
            lastNotifyTime = System.currentTimeMillis();
            notification.defaults = notifyDefaults;
        }
        notification.icon = R.drawable.ms_logo40;
        notificationManager.notify(100002, notification);
        if ("Xiaomi".equals(Build.BRAND) || "Xiaomi".equals(Build.MANUFACTURER)) {
            notificationManager.notify(100002, notification);
        }
    }

    /**
     * Builds the conversation-list entry for a received message with state -1. With isRefresh and
     * a message state other than 6, newNum is 1 for a room message and the sender's unread count
     * from chatMessageDao otherwise; in all other cases it is 0. The entry is saved with
     * saveWithRank only for one-to-one messages or family-room messages, but it is always
     * returned. Example: room r2 while the family room is r1 is returned yet not saved.
     */
    private RecentMessage toRecentMessage(ChatMessage chatMessage, boolean isRefresh) {
        RecentMessage recentMessage = new RecentMessage();
        recentMessage.setMsgID(chatMessage.getMsgID());
        recentMessage.setRoomID(chatMessage.getRoomID());
        recentMessage.setIsatme(chatMessage.getIsatme());
        recentMessage.setMessage(chatMessage.getBody());
        recentMessage.setUserid(chatMessage.getFromUserid());
        recentMessage.setState(-1);// 未读
        recentMessage.setShowName(chatMessage.getShowName());
        if (isRefresh && chatMessage.getState() != 6)
            recentMessage
                    .setNewNum(TextParseUtil.isNotNullOrLiteralNull(chatMessage.getRoomID()) ? 1 : chatMessageDao.countUnreadByUser(chatMessage.getFromUserid()));
        else
            recentMessage.setNewNum(0);
        recentMessage.setCreateTime(chatMessage.getCreateTime());
        recentMessage.setCommType(chatMessage.getCommType());
        // Distance is computed from the message's coordinates and the device position from
        // ApplicationBase.getLocation(), indexes 0 and 1.
        recentMessage.setDistance(ChatMessageManager.getDistance(chatMessage.getLat(), chatMessage.getLon(), ApplicationBase.getLocation()[0], ApplicationBase.getLocation()[1]));
        if (TextParseUtil.isNullOrLiteralNull(chatMessage.getRoomID()) ||
                (TextParseUtil.isNotNullOrLiteralNull(chatMessage.getRoomID()) && TextParseUtil.isNotNullOrLiteralNull(ApplicationBase.getFamilyRoomId()) && chatMessage.getRoomID().equals(ApplicationBase.getFamilyRoomId()))) {
            recentMessageDao.saveWithRank(recentMessage);
        }
        return recentMessage;
    }

    /**
     * Replaces each tag element with its inner text, matching non-greedily so that several tags in
     * one body are handled separately. Example: hi<tag url=x>Go</tag>! becomes hiGo!. body must
     * not be null, because Pattern.matcher throws NullPointerException on null.
     */
    public static String stripTagMarkup(String body) {
        String regEx = "<tag(.*?)>(.*?)</tag>";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(body);
        List<String> matchResult = new ArrayList<String>();
        List<String> realResult = new ArrayList<String>();
        while (matcher.find()) {
            matchResult.add(matcher.group(0));
            realResult.add(matcher.group(2));
        }
        for (int i = 0; i < matchResult.size(); i++) {
            body = body.replace(matchResult.get(i), realResult.get(i));
        }
        return body;
    }

    /**
     * 显示直播通知
     */
    private boolean showLiveNotification(boolean willNotify, String sipmessage, ChatMessage chatMessage, Intent startIntent, boolean playback) {
        // Returns false, doing nothing, only outside playback mode when there is no intent to
        // open; every other path returns true, including failures, which are printed and
        // swallowed.
        if (!playback && startIntent == null) {
            return false;
        }
        try {
            LiveNotifyInfo liveNotifyInfo = null;
            // A payload with errno 0 fills LiveNotifyInfo from the optional content, data.userid
            // and data.roomid; any other payload leaves it null.
            if (!TextParseUtil.isNullOrLiteralNull(sipmessage)) {
                JSONObject dnsJsonObject = AppUtils.parseJsonObject(sipmessage, false);
                if (dnsJsonObject != null && dnsJsonObject.has("errno")) {
                    try {
                        int errno = dnsJsonObject.getInt("errno");
                        if (errno == 0) {
                            LiveNotifyInfo notifyInfo = new LiveNotifyInfo();
                            if (dnsJsonObject.has("content")) {
                                notifyInfo.setContent(dnsJsonObject.getString("content"));
                            }
                            if (dnsJsonObject.has("data")) {
                                JSONObject dataJsonObject = dnsJsonObject.getJSONObject("data");
                                if (dataJsonObject.has("userid"))
                                    notifyInfo.setUserid(dataJsonObject.getString("userid"));
                                if (dataJsonObject.has("roomid"))
                                    notifyInfo.setRid(dataJsonObject.getString("roomid"));
                            }
                            liveNotifyInfo = notifyInfo;
                        }
                    } catch (JSONException e) {

                    }
                }
            }
            // Playback mode needs that info; without it nothing is posted.
            if (playback && liveNotifyInfo == null) {
                return true;
            }

            // Screen state can only turn willNotify on; in playback mode it starts false, so a
            // live notice appears only when the screen is off or app state is 0.
            willNotify = adjustForScreenState(willNotify);
            boolean not_disturb_all = false;
            // A null userSet, receiving turned off, or all-messages do-not-disturb while
            // do-not-disturb is on all stop the notification below.
            if (userSet != null && userSet.Not_Disturb_Start_Boolean == 1) {
                not_disturb_all = userSet.m_not_disturb_all == 1;
            }

            // Same sound and vibration mapping as the chat path; with receiving off the flags
            // become 0.
            if (userSet != null && userSet.m_receive_message == 1) {
                int notifyDefaultsTemp = 0;
                if (userSet.m_system_sound == 0)
                    notifyDefaultsTemp = Notification.DEFAULT_SOUND; // 声音提示
                if (userSet.m_shake == 1)
                    notifyDefaultsTemp = Notification.DEFAULT_VIBRATE; // 震动
                if (userSet.m_system_sound == 0 && userSet.m_shake == 1)
                    notifyDefaultsTemp = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE; // 声音和震动
                if (notifyDefaultsTemp != notifyDefaults) {
                    notifyDefaults = notifyDefaultsTemp;
                }
            } else {
                notifyDefaults = 0;
            }

            if (!willNotify || userSet == null || userSet.m_receive_message != 1 || not_disturb_all) {
                return true;
            }
            // Text priority: the live info's content; otherwise, with no chat message, the
            // payload's Message field or an empty string; otherwise the title from the chat body's
            // JSON. The fixed activity text stays when the body is empty or fails to parse.
            String oge = "活动通知";
            if (liveNotifyInfo != null) {
                oge = liveNotifyInfo.getContent();
            } else if (chatMessage == null) {
                try {
                    JSONObject dnsJsonObject = new JSONObject(sipmessage);
                    if (dnsJsonObject.has("Message")) {
                        String messagetemp = dnsJsonObject.optString("Message");
                        oge = messagetemp;
                    } else {
                        oge = "";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    oge = "";
                }
            } else {
                String body = chatMessage.getBody();
                if (TextParseUtil.isNotNullOrLiteralNull(body)) {
                    try {
                        JSONObject bodyJsonObject = DensityUtil.toJsonObject(body, false);
                        if (bodyJsonObject != null) {
                            oge = bodyJsonObject.optString("title");
                        } else {
                            oge = "";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // In playback mode the intent opens PlaybackActivity, and only liveRoomId carries
            // data, taken from the info's room id; the other extras are empty strings or false.
            if (playback) {
                startIntent = new Intent(ApplicationBase.instance, PlaybackActivity.class);
                startIntent.putExtra("videoPath", "");
                startIntent.putExtra("roomName", "");
                startIntent.putExtra("liveRoomId", liveNotifyInfo != null ? liveNotifyInfo.getRid() : "");
                startIntent.putExtra("liveBgPic", "");
                startIntent.putExtra("extCapture", false);
                startIntent.putExtra("orientation", false);
            }

            // Posted under 100002, the chat notification id, so it replaces any chat notification
            // showing and is removed by clearNotifications; the same lastNotifyTime throttle
            // decides whether it alerts.
            if (startIntent != null) {
                startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent pendingNotificationIntent = PendingIntent.getActivity(ApplicationBase.instance, 0, startIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder builder = NotificationHelper.buildNotification(R.drawable.ms_logo80, "爱聊", oge, 1, pendingNotificationIntent);

                Notification notification = builder.build();

                if (lastNotifyTime == 0 || (System.currentTimeMillis() - lastNotifyTime) / 1000 > 3) {
                    lastNotifyTime = System.currentTimeMillis();
                    notification.defaults = notifyDefaults;
                }
                notification.icon = R.drawable.ms_logo40;
                notificationManager.notify(100002, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
