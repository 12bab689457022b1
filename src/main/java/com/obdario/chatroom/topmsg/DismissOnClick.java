/*
 * Closes the dialog given at construction, by cancelling it on click; the fragment argument is
 * accepted but not kept.
 */
package com.obdario.chatroom.topmsg;

import android.app.Dialog;
import android.view.View;

class DismissOnClick implements View.OnClickListener {

    final Dialog dialog;

    DismissOnClick(TopMessageFragment fragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Dialog current = dialog;
        if (current != null)
            current.cancel();
    }
}
