package com.jalreren.views.contacts;

import android.view.View;

import com.cysabex.event.DelegateAgent;

/**
 * 相册加载失败的提示: 点击后重新加载.
 */
class ErrorLayoutClickListener implements View.OnClickListener {
	final View_LookFriend view;

	ErrorLayoutClickListener(View_LookFriend view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.m_ll_show_error_layout.setVisibility(View.GONE);
		view.m_ll_show_load_layout.setVisibility(View.VISIBLE);
		DelegateAgent delegateAgent = new DelegateAgent();
		delegateAgent.SetThreadListener(view.m_loadDataListener, view.m_loadDataListener);
		delegateAgent.executeEvent_Logic_Thread();
	}
}
