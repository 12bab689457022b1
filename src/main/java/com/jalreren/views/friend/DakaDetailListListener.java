package com.jalreren.views.friend;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.util.StringUtil;

/**
 * 界面线程: 初始加载结束, 关闭进度框并显示名称 (好友的备注名优先).
 */
class DakaDetailListListener implements CallBackListener {
	final View_SnsScene_DakaDetail view;

	DakaDetailListListener(View_SnsScene_DakaDetail view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		view.loadFinished = true;
		view.getBaseActivity().GetProgreeDialogs().cancel();
		String name = view.friendInfo != null && !StringUtil.StringEmpty(view.friendInfo.m_userName)
				? view.friendInfo.m_userName : view.showName;
		view.nameText.setText(name);
	}
}
