/*
 * Reports an official PK to the server, using CapStreamingPKActivity's roomId and the logged-in
 * user id. PkConferenceCallback runs it on a new thread after a successful start when servicePk is
 * set.
 */
package com.obdario.live.streaming.activity;

import com.obdario.control.init.ApplicationBase;
import com.obdario.html.ServerApi;

class SendUserIdRunnable implements Runnable {
    final PkConferenceCallback parent;

    SendUserIdRunnable(PkConferenceCallback pkConferenceCallback) {
        this.parent = pkConferenceCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        ServerApi.createOfficialPk(this.parent.activity.roomId, ApplicationBase.getUserLoginInfo().getUserid());
    }
}
