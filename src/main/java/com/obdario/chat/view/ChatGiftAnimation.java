/*
 * Plays a gift image through three animation sets. The start set fades in, grows from 0 to 1 and
 * slides. The end set grows from 1 to 2 with a bounce. The exit set fades out, shrinks from 2 to 0
 * and slides. startGift uses running as a guard, records mode and isSelf, notifies the listener
 * with 0 and plays the start set. Before each set begins, the shared animListener gets state 1, 2
 * or 0, so its callbacks can tell which phase has ended.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalreren.R;
import com.obdario.common.util.DeviceUtils;
import com.obdario.control.async.EventCallback;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.NetworkUtil;

public class ChatGiftAnimation extends FrameLayout {
	/**
	 * An opaque tag for callers; nothing in this class reads it.
	 */
	private Object animationTag = null;

	/**
	 * Set by startGift; while it is true, further startGift calls return false.
	 */
	public boolean running = false;
	public EventCallback listener = null;
	public Context context;
	public boolean isSelf = false;

	ImageView giftImage;
	
	/**
	 * 1 normally and 2 when startGift gets isChangeMode; it selects the report code and the
	 * vertical path used by createTranslateAnimation.
	 */
	int mode = 1;

	public ChatGiftAnimation(Context context) {
		this(context, null);
	}

	public ChatGiftAnimation(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	void reportGift(){
		// Example: mode 2 with isSelf false reports (5, 1); mode 1 with isSelf true reports (4,
		// 5).
		NetworkUtil.getInstance().report(mode == 1 ? 4 : 5,(isSelf? 5 :1));
	}

	void playEndAnimation() {
		// Passing true makes every child share the set's bounce interpolator, so the translation
		// eases the same way as the scale.
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.setInterpolator(new BounceInterpolator());
		// 缩放动画
		animationSet.addAnimation(createScaleAnimation(2, 1500));
		// 平移动画
		animationSet.addAnimation(createTranslateAnimation(2,10, mode == 2 ? true :false));
		// 动画序列运动的监听
		animListener.state = 2;
		animationSet.setAnimationListener(animListener);
		// Fill-after keeps the final transform, so the image stays at double size instead of
		// snapping back to its layout size.
		animationSet.setFillAfter(true);
		giftImage.startAnimation(animationSet);
	}

	void initView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.control_chatgift_animation, this, true);
		giftImage = (ImageView) findViewById(R.id.control_chatgiftanimation_image);
		// The image becomes a square of one third of the screen width; for example, 1080 px gives
		// 360 px.
		int width = DeviceUtils.getScreenWidth() / 3;
		ViewGroup.LayoutParams layoutParams = giftImage.getLayoutParams();
		if (layoutParams != null) {
			layoutParams.height = width;
			layoutParams.width = width;
		}else {
			layoutParams = new ViewGroup.LayoutParams(width,width);
		}
		giftImage.setLayoutParams(layoutParams);
	}
	void playStartAnimation(){
		AppLogs.printLog(5,"Jordan","启动时间3:"+System.currentTimeMillis());
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.setInterpolator(new AccelerateInterpolator());
		
		// 透明度
		animationSet.addAnimation(createAlphaAnimation(false, 1500));
		// 缩放动画
		animationSet.addAnimation(createScaleAnimation(0, 1500));
		// 平移动画
		animationSet.addAnimation(createTranslateAnimation(0,1500, mode == 2 ? true :false));

		// 动画序列运动的监听
		animListener.state = 1;
		animationSet.setAnimationListener(animListener);
		animationSet.setFillAfter(true);
		// Made visible just before starting, so the image first appears at scale 0 and alpha 0.
		giftImage.setVisibility(View.VISIBLE);
		giftImage.startAnimation(animationSet);
	}
	public Object getAnimationTag() {
		return animationTag;
	}

	CycleInterpolator getTranslate() {
		return new CycleInterpolator(1f);
	}

	/**
	 * One instance serves all three phases; its state always reflects the most recently started
	 * set.
	 */
	GiftAnimationListener animListener = new ChatGiftAnimationStateListener(this);

	void notifyListener(int i) {
		if (listener != null) {
			// This view is passed as data, so one listener can serve several gift views.
			listener.onEvent(i, this);
		}
	}

	public abstract class GiftAnimationListener implements Animation.AnimationListener {
		/**
		 * Defaults to 0, the same value the exit phase sets.
		 */
		public int state = 0;
	}

	public void setAnimationTag(Object tag) {
		this.animationTag = tag;
	}

	public void setGiftResource(Bitmap bimap) {
		giftImage.setImageBitmap(bimap);
	}

	public boolean showGift(boolean isChangeMode) {
		// Always passes isSelf as false.
		return startGift(isChangeMode,false);
	}

	public boolean startGift(boolean isChangeMode, boolean isSelf) {
		// If a sequence is already running, returns false and changes nothing.
		if (!running) {
			running = true;
			this.isSelf = isSelf;
			mode = isChangeMode ? 2 : 1;
			notifyListener(0);
			ChatGiftAnimation.this.setVisibility(View.VISIBLE);
			playStartAnimation();
			return true;
		}
		return false;
	}

	void playExitAnimation() {
		// 动画集合
		AnimationSet animationSet = new AnimationSet(true);
		
		animationSet.setInterpolator(new AccelerateInterpolator());
		// 透明度
		animationSet.addAnimation(createAlphaAnimation(true, 1500));
		// 缩放动画
		animationSet.addAnimation(createScaleAnimation(1, 1500));
		// 平移动画
		animationSet.addAnimation(createTranslateAnimation(1,1500, mode == 2 ? true :false));
		// State 0 marks the exit phase for the shared listener.
		animListener.state = 0;
		animationSet.setAnimationListener(animListener);
		// 设置动画状态
		animationSet.setFillAfter(true);
		giftImage.startAnimation(animationSet);
	}

	AlphaAnimation createAlphaAnimation(boolean isExit, long duration) {
		float start = 0;
		float end = 1;
		// 如果是退出，透明度反向
		if (isExit) {
			start = 1;
			end = 0;
		}
		// 透明度动画
		AlphaAnimation alphaAnimation = new AlphaAnimation(start, end);
		alphaAnimation.setDuration(duration);
		return alphaAnimation;
	}

	/**
	 * State 0 grows from 0 to 1, state 1 shrinks from 2 to 0 and state 2 grows from 1 to 2, each
	 * around the view's center. Only these three states are handled.
	 */
	ScaleAnimation createScaleAnimation(int state, long time) {

		ScaleAnimation zoomAnimation = null;
		switch (state) {
		case 0:
			zoomAnimation = new ScaleAnimation(
					0.0f, 1.0f,
					// X、Y轴。
					0.0f, 1.0f,
					// 座标类型，中心式
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			break;
			case 1:
				zoomAnimation = new ScaleAnimation(2f, 0f, 2f, 0f,Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				break;
			case 2:
				zoomAnimation = new ScaleAnimation(
						1f, 2f,	
						// X、Y轴。
						1f, 2f,	
						// 座标类型，中心式
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				break;
		}
		zoomAnimation.setDuration(time);
		return zoomAnimation;
	}

	TranslateAnimation createTranslateAnimation(int state, long time,boolean isLover) {
		// The measured width is used only when the layout parameters give no positive width; after
		// initView they hold one third of the screen.
		giftImage.measure(MeasureSpec.makeMeasureSpec(DeviceUtils.getScreenWidth(), MeasureSpec.AT_MOST) ,MeasureSpec.makeMeasureSpec(DeviceUtils.getScreenHeight(), MeasureSpec.AT_MOST));
			float width = giftImage.getMeasuredWidth();
		
			ViewGroup.LayoutParams layoutParams = giftImage.getLayoutParams();
			
			if(layoutParams != null){
				if(layoutParams.width>0){
					width=layoutParams.width;
				}			
			}
			
		// The X offset that centers the image, as a fraction of the parent width. Example: screen
		// 1080 px and width 360 px give (1 - 1/3) / 2 ≈ 0.333.
		float point = (1.0f	- (width /DeviceUtils.getScreenWidth() ) )/2;
		float middleY = 0.4f;
		if (!isLover) {
			middleY = 0.3f;
		}
		// X stays at point at both ends, so the image only moves vertically. The Y values are
		// fractions of the parent height, and the default pair slides up from 1 to middleY.
		float location[] = { point,point, 1f, middleY };
		switch (state) {
			case 0:
				// Without mode 2, the entry comes down from 0 to 0.3 instead of rising from the
				// bottom.
				if (!isLover) {
					location[0] = point;
					location[1] = point;
					location[2] = 0f;
					location[3] = middleY;
				}
				break;
			case 1:
				// The exit leaves from middleY, going down to 1 without mode 2 and up to 0 with
				// it.
				if (!isLover) {
					location[0] = point;
					location[1] = point;
					location[2] = middleY;
					location[3] = 1f;
				}else {
					location[0] = point;
					location[1] = point;
					location[2] = middleY;
					location[3] = 0f;
				}
				break;
			case 2:
				location[0] = point;
				location[1] = point;
				location[2] = middleY;
				location[3] = middleY;
				break;
	
		default:			
			break;
		}
		
		// 平移动画。
		TranslateAnimation animationTranlate = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, location[0],
				Animation.RELATIVE_TO_PARENT, location[1],
				Animation.RELATIVE_TO_PARENT, location[2],
				Animation.RELATIVE_TO_PARENT, location[3]);
		animationTranlate.setDuration(time);
		return animationTranlate;
	}
}
