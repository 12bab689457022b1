/*
 * Confirm handler for a text-input dialog that passes the EditText's text to the activity's
 * confirmQuit, then cancels the dialog if one was given. The text is not changed, so an empty
 * field passes an empty string.
 */
package com.obdario.family.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class FamilyInfoNameInputListener implements View.OnClickListener {
    final FamilyInfoDetailActivity activity;
    final Dialog dialog;
    final EditText input;

    FamilyInfoNameInputListener(FamilyInfoDetailActivity familyInfoDetailActivity, EditText editText, Dialog dialog) {
        this.activity = familyInfoDetailActivity;
        this.input = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String value = this.input.getText().toString();
        this.activity.confirmQuit(value);
        if (this.dialog != null) {
            this.dialog.cancel();
        }
    }
}
