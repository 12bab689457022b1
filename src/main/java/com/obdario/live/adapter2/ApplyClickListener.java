/*
 * Handles taps on the mic button of listType 3 rows. It reads the row's entity from the view tag
 * and acts only on status 0. If the adapter's currentUserId passes AppHelper.isCurrentUserOfGlobal
 * it sends event 1 (the row labelled 同意). Otherwise, if the row's own user passes that check, it
 * sends event 2 (labelled 取消).
 */
package com.obdario.live.adapter2;

import android.view.View;

import app.helper.AppHelper;
import com.jalreren.R;
import com.obdario.live.entity.LiveUsersEntity;

class ApplyClickListener implements View.OnClickListener {
    final LiveUserAdapter2 adapter;

    ApplyClickListener(LiveUserAdapter2 liveUserAdapter2) {
        this.adapter = liveUserAdapter2;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_applymic_ok) {
            // The tag is set in getView for listType 3, so one shared listener instance can serve
            // every row.
            LiveUsersEntity entity = (LiveUsersEntity) view.getTag();
            if (AppHelper.isCurrentUserOfGlobal(this.adapter.currentUserId) && entity.getStatus() == 0) {
                if (this.adapter.callback != null) {
                    this.adapter.callback.onEvent(1, entity);
                }
            } else if (AppHelper.isCurrentUserOfGlobal(entity.getUserid()) && entity.getStatus() == 0 && this.adapter.callback != null) {
                this.adapter.callback.onEvent(2, entity);
            }
        }
    }
}
