/*
 * A click listener whose onClick does nothing; its constructor ignores the fragment argument.
 */
package com.obdario.live.Fragment;

import android.view.View;

class IgnoredClickListener implements View.OnClickListener {

    IgnoredClickListener(LiveRedRecordFragment fragment) {
    }


    @Override
    public void onClick(View v) {

    }
}
