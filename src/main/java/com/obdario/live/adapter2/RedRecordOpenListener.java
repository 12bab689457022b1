/*
 * Click handler that holds one LiveRedRecord and its row position. On click it passes event code
 * 101 with both to the RedRecordAdapter's callback when that callback is set.
 */
package com.obdario.live.adapter2;

import android.view.View;

import com.obdario.live.entity.LiveRedRecord;

class RedRecordOpenListener implements View.OnClickListener {
    final RedRecordAdapter adapter;
    final LiveRedRecord item;
    final int position;

    RedRecordOpenListener(RedRecordAdapter adapter, LiveRedRecord liveRedRecord, int position) {
        this.adapter = adapter;
        this.item = liveRedRecord;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (this.adapter.callback != null) {
            this.adapter.callback.onEventWithArgs(101, this.item, Integer.valueOf(this.position), 0);
        }
    }
}
