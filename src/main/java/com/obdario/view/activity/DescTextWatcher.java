/*
 * Turns the description field's text black whenever its text changes, reaching the field through
 * the activity it holds. The before and after callbacks do nothing.
 */
package com.obdario.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

class DescTextWatcher implements TextWatcher {
    final ReportPhotosDescAcivity activity;

    DescTextWatcher(ReportPhotosDescAcivity reportPhotosDescAcivity) {
        this.activity = reportPhotosDescAcivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * Runs on every edit, deletions included, so any earlier color is replaced as soon as the text
     * changes.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // opaque black
        this.activity.descriptionEdit.setTextColor(0xFF000000);
    }
}
