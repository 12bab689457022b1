package com.jalreren.views.chat;

import android.view.View;

import com.cysabex.event.DelegateAgent;

/** 退出群 */
class ExitGroupClickListener implements View.OnClickListener {
	final View_MessageGroupInfo view;

	ExitGroupClickListener(View_MessageGroupInfo view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		DelegateAgent agent = new DelegateAgent();
		agent.SetThreadListener(view.groupExitListener, view.groupExitListener);
		agent.executeEvent_Logic_Thread();
	}
}
