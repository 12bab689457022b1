package com.obdario.live.player.activity;

import android.util.Log;

import com.pili.pldroid.player.PLOnErrorListener;

/**
 * IO errors return false and keep the preview open; every other code closes it.
 */
class PreviewErrorListener implements PLOnErrorListener {
    final VideoPreviewActivity activity;

    PreviewErrorListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(int errorCode) {
        Log.e(VideoPreviewActivity.TAG, "Error happened, errorCode = " + errorCode);
        if (errorCode == PLOnErrorListener.ERROR_CODE_IO_ERROR) {
            return false;
        }
        activity.finish();
        return true;
    }
}
