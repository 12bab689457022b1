/*
 * Receives broadcasts for the gift shop screen and dispatches on the intent action. A coin update
 * refreshes the coin label from stored preferences, a list refresh reloads the gifts, and a close
 * request finishes the activity.
 */
package com.obdario.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.action.ActionConstants;
import com.obdario.control.init.ApplicationBase;

class GiftShopReceiver extends BroadcastReceiver {
    final GiftShopActivity activity;

    GiftShopReceiver(GiftShopActivity giftShopActivity) {
        this.activity = giftShopActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent yields a null action; equals is called on the constants, so a null action
        // matches no branch.
        String action = intent == null ? null : intent.getAction();
        if (ActionConstants.UPDATE_COIN_NUMBER_ACTION.equals(action)) {
            // Shows "0" when no coin balance is stored.
            this.activity.coinText.setText(ApplicationBase.preferences.getString("goldcoin", "0"));
        } else if (ActionConstants.GIFT_LIST_REFRESH_ACTION.equals(action)) {
            this.activity.refreshGiftList();
        } else if (ActionConstants.GIFT_SHOP_CLOSE_ACTION.equals(action)) {
            this.activity.finish();
        }
    }
}
