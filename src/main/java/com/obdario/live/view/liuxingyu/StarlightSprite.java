/*
 * MeteorSprite subtype used for stars. It runs the parent's init and then sets scale2 to 1.4,
 * while draw and release delegate to the parent.
 */
package com.obdario.live.view.liuxingyu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class StarlightSprite extends MeteorSprite {

    @Override
    public void init(Bitmap bitmap, Paint paint, int screenWidth, int screenHeight, int angle, int type) {
        super.init(bitmap, paint, screenWidth, screenHeight, angle, type);
        // Set after super.init, so the animator built there has already read the earlier scale2.
        scale2 = 1.4f;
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
