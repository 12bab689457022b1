/*
 * Timer task that checks one call message for a timeout and reports it to the activity's UI
 * handler. It posts what 11 when the message went to chatUserId2 and is in state 13 or 20. It
 * posts what 12 when the message went elsewhere and is in state 12.
 */
package com.obdario.chat.activity;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.tools.AppLogs;

import java.util.TimerTask;

class CallTimeoutTask extends TimerTask {

	final NewChatActivity activity;
	final ChatMessage message;

	CallTimeoutTask(NewChatActivity activity, ChatMessage message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		// Nothing is posted when TextParseUtil.isNullOrLiteralNull rejects either the activity's
		// current message id or this message's id.
		if (TextParseUtil.isNullOrLiteralNull(NewChatActivity.currentMsgId) || TextParseUtil.isNullOrLiteralNull(message.getMsgID())) {
			return;
		}

		if (null != message) {
			if (message.getToUserid() != null&& message.getToUserid().equals(NewChatActivity.chatUserId2)) {
				if (message.getState() == 13
						|| message.getState() == 20) {
					// 主动超时
					AppLogs.printLog(5, "sampledev", "主叫开始主动超时：");
					// The timeout is posted through uiHandler because a TimerTask runs on the
					// timer's own thread, not the UI thread.
					activity.uiHandler.sendEmptyMessage(11);
				}
			} else {
				if (message.getState() == 12) {
					// 被叫超时
					AppLogs.printLog(5, "sampledev", "被叫开始主动超时：");
					activity.uiHandler.sendEmptyMessage(12);
				}
			}
		}
	}
}
