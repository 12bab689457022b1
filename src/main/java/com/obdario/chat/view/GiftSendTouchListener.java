/*
 * On touch down, sends one batch of the selected gift if the gold balance covers it, otherwise
 * shows a message.
 */
package com.obdario.chat.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.obdario.common.util.TextParseUtil;

/**
 * <b>功能：</b>单个礼物发送触摸监听<br/>
 */
class GiftSendTouchListener implements OnTouchListener {

	final CircleGiftMultiView giftView;
	
	GiftSendTouchListener(CircleGiftMultiView parent)
	{
		giftView = parent;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if ( event.getAction() == MotionEvent.ACTION_DOWN )
		{
			if ( null == giftView.gift  )
			{
				return false;
			}
			
			// Example: price "20" and multiClickNum "5" cost 100; the batch is sent only when
			// goldRemains is at least 100.
			if( giftView.goldRemains > 0  ){
				int	price = TextParseUtil.parseIntQuiet(giftView.gift.getPrice()); // 礼物单价
				int cost = price * TextParseUtil.parseIntQuiet(giftView.multiClickNum); // 当前礼物总花费
				
				// 金币是否足够赠送num个连送礼物
				if ( giftView.goldRemains >= cost ){
					// Order: add to the running count, deduct gold, send, start progress, pulse
					// the count. GiftResultListener later resets the count.
					giftView.totalMultiGiftNum += TextParseUtil.parseIntQuiet(giftView.multiClickNum);
					
					
					giftView.deductGold();
					
					// 发送礼物
					giftView.sendGift(1,giftView.gift);

					if( giftView.progressBar != null ){
						giftView.progressBar.start();
					}
					
					giftView.pulseView(giftView.countText);
					return true;
				}
			}
			// 余额不足
			giftView.showMessage("");
			// Returning false on down means the rest of this gesture is not delivered here.
			return false;
		}
		// Non-down events are consumed.
		return true;
	}

}
