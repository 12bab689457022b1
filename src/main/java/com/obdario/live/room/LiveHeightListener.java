/*
 * Reacts to the soft keyboard in a live room. When the keyboard is shown, it stores its height in
 * the fragment and sizes the divider to it. Unless audienceCount is 4, it also hides the info,
 * banner and gift rows, broadcasts the show-watermark action and sets the bottom bar. It then
 * tells the host activity about the change if that activity is the playback or a streaming
 * activity. When the keyboard is hidden, it sets the divider to 1, broadcasts the hide-watermark
 * action and posts a RoomViewsShowRunnable with a 10 ms delay. Both broadcasts go through
 * ApplicationBase.instance.
 */
package com.obdario.live.room;

import android.content.Intent;
import android.view.View;

import app.helper.AppHelper;
import com.obdario.action.ActionConstants;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.keyboard.SoftKeyboardWatcher;

class LiveHeightListener implements SoftKeyboardWatcher.KeyboardListener {
    
    final LiveRoomFragment owner;
    
    LiveHeightListener(LiveRoomFragment outer) {
        this.owner = outer;
    }

    @Override
    public void onKeyboardHidden(int height) {
        // Passes 1 rather than the reported height, unlike the shown path.
        LiveRoomFragment.setDividerHeight(owner, 1);
        Intent i = new Intent(ActionConstants.LIVE_HIDE_WATERMARK_ACTION);
        ApplicationBase.instance.sendBroadcast(i);
        // The runnable gets this listener, not the fragment. It runs on baseInfoLayout's message
        // queue 10 ms after this callback returns.
        owner.baseInfoLayout.postDelayed(new RoomViewsShowRunnable(this), 10);
    }

    @Override
    public void onKeyboardShown(int height) {
        owner.retryCount = height;
        LiveRoomFragment.setDividerHeight(owner, height);
        AppHelper.logInfoCode("height==", height, 5, "Alex_");
        // When audienceCount equals 4, the room views keep their state and no show-watermark
        // broadcast is sent; only the divider and activity updates run.
        if (LiveRoomFragment.audienceCount != 4) {
            owner.baseInfoLayout.setVisibility(View.GONE);
            owner.bannerLayout.setVisibility(View.GONE);
            owner.giftShareCloseLayout.setVisibility(View.GONE);
            owner.resetRecordView();
            // INVISIBLE keeps the bar's layout space. It is used while a playerView exists and is
            // not hidden; otherwise the bar is shown.
            if (owner.playerView != null && !owner.playerView.isHidden()) {
                owner.bottomBar4.setVisibility(View.INVISIBLE);
            } else {
                owner.bottomBar4.setVisibility(View.VISIBLE);
            }
            Intent i = new Intent(ActionConstants.LIVE_SHOW_WATERMARK_ACTION);
            ApplicationBase.instance.sendBroadcast(i);
        }

        // The three instanceof checks are independent, so an activity that is an instance of more
        // than one of these types receives each matching call.
        if (owner.getActivity() != null) {
            if (owner.getActivity() instanceof PlaybackActivity) {
                PlaybackActivity playbackActivity = (PlaybackActivity) owner.getActivity();
                playbackActivity.setImmersiveMode(true);
            }
            if (owner.getActivity() instanceof CapStreamingActivity) {
                CapStreamingActivity streamingActivity = (CapStreamingActivity) owner.getActivity();
                streamingActivity.onFocusStateChanged(true);
            }
            if (owner.getActivity() instanceof CapStreamingPKActivity) {
                CapStreamingPKActivity streamingActivity = (CapStreamingPKActivity) owner.getActivity();
                streamingActivity.onFocusChange(true);
            }
        }
    }
}
