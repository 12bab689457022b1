/*
 * Base state shared by meteor and star sprites. Its layout, motion and scale fields are written by
 * init and the animator listeners, and MeteorManager reads the finished flag. Subclasses supply
 * the release and draw methods.
 */
package com.obdario.live.view.liuxingyu;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public abstract class Sprite {

    protected Paint paint;
    protected int screenWidth;
    protected int screenHeight;
    protected int bitmapWidth;
    protected int bitmapHeight;
    protected Random random;
    protected int type;
    protected int startX;
    protected float x;
    protected float y;
    protected float scale;
    protected int angle;
    public boolean finished = false;

    public abstract void release();
    public abstract void draw(Canvas canvas);

    /**
     * With generateStatic false, the given coordinates are used as they are and also become
     * startX.
     */
    protected int[] generatePosition(boolean generateStatic, int sx, int sy) {
        int[] position = new int[2];
        if (generateStatic) {
            if (this.type == 1) {
                position[0] = this.startX = screenWidth;
                if (position[0] > screenWidth) {
                    position[0] = screenWidth + bitmapWidth;
                }
                // Type 1 starts at the right edge with y in [-bitmapHeight, screenHeight/4 -
                // bitmapHeight). For height 1920 and bitmapHeight 40 that is nextInt(480) - 40, so
                // -40..439. Requires random to be set and screenHeight of at least 4.
                position[1] = random.nextInt((screenHeight/4)) - bitmapHeight;
            } else {
                // Other types get a random point anywhere on screen.
                position[0] = startX = random.nextInt(screenWidth);
                position[1] = random.nextInt(screenHeight);
            }
        } else {
            position[0] = sx;
            position[1] = sy;
            startX = sx;
        }

        return position;
    }

}
