/*
 * On each timer run, fetches VideoCallView's live user list, but only when isNotNullOrLiteralNull
 * accepts roomId. It runs on the Timer thread.
 */
package com.obdario.chat.view;

import com.obdario.common.util.TextParseUtil;

import java.util.TimerTask;

/**
 * 定时获取直播间用户列表
 */
class LiveUserListTask extends TimerTask {

	final VideoCallView callView;
	
	LiveUserListTask(VideoCallView videoCallView)
	{
		callView = videoCallView;
	}
	
	@Override
	public void run() {
		//获取用户列表
		if(TextParseUtil.isNotNullOrLiteralNull(callView.roomId))
		callView.getLiveUserList();
	}

}
