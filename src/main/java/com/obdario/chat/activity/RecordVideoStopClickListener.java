/*
 * Click listener that stops the recording in the activity's recorderView. The clicked view is not
 * examined.
 */
package com.obdario.chat.activity;

import android.view.View;

class RecordVideoStopClickListener implements View.OnClickListener {
    final RecordVideoActivity activity;

    RecordVideoStopClickListener(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.recorderView.stopRecording();
    }
}
