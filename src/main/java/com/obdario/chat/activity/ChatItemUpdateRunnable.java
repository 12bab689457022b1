package com.obdario.chat.activity;

import com.obdario.chat.entity.ChatMessage;

/**
 * When run, it binds a message's progress bar and waveform view to the chat adapter. It then
 * forwards the message and its list position to the activity's adapterListener, which must be a
 * MessageActionHandler or the cast throws.
 */
class ChatItemUpdateRunnable implements Runnable {
	    final NewChatHandler handler;
	    final int position;
	    final ChatMessage message;
	    ChatItemUpdateRunnable(final NewChatHandler newChatHandler, final ChatMessage message, final int position) {
	        this.handler = newChatHandler;
	        this.message = message;
	        this.position = position;
	    }
	    
	    @Override
		public void run() {
			
			this.handler.activity.messageAdapter.progressBar = message.getCurRoundProgressBar();
			this.handler.activity.messageAdapter.waverView = message.getDrawWaverView();
			MessageActionHandler newChatListListener = (MessageActionHandler) this.handler.activity.adapterListener;
			newChatListListener.onMessageAction(message, position, this.handler.activity.messageAdapter);
			
	    }
	}
