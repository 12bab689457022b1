/*
 * Infers soft-keyboard visibility from layout passes by comparing each new bottom edge with the
 * largest bottom seen so far. The first layout records that bottom and reports -1. A shorter
 * bottom later reports -3, and a return to the maximum after that reports -2.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class KeyboardLinearLayout extends LinearLayout {

    private static final String TAG = KeyboardLinearLayout.class.getSimpleName();

    private boolean initialized;
    private int maxHeight;
    private boolean keyboardShown;
    private KeyboardStateListener listener;

    public KeyboardLinearLayout(Context context) {
        super(context);
    }

    public KeyboardLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (!initialized) {
            initialized = true;
            maxHeight = b;

            if (listener != null) {
                listener.onStateChanged(-1);
            }
        } else {
            // Keeps the largest bottom so far as the full-height reference.
            maxHeight = maxHeight < b ? b : maxHeight;
        }

        // Fires on every layout pass while the bottom is below the maximum, not only when it
        // changes. A first bottom of 1800 followed by 1000 reports -3, and another pass at 1000
        // reports -3 again.
        if (initialized && maxHeight > b) {
            keyboardShown = true;
            if (listener != null) {
                listener.onStateChanged(-3);
            }
        }

        // Hidden is reported once, and only after a shown state; returning to 1800 reports -2 and
        // clears the flag.
        if (initialized && keyboardShown && maxHeight == b) {
            keyboardShown = false;
            if (listener != null) {
                listener.onStateChanged(-2);
            }
        }
    }

    public void setOnkbdStateListener(KeyboardStateListener listener) {
        this.listener = listener;
    }

    /**
     * Interface for describe the state of the keyboard.
     *
     */
    public interface KeyboardStateListener {

        /**
         * Is called when the keyboard state change.
         *
         * @param state
         *            -1 after the first layout, -3 when the keyboard is shown,
         *            -2 when it is hidden again.
         */
        void onStateChanged(int state);
    }
}
