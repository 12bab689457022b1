/*
 * Plays a car gift: setModel loads the car, light and wheel images, and buildNumberAnimator runs
 * three timed phases of value animators whose values go to update listeners holding this layout.
 * Gift "1294" takes both wheel frame sheets from bundled raw resources, while every other gift
 * reads four PNGs from its own anim_gift_<id> folder under StoragePaths.giftSrcGiftsDir. The
 * constructor inflates the layout, keeps the car parts in fields and hides carRoot, and
 * buildNumberAnimator shows it again on each run.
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

public class CarGiftFrameLayout extends BaseGiftFramelayout {
	
	private LayoutInflater inflater;
	/**
	 * Length in milliseconds of each of the four movement animators; the two light animators use
	 * 3000 instead.
	 */
	private int duration=2500;
	/**
	 * Measured once in the constructor and used both to start one car width left of the screen and
	 * to center the car.
	 */
	private int carWidth;
	private ImageView carImage;
	
	RelativeLayout carRoot;
	RelativeLayout carLayout;
	ZhenView wheelBack;
	ZhenView wheelFront;
	ImageView carLight;
	
	
	@Override
	public void setModel(LiveGift liveGift) {
		if(liveGift==null)
			return;
		super.setModel(liveGift);
		if(liveGift.getId().equals("1294")){
			// This branch sets only the wheels, so carImage and carLight keep whatever image they
			// already had.
			InputStream carSrcWheelFront = getResources().openRawResource(
					R.raw.wheel_front);
			InputStream carSrcWheelBack = getResources().openRawResource(
					R.raw.wheel_back);
			wheelFront.loadFromStream(carSrcWheelFront, 5, 1, 5);
			wheelFront.setRepeat(true);
			wheelBack.loadFromStream(carSrcWheelBack, 5, 1, 5);
			wheelBack.setRepeat(true);
		}else{
			File carSrcCarFile = new File(StoragePaths.giftSrcGiftsDir+"anim_gift_"+liveGift.getId()+"/car.png");
			File carSrcCarLightFile = new File(StoragePaths.giftSrcGiftsDir+"anim_gift_"+liveGift.getId()+"/car_light.png");
			File carSrcWheelFrontFile = new File(StoragePaths.giftSrcGiftsDir+"anim_gift_"+liveGift.getId()+"/wheel_front.png");
			File carSrcWheelBackFile = new File(StoragePaths.giftSrcGiftsDir+"anim_gift_"+liveGift.getId()+"/wheel_back.png");
			// All four files must exist; if any one is missing nothing is loaded, though
			// super.setModel has already run.
			if (!carSrcCarFile.exists()||!carSrcCarLightFile.exists()||!carSrcWheelFrontFile.exists()||!carSrcWheelBackFile.exists()){
				return; 
			}
			Bitmap carSrcCarFrameBitmap = BitmapFactory.decodeFile(carSrcCarFile.getAbsolutePath());
			Bitmap carSrcCarLightFrameBitmap = BitmapFactory.decodeFile(carSrcCarLightFile.getAbsolutePath());
			carImage.setImageBitmap(carSrcCarFrameBitmap);
			carLight.setImageBitmap(carSrcCarLightFrameBitmap);
			wheelFront.loadFromFile(carSrcWheelFrontFile, 5, 1, 5);
			wheelFront.setRepeat(true);
			wheelBack.loadFromFile(carSrcWheelBackFile,5, 1, 5);
			wheelBack.setRepeat(true);
		}
	}

	public CarGiftFrameLayout(Context context) {
		this(context, null);
	}

	public CarGiftFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(
				R.layout.car_gift_animation, this,
				false);
		initView(contentView); 
		carRoot = (RelativeLayout)contentView.findViewById(R.id.rel_car_root);
		carImage = (ImageView)contentView.findViewById(R.id.iv_car);
		carRoot.setVisibility(View.GONE);
		carLayout = (RelativeLayout)contentView.findViewById(R.id.rel_car); 
		carWidth=DeviceUtils.getMeasuredViewWidth(carLayout);
		wheelBack = (ZhenView)contentView.findViewById(R.id.iv_wheel_back);
		wheelFront = (ZhenView)contentView.findViewById(R.id.iv_wheel_front);
		carLight = (ImageView)contentView.findViewById(R.id.iv_car_light);
		addView(contentView);
		 
	}

	@Override
	public AnimatorSet buildNumberAnimator() {
		carRoot.setVisibility(View.VISIBLE);
		AnimatorSet animatorSet = new AnimatorSet();
		// Vertical travel is scaled to screen width with integer math: for screenWidth 720 it is
		// 720*158/360 = 316, so each half covers 158.
		int carHeightInterval=ApplicationBase.screenWidth*158/360;
		
		// Runs from one car width left of the screen to the centered x; with screenWidth 720 and
		// carWidth 200 that is -200 to 360-100 = 260, with both halves taken as integers before
		// the cast.
		ValueAnimator carTransitionX = ValueAnimator.ofFloat(-carWidth,   (float) (ApplicationBase.screenWidth / 2 - carWidth / 2));
		carTransitionX.setTarget(carLayout);
		carTransitionX.setDuration(duration);
		carTransitionX.addUpdateListener(new CarGiftUpdateListener(this));  
		carTransitionX.addListener(new CarGiftStartListener(this)); 
		
		ValueAnimator carTransitionEndX = ValueAnimator.ofFloat(  (float) (ApplicationBase.screenWidth / 2 - carWidth / 2),ApplicationBase.screenWidth );
		carTransitionEndX.setTarget(carLayout);
		carTransitionEndX.setDuration(duration);
		carTransitionEndX.addUpdateListener(new CarGiftTranslateXListener(this)); 
		
		ValueAnimator carTransitionY = ValueAnimator.ofFloat(0, carHeightInterval/2);
		carTransitionY.setTarget(carLayout);
		carTransitionY.setDuration(duration);
		carTransitionY.addUpdateListener(new CarGiftTranslateYListener(this)); 
		
		ValueAnimator carTransitionEndY = ValueAnimator.ofFloat(carHeightInterval/2,carHeightInterval);
		carTransitionEndY.setTarget(carLayout);
		carTransitionEndY.setDuration(duration);
		carTransitionEndY.addUpdateListener(new CarGiftTranslateYListener(this)); 
		 
		// Five keyframes over 3000 ms give 750 ms segments, going from 1 to 0 and back twice.
		ValueAnimator carLightAlpha = ValueAnimator.ofFloat(1, 0,1,0,1);
	 	carLightAlpha.setTarget(carLight);
	 	carLightAlpha.setDuration(3000);
	 	carLightAlpha.addUpdateListener(new CarLightAlphaListener(this));
	 	
	 	// Holds the constant 1 for 3000 ms; besides feeding its listener, it is the anchor the
	 	// exit phase waits for.
	 	ValueAnimator carLightShowAlpha = ValueAnimator.ofFloat(1, 1);
	 	carLightShowAlpha.setTarget(carLayout);
	 	carLightShowAlpha.setDuration(3000);
	 	carLightShowAlpha.addUpdateListener(new CarLightShowListener(this));
		
		// Phase one, 2500 ms, runs entry X and Y together; phase two, 3000 ms, runs both light
		// animators after entry X; phase three, 2500 ms, runs exit X and Y after the light hold,
		// so a run spans 8000 ms.
		animatorSet.play(carTransitionX).with(carTransitionY);
		 
		animatorSet.play(carLightShowAlpha).after(carTransitionX);
		
		animatorSet.play(carLightAlpha).after(carTransitionX);
		
		animatorSet.play(carTransitionEndX).after(carLightShowAlpha);
		
		animatorSet.play(carTransitionEndY).after(carLightShowAlpha);
		 
		animatorSet.start();
		 
		// Attached just after start; the set runs for 8000 ms, so the listener is in place before
		// the set ends.
		animatorSet.addListener(new CarGiftEndListener(this));
		
		return animatorSet;
	}
 
}
