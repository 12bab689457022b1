/*
 * Click handler that cancels the dialog it was built with and does nothing if that dialog is null.
 * The activity argument is not kept.
 */
package com.obdario.family.activity;

import android.app.Dialog;
import android.view.View;

class FamilyInfoCloseDialogListener implements View.OnClickListener {
    final Dialog dialog;

    FamilyInfoCloseDialogListener(FamilyInfoDetailActivity familyInfoDetailActivity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog != null) {
            this.dialog.cancel();
        }
    }
}
