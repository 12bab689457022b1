/*
 * Queues incoming gifts and chat messages for a video chat and plays them on child views inflated
 * from one layout. Gifts passed to addGift go to four combo slots: a gift that matches a slot's
 * current gift and sender is appended to that slot, otherwise it joins pendingGifts, or giftMap
 * when it repeats the key of the pending entry that AppHelper.getFromEnd picks; playGiftOnLayout
 * then starts pending gifts on free slots. Gifts in giftQueue are played one at a time by
 * playNextGift, which picks a full-screen layout by the gift's animation type and guards with
 * isAnimating and currentGiftLayout; GiftAnimEndListener, for one, clears that state and calls
 * playNextGift again when its animator ends. setmFragmentManager must run before setCallback,
 * resetAllLayouts or any type 13 gift, because it is the only place libgdxGiftFragment is set.
 * addDanmaku feeds a message queue shown as DanmakuFrameLayout children of danmakuLayout.
 */
package com.obdario.chat.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jalreren.R;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.ListenableCountDownTimer;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.view.AirplaneGiftFrameLayout;
import com.obdario.live.view.BaseGiftFramelayout;
import com.obdario.live.view.BikeGiftFrameLayout;
import com.obdario.live.view.CarGiftFrameLayout;
import com.obdario.live.view.CastleGiftFrameLayout;
import com.obdario.live.view.CommonGiftFrameLayout;
import com.obdario.live.view.DanmakuFrameLayout;
import com.obdario.live.view.FenghuangGiftFrameLayout;
import com.obdario.live.view.FireBalloonGiftFrameLayout;
import com.obdario.live.view.FireCrackerGiftFrameLayout;
import com.obdario.live.view.Fireworks2017GiftFrameLayout;
import com.obdario.live.view.GiftFrameLayout;
import com.obdario.live.view.GuardGiftFrameLayout;
import com.obdario.live.view.LibgdxGiftFragment;
import com.obdario.live.view.MeteorGiftFrameLayout;
import com.obdario.live.view.RocketGiftFrameLayout;
import com.obdario.live.view.ShipGiftFrameLayout;
import com.obdario.user.model.UserInfo;

import app.helper.AppHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoChatGiftAnimView extends FrameLayout implements View.OnClickListener {
    /**
     * Also checked in playNextGift, where type 14 gifts need it to be an RTCStreamingActivity.
     */
    Context context;

    /**
     * Timer for the current type 14 sticker gift; it is replaced for each new sticker and set to
     * null by cancelCountDown.
     */
    private ListenableCountDownTimer countDownTimer;

    /**
     * Four combo slots fed by addGift and playGiftOnLayout; they are tried in this order, so slot
     * 1 wins when several match.
     */
    GiftFrameLayout giftLayout1;
    GiftFrameLayout giftLayout2;
    GiftFrameLayout giftLayout3;
    GiftFrameLayout giftLayout4;
    private MeteorGiftFrameLayout meteorGiftLayout;
    private FireBalloonGiftFrameLayout fireBalloonGiftLayout;
    private BikeGiftFrameLayout bikeGiftLayout;
    private Fireworks2017GiftFrameLayout fireworks2017GiftLayout;
    private FireCrackerGiftFrameLayout fireCrackerGiftLayout;
    private FenghuangGiftFrameLayout fenghuangGiftLayout;
    private AirplaneGiftFrameLayout airplaneGiftLayout;
    private ShipGiftFrameLayout shipGiftLayout;
    private CastleGiftFrameLayout castleGiftLayout;
    private CarGiftFrameLayout carGiftLayout;
    private RocketGiftFrameLayout rocketGiftLayout;
    private CommonGiftFrameLayout commonGiftLayout;
    private GuardGiftFrameLayout guardGiftLayout;
    /**
     * Follow-up gifts keyed by gift id plus sender id, held while a pending entry with the same
     * key waits; playGiftOnLayout moves the list into the slot's send list when that entry starts,
     * then drops the key.
     */
    private Map<String, List<LiveGift>> giftMap = new HashMap<>();
    /**
     * Consumed from index 0 by playGiftOnLayout, one gift per free slot.
     */
    List<LiveGift> pendingGifts = new ArrayList();    // 将要播放的礼物队列
    /**
     * Full-screen gift queue; playNextGift works only on index 0 and removes it once it is
     * dispatched or merged into the running gift.
     */
    public List<LiveGift> giftQueue = new ArrayList();    // 将要播放的礼物队列
    List<ChatMessage> danmakuMessages = new ArrayList();// 弹幕队列
    /**
     * True while a full-screen gift runs; while set, playNextGift does not start a new gift and
     * only merges same-id gifts into currentGiftLayout.
     */
    boolean isAnimating = false;
    FrameLayout danmakuLayout;
    private ActionCallback callback;
    /**
     * Layout of the running full-screen gift; type 14 stickers set isAnimating but leave this
     * field as it was.
     */
    BaseGiftFramelayout currentGiftLayout;

    private FragmentManager fragmentManager;

    /**
     * Only assigned in setmFragmentManager; setCallback, resetAllLayouts and type 13 gifts call
     * into it.
     */
    private LibgdxGiftFragment libgdxGiftFragment;

    /**
     * Starts true, so addGift queues combo gifts but starts none until setmIsActivityPaused(false)
     * is called.
     */
    private boolean activityPaused = true;

    /**
     * Sticker display time in seconds, read from the preference only while it is still zero or
     * less and kept for later stickers.
     */
    private int stickerFollowTime = 0;

    public VideoChatGiftAnimView(@NonNull Context context) {
        this(context, null, 0);
    }

    public VideoChatGiftAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoChatGiftAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // Inflating with this as the parent attaches the layout's views to this FrameLayout, so
        // every lookup below searches that inflated tree.
        View rootView =  View.inflate(this.context, R.layout.video_chat_gift_anim_view, this);
        RelativeLayout backgroundLayout = rootView.findViewById(R.id.rel_giftframelayout);

        giftLayout1 = rootView.findViewById(R.id.live_gift_layout1);
        giftLayout2 = rootView.findViewById(R.id.live_gift_layout2);
        giftLayout3 = rootView.findViewById(R.id.live_gift_layout3);
        giftLayout4 = rootView.findViewById(R.id.live_gift_layout4);

        meteorGiftLayout = rootView.findViewById(R.id.live_meteor_gift);
        fireBalloonGiftLayout = rootView.findViewById(R.id.fire_balloon_gift);
        bikeGiftLayout = rootView.findViewById(R.id.live_bike_gift);
        fireworks2017GiftLayout = rootView.findViewById(R.id.live_fireworks_2017_gift);
        fireCrackerGiftLayout = rootView.findViewById(R.id.live_fireCracker_gift);
        fenghuangGiftLayout = rootView.findViewById(R.id.live_fenghuang_gift);
        airplaneGiftLayout = rootView.findViewById(R.id.live_airplane_gift);
        shipGiftLayout = rootView.findViewById(R.id.live_ship_gift);
        castleGiftLayout = rootView.findViewById(R.id.live_castle_gift);
        carGiftLayout = rootView.findViewById(R.id.live_car_gift);
        rocketGiftLayout = rootView.findViewById(R.id.live_rocket_gift);
        commonGiftLayout = rootView.findViewById(R.id.live_common_gift);
        guardGiftLayout = rootView.findViewById(R.id.live_guard_gift);

        danmakuLayout = rootView.findViewById(R.id.live_danmaku_layout1);
    }

    /**
     * Hides every full-screen gift layout, including the libgdx one; the four combo slots and the
     * danmaku container are left untouched.
     */
    public void resetAllLayouts() {
        meteorGiftLayout.hideRoot();
        bikeGiftLayout.hideRoot();
        fireBalloonGiftLayout.hideRoot();
        fireworks2017GiftLayout.hideRoot();
        fireCrackerGiftLayout.hideRoot();
        fenghuangGiftLayout.hideRoot();
        airplaneGiftLayout.hideRoot();
        shipGiftLayout.hideRoot();
        castleGiftLayout.hideRoot();
        carGiftLayout.hideRoot();
        rocketGiftLayout.hideRoot();
        commonGiftLayout.hideRoot();
        guardGiftLayout.hideRoot();
        // Throws NullPointerException if setmFragmentManager has not set libgdxGiftFragment yet.
        libgdxGiftFragment.getGiftLayout().hideRoot();
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
        // Same precondition as resetAllLayouts: setmFragmentManager must have run first.
        libgdxGiftFragment.setCallback(callback);
    }

    /**
     * 设置弹幕layout的位置，主要靠设置容器FrameLayout的topMargin值来修改
     */
    public void setDanmakuTopMargin(int margin) {
        // The cast requires danmakuLayout to carry RelativeLayout params, so its parent in the
        // inflated layout must be a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) danmakuLayout.getLayoutParams();
        // The 55dp offset is subtracted from the requested margin; for example, if dpToPx turns
        // 55dp into 110px, a margin of 300 gives a topMargin of 190.
        lp.topMargin = margin - DeviceUtils.dpToPx(context, 55.0F);
        danmakuLayout.setLayoutParams(lp);
    }

    public void setmFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        // findFragmentById returns null when no fragment with this id is in the manager, and the
        // next line would then throw.
        libgdxGiftFragment = (LibgdxGiftFragment) this.fragmentManager.findFragmentById(R.id.live_libgdx_gift);
        libgdxGiftFragment.setFragmentManager(this.fragmentManager);
    }

    public void setmUserInfo(UserInfo userInfo) {

    }

    /**
     * Only read by addGift, which starts pending combo gifts when this is false.
     */
    public void setmIsActivityPaused(boolean mIsActivityPaused) {
        this.activityPaused = mIsActivityPaused;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Same reset as clearPlayState; playNextGift uses it when the airplane animator cannot be
     * built.
     */
    private void resetPlayState() {
        isAnimating = false;
        currentGiftLayout = null;
    }

    // 供同包的动画监听器在动画结束时清除播放状态
    static void clearPlayState(VideoChatGiftAnimView view) {
        // Clearing isAnimating lets the next playNextGift call start a new gift instead of only
        // merging into the old one.
        view.isAnimating = false;
        view.currentGiftLayout = null;
    }

    // 供同包的动画监听器在连击礼物结束后继续播放各个礼物栏
    static void playOnGiftLayouts(VideoChatGiftAnimView view) {
        // Each call starts at most one pending gift, so up to four gifts start, one per free slot,
        // in slot order.
        view.playGiftOnLayout(view.giftLayout1);
        view.playGiftOnLayout(view.giftLayout2);
        view.playGiftOnLayout(view.giftLayout3);
        view.playGiftOnLayout(view.giftLayout4);
    }

    /**
     * Routes one combo gift: first to a slot already showing the same key, then into the pending
     * queue, and finally starts pending gifts when not paused. getGiftNum and getGiftCount are
     * parsed with Integer.parseInt, which throws NumberFormatException on non-numeric text.
     */
    public void addGift(LiveGift gift) {
        boolean find1 = false;
        boolean find2 = false;
        boolean find3 = false;
        boolean find4 = false;
        // level is -1 when the gift has no version; otherwise compareVersion against "3.7.2"
        // decides, and non-negative results take the stricter matching branch below.
        int level = TextParseUtil.isNullOrLiteralNull(gift.getVersion()) ? -1 : DeviceUtils.compareVersion(gift.getVersion(), "3.7.2");
        if (level >= 0) {
            // Slot match key: gift id and sender id joined as strings; for example, id "5" and
            // sender "77" give "577".
            String key = gift.getId() + gift.getGiftSenderId();
            if (giftLayout1.getGift() != null) {
                StringBuilder builder = new StringBuilder();
                AppHelper.appendLayoutGiftId(giftLayout1, builder);
                // Here a slot matches only if the AppHelper check passes and the slot's giftCount
                // equals this gift's giftNum; slot giftCount 10 with giftNum "10" matches, giftNum
                // "1" does not.
                if (AppHelper.equalsGiftSender(giftLayout1, builder, key) && giftLayout1.giftCount == Integer.parseInt(gift.getGiftNum())) {
                    // find1 becomes true only if tryAppendGift accepts the gift; when it refuses,
                    // the later slots and then the pending queue are tried.
                    find1 = tryAppendGift(giftLayout1, gift);
                }
            }

            if (!find1 && giftLayout2.getGift() != null) {
                StringBuilder builder = new StringBuilder();
                AppHelper.appendLayoutGiftId(giftLayout2, builder);
                if (AppHelper.equalsGiftSender(giftLayout2, builder, key) && giftLayout2.giftCount == Integer.parseInt(gift.getGiftNum())) {
                    find2 = tryAppendGift(giftLayout2, gift);
                }
            }
            if (!find1 && !find2 && giftLayout3.getGift() != null) {
                StringBuilder builder = new StringBuilder();
                AppHelper.appendLayoutGiftId(giftLayout3, builder);
                if (AppHelper.equalsGiftSender(giftLayout3, builder, key) && giftLayout3.giftCount == Integer.parseInt(gift.getGiftNum())) {
                    find3 = tryAppendGift(giftLayout3, gift);
                }
            }

            if (!find1 && !find2 && !find3 && giftLayout4.getGift() != null) {
                StringBuilder builder = new StringBuilder();
                AppHelper.appendLayoutGiftId(giftLayout4, builder);
                if (AppHelper.equalsGiftSender(giftLayout4, builder, key) && giftLayout4.giftCount == Integer.parseInt(gift.getGiftNum())) {
                    find4 = tryAppendGift(giftLayout4, gift);
                }
            }

            if (!find1 && !find2 && !find3 && !find4) {
                // No slot took the gift: if the pending entry picked by getFromEnd has the same
                // key, the gift is grouped in giftMap so it plays in that entry's slot instead of
                // as a new entry.
                if (pendingGifts.size() > 0 && key.equals(((LiveGift) AppHelper.getFromEnd(pendingGifts, -1)).getId() + ((LiveGift) AppHelper.getFromEnd(pendingGifts, -1)).getGiftSenderId())) {
                    if (giftMap.containsKey(key)) {
                        giftMap.get(key).add(gift);
                    } else {
                        List<LiveGift> temp = new ArrayList<>();
                        temp.add(gift);
                        giftMap.put(key, temp);
                    }
                } else {
                    // A different key, or an empty queue, starts a new pending entry.
                    pendingGifts.add(gift);
                }
            }
        } else {
            String key = gift.getId() + gift.getGiftSenderId();
            if (giftLayout1.getGift() != null) {
                StringBuilder builder = new StringBuilder();
                AppHelper.appendLayoutGiftId(giftLayout1, builder);
                // In this branch the key check alone decides a match, with no giftCount
                // comparison.
                if (AppHelper.equalsGiftSender(giftLayout1, builder, key)) {
                    // The result of tryAppendGift is ignored and the slot is marked found, so a
                    // refused gift is neither appended nor queued.
                    tryAppendGift(giftLayout1, gift);
                    find1 = true;
                }
            }
            if (!find1 && giftLayout2.getGift() != null) {
                StringBuilder builder = new StringBuilder();
                AppHelper.appendLayoutGiftId(giftLayout2, builder);
                if (AppHelper.equalsGiftSender(giftLayout2, builder, key)) {
                    tryAppendGift(giftLayout2, gift);
                    find2 = true;
                }
            }
            if (!find1 && !find2 && giftLayout3.getGift() != null) {
                StringBuilder builder = new StringBuilder();
                AppHelper.appendLayoutGiftId(giftLayout3, builder);
                if (AppHelper.equalsGiftSender(giftLayout3, builder, key)) {
                    tryAppendGift(giftLayout3, gift);
                    find3 = true;
                }
            }
            if (!find1 && !find2 && !find3 && giftLayout4.getGift() != null) {
                StringBuilder builder = new StringBuilder();
                AppHelper.appendLayoutGiftId(giftLayout4, builder);
                if (AppHelper.equalsGiftSender(giftLayout4, builder, key)) {
                    tryAppendGift(giftLayout4, gift);
                    find4 = true;
                }
            }
            if (!find1 && !find2 && !find3 && !find4) {
                if (pendingGifts.size() > 0 && key.equals(((LiveGift) AppHelper.getFromEnd(pendingGifts, -1)).getId() + ((LiveGift) AppHelper.getFromEnd(pendingGifts, -1)).getGiftSenderId())) {
                    if (giftMap.containsKey(key)) {
                        giftMap.get(key).add(gift);
                    } else {
                        List<LiveGift> gifts = new ArrayList<>();
                        gifts.add(gift);
                        giftMap.put(key, gifts);
                    }
                } else {
                    pendingGifts.add(gift);
                }
            }
        }
        // Free slots are filled only when not paused; while paused, gifts wait in pendingGifts and
        // giftMap.
        if (!activityPaused) {
            playGiftOnLayout(giftLayout1);
            playGiftOnLayout(giftLayout2);
            playGiftOnLayout(giftLayout3);
            playGiftOnLayout(giftLayout4);
        }

    }

    /**
     * Compares with the slot's last queued follow-up, or its current gift when none is queued, and
     * appends only when both giftCount values are present, the new count is strictly greater, and
     * giftNum is present and at most 9. For example, last count "3", new count "4" and giftNum "1"
     * are appended and return true; a new count of "3" returns false.
     */
    private boolean tryAppendGift(GiftFrameLayout giftFrameLayout, LiveGift gift) {
        LiveGift lastGift = giftFrameLayout.getGiftSendModelList().size() > 0 ? giftFrameLayout.getGiftSendModelList().get(giftFrameLayout.getGiftSendModelList().size() - 1) : giftFrameLayout.getGift();
        if (!TextParseUtil.isNullOrLiteralNull(lastGift.getGiftCount()) && !TextParseUtil.isNullOrLiteralNull(gift.getGiftCount())
            && Integer.parseInt(lastGift.getGiftCount()) < Integer.parseInt(gift.getGiftCount())
                && !TextParseUtil.isNullOrLiteralNull(gift.getGiftNum()) && Integer.parseInt(gift.getGiftNum()) <= 9) {
            giftFrameLayout.getGiftSendModelList().add(gift);
            return true;
        }
        return false;
    }

    /**
     * Starts the head of pendingGifts on this slot only if the slot is not selected; otherwise
     * nothing changes and the gift waits for another slot or call.
     */
    private void playGiftOnLayout(final GiftFrameLayout layout) {
        if (pendingGifts.size() > 0) {
            final LiveGift giftModel = pendingGifts.get(0);
            if (!layout.isGiftSelected()) {
                String key = giftModel.getId() + giftModel.getGiftSenderId();
                if (giftMap.containsKey(key)) {
                    List<LiveGift> giftList = giftMap.get(key);
                    // Grouped follow-ups join the slot's send list before setModel and showGift
                    // run, so the slot sees them from the start.
                    layout.getGiftSendModelList().addAll(giftList);
                }
                layout.setModel(giftModel);
                // Non-numeric giftCount or giftNum throws NumberFormatException here, before the
                // head leaves pendingGifts.
                AnimatorSet set = layout.showGift(Integer.parseInt(giftModel.getGiftCount()), Integer.parseInt(giftModel.getGiftNum()));
                if (set != null) {
                    set.addListener(new GiftFrameEndListener(this, layout));
                }
                // The head and every grouped gift for its key are dropped together once the slot
                // has them.
                pendingGifts.remove(0);
                giftMap.remove(key);
            }
        }
    }

    /**
     * Stops the type 14 sticker timer; the null also lets the next sticker skip its own cancel.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Handles index 0 of giftQueue: dispatches it by animation type when idle, or merges it into
     * the running layout when it has the same gift id.
     */
    public void playNextGift() {
        if(giftQueue.size() > 0) {
            LiveGift liveGift = giftQueue.get(0);
            // A null gift or id returns without removing the entry, so it stays at the head.
            if (liveGift == null || TextParseUtil.isNullOrLiteralNull(liveGift.getId())) {
                return;
            }
            if (!isAnimating) {
                // Gifts with these listed ids skip the file check; any other id needs a non-empty
                // anim_gift_ folder for its id under the gift directory.
                if (!liveGift.getId().equals("1294") && !liveGift.getId().equals("1295") && !liveGift.getId().equals("788")
                        && !liveGift.getId().equals("312") && !liveGift.getId().equals("1291")
                        && !liveGift.getId().equals("1446") && !liveGift.getId().equals("1762")
                        && !liveGift.getId().equals("1840") && !liveGift.getId().equals("1865") && !"2452".equals(liveGift.getId()) && !"2455".equals(liveGift.getId()) && !"2456".equals(liveGift.getId())) {
                    File file = new File(StoragePaths.giftSrcGiftsDir +
                            "anim_gift_" + liveGift.getId());
                    if (!file.exists() || file.listFiles() == null || file.listFiles().length <= 0) {
                        // "-1000" matches none of the types below, so a gift without local files
                        // falls to the final branch and plays as a common gift.
                        liveGift.setAnim_type("-1000");
                    }

                }
                // Read after the file check, so the fallback value set just above applies.
                String animType = liveGift.getAnim_type();
                if ("1".equals(animType)) {
                    // 普通帧和普通礼物
                    playCommonGift();
                } else if ("2".equals(animType)) {
                    // 飞车
                    if (giftQueue.size() > 0) {
                        LiveGift model = giftQueue.get(0);
                        // If the layout is already showing, nothing starts, but the head is still
                        // removed after the dispatch; the other layout branches follow the same
                        // pattern.
                        if (!carGiftLayout.isShowing()) {
                            CarGiftFrameLayout layout = carGiftLayout;
                            layout.setModel(model);
                            // The play state is set only when an animator is returned.
                            AnimatorSet set = layout.buildNumberAnimator();
                            if (set != null) {
                                isAnimating = true;
                                currentGiftLayout = layout;
                                set.addListener(new AnimEndListener(this, layout));
                            }
                        }
                    }
                } else if ("3".equals(animType)) {
                    // 飞船
                    if (giftQueue.size() > 0) {
                        LiveGift model = giftQueue.get(0);
                        if (!shipGiftLayout.isShowing()) {
                            ShipGiftFrameLayout layout = shipGiftLayout;
                            layout.setModel(model);
                            AnimatorSet set = layout.buildNumberAnimator();
                            isAnimating = true;
                            currentGiftLayout = layout;
                            set.addListener(new ResetOnEndListener(this));
                        }
                    }
                } else if ("4".equals(animType)) {
                    // 火箭
                    if (giftQueue.size() > 0) {
                        LiveGift model = giftQueue.get(0);
                        if (!rocketGiftLayout.isShowing()) {
                            RocketGiftFrameLayout layout = rocketGiftLayout;
                            layout.setModel(model);
                            AnimatorSet set = layout.buildNumberAnimator();
                            isAnimating = true;
                            currentGiftLayout = layout;
                            set.addListener(new GiftAnimEndListenerA(this));
                            // This is the only branch that sets a layout's visibility explicitly.
                            layout.setVisibility(VISIBLE);
                        }
                    }

                } else if ("5".equals(animType)) {
                    // 城堡
                    if (giftQueue.size() > 0) {
                        LiveGift model = giftQueue.get(0);
                        if (!castleGiftLayout.isShowing()) {
                            CastleGiftFrameLayout layout = castleGiftLayout;
                            layout.setModel(model);
                            AnimatorSet set = layout.buildNumberAnimator();
                            if (set != null) {
                                isAnimating = true;
                                currentGiftLayout = layout;
                                set.addListener(new DelayedGiftEndListener(this, layout));
                            }
                        }
                    }
                } else if ("6".equals(animType)) {
                    // 2017新年烟花动画
                    if (!fireworks2017GiftLayout.stopped && giftQueue.size() > 0) {
                        LiveGift model = giftQueue.get(0);
                        if (!fireworks2017GiftLayout.isShowing()) {
                            Fireworks2017GiftFrameLayout layout = fireworks2017GiftLayout;
                            layout.setModel(model);
                            AnimatorSet set = layout.buildNumberAnimator();
                            if (set != null) {
                                isAnimating = true;
                                currentGiftLayout = layout;
                                set.addListener(new FireworksAnimListener(this, layout));
                            }
                        }
                    }
                } else if ("7".equals(animType)) {
                    // 鞭炮
                    if (!fireCrackerGiftLayout.cancelled && giftQueue.size() > 0) {
                        LiveGift model = giftQueue.get(0);
                        if (!fireCrackerGiftLayout.isShowing()) {
                            FireCrackerGiftFrameLayout layout = fireCrackerGiftLayout;
                            layout.setModel(model);
                            AnimatorSet set = layout.buildNumberAnimator();
                            if (set != null) {
                                isAnimating = true;
                                currentGiftLayout = layout;
                                set.addListener(new GiftAnimatorListener(this));
                            }
                        }
                    }
                } else if ("8".equals(animType)) {
                    // 凤凰
                    if (!fenghuangGiftLayout.cancelled && giftQueue.size() > 0) {
                        LiveGift model = giftQueue.get(0);
                        if (!fenghuangGiftLayout.isShowing()) {
                            FenghuangGiftFrameLayout layout = fenghuangGiftLayout;
                            layout.setModel(model);
                            AnimatorSet set = layout.buildNumberAnimator();
                            if (set != null) {
                                isAnimating = true;
                                currentGiftLayout = layout;
                                // This listener clears the play state and calls playNextGift when
                                // the animator ends.
                                set.addListener(new GiftAnimEndListener(this));
                            }
                        }
                    }
                } else if ("9".equals(animType)) {
                    // 飞机
                    if (giftQueue.size() > 0) {
                        LiveGift model = giftQueue.get(0);
                        if (!airplaneGiftLayout.isShowing()) {
                            AirplaneGiftFrameLayout layout = airplaneGiftLayout;
                            layout.setModel(model);
                            AnimatorSet set = layout.buildNumberAnimator();
                            if (set != null) {
                                isAnimating = true;
                                currentGiftLayout = layout;
                                set.addListener(new GiftAnimEndListenerB(this));
                            } else {
                                resetPlayState();
                                giftQueue.remove(0);
                                playNextGift();
                                return;
                            }
                        }
                    }
                } else if ("10".equals(animType)) {
                    // 守护
                    if (giftQueue.size() > 0) {
                        LiveGift model = giftQueue.get(0);
                        if (!guardGiftLayout.isShowing()) {
                            GuardGiftFrameLayout layout = guardGiftLayout;
                            layout.setModel(model);
                            AnimatorSet set = layout.buildNumberAnimator();
                            isAnimating = true;
                            currentGiftLayout = layout;
                            set.addListener(new GiftAnimEndListenerC(this));
                        }
                    }

                } else if ("11".equals(animType)) {
                    // 流星
                    if (giftQueue.size() > 0) {
                        LiveGift model = giftQueue.get(0);
                        if (!meteorGiftLayout.isShowing()) {
                            MeteorGiftFrameLayout layout = meteorGiftLayout;
                            layout.setModel(model);
                            AnimatorSet set = layout.buildNumberAnimator();
                            isAnimating = true;
                            currentGiftLayout = layout;
                            set.addListener(new GiftAnimEndListenerD(this));
                        }
                    }

                } else if ("12".equals(animType)) {
                    // 自行车
                    if (giftQueue.size() > 0) {
                        LiveGift model = giftQueue.get(0);
                        if (!bikeGiftLayout.isShowing()) {
                            BikeGiftFrameLayout layout = bikeGiftLayout;
                            layout.setModel(model);
                            AnimatorSet set = layout.buildNumberAnimator();
                            isAnimating = true;
                            currentGiftLayout = layout;
                            set.addListener(new RestartOnEndListener(this));
                        }
                    }
                } else if ("13".equals(animType)) {
                    //libgdx渲染的礼物
                    if (giftQueue.size() > 0) {
                        LiveGift model = giftQueue.get(0);
                        if (!libgdxGiftFragment.getGiftLayout().isShowing()) {
                            LibgdxGiftFragment layout = libgdxGiftFragment;
                            layout.setGift(model);
                            // libgdx gifts set the play state through markPlaying, the same state
                            // the other branches set inline.
                            markPlaying(layout.getGiftLayout());
                            layout.setGiftListener(new LibgdxGiftListener(this));
                            layout.startGift();
                            // Marks the libgdx layout as showing, so the check above skips a
                            // second libgdx gift while this one is marked.
                            layout.getGiftLayout().setShowing(true);
                        }
                    }
                } else if ("14".equals(animType)) {
                    // 视频贴纸礼物，按设定时长显示
                    if (giftQueue.size() > 0) {
                        LiveGift model = giftQueue.get(0);
                        // Only an RTCStreamingActivity host can show the sticker; with any other
                        // host nothing starts and isAnimating stays false.
                        if (context instanceof RTCStreamingActivity) {
                            ((RTCStreamingActivity)context).updateBeautyMode(StoragePaths.giftSrcGiftsDir +
                                    "anim_gift_" + model.getId());
                            // A running sticker timer is cancelled so that only the newest
                            // sticker's timer runs.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            if (stickerFollowTime <= 0) {
                                stickerFollowTime = AppUtils.getIntPreference("sticker_follow_time", 0);
                            }
                            // Duration is stickerFollowTime seconds, or 10 s when unset, ticking
                            // every 5000 ms; for example, a preference of 8 gives 8000 ms and 0
                            // gives 10000 ms.
                            countDownTimer = new ListenableCountDownTimer(stickerFollowTime > 0 ? stickerFollowTime * 1000 : 10 * 1000, 5000);
                            countDownTimer.setListener(new RtcFinishListener(this));
                            countDownTimer.start();

                            // isAnimating is set without a currentGiftLayout, so while the sticker
                            // runs the merge branch below matches only against whatever layout was
                            // already stored.
                            isAnimating = true;
                        }
                    }
                } else if ("15".equals(animType)) {
                    // 气球
                    if (giftQueue.size() > 0) {
                        LiveGift model = giftQueue.get(0);
                        if (!fireBalloonGiftLayout.isShowing()) {
                            FireBalloonGiftFrameLayout layout = fireBalloonGiftLayout;
                            layout.setModel(model);
                            // The balloon gift is started with startAnimation rather than
                            // buildNumberAnimator.
                            AnimatorSet set = layout.startAnimation();
                            isAnimating = true;
                            currentGiftLayout = layout;
                            set.addListener(new FireBalloonAnimListener(this, layout));
                        }
                    }
                } else {
                    // 普通
                    playCommonGift();
                }
                // The head leaves the queue whether or not a branch started an animation.
                giftQueue.remove(0);
                // After a sticker the method recurses: if the sticker started, isAnimating is true
                // and the call only reaches the merge branch; otherwise the next gift is
                // dispatched.
                if ("14".equals(liveGift.getAnim_type()))               {
                    playNextGift();
                }
            } else {
                // A gift that arrives during an animation with the same id as the running gift
                // replaces its model and leaves the queue; any other gift waits at the head for
                // the next call.
                BaseGiftFramelayout layout = currentGiftLayout;
                if (layout != null) {
                    if (layout.getmGift() != null && !TextParseUtil.isNullOrLiteralNull(currentGiftLayout.getmGift().getId())
                            && currentGiftLayout.getmGift().getId().equals(liveGift.getId())) {
                        currentGiftLayout.setModel(liveGift);
                        giftQueue.remove(0);
                    }
                }
            }
        }
    }

    /**
     * Shared by type 1 and by every unmatched type, including the "-1000" fallback.
     */
    private void playCommonGift() {
        if (giftQueue.size() > 0) {
            LiveGift model = giftQueue.get(0);
            if (!commonGiftLayout.isShowing()) {
                CommonGiftFrameLayout layout = commonGiftLayout;
                layout.setModel(model);
                AnimatorSet set = layout.buildNumberAnimator();
                isAnimating = true;
                currentGiftLayout = layout;
                set.addListener(new VideoChatGiftAnimListener(this));
            }
        }
    }

    private void markPlaying(BaseGiftFramelayout layout) {
        isAnimating = true;
        currentGiftLayout = layout;
    }

    /**
     * Accepts only messages with a sender id, a user extension and a barrage value of "1"; any
     * other message returns before it is queued.
     */
    public void addDanmaku(ChatMessage chatMessage) {
        AppLogs.printLog(5, "Jordan", "chatMessage==" + chatMessage.toString());
        if (TextParseUtil.isNullOrLiteralNull(chatMessage.getFromUserid())
                || chatMessage.getUserExt() == null
                || TextParseUtil.isNullOrLiteralNull(chatMessage.getUserExt().barrage)
                || !"1".equals(chatMessage.getUserExt().barrage))
            return;
        // propertys is made non-null before the message is queued.
        if (chatMessage.getUserExt().propertys == null)
            chatMessage.getUserExt().propertys = new ArrayList<>();
        AppLogs.printLog(5, "Jordan", "chatMessage2==" + chatMessage.toString());
        danmakuMessages.add(chatMessage);
        if (danmakuMessages.size() > 0) {
            final ChatMessage message = danmakuMessages.get(0);
            // An empty container gets its first DanmakuFrameLayout at once, and the head message
            // is shown on it.
            if (danmakuLayout.getChildCount() <= 0) {
                DanmakuFrameLayout layout = new DanmakuFrameLayout(context, null);
                layout.setCallback(callback);
                layout.setTag(1);
                danmakuLayout.addView(layout);
                showDanmaku(layout, message);
                danmakuMessages.remove(0);
            } else if (danmakuLayout.getChildCount() > 0) {
                // Otherwise only the newest child is checked; it must be a DanmakuFrameLayout, and
                // a new child is added only when it allows it. Its flag is cleared first so later
                // calls see false from it, and if it refuses, the message stays queued.
                DanmakuFrameLayout layout = (DanmakuFrameLayout) danmakuLayout.getChildAt(danmakuLayout.getChildCount() - 1);
                if (layout.isCanAddDanmakuItem()) {
                    layout.setCanAddDanmakuItem(false);
                    if (danmakuMessages.size() > 0) {
                        final ChatMessage message1 = danmakuMessages.get(0);
                        DanmakuFrameLayout layout1 = new DanmakuFrameLayout(context, null);
                        layout1.setCallback(callback);
                        layout1.setTag(1);
                        danmakuLayout.addView(layout1);
                        showDanmaku(layout1, message1);
                        danmakuMessages.remove(0);
                    }
                }
            }
        }
    }

    /**
     * Binds the message, then attaches GiftViewCleanupListener to the animator built by
     * createAnimator.
     */
    private void showDanmaku(DanmakuFrameLayout layout, ChatMessage message) {
        layout.setModel(message);
        AnimatorSet danmakuSet = layout.createAnimator();
        danmakuSet.addListener(new GiftViewCleanupListener(this));
    }
}
