/*
 * A meteor launched the same way but hidden from touch lookup; draw and release reuse Meteor's.
 */
package com.obdario.live.view.meteorshower;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Streak extends Meteor {

    @Override
    public void launch(Bitmap icon, Paint paint, int screenWidth,
                       int screenHeight, int angle, int speed) {
        super.launch(icon, paint, screenWidth, screenHeight, angle, speed);

        // Cleared after super.launch, which sets visible to true, so findTouched skips streaks.
        visible = false;
        speedFactor = 1.4f;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public void release() {
        super.release();
    }

}
