/*
 * Long-click listener that does nothing and returns false, so the event stays unconsumed.
 */
package com.obdario.chat.adapter;

import android.view.View;

class NoOpLongClickListener implements View.OnLongClickListener {

    NoOpLongClickListener(ChatMessageAdapter chatMessageAdapter) {
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
