/*
 * Confirming the LiveGiftFragment input dialog hands the stored DialogInfo tag and the fragment's
 * activity to UrlSchemeHandler. The typed text plays no part, and cancelling does nothing.
 */
package com.obdario.chat.fragment;

import com.obdario.common.media.UrlSchemeHandler;
import com.obdario.live.entity.DialogInfo;
import com.obdario.live.view.CustomInputDialogFragment;

class DialogCallback implements CustomInputDialogFragment.InputDialogCallback {
    DialogInfo dialogInfo;
    LiveGiftFragment fragment;


    DialogCallback(LiveGiftFragment fragment, DialogInfo dialogInfo) {
        this.fragment = fragment;
        this.dialogInfo = dialogInfo;
    }

    @Override
    public void onConfirm(String inputStr) {
        UrlSchemeHandler.handleUrl(dialogInfo.getTag(),this.fragment.getActivity());
    }

    @Override
    public void cancel() {
    }
}
