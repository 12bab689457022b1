/*
 * On click, hides the soft keyboard that belongs to the window holding the gift dialog's numEdit.
 */
package com.obdario.live.view;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obdario.control.init.ApplicationBase;

final class KeyboardHideClickListener implements View.OnClickListener {
    KeyboardHideClickListener(GiftSendDialog purchaseView) {
        this.purchaseView = purchaseView;
    }
    /**
     * Gets the input method service from the application by its system name. A flags value of 0
     * hides the keyboard however it was opened.
     */
    @Override
    public void onClick(View view) {
        ((InputMethodManager) ApplicationBase.instance.getSystemService("input_method")).hideSoftInputFromWindow(this.purchaseView.numEdit.getWindowToken(), 0);
    }
    final GiftSendDialog purchaseView;
}
