/*
 * Click listener that starts recording in the activity's recorderView and passes it a
 * RecordCallback built around this listener.
 */
package com.obdario.chat.activity;

import android.view.View;

class RecordVideoRecordClickListener implements View.OnClickListener {
    final RecordVideoActivity activity;

    RecordVideoRecordClickListener(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.recorderView.startRecording(new RecordCallback(this));
    }
}
