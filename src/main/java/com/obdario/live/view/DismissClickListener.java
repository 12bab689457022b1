/*
 * Closes the owning GiftSendDialog on click; GiftSendDialog attaches it to its close button.
 */
package com.obdario.live.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final GiftSendDialog owner;

    DismissClickListener(GiftSendDialog giftSendDialog) {
        this.owner = giftSendDialog;
    }

    @Override
    public void onClick(View v) {
        this.owner.dismiss();
    }
}
