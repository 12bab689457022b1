package com.jalreren.views.friend;

import android.view.View;

import com.jalreren.R;

/**
 * 返回键关闭页面; 头像和操作按钮开始进入流程 (第 0 步).
 */
class TruthCoinClickListener implements View.OnClickListener {
	final View_Sns_TruthCoin view;

	TruthCoinClickListener(View_Sns_TruthCoin view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.sns_topbar_back_container || id == R.id.sns_topbar_back_image) {
			view.getBaseActivity().finish();
		} else {
			view.handleStep(0);
		}
	}
}
