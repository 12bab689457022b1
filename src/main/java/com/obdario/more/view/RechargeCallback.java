/*
 * Turns action 100 into a start of ChooseRechargeWayActivity for the given Recharge. The title is
 * passed as "goldcoin", the price text as "money", plus the id and the pay modes as "pay_type".
 * Other action ids, a null Recharge and every onEventWithArgs call are ignored.
 */
package com.obdario.more.view;

import android.content.Intent;

import com.obdario.common.listener.ActionCallback;
import com.obdario.more.entity.Recharge;

class RechargeCallback implements ActionCallback {
    final RechargeCoinsActivity activity;

    RechargeCallback(RechargeCoinsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int actionId, Object data) {
        if (actionId == 100) {
            Recharge recharge = (Recharge)data;
            if (recharge != null) {
                Intent intent = new Intent(activity, ChooseRechargeWayActivity.class);
                intent.putExtra("goldcoin", recharge.getTitle());
                intent.putExtra("money", recharge.getPrice_text());
                intent.putExtra("id", recharge.getId());
                intent.putExtra("pay_type", recharge.getPay_modes());
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void onEventWithArgs(int actionId, Object data1, Object data2, Object data3) {
    }
}
