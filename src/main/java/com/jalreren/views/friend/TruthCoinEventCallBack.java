package com.jalreren.views.friend;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 角色设置页返回 (sender 为角色): 记下角色并继续流程.
 */
class TruthCoinEventCallBack implements CallBackListener {
	final View_Sns_TruthCoin view;

	TruthCoinEventCallBack(View_Sns_TruthCoin view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		if (args == null || !(args.getSender() instanceof String)) return;
		view.cachedRole = (String) args.getSender();
		view.handleStep(1);
	}
}
