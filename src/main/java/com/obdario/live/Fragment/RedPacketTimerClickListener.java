/*
 * Takes a RedPacketTimerFragment but stores no reference, and its onClick does nothing.
 */
package com.obdario.live.Fragment;

import android.view.View;

class RedPacketTimerClickListener implements View.OnClickListener {
    RedPacketTimerClickListener(RedPacketTimerFragment fragment2) {
    }

    @Override
    public void onClick(View v) {
    }
}
