package com.jalreren.views.user;

import android.widget.CompoundButton;

/**
 * 只有同意注册协议时 "下一步" 才可用.
 */
class RegCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final UserReg reg;

	RegCheckedChangeListener(UserReg reg) {
		this.reg = reg;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (reg.nextButton != null) reg.nextButton.setEnabled(isChecked);
	}
}
