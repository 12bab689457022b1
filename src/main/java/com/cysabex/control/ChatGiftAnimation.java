package com.cysabex.control;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cysabex.control.info.GiftListInfo;
import com.cysabex.util.GiftUtil;

/**
 * 礼物动画: 礼物图片放大后消失; m_playSound 时同时响一声. 播放中 m_playing 为 true.
 */
public class ChatGiftAnimation extends FrameLayout {
	static final long DURATION = 1500;

	public boolean m_playing = false;
	public boolean m_playSound = true;
	ImageView giftImage;
	ToneGenerator toneGenerator;

	public ChatGiftAnimation(Context context) {
		super(context);
		init(context);
	}

	public ChatGiftAnimation(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	void init(Context context) {
		giftImage = new ImageView(context);
		giftImage.setVisibility(View.GONE);
		addView(giftImage, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public void start(GiftListInfo gift, boolean isSelf) {
		start(gift, isSelf, false);
	}

	/** isSelf: 自己送出的礼物; callBack: 回拨通话中 (不响声音) */
	public void start(GiftListInfo gift, boolean isSelf, boolean callBack) {
		if (gift == null || m_playing) return;
		GiftUtil.getBitmap(gift);
		if (gift.m_resourceID != 0) giftImage.setImageResource(gift.m_resourceID);
		else if (gift.m_bitmap != null) giftImage.setImageBitmap(gift.m_bitmap);
		else return;
		m_playing = true;
		setVisibility(View.VISIBLE);
		giftImage.setVisibility(View.VISIBLE);
		ScaleAnimation animation = new ScaleAnimation(0.2f, 1.5f, 0.2f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(DURATION);
		animation.setAnimationListener(new GiftAnimationEnd(this));
		giftImage.startAnimation(animation);
		if (m_playSound && !callBack) {
			if (toneGenerator == null) toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
			toneGenerator.startTone(ToneGenerator.TONE_PROP_ACK, 200);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (toneGenerator != null) {
			toneGenerator.release();
			toneGenerator = null;
		}
	}

	void onGiftAnimationEnd() {
		giftImage.setVisibility(View.GONE);
		m_playing = false;
	}

	static class GiftAnimationEnd implements Animation.AnimationListener {
		ChatGiftAnimation view;

		GiftAnimationEnd(ChatGiftAnimation view) {
			this.view = view;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			view.onGiftAnimationEnd();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}
}
