package com.jalreren.views.user;

import android.view.View;

import com.cysabex.control.dialogs.MyToast;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.jalreren.R;

/**
 * 下一步: 号码有效时在后台请求找回密码, 否则提示参数错误.
 */
class GetPasswordFirstButtonListener implements View.OnClickListener {
	final View_GetUserPassword view;

	GetPasswordFirstButtonListener(View_GetUserPassword view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		String phone = view.phoneEdit.getText().toString().trim();
		if (!View_GetUserPassword.isValidePhoneNumber(phone)) {
			MyToast.SystemToast(view.getContext(), view.getResources().getString(R.string.tip_param_error), 2);
			return;
		}
		view.getBaseActivity().GetProgreeDialogs().show();
		DelegateAgent agent = new DelegateAgent();
		agent.SetThreadListener(view.requestListener, view.requestListener);
		agent.SetLogic_EventArges(new EventArges(phone));
		agent.executeEvent_Logic_Thread();
	}
}
