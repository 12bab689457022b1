/*
 * On long click, sends event 15 with the stored item position to the adapter's callback and
 * returns false, so the long click is not consumed.
 */
package com.obdario.chat.adapter;

import android.view.View;

class ItemLongClickListener2 implements View.OnLongClickListener {
    final ChatMessageAdapter owner;
    final int position;

    ItemLongClickListener2(ChatMessageAdapter chatMessageAdapter, int itemPosition) {
        this.owner = chatMessageAdapter;
        this.position = itemPosition;
    }

    @Override
    public boolean onLongClick(View v) {
        owner.callback.onEvent(15, position);
        return false;
    }
}
