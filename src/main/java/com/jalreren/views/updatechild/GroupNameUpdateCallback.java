package com.jalreren.views.updatechild;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cysabex.contacts.server.GroupChatServerHelper;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 后台线程: 提交新群名 (参数 sender), 成功时以 "name" 返回, 否则提示服务器的原因.
 */
class GroupNameUpdateCallback implements CallBackListener {
	final View_MessageGroup_UpdateName view;

	GroupNameUpdateCallback(View_MessageGroup_UpdateName view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		// The same listener is also called on the UI thread, where there is nothing to do.
		if (Looper.myLooper() == Looper.getMainLooper()) return;
		if (args == null || !(args.getSender() instanceof String)) return;
		final String name = (String) args.getSender();
		final EventArges result = GroupChatServerHelper.updateGroupName(view.groupId, name);
		view.entity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				view.entity.showProgressToast(null, true);
				if (Integer.valueOf(1).equals(result.getSender())) {
					Intent intent = new Intent();
					intent.putExtra("name", name);
					view.entity.childSuccessNofince(Activity.RESULT_OK, intent);
				} else {
					view.entity.showFailToast(String.valueOf(result.getEventAges()), false);
				}
			}
		});
	}
}
