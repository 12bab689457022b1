/*
 * Logs each buffering percentage under the preview activity's tag; it keeps no activity reference
 * and takes no other action.
 */
package com.obdario.live.player.activity;

import android.util.Log;

import com.pili.pldroid.player.PLOnBufferingUpdateListener;

/**
 * 监听缓冲
 */
class VideoBufferingListener implements PLOnBufferingUpdateListener
{

    VideoBufferingListener(VideoPreviewActivity activity) {
    }

    @Override
    public void onBufferingUpdate(int percent)
    {
        Log.i(VideoPreviewActivity.TAG, "onBufferingUpdate: " + percent);
    }
}
