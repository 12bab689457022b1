/*
 * Applies each animated Float value to both scale axes of the owner's numberContainer, so the
 * count grows or shrinks evenly, and makes the container visible on the first frame if it is
 * hidden.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;
import android.view.View;

class BaseGiftScaleListener
	implements android.animation.ValueAnimator.AnimatorUpdateListener
{

    final BaseGiftFramelayout owner;

    BaseGiftScaleListener(BaseGiftFramelayout aowner)
    {
        owner = aowner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator)
    {
        // The animator must produce Float values, because the cast here fails on any other type.
        float f = ((Float)valueanimator.getAnimatedValue()).floatValue();
        owner.numberContainer.setScaleX(f);
        owner.numberContainer.setScaleY(f);
        // The container is revealed on the first update, after its scale has
        // been set.
        if(owner.numberContainer.getVisibility() != View.VISIBLE)
        {
        	owner.numberContainer.setVisibility(View.VISIBLE);
        }
    }
}
