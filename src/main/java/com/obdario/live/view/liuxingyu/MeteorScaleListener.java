/*
 * Copies each animated float into the sprite's scale, which MeteorSprite.draw uses to pulse a star
 * from 0 up to 1 and back.
 */
package com.obdario.live.view.liuxingyu;

import android.animation.ValueAnimator;

class MeteorScaleListener implements ValueAnimator.AnimatorUpdateListener {
	final MeteorSprite sprite;
	
    MeteorScaleListener(MeteorSprite sprite) {
        this.sprite = sprite;
    }
    
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        sprite.scale = (float) animation.getAnimatedValue();
    }
}
