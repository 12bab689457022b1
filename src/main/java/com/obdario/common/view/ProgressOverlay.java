/*
 * Overlays an indeterminate progress bar on an activity's content area, added once at construction
 * and then toggled between visible and gone.
 */
package com.obdario.common.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.jalreren.R;

public class ProgressOverlay {
    private Activity activity;
    private ProgressBar progressBar;

    public ProgressOverlay(Activity activity) {
        this.activity = activity;
        // The content frame is passed only to build layout params, and attachToRoot is false.
        // addContentView below attaches the bar with its own params.
        this.progressBar = (ProgressBar) LayoutInflater.from(activity).inflate(R.layout.simple_progress_tip, (ViewGroup) activity.findViewById(android.R.id.content), false);
        // The bar starts hidden, centred and wrapping its content.
        this.progressBar.setVisibility(View.GONE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        this.activity.addContentView(this.progressBar, layoutParams);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden bar takes no layout space.
     */
    public void hide() {
        this.progressBar.setVisibility(View.GONE);
    }

    public void show() {
        this.progressBar.setVisibility(View.VISIBLE);
    }
}
