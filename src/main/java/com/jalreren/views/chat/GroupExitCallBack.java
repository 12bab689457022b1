package com.jalreren.views.chat;

import android.os.Looper;

import com.cysabex.contacts.server.GroupChatServerHelper;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.jalreren.R;
import com.cysabex.util.Function;

/** 退出群: 工作线程请求服务器 (成功时删掉本地的群); 主线程提示后关闭, 失败时显示原因 */
class GroupExitCallBack implements CallBackListener {
	final View_MessageGroupInfo view;
	boolean exited;
	String message;

	GroupExitCallBack(View_MessageGroupInfo view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			EventArges result = GroupChatServerHelper.loginOutGroup(view.groupId, true);
			exited = Boolean.TRUE.equals(result.getSender());
			message = result.getEventAges() == null ? null : result.getEventAges().toString();
			return;
		}
		if (exited) view.showMessageDialog(Function.GetResourcesString(R.string.group_exit_done));
		else if (message != null) view.getBaseActivity().GetToast(false).SetShowText(message).Show(1);
	}
}
