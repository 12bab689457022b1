package com.obdario.ui.live.room;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.ListenableCountDownTimer;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.MaskImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.ToastUtil;
import com.obdario.find.entity.AdLiveEntity;
import com.obdario.find.entity.MedalAnimEntity;
import com.obdario.find.entity.Micinguser;
import com.obdario.find.entity.PKDataEntity;
import com.obdario.live.Fragment.LiveGiftFragment;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.streaming.view.GradientRelativelayout;
import com.obdario.live.streaming.view.RecordView;
import com.obdario.live.utils.ImageEffects;
import com.obdario.live.view.BaseGiftFramelayout;
import com.obdario.live.view.DanmakuFrameLayout;
import com.obdario.live.view.GiftFrameLayout;
import com.obdario.live.view.LiveAsViewContainer;
import com.obdario.live.view.MarqueeTextView;
import com.obdario.live.view.MedalGiftDialogFragment;
import com.obdario.chat.message.ChatMessageManager;
import com.obdario.net.callback.ResultCallback;
import com.obdario.net.request.TaggedRequestTask;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click handler for the ad views, as the callback for its own tagged requests, and as
 * the countdown tick listener.
 */
public class LiveRoomFragment extends ChatMessageFragment implements View.OnClickListener, ResultCallback, ListenableCountDownTimer.TickListener {

    public  static LiveRoomFragment instance;
    public static int requestCode = 112;
    public static LinkedList<LiveUsersEntity> liveUsers = new LinkedList<>();

    FrameLayout      bottomFrame;
    private          TextView          followButton;
    MaskImageView     concernImageLeft;
    String liveRoomId;
    public  boolean     giftOpened;
    private FrameLayout headFrame;
    int adMode;
    public  LiveRoomInfo         roomInfo;
    RelativeLayout bottomBar2;
    GiftFrameLayout giftFrame;
    GiftFrameLayout bottomGiftFrame;
    Micinguser micingUser;
    private          GradientRelativelayout gradientLayout;
    GiftFrameLayout giftFrame3;
    ListView listView;
    GiftFrameLayout extraGiftFrame;
    public RecordView recordView;
    boolean isGiftPlaying;
    private PKDataEntity pkData;
    private          RelativeLayout    bottomBar3;
    private RelativeLayout rootLayout;
    private          ImageView         avatarImage2;
    RelativeLayout    leftBar;
    private FrameLayout contentFrame;
    private FrameLayout    marqueeContainer2;
    ImageView              adImageLeft1;
    private String channelKey;
    LiveAsViewContainer    adLeft2;
    LiveAsViewContainer    adLeft3;
    LiveAsViewContainer    adLeft23;
    BaseGiftFramelayout currentGiftFrame;
    ImageView              adImageBottom;
    LiveAsViewContainer    adRight4;
    LiveAsViewContainer    adRight5;
    FrameLayout       giftContainer;
    FrameLayout danmakuFrameFirst;
    private DisplayImageOptions imageOptions = null;
    DisplayImageOptions     adImageOptions  = null;
    String      anchorUserId    = "";
    public  String      giftNum             = "1";
    public  int         giftCount           = 0;
    Gift               multiGift           = null;
    private          String            currentRoomId = "0";
    String              msgPrice            = "0";
    String chatExtra = "";
    private String      pendingText         = "";
    View mView = null;
    boolean isMicOn = false;
    ActionCallback callback;
    private Map<String,List<LiveGift>> giftMap;
    List<LiveGift> giftQueue;
    List<ChatMessage> danmakuQueueFirst;
    List<ChatMessage> danmakuQueueSecond;

    private void showMedalAnimation(MedalAnimEntity entity) {
        final MedalGiftDialogFragment dialogFragment = new MedalGiftDialogFragment();
        dialogFragment.setModel(entity);
        dialogFragment.show(getActivity().getSupportFragmentManager().beginTransaction(),
                "MedalGiftFragmentDialog");
    }

    public void setLiveActive(boolean active) {
        isMicOn = active;
    }

    /**
     * 按广告位置刷新对应的广告视图
     */
    static void showAdLive(LiveRoomFragment fragment, AdLiveEntity entity, int position) {
        // The 50dp square size for the side ad slots, in pixels. For example, at density 3.0 this
        // is 150 px.
        int size = DeviceUtils.dipToPixels(fragment.getActivity(), 50.0F);
        if (position == 0 && entity != null) {
            if (fragment.adImageLeft1 == null) {
                fragment.adImageLeft1 = (ImageView) fragment.mView.findViewById(R.id.iv_ad_live_left1);
            }
            if (fragment.adImageLeft1 != null) {
                if (TextParseUtil.isNotNullOrLiteralNull(entity.act_img)) {
                    fragment.adImageLeft1.setOnClickListener(fragment);
                    fragment.adImageLeft1.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(entity.act_img, fragment.adImageLeft1, fragment.adImageOptions);
                } else {
                    fragment.adImageLeft1.setVisibility(View.GONE);
                }
            }
        }
        // Position 0 refreshes every slot. Inside this block, though, it only reaches the slot 23
        // branch, because the next test admits only 2 and 3.
        if (position == 0 || position == 23 || position == 2 || position == 3) {
            if (position != 0 && position != 23) {
                if (position == 0 || position == 2) {
                    if (fragment.adLeft2 == null) {
                        fragment.adLeft2 = (LiveAsViewContainer) fragment.mView.findViewById(R.id.ll_live_ad_left2);
                    }
                    if (entity != null) {
                        // The same entity is reused for every slot. With position 0,
                        // entity.position is rewritten to "23", "4" and "5" in turn, and act_img
                        // is replaced by each getAdImage result before the next slot reads it.
                        entity.position = "2";
                        if (fragment.adLeft2 != null) {
                            entity.act_img = fragment.getAdImage(entity.act_img, entity.act_url);
                            if (TextParseUtil.isNotNullOrLiteralNull(entity.act_img)) {
                                fragment.adLeft2.setContentSize(size, size);
                                fragment.adLeft2.setVisibility(View.VISIBLE);
                                // Each slot hands the callback its own code, 206 to 210, so the
                                // handler can tell the slots apart.
                                fragment.adLeft2.setCallback(fragment.callback, 206, entity);
                                fragment.adLeft2.showAd(entity);
                            } else {
                                // Slot 2 hides with INVISIBLE and keeps its layout space, while
                                // the other slots use GONE.
                                fragment.adLeft2.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
                if ((position == 0 || position == 3) && entity != null) {
                    entity.position = "3";
                    if (fragment.adLeft3 == null) {
                        fragment.adLeft3 = (LiveAsViewContainer) fragment.mView.findViewById(R.id.ll_live_ad_left3);
                    }
                    if (fragment.adLeft3 != null) {
                        entity.act_img = fragment.getAdImage(entity.act_img, entity.act_url);
                        if (TextParseUtil.isNotNullOrLiteralNull(entity.act_img)) {
                            fragment.adLeft3.setContentSize(size, size);
                            fragment.adLeft3.setVisibility(View.VISIBLE);
                            fragment.adLeft3.setCallback(fragment.callback, 207, entity);
                            fragment.adLeft3.showAd(entity);
                        } else {
                            fragment.adLeft3.setVisibility(View.GONE);
                        }
                    }
                }
            } else if (entity != null) {
                entity.position = "23";
                if (fragment.adLeft23 == null) {
                    fragment.adLeft23 = (LiveAsViewContainer) fragment.mView.findViewById(R.id.ll_live_ad_left23);
                }
                if (fragment.adLeft23 != null) {
                    entity.act_img = fragment.getAdImage(entity.act_img, entity.act_url);
                    if (TextParseUtil.isNotNullOrLiteralNull(entity.act_img)) {
                        // Slot 23 passes -2 for both sizes instead of the square 50dp size used by
                        // slots 2, 3, 4 and 5.
                        fragment.adLeft23.setContentSize(-2, -2);
                        fragment.adLeft23.setVisibility(View.VISIBLE);
                        fragment.adLeft23.setCallback(fragment.callback, 208, entity);
                        fragment.adLeft23.showAd(entity);
                    } else {
                        fragment.adLeft23.setVisibility(View.GONE);
                    }
                }
            }
        }
        if ((position == 0 || position == 4) && entity != null) {
            entity.position = "4";
            if (fragment.adRight4 == null) {
                fragment.adRight4 = (LiveAsViewContainer) fragment.mView.findViewById(R.id.ll_live_ad_right4);
            }
            if (fragment.adRight4 != null) {
                entity.act_img = fragment.getAdImage(entity.act_img, entity.act_url);
                if (TextParseUtil.isNotNullOrLiteralNull(entity.act_img)) {
                    fragment.adRight4.setContentSize(size, size);
                    fragment.adRight4.setVisibility(View.VISIBLE);
                    fragment.adRight4.setCallback(fragment.callback, 209, entity);
                    fragment.adRight4.showAd(entity);
                } else {
                    fragment.adRight4.setVisibility(View.GONE);
                }
            }
        }
        if ((position == 0 || position == 5) && entity != null) {
            entity.position = "5";
            if (fragment.adRight5 == null) {
                fragment.adRight5 = (LiveAsViewContainer) fragment.mView.findViewById(R.id.ll_live_ad_right5);
            }
            if (fragment.adRight5 != null) {
                entity.act_img = fragment.getAdImage(entity.act_img, entity.act_url);
                if (TextParseUtil.isNotNullOrLiteralNull(entity.act_img)) {
                    fragment.adRight5.setContentSize(size, size);
                    fragment.adRight5.setVisibility(View.VISIBLE);
                    fragment.adRight5.setCallback(fragment.callback, 210, entity);
                    fragment.adRight5.showAd(entity);
                } else {
                    fragment.adRight5.setVisibility(View.GONE);
                }
            }
        }
        // adImageBottom is never looked up in this method, so slot 6 is skipped while it is still
        // null. With position 0 it shows act_img as already rewritten by the slots above, while
        // slot 1 used the raw value.
        if ((position == 0 || position == 6) && entity != null && fragment.adImageBottom != null) {
            if (TextParseUtil.isNotNullOrLiteralNull(entity.act_img)) {
                fragment.adImageBottom.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(entity.act_img, fragment.adImageBottom, fragment.adImageOptions);
            } else {
                fragment.adImageBottom.setVisibility(View.GONE);
            }
        }
    }

    public void setRoomType(String chargePvt) {
        msgPrice = chargePvt;
    }

    public void setPanelMode(int type) {
        // The gift panel hides the other bars with INVISIBLE so they keep their layout space.
        // Every type other than 1 restores them.
        if (type == 1) {// 礼物面板模式
            if (giftContainer != null)
                giftContainer.setVisibility(FrameLayout.VISIBLE);
            if (gradientLayout != null)
                gradientLayout.setVisibility(RelativeLayout.INVISIBLE);
            if (bottomBar3 != null)
                bottomBar3
                        .setVisibility(RelativeLayout.INVISIBLE);
            if (leftBar != null)
                leftBar.setVisibility(RelativeLayout.INVISIBLE);
        } else {// 其他模式
            if (giftContainer != null)
                giftContainer.setVisibility(FrameLayout.GONE);
            if (gradientLayout != null)
                gradientLayout.setVisibility(RelativeLayout.VISIBLE);
            if (bottomBar3 != null)
                bottomBar3.setVisibility(RelativeLayout.VISIBLE);
            if (leftBar != null)
                leftBar.setVisibility(RelativeLayout.VISIBLE);
        }
    }

    /**
     * 广播直播间ViewPager是否可滑动
     */
    public void setFollowState(boolean isFollow) {
        Intent intent = new Intent(ActionConstants.LIVE_VIEWPAGER_SCROLL_ACTION);
        intent.putExtra("live_viewpager_scroll", isFollow);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    private void addGiftToQueue(LiveGift giftItem) {
        boolean isAdded = false;
        // A missing or literal-null version counts as -1, the same as older than 3.7.2. Versions
        // from 3.7.2 up stack on a showing frame only when the frame's giftNum equals this gift's
        // count and canStackGift returns true. Older versions stack on id and sender alone.
        int compareResult = !TextParseUtil.isNullOrLiteralNull(giftItem.getVersion()) ? DeviceUtils.compareVersion(giftItem.getVersion(), "3.7.2") : -1;
        if (compareResult >= 0) {
            String sendGiftId = giftItem.getId() + giftItem.getGiftSenderId();
            // 判断是否可以数字叠加在正在显示的控件上
            if (giftFrame.getGift() != null && (giftFrame.getGift().getId() + giftFrame.getGift().getGiftSenderId()).equals(sendGiftId) && giftFrame.giftNum == Integer.parseInt(giftItem.getGiftNum()) && canStackGift(giftFrame, giftItem)) {
                isAdded = true;
            } else if (bottomGiftFrame.getGift() != null && (bottomGiftFrame.getGift().getId() + bottomGiftFrame.getGift().getGiftSenderId()).equals(sendGiftId) && bottomGiftFrame.giftNum == Integer.parseInt(giftItem.getGiftNum()) && canStackGift(bottomGiftFrame, giftItem)) {
                isAdded = true;
            } else if (giftFrame3.getGift() != null && (giftFrame3.getGift().getId() + giftFrame3.getGift().getGiftSenderId()).equals(sendGiftId) && giftFrame3.giftNum == Integer.parseInt(giftItem.getGiftNum()) && canStackGift(giftFrame3, giftItem)) {
                isAdded = true;
            } else if (extraGiftFrame.getGift() != null && (extraGiftFrame.getGift().getId() + extraGiftFrame.getGift().getGiftSenderId()).equals(sendGiftId) && extraGiftFrame.giftNum == Integer.parseInt(giftItem.getGiftNum()) && canStackGift(extraGiftFrame, giftItem)) {
                isAdded = true;
            } else if (giftQueue.size() > 0 && sendGiftId.equals(giftQueue.get(giftQueue.size() - 1).getId() + giftQueue.get(giftQueue.size() - 1).getGiftSenderId())) {// 判断是否可以数字叠加在列表
                isAdded = true;
                if (giftMap.containsKey(sendGiftId)) {
                    giftMap.get(sendGiftId).add(giftItem);
                } else {
                    ArrayList<LiveGift> newGiftList = new ArrayList<LiveGift>();
                    newGiftList.add(giftItem);
                    giftMap.put(sendGiftId, newGiftList);
                }
            }
            if (!isAdded) {// 都不符合时加载到队列中
                giftQueue.add(giftItem);
            }
        } else {
            String sendGiftId = giftItem.getId() + giftItem.getGiftSenderId();
            // 判断是否可以数字叠加在正在显示的控件上
            if (giftFrame.getGift() != null && (giftFrame.getGift().getId() + giftFrame.getGift().getGiftSenderId()).equals(sendGiftId)) {
                isAdded = true;
                // The result of canStackGift is ignored on this path, so a gift whose id and
                // sender match a showing frame is always counted as stacked.
                canStackGift(giftFrame, giftItem);
            } else if (bottomGiftFrame.getGift() != null && (bottomGiftFrame.getGift().getId() + bottomGiftFrame.getGift().getGiftSenderId()).equals(sendGiftId)) {
                isAdded = true;
                canStackGift(bottomGiftFrame, giftItem);
            } else if (giftFrame3.getGift() != null && (giftFrame3.getGift().getId() + giftFrame3.getGift().getGiftSenderId()).equals(sendGiftId)) {
                isAdded = true;
                canStackGift(giftFrame3, giftItem);
            } else if (extraGiftFrame.getGift() != null && (extraGiftFrame.getGift().getId() + extraGiftFrame.getGift().getGiftSenderId()).equals(sendGiftId)) {
                isAdded = true;
                canStackGift(extraGiftFrame, giftItem);
            }else if (giftQueue.size() > 0 && sendGiftId.equals(giftQueue.get(giftQueue.size() - 1).getId() + giftQueue.get(giftQueue.size() - 1).getGiftSenderId())) {// 判断是否可以数字叠加在列表
                isAdded = true;
                if (giftMap.containsKey(sendGiftId)) {
                    giftMap.get(sendGiftId).add(giftItem);
                } else {
                    ArrayList<LiveGift> newGiftList = new ArrayList<LiveGift>();
                    newGiftList.add(giftItem);
                    giftMap.put(sendGiftId, newGiftList);
                }
            }
            if (!isAdded) {// 都不符合时加载到队列中
                giftQueue.add(giftItem);
            }
        }
        // Each of the four frames is offered the next gift in this fixed order, and only while
        // isGiftPlaying is set. Otherwise the gift just waits in the queue or map.
        if (isGiftPlaying){
            playNextGift(giftFrame);
            playNextGift(bottomGiftFrame);
            playNextGift(giftFrame3);
            playNextGift(extraGiftFrame);
        }
    }

    /**
     * 填充礼物接收者的头像和昵称
     * @param giftItem
     */
    private void fillGiftReceiver(LiveGift giftItem){
        // The room anchor takes precedence. When roomInfo is set, the mic user and PK user are
        // never checked, even if the receiver id does not match the anchor. The receiver id must
        // be non-null because equals is called on it.
        if (roomInfo!=null){
            if (giftItem.getGiftReceiverId().equals(roomInfo.getUserid())){
                giftItem.setGiftReceiverAvatar(roomInfo.getAvatar());
                giftItem.setGiftReceiver(roomInfo.getNickname());
            }
        }else if (micingUser!=null){
            if (giftItem.getGiftReceiverId().equals(micingUser.getUserid())){
                giftItem.setGiftReceiverAvatar(micingUser.getAvatar());
                giftItem.setGiftReceiver(micingUser.getNickname());
            }
        }else if (pkData!=null&&pkData.getMicinguser()!=null){
            if (giftItem.getGiftReceiverId().equals(pkData.getMicinguser().getUserid())){
                giftItem.setGiftReceiverAvatar(pkData.getMicinguser().getAvatar());
                giftItem.setGiftReceiver(pkData.getMicinguser().getNickname());
            }
        }
    }

    /**
     * 显示弹幕
     * @param msg
     */
    private void showDanmaku(ChatMessage msg) {
        if (!TextParseUtil.isNullOrLiteralNull(msg.getFromUserid()) && msg.getUserExt() != null && !TextParseUtil.isNullOrLiteralNull(msg.getUserExt().barrage) && "1".equals(msg.getUserExt().barrage)) {
            // From here on propertys is never null for this message.
            if (msg.getUserExt().propertys == null)
                msg.getUserExt().propertys = new ArrayList<>();

            // Each message goes to whichever track has the shorter queue, and ties go to the first
            // track.
            if (danmakuQueueFirst.size() <= danmakuQueueSecond.size()) {
                danmakuQueueFirst.add(msg);

                if (danmakuQueueFirst.size() > 0) {
                    final ChatMessage danmakuMessage = danmakuQueueFirst.get(0);
                    // An empty track gets a new view that shows the queue head at once. The head
                    // is removed only if an activity exists, so without one the message stays
                    // queued.
                    if (danmakuFrameFirst.getChildCount() <= 0) {
                        if (getActivity() != null) {
                            DanmakuFrameLayout danmakuFrameLayout = new DanmakuFrameLayout(getActivity(), null);
                            danmakuFrameLayout.setCallback(callback);
                            // Tag 1 marks the first track and tag 2 the second track.
                            danmakuFrameLayout.setTag(1);
                            danmakuFrameFirst.addView(danmakuFrameLayout);
                            // The first track binds through the view-taking overload of
                            // showDanmaku, while the second track uses bindDanmaku.
                            showDanmaku(danmakuFrameLayout, danmakuMessage);
                            danmakuQueueFirst.remove(0);

                        }
                    } else if (danmakuFrameFirst.getChildCount() > 0) {
                        DanmakuFrameLayout child = (DanmakuFrameLayout) danmakuFrameFirst.getChildAt(danmakuFrameFirst.getChildCount() - 1);
                        // The flag is cleared before advancing, so each time the last child opens
                        // up, only one queued message is pulled.
                        if (child.isCanAddDanmakuItem()){
                            child.setCanAddDanmakuItem(false);
                            showNextTopDanmaku();
                        }
                    }
                }
            } else {
                danmakuQueueSecond.add(msg);

                if (danmakuQueueSecond.size() > 0) {
                    final ChatMessage danmakuMessage = danmakuQueueSecond.get(0);
                    if (bottomFrame.getChildCount() <= 0) {// 第一个item直接显示
                        DanmakuFrameLayout danmakuFrameLayout = new DanmakuFrameLayout(getActivity(), null);
                        danmakuFrameLayout.setCallback(callback);
                        danmakuFrameLayout.setTag(2);
                        bottomFrame.addView(danmakuFrameLayout);
                        bindDanmaku(danmakuFrameLayout, danmakuMessage);
                        danmakuQueueSecond.remove(0);

                    } else if (bottomFrame.getChildCount() > 0) {
                        DanmakuFrameLayout child = (DanmakuFrameLayout) bottomFrame.getChildAt(bottomFrame.getChildCount() - 1);
                        if (child.isCanAddDanmakuItem()){// 标记可以添加新的item
                            child.setCanAddDanmakuItem(false);
                            showNextDanmaku();
                        }
                    }
                }
            }
        }
    }

    public void setCurrentRoomId(String currentRoomId) {
        this.currentRoomId = currentRoomId;
    }

    private void openAdLive(AdLiveEntity adLiveEntity) {
        if (adLiveEntity != null) {
            openAdUrl(adLiveEntity.act_url);
        }
    }

    static void setGiftLayerVisibility(LiveRoomFragment fragment, int visibility) {
        FrameLayout giftLayout = fragment.currentGiftFrame;
        if (giftLayout != null) {
            giftLayout.setVisibility(visibility);
        }
        // bottomBar2 is used without a null check, so it must already be bound.
        fragment.bottomBar2.setVisibility(visibility);
    }

    /**
     * 返回输入框的光标位置
     *
     * @param editText
     */
    private int getSelectionIndex(EditText editText) {
        return editText.getSelectionStart();
    }

    public void showAlert(String text) {
        if (getActivity()!=null){
            MarqueeTextView view = new MarqueeTextView(getActivity());
            view.setPadding(DeviceUtils.dpToPx(getActivity(), 10.0F), DeviceUtils.dpToPx(getActivity(), 3.0F),
                    DeviceUtils.dpToPx(getActivity(), 10.0F), DeviceUtils.dpToPx(getActivity(), 3.0F));
            view.setEllipsize(TextUtils.TruncateAt.MARQUEE);// 跑马灯效果
            view.setSingleLine(true);
            view.setMarqueeRepeatLimit(3);
            view.setTextColor(getActivity().getResources().getColor(R.color.white));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
            view.setBackgroundResource(R.drawable.marquee_bg);
            view.setText(text);
            view.setGravity(Gravity.CENTER);
            // Only one alert is shown at a time, and a new one replaces the old one.
            marqueeContainer2.removeAllViews();
            marqueeContainer2.addView(view);
            // The dismiss task is queued to run 60000 ms, which is 60 s, after posting. The
            // marquee scrolls at most 3 times within that window.
            view.postDelayed(new MarqueeDismissRunnable(this, view), 60000L);
        }
    }

    /**
     * 送出礼物：发送礼物消息并广播礼物动画
     *
     */
    private void sendGift(int sendType, Gift giftItem) {
        // Nothing is sent or broadcast without a gift and an anchor id.
        if(null == giftItem || TextParseUtil.isNullOrLiteralNull(this.anchorUserId)) {
            return;
        }
        // Only a normal send, type 0, of a gift with multi "1" starts the combo. The combo is not
        // restarted while the gift panel is still animating.
        if(sendType == 0 && TextParseUtil.isNotNullOrLiteralNull(giftItem.getMulti()) && "1".equals(giftItem.getMulti())) {
            multiGift = giftItem;
            if (!LiveGiftFragment.isAnimating){
                startGiftCombo(100);
            }
        }
        LiveGift liveGiftItem = new LiveGift();
        liveGiftItem.setId(giftItem.getId());
        liveGiftItem.setImage(giftItem.getImage());
        liveGiftItem.setGiftSenderAvatar(ApplicationBase.getUserLoginInfo().getAvatar());
        liveGiftItem.setGiftSender(ApplicationBase.getUserInfo().getNickname());
        // Snapshot of the current giftCount field as text.
        liveGiftItem.setGiftCount(giftCount + "");
        liveGiftItem.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
        liveGiftItem.setName(giftItem.getName());
        liveGiftItem.setMulti(giftItem.getMulti());
        liveGiftItem.setAnim_type(giftItem.getAnim_type());
        liveGiftItem.setGiftNum(giftNum);
        // When giftOpened is false the gift goes to the mic user, so micingUser must be non-null
        // then, here and in sendGiftMessage.
        liveGiftItem.setGiftReceiverId(giftOpened?anchorUserId:micingUser.getUserid());
        liveGiftItem.setGiftReceiver(giftOpened?(roomInfo!=null&&!TextParseUtil.isNullOrLiteralNull(roomInfo.getNickname())?roomInfo.getNickname():""):micingUser.getNickname());
        // The receiver's nickname is written into the Gift's desc, and sendGiftMessage copies it
        // to the message's gift receiver. It has to be set before that call.
        giftItem.setDesc(giftOpened?(roomInfo!=null&&!TextParseUtil.isNullOrLiteralNull(roomInfo.getNickname())?roomInfo.getNickname():""):micingUser.getNickname());
        sendGiftMessage(giftItem);
        broadcastGift(liveGiftItem);
    }

    /**
     * 显示并执行弹幕动画
     *
     * @param danmakuFrameLayout
     * @param msg
     */
    private void bindDanmaku(DanmakuFrameLayout danmakuFrameLayout, ChatMessage msg) {
        danmakuFrameLayout.setmRecordView(recordView);
        danmakuFrameLayout.setModel(msg);
        // The removal listener is attached to the animator returned here, so the view is cleared
        // when its animation ends.
        danmakuFrameLayout.createAnimator().addListener(new GiftViewRemoveAnimListenerB(this));
    }

    private void playScaleAnimation(TextView txtGiftNum) {
        if (txtGiftNum != null) {
            ImageEffects.createBounceAnimator(txtGiftNum, 1.8f).start();
        }
    }

    public void sendGiftMessage(Gift gift) {
        try {
            String userID = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
            // An anchor id of 8000 sends nothing and shows no toast.
            if (TextParseUtil.isNotNullOrLiteralNull(this.anchorUserId) && !anchorUserId.equals("8000")) {
                ChatMessage message = new ChatMessage();
                String s = ImageLoaderInitializer.gson.toJson(gift);
                JSONObject json = new JSONObject();
                JSONObject jsonGift = new JSONObject(s);
                // The receiver id is wrapped in brackets and parsed into a one-element JSON array.
                // For example, id 123 gives the array [123].
                String Forward = "[" + (giftOpened?anchorUserId:micingUser.getUserid()) + "]";
                JSONArray array = new JSONArray(Forward);
                json.put("gift", jsonGift);
                json.put("Forward", array);
                json.put("giftNum", TextParseUtil.parseLongNullSafe(giftNum));
                json.put("Type","");
                message.setBody(json.toString());
                message.setCreateTime(new Date().getTime());
                // The message id is the user id followed by the current milliseconds. For example,
                // user "1001" at 5000 ms gives "10015000".
                message.setMsgID(userID + System.currentTimeMillis());
                message.setState(2);
                message.setCommType(6);
                message.setFromUserid(userID);
                message.setToUserid(liveRoomId);
                message.setMsgSendType("send");
                message.setShowName(ApplicationBase.getUserInfo().getNickname());
                message.setLocalFileName("played");
                message.setFileLength(this.giftCount);
                // Without a room id the gift message is neither sent nor broadcast locally, and
                // only a toast is shown.
                if (!TextParseUtil.isNullOrLiteralNull(liveRoomId)) {
                    DorrerelInterface.sendMessageByType("gift",
                            ChatMessageManager.buildGiftMsgWithCount(message, this.chatExtra), "" + channelKey);
                    message.setGiftReceiver(gift.getDesc());
                    AppUtils.sendChatMessageBroadcast(message);
                } else {
                    ToastUtil.getInstance().showBottomToast(getActivity(), "送礼失败");
                }
            }
        } catch (NumberFormatException e) {
            return;
        } catch (JSONException e) {
            return;
        }
    }

    /**
     * 发送礼物广播
     *
     * @param gift 礼物
     */
    public void broadcastGift(LiveGift gift) {
        Intent animIntent = new Intent(ActionConstants.LIVE_GIFT_ANIMATION_ACTION);
        animIntent.putExtra("live_gift_for_animation", gift);
        ApplicationBase.instance.sendBroadcast(animIntent);
    }

    public void requestData(String action, String params) {
        TaggedRequestTask requestTask = new TaggedRequestTask(this, action);
        // The server action gets the params first and the room id second.
        requestTask.executeRequest(new String[] { params,liveRoomId});
    }

}
