/*
 * Callback for the confirm dialog that LiveGiftAdapter builds when the server dialog status is
 * "0". On confirm it hands the dialog's tag to UrlSchemeHandler as a URL to open with the live
 * room's activity; cancel does nothing.
 */
package com.obdario.live.adapter2;

import com.obdario.common.media.UrlSchemeHandler;
import com.obdario.live.entity.DialogInfo;
import com.obdario.live.room.LiveRoomFragment;
import com.obdario.live.view.CustomInputDialogFragment;

class DialogConfirmListener implements CustomInputDialogFragment.InputDialogCallback {
    final DialogInfo info;

    DialogConfirmListener(LiveGiftAdapter adapter, DialogInfo dialogInfo) {
        this.info = dialogInfo;
    }

    @Override
    public void onConfirm(String inputContent) {
        // Skipped when no live room fragment is active, because its activity is needed to handle
        // the URL.
        if(LiveRoomFragment.instance != null) {
            UrlSchemeHandler.handleUrl(info.getTag(), LiveRoomFragment.instance.getActivity());
        }
    }

    @Override
    public void cancel() {

    }
}
