/*
 * Click handler for a recharge row's price button: a click on the view with id btn_money passes
 * event code 100 and the bound Recharge to the adapter's ActionCallback. Clicks on any other id do
 * nothing.
 */
package com.obdario.list.adapter;

import android.view.View;

import com.jalreren.R;
import com.obdario.more.entity.Recharge;

class RechargeClickListener implements View.OnClickListener {
	final RechargeAdapter adapter;
	final Recharge recharge;

    RechargeClickListener(RechargeAdapter adapter, Recharge recharge) {
        this.adapter = adapter;
    	this.recharge = recharge;
    }

    @Override
    public void onClick(View view) {
        switch ( view.getId() ) {
		case R.id.btn_money:
			adapter.listener.onEvent(100, recharge);
			break;
        }
    }
}
