/*
 * Relays record view events to the fragment. A start triggers the audio permission request, a
 * cancel resets the view and deletes the record file, and gift visibility changes switch the gift
 * layer between VISIBLE and GONE.
 */
package com.obdario.live.room;

import android.view.View;

import com.obdario.control.tools.AppLogs;
import com.obdario.live.streaming.view.RecordView;
import app.dimen.DensityUtil;

class RecordViewListener implements RecordView.RecordViewListener {
    
    final LiveRoomFragment fragment;
    
    RecordViewListener(LiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStartRecord() {
        fragment.requestRecordAudioPermission();
    }

    @Override
    public void onCancel() {
        AppLogs.printLog(5, "Alex", "recordCancel");
        fragment.resetRecordView();
        this.fragment.deleteRecordFile();
        DensityUtil.dpToPx(90);
    }

    @Override
    public void onGiftVisibilityChanged(boolean isGiftVisible) {
        if (isGiftVisible) {
            LiveRoomFragment.setGiftLayerVisibility(fragment, View.VISIBLE);
        } else {
            // GONE, not INVISIBLE, so the hidden gift layer takes no layout space.
            LiveRoomFragment.setGiftLayerVisibility(fragment, View.GONE);
        }
    }
}
