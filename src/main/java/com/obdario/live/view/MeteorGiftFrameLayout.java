/*
 * Meteor gift animation view. The constructor inflates the meteor layout and keeps references to
 * its star, meteor, people and cloud views. playAnimation runs a timed set of animators whose
 * listener classes apply each value, and the end listener receives completion. stopMeteorShower
 * tells only the meteor view to stop.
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
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.view.liuxingyu.LiuxingyuView;

public class MeteorGiftFrameLayout extends BaseGiftFramelayout {
    RelativeLayout rootLayout6;
    ImageView starImage;
    LiuxingyuView meteorView;
    ImageView peopleImage;
    ImageView cloudImage;
    private LayoutInflater inflater;

    public MeteorGiftFrameLayout(Context context) {
        this(context, null);
    }

    @Override
    public void setModel(LiveGift gift) {
        super.setModel(gift);
    }

    public MeteorGiftFrameLayout(final Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        inflater = LayoutInflater.from(context);
        // Inflated without attaching so that initView and the field lookups run on it first;
        // addView then attaches it.
        View view = inflater.inflate(R.layout.meteor_gift_animation, this, false);

        initView(view);
        rootLayout6 = (RelativeLayout) view.findViewById(R.id.rel_meteor_gift_root);
        starImage = (ImageView) view.findViewById(R.id.iv_star_sky);
        meteorView = (LiuxingyuView) view.findViewById(R.id.lv_meteor);
        peopleImage = (ImageView) view.findViewById(R.id.iv_people);
        cloudImage = (ImageView) view.findViewById(R.id.iv_cloud);
        addView(view);

    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    /**
     * 尾行流星
     */
    public AnimatorSet playAnimation() {
        showing = true;
        // Starts these views at 0.1, the same value the fade-in animator begins from.
        starImage.setAlpha(0.1f);
        peopleImage.setAlpha(0.1f);
        rootLayout6.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        // Its values never change; it only occupies 500 ms so the later steps start after a pause.
        ValueAnimator dealyAnimator = ValueAnimator.ofInt(1, 1);
        dealyAnimator.setDuration(500);
        // On a 1080 px wide screen this runs from -1070 to 135 over 8.5 seconds.
        ValueAnimator translateXAnimatior = ValueAnimator.ofFloat(-ApplicationBase.screenWidth + 10, ApplicationBase.screenWidth / 8);
        translateXAnimatior.setDuration(8500);
        translateXAnimatior.addUpdateListener(new MeteorTranslateXListener(MeteorGiftFrameLayout.this));

        ValueAnimator alphaInAnimator = ValueAnimator.ofFloat(0.1f, 1);
        alphaInAnimator.setDuration(1500);
        alphaInAnimator.addUpdateListener(new MeteorAlphaListener(MeteorGiftFrameLayout.this));
        alphaInAnimator.addListener(new MeteorStartListener(MeteorGiftFrameLayout.this));
        ValueAnimator alphaOutAnimator = ValueAnimator.ofFloat(1, 0);
        alphaOutAnimator.setDuration(1500);
        alphaOutAnimator.addUpdateListener(new MeteorAlphaUpdateListener(MeteorGiftFrameLayout.this));

        // Timeline: a pause from 0 to 500 ms, then fade-in from 500 to 2000 while the horizontal
        // animator runs from 500 to 9000. Fade-out follows from 9000 to 10500, for 10.5 seconds in
        // all.
        set.play(dealyAnimator);

        set.play(alphaInAnimator).after(dealyAnimator);
        set.play(translateXAnimatior).with(alphaInAnimator);

        set.play(alphaOutAnimator).after(translateXAnimatior);
        set.start();
        set.addListener(new MeteorEndListener(MeteorGiftFrameLayout.this));
        // The set is returned so the caller can cancel it; stopMeteorShower does not touch it.
        return set;
    }

    /**
     * 结束流星雨
     */
    public void stopMeteorShower() {
        meteorView.setGameOver(true);
    }

}
