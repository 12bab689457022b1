/*
 * Click listener that plays the recorded video through RecordVideoActivity.playRecordedVideo,
 * whichever view was clicked.
 */
package com.obdario.chat.activity;

import android.view.View;

class RecordVideoActionClickListener implements View.OnClickListener {
    final RecordVideoActivity activity;

    RecordVideoActionClickListener(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.playRecordedVideo();
    }
}
