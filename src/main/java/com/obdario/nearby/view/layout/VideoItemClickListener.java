/*
 * Opens the video list at the tapped grid position of an SVideoView.
 */
package com.obdario.nearby.view.layout;

import android.view.View;
import android.widget.AdapterView;

import app.dimen.DensityUtil;

import java.util.ArrayList;

class VideoItemClickListener implements AdapterView.OnItemClickListener {
    final SVideoView svideoView;

    VideoItemClickListener(SVideoView svideoView) {
        this.svideoView = svideoView;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The raw cast needs the adapter's blogs to be an ArrayList at runtime, or it throws
        // ClassCastException.
        DensityUtil.openVideoList(this.svideoView.context, (ArrayList) this.svideoView.adapter.blogs, i);
    }
}
