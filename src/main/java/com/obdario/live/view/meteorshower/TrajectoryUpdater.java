package com.obdario.live.view.meteorshower;

import android.animation.ValueAnimator;

class TrajectoryUpdater implements ValueAnimator.AnimatorUpdateListener {
    final Meteor meteor;
    final int[] coordinate;

    TrajectoryUpdater(Meteor meteor2, int[] iArr) {
        meteor = meteor2;
        coordinate = iArr;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        meteor.x = ((Integer) animation.getAnimatedValue()).intValue();
        // y lies on a line through the start point with slope |tan(angle)|, angle in degrees. With
        // start (1000, 0) and slope 0.5, x = 600 gives y = 200, so the meteor moves down and to
        // the left.
        meteor.y = (int) (Math.abs(Math.tan(Math.toRadians(meteor.angle))) * ((double) (coordinate[0] - meteor.x))) + coordinate[1];
    }
}
