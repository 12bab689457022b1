/*
 * Plays a fireworks gift made of four looping ZhenView sprite animations and a year image, all
 * inside one root layout. setModel loads the sprites from the raw fireworks resource and builds
 * the paths of the downloaded year images. buildNumberAnimator then shows the root and starts the
 * center fireworks at once. It posts one runnable at 200 ms and two at 500 ms, which show the year
 * image and start the second left-bottom and right fireworks, while a 6500 ms animator set spans
 * the whole show. The public stopped flag links all three entry points: once stopAnimation sets
 * it, setModel and buildNumberAnimator do nothing.
 */
package com.obdario.live.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalreren.R;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.view.zhenview.ZhenView;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.utils.ImageEffects;

import java.io.File;
import java.io.InputStream;

public class Fireworks2017GiftFrameLayout extends BaseGiftFramelayout {

    RelativeLayout rootLayout4;
    ZhenView centerView ;
    ZhenView rightView;
    ZhenView leftBottomView;
    ZhenView leftBottom2View;
    private LayoutInflater inflater;
    private AnimatorSet animatorSet;
    ImageView yearImage; //特效2017

    File yearFile1;
    File yearFile2;
    /**
     * Set only by stopAnimation, and nothing in this class clears it, so a stopped instance stays
     * inert.
     */
    public boolean stopped = false;

    public Fireworks2017GiftFrameLayout(Context context) {
        this(context, null);
    }

    public Fireworks2017GiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.inflater = LayoutInflater.from(context);
        View view = this.inflater.inflate(R.layout.fireworks_2017_gift_animation, this, false);
        this.initView(view);
        rootLayout4 = (RelativeLayout) view.findViewById(R.id.rel_fireworks_2017_gift_root);
        rootLayout4.setVisibility(View.GONE);
        this.centerView = (ZhenView) view.findViewById(R.id.iv_fireworks_center);
        this.rightView = (ZhenView) view.findViewById(R.id.iv_fireworks_right);
        this.leftBottomView = (ZhenView) view.findViewById(R.id.iv_fireworks_leftBottom);
        this.leftBottom2View = (ZhenView) view.findViewById(R.id.iv_fireworks_leftBottom2);
        yearImage = (ImageView) view.findViewById(R.id.iv_2017);
        this.addView(view);
    }

    // Shows the "2017" image and plays its frames from the downloaded sprite file
    static void showYearImage(Fireworks2017GiftFrameLayout layout) {
        // Each show resets the tag to 0; stopAnimation writes -1 to the same tag.
        layout.yearImage.setTag(0);
        layout.yearImage.setVisibility(View.VISIBLE);
        // If the downloaded sprite is missing, the image is still made visible, but nothing is
        // loaded into it and FireworksStartRunnable is never handed on.
        if (layout.yearFile1.exists()) {
            ImageEffects.loadRegionsFromFile(layout.yearFile1, 7, 1, 7, 150, 0, layout.yearImage, null, new FireworksStartRunnable(layout));
        }
    }

    static void playLeftBottom2Fireworks(Fireworks2017GiftFrameLayout layout) {
        layout.leftBottom2View.setVisibility(View.VISIBLE);
        layout.leftBottom2View.startPlayback();
    }

    static void playLeftBottomFireworks(Fireworks2017GiftFrameLayout layout) {
        layout.leftBottomView.setVisibility(View.VISIBLE);
        layout.leftBottomView.startPlayback();
    }

    static void playRightFireworks(Fireworks2017GiftFrameLayout layout) {
        layout.rightView.setVisibility(View.VISIBLE);
        layout.rightView.startPlayback();
    }

    @Override
    public void setModel(LiveGift model) {

        // Once stopped, a new model is ignored, so the views keep whatever they last loaded.
        if (this.stopped) {
            return;
        }
        if (model != null) {
            super.setModel(model);
            // Each of the four views opens its own stream on the same raw resource instead of
            // sharing one. All four get identical slicing, rate and looping, so they differ only
            // in position and start time.
            InputStream inputStream = this.getResources().openRawResource(R.raw.fireworks);
            centerView.loadFromStream(inputStream, 12, 1, 12);
            centerView.setRate(200);
            centerView.setRepeat(true);
            inputStream = this.getResources().openRawResource(R.raw.fireworks);
            leftBottomView.loadFromStream(inputStream, 12, 1, 12);
            leftBottomView.setRate(200);
            leftBottomView.setRepeat(true);
            inputStream = this.getResources().openRawResource(R.raw.fireworks);
            leftBottom2View.loadFromStream(inputStream, 12, 1, 12);
            leftBottom2View.setRate(200);
            leftBottom2View.setRepeat(true);
            inputStream = this.getResources().openRawResource(R.raw.fireworks);
            rightView.loadFromStream(inputStream, 12, 1, 12);
            rightView.setRate(200);
            rightView.setRepeat(true);
            // The paths come from the inherited gift field and are read only after
            // super.setModel(model). Nothing is checked here; showYearImage tests yearFile1 when
            // it runs.
            yearFile1 = new File(StoragePaths.giftSrcGiftsDir + "anim_gift_" + gift.getId() + "/gif_year_2017_1.png");
            yearFile2 = new File(StoragePaths.giftSrcGiftsDir + "anim_gift_" + gift.getId() + "/gif_year_2017_2.png");
        }
    }



    public AnimatorSet buildNumberAnimator() {
        // Returns null when stopped, so callers must check the result before using it.
        if (this.stopped) {
            return null;
        }
        showing = true;
        this.rootLayout4.setVisibility(View.VISIBLE);

        // The 200 ms and both 500 ms posts run on the UI thread and are separate from animatorSet,
        // so cancelling the set does not unschedule them.
        yearImage.postDelayed(new Fireworks2017StartRunnable(this) , 500);

        centerView.setVisibility(VISIBLE);
        centerView.startPlayback();

         leftBottom2View.postDelayed(new Fireworks2017ShowRunnable(this), 500);

        leftBottomView.postDelayed(new FireworksLeftBottomRunnable(this), 200);

        this.animatorSet = new AnimatorSet();
        // The value stays at 1 from start to end, so this animator only measures 6500 ms and calls
        // FireworksUpdateListener on each frame. The set's FireworksAnimatorListener receives the
        // start, end and cancel callbacks.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 1f);
        animator.setTarget(this.rootLayout4);
        animator.setDuration(6500);
        animator.addUpdateListener(new FireworksUpdateListener(this));
        this.animatorSet.addListener(new FireworksAnimatorListener(this));
        this.animatorSet.play(animator);
        this.animatorSet.start();
        return this.animatorSet;
    }



    public void stopAnimation() {
        // The flag is set first, so any later setModel or buildNumberAnimator call returns at
        // once, even if no set was ever built.
        this.stopped = true;
        // showing and the tag are reset only when a set exists; before the first
        // buildNumberAnimator call, only the flag changes.
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
            showing = false;
            this.yearImage.setTag(-1);
        }
    }
}
