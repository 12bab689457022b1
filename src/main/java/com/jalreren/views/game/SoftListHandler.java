package com.jalreren.views.game;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cysabex.control.info.Game_SoftInfo;
import com.cysabex.event.EventArges;
import com.cysabex.util.List_HashMap;

/**
 * SoftListLogicCallBack 的结果: 1 替换列表, 2 追加; 放开请求锁, 更新底部加载条和无数据文字.
 */
class SoftListHandler extends Handler {
	final View_GameSoftList view;
	/** 服务器还有更多游戏 */
	boolean hasMore = false;

	SoftListHandler(View_GameSoftList view) {
		this.view = view;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		synchronized (view.requestLock) {
			view.requestLock = false;
		}
		if (view.softInfos == null) return;
		Object[] data = (Object[]) msg.obj;
		EventArges result = (EventArges) data[0];
		if (!view.hasPending((Integer) data[1])) return;
		view.pendingRequests.remove(data[1]);
		if (view.toast != null) view.toast.Cancal();
		if (Boolean.TRUE.equals(result.getSender()) && result.getEventAges() != null) {
			if (msg.what == 1) {
				view.softInfos.clear();
				view.pageIndex = 0;
			}
			view.softInfos.addAll((List_HashMap<Long, Game_SoftInfo>) result.getEventAges());
			view.pageIndex++;
			hasMore = view.controlShowLoadUser((int[]) result.getOtherEventAges()) == 2;
		}
		view.setLoadBarVisible(view.loadProcessBar, false);
		view.emptyText.setVisibility(view.softInfos.size() == 0 ? View.VISIBLE : View.GONE);
		if (view.softListAdapter != null) view.softListAdapter.Notifiy();
	}
}
