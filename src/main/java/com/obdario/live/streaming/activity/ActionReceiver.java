/*
 * Dispatches app-wide broadcast actions to the streaming activity it was built with, turning each
 * recognised action string into a field change or a method call on that activity. The action is
 * compared against each constant in turn and only the first match runs, while a null intent or an
 * unrecognised action does nothing. Most branches read their parameters from intent extras with
 * fallback values, so a missing boolean extra reads as true. The conference branch gives the
 * streaming manager a ConferenceCallback2 built on this receiver, and the conference result
 * reaches the same activity through it.
 */
package com.obdario.live.streaming.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obdario.action.ActionConstants;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.room.LiveRoomFragment;

import app.helper.AppHelper;
import app.dimen.DensityUtil;

class ActionReceiver extends BroadcastReceiver {
    /**
     * The activity whose fields and methods every branch reads or changes; it is set once, in the
     * constructor.
     */
    final CapStreamingActivity activity;

    ActionReceiver(CapStreamingActivity capstreamingactivity) {
        activity = capstreamingactivity;
    }

    public void onReceive(Context context, Intent intent) {
        // A null intent is dropped before getAction is read, so no branch is tried.
        if (intent == null)
            return;
        if (ActionConstants.LIVE_VIEWPAGER_SCROLL_ACTION.equals(intent.getAction())) {
            // When the sender leaves this extra out, setScanScroll receives true.
            boolean flag = intent.getBooleanExtra("live_viewpager_scroll", true);
            if (activity.livingViewPager != null) {
                activity.livingViewPager.setScanScroll(flag);
            }
        } else if (ActionConstants.START_LIVE_ACTION.equals(intent.getAction())) {
            // The start request acts only when shareChannel is positive; otherwise just the log
            // line below runs.
            if (activity.shareChannel > 0 ) {
                activity.startLiveOrShare();
            }
            AppLogs.printLog(5, "Dev", "liveStart()-ACTION_START_LIVE");
        } else if (ActionConstants.LIVE_SHOW_WATERMARK_ACTION.equals(intent.getAction())) {
            activity.showWaterMark();
        } else if (ActionConstants.LIVE_HIDE_WATERMARK_ACTION.equals(intent.getAction())) {
            activity.waterMarkLayout.setVisibility(View.GONE);
        } else if (ActionConstants.LIVE_SWITCH_CAMERA_ACTION.equals(intent.getAction())) {
            activity.switchCamera();
        } else if (ActionConstants.LIVE_CONFERENCE_ACTION.equals(intent.getAction())) {
            String mRoomtoken = intent.getStringExtra("roomtoken");
            // A conference starts only when a room entity exists and its room id is neither null
            // nor the literal text "null"; otherwise the token is read and nothing else happens.
            if (activity.roomEntity != null && !TextParseUtil.isNullOrLiteralNull(activity.roomEntity.roomid)) {
                AppHelper.logInfoText("mRoomtoken==", mRoomtoken, 5, "Dev");
                // 开启连麦
                activity.streamingManager.startConference(ApplicationBase.getUserLoginInfo().getUserid(),
                        activity.roomEntity.roomid, mRoomtoken, new ConferenceCallback2(this));
            }
        }  else if (ActionConstants.LIVE_SET_MIRROR_ACTION.equals(intent.getAction())) {
            // A missing extra gives true, so mirroring is turned on unless the sender passes
            // false.
            boolean isMirror = intent.getBooleanExtra("isMirror", true);
            AppLogs.printLog(5, "Dev", "isMirror-----" + isMirror);
            activity.streamingManager.setEncodingMirror(isMirror);
        } else if (ActionConstants.LIVE_CLOSE_MIC_ACTION.equals(intent.getAction())) {
            // The user is kicked out only when role is 1 and no PK jump is pending; the
            // ANCHOR_GOTO_PK branch below calls setJumpToPk(true) before it finishes the activity.
            if (activity.role == 1 && !activity.jumpToPk) {
                activity.kickOutUser();
            }
        } else if (ActionConstants.ANCHOR_GOTO_PK_ACTION.equals(intent.getAction())) {
            String roomId = intent.getStringExtra("roomid");
            String roomToken = intent.getStringExtra("roomtoken");
            activity.setJumpToPk(true);
            activity.startPkActivity(roomToken, roomId, true);
            activity.finish();
        } else if (ActionConstants.LIVE_BEAUTY_KEY_UPDATE_ACTION.equals(intent.getAction())) {
            // The extra key is spelled "oprate", so senders must use that exact key; any value
            // other than "get" or "down" is ignored.
            String operate = intent.getStringExtra("oprate");
            if(TextParseUtil.isNotNullOrLiteralNull(operate)) {
                if ("get".equals(operate)) {
                    activity.requestUserInfo();
                } else if ("down".equals(operate)) {
                    // "down" resets the filter and sets needsRefresh, which the frame callbacks
                    // read so the filter's camera info is rebuilt on the next frame.
                    if (activity.beautyEnabled && activity.beautyFilter != null) {
                        activity.beautyFilter.resetState();
                        activity.needsRefresh = true;
                    }
                }
            }
        } else if (ActionConstants.CLOSE_BEAUTY_CONFIG_FRAGMENT_ACTION.equals(intent.getAction())) {
            // The title field is shown unless liveType is exactly "private"; a null or
            // literal-"null" liveType counts as not private.
            if(TextParseUtil.isNullOrLiteralNull(CapStreamingActivity.liveType) || !CapStreamingActivity.liveType.equals("private")){
                activity.titleEditText.setVisibility(View.VISIBLE);
            } else {
                activity.titleEditText.setVisibility(View.GONE);
            }
            DensityUtil.removeFragment(activity.getSupportFragmentManager(), (LiveRoomFragment) null);
            activity.beautyContainer.setVisibility(View.GONE);
        }
    }
}
