/*
 * Click listener that ignores its owner fragment and does nothing on click.
 */
package com.obdario.live.Fragment;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    NoOpClickListener(LiveUserListFragment liveUserListFragment) {
    }

    @Override
    public void onClick(View v) {

    }

}
