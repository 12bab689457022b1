/*
 * Closes the given MedalLightedTipDialog whenever the view this listener is attached to is
 * clicked.
 */
package com.obdario.live.view;

import android.view.View;

class DismissOnClickListener implements android.view.View.OnClickListener{

    final MedalLightedTipDialog dialog;

    DismissOnClickListener(MedalLightedTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
