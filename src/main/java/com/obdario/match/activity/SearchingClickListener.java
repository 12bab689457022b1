/*
 * Single click handler for the male matching screen that branches on the view id. It covers
 * calling or tapping the matched girl's picture, toggling her voice clip, continuing, quitting,
 * searching the next, muting, and leaving the wait page. Voice and mute choices are written to
 * shared preferences so they persist.
 */
package com.obdario.match.activity;

import android.view.View;

import com.jalreren.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.NetworkUtil;
import com.dorrerel.tools.SharePreferenceHelp;

/**
 * 点击事件
 */
class SearchingClickListener implements View.OnClickListener
{
	final BoySearchingActivity activity;
	SearchingClickListener(BoySearchingActivity baseactivity)
	{
		super();
		activity = baseactivity;
	}

	public void onClick(View view)
	{
		if (view.getId() == R.id.callher
				|| view.getId() == R.id.matchedgirl_haedpic) {
			// A running countdown is marked cancelled and interrupted before the call status is
			// shown, and quit is disabled meanwhile.
			if(activity.countdownThread != null)
			{
				 activity.countdownThread.cancelled = true;
				 activity.countdownThread.interrupt();

			}

			activity.quitButton.setEnabled(false);
			activity.statusBox.setVisibility(View.VISIBLE);
			activity.statusView.setText("");
			activity.updateSignTime();
		}else if(view.getId() == R.id.matchedgirl_haedpic_play){
			if(activity.playing){
				activity.stopSound();
				SharePreferenceHelp.getInstance(ApplicationBase.instance)
				.setBooleanValue("playUserVoice", false);
			}else{
				activity.playSignSound();
				SharePreferenceHelp.getInstance(ApplicationBase.instance)
				.setBooleanValue("playUserVoice", true);
			}
		}else if (view.getId() == R.id.continue_tv) {
			activity.matchedGirl = null;
			activity.initTitleBar();
			NetworkUtil.getInstance().reset();
		} else if (view.getId() == R.id.quit_btn) {
			activity.cancelSearch();
		} else if (view.getId() == R.id.next) {
			activity.searchNext();
		} else if (view.getId() == R.id.button_mute) {
			// The flipped value is saved under "mute" before applyMuteState reads the activity's
			// field.
			activity.muted = !activity.muted;
			SharePreferenceHelp.getInstance(ApplicationBase.instance)
			.setBooleanValue("mute", activity.muted);
			activity.applyMuteState();
		} else if (view.getId() == R.id.back_wait) {
			activity.finish();
		}
	}
}
