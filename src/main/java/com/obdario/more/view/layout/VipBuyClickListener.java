/*
 * Sends the owner's current VipInfo to its layout callback under the purchase request code when
 * the buy button or the surrounding container is tapped.
 */
package com.obdario.more.view.layout;

import android.view.View;

import com.jalreren.R;
import com.obdario.more.view.PrivilegeActivity;

import java.util.HashMap;
import java.util.Map;

class VipBuyClickListener implements View.OnClickListener {
	final VipTopLineView owner;

	VipBuyClickListener(VipTopLineView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Both views registered in VipTopLineView.initView share this listener; the payload is
		// whatever setData stored last, and layoutCallback must be set beforehand.
		if (v.getId() == R.id.buy_vip_button
				|| owner.allBox.getId() == R.id.all_box) {
			Map param = new HashMap<String, Object>();
			param.put("vipInfo", owner.vipInfo);
			owner.layoutCallback.onDataReceived(PrivilegeActivity.BUY_CODE,
					param);
		}
	}
}
