package com.jalreren.views.friend;

import android.view.View;

/**
 * 长按与单击相同: 开始进入流程 (第 0 步).
 */
class TruthCoinLongClickListener implements View.OnLongClickListener {
	final View_Sns_TruthCoin view;

	TruthCoinLongClickListener(View_Sns_TruthCoin view) {
		this.view = view;
	}

	@Override
	public boolean onLongClick(View v) {
		view.handleStep(0);
		return true;
	}
}
