/*
 * Sends an accost request through ServerApi.accost when run, using the info's user id, the stored
 * userId and tag, and the fixed source label "nearlist".
 */
package com.obdario.nearby.view;

import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.html.ServerApi;

class AccostRunnable implements Runnable {
    final UserBaseInfo info;
    final String userId;
    final String tag;

    AccostRunnable(NearbyFragment fragment, UserBaseInfo info, String userId, String tag) {
        this.info = info;
        this.userId = userId;
        this.tag = tag;
    }

    @Override
    public void run() {
        ServerApi.accost(info.getUserid(), userId, tag, "nearlist");
    }
}
