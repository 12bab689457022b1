package com.jalreren.views.user.application;

import android.os.Handler;
import android.os.Message;

import com.cysabex.control.info.MakeLiaodou_SoftWareInfo;
import com.cysabex.event.EventArges;
import com.cysabex.tool.AppTool;
import com.cysabex.util.List_HashMap;

/**
 * HotSoftwareLoadCallBack 的结果: 1 替换列表, 2 追加; 放开加载锁, 更新底部加载条.
 */
class HotSoftwareHandler extends Handler {
	final View_Make_Hot_Software view;
	/** 服务器还有更多软件 */
	boolean hasMore = false;

	HotSoftwareHandler(View_Make_Hot_Software view) {
		this.view = view;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		synchronized (view.loadLock) {
			view.loadLock = false;
		}
		if (view.itemMap == null) return;
		Object[] data = (Object[]) msg.obj;
		EventArges result = (EventArges) data[0];
		if (!view.isRequestPending((Integer) data[1])) return;
		view.pendingRequests.remove(data[1]);
		if (view.loadToast != null) view.loadToast.Cancal();
		if (Boolean.TRUE.equals(result.getSender()) && result.getEventAges() != null) {
			if (msg.what == 1) {
				view.itemMap.clear();
				view.loadCount = 0;
			}
			view.itemMap.addAll((List_HashMap<Long, MakeLiaodou_SoftWareInfo>) result.getEventAges());
			view.loadCount++;
			hasMore = view.controlShowLoadUser((int[]) result.getOtherEventAges()) == 2;
			view.lastLoadTime = System.currentTimeMillis();
		} else if (result.getEventAges() != null) {
			AppTool.showErrorMsg(view.getBaseActivity(), result.getEventAges().toString());
		}
		view.setBarVisible(view.footerBar, false);
		if (view.softwareAdapter != null) view.softwareAdapter.Notifiy();
	}
}
