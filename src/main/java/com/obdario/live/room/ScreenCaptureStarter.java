/*
 * Runnable that requests screen capture with the intent from the record view's projection manager,
 * using request code 2000 for the result.
 */
package com.obdario.live.room;

import android.content.Intent;
import android.os.Build;

import com.obdario.live.streaming.activity.CapStreamingActivity;

class ScreenCaptureStarter implements Runnable {
    
    final LiveRoomFragment fragment;
    
    ScreenCaptureStarter(LiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // createScreenCaptureIntent needs API 21, so on older devices run does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // In CapStreamingActivity, showLoading is cleared before the capture prompt opens.
            if (fragment.getActivity() != null && fragment.getActivity() instanceof CapStreamingActivity) {
                CapStreamingActivity streamingActivity = (CapStreamingActivity) fragment.getActivity();
                streamingActivity.showLoading = false;
            }

            Intent captureIntent = fragment.recordView.projectionManager.createScreenCaptureIntent();
            fragment.startActivityForResult(captureIntent, 2000);
        }
    }
}
