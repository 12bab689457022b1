/*
 * Logs a completion event and finishes the room activity, closing the whole pager rather than
 * moving to the next page.
 */
package com.obdario.live.player.activity;

import android.util.Log;

import com.pili.pldroid.player.PLOnCompletionListener;

class RoomCompletionListener implements PLOnCompletionListener
{
    final PLVideoTextureViewActivity activity;

    /**
     * @param activity The parent activity.
     */
    RoomCompletionListener(PLVideoTextureViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion() {
        Log.i(PLVideoTextureViewActivity.TAG, "Play Completed !");
        activity.finish();
    }

}
