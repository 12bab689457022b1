/*
 * Turns app broadcasts into calls on CapStreamingPKActivity: pager scrolling, starting the live,
 * watermark visibility, camera switch, encoding mirror, closing the mic and beauty key updates.
 * Actions are tested in a fixed order and at most one branch runs per intent. Unmatched actions
 * are ignored. The receiver keeps no state of its own and reads and writes the activity's fields
 * directly.
 */
package com.obdario.live.streaming.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obdario.common.util.TextParseUtil;
import com.obdario.control.tools.AppLogs;
import com.obdario.action.ActionConstants;

class PkBroadcastReceiver extends BroadcastReceiver {
    final CapStreamingPKActivity activity;

    PkBroadcastReceiver(CapStreamingPKActivity capStreamingPKActivity) {
        this.activity = capStreamingPKActivity;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // A null intent returns early. A null action is still handled, because each constant is
        // the receiver of equals, so none of the branches match.
        if (intent == null) {
            return;
        }
        if (ActionConstants.LIVE_VIEWPAGER_SCROLL_ACTION.equals(intent.getAction())) {
            // Scrolling defaults to enabled when the extra is missing, and nothing happens if the
            // pager does not exist yet.
            boolean booleanExtra = intent.getBooleanExtra("live_viewpager_scroll", true);
            if (this.activity.livingPager != null) {
                this.activity.livingPager.setScanScroll(booleanExtra);
            }
        } else if (ActionConstants.START_LIVE_ACTION.equals(intent.getAction())) {
            // START_LIVE triggers the start click only while liveStartPending is set, so repeated
            // broadcasts after the start do nothing.
            if (this.activity.liveStartPending) {
                this.activity.onLiveStartClick();
            }
        } else if (ActionConstants.LIVE_SHOW_WATERMARK_ACTION.equals(intent.getAction())) {
            CapStreamingPKActivity.showWatermark(this.activity);
        } else if (ActionConstants.LIVE_HIDE_WATERMARK_ACTION.equals(intent.getAction())) {
            this.activity.watermarkLayout.setVisibility(View.GONE);
        } else if (ActionConstants.LIVE_SWITCH_CAMERA_ACTION.equals(intent.getAction())) {
            this.activity.scheduleCameraSwitch();
        } else if (ActionConstants.LIVE_SET_MIRROR_ACTION.equals(intent.getAction())) {
            // Mirroring defaults to true when the extra is missing.
            boolean booleanExtra2 = intent.getBooleanExtra("isMirror", true);
            AppLogs.printLog(5, "Alex", "isMirror-----" + booleanExtra2);
            this.activity.streamingManager.setEncodingMirror(booleanExtra2);
        } else if (ActionConstants.LIVE_CLOSE_MIC_ACTION.equals(intent.getAction())) {
            // Close-mic handling depends on role and liveStartPending. Role 1 with a pending start
            // kicks the PK user and finishes with jumpToStreaming set. Role 2 opens playback and
            // finishes with both flags cleared. Role 1 without a pending start only kicks the main
            // user and stays open. Any other role does nothing.
            if (this.activity.role == 1 && this.activity.liveStartPending) {
                this.activity.kickPkUser();
                this.activity.liveStartPending = false;
                this.activity.setJumpToStreaming(true);
                this.activity.finish();
            } else if (this.activity.role == 2) {
                this.activity.openPlayback();
                this.activity.liveStartPending = false;
                this.activity.jumpToStreaming = false;
                this.activity.finish();
            } else if (this.activity.role == 1 && !this.activity.liveStartPending) {
                this.activity.kickMainUser();
            }
        } else if (!ActionConstants.ANCHOR_GOTO_PK_ACTION.equals(intent.getAction()) && ActionConstants.LIVE_BEAUTY_KEY_UPDATE_ACTION.equals(intent.getAction())) {
            // The oprate extra chooses the operation. get reloads live info. down resets the
            // engine, if one exists, and sets needsRefresh so later preview frames pass camera
            // info again. Empty or other values are ignored.
            String stringExtra = intent.getStringExtra("oprate");
            if (TextParseUtil.hasText(stringExtra)) {
                if ("get".equals(stringExtra)) {
                    this.activity.loadLiveInfo();
                } else if ("down".equals(stringExtra)) {
                    if (this.activity.beautyEngine != null) {
                        this.activity.beautyEngine.resetState();
                    }
                    this.activity.needsRefresh = true;
                }
            }
        }
    }
}
