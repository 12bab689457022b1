/*
 * Opens ChooseRechargeWayActivity for the tapped row of a list whose adapter returns Recharge
 * items. It passes the title as "goldcoin", the price text as "money", the id, and the pay modes
 * as "pay_type". A row whose item is null does nothing.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdario.more.entity.Recharge;

class RechargeItemClickListener implements AdapterView.OnItemClickListener {
    final RechargeCoinsActivity activity;

    @Override
    public void onItemClick(AdapterView<?> parent, View paramView, int position, long id) {
        Recharge rechargeItem = (Recharge)parent.getItemAtPosition(position);
        if (rechargeItem != null) {
            Intent intent = new Intent(activity, ChooseRechargeWayActivity.class);
            intent.putExtra("goldcoin", rechargeItem.getTitle());
            intent.putExtra("money", rechargeItem.getPrice_text());
            intent.putExtra("id", rechargeItem.getId());
            intent.putExtra("pay_type", rechargeItem.getPay_modes());
            activity.startActivity(intent);
        }
    }

    RechargeItemClickListener(RechargeCoinsActivity activity) {
        this.activity = activity;
    }
}
