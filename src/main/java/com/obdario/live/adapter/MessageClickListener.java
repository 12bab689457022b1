/*
 * Forwards a tap on a chat message's text view to the owner's chatCallback as event 100, passing
 * the ChatMessage stored in the view's tag. Only messages with a sender id are forwarded; other
 * view ids, or a missing callback, do nothing.
 */
package com.obdario.live.adapter;

import android.view.View;

import com.jalreren.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.util.TextParseUtil;

class MessageClickListener implements View.OnClickListener {
    final LiveMessageAdapter owner;
    MessageClickListener(LiveMessageAdapter owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
    	case R.id.tv_message:
    		ChatMessage message = (ChatMessage) v.getTag();
    		if (message != null && owner.chatCallback != null
    				&& !TextParseUtil.isNullOrLiteralNull(message.getFromUserid())) {
    			owner.chatCallback.onEventWithArgs(100, message, 0, 0);
    		}
    		break;
    	}
    }
}
