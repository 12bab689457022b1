/*
 * Accepts a RedPacketTimerFragment without keeping it; a click on this listener does nothing.
 */
package com.obdario.live.Fragment;

import android.view.View;

class RedPacketTimerHeaderClickListener implements View.OnClickListener {
    RedPacketTimerHeaderClickListener(RedPacketTimerFragment fragment2) {
    }

    @Override
    public void onClick(View v) {
    }
}
