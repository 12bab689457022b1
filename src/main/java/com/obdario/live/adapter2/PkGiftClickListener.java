/*
 * Shared click handler for PK gift rows. On a tap on the row container, it stores the pair's
 * concatenated ids as the static selection key and, when a callback is set, reports the pair as
 * event 1003.
 */
package com.obdario.live.adapter2;

import android.view.View;

import com.jalreren.R;
import com.obdario.live.entity.PKGiftEntity;

class PkGiftClickListener implements View.OnClickListener {
    final PkGiftAdapter adapter;

    PkGiftClickListener(PkGiftAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        switch(view.getId()) {
            // Only the container id is handled, and its tag must hold the PKGiftEntity set by
            // getView.
            case R.id.ll_pk_gift:
                PKGiftEntity p = (PKGiftEntity)view.getTag();
                PkGiftAdapter.selectedGiftKey = p.getId_a() + p.getId_b();
                if (adapter.listener != null) {
                    adapter.listener.onEvent(1003, p);
                }
            default:
        }
    }
}
