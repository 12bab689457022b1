/*
 * Closes the medal selection dialog by calling dismiss on the fragment when its close button is
 * clicked.
 */
package com.obdario.live.view;

import android.view.View;

final class MedalDialogCloseListener implements View.OnClickListener {
    final MedalSelectDialog dialog;

    MedalDialogCloseListener(MedalSelectDialog medalSelectDialog) {
        this.dialog = medalSelectDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
