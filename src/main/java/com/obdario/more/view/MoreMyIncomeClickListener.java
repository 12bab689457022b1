/*
 * Routes clicks on the income screen's buttons by view id. Three of them open SetHelpActivity with
 * a different "helpName" extra choosing the help page, and btn_exchange_1 opens the withdraw
 * dialog through MoreMyIncomeActivity. Clicks from views with any other id do nothing.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.view.View;

import com.jalreren.R;
import com.obdario.view.activity.SetHelpActivity;

class MoreMyIncomeClickListener implements View.OnClickListener {

	final MoreMyIncomeActivity moreMyIncomeActivity;

	MoreMyIncomeClickListener(MoreMyIncomeActivity moreMyIncomeActivity) {
		this.moreMyIncomeActivity = moreMyIncomeActivity;
	}

	@Override
	public void onClick(View v) {
		// Because dispatch is by id, one listener instance can be set on all four buttons.
		switch (v.getId()) {
			case R.id.btn_exchange:
				Intent intent = new Intent(moreMyIncomeActivity, SetHelpActivity.class);
				intent.putExtra("helpName", "exchange_jifen");
				moreMyIncomeActivity.startActivity(intent);
			break;
			case R.id.btn_exchange_1:
				MoreMyIncomeActivity.showWithdrawDialog(moreMyIncomeActivity);
				break;
			case R.id.btn_exchange_2:
				Intent intent1 = new Intent(moreMyIncomeActivity, SetHelpActivity.class);
				intent1.putExtra("helpName", "exchange_gold");
				moreMyIncomeActivity.startActivity(intent1);
				break;
			case R.id.text_help:
				Intent intent2 = new Intent(moreMyIncomeActivity, SetHelpActivity.class);
				intent2.putExtra("helpName", "makemoneystrategy");
				moreMyIncomeActivity.startActivity(intent2);
				break;
		}
	}
}
