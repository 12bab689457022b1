/*
 * Click listener that closes the SetHelpActivity it was built with.
 */
package com.obdario.view.activity;

import android.view.View;

class SetHelpCloseListener implements View.OnClickListener {
    final SetHelpActivity activity;

    SetHelpCloseListener(SetHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
