/*
 * Models one falling leaf. The constructor picks a random scale, a start point in the upper band
 * of the given view and an end point in its lower half, then runs a 7.5-second ValueAnimator
 * between the two points. A LeafPositionListener writes each animated position and a fade alpha
 * back into the leaf's fields. draw, called from the view's render thread, paints the scaled
 * bitmap centred on that position, and marks the leaf finished once alpha reaches zero.
 */
package com.obdario.live.view.leafFall;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Build;

import app.helper.AppHelper;

import java.util.Random;

    /**
     * 一片叶子  
     */
    public class Leaf {
        /**
         * Stays null until the animator's first update reaches the listener.
         */
        public PointF position;
        int alpha = 1;
        private Bitmap bitmap;  
        private Matrix matrix = new Matrix();
        /**
         * Set in the constructor to the range [0.5, 1.5), from random.nextFloat() + 0.5.
         */
        private float scale = 0f;
        private ValueAnimator animator;
        
        public boolean finished = false;
        private Random random = new Random();
        
        public Leaf(Bitmap bitmap, LeafFallView leafFrame){
            this.bitmap = bitmap;
            // Random.nextInt throws IllegalArgumentException for a bound of zero or less, for
            // example when the view has zero width. The exception is swallowed here, so animator
            // stays null and the first draw marks the leaf finished.
            try {
				scale = random.nextFloat() + 0.5f;
				// Start x runs from -100 to width-1; with width 1080, nextInt(1180)-100 gives
				// -100..1079.
				int aX = random.nextInt(leafFrame.getWidth()+100)-100;
				// Start y lies in [h/6, h/2); with h=1200 this is 200 + nextInt(400), so 200..599.
				int aY = leafFrame.getHeight()/6+random.nextInt(leafFrame.getHeight()/2-leafFrame.getHeight()/6);
				int bX = random.nextInt(leafFrame.getWidth());
				// End y lies in the lower half [h/2, h); with h=1200 this is 600 + nextInt(600),
				// so 600..1199.
				int bY = leafFrame.getHeight()*3/6+random.nextInt(leafFrame.getHeight()-leafFrame.getHeight()*3/6);
				startAnimation(new PointF(aX, aY), new PointF(bX, bY));
			} catch (Exception e) {
			}
        }
        
        private void startAnimation(PointF start, PointF end) {
            PointEvaluator evaluator = new PointEvaluator();
            animator = ValueAnimator.ofObject(evaluator, start, end);
            animator.setDuration(7500);
            animator.addUpdateListener(new LeafPositionListener(this, evaluator));
            animator.start();
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
		class PointEvaluator implements TypeEvaluator {
        	/**
        	 * Latest fraction passed to evaluate, read by LeafPositionListener to derive alpha.
        	 */
        	public float fraction;

			@Override
			public Object evaluate(float fraction, Object startValue, Object endValue) {
				PointF start = (PointF) startValue;
				PointF end = (PointF) endValue;
				// Stored before the point is built, so the listener sees the same fraction as the
				// value it receives.
				this.fraction = fraction;
				return new PointF(AppHelper.scaleDiffPlus(end.x, start.x, fraction, start.x), AppHelper.scaleDiffPlus(end.y, start.y, fraction, start.y));
			}
        }

        public void draw(Canvas canvas, Paint paint) {
        	// A leaf without a bitmap or animation, or one fully faded out, marks itself finished
        	// and draws nothing.
        	if (bitmap == null || animator == null || alpha <= 0) {
				finished = true;
				return;
			}
			// Before the first animation update there is no position to draw at, but the leaf is
			// not yet finished.
			if (position == null) {
				return;
			}
        	
			paint.setAlpha(alpha);
	        // Scales about the bitmap centre, then shifts so that centre lands on position; a
	        // 40x40 bitmap at (100,200) is translated by (80,180).
	        matrix.setScale(scale, scale, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	        matrix.postTranslate(position.x - bitmap.getWidth() / 2, position.y - bitmap.getHeight() / 2);
	        canvas.drawBitmap(bitmap, matrix, paint);
        }
    }
