/*
 * Handles JPush broadcasts. onReceive logs every extra of the incoming intent, then passes custom
 * messages and received notifications to handleExtras. handleExtras does one of two things: it
 * schedules or removes a JPush local notification when a schedule_id is present, or it decodes the
 * content into a JSON command. A command is dispatched on its cmd field to storage, listener
 * callbacks, broadcasts or activity launches, and then the code decides whether to post a
 * status-bar notification. The per-user DAOs and UserSet built in the constructor, the field
 * notifyDefaults and the static lastNotifyTime are shared by these steps. Every notification path
 * reads lastNotifyTime, so sound or vibration is attached at most once in each window of more than
 * three whole seconds.
 */
package com.obdario.jpush;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.jalreren.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obdario.ad.entity.AdInfo;
import com.obdario.ad.AdInfoDao;
import com.obdario.cache.db.FriendDao;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.dao.CallRightDao;
import com.obdario.chat.dao.MessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.common.cache.MessageCountDao;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.database.DatabaseManager;
import com.obdario.common.media.UrlSchemeHandler;
import com.obdario.common.notify.ChatPushReceiver;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.NotificationHelper;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.action.ActionConstants;
import com.obdario.db.album.UserSetDao;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.entity.LiveNotifyInfo;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.entity.MatchedGirl;
import com.obdario.model.entity.UserSet;
import com.obdario.model.service.IICallService;
import com.obdario.chat.message.ChatMessageManager;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.share.NewMessageCounter;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.MainTabActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.contants.Constants;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.Base64;
import com.dorrerel.tools.SharePreferenceHelp;

import app.helper.AppHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * Log tag for the Log calls in this class; some AppLogs calls use "Dev" instead.
     */
    private static final String	 TAG	                 = "JPush";
    // 通知的 defaults 标志
    int	                         notifyDefaults	         = Notification.DEFAULT_SOUND;
    /**
     * Static, so the sound/vibration throttle is shared by every receiver instance in the process;
     * 0 means no notification has set defaults yet.
     */
    static long	                 lastNotifyTime;
    /**
     * Message settings of the logged-in user, loaded once in the constructor; stays null when the
     * constructor returns early for a missing login.
     */
    private UserSet	             userSet;
    /**
     * Recent-contacts DAO for the user id read from preferences at construction; used for
     * read-receipt updates, new-message counts and the sender lookup before a notification.
     */
    private RecentMessageDao	 recentMessageDao;
    // 保存消息到数据库
    private MessageDao	         chatMessageDao;
    /**
     * Image options for loading the sender avatar into the notification's large icon: cached in
     * memory and on disk, scaled exactly, with the default header drawable when loading fails.
     */
    private DisplayImageOptions	 options;

    /**
     * Builds per-user state only when a login exists; otherwise all four fields stay null and
     * notifyDefaults keeps its initial value. The user id is taken from the "userid" preference,
     * not from the login object checked first.
     */
    public MyReceiver() {
        if (ApplicationBase.getUserLoginInfo() == null) {
            return;
        }
        String myUserid = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        // 保存用户的消息设置
        UserSet loadedUserSet = UserSetDao.load(myUserid);
        // A missing stored setting falls back to a fresh UserSet, so later flag reads get that
        // object's defaults.
        if (loadedUserSet == null) {
            userSet = new UserSet();
        } else {
            userSet = loadedUserSet;
        }

        recentMessageDao = RecentMessageDao.getInstance(myUserid);
        chatMessageDao = MessageDao.getInstance(myUserid);
        options =
                new DisplayImageOptions.Builder().showImageOnFail(R.drawable.ms_common_def_header).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();
    }

    /**
     * Resets the per-sender counters that feed the notification count and cancels id 100002, the
     * id showNotification posts under; the live and chat-room notification 100004 is left alone.
     */
    public void clearNotifications() {
        // 清空消息
        new NewMessageCounter().clearCounts();
        // 取消通知
        NotificationHelper.cancelNotification(100002);
    }

    /**
     * Works in two passes: it first builds one log line from all extras, then dispatches on the
     * action. Only the custom-message and notification-received actions do work beyond logging,
     * and both go through handleExtras.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        StringBuilder logStringBuilder =
                AppHelper.newBuilderFrom("[MyReceiver] onReceive - ").append(intent.getAction()).append(", extras: ");
        // Extras are collected in a separate builder and appended to the header once, after the
        // loop, so the whole intent is logged in a single Log.d call.
        StringBuilder extrasStringBuilder = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The notification id and the connection flag are read with their typed getters; every
            // other key except the JSON extras is read as a string.
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                extrasStringBuilder.append(AppHelper.newBuilderThree("\nkey:", key, ", value:").append(bundle.getInt(key)).toString());
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                extrasStringBuilder.append(AppHelper.newBuilderThree("\nkey:", key, ", value:").append(bundle.getBoolean(key)).toString());
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // Empty or missing JSON extras are logged and skipped, so the parse below only
                // sees non-empty text.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                // Each key of the JSON extras is logged on its own line; a parse error is caught
                // here and only logged, so dispatch on the action still runs afterwards.
                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        extrasStringBuilder.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                        json.getString("content");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                extrasStringBuilder.append(AppHelper.newBuilderThree("\nkey:", key, ", value:").append(bundle.getString(key)).toString());
            }
        }
        Log.d(TAG, logStringBuilder.append(extrasStringBuilder.toString()).toString());

        // Registration ids, opened notifications, rich-push callbacks and unknown actions are only
        // logged; none of them reaches handleExtras.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, AppHelper.newBuilderFrom("[MyReceiver] 接收到推送下来的自定义消息: ").append(bundle.getString(JPushInterface.EXTRA_MESSAGE)).toString());
            handleExtras(context, bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            AppHelper.logDebugInt("[MyReceiver] 接收到推送下来的通知的ID: ", bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID), TAG);
            handleExtras(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, AppHelper.newBuilderFrom("[MyReceiver] 用户收到到RICH PUSH CALLBACK: ").append(bundle.getString(JPushInterface.EXTRA_EXTRA)).toString());

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Reads the flag from the intent, defaulting to false when absent, and only logs the
            // new state.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, AppHelper.newBuilderFrom("[MyReceiver]").append(intent.getAction()).append(" connected state change to ").append(connected).toString());
        } else {
            Log.d(TAG, AppHelper.newBuilderFrom("[MyReceiver] Unhandled intent - ").append(intent.getAction()).toString());
        }
    }

    /**
     * Deduplicates pushes by message id through MessageCountDao. The first sighting records the id
     * and returns false; a repeat returns true. Null or literal-"null" ids are never recorded and
     * always return false. Example: the first push with MsgID "a1" stores "a1" and is processed; a
     * second push with "a1" returns true, and handleExtras stops.
     */
    private boolean isAlreadyReceived(String m_messageId) {
        boolean messageExist = false;
        MessageCountDao messageCountDao = MessageCountDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
        if (!TextParseUtil.isNullOrLiteralNull(m_messageId)) {
            messageExist = messageCountDao.hasMessage(m_messageId);
            if (messageExist) {
                return messageExist;
            }
            messageCountDao.addMessage(m_messageId);
        }
        return messageExist;
    }

    // send msg to Activity
    private void handleExtras(Context context, Bundle bundle) {

        // handleExtras reads the JSON extras and then takes one of two paths. A schedule_id means
        // a local-notification add or delete, and the method returns at once. Otherwise the
        // content is decoded into a command JSON, handled by its cmd branch, and then a
        // notification path is chosen by sender: a from containing "roomchat" takes the chat-room
        // path, anything else the one-to-one path. from stays empty when the extras carry no
        // "from", which counts as one-to-one.
        String from = "";// 发送者帐号
        String to = "";// 接受者帐号
        // Set only while handling a ClientMsg; for other commands it stays null when it reaches
        // the follow-state lookup and the notification intent.
        String fromUserid = null;
        String distance = "";// 距离
        // Only the ClientMsg and live branches can set this; every path that posts a notification
        // requires it to be true.
        boolean isNotifyNow = false;
        // 定义一个消息对象
        ChatMessage chatMessage = null;
        JSONObject ext = null;
        try {
            // A JSONException thrown anywhere in this try, for example from getString on a missing
            // required key, is caught at the end and only logged. Steps done before the throw,
            // such as stored messages or sent broadcasts, stay done.
            JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
            if (json.has("from")) {
                from = json.getString("from");
            }
            // The recipient falls back to the logged-in user's id when "to" is absent or the
            // literal "null"; a push with no recipient at all is ignored.
            to = json.has("to") ? json.getString("to") : ApplicationBase.getUserLoginInfo().getUserid();
            if (TextParseUtil.isNullOrLiteralNull(to)) {
                to = ApplicationBase.getUserLoginInfo().getUserid();
            }
            if (TextParseUtil.isNullOrLiteralNull(to)) {
                return;
            }

            String content = json.has("content") ? json.getString("content") : "";
            String schedule_id = json.has("schedule_id") ? json.getString("schedule_id") : "";
            String act = json.has("act") ? json.getString("act") : "";
            String exec_time = json.has("exec_time") ? json.getString("exec_time") : "";
            String isNative = json.has("isNative") ? json.getString("isNative") : "";
            String tempMsg;
            // A schedule_id marks a scheduled local notification and must be numeric text, because
            // Long.parseLong is applied to it.
            if (!TextParseUtil.isNullOrLiteralNull(schedule_id)) {// 本地消息
                long m_schedule_id = Long.parseLong(schedule_id);
                /* 删除 */
                if (!TextParseUtil.isNullOrLiteralNull(act) && "delete".equals(act)) {
                    JPushInterface.removeLocalNotification(ApplicationBase.instance, m_schedule_id);
                    return;
                }
                /* 添加 */
                JPushLocalNotification ln = new JPushLocalNotification();
                // Otherwise a local notification is added. exec_time is given in seconds and is
                // multiplied by 1000 because setBroadcastTime takes milliseconds; for example,
                // exec_time "120" becomes 120000.
                ln.setBuilderId(0);
                long m_exec_time = Long.parseLong(exec_time);
                ln.setNotificationId(m_schedule_id);
                ln.setBroadcastTime(m_exec_time * 1000);
                // Content arrives Base64-encoded; a decoded result equal to the text "error" is
                // treated as a failed decode and drops the push.
                content = Base64.decodeStr(content, 2);
                if ("error".equals(content)) {
                    return;
                }

                // The decoded text is stored in the extras together with isNative "1", so a push
                // that carries these extras skips the Base64 step in the branch below.
                ext = new JSONObject();
                ext.put("content", content);
                ext.put("isNative", "1");
                ln.setExtras(ext.toString());

                JPushInterface.addLocalNotification(ApplicationBase.instance, ln);
                AppLogs.logWithTag(TAG, "native_sipMessage--" + content);
                return;
            } else {
                // Without a schedule_id, empty content ends handling, and the content is
                // Base64-decoded unless isNative is set.
                if (TextParseUtil.isNullOrLiteralNull(content)) {
                    return;
                }

                if (TextParseUtil.isNullOrLiteralNull(isNative)) {
                    content = Base64.decodeStr(content, 2);
                    if ("error".equals(content)) {
                        return;
                    }
                }
                // The command JSON is cut from the first '{' to the last '}', which drops any text
                // around it; for example, x{"cmd":"ReadMsg"}y yields {"cmd":"ReadMsg"}. The
                // decoded text must therefore contain a '{' followed later by a '}'.
                tempMsg = content.substring(content.indexOf("{"), content.lastIndexOf("}") + 1);
                AppLogs.logWithTag(TAG, "收到消息:from=" + from + "  to=" + to + " Msg=" + tempMsg);
                // json is replaced by the decoded command, so every lookup below reads the inner
                // message, not the push extras.
                json = new JSONObject(tempMsg);
            }

            // 不包含cmd字段的消息不做解析，只做后面的通知处理
            String cmd = "";
            // Only messages with both a cmd and a MsgID are deduplicated; a repeated MsgID ends
            // handling before any branch runs, so nothing is stored, broadcast or notified twice.
            if (json.has("cmd")) {
                cmd = json.getString("cmd");
                AppLogs.logWithTag("Dev", " cmd=" + cmd);
                if (json.has("MsgID") && isAlreadyReceived(json.getString("MsgID"))) {
                    return;
                }
            }

            String delay = "0";
            if ("ClientMsg".equals(cmd)) {
                // ChatMessageManager builds the message from the decoded command text and the
                // push's from field.
                chatMessage = ChatMessageManager.parseChatMessage(tempMsg, from);
                delay = TextParseUtil.isNullOrLiteralNull(delay) ? "0" : delay;
                // delay is "0" at this point, so the create time keeps the parsed value when it is
                // above 0 and otherwise takes the current time in milliseconds.
                chatMessage.setCreateTime("0".equals(delay) ? (chatMessage.getCreateTime() > 0 ? chatMessage.getCreateTime() : System.currentTimeMillis()) : Long.parseLong(delay) * 1000);

                // Senders whose from contains "roomchat" are chat-room messages and take the else
                // branch; all others are one-to-one.
                if (!from.contains("roomchat")) {
                    // 1:1的语音消息
                    if (chatMessage.getCommType() == 2) {
                        // For commType 2, the one-to-one voice type, the call-right count for the
                        // sender is incremented in the current user's database.
                        CallRightDao dbManager =
                                new CallRightDao(DatabaseManager.getInstance().getDatabase(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")), ApplicationBase.instance);
                        dbManager.incrementRight(from);
                    }

                    if (chatMessage != null) {
                        fromUserid = chatMessage.getFromUserid();
                        distance = chatMessage.getDistance();
                        // If ChatActivity.removeGiftAnimation() returns an object whose userId
                        // equals the sender, text types 0 and 7 are stored with state 6 and no
                        // alert is raised. State 6 also makes saveRecentMessage record zero new
                        // messages.
                        if (null != ChatActivity.removeGiftAnimation() && null != ChatActivity.removeGiftAnimation().userId && ChatActivity.removeGiftAnimation().userId.equals(chatMessage.getFromUserid())) {

                            if (chatMessage.getCommType() == 0 || chatMessage.getCommType() == 7) {
                                chatMessage.setState(6);
                            }
                            isNotifyNow = false;
                        } else {
                            // Otherwise, if NewChatActivity has an instance and its chatUserId2 is
                            // this sender, types 0, 11, 7, 9 and 5 are stored with state 5 and no
                            // alert is raised; any other sender sets isNotifyNow true.
                            if (null != NewChatActivity.getInstance() && null != NewChatActivity.chatUserId2 && NewChatActivity.chatUserId2.equals(chatMessage.getFromUserid())) {
                                if (chatMessage.getCommType() == 0 || chatMessage.getCommType() == 11 || chatMessage.getCommType() == 7
                                        || chatMessage.getCommType() == 9 || chatMessage.getCommType() == 5) {
                                    chatMessage.setState(5);
                                }
                                isNotifyNow = false;
                            } else {
                                isNotifyNow = true;
                            }
                        }

                        // When either chat activity is present, shouldAlert turns the alert on
                        // whenever the screen is off or IICallService.appState is 0, even for the
                        // conversation matched above.
                        if (null != ChatActivity.removeGiftAnimation() || null != NewChatActivity.getInstance()) {
                            isNotifyNow = shouldAlert(isNotifyNow);
                        }

                        // 消息入库
                        chatMessageDao.insertMessage(chatMessage);

                        // 提示类消息不写入最近联系人表
                        if (chatMessage.getCommType() != 8) {
                            // saveRecentMessage runs after the insert, so the unread count it
                            // queries from chatMessageDao already sees this message.
                            saveRecentMessage(chatMessage, true);
                        }

                        // A non-empty tip content produces a second message cloned from the
                        // original: commType 8, state 6, ack 0, the tip as its body, and a new
                        // MsgID made of the user id and the current milliseconds (user "u1" at
                        // 1500 ms gives "u11500"). It is stored but not added to recent contacts.
                        ChatMessage tipMsg = null;
                        if (!TextParseUtil.isNullOrLiteralNull(chatMessage.getTipContent())) {
                            tipMsg = (ChatMessage) chatMessage.clone();
                            tipMsg.setMsgID(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid") + String.valueOf(System.currentTimeMillis()));
                            tipMsg.setCommType(8);
                            tipMsg.setState(6);
                            tipMsg.setAck(0);
                            tipMsg.setBody(tipMsg.getTipContent());

                            chatMessageDao.insertMessage(tipMsg);
                        }

                        // Listeners are called from last to first, each receiving the chat message
                        // and then the tip. Iterating backwards keeps the remaining indexes valid
                        // if a listener removes itself during its callback.
                        if (ChatPushReceiver.messageListeners != null && ChatPushReceiver.messageListeners.size() > 0) {
                            for (int i = ChatPushReceiver.messageListeners.size() - 1; i >= 0; i--) {
                                ChatPushReceiver.MessageListener listener = ChatPushReceiver.messageListeners.get(i);
                                // 抛出新消息事件
                                listener.onNewMessage(chatMessage);
                                if (tipMsg != null) {
                                    // 抛出新消息事件
                                    listener.onNewMessage(tipMsg);
                                }
                            }
                        }

                        // Only non-tip messages trigger the unread-count broadcast and the refresh
                        // of NewChatActivity's badge.
                        if (chatMessage != null && chatMessage.getCommType() != 8) {
                            ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.MSG_REFRESH_CHAT_MESSAGE_COUNT));
                            if (NewChatActivity.instance != null) {
                                NewChatActivity.instance.refreshUnreadBadge();
                            }
                        }
                    }
                } else {
                    // 消息入库
                    chatMessageDao.insertMessage(chatMessage);

                    // Chat-room messages go to the room listeners if there are any, otherwise to
                    // the general chat listeners. Only when both lists are empty is the message
                    // written to recent contacts.
                    if (ChatPushReceiver.roomMessageListeners != null && ChatPushReceiver.roomMessageListeners.size() > 0) {
                        for (int i = ChatPushReceiver.roomMessageListeners.size() - 1; i >= 0; i--) {
                            // 抛出新消息事件
                            ChatPushReceiver.roomMessageListeners.get(i).onNewMessage(chatMessage);
                        }
                    } else if (ChatPushReceiver.chatListeners != null && ChatPushReceiver.chatListeners.size() > 0) {
                        for (int i = ChatPushReceiver.chatListeners.size() - 1; i >= 0; i--) {
                            // 抛出新消息事件
                            ChatPushReceiver.chatListeners.get(i).onNewMessage(chatMessage);
                        }
                    } else {
                        saveRecentMessage(chatMessage, true);
                    }

                    // An open chat-room activity makes isNotifyNow follow only the
                    // screen/app-state check; without one it stays false, and no room notification
                    // is posted.
                    if (ChatRoomChatActivity.instance != null) {
                        isNotifyNow = shouldAlert(false);
                    }
                }
            } else if ("ReadMsg".equals(cmd)) {
                // A read receipt sets ack 1 on the message and state 1 on its recent-contact row,
                // then informs message listeners in list order. A missing ReadID throws and is
                // caught below.
                String msgID = json.getString("ReadID");
                // 插入已读回执到数据库
                chatMessageDao.updateAck(msgID, 1);
                recentMessageDao.updateStateByMsgId(msgID, 1);
                if (ChatPushReceiver.messageListeners != null && ChatPushReceiver.messageListeners.size() > 0) {
                    for (ChatPushReceiver.MessageListener listener : ChatPushReceiver.messageListeners) {
                        listener.onReadMessage(msgID);
                    }
                }
            } else if ("avatar_verify".equals(cmd)) {
                // avatar_verify, follower, userlevel and everydayreward all broadcast the same
                // action carrying the raw command text, told apart by event_tag 2, 18, 20 and 19.
                Intent intent = new Intent(ActionConstants.GOTO_LOGIN_NOFINCE_ACTION);
                intent.putExtra("event_tag", 2);
                intent.putExtra("sipMessage", tempMsg);
                ApplicationBase.instance.sendBroadcast(intent);
            } else if ("follower".equals(cmd)) {
                Intent intent = new Intent(ActionConstants.GOTO_LOGIN_NOFINCE_ACTION);
                intent.putExtra("event_tag", 18);
                intent.putExtra("sipMessage", tempMsg);
                ApplicationBase.instance.sendBroadcast(intent);

                // Follower pushes also send the new-fans badge broadcast before returning.
                Intent fansIntent = new Intent(ActionConstants.MSG_MAINTAB_NEW_RED_FANS_ACTION);
                ApplicationBase.instance.sendBroadcast(fansIntent);
                // a new fan is no chat message: the chat notification showing stays
                return;
            } else if ("userlevel".equals(cmd)) {
                Intent intent = new Intent(ActionConstants.GOTO_LOGIN_NOFINCE_ACTION);
                intent.putExtra("event_tag", 20);
                intent.putExtra("sipMessage", tempMsg);
                ApplicationBase.instance.sendBroadcast(intent);
            } else if ("ad_fullscreen".equals(cmd)) {
                // A fullscreen ad id is stored with failtime "0" in the per-user ad table; nothing
                // is shown at this point.
                String adId = json.getJSONObject("data").getString("adid");
                AdInfo adInfo = new AdInfo();
                adInfo.setId(adId);
                adInfo.setFailtime("0");
                AdInfoDao dbManager = new AdInfoDao(DatabaseManager.getInstance().getDatabase(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")), ApplicationBase.instance);
                dbManager.insertAd(adInfo);
            } else if ("everydayreward".equals(cmd)) {
                Intent intent = new Intent(ActionConstants.GOTO_LOGIN_NOFINCE_ACTION);
                intent.putExtra("event_tag", 19);
                intent.putExtra("sipMessage", tempMsg);
                ApplicationBase.instance.sendBroadcast(intent);
            } else if ("upgrade".equals(cmd)) { // 升级推送
                // Upgrade payloads, like finish_task and new_tips below, are handed unchanged to a
                // new UrlSchemeHandler.
                new UrlSchemeHandler().handleUpgradeInfo(tempMsg);
            } else if ("finish_task".equals(cmd)) {
                new UrlSchemeHandler().handleTaskNotice(tempMsg);
            } else if ("control".equals(cmd)) {
                // control forwards the userid, roleid and content string only when both ids are
                // present and not the literal "null"; optJSONObject makes a missing data object a
                // no-op.
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    String useridRole = data.optString("userid");
                    String role = data.optString("roleid");
                    if (TextParseUtil.isNotNullOrLiteralNull(role) && TextParseUtil.isNotNullOrLiteralNull(useridRole)) {
                        String connectMode = json.optString("content");
                        Intent intent = new Intent(ActionConstants.LIVE_CONTROL_SET_ACTION);
                        intent.putExtra("userid_role", useridRole);
                        intent.putExtra("roleid", role);
                        intent.putExtra("content", connectMode);
                        ApplicationBase.instance.sendBroadcast(intent);
                    }
                }
            } else if ("new_tips".equals(cmd)) {
                new UrlSchemeHandler().handleNewTips(tempMsg);
            } else if ("friendly".equals(cmd)) {
                // friendly parses tempMsg again; only errno 0 with a data object broadcasts the
                // sender id and increment, each defaulting to empty text when absent. Its own
                // JSONException is caught here, so a bad payload still reaches the notification
                // logic below.
                if (!TextParseUtil.isNullOrLiteralNull(tempMsg)) {
                    try {
                        JSONObject obj = new JSONObject(tempMsg);
                        if (obj.has("errno") && obj.getInt("errno") == 0 && obj.has("data")) {
                            JSONObject dataObj = obj.getJSONObject("data");
                            String userid = dataObj.has("fromid") ? dataObj.getString("fromid") : "";
                            String friendly = dataObj.has("increment") ? dataObj.getString("increment") : "";
                            Intent friendlyIntent = new Intent(ActionConstants.VIEW_END_CALL_ADD_FRIENDLY_ACTION);
                            friendlyIntent.putExtra("userid", userid);
                            friendlyIntent.putExtra("friendly", friendly);
                            ApplicationBase.instance.sendBroadcast(friendlyIntent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if ("trueheart".equals(cmd)) {
                // trueheart requires errno 0 and is skipped entirely while
                // NewChatActivity.currentMsgId is set. Every field except signsound is read with
                // getString, so a missing one throws before any activity starts.
                if (json.getInt("errno") == 0) {
                    if (!TextParseUtil.isNullOrLiteralNull(NewChatActivity.currentMsgId)) {
                        return;
                    }
                    JSONObject obj = json.getJSONObject("data");
                    MatchedGirl matchedGirl = new MatchedGirl();
                    matchedGirl.setAge(obj.getString("age"));
                    if (obj.has("signsound")) {
                        matchedGirl.setSignsound(obj.getString("signsound"));
                    }
                    matchedGirl.setAssess(obj.getString("assess"));
                    matchedGirl.setAvatar(obj.getString("avatar"));
                    matchedGirl.setCalltype(obj.getString("calltype"));
                    matchedGirl.setDistance(obj.getString("distance"));
                    matchedGirl.setVip_level(obj.getString("vip_level"));
                    matchedGirl.setFlower(obj.getString("flower"));
                    matchedGirl.setGender(obj.getString("gender"));
                    matchedGirl.setGoldcoin(obj.getString("goldcoin"));
                    matchedGirl.setIscalled(obj.getString("iscalled"));
                    matchedGirl.setIsfollowed(obj.getString("isfollowed"));
                    matchedGirl.setMatchid(obj.getString("matchid"));
                    matchedGirl.setStar_level(obj.getString("star_level"));
                    matchedGirl.setNickname(obj.getString("nickname"));
                    matchedGirl.setUserid(obj.getString("userid"));
                    matchedGirl.setAvatar_verify(obj.getString("avatar_verify"));

                    // The activity is started from the application context rather than an
                    // activity, which is why FLAG_ACTIVITY_NEW_TASK is added.
                    Intent boySearchingIntent = new Intent(ApplicationBase.instance, BoySearchingActivity.class);
                    boySearchingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    boySearchingIntent.putExtra("matchedGirl", matchedGirl);
                    ApplicationBase.instance.startActivity(boySearchingIntent);
                }
            } else if ("voice_adapter_clear".equals(cmd)) {
                // voice_adapter_clear blanks the "voice_adapter_new" preference, while
                // voice_adapter stores the data object's JSON text there. Both write the
                // preference before calling DorrerelInterface.setVoiceAdapter.
                if (!TextParseUtil.isNullOrLiteralNull(json.getJSONObject("data").toString())) {
                    SharePreferenceHelp.getInstance(context).setStringValue("voice_adapter_new", "");
                    DorrerelInterface.setVoiceAdapter();
                }
            } else if ("voice_adapter".equals(cmd)) {
                String strVoiceAdapter = json.getJSONObject("data").toString();
                if (!TextParseUtil.isNullOrLiteralNull(strVoiceAdapter)) {
                    SharePreferenceHelp.getInstance(context).setStringValue("voice_adapter_new", strVoiceAdapter);
                    DorrerelInterface.setVoiceAdapter();
                }
            } else if ("tuhaolevel".equals(cmd)) {// 更新土豪等级
                // tuhaolevel sets the new level on the in-memory honor object of the cached user
                // info, and only when that object exists.
                JSONObject data = json.getJSONObject("data");
                if (data.has("level")) {
                    String level = data.getString("level");
                    UserHonor tuhao_honor = ApplicationBase.getUserInfo().getTuhao_honor();
                    if (tuhao_honor != null) {
                        tuhao_honor.setLevel(level);
                    }
                }
                if (data.has("description")) {
                    data.getString("description");
                }
            } else if ("level_notice".equals(cmd)) {
                try {
                    // level_notice parses Message.data with Gson into a XingguanEntity and
                    // broadcasts it with the sender. Any exception, including a missing Message
                    // object, is caught and logged.
                    JSONObject messageJson = json.optJSONObject("Message");
                    Gson gson = new Gson();
                    XingguanEntity entity = gson.fromJson(messageJson.optString("data"), XingguanEntity.class);

                    Intent intent = new Intent(ActionConstants.LIVE_LEVEL_NOTICE_ACTION);
                    intent.putExtra("fromUserId", from);
                    intent.putExtra("xingguang", entity);
                    ApplicationBase.instance.sendBroadcast(intent);
                } catch (Exception e) {
                    AppLogs.logMessage("=======entity===e===" + e.getMessage());
                }
            } else if ("roomlist_notice".equals(cmd)) {// 房间公告

                // One intent object is reused for every room. Each iteration overwrites room_id,
                // stores the notice JSON under a key built from the room id, and broadcasts; rooms
                // "7" and "9" give two broadcasts and the keys roomlist_notice_roomid_7 and
                // roomlist_notice_roomid_9.
                Intent intent = new Intent(ActionConstants.ROOMLIST_NOTICE_ACTION);
                JSONArray jsonArray = json.getJSONArray("Message");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonConfigObject = jsonArray.getJSONObject(i);
                    intent.putExtra("room_id", jsonConfigObject.getString("roomid"));
                    String notice = jsonConfigObject.getJSONObject("notice").toString();
                    AppUtils.saveStringPreference("roomlist_notice_roomid_" + jsonConfigObject.getString("roomid"), notice);
                    ApplicationBase.instance.sendBroadcast(intent);
                }
            } else if ("join_notice".equals(cmd)) {// 房间加入消息

                // join_notice catches only Gson's JsonSyntaxException; a missing Message object
                // throws a JSONException, which the outer catch handles.
                JSONObject messageJson = null;
                try {
                    messageJson = json.getJSONObject("Message");
                    Gson gson = new Gson();
                    ChatRoomMember chatRoomMember = gson.fromJson(messageJson.optString("data"), ChatRoomMember.class);

                    Intent intent = new Intent(ActionConstants.JOIN_NOTICE_ACTION);
                    intent.putExtra("key", messageJson.optString("key"));
                    intent.putExtra("fromUserId", from);
                    intent.putExtra("chatRoomMember", chatRoomMember);
                    ApplicationBase.instance.sendBroadcast(intent);
                } catch (JsonSyntaxException e) {
                    AppLogs.logWithTag("Dev", "error:" + e.getLocalizedMessage() + (messageJson == null ? "" : messageJson.optString("data")));
                }
            } else if ("user_status".equals(cmd)) {// 成员状态
                // user_status deserializes the Member array through MemberActionListTypeToken and
                // broadcasts the list with the inner From value and the push sender.
                JSONObject messageJson = json.getJSONObject("Message");
                String strFrom = messageJson.has("From") ? messageJson.getString("From") : "";
                JSONArray actionlistArray = messageJson.getJSONArray("Member");
                ArrayList actionList = (ArrayList) new Gson().fromJson(actionlistArray.toString(), new MemberActionListTypeToken(this).getType());
                Intent intent = new Intent(ActionConstants.USER_STATUS_ACTION);
                intent.putExtra("memberActionList", actionList);
                intent.putExtra("From", strFrom);
                intent.putExtra("fromUserId", from);
                ApplicationBase.instance.sendBroadcast(intent);
            } else if ("live".equals(cmd)) {// 直播通知
                // live builds a LiveNotifyInfo only when errno is 0; content, userid and roomid
                // are each optional. A JSON error resets it to null, so nothing is shown.
                LiveNotifyInfo liveNotifyInfo = null;
                if (!TextParseUtil.isNullOrLiteralNull(tempMsg)) {
                    boolean isJSON2 = false;
                    JSONObject obj;
                    obj = AppUtils.parseJsonObject(tempMsg, isJSON2);
                    if (obj != null && obj.has("errno")) {
                        try {
                            if (obj.getInt("errno") == 0) {
                                liveNotifyInfo = new LiveNotifyInfo();
                                if (obj.has("content")) {
                                    liveNotifyInfo.setContent(obj.getString("content"));
                                }
                                if (obj.has("data")) {
                                    JSONObject dataJSON = obj.getJSONObject("data");
                                    if (dataJSON.has("userid")) {
                                        liveNotifyInfo.setUserid(dataJSON.getString("userid"));
                                    }
                                    if (dataJSON.has("roomid")) {
                                        liveNotifyInfo.setRid(dataJSON.getString("roomid"));
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            liveNotifyInfo = null;
                        }
                    }
                }

                if (liveNotifyInfo != null) {
                    String strInfo = "";
                    // For live pushes the alert depends only on the screen/app-state check, not on
                    // any open chat screen.
                    isNotifyNow = shouldAlert(false);
                    boolean isNotification = false;
                    // 判断是否开启了免打扰
                    if (userSet.Not_Disturb_Start_Boolean == 1) {// 开启了免打扰
                        if (userSet.m_not_disturb_all == 1) {
                            isNotification = true;
                        } else {
                            switch (userSet.m_not_disturb_all) {
                            case 1:
                                isNotification = true;
                                break;
                            default:
                                isNotification = false;
                                break;
                            }
                        }
                    }

                    // With receiving enabled, m_system_sound 0 gives sound, m_shake 1 gives
                    // vibration, and both give SOUND|VIBRATE. For example, sound 0 and shake 0
                    // give DEFAULT_SOUND; sound 1 and shake 1 give DEFAULT_VIBRATE. With receiving
                    // disabled, defaults stays 0.
                    int defaults = 0;
                    if (userSet.m_receive_message == 1) {
                        // 非静音，播放声音
                        if (userSet.m_system_sound == 0) {
                            defaults = Notification.DEFAULT_SOUND;
                        }
                        // 是否开启了震动
                        if (userSet.m_shake == 1) {
                            defaults = Notification.DEFAULT_VIBRATE;
                        }
                        if (userSet.m_system_sound == 0 && userSet.m_shake == 1) {
                            defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
                        }
                    }
                    // The result is kept in the shared field, so later showNotification calls use
                    // it as well.
                    if (defaults != this.notifyDefaults) {
                        this.notifyDefaults = defaults;
                    }
                    // The live notification opens PlaybackActivity on the pushed room id and is
                    // posted under id 100004, separate from chat notifications under 100002.
                    if (isNotifyNow && userSet.m_receive_message == 1 && !isNotification) {
                        strInfo = liveNotifyInfo.getContent();
                        Intent i = new Intent(ApplicationBase.instance, PlaybackActivity.class);
                        i.putExtra("videoPath", "");
                        i.putExtra("roomName", "");
                        i.putExtra("liveRoomId", liveNotifyInfo.getRid());
                        i.putExtra("liveBgPic", "");
                        // 用来标记是否走的是外部捕获
                        i.putExtra("extCapture", false);
                        i.putExtra("orientation", false);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                        // Request code 0 with FLAG_UPDATE_CURRENT means an earlier PendingIntent
                        // for the same activity is reused and gets this push's extras.
                        PendingIntent pendingIntent = PendingIntent.getActivity(ApplicationBase.instance, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
                        int defaultFlag = notifyDefaults;
                        NotificationCompat.Builder builder = NotificationHelper.buildNotification(R.drawable.ms_logo80, "爱聊", strInfo, 1, pendingIntent);
                        Notification notice = builder.build();
                        // Sound and vibration are attached only when no earlier notification set
                        // them or more than three whole seconds have passed (elapsed/1000 > 3,
                        // that is at least 4000 ms); 3999 ms after the last one gives 3, and the
                        // notification is posted silently.
                        if (lastNotifyTime == 0 || (System.currentTimeMillis() - lastNotifyTime) / 1000 > 3) {
                            lastNotifyTime = System.currentTimeMillis();
                            notice.defaults = defaultFlag;
                        }
                        // The small icon is replaced on the built notification with the smaller
                        // logo, after buildNotification ran.
                        notice.icon = R.drawable.ms_logo40;
                        NotificationHelper.getNotificationManager(ApplicationBase.instance).notify(100004, notice);
                    }
                }
            }

            // 判断是否开启了免打扰
            boolean isNotification = false;
            // 单聊与聊天室分开处理
            if (!from.contains("roomchat")) {
                // 1:1聊天
                if (userSet.Not_Disturb_Start_Boolean == 1) { // 开启了免打扰
                    // One-to-one do-not-disturb: a value of 1 mutes everyone, 0 mutes only senders
                    // whose follow state is neither 1 nor 2, and other values mute no one. For
                    // example, m_not_disturb_all 0 with follow state 2 still notifies.
                    if (userSet.m_not_disturb_all == 1) {
                        isNotification = true;
                    } else {
                        switch (userSet.m_not_disturb_all) {
                        case 0: {
                            int state = FriendDao.getInstance(ApplicationBase.getUserInfo().getUserid()).getFollowState(fromUserid);
                            if (state == 1 || state == 2) {
                                isNotification = false;
                            } else {
                                isNotification = true;
                            }
                        }
                            break;
                        case 1:
                            isNotification = true;
                            break;
                        default:
                            isNotification = false;
                            break;
                        }
                    }
                }

                if (chatMessage != null) {
                    // Tip messages with commType 8 are always treated as muted and never raise a
                    // notification.
                    if (chatMessage.getCommType() == 8) {
                        isNotification = true;
                    }
                }

                // A notification needs a parsed chat message, an alert decision, receiving enabled
                // and no do-not-disturb match; anything else falls to the else branch below.
                if (chatMessage != null && isNotifyNow && userSet.m_receive_message == 1 && !isNotification) {

                    Intent i = null;

                    // 查找最近联系人里是否存在此消息
                    RecentMessage recentMessage = recentMessageDao.getLatestByUserid(chatMessage.getFromUserid());
                    String contentText = "";
                    // 增加已读未读数量
                    NewMessageCounter counter = new NewMessageCounter();
                    // incrementCount bumps this sender's count and returns the per-sender map, and
                    // count is the sum of its values. One sender in the map opens that
                    // conversation directly; several open the main tab. Example: two pushes from
                    // one sender give a map of size 1 and a count of 2.
                    Map<String, Integer> m = counter.incrementCount(chatMessage.getFromUserid());
                    int count = counter.countTotal(m);
                    if (m.size() == 1) {
                        // 如果通知栏只有一个联系人
                        if (UserConstants.secretaryID.contains(fromUserid)) {
                            i = new Intent(ApplicationBase.instance, ChatActivity.class);
                            i.putExtra("userid", fromUserid);
                            i.putExtra("distance", distance);

                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        } else {
                            i = new Intent(ApplicationBase.instance, NewChatActivity.class);
                            i.putExtra("userid", fromUserid);
                            i.putExtra("distance", distance);

                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        }
                    } else {
                        i = new Intent(ApplicationBase.instance, MainTabActivity.class);
                        i.putExtra("newMessage", true);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    // 文本类消息
                    if (chatMessage.getCommType() == 0 || chatMessage.getCommType() == 7) {
                        if (UserConstants.secretaryID.contains(fromUserid)) {
                            contentText = ApplicationBase.getAppName() + "发来" + parseChatTags(chatMessage.getBody());
                        } else {
                            contentText = chatMessage.getShowName() + "发来" + chatMessage.getBody();
                        }
                    } else if (chatMessage.getCommType() == 1) {
                        contentText = chatMessage.getShowName() + "发来一张[图片]";
                    } else if (chatMessage.getCommType() == 10) {
                        contentText = chatMessage.getShowName() + "发来一段[小视频]";
                    } else if (chatMessage.getCommType() == 2) {
                        contentText = chatMessage.getShowName() + "发来一条[语音]";
                    } else if (chatMessage.getCommType() == 10) {
                        contentText = chatMessage.getShowName() + "发来一条[小视频]";
                    } else if (chatMessage.getCommType() == 9) {
                        contentText = chatMessage.getShowName() + "发来一张[私照]";
                    } else if (chatMessage.getCommType() == 3) {
                        contentText = "[通话]：";
                    } else if (chatMessage.getCommType() == 5) {
                        contentText = chatMessage.getShowName() + "送来[鲜花]";
                    } else if (chatMessage.getCommType() == 6) {
                        contentText = chatMessage.getShowName() + "发来一个[礼物]";
                    } else {
                        contentText = "";
                    }

                    String info = contentText;

                    // Sound and vibration are computed only while ApplicationBase.netReady is
                    // false; when it is true, defaults stays 0 and the notification is posted
                    // without them.
                    int defaults = 0;
                    if (!ApplicationBase.netReady && userSet.m_receive_message == 1) {
                        // 非静音，播放声音
                        if (userSet.m_system_sound == 0) {
                            defaults = Notification.DEFAULT_SOUND;
                        }
                        // 是否开启了震动
                        if (userSet.m_shake == 1) {
                            defaults = Notification.DEFAULT_VIBRATE;
                        }
                        if (userSet.m_system_sound == 0 && userSet.m_shake == 1) {
                            defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
                        }
                    }
                    if (defaults != this.notifyDefaults) {
                        this.notifyDefaults = defaults;
                    }
                    // 通话中只震动
                    if (Constants.m_pjSipHelper.isEngagedInCall()) {
                        this.notifyDefaults = Notification.DEFAULT_VIBRATE;
                    }

                    // The PendingIntent is created before the content mode is chosen, so both
                    // modes below open the same target.
                    PendingIntent pendingIntent = PendingIntent.getActivity(ApplicationBase.instance, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
                    NotificationCompat.Builder builder = NotificationHelper.buildNotification(R.drawable.ms_logo80, "爱聊", info, count, pendingIntent);

                    // 发送消息提醒，带消息内容
                    if (userSet.m_receive_message_nomessage == 1) {
                        if (recentMessage != null && recentMessage.getUserInfo() != null) {
                            builder.setContentTitle("爱聊");
                            builder.setContentText(info);
                            builder.setContentInfo("");
                            UserInfo userInfo = recentMessage.getUserInfo();
                            if (!TextParseUtil.isNullOrLiteralNull(userInfo.getAvatar())) {
                                // 请求头像 并设置头像
                                ImageLoader.getInstance().loadImage(userInfo.getAvatar(), options, new NotificationImageListener(this, builder));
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
                        info = "收到" + count + "条爱聊消息";
                        builder.setContentTitle("爱聊");
                        builder.setContentText(info);
                        builder.setContentInfo("");
                        showNotification(builder);
                    }
                } else {
                    // Any push on the one-to-one path that does not raise a notification resets
                    // the message counts and cancels notification 100002. This includes pushes
                    // whose cmd is not ClientMsg, where chatMessage stays null (a follower push returns earlier).
                    clearNotifications();
                }
            } else {
                // Chat-room do-not-disturb suppresses only when m_not_disturb_all is 1; defaults
                // follow the same sound/vibration rules as the live branch, without the netReady
                // check.
                isNotification = false;
                // 判断是否开启了免打扰
                if (userSet.Not_Disturb_Start_Boolean == 1) { // 开启了免打扰
                    if (userSet.m_not_disturb_all == 1) {
                        isNotification = true;
                    } else {
                        switch (userSet.m_not_disturb_all) {
                        case 1:
                            isNotification = true;
                            break;
                        default:
                            isNotification = false;
                            break;
                        }
                    }
                }

                int defaults = 0;
                if (userSet.m_receive_message == 1) {
                    // 非静音，播放声音
                    if (userSet.m_system_sound == 0) {
                        defaults = Notification.DEFAULT_SOUND;
                    }
                    // 是否开启了震动
                    if (userSet.m_shake == 1) {
                        defaults = Notification.DEFAULT_VIBRATE;
                    }
                    if (userSet.m_system_sound == 0 && userSet.m_shake == 1) {
                        defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
                    }
                }
                if (defaults != this.notifyDefaults) {
                    this.notifyDefaults = defaults;
                }
                if (chatMessage != null && isNotifyNow && userSet.m_receive_message == 1 && !isNotification) {

                    Intent i = null;

                    // A room notification is posted only while ChatRoomChatActivity has an
                    // instance; otherwise handling ends with no notification and no counter reset.
                    if (ChatRoomChatActivity.instance != null) {
                        i = new Intent(ApplicationBase.instance, ChatRoomChatActivity.class);
                    } else {
                        return;
                    }

                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                    PendingIntent pendingIntent = PendingIntent.getActivity(ApplicationBase.instance, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
                    int defaultFlag = notifyDefaults;
                    // The room notification uses fixed text, count 1 and id 100004, so it replaces
                    // any live notification shown under the same id.
                    Notification notice = NotificationHelper.buildNotification(R.drawable.ms_logo80, "爱聊", "你收到一条聊天室消息", 1, pendingIntent).build();
                    if (lastNotifyTime == 0 || (System.currentTimeMillis() - lastNotifyTime) / 1000 > 3) {
                        lastNotifyTime = System.currentTimeMillis();
                        notice.defaults = defaultFlag;
                    }
                    notice.icon = R.drawable.ms_logo40;
                    NotificationHelper.getNotificationManager(ApplicationBase.instance).notify(100004, notice);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "Get message extra JSON error!");
        }

    }

    /**
     * 屏幕关闭或 IICallService.appState 为 0 时返回 true，否则返回传入的值
     */
    private boolean shouldAlert(boolean isNotifyNow) {
        // Callers pass false to get the bare screen/app-state check, or their own decision to
        // widen it; it never turns true into false.
        return !((PowerManager) (ApplicationBase.instance.getSystemService(Context.POWER_SERVICE))).isScreenOn() || IICallService.appState == 0
                ? true : isNotifyNow;
    }

    /**
     * 显示通知栏信息
     * 
     * @param builder
     */
    public void showNotification(NotificationCompat.Builder builder) {

        // Posts under id 100002, replacing the previous chat notification, which
        // clearNotifications can cancel; the same throttle decides whether notifyDefaults sound or
        // vibration is attached.
        Notification notice = builder.build();
        if (lastNotifyTime == 0 || (System.currentTimeMillis() - lastNotifyTime) / 1000 > 3) {
            lastNotifyTime = System.currentTimeMillis();
            notice.defaults = notifyDefaults;
        }
        notice.icon = R.drawable.ms_logo40;
        NotificationHelper.getNotificationManager(ApplicationBase.instance).notify(100002, notice);

        // On devices whose brand or manufacturer equals the literal below, the same notification
        // is posted a second time under the same id.
        if ("Xiaomi".equals(Build.BRAND) || "Xiaomi".equals(Build.MANUFACTURER)) {
            NotificationHelper.getNotificationManager(ApplicationBase.instance).notify(100002, notice);
        }
    }

    /**
     * 存储最近联系人信息(存表)
     * 
     * @param message
     *            ChatMessage
     */
    private void saveRecentMessage(ChatMessage message, boolean isUnRead) {
        // Builds the sender's recent-contact row with state -1, the message body, the show name,
        // the create time, the commType and a distance computed from the message coordinates and
        // the current location.
        RecentMessage recentMessage = new RecentMessage();
        recentMessage.setMsgID(message.getMsgID());
        recentMessage.setMessage(message.getBody());
        recentMessage.setUserid(message.getFromUserid());
        recentMessage.setState(-1);
        recentMessage.setShowName(message.getShowName());
        // The new count is 1 for messages with a room id and otherwise the sender's unread count
        // from the message table; it is 0 when isUnRead is false or the state is 6. Example: a
        // one-to-one message with 3 unread stored messages gets 3, and the same message with state
        // 6 gets 0.
        if (isUnRead && message.getState() != 6) {
            recentMessage.setNewNum(TextParseUtil.isNotNullOrLiteralNull(message.getRoomID()) ? 1 : chatMessageDao.countUnreadByUser(message.getFromUserid()));
        } else {
            recentMessage.setNewNum(0);
        }
        recentMessage.setCreateTime(message.getCreateTime());
        recentMessage.setCommType(message.getCommType());
        recentMessage.setDistance(ChatMessageManager.getDistance(message.getLat(), message.getLon(), ApplicationBase.getLocation()[0], ApplicationBase.getLocation()[1]));
        recentMessageDao.saveMessage(recentMessage);
    }

    /**
     * 把消息中的 <tag...>文本</tag> 标签替换为其中的文本
     * 
     * @param bodyMessage
     * @return
     */
    public static String parseChatTags(String bodyMessage) {
        // Collects every whole match and its inner text first, then replaces each match with its
        // inner text; "hi <tag id=1>Ann</tag>!" becomes "hi Ann!". The non-greedy groups keep
        // adjacent tags separate, and since '.' does not match newlines, a tag spanning lines is
        // left as it is.
        Pattern p = Pattern.compile("<tag(.*?)>(.*?)</tag>");
        Matcher m = p.matcher(bodyMessage);
        List<String> list_pre = new ArrayList<String>();
        List<String> list_end = new ArrayList<String>();
        while (m.find()) {
            list_pre.add(m.group(0));
            list_end.add(m.group(2));
        }

        // String.replace also replaces any other identical occurrences of a match, so a repeated
        // tag is already gone when its own turn comes and that call changes nothing.
        for (int i = 0; i < list_pre.size(); i++) {
            bodyMessage = bodyMessage.replace(list_pre.get(i), list_end.get(i));
        }
        return bodyMessage;
    }

}
