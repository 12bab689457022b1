/*
 * Reacts to state changes of the PK activity's streaming session, switching on the state's ordinal
 * rather than on the enum constants. Every handled case logs under the tag "CapStreamingActivity".
 * Ready and shutdown also set pendingStart, connecting and streaming refresh different parts of
 * the UI, an io error schedules a reconnect, and disconnected shows a toast. An ordinal with no
 * case, such as 7, 8, 11, 12 or 14, leaves the switch and nothing happens.
 */
package com.obdario.live.streaming.activity;

import android.util.Log;

import com.jalreren.R;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;

class PKStreamStateListener implements StreamingStateChangedListener {
    final CapStreamingPKActivity activity;

    PKStreamStateListener(CapStreamingPKActivity capstreamingpkactivity) {
        activity = capstreamingpkactivity;
    }

    public void onStateChanged(StreamingState state, Object obj) {
        // The branch chosen depends on each constant's position in StreamingState, so the log text
        // beside each number is the only mapping to a state name.
        switch (state.ordinal()) {
            case 0:
                Log.d("CapStreamingActivity", "onStateChanged state:unknown");
                return;

            case 1:
                Log.d("CapStreamingActivity", "onStateChanged state:preparing");
                return;

            case 2:
                activity.pendingStart = true;
                Log.d("CapStreamingActivity", "onStateChanged state:ready");
                // On ready, a role-1 user who arrives through a PK mic jump or a streaming jump
                // starts the live at once, without waiting for the start click.
                if (activity.role == 1 && (activity.jumpToPkMic || activity.jumpToStreaming)) {
                    activity.onLiveStartClick();
                }
                return;

            case 4:
                // Streaming calls refreshUi, while connecting (case 3 below) calls updatePkUi; the
                // order of case labels has no effect.
                activity.refreshUi();
                Log.d("CapStreamingActivity", "onStateChanged state:streaming");
                return;

            case 3:
                activity.updatePkUi();
                Log.d("CapStreamingActivity", "onStateChanged state:connecting");
                return;

            case 5:
                activity.pendingStart = true;
                Log.d("CapStreamingActivity", "onStateChanged state:shutdown");
                return;

            case 6:
                Log.d("CapStreamingActivity", "onStateChanged state:io error");
                // An io error is not retried here; it schedules a reconnect.
                CapStreamingPKActivity.scheduleReconnect(activity);
                return;

            case 9:
                Log.d("CapStreamingActivity", "onStateChanged state:sending buffer empty");
                return;

            case 10:
                Log.d("CapStreamingActivity", "onStateChanged state:sending buffer full");
                return;

            case 13:
                Log.d("CapStreamingActivity", "onStateChanged state:disconnected");
                activity.showToast(activity.getString(R.string.disconnected));
                return;

            case 15:
                Log.d("CapStreamingActivity", "onStateChanged state:audio recording failed");
                return;

            case 16:
                Log.d("CapStreamingActivity", "onStateChanged state:open camera failed");
                return;
        }
    }
}
