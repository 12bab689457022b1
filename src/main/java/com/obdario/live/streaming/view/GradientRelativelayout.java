/*
 * Makes a RelativeLayout that fades its children toward the top edge. dispatchDraw draws the
 * children into an offscreen layer, then paints a band across the top with an erasing gradient.
 * The band's height is a quarter of the canvas width, so for an 800-wide canvas it covers y 0 to
 * 200. The erase is strongest at y 0 and reaches zero at the band's lower edge.
 */
package com.obdario.live.streaming.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class GradientRelativelayout extends RelativeLayout {

    private Paint fadePaint = new Paint();
    private Paint layerPaint;

    public GradientRelativelayout(Context context) {
        this(context, null, 0);
    }

    public GradientRelativelayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientRelativelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fadePaint.setColor(Color.WHITE);
        fadePaint.setAntiAlias(true);
        fadePaint.setStyle(Paint.Style.FILL);
        // DST_OUT keeps the destination only where the source is transparent, so wherever the
        // painted gradient is opaque the children's pixels are removed.
        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        layerPaint = new Paint();
        layerPaint.setXfermode(null);
    }

    /**
     * Overrides dispatchDraw rather than onDraw so the fade acts on the drawn children, not just
     * this view's own background.
     */
    @Override protected void dispatchDraw(Canvas canvas) {
        if (canvas != null) {
            // The offscreen layer confines the DST_OUT erase to this view's content; without it
            // the erase would also punch through whatever was drawn beneath the view.
            canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), layerPaint, Canvas.ALL_SAVE_FLAG);

            super.dispatchDraw(canvas);

            // fade out the top quarter (by width) of the content
            LinearGradient createLinearGradient =
                    new LinearGradient(0, canvas.getWidth() / 4, 0, 0, Color.alpha(0), Color.WHITE, Shader.TileMode.CLAMP);
            // The gradient runs from y = width/4 with Color.alpha(0), a fully transparent color,
            // up to opaque white at y 0. At width 800 a pixel at y 100 is about half erased, and
            // CLAMP holds the end colors outside the band.
            fadePaint.setShader(createLinearGradient);
            // The path is a rectangle spanning the full width from y 0 to width/4, using integer
            // division, so the erase never reaches below the band.
            Path path = new Path();
            path.moveTo(0, 0);
            path.lineTo(canvas.getWidth(), 0);
            path.lineTo(canvas.getWidth(), canvas.getWidth() / 4);
            path.lineTo(0, canvas.getWidth() / 4);
            path.close();
            canvas.drawPath(path, fadePaint);
            // Restoring composites the faded layer back onto the canvas; skipping it would leave
            // the layer unmerged and unbalance the save stack.
            canvas.restore();
        }
    }
}
