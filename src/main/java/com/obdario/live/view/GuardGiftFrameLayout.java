/*
 * Plays a layered gift animation built from several ImageViews, a ZhenView named xingView and a
 * LightBeamView inside one root layout. The constructor inflates the layout and sets bottom
 * margins from the pixel height of the bundled guard_for_ever drawable. setModel then loads either
 * bundled art, for gift id 312, or eight downloaded files from the gift's folder.
 * buildNumberAnimator shows the root and runs a 1000 ms guard step alongside six 11000 ms petal
 * and bubble animators. It then chains two more guard steps and posts two runnables at 500 ms,
 * which work through the static helpers that take the layout as a parameter.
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
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.view.zhenview.ZhenView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveGift;

import java.io.File;
import java.io.InputStream;

/**
 * 守护
 */
public class GuardGiftFrameLayout extends BaseGiftFramelayout {
    private LayoutInflater inflater;
    /**
     * Context kept for resources, dp conversions and LightBeam construction in the static helpers.
     */
    Context context4;

	RelativeLayout rootLayout5;
	ImageView guardImage; //守护
    ImageView petal1Image; //守护
    ImageView petal2Image; //守护
    ImageView petalImage; //守护
    ImageView bubble2Image; //守护
    ImageView bubble1Image; //守护
    ImageView bubbleImage; //守护
    LightBeamView lightBeamView; //光束

    ZhenView xingView;
    /**
     * Twice the pixel height of guard_for_ever. It sets xingView's bottom margin and the start
     * value of the first guard animator.
     */
    private int baseMargin;

    public GuardGiftFrameLayout(Context context) {
        this(context, null);
        context4 = context;

    }

    public GuardGiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        context4 = context;
        this.inflater = LayoutInflater.from(context);
        View view = this.inflater.inflate(R.layout.guard_gift_animation, this, false);

        this.initView(view);
        rootLayout5 = (RelativeLayout) view.findViewById(R.id.rel_guard_gift_root);
        rootLayout5.setVisibility(View.GONE);
        guardImage = (ImageView) view.findViewById(R.id.iv_guard);
        petalImage = (ImageView) view.findViewById(R.id.iv_petal);
        xingView = (ZhenView) view.findViewById(R.id.iv_xing);
        petal1Image = (ImageView) view.findViewById(R.id.iv_petal1);
        petal2Image = (ImageView) view.findViewById(R.id.iv_petal2);
        bubbleImage = (ImageView) view.findViewById(R.id.iv_paopao);
        bubble1Image = (ImageView) view.findViewById(R.id.iv_paopao1);
        bubble2Image = (ImageView) view.findViewById(R.id.iv_paopao2);
        // With inJustDecodeBounds set, only the size is read into options and no bitmap is
        // allocated.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context4.getResources(), R.drawable.guard_for_ever, options);

        // Example: an outHeight of 300 gives a baseMargin of 600 and a guard bottomMargin of 150.
        // The margins come from the bundled drawable even when setModel later swaps in a
        // downloaded image.
        baseMargin = options.outHeight * 2;
        RelativeLayout.LayoutParams layoutParams = ( RelativeLayout.LayoutParams)guardImage.getLayoutParams();
        layoutParams.bottomMargin = options.outHeight/2;
        guardImage.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams2 = ( RelativeLayout.LayoutParams) xingView.getLayoutParams();
        // Screens at most 720 px wide subtract 200dp and wider ones subtract 100dp. With a
        // baseMargin of 600 and 200dp converting to 400 px, the margin is 200; it goes negative
        // once the dp offset exceeds baseMargin.
        if(ApplicationBase.screenWidth<=720){
            layoutParams2.bottomMargin = baseMargin-DeviceUtils.dpToPx(context4 ,  200);
        }else{
            layoutParams2.bottomMargin = baseMargin-DeviceUtils.dpToPx(context4 ,  100);
        }

        xingView.setLayoutParams(layoutParams2);


        lightBeamView = (LightBeamView) view.findViewById(R.id.lightBeamView);

        this.addView(view);
    }

    // Adds four light beams: one from each bottom corner and two from the bottom center
    static void showLightBeams(GuardGiftFrameLayout layout) {
        layout.lightBeamView.setVisibility(View.VISIBLE);
        // Multiplying by 1.0F forces float division, giving half the screen width over the screen
        // height. On a 1080 x 1920 screen that is 540 / 1920 = 0.28125, whose arctangent is about
        // 15.7 degrees.
        float halfWidthRatio = ApplicationBase.screenWidth * 1.0F / 2.0F / ApplicationBase.screenHeight;
        float angle = (float) Math.toDegrees(Math.atan(halfWidthRatio));
        LiveGift gift = layout.gift;
        // Gift 312 uses the bundled light_beam drawable, and any other gift needs light_beam.png
        // in its downloaded folder. With that file missing or a null gift, the view is shown but
        // no beams are added.
        if (gift != null && gift.getId().equals("312")) {
            // The side beams start at x 0 with step 5 and at screenWidth with step -5, both using
            // the computed angle. The two middle beams share x = screenWidth / 2 (integer
            // division, so 1081 gives 540), use angle 0 and take opposite steps.
            float step = 5;
            LightBeam leftBeam = new LightBeam(layout.context4, 0, step, halfWidthRatio, angle, R.drawable.light_beam);
            layout.lightBeamView.addBeam(leftBeam);
            float reverseStep = -5;
            LightBeam rightBeam = new LightBeam(layout.context4, ApplicationBase.screenWidth, reverseStep, halfWidthRatio, angle, R.drawable.light_beam);
            layout.lightBeamView.addBeam(rightBeam);
            LightBeam middleBeam = new LightBeam(layout.context4, ApplicationBase.screenWidth / 2, step, halfWidthRatio, 0.0F, R.drawable.light_beam);
            layout.lightBeamView.addBeam(middleBeam);
            LightBeam middleReverseBeam = new LightBeam(layout.context4, ApplicationBase.screenWidth / 2, reverseStep, halfWidthRatio, 0.0F, R.drawable.light_beam);
            layout.lightBeamView.addBeam(middleReverseBeam);
        } else if (gift != null) {
            File file = new File(StoragePaths.giftSrcGiftsDir + "anim_gift_" + layout.gift.getId() + "/light_beam.png");
            if (file.exists()) {
                float step = 5;
                LightBeam leftBeam = new LightBeam(layout.context4, 0, step, halfWidthRatio, angle, file);
                layout.lightBeamView.addBeam(leftBeam);
                float reverseStep = -5;
                LightBeam rightBeam = new LightBeam(layout.context4, ApplicationBase.screenWidth, reverseStep, halfWidthRatio, angle, file);
                layout.lightBeamView.addBeam(rightBeam);
                LightBeam middleBeam = new LightBeam(layout.context4, ApplicationBase.screenWidth / 2, step, halfWidthRatio, 0.0F, file);
                layout.lightBeamView.addBeam(middleBeam);
                LightBeam middleReverseBeam = new LightBeam(layout.context4, ApplicationBase.screenWidth / 2, reverseStep, halfWidthRatio, 0.0F, file);
                layout.lightBeamView.addBeam(middleReverseBeam);
            }
        }
    }

    static void playXing(GuardGiftFrameLayout layout) {
        layout.xingView.setVisibility(View.VISIBLE);
        layout.xingView.startPlayback();
    }

    @Override
    public void setModel(LiveGift model) {

        // A null model is ignored, and the views keep their previous content.
        if (model != null) {
            super.setModel(model);

            // For id 312, only xingView is loaded, from the raw guard_xing resource; the
            // ImageViews keep the images they already hold.
            if (model.getId().equals("312")) {
                InputStream inputStream2 = this.getResources().openRawResource(R.raw.guard_xing);
                xingView.loadFromStream(inputStream2, 6, 1, 6);
                xingView.setRepeat(true);
            } else {
                File guardFile = new File(new StringBuilder().append(StoragePaths.giftSrcGiftsDir).append("anim_gift_").append(model.getId()).append("/guard_for_ever.png").toString());
                File paopaoFile = new File(new StringBuilder().append(StoragePaths.giftSrcGiftsDir).append("anim_gift_").append(model.getId()).append("/paopao.png").toString());
                File paopaoFile1 = new File(new StringBuilder().append(StoragePaths.giftSrcGiftsDir).append("anim_gift_").append(model.getId()).append("/paopao1.png").toString());
                File paopaoFile2 = new File(new StringBuilder().append(StoragePaths.giftSrcGiftsDir).append("anim_gift_").append(model.getId()).append("/paopao2.png").toString());
                File petalFile = new File(new StringBuilder().append(StoragePaths.giftSrcGiftsDir).append("anim_gift_").append(model.getId()).append("/petal.png").toString());
                File petalFile1 = new File(new StringBuilder().append(StoragePaths.giftSrcGiftsDir).append("anim_gift_").append(model.getId()).append("/petal1.png").toString());
                File petalFile2 = new File(new StringBuilder().append(StoragePaths.giftSrcGiftsDir).append("anim_gift_").append(model.getId()).append("/petal2.png").toString());
                File guardXingFile = new File(new StringBuilder().append(StoragePaths.giftSrcGiftsDir).append("anim_gift_").append(model.getId()).append("/guard_xing.png").toString());

                // All eight files must exist, or nothing is loaded and every view keeps its
                // earlier art. guard_xing.png is checked too, but it reaches xingView through
                // loadFromFile rather than BitmapFactory.
                if (guardFile.exists() && paopaoFile.exists() && paopaoFile1.exists() && paopaoFile2.exists() &&
                        petalFile.exists() && petalFile1.exists() && petalFile2.exists() && guardXingFile.exists()) {
                    // decodeFile returns null when a file cannot be decoded.
                    Bitmap bitmap = BitmapFactory.decodeFile(guardFile.getAbsolutePath());
                    Bitmap bitmap0 = BitmapFactory.decodeFile(paopaoFile.getAbsolutePath());
                    Bitmap bitmap1 = BitmapFactory.decodeFile(paopaoFile1.getAbsolutePath());
                    Bitmap bitmap2 = BitmapFactory.decodeFile(paopaoFile2.getAbsolutePath());
                    Bitmap bitmap3 = BitmapFactory.decodeFile(petalFile.getAbsolutePath());
                    Bitmap bitmap4 = BitmapFactory.decodeFile(petalFile1.getAbsolutePath());
                    Bitmap bitmap5 = BitmapFactory.decodeFile(petalFile2.getAbsolutePath());

                    this.guardImage.setImageBitmap(bitmap);
                    this.bubbleImage.setImageBitmap(bitmap0);
                    this.bubble1Image.setImageBitmap(bitmap1);
                    this.bubble2Image.setImageBitmap(bitmap2);
                    this.petalImage.setImageBitmap(bitmap3);
                    this.petal1Image.setImageBitmap(bitmap4);
                    this.petal2Image.setImageBitmap(bitmap5);
                    xingView.loadFromFile(guardXingFile, 6, 1, 6);
                    xingView.setRepeat(true);
                }
            }

        }
    }

    public AnimatorSet buildNumberAnimator() {
        this.rootLayout5.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
       // The first guard step runs from baseMargin + 60dp down to 30dp in 1000 ms. With a
       // baseMargin of 600 and 60dp as 120 px, the values run from 720 to 60, and
       // GuardCenterUpdateListener receives each one.
       ValueAnimator animator = ValueAnimator.ofFloat(baseMargin + DeviceUtils.dpToPx(context4 ,  60), DeviceUtils.dpToPx(context4 ,  30));

        // setTarget does nothing on a plain ValueAnimator; only the update listeners change the
        // views.
        animator.setTarget(this.guardImage);
        animator.setDuration(1000);
        animator.addUpdateListener(new GuardCenterUpdateListener(this));

        ValueAnimator animator3 = ValueAnimator.ofFloat(-100f, 0f);
        animator3.setTarget(this.petalImage);
        animator3.setDuration(11000);
        animator3.addUpdateListener(new GuardPetalUpdateListener(this));

        // screenHeight / 2 is integer division done before the string round trip, so a height of
        // 1921 gives 960.0. animator5 below uses -1921 / 2, which truncates to -960.
        ValueAnimator animator4 = ValueAnimator.ofFloat(0f,  Float.parseFloat(ApplicationBase.screenHeight / 2 + ""));
        animator4.setTarget(this.petal1Image);
        animator4.setDuration(11000);
        animator4.addUpdateListener(new GuardPetal1UpdateListener(this));

        ValueAnimator animator5 = ValueAnimator.ofFloat(0f, Float.parseFloat(-ApplicationBase.screenHeight / 2 + ""));
        animator5.setTarget(this.petal2Image);
        animator5.setDuration(11000);
        animator5.addUpdateListener(new GuardPetal2UpdateListener(this));

        ValueAnimator animator6 = ValueAnimator.ofFloat(Float.parseFloat(ApplicationBase.screenHeight / 2 + ""), 0f);
        animator6.setTarget(this.bubbleImage);
        animator6.setDuration(11000);
        animator6.addUpdateListener(new GuardGiftTranslateListener(this));

        ValueAnimator animator7 = ValueAnimator.ofFloat(0f, -200f);
        animator7.setTarget(this.bubble1Image);
        animator7.setDuration(11000);
        animator7.addUpdateListener(new GuardTranslationYListener(this));

        ValueAnimator animator8 = ValueAnimator.ofFloat(0f, -200f);
        animator8.setTarget(this.bubble2Image);
        animator8.setDuration(11000);
        animator8.addUpdateListener(new GuardGiftXUpdateListener(this));


        // This second step starts at the same 30dp the first step ends on, then falls to 0 over
        // 8000 ms.
        ValueAnimator animator2 = ValueAnimator.ofFloat(DeviceUtils.dpToPx(context4 ,  30), 0);
        animator2.setTarget(this.guardImage);
        animator2.setDuration(8000);
        animator2.addUpdateListener(new GuardGiftTUpdateListener(this));

        // The final 2000 ms step runs from 1 to 0 and feeds AlphaUpdateListener.
        ValueAnimator animator9 = ValueAnimator.ofFloat(1, 0);
        animator9.setTarget(this.guardImage);
        animator9.setDuration(2000);
        animator9.addUpdateListener(new AlphaUpdateListener(this));

        // Both runnables fire 500 ms after this call on the UI thread and are not part of
        // animatorSet.
        lightBeamView.postDelayed(new GuardShowRunnable(this), 500);

        xingView.postDelayed(new GuardHideRunnable(this), 500);

        // The first guard step and the six 11000 ms animators start together, animator2 starts at
        // 1000 ms and animator9 at 9000 ms. The guard chain therefore ends at 11000 ms, together
        // with the rest.
        animatorSet.play(animator).with(animator3).with(animator4).with(animator5).with(animator6).with(animator7).with(animator8);
        animatorSet.play(animator2).after(animator);
        animatorSet.play(animator9).after(animator2);

        // GuardEndAdapter listens to the whole set, so its end callback comes after the last child
        // finishes.
        animatorSet.addListener(new GuardEndAdapter(this));
        animatorSet.start();
        return animatorSet;
    }
}
