package com.jalreren.views.chat;

import android.view.View;

import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.event.FastCallBack;
import com.jalreren.R;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/** 群成员格子 (callback(viewId, view), tag 为用户名): 删除图标移出该成员, 其他查看资料 */
class UserItemViewCallBack implements FastCallBack {
	final View_MessageGroupInfo view;

	UserItemViewCallBack(View_MessageGroupInfo view) {
		this.view = view;
	}

	@Override
	public void callback(int id, Object agent) {
		if (!(agent instanceof View) || !(((View) agent).getTag() instanceof String)) return;
		String name = (String) ((View) agent).getTag();
		if (id == R.id.messagefacetoface_useravatar_remove_imag) {
			DelegateAgent delegate = new DelegateAgent();
			delegate.SetLogic_EventArges(new EventArges(name));
			delegate.SetThreadListener(view.memberRemoveListener, view.memberRemoveListener);
			delegate.executeEvent_Logic_Thread();
		} else {
			ViewInstance.StartActivity(ViewEventTag.View_LookFriend, view.getBaseActivity(), ViewIntent.View_LookFriend(name));
		}
	}
}
