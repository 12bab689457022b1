/*
 * Draws a radar: concentric circles read from resource arrays, plus a scan bitmap that turns one
 * degree per frame around the view centre. The constructor loads the colours, radii, stroke paint
 * and bitmap once. While state is 0, onDraw draws the scene and calls invalidate, so it redraws
 * without end. Setting any other state makes later frames draw nothing beyond the base view.
 */
package com.obdario.match.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.jalreren.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 雷达视图
 */
public class RadarView extends View {

    private int state = 0;

    private Bitmap bitmap;

    private Matrix matrix = new Matrix();

    /**
     * Advanced once per drawn frame and taken modulo 360 where used, so the sweep turns one degree
     * per frame.
     */
    private int angle = 0;

    private List<Integer> matchedColors;

    /**
     * Maps each colour to a radius in resource order. Two entries with the same colour share one
     * key, so the later radius replaces the earlier one and only one circle is drawn for that
     * colour.
     */
    private LinkedHashMap<Integer, Integer> circleColors = new LinkedHashMap<Integer, Integer>();

    private Paint paint;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources resources = getResources();
        TypedArray arrayColors = resources.obtainTypedArray(R.array.radar_circle_color_array);
        TypedArray arrayRadius = resources.obtainTypedArray(R.array.radar_circle_radius_array);
        // Colour i is paired with radius i, read from the two arrays by the same index.
        for (int i = 0; i < arrayColors.length(); i++) {
            circleColors.put(arrayColors.getColor(i, Color.WHITE), arrayRadius.getDimensionPixelSize(i, 0));
        }
        arrayColors.recycle();
        arrayRadius.recycle();

        matchedColors = new ArrayList<Integer>();
        arrayColors = resources.obtainTypedArray(R.array.matched_circle_color_array);
        for (int i = 0; i < arrayColors.length(); i++) {
            matchedColors.add(arrayColors.getColor(i, Color.WHITE));
        }
        arrayColors.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(resources.getDimensionPixelSize(R.dimen.radar_circle_stroke_width));


        bitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.ms_sp_scan)).getBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2.0f;
        float y = getHeight() / 2.0f;
        if (state == 0) {
            paint.setStyle(Paint.Style.STROKE);
            Set<Entry<Integer, Integer>> colorEntrySet = circleColors.entrySet();
            for (Entry<Integer, Integer> colorEntry : colorEntrySet) {
                paint.setColor(colorEntry.getKey());
                canvas.drawCircle(x, y, colorEntry.getValue(), paint);
            }
            // The bitmap is rotated about its top-right corner, so that corner stays fixed as the
            // sweep turns.
            matrix.setRotate(angle++ % 360, bitmap.getWidth(), 0);
            // The shift places the pivot at the view centre. For a view 600 wide and a bitmap 200
            // wide the shift is 100, so the pivot lands at (300, height/2).
            matrix.postTranslate(x - bitmap.getWidth(), y);
            canvas.drawBitmap(bitmap, matrix, null);
            // Calling invalidate from onDraw schedules the next frame, which keeps the sweep
            // moving while state stays 0.
            invalidate();
        }
    }

    public void setState(int state) {
        this.state = state;
        // Redraws at once so the new state applies on the next frame. Going back to 0 restarts the
        // loop and keeps the current angle.
        invalidate();
    }
}
