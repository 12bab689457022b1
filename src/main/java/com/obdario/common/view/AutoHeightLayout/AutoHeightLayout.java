/*
 * Keeps a panel view's height equal to the soft keyboard height that the base ResizeLayout
 * reports, so the panel can fill the keyboard's space. The layout registers itself as the base
 * listener, saves each new positive keyboard height through KeyboardHeightStore, and passes every
 * event on to an optional second listener after handling it. When the keyboard hides, the flags
 * waitingForKeyboard and autoHeightEnabled decide whether the panel collapses or stays open.
 */
package com.obdario.common.view.AutoHeightLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class AutoHeightLayout extends ResizeLayout implements ResizeLayout.OnResizeListener {
    
    protected Context context;
    protected View autoHeightView;
    protected int keyboardHeight;

    private boolean isFirstShow = true;
    private boolean waitingForKeyboard = true;
    public boolean autoHeightEnabled = true;
    private boolean autoViewShown = false;

    private OnResizeListener externalListener;

    public AutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Starts from the stored height so the panel can be sized before this instance has seen a
        // keyboard.
        this.keyboardHeight = KeyboardHeightStore.getKeyboardHeight(this.context);
        // The base listener slot is taken by this object, so outside code must register through
        // setOnResizeListener2.
        setOnResizeListener(this);
    }

    public void hideAutoView() {
        setAutoViewHeight(0);
        autoViewShown = false;
    }

    public boolean isAutoViewShown() {
        return autoViewShown;
    }

    @Override
    public void onKeyboardChanged(int h) {
        // A zero height or an unchanged height leaves the stored value alone.
        if (h > 0 && h != keyboardHeight) {
            keyboardHeight = h;
            KeyboardHeightStore.setKeyboardHeight(context, keyboardHeight);
        }
        applyKeyboardHeight();
        // Set again after applyKeyboardHeight cleared it, so a later keyboard hide still collapses
        // the panel.
        waitingForKeyboard = true;
        if (externalListener != null) {
            externalListener.onKeyboardChanged(h);
        }
    }

    /**
     * Clears waitingForKeyboard, so the next onKeyboardHidden leaves this panel open.
     */
    public void showAutoView(int h) {
        setAutoViewHeight(h);
        autoViewShown = true;
        waitingForKeyboard = false;
    }

    /**
     * Gives the laid-out height, which can lag behind setAutoViewHeight until the next layout
     * pass.
     */
    public int getViewHeight() {
        return autoHeightView != null ? autoHeightView.getHeight() : 0;
    }

    public void setAutoHeightLayoutView(View v) {
        this.autoHeightView = v;
    }

    /**
     * Does nothing without a view; the view must already have layout params, since they are
     * changed and set back.
     */
    public void setAutoViewHeight(int h) {
        if (autoHeightView != null) {
            ViewGroup.LayoutParams params = autoHeightView.getLayoutParams();
            params.height = h;
            autoHeightView.setLayoutParams(params);
        }
    }

    public void setOnResizeListener2(OnResizeListener l) {
        this.externalListener = l;
    }

    @Override
    public void onKeyboardShown(int height) {
        if(height<=0){
            return;
        }
        if (height > 0 && height != keyboardHeight) {
            keyboardHeight = height;
            KeyboardHeightStore.setKeyboardHeight(context, keyboardHeight);
        }
        // Hide the view while it is first resized to avoid a visible jump
        if (isFirstShow && autoHeightView != null) {
            autoHeightView.setVisibility(View.INVISIBLE);
        }
        applyKeyboardHeight();
        waitingForKeyboard = true;
        if (isFirstShow && autoHeightView != null) {
            autoHeightView.setVisibility(View.VISIBLE);
            isFirstShow = false;
        }
        if (externalListener != null) {
            externalListener.onKeyboardShown(height);
        }
    }

    @Override
    public void onKeyboardHidden(int height) {
        // The panel collapses only if showAutoView was not called since the last keyboard event
        // and no caller has cleared autoHeightEnabled; both are then reset, so each exemption
        // covers one hide.
        if (waitingForKeyboard && autoHeightEnabled) {
            hideAutoView();
        }
        autoHeightEnabled = true;
        waitingForKeyboard = true;
        if (externalListener != null) {
            externalListener.onKeyboardHidden(height);
        }
    }

    public void applyKeyboardHeight() {
        setAutoViewHeight(keyboardHeight);
        autoViewShown = true;
        waitingForKeyboard = false;
    }

    /**
     * Subclasses still have to implement the shown and hidden callbacks; size changes are ignored
     * by default.
     */
    public static abstract class ResizeListenerAdapter implements OnResizeListener {
        @Override
        public void onKeyboardChanged(int height) {
        }
    }
}
