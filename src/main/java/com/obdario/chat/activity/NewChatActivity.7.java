package com.obdario.chat.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.helper.AppHelper;
import com.jalreren.R;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.google.gson.Gson;
import com.obdario.html.NetworkUtil;
import com.obdario.html.ServerApi;
import com.obdario.action.ActionConstants;
import com.obdario.chat.activity.recent.ExpressPanelFragment;
import com.obdario.chat.activity.recent.FunctionPanelFragment;
import com.obdario.chat.activity.fragment.VideoRecordFragment;
import com.obdario.chat.asynctask.StringResultTask;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.view.ExpressView;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.listener.DataCallback;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.customView.XListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.ToastUtil;
import com.obdario.chat.message.ChatMessageManager;
import com.obdario.live.entity.UserExt;
import com.obdario.model.entity.AnswerEntity;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.QuestionMessageEntity;
import com.obdario.more.view.PhotosActivity;
import com.obdario.nearby.entity.UserReceivePrivateImage;
import com.obdario.nearby.entity.UserReceiveVideo;
import com.obdario.net.callback.ResultCallback;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserPhotos;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import core.common.tools.DensityUtilHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

public class NewChatActivity extends ChatBaseActivity implements View.OnClickListener, ResultCallback, DataCallback,
        AbsListView.OnScrollListener, FunctionPanelFragment.OnFunctionSelectedListener,
        ExpressPanelFragment.OnExpressSelectedListener, ExpressView.ExpressSelectListener,
        CompoundButton.OnCheckedChangeListener, VideoRecordFragment.OnVideoRecordedListener,
        AndroidFragmentApplication.Callbacks {

    LinearLayout faceLayout;
    ImageView animImage;
    CheckBox expressCheckBox;
    View bottomPanel;
    public static String chatPeerName = "";
    public static String chatUserId2 = "";
    public static int chatState;
    public static String currentMsgId = "";
    public static String currentCallId = "";
    public static boolean isGiftAnimPlaying;
    /**
     * Static locks and flags are shared by every instance of this screen.
     */
    public static Object chatLock = new Object();
    public static boolean isPressingVoice = false;
    ChatMessage pendingMessage;

    /**
     * 对方用户的信息
     */
    UserInfo chatUser = null;

    public com.obdario.chat.adapter.ChatListAdapter messageAdapter;
    public com.obdario.chat.dao.MessageDao messageDao;
    private com.obdario.chat.dao.CallRightDao callPermissionDao;

    TextView friendlyView;
    private TextView friendlyChangeText;
    private ImageView flower5;

    public static int scrollOffset;

    public static long callStartTime = 0;

    private int callState = 0;

    XListView listView;
    TextView callHintBottom;
    TextView callHintTop;
    TextView addFriendText;

    UserConstants userConstants = new UserConstants();

    public static Object giftLock = new Object();

    DisplayImageOptions avatarDisplayOptions = AppHelper
            .buildDiskOptions(
                    R.drawable.ms_common_def_header,
                    R.drawable.ms_common_def_header,
                    true, true).imageScaleType(ImageScaleType.EXACTLY).build();

    boolean fromMatch = false;

    /**
     * Counts down one message for ten seconds, then marks it state 6 and announces that it has
     * fired.
     */
    public class CountdownThread extends Thread {
        private String msgId = "";
        public int countdown = 10;

        public CountdownThread(String msgId) {
            this.msgId = msgId;
        }

        @Override
        public void run() {
            // An interrupt ends the countdown early. The thread still marks the message state 6,
            // broadcasts FIRE_MESSAGE_ACTION and removes its entry.
            try {
                // There are ten ticks of one second each, with a refresh broadcast after every
                // tick, so the list redraws about ten times before the message fires.
                while (countdown > 0) {
                    Thread.sleep(1000);

                    countdown--;

                    ApplicationBase.appContext.sendBroadcast(new Intent(ActionConstants.REFRESH_NEWCHAT_LIST_ACTION));
                }
            } catch (InterruptedException e) {
            }

            //修改数据库中的状态
            AppHelper.loadChatUser(ApplicationBase.appContext, "userid").updateMessageState(msgId, 6);

            //广播该消息倒计时结束
            Intent intent = new Intent(ActionConstants.FIRE_MESSAGE_ACTION);
            intent.putExtra("msgId", msgId);

            ApplicationBase.appContext.sendBroadcast(intent);

            //从倒计时列表中删除自身
            countdownThreads.remove(msgId);
        }
    }

    public void showFriendlyChange(float friendly) {
        // The change label shows only when friendly_ext is present, and the amount is then
        // animated in addFriendText.
        if (TextParseUtil.isNullOrLiteralNull(chatUser.getFriendly_ext())) {
            friendlyChangeText.setVisibility(View.GONE);
        } else {
            friendlyChangeText.setVisibility(View.VISIBLE);

            DecimalFormat df = null;
            // The pattern ".0" keeps one decimal and needs no integer digit, so 2.5 shows "+2.5",
            // 3 shows "+3.0" and 0.5 shows "+.5".
            df = new DecimalFormat(".0");

            addFriendText.setText("+" + df.format(friendly));
            addFriendText.setVisibility(View.VISIBLE);


            if (chatUser != null) {
                // The colour bands use strict bounds. Above 100 and below 1000 gets
                // friendly_color_100, and above 1000 gets redTxt. Exactly 100, exactly 1000 or
                // anything up to 100 stays white.
                if (!TextParseUtil.isNullOrLiteralNull(chatUser.getFriendly()) && Double.parseDouble(chatUser.getFriendly()) > 100 && Double.parseDouble(chatUser.getFriendly()) < 1000) {
                    AppHelper.setContextTextColor(this, R.color.friendly_color_100, addFriendText);
                } else if (chatUser != null && !TextParseUtil.isNullOrLiteralNull(chatUser.getFriendly()) && Double.parseDouble(chatUser.getFriendly()) > 1000) {
                    AppHelper.setContextTextColor(this, R.color.redTxt, addFriendText);
                } else {
                    AppHelper.setContextTextColor(this, R.color.white, addFriendText);
                }
            } else {
                AppHelper.setContextTextColor(this, R.color.white, addFriendText);
            }

            // 播放友好度增加的缩放动画
            Animation mHiddenAction = AnimationUtils.loadAnimation(this, R.anim.my_scale_action);
            FriendlyAnimationListener friendlyAnimationListener = new FriendlyAnimationListener(this, friendly);
            mHiddenAction.setAnimationListener(friendlyAnimationListener);
            addFriendText.startAnimation(mHiddenAction);
        }
        return;
    }


    /**
     * 清空当前会话的消息
     */
    public void removeGiftAnimation() {
        // An empty currentMsgId wipes the whole conversation, including the store and the recent
        // list. Otherwise only the shown list is trimmed, and the store is pruned through
        // deleteOtherMessages with currentMsgId.
        if (currentMsgId.equals("")) {
            if (messageDao != null) {
                messageDao.deleteConversation(chatUserId2);
            }

            getRecentMessageDao().removeUser(chatUserId2);
            messageAdapter.getMessages().clear();
            messageAdapter.notifyDataSetChanged();
            sendBroadcast(new Intent(ActionConstants.MSG_REFRESH_CHAT_LIST));
        } else {
            if (pendingMessage != null) {
                messageAdapter.getMessages().clear();
                messageAdapter.notifyDataSetChanged();
            } else {
                // 只保留最后一条消息
                messageAdapter.notifyDataSetInvalidated();
                // The list must hold at least one message here, because get(size - 1) throws on an
                // empty list. Only the last message is kept in view.
                ChatMessage tmpChatMessage = (ChatMessage) messageAdapter.getMessages().get(messageAdapter.getMessages().size() - 1);
                messageAdapter.notifyDataSetInvalidated();
                messageAdapter.getMessages().clear();
                messageAdapter.getMessages().add(tmpChatMessage);
                messageAdapter.notifyDataSetChanged();
            }
            messageDao.deleteOtherMessages(currentMsgId);
        }
    }

    /**
     * 从 start 开始按消息ID取出最多 num 条消息，依次插到列表头部
     */
    private LinkedList<ChatMessage> buildMessageList(LinkedList<String> messageIDList, int start, int num) {
        LinkedList<ChatMessage> messages = new LinkedList<ChatMessage>();

        for (int i = start; i < messageIDList.size(); ++i) {
            if (messages.size() >= num) {
                break;
            }
            ChatMessage chatMessage=messageDao.getMessageByMsgId(messageIDList.get(i));
            // Inserting at index 0 reverses the order. For example, ids [a, b, c, d] with start 1
            // and num 2 give [c, b]. A start at or past the end, or a num of 0 or less, gives an
            // empty list.
            messages.add(0, chatMessage);
        }

        return messages;
    }

    static void showBottomPanel(NewChatActivity activity) {
        // The panel is made visible before the slide-up starts, so the animation can be seen.
        activity.bottomPanel.setVisibility(View.VISIBLE);
        activity.prepareBottomPanel();
        DensityUtilHolder.startViewAnimation(activity, activity.bottomPanel, R.anim.slide_up_in, true, true,
                new BottomPanelAnimationListener(activity));
    }

    public void sendHandlerMessage(int type, Object object) {
        android.os.Message msg = new android.os.Message();
        msg.what = type;
        msg.obj = object;
        uiHandler.sendMessage(msg);
    }

    public void sendGiftMessage(String giftCaption, int giftId, Gift gift) {
        // 发送礼物消息
        sendMessage(giftCaption, 18, "", giftId, gift);
    }

    @Override
    public void onVideoPathReady(final String localVideoFileName) {
        sendMessage("", 10, localVideoFileName, 0, null);
    }

    /**
     * fileLength also carries the gift id for gifts. Nothing is sent when loginUserid is empty,
     * and chatUser must be non-null on every path that reaches message tips.
     */
    public void sendMessage(String content, int commType, String smallContent, long fileLength, Gift gift) {
        String fromNickname = "";
        if (ApplicationBase.userInfo != null) {
            fromNickname = ApplicationBase.userInfo.getNickname();
        }

        if (!TextParseUtil.isNullOrLiteralNull(loginUserid)) {
            // The id is the login user id followed by the current milliseconds. For example, user
            // "42" at 1000 ms gives "421000". Two sends in the same millisecond get the same id.
            String msgID = AppHelper.newBuilderFrom("").append(loginUserid).append(String.valueOf(System.currentTimeMillis())).toString();

            // Text (type 0) goes out only with non-empty content, and so do types 7, 11, 17 and
            // 18. Every other type is sent even with empty content.
            if (commType == 0) {
                if (!TextParseUtil.isNullOrLiteralNull(content)) {

                    ChatMessage chatMessage = ChatMessageManager.createChatMessage(loginUserid, NewChatActivity.chatUserId2, fromNickname, msgID, content, commType, smallContent, fileLength, 0, "send");
                    if (null != chatUser.getMessage_tips()) {
                        UserExt userExt = new UserExt();
                        Gson json = new Gson();
                        userExt.setMsgTips(json.toJson(chatUser.getMessage_tips()));

                        chatMessage.setUserExt(userExt);
                    }
                    sendChatMessage(chatMessage, false);
                }
            } else if (commType != 7 && commType != 17 && commType != 11 && commType != 18) {
                ChatMessage chatMessage = ChatMessageManager.createChatMessage(loginUserid, NewChatActivity.chatUserId2, fromNickname, msgID, content, commType, smallContent, fileLength, 0, "send");
                if (chatMessage.getCommType() == 10) {
                    // 为视频消息保存一张本地缩略图
                    Bitmap bitmap = DensityUtilHolder.createVideoThumbnail(chatMessage.getLocalFileName());
                    String videoMsgId = chatMessage.getMsgID();
                    // The thumbnail is always scaled to 500x375 (4:3) whatever the video's shape.
                    // Its file name is the message id plus "localSmallVideo.bmp" under VIDEO_PATH,
                    // so it can be found from the id.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 500, 375, false);
                    String dir = AppHelper.appendAndBuild(new StringBuilder(), StoragePaths.VIDEO_PATH, "/");
                    File file = new File(dir, AppHelper.concat(videoMsgId, "localSmallVideo.bmp"));
                    // A failed write is ignored, and the message is still sent.
                    try {
                        FileOutputStream stream = new FileOutputStream(file);
                        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        stream.flush();
                        stream.close();
                    } catch (Exception e) {
                    }
                }
                // In this branch, message tips are attached only for types 10, 1, 2 and 9.
                if ((chatMessage.getCommType() == 10 || chatMessage.getCommType() == 1 || chatMessage.getCommType() == 2
                        || chatMessage.getCommType() == 9) && null != chatUser.getMessage_tips()) {
                    UserExt userExt = new UserExt();
                    Gson json = new Gson();
                    userExt.setMsgTips(json.toJson(chatUser.getMessage_tips()));

                    chatMessage.setUserExt(userExt);
                }
                sendChatMessage(chatMessage, false);
            } else if (!TextParseUtil.isNullOrLiteralNull(content)) {
                ChatMessage chatMessage = ChatMessageManager.createChatMessage(loginUserid, NewChatActivity.chatUserId2, fromNickname, msgID, content, commType, smallContent, fileLength, 0, "send");
                UserExt userExt = new UserExt();
                if (null != chatUser.getMessage_tips() && (commType == 7 || commType == 11)) {
                    Gson json = new Gson();
                    userExt.setMsgTips(json.toJson(chatUser.getMessage_tips()));
                }
                // Only gifts (type 18) carry the Gift as JSON. Types 7 and 11 carry message tips,
                // and type 17 gets an empty UserExt.
                if (commType == 18) {
                    userExt.setGift(new Gson().toJson(gift));
                }
                chatMessage.setUserExt(userExt);
                sendChatMessage(chatMessage, false);
            }
        }
    }

    /**
     * An accost is a received gift (type 6) carrying accost text. Such messages do not open gift
     * details on click.
     */
    public boolean isAccostMessage(ChatMessage chatMessage) {
        return (chatMessage.getCommType() == 6
                && chatMessage.getMsgSendType().equals("receiver")
                && !TextParseUtil.isNullOrLiteralNull(chatMessage.getAccostText())
        );
    }

    @Override
    public void onDataReceived(int cmd, Map data) {
        if (cmd == 12) { // 选择回答问题
            ChatMessage chatMessage = ((ChatMessage) data.get("item"));
            // "answer" is an index into the question's answer list.
            int answerPos = (Integer) data.get("answer");
            QuestionMessageEntity message = new ServerResponseParser().parseQuestionMessage(chatMessage.getBody());

            String newMessageBody = chatMessage.getBody();
            // The "\\n" puts a backslash and an n into the body, two characters and not a line
            // break. The question text becomes "问：<question>\n答：<answer>".
            newMessageBody = newMessageBody.replace(message.getQuestion().getQcontent(), AppHelper.newBuilderFrom("问：").append(message.getQuestion().getQcontent())
                    .append("\\n答：").append(((AnswerEntity) message.getAnswer().get(answerPos)).getAcontent()).toString());
            // Every "answer" in the body becomes "null", including ones inside other text, before
            // the body goes out as type 11.
            newMessageBody = newMessageBody.replace("answer", "null");
            String result = message.getQaid();
            String aid = ((AnswerEntity) message.getAnswer().get(answerPos)).getAid();
            new StringResultTask(this).execute(new String[]{result, aid});
            userConstants.questionAsAnswer.put(message.getQaid(), true);

            sendMessage(newMessageBody, 11, "", 0, null);
            Gson json = new Gson();
            // The whole answered-question map is saved as JSON under "questionAnswer" after each
            // answer.
            AppUtils.saveStringPreference("questionAnswer",json.toJson(UserConstants.questionAsAnswer));

        } else if (cmd == 1) { // 点击消息
            LinearLayout linearlayout = (LinearLayout) data.get("linearlayout");
            ChatMessage chatMessage = (ChatMessage) data.get("item");
            // Image, video and type 7, 17 and 18 messages are not scrolled to on click.
            if (chatMessage.getCommType() != 1 && chatMessage.getCommType() != 10 && chatMessage.getCommType() != 7 &&
                    chatMessage.getCommType() != 17 && chatMessage.getCommType() != 18) {
                scrollToMessage(linearlayout, chatMessage);
            }
            if (chatMessage.getCommType() == 1) {
                if (!TextParseUtil.isNullOrLiteralNull(chatMessage.getBody()) || !TextParseUtil.isNullOrLiteralNull(chatMessage.getLocalFileName())) {
                    UserPhotos userPhotos = new UserPhotos();
                    ArrayList<DragUserAlbumInfo> userAlbumInfos = new ArrayList<DragUserAlbumInfo>();
                    DragUserAlbumInfo userAlbumInfo = null;
                    int curretPage = -1;
                    int k = 0;
                    // curretPage counts only image messages, while m_ord is the index in the whole
                    // message list. If the clicked id is not found, curretPage stays -1.
                    for (int i = 0; i < messageAdapter.getMessages().size(); i++) {
                        if (((ChatMessage) messageAdapter.getMessages().get(i)).getCommType() == 1) {
                            if (chatMessage.getMsgID() != null && ((ChatMessage) messageAdapter.getMessages().get(i)).getMsgID() != null && chatMessage.getMsgID().equals(((ChatMessage) messageAdapter.getMessages().get(i)).getMsgID()))
                                curretPage = k;
                            userAlbumInfo = new DragUserAlbumInfo();
                            userAlbumInfo.m_id = 0;
                            userAlbumInfo.m_ord = i;
                            userAlbumInfo.m_praiseCount = 0;
                            userAlbumInfo.m_myPraiseCount = 0;
                            userAlbumInfo.m_myTreadCount = 0;
                            userAlbumInfo.status = "1";
                            // A local file wins over the server copy and gets a "file:/" prefix.
                            // Otherwise the body is resolved through ServerApi.getMessageUrl.
                            userAlbumInfo.m_icoNetWorkUrl = TextParseUtil.isNullOrLiteralNull(((ChatMessage) messageAdapter.getMessages().get(i)).getLocalFileName()) ? ServerApi.getMessageUrl(((ChatMessage) messageAdapter.getMessages().get(i)).getBody()) : AppHelper.newBuilderFrom("file:/").append(((ChatMessage) messageAdapter.getMessages().get(i)).getLocalFileName()).toString();
                            userAlbumInfo.m_imageNetWorkUrl = userAlbumInfo.m_icoNetWorkUrl;
                            userAlbumInfos.add(userAlbumInfo);
                            k++;
                        }
                    }
                    userPhotos.setAlbumInfos(userAlbumInfos);
                    Intent pIntent = new Intent(this, PhotosActivity.class);
                    pIntent.putExtra("userPhotos", userPhotos);
                    pIntent.putExtra("userid", chatUserId2);
                    pIntent.putExtra("userNickname", chatUser.getNickname());
                    pIntent.putExtra("curretPage", curretPage);
                    pIntent.putExtra("isFromHead", false);
                    pIntent.putExtra("isFromPhotos", false);
                    pIntent.putExtra("fromMessageList", true);

                    startActivity(pIntent);
                }
            } else if (chatMessage.getCommType() == 10) {
                UserReceiveVideo receiveVideo = chatUser.getReceive_video();

                // When receive_video is set and the friendly value is below its status, a gift
                // prompt is shown instead of playback.
                if (receiveVideo != null && TextParseUtil.parseFloatQuiet(chatUser.getFriendly()) < TextParseUtil.parseFloatQuiet(receiveVideo.getStatus())) {
                    Intent intent = AppHelper.newExtraIntent(this, AlertDialogActivity.class, "from", "newChat_buyvip");
                    intent.putExtra("title", "温馨提示");
                    intent.putExtra("content", receiveVideo.getContent());
                    intent.putExtra("userid", chatUserId2);
                    intent.putExtra("ok_text", "送礼物");
                    intent.putExtra("cancel_text", "取消");
                    startActivity(intent);
                } else {
                    //视频文件
                    if (chatMessage.getFromUserid().equals(chatUserId2)) {
                        DensityUtilHolder.playVideo(this, ServerApi.getMessageUrl(chatMessage.getBody()), chatMessage.getMsgID());
                    } else {
                        DensityUtilHolder.playVideo(this, chatMessage.getLocalFileName(), chatMessage.getMsgID());
                    }
                }

            } else if (chatMessage.getCommType() == 5 && !isGiftAnimPlaying) {
                AppLogs.printLog(5, "zhaopei", "开始重播送花动画!：");

                // A date header shifts the animation origin down by half of 15dp. If 15dp is 30px,
                // y is 15 + scrollOffset.
                if (chatMessage.isShowDate()) {
                    AppLogs.printLog(5, "zhaopeix", "item.isShowDate()");
                    layoutOrbitButtons((chatState / 2.0f), Float.valueOf(DeviceUtils.dpToPx(this, 15.0f) / 2 + scrollOffset));
                } else {
                    layoutOrbitButtons(Float.valueOf(chatState / 2.0f), Float.valueOf(scrollOffset));
                }

                currentCallId = chatMessage.getMsgID();

                // Further type 5 clicks are ignored until this flag is cleared.
                isGiftAnimPlaying = true;
                messageAdapter.notifyDataSetChanged();
            } else if (chatMessage.getCommType() == 3) {
                // A call starts only when no call is current, that is when currentMsgId is empty.
                // Type 3 posts what 0 with "call", and type 16 posts what 1 with "video".
                if (com.obdario.common.util.TextParseUtil.isNullOrLiteralNull(currentMsgId)) {
                    callHintBottom.clearAnimation();
                    callHintBottom.setVisibility(View.GONE);
                    callHintTop.clearAnimation();
                    callHintTop.setVisibility(View.GONE);
                    sendHandlerMessage(0, "call");

                    // The flicked flag is reset unless callState is 1 or the chat came from a
                    // match.
                    if (callState != 1 && !fromMatch) {
                        callPermissionDao.updateFlicked(chatUserId2, 0);
                    }
                } else {
                    ToastUtil.getInstanceNoSync().showBottomToast(this, "正在通话中");
                }
            } else if (chatMessage.getCommType() == 16) {
                if (com.obdario.common.util.TextParseUtil.isNullOrLiteralNull(currentMsgId)) {
                    callHintBottom.clearAnimation();
                    callHintBottom.setVisibility(View.GONE);
                    callHintTop.clearAnimation();
                    callHintTop.setVisibility(View.GONE);
                    sendHandlerMessage(1, "video");

                    if (callState != 1 && !fromMatch) {
                        callPermissionDao.updateFlicked(chatUserId2, 0);
                    }

                } else {
                    ToastUtil.getInstanceNoSync().showBottomToast(this, "正在通话中");
                }

            } else if (chatMessage.getCommType() == 6 && !isAccostMessage(chatMessage)) {

                if (chatMessage.getFromUserid().equals(chatUserId2)) {
                    Gift gift = DensityUtilHolder.parseGift(chatMessage.getBody());

                    Intent intent = new Intent(NewChatActivity.this, GiftDetailActivity.class);
                    intent.putExtra("gift", gift);
                    intent.putExtra("type", 3);
                    intent.putExtra("receiver_id", chatUserId2);
                    // The gift count travels in the message's fileLength, cast to int.
                    intent.putExtra("gift_total", (int) chatMessage.getFileLength());

                    NewChatActivity.this.startActivity(intent);
                } else {
                    Gift gift = DensityUtilHolder.parseGift(chatMessage.getBody());

                    Intent intent = new Intent(NewChatActivity.this, GiftDetailActivity.class);
                    intent.putExtra("gift", gift);
                    intent.putExtra("type", 2);
                    // This marks a gift the user sent together with an accost text.
                    if (chatMessage.getCommType() == 6 && chatMessage.getMsgSendType().equals("send")
                            && !TextParseUtil.isNullOrLiteralNull(chatMessage.getAccostText())) {
                        intent.putExtra("isSendAccostGift", true);
                    }
                    intent.putExtra("receiver_id", chatUserId2);

                    NewChatActivity.this.startActivity(intent);
                }
            }
        } else if (cmd == 2) {
            // chatPeerName holds the last handled flower-call message id, and a repeat of the same
            // id is ignored. The lock keeps two deliveries from both passing the check.
            synchronized (chatLock) {
                String sendFlowerCallMsgId = (String) data.get("sendFlowerCallMsgId");
                if (chatPeerName.equals(sendFlowerCallMsgId)) {
                    return;
                }

                chatPeerName = sendFlowerCallMsgId;

                int number = (Integer) data.get("flowerNumber");

                openFunctionPage(39);

                messageAdapter.findMessage(sendFlowerCallMsgId).setFlowerNumber(number);
                messageDao.updateFlowerNumber(sendFlowerCallMsgId, number);
                messageAdapter.notifyDataSetChanged();
                // The flower count goes out as the body of a type 5 message, so 3 flowers send
                // "3".
                sendMessage("" + number, 5, "", 0, null);
            }
        } else if (cmd == 3) {
            openFunctionPage(38);
        } else if (cmd == 6) {
            ChatMessage chatMessage = (ChatMessage) data.get("chatMessage");
            if (NetworkUtil.isNetworkAvailable()) {
                // State 0 and a list refresh come before the resend, so the bubble updates first.
                // Nothing changes without a network.
                chatMessage.setState(0);
                if (messageAdapter != null) {
                    messageAdapter.notifyDataSetChanged();
                }

                sendChatMessage(chatMessage, true);
            } else {
                ToastUtil.getInstanceNoSync().showBottomToast(this, "网络不可用");
            }
        } else if (cmd == 8) {
            int pos = (Integer) data.get("position");
            ChatMessage chatMessage = (ChatMessage) messageAdapter.getMessages().get(pos);
            showMessageMenu(chatMessage);
        } else if (cmd == 9) {
            UserReceivePrivateImage receivePrivateImage = chatUser.getReceive_private_image();
            // Viewing the private image uses the same friendly threshold gate as video.
            if (receivePrivateImage != null && TextParseUtil.parseFloatQuiet(chatUser.getFriendly()) < TextParseUtil.parseFloatQuiet(receivePrivateImage.getStatus())) {
                Intent intent = AppHelper.newExtraIntent(this, AlertDialogActivity.class, "from", "newChat_buyvip");
                intent.putExtra("title", "温馨提示");
                intent.putExtra("content", receivePrivateImage.getContent());
                intent.putExtra("ok_text", "送礼物");
                intent.putExtra("userid", chatUserId2);
                intent.putExtra("cancel_text", "取消");
                startActivity(intent);
            } else {
                ChatMessage message = (ChatMessage) data.get("item");
                // The first view sets ack to 1 in memory and in the store, so this write happens
                // once per message.
                if (message.getAck() == 0) {
                    message.setAck(1);
                    AppHelper.loadChatUser(ApplicationBase.appContext, "userid").updateAck(message.getMsgID(), 1);
                    messageAdapter.notifyDataSetChanged();
                }

                String url = ServerApi.getMessageUrl(message.getBody());
                animImage.setVisibility(View.VISIBLE);
                faceLayout.setVisibility(View.VISIBLE);
                isPressingVoice = true;

                ImageLoader.getInstance().loadImage(url, avatarDisplayOptions, new MessageImageLoadingListener(this, message));
            }
        } else if (cmd == 7) {
            synchronized (giftLock) {
                // Events less than 1500 ms after the last accepted one are dropped, and only
                // accepted events move callStartTime. If one is accepted at t, t+1000 is dropped
                // and t+1600 is accepted.
                if ((System.currentTimeMillis() - callStartTime) > 1500) {
                    int num = (Integer) data.get("num");
                    callStartTime = System.currentTimeMillis();
                } else {
                    AppLogs.printLog(5, "zhaopei", "阻止重复送花动画一次：");
                }
            }
        }
    }

    public void setChatVisible(boolean visible) {
        chatVisible = visible;
    }

    public void sendUnplayMessage(String message) {
        sendMessage(message, 17, "unplay", 0, null);
    }

    @SuppressLint("HandlerLeak")
    Handler uiHandler = new ChatEventHandler(this);

    boolean chatVisible = false;
}
