/*
 * Logs every player error and finishes the room activity for all codes except I/O errors.
 */
package com.obdario.live.player.activity;

import android.util.Log;

import com.pili.pldroid.player.PLOnErrorListener;

class RoomErrorListener implements PLOnErrorListener
{

    final PLVideoTextureViewActivity activity;

    /**
     * @param activity The parent activity.
     */
    RoomErrorListener(PLVideoTextureViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(int errorCode) {
        Log.e(PLVideoTextureViewActivity.TAG, "Error happened, errorCode = " + errorCode);
        switch (errorCode) {
            // I/O errors return false without finishing, which reports the error as not handled.
            // Every other code breaks out of the switch, finishes and returns true.
            case PLOnErrorListener.ERROR_CODE_IO_ERROR:
                return false;
            case PLOnErrorListener.ERROR_CODE_OPEN_FAILED:
                break;
            case PLOnErrorListener.ERROR_CODE_SEEK_FAILED:
                break;
            default:
                break;
        }
        activity.finish();
        return true;
    }

}
