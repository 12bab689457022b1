package com.jalreren.views.user;

import android.view.View;

/**
 * 选择性别: 男 "1" / 女 "0", 先确认 (性别选定后不能修改).
 */
class AttestationSexClickListener implements View.OnClickListener {
	final View_Attestation view;

	AttestationSexClickListener(View_Attestation view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.showConfirmDialog(v == view.m_rl_userMaleLayout ? "1" : "0");
	}
}
