/*
 * Shared click handler for red-packet rows. If the tapped view is the open button, it reads the
 * packet from the view's tag and sends event 101 with it to the adapter's callback, when one is
 * set.
 */
package com.obdario.live.adapter2;

import android.view.View;

import com.jalreren.R;
import com.obdario.live.entity.LiveRedPacket;

class RedPaperClickListener implements View.OnClickListener {
    final LiveRedPacketAdapter adapter;

    RedPaperClickListener(LiveRedPacketAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (v.getId() == R.id.iv_open_red_paper) {
            LiveRedPacket packet = (LiveRedPacket) v.getTag();
            if (this.adapter.callback != null) {
                this.adapter.callback.onEvent(101, packet);
            }
        }
    }
}
