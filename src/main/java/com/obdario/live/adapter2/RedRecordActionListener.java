/*
 * Click handler that holds one LiveRedRecord and its row position. On click it passes event code
 * 100 with both to the RedRecordAdapter's callback; if the callback is null, nothing happens.
 */
package com.obdario.live.adapter2;

import android.view.View;

import com.obdario.live.entity.LiveRedRecord;

class RedRecordActionListener implements View.OnClickListener {
    final RedRecordAdapter adapter;
    final LiveRedRecord item;
    final int position;

    RedRecordActionListener(RedRecordAdapter adapter, LiveRedRecord liveRedRecord, int position) {
        this.adapter = adapter;
        this.item = liveRedRecord;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (this.adapter.callback != null) {
            this.adapter.callback.onEventWithArgs(100, this.item, Integer.valueOf(this.position), 0);
        }
    }
}
