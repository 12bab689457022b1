/*
 * Shows the gift banner: a nickname line whose background tier comes from the gift price, and a
 * row of digit images for the gift count that springs into place with a short scale animation.
 * Subclasses inflate a layout, pass its root to initView, and then call setModel before
 * playGiftNumberAnimation, because both the digit building and the price styling read the stored
 * gift and the bound views. playGiftNumberAnimation rebuilds the digit row through
 * buildDigitAnimator, sometimes after a full-screen slide in from the left. A click on the sender
 * area reports the sender id to the ActionCallback as event 100.
 */
package com.obdario.live.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;
import java.util.Map;

public class BaseGiftFramelayout extends FrameLayout implements View.OnClickListener {
    protected Context context;
    protected LiveGift gift;
    /**
     * Only stored and returned through setShowing and isShowing; no drawing decision in this class
     * reads it.
     */
    protected boolean showing = false;
    /**
     * May stay null; onClick then ignores sender clicks.
     */
    ActionCallback callback = null;

    /**
     * Returns the last non-null gift given to setModel, or null before the first one.
     */
    public LiveGift getmGift() {
        return gift;
    }

    /**
     * Final parent of numberContainer once buildDigitAnimator has moved it here.
     */
    RelativeLayout rootLayout;
    RelativeLayout senderLayout;
    /**
     * Holds the 'x' sign and one ImageView per character of the gift count.
     */
    LinearLayout numberContainer;
    private RelativeLayout ribbonLayout, ribbonLayout3, ribbonLayout4;

    /**
     * Protected so subclasses can pass them to image loads; both use RGB_565, which uses half the
     * memory per pixel of ARGB_8888.
     */
    protected DisplayImageOptions imageOptions = null;
    protected DisplayImageOptions roundedImageOptions = null;
    private TextView nicknameText;

    /**
     * Every view comes from the inflated root. setModel, setBg and buildDigitAnimator use these
     * fields without null checks.
     */
    protected void initView(View root) {
        rootLayout = (RelativeLayout) root.findViewById(R.id.rel_effect_gift_sender_root);
        ribbonLayout = (RelativeLayout) root.findViewById(R.id.rel_effect_gift_sender2);
        ribbonLayout3 = (RelativeLayout) root.findViewById(R.id.rel_effect_gift_sender3);
        ribbonLayout4 = (RelativeLayout) root.findViewById(R.id.rel_effect_gift_sender4);
        senderLayout = (RelativeLayout) root.findViewById(R.id.rel_effect_gift_sender);
        // Only senderLayout gets this listener, so onClick sees no other view ids from this class.
        senderLayout.setOnClickListener(this);
        numberContainer = (LinearLayout) root.findViewById(R.id.ll_gift_num);
        numberTagContainer = (LinearLayout) root.findViewById(R.id.ll_gift_num_tag);
        nicknameText = (TextView) root.findViewById(R.id.tv_effect_nickname);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_effect_gift_sender:
                if (callback != null) {
                    // The sender id must be neither null nor the literal "null". It travels as
                    // fromUserid of an otherwise empty ChatMessage, with event code 100 and two
                    // zero arguments.
                    if (null != gift && null != callback && !TextParseUtil.isNullOrLiteralNull(gift.getGiftSenderId())) {
                        ChatMessage mUserInfo = new ChatMessage();
                        mUserInfo.setFromUserid(gift.getGiftSenderId());
                        callback.onEventWithArgs(100, mUserInfo, 0, 0);
                    }
                }
                break;

            default:
                break;
        }
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }


    /**
     * Both shorter constructors chain to the three-argument one, so the image options and digit
     * map are always set up.
     */
    public BaseGiftFramelayout(@NonNull Context context) {
        this(context, null);
    }

    public BaseGiftFramelayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseGiftFramelayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        imageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.ms_common_def_header2)
                .showImageOnLoading(R.drawable.ms_common_def_header2).showImageOnFail(R.drawable.ms_common_def_header2)
                .cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
                .build();
        // Same defaults as imageOptions, plus a 90dp rounded-corner displayer.
        roundedImageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(DeviceUtils.dpToPx(context, 90)))
                .showImageForEmptyUri(R.drawable.ms_common_def_header2)
                .showImageOnLoading(R.drawable.ms_common_def_header2).showImageOnFail(R.drawable.ms_common_def_header2)
                .cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
                .build();

        // Only 'x' and '0' to '9' have glyphs, and buildDigitAnimator looks up every character of
        // the count here.
        digitResources.put('x', R.drawable.ms_gift_x2_icon);
        digitResources.put('0', R.drawable.ms_gift_number_0);
        digitResources.put('1', R.drawable.ms_gift_number_1);
        digitResources.put('2', R.drawable.ms_gift_number_2);
        digitResources.put('3', R.drawable.ms_gift_number_3);
        digitResources.put('4', R.drawable.ms_gift_number_4);
        digitResources.put('5', R.drawable.ms_gift_number_5);
        digitResources.put('6', R.drawable.ms_gift_number_6);
        digitResources.put('7', R.drawable.ms_gift_number_7);
        digitResources.put('8', R.drawable.ms_gift_number_8);
        digitResources.put('9', R.drawable.ms_gift_number_9);

    }

    /**
     * Static and run against the given layout. It needs gift, numberContainer and the other views
     * already set, or it fails with a NullPointerException. Non-numeric count or number strings
     * throw NumberFormatException. For example, count "3" with number "5" takes the slide path
     * because 3 <= 5, while count "7" with number "5" only plays the digit scale.
     */
    static void playGiftNumberAnimation(BaseGiftFramelayout framelayout) {
        AnimatorSet set;
        // while the count is within the gift number, an entry animator runs before the number animation
        if (!TextParseUtil.isNullOrLiteralNull(framelayout.gift.getGiftCount())
                && !TextParseUtil.isNullOrLiteralNull(framelayout.gift.getGiftNum())
                && Integer.parseInt(framelayout.gift.getGiftCount()) <= Integer.parseInt(framelayout.gift.getGiftNum())) {
            set = new AnimatorSet();
            // Hidden at the start of the slide.
            framelayout.numberContainer.setVisibility(View.INVISIBLE);
            // Starts one full screen width left of the rest position and reaches 0 after 600 ms.
            ValueAnimator slider = ValueAnimator.ofFloat(-ApplicationBase.screenWidth, 0f);
            slider.setDuration(600L);
            slider.addUpdateListener(new BaseGiftTranslateXUpdateListener(framelayout));
            // buildDigitAnimator runs now, so the digits are rebuilt and placed before the slide
            // starts. Only the scale animation waits for the slide.
            set.play(framelayout.buildDigitAnimator()).after(slider);
            set.start();
        } else {
            set = new AnimatorSet();
            set.play(framelayout.buildDigitAnimator());
            set.start();
        }
        // The end listener gets the layout it animates.
        set.addListener(new BaseGiftAnimEndListener(framelayout));
    }

    /**
     * Subclasses build and start their own scene here. null means there is nothing to play.
     */
    public AnimatorSet buildNumberAnimator() {
        // Returns null in this class.
        return null;
    }

    @NonNull
    private ValueAnimator buildDigitAnimator() {
        // Cleared so the block below reads the screen position again on every call instead of
        // reusing an old one.
        location = null;
        // A null count becomes the text "null", whose letters have no glyph in digitResources.
        char[] mNumbers = String.valueOf(gift.getGiftCount()).toCharArray();
        // Clears the previous row so repeated calls don't stack digits.
        numberContainer.removeAllViews();

        // The 'x' sign always comes first, at 19 x 17 dp.
        FrameLayout.LayoutParams xParams = new FrameLayout.LayoutParams(DeviceUtils.dpToPx(context, 19), DeviceUtils.dpToPx(context, 17));
        ImageView xImage = new ImageView(context);
        xImage.setLayoutParams(xParams);
        xImage.setImageResource(digitResources.get('x'));
        numberContainer.addView(xImage);
        numberContainer.setGravity(Gravity.CENTER);
        for (int i = 0; i < mNumbers.length; i++) {
            char c = mNumbers[i];
            // 49 is the char code of '1', so ones get a narrower 10dp slot and every other
            // character gets 16dp, all 21dp tall.
            FrameLayout.LayoutParams params = 49 == c ? new FrameLayout.LayoutParams(DeviceUtils.dpToPx(context, 10), DeviceUtils.dpToPx(context, 21))
                    : new FrameLayout.LayoutParams(DeviceUtils.dpToPx(context, 16), DeviceUtils.dpToPx(context, 21));
            ImageView image = new ImageView(context);
            image.setLayoutParams(params);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            Integer resId = 0;
            try {
                resId = digitResources.get(c);
            } catch (Exception e) {
            }
            // A character with no glyph gets resource 0, so its slot stays empty but still takes
            // up width.
            image.setImageResource(resId != null ? resId : 0);
            numberContainer.addView(image);
        }


        // The ribbon width is the nickname width plus the digit row plus 25dp. For example, 200 px
        // text and 90 px digits at density 2 give 200 + 90 + 50 = 340 px. The nickname must
        // already be laid out, or getWidth gives 0.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ribbonLayout.getLayoutParams();
        int textWidth = nicknameText.getWidth();
        int numbersWidth = DeviceUtils.getMeasuredViewWidth(numberContainer);
        layoutParams.width = textWidth + numbersWidth + DeviceUtils.dpToPx(context, 25);
        ribbonLayout.setLayoutParams(layoutParams);

        if (location == null) {
            location = new int[2];
            // Absolute screen coordinates, which include the status bar.
            numberTagContainer.getLocationOnScreen(location);
            AppLogs.printLog(5, "Alex_", "location[0]==" + location[0] + "==location[1]==" + location[1]);
        }
        RelativeLayout.LayoutParams numberLayoutParams = (RelativeLayout.LayoutParams) numberContainer.getLayoutParams();
        numberLayoutParams.leftMargin = location[0];
        // In these activities the status bar height is taken off the top margin, so a screen y of
        // 400 with a 50 px bar gives a margin of 350. Other contexts use the raw y.
        if (context instanceof ChatRoomChatActivity || context instanceof PlaybackActivity || context instanceof CapStreamingActivity
                || context instanceof CapStreamingPKActivity || context instanceof NewChatActivity) {
            numberLayoutParams.topMargin = location[1] - DeviceUtils.getStatusBarHeight();
        } else {
            numberLayoutParams.topMargin = location[1];
        }
        numberContainer.setLayoutParams(numberLayoutParams);

        // A view can have only one parent, and addView throws if it still has one, so the row is
        // detached from ribbonLayout4 or rootLayout before it is added to rootLayout.
        ribbonLayout4.removeView(numberContainer);
        if (numberContainer.getParent() instanceof RelativeLayout) {
            rootLayout.removeView(numberContainer);
        }
        rootLayout.addView(numberContainer);


        ValueAnimator scaler = ValueAnimator.ofFloat(scale, 1f);
        scaler.setTarget(numberContainer);
        scaler.setDuration(200L);
        // The next setInterpolator call replaces this one, so the shrink from 1.2 to 1 bounces.
        scaler.setInterpolator(new AccelerateInterpolator());
        scaler.setInterpolator(new BounceInterpolator());
        scaler.addUpdateListener(new BaseGiftScaleListener(this));
        return scaler;
    }


    /**
     * Start value of the digit scale, 20% above final size.
     */
    private float scale = 1.2f;
    private Map<Character, Integer> digitResources = new HashMap<>();
    /**
     * Screen position of numberTagContainer. It is cleared and read again on each
     * buildDigitAnimator call.
     */
    int[] location;
    private LinearLayout numberTagContainer;

    /**
     * Does nothing before initView. Otherwise each call registers another layout listener instance
     * on the root.
     */
    protected void addLayoutListener() {
        if (rootLayout == null) return;
        ViewTreeObserver vTree = rootLayout.getViewTreeObserver();
        vTree.addOnGlobalLayoutListener(new BaseGiftLayoutListener(this));
    }

    public void setModel(LiveGift gift) {
        // The ribbon returns to wrap-content first, even for a null gift, which drops the width
        // buildDigitAnimator set. A null gift otherwise keeps the previous gift and text.
        RelativeLayout.LayoutParams orderLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ribbonLayout.setLayoutParams(orderLayoutParams);
        if (gift != null) {
            this.gift = gift;
            // The nickname line joins sender, a fixed word and the gift name, with single spaces.
            nicknameText.setText(this.gift.getGiftSender() + " 赠送 " + this.gift.getName());
            setBg(gift);
            addLayoutListener();
        }
    }


    /**
     * Picks backgrounds by price band: 0–999 uses the first tier and clears ribbonLayout3,
     * 1000–9999 uses ribbon 2, and 10000 or more uses ribbon 3. For example, 1500 gives bg_2,
     * ribbon_2 and ribbon_4. A negative price matches no band and keeps the earlier backgrounds. A
     * non-numeric price throws NumberFormatException.
     */
    private void setBg(LiveGift gift) {
        if (!TextParseUtil.isNullOrLiteralNull(gift.getPrice())) {
            int giftPrice = Integer.parseInt(gift.getPrice());
            if (giftPrice >= 0 && giftPrice <= 999) {
                senderLayout.setBackgroundResource(R.drawable.shape_gift_bg_1);
                ribbonLayout.setBackgroundResource(R.drawable.coloured_ribbon_1);
                ribbonLayout3.setBackgroundResource(0);
            } else if (giftPrice >= 1000 && giftPrice <= 9999) {
                senderLayout.setBackgroundResource(R.drawable.shape_gift_bg_2);
                ribbonLayout.setBackgroundResource(R.drawable.coloured_ribbon_2);
                ribbonLayout3.setBackgroundResource(R.drawable.coloured_ribbon_4);
            } else if (giftPrice >= 10000 && giftPrice <= 29999) {
                senderLayout.setBackgroundResource(R.drawable.shape_gift_bg_2);
                ribbonLayout.setBackgroundResource(R.drawable.coloured_ribbon_3);
                ribbonLayout3.setBackgroundResource(R.drawable.coloured_ribbon_4);
            } else if (giftPrice >= 30000) {
                senderLayout.setBackgroundResource(R.drawable.shape_gift_bg_2);
                ribbonLayout.setBackgroundResource(R.drawable.coloured_ribbon_3);
                ribbonLayout3.setBackgroundResource(R.drawable.coloured_ribbon_4);
            }
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    /**
     * No code in this class makes the root visible again.
     */
    public void hideRoot() {
        rootLayout.setVisibility(View.GONE);
    }
}
