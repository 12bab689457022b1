/*
 * Click listener whose handler does nothing; the adapter argument is ignored.
 */
package com.obdario.chat.adapter;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    NoOpClickListener(ChatMessageAdapter chatMessageAdapter) {
    }

    @Override
    public void onClick(View v) {
    }
}
