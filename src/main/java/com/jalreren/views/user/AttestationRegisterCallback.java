package com.jalreren.views.user;

import android.os.Looper;

import com.cysabex.contacts.server.FriendServerHelper;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.util.StringUtil;

/**
 * 后台线程: 提交名字 (truename) 和性别 (sexes) 中填写了的项 (sender 为 {名字, 性别});
 * 都成功时关闭页面 (消息 5), 否则提示原因 (消息 4).
 */
class AttestationRegisterCallback implements CallBackListener {
	final View_Attestation view;

	AttestationRegisterCallback(View_Attestation view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		if (args == null || Looper.myLooper() == Looper.getMainLooper()) return;
		Object[] values = (Object[]) args.getSender();
		EventArges result = null;
		if (!StringUtil.StringEmpty((String) values[0])) result = FriendServerHelper.updateUserInfoItem(5, (String) values[0]);
		if ((result == null || Boolean.TRUE.equals(result.getSender())) && !StringUtil.StringEmpty((String) values[1])) {
			result = FriendServerHelper.updateUserInfoItem(4, (String) values[1]);
		}
		if (result == null || Boolean.TRUE.equals(result.getSender())) {
			view.myHandler.sendEmptyMessage(5);
		} else {
			view.myHandler.obtainMessage(4, result.getEventAges()).sendToTarget();
		}
	}
}
