package com.obdario.live.room;

import android.view.View;

/** Runnable that shows the room info views again and hides the bottom bar. */
class RoomViewsShowRunnable implements Runnable {
    final LiveHeightListener holder;

    RoomViewsShowRunnable(LiveHeightListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.owner.baseInfoLayout.setVisibility(View.VISIBLE);
        holder.owner.bannerLayout.setVisibility(View.VISIBLE);
        holder.owner.giftShareCloseLayout.setVisibility(View.VISIBLE);
        holder.owner.bottomBar4.setVisibility(View.GONE);
        holder.owner.setFollowState(true);
    }
}
