package com.obdario.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's window for the soft keyboard: when the visible frame shrinks by more than
 * a quarter of the root height the keyboard counts as shown, with the lost height as its height.
 */
public class SoftKeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }

    private final View rootView;
    private final KeyboardListener listener;
    private boolean shown = false;

    private SoftKeyboardWatcher(View rootView, KeyboardListener listener) {
        this.rootView = rootView;
        this.listener = listener;
    }

    public static void attach(Activity activity, KeyboardListener listener) {
        View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new SoftKeyboardWatcher(rootView, listener));
    }

    @Override
    public void onGlobalLayout() {
        Rect frame = new Rect();
        rootView.getWindowVisibleDisplayFrame(frame);
        int rootHeight = rootView.getRootView().getHeight();
        int keyboardHeight = rootHeight - frame.bottom;
        boolean nowShown = keyboardHeight > rootHeight / 4;
        if (nowShown != shown) {
            shown = nowShown;
            if (nowShown) {
                listener.onKeyboardShown(keyboardHeight);
            } else {
                listener.onKeyboardHidden(0);
            }
        }
    }
}
