package com.jalreren.views.call;

import android.os.Handler;
import android.os.Message;

import com.cysabex.dal.DB_MyFriends;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.tool.AppTool;

/**
 * 通话记录详情的界面消息: 10 名称或联系人变了, 刷新头部; 11 爱聊用户资料 (obj); 12 显示通话记录;
 * 13 屏蔽操作结果 (obj: sender 成功, eventAges 原因); 15 爱聊用户时开始取资料.
 */
class LookDialCallHandler extends Handler {
	final View_LookDialCallLog view;

	LookDialCallHandler(View_LookDialCallLog view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10:
			view.updateHeaderView();
			break;
		case 11:
			view.myFriendInfo = (DB_MyFriends.MyFriendInfo) msg.obj;
			view.isShield = view.myFriendInfo.m_ShieldState;
			view.setAiliaoUserInfo(view.myFriendInfo);
			break;
		case 12:
			view.bindPhoneCallLogList();
			break;
		case 13:
			EventArges result = (EventArges) msg.obj;
			if (Boolean.TRUE.equals(result.getSender())) {
				view.isShield = !view.isShield;
				view.setAiliaoHeadState(view.isShield);
			} else if (result.getEventAges() != null) {
				AppTool.showErrorMsg(view.getBaseActivity(), result.getEventAges().toString());
			}
			break;
		case 15:
			if (view.isAiliaoUser && !view.isMishuUser) {
				DelegateAgent delegate = new DelegateAgent();
				delegate.SetThreadListener(view.userInfoCallBack, view.userInfoCallBack);
				delegate.executeEvent_Logic_Thread();
			}
			break;
		default:
			break;
		}
	}
}
