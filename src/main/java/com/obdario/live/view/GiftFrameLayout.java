/*
 * Shows one gift banner in a live room: the sender's avatar and nickname, the receiver, the gift
 * icon and a gift count drawn from digit images, followed by a staged entrance animation. The
 * background, star images and timing depend on the count and on a level value. setModel fills the
 * texts and images. showGift then picks a tier, builds the digit row through one of four display
 * methods (each stores its number animator in mainAnimator), chains all animators in an
 * AnimatorSet and returns a separate exit set for the caller to run. Animator listeners receive
 * this layout and work on its package-visible fields, so views, mainAnimator and positions are
 * state shared with them.
 */
package com.obdario.live.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.CircleImageView;
import com.obdario.common.view.MaskImageView;
import com.obdario.common.view.StrokeTextView;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.live.utils.ImageEffects;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/*
 *  礼物动画的布局控件
 */
public class GiftFrameLayout extends FrameLayout implements View.OnClickListener {

    /**
     * Used for dp conversion, for creating digit views and for checking which activity hosts the
     * banner, which decides the status-bar offset when the number row is moved.
     */
    Context context; // 上下文环境
    private LayoutInflater inflater; // 布局管理器：它的存在是为了将xml布局文件直接转成View对象
    // 内部布局控件（与animation.xml一致）
    RelativeLayout rootLayout, liveGiftLayout, parentLayout;
    /**
     * Mask image that slides across the banner for counts of 188 or more; showGift clears its
     * original bitmap and sets a tier-specific image.
     */
    MaskImageView maskView; // 蒙版图像
    ImageView giftStarsView, starsView, stars2View, giftImageView, sendContinueView; // 图像视图
    CircleImageView avatarView; // 圆形头像
    TextView nicknameText, giftNameText, giftNumTextView; // 定义了三个TextView
    StrokeTextView giftNumText; // 带边框的TextView

    /**
     * Number animator rebuilt by whichever digit display method showGift calls. showGift chains it
     * after the star scale animation, so the display method must run before that chaining.
     */
    ValueAnimator mainAnimator; // 属性动画，它的存在是为了完成控件的补间变换
    /**
     * primaryAnimatorSet keeps the exit set built by the latest showGift call, the same object
     * that call returns.
     */
    AnimatorSet animatorSet, primaryAnimatorSet; // 属性动画集合
    private DisplayImageOptions displayOptions = null; // 显示图像的选项

    /**
     * Screen position of starsView, measured only on the first multiplier display and reused
     * afterwards, so later banners put the stars where the first measurement found them.
     */
    private int[] starsLocation; // 星星的坐标数组
    /**
     * Screen position of numLayout2, cached the same way as starsLocation.
     */
    private int[] numLocation; // 数字的坐标数组

    /**
     * Start and end of the mask's second move. showGift sets both before createMaskMoveAnimator
     * reads them.
     */
    int startY; // 开始位置Y坐标
    int endY; // 结束位置Y坐标

    private ActionCallback callback = null; // 点击回调


    /**
     * Count passed to the latest showGift call.
     */
    public int giftCount;

    LinearLayout numLayout, numLayout2;
    private StrokeTextView xTextView;
    private View multiMarginView; // 多倍间隔
    private RelativeLayout giftBgLayout; // 礼物布局的背景布局
    private int layoutWidth; // 布局宽度

    /**
     * 数字字符对应的图片资源ID
     */
    private Map<Character, Integer> digitResIds = new HashMap<>();
    /**
     * Created only when showGift gets a count of 188 or more. java.util.Timer runs its task on its
     * own background thread, not on the UI thread.
     */
    Timer timer;
    TimerTask timerTask;
    /**
     * Starting scale of the digit bounce, which settles at 1.0; 1.4 means the digits begin 40%
     * larger than normal.
     */
    private float bounceScale = 1.4f; // 缩放倍数

    /**
     * Set by setModel or setmGift. showGift reads its version, so one of these must be called
     * before showGift.
     */
    LiveGift currentGift;  // 当前礼物
    public GiftFrameLayout(Context context) {
        // Delegates to the two-argument constructor, which inflates and wires all child views.
        this(context, null);
    }

    /** 星星动画 */
    final void starsAnim(View starsView) {
        // Animates a fraction from 0 to 1 over 1.2 seconds, slowing toward the end. The update
        // listener gets the target view so it can scale and fade that particular star image.
        ValueAnimator scaleAnim = ValueAnimator.ofFloat(0f, 1f);
        scaleAnim.setTarget(starsView);
        scaleAnim.setDuration(1200L);
        scaleAnim.setInterpolator(new DecelerateInterpolator());
        scaleAnim.addUpdateListener(new ScaleFadeUpdateListener(this, starsView));
        scaleAnim.addListener(new StarsAnimListener(this, starsView));
        scaleAnim.start();
    }

    /** 隐藏数量文本，显示连送图标 */
    static void showSendContinueIcon(GiftFrameLayout layout) {
        // Static so that listeners holding this layout can swap the count text for the
        // continuous-send icon.
        layout.giftNumTextView.setVisibility(INVISIBLE);
        layout.sendContinueView.setVisibility(VISIBLE);
    }

    /**获取当前礼物*/
    public LiveGift getGift() {
        // May be null until setModel or setmGift is called.
        return currentGift;
    }

    boolean selected = false;

    public List<LiveGift> getGiftSendModelList() {
        // Returns the list object itself, so callers that add or remove entries change this
        // layout's queue directly.
        return sendModelList;
    }

    /* 礼物模型队列 */
    List<LiveGift> sendModelList = new ArrayList<LiveGift>();

    /**
     * Result of comparing the gift's version with 3.7.2; showGift sets -1 when the version is
     * missing, and any negative value selects the older digit path and plain background.
     */
    int versionResult = 0;

    @Override
    public void onClick(View v) {
        // Only taps on the banner's main layout count. With no callback registered the tap does
        // nothing, and a gift whose sender id is null or a literal null string is ignored.
        if (v.getId() == R.id.rel_live_gift && callback != null) {
            if (currentGift != null && callback != null && !TextParseUtil.isNullOrLiteralNull(currentGift.getGiftSenderId())) {
                ChatMessage user = new ChatMessage();
                user.setFromUserid(currentGift.getGiftSenderId());
                // Sends event code 100 with a ChatMessage that carries only the sender id; both
                // trailing int arguments are zero.
                callback.onEventWithArgs(100, user,
                        0, 0);
            }
        }
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    /**
     * 给礼物布局面板赋值
     * @param gift 礼物对象
     */
    public void setModel(LiveGift gift) {
        // currentGift is stored before the count check, so a gift with no count still becomes the
        // current gift while the texts and images from the previous gift stay on screen.
        currentGift = gift; // 记录当前礼物
        if (TextParseUtil.isNullOrLiteralNull(gift.getGiftCount())) return; // 数量不能为空
        // 1. 赋予昵称
        if (!TextUtils.isEmpty(gift.getGiftSender())) {
            // truncateToFit drops trailing characters until the text fits; when anything was cut,
            // "..." is appended, so a shortened name reads as a prefix followed by an ellipsis.
            String senderName = truncateToFit(gift.getGiftSender()); // 裁切过的字符串
            nicknameText.setText(senderName.length() < gift.getGiftSender().length() ? senderName + "..." : senderName); // 设置昵称显示
        }
        // 2. 赋予接收者名称
        if (!TextUtils.isEmpty(gift.getGiftReceiver())) {
            String receiverName = truncateToFit(gift.getGiftReceiver()); // 裁切过的字符串
            // The receiver text becomes a fixed prefix, then the possibly truncated name with the
            // same ellipsis rule as the nickname.
            receiverName = new StringBuilder("送 ").
                    append(receiverName.length() <gift.getGiftReceiver().length() ? receiverName + "..." : receiverName).toString();
            SpannableStringBuilder style = new SpannableStringBuilder(receiverName);
            // Two colour spans: index 0 to 1 covers only the first prefix character in translucent
            // white, and from index 1 to the end (the space and the name) is drawn in the gold
            // colour.
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#B2ffffff")), 0,
                    1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#fae389")), 1,
                    receiverName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            giftNameText.setText(style);
        }
        // Logs the raw avatar URL at level 5 before loading it.
        AppLogs.printLog(5,"Nolan_", new StringBuilder("model.getGiftSenderAvatar()=").append(gift.getGiftSenderAvatar()).toString());
        // 3. 赋予头像（图片加载）
        ImageLoader.getInstance().displayImage(TextParseUtil.isNullOrLiteralNull(gift.getGiftSenderAvatar())?"":gift.getGiftSenderAvatar(), avatarView, displayOptions);
        // 4. 赋予礼物icon（图片加载）
        ImageLoader.getInstance().displayImage(gift.getImage(), giftImageView, displayOptions);
    }

    /**
     * 给礼物面板赋值
     * @param gift 礼物数据
     */
    public void setmGift(LiveGift gift) {
        // Only replaces the current gift; unlike setModel it updates no text or image.
        currentGift = gift; // 确认当前礼物对象
    }

    /**
     * 礼物播放窗口布局
     * @param context
     * @param attrs
     */
    public GiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // *  1. 初始化各个组件对象
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Shared by the avatar and the gift icon. Loading, failure and an empty URI all fall back
        // to the same default header drawable, and images are cached in memory and on disk as
        // RGB_565.
        displayOptions = new DisplayImageOptions.Builder() // 读取图片选项设置
                .bitmapConfig(Bitmap.Config.RGB_565) // 色彩配置
                .showImageForEmptyUri(R.drawable.ms_common_def_header2) // 图像为空白的时候默认图像
                .showImageOnLoading(R.drawable.ms_common_def_header2) // 在加载图像时显示的图像
                .showImageOnFail(R.drawable.ms_common_def_header2) // 图像加载失败时候显示的图像
                .cacheInMemory(true) // 启用内存缓存
                .cacheOnDisc(true) // 启用外存缓存
                .imageScaleType(ImageScaleType.EXACTLY) // 图像拉伸
                .build(); // 构建
        // *  2. 配置数字图标
        digitResIds.put('x', R.drawable.ms_gift_x2_icon);
        // Each digit character and 'x' maps to a drawable. A lookup of any other character returns
        // null from the map.
        digitResIds.put('0', R.drawable.ms_gift_number_0);
        digitResIds.put('1', R.drawable.ms_gift_number_1);
        digitResIds.put('2', R.drawable.ms_gift_number_2);
        digitResIds.put('3', R.drawable.ms_gift_number_3);
        digitResIds.put('4', R.drawable.ms_gift_number_4);
        digitResIds.put('5', R.drawable.ms_gift_number_5);
        digitResIds.put('6', R.drawable.ms_gift_number_6);
        digitResIds.put('7', R.drawable.ms_gift_number_7);
        digitResIds.put('8', R.drawable.ms_gift_number_8);
        digitResIds.put('9', R.drawable.ms_gift_number_9);
        // *  3. 初始化父布局文件为animation.xml
        View parentView = inflater.inflate(R.layout.animation, this, false); // 获取animation的布局
        // *  4. 获取控件并初始化
        liveGiftLayout = (RelativeLayout) parentView.findViewById(R.id.rel_live_gift); // 主界面布局
        // Banner clicks are handled by onClick, which filters on this view's id.
        liveGiftLayout.setOnClickListener(this);
        rootLayout = (RelativeLayout) parentView.findViewById(R.id.root_rel_live_gift); // 根布局
        maskView = (MaskImageView) parentView.findViewById(R.id.iv_mask);
        giftStarsView = (ImageView) parentView.findViewById(R.id.iv_gift_stars);
        giftImageView = (ImageView) parentView.findViewById(R.id.iv_live_gift_gift);
        giftNumText = (StrokeTextView) parentView.findViewById(R.id.stv_live_gift_num);
        // Stroke width 0 with a fully transparent stroke colour means the count text is drawn
        // without a visible outline.
        giftNumText.setStrokeWidth(0);
        starsView = (ImageView) parentView.findViewById(R.id.iv_stars);
        stars2View = (ImageView) parentView.findViewById(R.id.iv_stars2);
        numLayout = (LinearLayout) parentView.findViewById(R.id.ll_live_gift_num);
        sendContinueView = (ImageView) parentView.findViewById(R.id.iv_send_continue);
        giftNumTextView = (TextView) parentView.findViewById(R.id.tv_gift_num);
        multiMarginView = parentView.findViewById(R.id.multi_margin_view);
        numLayout2 = (LinearLayout) parentView.findViewById(R.id.ll_live_gift_num2);
        giftNumText.setStrokColor(Color.parseColor("#00000000"));
        xTextView = (StrokeTextView) parentView.findViewById(R.id.stv_live_gift_num_x);
        xTextView.setStrokeWidth(0);
        xTextView.setStrokColor(Color.parseColor("#00000000"));
        avatarView = (CircleImageView) parentView.findViewById(R.id.iv_live_gift_avatar);
        nicknameText = (TextView) parentView.findViewById(R.id.tv_live_gift_nickanme);
        giftNameText = (TextView) parentView.findViewById(R.id.tv_live_gift_giftname);
        giftBgLayout = (RelativeLayout) parentView.findViewById(R.id.rel_gift_bg);

        // Measured once here, before the inflated tree is attached. Every horizontal slide uses
        // it; for a width of 600 px the banner and gift icon start at -600 and move to 0.
        layoutWidth = DeviceUtils.getMeasuredViewWidth(liveGiftLayout); // 布局宽度

        // Attaches the inflated tree; until this call none of the looked-up views are on screen.
        addView(parentView); // 添加到当前布局中

        ViewTreeObserver ob = getViewTreeObserver(); // 全局布局监听器
        // Registered on this layout's view tree; the listener is given this layout so it can react
        // after layout passes.
        ob.addOnGlobalLayoutListener(new GiftParentLayoutListener(this));
    }

    //数量x
    @NonNull
    private ImageView createXIcon() {
        // The multiplication sign is 19 by 17 dp, smaller than the 31 dp tall digits beside it.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DeviceUtils.dpToPx(context, 19), DeviceUtils.dpToPx(context, 17));
        ImageView xIconView = new ImageView(context);
        xIconView.setLayoutParams(layoutParams);
        xIconView.setImageResource(getDigitResId('x'));
        return xIconView;
    }

    /* 数字累加特效显示 */
    final void startNumberAnimation() {
        // Runs a value from 1 to 100 over two seconds. The listener also receives the animator
        // itself, so it can read progress or stop it.
        ValueAnimator animator = ValueAnimator.ofFloat(1, 100);
        animator.setTarget(giftNumText);
        animator.setDuration(2000L);
        animator.addUpdateListener(new GiftQueueUpdateListener(this, animator));
        animator.start();
    }

    /* 创建快速滑入动画 */
    @NonNull
    final ValueAnimator createSlideInAnimator() {
        // Moves from -layoutWidth to half the width in 500 ms; with a 600 px width that is -600 to
        // 300, and 300 is then the start of the mask's second move.
        ValueAnimator LRMoveAnim = ValueAnimator.ofFloat(-layoutWidth, layoutWidth / 2);
        LRMoveAnim.setTarget(maskView);
        LRMoveAnim.setDuration(500L);
        LRMoveAnim.addUpdateListener(new GiftSourceTransListener(this));
        LRMoveAnim.addListener(new GiftFrameStartListener(this));
        return LRMoveAnim;
    }

    /* 创建遮罩移动动画：用于 iv_mask */
    @NonNull
    final ValueAnimator createMaskMoveAnimator() {
        // Reads startY and endY at creation time, so they must be assigned first; showGift sets
        // them from half the width to half the width plus 30 dp.
        ValueAnimator TBMoveAnim = ValueAnimator.ofFloat(startY, endY);
        TBMoveAnim.setTarget(maskView); // 设置对象
        TBMoveAnim.setDuration(800L);
        TBMoveAnim.addUpdateListener(new GiftSourceTransXListener(this));
        return TBMoveAnim;
    }

    /* 昵称和礼物名称裁切 */
    public String truncateToFit(String text) {
        // Compares the text's byte length in the platform default charset, UTF-8 on Android, with
        // six times the byte length of one CJK character. In UTF-8 that limit is 18 bytes: six CJK
        // characters or 18 ASCII letters fit, and a 20-letter ASCII name is cut one character per
        // recursive call down to 18. An empty string returns at once.
        byte[] textLength = text.getBytes();
        byte[] compareLength = "陌".getBytes();
        if (textLength.length > compareLength.length * 6) {
            return truncateToFit(text.substring(0, text.length() - 1));
        }
        return text;
    }

    public boolean isGiftSelected() {
        return selected;
    }

    /* 礼物信息动画*/
    public AnimatorSet showGift(int level, int count) {
        // Returns null and starts nothing while parentLayout is null, since the multiplier path
        // moves views into it.
        if (parentLayout == null) return null;
        // A missing or literal-null version is treated as older than 3.7.2, giving -1.
        if (!TextParseUtil.isNullOrLiteralNull(currentGift.getVersion())) {
            versionResult = DeviceUtils.compareVersion(currentGift.getVersion(), "3.7.2");
        } else {
            versionResult = -1;
        }
        giftCount = count;
        rootLayout.setVisibility(VISIBLE); // 设置视图可见
        // First branch: small counts or older versions get the compact 38 dp banner with a
        // level-based background and no star images. Larger counts on newer versions fall into
        // four tiers: 10–187, 188–1313, 1314–3343 and 3344 or more.
        if (count < 10 || versionResult < 0) {
            multiMarginView.setVisibility(GONE);
            giftNumTextView.setVisibility(GONE);
            liveGiftLayout.setBackgroundResource(0);

            // Level picks the background band. Any level below 1 fails the first test and lands in
            // the second band; for example level 0 or 20 gets commom1, level 35 commom2 and level
            // 600 commom6.
            if (level >= 1 && level <= 9) {
                giftBgLayout.setBackgroundResource(R.drawable.bg_giftlayout_commom);
            } else if (level <= 29) {
                giftBgLayout.setBackgroundResource(R.drawable.bg_giftlayout_commom1);
            } else if (level <= 49) {
                giftBgLayout.setBackgroundResource(R.drawable.bg_giftlayout_commom2);
            } else if (level <= 99) {
                giftBgLayout.setBackgroundResource(R.drawable.bg_giftlayout_commom3);
            } else if (level <= 299) {
                giftBgLayout.setBackgroundResource(R.drawable.bg_giftlayout_commom4);
            } else if (level <= 499) {
                giftBgLayout.setBackgroundResource(R.drawable.bg_giftlayout_commom5);
            } else {
                giftBgLayout.setBackgroundResource(R.drawable.bg_giftlayout_commom6);
            }
            RelativeLayout.LayoutParams liveParams = (RelativeLayout.LayoutParams) liveGiftLayout.getLayoutParams();//设置高度
            // The compact banner is 38 dp tall, while the four larger tiers use 48 dp.
            liveParams.height = DeviceUtils.dpToPx(context, 38);
            liveGiftLayout.setLayoutParams(liveParams);
            sendContinueView.setVisibility(GONE);
            numLayout2.setVisibility(GONE);

            RelativeLayout.LayoutParams avatarViewLayoutParams = (RelativeLayout.LayoutParams) avatarView.getLayoutParams();
            avatarViewLayoutParams.leftMargin = DeviceUtils.dpToPx(context, 1);
            avatarView.setLayoutParams(avatarViewLayoutParams);

            starsView.setImageResource(0);
            stars2View.setImageResource(0);
            giftStarsView.setImageResource(0);
        } else if (count < 188) {
            // 10–187 tier: the count text is shown as "x" plus the number over the first grade
            // background, and the mask, star and gift-star images are all cleared.
            giftNumTextView.setText("x"+count);
            giftBgLayout.setBackgroundResource(0);
            maskView.setOriginal(null);
            liveGiftLayout.setBackgroundResource(R.drawable.gift_grades_bg_new1);
            maskView.setImageResource(0);
            giftStarsView.setImageResource(0);
            sendContinueView.setImageResource(R.drawable.ms_gift_liansong_icon);
            starsView.setImageResource(0);
            stars2View.setImageResource(0);
            RelativeLayout.LayoutParams liveLayoutParams = (RelativeLayout.LayoutParams) liveGiftLayout.getLayoutParams();
            liveLayoutParams.height = DeviceUtils.dpToPx(context, 48);
            multiMarginView.setVisibility(VISIBLE);
            liveGiftLayout.setLayoutParams(liveLayoutParams);
            numLayout2.setVisibility(INVISIBLE);

            RelativeLayout.LayoutParams avatarViewLayoutParams = (RelativeLayout.LayoutParams) avatarView.getLayoutParams();
            avatarViewLayoutParams.leftMargin = DeviceUtils.dpToPx(context, 5);
            avatarView.setLayoutParams(avatarViewLayoutParams);
        } else if (count < 1314) {
            giftNumTextView.setText("x"+count);
            giftBgLayout.setBackgroundResource(0);
            maskView.setOriginal(null);
            liveGiftLayout.setBackgroundResource(R.drawable.gift_grades_bg_new2);
            maskView.setImageResource(R.drawable.gift_grades_bg_new2_1);
            giftStarsView.setImageResource(R.drawable.gift_grades_xx);
            starsView.setImageResource(R.drawable.azx);
            stars2View.setImageResource(R.drawable.azx);
            sendContinueView.setImageResource(R.drawable.ms_gift_liansong_icon);
            RelativeLayout.LayoutParams liveLayoutParams = (RelativeLayout.LayoutParams) liveGiftLayout.getLayoutParams();
            liveLayoutParams.height = DeviceUtils.dpToPx(context, 48);
            multiMarginView.setVisibility(VISIBLE);
            liveGiftLayout.setLayoutParams(liveLayoutParams);
            numLayout2.setVisibility(INVISIBLE);

            RelativeLayout.LayoutParams avatarViewLayoutParams = (RelativeLayout.LayoutParams) avatarView.getLayoutParams();
            avatarViewLayoutParams.leftMargin = DeviceUtils.dpToPx(context, 5);
            avatarView.setLayoutParams(avatarViewLayoutParams);
        } else if (count < 3344) {
            giftNumTextView.setText("x"+count);
            giftBgLayout.setBackgroundResource(0);
            maskView.setOriginal(null);
            liveGiftLayout.setBackgroundResource(R.drawable.gift_grades_bg_new3);
            maskView.setImageResource(R.drawable.gift_grades_bg_new3_1);
            giftStarsView.setImageResource(R.drawable.gift_grades_xx);
            starsView.setImageResource(R.drawable.azx2);
            stars2View.setImageResource(R.drawable.azx2);
            sendContinueView.setImageResource(R.drawable.ms_gift_liansong_icon);
            RelativeLayout.LayoutParams liveLayoutParams = (RelativeLayout.LayoutParams) liveGiftLayout.getLayoutParams();
            liveLayoutParams.height = DeviceUtils.dpToPx(context, 48);
            multiMarginView.setVisibility(VISIBLE);
            liveGiftLayout.setLayoutParams(liveLayoutParams);
            numLayout2.setVisibility(INVISIBLE);

            RelativeLayout.LayoutParams avatarViewLayoutParams = (RelativeLayout.LayoutParams) avatarView.getLayoutParams();
            avatarViewLayoutParams.leftMargin = DeviceUtils.dpToPx(context, 5);
            avatarView.setLayoutParams(avatarViewLayoutParams);
        } else {
            giftNumTextView.setText("x"+count);
            giftBgLayout.setBackgroundResource(0);
            maskView.setOriginal(null);
            liveGiftLayout.setBackgroundResource(R.drawable.gift_grades_bg_new4);
            maskView.setImageResource(R.drawable.gift_grades_bg_new4_1);
            giftStarsView.setImageResource(R.drawable.gift_grades_heart);
            starsView.setImageResource(R.drawable.azx3);
            stars2View.setImageResource(R.drawable.azx3);
            sendContinueView.setImageResource(R.drawable.ms_gift_liansong_icon);
            RelativeLayout.LayoutParams liveLayoutParams = (RelativeLayout.LayoutParams) liveGiftLayout.getLayoutParams();
            liveLayoutParams.height = DeviceUtils.dpToPx(context, 48);
            multiMarginView.setVisibility(VISIBLE);
            liveGiftLayout.setLayoutParams(liveLayoutParams);
            numLayout2.setVisibility(INVISIBLE);

            RelativeLayout.LayoutParams avatarViewLayoutParams = (RelativeLayout.LayoutParams) avatarView.getLayoutParams();
            avatarViewLayoutParams.leftMargin = DeviceUtils.dpToPx(context, 5);
            avatarView.setLayoutParams(avatarViewLayoutParams);
        }
        // Resets visibility, alpha and scale left by the previous run, so a layout reused for a
        // later gift starts with hidden, unscaled, opaque views before the animators reveal them.
        starsView.setVisibility(View.GONE);
        starsView.setAlpha(1f);
        starsView.setScaleX(1f);
        starsView.setScaleY(1f);

        stars2View.setVisibility(View.GONE);
        stars2View.setAlpha(1f);
        stars2View.setScaleX(1f);
        stars2View.setScaleY(1f);
        maskView.setVisibility(View.GONE);
        maskView.setAlpha(1f);

        giftStarsView.setAlpha(1f);
        giftStarsView.setVisibility(View.GONE);
        giftNumText.setVisibility(INVISIBLE);
        xTextView.setVisibility(INVISIBLE);
        numLayout.setVisibility(INVISIBLE);

        giftImageView.setVisibility(INVISIBLE);
        numLayout2.setAlpha(1f);

        // 添加滑入动画
        ValueAnimator alphaAnim = createSlideInAnimator(); // 快速滑入
        // Assigned after createSlideInAnimator and before createMaskMoveAnimator, which captures
        // these values when it is created.
        startY = layoutWidth / 2; // 起始位置
        endY = layoutWidth / 2 + DeviceUtils.dpToPx(context, 30); // 结束位置
        ValueAnimator TBMoveAnim = createMaskMoveAnimator(); // 创建遮罩移动的动画对象
        //添加星星缩放特效
        ValueAnimator scaleAnim = ValueAnimator.ofFloat(0.7f, 1f, 1.3f);
        scaleAnim.setTarget(giftStarsView);
        scaleAnim.setDuration(500L);
        scaleAnim.addUpdateListener(new GiftScaleAlphaListener(this));
        scaleAnim.addListener(new GiftStarAnimListener(this, count));
        //对布局进行横向平移
        ValueAnimator liveGiftRightAnim = ValueAnimator.ofFloat((-layoutWidth), 0);
        liveGiftRightAnim.setTarget(liveGiftLayout);
        liveGiftRightAnim.setDuration(400L);
        liveGiftRightAnim.addUpdateListener(new GiftTranslateXListener2(this));
        liveGiftRightAnim.addListener(new GiftStartShowListener(this));

        // *  4.1 创建一个动画对象：动画的目标对象为GiftFrameLayout的当前布局
        ValueAnimator giftFrameAnim = ValueAnimator.ofFloat(0f, (-100)); // 创建一个 ValueAnimator 属性动画对象
        // Exit part one: a value from 0 to -100 over 300 ms on this layout, with a listener that
        // hides the layout at the end.
        giftFrameAnim.setTarget(this); // 设置对象
        giftFrameAnim.setDuration(300L);
        giftFrameAnim.addUpdateListener(new GiftMoveFadeListener(this));
        giftFrameAnim.addListener(new GiftHideOnEndListener(this));
        // Exit part two: a 20 ms value from 100 back to 0, run only after part one.
        ValueAnimator replaceAnim = ValueAnimator.ofFloat(100, 0);
        replaceAnim.setTarget(this);
        replaceAnim.setDuration(20L);
        replaceAnim.addUpdateListener(new GiftDualYListener(this));
        //创建一个动画集合对象
        AnimatorSet giftSetMovAnim = new AnimatorSet();
        // This exit set is not started here. It is handed to the display methods and returned, so
        // whoever triggers the end of the banner runs it.
        giftSetMovAnim.play(giftFrameAnim).before(replaceAnim); // giftFrameAnim执行完毕后，再执行replaceAnim
        primaryAnimatorSet = giftSetMovAnim; // 礼物动画集合

        // The gift icon slides in with the same distance and duration as the banner.
        ValueAnimator giftImageAnim = ValueAnimator.ofFloat((-layoutWidth), 0);
        giftImageAnim.setTarget(giftImageView);
        giftImageAnim.setDuration(400L);
        giftImageAnim.addUpdateListener(new GiftTranslateXUpdateListener(this));
        giftImageAnim.addListener(new GiftAnimationEndListener(this, count));

        // *  6. 显示数量
        if (versionResult >= 0) { // 版本是否满足条件
            // *  6.1 如果礼物数量大于等于10（需要显示x图标&数字）
            if (count >= 10) {
                // Counts above 520 start at their final value with no count-up. For example 50
                // starts at 1 and 600 starts at 600.
                int startNum = 1; // 起始数量
                if (count > 520) {
                    startNum = count;
                }
                // 显示面板
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) giftImageView.getLayoutParams();
                // A larger negative margin (-140 dp instead of -54 dp) shifts the gift icon
                // further left when the separate multiplier row is shown.
                layoutParams.leftMargin = DeviceUtils.dpToPx(context, -140);
                giftImageView.setLayoutParams(layoutParams);
                updateMultiplierDisplay(count, level, startNum, giftSetMovAnim);
            } else {
                // *  6.2 如果礼物数量没有大于等于10（只有数字）
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) giftImageView.getLayoutParams();
                layoutParams.leftMargin = DeviceUtils.dpToPx(context, -54);
                giftImageView.setLayoutParams(layoutParams);
                updateNumberDisplay(count, level + "", giftSetMovAnim);
            }
        } else {
            // *  6.3 如果版本太低的处理
            if (count > 1) {
                // Older-version path: the number shown starts at level minus count plus one. For
                // example level 20 and count 5 starts at 16.
                showNumberWithBounce(level, level - count + 1, giftSetMovAnim);
            } else {
                String numStr2 = "" + level;
                updateLargeNumber(numStr2, giftSetMovAnim);
            }
        }
        // *  7. 初始化动画集合：播放顺序
        AnimatorSet animatorSet = new AnimatorSet();
        // Only newer versions with counts of 188 or more add the slide, mask move and star stages.
        // The 10–187 range adds nothing extra here.
        if (count >= 10 && versionResult >= 0) {
            if (count >= 10 && count <= 187) { // 无额外动画
            } else if (count >= 188 && count <= 1313) {
                animatorSet.play(alphaAnim).after(liveGiftRightAnim); // 在礼物布局滑入之后
                animatorSet.play(scaleAnim).after(alphaAnim); // 在alphaAnim执行之后
                animatorSet.play(TBMoveAnim).after(alphaAnim);
            } else if (count >= 1314 && count <= 3343) {
                animatorSet.play(alphaAnim).after(liveGiftRightAnim); // 在礼物布局滑入之后
                animatorSet.play(scaleAnim).after(alphaAnim); // 在alphaAnim执行之后
                animatorSet.play(TBMoveAnim).after(alphaAnim);
            } else if (count >= 3344) {
                animatorSet.play(alphaAnim).after(liveGiftRightAnim); // 在礼物布局滑入之后
                animatorSet.play(TBMoveAnim).after(alphaAnim);
                animatorSet.play(scaleAnim).after(alphaAnim);
            }
        }
        // Within the set, the gift icon always starts when the banner slide finishes.
        animatorSet.play(giftImageAnim).after(liveGiftRightAnim);
        // scaleAnim has a predecessor only in the 188-and-above tiers. Otherwise it starts with
        // the banner, and the number animator follows after 500 ms. For 188 and above: 400 ms
        // slide, then 500 ms mask slide, then 500 ms star pulse, so the number starts at about
        // 1400 ms.
        animatorSet.play(mainAnimator).after(scaleAnim); // 播放数字动画
        animatorSet.start(); // 开始动画集合
        // Counts from 188 get a repeating task, first run after 10 seconds and then every 10
        // seconds, until the timer is cancelled.
        if (count >= 188) { // 大于等于188个数量的时候启用定时器
            timer = new Timer();
            timerTask = new GiftFrameTimerTask(this);
            timer.schedule(timerTask, 10000L, 10000L);
        }
        // The reset listener is attached after the entrance starts, but it only acts when the
        // returned exit set runs.
        giftSetMovAnim.addListener(new GiftResetListener(this));
        return giftSetMovAnim; // 返回礼物动画集合
    }

    /* 更新数字显示 */
    void updateNumberDisplay(int count, String level2, AnimatorSet giftSetMovAnim) {
        // Parsed quietly from the level string; the result then picks the same background bands as
        // showGift, where anything below 1 lands in the second band.
        int parsedValue = TextParseUtil.parseIntQuiet(level2);
        if (parsedValue >= 1 && parsedValue <= 9) {
            giftBgLayout.setBackgroundResource(R.drawable.bg_giftlayout_commom);
        } else if (parsedValue <= 29) {
            giftBgLayout.setBackgroundResource(R.drawable.bg_giftlayout_commom1);
        } else if (parsedValue <= 49) {
            giftBgLayout.setBackgroundResource(R.drawable.bg_giftlayout_commom2);
        } else if (parsedValue <= 99) {
            giftBgLayout.setBackgroundResource(R.drawable.bg_giftlayout_commom3);
        } else if (parsedValue <= 299) {
            giftBgLayout.setBackgroundResource(R.drawable.bg_giftlayout_commom4);
        } else if (parsedValue <= 499) {
            giftBgLayout.setBackgroundResource(R.drawable.bg_giftlayout_commom5);
        } else {
            giftBgLayout.setBackgroundResource(R.drawable.bg_giftlayout_commom6);
        }
        // The text view keeps the raw level string even when the image digits below show an
        // adjusted number.
        giftNumText.setText(level2 + ""); // 直接显示模型的LEVEL数字
        if (count > 1 && count < 10) {
            // For counts 2–9 the image digits show the starting value; for example level 15 and
            // count 3 shows 13.
            parsedValue = parsedValue - count + 1;
            AppLogs.printLog(5, "Nolan", "leftStartNum--" + parsedValue);
        }
        char[] letters = String.valueOf(parsedValue).toCharArray(); // 转字符数组
        // Clears the digits of any earlier gift so the new row does not stack onto the old one.
        numLayout.removeAllViews(); // 移除所有数字组件

        ImageView xIconView = createXIcon();
        numLayout.addView(xIconView);

        numLayout.setGravity(Gravity.CENTER);

        for (int i = 0; i < letters.length; ++i) { // 根据每个数字的字符组件创建数字组件

            char letter = letters[i]; // 取出第i位数字
            FrameLayout.LayoutParams layoutParams;
            // Digit images are 31 dp tall; the one glyph is 14 dp wide and every other glyph is 23
            // dp.
            if ('1' == letter) {
                layoutParams = new FrameLayout.LayoutParams(DeviceUtils.dpToPx(context, 14), DeviceUtils.dpToPx(context, 31));
            } else {
                layoutParams = new FrameLayout.LayoutParams(DeviceUtils.dpToPx(context, 23), DeviceUtils.dpToPx(context, 31));
            }
            ImageView numView = new ImageView(context);
            numView.setLayoutParams(layoutParams);
            numView.setScaleType(ImageView.ScaleType.FIT_XY);
            numView.setImageResource(getDigitResId(letter));

            numLayout.addView(numView);
        }
        // 设置缩放动画
        if (count > 1 && count < 10) {
            // For counts 2–9 the scale stays at 1 for 20 ms, so there is no visible bounce. The
            // end listener gets the start value, level and count so it can step the number on.
            mainAnimator = ValueAnimator.ofFloat(1F, 1f);
            AppLogs.printLog(5,"Nolan","ValueAnimator.ofFloat(1.8f, 1.0f);--");
            mainAnimator.setTarget(numLayout);
            mainAnimator.setDuration(20L);
            mainAnimator.setInterpolator(new AccelerateInterpolator());
            // The second setInterpolator call replaces the first, so this animator runs with the
            // bounce interpolator.
            mainAnimator.setInterpolator(new BounceInterpolator());
            mainAnimator.addUpdateListener(new GiftScaleListener2(this));
            mainAnimator.addListener(new GiftRepeatEndListener(this, parsedValue, level2, count, giftSetMovAnim));
        } else {
            // Other counts bounce from bounceScale down to 1.0, and the end listener receives the
            // exit set.
            mainAnimator = ValueAnimator.ofFloat(bounceScale, 1.0f);
            mainAnimator.setTarget(numLayout);
            mainAnimator.setDuration(20L);
            mainAnimator.setInterpolator(new BounceInterpolator());
            mainAnimator.addUpdateListener(new GiftScaleListener(this));
            mainAnimator.addListener(new GiftChainEndListener(this, count, giftSetMovAnim));
        }
    }

    private Integer getDigitResId(char letter) {
        // Starts at 0, but the map's own result replaces it, so an unmapped character yields null.
        Integer stringResId = 0;
        try {
            stringResId = digitResIds.get(letter);
        } catch (Exception exp) {

        }
        return stringResId;
    }

    /* 数字更新（显示X） */
    final void updateMultiplierDisplay(int count, int level, int startNum, AnimatorSet giftSetMovAnim) {
        // Builds the second number row with an 'x' icon followed by the start number's digits. Its
        // end listener gets the start number, count and level so it can drive the count-up.
        String numStr = "" + startNum; // 数字字符串
        giftNumText.setText(numStr); // 用于显示数字

        char[] letters = numStr.toCharArray(); //数字的每个字符元素
        // Rebuilds the row from empty on every call.
        numLayout2.removeAllViews(); // 移除所有子组件

        //========================================创建 X 图标
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DeviceUtils.dpToPx(context, 19), DeviceUtils.dpToPx(context, 17));
        ImageView xIconView = new ImageView(context);
        xIconView.setLayoutParams(layoutParams);
        xIconView.setImageResource(getDigitResId('x')); // XML中的资源
        numLayout2.addView(xIconView);
        // Bottom gravity lines the smaller 'x' icon up with the bottom edge of the taller digits,
        // while the single-row methods centre them.
        numLayout2.setGravity(Gravity.BOTTOM);

        //========================================创建每一个数字的图标视图
        for (int i = 0; i < letters.length; ++i) {

            char letter = letters[i];

            FrameLayout.LayoutParams layoutParams2;
            if ('1' == letter) {
                layoutParams2 = new FrameLayout.LayoutParams(DeviceUtils.dpToPx(context, 14), DeviceUtils.dpToPx(context, 31));
            } else {
                layoutParams2 = new FrameLayout.LayoutParams(DeviceUtils.dpToPx(context, 23), DeviceUtils.dpToPx(context, 31));
            }
            ImageView numView = new ImageView(context);
            numView.setLayoutParams(layoutParams2);
            numView.setScaleType(ImageView.ScaleType.FIT_XY);
            numView.setImageResource(getDigitResId(letter));

            numLayout2.addView(numView);
        }
        //=================================================================
        if (numLocation == null) { // 如果数字坐标为空
            numLocation = new int[2]; // 数字坐标
            numLayout2.getLocationOnScreen(numLocation);
        }
        if (starsLocation == null) { // 如果星星坐标为空
            starsLocation = new int[2]; // 星星坐标
            starsView.getLocationOnScreen(starsLocation);
        }
        //===============================================================

        rootLayout.removeView(numLayout2); // 移除数字布局
        rootLayout.removeView(starsView); // 移除星星布局
        rootLayout.removeView(stars2View); // 移除星星布局2

        // Removing from parentLayout too keeps a second call from adding views that already have a
        // parent, which addView does not allow.
        if (numLayout2.getParent() instanceof RelativeLayout) // 从父布局移除
        {
            parentLayout.removeView(numLayout2);
        }
        if (starsView.getParent() instanceof RelativeLayout) // 从父布局移除
        {
            parentLayout.removeView(starsView);
        }
        if (stars2View.getParent() instanceof RelativeLayout) // 从父布局移除
        {
            parentLayout.removeView(stars2View);
        }
        // *    赋予父布局
        parentLayout.addView(numLayout2);
        parentLayout.addView(starsView);
        parentLayout.addView(stars2View);

        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams)starsView.getLayoutParams();
        layoutParams4.leftMargin = starsLocation[0];
        // In these four activities the status bar height is subtracted from the screen position.
        // Elsewhere the raw screen position is used as the margin.
        if (context instanceof ChatRoomChatActivity || context instanceof PlaybackActivity || context instanceof CapStreamingActivity || context instanceof CapStreamingPKActivity) { // 处于聊天室或直播界面时减去状态栏高度
            layoutParams4.topMargin = starsLocation[1] - DeviceUtils.getStatusBarHeight();
        } else {
            layoutParams4.topMargin = starsLocation[1];
        }
        starsView.setLayoutParams(layoutParams4);
        // Both star views share one LayoutParams object, so they sit at the same spot.
        stars2View.setLayoutParams(layoutParams4);
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams)numLayout2.getLayoutParams();
        layoutParams3.leftMargin = numLocation[0];
        if (context instanceof ChatRoomChatActivity || context instanceof PlaybackActivity || context instanceof CapStreamingActivity || context instanceof CapStreamingPKActivity) {
            layoutParams3.topMargin = numLocation[1] - DeviceUtils.getStatusBarHeight();
        } else {
            layoutParams3.topMargin = numLocation[1];
        }
        numLayout2.setLayoutParams(layoutParams3);
        // When the count-up is still to run, every tier gets a flat 20 ms step animator; counts of
        // 3344 and above use 10 ms.
        if (startNum < count) { // 如果开始数量小于礼物数量
            if (count>=10 && count <100) {
                mainAnimator = ValueAnimator.ofFloat(1F, 1f);
                mainAnimator.setDuration(20L);
            } else if (count>=100 && count <188) {
                mainAnimator = ValueAnimator.ofFloat(1F, 1f);
                mainAnimator.setDuration(20L);
            } else if (count >= 188 && count < 1314) {
                mainAnimator = ValueAnimator.ofFloat(1F, 1f);
                mainAnimator.setDuration(20L);
            } else if (count >= 1314 && count < 3344) {
                mainAnimator = ValueAnimator.ofFloat(1F, 1f);
                mainAnimator.setDuration(20L);
            } else {
                mainAnimator = ValueAnimator.ofFloat(1F, 1f);
                mainAnimator.setDuration(10L);
            }
        } else {
            // When the start already equals the count, the row drops from triple size to normal
            // over one second.
            mainAnimator = ValueAnimator.ofFloat(3.0F, 1.0f);
            mainAnimator.setDuration(1000L);
        }
        mainAnimator.setTarget(numLayout2);
        mainAnimator.setInterpolator(new AccelerateInterpolator());
        mainAnimator.setInterpolator(new BounceInterpolator());
        mainAnimator.addUpdateListener(new GiftMultiScaleListener(this));
        mainAnimator.addListener(new GiftRepeatListener(this, startNum, count, level, giftSetMovAnim));
    }

    /* 显示数字 */
    void updateLargeNumber(String nums, AnimatorSet giftSetMovAnim) {

        // Older-version path for a single gift: the level string itself is shown in the text view
        // and as the image digits.
        giftNumText.setText(nums + ""); // 显示模型的LEVEL数字
        char[] letters = String.valueOf(nums).toCharArray(); // 转字符数组
        numLayout.removeAllViews(); // 移除所有数字组件

        ImageView xIconView = createXIcon();
        numLayout.addView(xIconView);

        numLayout.setGravity(Gravity.CENTER);

        for (int i = 0; i < letters.length; ++i) {
            char letter = letters[i]; // 取出第i位数字
            FrameLayout.LayoutParams layoutParams;
            if ('1' == letter) {
                layoutParams = new FrameLayout.LayoutParams(DeviceUtils.dpToPx(context, 14), DeviceUtils.dpToPx(context, 31));
            } else {
                layoutParams = new FrameLayout.LayoutParams(DeviceUtils.dpToPx(context, 23), DeviceUtils.dpToPx(context, 31));
            }
            ImageView numView = new ImageView(context);
            numView.setLayoutParams(layoutParams);
            numView.setScaleType(ImageView.ScaleType.FIT_XY);
            numView.setImageResource(getDigitResId(letter));
            numLayout.addView(numView);
        }
        // The bounce animator comes from ImageEffects, using this layout's bounceScale for
        // numLayout; the end listener gets only the exit set.
        mainAnimator = ImageEffects.createBounceAnimator(numLayout, bounceScale);
        mainAnimator.addListener(new GiftAnimEndListener(this, giftSetMovAnim));
    }

    /* 数字弹跳显示 */
    void showNumberWithBounce(int level, int count, AnimatorSet giftSetMovAnim) {

        // Here the count parameter is already the start value computed in showGift. The end
        // listener gets it together with level so it can count up to the level.
        giftNumText.setText(count + ""); // 显示起始数字
        char[] letters = String.valueOf(count).toCharArray(); // 转字符数组
        numLayout.removeAllViews(); // 移除所有数字组件

        ImageView xIconView = createXIcon();
        numLayout.addView(xIconView);

        numLayout.setGravity(Gravity.CENTER);

        for (int i = 0; i < letters.length; ++i) { // 根据每个数字的字符组件创建数字组件

            char letter = letters[i]; // 取出第i位数字
            FrameLayout.LayoutParams layoutParams;
            if ('1' == letter) {
                layoutParams = new FrameLayout.LayoutParams(DeviceUtils.dpToPx(context, 14), DeviceUtils.dpToPx(context, 31));
            } else {
                layoutParams = new FrameLayout.LayoutParams(DeviceUtils.dpToPx(context, 23), DeviceUtils.dpToPx(context, 31));
            }
            ImageView numView = new ImageView(context);
            numView.setLayoutParams(layoutParams);
            numView.setScaleType(ImageView.ScaleType.FIT_XY);
            numView.setImageResource(getDigitResId(letter));
            numLayout.addView(numView);
        }
        mainAnimator = ImageEffects.createBounceAnimator(numLayout, bounceScale);
        mainAnimator.addListener(new GiftRepeatAnimListener(this, count, level, giftSetMovAnim));
    }
}
