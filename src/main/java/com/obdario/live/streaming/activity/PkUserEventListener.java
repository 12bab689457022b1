/*
 * Logs each user who joins or leaves the PK conference. For role 1, a join also subscribes to that
 * user's video stream, using the id string passed in. A leave only logs and does not unsubscribe.
 */
package com.obdario.live.streaming.activity;

import com.qiniu.pili.droid.rtcstreaming.RTCUserEventListener;

import app.helper.AppHelper;

class PkUserEventListener implements RTCUserEventListener {

    private final CapStreamingPKActivity activity;

    PkUserEventListener(CapStreamingPKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserJoinConference(String s) {
        AppHelper.logInfoText("onUserJoinConference==",s,5,"Tobin");
        if(activity.role==1) {
            activity.streamingManager.subscribeVideoStream(s);
        }
    }

    @Override
    public void onUserLeaveConference(String s) {
        AppHelper.logInfoText("onUserLeaveConference==",s,5,"Tobin");
    }
}
