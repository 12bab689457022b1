package com.obdario.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obdario.control.async.EventCallback;

/**
 * The A-Z index beside a list: touching or sliding over a letter reports it to the listener as
 * event 0 with the letter (as a String).
 */
public class ScollLetterNumberView extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private EventCallback listener;
    private int lastIndex = -1;

    public ScollLetterNumberView(Context context) {
        super(context);
    }

    public ScollLetterNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLetterChangeListener(EventCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getHeight() / (float) LETTERS.length;
        paint.setColor(Color.GRAY);
        paint.setTextSize(cell * 0.7f);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            lastIndex = -1;
            return true;
        }
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (index >= 0 && index < LETTERS.length && index != lastIndex) {
            lastIndex = index;
            if (listener != null) {
                listener.onEvent(0, LETTERS[index]);
            }
        }
        return true;
    }
}
