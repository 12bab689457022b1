/*
 * Input-dialog callback for the gift fragment: confirming opens the dialog info's tag as a URL
 * scheme in the fragment's activity and ignores the typed text, while cancelling does nothing.
 */
package com.obdario.live.Fragment;

import com.obdario.common.media.UrlSchemeHandler;
import com.obdario.live.entity.DialogInfo;
import com.obdario.live.view.CustomInputDialogFragment;

class TagDialogCallback implements CustomInputDialogFragment.InputDialogCallback { final LiveGiftFragment fragment;
    final DialogInfo info;
    TagDialogCallback(LiveGiftFragment fragment, DialogInfo info) {
        this.fragment = fragment;
        this.info = info;
    }
    public void onConfirm(String result) {
        UrlSchemeHandler.handleUrl(info.getTag(), fragment.getActivity());
    }
    public void cancel() {

    }
}
