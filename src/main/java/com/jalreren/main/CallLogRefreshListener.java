package com.jalreren.main;

import android.os.Looper;

import com.cysabex.control.adapter.CallLogListAdapter;
import com.cysabex.dal.DB_MyOldCall;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

import java.util.ArrayList;

/**
 * 通话记录刷新 (RefreshListView): 工作线程读数据库并匹配归属地 (参数 isForce),
 * 然后在主线程换入列表; 第一次建 adapter.
 */
class CallLogRefreshListener implements CallBackListener {
	final ActivityDial activity;
	ArrayList<DB_MyOldCall.MyOldCallInfo> loaded;

	CallLogRefreshListener(ActivityDial activity) {
		this.activity = activity;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			ArrayList<DB_MyOldCall.MyOldCallInfo> list = activity.dbMyOldCall.QueryOldCall(null, 0);
			activity.fillAreaInfo(list, true);
			activity.callLogCount = DB_MyOldCall.getAiliaoCallCount();
			loaded = list;
			activity.runOnUiThread(new CallLogLoadedRunnable(this));
			return;
		}
	}

	/** 主线程: 换入读取到的记录 */
	void onLoaded() {
		ArrayList<DB_MyOldCall.MyOldCallInfo> list = loaded;
		loaded = null;
		synchronized (activity) {
			activity.refreshing = false;
		}
		if (list == null || activity.isFinishing()) return;
		activity.callLogItems = list;
		if (activity.callLogAdapter == null) {
			activity.callLogAdapter = new CallLogListAdapter(activity, list);
			activity.callLogAdapter.ItemOperaClickListener = activity.callLogAdapterCallBack;
			activity.callLogAdapter.RightIcoCallBack = activity.dialCallBack;
			activity.callLogList.setAdapter(activity.callLogAdapter);
		} else {
			activity.callLogAdapter.SetItems(list);
		}
		if (activity.inputNumber.length() <= 0) activity.refreshCallLogView(false);
		activity.updateHelpVisibility();
	}
}
