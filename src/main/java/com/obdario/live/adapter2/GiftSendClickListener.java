/*
 * Click handler for the adapter's custom-gift cell; it calls LiveGiftAdapter.sendGift with type
 * "2".
 */
package com.obdario.live.adapter2;

import android.view.View;

class GiftSendClickListener implements View.OnClickListener {
    final LiveGiftAdapter adapter;

     GiftSendClickListener(LiveGiftAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        adapter.sendGift("2");
    }
}
