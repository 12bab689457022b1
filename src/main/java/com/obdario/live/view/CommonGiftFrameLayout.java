/*
 * Plays a gift's own image with frame effects: setModel hands the gift's image URL to the shared
 * ImageLoader for commonGiftImage, and buildNumberAnimator starts the tya frame animation and then
 * a chain of value animators on the gift image. The two static helpers play the star frame
 * animation on the star views, and each passes a runnable that holds the layout.
 */
package com.obdario.live.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalreren.R;
import com.obdario.common.util.TextParseUtil;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.utils.ImageEffects;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CommonGiftFrameLayout extends BaseGiftFramelayout {
	
	private LayoutInflater inflater;
	ImageView giftStartImage;
	ImageView giftStartBgImage;
	ImageView giftTyaImage;
	ImageView commonGiftImage;
	RelativeLayout commonGiftLayout;
	@Override
	public AnimatorSet buildNumberAnimator() {
		AnimatorSet animatorSet = new AnimatorSet();
		commonGiftImage.setVisibility(View.VISIBLE);
		commonGiftImage.setAlpha(1.0f);
		// Starts alongside the animator set, with show and hide tasks that hold this layout.
		ImageEffects.loadFrames(R.anim.tya_animation, giftTyaImage,  new CommonGiftShowTask(this), new CommonGiftHideTask(this));
		
		// This 500 ms run has no update listener; it is a lead-in whose start and end reach
		// CommonGiftAnimListener.
		ValueAnimator fadeInScaleX = ValueAnimator.ofFloat(1.1f, 1.0f);
		fadeInScaleX.setTarget(commonGiftLayout);
		fadeInScaleX.setDuration(500);
		fadeInScaleX.addListener(new CommonGiftAnimListener(this)); 
		
		// Values from 0.1 to 2.0 over 1500 ms pass through BounceInterpolator, so they settle at
		// 2.0 in bounces.
		ValueAnimator fadeInScaleY = ValueAnimator.ofFloat(0.1f,2.0f);
		fadeInScaleY.setTarget(commonGiftImage);
		fadeInScaleY.setDuration(1500);
		fadeInScaleY.setInterpolator(new BounceInterpolator()); 
		fadeInScaleY.addUpdateListener(new CommonScaleListener(this)); 
		fadeInScaleY.addListener(new CommonAnimStartFlagListener(this));
		
	 
		// A constant 1 for 5000 ms with no update listener; played with the 4000 ms translateY, it
		// sets the 5000 ms that the next step waits.
		ValueAnimator fadeInScaleEndY = ValueAnimator.ofFloat(1.0f,1.0f);
		fadeInScaleEndY.setTarget(commonGiftImage);
		fadeInScaleEndY.setDuration(5000);
		fadeInScaleEndY.addListener(new CommonAnimStartHandler(this));
		
	
		// Six keyframes over 4000 ms give five 800 ms segments.
		ValueAnimator translateY = ValueAnimator.ofFloat(0, 5.0f, -5.0f, 0, 3.0f, -3.0f);
		translateY.setTarget(commonGiftImage);
		translateY.setDuration(4000);
		translateY.addUpdateListener(new CommonTranslateYListener(this));
		
		
	 
		// Starts at 2.0, where the bounce run ended, and grows to 2.5.
		ValueAnimator fadePop = ValueAnimator.ofFloat(2.0f,2.5f);
		fadePop.setTarget(commonGiftImage);
		fadePop.setDuration(1500);
		fadePop.addUpdateListener(new CommonFadeScaleListener(this));
		
		
		animatorSet.addListener(new HideOnEndListener(this));
		 
		// The timeline is 500 + 1500 + 5000 + 1500 = 8500 ms.
		animatorSet.play(fadeInScaleY).after(fadeInScaleX);
		
		animatorSet.play(fadeInScaleEndY).with(translateY).after(fadeInScaleY);

		animatorSet.play(fadePop).after(fadeInScaleEndY);
		
		animatorSet.start(); 
		return animatorSet; 
	}
	
	@Override
	public void setModel(LiveGift liveGift) {
		// super.setModel runs before the null check, so the base class also receives null.
		super.setModel(liveGift);
		if (null == liveGift) {
			return;
		}
		// A null image or the literal text null is replaced by an empty string before it reaches
		// ImageLoader.
		ImageLoader.getInstance().displayImage(TextParseUtil.isNullOrLiteralNull(liveGift.getImage()) ? "" : liveGift.getImage(), commonGiftImage,
				imageOptions);
	}

	public CommonGiftFrameLayout(Context context) {
		this(context, null);
	}

	public CommonGiftFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(
				R.layout.common_gift_animation, this, false);
		initView(contentView);
		commonGiftLayout = (RelativeLayout)contentView.findViewById(R.id.rel_common_gift);
		commonGiftLayout.setVisibility(View.GONE);
		commonGiftImage=(ImageView)contentView.findViewById(R.id.iv_common_gift);
		giftStartImage = (ImageView)contentView.findViewById(R.id.iv_common_gift_start);
		giftStartBgImage = (ImageView)contentView.findViewById(R.id.iv_common_gift_start_bg);
		giftTyaImage= (ImageView)contentView.findViewById(R.id.iv_common_gift_tya);
		addView(contentView);
	}

	// Play the star frame animation on the star background image.
	static void playStarBgAnimation(CommonGiftFrameLayout layout) {
		ImageEffects.loadFrames(R.anim.star_animation, layout.giftStartBgImage, null, new CommonGiftResetRunnable(layout));
	}

	// Play the star frame animation on the star image.
	static void playStarAnimation(CommonGiftFrameLayout layout) {
		ImageEffects.loadFrames(R.anim.star_animation, layout.giftStartImage, null, new CommonGiftClearRunnable(layout));
	}
 
}
