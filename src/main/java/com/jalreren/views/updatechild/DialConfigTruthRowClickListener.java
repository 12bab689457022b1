package com.jalreren.views.updatechild;

import android.view.View;

import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;

/**
 * 真实号码一行: 切换显示状态并提交给服务器.
 */
class DialConfigTruthRowClickListener implements View.OnClickListener {
	final View_Setting_DialConfig view;

	DialConfigTruthRowClickListener(View_Setting_DialConfig view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		DelegateAgent agent = new DelegateAgent();
		agent.SetThreadListener(view.saveListener, view.saveListener);
		agent.SetLogic_EventArges(new EventArges(!view.truthShown));
		agent.executeEvent_Logic_Thread();
	}
}
