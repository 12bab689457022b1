/*
 * A SeekBar that ignores all touch input: onTouchEvent returns false, so drags never move the
 * thumb and progress changes only through code.
 */
package com.obdario.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class NoSlipSeekBar extends SeekBar {
    public NoSlipSeekBar(Context context) {
        super(context);
    }
    public NoSlipSeekBar(Context context, AttributeSet attrs) {
        // Passes the platform seek bar style as the default style attribute.
        this(context, attrs, android.R.attr.seekBarStyle);
    }
    public NoSlipSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
