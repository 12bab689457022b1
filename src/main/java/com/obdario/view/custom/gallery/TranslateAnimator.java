/*
 * Scrolls the image vertically over a duration. Each run moves it by the total due so far minus
 * view.scrollOffset, then records the new total, so the steps add up to speed times duration.
 */
package com.obdario.view.custom.gallery;

class TranslateAnimator implements Runnable{
		final MultiTouchImageView view;
		final long startTime;
		final float scrollSpeed;
		final float duration;
		
		TranslateAnimator(MultiTouchImageView view,float duration,long startTime,float scrollSpeed){
			this.view = view;
			this.duration = duration;
			this.startTime = startTime;
			this.scrollSpeed = scrollSpeed;
		}
		

		@Override
		public void run() {
			long now = System.currentTimeMillis();
			float currentMs = Math.min( duration, now - startTime );
			// e.g. at a speed of -0.25 px/ms, a run at 40 ms moves -10, and a run at 80 ms moves
			// another -10.
			view.translate(0, (scrollSpeed*currentMs)-view.scrollOffset);
			view.scrollOffset = scrollSpeed * currentMs;
			if ( currentMs < duration ) {
				view.handler.post( this );
			}
		}
	}
