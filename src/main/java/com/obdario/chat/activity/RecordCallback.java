package com.obdario.chat.activity;

import com.obdario.chat.view.MovieRecorderView;

/**
 * Handed to the recorder by RecordVideoRecordClickListener; told when a recording reaches its
 * maximum time.
 */
class RecordCallback implements MovieRecorderView.OnRecordFinishListener {
    final RecordVideoRecordClickListener listener;

    RecordCallback(RecordVideoRecordClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRecordFinish() {
    }
}
