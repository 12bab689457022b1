/*
 * Sends a gift to one or more users from a background worker, then handleSendResult applies an
 * error code: it deducts gold coins in preferences, sends the chat or room gift message, stores it
 * locally and fires UI broadcasts. onHandleIntent copies the receiver, gift, count and room from
 * the intent into instance fields. It then sends to every id queued in the static
 * pendingReceiverIds, or else to the single receiver, and posts a runnable for each reply through
 * postTask. postTask ties a latch to each post, so the next intent waits until all posted results
 * have run before it overwrites the shared fields. When accost text is given and no ids are
 * queued, no request is made and success is posted directly.
 */
package com.obdario.chat.asynctask;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.dao.MessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.message.ChatMessageManager;
import com.obdario.cache.db.UserDetailDao;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.service.BaseTaskIntentService;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.live.entity.LiveGift;
import com.obdario.net.callback.ResultCallback;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendGiftIntentService extends BaseTaskIntentService implements ResultCallback {
    private String giftNumber;
    private Gift gift;
    private String blogId = "";
    String receiverUserId;
    private String roomId = "";
    private String checkedAllType = "";
    private String roomChatKey;
    /**
     * Created lazily in the private-send path and kept for later sends.
     */
    private UserDetailDao chatManager;
    private String accostText = "";
    // 待发送的用户id
    public static List<String>  pendingReceiverIds = new ArrayList();
    // Opens once the results posted for the last intent have run on the main thread.
    private CountDownLatch resultsDone = new CountDownLatch(0);

    public SendGiftIntentService() {
        super("SendGiftIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // handleSendResult reads the fields below on the main thread, so they are not overwritten
        // until the last intent's results have run.
        try {
            // The first intent passes at once because the initial latch has count 0. An interrupt
            // restores the flag and carries on without waiting.
            resultsDone.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (intent != null) {
            receiverUserId = intent.getStringExtra("userId");
            // A missing receiver, count or gift ends the intent with nothing posted, so the latch
            // is unchanged and the next intent does not wait.
            if (TextUtils.isEmpty(receiverUserId)) {
                return;
            }

            giftNumber = intent.getStringExtra("gift_number");
            if (TextUtils.isEmpty(giftNumber)) {
                return;
            }

            gift = (Gift) intent.getSerializableExtra("gift");
            if (gift == null) {
                return;
            }
            accostText = intent.getStringExtra("accostText");
            int page = 5;
            String tag = "SendGiftIntentService";
            StringBuilder sb = new StringBuilder();
            sb.append("mReceiverUserId:");
            sb.append(receiverUserId);
            AppLogs.printLog(page,tag, sb.toString());
            blogId = intent.getStringExtra("mBlog_id");
            roomId = intent.getStringExtra("room_id");
            checkedAllType = intent.getStringExtra("isCheckedAllType");
            // Built even when room_id is absent; for example, room 12 and own user 34 give
            // roomchat_12_34.
            roomChatKey = new StringBuilder().append("roomchat_").append(roomId).append("_").append(ApplicationBase.getUserInfo().getUserid()).toString();
            // 如果有值，就要都先送了
            if (pendingReceiverIds != null && pendingReceiverIds.size() > 0) {
                // Each queued id gets its own request and, on a 200 reply with a body, its own
                // posted result; a body that is not JSON still posts errno -1.
                for (String id : pendingReceiverIds){
                    HttpHelper.HttpResult httpResult = ServerApi.sendGift(
                            id, gift.getId(), giftNumber, blogId, roomId);
                    AppLogs.printLog(page,tag, httpResult.body);
                    if (httpResult.success && (httpResult.code == 200)) {
                        String content = httpResult.body;
                        if (content != null) {
                            int errno = -1;
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                 errno = jsonObject.optInt("errno", -1);
                            } catch (JSONException e) {
                                AppLogs.printLog(page,tag, "json data parse failed.");
                            }
                            postTask(new SendGiftRunnable(this, errno, id));
                        }
                    }
                }
                // Cleared after the loop whatever each reply was, so the next intent with no
                // queued ids takes the single-receiver path.
                pendingReceiverIds.clear();
            }else {
                // 当输入搭讪语时，如果走了sip的方式的话就不需要调用普通搭讪接口了
                if(!TextParseUtil.isNullOrLiteralNull(accostText)){
                    AppLogs.printLog(5,"xiaoming","直接走sip送礼了");
                    // No request is made here. The send counts as success (error 0), and the
                    // single receiver id is passed as the target list, on the main thread as for
                    // a server reply.
                    postTask(new ResendGiftRunnable(this, 0));
                }else {
                    // A failed request or a non-200 reply posts nothing, so no deduction or toast
                    // follows.
                    HttpHelper.HttpResult httpResult = ServerApi.sendGift(
                            receiverUserId, gift.getId(), giftNumber, blogId, roomId);
                    AppLogs.printLog(page,tag, httpResult.body);
                    if (httpResult.success && (httpResult.code == 200)) {
                        String content = httpResult.body;
                        if (content != null) {
                            int errno = -1;
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                 errno = jsonObject.optInt("errno", -1);
                            } catch (JSONException e) {
                                AppLogs.printLog(page,tag, "json data parse failed.");
                            }
                            postTask(new ResendGiftRunnable(this, errno));
                        }
                    }
                }
            }

        }
    }

    /**
     * Posts r as the base class does and keeps a latch that opens once it has run. The handler
     * runs posts in order, so the last latch opens after every earlier result too.
     */
    @Override
    public void postTask(final Runnable r) {
        // Each post replaces the field with a fresh latch, so onHandleIntent waits only on the
        // newest one.
        final CountDownLatch done = new CountDownLatch(1);
        resultsDone = done;
        super.postTask(new Runnable() {
            @Override
            public void run() {
                try {
                    r.run();
                } finally {
                    // Counted down in finally, so a result that throws still releases the next
                    // intent.
                    done.countDown();
                }
            }
        });
    }

    @Override
    public void onResult(int resultType,Map<String, Object> result) {

    }
    /**
     * Error 0 deducts coins, sends messages and broadcasts; 502 opens the gift detail dialog; 503
     * shows the unavailable toast; any other code shows the failure toast. accoseText is the
     * receiver list for room sends and the receiver id for private ones, and the receiver flag
     * decides whether the local gift animation plays.
     */
    final void handleSendResult(int error, String accoseText, boolean receiver) {
        switch (error) {
            case 0:
                // No room: the cost is price times count, charged once. For example, 100 coins,
                // price 5 and count 3 leave 85. giftNumber must parse as an int, or a
                // NumberFormatException is thrown here.
                if (TextParseUtil.isNullOrLiteralNull(roomId)) {
                    SharedPreferences.Editor editor = ApplicationBase.preferences.edit();
                    int gc=TextParseUtil.parseIntQuiet(ApplicationBase.preferences.getString("goldcoin", "0"));
                    int gifts=Integer.parseInt(giftNumber);
                    int giftpr= TextParseUtil.parseIntQuiet(gift.getPrice());
                    editor.putString("goldcoin",new StringBuilder().append("").append(gc - (giftpr * gifts)).toString()).commit();
                }else{
                    // 房间内送礼，按接收人数扣除金币
                    try {
                        // The receiver list is wrapped into a JSON array, so the cost is
                        // multiplied by the receiver count. For example, "11,22" with count 3 and
                        // price 5 deducts 30. Text that does not parse as JSON deducts nothing.
                        JSONArray jsonArray = new JSONArray("[" + accoseText + "]");
                        if(jsonArray.length()>0){
                            int gc = TextParseUtil.parseIntQuiet(ApplicationBase.preferences.getString("goldcoin", "0"));
                            int annoucer = Integer.parseInt(giftNumber) * jsonArray.length();
                            int priice = TextParseUtil.parseIntQuiet(gift.getPrice());
                            ApplicationBase.preferences.edit()
                                    .putString("goldcoin",new StringBuilder().append("").append(gc - annoucer * priice).toString())
                                    .commit();
                        }
                    } catch (JSONException e) {
                    }

                }

                // The accost text goes out as a text message to the same target string given in
                // accoseText.
                if(!TextParseUtil.isNullOrLiteralNull(accostText)){
                    NewChatActivity.sendTextMessage(accostText,accoseText);
                }
                Intent updateCoinIntent = new Intent();
                updateCoinIntent.setAction(ActionConstants.UPDATE_COIN_NUMBER_ACTION);
                LocalBroadcastManager.getInstance(ApplicationBase.instance).sendBroadcast(updateCoinIntent);
                // Shows the chat again only when the overlay is up, a remote user is set and no
                // call is in progress.
                if (NewChatActivity.instance != null &&NewChatActivity.instance.isOverlayShown()&&NewChatActivity.instance.getRemoteUser()!=null&&!NewChatActivity.instance.inCall) {
                    NewChatActivity.instance.setChatVisible(true);
                }
                Intent intent = new Intent(ActionConstants.SEND_BLOG_GIFT_ACTION);
                if (gift != null) {
                    // Only gifts with indexFrom 1 carry a friendly value, scaled by count; for
                    // example, friendly 1.5 with count 4 puts 6.0 in the intent.
                    if (gift.getIndexFrom() == 1 && TextParseUtil.isNotNullOrLiteralNull(gift.getFriendly())) {
                        intent.putExtra("friendly", Float.valueOf(Float.parseFloat(gift.getFriendly()) * Integer.parseInt(giftNumber)));
                    }
                }AppLogs.printLog(5,"xiaoming","z时间1："+System.currentTimeMillis()+"");
                // Goes through Context.sendBroadcast, not the local manager used for the coin
                // update above.
                sendBroadcast(intent);
                if(!TextParseUtil.isNullOrLiteralNull(roomId)){
                    Gift excuteGetf = gift;
                    String userID = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
                    // A NumberFormatException or JSONException anywhere in this block is
                    // swallowed, skipping every step after it, with no toast.
                    try {
                        // The id "8000" gets no room message, but the gift broadcast below still
                        // runs.
                        if(!receiverUserId.equals("8000")){
                        ChatMessage wrapMsg = new ChatMessage();
                        String gifJson = ImageLoaderInitializer.gson.toJson(excuteGetf);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("gift",new JSONObject(gifJson));
                        // Forward lists only the receiverUserId read from the intent, not the
                        // accoseText list used for the deduction.
                        jsonObject.put("Forward",new JSONArray("[" + receiverUserId + "]"));
                        jsonObject.put("Type",checkedAllType);
                        wrapMsg.setBody(jsonObject.toString());
                        wrapMsg.setCreateTime(new Date().getTime());
                        // The message id is the own user id followed by the current millis.
                        wrapMsg.setMsgID(userID + System.currentTimeMillis());
                        wrapMsg.setState(2);
                        wrapMsg.setCommType(6);
                        wrapMsg.setFromUserid(userID);
                        wrapMsg.setToUserid(roomId);
                        wrapMsg.setMsgSendType("send");
                        wrapMsg.setShowName(ApplicationBase.getUserInfo().getNickname());
                        wrapMsg.setLocalFileName("played");
                        wrapMsg.setFileLength(Integer.parseInt(giftNumber));

                        if(TextParseUtil.isNullOrLiteralNull(roomId)){
                            Toast.makeText(ApplicationBase.instance,"送礼失败",Toast.LENGTH_LONG).show();
                            return;
                        }else {
                            String roomgift = ChatMessageManager.buildGiftForwardMsg(wrapMsg);
                            // Sent on the room chat key built in onHandleIntent, then echoed
                            // locally through the chat message broadcast.
                            DorrerelInterface.sendMessageByType("gift", roomgift, roomChatKey);
                        }
                        AppUtils.sendChatMessageBroadcast(wrapMsg);
                        }
                        AppUtils.sendGiftBroadcast(excuteGetf.getImage(), giftNumber, 1);
                    } catch (NumberFormatException e) {
                    } catch (JSONException e) {
                    }

                }else {
                    Gift gift=this.gift;
                    // Shadows the field: in a private send the receiver is the id passed in, not
                    // the one read from the intent.
                    String receiverUserId=accoseText;
                    String senderUserId=SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
                    if(chatManager==null)chatManager=UserDetailDao.getInstance(senderUserId);
                    // These DAOs are obtained per sender id, so the message lands in the signed-in
                    // user's store.
                    MessageDao  msgDao = MessageDao.getInstance(senderUserId);
                    RecentMessageDao rmDao= RecentMessageDao.getInstance(senderUserId);
                    if(!receiverUserId.equals("8000")){
                        ChatMessage wrapMsg = new ChatMessage();
                        wrapMsg.setBody(ImageLoaderInitializer.gson.toJson(gift));
                        wrapMsg.setCreateTime((new Date()).getTime());
                        wrapMsg.setMsgID(senderUserId + System.currentTimeMillis());
                        wrapMsg.setCommType(6);
                        wrapMsg.setFromUserid(senderUserId);
                        wrapMsg.setToUserid(receiverUserId);
                        wrapMsg.setMsgSendType("send");
                        wrapMsg.setShowName(ApplicationBase.getUserInfo().getNickname());
                        wrapMsg.setLocalFileName("played");
                        wrapMsg.setState(2);
                        wrapMsg.setFileLength(TextParseUtil.parseIntQuiet(giftNumber));
                        wrapMsg.setAccostText(accostText);
                        String accostMsg = ChatMessageManager.buildAccostMsg(wrapMsg, accostText);
                        DorrerelInterface.sendMessageByType("gift", accostMsg, receiverUserId);
                        // A gift to oneself is still sent, but it is not stored or added to the
                        // recent list.
                        if(!receiverUserId.equals(senderUserId)){
                            //自己发的礼物不保存 添加
                        msgDao.insertMessage(wrapMsg);
                        //更新消息列表
                        AppUtils.sendChatMessageBroadcast(wrapMsg);
                        // The recent entry copies the message id, body, time and type, with the
                        // receiver as its user.
                        RecentMessage recentMessage = new RecentMessage();
                        recentMessage.setMsgID(wrapMsg.getMsgID());
                        recentMessage.setMessage(wrapMsg.getBody());
                        recentMessage.setUserid(receiverUserId);
                        recentMessage.setNewNum(0);
                        recentMessage.setCreateTime(wrapMsg.getCreateTime());
                        recentMessage.setCommType(wrapMsg.getCommType());
                        rmDao.saveMessage(recentMessage);
                        }
                    }
                    // 播放礼物动画
                    if (receiver) {
                        String animType = gift.getAnim_type();

                        // An anim_type that is empty or "0" falls back to the plain gift
                        // broadcast; any other value goes out as a LiveGift animation broadcast on
                        // the application context.
                        if (!TextParseUtil.isNullOrLiteralNull(animType) && !"0".equals(animType)) {
                            LiveGift liveGift = new LiveGift();
                            liveGift.setId(gift.getId());
                            liveGift.setPrice(gift.getPrice());
                            liveGift.setImage(gift.getImage());
                            liveGift.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
                            liveGift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
                            liveGift.setGiftCount(String.valueOf(giftNumber));
                            liveGift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
                            liveGift.setName(gift.getName());
                            liveGift.setMulti(gift.getMulti());
                            liveGift.setAnim_type(gift.getAnim_type());
                            liveGift.setGiftNum(giftNumber);
                            liveGift.setGiftReceiverId(receiverUserId);
                            liveGift.setGiftReceiver("");

                            Intent liveGiftIntent = new Intent(ActionConstants.LIVE_GIFT_ANIMATION_ACTION);
                            liveGiftIntent.putExtra("live_gift_for_animation", liveGift);
                            ApplicationBase.instance.sendBroadcast(liveGiftIntent);
                        } else {
                            AppLogs.printLog(5,"xiaoming","启动时间1:"+System.currentTimeMillis());
                            AppUtils.sendGiftBroadcast(gift.getImage(), String.valueOf(giftNumber), 1);
                        }
                    }
                    //更新消息列表
                    sendBroadcast(new Intent(ActionConstants.MSG_REFRESH_CHAT_LIST));

                }

                break;
            case 502:
                openGiftDetail();
                break;
            case 503:
                Toast.makeText(SendGiftIntentService.this, R.string.gift_unavailable, Toast.LENGTH_SHORT).show();
                break;
            // Covers -1 from an unparseable reply as well as unknown server codes.
            default:
                Toast.makeText(SendGiftIntentService.this, R.string.send_gift_failed, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public void openGiftDetail() {
        // NEW_TASK is required to start an activity from a service context.
        Intent dialogIntent = new Intent(SendGiftIntentService.this, AlertDialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialogIntent.putExtra("from", "giftDetail");
        startActivity(dialogIntent);
    }
}
