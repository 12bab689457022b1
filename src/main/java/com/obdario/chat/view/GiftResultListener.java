/*
 * Handles the result of a gift send for CircleGiftMultiView; onEvent ignores everything. Only
 * event 118 with result 0 acts: it hides the gift container, shows the chat screen's send button,
 * stops the progress bar, clears the selected gift and resets the total multi-gift count.
 */
package com.obdario.chat.view;

import android.view.View;

import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.listener.ActionCallback;

/**
 * <b>功能：</b>发送礼物请求的后续回调<br/>
 */
class GiftResultListener implements ActionCallback {

	final CircleGiftMultiView giftView;
	
	GiftResultListener(CircleGiftMultiView view)
	{
		giftView = view;
	}
	
	@Override
	public void onEvent(int dstID, Object args) {
		
	}

	@Override
	public void onEventWithArgs(int dstID, Object arg1, Object arg2,
			Object arg3) {
		if ( 118 == dstID )
		{
			// arg1 must be an Integer; null or another type throws when unboxed or cast.
			int result = (Integer) arg1;
			if ( 0 == result )
			{
				if (giftView.giftContainer != null) {
					giftView.giftContainer.setVisibility(View.GONE);
					
					NewChatActivity instance = NewChatActivity.instance;
					// The send button is restored only when the container exists and a
					// NewChatActivity instance is set.
					if (instance != null) {
						instance.sendGiftButton.setVisibility(View.VISIBLE);
					}
				}
				if ( null != giftView.progressBar )
				{
					giftView.progressBar.stop();
					
				}
				
				// With gift cleared, GiftSendTouchListener declines touches until a new gift is
				// chosen.
				giftView.gift = null;
				giftView.totalMultiGiftNum = 0;
			}
		}
		
	}
	
}
