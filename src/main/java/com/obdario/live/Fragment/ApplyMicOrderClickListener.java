/*
 * Receives the mic list fragment but stores nothing, and its onClick does nothing.
 */
package com.obdario.live.Fragment;

import android.view.View;

class ApplyMicOrderClickListener implements View.OnClickListener {
    ApplyMicOrderClickListener(ApplyMicListFragment2 fragment2) {
    }

    @Override
    public void onClick(View v) {
    }
}
