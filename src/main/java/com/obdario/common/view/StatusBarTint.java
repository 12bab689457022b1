package com.obdario.common.view;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Colours the area behind a translucent status bar: a view of the status bar's height laid over
 * the top of the window's decor view, shown while the tint is enabled.
 */
public class StatusBarTint {

    private final boolean translucent;
    private final View tintView;
    private boolean tintEnabled;

    public StatusBarTint(Activity activity) {
        translucent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // as tall as the status bar the window is given, so it covers no content where there is none
        tintView = new View(activity) {
            @Override
            public WindowInsets onApplyWindowInsets(WindowInsets insets) {
                getLayoutParams().height = insets.getSystemWindowInsetTop();
                return insets;
            }
        };
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0);
        params.gravity = Gravity.TOP;
        tintView.setLayoutParams(params);
        tintView.setVisibility(View.GONE);
        decor.addView(tintView);
    }

    /** True when the window draws behind a translucent status bar. */
    public boolean isTranslucent() {
        return translucent;
    }

    public boolean isTranslucentStatus() {
        return translucent;
    }

    public void setTintEnabled(boolean enabled) {
        tintEnabled = enabled;
        tintView.setVisibility(enabled && translucent ? View.VISIBLE : View.GONE);
    }

    public boolean isTintEnabled() {
        return tintEnabled;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        setTintEnabled(enabled);
    }

    public boolean isStatusBarTintEnabled() {
        return tintEnabled;
    }

    public void setEnabled(boolean enabled) {
        setTintEnabled(enabled);
    }

    public void setVisible(boolean visible) {
        setTintEnabled(visible);
    }

    public void setTitleVisible(boolean visible) {
        setTintEnabled(visible);
    }

    public void setTintColor(int color) {
        tintView.setBackgroundColor(color);
    }

    /** 0 clears the tint. */
    public void setTintResource(int resId) {
        tintView.setBackgroundResource(resId);
    }

    public void setStatusBarTintResource(int resId) {
        setTintResource(resId);
    }

    public void setAlpha(float alpha) {
        tintView.setAlpha(alpha);
    }

    public void setFitsSystemWindows(boolean fits) {
        tintView.setFitsSystemWindows(fits);
    }
}
