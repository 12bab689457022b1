/*
 * Validates the quantity in GiftSendDialog and, when the cached gold covers it, spends the gold
 * and sends the gift through the room fragment. A quantity below 1 or above the gift's num shows a
 * toast and keeps the dialog open. A shortfall shows the panel's notice and closes the dialog.
 */
package com.obdario.live.view;

import android.view.View;
import android.widget.Toast;

import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveGift;

class SendGiftClickListener implements View.OnClickListener {
    final GiftSendDialog owner;

    SendGiftClickListener(GiftSendDialog giftSendDialog) {
        this.owner = giftSendDialog;
    }

    @Override
    public void onClick(View v) {
        StringBuilder giftText;
        int count = TextParseUtil.parseIntQuiet(this.owner.numEdit.getText().toString().trim());
        if (count < 1) {
            Toast.makeText(ApplicationBase.instance, "礼物数量不能小于1", Toast.LENGTH_SHORT).show();
        } else if (count <= TextParseUtil.parseIntQuiet(this.owner.gift.getNum())) {
            boolean chackPrice = false;
            // With no cached gold, chackPrice stays false and the send is refused without parsing
            // the price.
            if (this.owner.gold > 0) {
                int goldCoin = this.owner.gold;
                int price = Integer.parseInt(this.owner.gift.getPrice());
                int number = TextParseUtil.parseIntQuiet(this.owner.numEdit.getText().toString().trim());
                // Example: gold 100, price 10 and quantity 5 need 50, so the send goes ahead;
                // quantity 11 needs 110 and is refused.
                chackPrice = goldCoin >= price * number;
            }
            if (chackPrice) {
                if (TextParseUtil.isNullOrLiteralNull(this.owner.numEdit.getText().toString().trim())) {
                    count = 1;
                } else {
                    count = TextParseUtil.parseIntQuiet(this.owner.numEdit.getText().toString().trim());
                }
                // The new balance is written to the "goldcoin" preference and to the user info so
                // a reopened dialog reads it; spending 50 from 100 stores "50".
                this.owner.gold -= Integer.parseInt(this.owner.gift.getPrice()) * count;
                AppUtils.saveStringPreference("goldcoin", new StringBuilder("").append(this.owner.gold).toString());
                ApplicationBase.getUserInfo().setGold(new StringBuilder("").append(this.owner.gold).toString());
                // The panel's quantity fields and giftOpened are assigned before sendGiftMessage
                // and broadcastGift are called.
                this.owner.giftPanel.giftNum = "" + count;
                this.owner.giftPanel.giftCount = count;
                this.owner.giftPanel.giftOpened = true;
                this.owner.gift.setDesc(this.owner.giftPanel.roomInfo.getNickname());
                this.owner.giftPanel.sendGiftMessage(this.owner.gift);
                // A LiveGift copy carries the gift fields, the sender's avatar, name and id, the
                // count and the receiver to broadcastGift.
                LiveGift gift = new LiveGift();
                gift.setId(this.owner.gift.getId());
                gift.setPrice(this.owner.gift.getPrice());
                gift.setImage(this.owner.gift.getImage());
                gift.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
                gift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
                gift.setGiftCount("" + count);
                gift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
                gift.setName(this.owner.gift.getName());
                gift.setMulti(this.owner.gift.getMulti());
                gift.setAnim_type(this.owner.gift.getAnim_type());
                gift.setGiftNum("" + count);
                gift.setGiftReceiverId(this.owner.giftPanel.getAnchorUserId());
                gift.setGiftReceiver(this.owner.giftPanel.nicknameText.getText().toString());
                this.owner.giftPanel.broadcastGift(gift);
                this.owner.giftPanel.requestGoldCoin();
                this.owner.dismiss();
            } else if (this.owner.gold <= 0) {
                this.owner.giftPanel.showNotice(this.owner.giftPanel.anchorNickname);
                this.owner.dismiss();
            } else {
                this.owner.giftPanel.showNotice(this.owner.giftPanel.anchorNickname);
                this.owner.dismiss();
            }
        } else {
            giftText = new StringBuilder("礼物数量不能大于").append(this.owner.gift.getNum());
            Toast.makeText(ApplicationBase.instance, giftText.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
