package com.jalreren.main;

import com.cysabex.dal.DB_MyOldCall;
import com.cysabex.event.FastCallBack;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/**
 * 通话记录展开行的按钮 (CallLogListAdapter.ItemOperaClickListener): 1 语音, 2 视频, 3 聊天,
 * 5 删除, 6 详情; 其他按钮看记录详情.
 */
class CallLogAdapterCallBack implements FastCallBack {
	final ActivityDial activity;

	CallLogAdapterCallBack(ActivityDial activity) {
		this.activity = activity;
	}

	@Override
	public void callback(int id, Object agent) {
		if (!(agent instanceof DB_MyOldCall.MyOldCallInfo)) return;
		DB_MyOldCall.MyOldCallInfo item = (DB_MyOldCall.MyOldCallInfo) agent;
		switch (id) {
		case 1:
			activity.dialContact(item, 0);
			break;
		case 2:
			activity.dialContact(item, 1);
			break;
		case 3:
			ViewInstance.StartActivity(ViewEventTag.View_Chating, activity,
					ViewIntent.View_Chating(item.friendID, item.phoneNumber, item.friendName, 2));
			break;
		case 5:
			activity.deleteCallLogByNumber(item.phoneNumber);
			activity.reloadCallLog();
			break;
		default:
			activity.viewCallLog(item);
			break;
		}
	}
}
