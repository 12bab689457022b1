/*
 * Press-to-talk touch handler with the same logic as VoiceRecordTouchListener: a press starts
 * recording, and a release stops it and stores the time, so a press less than 500 ms after the
 * last release is swallowed.
 */
package com.obdario.chat.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 录音监听器
 */
class VoiceTouchListener implements View.OnTouchListener
{
	final ChatActivity activity;
	private long lastClickTime;

	VoiceTouchListener(ChatActivity chatactivity)
	{
		super();
		activity = chatactivity;
		lastClickTime = 0;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent)
	{
		if (motionevent.getAction() == MotionEvent.ACTION_DOWN)
		{
			// For example, after a release at t=2000 ms, a press at t=2400 returns without
			// recording while one at t=2500 starts it.
			if (System.currentTimeMillis() - lastClickTime < 500)
			{
				return true;
			}
			activity.setRecording(true);
		}
		else if (motionevent.getAction() == MotionEvent.ACTION_UP)
		{
			lastClickTime = System.currentTimeMillis();
			activity.setRecording(false);
		}
		// Returning true for every action consumes all events, so no click is delivered to the
		// view.
		return true;
	}
}
