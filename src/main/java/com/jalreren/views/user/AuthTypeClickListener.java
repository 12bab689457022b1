package com.jalreren.views.user;

import android.view.View;

import com.cysabex.util.Function;
import com.jalreren.R;

/**
 * 授权按钮 (tag 为类型 1 本机号码, 2 新浪, 3 腾讯).
 * 一键注册页: 1 切换到手动注册, 2/3 的授权在代码中没有接入, 提示失败.
 * 注册页: 记下类型, 收起授权菜单并显示对应的提示 (showAuthTip).
 */
class AuthTypeClickListener implements View.OnClickListener {
	UserReg_Onereg activity;
	UserReg reg;

	AuthTypeClickListener(UserReg_Onereg activity) {
		this.activity = activity;
	}

	AuthTypeClickListener(UserReg reg) {
		this.reg = reg;
	}

	@Override
	public void onClick(View v) {
		int type = v.getTag() instanceof Integer ? (Integer) v.getTag() : 0;
		if (reg != null) {
			if (type <= 0) return;
			reg.authType = type;
			UserReg.callSetAuthMenuHidden(reg, true);
			reg.showAuthTip(type);
		} else if (type == 1) {
			activity.setMode(0);
		} else {
			activity.showMessageDialog(Function.GetResourcesString(R.string.loading_error));
		}
	}
}
