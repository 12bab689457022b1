/*
 * Captures one photo's album id and pager position at construction, so each page needs its own
 * listener. A click passes both to sendGiftRequest on the activity held by the pager adapter.
 */
package com.obdario.more.view;

import android.view.View;

import com.obdario.model.entity.DragUserAlbumInfo;

class PhotoItemClickListener implements View.OnClickListener {
    final PhotosActivity.PhotoPagerAdapter adapter;
    final DragUserAlbumInfo albumInfo;
    final int position;

    PhotoItemClickListener(PhotosActivity.PhotoPagerAdapter adapter, DragUserAlbumInfo albumInfo, int position) {
        this.adapter = adapter;
        this.albumInfo = albumInfo;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.sendGiftRequest(albumInfo.m_id, position);
    }
}
