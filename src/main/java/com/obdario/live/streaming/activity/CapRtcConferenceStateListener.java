/*
 * Reacts to conference state changes for a CapStreamingActivity by switching on the state's
 * ordinal. Ordinals 4, 5, 8 and 9 close the activity, 10 and 11 show a camera or microphone
 * failure toast, and every other ordinal is ignored.
 */
package com.obdario.live.streaming.activity;

import com.jalreren.R;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceState;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceStateChangedListener;

class CapRtcConferenceStateListener implements RTCConferenceStateChangedListener {

    private final CapStreamingActivity activity;
    CapRtcConferenceStateListener(CapStreamingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConferenceStateChanged(RTCConferenceState state, int extra) {
        // cases follow the RTCConferenceState ordinals
        switch (state.ordinal()) {
            case 4:
            case 5:
                activity.finish();
                break;
            // Ordinals 6 and 7 are listed only to be ignored; they have the same effect as
            // default.
            case 6:
            case 7:
                break;
            case 8:
                activity.finish();
                break;
            case 9:
                activity.finish();
                break;
            case 10:
                // A camera or microphone failure only shows a toast and does not finish the
                // activity.
                activity.showToast(activity.getString(R.string.failed_open_camera));
                break;
            case 11:
                activity.showToast(activity.getString(R.string.failed_open_microphone));
                break;
            default:
                return;
        }
    }
}
