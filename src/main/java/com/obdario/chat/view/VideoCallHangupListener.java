/*
 * Confirming the hang-up prompt ends the call, then finishes VideoCallView; cancel leaves the call
 * running.
 */
package com.obdario.chat.view;

import com.obdario.live.view.CustomInputDialogFragment;
import com.dorrerel.interfaces.DorrerelInterface;

/**
 * 点击挂电话提示框响应事件监听
 */
class VideoCallHangupListener implements CustomInputDialogFragment.InputDialogCallback {

	final VideoCallView callView;
	
	VideoCallHangupListener(VideoCallView videoCallView)
	{
		callView = videoCallView;
	}
	
	@Override
	public void onConfirm(String content) {
		//结束通话
		DorrerelInterface.endCall();
		// Runs after DorrerelInterface.endCall() has returned.
		callView.finishCall();
	}

	@Override
	public void cancel() {
	}

}
