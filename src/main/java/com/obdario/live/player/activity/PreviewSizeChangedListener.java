/*
 * Video-size listener for the preview player that ignores all size changes and keeps no reference
 * to the activity.
 */
package com.obdario.live.player.activity;

import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

class PreviewSizeChangedListener implements PLOnVideoSizeChangedListener
{

    PreviewSizeChangedListener(VideoPreviewActivity activity) {
    }

    @Override
    public void onVideoSizeChanged(int width, int height)
    {
    }

}
