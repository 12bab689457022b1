/*
 * Handles a tap on a gift in OneKeyLightMedalDialog's grid by reading the tapped gift from the
 * dialog's adapter and sending it one of two ways. With a live-room panel set, an affordable gift
 * updates the panel's count fields, sends a gift message, broadcasts a LiveGift built from the
 * gift and the logged-in user, then refreshes the gold balance. Without a panel, it starts
 * SendGiftIntentService. The dialog is dismissed in every case.
 */
package com.obdario.live.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveGift;
import com.dorrerel.tools.StringUtil;

class GiftGridItemClickListener implements AdapterView.OnItemClickListener {
	
	OneKeyLightMedalDialog owner;
	
	GiftGridItemClickListener(OneKeyLightMedalDialog aowner) {
		owner = aowner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    Gift gift = owner.giftAdapter.getMList().get(position);
	    if (owner.giftPanel != null) {
	    	// A gift is affordable only when it is non-null, has a price, and that price is at
	    	// most the gold balance; for example, price 50 with a balance of 30 goes to the notice
	    	// branch.
	    	if (gift != null && !StringUtil.stringEmpty(gift.getPrice()) && Integer.parseInt(gift.getPrice()) <= owner.giftPanel.getGoldBalance()) {
	    		owner.giftPanel.giftNum = (new StringBuilder()).append(StringUtil.cInt(gift.getNum())).toString();
	    		owner.giftPanel.giftCount = StringUtil.cInt(gift.getNum());
	    		owner.giftPanel.giftOpened = true;
	    		gift.setDesc(owner.giftPanel.roomInfo.getNickname());
	    		owner.giftPanel.sendGiftMessage(gift);
	    		LiveGift live_gift = new LiveGift();
	    		live_gift.setId(gift.getId());
	    		live_gift.setPrice(gift.getPrice());
	    		live_gift.setImage(gift.getImage());
	    		live_gift.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
	    		live_gift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
	    		live_gift.setGiftCount(String.valueOf(gift.getNum()));
	    		live_gift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
	    		live_gift.setName(gift.getName());
	    		live_gift.setMulti(gift.getMulti());
	    		live_gift.setAnim_type(gift.getAnim_type());
	    		live_gift.setGiftNum(gift.getNum());
	    		live_gift.setGiftReceiverId(owner.giftPanel.getAnchorUserId());
	    		live_gift.setGiftReceiver(owner.giftPanel.nicknameText.getText().toString());
	    		owner.giftPanel.broadcastGift(live_gift);
	    		owner.giftPanel.requestGoldCoin();
	    	} else {
	    		owner.giftPanel.showNotice(owner.giftPanel.anchorNickname);
	    	}
	    } else {
	    	if (gift != null) {
	    		// The service receives the gift, the dialog's userId, a blog id of 0 and a
	    		// quantity of "1".
	    		owner.getActivity().startService(new Intent(owner.getActivity(), SendGiftIntentService.class).putExtra("gift", gift).putExtra("userId", owner.getUserId()).putExtra("mBlog_id", 0).putExtra("gift_number", "1"));
	    	}
	    }
	    
	    owner.dismiss();
	}
			
}
