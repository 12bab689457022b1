/*
 * Confirm handler for a text-input dialog: it reads the EditText's current text, sends it as a
 * family application through FamilyInfoDetailActivity, then cancels the dialog if there is one.
 * The text is passed exactly as typed, including an empty string.
 */
package com.obdario.family.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class FamilyInfoInputConfirmListener implements View.OnClickListener {
    final FamilyInfoDetailActivity activity;
    final Dialog dialog;
    final EditText input;

    FamilyInfoInputConfirmListener(FamilyInfoDetailActivity familyInfoDetailActivity, EditText editText, Dialog dialog) {
        this.activity = familyInfoDetailActivity;
        this.input = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String value = this.input.getText().toString();
        FamilyInfoDetailActivity.sendFamilyApplication(this.activity, value);
        if (this.dialog != null) {
            this.dialog.cancel();
        }
    }
}
