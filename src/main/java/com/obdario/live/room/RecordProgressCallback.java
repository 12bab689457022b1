/*
 * Passes screen recorder events to the live room UI. Progress values are made relative to the
 * first report, divided by 1000 and posted to the UI thread. On stop, a RecordStopRunnable is
 * posted; the file is then deleted on error or announced to the media scanner on success. Both
 * paths are skipped while the fragment has no activity.
 */
package com.obdario.live.room;

import android.content.Intent;
import android.net.Uri;

import com.obdario.live.streaming.view.record.ScreenRecorder;

import java.io.File;

class RecordProgressCallback implements ScreenRecorder.RecordCallback {
    
    final LiveRoomFragment fragment;
    
    final File file;
    
    /**
     * First recordedTime value seen by onProgress; 0 means not yet set.
     */
    long startTime;
    
    RecordProgressCallback(LiveRoomFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
        this.startTime = 0;
    }

    @Override
    public void onStart() {
        // no-op
    }

    @Override
    public void onStop(Throwable error) {
        if (fragment.getActivity() != null) {
            // Only the view update goes through runOnUiThread; the file handling below runs on the
            // calling thread.
            this.fragment.getActivity().runOnUiThread(new RecordStopRunnable(this));
            if (error != null) {
                error.printStackTrace();
                this.file.delete();
            } else {
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.fromFile(this.file));
                fragment.getActivity().sendBroadcast(intent);
            }
        }
    }

    @Override
    public void onProgress(long recordedTime) {
        if (startTime <= 0) {
            startTime = recordedTime;
        }
        // Example: a first report of 5000 becomes startTime and maps to 0; a later 8500 gives
        // 3500, then 3 after integer division.
        recordedTime -= startTime;
        recordedTime /= 1000;
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ProgressUpdateRunnable(this, recordedTime));
        }
    }
}
