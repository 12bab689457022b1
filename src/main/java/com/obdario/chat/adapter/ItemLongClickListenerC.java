/*
 * Sends event 15 with the item position to the adapter's callback on long click and returns false,
 * so the long click is not marked as handled.
 */
package com.obdario.chat.adapter;

import android.view.View;

class ItemLongClickListenerC implements View.OnLongClickListener {
    final ChatMessageAdapter owner;
    final int position;

    ItemLongClickListenerC(ChatMessageAdapter chatMessageAdapter, int itemPosition) {
        owner = chatMessageAdapter;
        position = itemPosition;
    }

    @Override
    public boolean onLongClick(View v) {
        owner.callback.onEvent(15, position);
        return false;
    }
}
