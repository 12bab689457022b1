/*
 * Lowers the owning dialog's quantity by one and rewrites the total as quantity times unit price,
 * never going below 1.
 */
package com.obdario.live.view;

import android.view.View;

import com.obdario.common.util.TextParseUtil;

class NumDecreaseClickListener implements View.OnClickListener {
    final GiftSendDialog owner;

    NumDecreaseClickListener(GiftSendDialog giftSendDialog) {
        this.owner = giftSendDialog;
    }

    @Override
    public void onClick(View v) {
        // From 3 with price 10, the field becomes 2 and the total " 20"; at 1 the click does
        // nothing.
        if (TextParseUtil.parseIntQuiet(this.owner.numEdit.getText().toString().trim()) - 1 > 0) {
            this.owner.numEdit.setText("" + (TextParseUtil.parseIntQuiet(this.owner.numEdit.getText().toString().trim()) - 1));
            this.owner.onekeyPriceText.setText(new StringBuilder(" ").append(TextParseUtil.parseIntQuiet(this.owner.numEdit.getText().toString().trim()) * TextParseUtil.parseIntQuiet(this.owner.gift.getPrice())).toString());
        }
    }
}
