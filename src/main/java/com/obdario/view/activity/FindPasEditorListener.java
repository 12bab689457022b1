/*
 * Editor-action handler for the recovery inputs: pressing the keyboard action key clicks the
 * get-code button, but only while it is enabled.
 */
package com.obdario.view.activity;

import android.view.KeyEvent;
import android.widget.TextView;

// 编辑监听
class FindPasEditorListener implements TextView.OnEditorActionListener {
    final FindPasLoginActivity activity;

    FindPasEditorListener(FindPasLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (this.activity.getCodeButton.isEnabled()) {
            this.activity.getCodeButton.performClick();
            // Both branches return false, so the event is not consumed.
            return false;
        }
        return false;
    }
}
