/*
 * Opens the app's detail settings and sets pendingResume, so the fragment's next onResume re-reads
 * the notification state and broadcasts it.
 */
package com.obdario.chat.activity.recent;

import android.view.View;

import com.obdario.common.util.DeviceUtils;

class RecentTipsClickListener implements View.OnClickListener {

    final DynamicFragment owner;

    RecentTipsClickListener(DynamicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        DeviceUtils.openAppDetailSettings(owner.getActivity());
        owner.pendingResume = true;
    }
}
