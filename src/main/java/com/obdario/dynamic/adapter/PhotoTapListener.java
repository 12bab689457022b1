/*
 * Forwards a tap on the photo at this page position to the adapter's commonListener. It sends
 * event 3 when scaleMode is non-zero and event 4 when it is 0, with the position as the payload,
 * and does nothing if no listener is set.
 */
package com.obdario.dynamic.adapter;

import android.view.View;

import com.obdario.more.view.photo.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnViewTapListener {
    final MultiPicPagerAdapter adapter;
    final int position;

    PhotoTapListener(MultiPicPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        if (adapter.commonListener != null)
            adapter.commonListener.onEvent(adapter.scaleMode != 0 ? 3 : 4, Integer.valueOf(this.position));
    }


}
