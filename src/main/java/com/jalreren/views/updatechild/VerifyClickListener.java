package com.jalreren.views.updatechild;

import android.view.View;

import com.jalreren.R;

/**
 * 发送验证码按钮: 请求发送; 下一步: 提交输入的验证码.
 */
class VerifyClickListener implements View.OnClickListener {
	final View_User_Verify view;

	VerifyClickListener(View_User_Verify view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.register_verify_send) {
			view.requestVerify(0, null);
		} else if (id == R.id.register_verify_next) {
			String code = view.codeInput.getText().toString().trim();
			if (code.length() > 0) {
				view.requestVerify(1, code);
			}
		}
	}
}
