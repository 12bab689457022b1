package com.obdario.live.view;

import android.animation.ValueAnimator;

/**
 * Sways the last tree by the animated angle around the screen point (treeLeft, treeTop), which is
 * turned into the tree's own coordinates on each frame.
 */
class BikeShakeListener implements ValueAnimator.AnimatorUpdateListener {
    final BikeGiftFrameLayout layout;
    final int treeLeft;
    final int treeTop;

    BikeShakeListener(BikeGiftFrameLayout layout, int treeLeft, int treeTop) {
        this.layout = layout;
        this.treeLeft = treeLeft;
        this.treeTop = treeTop;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int[] location = new int[2];
        layout.tree4Image.getLocationOnScreen(location);
        layout.tree4Image.setPivotX(treeLeft - location[0]);
        layout.tree4Image.setPivotY(treeTop - location[1]);
        layout.tree4Image.setRotation((float) animation.getAnimatedValue());
    }
}
