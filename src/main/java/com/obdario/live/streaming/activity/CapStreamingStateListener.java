/*
 * Maps streaming state changes, by ordinal, onto the activity. Most states are only logged. Some
 * set canConnect, start the live or share flow, reset the preview, refresh the UI, or schedule a
 * reconnect through the activity.
 */
package com.obdario.live.streaming.activity;

import android.util.Log;

import com.jalreren.R;
import com.obdario.control.tools.AppLogs;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;

class CapStreamingStateListener implements StreamingStateChangedListener {

    private final CapStreamingActivity activity;

    CapStreamingStateListener(CapStreamingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(final StreamingState state, Object o) {
        // cases follow the StreamingState ordinals
        switch (state.ordinal()) {
            case 0:
                Log.d("CapStreamingActivity","onStateChanged state:unknown");
                break;
            case 1:
                Log.d("CapStreamingActivity","onStateChanged state:preparing");
                break;
            case 2:
                // Ordinals 2 and 5 set canConnect to true; no case in this listener sets it false.
                activity.canConnect = true;
                Log.d("CapStreamingActivity","onStateChanged state:ready");
                // start streaming when READY
                if (activity.role == 1) {
                    if(activity.jumpToPk || activity.jumpToStreaming) {
                        activity.startLiveOrShare();
                        AppLogs.printLog(5, "Tobin", "liveStart()-READY");
                    }
                }
                break;
            case 3:
                // On ordinal 3 the activity's preview state is reset before the state is logged.
                activity.resetPreviewState();
                Log.d("CapStreamingActivity","onStateChanged state:connecting");
                break;
            case 4:
                // Ordinal 4 asks the activity to update its UI through updateUiOnMain.
                activity.updateUiOnMain();
                Log.d("CapStreamingActivity","onStateChanged state:streaming");
                break;
            case 5:
                activity.canConnect = true;
                Log.d("CapStreamingActivity","onStateChanged state:shutdown");
                break;
            case 6:
                Log.d("CapStreamingActivity","onStateChanged state:io error");
                // Only I/O error and disconnect schedule a reconnect; the other states are only logged.
                activity.scheduleStateRefresh();
                break;
            case 9:
                Log.d("CapStreamingActivity","onStateChanged state:sending buffer empty");
                break;
            case 10:
                Log.d("CapStreamingActivity","onStateChanged state:sending buffer full");
                break;
            case 13:
                Log.d("CapStreamingActivity","onStateChanged state:disconnected");
                // Ordinal 13 shows the disconnected toast and also schedules a reconnect, while
                // ordinal 6 only schedules one.
                activity.showToastMessage(activity.getString(R.string.disconnected));
                activity.scheduleStateRefresh();
                break;
            case 15:
                Log.d("CapStreamingActivity","onStateChanged state:audio recording failed");
                break;
            case 16:
                Log.d("CapStreamingActivity","onStateChanged state:open camera failed");
                break;
            // Ordinals with no case, such as 7, 8, 11, 12, 14 and any above 16, end here with no
            // effect and are not logged.
            default:
                break;
        }
    }

}
