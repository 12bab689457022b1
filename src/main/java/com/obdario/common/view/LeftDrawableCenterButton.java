/*
 * Centers a left compound drawable and the text as one group. The constructors pin the content to
 * the left, and onDraw shifts the canvas right by half the unused width before the normal drawing.
 */
package com.obdario.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

public class LeftDrawableCenterButton extends Button {
    public LeftDrawableCenterButton(Context context) {
        super(context, null, 0);
        // Content starts at the left edge, so the
        // shift in onDraw can center it.
        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }

    public LeftDrawableCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }

    public LeftDrawableCenterButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = drawableLeft.getIntrinsicWidth();
                // For example, width 300, drawable 40, padding 10 and text 120 give a shift of
                // (300 - 170) / 2 = 65. Content wider than the button gives a negative shift, and
                // the text is measured as one line.
                canvas.translate((((float) getWidth()) - (((float) drawableWidth) + textWidth + ((float) drawablePadding))) / 2.0f, 0.0f);
            }
        }
        super.onDraw(canvas);
    }
}
