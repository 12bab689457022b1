/*
 * Moves each gift particle of GiftAnimationView on every animation frame, using wall-clock time
 * since the previous frame, then invalidates the view so it redraws. Each listener instance also
 * sends one statistics report.
 */
package com.obdario.chat.view;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;

import com.obdario.control.util.NetworkUtil;

/**
 * <b>功能：</b>逐帧更新GiftAnimationView中礼物的位置<br/>
 */
class GiftAnimationUpdateListener implements AnimatorUpdateListener {
	
	final GiftAnimationView view;
	/**
	 * Both report checks share this flag, so each listener sends at most one report.
	 */
	boolean reported;
	
	GiftAnimationUpdateListener(GiftAnimationView animationView) {
		this.view = animationView;
		this.reported = false;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// With ten or more gifts, code 51 is sent on the first frame, and the play-time report
		// below is never sent.
		if(this.view.giftCount >= 10 && !reported) {//大批量礼物统计
			NetworkUtil.getInstance().report(51, 1);
			reported = true;
		}
		
		if(animation.getCurrentPlayTime() >= 1500 && !reported) {//礼物雨统计
			// Otherwise, once playback reaches 1500 ms, code 4 is sent when not falling and 5 when
			// falling.
			NetworkUtil.getInstance().report((!this.view.falling ? 4 : 5), 1);
			reported = true;
		}
		
		long newTime = System.currentTimeMillis();
		// Example: frames 16 ms apart give interval 0.016, so speed 500 moves a particle 8 px.
		// Overwriting startTime makes the next frame measure from now.
		float interval = (newTime - this.view.startTime) / 1000.0f;
		this.view.startTime = newTime;

		for (int i = 0; i < view.giftCount; ++i) {
			GiftAnimationView.Particle p = view.particles.get(i);
			// whether the particle has left the view
			boolean outOfView = false;
			
			// With falling set, posY decreases and the particle leaves once its bottom edge passes
			// 0; otherwise posY grows until it passes the view height.
			if (this.view.falling) {
				p.posY -= p.speed * interval;
				outOfView = p.posY + p.height < 0;
			} else {
				p.posY += p.speed * interval;
				outOfView = p.posY > view.getHeight();
			}

			// Particles outside the view still move vertically, but their drift and spin stop.
			if (!outOfView) {
				// update the position and the rotation
				p.posX += p.wobble * interval;
				p.angle += p.spin * interval;
			}
		}

		// force the canvas to be redrawn
		view.invalidate();
	}

}
