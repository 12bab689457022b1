/*
 * Handler that shows and hides call-screen views by message type. Type 1 hides the body text and
 * both toggles. Type 2 shows them again if a current message id exists. Type 3 hides both call
 * hints and clears the top hint's animation.
 */
package com.obdario.chat.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obdario.common.util.TextParseUtil;

class ChatUiHandler extends Handler {

	final NewChatActivity activity;

	ChatUiHandler(NewChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1:
				// Only the message with time 2 changes visibility; messages with any other time
				// value leave the views as they are.
				if (msg.getData().getInt("time") == 2) {
					activity.bodyTextView.setVisibility(View.GONE);
					activity.muteToggle.setVisibility(View.GONE);
					activity.micToggle.setVisibility(View.GONE);
				}

				break;
			case 2:
				if (msg.getData().getInt("time") == 2) {
					if (!TextParseUtil.isNullOrLiteralNull(NewChatActivity.currentMsgId)) {
						activity.bodyTextView.setVisibility(View.VISIBLE);
						activity.muteToggle.setVisibility(View.VISIBLE);
						activity.micToggle.setVisibility(View.VISIBLE);
					}
				}

				break;

			case 3:
				activity.callHintBottom.setVisibility(View.GONE);
				activity.callHintTop.clearAnimation();
				activity.callHintTop.setVisibility(View.GONE);

			default:
				break;
		}
	}
}
