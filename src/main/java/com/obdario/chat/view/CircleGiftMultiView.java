/*
 * Shows a hold-to-repeat button for a multi gift, with a circular progress bar timed at 20000 ms,
 * the gift image and its count, and sends gifts to one user. sendGift either starts
 * SendGiftIntentService (mode 1) or builds a local chat message plus a live-gift broadcast that
 * drives the animation. Callers feed state in through the setters: the recipient's UserInfo and
 * id, the gift, the click count string, the running total and the fragment manager for balance
 * dialogs. Gold is tracked locally in goldRemains and written back by deductGold.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.helper.AppHelper;
import com.jalreren.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.ResourceUtil;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.action.ActionConstants;
import com.obdario.action.AppConstants;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.SingleToast;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.utils.ImageEffects;
import com.obdario.live.view.CustomInputDialogFragment;
import com.obdario.chat.message.ChatMessageManager;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleGiftMultiView extends FrameLayout implements View.OnClickListener {
    Context context;
    FrameLayout giftContainer;
    TextView countText;
    CircleTextProgressbar progressBar;
    private ImageView giftImage;
    FragmentManager fragmentManager;
    public Gift gift = null;
    /**
     * Count per click, held as text; it is parsed for giftNum in the message body and by
     * deductGold, and shown in countText.
     */
    public String multiClickNum = "";
    /**
     * Receives the progress bar's callback and is created together with this view.
     */
    private com.obdario.common.listener.ActionCallback callBack = new GiftResultListener(this);
    public int goldRemains = 0;
    /**
     * Running total, sent as the LiveGift count and as the chat message's file length.
     */
    public int totalMultiGiftNum = 0;
    public void setGoldRemains(int goldRemains) {
        this.goldRemains = goldRemains;
    }
    public void setMultiClickNum(String multiClickNum) {
        this.multiClickNum = multiClickNum;
    }
    public void setTotalMultiGiftNum(int totalMultiGiftNum) {
        this.totalMultiGiftNum = totalMultiGiftNum;
    }
    public void setmFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setmGift(Gift gift) {
        this.gift = gift;
    }
    private String receiverId;
    private String roomChatId;

    /**
     * roomChatId is derived here from the receiver id and the logged-in user id, so this setter
     * must run before sendGiftMessage sends to the room.
     */
    public void setmReceiverId(String receiverId) {
        this.receiverId = receiverId;
        roomChatId = AppHelper.newBuilderThree("roomchat_", this.receiverId, "_").append(ApplicationBase.getUserLoginInfo().getUserid()).toString();
    }
    private UserInfo userInfo;

    /**
     * 1 hands sending to SendGiftIntentService; any other value sends the chat message and the
     * animation broadcast from this view.
     */
    public int mode;
    public void setmUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public CircleGiftMultiView(@NonNull Context context) {
        this(context, null, 0);
    }

    public CircleGiftMultiView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /** Back to the state before any gift was chosen, as a new multi gift comes in. */
    public void reset() {
        gift = null;
        multiClickNum = "";
        totalMultiGiftNum = 0;
    }

    public void loadGoldRemains(){
        // Skipped when the user info or its gold is missing; a non-numeric gold string makes
        // parseInt throw.
        if (ApplicationBase.getUserInfo() != null && !TextParseUtil.isNullOrLiteralNull(ApplicationBase.getUserInfo().getGold())) {
            goldRemains = Integer.parseInt(ApplicationBase.getUserInfo().getGold());
        }
    }
    public CircleGiftMultiView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = View.inflate(context, R.layout.circle_gift_multi_view, this);
        giftContainer = (FrameLayout) view.findViewById(R.id.fl_live_gift_right_down);
        giftImage = (ImageView) view.findViewById(R.id.img_gift);
        countText = (TextView) view.findViewById(R.id.tv_x);
        progressBar = (CircleTextProgressbar) view.findViewById(R.id.layout_gift_intouch);
        progressBar.setVisiableType(1);
        progressBar.setCallBack(callBack);
        progressBar.setTimeMillis(20000L);
        progressBar.setProgressLineWidth(8);
        progressBar.setOutLineWidth(8);
        progressBar.setOutLineColor(ResourceUtil.getColorFromApp(R.color.translucent_white_40));
        progressBar.setProgressColor(ResourceUtil.getColorFromApp(R.color.live_right_gift_process));
        // Touches on the gift container, which is the hold-to-repeat button, are handled by
        // GiftSendTouchListener with this view.
        GiftSendTouchListener mOnTouchListener = new GiftSendTouchListener(this);
        giftContainer.setOnTouchListener(mOnTouchListener);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 送礼
     */
    public void sendGift(int fromClick, Gift gift) {
        // Nothing is sent without a gift and a recipient with a usable user id.
        if (null == gift || null == userInfo || TextParseUtil.isNullOrLiteralNull(userInfo.getUserid())) {
            return;
        }
        // A fresh send (fromClick 0) of a multi gift stores it and, unless the live gift fragment
        // is active, calls updateProgress(100) to reset the bar and show the repeat button.
        if (fromClick == 0 && TextParseUtil.isNotNullOrLiteralNull(gift.getMulti()) && "1".equals(gift.getMulti())) {
            this.gift = gift;
            if (!com.obdario.live.Fragment.LiveGiftFragment.active) {
                updateProgress(100);
            }
        }
        if (mode == 1) {
            // multiClickNum is passed as gift_number, and the blog id is left empty.
            context.startService(new Intent(context, SendGiftIntentService.class).putExtra("gift", gift).putExtra("userId", userInfo.getUserid()).putExtra("mBlog_id", "").putExtra("gift_number",multiClickNum));
        } else {
            LiveGift mHaveshowLiveGift = new LiveGift();
            mHaveshowLiveGift.setId(gift.getId());
            mHaveshowLiveGift.setImage(gift.getImage());
            mHaveshowLiveGift.setGiftSenderAvatar(ApplicationBase.getUserLoginInfo().getAvatar());
            mHaveshowLiveGift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
            mHaveshowLiveGift.setGiftCount(totalMultiGiftNum + "");
            mHaveshowLiveGift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
            mHaveshowLiveGift.setName(gift.getName());
            mHaveshowLiveGift.setMulti(gift.getMulti());
            mHaveshowLiveGift.setAnim_type(gift.getAnim_type());
            mHaveshowLiveGift.setGiftNum(multiClickNum);
            mHaveshowLiveGift.setGiftReceiverId(userInfo.getUserid());
            mHaveshowLiveGift.setGiftReceiver(userInfo.getNickname());
            // desc is overwritten with the recipient nickname before sendGiftMessage, which both
            // serializes the gift with it and copies it to the message's gift receiver.
            gift.setDesc(userInfo.getNickname());//送礼消息使用
            sendGiftMessage(gift);//发送送礼消息
            broadcastLiveGift(mHaveshowLiveGift);//送礼动画效果
        }
    }

    /**
     * Builds a gift ChatMessage whose JSON body holds the serialized gift, a Forward array with
     * the recipient id, the parsed click count and an empty Type. It sends the message to
     * roomChatId and then broadcasts it locally; a JSON or number parsing error drops the message
     * without notice.
     */
    public void sendGiftMessage(final Gift mgift) {
        if (null == userInfo) {
            return;
        }
        try {
            String userid = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");//当前用户id
            if (TextParseUtil.isNotNullOrLiteralNull(userInfo.getUserid())) {
                // The "8000" user id never gets a gift message.
                if (!userInfo.getUserid().equals("8000")) {
                    ChatMessage chatMessage = new ChatMessage();
                    String giftInfo = ImageLoaderInitializer.gson.toJson(mgift);//把gift对象转为json字符串
                    JSONObject body = new JSONObject();
                    JSONObject gift = new JSONObject(giftInfo);
                    body.put("gift", gift);
                    // The id is spliced into array text, so "123" gives [123]; text that is not
                    // valid JSON in that spot throws JSONException.
                    body.put("Forward", new JSONArray("[" + userInfo.getUserid() + "]"));
                    body.put("giftNum", TextParseUtil.parseLongNullSafe(multiClickNum));
                    body.put("Type", "");
                    chatMessage.setBody(body.toString());

                    chatMessage.setCreateTime(new Date().getTime());
                    // The message id is the sender id followed by the current millisecond time,
                    // e.g. "7" at 1000 gives "71000".
                    chatMessage.setMsgID(userid + System.currentTimeMillis());
                    chatMessage.setState(2);
                    chatMessage.setCommType(6);
                    chatMessage.setFromUserid(userid);
                    chatMessage.setToUserid(receiverId);
                    chatMessage.setMsgSendType("send");
                    chatMessage.setShowName(ApplicationBase.getUserInfo().getNickname());
                    chatMessage.setLocalFileName("played");
                    chatMessage.setFileLength(totalMultiGiftNum);
                    // Without a receiver id, only a toast is shown and nothing is sent.
                    if (TextParseUtil.isNullOrLiteralNull(receiverId)) {
                        SingleToast.showToast("");
                    } else {
                        DorrerelInterface.sendMessageByType("gift", ChatMessageManager.buildGiftMsgWithCount(chatMessage, ""), "" + roomChatId);
                        chatMessage.setGiftReceiver(mgift.getDesc());
                        AppUtils.sendChatMessageBroadcast(chatMessage);
                    }
                }
            }
        } catch (NumberFormatException e) {
        } catch (JSONException e) {
        }

    }

    public void broadcastLiveGift(LiveGift liveGift) {
        Intent intent = new Intent(ActionConstants.LIVE_GIFT_ANIMATION_ACTION);
        intent.putExtra("live_gift_for_animation", liveGift);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    /**
     * Does nothing for non-multi gifts. 100 resets the bar; any other value is halved onto the
     * bar's scale and starts it, so 50 becomes 25.
     */
    public void updateProgress(int progress) {
        if (gift != null && TextParseUtil.isNotNullOrLiteralNull(gift.getMulti()) && "1".equals(gift.getMulti())) {//多倍礼物
            if (progressBar != null) {
                if (progress == 100) {
                    progressBar.reset();
                } else {
                    progressBar.setProgress(progress * 100 / 200);//设置最大进度为200
                    progressBar.start();
                }
            }
            if(giftContainer != null){
                //显示按住连发按钮
                giftContainer.setVisibility(View.VISIBLE);
                // While the repeat button shows, the chat screen's own send button, if that screen
                // exists, is hidden.
                if (NewChatActivity.instance != null)
                    NewChatActivity.instance.sendGiftButton.setVisibility(View.GONE);
            }
            if(giftImage != null)
                ImageLoader.getInstance().displayImage(gift.getImage(), giftImage, AppConstants.bitmapOptions);
            if(countText != null)
                AppHelper.appendAndSetText(AppHelper.newBuilderFrom(""), multiClickNum, countText);
        }
    }

    /**
     * Plays a bounce on the given text view; null is ignored.
     */
    void pulseView(TextView view) {
        if (view != null) {
            Animator anim = ImageEffects.createBounceAnimator(view, 1.8f);
            anim.start();
        }
    }

    /**
     * Needs a gift with a numeric price and a numeric multiClickNum; after reset() the count is
     * empty and parseInt throws. Price 10 with count "3" lowers goldRemains by 30, and the new
     * balance goes to both the goldcoin preference and the user info.
     */
    public void deductGold() {
        int price = Integer.parseInt(gift.getPrice());
        goldRemains -= (price * Integer.parseInt(multiClickNum));
        AppUtils.saveStringPreference("goldcoin", AppHelper.newBuilderFrom("").append(goldRemains).toString());
        ApplicationBase.getUserInfo().setGold(AppHelper.newBuilderFrom("").append(goldRemains).toString());
    }

    // Shows a tips dialog; falls back to the insufficient-balance text when no message is given
    void showMessage(String message) {
        CircleGiftMultiView view = this;
        // With no fragment manager set through setmFragmentManager, no dialog appears.
        if (view.fragmentManager != null) {
            CustomInputDialogFragment dialog = new CustomInputDialogFragment();
            dialog.setTitle("");
            dialog.setSwitchText(TextParseUtil.isNullOrLiteralNull(message) ? "\u4eb2\uff0c\u4f60\u4f59\u989d\u4e0d\u8db3\uff01" : message);
            dialog.setOkText("");
            dialog.setCancelText("");
            // Dialog buttons are handled by BalanceTipsCallback with this view.
            dialog.setCallback(new BalanceTipsCallback(view));
            dialog.show(view.fragmentManager.beginTransaction(), "LiveTipsFragmentDialog");
        }
    }
}
