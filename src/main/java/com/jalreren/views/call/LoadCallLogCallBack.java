package com.jalreren.views.call;

import android.os.Looper;

import com.cysabex.control.adapter.CallLogDetailListAdapter;
import com.cysabex.dal.DB_MyOldCall;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.util.StringUtil;

import java.util.ArrayList;

/**
 * 后台线程: 读取这一组通话记录 ("phone_list" 中的 id, 没有时按号码查), 生成列表项后交给
 * LookDialCallHandler (消息 12) 显示.
 */
class LoadCallLogCallBack implements CallBackListener {
	final View_LookDialCallLog view;

	LoadCallLogCallBack(View_LookDialCallLog view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		// The same listener is also called on the UI thread, where there is nothing to do.
		if (Looper.myLooper() == Looper.getMainLooper()) return;
		ArrayList<DB_MyOldCall.MyOldCallInfo> calls;
		if (!StringUtil.StringEmpty(view.phoneListStr)) {
			calls = view.oldCallDb.getCallList(view.phoneListStr, view.isSysCall, false);
		} else {
			calls = view.oldCallDb.QueryOldCallByPhoneNum(view.phone);
		}
		ArrayList<CallLogDetailListAdapter.CallLogItem> items = new ArrayList<CallLogDetailListAdapter.CallLogItem>();
		if (calls != null) {
			long timer = 0;
			for (DB_MyOldCall.MyOldCallInfo call : calls) {
				timer = view.getOldCallLogTimer(items, call, timer, view.hasFriendRecord);
			}
		}
		view.callLogItems = items;
		view.myHandler.sendEmptyMessage(12);
	}
}
