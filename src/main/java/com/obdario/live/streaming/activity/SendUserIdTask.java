/*
 * Reports an official PK to the server, using CapStreamingActivity's liveRoomId and the logged-in
 * user id. ConferenceCallback runs it on a new thread after a successful start when servicePk is
 * set.
 */
package com.obdario.live.streaming.activity;

import com.obdario.control.init.ApplicationBase;
import com.obdario.html.ServerApi;

class SendUserIdTask implements Runnable {
    final ConferenceCallback parent;

    SendUserIdTask(ConferenceCallback conferenceCallback) {
        this.parent = conferenceCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        ServerApi.createOfficialPk(this.parent.parent.activity.liveRoomId, ApplicationBase.getUserLoginInfo().getUserid());
    }
}
