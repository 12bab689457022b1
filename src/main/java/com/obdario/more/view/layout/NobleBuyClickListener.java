/*
 * Handles a tap on a noble detail card's buy button by sending the card's current noble level to
 * the layout callback under the purchase request code.
 */
package com.obdario.more.view.layout;

import android.view.View;

import com.jalreren.R;
import com.obdario.more.view.PrivilegeActivity;

import java.util.HashMap;
import java.util.Map;

class NobleBuyClickListener implements View.OnClickListener {
	final NobleDetailView	owner;

	NobleBuyClickListener(NobleDetailView owner) {
		this.owner = owner;
	}


	@Override
	public void onClick(View v) {
		// Only the buy button triggers the callback; the owner's layoutCallback must already be
		// set through setiLayoutCallback.
		if(v.getId() == R.id.buy_button){
			Map param = new HashMap<String, Object>();
			param.put("nobleLevel", owner.nobleLevel);
			owner.layoutCallback.onDataReceived(PrivilegeActivity.BUY_CODE, param);
		}
	}
}
