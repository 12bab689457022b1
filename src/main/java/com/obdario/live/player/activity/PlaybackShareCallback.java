/*
 * Input-dialog callback that, on confirm, passes the stored userId to UrlSchemeHandler along with
 * the activity. It ignores the typed content, and cancel does nothing.
 */
package com.obdario.live.player.activity;

import com.obdario.common.media.UrlSchemeHandler;
import com.obdario.live.view.CustomInputDialogFragment;

class PlaybackShareCallback implements CustomInputDialogFragment.InputDialogCallback
{

    final PlaybackActivity activity;
    final String userId;

    /**
     * @param activity The parent activity.
     */
    PlaybackShareCallback (PlaybackActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onConfirm(String content) {
        UrlSchemeHandler.handleUrl(userId, activity);
    }

    @Override
    public void cancel() {
    }

}
