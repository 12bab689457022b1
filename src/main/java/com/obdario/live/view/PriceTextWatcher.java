/*
 * Recomputes the one-key total each time the quantity field changes, showing the gift price
 * multiplied by the entered count.
 */
package com.obdario.live.view;

import android.text.Editable;
import android.text.TextWatcher;

import app.helper.AppHelper;
import com.obdario.common.util.TextParseUtil;

final class PriceTextWatcher implements TextWatcher {
    PriceTextWatcher(GiftSendDialog purchaseView) {
        this.purchaseView = purchaseView;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both numbers go through parseIntQuiet and are multiplied as ints, and the result is
        // shown after a leading space. For example, price "10" and quantity " 3 " show " 30". Very
        // large products overflow and wrap around.
        this.purchaseView.onekeyPriceText.setText(AppHelper.newBuilderFrom(" ").
                append(TextParseUtil.parseIntQuiet(purchaseView.gift.getPrice()) *
                        TextParseUtil.parseIntQuiet(purchaseView.numEdit.getText().toString().trim())).toString());
    }

    final GiftSendDialog purchaseView;
}
