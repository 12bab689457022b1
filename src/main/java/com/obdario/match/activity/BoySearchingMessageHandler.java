/*
 * Applies UI changes for the male matching screen from message codes. Codes 25 and 26 switch the
 * voice play button between its idle icon and a running animation, keeping the activity's playing
 * flag in step. Code 2023 starts a voice session and 2024 shows a toast; other codes are ignored.
 */
package com.obdario.match.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.control.dialog.MyToast;
import com.dorrerel.tools.StringUtil;

//男用户速配页的消息处理
class BoySearchingMessageHandler extends Handler
{
	final BoySearchingActivity activity;

	BoySearchingMessageHandler(BoySearchingActivity baseactivity)
	{
		super();
		activity = baseactivity;
	}

	public void handleMessage(Message message)
	{
		Object obj;
		super.handleMessage(message);
		obj = null;
		switch(message.what)
		{
		default:
			break;

		case 25:
			// 停止播放
			activity.playButton.setImageResource(R.drawable.ms_play_sp);
			activity.soundAnimation.stop();
			activity.playing = false;
			break;

		case 2023:
			obj = (String)message.obj;
			// An empty session string, or an activity already marked destroyed, skips the session
			// start.
			if (!StringUtil.stringEmpty(((String) (obj))) && !activity.destroyed)
			{
				activity.startVoiceSession(((String) (obj)));
			}
			break;
		case 26:
			activity.playButton.setImageDrawable(activity.soundAnimation);
			activity.soundAnimation.start();
			activity.playing = true;
			break;
		case 2024:
			MyToast.showToast(activity, "", Toast.LENGTH_LONG);
			break;
		}
	}
}
