/*
 * Animates one bitmap leftward and downward along a straight line. launch picks a random touch
 * size and travel distance, then starts a ValueAnimator whose TrajectoryUpdater writes x and y
 * each frame, and draw paints the bitmap at the latest position. When the animation ends,
 * MeteorEndListener marks the sprite finished so MeteorManager can release and drop it.
 */
package com.obdario.live.view.meteorshower;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.AccelerateInterpolator;

import java.util.Random;

public class Meteor extends Sprite {
    /**
     * Milliseconds of animation per pixel of travel, read when launch sets the duration: 1500
     * pixels at 3.2 last 4800 ms.
     */
    protected float speedFactor = 3.2f;

    private ValueAnimator animator;
    private Bitmap icon;

    public void launch(Bitmap icon, Paint paint, int screenWidth,
                       int screenHeight, int angle, int speed) {
        this.paint = paint;
        this.screenWidth = screenWidth;
        this.angle = angle;
        bitmapWidth = icon.getWidth();
        bitmapHeight = icon.getHeight();
        random = new Random();
        // nextInt needs a positive bound, so the icon must be at least 2 pixels wide; the
        // resulting width, 100 to 99 plus half the icon width, is the box hitTest uses.
        int metorWidth = random.nextInt(bitmapWidth / 2);
        metorWidth += 100;
        int metorHeight = metorWidth * bitmapHeight / bitmapWidth;
        this.bitmapWidth = metorWidth;
        this.bitmapHeight = metorHeight;

        icon = Bitmap.createScaledBitmap(icon, icon.getWidth(), icon.getHeight(), true);
        this.icon = icon;
        visible = true;

        // 屏幕宽度 根据角度 设置流星所经过的 屏幕长度
        int ymateor = screenWidth / 3;
        travelDistance = ymateor + random.nextInt((int) (screenWidth * 1.5f));

        //执行坐标位置
        int[] coordinate = new int[2];
        coordinate[0] = travelDistance;

        // With screenWidth 1080, box width 150 and angle 26, a distance of 1500 starts at x 1230,
        // just past the right edge, with y about 0.488 × 270 ≈ 131; a distance of 1000 starts at
        // (1000, 0).
        if (coordinate[0] > screenWidth) {
            coordinate[0] = screenWidth + bitmapWidth;
            coordinate[1] = (int) (Math.abs(Math.tan(Math.toRadians(this.angle))) * (travelDistance - coordinate[0]));
        }

        animator = ValueAnimator.ofInt(coordinate[0], -icon.getWidth());
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new TrajectoryUpdater(this, coordinate));

        animator.addListener(new MeteorEndListener(Meteor.this));
        animator.setDuration((int) (travelDistance * this.speedFactor));
        animator.start();
    }


    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.drawBitmap(icon, x, y, paint);
        canvas.restore();
    }

    @Override
    public void release() {
        if (icon != null && !icon.isRecycled()) {
            icon.recycle();

        }
        if (animator != null) {

            animator = null;
        }
    }
}
