/*
 * Shows a paged gift picker for a live room, lets the user pick a receiver (main anchor or vice
 * anchor) and a count, and sends gifts as chat messages while keeping a local gold balance.
 * onCreateView wires the views, asks the server for the gift list and the gold balance, and the
 * replies come back through onResult keyed by request code; onResult fills giftPages with
 * setGiftList, rebuilds the page dots and refreshes the pager. A send goes through sendGift,
 * trySendGift and prepareGiftSend, which deducts gold with deductGoldCoin and then builds and
 * posts the message in sendGiftMessage. Combo gifts switch to the multi-send button and run a
 * 20-second countdown; each tap adds to a running total, and resetSendState restores single
 * sending when the timer finishes. The selected tab and the page and item indices are static, so
 * they outlive any one instance, and the setters for anchor, room and target should run before the
 * view is created.
 */
package com.obdario.live.Fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.action.ActionConstants;
import com.obdario.action.AppConstants;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.view.GiftNumberPopup;
import com.obdario.common.CircleBorderImageView;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.ListenableCountDownTimer;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.async.EventCallback;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.SingleToast;
import com.obdario.control.util.ToastUtil;
import com.obdario.family.View.FamilyGiftMemberView;
import com.obdario.family.entity.FamilyMember;
import com.obdario.find.entity.Micinguser;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.chat.message.ChatMessageManager;
import com.obdario.live.entity.DialogInfo;
import com.obdario.live.entity.GoldCoinJiFenEntity;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.UserExt;
import com.obdario.live.view.CustomInputDialogFragment;
import com.obdario.live.adapter2.GiftPagerAdapter;
import com.obdario.net.request.DialogInfoTask;
import com.obdario.net.request.GiftRequestTask;
import com.obdario.net.request.GoldCoinRequestTask;
import com.obdario.live.room.LiveRoomFragment;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.net.callback.ResultCallback;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.view.activity.RechargeCoinsActivityNew;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;
import app.helper.AppHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件描述：直播礼物弹框 Fragment
 ******************************************************************************/
public class LiveGiftFragment extends BaseFragment implements ResultCallback, View.OnClickListener, ListenableCountDownTimer.TickListener {

    /**
     * 礼物选择 Button
     */
    private RadioButton select1Button;
    /**
     * 当前收礼人昵称显示
     */
    TextView nicknameText;
    /**
     * 主播昵称选择 TextView
     */
    TextView anchorNickname;
    /**
     * 副主播昵称选择 TextView
     */
    private TextView viceNickname;
    /**
     * 主播头像 ImageView
     */
    private CircleBorderImageView anchorAvatar;
    /**
     * 副主播头像 ImageView
     */
    private CircleBorderImageView viceAvatar;
    /**
     * 礼物选择 Button
     */
    private RadioButton select4Button;
    /**
     * 主播选中图标
     */
    private ImageView anchorSelected;
    /**
     * 副主播选中图标
     */
    private ImageView viceSelected;
    /**
     * 副主播信息布局
     */
    private LinearLayout viceInfoLayout;
    /**
     * 家族成员选择控件
     */
    private FamilyGiftMemberView familyGiftMemberView;
    /**
     * 礼物选择 Button
     */
    private RadioGroup selectRadioGroup;
    /**
     * 礼物选择 Button
     */
    RadioButton select3Button;
    /**
     * 送给谁选择布局
     */
    private RelativeLayout viceAnchorInfoLayout;
    /**
     * 送礼物给谁
     */
    private RelativeLayout presentAsGiftLayout;
    /**
     * 礼物弹框根布局
     */
    private RelativeLayout giftRootLayout;
    /**
     * 礼物总数值显示
     */
    private LinearLayout giftTotalLayout;
    /**
     * 用户列表 Layout
     */
    private LinearLayout usersLayout;
    /**
     * 更多礼物 Button
     */
    private TextView moreGiftText;
    /**
     * 多礼物连击次数选择
     */
    LinearLayout giftNumberLayout;
    /**
     * 礼物数量显示
     */
    TextView giftNumberText;
    /**
     * 礼物数量选择弹框
     */
    GiftNumberPopup giftNumberPopup;
    /**
     * 礼物 ViewPager
     */
    ViewPager giftViewPager;
    /**
     * 礼物 ViewPager 适配器
     */
    GiftPagerAdapter giftPagerAdapter;
    /**
     * 倒计时Text
     */
    private TextView timeCountText;
    /**
     * 送礼物 Button
     */
    Button sendGiftButton;
    /**
     * 连击送礼物 Layout
     */
    LinearLayout sendGiftMultiLayout;
    /**
     * 礼物弹框是否处于活动状态
     */
    public static boolean active;
    /**
     * 根 View
     */
    private View rootView;
    /**
     * 弹出框 Action 回调
     */
    ActionCallback actionCallback;

    ActionCallback secondaryCallback;
    /**
     * 家族成员
     */
    FamilyMember familyMember;
    /**
     * 当前页的礼物
     */
    private List<Gift> gifts = new ArrayList<>();
    /**
     * 礼物分页，每页十个
     */
    private List<List<Gift>> giftPages = new ArrayList<>();

    /**
     * Anchor user id from setRoomUserId; it goes into the gift message built by
     * ChatMessageManager.buildGiftMsgWithCount and into the sender properties in attachUserExt.
     */
    private String roomUserId;
    /**
     * 直播间房间号
     */
    String roomId;
    /**
     * 当前用户金币数显示
     */
    private TextView goldCoinText;
    /**
     * 普通礼物选中的页和位置
     */
    public static int normalPageIndex;
    /**
     * Starts at 1 because setGiftList puts a placeholder gift at index 0 of the normal tab, so
     * item 1 is the first real gift.
     */
    public static int normalItemIndex = 1;
    /**
     * 贵族礼物选中的页和位置
     */
    public static int noblePageIndex;
    /**
     * Starts at 0 because the noble tab gets no leading placeholder.
     */
    public static int nobleItemIndex;
    /**
     * 0 picks the normal tab and 1 the noble tab; sendGift uses it to choose which page and item
     * pair to read, and onCreateView uses it to check the matching radio button.
     */
    public static int selectedTab;
    /**
     * 聊天室消息 key
     */
    private String chatRoomKey;
    /**
     * 连击倒计时
     */
    private ListenableCountDownTimer countDownTimer;
    /**
     * 礼物多选倒计时
     */
    private int countDownSeconds;
    /**
     * Pager dots 布局
     */
    private LinearLayout dotLayout;
    /**
     * 目标用户ID
     */
    String targetUserId = "";
    /**
     * Pager dot 图标列表
     */
    private View[] dotViews;
    /**
     * 历史排行榜布局
     */
    private LinearLayout rankingContributeLayout;
    /**
     * 历史排行榜文本
     */
    private TextView rankingContributeText;
    /**
     * 充值 Layout
     */
    private LinearLayout rechargeLayout;
    /**
     * 直播房间 Fragment 对象
     */
    private LiveRoomFragment liveRoomFragment;
    /**
     * 主频用户信息 {@link Micinguser}
     */
    private Micinguser anchorUser;
    /**
     * 副频用户信息 {@link Micinguser}
     */
    private Micinguser viceUser;
    /**
     * 选中的礼物
     */
    Gift selectedGift;
    /**
     * 被送礼物的用户名
     */
    String receiverName;
    /**
     * 当前主播头像 ImageView
     */
    private ImageView avatarImage;
    /**
     * 当前用户全局金币
     */
    private int goldCoinBalance = 0;
    /**
     * 接收广播，控制礼物选中
     */
    private BroadcastReceiver receiver = new GiftBroadcastReceiver(this);

    /**
     * Written into the "Type" field of the gift message JSON in sendGiftMessage.
     */
    private String messageType = "";

    /**
     * Used by attachUserExt to turn the built properties JSON into a UserExt object.
     */
    private Gson gson = new Gson();

    /**
     * 总数
     */
    private int totalMultiGiftNum = 0;

    /**
     * 每次赠送的礼物数量
     */
    String multiClickNum = "1";

    /**
     * Stored by setExtraInfo and read into a local in sendGiftMessage.
     */
    private String extraInfo = "";

    /**
     * 显示页面点
     */
    private void buildPageDots() {
        // Clearing first lets this run again after every list reload without piling up old dots.
        dotLayout.removeAllViews();
        // One dot per page; an empty giftPages gives a zero-length array, so highlightDot then
        // ignores every index.
        dotViews = new View[giftPages.size()];
        // 5 dp converted to pixels and used as both width and height, so each dot is square.
        int defaultPading = DeviceUtils.dpToPx(getActivity(), 5.0F);
        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i] = new View(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, not dp, so their on-screen size depends on screen
            // density.
            params.rightMargin = 9;
            params.leftMargin = 9;
            params.width = defaultPading;
            params.height = defaultPading;
            dotViews[i].setLayoutParams(params);
            dotViews[i].setBackgroundResource(R.drawable.msg_top_dot);
            // Only the first page's dot starts enabled; the enabled flag marks the current page
            // and highlightDot moves it later.
            if (i == 0) {
                //默认选中第一页
                dotViews[i].setEnabled(true);
            } else {
                dotViews[i].setEnabled(false);
            }
            dotLayout.addView(dotViews[i]);
        }
    }

    /**
     * 记录当前选中的块
     *
     * @param pos 当前点
     */
    void highlightDot(int pos) {
        // Out-of-range positions are ignored; with 3 pages, pos 3 or -1 returns unchanged.
        // dotViews must already be built by buildPageDots.
        if (pos < 0 || pos > dotViews.length - 1) {
            return;
        }
        // Enabling the chosen dot and disabling all others keeps exactly one dot enabled.
        dotViews[pos].setEnabled(true);
        for (int i = 0; i < dotViews.length; i++) {
            if (i != pos) {
                dotViews[i].setEnabled(false);
            }
        }
    }

    /**
     * 重新开始连击倒计时
     */
    private void restartCountDown() {
        // Does nothing while the timer is null; onPause discards the timer and onResume makes a
        // new one.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // 200 matches the timer: 20000 ms total at a 100 ms interval is 200 ticks, and onTick2
            // takes one off per tick, so the display counts 200 down to 0 over 20 seconds.
            countDownSeconds = 200;
            AppHelper.setTextFromInt(AppHelper.newBuilderFrom(""), countDownSeconds, timeCountText);
            // Cancel then start makes the combo window begin again from a full 20 seconds.
            countDownTimer.start();
        }
    }

    /**
     * 弹出礼物数量输入框
     */
    void showGiftNumInputDialog() {
        // Skipped when the fragment is detached, because the dialog needs the activity's fragment
        // manager.
        if (getActivity() != null) {
            CustomInputDialogFragment giftNumInputDialog = new CustomInputDialogFragment();
            giftNumInputDialog.setInputType("INPUT");
            // The entered number goes to GiftNumInputListener, which holds a reference to this
            // fragment.
            giftNumInputDialog.setCallback(new GiftNumInputListener(this));
            giftNumInputDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "GiftNumInputFragmentDialog");
        }
    }

    /**
     * 控件点击事件
     *
     * @param v 点击的控件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_live_send_gift://送礼按钮
                // Sending needs a receiver; a null or literal "null" target id stops here with a
                // prompt.
                if (TextParseUtil.isNullOrLiteralNull(targetUserId)) {
                    SingleToast.showToast("请先选择送礼对象");
                    return;
                }
                sendGift();
                break;
            case R.id.iv_anchor_avatar: //送给主播
                // anchorUser must be non-null here. Clicking the receiver who is already selected
                // does nothing; otherwise the anchor gets a 1 dp border, its check mark and the
                // highlight color, and the vice anchor is dimmed.
                if (!targetUserId.equals(anchorUser.getUserid())) {
                    targetUserId = anchorUser.getUserid();
                    setAnchorDisplay(anchorUser.getNickname(), DeviceUtils.dpToPx(getActivity(), 1.0F), View.VISIBLE, View.GONE, getResources().getColor(R.color.purple4), 0, getResources().getColor(R.color.fulltransparent_50));
                }
                break;
            case R.id.iv_vice_avatar://送副主播
                // viceUser must be non-null here. This mirrors the anchor case, highlighting the
                // vice anchor and dimming the anchor.
                if (!targetUserId.equals(viceUser.getUserid())) {
                    targetUserId = viceUser.getUserid();
                    setAnchorDisplay(viceUser.getNickname(), 0, View.GONE, View.VISIBLE, getResources().getColor(R.color.fulltransparent_50), DeviceUtils.dpToPx(getActivity(), 1.0F), getResources().getColor(R.color.purple4));
                }
                break;
            case R.id.ll_gift_number://礼物数量点击
                // The number popup is built once and reused; its choice reaches
                // NumberSelectListener.
                if (giftNumberPopup == null) {
                    giftNumberPopup = new GiftNumberPopup(getActivity(), 0);
                    giftNumberPopup.setListener(new NumberSelectListener(this));
                }
                giftNumberPopup.show(giftNumberLayout);
                break;
            case R.id.iv_avatar://头像点击
                // Tells the host, under code 1006, that the receiver's avatar was tapped.
                if (actionCallback != null) {
                    actionCallback.onEvent(1006, targetUserId);
                }
                break;
            case R.id.rel_gift_root://透明区域点击
                // A tap on the transparent area broadcasts CLOSE_NOTICE_ACTION with index 10
                // rather than closing the fragment directly.
                Intent intent = new Intent(ActionConstants.CLOSE_NOTICE_ACTION);
                intent.putExtra("index", 10);
                ApplicationBase.instance.sendBroadcast(intent);
                break;
            case R.id.ll_live_send_gift_multi://多次赠送按钮
                // The countdown restarts before each combo send, so every tap gives a fresh
                // 20-second window.
                restartCountDown();
                sendMultiGift();
                break;
            case R.id.ll_live_recharge://充值
                startActivity(new Intent(getActivity(), RechargeCoinsActivityNew.class));
                break;
            case R.id.layout_ranking_contribute://家族贡献榜
            // Both the ranking layout and its text open the contribution ranking through event
            // 125.
            case R.id.tv_ranking_contribute://家族贡献榜
                if (actionCallback != null) {
                    actionCallback.onEventWithArgs(125, targetUserId, null, null);
                }
                break;
            case R.id.tv_more_gift://更多礼物按钮
                //显示更多礼物页面
                if (TextParseUtil.isNullOrLiteralNull(targetUserId)) {
                    SingleToast.showToast("请先选择送礼对象");
                    return;
                }
                if (actionCallback != null) {
                    actionCallback.onEventWithArgs(119, targetUserId, null, null);
                }
                break;
            case R.id.ll_users://用户列表按钮
                // Forwards the user-list tap to the host with event 1009.
                if (actionCallback != null) {
                    actionCallback.onEvent(1009, targetUserId);
                }
                break;
        }
    }

    /**
     * 发送礼物
     */
    final void sendGift() {
        //如果已经选中了礼物，直接赠送
        if (selectedGift != null) {
            // Once a gift is chosen it is sent directly, with no lookup in the pages.
            trySendGift();
            //尝试在tab页中找到选中的礼物
        } else {
            // -1 acts as "no selection"; any selectedTab other than 0 or 1 leaves them at -1 and
            // the method returns.
            int pageIndex = -1;
            int itemIndex = -1;
            if (selectedTab == 0) {
                itemIndex = normalItemIndex;
                pageIndex = normalPageIndex;
            } else if (selectedTab == 1) {
                itemIndex = nobleItemIndex;
                pageIndex = noblePageIndex;
            }
            // Example: tab 0 with normalPageIndex 0 and normalItemIndex 1 picks the second entry
            // of the first page, which is the first real gift after the placeholder.
            if (pageIndex == -1 || itemIndex == -1 || giftPages == null || giftPages.size() <= pageIndex)
                return;
            List<Gift> pageGifts = giftPages.get(pageIndex);
            if (pageGifts == null || pageGifts.size() <= itemIndex) return;
            // The looked-up gift is kept in selectedGift, so later sends and combo taps reuse it.
            selectedGift = pageGifts.get(itemIndex);
            //点击礼物发送ITEM
            if (selectedGift != null) {
                trySendGift();
            }
        }
    }

    /**
     * 尝试发送礼物
     */
    private void trySendGift() {
        //如果礼物价格为负数，不发送
        if (TextParseUtil.isNullOrLiteralNull(selectedGift.getPrice()) || Integer.parseInt(selectedGift.getPrice()) < 0) {
            return;
        }
        //如果金币足够，发送礼物
        if (goldCoinBalance > 0 && goldCoinBalance >= Integer.parseInt(selectedGift.getPrice()) * Integer.parseInt(multiClickNum)) {
            // Multi "1" marks a combo gift.
            if ("1".equals(selectedGift.getMulti())) { //连击礼物
                // On the noble tab a combo send first asks the server for dialog info; the send
                // goes on in onResult code 1.
                if (select4Button.isChecked()) {
                    requestDialogInfo("1");
                } else {
                    // Swaps in the combo button and starts the 20-second window before the first
                    // batch goes out.
                    sendGiftButton.setVisibility(View.GONE);
                    sendGiftMultiLayout.setVisibility(View.VISIBLE);
                    restartCountDown();
                    prepareGiftSend();
                }
            } else {
                // A non-combo gift is sent once, and the count goes back to 1 so the next gift
                // does not reuse a larger batch.
                prepareGiftSend();
                multiClickNum = "1";
                giftNumberText.setText(multiClickNum);
            }
            AppHelper.setTextFromInt(AppHelper.newBuilderFrom(""), goldCoinBalance, goldCoinText);
        } else if (actionCallback != null) {
            // With too little gold, the host is told through event 117 along with the current
            // receiver.
            actionCallback.onEventWithArgs(117, targetUserId, null, null);
        }
    }

    /**
     * Starts a fresh total equal to one batch, unlike sendMultiGift, which adds to the running
     * total.
     */
    private void prepareGiftSend() {
        if (!TextParseUtil.isNullOrLiteralNull(multiClickNum)) {
            totalMultiGiftNum = Integer.parseInt(multiClickNum);
        } else {
            totalMultiGiftNum = 1;
        }
        // Gold is deducted before the message is built, so the balance drops even if
        // sendGiftMessage returns early.
        deductGoldCoin();
        sendGiftMessage();
    }

    /**
     * 扣除当前用户金币
     */
    private void deductGoldCoin() {
        // An empty count counts as 1; price 20 with count "3" deducts 60.
        int code = TextParseUtil.isNullOrLiteralNull(multiClickNum) ? 1 : Integer.parseInt(multiClickNum);
        goldCoinBalance -= Integer.parseInt(selectedGift.getPrice()) * code;
        // The new balance is saved to the "goldcoin" preference and the user info, which a later
        // onCreateView reads as its starting balance.
        AppUtils.saveStringPreference("goldcoin", AppHelper.newBuilderFrom("").append(goldCoinBalance).toString());
        ApplicationBase.getUserInfo().setGold(AppHelper.newBuilderFrom("").append(goldCoinBalance).toString());
        AppHelper.setTextFromInt(AppHelper.newBuilderFrom(""), goldCoinBalance, goldCoinText);
    }

    /**
     * 发送礼物类型的数据包
     */
    private void sendGiftMessage() {
        // Nothing is sent without a gift, a receiver, or a total above zero; after resetSendState
        // the total is 0 until prepareGiftSend sets it again.
        if (selectedGift == null || totalMultiGiftNum == 0 || TextParseUtil.isNullOrLiteralNull(targetUserId))
            return;
        // This LiveGift is the local copy passed to the host through event 1012 at the end.
        LiveGift gift = new LiveGift();
        gift.setId(selectedGift.getId());
        gift.setPrice(selectedGift.getPrice());
        gift.setImage(selectedGift.getImage());
        gift.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
        gift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
        gift.setGiftCount(String.valueOf(totalMultiGiftNum));
        gift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
        gift.setName(selectedGift.getName());
        gift.setMulti(selectedGift.getMulti());
        gift.setAnim_type(selectedGift.getAnim_type());

        // giftNum is the size of this batch, while giftCount above is the running combo total.
        gift.setGiftNum(multiClickNum);
        gift.setGiftReceiverId(targetUserId);
        gift.setGiftReceiver(receiverName + "");
        // The receiver name is written into the shared selectedGift's desc so the serialized gift
        // carries it and it can be read back when the message is sent.
        selectedGift.setDesc(receiverName + "");
        Gift giftTmp = selectedGift;
        try {
            SharePreferenceHelp sharePreferenceHelp = SharePreferenceHelp.getInstance(ApplicationBase.instance);
            // The sender id comes from the "userid" shared preference, not from the login info
            // used above.
            String userId = sharePreferenceHelp.getStringValue("userid");

            // For the "8000" target no chat message is built, but the 1012 callback below still
            // fires.
            if (TextParseUtil.isNotNullOrLiteralNull(targetUserId) && !targetUserId.equals("8000")) {
                ChatMessage chatMessage = new ChatMessage();
                String strGift = ImageLoaderInitializer.gson.toJson(giftTmp);
                JSONObject jso = new JSONObject();
                JSONObject jsoGiftTemp = new JSONObject(strGift);
                jso.put("gift", jsoGiftTemp);
                // The id is wrapped as a JSON array literal; id "123" gives [123]. An id that is
                // not valid JSON throws JSONException, which skips the rest of the message.
                JSONArray array = new JSONArray("[" + targetUserId + "]");
                jso.put("Forward",array);
                jso.put("giftNum",multiClickNum);
                jso.put("Type",messageType);

                chatMessage.setBody(jso.toString());
                chatMessage.setCreateTime(new Date().getTime());
                // The message id is the sender id followed by the current time in milliseconds.
                chatMessage.setMsgID(userId + System.currentTimeMillis());
                chatMessage.setState(2);
                chatMessage.setCommType(6);
                chatMessage.setFromUserid(userId);
                chatMessage.setToUserid(roomId);
                chatMessage.setMsgSendType("send");
                chatMessage.setShowName(ApplicationBase.getUserInfo().getNickname());

                chatMessage.setLocalFileName("played");
                // The file length field carries the running combo total.
                chatMessage.setFileLength(totalMultiGiftNum);
                attachUserExt(chatMessage);
                if (!TextParseUtil.isNullOrLiteralNull(roomId)) {
                    String conference = extraInfo;
                    // The chat room key comes from setRoomId; if that was never called the key
                    // becomes the string "null".
                    DorrerelInterface.sendMessageByType("gift", ChatMessageManager.buildGiftMsgWithCount(chatMessage, roomUserId), "" + chatRoomKey);
                    chatMessage.setGiftReceiver(giftTmp.getDesc());
                    if (actionCallback != null) {
                        // Hands the sent ChatMessage to the host through event 1013.
                        actionCallback.onEvent(1013, chatMessage);
                    }
                } else {
                    // Without a room id, only a bottom toast is shown and nothing is sent.
                    ToastUtil.getInstance().showBottomToast(getActivity(), "");
                }
            }
        } catch (NumberFormatException e) {
        } catch (JSONException e) {
        }

        // Runs even when the chat part was skipped or failed with a swallowed
        // NumberFormatException or JSONException.
        if (actionCallback != null) {
            actionCallback.onEvent(1012, gift);
        }
    }

    /**
     * 重置多选状态
     */
    public final void resetSendState() {
        // Stops the combo window, sets the total back to 0, brings back the single send button and
        // resets the countdown display to 200.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        totalMultiGiftNum = 0;
        sendGiftButton.setVisibility(View.VISIBLE);
        sendGiftMultiLayout.setVisibility(View.GONE);
        countDownSeconds = 200;
        AppHelper.setTextFromInt(AppHelper.newBuilderFrom(""), countDownSeconds, timeCountText);
    }

    /**
     * 显示单次送礼按钮，隐藏连击按钮
     */
    void showSingleSendButton() {
        // Changes only the buttons; the timer and total are left as they are.
        sendGiftButton.setVisibility(View.VISIBLE);
        sendGiftMultiLayout.setVisibility(View.GONE);
    }

    public void setRoomUserId(String anchor) {
        this.roomUserId = anchor;
    }

    /**
     * 设置附加信息
     *
     * @param extraInfo 附加信息
     */
    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * 送礼物连击
     */
    public void sendMultiGift() {
        // Needs selectedGift from an earlier sendGift; combo taps never look up the pages.
        if (selectedGift == null || TextParseUtil.isNullOrLiteralNull(selectedGift.getPrice()))
            return;
        // Same gold check as trySendGift: the balance must cover price times the batch count.
        if (goldCoinBalance > 0 && goldCoinBalance >= Integer.parseInt(selectedGift.getPrice()) * Integer.parseInt(multiClickNum)) {
            if (!TextParseUtil.isNullOrLiteralNull(multiClickNum)) {
                // The total grows by one batch per tap; with count "5", the first send sets 5 and
                // three more taps give 10, 15 and 20.
                totalMultiGiftNum = totalMultiGiftNum + Integer.parseInt(multiClickNum);
            } else {
                totalMultiGiftNum++;
            }
            // Each tap deducts only the current batch, and each message carries the new total.
            deductGoldCoin();
            sendGiftMessage();
        } else if (actionCallback != null) {
            actionCallback.onEventWithArgs(117, targetUserId, null, null);
        }
    }

    /**
     * 发送连击礼物广播
     */
    public void openGiftBroadcast() {
        // The broadcast carries the selected gift, the batch count and the running total, tagged
        // from 10.
        Intent intent = new Intent(ActionConstants.GIFT_LIVE_SEND_ACTION);
        intent.putExtra("from", 10);
        intent.putExtra("gift", selectedGift);
        intent.putExtra("multiClickNum", multiClickNum);
        intent.putExtra("totalMultiGiftNum", totalMultiGiftNum);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    /**
     * 设置副主播信息
     *
     * @param anchorUser anchorUser
     */
    public void setViceAnchor(Micinguser anchorUser) {
        // May be left null; onCreateView then shows only the main anchor.
        this.viceUser = anchorUser;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
        // Builds the key as "roomchat_" + roomId + "_" + the logged-in user id; login info must be
        // available when this is called.
        chatRoomKey = "roomchat_" + roomId + "_" + ApplicationBase.getUserLoginInfo().getUserid();
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setAnchorUser(Micinguser anchorUser) {
        this.anchorUser = anchorUser;
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        // Only writes a log entry.
        AppLogs.printLog(5, "Ryan", "GiftFragment_onVisible");
    }

    /**
     * 设置礼物页面选择回调 {@link ActionCallback}
     *
     * @param actionCallback actionCallback
     */
    public void setActionCallback(ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    /**
     * 设置礼物列表，每页存十个对象
     *
     * @param gifts 礼物
     */
    private void setGiftList(List<Gift> gifts) {
        // Clears the working list and the page list before rebuilding them from the new gifts.
        this.gifts.clear();
        giftPages.clear();
        //非贵族礼物页时，在首位添加一个空礼物
        if (!select4Button.isChecked()) {
            Gift gift = new Gift();
            gift.setName("");
            gift.setPrice("-100");
            gift.setImage("");
            gifts.add(0, gift);
        }
        // Every tenth item (i % 10 == 9) closes a page. 23 items give pages of 10, 10 and 3, and
        // exactly 20 give two full pages; an empty list gives no pages.
        for (int i = 0; i < gifts.size(); i++) {
            Gift tmpGift = gifts.get(i);
            this.gifts.add(tmpGift);
            if (i % 10 == 9) {
                // A new list starts after each full page, so pages never share a list.
                giftPages.add(this.gifts);
                this.gifts = new ArrayList<>();
            } else if (i == gifts.size() - 1) {
                giftPages.add(this.gifts);
            }
        }
        // The first real gift is at index 1 on the normal tab because of the placeholder, and at 0
        // on the noble tab.
        int firstGiftIndex = select4Button.isChecked() ? 0 : 1;
        if (gifts.size() > firstGiftIndex) {
            Gift gift = gifts.get(firstGiftIndex);
            if (gift != null) {
                // Hides the count selector when the first real gift has anim_type other than "0"
                // and costs at most 100; anim_type "1" at price "50" hides it, and price "200"
                // shows it.
                if (!"0".equals(gift.getAnim_type()) && TextParseUtil.parseLongNullSafe(gift.getPrice()) <= 100L) {
                    giftNumberLayout.setVisibility(View.GONE);
                } else {
                    giftNumberLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    void selectPage(int pageIndex) {
        // Moves the pager and the dots together so they stay in step.
        giftViewPager.setCurrentItem(pageIndex);
        highlightDot(pageIndex);
    }

    private void attachUserExt(ChatMessage chatMessage) {
        try {
            ArrayList<String> medalIds = ApplicationBase.getUserInfo().getMedal_id();
            String emptyLevel = "";
            String medalText;
            if (medalIds != null && ApplicationBase.getUserInfo().getMedal_id().size() > 0) {
                medalText = "";
            } else {
                medalText = "";
            }
            JSONObject jsonProperty;
            // Gender "1" sends the tuhao honor level in the seventh argument; otherwise either the
            // xingguang level (ninth) or the charm honor level (eighth) is sent.
            if ("1".equals(ApplicationBase.getUserInfo().getGender())) {
                UserHonor tuhaoHonor = ApplicationBase.getUserInfo().getTuhao_honor();
                jsonProperty = ChatMessageManager.buildPropertysJson("", roomUserId, "", "",
                        ApplicationBase.getUserInfo().getAvatar(), medalText,
                        tuhaoHonor != null ? tuhaoHonor.getLevel() : emptyLevel,
                        "", "", ApplicationBase.getUserInfo().getPrivilege_purple(),
                        ApplicationBase.getUserInfo().getPrivilege_red());
            } else {
                UserHonor charmHonor = ApplicationBase.getUserInfo().getCharm_honor();
                XingguanEntity xgEntity = ApplicationBase.getUserInfo().getXingguang();
                if (xgEntity != null && !TextParseUtil.isNullOrLiteralNull(xgEntity.getLevel())
                        && Integer.parseInt(xgEntity.getLevel()) >= 2) {
                    jsonProperty = ChatMessageManager.buildPropertysJson("", roomUserId, "", "",
                            ApplicationBase.getUserInfo().getAvatar(), medalText, "",
                            "", xgEntity.getLevel(), ApplicationBase.getUserInfo().getPrivilege_purple(),
                            ApplicationBase.getUserInfo().getPrivilege_red());
                } else {
                    jsonProperty = ChatMessageManager.buildPropertysJson("", roomUserId, "", "",
                            ApplicationBase.getUserInfo().getAvatar(), medalText, "",
                            charmHonor != null ? charmHonor.getLevel() : emptyLevel,
                            "", ApplicationBase.getUserInfo().getPrivilege_purple(),
                            ApplicationBase.getUserInfo().getPrivilege_red());
                }

            }

            // The properties JSON is turned into a UserExt through Gson; a JSONException leaves
            // the message without one.
            chatMessage.setUserExt(gson.fromJson(jsonProperty.toString(), UserExt.class));
        } catch (JSONException e) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.remove("Android:support:fragments");
        }
        // Same starting count as restartCountDown, which the view shows when it is first built.
        countDownSeconds = 200;
        AppHelper.applyDisplayer(new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565), new RoundedBitmapDisplayer(DeviceUtils.dpToPx(getActivity(), 180.0F)), R.drawable.ms_common_def_header_square, R.drawable.ms_common_def_header_square, true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        // The static flag marks the gift dialog as active until onPause or onDestroy clears it.
        active = true;
        //注册通信广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ActionConstants.LIVE_GIFT_SELECTED_UPDATE_ACTION);
        // Listens for gift-selection updates; onPause or onDestroy unregisters it and sets it to
        // null, and onResume registers it again.
        getActivity().registerReceiver(receiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached view is detached from its old parent so it can be added again; all setup below
        // is skipped, so it runs only once per instance.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_live_gift, container, false);
            nicknameText = (TextView) rootView.findViewById(R.id.tv_nickname);
            anchorAvatar = (CircleBorderImageView) rootView.findViewById(R.id.iv_anchor_avatar);
            viceAvatar = (CircleBorderImageView) rootView.findViewById(R.id.iv_vice_avatar);
            anchorSelected = (ImageView) rootView.findViewById(R.id.iv_anchor_selected);
            viceSelected = (ImageView) rootView.findViewById(R.id.iv_vice_selected);
            LinearLayout anchorInfoLayout = (LinearLayout) rootView.findViewById(R.id.ll_anchor_info);
            viceInfoLayout = (LinearLayout) rootView.findViewById(R.id.ll_vice_info);
            anchorAvatar.setOnClickListener(this);
            viceAvatar.setOnClickListener(this);
            selectRadioGroup = (RadioGroup) rootView.findViewById(R.id.rg_select);
            select1Button = (RadioButton) rootView.findViewById(R.id.rb_select1);
            RadioButton select2Button = (RadioButton) rootView.findViewById(R.id.rb_select2);
            select4Button = (RadioButton) rootView.findViewById(R.id.rb_select4);
            select3Button = (RadioButton) rootView.findViewById(R.id.rb_select3);
            selectRadioGroup.setOnCheckedChangeListener(new TabCheckListener(this));
            presentAsGiftLayout = (RelativeLayout) rootView.findViewById(R.id.rel_live_present_as_a_gift);
            presentAsGiftLayout.setOnClickListener(this);
            familyGiftMemberView = (FamilyGiftMemberView) rootView.findViewById(R.id.familyGiftMemberView);
            familyGiftMemberView.setmCallback(familyMemberCallback);
            giftRootLayout = (RelativeLayout) rootView.findViewById(R.id.rel_gift_root);
            giftRootLayout.setOnClickListener(this);
            giftTotalLayout = (LinearLayout) rootView.findViewById(R.id.rl_gift_total);
            giftTotalLayout.setOnClickListener(this);
            usersLayout = (LinearLayout) rootView.findViewById(R.id.ll_users);
            usersLayout.setOnClickListener(this);
            moreGiftText = (TextView) rootView.findViewById(R.id.tv_more_gift);
            moreGiftText.setOnClickListener(this);
            giftNumberLayout = (LinearLayout) rootView.findViewById(R.id.ll_gift_number);
            giftNumberLayout.setOnClickListener(this);
            giftNumberText = (TextView) rootView.findViewById(R.id.tv_gift_number);
            viceAnchorInfoLayout = (RelativeLayout) rootView.findViewById(R.id.rel_vice_anchor_info);

            if (TextParseUtil.isNotNullOrLiteralNull(targetUserId) && AppHelper.isCurrentUserOfGlobal(targetUserId)) {
                viceAnchorInfoLayout.setVisibility(View.GONE);
            } else {
                viceAnchorInfoLayout.setVisibility(View.VISIBLE);
            }

            giftViewPager = (ViewPager) rootView.findViewById(R.id.vp_live_gift);
            giftViewPager.addOnPageChangeListener(new PageChangeListener2(this));
            sendGiftButton = (Button) rootView.findViewById(R.id.btn_live_send_gift);
            sendGiftButton.setOnClickListener(this);
            sendGiftMultiLayout = (LinearLayout) rootView.findViewById(R.id.ll_live_send_gift_multi);
            sendGiftMultiLayout.setOnClickListener(this);
            timeCountText = (TextView) rootView.findViewById(R.id.tv_live_time_count);
            AppHelper.setTextFromInt(AppHelper.newBuilderFrom(""), countDownSeconds, timeCountText);
            goldCoinText = (TextView) rootView.findViewById(R.id.tv_live_goldcoin);
            dotLayout = (LinearLayout) rootView.findViewById(R.id.ll_live_dot);
            TextView rechargeText = (TextView) rootView.findViewById(R.id.tv_rechage);
            rechargeLayout = (LinearLayout) rootView.findViewById(R.id.ll_live_recharge);
            anchorNickname = (TextView) rootView.findViewById(R.id.tv_anchor_nickname);
            viceNickname = (TextView) rootView.findViewById(R.id.tv_vice_nickname);
            avatarImage = (ImageView) rootView.findViewById(R.id.iv_avatar);
            avatarImage.setOnClickListener(this);
            rankingContributeText = (TextView) rootView.findViewById(R.id.tv_ranking_contribute);
            rankingContributeLayout = (LinearLayout) rootView.findViewById(R.id.layout_ranking_contribute);
            viceAnchorInfoLayout.setVisibility(View.VISIBLE);
            //查看历史榜单
            rankingContributeText.setOnClickListener(this);
            rankingContributeLayout.setOnClickListener(this);
            rechargeLayout.setOnClickListener(this);

            // The adapter receives this fragment and the giftPages list that setGiftList fills,
            // which notifyDataSetChanged later picks up.
            giftPagerAdapter = new GiftPagerAdapter(this, getActivity(), 0, getChildFragmentManager(), giftPages);
            giftViewPager.setAdapter(giftPagerAdapter);
            // 20000 ms at 100 ms intervals gives 200 ticks, matching countDownSeconds.
            countDownTimer = new ListenableCountDownTimer(20000L, 100L);
            countDownTimer.setListener(this);
            // Only the normal tab requests its gift list here, passing "2" with the receiver and
            // room; the reply comes back through onResult.
            if (selectedTab == 0) { //普通礼物页
                select1Button.setChecked(true);
                GiftRequestTask giftRequestTask = new GiftRequestTask(getActivity(), LiveGiftFragment.this);
                giftRequestTask.execute("2", targetUserId, roomId);
            } else if (selectedTab == 1) {
                select4Button.setChecked(true);
            }
            // The cached balance is shown at once; the GoldCoinRequestTask reply (code 12)
            // replaces it later.
            if (!TextParseUtil.isNullOrLiteralNull(AppUtils.getStringPreference("goldcoin", ""))) {
                goldCoinText.setText(AppUtils.getStringPreference("goldcoin", ""));
                goldCoinBalance = Integer.parseInt(AppUtils.getStringPreference("goldcoin", ""));
            }

            if (anchorUser != null && !TextParseUtil.isNullOrLiteralNull(anchorUser.getAvatar())) {
                ImageLoader.getInstance().displayImage(anchorUser.getAvatar(), anchorAvatar, AppConstants.squareOptions);
            }

            if (viceUser != null && !TextParseUtil.isNullOrLiteralNull(viceUser.getAvatar())) {
                ImageLoader.getInstance().displayImage(viceUser.getAvatar(), viceAvatar, AppConstants.squareOptions);
            }

            // With no vice anchor, anchorUser must be non-null: the anchor is selected, its name
            // comes from receiverName set just before, and the vice section is hidden.
            if (viceUser == null) {
                setAnchorDisplay(anchorUser.getNickname(), DeviceUtils.dpToPx(getActivity(), 1.0F), View.VISIBLE, View.GONE, getResources().getColor(R.color.purple4), 0, getResources().getColor(R.color.fulltransparent_50));
                anchorNickname.setText(receiverName);
                viceInfoLayout.setVisibility(View.GONE);
            } else {
                anchorNickname.setText(anchorUser.getNickname());
                viceNickname.setText(viceUser.getNickname());
                // With two anchors, a target matching the anchor highlights the anchor; any other
                // target, including the empty default, highlights the vice anchor.
                if (targetUserId.equals(anchorUser.getUserid())) {
                    setAnchorDisplay(anchorUser.getNickname(), DeviceUtils.dpToPx(getActivity(), 1.0F), View.VISIBLE, View.GONE, getResources().getColor(R.color.purple4), 0, getResources().getColor(R.color.fulltransparent_50));
                } else {
                    setAnchorDisplay(viceUser.getNickname(), 0, View.GONE, View.VISIBLE, getResources().getColor(R.color.fulltransparent_50), DeviceUtils.dpToPx(getActivity(), 1.0F), getResources().getColor(R.color.purple4));
                }
            }

            //请求金币数量
            new GoldCoinRequestTask(this).execute("goldcoin");
        }
        return rootView;
    }

    private void setAnchorDisplay(String nickname, int bwAnchor, int visibilityAnchor, int visibilitySelected, int colorAnchor, int bwVice, int colorVice) {
        // receiverName is the name sendGiftMessage puts on the gift. visibilityAnchor drives the
        // anchor check mark and visibilitySelected the vice check mark.
        receiverName = nickname;
        anchorAvatar.setBorderWidth(bwAnchor);
        anchorSelected.setVisibility(visibilityAnchor);
        anchorNickname.setTextColor(colorAnchor);
        viceAvatar.setBorderWidth(bwVice);
        viceSelected.setVisibility(visibilitySelected);
        viceNickname.setTextColor(colorVice);
        nicknameText.setText(nickname);
    }

    /**
     * 请求弹出框信息
     *
     * @param serviceId service ID
     */
    public void requestDialogInfo(String serviceId) {
        // The reply comes back as onResult code 1, which either shows a server dialog or continues
        // the combo send.
        DialogInfoTask dialogInfoTask = new DialogInfoTask(LiveGiftFragment.this);
        dialogInfoTask.execute(serviceId);
    }

    public void setLiveRoomFragment(LiveRoomFragment liveRoomFragment) {
        // Used by onResult code 1 to clear the room chat, so it must be set before a noble combo
        // send.
        this.liveRoomFragment = liveRoomFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver may already be null after onPause; the check keeps it from being
        // unregistered twice.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Clears the static flag so other code sees the dialog as closed.
        active = false;
    }

    @Override
    public void onTick2(long millisUntilFinished) {
        // The count never goes below 0, even if ticks keep arriving.
        if (countDownSeconds <= 0) {
            countDownSeconds = 0;
            return;
        }
        countDownSeconds--;
        AppHelper.setTextFromInt(AppHelper.newBuilderFrom(""), countDownSeconds, timeCountText);
    }

    @Override
    public void onFinish() {
        // When the 20 seconds end, the display shows 0 and the combo state goes back to single
        // sending.
        timeCountText.setText("0");
        resetSendState();
    }

    @Override
    public void onUpdate() {

    }

    /**
     * 服务端响应处理
     *
     * @param from   请求代码
     * @param result 响应结果
     */
    @Override
    public void onResult(int from, Map<String, Object> result) {
        // Replies that arrive after the fragment is detached are ignored.
        if (getActivity() == null) return;
        if (from == 1) {
            DialogInfo dialogInfo = (DialogInfo) result.get("dialogInfo");
            String giftId = (String) result.get("type");
            if (dialogInfo == null) {
                Toast.makeText(ApplicationBase.instance, "", Toast.LENGTH_SHORT).show();
            } else {
                // Status "0" shows a confirm dialog with server-given text and buttons, handled by
                // TagDialogCallback, and clears the room chat; any other status goes on with the
                // combo send as in trySendGift.
                if (dialogInfo.getStatus().equals("0")) {
                    CustomInputDialogFragment customInputDialogFragment = new CustomInputDialogFragment();
                    customInputDialogFragment.setTitle("");
                    customInputDialogFragment.setSwitchText(dialogInfo.getText());
                    customInputDialogFragment.setCancelText(dialogInfo.getButton_cancel());
                    customInputDialogFragment.setOkText(dialogInfo.getButton_ok());
                    customInputDialogFragment.setCallback(new TagDialogCallback(this, dialogInfo));
                    customInputDialogFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
                    liveRoomFragment.clearChat();
                } else {
                    sendGiftButton.setVisibility(View.GONE);
                    sendGiftMultiLayout.setVisibility(View.VISIBLE);
                    restartCountDown();
                    prepareGiftSend();
                }
            }
        } else if (from == 11) {
            // Code 11 carries the normal gift list as a raw string, which is parsed, paged and
            // shown.
            String sendgifturl = (String) result.get("resultStr");
            if (!TextParseUtil.isNullOrLiteralNull(sendgifturl)) {
                ServerResponseParser parser = new ServerResponseParser();
                List<Gift> localGiftList = parser.parseGiftList(sendgifturl);
                setGiftList(localGiftList);
                buildPageDots();
                if (giftPagerAdapter != null) {
                    giftPagerAdapter.notifyDataSetChanged();
                    // The remembered page is restored only if it still exists; normalPageIndex 2
                    // with two pages is skipped.
                    if (normalPageIndex < giftPagerAdapter.getCount()) {
                        AppLogs.printLog(5, "Ryan_", AppHelper.newBuilderFrom("LIVE_GIFT_SELECTED_PAGER==").append(normalPageIndex).toString());
                        selectPage(normalPageIndex);
                    }
                }
            }
        } else if (from == 12) {
            String info = (String) result.get("resultStr");
            if (!TextParseUtil.isNullOrLiteralNull(info)) {
                ServerResponseParser parser = new ServerResponseParser();
                GoldCoinJiFenEntity myInfo = parser.parseGoldCoinJiFen(info);
                // Code 12 updates the gold text, the preference and the user info, then reads the
                // balance back from the preference, defaulting to "0".
                if (myInfo != null && !TextParseUtil.isNullOrLiteralNull(myInfo.getGoldcoin())) {
                    goldCoinText.setText(myInfo.getGoldcoin());
                    AppUtils.saveStringPreference("goldcoin", myInfo.getGoldcoin());
                    ApplicationBase.getUserInfo().setGold(myInfo.getGoldcoin());
                    goldCoinBalance = Integer.parseInt(AppUtils.getStringPreference("goldcoin", "0"));
                }
            }
        } else if (from == 13) {
            String info = (String) result.get("resultStr");
            if (!TextParseUtil.isNullOrLiteralNull(info)) {
                ServerResponseParser parser = new ServerResponseParser();
                List<Gift> localGiftList = parser.parseGiftList(info);
                //贵族礼物页时，在末尾添加一个空礼物
                if (select4Button.isChecked()) {
                    Gift gift = new Gift();
                    gift.setName("");
                    localGiftList.add(gift);
                }
                setGiftList(localGiftList);
                buildPageDots();
                if (giftPagerAdapter != null) {
                    giftPagerAdapter.notifyDataSetChanged();
                    // Same page restore as code 11, using the noble page index.
                    if (noblePageIndex < giftPagerAdapter.getCount()) {
                        AppLogs.printLog(5, "Ryan_", AppHelper.newBuilderFrom("LIVE_GIFT_NOBLE_SELECTED_PAGER==").append(noblePageIndex).toString());
                        selectPage(noblePageIndex);
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer is discarded here, so restartCountDown does nothing until onResume makes a new
        // one.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        active = false;
        // If a combo window is partly used (1 to 199 ticks left), the remaining ticks are
        // broadcast under "process".
        if (countDownSeconds > 0 && countDownSeconds < 200) {
            Intent countDownIntent = new Intent(ActionConstants.LIVE_GIFT_LINK_ANIMATION_ACTION);
            countDownIntent.putExtra("process", countDownSeconds);
            ApplicationBase.instance.sendBroadcast(countDownIntent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers again only if onPause cleared the receiver, so the first resume after onCreate
        // does not register it twice.
        if (receiver == null) {
            receiver = new GiftBroadcastReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ActionConstants.LIVE_GIFT_SELECTED_UPDATE_ACTION);
            getActivity().registerReceiver(receiver, intentFilter);
        }
        // Makes a new 20-second timer in place of the one onPause discarded, with this fragment as
        // its listener.
        if (countDownTimer == null) {
            countDownTimer = new ListenableCountDownTimer(20000L, 100L);
            countDownTimer.setListener(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLogs.printLog(5, "Ryan", "GiftFragment_onStart");
    }

    /**
     * 读取缓存的普通礼物列表
     */
    final void loadGiftListCache() {
        // Rebuilds the pages and dots from the cached normal list but does not notify the pager
        // adapter.
        String data = AppUtils.getStringPreference("live_gift_list_cache", "");
        if (!TextParseUtil.isNullOrEmpty(data)) {
            ServerResponseParser parser = new ServerResponseParser();
            ArrayList<Gift> list = parser.parseGiftList(data);
            setGiftList(list);
            buildPageDots();
        }
    }

    /**
     * 读取缓存的贵族礼物列表
     */
    final void loadNobleGiftListCache() {
        // Reads the cached noble list and, on the noble tab, adds the same trailing empty gift as
        // onResult code 13 before paging it.
        String data = AppUtils.getStringPreference("live_noble_gift_list_cache", "");
        if (!TextParseUtil.isNullOrEmpty(data)) {
            ServerResponseParser parser = new ServerResponseParser();
            ArrayList<Gift> list = parser.parseGiftList(data);
            if (select4Button.isChecked()) {
                Gift gift = new Gift();
                gift.setName("");
                list.add(gift);
            }
            setGiftList(list);
            buildPageDots();
        }
    }

    /**
     * 自定义家族成员监听
     */
    private EventCallback familyMemberCallback = new FamilyMemberSelectListener(this);

}
