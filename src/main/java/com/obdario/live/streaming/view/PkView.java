/*
 * Shows a PK contest between a host and a vice host. Once the entity is set through
 * setmPKDataEntity, it shows both users' names, avatars and theme. Gift events add price × count
 * to each side's score, and updateProgress turns the two scores into a seek-bar position and,
 * after the PK time, a winner or tie icon. startPkCountdown runs the PK timer and then falls
 * through to the punishment timer. The follow button sends a request whose JSON result comes back
 * through onResult. resetPk, which also runs whenever the view is hidden, cancels the timers and
 * the pending icon tasks, and its stopped flag makes most update methods return early.
 */
package com.obdario.live.streaming.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.action.AppConstants;
import com.obdario.net.request.TaggedRequestTask;
import com.obdario.chat.entity.Gift;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.ListenableCountDownTimer;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.NoSlipSeekBar;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.SingleToast;
import com.obdario.find.entity.Micinguser;
import com.obdario.find.entity.PKDataEntity;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.net.callback.ResultCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PkView extends FrameLayout implements View.OnClickListener, ResultCallback {
    /**
     * Kept for dp conversions; adjustPkClickHeight returns early when it is null.
     */
    private Context context;
    private LayoutInflater inflater;
    private LinearLayout                    leftViceNicknameLayout;
    private TextView                        leftViceNickname;
    private LinearLayout                    leftViceXingguangLayout;
    private TextView                        leftViceXingguang;
    private LinearLayout                    viceNicknameLayout;
    private LinearLayout                    viceXingguangLayout;
    private TextView                        viceXingguang;
    private TextView                        pkThemeText;
    TextView                                pkTimeText;
    private ImageView                       giftCompetitionIcon;
    private NoSlipSeekBar                   pkProgressBar;
    private ImageView                       anchorAvatar;
    private ImageView                       viceAvatar;
    private TextView                        anchorGiftNum;
    private TextView                        viceGiftNum;
    private TextView                        viceNickname;
    private String                          liveRoomId;
    private TextView                        followButton;
    private LinearLayout                    pkClickGiftLayout;
    private RelativeLayout                  anchorClickGift;
    private RelativeLayout                  viceClickGift;
    private TextView                        viceAnchorNickname;
    private TextView                        anchorNickname;
    /**
     * Running score for the host side, updated by onGiftSent; while both scores are zero,
     * updateProgress centres the bar at 50.
     */
    private Float                           anchorPkValue      = 0f;

    private Float                           vicePkValue  = 0f;
    /**
     * PK time in seconds; the timer gets it times 1000. At zero or below, updateProgress shows
     * result icons, onGiftSent ignores gifts and startPkCountdown jumps to the punishment phase.
     */
    private long                            pkDuration    = 0;
    /**
     * Punishment time in seconds, taken from the entity in showPunishInfo only when it parses to a
     * non-negative number.
     */
    private long                            punishDuration = 0;
    /**
     * A non-null timer counts as running; resetPk cancels both timers and nulls them.
     */
    private ListenableCountDownTimer        pkCountdown;
    private ListenableCountDownTimer        punishCountdown;
    private LinearLayout                    anchorSelectorLayout;
    private RelativeLayout                  anchorClickRel;
    private RelativeLayout                  viceClickRel;
    private ActionCallback                  pkCallback;
    private PKDataEntity                    pkData;
    ImageView                               anchorVictoryIcon;
    ImageView                               viceVictoryIcon;
    /**
     * These flags let each victory icon's delayed task be posted once; only resetPk clears them.
     */
    private boolean                         anchorHideScheduled = false;
    private boolean                         viceHideScheduled   = false;
    /**
     * The Runnables are kept in fields so resetPk's removeCallbacks gets the same instances that
     * were posted.
     */
    private Runnable                        anchorHideTask     = new AnchorHideTask(this);
    private Runnable                        viceHideTask       = new ViceHideTask(this);
    private Micinguser                      anchorUser;
    private Micinguser                      viceUser;
    /**
     * Guards the one-time binding of names, avatars and theme in setmPKDataEntity; setVisibility
     * clears it on hide so the next entity rebinds them.
     */
    private boolean                         anchorInfoShown;
    /**
     * startPkCountdown compares this with pkDuration to decide whether a running timer is close
     * enough to keep.
     */
    long                                    lastCountdownTime;
    /**
     * Set only by resetPk; while true, the countdown, progress, entity-binding and result methods
     * do nothing.
     */
    private boolean                         stopped;
    /**
     * Copied from the hosting activity's role, and stays 0 for any other context; a value of 2
     * makes the follow button target the host instead of the vice user.
     */
    private int                             pkMode;

    public PkView(@NonNull Context context) {
        this(context, null, 0);
    }

    public PkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates view_pk with attachToRoot true, so the returned view is this layout. It then binds
     * each child and sets this as click listener on the follow button, both gift areas and both
     * selector areas.
     */
    public PkView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_pk, this, true);
        leftViceNicknameLayout = (LinearLayout) view.findViewById(R.id.ll_left_vice_nickname);
        leftViceNickname = (TextView) view.findViewById(R.id.tv_left_vice_nickname);
        leftViceXingguangLayout = (LinearLayout) view.findViewById(R.id.ll_left_vice_xingguang);
        leftViceXingguang = (TextView) view.findViewById(R.id.tv_left_pk_xingguang_vice);
        viceNicknameLayout = (LinearLayout) view.findViewById(R.id.ll_vice_nickname);
        viceXingguangLayout = (LinearLayout) view.findViewById(R.id.ll_vice_xg);
        viceXingguang = (TextView) view.findViewById(R.id.tv_pk_xingguang_vice);
        pkThemeText = (TextView) view.findViewById(R.id.tv_pk_theme);
        giftCompetitionIcon = (ImageView) view.findViewById(R.id.iv_gift_competition);
        pkProgressBar = (NoSlipSeekBar) view.findViewById(R.id.seekbar_pk);
        anchorAvatar = (ImageView) view.findViewById(R.id.iv_anchor_avatar);
        viceAvatar = (ImageView) view.findViewById(R.id.iv_vice_anchor_avatar);
        anchorGiftNum = (TextView) view.findViewById(R.id.tv_anchro_gift_num);
        viceGiftNum = (TextView) view.findViewById(R.id.tv_vice_anchro_gift_num);
        pkTimeText = (TextView) view.findViewById(R.id.tv_pk_time);
        anchorVictoryIcon = (ImageView) view.findViewById(R.id.iv_anchor_victory);
        viceVictoryIcon = (ImageView) view.findViewById(R.id.iv_vice_anchor_victory);
        viceNickname = (TextView) view.findViewById(R.id.tv_vice_nickname);
        followButton = (TextView) view.findViewById(R.id.tv_vice_focus);
        followButton.setOnClickListener(this);

        anchorClickGift = (RelativeLayout) view.findViewById(R.id.view_anchor_click_gift);
        anchorClickGift.setOnClickListener(this);
        viceClickGift = (RelativeLayout) view.findViewById(R.id.view_vice_anchor_click_gift);
        viceClickGift.setOnClickListener(this);
        pkClickGiftLayout = (LinearLayout) view.findViewById(R.id.ll_pk_click_gift);

        viceAnchorNickname = (TextView) view.findViewById(R.id.tv_vice_anchor_nickname);
        anchorNickname = (TextView) view.findViewById(R.id.tv_anchor_nickname);
        anchorSelectorLayout = (LinearLayout) view.findViewById(R.id.ll_anchor_selector);
        // Must run after anchorSelectorLayout is bound; the selector starts hidden.
        setAnchorSelectorVisibility(View.GONE);
        anchorClickRel = (RelativeLayout) view.findViewById(R.id.rel_anchor_click);
        anchorClickRel.setOnClickListener(this);
        viceClickRel = (RelativeLayout) view.findViewById(R.id.rel_vice_anchor_click);
        viceClickRel.setOnClickListener(this);

        // Only a direct CapStreamingPKActivity context matches, so a wrapped context leaves pkMode
        // at 0.
        if (context instanceof CapStreamingPKActivity) {
            CapStreamingPKActivity capStreamingPKActivity = (CapStreamingPKActivity) context;
            pkMode = capStreamingPKActivity.role;
        }

    }

    /**
     * Height is half of (screen height minus 18dp). For example, a 1920px screen at density 3
     * gives (1920 − 54) / 2 = 933px.
     */
    private void setPKClickHeight(RelativeLayout.LayoutParams params) {
        int halfScreenHeight = (ApplicationBase.screenHeight - DeviceUtils.dpToPx(context, 18f)) / 2;
        params.height = halfScreenHeight;
    }

    /**
     * Runs an X and a Y ValueAnimator together for 2000 ms each on the given view; the update
     * listeners get every animated value.
     */
    final void transAnim(View view) {
        AnimatorSet animatorSet = new AnimatorSet(); //组合动画
        int startX = view.getLeft();
        // view的宽度 / 4
        int widthDistance = (view.getRight() - view.getLeft()) / 4;
        startX += widthDistance;
        //偏移X轴
        ValueAnimator animatorX = ValueAnimator.ofFloat(0, DeviceUtils.dpToPx(context, 6f) - startX);
        animatorX.setTarget(view);
        animatorX.setDuration(2000);
        animatorX.addUpdateListener(new SlideXUpdateListener(this, view));

        // The Y target is half of (screen height minus 18dp), minus the view's bottom, plus a
        // quarter of its height; 6dp is then subtracted for the end value.
        int startY = (ApplicationBase.screenHeight - DeviceUtils.dpToPx(context, 18f)) / 2 - view.getBottom();
        int heightDistance = (view.getBottom() - view.getTop()) / 4;
        startY += heightDistance;
        //偏移Y轴
        ValueAnimator animatorY = ValueAnimator.ofFloat(0, startY - DeviceUtils.dpToPx(context, 6f));
        animatorY.setTarget(view);
        animatorY.setDuration(2000);
        animatorY.addUpdateListener(new SlideYUpdateListener(this, view));
        animatorSet.play(animatorX).with(animatorY);
        animatorSet.start();

    }

    public int getAnchorSelectorVisibility() {
        return anchorSelectorLayout.getVisibility();
    }

    public String getLiveRoomid() {
        return liveRoomId;
    }

    @Override
    public void onClick(View v) {
        // Both vice-side areas send event 1011 and both host-side areas send 1010 to the callback.
        // The vice branches hide the selector even with no callback set, while the host branches
        // hide it only when one is set.
        switch (v.getId()) {
            case R.id.rel_vice_anchor_click: {
                setAnchorSelectorVisibility(View.GONE);
                if (pkCallback != null) {
                    pkCallback.onEvent(1011, null);
                }
                break;
            }
            case R.id.rel_anchor_click: {
                if (pkCallback != null) {
                    setAnchorSelectorVisibility(View.GONE);
                    pkCallback.onEvent(1010, null);
                }
                break;
            }
            case R.id.tv_vice_focus: {
                // In mode 2 the host is followed when its id is usable; otherwise the vice user is
                // tried. Either way a callback and a room id that is neither null nor "null" are
                // needed.
                if (pkMode == 2 && pkCallback != null && anchorUser != null && !TextParseUtil.isNullOrLiteralNull(anchorUser.getUserid()) && !TextParseUtil.isNullOrLiteralNull(liveRoomId)) {
                    followUser(anchorUser.getUserid());
                } else if (pkCallback != null && viceUser != null && !TextParseUtil.isNullOrLiteralNull(viceUser.getUserid()) && !TextParseUtil.isNullOrLiteralNull(liveRoomId)) {
                    followUser(viceUser.getUserid());
                }
                break;
            }
            case R.id.view_vice_anchor_click_gift: {
                setAnchorSelectorVisibility(View.GONE);
                if (pkCallback != null) {
                    pkCallback.onEvent(1011, null);
                }
                break;
            }
            case R.id.view_anchor_click_gift: {
                if (pkCallback != null) {
                    setAnchorSelectorVisibility(View.GONE);
                    pkCallback.onEvent(1010, null);
                }
                break;
            }
        }
    }

    public void setAnchorPkvalue(Float value) {
        this.anchorPkValue = value;
    }

    public void setAnchorSelectorVisibility(int visibility) {
        anchorSelectorLayout.setVisibility(visibility);
    }

    public void setLiveRoomid(String userid) {
        this.liveRoomId = userid;
    }

    public void setPkingTime(long pkDuration) {
        this.pkDuration = pkDuration;
    }

    public void setVicePkValue(Float vicePkValue) {
        this.vicePkValue = vicePkValue;
    }

    @Override
    public void setVisibility(int visibility) {
        // Any non-VISIBLE value (INVISIBLE or GONE) resets the PK without setting stopped, so
        // timers and durations are cleared and must be set and started again after showing.
        if (visibility != VISIBLE) {
            anchorInfoShown = false;
            resetPk(false);
        }
        super.setVisibility(visibility);
    }

    public void setmCallBack(ActionCallback mCallBack) {
        this.pkCallback = mCallBack;
    }

    /**
     * The entity is stored even while stopped, so showPunishInfo and onGiftSent still read it.
     * Binding happens only when both users are present.
     */
    public void setmPKDataEntity(PKDataEntity mPKDataEntity) {
        this.pkData = mPKDataEntity;
        if (!stopped) {
            // The follow button starts hidden; only a follow result in onResult shows it.
            followButton.setVisibility(View.GONE);
            anchorUser = pkData.getLiveuser();
            viceUser = pkData.getMicinguser();
            if (anchorUser == null || viceUser == null) {
                return;
            }
            if (!anchorInfoShown) {
                AppLogs.printLog(5, "DevTag_", "avatar==" + viceUser.getAvatar() + "==" + "nickname==" + viceUser.getNickname());
                viceNickname.setText("" + viceUser.getNickname());
                leftViceNickname.setText("" + viceUser.getNickname());
                // A null or literal "null" avatar is passed to ImageLoader as an empty string.
                String anchorAvatarPath = TextParseUtil.isNullOrLiteralNull(anchorUser.getAvatar()) ? "" : anchorUser.getAvatar();
                ImageLoader.getInstance().displayImage(anchorAvatarPath, anchorAvatar, AppConstants.roundHeaderOptions);
                String viceAvatarPath = TextParseUtil.isNullOrLiteralNull(viceUser.getAvatar()) ? "" : viceUser.getAvatar();
                ImageLoader.getInstance().displayImage(viceAvatarPath, viceAvatar, AppConstants.roundHeaderOptions);
                viceAnchorNickname.setText("" + viceUser.getNickname());
                anchorNickname.setText("" + anchorUser.getNickname());
                // A usable title replaces the gift-competition icon with the theme text; INVISIBLE
                // keeps the icon's layout space. Without a title the theme text is GONE.
                if (!TextParseUtil.isNullOrLiteralNull(pkData.getTitle())) {
                    giftCompetitionIcon.setVisibility(View.INVISIBLE);
                    pkThemeText.setVisibility(View.VISIBLE);
                    pkThemeText.setText("主题：" + pkData.getTitle());
                } else {
                    giftCompetitionIcon.setVisibility(View.VISIBLE);
                    pkThemeText.setVisibility(View.GONE);
                }
                anchorInfoShown = true;
            }
            // 设置副主播送出星光
            viceXingguang.setText(TextParseUtil.isNullOrLiteralNull(pkData.getMicinguser().getXingguang_value()) ? "0" : pkData.getMicinguser().getXingguang_value());
            leftViceXingguang.setText(!TextParseUtil.isNullOrLiteralNull(pkData.getMicinguser().getXingguang_value()) ? pkData.getMicinguser().getXingguang_value() : "0");
            leftViceXingguangLayout.setVisibility(View.GONE);
            leftViceNicknameLayout.setVisibility(View.GONE);
            viceXingguangLayout.setVisibility(View.VISIBLE);
            viceNicknameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示惩罚内容
     */
    final void showPunishInfo() {
        // Needs pkData to be set first. A punishtime that is not numeric throws
        // NumberFormatException from parseLong out of this method; a negative one keeps the
        // current punishDuration.
        if (!TextParseUtil.isNullOrLiteralNull(pkData.getPunish())) {
            pkThemeText.setText("惩罚内容：" + pkData.getPunish());
        }
        if (!TextParseUtil.isNullOrLiteralNull(pkData.getPunishtime()) && Long.parseLong(pkData.getPunishtime()) >= 0) {
            punishDuration = Long.parseLong(pkData.getPunishtime());
        }
        startPunishCountdown();
    }

    /**
     * 惩罚时间倒计时
     */
    public void startPunishCountdown() {
        // Does nothing after stop, and does not restart a punishment timer that is already
        // running. With no punishment time, "结束" is shown at once. For example, 120 s gives a
        // 120000 ms timer ticking every 1000 ms.
        if (stopped) {
            return;
        }
        if (punishDuration > 0) {
            if (punishCountdown != null) return;
            punishCountdown = new ListenableCountDownTimer(punishDuration * 1000L, 1000);
            punishCountdown.setListener(new PunishTickListener(this));
            punishCountdown.start();
        } else {
            pkTimeText.setText("结束");
        }
    }

    /**
     * pk时间倒计时，结束后开始倒计惩罚时间
     */
    public void startPkCountdown() {
        if (stopped) {
            return;
        }
        if (pkDuration > 0) {
            // A running timer is kept when pkDuration is within 5 s of lastCountdownTime. For
            // example, 300 against 297 keeps it, while 300 against 280 cancels it and restarts at
            // 300 s.
            if (pkCountdown != null && (pkDuration - lastCountdownTime) < 6) {
                return;
            }
            // The old timer is cancelled before being replaced, so the two never tick together.
            CountDownTimer countDownTimer = pkCountdown;
            if (countDownTimer != null)
                countDownTimer.cancel();
            pkCountdown = new ListenableCountDownTimer(pkDuration * 1000L, 1000);
            pkCountdown.setListener(new PkTickListener(this));
            pkCountdown.start();
        } else {
            // With no PK time left, the view goes straight to the punishment phase.
            showPunishInfo();
        }
    }

    /**
     * PK区域点击（送礼物）区域高度
     */
    public void adjustPkClickHeight() {
        if (context == null) {
            return;
        }
        // The cast assumes pkClickGiftLayout sits in a RelativeLayout; the params are set back so
        // the new height takes effect.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pkClickGiftLayout.getLayoutParams();
        setPKClickHeight(params);
        pkClickGiftLayout.setLayoutParams(params);
    }

    public void onGiftSent(String uid, int num, Gift gift) {
        // Gifts count only while PK time remains, the sender id is usable and the view is not
        // stopped.
        if (pkDuration > 0 && !TextParseUtil.isNullOrLiteralNull(uid) && !stopped) {
            if (pkData == null || pkData.getLiveuser() == null || pkData.getMicinguser() == null) {
                // A missing entity or user, or a pktimelong that is empty or not above zero, hides
                // the whole view, and through setVisibility this also resets the PK.
                this.setVisibility(GONE);
                return;
            }
            if (TextParseUtil.isNullOrLiteralNull(pkData.getPktimelong()) || Long.parseLong(pkData.getPktimelong()) <= 0) {
                this.setVisibility(GONE);
                return;
            }
            // The sender is checked against the host id first and then against the vice id; any
            // other id changes nothing.
            if (uid.equals(pkData.getLiveuser().getUserid())) {
                // The PK score adds price * num, as the star-light below does. For example, price
                // "10" with num 3 adds 30 to the score and 30 to the star-light.
                anchorPkValue = anchorPkValue + TextParseUtil.parseIntQuiet(gift.getPrice()) * num;
                updateProgress();
            } else if (uid.equals(pkData.getMicinguser().getUserid())) {
                vicePkValue = vicePkValue + TextParseUtil.parseIntQuiet(gift.getPrice()) * num;
                updateProgress();
                // 修改副主播的星光值
                if (!TextParseUtil.isNullOrLiteralNull(pkData.getMicinguser().getXingguang_value())) {
                    int viceAnchorXingguang = TextParseUtil.parseIntQuiet(pkData.getMicinguser().getXingguang_value());
                    viceAnchorXingguang = viceAnchorXingguang + TextParseUtil.parseIntQuiet(gift.getPrice()) * num;
                    pkData.getMicinguser().setXingguang_value(viceAnchorXingguang + "");
                }
            }
        }
    }

    /**
     * Animates over the given float values for the given duration. The update and end listeners
     * receive the view, the interpolator index and, for the end listener, the duration, repeat
     * flag and values.
     */
    private void runViewAnimation(View view, long duration, int interpolator, boolean repeat, float... values) {
        ValueAnimator animator = ValueAnimator.ofFloat(values);
        animator.addUpdateListener(new ShakeUpdateListener(this, view, interpolator, animator));
        animator.addListener(new ShakeEndListener(this, view, interpolator, duration, repeat, values));
        animator.setDuration(duration);
        animator.setTarget(view);
        animator.start();
    }

    /**
     * 设置进度条进度
     */
    public void updateProgress() {
        if (stopped) {
            return;
        }
        // Both zero centres the bar and avoids dividing 0 by 0.
        if (anchorPkValue == 0 && vicePkValue == 0) {
            pkProgressBar.setProgress(50);
        } else {
            // The bar shows the host's share of the total, clamped to 4–96. For example, 30 vs 10
            // gives 75, while 100 vs 1 gives 99.0, which is clamped to 96. The integer part is
            // used.
            Float anchorPercent = anchorPkValue / (vicePkValue + anchorPkValue) * 100;
            if (anchorPercent > 96) {
                pkProgressBar.setProgress(96);
            } else if (anchorPercent < 4) {
                pkProgressBar.setProgress(4);
            } else {
                pkProgressBar.setProgress(anchorPercent.intValue());
            }
            AppLogs.printLog(5, "DevTag", "anchorPercent--" + anchorPercent);
        }
        // The score labels show the integer part of each total.
        anchorGiftNum.setText("" + anchorPkValue.intValue());
        viceGiftNum.setText("" + vicePkValue.intValue());
        if (stopped) {
            return;
        }
        // After the PK time, the higher score gets the victory icon and the other icon is hidden;
        // equal scores show the tie icon on both sides. While PK time remains, both icons are
        // hidden.
        if (pkDuration <= 0) {
            if (anchorPkValue > vicePkValue) {
                anchorVictoryIcon.setImageResource(R.drawable.live_pk_victory_icon);
                anchorVictoryIcon.setVisibility(View.VISIBLE);
                viceVictoryIcon.setVisibility(View.GONE);
            } else if (vicePkValue > anchorPkValue) {
                viceVictoryIcon.setImageResource(R.drawable.live_pk_victory_icon);
                viceVictoryIcon.setVisibility(View.VISIBLE);
                anchorVictoryIcon.setVisibility(View.GONE);
            } else {
                anchorVictoryIcon.setVisibility(View.VISIBLE);
                anchorVictoryIcon.setImageResource(R.drawable.live_pk_dogfall_icon);
                viceVictoryIcon.setVisibility(View.VISIBLE);
                viceVictoryIcon.setImageResource(R.drawable.live_pk_dogfall_icon);
            }
        } else {
            viceVictoryIcon.setVisibility(View.GONE);
            anchorVictoryIcon.setVisibility(View.GONE);
        }
        // Each visible icon has its task posted 4000 ms later, once, until resetPk clears the flag
        // and removes any pending post.
        if (anchorVictoryIcon.getVisibility() == View.VISIBLE) {
            if (!anchorHideScheduled) {
                anchorHideScheduled = true;
                anchorVictoryIcon.postDelayed(anchorHideTask, 4000);
            }
        }
        if (viceVictoryIcon.getVisibility() == View.VISIBLE) {
            if (!viceHideScheduled) {
                viceHideScheduled = true;
                viceVictoryIcon.postDelayed(viceHideTask, 4000);
            }
        }
    } // updateProgress

    /**
     * Public entry to runViewAnimation with the same arguments.
     */
    public void animateView(View w, long durationMillis, int styleIndex, boolean repeat, float... values) {
        runViewAnimation(w, durationMillis, styleIndex, repeat, values);
    }

    public void followUser(String friendId) {
        // The task gets this view as its ResultCallback and sends the friend id and the room id;
        // its reply arrives in onResult.
        TaggedRequestTask t = new TaggedRequestTask(this);
        t.execute(new String[] { friendId, liveRoomId });
    }

    @Override
    public void onResult(int requestCode, Map<String, Object> mapcallback) {
        // Replies that arrive after stop are dropped.
        if (stopped) {
            return;
        }
        try {
            String resultStr = (String) mapcallback.get("resultStr");
            JSONObject jsonObject = new JSONObject(resultStr);
            // A missing errno counts as -1, and only 0 is handled. An isfollowed above 0 hides the
            // follow button, and any other number shows it.
            int errno = jsonObject.has("errno") ? jsonObject.getInt("errno") : -1;
            // 关注成功
            if (errno == 0) {
                if (jsonObject.has("isfollowed")) {
                    String isfollowed = jsonObject.getString("isfollowed");
                    // If isfollowed is missing, null or "null", nothing is shown, not even the
                    // content toast.
                    if (TextParseUtil.isNullOrLiteralNull(isfollowed)) {
                        return;
                    }
                    // Only JSONException is caught, so an isfollowed that is not numeric makes
                    // parseInt throw out of this method.
                    if (Integer.parseInt(isfollowed) > 0) { // 已经关注了
                        followButton.setVisibility(View.GONE);
                    } else { // 没有关注
                        followButton.setVisibility(View.VISIBLE);
                    }
                    if (jsonObject.has("content")) {
                        String textStr = jsonObject.getString("content");
                        SingleToast.showToast(textStr);
                    }
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Clears the hide flags and removes the pending icon posts, sets each icon's tag to -1, zeroes
     * both durations and cancels both timers. Scores are left as they are. Passing true blocks
     * later updates until resetPk(false) runs.
     */
    public void resetPk(boolean willStop) {
        anchorHideScheduled = false;
        viceHideScheduled = false;
        anchorVictoryIcon.setTag(-1);
        viceVictoryIcon.setTag(-1);
        anchorVictoryIcon.removeCallbacks(anchorHideTask);
        viceVictoryIcon.removeCallbacks(viceHideTask);
        this.stopped = willStop;
        this.pkDuration = 0;
        this.punishDuration = 0;
        if (pkCountdown != null) {
            pkCountdown.cancel();
            pkCountdown = null;
        }
        if (punishCountdown != null) {
            punishCountdown.cancel();
            punishCountdown = null;
        }
    }
}
