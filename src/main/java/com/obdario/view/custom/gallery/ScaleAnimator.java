/*
 * Steps a timed zoom. Each run takes the elapsed milliseconds capped at the duration, zooms to the
 * start scale plus rate times elapsed, and reposts itself until the duration is reached, e.g. 1 to
 * 2 over 200 ms gives 1.5 at 100 ms.
 */
package com.obdario.view.custom.gallery;

class ScaleAnimator implements Runnable{			
		final MultiTouchImageView view;
		final float duration,startScale,scaleDelta,focusX,focusY;
		final long startTime;
		
		ScaleAnimator(MultiTouchImageView view,float duration,long startTime,float startScale,float scaleDelta,float focusX,float focusY){
			this.view = view;
			this.duration = duration;
			this.startTime = startTime;
			this.startScale = startScale;
			this.scaleDelta = scaleDelta;
			this.focusX = focusX;
			this.focusY = focusY;
		}
		

		@Override
		public void run() {
			long now = System.currentTimeMillis();
			float currentMs = Math.min(duration, now-startTime);
			float target = startScale + (scaleDelta * currentMs);
			view.zoomTo(target, focusX, focusY);
			if(currentMs < duration){
				view.handler.post(this);
			}
		}
	}
