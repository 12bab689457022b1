/*
 * Click handler for the gift shop screen. The left button closes the screen, and the charge button
 * opens the coin recharge screen. Clicks from any other view id do nothing.
 */
package com.obdario.chat.activity;

import android.content.Intent;
import android.view.View;

import com.jalreren.R;
import com.obdario.more.view.RechargeCoinsActivity;

class GiftShopClickListener implements View.OnClickListener {
    final GiftShopActivity activity;

    GiftShopClickListener(GiftShopActivity giftshopactivity) {
        this.activity = giftshopactivity;
    }

    public void onClick(View view) {
        if(view.getId() == R.id.leftButton)
        {
            activity.finish();
        } else
        if(view.getId() == R.id.charge_btn)
        {
            Intent intent = new Intent(activity, RechargeCoinsActivity.class);
            activity.startActivity(intent);
        }
    }
}
