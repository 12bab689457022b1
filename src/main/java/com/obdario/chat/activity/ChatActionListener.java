/*
 * Handles message-list events for ChatActivity, with the item position passed as an Integer
 * argument. Event 16 plays a voice message, and an unread one is marked read and reported first.
 * Event 17 stops playback once during the first load. Event 15 opens the long-press menu for the
 * item.
 */
package com.obdario.chat.activity;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.TextParseUtil;
import com.obdario.chat.message.ChatMessageManager;
import com.dorrerel.interfaces.DorrerelInterface;

class ChatActionListener implements ActionCallback {

	final ChatActivity activity;

	ChatActionListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEvent(int type, Object arg) {
		switch (type) {
			case 16: {

				if (activity.messageAdapter != null && activity.voiceRecorder != null) {
					int position = (Integer) arg;
					final ChatMessage chatMessage = (ChatMessage) activity.messageAdapter.getItem((position));

					chatMessage.setPlayFlag(true);
					// A message in state 5 moves to state 6 in the object and in the content view,
					// and a ReadMsg is sent through DorrerelInterface. isOnline records whether
					// this branch was taken.
					if (chatMessage.getState() == 5) {
						chatMessage.setState(6);
						activity.findContentView().updateState(chatMessage.getMsgID(), 6);
						DorrerelInterface.sendMessage("ReadMsg", ChatMessageManager.buildReadMsg(chatMessage, activity.sessionId), activity.userId);
						activity.isOnline = true;
					} else {
						activity.isOnline = false;
					}
					// Any current playback is stopped before the new file starts, so only one
					// voice message plays at a time. Nothing new starts if the local file name is
					// rejected by isNullOrLiteralNull.
					activity.voiceRecorder.stopPlaying();
					if (!TextParseUtil.isNullOrLiteralNull(chatMessage.getLocalFileName())) {
						activity.voiceRecorder.startPlaying(chatMessage.getLocalFileName());
					}
					activity.uiHandler.postDelayed(new ReportSender(this), 100);
				}
				break;
			}
			case 17: {
				// This case acts only while isFirstLoad is set, and it clears that flag. It
				// therefore runs at most once until something sets isFirstLoad again.
				if (activity.voiceRecorder != null && activity.isFirstLoad) {
					int position = (Integer) arg;
					ChatMessage chatMessage = (ChatMessage) activity.messageAdapter.getItem((position));
					chatMessage.setPlayFlag(false);
					activity.voiceRecorder.stopPlaying();
					activity.messageAdapter.notifyDataSetChanged();
					activity.isFirstLoad = false;
					activity.isOnline = false;
				}
				break;
			}
			case 15: {
				activity.showDialogMsgOnLongClick((Integer) arg);
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void onEventWithArgs(int type, Object arg1, Object arg2, Object arg3) {
	}
}
