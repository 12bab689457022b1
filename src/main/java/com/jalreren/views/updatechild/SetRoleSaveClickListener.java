package com.jalreren.views.updatechild;

import android.view.View;

import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;

/**
 * 保存真心话角色: 显示进度框, 在后台线程保存输入的角色.
 */
class SetRoleSaveClickListener implements View.OnClickListener {
	final View_BigShow_SetRole view;

	SetRoleSaveClickListener(View_BigShow_SetRole view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.updateChild.GetProgreeDialogs().show();
		DelegateAgent delegate = new DelegateAgent();
		delegate.SetThreadListener(view.saveCallback, view.saveCallback);
		delegate.SetLogic_EventArges(new EventArges(view.roleEdit.getText().toString().trim()));
		delegate.executeEvent_Logic_Thread();
	}
}
