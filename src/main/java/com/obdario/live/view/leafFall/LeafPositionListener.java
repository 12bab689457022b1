/*
 * Animator listener that copies each animated point into the leaf's position. It derives the
 * leaf's alpha from the evaluator's latest fraction, fading in early in the fall and fading out
 * over the last 30 percent.
 */
package com.obdario.live.view.leafFall;

import android.animation.ValueAnimator;
import android.graphics.PointF;

class LeafPositionListener implements ValueAnimator.AnimatorUpdateListener {
    final Leaf leaf;
	final Leaf.PointEvaluator evaluator;
	
	LeafPositionListener(Leaf leaf, Leaf.PointEvaluator evaluator) {
		this.leaf = leaf;
		this.evaluator = evaluator;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		leaf.position = (PointF) animation.getAnimatedValue();
		float fraction = evaluator.fraction;
		// Fade out: at fraction 0.8 alpha is (0.2)*850 = 170, and at 1.0 it is 0, which makes draw
		// mark the leaf finished.
		if (fraction > 0.7) {
			leaf.alpha = (int) ((1.0f - fraction) * 850);
		} else if (leaf.alpha < 255) {
			// Fade in: fraction 0.1 gives 85, and 0.3 gives 255. A result of 0 is raised to 1 so
			// draw does not end the leaf at the start.
			leaf.alpha = (int) (evaluator.fraction * 850);
			if (leaf.alpha == 0) {
				leaf.alpha = 1;
			} else if (leaf.alpha > 255) {
				leaf.alpha = 255;
			}
		}
	}
}
