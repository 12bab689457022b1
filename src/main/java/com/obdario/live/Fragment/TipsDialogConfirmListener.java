/*
 * Confirms the revoke dialog shown by UserManagerFragment. onConfirm ignores the entered text and
 * sends a "delete" manage request with index 2, the number of the onResult branch that clears
 * control; cancel does nothing.
 */
package com.obdario.live.Fragment;

import com.obdario.live.view.CustomInputDialogFragment;

class TipsDialogConfirmListener implements CustomInputDialogFragment.InputDialogCallback {

    final UserManagerFragment fragment;

    TipsDialogConfirmListener(UserManagerFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onConfirm(String result) {
        fragment.requestManage("delete", 2 );
    }

    @Override
    public void cancel() { }
}
