/*
 * Plays a firecracker gift with four cracker images, two on each side. setModel resolves the
 * per-gift la, lb, ra and rb PNGs, and when a right-side file is missing it writes one as a
 * horizontal flip of the matching left file. buildNumberAnimator runs an AnimatorSet in which the
 * right views get x values that slide in from their width to a small offset and the left views get
 * the negated values; after a 6000 ms hold, all four slide back out. The static helpers either
 * play frame strips from lb.png and rb.png on the four views or clear them.
 */
package com.obdario.live.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalreren.R;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.StoragePaths;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.utils.ImageEffects;

import java.io.File;

public class FireCrackerGiftFrameLayout extends BaseGiftFramelayout {
    private LayoutInflater inflater;

    RelativeLayout rootLayout3;
    ImageView rightView1;  // 右1
    ImageView rightView2; // 右2
    ImageView leftView1; // 左1
    ImageView leftView2; // 左2
    /**
     * Measured in the constructor. The right views start and end at these x values, and the left
     * views use their negatives.
     */
    private int rightView1Width;
    private int rightView2Width;

    File leftAFile;
    File leftBFile;
    File rightAFile;
    File rightBFile;

    /**
     * Resting offsets in dp, converted with dpToPx. offsetX applies to right1 and left1, and
     * offsetY to right2 and left2.
     */
    private int offsetX = 30;
    private int offsetY = 30;

    private Context crackerContext;

    AnimatorSet animatorSet;

    /**
     * Set by cancel and never cleared in this class. While it is true, setModel and
     * buildNumberAnimator return at once.
     */
    public boolean cancelled = false;

    /**
     * Delegates to the two-argument constructor, which already stores the context, so this
     * assignment repeats the same value.
     */
    public FireCrackerGiftFrameLayout(Context context) {
        this(context, null);
        this.crackerContext = context;
    }

    public FireCrackerGiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.crackerContext = context;
        inflater = LayoutInflater.from(context);
        // Inflated without attaching, so initView runs on it before addView attaches it at the
        // end.
        View rootView = inflater.inflate(R.layout.fire_cracker_gift_animation, this, false);

        initView(rootView);

        rootLayout3 = rootView.findViewById(R.id.rel_fireCracker_gift_root);
        rootLayout3.setVisibility(GONE);
        rightView1 = rootView.findViewById(R.id.iv_fireCracker_right);
        rightView2 = rootView.findViewById(R.id.iv_fireCracker_right2);
        leftView1 = rootView.findViewById(R.id.iv_fireCracker_left);
        leftView2 = rootView.findViewById(R.id.iv_fireCracker_left2);

        rightView1Width = DeviceUtils.getMeasuredViewWidth(rightView1);
        rightView2Width = DeviceUtils.getMeasuredViewWidth(rightView2);

        addView(rootView);
    }

    // 在左视图2上播放 lb 序列帧
    static void playLeftView2Frames(FireCrackerGiftFrameLayout layout) {
        if (layout.leftBFile.exists()) {
            // Runs the lb strip on leftView2 with no callbacks.
            ImageEffects.loadRegionsFromFile(layout.leftBFile, 10, 1, 10, 150, 3, layout.leftView2, null, null);
        }
    }

    // 在右视图1上播放 rb 序列帧
    static void playRightView1Frames(FireCrackerGiftFrameLayout layout) {
        if (layout.leftBFile.exists()) {
            // Plays rb.png on rightView1 with no callbacks; setModel writes rb.png as a mirror of
            // lb.png when it is absent.
            ImageEffects.loadRegionsFromFile(layout.rightBFile, 10, 1, 10, 150, 3, layout.rightView1, null, null);
        }
    }

    // 在右视图2上播放 rb 序列帧
    static void playRightView2Frames(FireCrackerGiftFrameLayout layout) {
        if (layout.leftBFile.exists()) {
            // Plays the same rb strip on rightView2.
            ImageEffects.loadRegionsFromFile(layout.rightBFile, 10, 1, 10, 150, 3, layout.rightView2, null, null);
        }
    }

    // Clears the four cracker views, so the next gift does not start on the last frame.
    static void clearCrackerImages(FireCrackerGiftFrameLayout layout) {
        layout.leftView1.setImageDrawable(null);
        layout.leftView2.setImageDrawable(null);
        layout.rightView1.setImageDrawable(null);
        layout.rightView2.setImageDrawable(null);
    }

    // 在左视图1上播放 lb 序列帧
    static void playLeftView1Frames(FireCrackerGiftFrameLayout layout) {
        if (layout.leftBFile.exists()) {
            // Plays the same lb strip that leftView2 uses, this time on leftView1.
            ImageEffects.loadRegionsFromFile(layout.leftBFile, 10, 1, 10, 150, 3, layout.leftView1, null, null);
        }
    }

    /**
     * Returns null after cancel. Otherwise it builds, starts and returns a set lasting about 7500
     * ms.
     */
    public AnimatorSet buildNumberAnimator() {
        if (cancelled)
            return null;
        // Tags are reset to 0 for this run; cancel sets them to -1.
        rightView1.setTag(0);
        rightView2.setTag(0);
        leftView1.setTag(0);
        leftView2.setTag(0);
        showing = true;
        rootLayout3.setVisibility(View.VISIBLE);

        animatorSet = new AnimatorSet();

        // x轴移动右视图1
        ValueAnimator valueAnimator3 = ValueAnimator.ofFloat(rightView1Width, DeviceUtils.dpToPx(crackerContext, offsetX));
        // With rightView1Width 300 and density 3 (30 dp = 90 px), right1 enters from 300 to 90
        // over 1000 ms and exits from 90 back to 300 over 1500 ms.
        valueAnimator3.setTarget(rightView1);
        valueAnimator3.setDuration(1000);
        valueAnimator3.addUpdateListener(new FireCrackerTranslateXUpdateListener(FireCrackerGiftFrameLayout.this));

        // x轴移动右视图1 结束动画
        ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(DeviceUtils.dpToPx(crackerContext, offsetX), rightView1Width);
        valueAnimator2.setTarget(rightView1);
        valueAnimator2.setDuration(1500);
        valueAnimator2.addUpdateListener(new FireCrackerTranslateXListener2(FireCrackerGiftFrameLayout.this));

        // x轴移动右视图2
        ValueAnimator valueAnimator4 = ValueAnimator.ofFloat(rightView2Width, DeviceUtils.dpToPx(crackerContext, offsetY));
        valueAnimator4.setTarget(rightView2);
        valueAnimator4.setDuration(1500);
        valueAnimator4.addUpdateListener(new FireCrackerAlphaXUpdateListener(FireCrackerGiftFrameLayout.this));

        // x轴结束动画 移动右视图2
        ValueAnimator valueAnimator5 = ValueAnimator.ofFloat(DeviceUtils.dpToPx(crackerContext, offsetY), rightView2Width);
        valueAnimator5.setTarget(rightView2);
        valueAnimator5.setDuration(1000);
        valueAnimator5.addUpdateListener(new FireCrackerVAlphaXUpdateListener(FireCrackerGiftFrameLayout.this));

        animatorSet.addListener(new FireCrackerAnimEndListener(FireCrackerGiftFrameLayout.this));
        valueAnimator3.addListener(new FireCrackerStartListener(FireCrackerGiftFrameLayout.this));

        // Left1 mirrors right1 with negated values and uses rightView1Width, so it travels from
        // -300 to -90 in the example.
        ValueAnimator valueAnimator6 = ValueAnimator.ofFloat(-rightView1Width, -DeviceUtils.dpToPx(crackerContext, offsetX));
        valueAnimator6.setTarget(leftView1);
        valueAnimator6.setDuration(1000);
        valueAnimator6.addUpdateListener(new FireCrackerGiftTranslateXListener(FireCrackerGiftFrameLayout.this));

        // x轴结束动画 移动左视图1
        ValueAnimator valueAnimator7 = ValueAnimator.ofFloat(-DeviceUtils.dpToPx(crackerContext, offsetX), -rightView1Width);
        valueAnimator7.setTarget(leftView1);
        valueAnimator7.setDuration(1500);
        valueAnimator7.addUpdateListener(new FireCrackerGiftXAnimatorListener(FireCrackerGiftFrameLayout.this));

        // x轴移动左视图2
        ValueAnimator valueAnimator8 = ValueAnimator.ofFloat(-rightView2Width, -DeviceUtils.dpToPx(crackerContext, offsetY));
        // Left2 mirrors right2 using rightView2Width and offsetY.
        valueAnimator8.setTarget(leftView2);
        valueAnimator8.setDuration(1500);
        valueAnimator8.addUpdateListener(new FireCrackerTranslateListener(FireCrackerGiftFrameLayout.this));

        // x轴结束动画 移动左视图2
        ValueAnimator valueAnimator9 = ValueAnimator.ofFloat(-DeviceUtils.dpToPx(crackerContext, offsetY), -rightView2Width);
        valueAnimator9.setTarget(leftView2);
        valueAnimator9.setDuration(1000);
        valueAnimator9.addUpdateListener(new FireCrackerTranslateXListener(FireCrackerGiftFrameLayout.this));


        // Animating 1f to 1f over 6000 ms changes nothing; it is a timer that the exit animators
        // wait on.
        ValueAnimator valueAnimator11 = ValueAnimator.ofFloat( 1f, 1f);
        valueAnimator11.setTarget(rootLayout3);
        valueAnimator11.setDuration(6000);
        valueAnimator11.addUpdateListener(new FireCrackerEmptyUpdateListener(FireCrackerGiftFrameLayout.this));

        // A second listener on the whole set, so both this one and FireCrackerAnimEndListener
        // receive the set's events.
        animatorSet.addListener(new FireCrackerEndAdapter(FireCrackerGiftFrameLayout.this));

        // On entry, all four views start together: right1 and left1 take 1000 ms, and right2 and
        // left2 take 1500 ms.
        animatorSet.play(valueAnimator3).with(valueAnimator6).with(valueAnimator8).with(valueAnimator4);
        // The hold starts together with left1's entry, so the exits begin 6000 ms after the set
        // starts, not after the entries finish.
        animatorSet.play(valueAnimator11).with(valueAnimator6);
        // On exit, right1 and left1 take 1500 ms and right2 and left2 take 1000 ms, so the set
        // ends at about 7500 ms.
        animatorSet.play(valueAnimator7).with(valueAnimator2).after(valueAnimator11);
        animatorSet.play(valueAnimator9).with(valueAnimator5).after(valueAnimator11);

        animatorSet.start();

        return animatorSet;
    }

    @Override
    public void setModel(LiveGift gift) {
        if (cancelled)
            return;
        if (gift != null) {
            super.setModel(gift);

            // Paths use this.gift, which the superclass call has just set, under anim_gift_<id>/.
            leftAFile = new File(StoragePaths.giftSrcGiftsDir + "anim_gift_" + this.gift.getId() + "/la.png");
            leftBFile = new File(StoragePaths.giftSrcGiftsDir + "anim_gift_" + this.gift.getId() + "/lb.png");
            rightAFile = new File(StoragePaths.giftSrcGiftsDir + "anim_gift_" + this.gift.getId() + "/ra.png");
            rightBFile = new File(StoragePaths.giftSrcGiftsDir + "anim_gift_" + this.gift.getId() + "/rb.png");

            // Right strips are made once per gift folder. A missing ra.png is created by decoding
            // la.png, flipping it horizontally and saving it, while existing files are reused as
            // they are. rb.png is made from lb.png the same way.
            if (!rightAFile.exists()) {
                Bitmap leftABitmap = BitmapFactory.decodeFile(leftAFile.getAbsolutePath());
                Bitmap rightABitmap = AppUtils.flipHorizontal(leftABitmap);
                StoragePaths.saveBitmap(StoragePaths.giftSrcGiftsDir + "anim_gift_" + gift.getId() + "/", "ra.png", rightABitmap);
            }

            if (!rightBFile.exists()) {
                Bitmap leftBBitmap = BitmapFactory.decodeFile(leftBFile.getAbsolutePath());
                Bitmap rightBBitmap = AppUtils.flipHorizontal(leftBBitmap);
                StoragePaths.saveBitmap(StoragePaths.giftSrcGiftsDir + "anim_gift_" + gift.getId() + "/", "rb.png", rightBBitmap);
            }
        }
    }

    /**
     * View tags and showing change only when a set has been built. rootLayout3 keeps its current
     * visibility.
     */
    public void cancel() {
        cancelled = true;
        if (animatorSet != null) {
            animatorSet.cancel();
            showing = false;
            rightView1.setTag(-1);
            rightView2.setTag(-1);
            leftView1.setTag(-1);
            leftView2.setTag(-1);
        }
    }

    public interface Callback2 {
    }

    public void setCallback(Callback2 cb) {
    }

}
