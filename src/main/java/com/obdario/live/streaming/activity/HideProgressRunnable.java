/*
 * Hides the conference loading view of the room fragment held in the activity's fragments[1].
 * ConferenceCallback2 posts it to the UI thread after a conference start fails.
 */
package com.obdario.live.streaming.activity;

import android.view.View;
import com.obdario.live.room.LiveRoomFragment;

class HideProgressRunnable implements Runnable {
    final ConferenceCallback2 conference;

    HideProgressRunnable(ConferenceCallback2 conferencecallback2) {
        conference = conferencecallback2;
    }

    public void run() {
        ((LiveRoomFragment) conference.receiver.activity.fragments[1]).getConferenceLoadingView().setVisibility(View.GONE);
    }
}
