/*
 * Adds one to the quantity field on click, but never goes above the gift's num.
 */
package com.obdario.live.view;

import android.view.View;

import com.obdario.common.util.TextParseUtil;

final class QuantityIncrementClickListener implements View.OnClickListener {
    QuantityIncrementClickListener(GiftSendDialog purchaseView) {
        this.purchaseView = purchaseView;
    }

    @Override
    public void onClick(View view) {
        // The field is trimmed and parsed before the check. For example, with num 5, a quantity of
        // 4 becomes 5 and a quantity of 5 stays the same.
        if (TextParseUtil.parseIntQuiet(this.purchaseView.numEdit.getText().toString().trim()) + 1 <= TextParseUtil.parseIntQuiet(this.purchaseView.gift.getNum())) {
            this.purchaseView.numEdit.setText("" + (TextParseUtil.parseIntQuiet(this.purchaseView.numEdit.getText().toString().trim()) + 1));
        }
    }

    final GiftSendDialog purchaseView;
}
