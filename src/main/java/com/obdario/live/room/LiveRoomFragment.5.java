package com.obdario.live.room;

import android.animation.AnimatorSet;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.dimen.DensityUtil;
import app.helper.AppHelper;
import com.jalreren.R;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.common.util.ListenableCountDownTimer;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.util.SingleToast;
import com.obdario.live.Fragment.LiveMenuFragment;
import com.obdario.live.adapter.LiveMessageAdapter;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.streaming.entity.LiveMenu;
import com.obdario.live.streaming.view.GradientRelativelayout;
import com.obdario.live.streaming.view.PkView;
import com.obdario.live.streaming.view.RecordView;
import com.obdario.live.view.BaseGiftFramelayout;
import com.obdario.live.view.DanmakuFrameLayout;
import com.obdario.live.view.EnterFrameLayout;
import com.obdario.live.view.EnterFrameLayout3;
import com.obdario.live.view.GiftFrameLayout;
import com.obdario.net.callback.ResultCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Live room screen that shows chat, danmaku, gift and entry animations and the anchor's star-value
 * tip. instance, liveUsers and redPacketState are static, so they are shared by every instance and
 * outlive any single fragment.
 */
public class LiveRoomFragment extends BaseLiveFragment implements View.OnClickListener, ResultCallback,
        ListenableCountDownTimer.TickListener {

    public static LiveRoomFragment instance;
    public static int requestCode              = 112;
    public static LinkedList<LiveUsersEntity> liveUsers = new LinkedList<>();
    /*************************** 变量 ***************************/
    public static int         redPacketState = 0;
    /*************************** 控件 ***************************/
    FrameLayout             adContainer;
    ImageView               xingguangIcon;
    boolean                 hasXingguangIcon;
    String                  liveRoomId;
    EditText                inputEdit;
    Button                  sendButton;
    public RecordView       recordView;
    LiveMessageAdapter      chatAdapter;
    RxPermissions           rxPermissions;
    BaseGiftFramelayout currentGiftFrame;
    RelativeLayout giftShareCloseLayout;
    ChatInputWatcher textWatcher;
    private GradientRelativelayout gradientLayout;
    private ImageView              closeButton;
    private RelativeLayout         bottomBar3;
    private ImageView              avatarImage2;
    private TextView               titleView2;
    private TextView               goldText;
    private LinearLayout           bottomLayout2;
    private PkView                 pkView;
    private LiveMenuFragment       liveMenuFragment;//菜单栏
    private DisplayImageOptions imageOptions = null;
    List    <ChatMessage>        chatMessages   = new ArrayList<>();
    List    <ChatMessage>        pendingMessages = new ArrayList<>();//待显示的消息对象
    Timer                        pollTimer;
    String                    anchorUserId = "";
    boolean               isMicOn      = false;
    int                          xingguangValue;//当前主播星光值
    private List<String> blockedWords; // ids of senders already added to the message list
    private Map<String, List<LiveGift>> giftMap;//连击礼物，key为礼物ID+送礼用户ID
    /*************************** 礼物动画 ***************************/
    List<LiveGift> giftQueue;//礼物显示队列
    List<LiveGift> pendingGifts;//待显示的礼物对象
    boolean             isCountDownRuning;
    int                 adMode;

    @Override
    public void onTick(long millisUntilFinished) {
    }

    private void updateLevelTip(int xingguangValue, int mode) {
        // Below 10,000 the raw value is shown. Mode 1 sets the text and the normal background,
        // mode 0 appends the adMode level, and any other mode leaves the text as it is.
        if (xingguangValue < 10000) {
            if (mode == 1) {
                goldText.setText("距离升级差" + xingguangValue + "星光");
                bottomLayout2.setBackgroundResource(R.drawable.live_xg_bg_normal);
            } else if (mode == 0) {
                AppHelper.appendAndSetText(AppHelper.joinToBuilder("还差", xingguangValue, "星光值升至"), adMode, "级主播", goldText);
            }

        } else if (xingguangValue >= 10000 && xingguangValue < 10000000) {
            int  ver001 = xingguangValue % 10000;
            int  ver002 = xingguangValue / 1000;
            float ver001_float;
            // From 10,000 up to 9,999,999 the value is shown in tens of thousands with one
            // decimal. If the remainder below 10,000 is at least 1,000, the thousands count is
            // rounded up: 25,300 gives (25 + 1) / 10 = 2.6, while 20,500 gives 20 / 10 = 2.0.
            if (ver001 >= 1000) {
                double d = (double) (ver002 + 1) / 10;
                ver001_float = (float) d;
                if (mode == 1) {
                    goldText.setText("距离升级差" + ver001_float + "万星光");
                    bottomLayout2.setBackgroundResource(R.drawable.live_xg_bg_normal);
                } else if (mode == 0) {
                    AppHelper.appendAndSetText(new StringBuilder().append("还差").append(ver001_float)
                            .append("万星光值升至"), adMode, "级主播", goldText);
                }
            } else {
                double d = (double) ver002 / 10;
                ver001_float = (float) d;
            }
            if (mode == 1) {
                goldText.setText("距离升级差" + ver001_float + "万星光");
                bottomLayout2.setBackgroundResource(R.drawable.live_xg_bg_normal);
            } else if (mode == 0) {
                AppHelper.appendAndSetText(new StringBuilder().append("还差").append(ver001_float)
                        .append("万星光值升至"), adMode, "级主播", goldText);
            }
        } else if (xingguangValue > 10000000) {
            // Above 10,000,000 the value is counted in units of 100,000 plus one, so 12,345,678
            // gives 123 + 1 = 124.
            int ver01 = xingguangValue % 100000;
            int ver02 = xingguangValue / 100000;
            if (ver01 >= 0) {
                ver02 = ver02 + 1;
                if (mode == 1) {
                    goldText.setText("距离升级差" + ver02 + "万星光");
                    bottomLayout2.setBackgroundResource(R.drawable.live_xg_bg_normal);
                } else if (mode == 0) {
                    AppHelper.appendAndSetText(AppHelper.joinToBuilder("还差", ver02, "万星光值升至"), adMode, "级主播", goldText);
                }
            }
            if (mode == 1) {
                goldText.setText("距离升级差" + ver02 + "万星光");
                bottomLayout2.setBackgroundResource(R.drawable.live_xg_bg_normal);
            } else if (mode == 0) {
                AppHelper.appendAndSetText(AppHelper.joinToBuilder("还差", ver02, "万星光值升至"), adMode, "级主播", goldText);
            }
        }
        // Icon visibility always follows hasXingguangIcon, whatever the value; nothing is done
        // while the view is null.
        if (xingguangIcon != null) {
            if (hasXingguangIcon) {
                xingguangIcon.setVisibility(View.VISIBLE);
            } else {
                xingguangIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Limits chat input to maxLength width units, where double-width characters cost 2 each.
     */
    class ChatInputWatcher implements TextWatcher {

        private int selStart;
        private int selEnd;
        public  int maxLength = 200;

        @Override
        public void afterTextChanged(Editable editable) {

            selStart = inputEdit.getSelectionStart();
            selEnd = inputEdit.getSelectionEnd();
            // The listener is removed first because setText below would otherwise call
            // afterTextChanged again and re-enter this method.
            inputEdit.removeTextChangedListener(textWatcher);

            if (!TextUtils.isEmpty(inputEdit.getText())) {
                inputEdit.getText().toString().trim();
                // Deletes the char just before the cursor until the width fits, moving the saved
                // selection back by one each time so it still points at the same place.
                while (countChars(editable.toString()) > maxLength) {
                    editable.delete(selStart - 1, selEnd);
                    selStart--;
                    selEnd--;

                    // maxLength counts width units, so halving it gives the number of double-width
                    // characters allowed: 200 / 2 = 100.
                    SingleToast.showToast("最多只能输入" + maxLength / 2 + "个字");
                }
            }
            inputEdit.setText(editable);
            // Puts the cursor back where the user was typing, adjusted for any trimmed characters,
            // instead of leaving it where setText puts it.
            inputEdit.setSelection(selStart);
            inputEdit.addTextChangedListener(textWatcher);
        }

        /**
         * 计算字符长度，非ASCII字符计为2
         */
        final int countChars(String s) {
            // Any char at or above 0x80 counts 2 and ASCII counts 1, so "ab中" has a length of 4.
            char[] chars = s.toCharArray();
            int    len   = 0;

            for (int i = 0; i < chars.length; i++) {
                if ((chars[i] >= 0x2e80 && chars[i] <= 0xfe4f) || (chars[i] >= 0xa13f && chars[i] <= 0xaa40) || chars[i] >= 0x80) {
                    len += 2;
                } else {
                    len += 1;
                }
            }

            return len;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

        }

        @Override
        public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

        }

    }

    @Override
    public void onNewMessage(ChatMessage chatMessage) {//消息接收

        // A detached fragment drops every incoming message.
        if (getActivity() == null) {//已退出在会话
            return;
        }
        String userid = chatMessage.getFromUserid();
        if (TextParseUtil.isNullOrLiteralNull(userid)) {
            return;
        }
        if (userid.contains("roomchat")) {
            // Room sender ids are "_"-separated: split[1] is the room id, and split[2] is the
            // sender id used for gifts.
            String[] split = userid.split("_");
            StringBuilder logBuilder = AppHelper.newBuilder("liveRoomId==").append(liveRoomId).append("==split[1]==");
            AppHelper.appendAndLog(logBuilder, split[1], 5, "Ryan_");
            if (TextParseUtil.isNotNullOrLiteralNull(liveRoomId) &&  liveRoomId.equals(split[1])) {
                if (chatMessage.getCommType() == 8) {
                    chatMessages.add(chatMessage);
                    chatAdapter.notifyDataSetChanged();
                    onMessageListChanged();
                } else if (chatMessage.getCommType() == 7)//  弹幕处理
                {
                    chatMessages.add(chatMessage);
                    chatAdapter.notifyDataSetChanged();
                    onMessageListChanged();
                    handleDanmaku(chatMessage);
                } else if (chatMessage.getCommType() == 6) { // 礼物消息
                    try {
                        JSONObject jsonObject   = new JSONObject(chatMessage.getBody());
                        JSONObject giftJson     = jsonObject.getJSONObject("gift");
                        Gift       scoreGifts   = DensityUtil.parseGift(giftJson.toString());
                        String     giftReceiver = "";
                        // The receiver is the first "Forward" entry, or empty if the array is
                        // empty. A missing "Forward" or "gift" throws JSONException, which drops
                        // the whole gift message.
                        String     forward      = jsonObject.getJSONArray("Forward").toString();
                        JSONArray  arrayForward = new JSONArray(forward);
                        int        len          = arrayForward.length();
                        if (len > 0) {
                            giftReceiver = arrayForward.getString(0);
                        }
                        String avatar = "";
                        if (jsonObject.has("avatar")) {
                            avatar = jsonObject.getString("avatar");
                        }

                        LiveGift giftEntity = new LiveGift();
                        giftEntity.setId(scoreGifts.getId());
                        giftEntity.setPrice(scoreGifts.getPrice());
                        giftEntity.setGiftSenderAvatar(avatar);
                        giftEntity.setImage(scoreGifts.getImage());
                        giftEntity.setGiftSender((TextParseUtil.isNullOrLiteralNull(chatMessage.getShowName()) ? "" :
                                chatMessage.getShowName()));
                        giftEntity.setGiftCount(String.valueOf(chatMessage.getFileLength()));

                        // A gift whose id has no sender segment is dropped here, before it is
                        // scored, queued or shown in chat.
                        if (split.length <= 2) {
                            return;
                        }
                        giftEntity.setGiftSenderId(split[2]);
                        giftEntity.setName(scoreGifts.getName());
                        giftEntity.setMulti(scoreGifts.getMulti());
                        giftEntity.setAnim_type(scoreGifts.getAnim_type());
                        giftEntity.setGiftReceiverId(giftReceiver);
                        fillGiftReceiver(giftEntity);


                        // A missing giftNum counts as 1.
                        String giftNum = "1"; // 连击次数,*号
                        if (jsonObject.has("giftNum")) {
                            giftNum = jsonObject.getString("giftNum");
                        }
                        if (jsonObject.has("version")) {
                            giftEntity.setVersion(jsonObject.getString("version"));
                        }

                        if (!TextParseUtil.isNullOrLiteralNull(scoreGifts.getPrice()) && !"0".equals(giftNum)) {
                            //更新主播活动分数
                            if (!TextParseUtil.isNullOrLiteralNull(giftReceiver) && giftReceiver.equals(anchorUserId)) {
                                // Only gifts to the anchor add to the star value, as price ×
                                // giftNum: a price of 10 sent 5 times adds 50. Rank and PK views
                                // update for any receiver.
                                int dScreLive = TextParseUtil.parseIntQuiet(scoreGifts.getPrice()) * TextParseUtil.parseIntQuiet
                                        (giftNum);
                                xingguangValue += dScreLive;
                            }
                            updateRankView();
                            pkView.onGiftSent(giftReceiver, TextParseUtil.isNullOrLiteralNull(giftNum) ? 1 : Integer.parseInt
                                    (giftNum), scoreGifts);
                        }

                        // 显示礼物
                        if (!jsonObject.has("giftNum")) {
                            addGiftToQueue(giftEntity);

                        } else if (!TextParseUtil.isNullOrLiteralNull(scoreGifts.getMulti()) && (TextParseUtil
                                .isNullOrLiteralNull(scoreGifts.getAnim_type()) || "0".equals(scoreGifts.getAnim_type()))
                                && "1".equals(scoreGifts.getMulti())) {
                            giftEntity.setGiftNum(giftNum);
                            addGiftToQueue(giftEntity);
                        }

                        // Full-screen gifts are also sent to pendingGifts, so a gift without
                        // giftNum that has an anim_type plays in both places.
                        if (!TextParseUtil.isNullOrLiteralNull(giftEntity.getAnim_type()) && !"0".equals(giftEntity
                                .getAnim_type())) {// 全屏礼物显示
                            giftEntity.setGiftNum(giftNum);
                            pendingGifts.add(giftEntity);
                            showNextFullScreenGift();
                        }
                        chatMessage.setGiftReceiver(giftEntity.getGiftReceiver());
                        // Gift messages wait in pendingMessages for the poll timer instead of
                        // going into the list directly.
                        pendingMessages.add(chatMessage);
                        startPollTimer();
                    } catch (JSONException e) {
                    }
                } else if (chatMessage.getCommType() == 0) {
                    if (!TextParseUtil.isNullOrLiteralNull(chatMessage.getFromUserid())) {
                        // Each sender's type-0 message is listed only once. Nothing is listed
                        // while blockedWords is null.
                        if (blockedWords != null && !blockedWords.contains(chatMessage.getFromUserid())) {
                            blockedWords.add(chatMessage.getFromUserid());
                            chatMessages.add(chatMessage);
                            chatAdapter.notifyDataSetChanged();
                            onMessageListChanged();
                        }
                    }
                    String body = chatMessage.getBody();
                    if (!TextParseUtil.isNullOrLiteralNull(body)) {
                        try {
                            // The body is read as a number and handed to TimedLoopRunnable on its
                            // own thread.
                            final int disturb = TextParseUtil.parseIntQuiet(body);
                            new Thread(new TimedLoopRunnable(this, disturb)).start();
                        } catch (Exception e) {
                        }
                    }
                }
            } else {
                // Messages for another room are not shown. If the mic is off, a quit message is
                // sent for that room.
                if (!isMicOn) {
                    sendQuitRoomMessage(split[1]);
                }
            }
        }

    }

    /**
     * 判断下一个礼物能否加入当前礼物的连击列表
     *
     * @param giftFrameLayout
     * @param giftModelNext
     * @return
     */
    private boolean canStackGift(GiftFrameLayout giftFrameLayout, LiveGift giftModelNext) {
        LiveGift giftModel;
        // The next gift is compared with the last gift already stacked on this frame, or with the
        // frame's own gift when nothing is stacked yet.
        if (giftFrameLayout.getGiftSendModelList().size() > 0) { // 存在连击礼物
            giftModel = (LiveGift) giftFrameLayout.getGiftSendModelList().get(giftFrameLayout.getGiftSendModelList()
                    .size() - 1);
        } else { // 普通礼物
            giftModel = giftFrameLayout.getGift();
        }
        // A gift stacks only when its count is strictly higher than the last one and its giftNum
        // is at most 9. After a count of 3, a count of 4 stacks, but a repeated 3 does not.
        if (!TextParseUtil.isNullOrLiteralNull(giftModel.getGiftCount()) &&
                !TextParseUtil.isNullOrLiteralNull(giftModelNext.getGiftCount()) &&
                Integer.parseInt(giftModel.getGiftCount()) < Integer.parseInt(giftModelNext.getGiftCount()) &&
                !TextParseUtil.isNullOrLiteralNull(giftModelNext.getGiftNum()) &&
                Integer.parseInt(giftModelNext.getGiftNum()) <= 9) {
            // 增加连击礼物
            giftFrameLayout.getGiftSendModelList().add(giftModelNext);
            return true;
        }
        return false;
    }

    /**
     * 播放下一个礼物动画（连击）
     */
    private void playNextGift(GiftFrameLayout giftFrameLayout) {
        // 礼物队列里是否存在下一个礼物
        if (giftQueue.size() > 0) {
            LiveGift giftModel = giftQueue.get(0);
            hideLiveGift(giftModel);
            // Only the head of the queue is handled. A busy frame leaves it queued until a later
            // call.
            if (!giftFrameLayout.isShowing()) { // 普通礼物
                // Same key format as giftMap: gift id followed by sender id.
                String tag = giftModel.getId() + giftModel.getGiftSenderId();
                //连击显示
                if (giftMap.containsKey(tag)) {
                    ArrayList<LiveGift> object = (ArrayList<LiveGift>) giftMap.get(tag);
                    // Combo gifts stored for this gift and sender are attached before the
                    // animation starts, so they play as one combo.
                    giftFrameLayout.getGiftSendModelList().addAll(object);
                }
                giftFrameLayout.setModel(giftModel);
                AnimatorSet animSet = giftFrameLayout.startAnimation(Integer.parseInt(giftModel.getGiftCount()), Integer.parseInt(giftModel
                        .getGiftNum()));
                // 设置动画动画结束监听
                if (animSet != null) {
                    animSet.addListener(new GiftFrameAnimEndListener(this, giftFrameLayout));
                }
                //显示完成移除对象
                giftQueue.remove(0);
                // The gift and its combo entry are removed once the animation starts, so neither
                // is played again.
                giftMap.remove(tag);
            }
        }
    }

    private void setGiftLayout(BaseGiftFramelayout giftLayout) {
        // The frame shown follows recordView.giftVisible at the moment it is set.
        isCountDownRuning = true;
        currentGiftFrame = giftLayout;
        if (recordView.giftVisible) {
            currentGiftFrame.setVisibility(View.VISIBLE);
        } else {
            currentGiftFrame.setVisibility(View.GONE);
        }
    }

    /**
     * 添加进出的enter动画
     *
     * @param view
     * @param crMember 当前进入房间的用户对象
     */
    private void showEnterAnim(View view, final ChatRoomMember crMember) {
        // A nobility level of 3 or more needs an EnterFrameLayout3; any lower level needs an
        // EnterFrameLayout. The view passed in must be of the matching type or the cast fails.
        if (TextParseUtil.parseIntQuiet(crMember.getNobility_level()) >= 3) {
            EnterFrameLayout3 enterFrameLayout = ((EnterFrameLayout3) view);
            enterFrameLayout.setModel(crMember);
            enterFrameLayout.playEnterAnimation().addListener(new RoomAnimEndDelegateA
                    (this));
        } else {
            EnterFrameLayout enterFrameLayout = ((EnterFrameLayout) view);
            enterFrameLayout.setModel(crMember);
            enterFrameLayout.playEnterAnimation().addListener(new RoomAnimEndDelegateB
                    (this));
        }
    }

    private void showDanmaku(DanmakuFrameLayout danmakuView2, ChatMessage chatMessage) {
        // 弹幕挺特殊1.消息为ChatMessage,2只设置给danmakuView2
        danmakuView2.setmRecordView(recordView);
        danmakuView2.setModel(chatMessage);
        danmakuView2.createAnimator().addListener(new GiftViewRemoveAnimListener(this));
    }

    /**
     * 设置菜单
     *
     * @param datas
     */
    public void setMenus(ArrayList<LiveMenu> datas) {

        // Created once and reused, so later calls replace the menus on the same fragment.
        if (null == liveMenuFragment) {
            liveMenuFragment = new LiveMenuFragment();
        }
        liveMenuFragment.setMenus(datas);
    }

    final boolean closeTopPanel() {
        return false;
    }


    private void resetState() {
    }
}
