/*
 * Gift view that plays a rocket launch. The constructor inflates the rocket layout, hides its root
 * and flame and measures the rocket's height once. playRocketAnimation shows the root, resets the
 * flame height and the rocket's bottom margin, then chains six animators in one AnimatorSet: a
 * rise, a flame grow, a near-instant flame jump, a bob, and finally a fly-off that runs alongside
 * a long flame stretch. The per-frame values go to the rocket listener classes, and
 * RocketGiftEndListener is attached to the whole set.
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
import com.obdario.common.util.DeviceUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveGift;

public class RocketGiftFrameLayout extends BaseGiftFramelayout {
	private LayoutInflater inflater;
	RelativeLayout rocketRoot, rocketView;
	ImageView fireView, smokeView;
	float offsetY, offsetZ;
	private int rocketOffset;
	Context viewContext;
	
	public RocketGiftFrameLayout(Context context) {
		this(context, null);
		viewContext = context;
	}
	
	public RocketGiftFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		viewContext = context;
		inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.rocket_gift_animation, this, false);
		initView(v);
		rocketView = (RelativeLayout) v.findViewById(R.id.rel_rocket);
		// Measured once, before the view is attached; the rise animation starts from this height
		// plus 60dp.
		rocketOffset = DeviceUtils.getMeasuredViewHeight(rocketView);
		rocketRoot = (RelativeLayout) v.findViewById(R.id.rel_rocket_root);
		rocketRoot.setVisibility(View.GONE);
		fireView = (ImageView) v.findViewById(R.id.iv_fire);
		fireView.setVisibility(View.GONE);
		smokeView = (ImageView) v.findViewById(R.id.iv_smoke);
		this.addView(v);
	}

	@Override
	public void setModel(LiveGift gift) {
		super.setModel(gift);
	}

	public AnimatorSet playRocketAnimation() {
		rocketRoot.setVisibility(View.VISIBLE);
		fireView.setVisibility(View.GONE);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) fireView.getLayoutParams();
		// Reset to 30dp before every run, so each play starts from the same flame height; the
		// bottom margin below is reset the same way.
		lp.height = DeviceUtils.dpToPx(viewContext, 30.0F);
		fireView.setLayoutParams(lp);
		RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) rocketView.getLayoutParams();
		rp.bottomMargin = DeviceUtils.dpToPx(viewContext, 60.0F);
		rocketView.setLayoutParams(rp);
		AnimatorSet set = new AnimatorSet();
		// If dpToPx(60) gives 180 and rocketOffset is 200, upY runs from 380 to 0 over 1500 ms.
		ValueAnimator upY = ValueAnimator.ofFloat(DeviceUtils.dpToPx(viewContext, 60.0F)+ rocketOffset, 0);
		upY.setTarget(rocketView);
		upY.setDuration(1500);
		upY.addUpdateListener(new RocketGiftTranslateYListener(this));
		upY.addListener(new RocketGiftStartListener(this));
		ValueAnimator fire = ValueAnimator.ofInt(0,DeviceUtils.dpToPx(viewContext, 30.0F));
		fire.setTarget(fireView);
		fire.setDuration(1500);
		fire.addUpdateListener(new RocketGiftHeightListener(this));
		fire.addListener(new RocketFireEndListener(this));
		// Four keyframes over 2.5 s: out 80dp in the negative direction, back to 0, then 10dp the
		// other way.
		ValueAnimator down = ValueAnimator.ofFloat(0, -DeviceUtils.dpToPx(viewContext, 80.0F),0,DeviceUtils.dpToPx(viewContext, 10.0F));
		down.setTarget(rocketView);
		down.setDuration(2500);
		down.addUpdateListener(new RocketGiftTranslateYListener(this));
		ValueAnimator right = ValueAnimator.ofFloat(0, -ApplicationBase.screenHeight);
		right.setTarget(rocketView);
		right.setDuration(1500);
		right.addUpdateListener(new RocketGiftTranslateYListener(this));
		ValueAnimator fire2 = ValueAnimator.ofInt(DeviceUtils.dpToPx(viewContext,30.0F), DeviceUtils.dpToPx(viewContext,150.0F));
		fire2.setTarget(fireView);
		// Only 10 ms long, so the flame jumps from 30dp to 150dp almost at once.
		fire2.setDuration(10);
		fire2.addUpdateListener(new RocketHeightListener(this));
		ValueAnimator fire3 = ValueAnimator.ofInt(DeviceUtils.dpToPx(viewContext,150.0F), ApplicationBase.screenHeight-DeviceUtils.dpToPx(viewContext,40.0F));
		fire3.setTarget(fireView);
		fire3.setDuration(1500);
		fire3.addUpdateListener(new RocketHeightListener(this));
		// The end listener is on the set, so it fires once, after both fire3 and right (each 1500
		// ms) have finished.
		set.addListener(new RocketGiftEndListener(this));
		// Order: upY, then fire, then fire2, then down; fire3 and right both start after down and
		// run together.
		set.play(upY);
		set.play(fire).after(upY);
		set.play(fire2).after(fire);
		set.play(down).after(fire2);
		set.play(fire3).after(down);
		set.play(right).after(down);
		set.start();
		return set;
	}
}
