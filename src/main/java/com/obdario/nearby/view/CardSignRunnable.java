/*
 * Shows the activity's matchViewLayout and binds the callback's user info into it, reading
 * holder.info when the runnable runs, not when it is built.
 */
package com.obdario.nearby.view;

import android.view.View;

class CardSignRunnable implements Runnable {
    final NearbyProfileResponseCallback holder;

    CardSignRunnable(NearbyProfileResponseCallback nearbyProfileResponseCallback) {
        this.holder = nearbyProfileResponseCallback;
    }

    @Override
    public void run() {
        holder.activity.matchViewLayout.setVisibility(View.VISIBLE);
        holder.activity.matchViewLayout.bindUserBaseInfo(holder.info);
    }
}
