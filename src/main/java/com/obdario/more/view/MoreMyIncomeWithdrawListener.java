/*
 * Acts on an item picked from the withdraw menu dialog. For type 1, if the activity's gold coin
 * info is bound to "wx", it opens the "income" help page with withdraw_type "wx"; otherwise it
 * calls initTitleBar on the activity. Type 2 opens the same page with withdraw_type "alipay", and
 * other types do nothing.
 */
package com.obdario.more.view;

import android.content.Intent;

import com.obdario.common.dialog.MenuDialog;
import com.obdario.control.util.StrUtil;
import com.obdario.view.activity.SetHelpActivity;

class MoreMyIncomeWithdrawListener implements MenuDialog.OnItemPickListener {
	final MoreMyIncomeActivity moreMyIncomeActivity;

	MoreMyIncomeWithdrawListener(MoreMyIncomeActivity moreMyIncomeActivity) {
		this.moreMyIncomeActivity = moreMyIncomeActivity;
	}

	@Override
	public void onItemPick(int type, MenuDialog dialog, Object obj1, Object obj2) {
		switch (type) {
			case 1:
				// With no gold coin info loaded, a type 1 pick is ignored.
				if (this.moreMyIncomeActivity.goldCoinInfo == null) {
					return;
				}

				if (StrUtil.isNotBlankOrNull(this.moreMyIncomeActivity.goldCoinInfo.getBound()) && this.moreMyIncomeActivity.goldCoinInfo.getBound().equals("wx")) {
					Intent intent = new Intent(moreMyIncomeActivity, SetHelpActivity.class);
					intent.putExtra("helpName", "income");
					intent.putExtra("withdraw_type", "wx");
					moreMyIncomeActivity.startActivity(intent);
				} else {
					moreMyIncomeActivity.initTitleBar();
				}
				break;
			case 2:
				Intent intent = new Intent(moreMyIncomeActivity, SetHelpActivity.class);
				intent.putExtra("helpName", "income");
				intent.putExtra("withdraw_type", "alipay");
				moreMyIncomeActivity.startActivity(intent);
				break;
		}
	}
}
