/*
 * Event 1 sets VideoCallView.isGiftShowing from its argument; event 117 opens the
 * insufficient-balance dialog; other ids are ignored.
 */
package com.obdario.chat.view;

import com.obdario.common.listener.ActionCallback;

/**
 * 视频通话事件回调，礼物动画相关
 */
class VideoCallListener2 implements ActionCallback {

	final VideoCallView callView;
	
	VideoCallListener2(VideoCallView videoCallView)
	{
		callView = videoCallView;
	}
	
	@Override
	public void onEvent(int dstID, Object args) {
		if ( 1 == dstID )
		{
			// args must be a Boolean; null throws when unboxed.
			callView.isGiftShowing = (Boolean) args;
		}
	}

	@Override
	public void onEventWithArgs(int dstID, Object arg1, Object arg2,
			Object arg3) {
		if(117 == dstID){
			callView.showInsufficientBalanceDialog();
		}
	}
}
