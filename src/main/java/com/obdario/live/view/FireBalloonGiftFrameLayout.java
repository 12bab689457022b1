/*
 * Shows a fire balloon gift. The constructor inflates a layout holding a balloon box, two cloud
 * layers, and the receiver's avatar and nickname views. setModel fills the avatar and nickname
 * from the gift. startAnimation makes the root visible and runs a three-phase AnimatorSet whose
 * update listeners receive cloud and balloon positions.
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
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveGift;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrerel.tools.AppTool;
import com.dorrerel.tools.StringUtil;

public class FireBalloonGiftFrameLayout extends BaseGiftFramelayout {
    private LayoutInflater inflater;

    private RelativeLayout balloonRoot;     // 火焰热气球

    ImageView cloud1;   // 云朵1
    ImageView cloud2;   // 云朵2

    RelativeLayout cloudsBox1;
    RelativeLayout cloudsBox2;

    ImageView fireBalloon;  // 火焰热气球

    RelativeLayout fireBalloonBox;  // 火焰热气球盒子

    private ImageView headPic;   // 头像
    private TextView nicknameView;  // 昵称

    /**
     * Both sizes are set to 320 dp by the constructor, and cloudHeight sets the start and end
     * positions used in startAnimation.
     */
    int cloudWidth = 0;
    int cloudHeight = 0;

    float nicknameTextSize = 18;
    float subtitleTextSize = 14;

    public FireBalloonGiftFrameLayout(Context context) {
        this(context, null);
    }

    public FireBalloonGiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        inflater = LayoutInflater.from(context);

        cloudWidth = AppTool.dip2px(context, 320);
        cloudHeight = AppTool.dip2px(context, 320);

        View rootView = inflater.inflate(R.layout.fire_balloon_gift_animation, this, false);

        initView(rootView);

        headPic = rootView.findViewById(R.id.headpic);
        nicknameView = rootView.findViewById(R.id.nickname);

        cloud1 = rootView.findViewById(R.id.cloud3);
        cloud2 = rootView.findViewById(R.id.cloud32);
        cloudsBox1 = rootView.findViewById(R.id.iv_clouds_box);
        cloudsBox2 = rootView.findViewById(R.id.iv_clouds_box2);

        balloonRoot = rootView.findViewById(R.id.rel_fireballoon_root);
        // The root starts hidden; startAnimation shows it and resetAnimation hides it.
        balloonRoot.setVisibility(GONE);
        fireBalloon = rootView.findViewById(R.id.iv_fire_balloon);
        fireBalloonBox = rootView.findViewById(R.id.iv_fire_balloon_box);

        addView(rootView);
    }

    /**
     * Hides the root and restores every transform the animation changes, so the next
     * startAnimation() begins from rest.
     */
    public void resetAnimation() {
        balloonRoot.setVisibility(GONE);
        showing = false;
        fireBalloonBox.setPivotX(0f);
        fireBalloonBox.setPivotY(0f);
        fireBalloonBox.setRotation(0f);
        fireBalloonBox.setTranslationY(0f);
        fireBalloonBox.setScaleX(1f);
        fireBalloonBox.setScaleY(1f);
        fireBalloonBox.setAlpha(1f);
        cloudsBox1.setVisibility(GONE);
        cloud1.setVisibility(GONE);
        cloudsBox2.setVisibility(GONE);
        cloud2.setVisibility(GONE);

        cloudsBox1.setTranslationY(0f);
        cloudsBox1.setAlpha(1f);
        cloudsBox2.setTranslationY(0f);
        cloudsBox2.setAlpha(1f);
        cloud1.setTranslationY(0f);
        cloud1.setAlpha(1);
        cloud2.setTranslationY(0f);
        cloud2.setAlpha(1);
    }

    public AnimatorSet startAnimation() {
        balloonRoot.setVisibility(VISIBLE);
        showing = true;

        // Sets the balloon's frame-animation drawable on each start; the drawable is not started
        // in this method.
        fireBalloon.setImageResource(R.drawable.fireballoon_animation);

        // The phases last 1650 ms, 2800 ms and 2400 ms, so a full run takes about 6850 ms.
        AnimatorSet animatorSet = new AnimatorSet();

        // With screenHeight 1920 and density 3, (960 - 90) / 2 gives a cloud2Height of 435, which
        // is the end of the first cloud2 leg and the start of cloud3.
        int cloud2Height=(ApplicationBase.screenHeight/2-AppTool.dip2px(context, 30))/2;
        ValueAnimator cloud2Animator = ValueAnimator.ofFloat(0, cloud2Height);
        cloud2Animator.setDuration(1650);
        cloud2Animator.addListener(new FireBalloonShowListener(this));
        cloud2Animator.addUpdateListener(new FireBalloonCloudTranslateListener(this));

        // In the same example, cloudHeight is 960, so cloudTop is -(960 - 960) - 260 = -260.
        // cloud1 runs from 960 to -260, and the balloon box continues from there.
        int cloudTop = -(ApplicationBase.screenHeight / 2 - cloudHeight) - 260;
        ValueAnimator cloud1Animator = ValueAnimator.ofFloat(cloudHeight, cloudTop);
        cloud1Animator.setDuration(1650);
        cloud1Animator.addListener(new FireBalloonStartListener(this));
        cloud1Animator.addUpdateListener(new FireBalloonRotateListener(this,cloudTop));

        ValueAnimator cloud3Animator = ValueAnimator.ofFloat(cloud2Height, cloud2Height+100);
        cloud3Animator.setDuration(2800);
        cloud3Animator.addUpdateListener(new FireBalloonCloudListener2(this));

        // The second phase carries the box 100 px further, from cloudTop to cloudTop - 100, which
        // is -260 to -360 in the example.
        int boxEnd = cloudTop - 100;
        ValueAnimator animator1 = ValueAnimator.ofFloat(cloudTop, boxEnd);
        animator1.addListener(new FireBalloonAnimDrawableListener(this));
        animator1.setDuration(2800);
        animator1.addUpdateListener(new FireBalloonTranslateListener(this,cloudTop,boxEnd));

        ValueAnimator animator2 = ValueAnimator.ofFloat(cloud2Height+100, cloud2Height+2000);
        animator2.setDuration(2400);
        animator2.addUpdateListener(new FireBalloonCloudYListener(this));

        ValueAnimator animator3 = ValueAnimator.ofFloat(0, 2800);
        animator3.setDuration(2200);
        animator3.addListener(new FireBalloonStartListener2(this));
        animator3.addUpdateListener(new FireBalloonCloudListener(this));

        // In the example this is -(1920 - 960 * 2 / 3) = -(1920 - 640) = -1280, the box's final
        // position.
        int boxEnd2 = -(ApplicationBase.screenHeight - cloudHeight * 2 / 3);
        ValueAnimator animator5 = ValueAnimator.ofFloat(boxEnd, boxEnd2);
        animator5.setDuration(2400);
        animator5.addListener(new FireBalloonEndListener(this));
        animator5.addUpdateListener(new FireBalloonSwingListener(this,boxEnd,boxEnd2));

        // Phase order is cloud1 with cloud2, then animator1 with cloud3, then animator5 with
        // animator2 and animator3. Each phase waits for the first animator of the phase before it.
        animatorSet.play(cloud1Animator).with(cloud2Animator);
        animatorSet.play(animator1).after(cloud1Animator).with(cloud3Animator);
        animatorSet.play(animator5).after(animator1).with(animator2).with(animator3);

        animatorSet.start();

        return animatorSet;
    }

    @Override
    public void setModel(LiveGift gift) {
        if (gift != null) {
            super.setModel(gift);

            // Reads this.gift, as stored by the superclass call, rather than the argument.
            if (this.gift != null) {

                // The avatar load is skipped for an empty URL, which leaves whatever headPic
                // already shows; the nickname is set in every case.
                if (!StringUtil.stringEmpty(this.gift.getGiftReceiverAvatar())) {
                    ImageLoader.getInstance().displayImage(this.gift.getGiftReceiverAvatar(), headPic, roundedImageOptions);
                }
                nicknameView.setText(this.gift.getGiftReceiver());

            }
        }
    }

}
