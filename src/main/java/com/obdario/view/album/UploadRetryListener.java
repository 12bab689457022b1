/*
 * Click handler for a failed upload's overlay. It passes the entry to the adapter's listener with
 * event code 0, or does nothing when no listener is set.
 */
package com.obdario.view.album;

import android.view.View;

import com.obdario.model.entity.DragUserAlbumInfo;

class UploadRetryListener implements View.OnClickListener {
    final DragUserAlbumInfo info;
    final PhotoUploadAdapter adapter;

    UploadRetryListener(PhotoUploadAdapter adapter, DragUserAlbumInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onEvent(0, info);
        }
    }
}
