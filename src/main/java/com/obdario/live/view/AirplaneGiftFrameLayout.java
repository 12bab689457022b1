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

/**
 * Airplane gift: the plane flies in from the right over fading clouds, its tail trembles, it flies
 * off to the upper left and the landed plane fades in.
 */
public class AirplaneGiftFrameLayout extends BaseGiftFramelayout {
	private LayoutInflater inflater;
	RelativeLayout airplaneLayout;
	ImageView airplaneView, planeView, fadeView, airplaneEndView, airplaneTail, flyView;
	float startX;
	boolean isPlaying = false;
	private int planeHeight;

	public AirplaneGiftFrameLayout(Context context) {
		this(context, null);
	}

	public AirplaneGiftFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		this.inflater = LayoutInflater.from(context);
		init();
	}

	/**
	 * Inflates the scene once; later calls do nothing.
	 */
	public void init() {
		if (airplaneLayout != null) {
			return;
		}
		View v = this.inflater.inflate(R.layout.airplane_gift_animation, this, false);
		this.initView(v);
		airplaneLayout = (RelativeLayout) v.findViewById(R.id.rel_airplane_gift);
		airplaneView = (ImageView) v.findViewById(R.id.iv_airplane);
		planeView = (ImageView) v.findViewById(R.id.iv_airplane_shadow);
		fadeView = (ImageView) v.findViewById(R.id.iv_airplane_cloud);
		airplaneEndView = (ImageView) v.findViewById(R.id.iv_airplane_end);
		airplaneTail = (ImageView) v.findViewById(R.id.iv_airplane_tail);
		flyView = (ImageView) v.findViewById(R.id.iv_airplane_fly);
		// The plane stops centred: half the screen less half its measured width.
		startX = ApplicationBase.screenWidth / 2 - DeviceUtils.getMeasuredViewWidth(airplaneView) / 2;
		planeHeight = DeviceUtils.getMeasuredViewHeight(airplaneView);
		airplaneLayout.setVisibility(View.GONE);
		this.addView(v);
	}

	@Override
	public boolean isShowing() {
		return isPlaying;
	}

	/**
	 * Plays the whole scene: fly-in 2000 ms, tail tremble 2000 ms, then the fly-off runnable and the
	 * landed plane fading in over 1000 ms.
	 */
	public AnimatorSet buildNumberAnimator() {
		isPlaying = true;
		airplaneLayout.setVisibility(View.VISIBLE);
		airplaneView.setVisibility(View.VISIBLE);
		airplaneEndView.setAlpha(0f);
		AnimatorSet set = new AnimatorSet();
		ValueAnimator inX = ValueAnimator.ofFloat(ApplicationBase.screenWidth, startX);
		inX.setTarget(airplaneView);
		inX.setDuration(2000);
		inX.addUpdateListener(new AirplaneGiftTranslateXListener(this));
		ValueAnimator inY = ValueAnimator.ofFloat(-planeHeight, 0f);
		inY.setTarget(airplaneView);
		inY.setDuration(2000);
		inY.addUpdateListener(new AirplaneGiftTranslateYListener(this));
		ValueAnimator cloud = ValueAnimator.ofFloat(0f, 1.0f);
		cloud.setTarget(fadeView);
		cloud.setDuration(2000);
		cloud.addUpdateListener(new AirplaneAlphaUpdateListener(this));
		ValueAnimator tail = ValueAnimator.ofFloat(0f, 5.0f, -5.0f, 0f);
		tail.setTarget(airplaneTail);
		tail.setDuration(2000);
		tail.addUpdateListener(new AirplaneTranslateYListener2(this));
		ValueAnimator endAlpha = ValueAnimator.ofFloat(0f, 1.0f);
		endAlpha.setTarget(airplaneEndView);
		endAlpha.setDuration(1000);
		endAlpha.addUpdateListener(new AirplaneGiftAlphaListener(this));
		ValueAnimator endX = ValueAnimator.ofFloat(ApplicationBase.screenWidth / 4, 0f);
		endX.setTarget(airplaneEndView);
		endX.setDuration(1000);
		endX.addUpdateListener(new AirplaneGiftSecondXListener(this));
		ValueAnimator endY = ValueAnimator.ofFloat(planeHeight / 2, 0f);
		endY.setTarget(airplaneEndView);
		endY.setDuration(1000);
		endY.addUpdateListener(new AirplaneGiftSecondYListener(this));
		set.play(inX).with(inY).with(cloud);
		set.play(tail).after(inX);
		set.play(endAlpha).with(endX).with(endY).after(tail);
		set.addListener(new AirplaneGiftEndListener(this));
		set.start();
		// The fly-off starts with the landed plane, 4000 ms in.
		postDelayed(new AirplaneFlyRunnable(this, planeHeight), 4000);
		return set;
	}
}
