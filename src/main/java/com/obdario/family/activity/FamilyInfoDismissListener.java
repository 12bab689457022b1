/*
 * Cancels the held dialog on click and does nothing if the dialog is null. The activity argument
 * is unused.
 */
package com.obdario.family.activity;

import android.app.Dialog;
import android.view.View;

class FamilyInfoDismissListener implements View.OnClickListener {
    final Dialog dialog;

    FamilyInfoDismissListener(FamilyInfoDetailActivity familyInfoDetailActivity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog != null) {
            this.dialog.cancel();
        }
    }
}
