/*
 * Handles conference state changes for the PK activity by switching on the state's ordinal.
 * Ordinal 0 starts the conference that matches the role, once a room token and a room id exist.
 * Ordinal 3 shows a toast and, in the PK mic flow, leaves PK before finishing. The other ordinals
 * finish, open playback, show a toast or are ignored.
 */
package com.obdario.live.streaming.activity;

import com.jalreren.R;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.room.LiveRoomFragment;
import app.helper.AppHelper;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceState;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceStateChangedListener;

class PkConferenceStateListener implements RTCConferenceStateChangedListener {

    private final CapStreamingPKActivity activity;

    PkConferenceStateListener(CapStreamingPKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConferenceStateChanged(RTCConferenceState state, int extra) {
        // cases follow the RTCConferenceState ordinals
        switch (state.ordinal()) {
            case 0:
                // Reads the room id from fragments[1], which it uses as a LiveRoomFragment.
                AppLogs.printLog(5, "Tobin", AppHelper.newStringBuilder("mQiniuRole==").append(activity.role).append("==mRoomtoken==").append(activity.roomToken)
                        .append("==getLiveRoomId==").append(((LiveRoomFragment) activity.fragments[1]).getRoomId()).toString());
                // No conference is started if isNullOrLiteralNull rejects either the room token or
                // the room id.
                if(TextParseUtil.isNullOrLiteralNull(activity.roomToken)||TextParseUtil.isNullOrLiteralNull(((LiveRoomFragment) activity.fragments[1]).getRoomId())) {
                    return;
                }
                // Role 2 joins through startConference and role 1 through startAnchorConference;
                // any other role starts nothing.
                if(activity.role==2) {
                    activity.startConference();
                }else if(activity.role==1){
                    activity.startAnchorConference();
                }
                break;
            case 3:
                activity.showToast(activity.getString(R.string.failed_to_connect_rtc_server));
                // For role 1 with jumpToPkMic set, the streaming jump flag is set before leaving
                // PK. The activity finishes in every role.
                if(activity.role==1 && activity.jumpToPkMic) {
                    activity.setJumpToStreaming(true);
                    activity.leavePk();
                }
                activity.finish();
                break;
            case 4:
            case 5:
                activity.finish();
                break;
            case 6:
            case 7:
                break;
            case 8:
                activity.finish();
                break;
            case 9:
                // Ordinal 9 opens playback before finishing, while CapRtcConferenceStateListener
                // only finishes on it.
                activity.openPlayback();
                activity.finish();
                break;
            case 10:
                activity.showToast(activity.getString(R.string.failed_open_camera));
                break;
            case 11:
                activity.showToast(activity.getString(R.string.failed_open_microphone));
                break;
            default:
                // Returning here has the same effect as break, since nothing follows the switch.
                return;
        }
    }
}
