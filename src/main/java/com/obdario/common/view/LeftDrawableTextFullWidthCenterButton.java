/*
 * Keeps the left drawable at the left edge and centers the text in the full width by resizing the
 * drawable padding before every draw.
 */
package com.obdario.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

public class LeftDrawableTextFullWidthCenterButton extends Button {
    public LeftDrawableTextFullWidthCenterButton(Context context) {
        super(context, null, 0);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        setCompoundDrawablePadding(0);
    }

    public LeftDrawableTextFullWidthCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        setCompoundDrawablePadding(0);
    }

    public LeftDrawableTextFullWidthCenterButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        setCompoundDrawablePadding(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawableLeft = getCompoundDrawables()[0];
        int paddingV = 0;
        if (drawableLeft != null) {
            paddingV = drawableLeft.getIntrinsicWidth();
        }
        int paddingH = (int) getPaint().measureText(getText().toString());
        // The padding puts the start of the text at half the width minus half the text. For
        // example, width 400, drawable 48 and text 100 give 200 - 48 - 50 = 102, so the text spans
        // 150 to 250. Text wider than the space left gives a negative padding.
        setCompoundDrawablePadding((getWidth() / 2) - paddingV - (paddingH / 2));
        super.onDraw(canvas);
    }
}
