/*
 * Sprite that either streaks across the screen or pulses in place, chosen by type. init copies the
 * layout values, picks a random width and takes the bitmap from Bitmap.createScaledBitmap at its
 * original size. It then builds one animator: for type 1, x runs from the start position to just
 * off the left edge with accelerating speed; otherwise scale runs 0 to 1 to 0 over two seconds.
 * Listeners write x, y or scale back into the sprite and set finished at the end.
 */
package com.obdario.live.view.liuxingyu;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.animation.AccelerateInterpolator;

import java.util.Random;

public class MeteorSprite extends Sprite {

	private Bitmap bitmap;
	/**
	 * Multiplies startX to give a type 1 animation's duration in milliseconds.
	 */
	protected float scale2 = 1.2f;
	private ValueAnimator animator;
	Matrix matrix;
    int[] position;

	public void init(Bitmap bitmap, Paint paint, int screenWidth, int screenHeight, int angle, int type) {
		this.paint = paint;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.angle = angle;
		this.bitmapWidth = bitmap.getWidth();
		this.bitmapHeight = bitmap.getHeight();
		this.random = new Random();
		this.type = type;
		
		int  w2  = this.bitmapWidth;
		int  h2 = this.bitmapHeight;
		// For a source 300 wide this gives 100..249. Height keeps the source proportion, so a
		// 300x60 source at width 200 gets height 40. The source width must be at least 2 so the
		// bound is positive.
		this.bitmapWidth = random.nextInt((w2/2))+100;  //宽度随机化
		this.bitmapHeight = this.bitmapWidth * h2 / w2;
		
		this.bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);

        if (this.type == 1) {
            this.position = generatePosition(true, 0, 0);
            // Ends one bitmap width past the left edge, so the image fully leaves the screen.
            animator = ValueAnimator.ofFloat(this.position[0], -this.bitmap.getWidth());
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addUpdateListener(new MeteorPathListener(this));
            // startX equals the screen width here, so a width of 1080 gives 1080 * 1.2 = 1296 ms.
            animator.setDuration((int)(this.startX * scale2));
        } else {
            this.position = generatePosition(true, 0, 0);
            animator = ValueAnimator.ofFloat(0f,1f,0f);
            animator.addUpdateListener(new MeteorScaleListener(this));
            animator.setDuration(2000);
        }
        // Both branches end by setting finished, so removeFinished can drop the sprite.
        animator.addListener(new MeteorEndListener(this));
        animator.start();
	}

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        if (bitmap != null && !bitmap.isRecycled()) {
            if (type == 1) {
                canvas.drawBitmap(bitmap, x, y, paint);
            } else {
                matrix = new Matrix();
                // For a 40x40 bitmap at position (500,300), px and py are 480 and 280. The image
                // is translated to (460,260) and then scaled about (480,280).
                int px = position[0] - bitmap.getWidth() / 2;
                int py = position[1] - bitmap.getHeight() / 2;
                matrix.postTranslate(px - bitmap.getWidth() / 2, py - bitmap.getHeight() / 2);
                matrix.postScale(scale, scale, px, py);

                canvas.drawBitmap(bitmap, matrix, paint);
            }
        }
        canvas.restore();
    }

    @Override
    public void release() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (animator != null) {
            animator = null;
        }
    }



}
